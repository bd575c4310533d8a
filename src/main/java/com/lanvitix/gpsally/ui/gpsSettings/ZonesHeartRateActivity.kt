/*
 * Heart-rate version of the zones screen: it maps zone slot indices 0 to 16 onto the seventeen
 * ZonesHR fields of settingsParser.systemConstants and keeps the zone count in
 * ZonesNumberOfHeartRateZones. ZonesListFragment reads and writes zones through getValue, setValue
 * and the count accessors, so its edits land in that shared object. Server sync fills the slots
 * from zones_bpm and then refreshes the list and the nav bar.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.os.Bundle
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.models.TrainingZoneItemModel
import com.lanvitix.gpsally.api.models.TrainingZonesModel

class ZonesHeartRateActivity : ZonesBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Values are stored as Short and widened here; an index outside 0 to 16 yields 0 instead of
     * throwing, so getValue(17) returns 0.
     */
    override fun getValue(index: Int): Int {
        return when (index) {
            0 -> this.settingsParser.systemConstants.ZonesHR1.toInt()
            1 -> this.settingsParser.systemConstants.ZonesHR2.toInt()
            2 -> this.settingsParser.systemConstants.ZonesHR3.toInt()
            3 -> this.settingsParser.systemConstants.ZonesHR4.toInt()
            4 -> this.settingsParser.systemConstants.ZonesHR5.toInt()
            5 -> this.settingsParser.systemConstants.ZonesHR6.toInt()
            6 -> this.settingsParser.systemConstants.ZonesHR7.toInt()
            7 -> this.settingsParser.systemConstants.ZonesHR8.toInt()
            8 -> this.settingsParser.systemConstants.ZonesHR9.toInt()
            9 -> this.settingsParser.systemConstants.ZonesHR10.toInt()
            10 -> this.settingsParser.systemConstants.ZonesHR11.toInt()
            11 -> this.settingsParser.systemConstants.ZonesHR12.toInt()
            12 -> this.settingsParser.systemConstants.ZonesHR13.toInt()
            13 -> this.settingsParser.systemConstants.ZonesHR14.toInt()
            14 -> this.settingsParser.systemConstants.ZonesHR15.toInt()
            15 -> this.settingsParser.systemConstants.ZonesHR16.toInt()
            16 -> this.settingsParser.systemConstants.ZonesHR17.toInt()
            else -> 0
        }
    }

    /**
     * Narrows value with toShort(); an index outside 0 to 16 falls through the when and nothing is
     * written.
     */
    override fun setValue(index: Int, value: Int) {
        when (index) {
            0 -> this.settingsParser.systemConstants.ZonesHR1 = value.toShort()
            1 -> this.settingsParser.systemConstants.ZonesHR2 = value.toShort()
            2 -> this.settingsParser.systemConstants.ZonesHR3 = value.toShort()
            3 -> this.settingsParser.systemConstants.ZonesHR4 = value.toShort()
            4 -> this.settingsParser.systemConstants.ZonesHR5 = value.toShort()
            5 -> this.settingsParser.systemConstants.ZonesHR6 = value.toShort()
            6 -> this.settingsParser.systemConstants.ZonesHR7 = value.toShort()
            7 -> this.settingsParser.systemConstants.ZonesHR8 = value.toShort()
            8 -> this.settingsParser.systemConstants.ZonesHR9 = value.toShort()
            9 -> this.settingsParser.systemConstants.ZonesHR10 = value.toShort()
            10 -> this.settingsParser.systemConstants.ZonesHR11 = value.toShort()
            11 -> this.settingsParser.systemConstants.ZonesHR12 = value.toShort()
            12 -> this.settingsParser.systemConstants.ZonesHR13 = value.toShort()
            13 -> this.settingsParser.systemConstants.ZonesHR14 = value.toShort()
            14 -> this.settingsParser.systemConstants.ZonesHR15 = value.toShort()
            15 -> this.settingsParser.systemConstants.ZonesHR16 = value.toShort()
            16 -> this.settingsParser.systemConstants.ZonesHR17 = value.toShort()
        }
    }

    override fun getNumberOfZones(): Int {
        // The count is stored as a Byte and widened to Int here.
        return this.settingsParser.systemConstants.ZonesNumberOfHeartRateZones.toInt()
    }

    override fun setNumberOfZones(number: Int) {
        this.settingsParser.systemConstants.ZonesNumberOfHeartRateZones = number.toByte()
    }

    override fun minValue(): Int {
        return 0
    }

    /**
     * Upper bound for any single zone value on this screen.
     */
    override fun maxValue(): Int {
        return 250
    }

    override fun minZones(): Int {
        return 2
    }

    /**
     * Matches the seventeen ZonesHR slots that getValue and setValue can address.
     */
    override fun maxZones(): Int {
        return 17
    }

    override fun defaultZoneCount(): Int {
        return 5
    }

    /**
     * Returns true, so code keyed on hasHeartRateMaxHack treats this screen as the heart-rate one.
     */
    override fun hasHeartRateMaxHack(): Boolean {
        return true
    }

    /**
     * Writes seven ascending values into slots 0 to 6 and sets the count to 6; slots 7 to 16 keep
     * whatever they held before.
     */
    override fun setDefaultZones() {
        this.settingsParser.systemConstants.ZonesHR1 = 93.toShort()
        this.settingsParser.systemConstants.ZonesHR2 = 111.toShort()
        this.settingsParser.systemConstants.ZonesHR3 = 139.toShort()
        this.settingsParser.systemConstants.ZonesHR4 = 148.toShort()
        this.settingsParser.systemConstants.ZonesHR5 = 167.toShort()
        this.settingsParser.systemConstants.ZonesHR6 = 185.toShort()
        this.settingsParser.systemConstants.ZonesHR7 = 220.toShort()
        this.settingsParser.systemConstants.ZonesNumberOfHeartRateZones = 6.toByte()
    }

    /**
     * The !! makes a null result throw a NullPointerException instead of returning an empty list.
     */
    override fun getZoneArrayFromApi(resultList: TrainingZonesModel?): ArrayList<TrainingZoneItemModel> {
        return resultList!!.zones_bpm
    }

    override fun handleZonesSyncData(resultList: TrainingZonesModel) {
        val zoneArray: ArrayList<TrainingZoneItemModel> = getZoneArrayFromApi(resultList)
        // The count is one more than the server list because API items fill slots 1 onward while
        // slot 0 keeps its current value; five items give a count of 6, with slots 1 to 5
        // overwritten from each item's h.
        setNumberOfZones(zoneArray.size + 1)

        zoneArray.forEachIndexed { index, trainingZoneItemModel ->
            setValue(index + 1, trainingZoneItemModel.h.toInt())
        }

        // Looks the list fragment up by id so it rebuilds its rows from the new count; if it is
        // missing or of another type, the refresh is skipped.
        val fragment = supportFragmentManager.findFragmentById(R.id.zonesListFragment)
        (fragment as? ZonesListFragment)?.updateList()

        // Runs after the data has changed so the nav bar buttons reflect the new zones.
        setupNavBarButtons()
    }
}
