/*
 * Lets the user arrange the data pages of one screen set. It loads up to five pages of field
 * choices from SettingsParser's systemConstants into dataPageSettingses, shows them as cards in a
 * horizontal RecyclerView, and writes them back through save(). The screen set number from the
 * intent picks the group of constants: the running set keeps three options per page and the bike
 * sets keep ten. GpsScreensAdapter shows one card per active page, plus an add card while fewer
 * than five pages exist, and its add and delete handlers call save() at once. save() does nothing
 * until the load inside onResume's runOnBind runnable has set settingParser.
 */
package com.lanvitix.gpsally.ui.gpsSettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice;
import com.lanvitix.gpsally.tools.SettingsParser;

import java.io.Serializable;
import java.util.UnknownFormatConversionException;

/**
 * Screen for picking which data fields a page of a screen set shows. The screen set arrives
 * through the "screenSet" intent extra.
 *
 * Activity screen that edits the layout of up to five data pages for one screen set. It copies
 * that layout into the parser's system constants whenever the screen pauses. Which group of
 * constants receives the values depends only on screenSet.
 *
 * Screen that loads the data-page layout for one screen set from SettingsParser's systemConstants
 * and shows the pages in a horizontal list.
 *
 * Shows the data pages of one screen set as a list of cards. While fewer than five pages exist,
 * one extra "add" card follows the last page. Page count and page settings are written back
 * through save() after every add or delete.
 */
public class GpsScreenSetupMenu extends SettingsBaseActivity {

    /**
     * Screen set codes passed as the "screenSet" extra. save() and the load in onResume switch on
     * the bare numbers 1 to 6 rather than on these names, so these values must stay in step with
     * those case labels. Code 2 selects the Running constants, 3 to 6 select Bike2 to Bike5, and 1
     * or any other value selects Bike1.
     */
    public final static int SCREEN_SET_BIKING1 = 1;
    /**
     * This is the only code that changes more than the constant group. onCreate marks the device's
     * field list as running fields, which changes the BikeOdometer label. save() and the load also
     * copy three options per page here instead of ten.
     */
    public final static int SCREEN_SET_RUNNING = 2;
    /**
     * Maps to case 3 and the Bike2 constants. From here on the group number is one less than the
     * code, because code 2 belongs to the running set.
     */
    public final static int SCREEN_SET_BIKING2 = 3;
    /**
     * Maps to case 4, the Bike3 group, which has ten options on each of its five pages.
     */
    public final static int SCREEN_SET_BIKING3 = 4;
    /**
     * Maps to case 5, the Bike4 group. In save() the null checks in this group differ from the
     * others on page 0 and on page 2.
     */
    public final static int SCREEN_SET_BIKING4 = 5;
    /**
     * Maps to case 6, the Bike5 group, which is the highest code any switch in this class handles
     * explicitly.
     */
    public final static int SCREEN_SET_BIKING5 = 6;

    /**
     * Serializable so it can be put into an Intent or Bundle. viewOption has 10 slots, which start
     * null until assigned.
     * Settings for one data page: a count of visible fields plus up to ten field choices. To
     * serialise an instance, every non-null DataPageFields value must itself be serialisable; null
     * entries are written as null.
     * Settings of one data page. It is Serializable, so the whole object can be stored or passed
     * as a single value.
     */
    public static class DataPageSettings implements  Serializable {

        /**
         * Copied unchanged between the page object and the matching Dp*_numberOfVisibleFields
         * constant, with no range check. onBindViewHolder uses it to bound the label loop,
         * together with the ten field views, and to choose a cell layout. A count with no matching
         * layout case leaves every field view on the card hidden.
         */
        int numberOfVisibleFields;
        /**
         * Always ten slots; the running screen set fills only the first three.
         * One entry per field slot, read at the same index as the card's field views.
         */
        DataPageFields[] viewOption = new DataPageFields[10];
    }

    /**
     * Assigned only by the load runnable in onResume. save() copies it to a local and returns
     * early while it is still null, so a pause before the load never touches the unfilled page
     * slots. The adapter also reads ScreenRotateScreen through it when binding cards.
     */
    private SettingsParser settingParser;
    /**
     * The horizontal list of page cards. It is looked up and given a new adapter each time the
     * load runnable runs, then scrolled sideways after a delay.
     */
    private RecyclerView screensList;

    /**
     * Created in the load runnable as a horizontal, non-reversed manager. Each run of that
     * runnable replaces it along with the adapter.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Selects the target group in save(). 2 is the running pages and 3 to 6 are Bike2 to Bike5.
     * Every other value, including the initial 0, falls through to Bike1.
     * Selects which group of constants is shown. It is read from the "screenSet" intent extra.
     */
    private int screenSet;

    /**
     * Count of data pages the user has chosen. It starts at 1 and is stored as a single byte, so
     * only the low 8 bits survive; for example 260 would be stored as 4. save() still writes all
     * five page slots whatever this count is.
     * Stays within 1 to 5 once a load has run, and holds 1 before that.
     * Number of active data pages, kept between 1 and 5 by the add and delete handlers. Slots in
     * dataPageSettingses at or above this index hold spare settings that are not shown.
     */
    int numberOfDataPages = 1;
    /**
     * Five page slots, each null until filled.
     * Fixed at five slots, matching the page prefixes Dp0 to Dp4 in every screen set. The slots
     * start out null and save() dereferences every one of them, so all five must be filled before
     * save() runs. Otherwise it throws a NullPointerException.
     * Five pages, the same upper bound that numberOfDataPages is clamped to. The entries are null
     * until the load inside onResume creates them.
     * Always five slots. A delete moves the removed page's settings to slot 4 rather than dropping
     * them, so an add that re-extends the count reuses whatever sits in the next slot.
     */
    DataPageSettings[] dataPageSettingses = new DataPageSettings[5];

    /**
     * Starts this screen for a result with request code 100 and puts the screen set under the
     * "screenSet" key that both onCreate and the load read. Any int is accepted. Values outside 1
     * to 6 reach the Bike1 branch of both switches, so they read and write the same constants as
     * code 1.
     */
    public static void startActivity(Activity parentActivity, int scSet) {
        Intent intent = new Intent(parentActivity, GpsScreenSetupMenu.class);
        intent.putExtra("screenSet", scSet);
        // startActivityForResult is an Activity method, which is why the caller is typed as
        // Activity and not as a plain Context. The parent receives request code 100 in its result
        // callback when this screen finishes.
        parentActivity.startActivityForResult(intent,100);
    }

    /**
     * Turns one field choice into its display label through
     * LanvitixLinkApplication.resourceString. A null choice returns the literal "Invalid"; this is
     * the case for running-page slots 3 to 9, which the load never fills. A constant with no case
     * below drops out of the switch and gets the distance label, so a newly added DataPageFields
     * constant shows as distance until it has its own case.
     */
    static String getMenuFieldName(DataPageFields fields)
     {
         // The null check must come before the switch, because switching on a null enum reference
         // throws NullPointerException.
         if (fields == null) {
             return "Invalid";
         }

         // The bare case labels make this an enum switch. Constants are matched by identity, so
         // the order of the cases does not matter, and each case returns at once instead of
         // falling through.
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
             // The labels for temperature, calories and the heart-rate and cadence fields all come
             // from str_ string resources and are looked up fresh on every call, so they follow
             // the current app locale.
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

                 // The short-window power averages use the resources str_s3Power and str_s10Power,
                 // named with the s before the number, unlike the enum constants.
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


             // The only label that depends on state outside the switch. The isRunning flag stored
             // on the enum constant picks between the run and bike odometer strings. onCreate
             // writes that flag for every entry of the current device's field list, so the label
             // follows the screen set most recently opened.
             case BikeOdometer:
                 if (fields.isRunning) {
                     return LanvitixLinkApplication.resourceString(R.string.Run_Odometer);
                 }
                 else {
                     return LanvitixLinkApplication.resourceString(R.string.Bike_Odometer);
                 }

             // From here to the end the resource names have no str_ prefix, but they are resolved
             // through the same resourceString call.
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

        // Reached only for a non-null constant that no case names, because the switch has no
        // default and every case returns.
        return LanvitixLinkApplication.resourceString(R.string.str_Distance);
    }

    /**
     * Reads the screen set, builds a device-info object, fetches that device's field list and
     * marks every entry as running or not, then inflates the layout and sets up the toolbar. No
     * page data is loaded here. That happens later, in the runnable that onResume hands to
     * runOnBind.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to SCREEN_SET_BIKING1 when the extra is missing. The load reads the extra again
        // with the literal 1 as its default, so both readings agree.
        screenSet = getIntent().getIntExtra("screenSet", SCREEN_SET_BIKING1);

        // Model detection here uses the inherited settingsParser field, not this class's
        // settingParser. That field is still null on first creation, because only the load
        // runnable assigns it.
        LanvitixCycleComputerDevice.GpsDeviceInfo deviceInfo = new LanvitixCycleComputerDevice.GpsDeviceInfo();

        deviceInfo.setModelFromSettings(settingsParser);

        // The boolean argument asks for the running variant of the device's field list when the
        // screen set is 2.
        DataPageFields[] items = DataPageFields.fieldsForCurrentDevice(deviceInfo, screenSet == SCREEN_SET_RUNNING);

        // DataPageFields is an enum, so isRunning lives on shared constants. Whatever these loops
        // write is seen by every later reader of those constants, including getMenuFieldName's
        // odometer label, until some other code writes the flag again.
        if (screenSet == SCREEN_SET_RUNNING) {
            for (int i = 0; i < items.length; i++) {
                items[i].isRunning = true;
            }
        }else {
            // The bike sets clear the flag explicitly, so a true value left by an earlier visit to
            // the running set does not carry over into their labels.
            for (int i = 0; i < items.length; i++) {
                items[i].isRunning = false;
            }
        }


        // The layout must be set before findViewById can find the toolbar and before the load
        // runnable looks up the list and help text.
        setContentView(R.layout.gps_screen_setup_menu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the support action bar is what makes getSupportActionBar
        // return a usable bar on the next line.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        ///////remove status bar

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // These lines let the window draw behind the status bar. The translucent flag is cleared,
        // the window takes over drawing the bar background, and the decor view's layout extends
        // underneath the bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // 0x000000 has a zero alpha byte, so as an ARGB colour int it is fully transparent, not
        // opaque black.
        getWindow().setStatusBarColor(0x000000);

        // Inflated with no parent, so the view is attached only through setCustomView on the next
        // line.
        View actionbarView = View.inflate(this, R.layout.actionbar_custom_view_home, null);
        actionBar.setCustomView(actionbarView);

        // Only the custom view is shown. The title and the home area are switched off and custom
        // display is switched on.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
    }

    // Writes the data-page settings of the current screen set into the system constants.
    public void save(){
        // Copies the in-memory pages into the systemConstants group chosen by screenSet. It works
        // on a local copy of the field and returns at once while the load has not yet run. Past
        // that check, all five page slots are dereferenced whatever numberOfDataPages is, so spare
        // pages beyond the active count are written back as well. A later add can then show them
        // again.
        SettingsParser settingParser = this.settingParser;
        if(settingParser == null) return;
        // The cases use the numeric codes. 2 to 6 match SCREEN_SET_RUNNING through
        // SCREEN_SET_BIKING5, and every other value goes to default, which is the Bike1 group.
        switch(screenSet) {
            // Running-pages layout. Only three view options per page are copied, so every array
            // here needs at least three entries. Every page gets a visible-field count.
            case 2:
                // After the load's clamp and the add and delete handlers the count lies between 1
                // and 5, so the cast to byte loses nothing here.
                settingParser.systemConstants.RunningPagesNumberOfDataScreens = (byte) numberOfDataPages;
                settingParser.systemConstants.RunningPagesDp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;
                // This needs page 0's first choice to be non-null, because it is read without a
                // check. A null here throws NullPointerException after the count constants above
                // have already been updated.
                settingParser.systemConstants.RunningPagesDp0_viewOption1 = dataPageSettingses[0].viewOption[0].byteValue();
                // A null choice leaves the stored constant as it was. For example, a null second
                // option keeps RunningPagesDp0_viewOption2 at the byte it held before this save.
                if(dataPageSettingses[0].viewOption[1] != null)settingParser.systemConstants.RunningPagesDp0_viewOption2 = dataPageSettingses[0].viewOption[1].byteValue();
                if(dataPageSettingses[0].viewOption[2] != null)settingParser.systemConstants.RunningPagesDp0_viewOption3 = dataPageSettingses[0].viewOption[2].byteValue();

                // Pages 1 to 4 of the running group get option constants and a visible-field
                // count, like page 0.
                settingParser.systemConstants.RunningPagesDp1_viewOption1 = dataPageSettingses[1].viewOption[0].byteValue();
                // Page 1's second and third options are written only when set. Unlike page 0, the
                // visible-field count for pages 1 to 4 is written after the options; order does
                // not matter because each statement writes its own constant.
                if(dataPageSettingses[1].viewOption[1] != null)settingParser.systemConstants.RunningPagesDp1_viewOption2 = dataPageSettingses[1].viewOption[1].byteValue();
                if(dataPageSettingses[1].viewOption[2] != null)settingParser.systemConstants.RunningPagesDp1_viewOption3 = dataPageSettingses[1].viewOption[2].byteValue();
                // The count is narrowed with a byte cast, so a stored count above 127 would come
                // back negative when read. Loaded counts come from a byte constant, so they fit.
                settingParser.systemConstants.RunningPagesDp1_numberOfVisibleFields = (byte)dataPageSettingses[1].numberOfVisibleFields;

                // Page 2 of the running set: the first option is read directly and the other two
                // are guarded, the same as on pages 0 and 1.
                settingParser.systemConstants.RunningPagesDp2_viewOption1 = dataPageSettingses[2].viewOption[0].byteValue();
                if(dataPageSettingses[2].viewOption[1] != null)settingParser.systemConstants.RunningPagesDp2_viewOption2 = dataPageSettingses[2].viewOption[1].byteValue();
                if(dataPageSettingses[2].viewOption[2] != null)settingParser.systemConstants.RunningPagesDp2_viewOption3 = dataPageSettingses[2].viewOption[2].byteValue();
                settingParser.systemConstants.RunningPagesDp2_numberOfVisibleFields = (byte)dataPageSettingses[2].numberOfVisibleFields;

                // Page 3 of the running set. A null first choice on this page throws before page 4
                // is written, leaving page 4's constants unchanged.
                settingParser.systemConstants.RunningPagesDp3_viewOption1 = dataPageSettingses[3].viewOption[0].byteValue();
                if(dataPageSettingses[3].viewOption[1] != null)settingParser.systemConstants.RunningPagesDp3_viewOption2 = dataPageSettingses[3].viewOption[1].byteValue();
                if(dataPageSettingses[3].viewOption[2] != null)settingParser.systemConstants.RunningPagesDp3_viewOption3 = dataPageSettingses[3].viewOption[2].byteValue();
                settingParser.systemConstants.RunningPagesDp3_numberOfVisibleFields = (byte)dataPageSettingses[3].numberOfVisibleFields;

                // Page 4 of the running set is written whether or not the count includes it. This
                // keeps a spare page, for example one parked here by a delete, in systemConstants.
                settingParser.systemConstants.RunningPagesDp4_viewOption1 = dataPageSettingses[4].viewOption[0].byteValue();
                if(dataPageSettingses[4].viewOption[1] != null)settingParser.systemConstants.RunningPagesDp4_viewOption2 = dataPageSettingses[4].viewOption[1].byteValue();
                if(dataPageSettingses[4].viewOption[2] != null)settingParser.systemConstants.RunningPagesDp4_viewOption3 = dataPageSettingses[4].viewOption[2].byteValue();
                settingParser.systemConstants.RunningPagesDp4_numberOfVisibleFields = (byte)dataPageSettingses[4].numberOfVisibleFields;

                // The running constants hold only three options per page, so slots 3 to 9 of each
                // DataPageSettings are neither loaded nor written for this set.
                break;
            // Bike2 layout. All five pages read up to viewOption[9], so their arrays need at
            // least ten entries.
            case 3:
                // Bike2 is code 3. The count is written first, then page 0's visible-field count,
                // then its options.
                settingParser.systemConstants.Bike2NumberOfDataScreens = (byte) numberOfDataPages;

                settingParser.systemConstants.Bike2Dp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;
                // Option N of a page always takes viewOption[N-1]. Here option 1 is read without a
                // check and options 2 to 10 only when non-null.
                settingParser.systemConstants.Bike2Dp0_viewOption1 = dataPageSettingses[0].viewOption[0].byteValue();
                if(dataPageSettingses[0].viewOption[1] != null)settingParser.systemConstants.Bike2Dp0_viewOption2 = dataPageSettingses[0].viewOption[1].byteValue();
                if(dataPageSettingses[0].viewOption[2] != null)settingParser.systemConstants.Bike2Dp0_viewOption3 = dataPageSettingses[0].viewOption[2].byteValue();
                if(dataPageSettingses[0].viewOption[3] != null)settingParser.systemConstants.Bike2Dp0_viewOption4 = dataPageSettingses[0].viewOption[3].byteValue();
                if(dataPageSettingses[0].viewOption[4] != null)settingParser.systemConstants.Bike2Dp0_viewOption5 = dataPageSettingses[0].viewOption[4].byteValue();
                if(dataPageSettingses[0].viewOption[5] != null)settingParser.systemConstants.Bike2Dp0_viewOption6 = dataPageSettingses[0].viewOption[5].byteValue();
                if(dataPageSettingses[0].viewOption[6] != null)settingParser.systemConstants.Bike2Dp0_viewOption7 = dataPageSettingses[0].viewOption[6].byteValue();
                if(dataPageSettingses[0].viewOption[7] != null)settingParser.systemConstants.Bike2Dp0_viewOption8 = dataPageSettingses[0].viewOption[7].byteValue();
                if(dataPageSettingses[0].viewOption[8] != null)settingParser.systemConstants.Bike2Dp0_viewOption9 = dataPageSettingses[0].viewOption[8].byteValue();
                if(dataPageSettingses[0].viewOption[9] != null)settingParser.systemConstants.Bike2Dp0_viewOption10 = dataPageSettingses[0].viewOption[9].byteValue();
                // Page 0's visible-field count is written a second time with the same value, so
                // the constant ends exactly as it was after the first write.
                settingParser.systemConstants.Bike2Dp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;


                // Page 1 of Bike2 maps all ten slots one-to-one, from viewOption[0] to
                // viewOption[9], onto Bike2Dp1_viewOption1 to Bike2Dp1_viewOption10.
                settingParser.systemConstants.Bike2Dp1_viewOption1 = dataPageSettingses[1].viewOption[0].byteValue();
                if(dataPageSettingses[1].viewOption[1] != null)settingParser.systemConstants.Bike2Dp1_viewOption2 = dataPageSettingses[1].viewOption[1].byteValue();
                if(dataPageSettingses[1].viewOption[2] != null)settingParser.systemConstants.Bike2Dp1_viewOption3 = dataPageSettingses[1].viewOption[2].byteValue();
                if(dataPageSettingses[1].viewOption[3] != null)settingParser.systemConstants.Bike2Dp1_viewOption4 = dataPageSettingses[1].viewOption[3].byteValue();
                if(dataPageSettingses[1].viewOption[4] != null)settingParser.systemConstants.Bike2Dp1_viewOption5 = dataPageSettingses[1].viewOption[4].byteValue();
                if(dataPageSettingses[1].viewOption[5] != null)settingParser.systemConstants.Bike2Dp1_viewOption6 = dataPageSettingses[1].viewOption[5].byteValue();
                if(dataPageSettingses[1].viewOption[6] != null)settingParser.systemConstants.Bike2Dp1_viewOption7 = dataPageSettingses[1].viewOption[6].byteValue();
                if(dataPageSettingses[1].viewOption[7] != null)settingParser.systemConstants.Bike2Dp1_viewOption8 = dataPageSettingses[1].viewOption[7].byteValue();
                if(dataPageSettingses[1].viewOption[8] != null)settingParser.systemConstants.Bike2Dp1_viewOption9 = dataPageSettingses[1].viewOption[8].byteValue();
                if(dataPageSettingses[1].viewOption[9] != null)settingParser.systemConstants.Bike2Dp1_viewOption10 = dataPageSettingses[1].viewOption[9].byteValue();
                settingParser.systemConstants.Bike2Dp1_numberOfVisibleFields = (byte)dataPageSettingses[1].numberOfVisibleFields;

                // Page 2 of Bike2. For example, if viewOption[4] is null, Bike2Dp2_viewOption5
                // keeps whatever value it held before this save.
                settingParser.systemConstants.Bike2Dp2_viewOption1 = dataPageSettingses[2].viewOption[0].byteValue();
                if(dataPageSettingses[2].viewOption[1] != null)settingParser.systemConstants.Bike2Dp2_viewOption2 = dataPageSettingses[2].viewOption[1].byteValue();
                if(dataPageSettingses[2].viewOption[2] != null)settingParser.systemConstants.Bike2Dp2_viewOption3 = dataPageSettingses[2].viewOption[2].byteValue();
                if(dataPageSettingses[2].viewOption[3] != null)settingParser.systemConstants.Bike2Dp2_viewOption4 = dataPageSettingses[2].viewOption[3].byteValue();
                if(dataPageSettingses[2].viewOption[4] != null)settingParser.systemConstants.Bike2Dp2_viewOption5 = dataPageSettingses[2].viewOption[4].byteValue();
                if(dataPageSettingses[2].viewOption[5] != null)settingParser.systemConstants.Bike2Dp2_viewOption6 = dataPageSettingses[2].viewOption[5].byteValue();
                if(dataPageSettingses[2].viewOption[6] != null)settingParser.systemConstants.Bike2Dp2_viewOption7 = dataPageSettingses[2].viewOption[6].byteValue();
                if(dataPageSettingses[2].viewOption[7] != null)settingParser.systemConstants.Bike2Dp2_viewOption8 = dataPageSettingses[2].viewOption[7].byteValue();
                if(dataPageSettingses[2].viewOption[8] != null)settingParser.systemConstants.Bike2Dp2_viewOption9 = dataPageSettingses[2].viewOption[8].byteValue();
                if(dataPageSettingses[2].viewOption[9] != null)settingParser.systemConstants.Bike2Dp2_viewOption10 = dataPageSettingses[2].viewOption[9].byteValue();
                settingParser.systemConstants.Bike2Dp2_numberOfVisibleFields = (byte)dataPageSettingses[2].numberOfVisibleFields;

                // Page 3 of this group copies indices 0 to 9, like the other pages.
                settingParser.systemConstants.Bike2Dp3_viewOption1 = dataPageSettingses[3].viewOption[0].byteValue();
                // Page 3's remaining options are each guarded, so a page with only four chosen
                // fields writes options 1 to 4 and leaves 5 to 10 untouched.
                if(dataPageSettingses[3].viewOption[1] != null)settingParser.systemConstants.Bike2Dp3_viewOption2 = dataPageSettingses[3].viewOption[1].byteValue();
                if(dataPageSettingses[3].viewOption[2] != null)settingParser.systemConstants.Bike2Dp3_viewOption3 = dataPageSettingses[3].viewOption[2].byteValue();
                if(dataPageSettingses[3].viewOption[3] != null)settingParser.systemConstants.Bike2Dp3_viewOption4 = dataPageSettingses[3].viewOption[3].byteValue();
                if(dataPageSettingses[3].viewOption[4] != null)settingParser.systemConstants.Bike2Dp3_viewOption5 = dataPageSettingses[3].viewOption[4].byteValue();
                if(dataPageSettingses[3].viewOption[5] != null)settingParser.systemConstants.Bike2Dp3_viewOption6 = dataPageSettingses[3].viewOption[5].byteValue();
                if(dataPageSettingses[3].viewOption[6] != null)settingParser.systemConstants.Bike2Dp3_viewOption7 = dataPageSettingses[3].viewOption[6].byteValue();
                if(dataPageSettingses[3].viewOption[7] != null)settingParser.systemConstants.Bike2Dp3_viewOption8 = dataPageSettingses[3].viewOption[7].byteValue();
                if(dataPageSettingses[3].viewOption[8] != null)settingParser.systemConstants.Bike2Dp3_viewOption9 = dataPageSettingses[3].viewOption[8].byteValue();
                if(dataPageSettingses[3].viewOption[9] != null)settingParser.systemConstants.Bike2Dp3_viewOption10 = dataPageSettingses[3].viewOption[9].byteValue();
                settingParser.systemConstants.Bike2Dp3_numberOfVisibleFields = (byte)dataPageSettingses[3].numberOfVisibleFields;

                // Page 4 is the one Bike2 page whose first option is also guarded, so a null there
                // is skipped. A null first option on pages 0 to 3 throws instead.
                if(dataPageSettingses[4].viewOption[0] != null)settingParser.systemConstants.Bike2Dp4_viewOption1 = dataPageSettingses[4].viewOption[0].byteValue();
                if(dataPageSettingses[4].viewOption[1] != null)settingParser.systemConstants.Bike2Dp4_viewOption2 = dataPageSettingses[4].viewOption[1].byteValue();
                if(dataPageSettingses[4].viewOption[2] != null)settingParser.systemConstants.Bike2Dp4_viewOption3 = dataPageSettingses[4].viewOption[2].byteValue();
                if(dataPageSettingses[4].viewOption[3] != null)settingParser.systemConstants.Bike2Dp4_viewOption4 = dataPageSettingses[4].viewOption[3].byteValue();
                if(dataPageSettingses[4].viewOption[4] != null)settingParser.systemConstants.Bike2Dp4_viewOption5 = dataPageSettingses[4].viewOption[4].byteValue();
                if(dataPageSettingses[4].viewOption[5] != null)settingParser.systemConstants.Bike2Dp4_viewOption6 = dataPageSettingses[4].viewOption[5].byteValue();
                if(dataPageSettingses[4].viewOption[6] != null)settingParser.systemConstants.Bike2Dp4_viewOption7 = dataPageSettingses[4].viewOption[6].byteValue();
                if(dataPageSettingses[4].viewOption[7] != null)settingParser.systemConstants.Bike2Dp4_viewOption8 = dataPageSettingses[4].viewOption[7].byteValue();
                if(dataPageSettingses[4].viewOption[8] != null)settingParser.systemConstants.Bike2Dp4_viewOption9 = dataPageSettingses[4].viewOption[8].byteValue();
                if(dataPageSettingses[4].viewOption[9] != null)settingParser.systemConstants.Bike2Dp4_viewOption10 = dataPageSettingses[4].viewOption[9].byteValue();
                // The last Bike2 write is page 4's visible-field count, which is stored even when
                // page 4 is only a spare slot.
                settingParser.systemConstants.Bike2Dp4_numberOfVisibleFields = (byte)dataPageSettingses[4].numberOfVisibleFields;

                // break keeps control out of the Bike3 case; without it, the Bike2 pages would
                // also be copied into the Bike3 constants.
                break;
            // Bike3 layout, with the same limits as Bike2: ten options on all five pages.
            // Here viewOption[0] is required on all five pages, including page 4.
            case 4:
                // Bike3 is code 4. It writes its own count, then the five pages in order.
                settingParser.systemConstants.Bike3NumberOfDataScreens = (byte) numberOfDataPages;

                settingParser.systemConstants.Bike3Dp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;
                // Page 0 of Bike3 needs a non-null first option, like pages 1 to 4 of this group.
                settingParser.systemConstants.Bike3Dp0_viewOption1 = dataPageSettingses[0].viewOption[0].byteValue();
                if(dataPageSettingses[0].viewOption[1] != null)settingParser.systemConstants.Bike3Dp0_viewOption2 = dataPageSettingses[0].viewOption[1].byteValue();
                if(dataPageSettingses[0].viewOption[2] != null)settingParser.systemConstants.Bike3Dp0_viewOption3 = dataPageSettingses[0].viewOption[2].byteValue();
                if(dataPageSettingses[0].viewOption[3] != null)settingParser.systemConstants.Bike3Dp0_viewOption4 = dataPageSettingses[0].viewOption[3].byteValue();
                if(dataPageSettingses[0].viewOption[4] != null)settingParser.systemConstants.Bike3Dp0_viewOption5 = dataPageSettingses[0].viewOption[4].byteValue();
                if(dataPageSettingses[0].viewOption[5] != null)settingParser.systemConstants.Bike3Dp0_viewOption6 = dataPageSettingses[0].viewOption[5].byteValue();
                if(dataPageSettingses[0].viewOption[6] != null)settingParser.systemConstants.Bike3Dp0_viewOption7 = dataPageSettingses[0].viewOption[6].byteValue();
                if(dataPageSettingses[0].viewOption[7] != null)settingParser.systemConstants.Bike3Dp0_viewOption8 = dataPageSettingses[0].viewOption[7].byteValue();
                if(dataPageSettingses[0].viewOption[8] != null)settingParser.systemConstants.Bike3Dp0_viewOption9 = dataPageSettingses[0].viewOption[8].byteValue();
                if(dataPageSettingses[0].viewOption[9] != null)settingParser.systemConstants.Bike3Dp0_viewOption10 = dataPageSettingses[0].viewOption[9].byteValue();
                settingParser.systemConstants.Bike3Dp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;


                // Page 1 of Bike3. Options 2 to 10 are written only when the slot holds a choice.
                settingParser.systemConstants.Bike3Dp1_viewOption1 = dataPageSettingses[1].viewOption[0].byteValue();
                if(dataPageSettingses[1].viewOption[1] != null)settingParser.systemConstants.Bike3Dp1_viewOption2 = dataPageSettingses[1].viewOption[1].byteValue();
                if(dataPageSettingses[1].viewOption[2] != null)settingParser.systemConstants.Bike3Dp1_viewOption3 = dataPageSettingses[1].viewOption[2].byteValue();
                if(dataPageSettingses[1].viewOption[3] != null)settingParser.systemConstants.Bike3Dp1_viewOption4 = dataPageSettingses[1].viewOption[3].byteValue();
                if(dataPageSettingses[1].viewOption[4] != null)settingParser.systemConstants.Bike3Dp1_viewOption5 = dataPageSettingses[1].viewOption[4].byteValue();
                if(dataPageSettingses[1].viewOption[5] != null)settingParser.systemConstants.Bike3Dp1_viewOption6 = dataPageSettingses[1].viewOption[5].byteValue();
                if(dataPageSettingses[1].viewOption[6] != null)settingParser.systemConstants.Bike3Dp1_viewOption7 = dataPageSettingses[1].viewOption[6].byteValue();
                if(dataPageSettingses[1].viewOption[7] != null)settingParser.systemConstants.Bike3Dp1_viewOption8 = dataPageSettingses[1].viewOption[7].byteValue();
                if(dataPageSettingses[1].viewOption[8] != null)settingParser.systemConstants.Bike3Dp1_viewOption9 = dataPageSettingses[1].viewOption[8].byteValue();
                if(dataPageSettingses[1].viewOption[9] != null)settingParser.systemConstants.Bike3Dp1_viewOption10 = dataPageSettingses[1].viewOption[9].byteValue();
                settingParser.systemConstants.Bike3Dp1_numberOfVisibleFields = (byte)dataPageSettingses[1].numberOfVisibleFields;

                // Page 2 of Bike3, again ten slots mapped to option constants 1 to 10.
                settingParser.systemConstants.Bike3Dp2_viewOption1 = dataPageSettingses[2].viewOption[0].byteValue();
                if(dataPageSettingses[2].viewOption[1] != null)settingParser.systemConstants.Bike3Dp2_viewOption2 = dataPageSettingses[2].viewOption[1].byteValue();
                if(dataPageSettingses[2].viewOption[2] != null)settingParser.systemConstants.Bike3Dp2_viewOption3 = dataPageSettingses[2].viewOption[2].byteValue();
                if(dataPageSettingses[2].viewOption[3] != null)settingParser.systemConstants.Bike3Dp2_viewOption4 = dataPageSettingses[2].viewOption[3].byteValue();
                if(dataPageSettingses[2].viewOption[4] != null)settingParser.systemConstants.Bike3Dp2_viewOption5 = dataPageSettingses[2].viewOption[4].byteValue();
                if(dataPageSettingses[2].viewOption[5] != null)settingParser.systemConstants.Bike3Dp2_viewOption6 = dataPageSettingses[2].viewOption[5].byteValue();
                if(dataPageSettingses[2].viewOption[6] != null)settingParser.systemConstants.Bike3Dp2_viewOption7 = dataPageSettingses[2].viewOption[6].byteValue();
                if(dataPageSettingses[2].viewOption[7] != null)settingParser.systemConstants.Bike3Dp2_viewOption8 = dataPageSettingses[2].viewOption[7].byteValue();
                if(dataPageSettingses[2].viewOption[8] != null)settingParser.systemConstants.Bike3Dp2_viewOption9 = dataPageSettingses[2].viewOption[8].byteValue();
                if(dataPageSettingses[2].viewOption[9] != null)settingParser.systemConstants.Bike3Dp2_viewOption10 = dataPageSettingses[2].viewOption[9].byteValue();
                settingParser.systemConstants.Bike3Dp2_numberOfVisibleFields = (byte)dataPageSettingses[2].numberOfVisibleFields;

                // Page 3 reads indices 0 to 9, like the other pages of this group.
                settingParser.systemConstants.Bike3Dp3_viewOption1 = dataPageSettingses[3].viewOption[0].byteValue();
                // Guarded options 2 to 10 on page 3 of Bike3; the unguarded first option is just
                // above.
                if(dataPageSettingses[3].viewOption[1] != null)settingParser.systemConstants.Bike3Dp3_viewOption2 = dataPageSettingses[3].viewOption[1].byteValue();
                if(dataPageSettingses[3].viewOption[2] != null)settingParser.systemConstants.Bike3Dp3_viewOption3 = dataPageSettingses[3].viewOption[2].byteValue();
                if(dataPageSettingses[3].viewOption[3] != null)settingParser.systemConstants.Bike3Dp3_viewOption4 = dataPageSettingses[3].viewOption[3].byteValue();
                if(dataPageSettingses[3].viewOption[4] != null)settingParser.systemConstants.Bike3Dp3_viewOption5 = dataPageSettingses[3].viewOption[4].byteValue();
                if(dataPageSettingses[3].viewOption[5] != null)settingParser.systemConstants.Bike3Dp3_viewOption6 = dataPageSettingses[3].viewOption[5].byteValue();
                if(dataPageSettingses[3].viewOption[6] != null)settingParser.systemConstants.Bike3Dp3_viewOption7 = dataPageSettingses[3].viewOption[6].byteValue();
                if(dataPageSettingses[3].viewOption[7] != null)settingParser.systemConstants.Bike3Dp3_viewOption8 = dataPageSettingses[3].viewOption[7].byteValue();
                if(dataPageSettingses[3].viewOption[8] != null)settingParser.systemConstants.Bike3Dp3_viewOption9 = dataPageSettingses[3].viewOption[8].byteValue();
                if(dataPageSettingses[3].viewOption[9] != null)settingParser.systemConstants.Bike3Dp3_viewOption10 = dataPageSettingses[3].viewOption[9].byteValue();
                settingParser.systemConstants.Bike3Dp3_numberOfVisibleFields = (byte)dataPageSettingses[3].numberOfVisibleFields;

                // Page 4 of Bike3 is written like the active pages, so a spare page sitting in
                // slot 4 keeps its settings in systemConstants.
                settingParser.systemConstants.Bike3Dp4_viewOption1 = dataPageSettingses[4].viewOption[0].byteValue();
                if(dataPageSettingses[4].viewOption[1] != null)settingParser.systemConstants.Bike3Dp4_viewOption2 = dataPageSettingses[4].viewOption[1].byteValue();
                if(dataPageSettingses[4].viewOption[2] != null)settingParser.systemConstants.Bike3Dp4_viewOption3 = dataPageSettingses[4].viewOption[2].byteValue();
                if(dataPageSettingses[4].viewOption[3] != null)settingParser.systemConstants.Bike3Dp4_viewOption4 = dataPageSettingses[4].viewOption[3].byteValue();
                if(dataPageSettingses[4].viewOption[4] != null)settingParser.systemConstants.Bike3Dp4_viewOption5 = dataPageSettingses[4].viewOption[4].byteValue();
                if(dataPageSettingses[4].viewOption[5] != null)settingParser.systemConstants.Bike3Dp4_viewOption6 = dataPageSettingses[4].viewOption[5].byteValue();
                if(dataPageSettingses[4].viewOption[6] != null)settingParser.systemConstants.Bike3Dp4_viewOption7 = dataPageSettingses[4].viewOption[6].byteValue();
                if(dataPageSettingses[4].viewOption[7] != null)settingParser.systemConstants.Bike3Dp4_viewOption8 = dataPageSettingses[4].viewOption[7].byteValue();
                if(dataPageSettingses[4].viewOption[8] != null)settingParser.systemConstants.Bike3Dp4_viewOption9 = dataPageSettingses[4].viewOption[8].byteValue();
                if(dataPageSettingses[4].viewOption[9] != null)settingParser.systemConstants.Bike3Dp4_viewOption10 = dataPageSettingses[4].viewOption[9].byteValue();
                settingParser.systemConstants.Bike3Dp4_numberOfVisibleFields = (byte)dataPageSettingses[4].numberOfVisibleFields;

                // End of Bike3. The break keeps execution from running on into the Bike4 writes.
                break;

            // Bike4 is code 5. Its null checks differ from the other groups: page 0's first option
            // is guarded, and page 2's third option is not.
            case 5:
                settingParser.systemConstants.Bike4NumberOfDataScreens = (byte) numberOfDataPages;

                settingParser.systemConstants.Bike4Dp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;
                // With this guard, a Bike4 page 0 that has no first choice leaves
                // Bike4Dp0_viewOption1 unchanged instead of throwing.
                if(dataPageSettingses[0].viewOption[0] != null)settingParser.systemConstants.Bike4Dp0_viewOption1 = dataPageSettingses[0].viewOption[0].byteValue();
                if(dataPageSettingses[0].viewOption[1] != null)settingParser.systemConstants.Bike4Dp0_viewOption2 = dataPageSettingses[0].viewOption[1].byteValue();
                if(dataPageSettingses[0].viewOption[2] != null)settingParser.systemConstants.Bike4Dp0_viewOption3 = dataPageSettingses[0].viewOption[2].byteValue();
                if(dataPageSettingses[0].viewOption[3] != null)settingParser.systemConstants.Bike4Dp0_viewOption4 = dataPageSettingses[0].viewOption[3].byteValue();
                if(dataPageSettingses[0].viewOption[4] != null)settingParser.systemConstants.Bike4Dp0_viewOption5 = dataPageSettingses[0].viewOption[4].byteValue();
                if(dataPageSettingses[0].viewOption[5] != null)settingParser.systemConstants.Bike4Dp0_viewOption6 = dataPageSettingses[0].viewOption[5].byteValue();
                if(dataPageSettingses[0].viewOption[6] != null)settingParser.systemConstants.Bike4Dp0_viewOption7 = dataPageSettingses[0].viewOption[6].byteValue();
                if(dataPageSettingses[0].viewOption[7] != null)settingParser.systemConstants.Bike4Dp0_viewOption8 = dataPageSettingses[0].viewOption[7].byteValue();
                if(dataPageSettingses[0].viewOption[8] != null)settingParser.systemConstants.Bike4Dp0_viewOption9 = dataPageSettingses[0].viewOption[8].byteValue();
                if(dataPageSettingses[0].viewOption[9] != null)settingParser.systemConstants.Bike4Dp0_viewOption10 = dataPageSettingses[0].viewOption[9].byteValue();
                settingParser.systemConstants.Bike4Dp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;


                // Pages 1, 3 and 4 of Bike4 read the first option without a check, so those pages
                // need a non-null choice in slot 0.
                settingParser.systemConstants.Bike4Dp1_viewOption1 = dataPageSettingses[1].viewOption[0].byteValue();
                if(dataPageSettingses[1].viewOption[1] != null)settingParser.systemConstants.Bike4Dp1_viewOption2 = dataPageSettingses[1].viewOption[1].byteValue();
                if(dataPageSettingses[1].viewOption[2] != null)settingParser.systemConstants.Bike4Dp1_viewOption3 = dataPageSettingses[1].viewOption[2].byteValue();
                if(dataPageSettingses[1].viewOption[3] != null)settingParser.systemConstants.Bike4Dp1_viewOption4 = dataPageSettingses[1].viewOption[3].byteValue();
                if(dataPageSettingses[1].viewOption[4] != null)settingParser.systemConstants.Bike4Dp1_viewOption5 = dataPageSettingses[1].viewOption[4].byteValue();
                if(dataPageSettingses[1].viewOption[5] != null)settingParser.systemConstants.Bike4Dp1_viewOption6 = dataPageSettingses[1].viewOption[5].byteValue();
                if(dataPageSettingses[1].viewOption[6] != null)settingParser.systemConstants.Bike4Dp1_viewOption7 = dataPageSettingses[1].viewOption[6].byteValue();
                if(dataPageSettingses[1].viewOption[7] != null)settingParser.systemConstants.Bike4Dp1_viewOption8 = dataPageSettingses[1].viewOption[7].byteValue();
                if(dataPageSettingses[1].viewOption[8] != null)settingParser.systemConstants.Bike4Dp1_viewOption9 = dataPageSettingses[1].viewOption[8].byteValue();
                if(dataPageSettingses[1].viewOption[9] != null)settingParser.systemConstants.Bike4Dp1_viewOption10 = dataPageSettingses[1].viewOption[9].byteValue();
                settingParser.systemConstants.Bike4Dp1_numberOfVisibleFields = (byte)dataPageSettingses[1].numberOfVisibleFields;

                // Page 2 of Bike4 reads both viewOption[0] and viewOption[2] directly, so both
                // must hold a choice for this save to finish.
                settingParser.systemConstants.Bike4Dp2_viewOption1 = dataPageSettingses[2].viewOption[0].byteValue();
                if(dataPageSettingses[2].viewOption[1] != null)settingParser.systemConstants.Bike4Dp2_viewOption2 = dataPageSettingses[2].viewOption[1].byteValue();
                // The third option is read without a null check. A page whose third slot is null
                // throws here, after the Bike4 count and pages 0 and 1 have already been written.
                settingParser.systemConstants.Bike4Dp2_viewOption3 = dataPageSettingses[2].viewOption[2].byteValue();
                if(dataPageSettingses[2].viewOption[3] != null)settingParser.systemConstants.Bike4Dp2_viewOption4 = dataPageSettingses[2].viewOption[3].byteValue();
                if(dataPageSettingses[2].viewOption[4] != null)settingParser.systemConstants.Bike4Dp2_viewOption5 = dataPageSettingses[2].viewOption[4].byteValue();
                if(dataPageSettingses[2].viewOption[5] != null)settingParser.systemConstants.Bike4Dp2_viewOption6 = dataPageSettingses[2].viewOption[5].byteValue();
                if(dataPageSettingses[2].viewOption[6] != null)settingParser.systemConstants.Bike4Dp2_viewOption7 = dataPageSettingses[2].viewOption[6].byteValue();
                if(dataPageSettingses[2].viewOption[7] != null)settingParser.systemConstants.Bike4Dp2_viewOption8 = dataPageSettingses[2].viewOption[7].byteValue();
                if(dataPageSettingses[2].viewOption[8] != null)settingParser.systemConstants.Bike4Dp2_viewOption9 = dataPageSettingses[2].viewOption[8].byteValue();
                if(dataPageSettingses[2].viewOption[9] != null)settingParser.systemConstants.Bike4Dp2_viewOption10 = dataPageSettingses[2].viewOption[9].byteValue();
                settingParser.systemConstants.Bike4Dp2_numberOfVisibleFields = (byte)dataPageSettingses[2].numberOfVisibleFields;

                // Page 3 of Bike4 follows the common pattern: a required first option, then nine
                // guarded options and the count.
                settingParser.systemConstants.Bike4Dp3_viewOption1 = dataPageSettingses[3].viewOption[0].byteValue();
                if(dataPageSettingses[3].viewOption[1] != null)settingParser.systemConstants.Bike4Dp3_viewOption2 = dataPageSettingses[3].viewOption[1].byteValue();
                if(dataPageSettingses[3].viewOption[2] != null)settingParser.systemConstants.Bike4Dp3_viewOption3 = dataPageSettingses[3].viewOption[2].byteValue();
                if(dataPageSettingses[3].viewOption[3] != null)settingParser.systemConstants.Bike4Dp3_viewOption4 = dataPageSettingses[3].viewOption[3].byteValue();
                if(dataPageSettingses[3].viewOption[4] != null)settingParser.systemConstants.Bike4Dp3_viewOption5 = dataPageSettingses[3].viewOption[4].byteValue();
                if(dataPageSettingses[3].viewOption[5] != null)settingParser.systemConstants.Bike4Dp3_viewOption6 = dataPageSettingses[3].viewOption[5].byteValue();
                if(dataPageSettingses[3].viewOption[6] != null)settingParser.systemConstants.Bike4Dp3_viewOption7 = dataPageSettingses[3].viewOption[6].byteValue();
                if(dataPageSettingses[3].viewOption[7] != null)settingParser.systemConstants.Bike4Dp3_viewOption8 = dataPageSettingses[3].viewOption[7].byteValue();
                if(dataPageSettingses[3].viewOption[8] != null)settingParser.systemConstants.Bike4Dp3_viewOption9 = dataPageSettingses[3].viewOption[8].byteValue();
                if(dataPageSettingses[3].viewOption[9] != null)settingParser.systemConstants.Bike4Dp3_viewOption10 = dataPageSettingses[3].viewOption[9].byteValue();
                settingParser.systemConstants.Bike4Dp3_numberOfVisibleFields = (byte)dataPageSettingses[3].numberOfVisibleFields;

                // Page 4 of Bike4 is written regardless of how many pages are active.
                settingParser.systemConstants.Bike4Dp4_viewOption1 = dataPageSettingses[4].viewOption[0].byteValue();
                if(dataPageSettingses[4].viewOption[1] != null)settingParser.systemConstants.Bike4Dp4_viewOption2 = dataPageSettingses[4].viewOption[1].byteValue();
                if(dataPageSettingses[4].viewOption[2] != null)settingParser.systemConstants.Bike4Dp4_viewOption3 = dataPageSettingses[4].viewOption[2].byteValue();
                if(dataPageSettingses[4].viewOption[3] != null)settingParser.systemConstants.Bike4Dp4_viewOption4 = dataPageSettingses[4].viewOption[3].byteValue();
                if(dataPageSettingses[4].viewOption[4] != null)settingParser.systemConstants.Bike4Dp4_viewOption5 = dataPageSettingses[4].viewOption[4].byteValue();
                if(dataPageSettingses[4].viewOption[5] != null)settingParser.systemConstants.Bike4Dp4_viewOption6 = dataPageSettingses[4].viewOption[5].byteValue();
                if(dataPageSettingses[4].viewOption[6] != null)settingParser.systemConstants.Bike4Dp4_viewOption7 = dataPageSettingses[4].viewOption[6].byteValue();
                if(dataPageSettingses[4].viewOption[7] != null)settingParser.systemConstants.Bike4Dp4_viewOption8 = dataPageSettingses[4].viewOption[7].byteValue();
                if(dataPageSettingses[4].viewOption[8] != null)settingParser.systemConstants.Bike4Dp4_viewOption9 = dataPageSettingses[4].viewOption[8].byteValue();
                if(dataPageSettingses[4].viewOption[9] != null)settingParser.systemConstants.Bike4Dp4_viewOption10 = dataPageSettingses[4].viewOption[9].byteValue();
                settingParser.systemConstants.Bike4Dp4_numberOfVisibleFields = (byte)dataPageSettingses[4].numberOfVisibleFields;

                // End of Bike4. The next case is the last explicit code.
                break;

            // Bike5 is code 6. Its five pages all need a non-null first option.
            case 6:
                settingParser.systemConstants.Bike5NumberOfDataScreens = (byte) numberOfDataPages;

                settingParser.systemConstants.Bike5Dp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;
                // Page 0 of Bike5: the count first, then option 1 read directly and options 2 to
                // 10 only when set.
                settingParser.systemConstants.Bike5Dp0_viewOption1 = dataPageSettingses[0].viewOption[0].byteValue();
                if(dataPageSettingses[0].viewOption[1] != null)settingParser.systemConstants.Bike5Dp0_viewOption2 = dataPageSettingses[0].viewOption[1].byteValue();
                if(dataPageSettingses[0].viewOption[2] != null)settingParser.systemConstants.Bike5Dp0_viewOption3 = dataPageSettingses[0].viewOption[2].byteValue();
                if(dataPageSettingses[0].viewOption[3] != null)settingParser.systemConstants.Bike5Dp0_viewOption4 = dataPageSettingses[0].viewOption[3].byteValue();
                if(dataPageSettingses[0].viewOption[4] != null)settingParser.systemConstants.Bike5Dp0_viewOption5 = dataPageSettingses[0].viewOption[4].byteValue();
                if(dataPageSettingses[0].viewOption[5] != null)settingParser.systemConstants.Bike5Dp0_viewOption6 = dataPageSettingses[0].viewOption[5].byteValue();
                if(dataPageSettingses[0].viewOption[6] != null)settingParser.systemConstants.Bike5Dp0_viewOption7 = dataPageSettingses[0].viewOption[6].byteValue();
                if(dataPageSettingses[0].viewOption[7] != null)settingParser.systemConstants.Bike5Dp0_viewOption8 = dataPageSettingses[0].viewOption[7].byteValue();
                if(dataPageSettingses[0].viewOption[8] != null)settingParser.systemConstants.Bike5Dp0_viewOption9 = dataPageSettingses[0].viewOption[8].byteValue();
                if(dataPageSettingses[0].viewOption[9] != null)settingParser.systemConstants.Bike5Dp0_viewOption10 = dataPageSettingses[0].viewOption[9].byteValue();
                settingParser.systemConstants.Bike5Dp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;


                // Pages 1 to 4 each need a non-null first option and at least ten slots.
                settingParser.systemConstants.Bike5Dp1_viewOption1 = dataPageSettingses[1].viewOption[0].byteValue();
                // Guarded options 2 to 10 of page 1. A null option leaves its Bike5Dp1 constant at
                // its previous byte.
                if(dataPageSettingses[1].viewOption[1] != null)settingParser.systemConstants.Bike5Dp1_viewOption2 = dataPageSettingses[1].viewOption[1].byteValue();
                if(dataPageSettingses[1].viewOption[2] != null)settingParser.systemConstants.Bike5Dp1_viewOption3 = dataPageSettingses[1].viewOption[2].byteValue();
                if(dataPageSettingses[1].viewOption[3] != null)settingParser.systemConstants.Bike5Dp1_viewOption4 = dataPageSettingses[1].viewOption[3].byteValue();
                if(dataPageSettingses[1].viewOption[4] != null)settingParser.systemConstants.Bike5Dp1_viewOption5 = dataPageSettingses[1].viewOption[4].byteValue();
                if(dataPageSettingses[1].viewOption[5] != null)settingParser.systemConstants.Bike5Dp1_viewOption6 = dataPageSettingses[1].viewOption[5].byteValue();
                if(dataPageSettingses[1].viewOption[6] != null)settingParser.systemConstants.Bike5Dp1_viewOption7 = dataPageSettingses[1].viewOption[6].byteValue();
                if(dataPageSettingses[1].viewOption[7] != null)settingParser.systemConstants.Bike5Dp1_viewOption8 = dataPageSettingses[1].viewOption[7].byteValue();
                if(dataPageSettingses[1].viewOption[8] != null)settingParser.systemConstants.Bike5Dp1_viewOption9 = dataPageSettingses[1].viewOption[8].byteValue();
                if(dataPageSettingses[1].viewOption[9] != null)settingParser.systemConstants.Bike5Dp1_viewOption10 = dataPageSettingses[1].viewOption[9].byteValue();
                settingParser.systemConstants.Bike5Dp1_numberOfVisibleFields = (byte)dataPageSettingses[1].numberOfVisibleFields;

                // Page 2 of Bike5 follows the same pattern as page 1.
                settingParser.systemConstants.Bike5Dp2_viewOption1 = dataPageSettingses[2].viewOption[0].byteValue();
                if(dataPageSettingses[2].viewOption[1] != null)settingParser.systemConstants.Bike5Dp2_viewOption2 = dataPageSettingses[2].viewOption[1].byteValue();
                if(dataPageSettingses[2].viewOption[2] != null)settingParser.systemConstants.Bike5Dp2_viewOption3 = dataPageSettingses[2].viewOption[2].byteValue();
                if(dataPageSettingses[2].viewOption[3] != null)settingParser.systemConstants.Bike5Dp2_viewOption4 = dataPageSettingses[2].viewOption[3].byteValue();
                if(dataPageSettingses[2].viewOption[4] != null)settingParser.systemConstants.Bike5Dp2_viewOption5 = dataPageSettingses[2].viewOption[4].byteValue();
                if(dataPageSettingses[2].viewOption[5] != null)settingParser.systemConstants.Bike5Dp2_viewOption6 = dataPageSettingses[2].viewOption[5].byteValue();
                if(dataPageSettingses[2].viewOption[6] != null)settingParser.systemConstants.Bike5Dp2_viewOption7 = dataPageSettingses[2].viewOption[6].byteValue();
                if(dataPageSettingses[2].viewOption[7] != null)settingParser.systemConstants.Bike5Dp2_viewOption8 = dataPageSettingses[2].viewOption[7].byteValue();
                if(dataPageSettingses[2].viewOption[8] != null)settingParser.systemConstants.Bike5Dp2_viewOption9 = dataPageSettingses[2].viewOption[8].byteValue();
                if(dataPageSettingses[2].viewOption[9] != null)settingParser.systemConstants.Bike5Dp2_viewOption10 = dataPageSettingses[2].viewOption[9].byteValue();
                settingParser.systemConstants.Bike5Dp2_numberOfVisibleFields = (byte)dataPageSettingses[2].numberOfVisibleFields;

                // Page 3 of Bike5. For example, with viewOption[0] to viewOption[5] chosen and the
                // rest null, options 1 to 6 are written and 7 to 10 keep their old values.
                settingParser.systemConstants.Bike5Dp3_viewOption1 = dataPageSettingses[3].viewOption[0].byteValue();
                if(dataPageSettingses[3].viewOption[1] != null)settingParser.systemConstants.Bike5Dp3_viewOption2 = dataPageSettingses[3].viewOption[1].byteValue();
                if(dataPageSettingses[3].viewOption[2] != null)settingParser.systemConstants.Bike5Dp3_viewOption3 = dataPageSettingses[3].viewOption[2].byteValue();
                if(dataPageSettingses[3].viewOption[3] != null)settingParser.systemConstants.Bike5Dp3_viewOption4 = dataPageSettingses[3].viewOption[3].byteValue();
                if(dataPageSettingses[3].viewOption[4] != null)settingParser.systemConstants.Bike5Dp3_viewOption5 = dataPageSettingses[3].viewOption[4].byteValue();
                if(dataPageSettingses[3].viewOption[5] != null)settingParser.systemConstants.Bike5Dp3_viewOption6 = dataPageSettingses[3].viewOption[5].byteValue();
                if(dataPageSettingses[3].viewOption[6] != null)settingParser.systemConstants.Bike5Dp3_viewOption7 = dataPageSettingses[3].viewOption[6].byteValue();
                if(dataPageSettingses[3].viewOption[7] != null)settingParser.systemConstants.Bike5Dp3_viewOption8 = dataPageSettingses[3].viewOption[7].byteValue();
                if(dataPageSettingses[3].viewOption[8] != null)settingParser.systemConstants.Bike5Dp3_viewOption9 = dataPageSettingses[3].viewOption[8].byteValue();
                if(dataPageSettingses[3].viewOption[9] != null)settingParser.systemConstants.Bike5Dp3_viewOption10 = dataPageSettingses[3].viewOption[9].byteValue();
                settingParser.systemConstants.Bike5Dp3_numberOfVisibleFields = (byte)dataPageSettingses[3].numberOfVisibleFields;

                // Page 4 of Bike5, written even when only four or fewer pages are active.
                settingParser.systemConstants.Bike5Dp4_viewOption1 = dataPageSettingses[4].viewOption[0].byteValue();
                if(dataPageSettingses[4].viewOption[1] != null)settingParser.systemConstants.Bike5Dp4_viewOption2 = dataPageSettingses[4].viewOption[1].byteValue();
                if(dataPageSettingses[4].viewOption[2] != null)settingParser.systemConstants.Bike5Dp4_viewOption3 = dataPageSettingses[4].viewOption[2].byteValue();
                if(dataPageSettingses[4].viewOption[3] != null)settingParser.systemConstants.Bike5Dp4_viewOption4 = dataPageSettingses[4].viewOption[3].byteValue();
                if(dataPageSettingses[4].viewOption[4] != null)settingParser.systemConstants.Bike5Dp4_viewOption5 = dataPageSettingses[4].viewOption[4].byteValue();
                if(dataPageSettingses[4].viewOption[5] != null)settingParser.systemConstants.Bike5Dp4_viewOption6 = dataPageSettingses[4].viewOption[5].byteValue();
                if(dataPageSettingses[4].viewOption[6] != null)settingParser.systemConstants.Bike5Dp4_viewOption7 = dataPageSettingses[4].viewOption[6].byteValue();
                if(dataPageSettingses[4].viewOption[7] != null)settingParser.systemConstants.Bike5Dp4_viewOption8 = dataPageSettingses[4].viewOption[7].byteValue();
                if(dataPageSettingses[4].viewOption[8] != null)settingParser.systemConstants.Bike5Dp4_viewOption9 = dataPageSettingses[4].viewOption[8].byteValue();
                if(dataPageSettingses[4].viewOption[9] != null)settingParser.systemConstants.Bike5Dp4_viewOption10 = dataPageSettingses[4].viewOption[9].byteValue();
                settingParser.systemConstants.Bike5Dp4_numberOfVisibleFields = (byte)dataPageSettingses[4].numberOfVisibleFields;

                // End of Bike5. Only the default branch, Bike1, follows.
                break;

            // Bike1 layout, reached for screenSet 0, 1 and any value outside 2 to 6. Like Bike2,
            // Bike3 and Bike5 it copies ten options on page 3, so all five arrays need at least
            // ten entries.
            default:
                // Bike1 is reached for code 1 and for every value outside 2 to 6, including 0 and
                // negative values. The load uses the same fallback, so an unknown code reads and
                // writes the same group.
                settingParser.systemConstants.Bike1NumberOfDataScreens = (byte) numberOfDataPages;

                settingParser.systemConstants.Bike1Dp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;
                // Page 0 of Bike1 needs a non-null first choice; options 2 to 10 are copied only
                // when set.
                settingParser.systemConstants.Bike1Dp0_viewOption1 = dataPageSettingses[0].viewOption[0].byteValue();
                if(dataPageSettingses[0].viewOption[1] != null)settingParser.systemConstants.Bike1Dp0_viewOption2 = dataPageSettingses[0].viewOption[1].byteValue();
                if(dataPageSettingses[0].viewOption[2] != null)settingParser.systemConstants.Bike1Dp0_viewOption3 = dataPageSettingses[0].viewOption[2].byteValue();
                if(dataPageSettingses[0].viewOption[3] != null)settingParser.systemConstants.Bike1Dp0_viewOption4 = dataPageSettingses[0].viewOption[3].byteValue();
                if(dataPageSettingses[0].viewOption[4] != null)settingParser.systemConstants.Bike1Dp0_viewOption5 = dataPageSettingses[0].viewOption[4].byteValue();
                if(dataPageSettingses[0].viewOption[5] != null)settingParser.systemConstants.Bike1Dp0_viewOption6 = dataPageSettingses[0].viewOption[5].byteValue();
                if(dataPageSettingses[0].viewOption[6] != null)settingParser.systemConstants.Bike1Dp0_viewOption7 = dataPageSettingses[0].viewOption[6].byteValue();
                if(dataPageSettingses[0].viewOption[7] != null)settingParser.systemConstants.Bike1Dp0_viewOption8 = dataPageSettingses[0].viewOption[7].byteValue();
                if(dataPageSettingses[0].viewOption[8] != null)settingParser.systemConstants.Bike1Dp0_viewOption9 = dataPageSettingses[0].viewOption[8].byteValue();
                if(dataPageSettingses[0].viewOption[9] != null)settingParser.systemConstants.Bike1Dp0_viewOption10 = dataPageSettingses[0].viewOption[9].byteValue();
                settingParser.systemConstants.Bike1Dp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;


                // Page 1 of Bike1 maps viewOption[0] to viewOption[9] onto Bike1Dp1_viewOption1 to
                // Bike1Dp1_viewOption10.
                settingParser.systemConstants.Bike1Dp1_viewOption1 = dataPageSettingses[1].viewOption[0].byteValue();
                if(dataPageSettingses[1].viewOption[1] != null)settingParser.systemConstants.Bike1Dp1_viewOption2 = dataPageSettingses[1].viewOption[1].byteValue();
                if(dataPageSettingses[1].viewOption[2] != null)settingParser.systemConstants.Bike1Dp1_viewOption3 = dataPageSettingses[1].viewOption[2].byteValue();
                if(dataPageSettingses[1].viewOption[3] != null)settingParser.systemConstants.Bike1Dp1_viewOption4 = dataPageSettingses[1].viewOption[3].byteValue();
                if(dataPageSettingses[1].viewOption[4] != null)settingParser.systemConstants.Bike1Dp1_viewOption5 = dataPageSettingses[1].viewOption[4].byteValue();
                if(dataPageSettingses[1].viewOption[5] != null)settingParser.systemConstants.Bike1Dp1_viewOption6 = dataPageSettingses[1].viewOption[5].byteValue();
                if(dataPageSettingses[1].viewOption[6] != null)settingParser.systemConstants.Bike1Dp1_viewOption7 = dataPageSettingses[1].viewOption[6].byteValue();
                if(dataPageSettingses[1].viewOption[7] != null)settingParser.systemConstants.Bike1Dp1_viewOption8 = dataPageSettingses[1].viewOption[7].byteValue();
                if(dataPageSettingses[1].viewOption[8] != null)settingParser.systemConstants.Bike1Dp1_viewOption9 = dataPageSettingses[1].viewOption[8].byteValue();
                if(dataPageSettingses[1].viewOption[9] != null)settingParser.systemConstants.Bike1Dp1_viewOption10 = dataPageSettingses[1].viewOption[9].byteValue();
                settingParser.systemConstants.Bike1Dp1_numberOfVisibleFields = (byte)dataPageSettingses[1].numberOfVisibleFields;

                // Page 2 of Bike1, the same mapping, with the count written after the options.
                settingParser.systemConstants.Bike1Dp2_viewOption1 = dataPageSettingses[2].viewOption[0].byteValue();
                if(dataPageSettingses[2].viewOption[1] != null)settingParser.systemConstants.Bike1Dp2_viewOption2 = dataPageSettingses[2].viewOption[1].byteValue();
                if(dataPageSettingses[2].viewOption[2] != null)settingParser.systemConstants.Bike1Dp2_viewOption3 = dataPageSettingses[2].viewOption[2].byteValue();
                if(dataPageSettingses[2].viewOption[3] != null)settingParser.systemConstants.Bike1Dp2_viewOption4 = dataPageSettingses[2].viewOption[3].byteValue();
                if(dataPageSettingses[2].viewOption[4] != null)settingParser.systemConstants.Bike1Dp2_viewOption5 = dataPageSettingses[2].viewOption[4].byteValue();
                if(dataPageSettingses[2].viewOption[5] != null)settingParser.systemConstants.Bike1Dp2_viewOption6 = dataPageSettingses[2].viewOption[5].byteValue();
                if(dataPageSettingses[2].viewOption[6] != null)settingParser.systemConstants.Bike1Dp2_viewOption7 = dataPageSettingses[2].viewOption[6].byteValue();
                if(dataPageSettingses[2].viewOption[7] != null)settingParser.systemConstants.Bike1Dp2_viewOption8 = dataPageSettingses[2].viewOption[7].byteValue();
                if(dataPageSettingses[2].viewOption[8] != null)settingParser.systemConstants.Bike1Dp2_viewOption9 = dataPageSettingses[2].viewOption[8].byteValue();
                if(dataPageSettingses[2].viewOption[9] != null)settingParser.systemConstants.Bike1Dp2_viewOption10 = dataPageSettingses[2].viewOption[9].byteValue();
                settingParser.systemConstants.Bike1Dp2_numberOfVisibleFields = (byte)dataPageSettingses[2].numberOfVisibleFields;

                // Reads up to viewOption[9] on page 3. A page 3 array sized to eight throws
                // ArrayIndexOutOfBoundsException here.
                settingParser.systemConstants.Bike1Dp3_viewOption1 = dataPageSettingses[3].viewOption[0].byteValue();
                // Remaining guarded options of page 3. Each writes only when its slot holds a
                // choice.
                if(dataPageSettingses[3].viewOption[1] != null)settingParser.systemConstants.Bike1Dp3_viewOption2 = dataPageSettingses[3].viewOption[1].byteValue();
                if(dataPageSettingses[3].viewOption[2] != null)settingParser.systemConstants.Bike1Dp3_viewOption3 = dataPageSettingses[3].viewOption[2].byteValue();
                if(dataPageSettingses[3].viewOption[3] != null)settingParser.systemConstants.Bike1Dp3_viewOption4 = dataPageSettingses[3].viewOption[3].byteValue();
                if(dataPageSettingses[3].viewOption[4] != null)settingParser.systemConstants.Bike1Dp3_viewOption5 = dataPageSettingses[3].viewOption[4].byteValue();
                if(dataPageSettingses[3].viewOption[5] != null)settingParser.systemConstants.Bike1Dp3_viewOption6 = dataPageSettingses[3].viewOption[5].byteValue();
                if(dataPageSettingses[3].viewOption[6] != null)settingParser.systemConstants.Bike1Dp3_viewOption7 = dataPageSettingses[3].viewOption[6].byteValue();
                if(dataPageSettingses[3].viewOption[7] != null)settingParser.systemConstants.Bike1Dp3_viewOption8 = dataPageSettingses[3].viewOption[7].byteValue();
                if(dataPageSettingses[3].viewOption[8] != null)settingParser.systemConstants.Bike1Dp3_viewOption9 = dataPageSettingses[3].viewOption[8].byteValue();
                if(dataPageSettingses[3].viewOption[9] != null)settingParser.systemConstants.Bike1Dp3_viewOption10 = dataPageSettingses[3].viewOption[9].byteValue();
                settingParser.systemConstants.Bike1Dp3_numberOfVisibleFields = (byte)dataPageSettingses[3].numberOfVisibleFields;

                // Page 4 of Bike1 is written even when it is a spare slot, so a page parked there
                // by a delete survives in systemConstants.
                settingParser.systemConstants.Bike1Dp4_viewOption1 = dataPageSettingses[4].viewOption[0].byteValue();
                if(dataPageSettingses[4].viewOption[1] != null)settingParser.systemConstants.Bike1Dp4_viewOption2 = dataPageSettingses[4].viewOption[1].byteValue();
                if(dataPageSettingses[4].viewOption[2] != null)settingParser.systemConstants.Bike1Dp4_viewOption3 = dataPageSettingses[4].viewOption[2].byteValue();
                if(dataPageSettingses[4].viewOption[3] != null)settingParser.systemConstants.Bike1Dp4_viewOption4 = dataPageSettingses[4].viewOption[3].byteValue();
                if(dataPageSettingses[4].viewOption[4] != null)settingParser.systemConstants.Bike1Dp4_viewOption5 = dataPageSettingses[4].viewOption[4].byteValue();
                if(dataPageSettingses[4].viewOption[5] != null)settingParser.systemConstants.Bike1Dp4_viewOption6 = dataPageSettingses[4].viewOption[5].byteValue();
                if(dataPageSettingses[4].viewOption[6] != null)settingParser.systemConstants.Bike1Dp4_viewOption7 = dataPageSettingses[4].viewOption[6].byteValue();
                if(dataPageSettingses[4].viewOption[7] != null)settingParser.systemConstants.Bike1Dp4_viewOption8 = dataPageSettingses[4].viewOption[7].byteValue();
                if(dataPageSettingses[4].viewOption[8] != null)settingParser.systemConstants.Bike1Dp4_viewOption9 = dataPageSettingses[4].viewOption[8].byteValue();
                if(dataPageSettingses[4].viewOption[9] != null)settingParser.systemConstants.Bike1Dp4_viewOption10 = dataPageSettingses[4].viewOption[9].byteValue();
                settingParser.systemConstants.Bike1Dp4_numberOfVisibleFields = (byte)dataPageSettingses[4].numberOfVisibleFields;

                // Last break of the switch. After it, save() returns without any further step; it
                // only updates the in-memory systemConstants object.
                break;
        }
    }

    /**
     * Saving on every pause means that leaving the screen, including opening a detail screen from
     * a card, first copies the current pages into systemConstants. super.onPause runs before the
     * copy.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Returns at once if the load has not run yet, because settingParser is still null.
        save();
    }

    /**
     * Defers the whole load to a runnable passed to the inherited runOnBind. The constants are
     * read, the list is rebuilt and the help text is set only when that runnable runs, not
     * directly inside onResume.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        runOnBind(new Runnable() {
            @Override
            public void run() {

                // Read again each time the runnable runs, with default 1. This latest value is the
                // one save() uses.
                screenSet = getIntent().getIntExtra("screenSet", 1 );
                // Assigning the parser is what turns save() on, since save() returns early while
                // this field is null.
                settingParser = SettingsParser.instance();
                // New objects on every load throw away any earlier in-memory page order, so the
                // cards always start from what systemConstants holds. Each new page has a count of
                // 0 and ten null option slots until the switch fills them.
                for (int i =0;i<5;++i) dataPageSettingses[i]=new DataPageSettings();
                // Uses the same numeric codes as save(). Case 1 shares the default branch, so an
                // unknown code loads Bike1 just as save() writes Bike1.
                switch (screenSet) {
                    case 1:
                    default:
                        // The stored count is read first and checked on the next line before
                        // anything uses it.
                        numberOfDataPages = settingParser.systemConstants.Bike1NumberOfDataScreens;
                        // An out-of-range stored count falls back to one page: a stored 0 or 6
                        // becomes 1, while 3 stays 3. This clamp keeps the adapter's item count
                        // between 2 and 5.
                        if (numberOfDataPages < 1 || numberOfDataPages > 5) numberOfDataPages = 1;

                        // Counts are taken as stored, without clamping. onBindViewHolder bounds
                        // its label loop by the ten field views instead.
                        dataPageSettingses[0].numberOfVisibleFields = settingParser.systemConstants.Bike1Dp0_numberOfVisibleFields;
                        // fromByte turns each stored byte back into a field choice. save() later
                        // writes the choices back with byteValue().
                        dataPageSettingses[0].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp0_viewOption1);
                        dataPageSettingses[0].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp0_viewOption2);
                        dataPageSettingses[0].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp0_viewOption3);
                        dataPageSettingses[0].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp0_viewOption4);
                        dataPageSettingses[0].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp0_viewOption5);
                        dataPageSettingses[0].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp0_viewOption6);
                        dataPageSettingses[0].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp0_viewOption7);
                        dataPageSettingses[0].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp0_viewOption8);
                        dataPageSettingses[0].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp0_viewOption9);
                        dataPageSettingses[0].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp0_viewOption10);

                        // Page 1 of Bike1: the count, then all ten option constants into slots 0
                        // to 9.
                        dataPageSettingses[1].numberOfVisibleFields = settingParser.systemConstants.Bike1Dp1_numberOfVisibleFields;
                        dataPageSettingses[1].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp1_viewOption1);
                        dataPageSettingses[1].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp1_viewOption2);
                        dataPageSettingses[1].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp1_viewOption3);
                        dataPageSettingses[1].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp1_viewOption4);
                        dataPageSettingses[1].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp1_viewOption5);
                        dataPageSettingses[1].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp1_viewOption6);
                        dataPageSettingses[1].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp1_viewOption7);
                        dataPageSettingses[1].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp1_viewOption8);
                        dataPageSettingses[1].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp1_viewOption9);
                        dataPageSettingses[1].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp1_viewOption10);

                        // Page 2 of Bike1 loads the same way, so every slot is assigned from its
                        // stored byte.
                        dataPageSettingses[2].numberOfVisibleFields = settingParser.systemConstants.Bike1Dp2_numberOfVisibleFields;
                        dataPageSettingses[2].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp2_viewOption1);
                        dataPageSettingses[2].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp2_viewOption2);
                        dataPageSettingses[2].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp2_viewOption3);
                        dataPageSettingses[2].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp2_viewOption4);
                        dataPageSettingses[2].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp2_viewOption5);
                        dataPageSettingses[2].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp2_viewOption6);
                        dataPageSettingses[2].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp2_viewOption7);
                        dataPageSettingses[2].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp2_viewOption8);
                        dataPageSettingses[2].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp2_viewOption9);
                        dataPageSettingses[2].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp2_viewOption10);

                        // Page 3 of Bike1. Pages at or above the active count are loaded too, so
                        // they keep their settings as spares.
                        dataPageSettingses[3].numberOfVisibleFields = settingParser.systemConstants.Bike1Dp3_numberOfVisibleFields;
                        dataPageSettingses[3].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp3_viewOption1);
                        dataPageSettingses[3].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp3_viewOption2);
                        dataPageSettingses[3].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp3_viewOption3);
                        dataPageSettingses[3].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp3_viewOption4);
                        dataPageSettingses[3].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp3_viewOption5);
                        dataPageSettingses[3].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp3_viewOption6);
                        dataPageSettingses[3].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp3_viewOption7);
                        dataPageSettingses[3].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp3_viewOption8);
                        dataPageSettingses[3].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp3_viewOption9);
                        dataPageSettingses[3].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp3_viewOption10);

                        // Page 4 of Bike1 is loaded even when only one page is active, which lets
                        // an add show it again.
                        dataPageSettingses[4].numberOfVisibleFields = settingParser.systemConstants.Bike1Dp4_numberOfVisibleFields;
                        dataPageSettingses[4].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp4_viewOption1);
                        dataPageSettingses[4].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp4_viewOption2);
                        dataPageSettingses[4].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp4_viewOption3);
                        dataPageSettingses[4].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp4_viewOption4);
                        dataPageSettingses[4].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp4_viewOption5);
                        dataPageSettingses[4].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp4_viewOption6);
                        dataPageSettingses[4].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp4_viewOption7);
                        dataPageSettingses[4].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp4_viewOption8);
                        dataPageSettingses[4].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp4_viewOption9);
                        dataPageSettingses[4].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike1Dp4_viewOption10);
                        // End of Bike1. The code after the switch builds the list from whichever
                        // branch ran.
                        break;
                    // Code 3 loads the Bike2 group, mirroring save()'s case 3.
                    case 3:
                        numberOfDataPages = settingParser.systemConstants.Bike2NumberOfDataScreens;
                        // Same clamp as the other groups: any stored count outside 1 to 5 becomes
                        // 1.
                        if (numberOfDataPages < 1 || numberOfDataPages > 5) numberOfDataPages = 1;

                        // Page 0 of Bike2: its count and ten options.
                        dataPageSettingses[0].numberOfVisibleFields = settingParser.systemConstants.Bike2Dp0_numberOfVisibleFields;
                        dataPageSettingses[0].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp0_viewOption1);
                        dataPageSettingses[0].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp0_viewOption2);
                        dataPageSettingses[0].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp0_viewOption3);
                        dataPageSettingses[0].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp0_viewOption4);
                        dataPageSettingses[0].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp0_viewOption5);
                        dataPageSettingses[0].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp0_viewOption6);
                        dataPageSettingses[0].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp0_viewOption7);
                        dataPageSettingses[0].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp0_viewOption8);
                        dataPageSettingses[0].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp0_viewOption9);
                        dataPageSettingses[0].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp0_viewOption10);

                        // Page 1 of Bike2, read in the same order that save() writes it.
                        dataPageSettingses[1].numberOfVisibleFields = settingParser.systemConstants.Bike2Dp1_numberOfVisibleFields;
                        dataPageSettingses[1].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp1_viewOption1);
                        dataPageSettingses[1].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp1_viewOption2);
                        dataPageSettingses[1].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp1_viewOption3);
                        dataPageSettingses[1].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp1_viewOption4);
                        dataPageSettingses[1].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp1_viewOption5);
                        dataPageSettingses[1].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp1_viewOption6);
                        dataPageSettingses[1].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp1_viewOption7);
                        dataPageSettingses[1].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp1_viewOption8);
                        dataPageSettingses[1].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp1_viewOption9);
                        dataPageSettingses[1].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp1_viewOption10);

                        // Page 2 of Bike2: ten stored bytes into ten slots.
                        dataPageSettingses[2].numberOfVisibleFields = settingParser.systemConstants.Bike2Dp2_numberOfVisibleFields;
                        dataPageSettingses[2].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp2_viewOption1);
                        dataPageSettingses[2].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp2_viewOption2);
                        dataPageSettingses[2].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp2_viewOption3);
                        dataPageSettingses[2].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp2_viewOption4);
                        dataPageSettingses[2].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp2_viewOption5);
                        dataPageSettingses[2].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp2_viewOption6);
                        dataPageSettingses[2].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp2_viewOption7);
                        dataPageSettingses[2].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp2_viewOption8);
                        dataPageSettingses[2].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp2_viewOption9);
                        dataPageSettingses[2].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp2_viewOption10);

                        // Page 3 of Bike2, loaded whether or not it is active.
                        dataPageSettingses[3].numberOfVisibleFields = settingParser.systemConstants.Bike2Dp3_numberOfVisibleFields;
                        dataPageSettingses[3].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp3_viewOption1);
                        dataPageSettingses[3].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp3_viewOption2);
                        dataPageSettingses[3].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp3_viewOption3);
                        dataPageSettingses[3].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp3_viewOption4);
                        dataPageSettingses[3].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp3_viewOption5);
                        dataPageSettingses[3].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp3_viewOption6);
                        dataPageSettingses[3].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp3_viewOption7);
                        dataPageSettingses[3].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp3_viewOption8);
                        dataPageSettingses[3].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp3_viewOption9);
                        dataPageSettingses[3].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp3_viewOption10);

                        // Page 4 of Bike2, loaded as a possible spare.
                        dataPageSettingses[4].numberOfVisibleFields = settingParser.systemConstants.Bike2Dp4_numberOfVisibleFields;
                        dataPageSettingses[4].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp4_viewOption1);
                        dataPageSettingses[4].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp4_viewOption2);
                        dataPageSettingses[4].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp4_viewOption3);
                        dataPageSettingses[4].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp4_viewOption4);
                        dataPageSettingses[4].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp4_viewOption5);
                        dataPageSettingses[4].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp4_viewOption6);
                        dataPageSettingses[4].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp4_viewOption7);
                        dataPageSettingses[4].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp4_viewOption8);
                        dataPageSettingses[4].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp4_viewOption9);
                        dataPageSettingses[4].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike2Dp4_viewOption10);
                        break;
                    // Code 4 loads the Bike3 group.
                    case 4:
                        numberOfDataPages = settingParser.systemConstants.Bike3NumberOfDataScreens;
                        // The stored Bike3 count goes through the same 1 to 5 check.
                        if (numberOfDataPages < 1 || numberOfDataPages > 5) numberOfDataPages = 1;

                        // Page 0 of Bike3: its count, then options 1 to 10 into slots 0 to 9.
                        dataPageSettingses[0].numberOfVisibleFields = settingParser.systemConstants.Bike3Dp0_numberOfVisibleFields;
                        dataPageSettingses[0].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp0_viewOption1);
                        dataPageSettingses[0].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp0_viewOption2);
                        dataPageSettingses[0].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp0_viewOption3);
                        dataPageSettingses[0].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp0_viewOption4);
                        dataPageSettingses[0].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp0_viewOption5);
                        dataPageSettingses[0].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp0_viewOption6);
                        dataPageSettingses[0].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp0_viewOption7);
                        dataPageSettingses[0].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp0_viewOption8);
                        dataPageSettingses[0].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp0_viewOption9);
                        dataPageSettingses[0].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp0_viewOption10);

                        // Page 1 of Bike3.
                        dataPageSettingses[1].numberOfVisibleFields = settingParser.systemConstants.Bike3Dp1_numberOfVisibleFields;
                        dataPageSettingses[1].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp1_viewOption1);
                        dataPageSettingses[1].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp1_viewOption2);
                        dataPageSettingses[1].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp1_viewOption3);
                        dataPageSettingses[1].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp1_viewOption4);
                        dataPageSettingses[1].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp1_viewOption5);
                        dataPageSettingses[1].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp1_viewOption6);
                        dataPageSettingses[1].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp1_viewOption7);
                        dataPageSettingses[1].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp1_viewOption8);
                        dataPageSettingses[1].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp1_viewOption9);
                        dataPageSettingses[1].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp1_viewOption10);

                        // Page 2 of Bike3.
                        dataPageSettingses[2].numberOfVisibleFields = settingParser.systemConstants.Bike3Dp2_numberOfVisibleFields;
                        dataPageSettingses[2].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp2_viewOption1);
                        dataPageSettingses[2].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp2_viewOption2);
                        dataPageSettingses[2].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp2_viewOption3);
                        dataPageSettingses[2].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp2_viewOption4);
                        dataPageSettingses[2].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp2_viewOption5);
                        dataPageSettingses[2].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp2_viewOption6);
                        dataPageSettingses[2].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp2_viewOption7);
                        dataPageSettingses[2].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp2_viewOption8);
                        dataPageSettingses[2].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp2_viewOption9);
                        dataPageSettingses[2].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp2_viewOption10);

                        // Page 3 of Bike3.
                        dataPageSettingses[3].numberOfVisibleFields = settingParser.systemConstants.Bike3Dp3_numberOfVisibleFields;
                        dataPageSettingses[3].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp3_viewOption1);
                        dataPageSettingses[3].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp3_viewOption2);
                        dataPageSettingses[3].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp3_viewOption3);
                        dataPageSettingses[3].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp3_viewOption4);
                        dataPageSettingses[3].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp3_viewOption5);
                        dataPageSettingses[3].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp3_viewOption6);
                        dataPageSettingses[3].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp3_viewOption7);
                        dataPageSettingses[3].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp3_viewOption8);
                        dataPageSettingses[3].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp3_viewOption9);
                        dataPageSettingses[3].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp3_viewOption10);

                        // Page 4 of Bike3, kept even when inactive.
                        dataPageSettingses[4].numberOfVisibleFields = settingParser.systemConstants.Bike3Dp4_numberOfVisibleFields;
                        dataPageSettingses[4].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp4_viewOption1);
                        dataPageSettingses[4].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp4_viewOption2);
                        dataPageSettingses[4].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp4_viewOption3);
                        dataPageSettingses[4].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp4_viewOption4);
                        dataPageSettingses[4].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp4_viewOption5);
                        dataPageSettingses[4].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp4_viewOption6);
                        dataPageSettingses[4].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp4_viewOption7);
                        dataPageSettingses[4].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp4_viewOption8);
                        dataPageSettingses[4].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp4_viewOption9);
                        dataPageSettingses[4].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike3Dp4_viewOption10);
                        break;
                    // Code 5 loads the Bike4 group.
                    case 5:
                        numberOfDataPages = settingParser.systemConstants.Bike4NumberOfDataScreens;
                        // The Bike4 count is clamped like the others, so a stored 0 shows one
                        // page.
                        if (numberOfDataPages < 1 || numberOfDataPages > 5) numberOfDataPages = 1;

                        // Page 0 of Bike4. save() treats its first option differently from the
                        // other pages, but the load reads it the same way.
                        dataPageSettingses[0].numberOfVisibleFields = settingParser.systemConstants.Bike4Dp0_numberOfVisibleFields;
                        dataPageSettingses[0].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp0_viewOption1);
                        dataPageSettingses[0].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp0_viewOption2);
                        dataPageSettingses[0].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp0_viewOption3);
                        dataPageSettingses[0].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp0_viewOption4);
                        dataPageSettingses[0].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp0_viewOption5);
                        dataPageSettingses[0].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp0_viewOption6);
                        dataPageSettingses[0].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp0_viewOption7);
                        dataPageSettingses[0].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp0_viewOption8);
                        dataPageSettingses[0].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp0_viewOption9);
                        dataPageSettingses[0].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp0_viewOption10);

                        // Page 1 of Bike4.
                        dataPageSettingses[1].numberOfVisibleFields = settingParser.systemConstants.Bike4Dp1_numberOfVisibleFields;
                        dataPageSettingses[1].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp1_viewOption1);
                        dataPageSettingses[1].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp1_viewOption2);
                        dataPageSettingses[1].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp1_viewOption3);
                        dataPageSettingses[1].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp1_viewOption4);
                        dataPageSettingses[1].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp1_viewOption5);
                        dataPageSettingses[1].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp1_viewOption6);
                        dataPageSettingses[1].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp1_viewOption7);
                        dataPageSettingses[1].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp1_viewOption8);
                        dataPageSettingses[1].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp1_viewOption9);
                        dataPageSettingses[1].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp1_viewOption10);

                        // Page 2 of Bike4. Its third slot must hold a choice for save() to
                        // complete, and it comes from Bike4Dp2_viewOption3 here.
                        dataPageSettingses[2].numberOfVisibleFields = settingParser.systemConstants.Bike4Dp2_numberOfVisibleFields;
                        dataPageSettingses[2].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp2_viewOption1);
                        dataPageSettingses[2].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp2_viewOption2);
                        dataPageSettingses[2].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp2_viewOption3);
                        dataPageSettingses[2].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp2_viewOption4);
                        dataPageSettingses[2].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp2_viewOption5);
                        dataPageSettingses[2].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp2_viewOption6);
                        dataPageSettingses[2].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp2_viewOption7);
                        dataPageSettingses[2].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp2_viewOption8);
                        dataPageSettingses[2].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp2_viewOption9);
                        dataPageSettingses[2].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp2_viewOption10);

                        // Page 3 of Bike4.
                        dataPageSettingses[3].numberOfVisibleFields = settingParser.systemConstants.Bike4Dp3_numberOfVisibleFields;
                        dataPageSettingses[3].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp3_viewOption1);
                        dataPageSettingses[3].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp3_viewOption2);
                        dataPageSettingses[3].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp3_viewOption3);
                        dataPageSettingses[3].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp3_viewOption4);
                        dataPageSettingses[3].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp3_viewOption5);
                        dataPageSettingses[3].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp3_viewOption6);
                        dataPageSettingses[3].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp3_viewOption7);
                        dataPageSettingses[3].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp3_viewOption8);
                        dataPageSettingses[3].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp3_viewOption9);
                        dataPageSettingses[3].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp3_viewOption10);

                        // Page 4 of Bike4.
                        dataPageSettingses[4].numberOfVisibleFields = settingParser.systemConstants.Bike4Dp4_numberOfVisibleFields;
                        dataPageSettingses[4].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp4_viewOption1);
                        dataPageSettingses[4].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp4_viewOption2);
                        dataPageSettingses[4].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp4_viewOption3);
                        dataPageSettingses[4].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp4_viewOption4);
                        dataPageSettingses[4].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp4_viewOption5);
                        dataPageSettingses[4].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp4_viewOption6);
                        dataPageSettingses[4].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp4_viewOption7);
                        dataPageSettingses[4].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp4_viewOption8);
                        dataPageSettingses[4].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp4_viewOption9);
                        dataPageSettingses[4].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike4Dp4_viewOption10);
                        break;
                    // Code 6 loads the Bike5 group.
                    case 6:
                        numberOfDataPages = settingParser.systemConstants.Bike5NumberOfDataScreens;
                        // Clamp for the Bike5 count.
                        if (numberOfDataPages < 1 || numberOfDataPages > 5) numberOfDataPages = 1;

                        // Page 0 of Bike5: count and ten options.
                        dataPageSettingses[0].numberOfVisibleFields = settingParser.systemConstants.Bike5Dp0_numberOfVisibleFields;
                        dataPageSettingses[0].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp0_viewOption1);
                        dataPageSettingses[0].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp0_viewOption2);
                        dataPageSettingses[0].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp0_viewOption3);
                        dataPageSettingses[0].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp0_viewOption4);
                        dataPageSettingses[0].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp0_viewOption5);
                        dataPageSettingses[0].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp0_viewOption6);
                        dataPageSettingses[0].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp0_viewOption7);
                        dataPageSettingses[0].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp0_viewOption8);
                        dataPageSettingses[0].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp0_viewOption9);
                        dataPageSettingses[0].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp0_viewOption10);

                        // Page 1 of Bike5.
                        dataPageSettingses[1].numberOfVisibleFields = settingParser.systemConstants.Bike5Dp1_numberOfVisibleFields;
                        dataPageSettingses[1].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp1_viewOption1);
                        dataPageSettingses[1].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp1_viewOption2);
                        dataPageSettingses[1].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp1_viewOption3);
                        dataPageSettingses[1].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp1_viewOption4);
                        dataPageSettingses[1].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp1_viewOption5);
                        dataPageSettingses[1].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp1_viewOption6);
                        dataPageSettingses[1].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp1_viewOption7);
                        dataPageSettingses[1].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp1_viewOption8);
                        dataPageSettingses[1].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp1_viewOption9);
                        dataPageSettingses[1].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp1_viewOption10);

                        // Page 2 of Bike5.
                        dataPageSettingses[2].numberOfVisibleFields = settingParser.systemConstants.Bike5Dp2_numberOfVisibleFields;
                        dataPageSettingses[2].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp2_viewOption1);
                        dataPageSettingses[2].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp2_viewOption2);
                        dataPageSettingses[2].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp2_viewOption3);
                        dataPageSettingses[2].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp2_viewOption4);
                        dataPageSettingses[2].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp2_viewOption5);
                        dataPageSettingses[2].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp2_viewOption6);
                        dataPageSettingses[2].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp2_viewOption7);
                        dataPageSettingses[2].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp2_viewOption8);
                        dataPageSettingses[2].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp2_viewOption9);
                        dataPageSettingses[2].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp2_viewOption10);

                        // Page 3 of Bike5.
                        dataPageSettingses[3].numberOfVisibleFields = settingParser.systemConstants.Bike5Dp3_numberOfVisibleFields;
                        dataPageSettingses[3].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp3_viewOption1);
                        dataPageSettingses[3].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp3_viewOption2);
                        dataPageSettingses[3].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp3_viewOption3);
                        dataPageSettingses[3].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp3_viewOption4);
                        dataPageSettingses[3].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp3_viewOption5);
                        dataPageSettingses[3].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp3_viewOption6);
                        dataPageSettingses[3].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp3_viewOption7);
                        dataPageSettingses[3].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp3_viewOption8);
                        dataPageSettingses[3].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp3_viewOption9);
                        dataPageSettingses[3].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp3_viewOption10);

                        // Page 4 of Bike5.
                        dataPageSettingses[4].numberOfVisibleFields = settingParser.systemConstants.Bike5Dp4_numberOfVisibleFields;
                        dataPageSettingses[4].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp4_viewOption1);
                        dataPageSettingses[4].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp4_viewOption2);
                        dataPageSettingses[4].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp4_viewOption3);
                        dataPageSettingses[4].viewOption[3] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp4_viewOption4);
                        dataPageSettingses[4].viewOption[4] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp4_viewOption5);
                        dataPageSettingses[4].viewOption[5] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp4_viewOption6);
                        dataPageSettingses[4].viewOption[6] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp4_viewOption7);
                        dataPageSettingses[4].viewOption[7] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp4_viewOption8);
                        dataPageSettingses[4].viewOption[8] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp4_viewOption9);
                        dataPageSettingses[4].viewOption[9] = DataPageFields.fromByte(settingParser.systemConstants.Bike5Dp4_viewOption10);
                        break;
                    // Code 2 loads the running pages, listed last here but matched by value, so
                    // its position among the cases has no effect.
                    case 2:
                        numberOfDataPages = settingParser.systemConstants.RunningPagesNumberOfDataScreens;
                        // The running count is clamped to 1 to 5 like the bike counts.
                        if (numberOfDataPages < 1 || numberOfDataPages > 5) numberOfDataPages = 1;

                        // Only options 1 to 3 exist for running pages. Slots 3 to 9 stay null and
                        // show as "Invalid" if a card's count asks for more than three labels.
                        dataPageSettingses[0].numberOfVisibleFields = settingParser.systemConstants.RunningPagesDp0_numberOfVisibleFields;
                        dataPageSettingses[0].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp0_viewOption1);
                        dataPageSettingses[0].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp0_viewOption2);
                        dataPageSettingses[0].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp0_viewOption3);

                        // Page 1 of the running set: its count and three options.
                        dataPageSettingses[1].numberOfVisibleFields = settingParser.systemConstants.RunningPagesDp1_numberOfVisibleFields;
                        dataPageSettingses[1].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp1_viewOption1);
                        dataPageSettingses[1].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp1_viewOption2);
                        dataPageSettingses[1].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp1_viewOption3);

                        // Page 2 of the running set.
                        dataPageSettingses[2].numberOfVisibleFields = settingParser.systemConstants.RunningPagesDp2_numberOfVisibleFields;
                        dataPageSettingses[2].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp2_viewOption1);
                        dataPageSettingses[2].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp2_viewOption2);
                        dataPageSettingses[2].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp2_viewOption3);

                        // Page 3 of the running set.
                        dataPageSettingses[3].numberOfVisibleFields = settingParser.systemConstants.RunningPagesDp3_numberOfVisibleFields;
                        dataPageSettingses[3].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp3_viewOption1);
                        dataPageSettingses[3].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp3_viewOption2);
                        dataPageSettingses[3].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp3_viewOption3);

                        // Page 4 of the running set, loaded as a possible spare.
                        dataPageSettingses[4].numberOfVisibleFields = settingParser.systemConstants.RunningPagesDp4_numberOfVisibleFields;
                        dataPageSettingses[4].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp4_viewOption1);
                        dataPageSettingses[4].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp4_viewOption2);
                        dataPageSettingses[4].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp4_viewOption3);
                        break;
                }

                // Looked up inside the runnable, so each run replaces the layout manager and
                // adapter on the same RecyclerView.
                screensList = findViewById(R.id.screensList);

                // Horizontal orientation with reverseLayout false, so card 0 sits at the start
                // edge and the add card at the end.
                linearLayoutManager = new LinearLayoutManager(GpsScreenSetupMenu.this,RecyclerView.HORIZONTAL,false);
                screensList.setLayoutManager(linearLayoutManager);
                // A new adapter on every load makes the list bind from the freshly loaded arrays,
                // without notifying any earlier adapter.
                screensList.setAdapter(new GpsScreensAdapter());
                // The nudge is posted to run 500 ms later instead of right away, after the new
                // adapter has been attached.
                screensList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolls 70 dp along the horizontal axis, converted to pixels for the
                        // current density and truncated by the int cast. At density 1.5 that is
                        // 105 px, and at density 2.625 it is 183.75, which becomes 183.
                        screensList.smoothScrollBy((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70 , getResources().getDisplayMetrics()),0);
                    }
                },500);
                // The help line is set from a string resource each time the load runs.
                final TextView textView25 = findViewById(R.id.textView25);
                textView25.setText(R.string.settin_help2);
            }
        });
    }

    /**
     * Reads numberOfDataPages and dataPageSettingses directly from the enclosing activity and
     * changes both in its click handlers, so no data is passed in. Positions below
     * numberOfDataPages are page cards. While fewer than five pages exist, the one position after
     * them is the add card.
     */
    public class GpsScreensAdapter
            extends RecyclerView.Adapter<GpsScreenItemViewHolder> {


        /**
         * Every item uses one layout. Page cards and the add card differ only in which child group
         * is visible, so a recycled holder can serve either role.
         */
        @NonNull
        @Override
        public GpsScreenSetupMenu.GpsScreenItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gps_settings_screen_config_frame, parent, false);
            return new GpsScreenSetupMenu.GpsScreenItemViewHolder(view);
        }

        /**
         * Fills the card at position. Page cards get a title, field labels, a cell layout chosen
         * by model, rotation setting and visible-field count, and delete and select handlers. The
         * add card gets only its add handler. The handlers capture position as final, so they hold
         * the index from the last bind.
         */
        @Override
        public void onBindViewHolder(@NonNull final GpsScreenItemViewHolder holder, final int position) {
            // Both branches set both the content and add-frame visibility, because a recycled
            // holder may arrive showing the other role.
            if (position < numberOfDataPages) {
                holder.content.setVisibility(View.VISIBLE);
                holder.addFrame.setVisibility(View.GONE);
                try {
                    // The data_page_N format receives the one-based page number, so position 0
                    // shows as page 1.
                    holder.dataPageN.setText(String.format(getString(R.string.data_page_N), position + 1));
                } catch (UnknownFormatConversionException e) {
                    // Used when String.format rejects a conversion in the translated string. The
                    // card then shows just the number, for example "3" for position 2.
                    holder.dataPageN.setText((position + 1) + "");
                }

                // position is below numberOfDataPages here, which is at most 5, so the index stays
                // within the five slots.
                DataPageSettings dataPageSetting = dataPageSettingses[position];
                try {
                    // The loop stops at the smaller of the stored count and the ten field views,
                    // so a count of 14 labels all ten views and a count of 3 labels three.
                    for (int i = 0; (i < dataPageSetting.numberOfVisibleFields) && (i < holder.field.length); i++) {

                        holder.field[i].setVisibility(View.VISIBLE);
                        holder.field[i].setText(getMenuFieldName(dataPageSetting.viewOption[i]));
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    // The exception is only printed; binding carries on with the labels set before
                    // it.
                    e.printStackTrace();

                }
                // Every field view is hidden after labelling, so the sizing below decides what
                // shows, because fieldSetSize makes each view it sizes visible again. Labelled
                // views that the chosen case does not size stay hidden, and a count with no
                // matching case leaves the card with no visible fields.
                for (TextView field : holder.field) {
                    field.setVisibility(View.GONE);
                }

                // Model detection reads settingParser here. The later branches that build their
                // own GpsDeviceInfo use the inherited settingsParser instead.
                LanvitixCycleComputerDevice.GpsDeviceInfo deviceinfo = new LanvitixCycleComputerDevice.GpsDeviceInfo(settingParser);
                // First layout family: rotation setting 0 on the Y12Mega model, with a 200 by 154
                // dp border. In the two-field case the two 77 dp cells add up to the 154 dp border
                // height.
                if ((settingParser.systemConstants.ScreenRotateScreen == 0) && (deviceinfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega)) {
                    borderSetSize(holder.border, 200, 154);

                    // Counts come in pairs that share a layout: 5 and 6 size five cells, 7 and 8
                    // size six, 9 and 10 size seven, 11 and 12 size eight, and 13 and 14 size
                    // nine. Counts of 1 or above 14 match no case here.
                    switch (dataPageSetting.numberOfVisibleFields) {
                        case 2:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            fieldSetSize(holder.field[0], 200, 77);
                            fieldSetSize(holder.field[1], 200, 77);

                            break;
                        case 3:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Two 94 dp cells share the first 77 dp row and the 200 dp third cell
                            // fills the second row, so three fields show as two over one.
                            fieldSetSize(holder.field[0], 94, 77);
                            fieldSetSize(holder.field[1], 94, 77);
                            fieldSetSize(holder.field[2], 200, 77);
                            break;
                        case 4:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Four 94 by 77 dp cells form two rows of two, which fill the 154 dp
                            // height exactly.
                            fieldSetSize(holder.field[0], 94, 77);
                            fieldSetSize(holder.field[1], 94, 77);
                            fieldSetSize(holder.field[2], 94, 77);
                            fieldSetSize(holder.field[3], 94, 77);
                            break;
                        case 5:
                        case 6:
                            // Column direction: the first column holds two 77 dp cells, which sum
                            // to 154, and the second holds three 51 dp cells, which sum to 153.
                            holder.selectButton.setFlexDirection(FlexDirection.COLUMN);
                            fieldSetSize(holder.field[0], 94, 77);
                            fieldSetSize(holder.field[1], 94, 77);
                            fieldSetSize(holder.field[2], 94, 51);
                            fieldSetSize(holder.field[3], 94, 51);
                            fieldSetSize(holder.field[4], 94, 51);
                            break;
                        case 7:
                        case 8:
                            // Six 63 dp cells in rows: three across take 189 of the 200 dp width,
                            // and two 77 dp rows take the full 154 dp height.
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            fieldSetSize(holder.field[0], 63, 77);
                            fieldSetSize(holder.field[1], 63, 77);
                            fieldSetSize(holder.field[2], 63, 77);
                            fieldSetSize(holder.field[3], 63, 77);
                            fieldSetSize(holder.field[4], 63, 77);
                            fieldSetSize(holder.field[5], 63, 77);
                            break;
                        case 9:
                        case 10:
                            // Column direction with seven 63 dp cells: two columns of two 77 dp
                            // cells, which sum to 154, and one column of three 51 dp cells, which
                            // sum to 153, so three columns take 189 dp.
                            holder.selectButton.setFlexDirection(FlexDirection.COLUMN);
                            fieldSetSize(holder.field[0], 63, 77);
                            fieldSetSize(holder.field[1], 63, 77);
                            fieldSetSize(holder.field[2], 63, 77);
                            fieldSetSize(holder.field[3], 63, 77);
                            fieldSetSize(holder.field[4], 63, 51);
                            fieldSetSize(holder.field[5], 63, 51);
                            fieldSetSize(holder.field[6], 63, 51);
                            break;
                        case 11:
                        case 12:
                            // Column direction with eight cells: one column of 77 plus 77 dp, then
                            // two columns of three 51 dp cells each.
                            holder.selectButton.setFlexDirection(FlexDirection.COLUMN);
                            fieldSetSize(holder.field[0], 63, 77);
                            fieldSetSize(holder.field[1], 63, 77);
                            fieldSetSize(holder.field[2], 63, 51);
                            fieldSetSize(holder.field[3], 63, 51);
                            fieldSetSize(holder.field[4], 63, 51);
                            fieldSetSize(holder.field[5], 63, 51);
                            fieldSetSize(holder.field[6], 63, 51);
                            fieldSetSize(holder.field[7], 63, 51);
                            break;
                        case 13:
                        case 14:
                            // Nine 63 by 51 dp cells in rows, three per row, give three rows
                            // totalling 153 dp.
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            fieldSetSize(holder.field[0], 63, 51);
                            fieldSetSize(holder.field[1], 63, 51);
                            fieldSetSize(holder.field[2], 63, 51);
                            fieldSetSize(holder.field[3], 63, 51);
                            fieldSetSize(holder.field[4], 63, 51);
                            fieldSetSize(holder.field[5], 63, 51);
                            fieldSetSize(holder.field[6], 63, 51);
                            fieldSetSize(holder.field[7], 63, 51);
                            fieldSetSize(holder.field[8], 63, 51);
                            break;
                    }
                } else if ((settingParser.systemConstants.ScreenRotateScreen == 0) && ((deviceinfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Macro) || (deviceinfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Super))) {
                    borderSetSize(holder.border, 200, 154);
                    switch (dataPageSetting.numberOfVisibleFields) {
                        case 2:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            fieldSetSize(holder.field[0], 200, 77);
                            fieldSetSize(holder.field[1], 200, 77);
                            break;
                        case 3:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            fieldSetSize(holder.field[0], 95, 77);
                            fieldSetSize(holder.field[1], 95, 77);
                            fieldSetSize(holder.field[2], 200, 77);
                            break;
                        case 4:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            fieldSetSize(holder.field[0], 95, 77);
                            fieldSetSize(holder.field[1], 95, 77);
                            fieldSetSize(holder.field[2], 95, 77);
                            fieldSetSize(holder.field[3], 95, 77);
                            break;
                        case 5:
                            // Column direction: two 77 dp cells fill the first column and three 51
                            // dp cells the second.
                            holder.selectButton.setFlexDirection(FlexDirection.COLUMN);
                            fieldSetSize(holder.field[0], 95, 77);
                            fieldSetSize(holder.field[1], 95, 77);
                            fieldSetSize(holder.field[2], 95, 51);
                            fieldSetSize(holder.field[3], 95, 51);
                            fieldSetSize(holder.field[4], 95, 51);
                            break;
                        case 6:
                            // Row direction: one full-width 200 by 51 dp cell on top, then four 95
                            // dp cells in two rows, making three 51 dp rows totalling 153 dp.
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            fieldSetSize(holder.field[0], 200, 51);
                            fieldSetSize(holder.field[1], 95, 51);
                            fieldSetSize(holder.field[2], 95, 51);
                            fieldSetSize(holder.field[3], 95, 51);
                            fieldSetSize(holder.field[4], 95, 51);
                            break;
                        case 7:
                        case 8:
                            // Column direction with six 95 by 51 dp cells: two columns of three,
                            // each column 153 dp tall.
                            holder.selectButton.setFlexDirection(FlexDirection.COLUMN);
                            fieldSetSize(holder.field[0], 95, 51);
                            fieldSetSize(holder.field[1], 95, 51);
                            fieldSetSize(holder.field[2], 95, 51);
                            fieldSetSize(holder.field[3], 95, 51);
                            fieldSetSize(holder.field[4], 95, 51);
                            fieldSetSize(holder.field[5], 95, 51);
                            break;
                        case 9:
                        case 10:
                            // A full-width 38 dp row, then six 95 dp cells in three rows, giving
                            // four rows of 38 dp, which total 152.
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            fieldSetSize(holder.field[0], 200, 38);
                            fieldSetSize(holder.field[1], 95, 38);
                            fieldSetSize(holder.field[2], 95, 38);
                            fieldSetSize(holder.field[3], 95, 38);
                            fieldSetSize(holder.field[4], 95, 38);
                            fieldSetSize(holder.field[5], 95, 38);
                            fieldSetSize(holder.field[6], 95, 38);
                            break;
                        case 11:
                            // Column direction with eight 95 by 38 dp cells: two columns of four,
                            // each 152 dp tall.
                            holder.selectButton.setFlexDirection(FlexDirection.COLUMN);
                            fieldSetSize(holder.field[0], 95, 38);
                            fieldSetSize(holder.field[1], 95, 38);
                            fieldSetSize(holder.field[2], 95, 38);
                            fieldSetSize(holder.field[3], 95, 38);
                            fieldSetSize(holder.field[4], 95, 38);
                            fieldSetSize(holder.field[5], 95, 38);
                            fieldSetSize(holder.field[6], 95, 38);
                            fieldSetSize(holder.field[7], 95, 38);
                            break;
                    }
                } else if ((settingParser.systemConstants.ScreenRotateScreen == 1) && (new LanvitixCycleComputerDevice.GpsDeviceInfo(settingsParser).model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega)) {
                    borderSetSize(holder.border, 154, 200);
                    switch (dataPageSetting.numberOfVisibleFields) {
                        case 2:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Two 100 dp rows make up the 200 dp height.
                            fieldSetSize(holder.field[0], 195, 100);
                            fieldSetSize(holder.field[1], 195, 100);

                            break;
                        case 3:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Three 64 dp rows total 192 dp.
                            fieldSetSize(holder.field[0], 195, 64);
                            fieldSetSize(holder.field[1], 195, 64);
                            fieldSetSize(holder.field[2], 195, 64);
                            break;
                        case 4:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Four 50 dp rows fill the 200 dp height.
                            fieldSetSize(holder.field[0], 195, 50);
                            fieldSetSize(holder.field[1], 195, 50);
                            fieldSetSize(holder.field[2], 195, 50);
                            fieldSetSize(holder.field[3], 195, 50);
                            break;
                        case 5:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Five 40 dp rows fill the 200 dp height.
                            fieldSetSize(holder.field[0], 195, 40);
                            fieldSetSize(holder.field[1], 195, 40);
                            fieldSetSize(holder.field[2], 195, 40);
                            fieldSetSize(holder.field[3], 195, 40);
                            fieldSetSize(holder.field[4], 195, 40);
                            break;
                        case 6:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Two 77 dp cells share the first row, since 77 plus 77 equals the 154
                            // dp width, and three full rows follow, giving four 50 dp rows.
                            fieldSetSize(holder.field[0], 77, 50);
                            fieldSetSize(holder.field[1], 77, 50);
                            fieldSetSize(holder.field[2], 195, 50);
                            fieldSetSize(holder.field[3], 195, 50);
                            fieldSetSize(holder.field[4], 195, 50);
                            break;
                        case 7:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Two 77 dp cells in one row, then four full rows, giving five rows of
                            // 40 dp.
                            fieldSetSize(holder.field[0], 77, 40);
                            fieldSetSize(holder.field[1], 77, 40);
                            fieldSetSize(holder.field[2], 195, 40);
                            fieldSetSize(holder.field[3], 195, 40);
                            fieldSetSize(holder.field[4], 195, 40);
                            fieldSetSize(holder.field[5], 195, 40);
                            break;
                        case 8:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Four 77 dp cells make two rows, then two full rows follow, giving
                            // four rows of 50 dp.
                            fieldSetSize(holder.field[0], 77, 50);
                            fieldSetSize(holder.field[1], 77, 50);
                            fieldSetSize(holder.field[2], 77, 50);
                            fieldSetSize(holder.field[3], 77, 50);
                            fieldSetSize(holder.field[4], 195, 50);
                            fieldSetSize(holder.field[5], 195, 50);
                            break;
                        case 9:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Four 77 dp cells in two rows, then three full rows, giving five rows
                            // of 40 dp.
                            fieldSetSize(holder.field[0], 77, 40);
                            fieldSetSize(holder.field[1], 77, 40);
                            fieldSetSize(holder.field[2], 77, 40);
                            fieldSetSize(holder.field[3], 77, 40);
                            fieldSetSize(holder.field[4], 195, 40);
                            fieldSetSize(holder.field[5], 195, 40);
                            fieldSetSize(holder.field[6], 195, 40);
                            break;
                        case 10:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Six 77 dp cells in three rows, then one full row, giving four rows
                            // of 50 dp.
                            fieldSetSize(holder.field[0], 77, 50);
                            fieldSetSize(holder.field[1], 77, 50);
                            fieldSetSize(holder.field[2], 77, 50);
                            fieldSetSize(holder.field[3], 77, 50);
                            fieldSetSize(holder.field[4], 77, 50);
                            fieldSetSize(holder.field[5], 77, 50);
                            fieldSetSize(holder.field[6], 195, 50);
                            break;
                        case 11:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Six 77 dp cells in three rows, then two full rows, giving five rows
                            // of 40 dp.
                            fieldSetSize(holder.field[0], 77, 40);
                            fieldSetSize(holder.field[1], 77, 40);
                            fieldSetSize(holder.field[2], 77, 40);
                            fieldSetSize(holder.field[3], 77, 40);
                            fieldSetSize(holder.field[4], 77, 40);
                            fieldSetSize(holder.field[5], 77, 40);
                            fieldSetSize(holder.field[6], 195, 40);
                            fieldSetSize(holder.field[7], 195, 40);
                            break;
                        case 12:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Eight 77 dp cells in four rows of 50 dp, which fill the height.
                            fieldSetSize(holder.field[0], 77, 50);
                            fieldSetSize(holder.field[1], 77, 50);
                            fieldSetSize(holder.field[2], 77, 50);
                            fieldSetSize(holder.field[3], 77, 50);
                            fieldSetSize(holder.field[4], 77, 50);
                            fieldSetSize(holder.field[5], 77, 50);
                            fieldSetSize(holder.field[6], 77, 50);
                            fieldSetSize(holder.field[7], 77, 50);
                            break;
                        case 13:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Eight 77 dp cells in four rows, then one full row, giving five rows
                            // of 40 dp.
                            fieldSetSize(holder.field[0], 77, 40);
                            fieldSetSize(holder.field[1], 77, 40);
                            fieldSetSize(holder.field[2], 77, 40);
                            fieldSetSize(holder.field[3], 77, 40);
                            fieldSetSize(holder.field[4], 77, 40);
                            fieldSetSize(holder.field[5], 77, 40);
                            fieldSetSize(holder.field[6], 77, 40);
                            fieldSetSize(holder.field[7], 77, 40);
                            fieldSetSize(holder.field[8], 195, 40);
                            break;
                        case 14:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Ten 77 dp cells in five rows of 40 dp, the only case that sizes all
                            // ten field views.
                            fieldSetSize(holder.field[0], 77, 40);
                            fieldSetSize(holder.field[1], 77, 40);
                            fieldSetSize(holder.field[2], 77, 40);
                            fieldSetSize(holder.field[3], 77, 40);
                            fieldSetSize(holder.field[4], 77, 40);
                            fieldSetSize(holder.field[5], 77, 40);
                            fieldSetSize(holder.field[6], 77, 40);
                            fieldSetSize(holder.field[7], 77, 40);
                            fieldSetSize(holder.field[8], 77, 40);
                            fieldSetSize(holder.field[9], 77, 40);
                            break;
                    }
                } else {
                    // Default family for every other model and rotation setting. The border is 154
                    // by 173 dp and the flex direction is set to row once, before the switch,
                    // because no case here changes it.
                    borderSetSize(holder.border, 154, 173);
                    holder.selectButton.setFlexDirection(FlexDirection.ROW);
                    switch (dataPageSetting.numberOfVisibleFields) {
                        case 1:
                            // The single cell takes 154 by 172 dp, one dp short of the border
                            // height.
                            fieldSetSize(holder.field[0], 154, 172);
                            break;
                        case 2:
                            // Y12MegaColor splits the height evenly, 86 plus 86 equals 172. Other
                            // models use a tall top cell and a short bottom cell, 127 plus 44
                            // equals 171.
                            if (deviceinfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor) {
                                fieldSetSize(holder.field[0], 154, 86);
                                fieldSetSize(holder.field[1], 154, 86);
                            } else {
                                fieldSetSize(holder.field[0], 154, 127);
                                fieldSetSize(holder.field[1], 154, 44);
                            }
                            break;
                        case 3:
                            // Three equal 57 dp rows total 171 dp.
                            fieldSetSize(holder.field[0], 154, 57);
                            fieldSetSize(holder.field[1], 154, 57);
                            fieldSetSize(holder.field[2], 154, 57);
                            break;
                        case 4:
                            // Four 43 dp rows total 172 dp.
                            fieldSetSize(holder.field[0], 154, 43);
                            fieldSetSize(holder.field[1], 154, 43);
                            fieldSetSize(holder.field[2], 154, 43);
                            fieldSetSize(holder.field[3], 154, 43);
                            break;
                        case 5:
                            // Y12MegaColor puts four half-width cells in two rows first and the
                            // full-width cell last. Other models put the full-width cell first.
                            // Either way, three 57 dp rows total 171.
                            if (new LanvitixCycleComputerDevice.GpsDeviceInfo(settingsParser).model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor) {
                                fieldSetSize(holder.field[0], 77, 57);
                                fieldSetSize(holder.field[1], 77, 57);
                                fieldSetSize(holder.field[2], 77, 57);
                                fieldSetSize(holder.field[3], 77, 57);
                                fieldSetSize(holder.field[4], 154, 57);
                            } else {
                                fieldSetSize(holder.field[0], 154, 57);
                                fieldSetSize(holder.field[1], 77, 57);
                                fieldSetSize(holder.field[2], 77, 57);
                                fieldSetSize(holder.field[3], 77, 57);
                                fieldSetSize(holder.field[4], 77, 57);
                            }


                            break;
                        case 6:
                            // Y12MegaColor opens with a row of two half cells and then three full
                            // rows. Other models reverse this. Both make four 43 dp rows,
                            // totalling 172.
                            if (new LanvitixCycleComputerDevice.GpsDeviceInfo(settingsParser).model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor) {
                                fieldSetSize(holder.field[0], 77, 43);
                                fieldSetSize(holder.field[1], 77, 43);
                                fieldSetSize(holder.field[2], 154, 43);
                                fieldSetSize(holder.field[3], 154, 43);
                                fieldSetSize(holder.field[4], 154, 43);
                            } else {
                                fieldSetSize(holder.field[0], 154, 43);
                                fieldSetSize(holder.field[1], 154, 43);
                                fieldSetSize(holder.field[2], 154, 43);
                                fieldSetSize(holder.field[3], 77, 43);
                                fieldSetSize(holder.field[4], 77, 43);
                            }


                            break;
                        case 7:
                            // Six 77 by 57 dp cells form three rows of two, totalling 171 dp.
                            fieldSetSize(holder.field[0], 77, 57);
                            fieldSetSize(holder.field[1], 77, 57);
                            fieldSetSize(holder.field[2], 77, 57);
                            fieldSetSize(holder.field[3], 77, 57);
                            fieldSetSize(holder.field[4], 77, 57);
                            fieldSetSize(holder.field[5], 77, 57);
                            break;
                        case 8:
                            // Y12MegaColor puts the four half cells first and the two full rows
                            // last; other models do the opposite. Both give four rows of 43 dp.
                            if (new LanvitixCycleComputerDevice.GpsDeviceInfo(settingsParser).model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor) {
                                fieldSetSize(holder.field[0], 77, 43);
                                fieldSetSize(holder.field[1], 77, 43);
                                fieldSetSize(holder.field[2], 77, 43);
                                fieldSetSize(holder.field[3], 77, 43);
                                fieldSetSize(holder.field[4], 154, 43);
                                fieldSetSize(holder.field[5], 154, 43);
                            } else {
                                fieldSetSize(holder.field[0], 154, 43);
                                fieldSetSize(holder.field[1], 154, 43);
                                fieldSetSize(holder.field[2], 77, 43);
                                fieldSetSize(holder.field[3], 77, 43);
                                fieldSetSize(holder.field[4], 77, 43);
                                fieldSetSize(holder.field[5], 77, 43);
                            }


                            break;
                        case 9:
                            // Y12MegaColor puts six half cells in three rows and then one full
                            // row; other models start with the full row. Both give four rows of 43
                            // dp.
                            if (new LanvitixCycleComputerDevice.GpsDeviceInfo(settingsParser).model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor) {
                                fieldSetSize(holder.field[0], 77, 43);
                                fieldSetSize(holder.field[1], 77, 43);
                                fieldSetSize(holder.field[2], 77, 43);
                                fieldSetSize(holder.field[3], 77, 43);
                                fieldSetSize(holder.field[4], 77, 43);
                                fieldSetSize(holder.field[5], 77, 43);
                                fieldSetSize(holder.field[6], 154, 43);
                            } else {
                                fieldSetSize(holder.field[0], 154, 43);
                                fieldSetSize(holder.field[1], 77, 43);
                                fieldSetSize(holder.field[2], 77, 43);
                                fieldSetSize(holder.field[3], 77, 43);
                                fieldSetSize(holder.field[4], 77, 43);
                                fieldSetSize(holder.field[5], 77, 43);
                                fieldSetSize(holder.field[6], 77, 43);
                            }
                            break;
                        case 10:
                            // Six half cells in three rows, then one full-width row, giving four
                            // 43 dp rows for all models in this family.
                            fieldSetSize(holder.field[0], 77, 43);
                            fieldSetSize(holder.field[1], 77, 43);
                            fieldSetSize(holder.field[2], 77, 43);
                            fieldSetSize(holder.field[3], 77, 43);
                            fieldSetSize(holder.field[4], 77, 43);
                            fieldSetSize(holder.field[5], 77, 43);
                            fieldSetSize(holder.field[6], 154, 43);
                            break;
                        case 11:
                            // Eight half cells form four rows of 43 dp. Counts above 11 match no
                            // case in this family.
                            fieldSetSize(holder.field[0], 77, 43);
                            fieldSetSize(holder.field[1], 77, 43);
                            fieldSetSize(holder.field[2], 77, 43);
                            fieldSetSize(holder.field[3], 77, 43);
                            fieldSetSize(holder.field[4], 77, 43);
                            fieldSetSize(holder.field[5], 77, 43);
                            fieldSetSize(holder.field[6], 77, 43);
                            fieldSetSize(holder.field[7], 77, 43);

                            break;
                    }
                }
                // With one page the delete button is hidden. The listener still checks the count
                // when clicked: deleting page 2 of two rebinds only from that position on, so card
                // 0 can still show a live delete button and then gets the dialog.
                if (numberOfDataPages == 1) {
                    holder.deleteButton.setVisibility(View.GONE);
                } else {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (numberOfDataPages == 1) {
                                new MaterialDialog.Builder(GpsScreenSetupMenu.this)
                                        .title(getString(R.string.must_have_1_data_page))
                                        .show();
                            } else {
                                // Example with four active pages and slots [A,B,C,D,E]: deleting
                                // position 1 makes the count 3 and the slots [A,C,D,E,B]. B is
                                // parked in slot 4, and the next add would show E as the fourth
                                // page.
                                numberOfDataPages--;
                                // Shift the following pages up and keep the removed page's settings at the end
                                DataPageSettings tmpDataPageSettings = dataPageSettingses[position];
                                // Shifts every later slot down by one. Slot 4 is then overwritten
                                // with the removed page, so no settings object is lost.
                                for (int i = position; i < 4; i++) {
                                    dataPageSettingses[i] = dataPageSettingses[i + 1];
                                }
                                dataPageSettingses[4] = tmpDataPageSettings;
                                // With five pages there was no add card, so the item count stays
                                // five after the delete, four pages plus a new add card. Only
                                // change notices from position to index 4 are needed. Otherwise
                                // the list loses one item, so the cards from position on are
                                // rebound and one item is reported removed.
                                if (numberOfDataPages == 4) {
                                    for (int i = position; i <= numberOfDataPages; i++) {
                                        notifyItemChanged(i);
                                    }
                                } else {
                                    for (int i = position; i <= numberOfDataPages; i++) {
                                        notifyItemChanged(i);
                                    }
                                    notifyItemRemoved(position);
                                }
                                // Saved at once, so the new count and order reach systemConstants
                                // without waiting for onPause.
                                save();
                                // Called after every add or delete from this adapter, once save()
                                // has run.
                                showMenuIfSettingsChanged();
                            }
                        }


                    });
                }
                // The inherited hasExtendedDataLayout check chooses between the two detail
                // screens. Both receive the screen set and this card's position, which is the page
                // index into the same constant group.
                holder.selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasExtendedDataLayout()) {
                            GpsBigScreenDetailsMenu.startActivity(GpsScreenSetupMenu.this, screenSet, position);
                        } else {
                            GpsScreenDetailsMenu.startActivity(GpsScreenSetupMenu.this, screenSet, position);
                        }
                    }
                });

            } else {
                // Add card branch: the content is hidden and only the add frame shows.
                holder.content.setVisibility(View.GONE);
                holder.addFrame.setVisibility(View.VISIBLE);
                holder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: with three pages the add card is at position 3. A tap makes the
                        // count 4, reuses whatever settings sit in slot 3, and the list grows from
                        // four items to five.
                        numberOfDataPages++;
                        // Reaching five turns the add card itself into page 5 and adds no new add
                        // card, so the item count stays five and only item 4 needs rebinding.
                        // Below five the count grows by one and notifyDataSetChanged rebinds
                        // everything, including the new add card.
                        if (numberOfDataPages == 5) {
                            notifyItemChanged(4);
                        } else {
                            notifyItemRangeChanged(0, numberOfDataPages + 1);
                            notifyDataSetChanged();
                        }
                        // Saved at once, like a delete, so the longer count is in systemConstants
                        // before the next pause.
                        save();
                        showMenuIfSettingsChanged();
                    }
                });


            }


        }

        @Override
        public int getItemCount() {
            // Example: three pages give four items, the extra one being the add card. Five pages
            // give five items and no add card. The count is read live, so every change to
            // numberOfDataPages must be followed by a notify call.
            if (numberOfDataPages < 5) {
                return numberOfDataPages + 1;
            } else {
                return numberOfDataPages;
            }
        }


        /**
         * Sizes a card's border in dp. The cast needs the border's parent to be a RelativeLayout;
         * other layout params throw ClassCastException. applyDimension scales by display density
         * and the int cast truncates, so 173 dp at density 1.5 gives 259.5 and becomes 259.
         */
        private void borderSetSize(View view, int width, int height)
        {
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)view.getLayoutParams();
            layoutParams.width=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width , getResources().getDisplayMetrics());
            layoutParams.height=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height , getResources().getDisplayMetrics());
            // Passing the params back through setLayoutParams makes the view request a new layout
            // for the changed size.
            view.setLayoutParams(layoutParams);
        }

        /**
         * Sizes one field cell in dp. The cast needs the field's parent to be a FlexboxLayout.
         * Making the view visible here is what undoes onBindViewHolder's reset to GONE, so only
         * the cells sized by a layout case appear.
         */
        private void fieldSetSize(View view, int width, int height)
        {

            FlexboxLayout.LayoutParams layoutParams=(FlexboxLayout.LayoutParams)view.getLayoutParams();
            layoutParams.width=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width , getResources().getDisplayMetrics());
            layoutParams.height=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height , getResources().getDisplayMetrics());
            view.setLayoutParams(layoutParams);
            view.setVisibility(View.VISIBLE);
            }
    }

    /**
     * Holds a card's child views, looked up once per inflated item. field lists the ten label
     * views in order from textView2 to textView11, the same index order used for viewOption and
     * for the layout cases.
     */
    public static class GpsScreenItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        /**
         * Fixed at ten, the same size as DataPageSettings.viewOption. The layout cases index up to
         * field[9].
         */
        public final TextView[] field = new TextView[10];
        private final View deleteButton;
        private final View addButton;
        private final View addFrame;
        private final View content;
        private final TextView dataPageN;
        private final FlexboxLayout selectButton;
        /**
         * The only view sized through RelativeLayout params. It is not final, but it is assigned
         * only in the constructor.
         */
        private View border;


        public GpsScreenItemViewHolder(View view) {
            super(view);
            mView = view;
            // findViewById returns null for an id missing from the inflated layout, so each of
            // these ids must exist in gps_settings_screen_config_frame, or binding throws when it
            // touches that field.
            field[0] = view.findViewById(R.id.textView2);
            field[1] = view.findViewById(R.id.textView3);
            field[2] = view.findViewById(R.id.textView4);
            field[3] = view.findViewById(R.id.textView5);
            field[4] = view.findViewById(R.id.textView6);
            field[5] = view.findViewById(R.id.textView7);
            field[6] = view.findViewById(R.id.textView8);
            field[7] = view.findViewById(R.id.textView9);
            field[8] = view.findViewById(R.id.textView10);
            field[9] = view.findViewById(R.id.textView11);

            deleteButton = view.findViewById(R.id.action_delete);
            addButton = view.findViewById(R.id.action_add);
            addFrame = view.findViewById(R.id.add_cell);
            content = view.findViewById(R.id.content);
            // The FlexboxLayout that holds the field views. Its flex direction is set per layout
            // case, and it is also the click target that opens the detail screen.
            selectButton = view.findViewById(R.id.frame);
            dataPageN = view.findViewById(R.id.data_page);
            border = view.findViewById(R.id.border);

        }


    }
}
