package com.lanvitix.gpsally.ui.gpsSettings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice;
import com.lanvitix.gpsally.tools.SettingsParser;

import java.io.Serializable;
import java.util.UnknownFormatConversionException;

/**
 * Shows the data pages of one screen set as a list of cards. While fewer than five pages exist,
 * one extra "add" card follows the last page. Page count and page settings are written back
 * through save() after every add or delete.
 */
public class GpsScreenSetupMenu extends SettingsBaseActivity {


    private SettingsParser settingParser;
    private int screenSet;
    /**
     * Number of active data pages, kept between 1 and 5 by the add and delete handlers. Slots in
     * dataPageSettingses at or above this index hold spare settings that are not shown.
     */
    int numberOfDataPages = 1;
    /**
     * Always five slots. A delete moves the removed page's settings to slot 4 rather than dropping
     * them, so an add that re-extends the count reuses whatever sits in the next slot.
     */
    DataPageSettings[] dataPageSettingses = new DataPageSettings[5];


    public class GpsScreensAdapter
            extends RecyclerView.Adapter<GpsScreenItemViewHolder> {


        @NonNull
        @Override
        public GpsScreenSetupMenu.GpsScreenItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gps_settings_screen_config_frame, parent, false);
            return new GpsScreenSetupMenu.GpsScreenItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final GpsScreenItemViewHolder holder, final int position) {
            // Positions below numberOfDataPages are real pages; the position equal to
            // numberOfDataPages is the add card, which only exists while the count is under 5.
            if (position < numberOfDataPages) {
                holder.content.setVisibility(View.VISIBLE);
                holder.addFrame.setVisibility(View.GONE);
                try {
                    // Page labels are one-based, so position 0 shows as page 1. If the localized
                    // string has a format spec that String.format rejects, only the number is
                    // shown.
                    holder.dataPageN.setText(String.format(getString(R.string.data_page_N), position + 1));
                } catch (UnknownFormatConversionException e) {
                    holder.dataPageN.setText((position + 1) + "");
                }

                // No null check here. Every slot below numberOfDataPages must be filled before the
                // list is bound.
                DataPageSettings dataPageSetting = dataPageSettingses[position];
                try {
                    // Stops at whichever is smaller: the page's visible-field count or the ten
                    // text views in the card. A page with 14 fields writes text into only the
                    // first ten.
                    for (int i = 0; (i < dataPageSetting.numberOfVisibleFields) && (i < holder.field.length); i++) {

                        holder.field[i].setVisibility(View.VISIBLE);
                        holder.field[i].setText(getMenuFieldName(dataPageSetting.viewOption[i]));
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();

                }
                for (TextView field : holder.field) {
                    field.setVisibility(View.GONE);
                }

                // Device model and rotation flag are read again on every bind, so a settings
                // change shows up the next time a card is bound.
                LanvitixCycleComputerDevice.GpsDeviceInfo deviceinfo = new LanvitixCycleComputerDevice.GpsDeviceInfo(settingParser);
                // The layout is chosen from rotation flag and model. Field sizes in each case fill
                // the border set just before. In this branch the border is 200 wide by 154 high,
                // and two full-width rows of 77 give 77 + 77 = 154. Counts not listed in a switch
                // keep the field sizes left by the previous bind of this recycled holder.
                if ((settingParser.systemConstants.ScreenRotateScreen == 0) && (deviceinfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega)) {
                    borderSetSize(holder.border, 200, 154);

                    switch (dataPageSetting.numberOfVisibleFields) {
                        case 2:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Two fields stack as full-width halves of the 154 height.
                            fieldSetSize(holder.field[0], 200, 77);
                            fieldSetSize(holder.field[1], 200, 77);

                            break;
                        case 3:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // 94 + 94 = 188 fits the 200 width, so two fields share a row.
                            fieldSetSize(holder.field[0], 94, 77);
                            fieldSetSize(holder.field[1], 94, 77);
                            fieldSetSize(holder.field[2], 200, 77);
                            break;
                        case 4:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            fieldSetSize(holder.field[0], 94, 77);
                            fieldSetSize(holder.field[1], 94, 77);
                            fieldSetSize(holder.field[2], 94, 77);
                            fieldSetSize(holder.field[3], 94, 77);
                            break;
                        case 5:
                        case 6:
                            // COLUMN direction lets the 77-high and 51-high fields wrap into
                            // columns instead of rows.
                            holder.selectButton.setFlexDirection(FlexDirection.COLUMN);
                            fieldSetSize(holder.field[0], 94, 77);
                            fieldSetSize(holder.field[1], 94, 77);
                            fieldSetSize(holder.field[2], 94, 51);
                            fieldSetSize(holder.field[3], 94, 51);
                            fieldSetSize(holder.field[4], 94, 51);
                            break;
                        case 7:
                        case 8:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Three per row: 3 × 63 = 189 fits the 200 width.
                            fieldSetSize(holder.field[0], 63, 77);
                            fieldSetSize(holder.field[1], 63, 77);
                            fieldSetSize(holder.field[2], 63, 77);
                            fieldSetSize(holder.field[3], 63, 77);
                            fieldSetSize(holder.field[4], 63, 77);
                            fieldSetSize(holder.field[5], 63, 77);
                            break;
                        case 9:
                        case 10:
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
                    // Same 200 × 154 border as the other model. Here fields are 95 wide, and 95 +
                    // 95 = 190 fits two per row.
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
                            holder.selectButton.setFlexDirection(FlexDirection.COLUMN);
                            fieldSetSize(holder.field[0], 95, 77);
                            fieldSetSize(holder.field[1], 95, 77);
                            fieldSetSize(holder.field[2], 95, 51);
                            fieldSetSize(holder.field[3], 95, 51);
                            fieldSetSize(holder.field[4], 95, 51);
                            break;
                        case 6:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // The first field spans the full 200 width and the remaining four pair
                            // up at 95, giving three rows of 51: 3 × 51 = 153.
                            fieldSetSize(holder.field[0], 200, 51);
                            fieldSetSize(holder.field[1], 95, 51);
                            fieldSetSize(holder.field[2], 95, 51);
                            fieldSetSize(holder.field[3], 95, 51);
                            fieldSetSize(holder.field[4], 95, 51);
                            break;
                        case 7:
                        case 8:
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
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // Four rows of 38 (4 × 38 = 152): one full-width field on top, then
                            // three pairs.
                            fieldSetSize(holder.field[0], 200, 38);
                            fieldSetSize(holder.field[1], 95, 38);
                            fieldSetSize(holder.field[2], 95, 38);
                            fieldSetSize(holder.field[3], 95, 38);
                            fieldSetSize(holder.field[4], 95, 38);
                            fieldSetSize(holder.field[5], 95, 38);
                            fieldSetSize(holder.field[6], 95, 38);
                            break;
                        case 11:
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
                    // Rotated layout: the border is 154 wide by 200 high, and rows split the 200
                    // height. Example: 2 × 100, 4 × 50 and 5 × 40 all equal 200, and 3 × 64 = 192.
                    borderSetSize(holder.border, 154, 200);
                    switch (dataPageSetting.numberOfVisibleFields) {
                        case 2:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            fieldSetSize(holder.field[0], 195, 100);
                            fieldSetSize(holder.field[1], 195, 100);

                            break;
                        case 3:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            fieldSetSize(holder.field[0], 195, 64);
                            fieldSetSize(holder.field[1], 195, 64);
                            fieldSetSize(holder.field[2], 195, 64);
                            break;
                        case 4:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            fieldSetSize(holder.field[0], 195, 50);
                            fieldSetSize(holder.field[1], 195, 50);
                            fieldSetSize(holder.field[2], 195, 50);
                            fieldSetSize(holder.field[3], 195, 50);
                            break;
                        case 5:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            fieldSetSize(holder.field[0], 195, 40);
                            fieldSetSize(holder.field[1], 195, 40);
                            fieldSetSize(holder.field[2], 195, 40);
                            fieldSetSize(holder.field[3], 195, 40);
                            fieldSetSize(holder.field[4], 195, 40);
                            break;
                        case 6:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            // The first two fields are 77 wide, so they share a row. The rest take
                            // full rows, giving four rows of 50.
                            fieldSetSize(holder.field[0], 77, 50);
                            fieldSetSize(holder.field[1], 77, 50);
                            fieldSetSize(holder.field[2], 195, 50);
                            fieldSetSize(holder.field[3], 195, 50);
                            fieldSetSize(holder.field[4], 195, 50);
                            break;
                        case 7:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            fieldSetSize(holder.field[0], 77, 40);
                            fieldSetSize(holder.field[1], 77, 40);
                            fieldSetSize(holder.field[2], 195, 40);
                            fieldSetSize(holder.field[3], 195, 40);
                            fieldSetSize(holder.field[4], 195, 40);
                            fieldSetSize(holder.field[5], 195, 40);
                            break;
                        case 8:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
                            fieldSetSize(holder.field[0], 77, 50);
                            fieldSetSize(holder.field[1], 77, 50);
                            fieldSetSize(holder.field[2], 77, 50);
                            fieldSetSize(holder.field[3], 77, 50);
                            fieldSetSize(holder.field[4], 195, 50);
                            fieldSetSize(holder.field[5], 195, 50);
                            break;
                        case 9:
                            holder.selectButton.setFlexDirection(FlexDirection.ROW);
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
                    // Fallback for every other model or rotation. The border is 154 × 173 and the
                    // fields fill about 172 of its height. Example: 1 × 172, 2 × 86, 3 × 57 = 171,
                    // 4 × 43 = 172.
                    borderSetSize(holder.border, 154, 173);
                    holder.selectButton.setFlexDirection(FlexDirection.ROW);
                    switch (dataPageSetting.numberOfVisibleFields) {
                        case 1:
                            fieldSetSize(holder.field[0], 154, 172);
                            break;
                        case 2:
                            // The same field count is split differently per model. Y12MegaColor
                            // gets two equal halves (86 + 86); other models get a large and a
                            // small row (127 + 44 = 171).
                            if (deviceinfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor) {
                                fieldSetSize(holder.field[0], 154, 86);
                                fieldSetSize(holder.field[1], 154, 86);
                            } else {
                                fieldSetSize(holder.field[0], 154, 127);
                                fieldSetSize(holder.field[1], 154, 44);
                            }
                            break;
                        case 3:
                            fieldSetSize(holder.field[0], 154, 57);
                            fieldSetSize(holder.field[1], 154, 57);
                            fieldSetSize(holder.field[2], 154, 57);
                            break;
                        case 4:
                            fieldSetSize(holder.field[0], 154, 43);
                            fieldSetSize(holder.field[1], 154, 43);
                            fieldSetSize(holder.field[2], 154, 43);
                            fieldSetSize(holder.field[3], 154, 43);
                            break;
                        case 5:
                            if (new LanvitixCycleComputerDevice.GpsDeviceInfo(settingsParser).model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor) {
                                // The half-width (77) fields pair into rows and the full-width
                                // (154) fields take a row each. This model puts the full-width
                                // fields last; the other model puts them first.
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
                            fieldSetSize(holder.field[0], 77, 57);
                            fieldSetSize(holder.field[1], 77, 57);
                            fieldSetSize(holder.field[2], 77, 57);
                            fieldSetSize(holder.field[3], 77, 57);
                            fieldSetSize(holder.field[4], 77, 57);
                            fieldSetSize(holder.field[5], 77, 57);
                            break;
                        case 8:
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
                            fieldSetSize(holder.field[0], 77, 43);
                            fieldSetSize(holder.field[1], 77, 43);
                            fieldSetSize(holder.field[2], 77, 43);
                            fieldSetSize(holder.field[3], 77, 43);
                            fieldSetSize(holder.field[4], 77, 43);
                            fieldSetSize(holder.field[5], 77, 43);
                            fieldSetSize(holder.field[6], 154, 43);
                            break;
                        case 11:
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
                // A single page cannot be deleted, so its delete button is hidden.
                if (numberOfDataPages == 1) {
                    holder.deleteButton.setVisibility(View.GONE);
                } else {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checked again at click time because the count can change after this
                            // card was bound.
                            if (numberOfDataPages == 1) {
                                new MaterialDialog.Builder(GpsScreenSetupMenu.this)
                                        .title(getString(R.string.must_have_1_data_page))
                                        .show();
                            } else {
                                // position is the value captured when this card was bound.
                                numberOfDataPages--;
                                // Shift the following pages up and keep the removed page's settings at the end
                                DataPageSettings tmpDataPageSettings = dataPageSettingses[position];
                                // Slots position..3 each take the next slot's settings. Example:
                                // pages A,B,C,D,E, delete position 1: the slots become A,C,D,E,B,
                                // and the count goes from 5 to 4.
                                for (int i = position; i < 4; i++) {
                                    dataPageSettingses[i] = dataPageSettingses[i + 1];
                                }
                                dataPageSettingses[4] = tmpDataPageSettings;
                                // When the count drops from 5 to 4, the item count stays 5 (four
                                // pages plus the add card), so no item is removed. Index 4 just
                                // turns into the add card. For any other count the list shrinks by
                                // one, so the removal is notified as well.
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
                                // save() runs after the slot shift, so the stored order matches
                                // the displayed order.
                                save();
                                showMenuIfSettingsChanged();
                            }
                        }


                    });
                }
                holder.selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen is chosen by hasExtendedDataLayout(). Both screens
                        // receive the screen set and the page index.
                        if (hasExtendedDataLayout()) {
                            GpsBigScreenDetailsMenu.startActivity(GpsScreenSetupMenu.this, screenSet, position);
                        } else {
                            GpsScreenDetailsMenu.startActivity(GpsScreenSetupMenu.this, screenSet, position);
                        }
                    }
                });

            } else {
                holder.content.setVisibility(View.GONE);
                holder.addFrame.setVisibility(View.VISIBLE);
                holder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new page takes the settings already in slot numberOfDataPages - 1,
                        // which may be a page deleted earlier.
                        numberOfDataPages++;
                        // Going from 4 to 5 pages keeps the item count at 5, so only card 4
                        // changes from the add card to a page. Below that, one card is added and
                        // the whole list is refreshed.
                        if (numberOfDataPages == 5) {
                            notifyItemChanged(4);
                        } else {
                            notifyItemRangeChanged(0, numberOfDataPages + 1);
                            notifyDataSetChanged();
                        }
                        save();
                        showMenuIfSettingsChanged();
                    }
                });


            }


        }

        @Override
        public int getItemCount() {
            // Example: 3 pages give 4 items (3 pages + add card); 5 pages give 5 items, with no
            // add card.
            if (numberOfDataPages < 5) {
                return numberOfDataPages + 1;
            } else {
                return numberOfDataPages;
            }
        }
    }

    /**
     * Holds one card of the list. A card shows either a data page with up to ten fields or the add
     * frame, never both.
     */
    public static class GpsScreenItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        /**
         * field[i] is the i-th field of a page. The array order must follow the layout order
         * textView2..textView11, because the layout switches size fields by index.
         */
        public final TextView[] field = new TextView[10];
        private final View deleteButton;
        private final View addButton;
        private final View addFrame;
        private final View content;
        private final TextView dataPageN;
        private final FlexboxLayout selectButton;
        private View border;


        public GpsScreenItemViewHolder(View view) {
            super(view);
            mView = view;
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
            selectButton = view.findViewById(R.id.frame);
            dataPageN = view.findViewById(R.id.data_page);
            border = view.findViewById(R.id.border);

        }


    }

    /**
     * Settings of one data page. It is Serializable, so the whole object can be stored or passed
     * as a single value.
     */
    static public class DataPageSettings implements Serializable {
        /**
         * The layout switches handle counts up to 14, but only ten field views and ten viewOption
         * entries exist.
         */
        int numberOfVisibleFields;
        /**
         * One entry per field slot, read at the same index as the card's field views.
         */
        DataPageFields[] viewOption = new DataPageFields[10];
    }
}
