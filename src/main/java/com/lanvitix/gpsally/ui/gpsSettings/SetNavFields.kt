/*
 * Lets the user pick which data fields the navigation page shows, and whether it shows one field
 * or two. Each choice is written into settingsParser.systemConstants, followed by a call to
 * showMenuIfSettingsChanged. The radio buttons and the second spinner's visibility are set from
 * the stored count first. The spinners get their adapters, saved selections and listeners only
 * inside runOnBind, because the choice list depends on the connected device's info. The radio
 * listener is attached last, so the initial check made from the stored count does not write the
 * setting back.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner

import androidx.appcompat.widget.Toolbar

import com.lanvitix.gpsally.R

class SetNavFields : SettingsBaseActivity() {
    lateinit var field1: Spinner
    lateinit var field2: Spinner
    lateinit var numberOfFieldsControl: RadioGroup
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gps_settings_nav_fields_activity)
        (findViewById<Toolbar>(R.id.toolbar))?.let { setSupportActionBar(it) }
        supportActionBar?.setDisplayShowCustomEnabled(true)
        // Lets the activity content be laid out behind the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        supportActionBar?.setCustomView(View.inflate(this, R.layout.actionbar_custom_view_home, null))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        field1 = findViewById(R.id.spinner1)
        field2 = findViewById(R.id.spinner2)
        // A stored count of 1 hides the second spinner and checks gps_2_lines; any other value,
        // such as 2, shows it and checks gps_3_lines.
        if (settingsParser.systemConstants.NavigationNumberOfNavigationDataPageFields.toInt() == 1) {
            field2.visibility = View.GONE
            findViewById<RadioButton>(R.id.gps_2_lines).isChecked = true
        } else {
            field2.visibility = View.VISIBLE
            findViewById<RadioButton>(R.id.gps_3_lines).isChecked = true
        }
        runOnBind {
            // Runs once the service is bound, so currentDevice can be read here; both spinners
            // share one list, so spinner position i always maps to fields[i].
            val fields = DataPageFields.fieldsForCurrentDevice(bluetoothLeService!!.currentDevice.gpsDeviceInfo, false)
            field1.adapter = FieldSelectionAdapter(this, fields)
            field2.adapter = FieldSelectionAdapter(this, fields)
            // Moves each spinner to the row of its stored field byte, converted through
            // DataPageFields.fromByte and spinnerRow.
            field1.setSelection(
                DataPageFields.fromByte(settingsParser.systemConstants.NavigationNavigationPageFields_1).spinnerRow(
                    bluetoothLeService,
                    1
                )
            )
            field2.setSelection(
                DataPageFields.fromByte(settingsParser.systemConstants.NavigationNavigationPageFields_2).spinnerRow(
                    bluetoothLeService,
                    1
                )
            )

            field1.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                    // Stores the byte of the entry at position i, so the saved setting follows
                    // whatever the spinner shows.
                    settingsParser.systemConstants.NavigationNavigationPageFields_1 = fields[i].byteValue()
                    showMenuIfSettingsChanged()
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
            field2.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                    settingsParser.systemConstants.NavigationNavigationPageFields_2 = fields[i].byteValue()
                    showMenuIfSettingsChanged()
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
        }

        numberOfFieldsControl = findViewById(R.id.radioGroup)
        // gps_2_lines stores a count of 1 and hides field2, while gps_3_lines stores 2 and shows
        // it; the stored field bytes stay unchanged in both cases.
        numberOfFieldsControl.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.gps_2_lines -> {
                    settingsParser.systemConstants.NavigationNumberOfNavigationDataPageFields = 1
                    showMenuIfSettingsChanged()
                    field2.visibility = View.GONE
                }

                R.id.gps_3_lines -> {
                    settingsParser.systemConstants.NavigationNumberOfNavigationDataPageFields = 2
                    showMenuIfSettingsChanged()
                    field2.visibility = View.VISIBLE
                }
            }
        }
    }
}
