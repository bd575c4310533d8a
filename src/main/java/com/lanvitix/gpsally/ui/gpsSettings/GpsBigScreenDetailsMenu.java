/*
 * Edits the data-page layout for one bike's screen set: how many fields a page shows and which
 * value fills each field, stored in the shared SettingsParser constants. onCreate sizes a flex
 * frame in dp for landscape or portrait and wires ten field spinners, a horizontal picker of
 * layout codes, and swipe gestures that step dataPage with slide animations. updateSpinners reads
 * the page's layout code and ten field bytes into the numberOfVisibleFields field and viewOption,
 * selects matching spinner rows, then shows and sizes spinners for that code and device model.
 * save goes the other way, turning spinner positions into entries and writing code and bytes back;
 * it runs on spinner selection, after each page slide and on pause. The picker writes codes
 * straight into settings through the numberOfVisibleFields setter and relies on the rebind that
 * follows to rerun updateSpinners.
 */
package com.lanvitix.gpsally.ui.gpsSettings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice;
import com.lanvitix.gpsally.tools.SettingsParser;
import com.lanvitix.gpsally.ui.widgets.CustomSpinner;
import com.lanvitix.gpsally.ui.widgets.OnSwipeTouchListener;

/**
 * Uses settingsParser, bluetoothLeService, runOnBind, showMenuIfSettingsChanged and
 * numberOfDataPages without declaring them, so they come from SettingsBaseActivity. settingsParser
 * is set from the SettingsParser singleton in onCreate, so each write made by save or by the
 * numberOfVisibleFields setter changes the constants held by that shared instance rather than a
 * copy kept by this screen, and there is no local state to roll back.
 */
public class GpsBigScreenDetailsMenu extends SettingsBaseActivity {
    /**
     * Zero-based page being edited, taken from the dataPage extra. The swipe handlers keep it
     * between 0 and numberOfDataPages() - 1. The read and write switches send 1 to 4 to the Dp1 to
     * Dp4 slots and every other value to Dp0, so page 0 and an out-of-range page share the same
     * storage. The title shows dataPage + 1, so page 0 reads as page 1.
     */
    protected int dataPage;
    /**
     * Flex container holding the ten spinners. onCreate sets its dp size once; updateSpinners
     * switches its flex direction between ROW and COLUMN per layout code, and the slide animations
     * run on it, so both page changes and layout changes act on this one view.
     */
    protected FlexboxLayout frame;
    /**
     * Touch target for the swipe listener. The spinners are handed the same listener through
     * registerGestureDetector, so swipes that start over a field follow the same page logic as
     * swipes on this view.
     */
    protected View content;
    protected TextView titleText;
    /**
     * Spinner n edits viewOption[n - 1], which save writes to the page's viewOption n slot.
     * spinner9 is hidden at the start of each layout pass and shown again for codes 13 and 14;
     * spinner10 is shown for code 14 alone.
     */
    protected CustomSpinner spinner1;
    protected CustomSpinner spinner2;
    protected CustomSpinner spinner3;
    protected CustomSpinner spinner4;
    protected CustomSpinner spinner5;
    protected CustomSpinner spinner6;
    protected CustomSpinner spinner7;
    protected CustomSpinner spinner8;
    protected CustomSpinner spinner9;
    protected CustomSpinner spinner10;
    /**
     * Layout code of the page as last loaded by updateSpinners, not a live view of the stored
     * setting. save writes this field back into settings, so after the picker changes the stored
     * code through the setter, updateSpinners has to reload it before the next save for the new
     * code to stay in storage. It shares its name with the getter and setter methods, which read
     * the stored slot directly.
     */
    public int numberOfVisibleFields;
    /**
     * Screen set from the intent extra, default 0. Values 3 to 6 select bikes 2 to 5 in each
     * switch that reads or writes settings; 0, 1, 2 and anything above 6 fall to bike 1. It is
     * also passed to spinnerRow when selecting spinner rows.
     */
    protected int screenSet;
    /**
     * Ten field choices for the current page, indexed like the spinners. updateSpinners fills it
     * from stored bytes with DataPageFields.fromByte; save overwrites entries from spinner
     * positions and stores them with byteValue. Entries are null until updateSpinners has loaded a
     * page, and save dereferences every slot it writes.
     */
    protected DataPageFields[] viewOption;
    protected boolean isProgramaticChange = false;
    /**
     * Outgoing slide animations. Their end listeners, not the swipe handlers, change dataPage and
     * reload, so the page switches only after the old layout has finished sliding out and the new
     * one then slides in.
     */
    protected Animation slideLeft;
    protected Animation slideRight;
    /**
     * Horizontal RecyclerView of layout choices. Its anonymous adapter has no backing list: it
     * derives cell count and labels from the model and rotation, maps each position to a layout
     * code on click, and marks the cell whose code matches the stored one.
     */
    private RecyclerView horizantalPicker;
    /**
     * Frame size in dp, 256 by 288 in portrait and 288 by 256 in landscape. updateSpinners derives
     * halves, thirds, quarters and fifths from these two values by integer division, and
     * fieldSetSize converts the results to pixels, so all layout arithmetic stays in dp.
     */
    int fullWidth;
    int fullHeight;


    @Override
    public boolean hasExtendedDataLayout() {
        return true;
    }

    /**
     * Opens the editor for one screen set and page. onCreate reads both extras back with a default
     * of 0, so a caller that omits screenSet edits bike 1's slots and one that omits dataPage
     * edits page 0.
     */
    public static void startActivity(Activity activity, int screenSet, int dataPage) {
        Intent intent = new Intent(activity, GpsBigScreenDetailsMenu.class);
        intent.putExtra("screenSet", screenSet);
        intent.putExtra("dataPage", dataPage);
        activity.startActivity(intent);
    }

    /**
     * Reads the stored layout code for the current dataPage. The bike comes from screenSet, as
     * in updateSpinners and save: screen sets 3 to 6 give bikes 2 to 5, and any other value gives
     * bike 1. Pages 1 to 4 read Dp1 to Dp4;
     * page 0 and any other value read Dp0. The value is a layout code, not a plain count: from 5
     * upward two codes share one field count. For example, 5 and 6 both show five fields (picker
     * labels "5A" and "5B"), and 9 and 10 both show seven.
     */
    public int numberOfVisibleFields() {
        // Worked example: screenSet 4 gives 4 - 2 = 2, so dataPage 3 reads Bike3Dp3. screenSet 0,
        // 1 and 2 give -2, -1 and 0, and 7 gives 5; all of these land in the bike 1 branch at the
        // bottom.
        switch (screenSet - 2) {
            case 0x01:
                switch (dataPage) {
                    case 1:
                        return settingsParser.systemConstants.Bike2Dp1_numberOfVisibleFields;
                    case 2:
                        return settingsParser.systemConstants.Bike2Dp2_numberOfVisibleFields;
                    case 3:
                        return settingsParser.systemConstants.Bike2Dp3_numberOfVisibleFields;
                    case 4:
                        return settingsParser.systemConstants.Bike2Dp4_numberOfVisibleFields;
                    case 0:
                    default:
                        return settingsParser.systemConstants.Bike2Dp0_numberOfVisibleFields;
                }
            case 0x02:
                switch (dataPage) {
                    case 1:
                        return settingsParser.systemConstants.Bike3Dp1_numberOfVisibleFields;
                    case 2:
                        return settingsParser.systemConstants.Bike3Dp2_numberOfVisibleFields;
                    case 3:
                        return settingsParser.systemConstants.Bike3Dp3_numberOfVisibleFields;
                    case 4:
                        return settingsParser.systemConstants.Bike3Dp4_numberOfVisibleFields;
                    case 0:
                    default:
                        return settingsParser.systemConstants.Bike3Dp0_numberOfVisibleFields;
                }
            case 0x03:
                switch (dataPage) {
                    case 1:
                        return settingsParser.systemConstants.Bike4Dp1_numberOfVisibleFields;
                    case 2:
                        return settingsParser.systemConstants.Bike4Dp2_numberOfVisibleFields;
                    case 3:
                        return settingsParser.systemConstants.Bike4Dp3_numberOfVisibleFields;
                    case 4:
                        return settingsParser.systemConstants.Bike4Dp4_numberOfVisibleFields;
                    case 0:
                    default:
                        return settingsParser.systemConstants.Bike4Dp0_numberOfVisibleFields;
                }
            case 0x04:
                switch (dataPage) {
                    case 1:
                        return settingsParser.systemConstants.Bike5Dp1_numberOfVisibleFields;
                    case 2:
                        return settingsParser.systemConstants.Bike5Dp2_numberOfVisibleFields;
                    case 3:
                        return settingsParser.systemConstants.Bike5Dp3_numberOfVisibleFields;
                    case 4:
                        return settingsParser.systemConstants.Bike5Dp4_numberOfVisibleFields;
                    case 0:
                    default:
                        return settingsParser.systemConstants.Bike5Dp0_numberOfVisibleFields;
                }
            case 0x00:
            default:
                switch (dataPage) {
                    case 1:
                        return settingsParser.systemConstants.Bike1Dp1_numberOfVisibleFields;
                    case 2:
                        return settingsParser.systemConstants.Bike1Dp2_numberOfVisibleFields;
                    case 3:
                        return settingsParser.systemConstants.Bike1Dp3_numberOfVisibleFields;
                    case 4:
                        return settingsParser.systemConstants.Bike1Dp4_numberOfVisibleFields;
                    case 0:
                    default:
                        return settingsParser.systemConstants.Bike1Dp0_numberOfVisibleFields;
                }
        }
    }

    /**
     * Writes a layout code for the current dataPage into the same slot the getter reads, again
     * choosing the bike from screenSet. The value is narrowed to a byte; every code the
     * picker produces (2 to 14) fits. Nothing is redrawn here, so the caller has to rebind the
     * picker or rerun updateSpinners to show the change.
     */
    public void numberOfVisibleFields(int fields) {
        // Same dispatch as the getter, so a value written here for screenSet 5 and dataPage 2
        // lands in Bike4Dp2 and is exactly what the getter returns next. The break after each
        // inner switch keeps the outer switch from falling through into the next bike's branch and
        // overwriting that bike's slot as well.
        switch (screenSet - 2) {
            case 0x01:
                switch (dataPage) {
                    case 1:
                        settingsParser.systemConstants.Bike2Dp1_numberOfVisibleFields = (byte) fields;
                        break;
                    case 2:
                        settingsParser.systemConstants.Bike2Dp2_numberOfVisibleFields = (byte) fields;
                        break;
                    case 3:
                        settingsParser.systemConstants.Bike2Dp3_numberOfVisibleFields = (byte) fields;
                        break;
                    case 4:
                        settingsParser.systemConstants.Bike2Dp4_numberOfVisibleFields = (byte) fields;
                        break;
                    case 0:
                    default:
                        settingsParser.systemConstants.Bike2Dp0_numberOfVisibleFields = (byte) fields;
                }
                break;
            case 0x02:
                switch (dataPage) {
                    case 1:
                        settingsParser.systemConstants.Bike3Dp1_numberOfVisibleFields = (byte) fields;
                        break;
                    case 2:
                        settingsParser.systemConstants.Bike3Dp2_numberOfVisibleFields = (byte) fields;
                        break;
                    case 3:
                        settingsParser.systemConstants.Bike3Dp3_numberOfVisibleFields = (byte) fields;
                        break;
                    case 4:
                        settingsParser.systemConstants.Bike3Dp4_numberOfVisibleFields = (byte) fields;
                        break;
                    case 0:
                    default:
                        settingsParser.systemConstants.Bike3Dp0_numberOfVisibleFields = (byte) fields;
                }
                break;
            case 0x03:
                switch (dataPage) {
                    case 1:
                        settingsParser.systemConstants.Bike4Dp1_numberOfVisibleFields = (byte) fields;
                        break;
                    case 2:
                        settingsParser.systemConstants.Bike4Dp2_numberOfVisibleFields = (byte) fields;
                        break;
                    case 3:
                        settingsParser.systemConstants.Bike4Dp3_numberOfVisibleFields = (byte) fields;
                        break;
                    case 4:
                        settingsParser.systemConstants.Bike4Dp4_numberOfVisibleFields = (byte) fields;
                        break;
                    case 0:
                    default:
                        settingsParser.systemConstants.Bike4Dp0_numberOfVisibleFields = (byte) fields;
                }
                break;
            case 0x04:
                switch (dataPage) {
                    case 1:
                        settingsParser.systemConstants.Bike5Dp1_numberOfVisibleFields = (byte) fields;
                        break;
                    case 2:
                        settingsParser.systemConstants.Bike5Dp2_numberOfVisibleFields = (byte) fields;
                        break;
                    case 3:
                        settingsParser.systemConstants.Bike5Dp3_numberOfVisibleFields = (byte) fields;
                        break;
                    case 4:
                        settingsParser.systemConstants.Bike5Dp4_numberOfVisibleFields = (byte) fields;
                        break;
                    case 0:
                    default:
                        settingsParser.systemConstants.Bike5Dp0_numberOfVisibleFields = (byte) fields;
                }
                break;
            case 0x00:
            default:
                switch (dataPage) {
                    case 1:
                        settingsParser.systemConstants.Bike1Dp1_numberOfVisibleFields = (byte) fields;
                        break;
                    case 2:
                        settingsParser.systemConstants.Bike1Dp2_numberOfVisibleFields = (byte) fields;
                        break;
                    case 3:
                        settingsParser.systemConstants.Bike1Dp3_numberOfVisibleFields = (byte) fields;
                        break;
                    case 4:
                        settingsParser.systemConstants.Bike1Dp4_numberOfVisibleFields = (byte) fields;
                        break;
                    case 0:
                    default:
                        settingsParser.systemConstants.Bike1Dp0_numberOfVisibleFields = (byte) fields;
                }
                break;
        }
    }

    /**
     * Shared by all ten spinners. Both callbacks call save, which rewrites the whole page, code
     * and all ten bytes, from the current spinner positions, and then call
     * showMenuIfSettingsChanged. Changing one spinner therefore also rewrites the other nine slots
     * and the layout code from what this screen currently holds.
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
        // setContentView has to come before the findViewById calls that follow; without a content
        // view they return null and the later calls on frame, titleText or the spinners would
        // throw.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_screen_setup_big_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
        // FLAG_TRANSLUCENT_STATUS is cleared, which is why the two flag calls come first; with the
        // fullscreen layout flag the content is laid out under the transparent status bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // Replaces the toolbar title with a custom view; title and home display are turned off so
        // only the custom view shows. actionBar is the support action bar just installed from the
        // toolbar.
        actionBar.setCustomView(View.inflate(this, R.layout.actionbar_custom_view_home, null));
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        frame = findViewById(R.id.frame);
        // Extras are read before the title and any settings access, because the title text and
        // every later switch on page and bike depend on dataPage and screenSet.
        dataPage = getIntent().getIntExtra("dataPage", 0);
        screenSet = getIntent().getIntExtra("screenSet", 0);
        // Assigns the inherited settingsParser from the SettingsParser singleton; every read and
        // write of layout codes and field bytes in this class goes through this instance,
        // including the picker's setter calls.
        settingsParser = SettingsParser.instance();
        // Sized for the ten spinners and the viewOption1 to viewOption10 settings. Its slots stay
        // null until updateSpinners fills them, and save dereferences each slot of the branch it
        // writes, so a save before the first load ends in the NullPointerException handler.
        viewOption = new DataPageFields[10];
        titleText = findViewById(R.id.textView26);
        // The string resource takes the page number as a format argument; dataPage is zero-based,
        // so page 0 shows as 1. updateSpinners sets the same text again so the title follows
        // swipes.
        titleText.setText(String.format(getString(R.string.data_page_N), dataPage + 1));

        // The model comes from stored settings here, not from the connected device. The same
        // settings-based check appears again in the picker and in updateSpinners, so all three
        // agree with the frame size chosen here.
        final LanvitixCycleComputerDevice.GpsDeviceInfo info = new LanvitixCycleComputerDevice.GpsDeviceInfo();
        info.setModelFromSettings(settingsParser);
        // Landscape needs both ScreenRotateScreen equal to 0 and a model that supports landscape;
        // if either fails the frame is portrait. Example: ScreenRotateScreen 0 on a model without
        // landscape support still gets the 256 by 288 frame.
        if (settingsParser.systemConstants.ScreenRotateScreen == 0 && info.supportsLandscape()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frame.getLayoutParams();
            // applyDimension converts dp to pixels for the current density, so 288 dp at density
            // 2.0 becomes 576 px; the int cast drops any fraction. fullWidth and fullHeight keep
            // the dp values, not pixels, for the arithmetic in updateSpinners.
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 288, getResources().getDisplayMetrics());
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 256, getResources().getDisplayMetrics());
            frame.setLayoutParams(params);
            fullWidth = 288;
            fullHeight = 256;
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frame.getLayoutParams();
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 256, getResources().getDisplayMetrics());
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 288, getResources().getDisplayMetrics());
            frame.setLayoutParams(params);
            fullWidth = 256;
            fullHeight = 288;
        }

        // All ten lookups must come before the gesture registration below and before any
        // updateSpinners run, since both dereference each spinner.
        spinner1 = findViewById(R.id.spinner1);
        spinner2 = findViewById(R.id.spinner2);
        spinner3 = findViewById(R.id.spinner3);
        spinner4 = findViewById(R.id.spinner4);
        spinner5 = findViewById(R.id.spinner5);
        spinner6 = findViewById(R.id.spinner6);
        spinner7 = findViewById(R.id.spinner7);
        spinner8 = findViewById(R.id.spinner8);
        spinner9 = findViewById(R.id.spinner9);
        spinner10 = findViewById(R.id.spinner10);

        horizantalPicker = findViewById(R.id.horizantalPicker);
        // Horizontal, non-reversed layout, so position 0 is the leftmost cell and positions
        // increase to the right in the order the bind code labels them.
        horizantalPicker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The adapter reads settings on each call: getItemCount picks the number of cells from
        // model and rotation, onBindViewHolder labels a position and checks it against the stored
        // code through numberOfVisibleFields(), and a click writes the mapped code with the
        // setter.
        horizantalPicker.setAdapter(new RecyclerView.Adapter<HorizontalPickerCell>() {
            @Override
            public HorizontalPickerCell onCreateViewHolder(ViewGroup parent, int position) {
                return new HorizontalPickerCell(View.inflate(GpsBigScreenDetailsMenu.this, R.layout.gps_screen_count_cell, null));
            }

            @Override
            public void onBindViewHolder(final HorizontalPickerCell holder, final int position) {
                // Rebuilt from settings on each bind, so a model or rotation change stored in
                // settings shows up on the next rebind without recreating the adapter.
                final LanvitixCycleComputerDevice.GpsDeviceInfo deviceInfo = new LanvitixCycleComputerDevice.GpsDeviceInfo();
                deviceInfo.setModelFromSettings(settingsParser);
                boolean isLandscape = false;
                // Same landscape test as the frame sizing in onCreate, so the picker's labels
                // follow the orientation the frame was built for.
                if (settingsParser.systemConstants.ScreenRotateScreen == 0 && deviceInfo.supportsLandscape()) {
                    isLandscape = true;
                }
                // The listener closes over this bind's position. After notifyDataSetChanged every
                // cell is rebound and gets a new listener holding its current position, so a stale
                // position is not kept past a rebind.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picker positions map to layout codes, which skip values on some models
                        if (settingsParser.systemConstants.ScreenRotateScreen == 0 && (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Macro || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Super)) {
                            // Y13 models with rotation 0 skip codes 7 and 9. Positions 0 to 4 give
                            // 2 to 6 through position + 2; position 5 gives 8, 6 gives 10 and 7
                            // gives 11, matching the labels 6, 7 and 8 that the landscape Y13 bind
                            // code shows and checks against those codes.
                            if (position == 7) {
                                numberOfVisibleFields(11);
                            } else if (position == 6) {
                                numberOfVisibleFields(10);
                            } else if (position == 5) {
                                numberOfVisibleFields(8);
                            } else {
                                numberOfVisibleFields(position + 2);
                            }
                        } else if (settingsParser.systemConstants.ScreenRotateScreen == 0 && deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega) {
                            // Y12Mega with rotation 0 moves to odd codes from position 3:
                            // positions 0 to 2 give 2 to 4, then 3 gives 5, 4 gives 7, 5 gives 9,
                            // 6 gives 11 and 7 gives 13, the same codes the Y12Mega landscape bind
                            // code checks for its labels 5 to 9.
                            if (position == 3) {
                                numberOfVisibleFields(5);
                            } else if (position == 4) {
                                numberOfVisibleFields(7);
                            } else if (position == 5) {
                                numberOfVisibleFields(9);
                            } else if (position == 6) {
                                numberOfVisibleFields(11);
                            } else if (position == 7) {
                                numberOfVisibleFields(13);
                            } else {
                                numberOfVisibleFields(position + 2);
                            }
                        } else {
                            // Default mapping is position + 2, so position 6 gives 8. Y12MegaColor
                            // has nine cells and its last one, position 8, is raised to 9 so it
                            // writes 11, the code its bind marks as 8; code 10 cannot be picked on
                            // that model.
                            int colorMegaOffset = position;


                            final LanvitixCycleComputerDevice.GpsDeviceInfo deviceInfo2 = new LanvitixCycleComputerDevice.GpsDeviceInfo();
                            deviceInfo2.setModelFromSettings(settingsParser);
                            if (deviceInfo2.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor) {
                                if (colorMegaOffset == 8) {
                                    colorMegaOffset++;
                                }
                            }
                            numberOfVisibleFields(colorMegaOffset + 2);
                        }
                        // Rebinds every cell so the checked background moves to the new code. Each
                        // rebind also hands updateSpinners to runOnBind, which reloads the
                        // numberOfVisibleFields field from settings and redraws the spinner layout
                        // for the new code.
                        notifyDataSetChanged();
                    }
                });
                // Y12Mega in landscape: eight cells labelled by field count 2 to 9. From position
                // 3 to 5 a cell counts as checked for a pair of codes, so a page stored with 6
                // still lights 5 even though this model's picker writes 5 for that cell.
                if (isLandscape && deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega) {
                    switch (position) {
                        case 0:
                            holder.number.setText("2");
                            if (numberOfVisibleFields() == 2) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 1:
                            holder.number.setText("3");
                            if (numberOfVisibleFields() == 3) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 2:
                            holder.number.setText("4");
                            if (numberOfVisibleFields() == 4) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 3:
                            holder.number.setText("5");
                            if (numberOfVisibleFields() == 5 || numberOfVisibleFields() == 6) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 4:
                            holder.number.setText("6");
                            if (numberOfVisibleFields() == 7 || numberOfVisibleFields() == 8) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 5:
                            holder.number.setText("7");
                            if (numberOfVisibleFields() == 9 || numberOfVisibleFields() == 10) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 6:
                            holder.number.setText("8");
                            // Positions 6 and 7 match one code each, 11 and 13, so a stored 12 or
                            // 14, which only the portrait Y12Mega list can write, leaves no cell
                            // checked in this landscape list.
                            if (numberOfVisibleFields() == 11) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 7:
                            holder.number.setText("9");
                            if (numberOfVisibleFields() == 13) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                    }
                } else if (isLandscape && (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Macro || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Super)) {
                    switch (position) {
                        case 0:
                            holder.number.setText("2");
                            if (numberOfVisibleFields() == 2) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 1:
                            holder.number.setText("3");
                            if (numberOfVisibleFields() == 3) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 2:
                            holder.number.setText("4");
                            if (numberOfVisibleFields() == 4) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 3:
                            holder.number.setText("5A");
                            if (numberOfVisibleFields() == 5) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 4:
                            holder.number.setText("5B");
                            if (numberOfVisibleFields() == 6) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 5:
                            holder.number.setText("6");
                            if (numberOfVisibleFields() == 8) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 6:
                            holder.number.setText("7");
                            if (numberOfVisibleFields() == 10) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 7:
                            holder.number.setText("8");
                            if (numberOfVisibleFields() == 11) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                    }
                } else {
                    // General list for portrait screens and the remaining models. Position p is
                    // checked when the stored code is p + 2, with A and B labels marking two
                    // layouts of the same field count; position 8 on Y12MegaColor is the one
                    // exception and is checked at 11.
                    switch (position) {
                        case 0:
                            holder.number.setText("2");
                            if (numberOfVisibleFields() == 2) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 1:
                            holder.number.setText("3");
                            if (numberOfVisibleFields() == 3) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 2:
                            holder.number.setText("4");
                            if (numberOfVisibleFields() == 4) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 3:
                            holder.number.setText("5A");
                            if (numberOfVisibleFields() == 5) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 4:
                            holder.number.setText("5B");
                            if (numberOfVisibleFields() == 6) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 5:
                            holder.number.setText("6A");
                            if (numberOfVisibleFields() == 7) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 6:
                            holder.number.setText("6B");
                            if (numberOfVisibleFields() == 8) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 7:
                            // Y12MegaColor has a single seven-field layout at code 9, so its label
                            // drops the A suffix; other models show 7A here and 7B at the next
                            // position for code 10.
                            if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor) {
                                holder.number.setText("7");
                            } else {
                                holder.number.setText("7A");
                            }
                            if (numberOfVisibleFields() == 9) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 8:
                            // Y12MegaColor's last cell is labelled 8 and checked at code 11,
                            // matching the click mapping that raises this position to 11; for
                            // other models this position is 7B and is checked at code 10.
                            if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor) {
                                holder.number.setText("8");
                                if (numberOfVisibleFields() == 11) {
                                    holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                                } else {
                                    holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                                }
                            } else {
                                holder.number.setText("7B");
                                if (numberOfVisibleFields() == 10) {
                                    holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                                } else {
                                    holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                                }
                            }
                            break;
                        case 9:
                            // Position 9 exists only when the count is at least 10. Y12Mega shows
                            // 8A, paired with 8B at position 10, while the models whose list ends
                            // at position 9 show a plain 8; both check code 11.
                            if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega) {
                                holder.number.setText("8A");
                            } else {
                                holder.number.setText("8");
                            }
                            if (numberOfVisibleFields() == 11) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 10:
                            // Positions 10 to 12 are reached only by Y12Mega when
                            // ScreenRotateScreen is not 0, where the count is 13; they carry codes
                            // 12 to 14 and the labels 8B, 9 and 10.
                            holder.number.setText("8B");
                            if (numberOfVisibleFields() == 12) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 11:
                            holder.number.setText("9");
                            if (numberOfVisibleFields() == 13) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                        case 12:
                            holder.number.setText("10");
                            if (numberOfVisibleFields() == 14) {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_checked));
                            } else {
                                holder.itemView.setBackground(getDrawable(R.drawable.segment_radio_unchecked));
                            }
                            break;
                    }
                }
                // Each bound cell hands updateSpinners to runOnBind, so one notifyDataSetChanged
                // produces several requests in a row; the 100 ms throttle in updateSpinners defers
                // those that arrive within 100 ms of a run.
                runOnBind(new Runnable() {
                    @Override
                    public void run() {
                        updateSpinners();
                    }
                });
            }


            @Override
            public int getItemCount() {
                LanvitixCycleComputerDevice.GpsDeviceInfo deviceInfo = new LanvitixCycleComputerDevice.GpsDeviceInfo();
                deviceInfo.setModelFromSettings(settingsParser);
                if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor) {
                    return 9;
                } else if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega) {
                    if (settingsParser.systemConstants.ScreenRotateScreen == 0) {
                        return 8;
                    } else {
                        return 13;
                    }
                } else if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Super || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Macro) {
                    if (settingsParser.systemConstants.ScreenRotateScreen == 0) {
                        return 8;
                    } else {
                        return 10;
                    }
                } else {
                    return 10;
                }

            }
        });

        // Looked up here so the swipe listener built below can be attached to it.
        content = findViewById(R.id.content);

        // Loaded once and reused for every swipe; the listeners attached below run on each
        // completion of the slide-out, which is where the page actually changes.
        slideLeft = AnimationUtils.loadAnimation(this, R.anim.push_out_left);
        slideRight = AnimationUtils.loadAnimation(this, R.anim.push_out_right);

        slideLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dataPage++;
                updateSpinners();
                save();
                showMenuIfSettingsChanged();
                frame.startAnimation(AnimationUtils.loadAnimation(GpsBigScreenDetailsMenu.this, R.anim.pull_in_right));
                horizantalPicker.getAdapter().notifyDataSetChanged();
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
                // Mirror of the left slide: moves one page back, reloads and saves that page,
                // slides it in from the left and rebinds the picker so its checked cell reflects
                // the earlier page's code.
                dataPage--;
                updateSpinners();
                save();
                showMenuIfSettingsChanged();
                frame.startAnimation(AnimationUtils.loadAnimation(GpsBigScreenDetailsMenu.this, R.anim.pull_in_left));
                horizantalPicker.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // One listener drives paging for the content view and all spinners. A left swipe goes
        // forward a page and a right swipe goes back; the checks below stop at the first and last
        // page, and the page itself changes in the animation end handlers.
        OnSwipeTouchListener touchListener = new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeLeft() {
                // Example: with numberOfDataPages() returning 5, a left swipe on dataPage 4 does
                // nothing, while one on page 3 starts the slide that ends at page 4.
                if (dataPage < numberOfDataPages() - 1) {
                    frame.startAnimation(slideLeft);
                }
            }

            @Override
            public void onSwipeRight() {
                // Page 0 is the lower limit, so swiping cannot drive dataPage negative.
                if (dataPage > 0) {
                    frame.startAnimation(slideRight);
                }
            }
        };
        content.setOnTouchListener(touchListener);

        // Passes the swipe listener to each spinner through CustomSpinner.registerGestureDetector,
        // so swipes over a field are handled by the same paging logic as swipes on the content
        // view.
        spinner1.registerGestureDetector(touchListener);
        spinner1.registerGestureDetector(touchListener);
        spinner2.registerGestureDetector(touchListener);
        spinner3.registerGestureDetector(touchListener);
        spinner4.registerGestureDetector(touchListener);
        spinner5.registerGestureDetector(touchListener);
        spinner6.registerGestureDetector(touchListener);
        spinner7.registerGestureDetector(touchListener);
        spinner8.registerGestureDetector(touchListener);
        spinner9.registerGestureDetector(touchListener);
        spinner10.registerGestureDetector(touchListener);

    }

    @Override
    public void onResume() {
        super.onResume();
        runOnBind(new Runnable() {
            @Override
            public void run() {
                updateSpinners();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        save();
    }

    /**
     * Deferred target for the throttle in updateSpinners; the same instance is posted each time a
     * call is deferred.
     */
    Runnable updateSpinnersRunnable = new Runnable() {
        @Override
        public void run() {
            updateSpinners();
        }
    };

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity, the main thread, where the view calls in updateSpinners are allowed.
     */
    Handler taskHandler = new Handler();
    /**
     * Time of the last run that passed the throttle, in elapsedRealtime milliseconds. Starting at
     * 0 lets the first call run, since time elapsed since boot is far above 100 ms.
     */
    long updateSpinnersCalledTime = 0;

    /**
     * Reloads the current page from settings and redraws it: new adapters for all ten spinners,
     * the layout code into the numberOfVisibleFields field, the ten field bytes into viewOption,
     * matching spinner selections, then visibility and dp sizes for the code and model, and
     * finally the listeners and title.
     */
    protected void updateSpinners() {
        // Throttle: a call within 100 ms of the last run posts updateSpinnersRunnable 100 ms ahead
        // and returns. Example: a run at 1000 ms stamps 1000; a call at 1050 sees 50 and is
        // deferred to about 1150, where the difference of 150 lets it run.
        if ((SystemClock.elapsedRealtime() - updateSpinnersCalledTime) < 100) {
            taskHandler.removeCallbacksAndMessages(updateSpinnersRunnable);
            taskHandler.postDelayed(updateSpinnersRunnable, 100);
            return;
        }
        // Stamped before the null checks, so a run that returns early or finishes the activity
        // still starts a new 100 ms window.
        updateSpinnersCalledTime = SystemClock.elapsedRealtime();

        // Returns without drawing while spinner5 is null.
        if (spinner5 == null) return;
        // The spinner field list is built from the connected device's info, so without a service
        // or current device the screen closes instead of drawing an empty page.
        if (bluetoothLeService == null || bluetoothLeService.currentDevice == null) {
            finish();
            return;
        }

        // save looks up positions in a list built by the same call with the same arguments, so
        // spinner position i means fields[i] in both methods as long as the connected device stays
        // the same.
        DataPageFields[] fields = DataPageFields.fieldsForCurrentDevice(bluetoothLeService.currentDevice.gpsDeviceInfo, false);

        // Each spinner gets its own adapter over the shared array. Setting a new adapter resets
        // the spinner's selection, which the setSelection calls further down restore from the
        // stored bytes.
        spinner1.setAdapter(new FieldSelectionAdapter(this, fields));
        spinner2.setAdapter(new FieldSelectionAdapter(this, fields));
        spinner3.setAdapter(new FieldSelectionAdapter(this, fields));
        spinner4.setAdapter(new FieldSelectionAdapter(this, fields));
        spinner5.setAdapter(new FieldSelectionAdapter(this, fields));
        spinner6.setAdapter(new FieldSelectionAdapter(this, fields));
        spinner7.setAdapter(new FieldSelectionAdapter(this, fields));
        spinner8.setAdapter(new FieldSelectionAdapter(this, fields));
        spinner9.setAdapter(new FieldSelectionAdapter(this, fields));
        spinner10.setAdapter(new FieldSelectionAdapter(this, fields));

        // Loads the layout code through the getter for the screen set's bike; the bike 2 to 5
        // branches below read the same slot again while loading the field bytes, so the value does
        // not change there.
        numberOfVisibleFields = numberOfVisibleFields();

        // Screen sets 3 to 6 use the settings of bikes 2 to 5; any other set uses bike 1
        switch (screenSet) {
            case 3:
                switch (dataPage) {
                    case 1:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike2Dp1_numberOfVisibleFields;
                        // Slot n of the page goes to viewOption[n - 1] and so to spinner n;
                        // fromByte turns each stored byte into the DataPageFields entry that
                        // spinnerRow later locates in the spinner list.
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp1_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp1_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp1_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp1_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp1_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp1_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp1_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp1_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp1_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp1_viewOption10);
                        break;
                    case 2:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike2Dp2_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp2_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp2_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp2_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp2_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp2_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp2_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp2_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp2_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp2_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp2_viewOption10);
                        break;
                    case 3:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike2Dp3_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp3_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp3_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp3_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp3_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp3_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp3_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp3_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp3_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp3_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp3_viewOption10);
                        break;
                    case 4:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike2Dp4_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp4_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp4_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp4_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp4_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp4_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp4_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp4_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp4_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp4_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp4_viewOption10);
                        break;
                    case 0:
                    default:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike2Dp0_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp0_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp0_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp0_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp0_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp0_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp0_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp0_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp0_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp0_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike2Dp0_viewOption10);
                }
                break;
            case 4:
                switch (dataPage) {
                    case 1:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike3Dp1_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp1_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp1_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp1_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp1_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp1_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp1_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp1_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp1_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp1_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp1_viewOption10);
                        break;
                    case 2:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike3Dp2_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp2_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp2_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp2_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp2_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp2_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp2_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp2_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp2_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp2_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp2_viewOption10);
                        break;
                    case 3:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike3Dp3_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp3_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp3_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp3_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp3_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp3_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp3_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp3_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp3_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp3_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp3_viewOption10);
                        break;
                    case 4:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike3Dp4_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp4_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp4_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp4_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp4_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp4_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp4_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp4_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp4_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp4_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp4_viewOption10);
                        break;
                    case 0:
                    default:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike3Dp0_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp0_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp0_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp0_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp0_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp0_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp0_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp0_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp0_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp0_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike3Dp0_viewOption10);
                }
                break;
            case 5:
                switch (dataPage) {
                    case 1:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike4Dp1_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp1_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp1_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp1_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp1_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp1_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp1_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp1_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp1_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp1_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp1_viewOption10);
                        break;
                    case 2:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike4Dp2_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp2_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp2_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp2_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp2_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp2_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp2_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp2_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp2_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp2_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp2_viewOption10);
                        break;
                    case 3:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike4Dp3_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp3_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp3_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp3_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp3_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp3_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp3_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp3_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp3_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp3_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp3_viewOption10);
                        break;
                    case 4:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike4Dp4_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp4_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp4_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp4_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp4_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp4_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp4_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp4_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp4_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp4_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp4_viewOption10);
                        break;
                    case 0:
                    default:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike4Dp0_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp0_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp0_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp0_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp0_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp0_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp0_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp0_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp0_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp0_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike4Dp0_viewOption10);
                }
                break;
            case 6:
                switch (dataPage) {
                    case 1:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike5Dp1_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp1_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp1_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp1_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp1_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp1_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp1_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp1_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp1_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp1_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp1_viewOption10);
                        break;
                    case 2:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike5Dp2_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp2_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp2_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp2_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp2_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp2_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp2_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp2_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp2_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp2_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp2_viewOption10);
                        break;
                    case 3:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike5Dp3_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp3_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp3_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp3_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp3_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp3_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp3_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp3_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp3_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp3_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp3_viewOption10);
                        break;
                    case 4:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike5Dp4_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp4_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp4_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp4_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp4_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp4_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp4_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp4_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp4_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp4_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp4_viewOption10);
                        break;
                    case 0:
                    default:
                        numberOfVisibleFields = settingsParser.systemConstants.Bike5Dp0_numberOfVisibleFields;
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp0_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp0_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp0_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp0_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp0_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp0_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp0_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp0_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp0_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike5Dp0_viewOption10);
                }
                break;
            // The bike 1 pages do not reassign numberOfVisibleFields, so it keeps the value read
            // through numberOfVisibleFields(), which picks the bike from screenSet.
            case 0:
            default:
                switch (dataPage) {
                    case 1:
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp1_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp1_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp1_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp1_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp1_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp1_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp1_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp1_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp1_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp1_viewOption10);
                        break;
                    case 2:
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp2_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp2_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp2_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp2_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp2_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp2_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp2_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp2_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp2_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp2_viewOption10);
                        break;
                    case 3:
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp3_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp3_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp3_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp3_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp3_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp3_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp3_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp3_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp3_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp3_viewOption10);
                        break;
                    case 4:
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp4_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp4_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp4_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp4_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp4_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp4_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp4_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp4_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp4_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp4_viewOption10);
                        break;
                    case 0:
                    default:
                        viewOption[0] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp0_viewOption1);
                        viewOption[1] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp0_viewOption2);
                        viewOption[2] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp0_viewOption3);
                        viewOption[3] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp0_viewOption4);
                        viewOption[4] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp0_viewOption5);
                        viewOption[5] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp0_viewOption6);
                        viewOption[6] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp0_viewOption7);
                        viewOption[7] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp0_viewOption8);
                        viewOption[8] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp0_viewOption9);
                        viewOption[9] = DataPageFields.fromByte(settingsParser.systemConstants.Bike1Dp0_viewOption10);
                }
                break;
        }
        // Clears isRunning on all ten loaded entries before spinnerRow is asked for their rows.
        viewOption[0].isRunning = false;
        viewOption[1].isRunning = false;
        viewOption[2].isRunning = false;
        viewOption[3].isRunning = false;
        viewOption[4].isRunning = false;
        viewOption[5].isRunning = false;
        viewOption[6].isRunning = false;
        viewOption[7].isRunning = false;
        viewOption[8].isRunning = false;
        viewOption[9].isRunning = false;

        // spinnerRow gets the service and screenSet along with the entry and returns the row index
        // used for the selection, so the spinner shows the stored choice for that slot.
        spinner1.setSelection(viewOption[0].spinnerRow(bluetoothLeService, screenSet));
        spinner2.setSelection(viewOption[1].spinnerRow(bluetoothLeService, screenSet));
        spinner3.setSelection(viewOption[2].spinnerRow(bluetoothLeService, screenSet));
        spinner4.setSelection(viewOption[3].spinnerRow(bluetoothLeService, screenSet));
        spinner5.setSelection(viewOption[4].spinnerRow(bluetoothLeService, screenSet));
        spinner6.setSelection(viewOption[5].spinnerRow(bluetoothLeService, screenSet));
        spinner7.setSelection(viewOption[6].spinnerRow(bluetoothLeService, screenSet));
        spinner8.setSelection(viewOption[7].spinnerRow(bluetoothLeService, screenSet));
        spinner9.setSelection(viewOption[8].spinnerRow(bluetoothLeService, screenSet));
        spinner10.setSelection(viewOption[9].spinnerRow(bluetoothLeService, screenSet));
        // Hidden by default on each run; only codes 13 and 14 turn spinner9 back on, and only code
        // 14 turns on spinner10.
        spinner9.setVisibility(View.GONE);
        spinner10.setVisibility(View.GONE);

        // Integer division of the dp frame size. Portrait, 256 by 288: half width 128, half height
        // 144, third height 96, quarter 72, fifth 57, third width 85. Landscape, 288 by 256: half
        // width 144, half height 128, third height 85, quarter 64, fifth 51, third width 96.
        int halfScreenHeight = fullHeight / 2;
        int halfScreenWidth = fullWidth / 2;
        int thirdScreenHeight = fullHeight / 3;
        int quarterScreenHeight = fullHeight / 4;
        int fifthScreenHeight = fullHeight / 5;
        int thirdScreenWidth = fullWidth / 3;
        int fullScreenWidth = fullWidth;


        // Model and rotation come from settings here, matching the picker and the frame size
        // chosen in onCreate, while the spinner field list above comes from the connected device's
        // info.
        LanvitixCycleComputerDevice.GpsDeviceInfo deviceInfo = new LanvitixCycleComputerDevice.GpsDeviceInfo();
        deviceInfo.setModelFromSettings(settingsParser);

        boolean isLandscape = false;
        if (settingsParser.systemConstants.ScreenRotateScreen == 0 && deviceInfo.supportsLandscape()) {
            isLandscape = true;
        }

        // Reset to ROW on each run because several codes switch the frame to COLUMN; without this
        // reset a column layout from an earlier code would carry over to a code that expects rows.
        frame.setFlexDirection(FlexDirection.ROW);

        // Switches on the layout code, not a field count: each case sets which spinners show and
        // their dp sizes per model and rotation. Codes 2, 1, 0 and any value outside 3 to 14 take
        // the default branch at the end.
        switch (numberOfVisibleFields) {
            case 3:
                spinner1.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.VISIBLE);
                spinner3.setVisibility(View.VISIBLE);
                spinner4.setVisibility(View.GONE);
                spinner5.setVisibility(View.GONE);
                spinner6.setVisibility(View.GONE);
                spinner7.setVisibility(View.GONE);
                spinner8.setVisibility(View.GONE);
                // Landscape example: spinner1 and spinner2 are 144 by 128 side by side and
                // spinner3 spans the full 288 width below them. Portrait stacks three 256 by 96
                // rows.
                if (isLandscape && settingsParser.systemConstants.ScreenRotateScreen == 0) {
                    fieldSetSize(spinner1, halfScreenWidth, halfScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, halfScreenHeight);
                    fieldSetSize(spinner3, 288, halfScreenHeight);
                } else {
                    fieldSetSize(spinner1, fullWidth, thirdScreenHeight);
                    fieldSetSize(spinner2, fullWidth, thirdScreenHeight);
                    fieldSetSize(spinner3, fullWidth, thirdScreenHeight);
                }
                break;
            case 4:
                spinner1.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.VISIBLE);
                spinner3.setVisibility(View.VISIBLE);
                spinner4.setVisibility(View.VISIBLE);
                spinner5.setVisibility(View.GONE);
                spinner6.setVisibility(View.GONE);
                spinner7.setVisibility(View.GONE);
                spinner8.setVisibility(View.GONE);
                spinner8.setVisibility(View.GONE);
                // Fixed landscape sizes: two 142 dp cells fit across the 288 dp frame in each of
                // two rows, with the last cell one dp taller at 129. Portrait stacks four
                // full-width 72 dp rows instead.
                if (isLandscape && settingsParser.systemConstants.ScreenRotateScreen == 0) {
                    fieldSetSize(spinner1, 142, 128);
                    fieldSetSize(spinner2, 142, 128);
                    fieldSetSize(spinner3, 142, 128);
                    fieldSetSize(spinner4, 142, 129);
                } else {
                    fieldSetSize(spinner1, fullWidth, quarterScreenHeight);
                    fieldSetSize(spinner2, fullWidth, quarterScreenHeight);
                    fieldSetSize(spinner3, fullWidth, quarterScreenHeight);
                    fieldSetSize(spinner4, fullWidth, quarterScreenHeight);
                }
                break;
            case 5:
                spinner1.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.VISIBLE);
                spinner3.setVisibility(View.VISIBLE);
                spinner4.setVisibility(View.VISIBLE);
                spinner5.setVisibility(View.VISIBLE);
                spinner6.setVisibility(View.GONE);
                spinner7.setVisibility(View.GONE);
                spinner8.setVisibility(View.GONE);
                // Y12Mega with ScreenRotateScreen 1 stacks five full-width rows of one fifth each;
                // in a 256 by 288 frame each row is 256 by 57.
                if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega && settingsParser.systemConstants.ScreenRotateScreen == 1) {
                    fieldSetSize(spinner1, fullScreenWidth, fifthScreenHeight);
                    fieldSetSize(spinner2, fullScreenWidth, fifthScreenHeight);
                    fieldSetSize(spinner3, fullScreenWidth, fifthScreenHeight);
                    fieldSetSize(spinner4, fullScreenWidth, fifthScreenHeight);
                    fieldSetSize(spinner5, fullScreenWidth, fifthScreenHeight);

                } else if (settingsParser.systemConstants.ScreenRotateScreen == 0 && (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Super || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Macro || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega)) {
                    // COLUMN direction fills top to bottom, then wraps to a new column. In a 288
                    // by 256 frame spinner1 and spinner2, 144 by 128, fill the left column and
                    // spinner3 to spinner5, 144 by 85, fill the right one at 255 dp.
                    frame.setFlexDirection(FlexDirection.COLUMN);
                    fieldSetSize(spinner1, halfScreenWidth, halfScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, halfScreenHeight);
                    fieldSetSize(spinner3, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner4, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner5, halfScreenWidth, thirdScreenHeight);
                } else if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor) {
                    fieldSetSize(spinner1, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner3, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner4, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner5, fullScreenWidth, thirdScreenHeight);
                } else {

                    // Remaining cases: spinner1 spans the width on top and spinner2 to spinner5
                    // sit in two rows of halves; in a portrait frame that is three 96 dp rows, 288
                    // dp in total.
                    fieldSetSize(spinner1, fullScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner3, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner4, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner5, halfScreenWidth, thirdScreenHeight);
                }
                break;
            case 6:
                spinner1.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.VISIBLE);
                spinner3.setVisibility(View.VISIBLE);
                spinner4.setVisibility(View.VISIBLE);
                spinner5.setVisibility(View.VISIBLE);
                spinner6.setVisibility(View.GONE);
                spinner7.setVisibility(View.GONE);
                spinner8.setVisibility(View.GONE);
                // Code 6 uses the same five spinners as code 5 in a different arrangement. Y12Mega
                // and Y12MegaColor both put two half-width cells over three full-width rows, four
                // quarter-height rows in total, 72 dp each in portrait.
                if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega) {
                    fieldSetSize(spinner1, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner3, fullScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner4, fullScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner5, fullScreenWidth, quarterScreenHeight);
                } else if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor) {
                    fieldSetSize(spinner1, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner3, fullScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner4, fullScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner5, fullScreenWidth, quarterScreenHeight);
                } else if (settingsParser.systemConstants.ScreenRotateScreen == 0 && (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Super || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Macro)) {
                    fieldSetSize(spinner1, fullScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner3, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner4, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner5, halfScreenWidth, thirdScreenHeight);
                } else {
                    // Other models: three full-width rows followed by two half-width cells sharing
                    // the fourth quarter-height row.
                    fieldSetSize(spinner1, fullScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner2, fullScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner3, fullScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner4, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner5, halfScreenWidth, quarterScreenHeight);
                }
                break;
            case 7:
                spinner1.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.VISIBLE);
                spinner3.setVisibility(View.VISIBLE);
                spinner4.setVisibility(View.VISIBLE);
                spinner5.setVisibility(View.VISIBLE);
                spinner6.setVisibility(View.VISIBLE);
                spinner7.setVisibility(View.GONE);
                spinner8.setVisibility(View.GONE);
                // Code 7 shows six fields. For Y12Mega the frame stays in ROW direction and the
                // arrangement depends on ScreenRotateScreen.
                if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega) {
                    frame.setFlexDirection(FlexDirection.ROW);
                    if (settingsParser.systemConstants.ScreenRotateScreen == 0) {
                        spinner1.setVisibility(View.VISIBLE);
                        spinner2.setVisibility(View.VISIBLE);
                        spinner3.setVisibility(View.VISIBLE);
                        spinner4.setVisibility(View.VISIBLE);
                        spinner5.setVisibility(View.VISIBLE);
                        spinner6.setVisibility(View.VISIBLE);
                        // Rotation 0: a three by two grid; in a 288 by 256 frame each cell is 96
                        // by 128, filling the frame exactly.
                        fieldSetSize(spinner1, thirdScreenWidth, halfScreenHeight);
                        fieldSetSize(spinner2, thirdScreenWidth, halfScreenHeight);
                        fieldSetSize(spinner3, thirdScreenWidth, halfScreenHeight);
                        fieldSetSize(spinner4, thirdScreenWidth, halfScreenHeight);
                        fieldSetSize(spinner5, thirdScreenWidth, halfScreenHeight);
                        fieldSetSize(spinner6, thirdScreenWidth, halfScreenHeight);

                    } else {
                        // Other rotation: two half cells on the first row and four full-width
                        // rows, five rows of one fifth; in a 256 by 288 frame that is 5 x 57 = 285
                        // dp.
                        fieldSetSize(spinner1, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner2, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner3, fullScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner4, fullScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner5, fullScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner6, fullScreenWidth, fifthScreenHeight);
                    }
                } else if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Super || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Macro) {
                    fieldSetSize(spinner1, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner3, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner4, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner5, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner6, halfScreenWidth, thirdScreenHeight);
                } else {
                    // Fixed sizes for the remaining models: two 127 dp cells per row, 254 dp
                    // within the 256 dp width, and three rows of 96 dp, 288 dp in total.
                    fieldSetSize(spinner1, 127, 96);
                    fieldSetSize(spinner2, 127, 96);
                    fieldSetSize(spinner3, 127, 96);
                    fieldSetSize(spinner4, 127, 96);
                    fieldSetSize(spinner5, 127, 96);
                    fieldSetSize(spinner6, 127, 96);
                }
                break;
            case 8:
                spinner1.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.VISIBLE);
                spinner3.setVisibility(View.VISIBLE);
                spinner4.setVisibility(View.VISIBLE);
                spinner5.setVisibility(View.VISIBLE);
                spinner6.setVisibility(View.VISIBLE);
                spinner7.setVisibility(View.GONE);
                spinner8.setVisibility(View.GONE);
                // Code 8 shows the same six spinners as code 7. Y12Mega: two rows of two half
                // cells, then spinner5 and spinner6 each across a full row, four quarter-height
                // rows in all.
                if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega) {
                    fieldSetSize(spinner1, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner3, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner4, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner5, fullScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner6, fullScreenWidth, quarterScreenHeight);
                } else if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor) {
                    fieldSetSize(spinner1, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner3, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner4, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner5, fullScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner6, fullScreenWidth, quarterScreenHeight);
                } else if ((deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Super || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Macro) && settingsParser.systemConstants.ScreenRotateScreen == 0) {
                    fieldSetSize(spinner1, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner3, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner4, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner5, halfScreenWidth, thirdScreenHeight);
                    fieldSetSize(spinner6, halfScreenWidth, thirdScreenHeight);
                } else {
                    // Fixed portrait-sized cells: spinner1 and spinner2 each take a 255 dp row,
                    // and spinner3 to spinner6 pair up at 127 dp, four rows of 72 dp, 288 dp in
                    // total.
                    fieldSetSize(spinner1, 255, 72);
                    fieldSetSize(spinner2, 255, 72);
                    fieldSetSize(spinner3, 127, 72);
                    fieldSetSize(spinner4, 127, 72);
                    fieldSetSize(spinner5, 127, 72);
                    fieldSetSize(spinner6, 127, 72);
                }
                break;
            case 9:
                spinner1.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.VISIBLE);
                spinner3.setVisibility(View.VISIBLE);
                spinner4.setVisibility(View.VISIBLE);
                spinner5.setVisibility(View.VISIBLE);
                spinner6.setVisibility(View.VISIBLE);
                spinner7.setVisibility(View.VISIBLE);
                spinner8.setVisibility(View.GONE);
                // Code 9 shows seven fields, spinner1 to spinner7, with the Y12Mega arrangement
                // again depending on ScreenRotateScreen.
                if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega) {

                    if (settingsParser.systemConstants.ScreenRotateScreen == 0) {
                        // Column layout for rotation 0: in a 288 by 256 frame spinner1 and
                        // spinner2, 96 by 128, make the first column, spinner3 and spinner4 the
                        // second, and spinner5 to spinner7, 96 by 85, the third.
                        frame.setFlexDirection(FlexDirection.COLUMN);
                        fieldSetSize(spinner1, thirdScreenWidth, halfScreenHeight);
                        fieldSetSize(spinner2, thirdScreenWidth, halfScreenHeight);
                        fieldSetSize(spinner3, thirdScreenWidth, halfScreenHeight);
                        fieldSetSize(spinner4, thirdScreenWidth, halfScreenHeight);
                        fieldSetSize(spinner5, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner6, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner7, thirdScreenWidth, thirdScreenHeight);

                    } else {
                        frame.setFlexDirection(FlexDirection.ROW);
                        // Other rotation: two rows of halves, then three full-width rows, five
                        // rows of one fifth in all.
                        fieldSetSize(spinner1, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner2, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner3, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner4, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner5, fullScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner6, fullScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner7, fullScreenWidth, fifthScreenHeight);

                    }
                } else if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor) {
                    // Y12MegaColor: three rows of two half cells and spinner7 across the last of
                    // four quarter-height rows.
                    frame.setFlexDirection(FlexDirection.ROW);
                    fieldSetSize(spinner1, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner3, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner4, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner5, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner6, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner7, fullScreenWidth, quarterScreenHeight);
                } else if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Macro || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Super) {
                    // Y13 models: spinner1 on a full row, then spinner2 to spinner7 in three rows
                    // of halves, four quarter-height rows in all. The final else gives other
                    // models the same arrangement.
                    fieldSetSize(spinner1, fullScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner3, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner4, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner5, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner6, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner7, halfScreenWidth, quarterScreenHeight);
                } else {
                    fieldSetSize(spinner1, fullScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner3, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner4, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner5, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner6, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner7, halfScreenWidth, quarterScreenHeight);
                }
                break;
            case 10:
                spinner1.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.VISIBLE);
                spinner3.setVisibility(View.VISIBLE);
                spinner4.setVisibility(View.VISIBLE);
                spinner5.setVisibility(View.VISIBLE);
                spinner6.setVisibility(View.VISIBLE);
                spinner7.setVisibility(View.VISIBLE);
                spinner8.setVisibility(View.GONE);
                // Code 10 also shows seven spinners, except on Y12MegaColor, which adds spinner8.
                // Y13 models with rotation 0 get one full-width row over three rows of halves; in
                // a 288 by 256 frame each row is 64 dp.
                if ((deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Super || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Macro) && settingsParser.systemConstants.ScreenRotateScreen == 0) {
                    fieldSetSize(spinner1, fullScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner3, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner4, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner5, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner6, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner7, halfScreenWidth, quarterScreenHeight);
                } else if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Super || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Macro) {
                    fieldSetSize(spinner1, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner3, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner4, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner5, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner6, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner7, fullScreenWidth, quarterScreenHeight);
                } else if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor) {
                    spinner8.setVisibility(View.VISIBLE);
                    fieldSetSize(spinner1, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner3, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner4, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner5, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner6, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner7, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner8, halfScreenWidth, quarterScreenHeight);
                } else {
                    // Other models get the same arrangement as the branch above: six halves over a
                    // full-width spinner7.
                    fieldSetSize(spinner1, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner3, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner4, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner5, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner6, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner7, fullScreenWidth, quarterScreenHeight);
                }
                break;
            case 11:
                spinner1.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.VISIBLE);
                spinner3.setVisibility(View.VISIBLE);
                spinner4.setVisibility(View.VISIBLE);
                spinner5.setVisibility(View.VISIBLE);
                spinner6.setVisibility(View.VISIBLE);
                spinner7.setVisibility(View.VISIBLE);
                spinner8.setVisibility(View.VISIBLE);
                // Code 11 shows eight fields, spinner1 to spinner8.
                if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega) {
                    if (settingsParser.systemConstants.ScreenRotateScreen == 0) {
                        // Column layout for rotation 0: spinner1 and spinner2 fill the first
                        // column at half height, then spinner3 to spinner8 fill two more columns
                        // of three at one third height each.
                        frame.setFlexDirection(FlexDirection.COLUMN);
                        fieldSetSize(spinner1, thirdScreenWidth, halfScreenHeight);
                        fieldSetSize(spinner2, thirdScreenWidth, halfScreenHeight);
                        fieldSetSize(spinner3, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner4, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner5, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner6, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner7, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner8, thirdScreenWidth, thirdScreenHeight);

                    } else {
                        frame.setFlexDirection(FlexDirection.ROW);
                        // Other rotation: three rows of halves and two full-width rows, five rows
                        // of one fifth.
                        fieldSetSize(spinner1, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner2, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner3, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner4, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner5, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner6, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner7, fullScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner8, fullScreenWidth, fifthScreenHeight);

                    }
                } else if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Super || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Macro) {

                    // Y12MegaColor and Y13 models: four rows of two half cells, one quarter high
                    // each.
                    fieldSetSize(spinner1, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner2, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner3, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner4, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner5, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner6, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner7, halfScreenWidth, quarterScreenHeight);
                    fieldSetSize(spinner8, halfScreenWidth, quarterScreenHeight);
                } else {
                    // Fixed 127 by 72 cells: two per 256 dp row, four rows making 288 dp.
                    fieldSetSize(spinner1, 127, 72);
                    fieldSetSize(spinner2, 127, 72);
                    fieldSetSize(spinner3, 127, 72);
                    fieldSetSize(spinner4, 127, 72);
                    fieldSetSize(spinner5, 127, 72);
                    fieldSetSize(spinner6, 127, 72);
                    fieldSetSize(spinner7, 127, 72);
                    fieldSetSize(spinner8, 127, 72);
                }
                break;
            case 12:
                spinner1.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.VISIBLE);
                spinner3.setVisibility(View.VISIBLE);
                spinner4.setVisibility(View.VISIBLE);
                spinner5.setVisibility(View.VISIBLE);
                spinner6.setVisibility(View.VISIBLE);
                spinner7.setVisibility(View.VISIBLE);
                spinner8.setVisibility(View.VISIBLE);
                // Code 12 shows eight spinners. The sizes below are set for Y12Mega: a column
                // layout like code 11 for rotation 0, and four rows of quarter-high halves
                // otherwise.
                if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega) {

                    if (settingsParser.systemConstants.ScreenRotateScreen == 0) {
                        frame.setFlexDirection(FlexDirection.COLUMN);
                        fieldSetSize(spinner1, thirdScreenWidth, halfScreenHeight);
                        fieldSetSize(spinner2, thirdScreenWidth, halfScreenHeight);
                        fieldSetSize(spinner3, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner4, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner5, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner6, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner7, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner8, thirdScreenWidth, thirdScreenHeight);

                    } else {
                        fieldSetSize(spinner1, halfScreenWidth, quarterScreenHeight);
                        fieldSetSize(spinner2, halfScreenWidth, quarterScreenHeight);
                        fieldSetSize(spinner3, halfScreenWidth, quarterScreenHeight);
                        fieldSetSize(spinner4, halfScreenWidth, quarterScreenHeight);
                        fieldSetSize(spinner5, halfScreenWidth, quarterScreenHeight);
                        fieldSetSize(spinner6, halfScreenWidth, quarterScreenHeight);
                        fieldSetSize(spinner7, halfScreenWidth, quarterScreenHeight);
                        fieldSetSize(spinner8, halfScreenWidth, quarterScreenHeight);
                    }
                }


                break;
            case 13:
                spinner1.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.VISIBLE);
                spinner3.setVisibility(View.VISIBLE);
                spinner4.setVisibility(View.VISIBLE);
                spinner5.setVisibility(View.VISIBLE);
                spinner6.setVisibility(View.VISIBLE);
                spinner7.setVisibility(View.VISIBLE);
                spinner8.setVisibility(View.VISIBLE);
                spinner9.setVisibility(View.VISIBLE);
                // Code 13 shows nine fields and is the first code that uses spinner9.
                if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega) {
                    if (settingsParser.systemConstants.ScreenRotateScreen == 0) {
                        frame.setFlexDirection(FlexDirection.ROW);
                        // Rotation 0: a three by three grid; in a 288 by 256 frame each cell is 96
                        // by 85.
                        fieldSetSize(spinner1, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner2, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner3, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner4, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner5, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner6, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner7, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner8, thirdScreenWidth, thirdScreenHeight);
                        fieldSetSize(spinner9, thirdScreenWidth, thirdScreenHeight);
                    } else {
                        frame.setFlexDirection(FlexDirection.ROW);
                        // Other rotation: four rows of halves, then spinner9 on a full row, five
                        // rows of one fifth.
                        fieldSetSize(spinner1, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner2, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner3, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner4, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner5, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner6, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner7, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner8, halfScreenWidth, fifthScreenHeight);
                        fieldSetSize(spinner9, fullScreenWidth, fifthScreenHeight);
                    }
                } else if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor) {
                } else {
                    // The fixed 127 by 72 cells size spinner1 to spinner8 in four rows of two.
                    fieldSetSize(spinner1, 127, 72);
                    fieldSetSize(spinner2, 127, 72);
                    fieldSetSize(spinner3, 127, 72);
                    fieldSetSize(spinner4, 127, 72);
                    fieldSetSize(spinner5, 127, 72);
                    fieldSetSize(spinner6, 127, 72);
                    fieldSetSize(spinner7, 127, 72);
                    fieldSetSize(spinner8, 127, 72);
                }
                break;
            // Code 14 shows all ten spinners for every model, in five rows of two half cells at
            // one fifth height.
            case 14:
                spinner1.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.VISIBLE);
                spinner3.setVisibility(View.VISIBLE);
                spinner4.setVisibility(View.VISIBLE);
                spinner5.setVisibility(View.VISIBLE);
                spinner6.setVisibility(View.VISIBLE);
                spinner7.setVisibility(View.VISIBLE);
                spinner8.setVisibility(View.VISIBLE);
                spinner9.setVisibility(View.VISIBLE);
                spinner10.setVisibility(View.VISIBLE);

                frame.setFlexDirection(FlexDirection.ROW);
                // In a 256 by 288 frame each cell is 128 by 57; in a 288 by 256 frame, 144 by 51.
                fieldSetSize(spinner1, halfScreenWidth, fifthScreenHeight);
                fieldSetSize(spinner2, halfScreenWidth, fifthScreenHeight);
                fieldSetSize(spinner3, halfScreenWidth, fifthScreenHeight);
                fieldSetSize(spinner4, halfScreenWidth, fifthScreenHeight);
                fieldSetSize(spinner5, halfScreenWidth, fifthScreenHeight);
                fieldSetSize(spinner6, halfScreenWidth, fifthScreenHeight);
                fieldSetSize(spinner7, halfScreenWidth, fifthScreenHeight);
                fieldSetSize(spinner8, halfScreenWidth, fifthScreenHeight);
                fieldSetSize(spinner9, halfScreenWidth, fifthScreenHeight);
                fieldSetSize(spinner10, halfScreenWidth, fifthScreenHeight);


                break;
            // default sits above case 1 and shares its body, so code 2, 1, 0 and any code outside
            // 3 to 14 show spinner1 and spinner2 only.
            default:
            case 1:
                spinner1.setVisibility(View.VISIBLE);
                spinner2.setVisibility(View.VISIBLE);
                spinner3.setVisibility(View.GONE);
                spinner4.setVisibility(View.GONE);
                spinner5.setVisibility(View.GONE);
                spinner6.setVisibility(View.GONE);
                spinner7.setVisibility(View.GONE);
                spinner8.setVisibility(View.GONE);
                // Y12Mega, Y12MegaColor, and Y13 models with rotation 0 split the frame into two
                // full-width halves; in portrait each is 256 by 144.
                if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor || (settingsParser.systemConstants.ScreenRotateScreen == 0 && (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Macro || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Super))) {
                    fieldSetSize(spinner1, fullScreenWidth, halfScreenHeight);
                    fieldSetSize(spinner2, fullScreenWidth, halfScreenHeight);
                } else {
                    // Other models use fixed heights, a 200 dp field above an 85 dp one, 285 dp
                    // within the 288 dp frame.
                    fieldSetSize(spinner1, fullScreenWidth, 200);
                    fieldSetSize(spinner2, fullScreenWidth, 85);

                }


                break;
        }
        // Attached after the adapters and selections are set. setOnItemSelectedListener replaces
        // the previous listener, so repeating these calls on each run leaves one listener per
        // spinner rather than stacking them.
        spinner1.setOnItemSelectedListener(spinnerItemSelected);
        spinner2.setOnItemSelectedListener(spinnerItemSelected);
        spinner3.setOnItemSelectedListener(spinnerItemSelected);
        spinner4.setOnItemSelectedListener(spinnerItemSelected);
        spinner5.setOnItemSelectedListener(spinnerItemSelected);
        spinner6.setOnItemSelectedListener(spinnerItemSelected);
        spinner7.setOnItemSelectedListener(spinnerItemSelected);
        spinner8.setOnItemSelectedListener(spinnerItemSelected);
        spinner9.setOnItemSelectedListener(spinnerItemSelected);
        spinner10.setOnItemSelectedListener(spinnerItemSelected);
        // Refreshes the title after a swipe has changed dataPage.
        titleText.setText(String.format(getString(R.string.data_page_N), dataPage + 1));
    }

    /**
     * Sets a spinner's width and height from dp values, converting with the display density and
     * truncating to whole pixels; for example 127 dp at density 1.5 gives 190 px. Passing the
     * params back through setLayoutParams makes the frame lay the spinner out again.
     */
    private void fieldSetSize(CustomSpinner spinner, int width, int height) {
        FlexboxLayout.LayoutParams params;
        // The cast requires each spinner to sit directly in a FlexboxLayout; with another parent
        // type it would throw ClassCastException here.
        params = (FlexboxLayout.LayoutParams) spinner.getLayoutParams();
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
        spinner.setLayoutParams(params);
    }

    /**
     * Writes the current page back to settings: spinner positions become viewOption entries, then
     * the numberOfVisibleFields field and the ten entry bytes go into the slots chosen by
     * screenSet and dataPage. It does not redraw, so the layout on screen stays as it was.
     */
    void save() {
        try {
            // Built with the same arguments as in updateSpinners, so a spinner position indexes
            // the same entry in both lists.
            DataPageFields[] fields = DataPageFields.fieldsForCurrentDevice(bluetoothLeService.currentDevice.gpsDeviceInfo, false);
            int position;

            // getSelectedItemPosition returns -1, INVALID_POSITION, when nothing is selected; such
            // a spinner keeps the viewOption entry loaded by updateSpinners instead of indexing
            // fields with -1.
            position = spinner1.getSelectedItemPosition();
            if (position >= 0) viewOption[0] = fields[position];
            position = spinner2.getSelectedItemPosition();
            if (position >= 0) viewOption[1] = fields[position];
            position = spinner3.getSelectedItemPosition();
            if (position >= 0) viewOption[2] = fields[position];
            position = spinner4.getSelectedItemPosition();
            if (position >= 0) viewOption[3] = fields[position];
            position = spinner5.getSelectedItemPosition();
            if (position >= 0) viewOption[4] = fields[position];
            position = spinner6.getSelectedItemPosition();
            if (position >= 0) viewOption[5] = fields[position];
            position = spinner7.getSelectedItemPosition();
            if (position >= 0) viewOption[6] = fields[position];
            position = spinner8.getSelectedItemPosition();
            if (position >= 0) viewOption[7] = fields[position];
            // Hidden spinners are read and written like visible ones, so the bytes of fields a
            // layout code does not show still pass through their spinners and back into settings.
            position = spinner9.getSelectedItemPosition();
            if (position >= 0) viewOption[8] = fields[position];
            position = spinner10.getSelectedItemPosition();
            if (position >= 0) viewOption[9] = fields[position];

            // Screen sets 3 to 6 use the settings of bikes 2 to 5; any other set uses bike 1
            switch (screenSet) {
                case 3:
                    switch (dataPage) {
                        case 1:
                            // The layout code comes from the numberOfVisibleFields field, not the
                            // getter, so the value updateSpinners last loaded is what gets stored
                            // in this slot.
                            settingsParser.systemConstants.Bike2Dp1_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            // byteValue turns each entry into the byte form that updateSpinners
                            // reads back with fromByte, keeping the slot-to-spinner order
                            // viewOption n to spinner n.
                            settingsParser.systemConstants.Bike2Dp1_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike2Dp1_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike2Dp1_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike2Dp1_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike2Dp1_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike2Dp1_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike2Dp1_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike2Dp1_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike2Dp1_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike2Dp1_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 2:
                            settingsParser.systemConstants.Bike2Dp2_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike2Dp2_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike2Dp2_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike2Dp2_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike2Dp2_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike2Dp2_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike2Dp2_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike2Dp2_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike2Dp2_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike2Dp2_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike2Dp2_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 3:
                            settingsParser.systemConstants.Bike2Dp3_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike2Dp3_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike2Dp3_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike2Dp3_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike2Dp3_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike2Dp3_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike2Dp3_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike2Dp3_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike2Dp3_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike2Dp3_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike2Dp3_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 4:
                            settingsParser.systemConstants.Bike2Dp4_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike2Dp4_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike2Dp4_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike2Dp4_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike2Dp4_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike2Dp4_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike2Dp4_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike2Dp4_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike2Dp4_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike2Dp4_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike2Dp4_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 0:
                        default:
                            settingsParser.systemConstants.Bike2Dp0_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike2Dp0_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike2Dp0_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike2Dp0_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike2Dp0_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike2Dp0_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike2Dp0_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike2Dp0_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike2Dp0_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike2Dp0_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike2Dp0_viewOption10 = viewOption[9].byteValue();
                            break;
                    }
                    break;
                case 4:
                    switch (dataPage) {
                        case 1:
                            settingsParser.systemConstants.Bike3Dp1_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike3Dp1_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike3Dp1_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike3Dp1_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike3Dp1_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike3Dp1_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike3Dp1_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike3Dp1_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike3Dp1_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike3Dp1_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike3Dp1_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 2:
                            settingsParser.systemConstants.Bike3Dp2_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike3Dp2_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike3Dp2_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike3Dp2_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike3Dp2_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike3Dp2_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike3Dp2_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike3Dp2_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike3Dp2_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike3Dp2_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike3Dp2_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 3:
                            settingsParser.systemConstants.Bike3Dp3_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike3Dp3_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike3Dp3_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike3Dp3_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike3Dp3_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike3Dp3_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike3Dp3_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike3Dp3_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike3Dp3_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike3Dp3_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike3Dp3_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 4:
                            settingsParser.systemConstants.Bike3Dp4_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike3Dp4_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike3Dp4_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike3Dp4_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike3Dp4_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike3Dp4_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike3Dp4_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike3Dp4_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike3Dp4_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike3Dp4_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike3Dp4_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 0:
                        default:
                            settingsParser.systemConstants.Bike3Dp0_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike3Dp0_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike3Dp0_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike3Dp0_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike3Dp0_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike3Dp0_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike3Dp0_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike3Dp0_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike3Dp0_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike3Dp0_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike3Dp0_viewOption10 = viewOption[9].byteValue();
                            break;
                    }
                    break;
                case 5:
                    switch (dataPage) {
                        case 1:
                            settingsParser.systemConstants.Bike4Dp1_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike4Dp1_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike4Dp1_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike4Dp1_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike4Dp1_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike4Dp1_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike4Dp1_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike4Dp1_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike4Dp1_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike4Dp1_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike4Dp1_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 2:
                            settingsParser.systemConstants.Bike4Dp2_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike4Dp2_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike4Dp2_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike4Dp2_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike4Dp2_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike4Dp2_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike4Dp2_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike4Dp2_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike4Dp2_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike4Dp2_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike4Dp2_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 3:
                            settingsParser.systemConstants.Bike4Dp3_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike4Dp3_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike4Dp3_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike4Dp3_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike4Dp3_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike4Dp3_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike4Dp3_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike4Dp3_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike4Dp3_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike4Dp3_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike4Dp3_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 4:
                            settingsParser.systemConstants.Bike4Dp4_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike4Dp4_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike4Dp4_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike4Dp4_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike4Dp4_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike4Dp4_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike4Dp4_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike4Dp4_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike4Dp4_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike4Dp4_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike4Dp4_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 0:
                        default:
                            settingsParser.systemConstants.Bike4Dp0_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike4Dp0_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike4Dp0_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike4Dp0_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike4Dp0_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike4Dp0_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike4Dp0_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike4Dp0_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike4Dp0_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike4Dp0_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike4Dp0_viewOption10 = viewOption[9].byteValue();
                            break;
                    }
                    break;
                case 6:
                    switch (dataPage) {
                        case 1:
                            settingsParser.systemConstants.Bike5Dp1_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike5Dp1_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike5Dp1_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike5Dp1_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike5Dp1_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike5Dp1_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike5Dp1_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike5Dp1_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike5Dp1_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike5Dp1_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike5Dp1_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 2:
                            settingsParser.systemConstants.Bike5Dp2_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike5Dp2_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike5Dp2_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike5Dp2_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike5Dp2_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike5Dp2_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike5Dp2_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike5Dp2_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike5Dp2_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike5Dp2_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike5Dp2_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 3:
                            settingsParser.systemConstants.Bike5Dp3_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike5Dp3_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike5Dp3_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike5Dp3_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike5Dp3_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike5Dp3_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike5Dp3_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike5Dp3_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike5Dp3_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike5Dp3_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike5Dp3_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 4:
                            settingsParser.systemConstants.Bike5Dp4_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike5Dp4_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike5Dp4_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike5Dp4_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike5Dp4_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike5Dp4_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike5Dp4_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike5Dp4_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike5Dp4_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike5Dp4_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike5Dp4_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 0:
                        default:
                            settingsParser.systemConstants.Bike5Dp0_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike5Dp0_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike5Dp0_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike5Dp0_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike5Dp0_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike5Dp0_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike5Dp0_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike5Dp0_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike5Dp0_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike5Dp0_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike5Dp0_viewOption10 = viewOption[9].byteValue();
                            break;
                    }
                    break;
                case 0:
                default:
                    switch (dataPage) {
                        case 1:
                            // The bike 1 save branch writes the layout code as well, from the same
                            // field value the other bikes use.
                            settingsParser.systemConstants.Bike1Dp1_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike1Dp1_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike1Dp1_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike1Dp1_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike1Dp1_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike1Dp1_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike1Dp1_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike1Dp1_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike1Dp1_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike1Dp1_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike1Dp1_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 2:
                            settingsParser.systemConstants.Bike1Dp2_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike1Dp2_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike1Dp2_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike1Dp2_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike1Dp2_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike1Dp2_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike1Dp2_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike1Dp2_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike1Dp2_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike1Dp2_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike1Dp2_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 3:
                            settingsParser.systemConstants.Bike1Dp3_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike1Dp3_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike1Dp3_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike1Dp3_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike1Dp3_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike1Dp3_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike1Dp3_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike1Dp3_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike1Dp3_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike1Dp3_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike1Dp3_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 4:
                            settingsParser.systemConstants.Bike1Dp4_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike1Dp4_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike1Dp4_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike1Dp4_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike1Dp4_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike1Dp4_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike1Dp4_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike1Dp4_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike1Dp4_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike1Dp4_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike1Dp4_viewOption10 = viewOption[9].byteValue();
                            break;
                        case 0:
                        default:
                            settingsParser.systemConstants.Bike1Dp0_numberOfVisibleFields = (byte) numberOfVisibleFields;
                            settingsParser.systemConstants.Bike1Dp0_viewOption1 = viewOption[0].byteValue();
                            settingsParser.systemConstants.Bike1Dp0_viewOption2 = viewOption[1].byteValue();
                            settingsParser.systemConstants.Bike1Dp0_viewOption3 = viewOption[2].byteValue();
                            settingsParser.systemConstants.Bike1Dp0_viewOption4 = viewOption[3].byteValue();
                            settingsParser.systemConstants.Bike1Dp0_viewOption5 = viewOption[4].byteValue();
                            settingsParser.systemConstants.Bike1Dp0_viewOption6 = viewOption[5].byteValue();
                            settingsParser.systemConstants.Bike1Dp0_viewOption7 = viewOption[6].byteValue();
                            settingsParser.systemConstants.Bike1Dp0_viewOption8 = viewOption[7].byteValue();
                            settingsParser.systemConstants.Bike1Dp0_viewOption9 = viewOption[8].byteValue();
                            settingsParser.systemConstants.Bike1Dp0_viewOption10 = viewOption[9].byteValue();
                            break;
                    }
                    break;
            }
        } catch (NullPointerException e) {
            // Any NullPointerException in the method lands here, whether from a missing service or
            // device or from a viewOption slot that was never loaded; writes done before it stay
            // in settings, the rest are skipped, and the user sees a toast.
            Toast.makeText(this, "Unable to save", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * ViewHolder for one picker cell; number is the label the bind code sets to strings such as 5A
     * or 8.
     */
    public static class HorizontalPickerCell extends RecyclerView.ViewHolder {
        public final TextView number;

        public HorizontalPickerCell(View itemView) {
            super(itemView);
            // Looked up once per inflated cell, so a rebind only sets text and background.
            number = itemView.findViewById(R.id.numberText);
        }
    }

}
