/*
 * An activity that only inflates the number on/off picker layout and adds no other behaviour.
 */
package com.lanvitix.gpsally.ui.gpsSettings;

import android.app.Activity;
import android.os.Bundle;

import com.lanvitix.gpsally.R;

public class GpsSettingsNumberPicker extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gps_settings_number_on_off_picker);
    }
}
