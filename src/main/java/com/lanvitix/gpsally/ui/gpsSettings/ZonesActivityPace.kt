/*
 * Edits pace training zones as 21 fields, where field 0 is the reference at 100 percent and each
 * other field is either set directly in a minutes-and-seconds picker dialog or derived from field
 * 0 through its percentage. Values live in paceValues in stored units (entered seconds times 1000,
 * rescaled by KILOMETERS_IN_A_MILE when the unit format is not 0). saveValues writes them in
 * reverse order into ZonesPace1..ZonesPace21, and updateValue reads them back and shows whole
 * seconds through localizeUnits and format. The unit switch changes only
 * ScreenPaceZonesUnitFormat, so the same stored numbers are re-read in the other unit. API sync
 * turns meters-per-second bounds into seconds per kilometer and pushes them through setValue, and
 * the batch edits here raise and lower isProgrammaticChange in matching pairs.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.models.TrainingZoneItemModel
import com.lanvitix.gpsally.api.models.TrainingZonesModel
import com.lanvitix.gpsally.tools.NumberTool
import com.lanvitix.gpsally.tools.SettingsParser
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.widgets.TimeIntervalPicker

class ZonesActivityPace : ZonesBaseActivity_old(), CompoundButton.OnCheckedChangeListener {
    /**
     * Holds one stored-unit value per field index, with 0 as the top field. The 22 slots cover the
     * 21 fields (maxZones() + 1) plus the index 21 that setValue reads when zoneIndex is 0 and the
     * count is 20 (20 + 1 - 0 = 21).
     */
    internal var paceValues = IntArray(22)
    private var topSwitchArea: View? = null
    private var unitsSwitch: SwitchCompat? = null

    /**
     * Holds the picker of the most recently opened dialog. onPositive reads this field rather than
     * a local, so it is assigned before the dialog is shown.
     */
    internal var timePicker: TimeIntervalPicker? = null

    /**
     * Loops over the fields run 0 until maxZones() + 1, so 20 zones use 21 fields.
     */
    public override fun maxZones(): Int {
        return 20
    }

    protected override fun minZones(): Int {
        return 2
    }

    protected override fun defaultZoneCount(): Int {

        return 5
    }

    override fun mainValue(): Int {
        // Top field text converted to seconds by parse. The text "∞" yields 10000000.
        return parse(valueFields!![0]?.text.toString())
    }

    override fun minValue(): Int {
        return 0
    }

    protected override fun maxValue(): Int {
        return 2000000
    }

    protected override fun validateValue(zoneIndex: Int, value: Float): Boolean {
        return true
    }

    override fun showMenuIfSettingsChanged() {
        // Routes through saveIfValidAndShowMenu so valid settings are written before the base menu
        // check runs.
        saveIfValidAndShowMenu()
    }

    override fun getZonesCountValue(): Int {
        // Clamps the persisted count into [2, 20] and writes the clamped value back, so a stored 0
        // becomes 2 and 25 becomes 20. setValue and saveValues rely on this to keep paceValues
        // indices inside 0..21.
        if (settingsParser.systemConstants.ZonesNumberOfPaceZones < minZones()) {
            settingsParser.systemConstants.ZonesNumberOfPaceZones = minZones().toByte()
        }
        if (settingsParser.systemConstants.ZonesNumberOfPaceZones > maxZones()) {
            settingsParser.systemConstants.ZonesNumberOfPaceZones = maxZones().toByte()
        }
        return settingsParser.systemConstants.ZonesNumberOfPaceZones.toInt()
    }

    override fun setZonesCountValue(value: Int) {
        val parser = SettingsParser.instance()
        // Stores the count without clamping; the next getZonesCountValue call clamps it.
        parser.systemConstants.ZonesNumberOfPaceZones = value.toByte()
        showZones(parser.systemConstants.ZonesNumberOfPaceZones.toInt())
    }

    internal override fun parse(interval: String): Int {
        // Gives "∞" a value above 3600, so format turns it back into "∞".
        if (interval.equals("\u221E", ignoreCase = true)) {
            return 10000000
        }
        val regex = Regex(":")
        // dropLastWhile removes trailing empty parts, so "5:" yields ["5"] and an empty string
        // yields an empty list.
        val parts = interval.split(regex, 0).dropLastWhile { it.isEmpty() }//Split up the time
        val hour = parts.toTypedArray()
        var seconds: Int
        var minutes: Int
        var hours: Int
        // Example: "1:02:03" gives 3 + 2 * 60 + 1 * 3600 = 3723.
        if (hour.size == 3) {
            //Contains Hours
            hours = NumberTool.parseInt(hour[0])
            minutes = NumberTool.parseInt(hour[1])
            seconds = NumberTool.parseInt(hour[2])
        } else {
            //Minutes and seconds, or seconds only
            var first = 0
            // An empty list makes hour[0] throw, which leaves first at 0.
            try {
                first = NumberTool.parseInt(hour[0])
            } catch (e: ArrayIndexOutOfBoundsException) {
            }

            hours = 0
            minutes = 0
            // With two parts, "5:23" gives minutes 5 and seconds 23. With one part, hour[1] throws
            // and the single number becomes seconds, so "45" is 45 seconds and "" is 0.
            try {
                seconds = NumberTool.parseInt(hour[1])
                minutes = first
            } catch (e: ArrayIndexOutOfBoundsException) {
                seconds = first
            }
        }
        // Result is plain seconds, not the stored units kept in paceValues.
        return seconds + minutes * 60 + hours * 60 * 60
    }

    override fun format(value: Int): String {
        // Anything above 3600 shows as "∞", such as parse("∞") or a zero-speed conversion. Exactly
        // 3600 is still formatted.
        return if (value > 3600) {
            "\u221E"
        } else UnitConverter.secondsToInterval(value.toFloat())

    }

    private fun localizeUnits(_rawValue: Int): Int {
        // Reverses the scaling in setValue and truncates to whole seconds, so stored 300000 in
        // unit format 0 gives 300. For the other format the stored number is multiplied by
        // KILOMETERS_IN_A_MILE before the integer division by 1000.
        return if (settingsParser.systemConstants.ScreenPaceZonesUnitFormat.toInt() == 0) {
            _rawValue / 1000
        } else {
            (_rawValue * UnitConverter.KILOMETERS_IN_A_MILE).toInt() / 1000
        }
    }

    override fun setValue(zoneIndex: Int, value: Float) {
        if (settingsParser.systemConstants.ScreenPaceZonesUnitFormat.toInt() == 0) {
            // Stored values are the entered seconds times 1000: 300 becomes 300000. When the unit
            // format is not 0, the result is instead divided by 1.609344, giving 186411.
            paceValues[zoneIndex] = (value * 1000).toInt()
        } else {
            paceValues[zoneIndex] = (value * 1000 / UnitConverter.KILOMETERS_IN_A_MILE).toInt()
        }

        //Get reverse zone number
        val totalZones = getZonesCountValue()
        val basePace = totalZones + 1
        // Example: with 5 zones and zoneIndex 0, zoneNumber is 6 and ZonesPace1 takes
        // paceValues[6]. saveValues below then rewrites ZonesPace1 through ZonesPace6 from
        // paceValues[5] down to paceValues[0], so its assignments are the ones that remain.
        val zoneNumber = basePace - zoneIndex
        when (zoneIndex) {
            0 -> settingsParser.systemConstants.ZonesPace1 = paceValues[zoneNumber]
            1 -> settingsParser.systemConstants.ZonesPace2 = paceValues[zoneNumber]
            2 -> settingsParser.systemConstants.ZonesPace3 = paceValues[zoneNumber]
            3 -> settingsParser.systemConstants.ZonesPace4 = paceValues[zoneNumber]
            4 -> settingsParser.systemConstants.ZonesPace5 = paceValues[zoneNumber]
            5 -> settingsParser.systemConstants.ZonesPace6 = paceValues[zoneNumber]
            6 -> settingsParser.systemConstants.ZonesPace7 = paceValues[zoneNumber]
            7 -> settingsParser.systemConstants.ZonesPace8 = paceValues[zoneNumber]
            8 -> settingsParser.systemConstants.ZonesPace9 = paceValues[zoneNumber]
            9 -> settingsParser.systemConstants.ZonesPace10 = paceValues[zoneNumber]
            10 -> settingsParser.systemConstants.ZonesPace11 = paceValues[zoneNumber]
            11 -> settingsParser.systemConstants.ZonesPace12 = paceValues[zoneNumber]
            12 -> settingsParser.systemConstants.ZonesPace13 = paceValues[zoneNumber]
            13 -> settingsParser.systemConstants.ZonesPace14 = paceValues[zoneNumber]
            14 -> settingsParser.systemConstants.ZonesPace15 = paceValues[zoneNumber]
            15 -> settingsParser.systemConstants.ZonesPace16 = paceValues[zoneNumber]
            16 -> settingsParser.systemConstants.ZonesPace17 = paceValues[zoneNumber]
            17 -> settingsParser.systemConstants.ZonesPace18 = paceValues[zoneNumber]
            18 -> settingsParser.systemConstants.ZonesPace19 = paceValues[zoneNumber]
            19 -> settingsParser.systemConstants.ZonesPace20 = paceValues[zoneNumber]
            20 -> settingsParser.systemConstants.ZonesPace21 = paceValues[zoneNumber]
        }
        // Every call persists all count + 1 slots, not only the one just changed.
        saveValues()
    }


    protected fun saveValues() {
        var count = getZonesCountValue()
        // Fields are stored in reverse order: the last field goes to the first zone
        var zone = 0
        // Writes count + 1 slots. With count 5, ZonesPace1 = paceValues[5] and ZonesPace6 =
        // paceValues[0], so the top field lands in the highest used slot. Slots above count + 1
        // keep their earlier values.
        while (count >= 0) {
            when (zone) {
                0 -> settingsParser.systemConstants.ZonesPace1 = paceValues[count]
                1 -> settingsParser.systemConstants.ZonesPace2 = paceValues[count]
                2 -> settingsParser.systemConstants.ZonesPace3 = paceValues[count]
                3 -> settingsParser.systemConstants.ZonesPace4 = paceValues[count]
                4 -> settingsParser.systemConstants.ZonesPace5 = paceValues[count]
                5 -> settingsParser.systemConstants.ZonesPace6 = paceValues[count]
                6 -> settingsParser.systemConstants.ZonesPace7 = paceValues[count]
                7 -> settingsParser.systemConstants.ZonesPace8 = paceValues[count]
                8 -> settingsParser.systemConstants.ZonesPace9 = paceValues[count]
                9 -> settingsParser.systemConstants.ZonesPace10 = paceValues[count]
                10 -> settingsParser.systemConstants.ZonesPace11 = paceValues[count]
                11 -> settingsParser.systemConstants.ZonesPace12 = paceValues[count]
                12 -> settingsParser.systemConstants.ZonesPace13 = paceValues[count]
                13 -> settingsParser.systemConstants.ZonesPace14 = paceValues[count]
                14 -> settingsParser.systemConstants.ZonesPace15 = paceValues[count]
                15 -> settingsParser.systemConstants.ZonesPace16 = paceValues[count]
                16 -> settingsParser.systemConstants.ZonesPace17 = paceValues[count]
                17 -> settingsParser.systemConstants.ZonesPace18 = paceValues[count]
                18 -> settingsParser.systemConstants.ZonesPace19 = paceValues[count]
                19 -> settingsParser.systemConstants.ZonesPace20 = paceValues[count]
                20 -> settingsParser.systemConstants.ZonesPace21 = paceValues[count]
            }
            zone++
            count--
        }
    }

    internal fun saveIfValidAndShowMenu() {
        // Writes settings only when the base validation passes; the menu check below runs either
        // way.
        if (isValidated()) {
            saveValues()
        }
        // Calls the base version directly, because calling the overridden
        // showMenuIfSettingsChanged would loop back into this method.
        super.showMenuIfSettingsChanged()
    }

    /**
     * Shows setting slot settingIndex + 1 in field fieldIndex as whole seconds in the current
     * unit. It also copies the raw stored number into paceValues, so a later saveValues writes it
     * back unchanged. The caller decides which field maps to which slot.
     */
    override fun updateValue(fieldIndex: Int, settingIndex: Int) {
        when (settingIndex) {
            0 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace1)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace1
            }
            1 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace2)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace2
            }
            2 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace3)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace3
            }
            3 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace4)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace4
            }
            4 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace5)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace5
            }
            5 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace6)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace6
            }
            6 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace7)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace7
            }
            7 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace8)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace8
            }
            8 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace9)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace9
            }
            9 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace10)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace10
            }
            10 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace11)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace11
            }
            11 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace12)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace12
            }
            12 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace13)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace13
            }
            13 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace14)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace14
            }
            14 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace15)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace15
            }
            15 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace16)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace16
            }
            16 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace17)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace17
            }
            17 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace18)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace18
            }
            18 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace19)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace19
            }
            19 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace20)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace20
            }
            20 -> {
                valueFields!![fieldIndex]?.setText(format(localizeUnits(settingsParser.systemConstants.ZonesPace21)))
                paceValues[fieldIndex] = settingsParser.systemConstants.ZonesPace21
            }
        }
    }

    override fun getZoneArrayFromApi(resultList: TrainingZonesModel): ArrayList<TrainingZoneItemModel>{
        // Returns the pace list, whose items' h and l speeds handleZonesSyncData converts to
        // seconds per kilometer.
        return resultList.zones_pace
    }

    override fun handleZonesSyncData(resultList: TrainingZonesModel) {
        isProgrammaticChange += 1
        // The count follows the list size n, and showZones is then called with the clamped count.
        setZonesCountValue(getZoneArrayFromApi(resultList).size)
        showZones(getZonesCountValue())
        // Items fill fields from the bottom up: with n = 5, item 0 goes to field 4 and item 4 to
        // field 0.
        var i = getZoneArrayFromApi(resultList).size - 1
        for (item in getZoneArrayFromApi(resultList)) {
            // setValue stores the seconds scaled for the current unit format, while the field text
            // shows the unconverted seconds through format.
            setValue(i, metersPerSecondToSecondsPerKilometer(item.h).toFloat())
            valueFields!![i]?.setText(format(metersPerSecondToSecondsPerKilometer(item.h)))

            // Only the first item also supplies its l bound, which fills field n below it, so n
            // items fill n + 1 fields.
            if (i == getZoneArrayFromApi(resultList).size - 1) {
                setValue(i + 1, metersPerSecondToSecondsPerKilometer(item.l).toFloat())
                valueFields!![i + 1]?.setText(format(metersPerSecondToSecondsPerKilometer(item.l)))
            }
            i--
        }
        // Percentages are recomputed from the new values before the save and the menu check.
        fixPercent()
        saveIfValidAndShowMenu()
        isProgrammaticChange -= 1
    }

    internal fun metersPerSecondToSecondsPerKilometer(_metersPerSecond: Float): Int {
        // 1 / (mps / 1000) equals 1000 / mps, so 3.1 m/s gives 322.58, truncated to 322. A speed
        // of 0 gives infinity, which Kotlin's toInt turns into Int.MAX_VALUE, and format shows
        // that as "∞".
        return (1 / (_metersPerSecond / 1000)).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topSwitchArea = findViewById<View>(R.id.topSwitchArea)
        topSwitchArea!!.visibility = View.VISIBLE
        topFieldIsSpecial = true
        unitsSwitch = findViewById<View>(R.id.switch1) as SwitchCompat
        // Checked means unit format 0. Setting isChecked before the listener is attached keeps
        // onCheckedChanged from firing during setup.
        unitsSwitch!!.isChecked = settingsParser.systemConstants.ScreenPaceZonesUnitFormat.toInt() == 0
        unitsSwitch!!.setOnCheckedChangeListener(this)

        titleBar?.setText(R.string.pace_zones)

        // Checked and default states share one color and disabled uses another. The empty state
        // set goes last because the first matching state wins.
        val d = StateListDrawable()
        d.addState(intArrayOf(android.R.attr.state_checked), ColorDrawable(-0xff5a1b))
        d.addState(intArrayOf(-android.R.attr.state_enabled), ColorDrawable(-0xcccccd))
        d.addState(IntArray(0), ColorDrawable(-0xff5a1b))
        unitsSwitch!!.thumbDrawable = d
        // Stays raised for the whole setup, including updateValues, so every field filled here
        // counts as a programmatic change.
        isProgrammaticChange += 1
        for (i in 0 until maxZones() + 1) {
            // Fields lose key input and focus, so a tap only opens the picker dialog below.
            valueFields!![i]?.setKeyListener(null)
            valueFields!![i]?.isFocusable = false

            valueFields!![i]?.setOnClickListener {
                val dialog = MaterialDialog.Builder(ContextThemeWrapper(this@ZonesActivityPace, R.style.DarkAlertDialogStyle))
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .customView(R.layout.gps_setting_time_interval_picker, false)
                        .callback(object : MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog1: MaterialDialog) {
                                super.onPositive(dialog1)
                                // Pace in seconds from the picker, ignoring the hidden hour wheel:
                                // 5 minutes 23 seconds gives 323.
                                val pace = timePicker?.currentSeconds!! + timePicker?.currentMinute!! *60

                                isProgrammaticChange += 1
                                // The text is set from the raw seconds, while setValue stores them
                                // scaled for the unit format.
                                valueFields!![i]?.setText(UnitConverter.secondsToInterval(pace.toFloat()))
                                setValue(i, pace.toFloat())
                                // Changing the top field rescales every other field from its
                                // percentage. Changing any other field instead recomputes the
                                // percentages against the top.
                                if (i == 0) {
                                    val  topField: Float
                                    if(settingsParser.systemConstants.ScreenPaceZonesUnitFormat.toInt() == 0)
                                        // This is the same stored-unit number setValue just
                                        // computed, so 323 becomes 323000.
                                        topField = (pace * 1000).toFloat()

                                    else
                                        topField = (pace * 1000 / UnitConverter.KILOMETERS_IN_A_MILE).toInt().toFloat()
                                    handleTopFieldChange(topField)
                                } else {
                                    fixPercent()
                                }
                                isProgrammaticChange -= 1
                                myCheckMenu()
                            }
                        })
                        .build()

                timePicker = dialog.customView.findViewById<View>(R.id.timePicker) as TimeIntervalPicker
                timePicker?.allowSeconds = true
                timePicker?.mSecondPicker?.setFormatter(TimeIntervalPicker.TWO_DIGIT_FORMATTER_SECONDS_B)//Force 2 digit zero

                // Get minutes and seconds
                val timeParts = valueFields!![i]?.text.toString().split(":".toRegex(), 0).dropLastWhile { it.isEmpty() } //Split up the time
                val ss = timeParts.toTypedArray()
                var minutes = 0
                // minutes is assigned before ss[1] is read. Text without a colon therefore keeps
                // its first part as minutes and seconds falls back to 0, while "6:15" gives 6 and
                // 15.
                val seconds: Int = try {
                    minutes = NumberTool.parseInt(ss[0])
                    NumberTool.parseInt(ss[1])
                } catch (e: ArrayIndexOutOfBoundsException) {
                    0
                }

                timePicker?.mHourPicker?.setVisibility(View.GONE)

                timePicker?.setCurrentSecond(seconds)
                timePicker?.currentMinute = minutes
                timePicker?.currentHour = 0

                val view = dialog.customView
                val title: TextView = view.findViewById<View>(R.id.title) as TextView
                // The dialog title states which distance unit the picked pace refers to.
                if (settingsParser.systemConstants.ScreenPaceZonesUnitFormat.toInt() == 0)
                    title.setText(R.string.pace_in_killometers)
                else
                    title.setText(R.string.pace_in_miles)

                dialog.show()
            }
        }
        // Fills every field from settings through updateValue while the counter is still raised.
        updateValues()
        isProgrammaticChange -= 1
        showZones(getZonesCountValue())

        // The top percentage is fixed at 100, so its field cannot be edited.
        percentFields!![0]?.setEnabled(false)

        todaysPlanSync!!.visibility = View.GONE
    }

    override fun handleTopFieldChange(mainValue: Float) {
        isProgrammaticChange += 1
        // mainValue is in stored units (seconds times 1000 for format 0), not seconds.
        paceValues[0] = mainValue.toInt()
        var zonePaceAdjusted = 0.0
        for (i in 1..getZonesCountValue()) {
            // Pace is time per distance, so a lower percent gives a larger value: mainValue 300000
            // at 80 percent gives 375000, shown as 375 seconds. The field shows the rounded value
            // while paceValues keeps the truncated one. Nothing is saved here; the values reach
            // settings on the next saveValues.
            zonePaceAdjusted = mainValue.toDouble() * (1 / (NumberTool.parseFloat(percentFields!![i]?.text.toString()) / 100))
            valueFields!![i]?.setText("" + format(localizeUnits(Math.round(zonePaceAdjusted).toInt())))
            paceValues[i] = zonePaceAdjusted.toInt()
        }
        isProgrammaticChange -= 1
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, unitsIsMetric: Boolean) {
        isProgrammaticChange += 1
        // Only the format flag changes. The stored numbers stay as they are, and updateValues
        // re-reads them through localizeUnits in the new unit.
        if (unitsIsMetric) {
            settingsParser.systemConstants.ScreenPaceZonesUnitFormat = 0
        } else {
            settingsParser.systemConstants.ScreenPaceZonesUnitFormat = 1
        }
        updateValues()
        // Relabels the unit text on all 21 rows.
        for (i in 0 until maxZones() + 1) {
            units!![i]?.setText(unitsResource())
        }
        isProgrammaticChange -= 1
    }

    override fun unitsResource(): Int {
        return if (settingsParser.systemConstants.ScreenPaceZonesUnitFormat.toInt() == 0) R.string.metric_pace_symbol else R.string.english_pace_symbol
    }

    override fun showZones(_numberOfZones: Int) {
        super.showZones(_numberOfZones)
    }

    override fun setDefaultZones() {
        // Writes the count directly, then six values for fields 5 down to 0. Each setValue call
        // runs saveValues, so the settings are complete after the last call. Field 5 gets 10000,
        // above 3600, so it shows as "∞".
        settingsParser.systemConstants.ZonesNumberOfPaceZones = 5.toByte()
        setValue(5, 10000f)
        setValue(4, 417f)
        setValue(3, 403f)
        setValue(2, 376f)
        setValue(1, 349f)
        setValue(0, 323f)
    }



    override fun fixPercent() {
        isProgrammaticChange += 1
        super.fixPercent()
        // Overrides the base result for the top row, which is the reference and always reads 100.
        percentFields!![0]?.setText("100")
        percentValues!![0] = 100.0
        isProgrammaticChange -= 1
    }

    override fun calculatePercent(value: Float, max: Float): Double {
        // Uses an inverse ratio because slower paces are larger numbers: max 300 and value 375
        // give 80.
        return (max / value * 100).toDouble()
    }

    override fun calculateValueFromPercent(percent: Float, max: Float): Float {
        // Reverses calculatePercent: 80 percent of max 300 gives 375. A percent of 0 gives
        // infinity.
        return max / (percent / 100)
    }
}
