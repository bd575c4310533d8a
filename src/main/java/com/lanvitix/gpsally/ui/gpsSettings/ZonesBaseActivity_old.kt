/*
 * Abstract settings screen for editing training zone boundaries, where subclasses supply the zone
 * count, limits, base value, defaults and storage through abstract and open hooks. onCreate binds
 * 25 rows, each with a header, an absolute value field and a percent field, then showZones reveals
 * N+1 rows for N zones and attaches text watchers. After a 1.5 s pause, an edit in either field of
 * a row rewrites the other field through calculatePercent or calculateValueFromPercent and passes
 * the value to setValue. Code-driven edits raise isProgrammaticChange so the watchers skip them. A
 * debounced validation shows the save item, and changed settings are written through the Bluetooth
 * service on save or on leaving the screen.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.models.TrainingZoneItemModel
import com.lanvitix.gpsally.api.models.TrainingZonesModel
import com.lanvitix.gpsally.api.requests.training.GetTrainingZones
import com.lanvitix.gpsally.tools.NumberTool
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.training.TrainingProvider
import com.lanvitix.gpsally.ui.widgets.SimpleTextChangeListener
import dbg.Log

/**
 * Row 0 is the top boundary and values must fall going down the rows, because validateValue bounds
 * each row by the row below and the row above it.
 */
abstract class ZonesBaseActivity_old : SettingsBaseActivity() {
    protected var titleBar: TextView? = null
    /**
     * Absolute boundary inputs, one per row, where index 0 is the top row and index N is the
     * lowest boundary when there are N zones.
     */
    protected var valueFields: Array<EditText?>? = null
    protected var percentFields: Array<EditText?>? = null
    /**
     * Each row holds three views: the zone header at [0], the value field at [1] and the percent
     * field at [2].
     */
    protected var zoneViews: Array<Array<View?>>? = null
    protected var zoneText: Array<TextView?>? = null
    protected var units: Array<TextView?>? = null
    protected var percentSymbol: Array<TextView?>? = null
    /**
     * Unrounded percentages, one per row, kept so that showing rounded values does not feed back
     * into later calculations.
     */
    protected var percentValues: DoubleArray? = null
    // Greater than zero while fields are changed from code, so the text watchers ignore those changes.
    protected var isProgrammaticChange: Int = 0
    /**
     * When true, a user edit of row 0 is sent to handleTopFieldChange instead of being validated
     * and converted to a percent.
     */
    protected var topFieldIsSpecial: Boolean = false
    protected abstract fun maxZones(): Int
    protected abstract fun minZones(): Int

    protected abstract fun setDefaultZones()
    protected abstract fun defaultZoneCount(): Int

    protected abstract fun getZonesCountValue(): Int
    protected abstract fun setZonesCountValue(v: Int)

    protected abstract fun unitsResource(): Int

    protected abstract fun mainValue(): Int

    protected abstract fun getZoneArrayFromApi(resultList: TrainingZonesModel): java.util.ArrayList<TrainingZoneItemModel>

    protected abstract fun maxValue(): Int
    protected abstract fun minValue(): Int
    protected var addButton: View? = null
    protected var removeButton: View? = null
    protected var resetButton: View? = null
    protected var todaysPlanSync: View? = null
    protected var traingPeaksSync: View? = null
    protected var topSyncButtonsArea: View? = null

    /**
     * One handler runs every debounced task, so removeCallbacksAndMessages(null) on it cancels
     * pending edits, menu checks and row redraws together.
     */
    internal var taskHandler: Handler = Handler()
    private var tempZonesView: TextView? = null

    /**
     * Checks every visible boundary, rows 0 to the zone count inclusive, and sets or clears each
     * field's error. Any invalid row hides the save item, and the method returns false if any row
     * failed before an exception ended the loop.
     */
    protected fun isValidated(): Boolean {
        var r_val = true

        try {
            for (i in 0..getZonesCountValue()) {
                if (validateValue(i)) {
                    isProgrammaticChange++
                    valueFields?.get(i)?.setError(null)
                    isProgrammaticChange--
                } else {
                    r_val = false

                    isProgrammaticChange++
                    valueFields?.get(i)?.setError(getString(R.string.Invalid_value))
                    saveMenu.isVisible = false
                    isProgrammaticChange--
                }
            }
        } catch (e: NullPointerException) {
            // On a null or illegal-state failure the loop stops, and rows already checked keep
            // their error markings.
            Log.e("Rides", "isValidated fail")
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            Log.e("Rides", "isValidated fail")
            e.printStackTrace()
        }

        return r_val
    }

    protected abstract fun updateValue(fieldIndex: Int, settingIndex: Int)
    /**
     * Walks the fields from the bottom row up, so the lowest boundary gets setting index 0. With a
     * count of 5, field 5 gets setting 0 and field 0 gets setting 5.
     */
    fun updateValues() {
        var ticks = 0
        for (i in getZonesCountValue() downTo 0) {
            valueFields!![i]?.error = null
            percentFields!![i]?.error = null
            updateValue(i, ticks)
            ticks++
        }
    }
    /**
     * Runs the full validation before the save item may appear, so an invalid field keeps the item
     * hidden.
     */
    internal var delayedCheckMenu = Runnable {
        if (isValidated()) {
            showMenuIfSettingsChanged()
        }
    }

    /**
     * Debounces validation: each call cancels the pending check and schedules a new one 700 ms
     * later, so a burst of changes is validated once.
     */
    fun myCheckMenu() {
        taskHandler.removeCallbacks(delayedCheckMenu)
        taskHandler.postDelayed(delayedCheckMenu, 700)
    }

    /**
     * Paired with the add and remove buttons, this hides the temporary zone-count label 2 s after
     * the last tap.
     */
    internal var hideTempZonesView = Runnable {
        tempZonesView!!.visibility = View.GONE
    }

    /**
     * Scheduled 800 ms after add or remove, so rapid taps end in a single showZones with the final
     * count.
     */
    internal var delayedShowZones = Runnable {
        showZones(getZonesCountValue())
    }

    /**
     * Drops every pending task, including a debounced edit that has not yet been applied.
     */
    override fun onPause() {
        super.onPause()
        taskHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Recomputes the percent fields from the current values, since the base value may have changed
     * while the screen was paused.
     */
    override fun onResume() {
        super.onResume()
        fixPercent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zones_activity)

        val toolbar = findViewById<Toolbar>(R.id.zones_toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        supportActionBar?.setDisplayShowCustomEnabled(true)
        // Lets the layout draw under the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        supportActionBar?.customView = View.inflate(this, R.layout.actionbar_custom_view_home, null)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        titleBar = findViewById(R.id.titleBar)

        // The counter starts at zero so that the watchers react to user typing.
        isProgrammaticChange = 0

        // Holds 25 rows, indices 0 to 24, which covers a zone count of up to 24 because the rows
        // run 0 to count inclusive.
        zoneViews = Array(25, { arrayOfNulls<View>(3) })
        valueFields = arrayOfNulls(25)
        percentFields = arrayOfNulls(25)
        zoneText = arrayOfNulls(25)
        units = arrayOfNulls(25)
        percentSymbol = arrayOfNulls(25)
        percentValues = DoubleArray(25)

        topSyncButtonsArea = findViewById(R.id.topSyncButtonsArea)
        traingPeaksSync = findViewById(R.id.training_peaks_sync)
        todaysPlanSync = findViewById(R.id.todays_plan_sync)

        todaysPlanSync?.visibility = View.GONE
        traingPeaksSync?.visibility = View.GONE
        topSyncButtonsArea?.visibility = View.GONE

        // The sync area is shown when at least one training provider is connected, and each
        // provider's button is shown only if that provider is connected.
        if (settings.trainingPeaksConnected() || settings.todaysPlanConnected()) {
            topSyncButtonsArea?.visibility = View.VISIBLE
            if (settings.trainingPeaksConnected()) {
                traingPeaksSync?.visibility = View.VISIBLE
            }
            if (settings.todaysPlanConnected()) {
                todaysPlanSync?.visibility = View.VISIBLE
            }
        }
        traingPeaksSync?.setOnClickListener { syncWithTrainingPeaks() }
        todaysPlanSync?.setOnClickListener { syncWithTodaysPlan() }

        tempZonesView = findViewById(R.id.tempZonesView)
        tempZonesView!!.visibility = View.GONE

        resetButton = findViewById(R.id.reset_button)
        addButton = findViewById(R.id.add_button)
        removeButton = findViewById(R.id.remove_button)
        // Restores the default count and boundaries. The counter is raised around the whole
        // sequence so that the fields rewritten here do not trigger their watchers.
        resetButton?.setOnClickListener {
            //
            // Restore to default
            //

            isProgrammaticChange++
            setZonesCountValue(defaultZoneCount())
            addButton?.alpha = 1.0f
            removeButton?.alpha = 1.0f
            setDefaultZones()
            updateValues()
            fixPercent()
            showZones(getZonesCountValue())
            myCheckMenu()
            isProgrammaticChange--
        }
        // Adds a zone only below maxZones, refreshes the percents and schedules validation, then
        // flashes the new count.
        addButton!!.setOnClickListener {

            isProgrammaticChange++
            val zones = getZonesCountValue()
            if (zones < maxZones()) {
                setZonesCountValue(zones + 1)
                fixPercent()
                myCheckMenu()
            }

            if (zones >= maxZones()) {
                addButton!!.alpha = 0.3f
            } else {
                addButton!!.alpha = 1.0f
            }
            removeButton!!.alpha = 1.0f

            tempZonesView!!.visibility = View.VISIBLE
            // The label is filled by formatting the current count into the zone-count string
            // resource.
            tempZonesView!!.text = String.format(getString(R.string.n_zones), getZonesCountValue().toString())

            taskHandler.removeCallbacks(hideTempZonesView)
            // Each tap restarts both timers, so the label stays visible until 2 s after the last
            // tap.
            taskHandler.postDelayed(hideTempZonesView, 2000)
            taskHandler.removeCallbacks(delayedShowZones)
            taskHandler.postDelayed(delayedShowZones, 800)
            isProgrammaticChange--
        }
        // Removes a zone only above minZones, otherwise it behaves like the add button.
        removeButton!!.setOnClickListener {

            isProgrammaticChange++
            val zones = getZonesCountValue()
            if (zones > minZones()) {
                setZonesCountValue(zones - 1)
                fixPercent()
                myCheckMenu()

            }

            if (zones == minZones()) {
                removeButton!!.alpha = 0.3f
            } else {
                removeButton!!.alpha = 1.0f
            }

            addButton!!.alpha = 1.0f

            tempZonesView!!.visibility = View.VISIBLE
            tempZonesView!!.text = getZonesCountValue().toString() + " zones"

            taskHandler.removeCallbacks(hideTempZonesView)
            taskHandler.postDelayed(hideTempZonesView, 2000)
            taskHandler.removeCallbacks(delayedShowZones)
            taskHandler.postDelayed(delayedShowZones, 800)
            isProgrammaticChange--
        }

        // Dims a button to 0.3 alpha when the stored count is already at the limit in that
        // direction.
        if (getZonesCountValue() >= maxZones()) {
            addButton!!.alpha = 0.3f
        } else {
            addButton!!.alpha = 1.0f
        }

        if (getZonesCountValue() <= minZones()) {
            removeButton!!.alpha = 0.3f
        } else {
            removeButton!!.alpha = 1.0f
        }

        zoneText!![0] = findViewById(R.id.zone_text_1)
        zoneText!![1] = findViewById(R.id.zone_text_2)
        zoneText!![2] = findViewById(R.id.zone_text_3)
        zoneText!![3] = findViewById(R.id.zone_text_4)
        zoneText!![4] = findViewById(R.id.zone_text_5)
        zoneText!![5] = findViewById(R.id.zone_text_6)
        zoneText!![6] = findViewById(R.id.zone_text_7)
        zoneText!![7] = findViewById(R.id.zone_text_8)
        zoneText!![8] = findViewById(R.id.zone_text_9)
        zoneText!![9] = findViewById(R.id.zone_text_10)
        zoneText!![10] = findViewById(R.id.zone_text_11)
        zoneText!![11] = findViewById(R.id.zone_text_12)
        zoneText!![12] = findViewById(R.id.zone_text_13)
        zoneText!![13] = findViewById(R.id.zone_text_14)
        zoneText!![14] = findViewById(R.id.zone_text_15)
        zoneText!![15] = findViewById(R.id.zone_text_16)
        zoneText!![16] = findViewById(R.id.zone_text_17)
        zoneText!![17] = findViewById(R.id.zone_text_18)
        zoneText!![18] = findViewById(R.id.zone_text_19)
        zoneText!![19] = findViewById(R.id.zone_text_20)
        zoneText!![20] = findViewById(R.id.zone_text_21)
        zoneText!![21] = findViewById(R.id.zone_text_22)
        zoneText!![22] = findViewById(R.id.zone_text_23)
        zoneText!![23] = findViewById(R.id.zone_text_24)

        units!![0] = findViewById(R.id.textUnits1)
        units!![1] = findViewById(R.id.textUnits2)
        units!![2] = findViewById(R.id.textUnits3)
        units!![3] = findViewById(R.id.textUnits4)
        units!![4] = findViewById(R.id.textUnits5)
        units!![5] = findViewById(R.id.textUnits6)
        units!![6] = findViewById(R.id.textUnits7)
        units!![7] = findViewById(R.id.textUnits8)
        units!![8] = findViewById(R.id.textUnits9)
        units!![9] = findViewById(R.id.textUnits10)
        units!![10] = findViewById(R.id.textUnits11)
        units!![11] = findViewById(R.id.textUnits12)
        units!![12] = findViewById(R.id.textUnits13)
        units!![13] = findViewById(R.id.textUnits14)
        units!![14] = findViewById(R.id.textUnits15)
        units!![15] = findViewById(R.id.textUnits16)
        units!![16] = findViewById(R.id.textUnits17)
        units!![17] = findViewById(R.id.textUnits18)
        units!![18] = findViewById(R.id.textUnits19)
        units!![19] = findViewById(R.id.textUnits20)
        units!![20] = findViewById(R.id.textUnits21)
        units!![21] = findViewById(R.id.textUnits22)
        units!![22] = findViewById(R.id.textUnits23)
        units!![23] = findViewById(R.id.textUnits24)
        units!![24] = findViewById(R.id.textUnits25)

        percentSymbol!![0] = findViewById(R.id.unitsSymbol1)
        percentSymbol!![1] = findViewById(R.id.unitsSymbol2)
        percentSymbol!![2] = findViewById(R.id.unitsSymbol3)
        percentSymbol!![3] = findViewById(R.id.unitsSymbol4)
        percentSymbol!![4] = findViewById(R.id.unitsSymbol5)
        percentSymbol!![5] = findViewById(R.id.unitsSymbol6)
        percentSymbol!![6] = findViewById(R.id.unitsSymbol7)
        percentSymbol!![7] = findViewById(R.id.unitsSymbol8)
        percentSymbol!![8] = findViewById(R.id.unitsSymbol9)
        percentSymbol!![9] = findViewById(R.id.unitsSymbol10)
        percentSymbol!![10] = findViewById(R.id.unitsSymbol11)
        percentSymbol!![11] = findViewById(R.id.unitsSymbol12)
        percentSymbol!![12] = findViewById(R.id.unitsSymbol13)
        percentSymbol!![13] = findViewById(R.id.unitsSymbol14)
        percentSymbol!![14] = findViewById(R.id.unitsSymbol15)
        percentSymbol!![15] = findViewById(R.id.unitsSymbol16)
        percentSymbol!![16] = findViewById(R.id.unitsSymbol17)
        percentSymbol!![17] = findViewById(R.id.unitsSymbol18)
        percentSymbol!![18] = findViewById(R.id.unitsSymbol19)
        percentSymbol!![19] = findViewById(R.id.unitsSymbol20)
        percentSymbol!![20] = findViewById(R.id.unitsSymbol21)
        percentSymbol!![21] = findViewById(R.id.unitsSymbol22)
        percentSymbol!![22] = findViewById(R.id.unitsSymbol23)
        percentSymbol!![23] = findViewById(R.id.unitsSymbol24)
        percentSymbol!![24] = findViewById(R.id.unitsSymbol25)

        // Every row shows the subclass's unit text.
        for (i in 0..24) {
            units!![i]?.setText(unitsResource())
        }

        // Each row is wired the same way: its value and percent fields are stored both in their
        // own arrays and in the row's zoneViews slots 1 and 2.
        valueFields!![0] = findViewById(R.id.bpm1)
        percentFields!![0] = findViewById(R.id.percent1)
        zoneViews!![0]!![0] = findViewById(R.id.zone1)
        zoneViews!![0]!![1] = valueFields!![0]
        zoneViews!![0]!![2] = percentFields!![0]

        valueFields!![1] = findViewById(R.id.bpm2)
        percentFields!![1] = findViewById(R.id.percent2)
        zoneViews!![1]!![0] = findViewById(R.id.zone2)
        zoneViews!![1]!![1] = valueFields!![1]
        zoneViews!![1]!![2] = percentFields!![1]

        valueFields!![2] = findViewById(R.id.bpm3)
        percentFields!![2] = findViewById(R.id.percent3)
        zoneViews!![2]!![0] = findViewById(R.id.zone3)
        zoneViews!![2]!![1] = valueFields!![2]
        zoneViews!![2]!![2] = percentFields!![2]

        valueFields!![3] = findViewById(R.id.bpm4)
        percentFields!![3] = findViewById(R.id.percent4)
        zoneViews!![3]!![0] = findViewById(R.id.zone4)
        zoneViews!![3]!![1] = valueFields!![3]
        zoneViews!![3]!![2] = percentFields!![3]

        valueFields!![4] = findViewById(R.id.bpm5)
        percentFields!![4] = findViewById(R.id.percent5)
        zoneViews!![4]!![0] = findViewById(R.id.zone5)
        zoneViews!![4]!![1] = valueFields!![4]
        zoneViews!![4]!![2] = percentFields!![4]

        valueFields!![5] = findViewById(R.id.bpm6)
        percentFields!![5] = findViewById(R.id.percent6)
        zoneViews!![5]!![0] = findViewById(R.id.zone6)
        zoneViews!![5]!![1] = valueFields!![5]
        zoneViews!![5]!![2] = percentFields!![5]

        valueFields!![6] = findViewById(R.id.bpm7)
        percentFields!![6] = findViewById(R.id.percent7)
        zoneViews!![6]!![0] = findViewById(R.id.zone7)
        zoneViews!![6]!![1] = valueFields!![6]
        zoneViews!![6]!![2] = percentFields!![6]

        valueFields!![7] = findViewById(R.id.bpm8)
        percentFields!![7] = findViewById(R.id.percent8)
        zoneViews!![7]!![0] = findViewById(R.id.zone8)
        zoneViews!![7]!![1] = valueFields!![7]
        zoneViews!![7]!![2] = percentFields!![7]

        valueFields!![8] = findViewById(R.id.bpm9)
        percentFields!![8] = findViewById(R.id.percent9)
        zoneViews!![8]!![0] = findViewById(R.id.zone9)
        zoneViews!![8]!![1] = valueFields!![8]
        zoneViews!![8]!![2] = percentFields!![8]

        valueFields!![9] = findViewById(R.id.bpm10)
        percentFields!![9] = findViewById(R.id.percent10)
        zoneViews!![9]!![0] = findViewById(R.id.zone10)
        zoneViews!![9]!![1] = valueFields!![9]
        zoneViews!![9]!![2] = percentFields!![9]

        valueFields!![10] = findViewById(R.id.bpm11)
        percentFields!![10] = findViewById(R.id.percent11)
        zoneViews!![10]!![0] = findViewById(R.id.zone11)
        zoneViews!![10]!![1] = valueFields!![10]
        zoneViews!![10]!![2] = percentFields!![10]

        valueFields!![11] = findViewById(R.id.bpm12)
        percentFields!![11] = findViewById(R.id.percent12)
        zoneViews!![11]!![0] = findViewById(R.id.zone12)
        zoneViews!![11]!![1] = valueFields!![11]
        zoneViews!![11]!![2] = percentFields!![11]

        valueFields!![12] = findViewById(R.id.bpm13)
        percentFields!![12] = findViewById(R.id.percent13)
        zoneViews!![12]!![0] = findViewById(R.id.zone13)
        zoneViews!![12]!![1] = valueFields!![12]
        zoneViews!![12]!![2] = percentFields!![12]

        valueFields!![13] = findViewById(R.id.bpm14)
        percentFields!![13] = findViewById(R.id.percent14)
        zoneViews!![13]!![0] = findViewById(R.id.zone14)
        zoneViews!![13]!![1] = valueFields!![13]
        zoneViews!![13]!![2] = percentFields!![13]

        valueFields!![14] = findViewById(R.id.bpm15)
        percentFields!![14] = findViewById(R.id.percent15)
        zoneViews!![14]!![0] = findViewById(R.id.zone15)
        zoneViews!![14]!![1] = valueFields!![14]
        zoneViews!![14]!![2] = percentFields!![14]

        valueFields!![15] = findViewById(R.id.bpm16)
        percentFields!![15] = findViewById(R.id.percent16)
        zoneViews!![15]!![0] = findViewById(R.id.zone16)
        zoneViews!![15]!![1] = valueFields!![15]
        zoneViews!![15]!![2] = percentFields!![15]

        valueFields!![16] = findViewById(R.id.bpm17)
        percentFields!![16] = findViewById(R.id.percent17)
        zoneViews!![16]!![0] = findViewById(R.id.zone17)
        zoneViews!![16]!![1] = valueFields!![16]
        zoneViews!![16]!![2] = percentFields!![16]

        valueFields!![17] = findViewById(R.id.bpm18)
        percentFields!![17] = findViewById(R.id.percent18)
        zoneViews!![17]!![0] = findViewById(R.id.zone18)
        zoneViews!![17]!![1] = valueFields!![17]
        zoneViews!![17]!![2] = percentFields!![17]

        valueFields!![18] = findViewById(R.id.bpm19)
        percentFields!![18] = findViewById(R.id.percent19)
        zoneViews!![18]!![0] = findViewById(R.id.zone19)
        zoneViews!![18]!![1] = valueFields!![18]
        zoneViews!![18]!![2] = percentFields!![18]

        valueFields!![19] = findViewById(R.id.bpm20)
        percentFields!![19] = findViewById(R.id.percent20)
        zoneViews!![19]!![0] = findViewById(R.id.zone20)
        zoneViews!![19]!![1] = valueFields!![19]
        zoneViews!![19]!![2] = percentFields!![19]

        valueFields!![20] = findViewById(R.id.bpm21)
        percentFields!![20] = findViewById(R.id.percent21)
        zoneViews!![20]!![0] = findViewById(R.id.zone21)
        zoneViews!![20]!![1] = valueFields!![20]
        zoneViews!![20]!![2] = percentFields!![20]

        valueFields!![21] = findViewById(R.id.bpm22)
        percentFields!![21] = findViewById(R.id.percent22)
        zoneViews!![21]!![0] = findViewById(R.id.zone22)
        zoneViews!![21]!![1] = valueFields!![21]
        zoneViews!![21]!![2] = percentFields!![21]

        valueFields!![22] = findViewById(R.id.bpm23)
        percentFields!![22] = findViewById(R.id.percent23)
        zoneViews!![22]!![0] = findViewById(R.id.zone23)
        zoneViews!![22]!![1] = valueFields!![22]
        zoneViews!![22]!![2] = percentFields!![22]

        valueFields!![23] = findViewById(R.id.bpm24)
        percentFields!![23] = findViewById(R.id.percent24)
        zoneViews!![23]!![0] = findViewById(R.id.zone24)
        zoneViews!![23]!![1] = valueFields!![23]
        zoneViews!![23]!![2] = percentFields!![23]

        // The last row gets only its two fields, so its header slot stays null and the null-safe
        // calls leave it alone.
        valueFields!![24] = findViewById(R.id.bpm25)
        percentFields!![24] = findViewById(R.id.percent25)
        zoneViews!![24]!![1] = valueFields!![24]
        zoneViews!![24]!![2] = percentFields!![24]

        // Shows the rows for the stored count and attaches the edit listeners.
        showZones(getZonesCountValue())
    }

    /**
     * For N zones this makes rows 0 to N visible and hides rows N+1 to 24. Zone labels count down
     * from the top, and every header except row N's is shown. For example, with N=3 the labels
     * read 3, 2, 1, 0 down rows 0 to 3, and headers 0 to 2 are visible.
     */
    protected open fun showZones(numberOfZones: Int) {
        Log.i("Rides", "Showing number of zones $numberOfZones")

        isProgrammaticChange++
        for (i in 0..numberOfZones) {
            // A row's header is first shown, then hidden at the end of its own pass and shown
            // again on the next pass, so only the header of the last visible row stays hidden.
            zoneViews!![i]!![0]?.visibility = View.VISIBLE
            zoneViews!![i]!![1]?.visibility = View.VISIBLE
            zoneViews!![i]!![2]?.visibility = View.VISIBLE

            units!![i]?.visibility = View.VISIBLE
            percentSymbol!![i]?.visibility = View.VISIBLE
            if (zoneText!![i] != null) {
                zoneText!![i]!!.text = String.format(getString(R.string.zone_num), numberOfZones - i)
            }

            if (i > 0) {
                zoneViews!![i - 1]!![0]?.visibility = View.VISIBLE
            }
            zoneViews!![i]!![0]?.visibility = View.GONE
        }
        // maxOf keeps the start at 0 if the count is negative.
        var i = maxOf(numberOfZones + 1, 0)
        while (i < 25) {
            if (i != 24) {
                zoneViews!![i]!![0]?.visibility = View.GONE
            }
            zoneViews!![i]!![1]?.visibility = View.GONE
            zoneViews!![i]!![2]?.visibility = View.GONE
            zoneViews!![i]!![0]?.visibility = View.GONE

            units!![i]?.visibility = View.GONE
            percentSymbol!![i]?.visibility = View.GONE
            i++
        }

        // Each visible row gets a percent watcher and a value watcher that capture the row index.
        // The counter raised above stops these listeners from firing on the text that fixPercent
        // writes below.
        for (i in 0..numberOfZones) {
            val index = i
            percentFields!![i]?.isFocusable = true
            valueFields!![i]?.isFocusable = true
            percentFields!![i]?.addTextChangedListener(object : SimpleTextChangeListener() {
                override fun afterTextChanged(editable: Editable) {
                    if (isProgrammaticChange > 0) {
                        return
                    }
                    // A new keystroke cancels every pending task on the handler, so only the last
                    // edit within 1.5 s takes effect.
                    taskHandler.removeCallbacksAndMessages(null)
                    taskHandler.postDelayed({
                        // For example, with a base value of 180, typing 85 gives 0.85 × 180 = 153,
                        // which is stored and written back rounded.
                        val percentValue = NumberTool.parseFloat(editable.toString())

                        isProgrammaticChange++
                        val newValue = calculateValueFromPercent(percentValue, mainValue().toFloat())

                        // The counter is raised before the value field is rewritten, so its own
                        // watcher ignores the change.
                        setValue(index, newValue)
                        valueFields!![index]?.setText(format(Math.round(newValue).toInt()))
                        myCheckMenu()
                        isProgrammaticChange--
                    }, 1500)
                }
            })
            // Parses the typed value, truncating any fraction, and stores it. It then either hands
            // row 0 to the special handler or validates the row and rewrites its percent.
            valueFields!![i]?.addTextChangedListener(object : SimpleTextChangeListener() {
                override fun afterTextChanged(editable: Editable) {
                    if (isProgrammaticChange > 0) {
                        return
                    }
                    taskHandler.removeCallbacksAndMessages(null)
                    taskHandler.postDelayed({

                        isProgrammaticChange++
                        val newValue = parse(editable.toString()).toFloat()
                        setValue(index, newValue)
                        if (topFieldIsSpecial && index == 0) {
                            // Inside this task the counter is at least 1, so a count above 1 means
                            // other code-driven changes are already under way. The counter is
                            // lowered and the task returns without calling the handler.
                            if( isProgrammaticChange>1 ) {
                                --isProgrammaticChange
                                return@postDelayed
                            }
                            handleTopFieldChange(newValue)
                        } else {
                            val percentValue: Double

                            // Marks the field invalid when it breaks the global range or the order
                            // of its neighbours. The value is still stored and its percent still
                            // shown.
                            if (validateValue(index, newValue)) {
                                valueFields!![index]?.error = null
                            } else {
                                valueFields!![index]?.error = getString(R.string.Invalid_value)
                            }

                            // For example, 153 against a base of 180 gives 85.0, which is kept
                            // unrounded in percentValues and shown as 85.
                            percentValue = calculatePercent(newValue, mainValue().toFloat())
                            percentValues!![index] = percentValue

                            val finalPercentValue = Math.round(percentValue).toFloat()

                            percentFields!![index]?.setText("" + Math.round(finalPercentValue))
                            myCheckMenu()
                        }
                        isProgrammaticChange--
                    }, 1500)
                }
            })
        }

        fixPercent()
        isProgrammaticChange--
    }

    /**
     * A ratio of value to max as a percentage, e.g. 90 of 180 gives 50.0. A max of 0 yields an
     * infinite or NaN result.
     */
    protected open fun calculatePercent(value: Float, max: Float): Double {

        return (value / max * 100).toDouble()
    }

    /**
     * The inverse of calculatePercent, e.g. 50 percent of 180 gives 90.0.
     */
    protected open fun calculateValueFromPercent(percent: Float, max: Float): Float {

        return (percent / 100) * max
    }

    /**
     * Hook for subclasses to store a row's value; the base class does nothing.
     */
    protected open fun setValue(j: Int, value: Float) {

    }

    /**
     * Text written into a value field. The base version prints the integer as is.
     */
    protected open fun format(value: Int): String {
        return "$value"
    }

    /**
     * A value passes only if it lies within minValue to maxValue and also between the row below
     * (lower limit) and the row above (upper limit). Equal neighbours are allowed. For example,
     * with neighbours 150 below and 170 above, 160 passes and 172 fails.
     */
    protected open fun validateValue(zoneIndex: Int, value: Float): Boolean {
        var r_val = true

        if (value < minValue() || value > maxValue()) {
            r_val = false

        } else {
            var lowerLimit = minValue().toFloat()
            var upperLimit = maxValue().toFloat()

            // The bottom rows keep minValue as their lower limit because no lower neighbour is
            // read for them.
            if (zoneIndex < getZonesCountValue() - 1) {
                lowerLimit = NumberTool.parseFloat(valueFields!![zoneIndex + 1]?.text.toString())
            }
            // Row 0 has no upper neighbour and keeps maxValue.
            if (zoneIndex > 0) {
                upperLimit = NumberTool.parseFloat(valueFields!![zoneIndex - 1]?.text.toString())
            }

            if (value > upperLimit || value < lowerLimit) {
                r_val = false
            }
        }
        return r_val
    }

    /**
     * The save item is looked up here, and its visibility is set at once from the current change
     * state.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.zones_menu, menu)
        saveMenu = menu.findItem(R.id.save)
        showMenuIfSettingsChanged()
        return true
    }

    /**
     * Save writes only the changed settings, inside runOnBind, and hides the save item. Every item
     * returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            if (settingsParser.settingsChanged()) {
                runOnBind({
                    if (bluetoothLeService != null) {
                        bluetoothLeService!!.writeSettings(settingsParser.packChangedSettings())
                    }
                    saveMenu.isVisible = false
                })

            }
        }
        return true
    }

    /**
     * Validates a row using the text currently in its value field.
     */
    fun validateValue(i: Int): Boolean {
        return validateValue(i, NumberTool.parseFloat(valueFields!![i]?.text.toString()))
    }

    /**
     * Parses as a float and truncates toward zero, e.g. "152.9" becomes 152.
     */
    internal open fun parse(interval: String): Int {
        return NumberTool.parseFloat(interval).toInt()
    }

    /**
     * Rebuilds the absolute values from the stored percentages, e.g. 85 percent of 180 gives 153.
     * toInt truncates the displayed value.
     */
    internal fun updateZonesFromPercent() {
        isProgrammaticChange++
        for (i in 0..getZonesCountValue()) {
            val base_value = mainValue().toDouble()
            // A base value below 30 stops the whole loop, so no row is updated.
            if( base_value<30 ) {
                break
            }
            val newValue = base_value * ((percentValues!![i]) / 100)
            setValue(i, newValue.toFloat())
            valueFields!![i]?.setText(format(newValue.toInt()))
        }
        isProgrammaticChange--
    }

    /**
     * Recomputes each row's percent from its value field. A percent field is rewritten only when
     * the rounded result changes, which keeps the unrounded stored percent otherwise. For example,
     * a stored 84.6 and a new 85.2 both round to 85, so the field and the stored 84.6 stay as they
     * are.
     */
    internal open fun fixPercent() {

        isProgrammaticChange++
        for (i in 0..getZonesCountValue()) {
            val base_value = mainValue().toDouble()
            // Below a base value of 30 no percent is recomputed for any row.
            if( base_value<30 ) {
                break
            }
            val percentValue = calculatePercent(parse(valueFields!![i]?.text.toString()).toFloat(), base_value.toFloat())
            val finalPercentValue = Math.round(percentValue).toInt()
            if (Math.round(percentValues!![i]).toInt() != finalPercentValue) {
                percentFields!![i]?.setText("" + finalPercentValue)
                percentValues!![i] = percentValue
            }
        }
        isProgrammaticChange--
    }

    /**
     * Hook for subclasses that set topFieldIsSpecial; it receives the new top value.
     */
    protected open fun handleTopFieldChange(mainValue: Float) {

    }

    /**
     * Loads zones from a sync result, where the list size becomes the zone count. The first item's
     * high value fills the lowest zone's upper row and its low value fills the row below it, and
     * later items move up. For a list of 5, item 0 fills rows 4 and 5 and item 4 fills row 0.
     */
    protected open fun handleZonesSyncData(resultList: TrainingZonesModel) {
        isProgrammaticChange++
        setZonesCountValue(getZoneArrayFromApi(resultList).size )

        // The rows must be visible and have listeners before the values are written into them.
        showZones(getZonesCountValue())

        // Rows are filled from the bottom up, starting at index size-1.
        var i = getZoneArrayFromApi(resultList).size-1
        for( zone in getZoneArrayFromApi(resultList) ) {
            setValue(i, zone.h)
            valueFields!![i]?.setText("" + Math.round(zone.h).toInt())
            if( i==getZoneArrayFromApi(resultList).size-1 ) {
                setValue(i + 1, zone.l)
                valueFields!![i + 1]?.setText(format(Math.round(zone.l).toInt()))
            }
            --i
        }
        // Percents are recomputed from the new values, and the save item is updated from the
        // change state.
        fixPercent()

        showMenuIfSettingsChanged()

        isProgrammaticChange--
    }

    /**
     * Shows a blocking progress dialog, requests zones from the given provider, and closes the
     * dialog on success and on failure alike.
     */
    protected fun syncWithTrainingProvider(trainingProvider: TrainingProvider) {

        val pleaseWait = ProgressDialogFragment.show(supportFragmentManager, getString(R.string.Please_Wait), false, true)

        GetTrainingZones.getZones(requestQue, applicationContext, trainingProvider, object : GetTrainingZones.GetZonesListener {
            override fun success(resultList: TrainingZonesModel) {

                // Exceptions from closing the dialog are ignored, so the result is still handled.
                try {
                    ProgressDialogFragment.dismiss(supportFragmentManager)
                    pleaseWait?.dismiss()
                } catch (e: Exception) {
                }

                handleZonesSyncData(resultList)
            }

            override fun fail() {

                try {
                    ProgressDialogFragment.dismiss(supportFragmentManager)
                    pleaseWait?.dismiss()
                } catch (e: Exception) {
                }

                showSomethingWentWrongWithInternet("Sync todays plan zones")
            }

        });
    }

    /**
     * Sync button handler for one of the two providers.
     */
    protected fun syncWithTodaysPlan() {
        syncWithTrainingProvider(TrainingProvider.TodaysPlan)
    }

    internal fun syncWithTrainingPeaks() {
        syncWithTrainingProvider(TrainingProvider.TrainingPeaks)
    }

    /**
     * With unsaved changes, asks whether to write them to the device or discard them. Either
     * choice calls this method again so the change check runs once more.
     */
    override fun onBackPressed() {

        if (settingsParser.settingsChanged()) {
            MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle)).title(R.string.save_to_gps).cancelable(false).positiveText(R.string.save).negativeText(R.string.discard_changes).callback(object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog) {
                    if (bluetoothLeService != null) {
                        bluetoothLeService!!.writeSettings(settingsParser.packChangedSettings())
                    }
                    if (saveMenu != null) {
                        saveMenu.isVisible = false
                    }
                    // Re-entry reaches super.onBackPressed only once settingsChanged returns
                    // false.
                    onBackPressed()
                }

                override fun onNegative(dialog: MaterialDialog) {
                    settingsParser.discardChanges()
                    onBackPressed()

                }
            }).show()
        } else {
            super.onBackPressed()
        }
    }
}
