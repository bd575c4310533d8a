package com.lanvitix.gpsally.ui.gpsSettings;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.tools.SettingsParser;

import java.io.Serializable;

/**
 * Screen that loads the data-page layout for one screen set from SettingsParser's systemConstants
 * and shows the pages in a horizontal list.
 */
public class GpsScreenSetupMenu extends SettingsBaseActivity {
    /**
     * Selects which group of constants is shown. It is read from the "screenSet" intent extra.
     */
    private int screenSet;
    /**
     * Stays within 1 to 5 once a load has run, and holds 1 before that.
     */
    int numberOfDataPages = 1;
    /**
     * Settings for one data page: a count of visible fields plus up to ten field choices. To
     * serialise an instance, every non-null DataPageFields value must itself be serialisable; null
     * entries are written as null.
     */
    public static class DataPageSettings implements Serializable {
        int numberOfVisibleFields;
        /**
         * Always ten slots; the running screen set fills only the first three.
         */
        DataPageFields [] viewOption = new DataPageFields[10];
    }
    /**
     * Five pages, the same upper bound that numberOfDataPages is clamped to. The entries are null
     * until the load inside onResume creates them.
     */
    DataPageSettings[] dataPageSettingses = new DataPageSettings[5];
    private SettingsParser settingParser;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView screensList;

    /**
     * The pages are reloaded from SettingsParser on every resume. Any change to its
     * systemConstants made while this screen was in the background is therefore picked up when the
     * screen returns.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // All loading and view setup happens inside the Runnable passed to runOnBind. Until that
        // Runnable runs, the fields keep their initial values: screenSet is 0, numberOfDataPages
        // is 1, and the dataPageSettingses entries are null.
        runOnBind(new Runnable() {
            @Override
            public void run() {

                // If the extra is missing, screenSet defaults to 1, which selects the Bike1
                // constants.
                screenSet = getIntent().getIntExtra("screenSet", 1 );
                settingParser = SettingsParser.instance();
                // New DataPageSettings objects are created on every run, which discards whatever
                // an earlier resume loaded. Any viewOption slot that is not assigned below keeps
                // its default of null.
                for (int i =0;i<5;++i) dataPageSettingses[i]=new DataPageSettings();
                // Mapping from screenSet to constants: 1 and any unrecognised value read the Bike1
                // constants, 2 reads RunningPages, and 3 through 6 read Bike2 through Bike5. From
                // 3 upward the Bike number is screenSet minus one, so screenSet 4 loads Bike3.
                // Keep this mapping in step with the values sent in the "screenSet" extra.
                switch (screenSet) {
                    // case 1 falls through into default, so both run the Bike1 block.
                    case 1:
                    default:
                        numberOfDataPages = settingParser.systemConstants.Bike1NumberOfDataScreens;
                        // A count outside the range falls back to 1, not to the nearest bound. For
                        // example, 0 becomes 1 and 6 also becomes 1, not 5. After this check
                        // numberOfDataPages is always between 1 and 5, which matches the five
                        // slots of dataPageSettingses.
                        if (numberOfDataPages < 1 || numberOfDataPages > 5) numberOfDataPages = 1;

                        // All five pages are filled no matter what numberOfDataPages says, so
                        // pages beyond that count still hold values read from the constants.
                        // numberOfVisibleFields is copied as it is, with no range check, even
                        // though viewOption has only ten slots.
                        dataPageSettingses[0].numberOfVisibleFields = settingParser.systemConstants.Bike1Dp0_numberOfVisibleFields;
                        // The constant names count from 1 and the array counts from 0. So
                        // viewOptionN goes into viewOption[N-1]; for example, viewOption10 lands
                        // at index 9.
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
                        break;
                    // screenSet 3 reads the Bike2 constants; from here on the Bike number is one
                    // less than screenSet.
                    case 3:
                        numberOfDataPages = settingParser.systemConstants.Bike2NumberOfDataScreens;
                        if (numberOfDataPages < 1 || numberOfDataPages > 5) numberOfDataPages = 1;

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
                    // screenSet 4 reads the Bike3 constants.
                    case 4:
                        numberOfDataPages = settingParser.systemConstants.Bike3NumberOfDataScreens;
                        if (numberOfDataPages < 1 || numberOfDataPages > 5) numberOfDataPages = 1;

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
                    // screenSet 5 reads the Bike4 constants.
                    case 5:
                        numberOfDataPages = settingParser.systemConstants.Bike4NumberOfDataScreens;
                        if (numberOfDataPages < 1 || numberOfDataPages > 5) numberOfDataPages = 1;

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
                    // screenSet 6 reads the Bike5 constants.
                    case 6:
                        numberOfDataPages = settingParser.systemConstants.Bike5NumberOfDataScreens;
                        if (numberOfDataPages < 1 || numberOfDataPages > 5) numberOfDataPages = 1;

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
                    // The running set carries only three options per page, so viewOption[3]
                    // through viewOption[9] stay null for it. Those arrays were created fresh at
                    // the top of this runnable, so no values from an earlier screen set are left
                    // in them. Any code that reads viewOption must accept null entries for this
                    // set.
                    case 2:
                        numberOfDataPages = settingParser.systemConstants.RunningPagesNumberOfDataScreens;
                        if (numberOfDataPages < 1 || numberOfDataPages > 5) numberOfDataPages = 1;

                        dataPageSettingses[0].numberOfVisibleFields = settingParser.systemConstants.RunningPagesDp0_numberOfVisibleFields;
                        dataPageSettingses[0].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp0_viewOption1);
                        dataPageSettingses[0].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp0_viewOption2);
                        dataPageSettingses[0].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp0_viewOption3);

                        dataPageSettingses[1].numberOfVisibleFields = settingParser.systemConstants.RunningPagesDp1_numberOfVisibleFields;
                        dataPageSettingses[1].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp1_viewOption1);
                        dataPageSettingses[1].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp1_viewOption2);
                        dataPageSettingses[1].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp1_viewOption3);

                        dataPageSettingses[2].numberOfVisibleFields = settingParser.systemConstants.RunningPagesDp2_numberOfVisibleFields;
                        dataPageSettingses[2].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp2_viewOption1);
                        dataPageSettingses[2].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp2_viewOption2);
                        dataPageSettingses[2].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp2_viewOption3);

                        dataPageSettingses[3].numberOfVisibleFields = settingParser.systemConstants.RunningPagesDp3_numberOfVisibleFields;
                        dataPageSettingses[3].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp3_viewOption1);
                        dataPageSettingses[3].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp3_viewOption2);
                        dataPageSettingses[3].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp3_viewOption3);

                        dataPageSettingses[4].numberOfVisibleFields = settingParser.systemConstants.RunningPagesDp4_numberOfVisibleFields;
                        dataPageSettingses[4].viewOption[0] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp4_viewOption1);
                        dataPageSettingses[4].viewOption[1] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp4_viewOption2);
                        dataPageSettingses[4].viewOption[2] = DataPageFields.fromByte(settingParser.systemConstants.RunningPagesDp4_viewOption3);
                        break;
                }

                // On every run the list is looked up again and given a new layout manager and a
                // new adapter, so each resume replaces the previous adapter instead of reusing it.
                screensList = findViewById(R.id.screensList);

                // The layout is horizontal and not reversed. In a left-to-right layout the items
                // run left to right, and the positive dx in the delayed scroll moves toward later
                // items.
                linearLayoutManager = new LinearLayoutManager(GpsScreenSetupMenu.this,RecyclerView.HORIZONTAL,false);
                screensList.setLayoutManager(linearLayoutManager);
                GpsScreensAdapter testsAdapter = new GpsScreensAdapter();
                screensList.setAdapter(testsAdapter);
                // Half a second after setup, the list scrolls smoothly by 70 dp along its
                // horizontal axis. The dp amount is converted to pixels and then truncated by the
                // int cast. At density 2.0 that gives 140 px; at density 2.625 it gives 183.75,
                // which is cut to 183. The delayed Runnable reads the screensList field when it
                // fires, not when it is posted.
                screensList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screensList.smoothScrollBy((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70 , getResources().getDisplayMetrics()),0);
                    }
                },500);
                // The help text is set again on each run. textView25 must exist in the current
                // layout, or setText throws NullPointerException.
                final TextView textView25 = findViewById(R.id.textView25);
                textView25.setText(R.string.settin_help2);
            }
        });
    }

    /**
     * This is an inner, non-static class so that its size helpers can call getResources() on the
     * enclosing activity.
     */
    public class GpsScreensAdapter extends RecyclerView.Adapter<GpsScreenItemViewHolder> {

        @Override
        public GpsScreenItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because the RecyclerView adds the row itself. Passing parent
            // still lets the row's root layout attributes be turned into layout params, which the
            // size helpers below then cast.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gps_screen_setup_row, parent,false);

            return new GpsScreenItemViewHolder(view);
        }

        /**
         * Sets a view's width and height in dp. The view's parent must be a RelativeLayout,
         * because the layout params are cast to RelativeLayout.LayoutParams; any other parent
         * throws ClassCastException. If the view has no layout params yet, the field access throws
         * NullPointerException. The arguments are dp counts and must not be the LayoutParams
         * constants. For example, -1 (MATCH_PARENT) at density 2.0 scales to -2, which the layout
         * then reads as WRAP_CONTENT.
         */
        private void borderSetSize(View view, int width, int height)
        {
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)view.getLayoutParams();
            // The cast truncates instead of rounding. For example, 45 dp at density 1.5 gives 67.5
            // px, which is stored as 67.
            layoutParams.width=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width , getResources().getDisplayMetrics());
            layoutParams.height=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height , getResources().getDisplayMetrics());
            // The params must be assigned back through setLayoutParams so the view lays out again.
            // Changing the width and height fields alone does not request a new layout.
            view.setLayoutParams(layoutParams);
        }

        /**
         * Uses the same dp conversion and truncation as borderSetSize, but here the view's parent
         * must be a FlexboxLayout. The view is also made visible, so sizing a field always shows
         * it, even if it was hidden before.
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


}
