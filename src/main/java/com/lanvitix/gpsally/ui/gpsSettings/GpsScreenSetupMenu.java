package com.lanvitix.gpsally.ui.gpsSettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice;
import com.lanvitix.gpsally.tools.SettingsParser;

import java.io.Serializable;

/**
 * Screen for picking which data fields a page of a screen set shows. The screen set arrives
 * through the "screenSet" intent extra.
 */
public class GpsScreenSetupMenu extends SettingsBaseActivity {

    /**
     * Screen set ids run 1 to 6. Only SCREEN_SET_RUNNING switches the field list and labels to
     * running mode; every other id is treated as biking.
     */
    public final static int SCREEN_SET_BIKING1 = 1;
    public final static int SCREEN_SET_RUNNING = 2;
    public final static int SCREEN_SET_BIKING2 = 3;
    public final static int SCREEN_SET_BIKING3 = 4;
    public final static int SCREEN_SET_BIKING4 = 5;
    public final static int SCREEN_SET_BIKING5 = 6;

    /**
     * Serializable so it can be put into an Intent or Bundle. viewOption has 10 slots, which start
     * null until assigned.
     */
    public static class DataPageSettings implements  Serializable {

        int numberOfVisibleFields;
        DataPageFields[] viewOption = new DataPageFields[10];
    }

    private SettingsParser settingParser;
    private RecyclerView screensList;

    private LinearLayoutManager linearLayoutManager;
    private int screenSet;

    int numberOfDataPages = 1;
    /**
     * Five page slots, each null until filled.
     */
    DataPageSettings[] dataPageSettingses = new DataPageSettings[5];

    /**
     * The extra key must match the one read in onCreate. The result comes back to the parent's
     * onActivityResult with request code 100.
     */
    public static void startActivity(Activity parentActivity, int scSet) {
        Intent intent = new Intent(parentActivity, GpsScreenSetupMenu.class);
        intent.putExtra("screenSet", scSet);
        parentActivity.startActivityForResult(intent,100);
    }

    /**
     * Returns "Invalid" for null. Any constant without a case here falls through to the Distance
     * label.
     */
    static String getMenuFieldName(DataPageFields fields)
     {
         if (fields == null) {
             return "Invalid";
         }

         switch (fields) {

             case speed:
                 return LanvitixLinkApplication.resourceString(R.string.str_Speed);

             case avgSpeed:
                 return LanvitixLinkApplication.resourceString(R.string.str_Avg_Speed);

             case maxSpeed:
                 return LanvitixLinkApplication.resourceString(R.string.str_Max_Speed);

             case trip1:
                 return LanvitixLinkApplication.resourceString(R.string.str_Trip1);

             case trip2:
                 return LanvitixLinkApplication.resourceString(R.string.str_Trip2);

             case odometer:
                 return LanvitixLinkApplication.resourceString(R.string.str_Odometer);

             case time:
                 return LanvitixLinkApplication.resourceString(R.string.str_Time);

             case clock:
                 return LanvitixLinkApplication.resourceString(R.string.str_Clock);

             case elevation:
                 return LanvitixLinkApplication.resourceString(R.string.str_Elevation);

             case ascent:
                 return LanvitixLinkApplication.resourceString(R.string.str_Ascent);

             case descent:
                 return LanvitixLinkApplication.resourceString(R.string.str_Descent);

             case temp:
                 return LanvitixLinkApplication.resourceString(R.string.str_Temperature);
             case calories:
                 return LanvitixLinkApplication.resourceString(R.string.str_Calories);

                 case heartRate:
                 return LanvitixLinkApplication.resourceString(R.string.str_HeartRate);
             case averageHeartRate:
                 return LanvitixLinkApplication.resourceString(R.string.str_Average_HR);
             case maximumHeartRate:
                 return LanvitixLinkApplication.resourceString(R.string.str_Max_HR);
             case cadence:
                 return LanvitixLinkApplication.resourceString(R.string.str_Cadence);
             case averageCadence:
                 return LanvitixLinkApplication.resourceString(R.string.str_AvgCadence);

             case power:
                 return LanvitixLinkApplication.resourceString(R.string.str_Power);

                 case p3sPower:
                 return LanvitixLinkApplication.resourceString(R.string.str_s3Power);
             case p10sPower:
                 return LanvitixLinkApplication.resourceString(R.string.str_s10Power);
             case PowerBallance:
                 return LanvitixLinkApplication.resourceString(R.string.str_P_Balance);
             case lRSmooth:
                 return LanvitixLinkApplication.resourceString(R.string.str_LR_Smoothness);
             case lRTorqueEfficiency:
                 return LanvitixLinkApplication.resourceString(R.string.str_LR_Torque_Eff);
             case lapDistance:
                 return LanvitixLinkApplication.resourceString(R.string.str_Lap_Distance);
             case lapSpeed:
                 return LanvitixLinkApplication.resourceString(R.string.str_Lap_Speed);
             case lapPower:
                 return LanvitixLinkApplication.resourceString(R.string.str_Lap_Power);
             case lapHeartRate:
                 return LanvitixLinkApplication.resourceString(R.string.str_Lap_Heart_Rate);
             case lapCadence:
                 return LanvitixLinkApplication.resourceString(R.string.str_Lap_Cadence);
             case lapTime:
                 return LanvitixLinkApplication.resourceString(R.string.str_Lap_Time);
             case di2:
                 return LanvitixLinkApplication.resourceString(R.string.str_Di2eTap);

             case AvgPower:
                 return LanvitixLinkApplication.resourceString(R.string.str_Avg_Power);

             case Grade:
                 return LanvitixLinkApplication.resourceString(R.string.str_Grade);

             case pace:
                 return LanvitixLinkApplication.resourceString(R.string.str_Pace);

                 case lapPace:
                 return LanvitixLinkApplication.resourceString(R.string.str_Lap_Pace);

             case Steps:
                 return LanvitixLinkApplication.resourceString(R.string.str_Steps);


             // The label depends on the isRunning flag that onCreate sets. That flag lives on the
             // shared enum constant, so the last screen opened decides it for every caller.
             case BikeOdometer:
                 if (fields.isRunning) {
                     return LanvitixLinkApplication.resourceString(R.string.Run_Odometer);
                 }
                 else {
                     return LanvitixLinkApplication.resourceString(R.string.Bike_Odometer);
                 }

             case HRzone:
                 return LanvitixLinkApplication.resourceString(R.string.Heart_Rate_Zone);

             case HRzoneTime:
                 return LanvitixLinkApplication.resourceString(R.string.Heart_Rate_Zone_Time);

             case HRmaxPercent:
                 return LanvitixLinkApplication.resourceString(R.string.Heart_Rate_Max_Percent);


             case PowerZone:
                 return LanvitixLinkApplication.resourceString(R.string.Power_Zone);

             case PowerZoneTime:
                 return LanvitixLinkApplication.resourceString(R.string.Power_Zone_Time);

             case FTPpercent:
                 return LanvitixLinkApplication.resourceString(R.string.FTP_percent);

             case PaceZone:
                 return LanvitixLinkApplication.resourceString(R.string.Pace_Zone);

             case PaceZoneTime:
                 return LanvitixLinkApplication.resourceString(R.string.Pace_Zone_Time);


             case NP:
                 return LanvitixLinkApplication.resourceString(R.string.NP);

             case IF:
                 return LanvitixLinkApplication.resourceString(R.string.IF);

             case TSS:
                 return LanvitixLinkApplication.resourceString(R.string.TSS);

             case paceInstantinous:
                 return LanvitixLinkApplication.resourceString(R.string.Instantaneous_Pace);

             case pace10secondAverage:
                 return LanvitixLinkApplication.resourceString(R.string.Pace10savg);

             case GpsStatus:
                 return LanvitixLinkApplication.resourceString(R.string.gps_status);

             case Interval:
                 return LanvitixLinkApplication.resourceString(R.string.Interval);

              case IntervalTime:
                 return LanvitixLinkApplication.resourceString(R.string.Interval_Time);

             case MaxPower:
                 return LanvitixLinkApplication.resourceString(R.string.Max_Power);


             case Work:
                 return LanvitixLinkApplication.resourceString(R.string.Work);
         }

        return LanvitixLinkApplication.resourceString(R.string.str_Distance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra falls back to the first biking set.
        screenSet = getIntent().getIntExtra("screenSet", SCREEN_SET_BIKING1);

        LanvitixCycleComputerDevice.GpsDeviceInfo deviceInfo = new LanvitixCycleComputerDevice.GpsDeviceInfo();

        // The model must be read from the settings before asking for the fields, because the
        // available fields depend on the device.
        deviceInfo.setModelFromSettings(settingsParser);

        DataPageFields[] items = DataPageFields.fieldsForCurrentDevice(deviceInfo, screenSet == SCREEN_SET_RUNNING);

        // Every returned constant is set explicitly, in both directions. Enum constants are
        // process-wide singletons, so an earlier running screen would otherwise leave them flagged
        // as running.
        if (screenSet == SCREEN_SET_RUNNING) {
            for (int i = 0; i < items.length; i++) {
                items[i].isRunning = true;
            }
        }else {
            for (int i = 0; i < items.length; i++) {
                items[i].isRunning = false;
            }
        }


        setContentView(R.layout.gps_screen_setup_menu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        ///////remove status bar

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds and
        // the status bar is not translucent, hence both flag changes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The color 0x000000 has zero alpha, so the status bar is fully transparent. Together with
        // LAYOUT_FULLSCREEN, content is drawn beneath it.
        getWindow().setStatusBarColor(0x000000);

        // Inflated with no parent, so the layout_ attributes on the layout's root are not applied.
        View actionbarView = View.inflate(this, R.layout.actionbar_custom_view_home, null);
        actionBar.setCustomView(actionbarView);

        actionBar.setDisplayShowTitleEnabled(false);
        // The custom view is only shown while this is enabled; title and home are hidden so the
        // custom view takes their place.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
    }
}
