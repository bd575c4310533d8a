/*
 * Activity for choosing how many data fields, none, one or two, appear on the map page and which
 * value each shows. A radio group writes the field count into the shared system constants, and
 * updateUI maps it back to spinner visibility, the checked radio button and the background image.
 * The spinners get their adapters and selections only inside runOnBind, because the field list is
 * built from the current device's info. Each selection writes a byte back to the constants, and
 * every change calls showMenuIfSettingsChanged.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.lanvitix.gpsally.R

class SetMapFields : SettingsBaseActivity() {

    /**
     * Assigned in onCreate before the first updateUI call, which would otherwise throw on these
     * lateinit spinners.
     */
    lateinit var field1 : Spinner
    lateinit var field2 : Spinner
    /**
     * Held nullable; updateUI only changes the image when it is set.
     */
    private var mapImage : ImageView? = null

    /**
     * A count of 0 hides both spinners, 1 shows only the first, and 2 shows both; any other value
     * changes nothing.
     */
    fun updateUI() {
        when (settingsParser.systemConstants.NavigationNumberOfMapDataPageFields) {
            0.toByte() -> {
                field1.visibility = View.GONE
                field2.visibility = View.GONE
                (findViewById<View>(R.id.no_fields) as RadioButton).isChecked = true
                if (mapImage != null)
                    mapImage!!.setImageDrawable(ContextCompat.getDrawable(this@SetMapFields, R.drawable.settings_map_backgrounds_nofields))
            }
            1.toByte() -> {
                field1.visibility = View.VISIBLE
                field2.visibility = View.GONE
                (findViewById<View>(R.id.gps_2_lines) as RadioButton).isChecked = true
                if (mapImage != null)
                    mapImage!!.setImageDrawable(ContextCompat.getDrawable(this@SetMapFields, R.drawable.settings_map_background_fields))
            }
            2.toByte() -> {
                field1.visibility = View.VISIBLE
                field2.visibility = View.VISIBLE
                (findViewById<View>(R.id.gps_3_lines) as RadioButton).isChecked = true
                if (mapImage != null)
                    mapImage!!.setImageDrawable(ContextCompat.getDrawable(this@SetMapFields, R.drawable.settings_map_background_fields))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gps_settings_set_map_fields_activity)
        findViewById<Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }
        supportActionBar?.setDisplayShowCustomEnabled(true)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        supportActionBar?.setCustomView(View.inflate(this, R.layout.actionbar_custom_view_home, null))
        supportActionBar?.setDisplayShowTitleEnabled(false)

        field1 = findViewById(R.id.spinner1)
        field2 = findViewById(R.id.spinner2)
        mapImage = findViewById<View>(R.id.map_background) as ImageView?

        updateUI()

        val radioGroup = findViewById<View>(R.id.radioGroup) as RadioGroup
        radioGroup.setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.gps_2_lines -> settingsParser.systemConstants.NavigationNumberOfMapDataPageFields = 1
                R.id.gps_3_lines -> settingsParser.systemConstants.NavigationNumberOfMapDataPageFields = 2
                R.id.no_fields -> settingsParser.systemConstants.NavigationNumberOfMapDataPageFields = 0
            }
            updateUI()
            showMenuIfSettingsChanged()
        }

        // The block needs bluetoothLeService and its current device; without device info the
        // screen closes, leaving the spinners without adapters.
        runOnBind {
            if (bluetoothLeService?.currentDevice?.gpsDeviceInfo == null) {
                finish()
                return@runOnBind
            }
            // Both spinners share this list, so a row index picks the same field in either, and
            // that field's byteValue is what gets stored.
            val fields = DataPageFields.fieldsForCurrentDevice(bluetoothLeService!!.currentDevice.gpsDeviceInfo, false)
            field1.adapter = FieldSelectionAdapter(this@SetMapFields, fields)
            field2.adapter = FieldSelectionAdapter(this@SetMapFields, fields)

            // Selections come from the stored bytes and are set before the listeners exist; a
            // later onItemSelected for the same row writes back the same byte.
            field1.setSelection(DataPageFields.fromByte(settingsParser.systemConstants.NavigationMapPageFields_1).spinnerRow(bluetoothLeService, 1))
            field2.setSelection(DataPageFields.fromByte(settingsParser.systemConstants.NavigationMapPageFields_2).spinnerRow(bluetoothLeService, 1))

            field1.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, row: Int, id: Long) {
                    settingsParser.systemConstants.NavigationMapPageFields_1 = fields[row].byteValue()
                    showMenuIfSettingsChanged()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            field2.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, row: Int, id: Long) {
                    // Mirrors the first spinner for the second map field.
                    settingsParser.systemConstants.NavigationMapPageFields_2 = fields[row].byteValue()
                    showMenuIfSettingsChanged()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }
}
