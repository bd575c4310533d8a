/*
 * Shows the background permission rows for navigation and sets the power-saving checkbox from the
 * system state. From API 23 the box is checked only when this package is exempt from battery
 * optimizations. Below API 23 that exemption does not exist, so the row is hidden and the box is
 * treated as already granted. The mobile-data views are looked up, but their state is not set
 * here.
 */
package com.lanvitix.gpsally.ui.navigationTab;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.CheckBox;

import com.lanvitix.gpsally.R;

public class NavigationBackgroundPermissionsActivity extends Activity {

    private View whilstForPowerSavingArea;
    private CheckBox whilstForPowerSavingCheckbox;
    private View unrestrictedMobileDataArea;
    private CheckBox unrestrictedMobileDataCheckbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_background_permissions);

        unrestrictedMobileDataArea = findViewById(R.id.mobile_data_unrestricted);
        unrestrictedMobileDataCheckbox = (CheckBox) findViewById(R.id.mobile_data_unrestricted_chk);
        whilstForPowerSavingArea = findViewById(R.id.power_saving);
        whilstForPowerSavingCheckbox = (CheckBox) findViewById(R.id.power_saving_chk);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // isIgnoringBatteryOptimizations exists only from API 23, hence the version guard.
            if (pm.isIgnoringBatteryOptimizations(getApplication().getPackageName())) {

                whilstForPowerSavingCheckbox.setChecked(true);
            }
        }
        else{
            whilstForPowerSavingArea.setVisibility(View.GONE);
            whilstForPowerSavingCheckbox.setChecked(true);
        }
    }
}
