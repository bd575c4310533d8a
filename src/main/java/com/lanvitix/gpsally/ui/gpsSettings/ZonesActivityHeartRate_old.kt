/*
 * Heart-rate version of the training-zone settings screen: it supplies bpm limits and a 2–16 zone
 * count range to ZonesBaseActivity_old, and maps its rows of value and percent fields onto the
 * ZonesHR1–ZonesHR17 boundaries in SettingsParser.systemConstants. Field 0 holds the top boundary,
 * and handleTopFieldChange rescales the fields below it from their percentages. updateValue copies
 * stored boundaries into fields, and showMenuIfSettingsChanged writes the fields back in reverse
 * order before handing over to the base class. Edits made by code are bracketed by raising and
 * lowering isProgrammaticChange.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.os.Bundle
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.models.TrainingZoneItemModel
import com.lanvitix.gpsally.api.models.TrainingZonesModel
import com.lanvitix.gpsally.tools.NumberTool
import com.lanvitix.gpsally.tools.SettingsParser
import java.util.ArrayList

class ZonesActivityHeartRate_old : ZonesBaseActivity_old() {

    /**
     * The top-field flag is set before values and zones are shown, and all field filling happens
     * inside one isProgrammaticChange bracket. Percent field 0 is disabled since fixPercent pins
     * it at 100.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (titleBar != null) titleBar!!.setText(R.string.heart_rate_zones)
        topFieldIsSpecial = true
        // This is a counter rather than a flag, so brackets opened here and in
        // handleTopFieldChange or fixPercent can nest and still end balanced.
        isProgrammaticChange++
        updateValues()
        showZones(getZonesCountValue())
        percentFields!![0]?.isEnabled = false
        isProgrammaticChange--
    }

    /**
     * Heart-rate zones come from the API result's zones_bpm list.
     */
    override fun getZoneArrayFromApi(resultList: TrainingZonesModel): ArrayList<TrainingZoneItemModel> {
        return resultList.zones_bpm
    }

    /**
     * Clamps the stored count into minZones()..maxZones() and writes the clamped value back before
     * it is used to index fields. For example, a stored 0 becomes 2 and a stored 20 becomes 16.
     */
    override fun getZonesCountValue(): Int {
            if (settingsParser.systemConstants.ZonesNumberOfHeartRateZones < minZones()) {
                settingsParser.systemConstants.ZonesNumberOfHeartRateZones = 2.toByte()
            }
            if (settingsParser.systemConstants.ZonesNumberOfHeartRateZones > maxZones()) {
                settingsParser.systemConstants.ZonesNumberOfHeartRateZones = maxZones().toByte()
            }
            return settingsParser.systemConstants.ZonesNumberOfHeartRateZones.toInt()
        }

    /**
     * Stores the count as a byte without clamping and redraws the zones from it. The next
     * getZonesCountValue call applies the 2..16 limits.
     */
    override fun setZonesCountValue(value: Int) {
            val settingsParser = SettingsParser.instance()
            settingsParser.systemConstants.ZonesNumberOfHeartRateZones = value.toByte()
            showZones(settingsParser.systemConstants.ZonesNumberOfHeartRateZones.toInt())
        }

    override fun showMenuIfSettingsChanged() {
        // Fields run from the top (highest) boundary down, zones from the lowest up
        var zone = 0
        // Example with 5 zones: i runs 5,4,3,2,1,0, so valueFields[5] becomes ZonesHR1 and
        // valueFields[0], the top field, becomes ZonesHR6. Count+1 fields are read, up to 17 for
        // 16 zones, and each parsed number is narrowed to Short.
        var i = getZonesCountValue()
        while (i >= 0) {
            when (zone) {
                0 -> settingsParser.systemConstants.ZonesHR1 = NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                1 -> settingsParser.systemConstants.ZonesHR2 = NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                2 -> settingsParser.systemConstants.ZonesHR3 = NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                3 -> settingsParser.systemConstants.ZonesHR4 = NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                4 -> settingsParser.systemConstants.ZonesHR5 = NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                5 -> settingsParser.systemConstants.ZonesHR6 = NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                6 -> settingsParser.systemConstants.ZonesHR7 = NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                7 -> settingsParser.systemConstants.ZonesHR8 = NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                8 -> settingsParser.systemConstants.ZonesHR9 = NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                9 -> settingsParser.systemConstants.ZonesHR10 = NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                10 -> settingsParser.systemConstants.ZonesHR11 = NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                11 -> settingsParser.systemConstants.ZonesHR12 = NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                12 -> settingsParser.systemConstants.ZonesHR13 = NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                13 -> settingsParser.systemConstants.ZonesHR14 = NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                14 -> settingsParser.systemConstants.ZonesHR15 = NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                15 -> settingsParser.systemConstants.ZonesHR16 = NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                16 -> settingsParser.systemConstants.ZonesHR17 = NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
            }
            zone++
            i--
        }
        // The base-class check runs only after the stored boundaries match the fields.
        super@ZonesActivityHeartRate_old.showMenuIfSettingsChanged()
    }

    /**
     * The top field's number, which handleTopFieldChange scales the other boundaries from.
     */
    override fun mainValue(): Int {
        return NumberTool.parseInt(valueFields!![0]?.text.toString())
    }

    override fun maxZones(): Int {
        return 16
    }

    override fun minZones(): Int {
        return 2
    }

    override fun defaultZoneCount(): Int {
        return 5
    }

    override fun unitsResource(): Int {
        return R.string.bpm_symbol
    }

    override fun maxValue(): Int {
        return 250
    }

    /**
     * Copies stored boundary ZonesHR(fieldIndex+1) into valueFields[settingIndex]; the caller
     * chooses the pairing. A fieldIndex outside 0..16 leaves the field unchanged.
     */
    override fun updateValue(fieldIndex: Int, settingIndex: Int) {
        when (fieldIndex) {
            0 -> valueFields!![settingIndex]?.setText("" + settingsParser.systemConstants.ZonesHR1)
            1 -> valueFields!![settingIndex]?.setText("" + settingsParser.systemConstants.ZonesHR2)
            2 -> valueFields!![settingIndex]?.setText("" + settingsParser.systemConstants.ZonesHR3)
            3 -> valueFields!![settingIndex]?.setText("" + settingsParser.systemConstants.ZonesHR4)
            4 -> valueFields!![settingIndex]?.setText("" + settingsParser.systemConstants.ZonesHR5)
            5 -> valueFields!![settingIndex]?.setText("" + settingsParser.systemConstants.ZonesHR6)
            6 -> valueFields!![settingIndex]?.setText("" + settingsParser.systemConstants.ZonesHR7)
            7 -> valueFields!![settingIndex]?.setText("" + settingsParser.systemConstants.ZonesHR8)
            8 -> valueFields!![settingIndex]?.setText("" + settingsParser.systemConstants.ZonesHR9)
            9 -> valueFields!![settingIndex]?.setText("" + settingsParser.systemConstants.ZonesHR10)
            10 -> valueFields!![settingIndex]?.setText("" + settingsParser.systemConstants.ZonesHR11)
            11 -> valueFields!![settingIndex]?.setText("" + settingsParser.systemConstants.ZonesHR12)
            12 -> valueFields!![settingIndex]?.setText("" + settingsParser.systemConstants.ZonesHR13)
            13 -> valueFields!![settingIndex]?.setText("" + settingsParser.systemConstants.ZonesHR14)
            14 -> valueFields!![settingIndex]?.setText("" + settingsParser.systemConstants.ZonesHR15)
            15 -> valueFields!![settingIndex]?.setText("" + settingsParser.systemConstants.ZonesHR16)
            16 -> valueFields!![settingIndex]?.setText("" + settingsParser.systemConstants.ZonesHR17)
        }
    }

    override fun minValue(): Int {
        return 50
    }

    /**
     * Recomputes fields 1..count from the new top value and each row's percent field, leaving
     * field 0 as typed.
     */
    override fun handleTopFieldChange(mainValue: Float) {
        isProgrammaticChange++
        var i = 1
        while (i < getZonesCountValue() + 1) {
            val tmpMainValue = mainValue.toDouble()
            val percentValue = NumberTool.parseFloat(percentFields!![i]?.text.toString()) / 100
            // Example: a top value of 200 and a percent of 72.5 give 200 × 0.725 = 145, rounded to
            // a whole bpm.
            valueFields!![i]?.setText("" + Math.round(tmpMainValue * percentValue))
            i++
        }
        // Menu state is refreshed while still inside the bracket, after every field has its new
        // value.
        myCheckMenu()
        isProgrammaticChange--
    }

    /**
     * Only ZonesHR1–ZonesHR7 are set; boundaries from ZonesHR8 up keep whatever they held.
     */
    override fun setDefaultZones() {
        settingsParser.systemConstants.ZonesHR1 = 93
        settingsParser.systemConstants.ZonesHR2 = 111
        settingsParser.systemConstants.ZonesHR3 = 139
        settingsParser.systemConstants.ZonesHR4 = 148
        settingsParser.systemConstants.ZonesHR5 = 167
        settingsParser.systemConstants.ZonesHR6 = 185
        settingsParser.systemConstants.ZonesHR7 = 220
    }

    /**
     * Lets the base class work out the percentages, then pins the top row at exactly 100, so field
     * 0 stands for the full value when handleTopFieldChange scales from it.
     */
    override fun fixPercent() {
        isProgrammaticChange++
        super@ZonesActivityHeartRate_old.fixPercent()
        percentFields!![0]?.setText("100")
        percentValues!![0] = 100.0
        isProgrammaticChange--
    }
}
