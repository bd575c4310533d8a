/*
 * Backs a power-zone settings screen in watts. It maps a row of editable value fields onto the
 * numbered ZonesPow settings of the shared settings parser, and adds an FTP entry field in the top
 * title area. onCreate reveals that area, fills the fields and hooks the FTP field so that each
 * edit stores the FTP, recomputes zones from percentages and re-checks the menu.
 * showMenuIfSettingsChanged copies the fields back into settings in reverse order, and updateValue
 * copies one setting into one field. The other overrides give the base class its limits, defaults
 * and the server's power zone list.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.models.TrainingZoneItemModel
import com.lanvitix.gpsally.api.models.TrainingZonesModel
import com.lanvitix.gpsally.tools.NumberTool
import com.lanvitix.gpsally.tools.SettingsParser
import com.lanvitix.gpsally.ui.widgets.SimpleTextChangeListener

class ZonesActivityPower_old : ZonesBaseActivity_old() {
    private var topFieldArea: View? = null
    // Custom views in top title area
    protected var mainValueLabel: TextView? = null
    /**
     * Holds the FTP in watts. Once the listener from onCreate is attached, any change to its text,
     * including setText from setDefaultZones or handleZonesSyncData, writes ZonesUserFTP.
     */
    protected var mainValue: EditText? = null

    /**
     * Fields are written back only when isValidated() passes, but the super call at the end runs
     * either way.
     */
    override fun showMenuIfSettingsChanged() {
        if (isValidated()) {
            // Fields are walked from the last one down to the first, settings from the first upward
            var i = getZonesCountValue()
            var j = 0
            // Worked example: with 6 zones, i runs from 6 down to 0 while j runs from 0 up to 6,
            // so field 6 goes to ZonesPow1 and field 0 goes to ZonesPow7. In general n zones write
            // n+1 settings, reaching ZonesPow21 at the maximum of 20 zones.
            if (i >= 0) {
                while (true) {
                    // next is taken before the write, so the loop can still stop right after field
                    // 0 has been written.
                    val next = i - 1
                    when (j) {
                        0 -> settingsParser.systemConstants.ZonesPow1 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        1 -> settingsParser.systemConstants.ZonesPow2 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        2 -> settingsParser.systemConstants.ZonesPow3 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        3 -> settingsParser.systemConstants.ZonesPow4 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        4 -> settingsParser.systemConstants.ZonesPow5 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        5 -> settingsParser.systemConstants.ZonesPow6 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        6 -> settingsParser.systemConstants.ZonesPow7 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        7 -> settingsParser.systemConstants.ZonesPow8 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        8 -> settingsParser.systemConstants.ZonesPow9 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        9 -> settingsParser.systemConstants.ZonesPow10 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        10 -> settingsParser.systemConstants.ZonesPow11 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        11 -> settingsParser.systemConstants.ZonesPow12 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        12 -> settingsParser.systemConstants.ZonesPow13 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        13 -> settingsParser.systemConstants.ZonesPow14 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        14 -> settingsParser.systemConstants.ZonesPow15 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        15 -> settingsParser.systemConstants.ZonesPow16 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        16 -> settingsParser.systemConstants.ZonesPow17 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        17 -> settingsParser.systemConstants.ZonesPow18 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        18 -> settingsParser.systemConstants.ZonesPow19 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        19 -> settingsParser.systemConstants.ZonesPow20 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                        20 -> settingsParser.systemConstants.ZonesPow21 =
                            NumberTool.parseInt(valueFields!![i]?.text.toString()).toShort()
                    }
                    // j advances even when this pass ends the loop, but nothing reads it
                    // afterwards.
                    j ++
                    if (next < 0) {break}
                    i = next
                }
            }
        }
        super.showMenuIfSettingsChanged()
    }

    /**
     * Clamps the stored count into the range 2 to 20 and writes the clamped value back, so even a
     * read changes settings. For example, a stored 25 becomes 20, and a stored 1 becomes 2.
     */
    override fun getZonesCountValue(): Int {
        if (settingsParser.systemConstants.ZonesNumberOfPowerZones < minZones()) {
            settingsParser.systemConstants.ZonesNumberOfPowerZones = minZones().toByte()
        }
        if (settingsParser.systemConstants.ZonesNumberOfPowerZones > maxZones()) {
            settingsParser.systemConstants.ZonesNumberOfPowerZones = maxZones().toByte()
        }
        return settingsParser.systemConstants.ZonesNumberOfPowerZones.toInt()
    }

    override fun setZonesCountValue(value: Int) {
        // This local instance shadows the settingsParser property. The count is stored without
        // clamping, so showZones receives the raw stored value, and the clamping only happens on
        // the next getZonesCountValue call.
        val settingsParser = SettingsParser.instance()
        settingsParser.systemConstants.ZonesNumberOfPowerZones = value.toByte()
        showZones(settingsParser.systemConstants.ZonesNumberOfPowerZones.toInt())
        updateValues()
    }

    override fun minZones(): Int {
        return 2
    }

    override fun maxZones(): Int {
        return 20
    }

    override fun minValue(): Int {
        return 0
    }

    /**
     * The limits 0 to 2000 are in watts, matching the units resource below.
     */
    override fun maxValue(): Int {
        return 2000
    }

    override fun mainValue(): Int {
        return settingsParser.systemConstants.ZonesUserFTP.toInt()
    }

    override fun unitsResource(): Int {
        return R.string.watts_symbol
    }

    /**
     * Setting index k is shown from ZonesPow(k+1). Any index outside 0 to 20 leaves the field
     * unchanged.
     */
    override fun updateValue(fieldIndex: Int, settingIndex: Int) {
        when (settingIndex) {
            0 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow1.toString() + "")
            1 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow2.toString() + "")
            2 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow3.toString() + "")
            3 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow4.toString() + "")
            4 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow5.toString() + "")
            5 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow6.toString() + "")
            6 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow7.toString() + "")
            7 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow8.toString() + "")
            8 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow9.toString() + "")
            9 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow10.toString() + "")
            10 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow11.toString() + "")
            11 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow12.toString() + "")
            12 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow13.toString() + "")
            13 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow14.toString() + "")
            14 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow15.toString() + "")
            15 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow16.toString() + "")
            16 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow17.toString() + "")
            17 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow18.toString() + "")
            18 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow19.toString() + "")
            19 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow20.toString() + "")
            20 -> valueFields!![fieldIndex]?.setText(settingsParser.systemConstants.ZonesPow21.toString() + "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleBar?.setText(R.string.power_zones)

        // Customize the top title area
        topFieldArea = findViewById<View>(R.id.topFieldArea)!!
        // The top area is made visible here, so the FTP field only shows on this power screen.
        topFieldArea!!.visibility = View.VISIBLE
        mainValueLabel = findViewById<TextView>(R.id.mainValueTitle)!!
        mainValue = findViewById<EditText>(R.id.mainValue)!!
        // The counter is raised while updateValues fills the zone fields and the FTP text is set,
        // and lowered only after the listener is attached.
        ++isProgrammaticChange
        updateValues()

        mainValue?.setText(settingsParser.systemConstants.ZonesUserFTP.toString() + "")
        // The listener is added after the initial setText, so that first write does not trigger
        // it. Every later text change does.
        mainValue?.addTextChangedListener(object: SimpleTextChangeListener() {
            override fun afterTextChanged(s: Editable) {
                // The FTP is stored first because updateZonesFromPercent recomputes the zones from
                // the new value. After that, myCheckMenu re-evaluates the menu.
                settingsParser.systemConstants.ZonesUserFTP = NumberTool.parseInt(s.toString()).toShort()
                updateZonesFromPercent()
                myCheckMenu()
            }
        })
        --isProgrammaticChange

        // getZonesCountValue clamps the stored count before the zones are shown.
        showZones(getZonesCountValue())
    }

    override fun setDefaultZones() {
        // Only ZonesPow1 to ZonesPow11 are reset, and ZonesPow12 to ZonesPow21 keep their old
        // values. The nonzero defaults fill ZonesPow1 to ZonesPow7, which is the n+1 settings
        // needed for the default count of 6 zones.
        settingsParser.systemConstants.ZonesPow1 = 0
        settingsParser.systemConstants.ZonesPow2 = 111
        settingsParser.systemConstants.ZonesPow3 = 150
        settingsParser.systemConstants.ZonesPow4 = 180
        settingsParser.systemConstants.ZonesPow5 = 210
        settingsParser.systemConstants.ZonesPow6 = 240
        settingsParser.systemConstants.ZonesPow7 = 300
        settingsParser.systemConstants.ZonesPow8 = 0
        settingsParser.systemConstants.ZonesPow9 = 0
        settingsParser.systemConstants.ZonesPow10 = 0
        settingsParser.systemConstants.ZonesPow11 = 0
        settingsParser.systemConstants.ZonesUserFTP = 200
        // Setting the text fires the FTP listener, which stores 200 again and recomputes the zones
        // from percentages. Before onCreate, mainValue is null and this step is skipped.
        mainValue?.setText(settingsParser.systemConstants.ZonesUserFTP.toString() + "")
    }

    override fun handleZonesSyncData(resultList: TrainingZonesModel) {
        try {
            // The t of the first power zone is used as the FTP. setText fires the listener first,
            // and then the next line stores the rounded value directly. An empty list throws
            // IndexOutOfBoundsException here.
            mainValue?.setText(format(Math.round(resultList.zones_pwr!![0].t)))
            settingsParser.systemConstants.ZonesUserFTP = Math.round(resultList.zones_pwr!![0].t).toShort()

            // This call runs only after the FTP is in place, so the base class handles the zones
            // with the synced FTP already stored.
            super.handleZonesSyncData(resultList)
        } catch (e: IndexOutOfBoundsException) {
            // If the list was empty, a generic error toast is shown, and the base class never
            // receives the sync data.
            Toast.makeText(applicationContext, R.string.Error, Toast.LENGTH_LONG).show()
        }
    }

    override fun getZoneArrayFromApi(resultList: TrainingZonesModel): ArrayList<TrainingZoneItemModel> {
        // The base class reads its zone list from this method, so only the power list of the
        // response is used.
        return resultList.zones_pwr
    }

    override fun defaultZoneCount(): Int {
        // Six zones by default, which matches the seven ZonesPow values set in setDefaultZones.
        return 6
    }
}
