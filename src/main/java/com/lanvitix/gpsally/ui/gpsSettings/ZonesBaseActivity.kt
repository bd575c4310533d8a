/*
 * Lets the user edit a list of training-zone boundaries and send them to the GPS device, while
 * subclasses supply the storage and limits through the abstract accessors. Boundaries live in
 * numbered slots: slot 0 is a lower edge, and row n of the list fragment shows slot n + 1. Edits
 * come from three paths: the per-row dialog in didSelectZone, the reset button and a provider
 * sync. Each path writes slots, then refreshes the ZonesListFragment and calls setupNavBarButtons
 * so the add and save items match the new state. Leaving with unsaved changes goes through
 * onBackPressed, which offers to write the packed changes over Bluetooth or discard them.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.models.TrainingZoneItemModel
import com.lanvitix.gpsally.api.models.TrainingZonesModel
import com.lanvitix.gpsally.api.requests.training.GetTrainingZones
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.training.TrainingProvider

abstract class ZonesBaseActivity : SettingsBaseActivity() {


    /**
     * Optional rows from the layout, found in onCreate; they stay null if the layout lacks them,
     * so every use goes through ?.
     */
    var resetToDefaults: View? = null
    var syncWithTodayPlan: View? = null
    var syncWithTrainingPeaks: View? = null

    /**
     * Subclass storage contract: slots are addressed by index, and the zone count decides how many
     * slots validation walks.
     */
    abstract fun setDefaultZones()
    abstract fun getValue(index: Int): Int
    abstract fun setValue(index: Int, value: Int)
    abstract fun getNumberOfZones(): Int
    abstract fun setNumberOfZones(number: Int)
    abstract fun defaultZoneCount(): Int

    /**
     * When true, the last list row is labelled as the maximum heart rate instead of a numbered
     * zone, and validation checks one slot fewer. onCreate passes this flag to the list fragment.
     */
    open fun hasHeartRateMaxHack(): Boolean {
        return false;
    }



    /**
     * Bounds for validateValue and the add item: maxZones caps adding, and minValue/maxValue fence
     * the first and last slots.
     */
    abstract fun maxZones(): Int;
    abstract fun minZones(): Int;
    abstract fun minValue(): Int;
    abstract fun maxValue(): Int;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gps_settings_zones_activity)


        resetToDefaults = findViewById(R.id.reset_to_defaults)
        syncWithTodayPlan = findViewById(R.id.sync_with_todays_plan)
        syncWithTrainingPeaks = findViewById(R.id.sync_with_training_peaks)



        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        supportActionBar?.setDisplayShowCustomEnabled(true)

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        supportActionBar?.setCustomView(View.inflate(this, R.layout.actionbar_custom_view_home, null))
        supportActionBar?.setDisplayShowTitleEnabled(false)



        // Each sync row asks for confirmation first; only OK starts the network request.
        syncWithTodayPlan?.setOnClickListener {

            MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                    .title(R.string.sync_with_todays_plan)

                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog?) {
                            super.onPositive(dialog)

                            syncWithTrainingProvider(TrainingProvider.TodaysPlan)
                        }
                    })
                    .show()

        }

        syncWithTrainingPeaks?.setOnClickListener {

            MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                    .title(R.string.sync_with_training_peaks)
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog?) {
                            super.onPositive(dialog)
                            syncWithTrainingProvider(TrainingProvider.TrainingPeaks)
                        }
                    })
                    .show()
        }


        // Sync rows are shown only for providers the stored settings report as connected.
        if (settings.trainingPeaksConnected()) {
            syncWithTrainingPeaks?.visibility = View.VISIBLE
        } else {
            syncWithTrainingPeaks?.visibility = View.GONE
        }

        if (settings.todaysPlanConnected()) {
            syncWithTodayPlan?.visibility = View.VISIBLE
        } else {
            syncWithTodayPlan?.visibility = View.GONE
        }



        // Resetting replaces all slots with the subclass defaults, then refreshes the list and
        // menu items just like the other edit paths.
        resetToDefaults?.setOnClickListener {

            MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                    .title(R.string.reset_zones)
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog?) {
                            super.onPositive(dialog)
                            setDefaultZones()

                            val fragment = supportFragmentManager.findFragmentById(R.id.zonesListFragment) as? ZonesListFragment
                            fragment?.updateList()
                            setupNavBarButtons()

                        }
                    })
                    .show()


        }



        // The fragment must get the heart-rate flag before it builds its rows, because it decides
        // how the last row is labelled.
        val fragment = supportFragmentManager.findFragmentById(R.id.zonesListFragment) as? ZonesListFragment
        fragment?.hasHeartRateMaxHack = hasHeartRateMaxHack()








    }

    /**
     * Overwrites the zone count with the number of zones the provider returned. It fills slots
     * 1..size and leaves slot 0 untouched. Each h value goes through Float and is truncated toward
     * zero, so 152.7 becomes 152.
     */
    protected open fun handleZonesSyncData(resultList: TrainingZonesModel) {


        val zoneArray = getZoneArrayFromApi(resultList)
        this.setNumberOfZones(zoneArray.size)
        for ((i, v) in zoneArray.withIndex()) {
            this.setValue(i + 1, v.h.toFloat().toInt())
        }

        val fragment = supportFragmentManager.findFragmentById(R.id.zonesListFragment) as? ZonesListFragment
        fragment?.updateList()
        setupNavBarButtons()

    }

    /**
     * Shows a blocking progress dialog, then fetches zones from the chosen provider. Both
     * callbacks close the dialog before doing anything else.
     */
    protected fun syncWithTrainingProvider(trainingProvider: TrainingProvider) {
        val pleaseWait = ProgressDialogFragment.show(supportFragmentManager, getString(R.string.Please_Wait), false, true)
        GetTrainingZones.getZones(requestQue, applicationContext, trainingProvider, object : GetTrainingZones.GetZonesListener {
            override fun success(resultList: TrainingZonesModel) {
                try {
                    // The dialog is closed both through the fragment manager and through the
                    // returned instance. Any exception is swallowed, because the dialog may
                    // already be gone, for example if the activity state has changed.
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
        })
    }

    /**
     * With pending changes this blocks the back action behind a non-cancelable dialog. Save writes
     * to the device and Discard drops the changes. Both then re-enter onBackPressed, which reaches
     * super.onBackPressed only once settingsParser no longer reports changes.
     */
    override fun onBackPressed() {
        if (settingsParser.settingsChanged()) {
            // Invalid zones cannot be saved, so the dialog then offers only discard or cancel.
            if ((isValidated())) {

                MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                        .title(R.string.save_to_gps)
                        .cancelable(false)
                        .positiveText(R.string.save)
                        .neutralText(R.string.discard_changes)
                        .negativeText(android.R.string.cancel)
                        .callback(object : MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                bluetoothLeService?.writeSettings(settingsParser.packChangedSettings())
                                saveMenu?.isVisible = false
                                this@ZonesBaseActivity.onBackPressed()
                            }


                            override fun onNeutral(dialog: MaterialDialog?) {
                                settingsParser.discardChanges()
                                this@ZonesBaseActivity.onBackPressed()
                            }

                        })
                        .show()

            } else {
                MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                        .title(R.string.discard_changes)
                        .cancelable(false)
                        .positiveText(R.string.discard_changes)
                        .negativeText(R.string.cancel)
                        .callback(object : MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                settingsParser.discardChanges()
                                this@ZonesBaseActivity.onBackPressed()
                            }
                        })
                        .show()
            }

        } else {
            super.onBackPressed()
        }

    }

    /**
     * A slot is valid when it lies above the previous slot and below the next one; the first slot
     * is bounded by minValue and the last by maxValue. Example with min 0, max 250 and slots
     * [0,100,150,200]: slot 1 needs 1 <= 100 < 150, which passes. Slot 3 needs 151 <= 200 < 250,
     * which also passes.
     */
    fun validateValue(zoneIndex: Int): Boolean {

        val value = getValue(zoneIndex)
        if (value in (minValue() - 1)..maxValue()) {
            // The first slot uses minValue() - 1 as its lower neighbour, so after the + 1 below,
            // minValue() itself is allowed.
            val min = if (zoneIndex > 0) getValue(zoneIndex - 1) else minValue() - 1
            val max = if (zoneIndex < lastSlot()) getValue(zoneIndex + 1) else maxValue()
            return (min + 1 <= value && value < (max))
        }
        return false
    }

    // Power zones use slots 0..count; heart-rate zones use 0..count - 1.
    private fun lastSlot(): Int = getNumberOfZones() - if (hasHeartRateMaxHack()) 1 else 0

    /**
     * Every slot is checked without stopping at the first failure. The result is true only if all
     * slots 0..lastSlot pass.
     */
    fun isValidated(): Boolean {
        var validated = true
        for (x in 0..lastSlot()) {
            if (!validateValue(x)) {
                validated = false
            }
        }
        return validated
    }

    /**
     * Add is offered only while the count is below maxZones. Save is offered only when all slots
     * validate and there are unsaved changes.
     */
    fun setupNavBarButtons() {
        val add = getNumberOfZones() < maxZones()
        addMenu?.isVisible = add
        saveMenu?.isVisible = isValidated() && settingsParser.settingsChanged()
    }

    private var addMenu: MenuItem? = null

    /**
     * addMenu must be assigned before setupNavBarButtons runs, or the add item would not be
     * updated on first display.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.gps_settings_zones_menu, menu)
        addMenu = menu?.findItem(R.id.add)
        setupNavBarButtons()

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The add item is handled here, but the call still passes to the base class so its own items,
     * such as save, are handled there.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            addZone()

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Increments the count without checking maxZones; the cap comes only from hiding the add item
     * in setupNavBarButtons.
     */
    private fun addZone() {
        setNumberOfZones(getNumberOfZones() + 1)
        val fragment = supportFragmentManager.findFragmentById(R.id.zonesListFragment) as? ZonesListFragment
        fragment?.updateList()
        setupNavBarButtons()
    }

    /**
     * zone is the list row position, so the dialog reads and writes slot zone + 1. For example,
     * row 0 edits slot 1 and is titled as zone 1.
     */
    fun didSelectZone(zone: Int?) {
        if (zone == null) {
            return
        }


        val builder = MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))


        val view = View.inflate(this, R.layout.gps_settings_zone_add_dialog, null)
        val text = view.findViewById<EditText>(R.id.editText)
        text.setText(getValue(zone + 1).toString())

        var name = String.format(resources.getString(R.string.zone_num), zone + 1)


        // With the heart-rate flag set, the last row holds the maximum heart rate, so it gets that
        // title instead of a zone number.
        if (hasHeartRateMaxHack()) {
            if (zone == getNumberOfZones() - 1) {
                name = resources.getString(R.string.Max_Heart_Rate)
            }
        }




        builder.title(name)

                .customView(view, false).positiveText(android.R.string.ok)
                .neutralText(android.R.string.cancel)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog?) {
                        super.onPositive(dialog)
                        val input = text.text

                        // Empty or non-numeric input becomes null and changes nothing.
                        // Out-of-range numbers are stored, and isValidated then hides the save
                        // item until they are corrected.
                        val value = input.toString().toIntOrNull()

                        if (value != null) {
                            setValue(zone + 1, value)
                            setupNavBarButtons()
                            val fragment = supportFragmentManager.findFragmentById(R.id.zonesListFragment) as? ZonesListFragment
                            fragment?.updateList()
                        }

                    }
                })
                .show()


    }

    /**
     * Converts the provider response into the ordered list that handleZonesSyncData writes into
     * slots 1..size.
     */
    abstract fun getZoneArrayFromApi(resultList: TrainingZonesModel?): ArrayList<TrainingZoneItemModel>


}
