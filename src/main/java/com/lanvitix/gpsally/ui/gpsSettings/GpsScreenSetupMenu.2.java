package com.lanvitix.gpsally.ui.gpsSettings;

import com.lanvitix.gpsally.tools.SettingsParser;

/**
 * Activity screen that edits the layout of up to five data pages for one screen set. It copies
 * that layout into the parser's system constants whenever the screen pauses. Which group of
 * constants receives the values depends only on screenSet.
 */
public class GpsScreenSetupMenu extends SettingsBaseActivity {

    /**
     * Count of data pages the user has chosen. It starts at 1 and is stored as a single byte, so
     * only the low 8 bits survive; for example 260 would be stored as 4. save() still writes all
     * five page slots whatever this count is.
     */
    int numberOfDataPages= 1;
    /**
     * Fixed at five slots, matching the page prefixes Dp0 to Dp4 in every screen set. The slots
     * start out null and save() dereferences every one of them, so all five must be filled before
     * save() runs. Otherwise it throws a NullPointerException.
     */
    DataPageSettings[] dataPageSettingses = new GpsScreenSetupMenu.DataPageSettings[5];
    /**
     * Selects the target group in save(). 2 is the running pages and 3 to 6 are Bike2 to Bike5.
     * Every other value, including the initial 0, falls through to Bike1.
     */
    private int screenSet;

    /**
     * While this stays null, save() returns without writing, so pausing the screen leaves the
     * system constants untouched.
     */
    private SettingsParser settingParser;

    // Writes the data-page settings of the current screen set into the system constants.
    public void save(){
        // Reads the field once into a local so the null check and every write below use the same
        // parser instance.
        SettingsParser settingParser = this.settingParser;
        // With no parser there is nothing to write into. Returning here avoids a
        // NullPointerException on the first assignment of whichever case runs.
        if(settingParser == null) return;
        // Each case copies the same shape of data into a different group of constants. The cases
        // differ in how many view options per page they copy and in which slots are allowed to be
        // null.
        switch(screenSet) {
            // Running-pages layout. Only three view options per page are copied, so every array
            // here needs at least three entries. Only page 0 gets a visible-field count.
            case 2:
                // Writes happen one at a time with no rollback. An exception part-way through
                // leaves the earlier constants of this group updated and the later ones unchanged.
                settingParser.systemConstants.RunningPagesNumberOfDataScreens = (byte) numberOfDataPages;
                settingParser.systemConstants.RunningPagesDp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;
                // viewOption[0] is read without a null check on every page of this group, so the
                // first option must always be present. A null at index 1 or 2 skips that write,
                // and the constant keeps whatever value it already held.
                settingParser.systemConstants.RunningPagesDp0_viewOption1 = dataPageSettingses[0].viewOption[0].byteValue();
                if(dataPageSettingses[0].viewOption[1] != null)settingParser.systemConstants.RunningPagesDp0_viewOption2 = dataPageSettingses[0].viewOption[1].byteValue();
                if(dataPageSettingses[0].viewOption[2] != null)settingParser.systemConstants.RunningPagesDp0_viewOption3 = dataPageSettingses[0].viewOption[2].byteValue();

                // Pages 1 to 4 of the running group get option constants but no visible-field
                // count, so their numberOfVisibleFields is ignored here.
                settingParser.systemConstants.RunningPagesDp1_viewOption1 = dataPageSettingses[1].viewOption[0].byteValue();
                if(dataPageSettingses[1].viewOption[1] != null)settingParser.systemConstants.RunningPagesDp1_viewOption2 = dataPageSettingses[1].viewOption[1].byteValue();
                if(dataPageSettingses[1].viewOption[2] != null)settingParser.systemConstants.RunningPagesDp1_viewOption3 = dataPageSettingses[1].viewOption[2].byteValue();

                settingParser.systemConstants.RunningPagesDp2_viewOption1 = dataPageSettingses[2].viewOption[0].byteValue();
                if(dataPageSettingses[2].viewOption[1] != null)settingParser.systemConstants.RunningPagesDp2_viewOption2 = dataPageSettingses[2].viewOption[1].byteValue();
                if(dataPageSettingses[2].viewOption[2] != null)settingParser.systemConstants.RunningPagesDp2_viewOption3 = dataPageSettingses[2].viewOption[2].byteValue();

                settingParser.systemConstants.RunningPagesDp3_viewOption1 = dataPageSettingses[3].viewOption[0].byteValue();
                if(dataPageSettingses[3].viewOption[1] != null)settingParser.systemConstants.RunningPagesDp3_viewOption2 = dataPageSettingses[3].viewOption[1].byteValue();
                if(dataPageSettingses[3].viewOption[2] != null)settingParser.systemConstants.RunningPagesDp3_viewOption3 = dataPageSettingses[3].viewOption[2].byteValue();

                settingParser.systemConstants.RunningPagesDp4_viewOption1 = dataPageSettingses[4].viewOption[0].byteValue();
                if(dataPageSettingses[4].viewOption[1] != null)settingParser.systemConstants.RunningPagesDp4_viewOption2 = dataPageSettingses[4].viewOption[1].byteValue();
                if(dataPageSettingses[4].viewOption[2] != null)settingParser.systemConstants.RunningPagesDp4_viewOption3 = dataPageSettingses[4].viewOption[2].byteValue();

                break;
            // Bike2 layout. Pages 0, 1, 2 and 4 read up to viewOption[9], so their arrays need at
            // least ten entries. Page 3 reads only up to viewOption[7].
            case 3:
                settingParser.systemConstants.Bike2NumberOfDataScreens = (byte) numberOfDataPages;

                // Page 0's visible-field count is written here and again after its view options
                // with the same value. Moving either write does not change the stored result.
                settingParser.systemConstants.Bike2Dp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;
                // From index 1 upward, a null option skips its assignment rather than clearing it.
                // An option removed in the editor therefore keeps its previously stored value.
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
                settingParser.systemConstants.Bike2Dp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;


                // viewOption[0] of page 1 has no null check, so a page 1 without a first option
                // throws before pages 2 to 4 are written.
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

                // Page 3 of this group has only eight option constants, so only indices 0 to 7 are
                // copied. Entries 8 and 9, if present, are ignored.
                settingParser.systemConstants.Bike2Dp3_viewOption1 = dataPageSettingses[3].viewOption[0].byteValue();
                if(dataPageSettingses[3].viewOption[1] != null)settingParser.systemConstants.Bike2Dp3_viewOption2 = dataPageSettingses[3].viewOption[1].byteValue();
                if(dataPageSettingses[3].viewOption[2] != null)settingParser.systemConstants.Bike2Dp3_viewOption3 = dataPageSettingses[3].viewOption[2].byteValue();
                if(dataPageSettingses[3].viewOption[3] != null)settingParser.systemConstants.Bike2Dp3_viewOption4 = dataPageSettingses[3].viewOption[3].byteValue();
                if(dataPageSettingses[3].viewOption[4] != null)settingParser.systemConstants.Bike2Dp3_viewOption5 = dataPageSettingses[3].viewOption[4].byteValue();
                if(dataPageSettingses[3].viewOption[5] != null)settingParser.systemConstants.Bike2Dp3_viewOption6 = dataPageSettingses[3].viewOption[5].byteValue();
                if(dataPageSettingses[3].viewOption[6] != null)settingParser.systemConstants.Bike2Dp3_viewOption7 = dataPageSettingses[3].viewOption[6].byteValue();
                if(dataPageSettingses[3].viewOption[7] != null)settingParser.systemConstants.Bike2Dp3_viewOption8 = dataPageSettingses[3].viewOption[7].byteValue();
                settingParser.systemConstants.Bike2Dp3_numberOfVisibleFields = (byte)dataPageSettingses[3].numberOfVisibleFields;

                // Unlike the other pages of this group, page 4 also null-checks its first option.
                // It is the only page here that tolerates having no options at all.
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
                settingParser.systemConstants.Bike2Dp4_numberOfVisibleFields = (byte)dataPageSettingses[4].numberOfVisibleFields;

                break;
            // Bike3 layout, with the same limits as Bike2: ten options on pages 0, 1, 2 and 4, and
            // eight on page 3. Here viewOption[0] is required on all five pages, including page 4.
            case 4:
                settingParser.systemConstants.Bike3NumberOfDataScreens = (byte) numberOfDataPages;

                // As in the other bike groups, page 0's count is written both before and after its
                // options with the same value.
                settingParser.systemConstants.Bike3Dp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;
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

                // Page 3 again reads only indices 0 to 7, so an array of eight entries is enough
                // for this page.
                settingParser.systemConstants.Bike3Dp3_viewOption1 = dataPageSettingses[3].viewOption[0].byteValue();
                if(dataPageSettingses[3].viewOption[1] != null)settingParser.systemConstants.Bike3Dp3_viewOption2 = dataPageSettingses[3].viewOption[1].byteValue();
                if(dataPageSettingses[3].viewOption[2] != null)settingParser.systemConstants.Bike3Dp3_viewOption3 = dataPageSettingses[3].viewOption[2].byteValue();
                if(dataPageSettingses[3].viewOption[3] != null)settingParser.systemConstants.Bike3Dp3_viewOption4 = dataPageSettingses[3].viewOption[3].byteValue();
                if(dataPageSettingses[3].viewOption[4] != null)settingParser.systemConstants.Bike3Dp3_viewOption5 = dataPageSettingses[3].viewOption[4].byteValue();
                if(dataPageSettingses[3].viewOption[5] != null)settingParser.systemConstants.Bike3Dp3_viewOption6 = dataPageSettingses[3].viewOption[5].byteValue();
                if(dataPageSettingses[3].viewOption[6] != null)settingParser.systemConstants.Bike3Dp3_viewOption7 = dataPageSettingses[3].viewOption[6].byteValue();
                if(dataPageSettingses[3].viewOption[7] != null)settingParser.systemConstants.Bike3Dp3_viewOption8 = dataPageSettingses[3].viewOption[7].byteValue();
                settingParser.systemConstants.Bike3Dp3_numberOfVisibleFields = (byte)dataPageSettingses[3].numberOfVisibleFields;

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

                break;

            // Bike4 layout. Page 0 null-checks its first option, so it may be empty. Page 2
            // requires both viewOption[0] and viewOption[2] to be non-null, because neither is
            // checked.
            case 5:
                settingParser.systemConstants.Bike4NumberOfDataScreens = (byte) numberOfDataPages;

                settingParser.systemConstants.Bike4Dp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;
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

                settingParser.systemConstants.Bike4Dp2_viewOption1 = dataPageSettingses[2].viewOption[0].byteValue();
                if(dataPageSettingses[2].viewOption[1] != null)settingParser.systemConstants.Bike4Dp2_viewOption2 = dataPageSettingses[2].viewOption[1].byteValue();
                // This slot has no null check. A page 2 without a third option throws here, after
                // pages 0 and 1 have already been written.
                settingParser.systemConstants.Bike4Dp2_viewOption3 = dataPageSettingses[2].viewOption[2].byteValue();
                if(dataPageSettingses[2].viewOption[3] != null)settingParser.systemConstants.Bike4Dp2_viewOption4 = dataPageSettingses[2].viewOption[3].byteValue();
                if(dataPageSettingses[2].viewOption[4] != null)settingParser.systemConstants.Bike4Dp2_viewOption5 = dataPageSettingses[2].viewOption[4].byteValue();
                if(dataPageSettingses[2].viewOption[5] != null)settingParser.systemConstants.Bike4Dp2_viewOption6 = dataPageSettingses[2].viewOption[5].byteValue();
                if(dataPageSettingses[2].viewOption[6] != null)settingParser.systemConstants.Bike4Dp2_viewOption7 = dataPageSettingses[2].viewOption[6].byteValue();
                if(dataPageSettingses[2].viewOption[7] != null)settingParser.systemConstants.Bike4Dp2_viewOption8 = dataPageSettingses[2].viewOption[7].byteValue();
                if(dataPageSettingses[2].viewOption[8] != null)settingParser.systemConstants.Bike4Dp2_viewOption9 = dataPageSettingses[2].viewOption[8].byteValue();
                if(dataPageSettingses[2].viewOption[9] != null)settingParser.systemConstants.Bike4Dp2_viewOption10 = dataPageSettingses[2].viewOption[9].byteValue();
                settingParser.systemConstants.Bike4Dp2_numberOfVisibleFields = (byte)dataPageSettingses[2].numberOfVisibleFields;

                settingParser.systemConstants.Bike4Dp3_viewOption1 = dataPageSettingses[3].viewOption[0].byteValue();
                if(dataPageSettingses[3].viewOption[1] != null)settingParser.systemConstants.Bike4Dp3_viewOption2 = dataPageSettingses[3].viewOption[1].byteValue();
                if(dataPageSettingses[3].viewOption[2] != null)settingParser.systemConstants.Bike4Dp3_viewOption3 = dataPageSettingses[3].viewOption[2].byteValue();
                if(dataPageSettingses[3].viewOption[3] != null)settingParser.systemConstants.Bike4Dp3_viewOption4 = dataPageSettingses[3].viewOption[3].byteValue();
                if(dataPageSettingses[3].viewOption[4] != null)settingParser.systemConstants.Bike4Dp3_viewOption5 = dataPageSettingses[3].viewOption[4].byteValue();
                if(dataPageSettingses[3].viewOption[5] != null)settingParser.systemConstants.Bike4Dp3_viewOption6 = dataPageSettingses[3].viewOption[5].byteValue();
                if(dataPageSettingses[3].viewOption[6] != null)settingParser.systemConstants.Bike4Dp3_viewOption7 = dataPageSettingses[3].viewOption[6].byteValue();
                if(dataPageSettingses[3].viewOption[7] != null)settingParser.systemConstants.Bike4Dp3_viewOption7 = dataPageSettingses[3].viewOption[7].byteValue();
                settingParser.systemConstants.Bike4Dp3_numberOfVisibleFields = (byte)dataPageSettingses[3].numberOfVisibleFields;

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

                break;

            // Bike5 layout, with the same per-page limits as Bike2 and Bike3. viewOption[0] is
            // required on all five pages.
            case 6:
                settingParser.systemConstants.Bike5NumberOfDataScreens = (byte) numberOfDataPages;

                settingParser.systemConstants.Bike5Dp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;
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


                // Pages 1 to 4 each need a non-null first option and at least ten slots, except
                // page 3, which needs eight.
                settingParser.systemConstants.Bike5Dp1_viewOption1 = dataPageSettingses[1].viewOption[0].byteValue();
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

                settingParser.systemConstants.Bike5Dp3_viewOption1 = dataPageSettingses[3].viewOption[0].byteValue();
                if(dataPageSettingses[3].viewOption[1] != null)settingParser.systemConstants.Bike5Dp3_viewOption2 = dataPageSettingses[3].viewOption[1].byteValue();
                if(dataPageSettingses[3].viewOption[2] != null)settingParser.systemConstants.Bike5Dp3_viewOption3 = dataPageSettingses[3].viewOption[2].byteValue();
                if(dataPageSettingses[3].viewOption[3] != null)settingParser.systemConstants.Bike5Dp3_viewOption4 = dataPageSettingses[3].viewOption[3].byteValue();
                if(dataPageSettingses[3].viewOption[4] != null)settingParser.systemConstants.Bike5Dp3_viewOption5 = dataPageSettingses[3].viewOption[4].byteValue();
                if(dataPageSettingses[3].viewOption[5] != null)settingParser.systemConstants.Bike5Dp3_viewOption6 = dataPageSettingses[3].viewOption[5].byteValue();
                if(dataPageSettingses[3].viewOption[6] != null)settingParser.systemConstants.Bike5Dp3_viewOption7 = dataPageSettingses[3].viewOption[6].byteValue();
                if(dataPageSettingses[3].viewOption[7] != null)settingParser.systemConstants.Bike5Dp3_viewOption8 = dataPageSettingses[3].viewOption[7].byteValue();
                settingParser.systemConstants.Bike5Dp3_numberOfVisibleFields = (byte)dataPageSettingses[3].numberOfVisibleFields;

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

                break;

            // Bike1 layout, reached for screenSet 0, 1 and any value outside 2 to 6. It is the
            // only bike group that copies ten options on page 3, so all five arrays need at least
            // ten entries.
            default:
                settingParser.systemConstants.Bike1NumberOfDataScreens = (byte) numberOfDataPages;

                settingParser.systemConstants.Bike1Dp0_numberOfVisibleFields = (byte)dataPageSettingses[0].numberOfVisibleFields;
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
                // ArrayIndexOutOfBoundsException here, even though the other groups accept it.
                settingParser.systemConstants.Bike1Dp3_viewOption1 = dataPageSettingses[3].viewOption[0].byteValue();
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

                break;
        }
    }

    /**
     * Runs every time the activity leaves the foreground, including when it is only partly
     * covered. save() therefore runs repeatedly, and each run writes the same values for the same
     * editor state.
     */
    @Override
    public void onPause() {
        // Android requires an onPause override to call through to the superclass; leaving it out
        // makes the framework throw.
        super.onPause();
        // Saving on pause copies the current edits whether the user leaves by Back, Home or a
        // system interruption. No separate confirm step is needed to keep them in the system
        // constants.
        save();
    }

}
