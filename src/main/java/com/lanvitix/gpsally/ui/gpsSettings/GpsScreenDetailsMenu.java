/*
 * Lets the user pick which data fields appear on one data page of a screen set, and how many of
 * them show, by loading and storing values in settingsParser.systemConstants. startActivity passes
 * screenSet and dataPage as Intent extras, and onCreate reads them back and wires the radio group.
 * Work that touches bluetoothLeService.currentDevice is deferred through runOnBind: building the
 * spinner adapters, updateSpinners (which fills viewOption, numberOfVisibleFields, the radio
 * buttons and spinner visibility) and the swipe handling. Each user change runs save(), which
 * copies the spinner positions back into the systemConstants fields that screenSet and dataPage
 * pick, then calls showMenuIfSettingsChanged. The isProgramaticChange flag is raised while code
 * sets the radio buttons, so the radio listener does not save or reload in the middle of a load.
 */
package com.lanvitix.gpsally.ui.gpsSettings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.tools.SettingsParser;
import com.lanvitix.gpsally.ui.widgets.CustomSpinner;
import com.lanvitix.gpsally.ui.widgets.OnSwipeTouchListener;
import com.lanvitix.gpsally.ui.widgets.SegmentedRadioGroup;

/**
 * bluetoothLeService, settingsParser, runOnBind, showMenuIfSettingsChanged and numberOfDataPages
 * are used here but not declared in this class, so they come from SettingsBaseActivity or above
 * it.
 */
public class GpsScreenDetailsMenu extends SettingsBaseActivity {

    /**
     * onCreate reads the two extras back under the same keys "screenSet" and "dataPage", with 0 as
     * the default. screenSet 2 selects the RunningPages constants, 3 to 6 select Bike2 to Bike5,
     * and any other value, 0 included, selects Bike1. dataPage 1 to 4 select Dp1 to Dp4, and any
     * other value selects Dp0.
     */
    public static void startActivity(Activity activity, int screenSet, int dataPage) {
        Intent intent = new Intent(activity, GpsScreenDetailsMenu.class);
        intent.putExtra("screenSet", screenSet);
        intent.putExtra("dataPage", dataPage);
        activity.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload reads systemConstants again, so the page shows what is stored now. It runs
        // through runOnBind because updateSpinners calls spinnerRow, which dereferences
        // bluetoothLeService.currentDevice.
        runOnBind(new Runnable() {
            @Override
            public void run() {
                updateSpinners();
            }
        });
    }

    /**
     * Turns spinner positions back into DataPageFields values in viewOption, then writes
     * numberOfVisibleFields and the options into the systemConstants fields for the current
     * screenSet and dataPage. Example: spinner2 at position 3 with screenSet 4 and dataPage 2 sets
     * viewOption[1] = fields[3], which then lands in Bike3Dp2_viewOption2.
     */
    void save() {
        // This has to be the same call, with the same screenSet == 2 flag, as the one that built
        // the adapters in onCreate. Otherwise a spinner position would index a different list and
        // store the wrong field.
        DataPageFields[] fields = DataPageFields.fieldsForCurrentDevice(bluetoothLeService.currentDevice.gpsDeviceInfo, screenSet == 2);

        int spinnerPosition = spinner1.getSelectedItemPosition();
        // getSelectedItemPosition gives AdapterView.INVALID_POSITION (-1) when nothing is
        // selected. In that case the slot keeps the value updateSpinners loaded rather than
        // indexing the array with -1.
        if (spinnerPosition >= 0) {
            this.viewOption[0] = fields[spinnerPosition];
        }

        spinnerPosition = spinner2.getSelectedItemPosition();

        if (spinnerPosition >= 0) {
            this.viewOption[1] = fields[spinnerPosition];
        }

        spinnerPosition = spinner3.getSelectedItemPosition();

        if (spinnerPosition >= 0) {
            this.viewOption[2] = fields[spinnerPosition];
        }

        // The running screen set stores only three options per page, so spinner4 is not read for
        // screenSet 2 and viewOption[3] is left as it was.
        if (screenSet != 2) {
            spinnerPosition = spinner4.getSelectedItemPosition();

            if (spinnerPosition >= 0) {
                this.viewOption[3] = fields[spinnerPosition];
            }
        }

        // The outer switch picks the constant group from screenSet, and the inner switch picks the
        // page from dataPage. Only three options are written for screenSet 2 and four for every
        // other group.
        switch (screenSet) {
            case 2:
                switch (dataPage) {
                    case 1:
                        // The count is narrowed to a byte. The radio mapping only produces 1 to 4,
                        // which fit in a byte.
                        settingsParser.systemConstants.RunningPagesDp1_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        // Each option is stored as its byteValue(); updateSpinners reads the same
                        // field back through DataPageFields.fromByte.
                        settingsParser.systemConstants.RunningPagesDp1_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.RunningPagesDp1_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.RunningPagesDp1_viewOption3 = viewOption[2].byteValue();
                        break;
                    case 2:
                        settingsParser.systemConstants.RunningPagesDp2_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.RunningPagesDp2_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.RunningPagesDp2_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.RunningPagesDp2_viewOption3 = viewOption[2].byteValue();
                        break;
                    case 3:
                        settingsParser.systemConstants.RunningPagesDp3_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.RunningPagesDp3_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.RunningPagesDp3_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.RunningPagesDp3_viewOption3 = viewOption[2].byteValue();
                        break;
                    case 4:
                        settingsParser.systemConstants.RunningPagesDp4_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.RunningPagesDp4_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.RunningPagesDp4_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.RunningPagesDp4_viewOption3 = viewOption[2].byteValue();
                        break;
                    default:
                        // Any dataPage outside 1 to 4, 0 included, writes the Dp0 fields.
                        settingsParser.systemConstants.RunningPagesDp0_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.RunningPagesDp0_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.RunningPagesDp0_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.RunningPagesDp0_viewOption3 = viewOption[2].byteValue();
                        break;
                }
                break;
            // This default label comes before cases 3 to 6, but Java matches switch labels
            // whatever their order. So 3 to 6 still reach their own cases, and only values other
            // than 2 to 6 write the Bike1 fields.
            default:
                switch (dataPage) {
                    case 1:
                        // Bike groups store four options, so viewOption[3] must hold a value by
                        // this point; updateSpinners fills it for every screenSet except 2.
                        settingsParser.systemConstants.Bike1Dp1_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike1Dp1_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike1Dp1_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike1Dp1_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike1Dp1_viewOption4 = viewOption[3].byteValue();
                        break;
                    case 2:
                        settingsParser.systemConstants.Bike1Dp2_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike1Dp2_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike1Dp2_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike1Dp2_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike1Dp2_viewOption4 = viewOption[3].byteValue();
                        break;
                    case 3:
                        settingsParser.systemConstants.Bike1Dp3_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike1Dp3_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike1Dp3_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike1Dp3_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike1Dp3_viewOption4 = viewOption[3].byteValue();
                        break;
                    case 4:
                        settingsParser.systemConstants.Bike1Dp4_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike1Dp4_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike1Dp4_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike1Dp4_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike1Dp4_viewOption4 = viewOption[3].byteValue();
                        break;
                    default:
                        settingsParser.systemConstants.Bike1Dp0_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike1Dp0_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike1Dp0_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike1Dp0_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike1Dp0_viewOption4 = viewOption[3].byteValue();
                        break;
                }
                break;
            // screenSet 3 writes the Bike2 fields, one number below screenSet; the cases below
            // follow the same offset up to screenSet 6 and Bike5.
            case 3:
                switch (dataPage) {
                    case 1:
                        settingsParser.systemConstants.Bike2Dp1_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike2Dp1_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike2Dp1_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike2Dp1_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike2Dp1_viewOption4 = viewOption[3].byteValue();
                        break;
                    case 2:
                        settingsParser.systemConstants.Bike2Dp2_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike2Dp2_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike2Dp2_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike2Dp2_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike2Dp2_viewOption4 = viewOption[3].byteValue();
                        break;
                    case 3:
                        settingsParser.systemConstants.Bike2Dp3_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike2Dp3_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike2Dp3_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike2Dp3_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike2Dp3_viewOption4 = viewOption[3].byteValue();
                        break;
                    case 4:
                        settingsParser.systemConstants.Bike2Dp4_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike2Dp4_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike2Dp4_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike2Dp4_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike2Dp4_viewOption4 = viewOption[3].byteValue();
                        break;
                    default:
                        settingsParser.systemConstants.Bike2Dp0_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike2Dp0_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike2Dp0_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike2Dp0_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike2Dp0_viewOption4 = viewOption[3].byteValue();
                        break;
                }
                break;

            // screenSet 4 maps to the Bike3 fields.
            case 4:
                switch (dataPage) {
                    case 1:
                        settingsParser.systemConstants.Bike3Dp1_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike3Dp1_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike3Dp1_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike3Dp1_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike3Dp1_viewOption4 = viewOption[3].byteValue();
                        break;
                    case 2:
                        settingsParser.systemConstants.Bike3Dp2_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike3Dp2_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike3Dp2_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike3Dp2_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike3Dp2_viewOption4 = viewOption[3].byteValue();
                        break;
                    case 3:
                        settingsParser.systemConstants.Bike3Dp3_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike3Dp3_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike3Dp3_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike3Dp3_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike3Dp3_viewOption4 = viewOption[3].byteValue();
                        break;
                    case 4:
                        settingsParser.systemConstants.Bike3Dp4_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike3Dp4_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike3Dp4_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike3Dp4_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike3Dp4_viewOption4 = viewOption[3].byteValue();
                        break;
                    default:
                        settingsParser.systemConstants.Bike3Dp0_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike3Dp0_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike3Dp0_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike3Dp0_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike3Dp0_viewOption4 = viewOption[3].byteValue();
                        break;
                }
                break;


            // screenSet 5 maps to the Bike4 fields.
            case 5:
                switch (dataPage) {
                    case 1:
                        settingsParser.systemConstants.Bike4Dp1_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike4Dp1_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike4Dp1_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike4Dp1_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike4Dp1_viewOption4 = viewOption[3].byteValue();
                        break;
                    case 2:
                        settingsParser.systemConstants.Bike4Dp2_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike4Dp2_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike4Dp2_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike4Dp2_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike4Dp2_viewOption4 = viewOption[3].byteValue();
                        break;
                    case 3:
                        settingsParser.systemConstants.Bike4Dp3_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike4Dp3_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike4Dp3_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike4Dp3_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike4Dp3_viewOption4 = viewOption[3].byteValue();
                        break;
                    case 4:
                        settingsParser.systemConstants.Bike4Dp4_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike4Dp4_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike4Dp4_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike4Dp4_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike4Dp4_viewOption4 = viewOption[3].byteValue();
                        break;
                    default:
                        settingsParser.systemConstants.Bike4Dp0_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike4Dp0_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike4Dp0_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike4Dp0_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike4Dp0_viewOption4 = viewOption[3].byteValue();
                        break;
                }
                break;


            // screenSet 6 maps to the Bike5 fields.
            case 6:
                switch (dataPage) {
                    case 1:
                        settingsParser.systemConstants.Bike5Dp1_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike5Dp1_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike5Dp1_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike5Dp1_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike5Dp1_viewOption4 = viewOption[3].byteValue();
                        break;
                    case 2:
                        settingsParser.systemConstants.Bike5Dp2_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike5Dp2_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike5Dp2_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike5Dp2_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike5Dp2_viewOption4 = viewOption[3].byteValue();
                        break;
                    case 3:
                        settingsParser.systemConstants.Bike5Dp3_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike5Dp3_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike5Dp3_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike5Dp3_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike5Dp3_viewOption4 = viewOption[3].byteValue();
                        break;
                    case 4:
                        settingsParser.systemConstants.Bike5Dp4_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike5Dp4_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike5Dp4_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike5Dp4_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike5Dp4_viewOption4 = viewOption[3].byteValue();
                        break;
                    default:
                        settingsParser.systemConstants.Bike5Dp0_numberOfVisibleFields = (byte) numberOfVisibleFields;
                        settingsParser.systemConstants.Bike5Dp0_viewOption1 = viewOption[0].byteValue();
                        settingsParser.systemConstants.Bike5Dp0_viewOption2 = viewOption[1].byteValue();
                        settingsParser.systemConstants.Bike5Dp0_viewOption3 = viewOption[2].byteValue();
                        settingsParser.systemConstants.Bike5Dp0_viewOption4 = viewOption[3].byteValue();
                        break;
                }
                break;
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen stores the page as it stands, so choices made since the last
        // selection event are written too.
        super.onPause();
        // Nothing to write until updateSpinners() has loaded this page.
        if (viewOption[0] != null && bluetoothLeService != null && bluetoothLeService.currentDevice != null) {
            // The bluetoothLeService and currentDevice checks are needed because save()
            // dereferences bluetoothLeService.currentDevice when it builds the field list.
            save();
        }
    }

    /**
     * spinner1 to spinner3 edit slots 0 to 2 of viewOption. spinner4 edits slot 3, which only the
     * non-running screen sets read and write.
     */
    protected CustomSpinner spinner1;
    protected CustomSpinner spinner2;
    protected CustomSpinner spinner3;
    protected CustomSpinner spinner4;
    /**
     * The three buttons choose how many fields show. For ModeGPS_Model 7, 8, 9, 67, 68 and 69 they
     * stand for 1, 2 and 3 fields, and for any other model for 2, 3 and 4. The labels set in
     * onCreate follow the same split.
     */
    protected RadioButton layout2lines;
    protected RadioButton layout3lines;
    protected RadioButton layout4lines;
    /**
     * Both the radio group and the spinners get the swipe gesture detector, so a swipe that starts
     * on them still changes page.
     */
    protected SegmentedRadioGroup radioGroup;
    protected TextView titleText;
    /**
     * Slide-out animations for the frame. Their end listeners change dataPage and reload, so the
     * page switch happens only after the old content has left.
     */
    protected Animation slideLeft, slideRight;
    /**
     * Touch target for swipes; it is looked up inside the runOnBind runnable, not at creation.
     */
    protected View content;

    /**
     * Page index taken from the Intent and then moved by swipes between 0 and numberOfDataPages()
     * - 1. Values 1 to 4 select Dp1 to Dp4, any other selects Dp0, and the title shows dataPage +
     * 1.
     */
    protected int dataPage;
    /**
     * Constant group selector: 2 is RunningPages, 3 to 6 are Bike2 to Bike5, and anything else is
     * Bike1.
     */
    protected int screenSet;
    /**
     * The view that the slide and pull-in animations run on.
     */
    protected View frame;
    /**
     * Working copy of the current page's field per slot. Eight entries are allocated; slots 0 to 2
     * are used for screenSet 2 and slots 0 to 3 otherwise. onPause treats a null slot 0 as "not
     * loaded yet".
     */
    protected DataPageFields[] viewOption;
    /**
     * True while code changes the radio buttons or sets up adapters. The radio listener checks it
     * so that loading a page does not trigger save(), which would write spinner state that is
     * still half updated.
     */
    protected boolean isProgramaticChange = false;
    /**
     * Number of field spinners shown on the current page, 1 to 4 after updateSpinners normalizes
     * it. save() writes it into the page's numberOfVisibleFields constant.
     */
    public int numberOfVisibleFields;
    /**
     * Shared by all four spinners and attached at the end of updateSpinners. Any selection, or
     * loss of selection, writes the whole page back at once and then lets
     * showMenuIfSettingsChanged react to the new stored values.
     */
    protected AdapterView.OnItemSelectedListener spinnerItemSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            save();
            showMenuIfSettingsChanged();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            save();
            showMenuIfSettingsChanged();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: views and extras are set up first, and everything that needs the
        // connected device is deferred to runOnBind further down.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gps_screen_setup_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // These window calls let the content draw under the status bar: the translucent flag is
        // cleared, the app paints the system bar background, the layout goes fullscreen and the
        // bar colour is transparent.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // A custom view replaces the action bar title; the title and home display are switched off
        // so only that view shows.
        View customView = View.inflate(this, R.layout.actionbar_custom_view_home, null);
        actionBar.setCustomView(customView);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        frame = findViewById(R.id.frame);

        // Missing extras fall back to 0, which selects the Bike1 group and its Dp0 page.
        dataPage = getIntent().getIntExtra("dataPage", 0);
        screenSet = getIntent().getIntExtra("screenSet", 0);

        // save() and updateSpinners read and write this object's systemConstants.
        settingsParser = SettingsParser.instance();
        // Allocated before any listener can fire, because onPause reads viewOption[0].
        viewOption = new DataPageFields[8];
        radioGroup = findViewById(R.id.radioGroup);
        layout2lines = findViewById(R.id.gps_2_lines);
        layout3lines = findViewById(R.id.gps_3_lines);
        layout4lines = findViewById(R.id.gps_4_lines);
        // Turns the checked button into numberOfVisibleFields, taking the device model into
        // account. Example: with ModeGPS_Model 8, gps_2_lines gives 1; with any model outside the
        // listed six, gps_2_lines gives 2.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.gps_2_lines:
                        // This model list and its one-lower counts recur in the other two
                        // branches, in the label setup and in updateSpinners; a change to one has
                        // to be made in all of them.
                        switch (settingsParser.systemConstants.ModeGPS_Model) {
                            case 7:
                            case 8:
                            case 9:
                            case 67:
                            case 68:
                            case 69:
                                numberOfVisibleFields = 1;
                                break;
                            default:
                                numberOfVisibleFields = 2;
                                break;
                        }

                        break;
                    case R.id.gps_3_lines:
                        switch (settingsParser.systemConstants.ModeGPS_Model) {
                            case 7:
                            case 8:
                            case 9:
                            case 67:
                            case 68:
                            case 69:
                                numberOfVisibleFields = 2;
                                break;
                            default:
                                numberOfVisibleFields = 3;
                                break;
                        }

                        break;
                    case R.id.gps_4_lines:
                        switch (settingsParser.systemConstants.ModeGPS_Model) {
                            case 7:
                            case 8:
                            case 9:
                            case 67:
                            case 68:
                            case 69:
                                numberOfVisibleFields = 3;
                                break;
                            default:
                                numberOfVisibleFields = 4;
                                break;
                        }

                        break;
                    // An unknown id leaves numberOfVisibleFields unchanged.
                    default:
                        break;
                }
                // On a user change, save() stores the new count together with the current spinner
                // choices, and updateSpinners then reloads from the constants to show or hide
                // spinners for that count. During a programmatic change all three steps are
                // skipped.
                if(!isProgramaticChange){save();updateSpinners();showMenuIfSettingsChanged();}
            }
        });

        // The spinners are CustomSpinner so that they accept registerGestureDetector for the swipe
        // listener later on.
        spinner1 = findViewById(R.id.spinner1);
        spinner2 = findViewById(R.id.spinner2);
        spinner3 = findViewById(R.id.spinner3);
        spinner4 = findViewById(R.id.spinner4);

        // Everything in this runnable uses bluetoothLeService.currentDevice, directly or through
        // spinnerRow, so it is deferred through runOnBind instead of running in onCreate.
        runOnBind(new Runnable() {
            @Override
            public void run() {
                // At this point the adapters below are not set yet, so this first call chiefly
                // loads viewOption and numberOfVisibleFields, sets the radio buttons, the title
                // and spinner visibility, and attaches spinnerItemSelected.
                updateSpinners();
                showMenuIfSettingsChanged();


                // Raised so that radio callbacks fired during adapter and label setup do not run
                // save() and updateSpinners.
                isProgramaticChange = true;

                // Same list, built with the same flag, that save() and spinnerRow use; all three
                // depend on positions meaning the same field.
                DataPageFields[] fields = DataPageFields.fieldsForCurrentDevice(bluetoothLeService.currentDevice.gpsDeviceInfo, screenSet == 2);

                // Each spinner gets its own FieldSelectionAdapter over the shared fields array, so
                // every slot offers the same choices in the same order.
                spinner1.setAdapter(new FieldSelectionAdapter(GpsScreenDetailsMenu.this, fields));
                spinner2.setAdapter(new FieldSelectionAdapter(GpsScreenDetailsMenu.this, fields));
                spinner3.setAdapter(new FieldSelectionAdapter(GpsScreenDetailsMenu.this, fields));
                spinner4.setAdapter(new FieldSelectionAdapter(GpsScreenDetailsMenu.this, fields));


                // Labels follow the same model split as the radio listener. For models 7, 8, 9,
                // 67, 68 and 69 the buttons read 1, 2 and 3, otherwise 2, 3 and 4.
                switch (settingsParser.systemConstants.ModeGPS_Model) {
                    case 7:
                    case 8:
                    case 9:
                    case 67:
                    case 68:
                    case 69:
                        layout2lines.setText("1");
                        layout3lines.setText("2");
                        layout4lines.setText("3");
                        break;
                    default:
                        layout2lines.setText("2");
                        layout3lines.setText("3");
                        layout4lines.setText("4");
                        break;
                }

                // Lowered again before the animation and swipe wiring, which does not touch the
                // radio buttons.
                isProgramaticChange = false;
                content = findViewById(R.id.content);
                // Loaded once and reused for every swipe; each slide-out has an end listener that
                // does the actual page change.
                slideLeft = AnimationUtils.loadAnimation(GpsScreenDetailsMenu.this, R.anim.push_out_left);
                slideRight = AnimationUtils.loadAnimation(GpsScreenDetailsMenu.this, R.anim.push_out_right);
                slideLeft.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Moves one page forward only after the frame has slid out. Example:
                        // dataPage 1 becomes 2, updateSpinners loads the Dp2 constants and the
                        // title reads page 3. The reloaded values are then written back, and the
                        // frame pulls in from the right.
                        dataPage++;
                        updateSpinners();
                        save();
                        showMenuIfSettingsChanged();
                        Animation rotate = AnimationUtils.loadAnimation(GpsScreenDetailsMenu.this, R.anim.pull_in_right);
                        frame.startAnimation(rotate);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                slideRight.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Mirror of the forward case: dataPage goes down by one, the page is
                        // reloaded and saved, and the frame pulls in from the left.
                        dataPage--;
                        updateSpinners();
                        save();
                        showMenuIfSettingsChanged();
                        Animation rotate = AnimationUtils.loadAnimation(GpsScreenDetailsMenu.this, R.anim.pull_in_left);
                        frame.startAnimation(rotate);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Swipe right goes to the previous page only when dataPage > 0. Swipe left goes to
                // the next one only while dataPage < numberOfDataPages() - 1. Example: with 5
                // pages, dataPage stops at 4.
                OnSwipeTouchListener swipeListener = new OnSwipeTouchListener(GpsScreenDetailsMenu.this) {
                    public void onSwipeRight() {
                        if (dataPage > 0) {
                            frame.startAnimation(slideRight);
                        }
                    }

                    public void onSwipeLeft() {
                        if (dataPage < (numberOfDataPages() - 1)) {
                            frame.startAnimation(slideLeft);
                        }
                    }
                };



                // The content view takes swipes through its touch listener, and the spinners and
                // radio group forward gestures to the same listener, so a swipe starting on any of
                // them turns the page.
                content.setOnTouchListener(swipeListener);

                spinner1.registerGestureDetector(swipeListener);

                spinner1.registerGestureDetector(swipeListener);
                spinner2.registerGestureDetector(swipeListener);
                spinner3.registerGestureDetector(swipeListener);
                spinner4.registerGestureDetector(swipeListener);
                radioGroup.registerGestureDetector(swipeListener);
            }
        });
    }


    /**
     * Loads the current page from systemConstants into numberOfVisibleFields and viewOption,
     * selects the matching spinner rows, and sets the radio buttons, title and spinner visibility.
     * It ends by attaching spinnerItemSelected. The radio listener calls it after save(), the
     * swipe listeners after changing dataPage, and onResume on every return.
     */
    protected void updateSpinners() {
        // Same group and page selection as save(). screenSet 2 fills three slots, and other values
        // fill four, with Bike1 as the default.
        switch (screenSet) {
            case 2:
                switch (dataPage) {
                    case 1:
                        numberOfVisibleFields = settingsParser.systemConstants.RunningPagesDp1_numberOfVisibleFields;
                        // fromByte turns the stored byte back into a DataPageFields value; save()
                        // stores it again through byteValue().
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.RunningPagesDp1_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.RunningPagesDp1_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.RunningPagesDp1_viewOption3);
                        break;
                    case 2:
                        numberOfVisibleFields = settingsParser.systemConstants.RunningPagesDp2_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.RunningPagesDp2_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.RunningPagesDp2_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.RunningPagesDp2_viewOption3);

                        break;
                    case 3:
                        numberOfVisibleFields = settingsParser.systemConstants.RunningPagesDp3_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.RunningPagesDp3_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.RunningPagesDp3_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.RunningPagesDp3_viewOption3);

                        break;
                    case 4:
                        numberOfVisibleFields = settingsParser.systemConstants.RunningPagesDp4_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.RunningPagesDp4_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.RunningPagesDp4_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.RunningPagesDp4_viewOption3);
                        break;
                    default:
                        numberOfVisibleFields = settingsParser.systemConstants.RunningPagesDp0_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.RunningPagesDp0_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.RunningPagesDp0_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.RunningPagesDp0_viewOption3);
                        break;
                }

                // The running set has no fourth option, so spinner4 keeps whatever selection it
                // had.
                spinner1.setSelection(spinnerRow(viewOption[0]));
                spinner2.setSelection(spinnerRow(viewOption[1]));
                spinner3.setSelection(spinnerRow(viewOption[2]));
                break;
            default:
                switch (dataPage) {
                    case 1:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike1Dp1_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp1_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp1_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp1_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp1_viewOption4);
                        break;
                    case 2:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike1Dp2_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp2_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp2_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp2_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp2_viewOption4);
                        break;
                    case 3:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike1Dp3_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp3_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp3_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp3_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp3_viewOption4);
                        break;
                    case 4:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike1Dp4_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp4_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp4_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp4_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp4_viewOption4);
                        break;
                    default:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike1Dp0_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp0_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp0_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp0_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp0_viewOption4);
                        break;
                }

                // For the bike groups, isRunning is cleared on each of the four loaded options;
                // the running branch above does not touch it.
                viewOption[0].isRunning = false;
                viewOption[1].isRunning = false;
                viewOption[2].isRunning = false;
                viewOption[3].isRunning = false;

                // spinnerRow turns each option into an adapter index, with 0 when the option is
                // not in the device's list.
                spinner1.setSelection(spinnerRow(viewOption[0]));
                spinner2.setSelection(spinnerRow(viewOption[1]));
                spinner3.setSelection(spinnerRow(viewOption[2]));
                spinner4.setSelection(spinnerRow(viewOption[3]));
                break;
            case 3:
                switch (dataPage) {
                    case 1:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike2Dp1_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp1_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp1_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp1_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp1_viewOption4);
                        break;
                    case 2:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike2Dp2_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp2_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp2_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp2_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp2_viewOption4);
                        break;
                    case 3:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike2Dp3_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp3_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp3_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp3_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp3_viewOption4);
                        break;
                    case 4:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike2Dp4_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp4_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp4_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp4_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp4_viewOption4);
                        break;
                    default:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike2Dp0_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp0_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp0_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp0_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp0_viewOption4);
                        break;
                }

                viewOption[0].isRunning = false;
                viewOption[1].isRunning = false;
                viewOption[2].isRunning = false;
                viewOption[3].isRunning = false;

                spinner1.setSelection(spinnerRow(viewOption[0]));
                spinner2.setSelection(spinnerRow(viewOption[1]));
                spinner3.setSelection(spinnerRow(viewOption[2]));
                spinner4.setSelection(spinnerRow(viewOption[3]));

                break;
            case 4:
                switch (dataPage) {
                    case 1:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike3Dp1_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp1_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp1_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp1_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp1_viewOption4);
                        break;
                    case 2:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike3Dp2_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp2_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp2_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp2_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp2_viewOption4);
                        break;
                    case 3:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike3Dp3_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp3_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp3_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp3_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp3_viewOption4);
                        break;
                    case 4:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike3Dp4_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp4_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp4_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp4_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp4_viewOption4);
                        break;
                    default:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike3Dp0_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp0_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp0_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp0_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp0_viewOption4);
                        break;
                }

                viewOption[0].isRunning = false;
                viewOption[1].isRunning = false;
                viewOption[2].isRunning = false;
                viewOption[3].isRunning = false;

                spinner1.setSelection(spinnerRow(viewOption[0]));
                spinner2.setSelection(spinnerRow(viewOption[1]));
                spinner3.setSelection(spinnerRow(viewOption[2]));
                spinner4.setSelection(spinnerRow(viewOption[3]));

                break;

            case 5:
                switch (dataPage) {
                    case 1:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike4Dp1_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp1_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp1_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp1_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp1_viewOption4);
                        break;
                    case 2:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike4Dp2_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp2_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp2_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp2_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp2_viewOption4);
                        break;
                    case 3:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike4Dp3_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp3_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp3_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp3_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp3_viewOption4);
                        break;
                    case 4:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike4Dp4_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp4_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp4_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp4_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp4_viewOption4);
                        break;
                    default:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike4Dp0_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp0_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp0_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp0_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp0_viewOption4);
                        break;
                }

                viewOption[0].isRunning = false;
                viewOption[1].isRunning = false;
                viewOption[2].isRunning = false;
                viewOption[3].isRunning = false;

                spinner1.setSelection(spinnerRow(viewOption[0]));
                spinner2.setSelection(spinnerRow(viewOption[1]));
                spinner3.setSelection(spinnerRow(viewOption[2]));
                spinner4.setSelection(spinnerRow(viewOption[3]));

                break;


            case 6:
                switch (dataPage) {
                    case 1:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike5Dp1_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp1_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp1_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp1_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp1_viewOption4);
                        break;
                    case 2:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike5Dp2_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp2_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp2_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp2_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp2_viewOption4);
                        break;
                    case 3:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike5Dp3_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp3_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp3_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp3_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp3_viewOption4);
                        break;
                    case 4:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike5Dp4_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp4_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp4_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp4_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp4_viewOption4);
                        break;
                    default:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike5Dp0_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp0_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp0_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp0_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp0_viewOption4);
                        break;
                }

                viewOption[0].isRunning = false;
                viewOption[1].isRunning = false;
                viewOption[2].isRunning = false;
                viewOption[3].isRunning = false;

                spinner1.setSelection(spinnerRow(viewOption[0]));
                spinner2.setSelection(spinnerRow(viewOption[1]));
                spinner3.setSelection(spinnerRow(viewOption[2]));
                spinner4.setSelection(spinnerRow(viewOption[3]));

                break;
        }



        // Raised so that the setChecked calls below do not make the radio listener save and reload
        // while this page is still loading.
        isProgramaticChange = true;

        switch (settingsParser.systemConstants.ModeGPS_Model) {
            case 7:
            case 8:
            case 9:
            case 67:
            case 68:
            case 69:
                // For the listed models a stored count of 2 checks the middle button and 3 the
                // last. Any other stored value, 0 or 4 included, checks the first button, which
                // means one field.
                switch (numberOfVisibleFields) {
                    case 2:
                        // 2 lines
                        layout2lines.setChecked(false);
                        layout3lines.setChecked(true);
                        layout4lines.setChecked(false);
                        break;
                    case 3:
                        // 3 lines
                        layout2lines.setChecked(false);
                        layout3lines.setChecked(false);
                        layout4lines.setChecked(true);
                        break;
                    default:
                        // 1 line
                        layout2lines.setChecked(true);
                        layout3lines.setChecked(false);
                        layout4lines.setChecked(false);
                        break;

                }
                break;
            default:
                // For other models 3 checks the middle button and 4 the last. Any other value,
                // such as 0, 1 or 7, checks the first button, which means two fields.
                switch (numberOfVisibleFields) {
                    case 3:
                        // 3 lines
                        layout2lines.setChecked(false);
                        layout3lines.setChecked(true);
                        layout4lines.setChecked(false);
                        break;
                    case 4:
                        // 4 lines
                        layout2lines.setChecked(false);
                        layout3lines.setChecked(false);
                        layout4lines.setChecked(true);
                        break;
                    default:
                        // 2 lines
                        layout2lines.setChecked(true);
                        layout3lines.setChecked(false);
                        layout4lines.setChecked(false);
                        break;

                }
                break;
        }




        // From here on, user radio changes save and reload again.
        isProgramaticChange = false;
        titleText = findViewById(R.id.textView26);
        // The page index starts at 0, while the title counts from 1: dataPage 0 is shown as page
        // 1.
        titleText.setText(String.format(getString(R.string.data_page_N), dataPage + 1));


        // numberOfVisibleFields is recomputed from whichever button is now checked, which
        // normalizes out-of-range stored counts. Example: for a model outside the list, a stored 7
        // checked the first button above, so the count becomes 2, and the next save() writes 2.
        switch (settingsParser.systemConstants.ModeGPS_Model) {
            case 7:
            case 8:
            case 9:
            case 67:
            case 68:
            case 69:
                if (layout2lines.isChecked()) {
                    numberOfVisibleFields = 1;
                }
                if (layout3lines.isChecked()) {
                    numberOfVisibleFields = 2;
                }
                if (layout4lines.isChecked()) {
                    numberOfVisibleFields = 3;
                }
                break;
            default:

                if (layout2lines.isChecked()) {
                    numberOfVisibleFields = 2;
                }
                if (layout3lines.isChecked()) {
                    numberOfVisibleFields = 3;
                }
                if (layout4lines.isChecked()) {
                    numberOfVisibleFields = 4;
                }
                break;
        }



        // Shows the first numberOfVisibleFields spinners and removes the rest from layout with
        // GONE. Any count not handled below, such as 1, shows spinner1 alone.
        switch (numberOfVisibleFields) {
            case 2:
                spinner1.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.VISIBLE);
                spinner3.setVisibility(View.GONE);
                spinner4.setVisibility(View.GONE);
                break;
            case 3:
                spinner1.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.VISIBLE);
                spinner3.setVisibility(View.VISIBLE);
                spinner4.setVisibility(View.GONE);
                break;
            case 4:
                spinner1.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.VISIBLE);
                spinner3.setVisibility(View.VISIBLE);
                spinner4.setVisibility(View.VISIBLE);
                break;
            default:
                spinner1.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.GONE);
                spinner3.setVisibility(View.GONE);
                spinner4.setVisibility(View.GONE);
                break;
        }

        // With exactly two fields, spinner1 gets a fixed height of 200 dp converted to pixels (400
        // px at density 2.0) and weight 0. Every other count makes it fill by weight 1 with a
        // MATCH_PARENT height.
        if (numberOfVisibleFields == 2) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spinner1.getLayoutParams();
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
            params.height = height;
            params.weight = 0;
            spinner1.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spinner1.getLayoutParams();
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            params.weight = 1;
            spinner1.setLayoutParams(params);
        }

        // The listener is attached after the selections above have been set, and attached again on
        // every call. All four spinners share the one listener, so any slot change saves the whole
        // page.
        spinner1.setOnItemSelectedListener(spinnerItemSelected);
        spinner2.setOnItemSelectedListener(spinnerItemSelected);
        spinner3.setOnItemSelectedListener(spinnerItemSelected);
        spinner4.setOnItemSelectedListener(spinnerItemSelected);

    }

    /**
     * Finds the adapter position for a field with a linear scan over the same device list the
     * adapters use. The comparison is ==, so it matches only the very object held in the array.
     * When nothing matches, null included, it returns 0 and the spinner shows the first field.
     */
    protected int spinnerRow(DataPageFields field) {
        // The list is rebuilt on every call, one call per spinner, from the current device and the
        // screenSet == 2 flag, so it stays in step with save() and the adapters.
        DataPageFields[] fields = DataPageFields.fieldsForCurrentDevice(bluetoothLeService.currentDevice.gpsDeviceInfo, screenSet == 2);

        for(int x = 0; x < fields.length; x++) {
            if(field == fields[x]) {
                return x;
            }
        }

        return 0;
    }

}
