/*
 * Power version of the zones screen: slots 0 to 20 map onto the ZonesPow fields of
 * settingsParser.systemConstants and the count lives in ZonesNumberOfPowerZones. On top of the
 * shared zone handling it shows an FTP row, which onCreate makes visible, and edits ZonesUserFTP
 * through a dialog that writes straight to the same object. Sync pulls the zone list from
 * zones_pwr and also copies any server FTP into the row's label.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.models.TrainingZoneItemModel
import com.lanvitix.gpsally.api.models.TrainingZonesModel

class ZonesPowerActivity : ZonesBaseActivity() {

    /**
     * Both are filled in onCreate and stay null before that, which is why every use goes through a
     * safe call.
     */
    var ftpValue: TextView? = null
    var ftpCell: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ftpValue = findViewById(R.id.ftp_value)
        ftpCell = findViewById(R.id.set_ftp)
        ftpCell?.visibility = View.VISIBLE
        // The label shows the stored FTP followed by " w", so a stored 200 reads "200 w".
        ftpValue?.text = "${this.settingsParser.systemConstants.ZonesUserFTP.toInt()} w"
        ftpCell?.setOnClickListener {
            // Each click inflates a fresh dialog view prefilled with the current FTP, so
            // cancelling discards whatever was typed.
            val view = View.inflate(this, R.layout.gps_settings_zone_add_dialog, null)
            val editText = view.findViewById<EditText>(R.id.editText)
            editText.setText(this.settingsParser.systemConstants.ZonesUserFTP.toString())

            MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                    .title(R.string.FTP)
                    .customView(view, false)
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)
                            // Empty or non-numeric text gives null and the dialog closes with
                            // nothing changed; a number such as 250 is stored, the nav bar is
                            // refreshed and the label becomes "250 w".
                            val active = editText.text?.toString()?.toIntOrNull()
                            active?.let {
                                // The qualified this is used because a plain this inside the
                                // callback object refers to the callback, not the activity.
                                this@ZonesPowerActivity.settingsParser.systemConstants.ZonesUserFTP = active.toShort()
                                this@ZonesPowerActivity.setupNavBarButtons()
                                ftpValue?.text = "${this@ZonesPowerActivity.settingsParser.systemConstants.ZonesUserFTP.toInt()} w"
                            }
                        }
                    })
                    .show()
        }
    }

    /**
     * Stored Shorts are widened to Int, with 0 returned for any index outside 0 to 20.
     */
    override fun getValue(index: Int): Int {
        return when (index) {
            0 -> this.settingsParser.systemConstants.ZonesPow1.toInt()
            1 -> this.settingsParser.systemConstants.ZonesPow2.toInt()
            2 -> this.settingsParser.systemConstants.ZonesPow3.toInt()
            3 -> this.settingsParser.systemConstants.ZonesPow4.toInt()
            4 -> this.settingsParser.systemConstants.ZonesPow5.toInt()
            5 -> this.settingsParser.systemConstants.ZonesPow6.toInt()
            6 -> this.settingsParser.systemConstants.ZonesPow7.toInt()
            7 -> this.settingsParser.systemConstants.ZonesPow8.toInt()
            8 -> this.settingsParser.systemConstants.ZonesPow9.toInt()
            9 -> this.settingsParser.systemConstants.ZonesPow10.toInt()
            10 -> this.settingsParser.systemConstants.ZonesPow11.toInt()
            11 -> this.settingsParser.systemConstants.ZonesPow12.toInt()
            12 -> this.settingsParser.systemConstants.ZonesPow13.toInt()
            13 -> this.settingsParser.systemConstants.ZonesPow14.toInt()
            14 -> this.settingsParser.systemConstants.ZonesPow15.toInt()
            15 -> this.settingsParser.systemConstants.ZonesPow16.toInt()
            16 -> this.settingsParser.systemConstants.ZonesPow17.toInt()
            17 -> this.settingsParser.systemConstants.ZonesPow18.toInt()
            18 -> this.settingsParser.systemConstants.ZonesPow19.toInt()
            19 -> this.settingsParser.systemConstants.ZonesPow20.toInt()
            20 -> this.settingsParser.systemConstants.ZonesPow21.toInt()
            else -> 0
        }
    }

    /**
     * Values are narrowed with toShort(); an index outside 0 to 20 writes nothing.
     */
    override fun setValue(index: Int, value: Int) {
        when (index) {
            0 -> this.settingsParser.systemConstants.ZonesPow1 = value.toShort()
            1 -> this.settingsParser.systemConstants.ZonesPow2 = value.toShort()
            2 -> this.settingsParser.systemConstants.ZonesPow3 = value.toShort()
            3 -> this.settingsParser.systemConstants.ZonesPow4 = value.toShort()
            4 -> this.settingsParser.systemConstants.ZonesPow5 = value.toShort()
            5 -> this.settingsParser.systemConstants.ZonesPow6 = value.toShort()
            6 -> this.settingsParser.systemConstants.ZonesPow7 = value.toShort()
            7 -> this.settingsParser.systemConstants.ZonesPow8 = value.toShort()
            8 -> this.settingsParser.systemConstants.ZonesPow9 = value.toShort()
            9 -> this.settingsParser.systemConstants.ZonesPow10 = value.toShort()
            10 -> this.settingsParser.systemConstants.ZonesPow11 = value.toShort()
            11 -> this.settingsParser.systemConstants.ZonesPow12 = value.toShort()
            12 -> this.settingsParser.systemConstants.ZonesPow13 = value.toShort()
            13 -> this.settingsParser.systemConstants.ZonesPow14 = value.toShort()
            14 -> this.settingsParser.systemConstants.ZonesPow15 = value.toShort()
            15 -> this.settingsParser.systemConstants.ZonesPow16 = value.toShort()
            16 -> this.settingsParser.systemConstants.ZonesPow17 = value.toShort()
            17 -> this.settingsParser.systemConstants.ZonesPow18 = value.toShort()
            18 -> this.settingsParser.systemConstants.ZonesPow19 = value.toShort()
            19 -> this.settingsParser.systemConstants.ZonesPow20 = value.toShort()
            20 -> this.settingsParser.systemConstants.ZonesPow21 = value.toShort()
        }
    }

    override fun getNumberOfZones(): Int {
        return this.settingsParser.systemConstants.ZonesNumberOfPowerZones.toInt()
    }

    override fun setNumberOfZones(number: Int) {
        this.settingsParser.systemConstants.ZonesNumberOfPowerZones = number.toByte()
    }

    override fun minValue(): Int {
        return 0
    }

    override fun maxValue(): Int {
        // Upper bound for a single zone value here, far above the heart-rate screen's 250.
        return 2000
    }

    override fun minZones(): Int {
        return 2
    }

    /**
     * getValue and setValue address 21 slots, one more than this count limit.
     */
    override fun maxZones(): Int {
        return 20
    }

    override fun defaultZoneCount(): Int {
        return 5
    }

    /**
     * Fills slots 0 to 6 with rising values starting at 0, zeros slots 7 to 10, sets the FTP to
     * 200 and the count to 6; slots 11 to 20 are left as they were.
     */
    override fun setDefaultZones() {

        this.settingsParser.systemConstants.ZonesPow1 = 0.toShort()
        this.settingsParser.systemConstants.ZonesPow2 = 111.toShort()
        this.settingsParser.systemConstants.ZonesPow3 = 150.toShort()
        this.settingsParser.systemConstants.ZonesPow4 = 180.toShort()
        this.settingsParser.systemConstants.ZonesPow5 = 210.toShort()
        this.settingsParser.systemConstants.ZonesPow6 = 240.toShort()
        this.settingsParser.systemConstants.ZonesPow7 = 300.toShort()
        this.settingsParser.systemConstants.ZonesPow8 = 0.toShort()
        this.settingsParser.systemConstants.ZonesPow9 = 0.toShort()
        this.settingsParser.systemConstants.ZonesPow10 = 0.toShort()
        this.settingsParser.systemConstants.ZonesPow11 = 0.toShort()
        this.settingsParser.systemConstants.ZonesUserFTP = 200.toShort()
        this.settingsParser.systemConstants.ZonesNumberOfPowerZones = 6.toByte()
    }

    /**
     * Only delegates to the base implementation.
     */
    override fun handleZonesSyncData(resultList: TrainingZonesModel) {
        super.handleZonesSyncData(resultList)
    }

    override fun getZoneArrayFromApi(resultList: TrainingZonesModel?): ArrayList<TrainingZoneItemModel> {
        // A null result throws at the !!; when the server sends an FTP, its Int value goes to the
        // label only, as a bare number without the " w" suffix, and ZonesUserFTP is left
        // unchanged.
        resultList!!.FTP?.toInt()?.let {
            ftpValue?.text = it.toString()
        }

        return resultList.zones_pwr
    }
}
