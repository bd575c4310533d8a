package com.lanvitix.gpsally.tools;

import android.util.Log;
import java.nio.ByteBuffer;

/**
 * Holds the byte ids for each settings group's fields and reads a full settings dump category by
 * category. In every enum here the ids start at 1 and run without gaps in declaration order, so 0
 * never maps to a constant.
 */
public class SettingsParser {

    /**
     * Two ids. readAllSettings reads major before minor whenever the header lists the version
     * category.
     */
    public enum VersionSetting
    {
        major ((byte) 1),
        minor ((byte) 2);

        public byte value;
        VersionSetting(byte value) { this.value = value; }
        /**
         * The cast is a no-op because value is already a byte.
         */
        public byte byteValue() { return (byte) value; }
        /**
         * Linear scan over values(). Returns null for any id with no constant, so callers must
         * check before use. The cast on the argument changes nothing.
         */
        static public VersionSetting fromByte(byte value) {
            for (VersionSetting enums : VersionSetting.values())
                if (enums.byteValue() == (byte)value) return enums;
            return null;
        }
    }

    /**
     * Six personal fields with ids 1 to 6. readAllSettings reads them in this same order.
     */
    public enum PersonalSetting
    {
        language    ((byte)1),
        gender      ((byte)2),
        age         ((byte)3),
        height      ((byte)4),
        weight      ((byte)5),
        Odometer    ((byte)6);

        public byte value;
        PersonalSetting (byte value) { this.value = value; }
        public byte byteValue() { return value; }
        /**
         * Returns null for 0, negatives and anything above 6.
         */
        static public PersonalSetting fromByte(byte value) {
            for (PersonalSetting enums : PersonalSetting.values())
                if (enums.byteValue() == value) return enums;
            return null;
        }
    };

    /**
     * Ids 1 to 3 are the first time set. Ids 4 to 7 are a second set that starts with its own
     * isOn_2nd flag. Each other _2nd id is its counterpart plus 4, so format 1 pairs with
     * format_2nd 5.
     */
    public enum TimeSetting
    {
        format          ((byte)1),
        zone            ((byte)2),
        DaylightSavings ((byte)3),

        /**
         * isOn_2nd has no counterpart in the first set, which is why the second set is one id
         * longer.
         */
        isOn_2nd        ((byte)4),
        format_2nd      ((byte)5),
        zone_2nd        ((byte)6),
        DaylightSavings_2nd ((byte)7);

        public byte value;
        TimeSetting(byte val) {value = val;}

        public byte byteValue() {return value;}

        /**
         * Null when no constant carries val, including every id above 7.
         */
        static public TimeSetting fromByte(byte val)
        {
            for (TimeSetting field : TimeSetting.values())
                if (field.byteValue() == val) return field;
            return null;
        }
    }

    /**
     * Nine screen fields with ids 1 to 9. readAllSettings reads all nine in id order.
     */
    public enum ScreenSetting
    {
        UnitFormat      ((byte)1),
        Temperature     ((byte)2),
        BLBrightness    ((byte)3),
        DispContrast    ((byte)4),

        smallNotificationFont   ((byte)5),
        watchFace       ((byte)6),
        invertDisplay   ((byte)7),
        PaceZonesUnitFormat ((byte)8),
        RotateScreen    ((byte)9);

        public byte value;
        ScreenSetting(byte val) {value = val;}

        public byte byteValue() {return value;}

        /**
         * Null for ids outside 1 to 9.
         */
        static public ScreenSetting fromByte(byte val)
        {
            for (ScreenSetting field : ScreenSetting.values())
                if (field.byteValue() == val) return field;
            return null;
        }
    }

    /**
     * One id per bike, 1 to 5, matching the five bike categories read in readAllSettings.
     */
    public enum NameSetting
    {
        Bike1        ((byte)1),
        Bike2        ((byte)2),
        Bike3        ((byte)3),
        Bike4        ((byte)4),
        Bike5        ((byte)5);

        public byte value;
        NameSetting(byte val) {value = val;}

        public byte byteValue() {return value;}

        /**
         * Null for ids outside 1 to 5.
         */
        static public NameSetting fromByte(byte val)
        {
            for (NameSetting field : NameSetting.values())
                if (field.byteValue() == val) return field;
            return null;
        }
    }

    /**
     * Six fields. lapType (4) and lapValue (5) are adjacent and are read back to back.
     */
    public enum AutoSetting
    {
        scroll  ((byte)1),
        backlight   ((byte)2),
        pause   ((byte)3),
        lapType  ((byte)4),
        lapValue ((byte)5),
        sync ((byte)6);

        public byte value;
        AutoSetting(byte val) {value = val;}

        public byte byteValue() {return value;}

        /**
         * Null for ids outside 1 to 6.
         */
        static public AutoSetting fromByte(byte val)
        {
            for (AutoSetting field : AutoSetting.values())
                if (field.byteValue() == val) return field;
            return null;
        }
    }

    /**
     * The two count fields (3, 4) come before the four field lists (5 to 8) in both id order and
     * read order.
     */
    public enum NavigationSetting
    {
        rerouting   ((byte)1),
        popupModeOff   ((byte)2),

        /**
         * These counts do not shorten what readAllSettings reads. All four field lists are read
         * whatever the counts hold.
         */
        numberOfNavigationDataPageFields    ((byte)3),
        numberOfMapDataPageFields           ((byte)4),

        //map, nav datapage 1 & 2
        mapPageFields_1                     ((byte)5),
        mapPageFields_2                     ((byte)6),
        navigationPageFields_1              ((byte)7),
        navigationPageFields_2              ((byte)8);

        public byte value;
        NavigationSetting(byte val) {value = val;}

        public byte byteValue() {return value;}

        /**
         * Null for ids outside 1 to 8.
         */
        static public NavigationSetting fromByte(byte val)
        {
            for (NavigationSetting field : NavigationSetting.values())
                if (field.byteValue() == val) return field;
            return null;
        }
    }

    /**
     * Two fields, enable then detectRange, read in that order.
     */
    public enum StravaSetting
    {
        enable   ((byte)1),
        detectRange   ((byte)2);

        public byte value;
        StravaSetting(byte val) {value = val;}

        public byte byteValue() {return value;}

        /**
         * Null for ids outside 1 and 2.
         */
        static public StravaSetting fromByte(byte val)
        {
            for (StravaSetting field : StravaSetting.values())
                if (field.byteValue() == val) return field;
            return null;
        }
    }

    // Walks the first 19 category ids and reads each category's settings in order from the buffer
    public void readAllSettings( ByteBuffer byteBuffer, int numberBytes, byte[] firstNablocksdata)
    {
        // Exactly 19 header slots are examined. firstNablocksdata must hold at least 19 bytes, or
        // indexing past its end throws ArrayIndexOutOfBoundsException once the walk reaches that
        // slot.
        int i = 0;
        while (i < 19) {

            // The header, not the order of the if blocks below, decides which category's fields
            // come next. A header of time then alert reads the 7 time fields before the 13 alert
            // fields.
            SettingCategory category = SettingCategory.fromByte((firstNablocksdata[i]));
            // An unrecognised id ends the whole walk, not just this slot. Categories listed after
            // it in the header are never read, and nothing signals this to the caller beyond the
            // log line.
            if (category == null)
            {
                Log.e("Rides","Invalid Enum");
                break;
            }

            // These are separate ifs rather than an else-if chain. Because category holds one
            // value, at most one block runs per slot. A recognised id that matches none of the
            // blocks reads nothing, and the loop moves on. An id repeated in the header reads its
            // block again.
            if (category == SettingCategory.alert) {

                // Every read in every block receives the same buffer with no offset or index.
                // Within a category, only the call sequence and the setting passed tell the reads
                // apart, so the sequence must stay matched to whatever the reads expect. The alert
                // block always makes 13 reads.
                readAlertSetting(AlertSetting.distance,byteBuffer);

                readAlertSetting(AlertSetting.rideTime,byteBuffer);

                readAlertSetting(AlertSetting.calories,byteBuffer);

                readAlertSetting(AlertSetting.timeout,byteBuffer);

                readAlertSetting(AlertSetting.maxHR,byteBuffer);

                readAlertSetting(AlertSetting.minHR,byteBuffer);

                readAlertSetting(AlertSetting.SpeakerEnable,byteBuffer);

                readAlertSetting(AlertSetting.stepGoal,byteBuffer);

                readAlertSetting(AlertSetting.sittingTime,byteBuffer);

                readAlertSetting(AlertSetting.AdaptiveRecording,byteBuffer);

                // Hour and minute are read as a consecutive pair, before AlarmEnabled.
                readAlertSetting(AlertSetting.AlarmTimeHour,byteBuffer);
                readAlertSetting(AlertSetting.AlarmTimeMinute,byteBuffer);

                readAlertSetting(AlertSetting.AlarmEnabled,byteBuffer);
            }

            // Six reads, in the AutoSetting id order 1 to 6.
            if (category == SettingCategory.auto) {

                readAutoSetting(AutoSetting.scroll,byteBuffer);

                readAutoSetting(AutoSetting.backlight,byteBuffer);

                readAutoSetting(AutoSetting.pause,byteBuffer);

                readAutoSetting(AutoSetting.lapType,byteBuffer);
                readAutoSetting(AutoSetting.lapValue,byteBuffer);

                readAutoSetting(AutoSetting.sync,byteBuffer);
            }


            // Six reads in id order. Odometer is last.
            if (category == SettingCategory.personal) {

                readPersonalSetting(PersonalSetting.language,byteBuffer);
                readPersonalSetting(PersonalSetting.gender,byteBuffer);

                readPersonalSetting(PersonalSetting.age,byteBuffer);
                readPersonalSetting(PersonalSetting.height,byteBuffer);
                readPersonalSetting(PersonalSetting.weight,byteBuffer);
                readPersonalSetting(PersonalSetting.Odometer,byteBuffer);
            }


            // Eight reads in id order 1 to 8. The two counts come first, then all four field
            // lists.
            if (category == SettingCategory.navigation) {
                readNavigationSetting(NavigationSetting.rerouting,byteBuffer);
                readNavigationSetting(NavigationSetting.popupModeOff,byteBuffer);
                // The counts read here do not limit the field-list reads that follow. All four
                // lists are read on every pass.
                readNavigationSetting(NavigationSetting.numberOfNavigationDataPageFields,byteBuffer);
                readNavigationSetting(NavigationSetting.numberOfMapDataPageFields,byteBuffer);

                //map, nav datapage 1 & 2
                readNavigationSetting(NavigationSetting.mapPageFields_1,byteBuffer);
                readNavigationSetting(NavigationSetting.mapPageFields_2,byteBuffer);
                readNavigationSetting(NavigationSetting.navigationPageFields_1,byteBuffer);
                readNavigationSetting(NavigationSetting.navigationPageFields_2,byteBuffer);
            }

            // Twenty-one reads, and none of them depends on an earlier value. That is 1 user mode,
            // 5 enabled flags, 2 bicycle values, 4 GPS and recording fields, 2 firmware version
            // parts, 5 trainer flags, trainerModeEn and BaroAltOffset.
            if (category == SettingCategory.mode) {

                readModeSetting(ModeSetting.displayUserMode,byteBuffer);

                // The five enabled flags are always read, whatever numberOfBicycles turns out to
                // be.
                readModeSetting(ModeSetting.Bike1Enabled,byteBuffer);

                readModeSetting(ModeSetting.Bike2Enabled,byteBuffer);
                readModeSetting(ModeSetting.Bike3Enabled,byteBuffer);
                readModeSetting(ModeSetting.Bike4Enabled,byteBuffer);
                readModeSetting(ModeSetting.Bike5Enabled,byteBuffer);


                // numberOfBicycles and currentBicycle come after the enabled flags, so their
                // values cannot shape the flag reads.
                readModeSetting(ModeSetting.numberOfBicycles,byteBuffer);

                readModeSetting(ModeSetting.currentBicycle,byteBuffer);


                //GPS MODE
                readModeSetting(ModeSetting.GPS_Mode,byteBuffer);

                readModeSetting(ModeSetting.HasJapaneese,byteBuffer);

                readModeSetting(ModeSetting.isRecording,byteBuffer);
                readModeSetting(ModeSetting.GPS_Model,byteBuffer);


                // Firmware major and minor are read here as mode fields. This is separate from the
                // version category's major and minor reads.
                readModeSetting(ModeSetting.FirmwareMajorVersion,byteBuffer);

                readModeSetting(ModeSetting.FirmwareMinorVersion,byteBuffer);

                // The five trainer flags follow the firmware version and are read for every bike
                // slot.
                readModeSetting(ModeSetting.Bike1canBeTrainer,byteBuffer);
                readModeSetting(ModeSetting.Bike2canBeTrainer,byteBuffer);
                readModeSetting(ModeSetting.Bike3canBeTrainer,byteBuffer);
                readModeSetting(ModeSetting.Bike4canBeTrainer,byteBuffer);
                readModeSetting(ModeSetting.Bike5canBeTrainer,byteBuffer);

                readModeSetting(ModeSetting.trainerModeEn,byteBuffer);

                readModeSetting(ModeSetting.BaroAltOffset,byteBuffer);
            }

            // Five name reads, Bike1 to Bike5, always all five.
            if (category == SettingCategory.name) {

                readNameSetting(NameSetting.Bike1,byteBuffer);

                readNameSetting(NameSetting.Bike2,byteBuffer);
                readNameSetting(NameSetting.Bike3,byteBuffer);
                readNameSetting(NameSetting.Bike4,byteBuffer);
                readNameSetting(NameSetting.Bike5,byteBuffer);
            }

            // Nine reads in the ScreenSetting id order 1 to 9.
            if (category == SettingCategory.screen) {

                readScreenSetting(ScreenSetting.UnitFormat,byteBuffer);

                readScreenSetting(ScreenSetting.Temperature,byteBuffer);

                readScreenSetting(ScreenSetting.BLBrightness,byteBuffer);
                readScreenSetting(ScreenSetting.DispContrast,byteBuffer);
                readScreenSetting(ScreenSetting.smallNotificationFont,byteBuffer);
                readScreenSetting(ScreenSetting.watchFace,byteBuffer);

                readScreenSetting(ScreenSetting.invertDisplay,byteBuffer);

                readScreenSetting(ScreenSetting.PaceZonesUnitFormat,byteBuffer);

                readScreenSetting(ScreenSetting.RotateScreen,byteBuffer);
            }

            // Seven reads. The three first-set fields come first, then the four second-set fields
            // starting with isOn_2nd.
            if (category == SettingCategory.time) {

                readTimeSetting(TimeSetting.format,byteBuffer);
                readTimeSetting(TimeSetting.zone,byteBuffer);
                readTimeSetting(TimeSetting.DaylightSavings,byteBuffer);

                // The second set is read even when isOn_2nd would mark it off, because nothing
                // here branches on it.
                readTimeSetting(TimeSetting.isOn_2nd,byteBuffer);
                readTimeSetting(TimeSetting.format_2nd,byteBuffer);
                readTimeSetting(TimeSetting.zone_2nd,byteBuffer);
                readTimeSetting(TimeSetting.DaylightSavings_2nd,byteBuffer);
            }

            // Twenty-two reads: 1 screen count, then 5 screens of 1 count plus 3 options (20),
            // then Odometer. Running screens carry three options each, against four in the first
            // run of a bike block.
            if (category == SettingCategory.runningpages) {

                // numberOfDataScreens does not limit the reads. All five screens are read every
                // time.
                readRunningPagesSetting(RunningPagesSetting.numberOfDataScreens,byteBuffer);

                //1st Datascreen of running
                readRunningPagesSetting(RunningPagesSetting.dp0_numberOfVisibleFields,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp0_viewOption1,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp0_viewOption2,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp0_viewOption3,byteBuffer);

                //2nd Datascreen of running
                readRunningPagesSetting(RunningPagesSetting.dp1_numberOfVisibleFields,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp1_viewOption1,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp1_viewOption2,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp1_viewOption3,byteBuffer);

                //3rd Datascreen of running
                readRunningPagesSetting(RunningPagesSetting.dp2_numberOfVisibleFields,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp2_viewOption1,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp2_viewOption2,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp2_viewOption3,byteBuffer);

                //4th Datascreen of running
                readRunningPagesSetting(RunningPagesSetting.dp3_numberOfVisibleFields,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp3_viewOption1,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp3_viewOption2,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp3_viewOption3,byteBuffer);

                //5th Datascreen of running
                readRunningPagesSetting(RunningPagesSetting.dp4_numberOfVisibleFields,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp4_viewOption1,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp4_viewOption2,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp4_viewOption3,byteBuffer);

                // Odometer closes the running block, after all five screens.
                readRunningPagesSetting(RunningPagesSetting.Odometer,byteBuffer);
            }

            // A bike block is 60 reads: 4 header fields, then 5 screens of 1 count plus 4 options
            // (25), then Odometer, then options 5 to 8 for each screen (20), then options 9 and 10
            // for each screen (10). That gives 4 + 25 + 1 + 20 + 10 = 60.
            if (category == SettingCategory.bike1) {

                readBike1Setting(Bike1Setting.wheel_circum, byteBuffer);
                readBike1Setting(Bike1Setting.bike_weight, byteBuffer);
                readBike1Setting(Bike1Setting.CycleType, byteBuffer);

                // This screen count does not change how many screens are read. All five are always
                // read.
                readBike1Setting(Bike1Setting.numberOfDataScreens, byteBuffer);

                //1st Datascreen of bikeX
                readBike1Setting(Bike1Setting.dp0_numberOfVisibleFields, byteBuffer);
                readBike1Setting(Bike1Setting.dp0_viewOption1, byteBuffer);
                readBike1Setting(Bike1Setting.dp0_viewOption2, byteBuffer);
                readBike1Setting(Bike1Setting.dp0_viewOption3, byteBuffer);
                readBike1Setting(Bike1Setting.dp0_viewOption4, byteBuffer);

                //2nd Datascreen of bikeX
                readBike1Setting(Bike1Setting.dp1_numberOfVisibleFields, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption1, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption2, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption3, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption4, byteBuffer);

                //3rd Datascreen of bikeX
                readBike1Setting(Bike1Setting.dp2_numberOfVisibleFields, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption1, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption2, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption3, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption4, byteBuffer);

                //4th Datascreen of bikeX
                readBike1Setting(Bike1Setting.dp3_numberOfVisibleFields, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption1, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption2, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption3, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption4, byteBuffer);

                //5th Datascreen of bikeX
                readBike1Setting(Bike1Setting.dp4_numberOfVisibleFields, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption1, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption2, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption3, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption4, byteBuffer);

                // Odometer sits between options 1 to 4 and options 5 to 8. A screen's ten options
                // are therefore spread over three separate runs.
                readBike1Setting(Bike1Setting.Odometer, byteBuffer);

                // Options 5 to 8 are grouped per screen, dp0 through dp4, four at a time.
                readBike1Setting(Bike1Setting.dp0_viewOption5, byteBuffer);
                readBike1Setting(Bike1Setting.dp0_viewOption6, byteBuffer);
                readBike1Setting(Bike1Setting.dp0_viewOption7, byteBuffer);
                readBike1Setting(Bike1Setting.dp0_viewOption8, byteBuffer);

                readBike1Setting(Bike1Setting.dp1_viewOption5, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption6, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption7, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption8, byteBuffer);

                readBike1Setting(Bike1Setting.dp2_viewOption5, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption6, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption7, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption8, byteBuffer);

                readBike1Setting(Bike1Setting.dp3_viewOption5, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption6, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption7, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption8, byteBuffer);

                readBike1Setting(Bike1Setting.dp4_viewOption5, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption6, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption7, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption8, byteBuffer);

                // Options 9 and 10 come last, paired per screen, dp0 through dp4.
                readBike1Setting(Bike1Setting.dp0_viewOption9, byteBuffer);
                readBike1Setting(Bike1Setting.dp0_viewOption10, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption9, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption10, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption9, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption10, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption9, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption10, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption9, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption10, byteBuffer);
            }


            // Same 60-read layout as bike1, using Bike2Setting. Any change to one bike's order has
            // to be made in all five blocks.
            if (category == SettingCategory.bike2) {

                readBike2Setting(Bike2Setting.wheel_circum, byteBuffer);
                readBike2Setting(Bike2Setting.bike_weight, byteBuffer);
                readBike2Setting(Bike2Setting.CycleType, byteBuffer);

                readBike2Setting(Bike2Setting.numberOfDataScreens, byteBuffer);

                //1st Datascreen of bikeX
                readBike2Setting(Bike2Setting.dp0_numberOfVisibleFields, byteBuffer);
                readBike2Setting(Bike2Setting.dp0_viewOption1, byteBuffer);
                readBike2Setting(Bike2Setting.dp0_viewOption2, byteBuffer);
                readBike2Setting(Bike2Setting.dp0_viewOption3, byteBuffer);
                readBike2Setting(Bike2Setting.dp0_viewOption4, byteBuffer);

                //2nd Datascreen of bikeX
                readBike2Setting(Bike2Setting.dp1_numberOfVisibleFields, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption1, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption2, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption3, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption4, byteBuffer);

                //3rd Datascreen of bikeX
                readBike2Setting(Bike2Setting.dp2_numberOfVisibleFields, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption1, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption2, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption3, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption4, byteBuffer);

                //4th Datascreen of bikeX
                readBike2Setting(Bike2Setting.dp3_numberOfVisibleFields, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption1, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption2, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption3, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption4, byteBuffer);

                //5th Datascreen of bikeX
                readBike2Setting(Bike2Setting.dp4_numberOfVisibleFields, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption1, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption2, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption3, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption4, byteBuffer);

                readBike2Setting(Bike2Setting.Odometer, byteBuffer);

                readBike2Setting(Bike2Setting.dp0_viewOption5, byteBuffer);
                readBike2Setting(Bike2Setting.dp0_viewOption6, byteBuffer);
                readBike2Setting(Bike2Setting.dp0_viewOption7, byteBuffer);
                readBike2Setting(Bike2Setting.dp0_viewOption8, byteBuffer);

                readBike2Setting(Bike2Setting.dp1_viewOption5, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption6, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption7, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption8, byteBuffer);

                readBike2Setting(Bike2Setting.dp2_viewOption5, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption6, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption7, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption8, byteBuffer);

                readBike2Setting(Bike2Setting.dp3_viewOption5, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption6, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption7, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption8, byteBuffer);

                readBike2Setting(Bike2Setting.dp4_viewOption5, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption6, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption7, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption8, byteBuffer);

                readBike2Setting(Bike2Setting.dp0_viewOption9, byteBuffer);
                readBike2Setting(Bike2Setting.dp0_viewOption10, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption9, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption10, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption9, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption10, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption9, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption10, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption9, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption10, byteBuffer);
            }


            // Same 60-read layout as bike1, using Bike3Setting.
            if (category == SettingCategory.bike3) {

                readBike3Setting(Bike3Setting.wheel_circum, byteBuffer);
                readBike3Setting(Bike3Setting.bike_weight, byteBuffer);
                readBike3Setting(Bike3Setting.CycleType, byteBuffer);

                readBike3Setting(Bike3Setting.numberOfDataScreens, byteBuffer);

                //1st Datascreen of bikeX
                readBike3Setting(Bike3Setting.dp0_numberOfVisibleFields, byteBuffer);
                readBike3Setting(Bike3Setting.dp0_viewOption1, byteBuffer);
                readBike3Setting(Bike3Setting.dp0_viewOption2, byteBuffer);
                readBike3Setting(Bike3Setting.dp0_viewOption3, byteBuffer);
                readBike3Setting(Bike3Setting.dp0_viewOption4, byteBuffer);

                //2nd Datascreen of bikeX
                readBike3Setting(Bike3Setting.dp1_numberOfVisibleFields, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption1, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption2, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption3, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption4, byteBuffer);

                //3rd Datascreen of bikeX
                readBike3Setting(Bike3Setting.dp2_numberOfVisibleFields, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption1, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption2, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption3, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption4, byteBuffer);

                //4th Datascreen of bikeX
                readBike3Setting(Bike3Setting.dp3_numberOfVisibleFields, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption1, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption2, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption3, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption4, byteBuffer);

                //5th Datascreen of bikeX
                readBike3Setting(Bike3Setting.dp4_numberOfVisibleFields, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption1, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption2, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption3, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption4, byteBuffer);

                readBike3Setting(Bike3Setting.Odometer, byteBuffer);

                readBike3Setting(Bike3Setting.dp0_viewOption5, byteBuffer);
                readBike3Setting(Bike3Setting.dp0_viewOption6, byteBuffer);
                readBike3Setting(Bike3Setting.dp0_viewOption7, byteBuffer);
                readBike3Setting(Bike3Setting.dp0_viewOption8, byteBuffer);

                readBike3Setting(Bike3Setting.dp1_viewOption5, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption6, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption7, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption8, byteBuffer);

                readBike3Setting(Bike3Setting.dp2_viewOption5, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption6, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption7, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption8, byteBuffer);

                readBike3Setting(Bike3Setting.dp3_viewOption5, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption6, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption7, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption8, byteBuffer);

                readBike3Setting(Bike3Setting.dp4_viewOption5, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption6, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption7, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption8, byteBuffer);

                readBike3Setting(Bike3Setting.dp0_viewOption9, byteBuffer);
                readBike3Setting(Bike3Setting.dp0_viewOption10, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption9, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption10, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption9, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption10, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption9, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption10, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption9, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption10, byteBuffer);
            }


            // Same 60-read layout as bike1, using Bike4Setting.
            if (category == SettingCategory.bike4) {

                readBike4Setting(Bike4Setting.wheel_circum, byteBuffer);
                readBike4Setting(Bike4Setting.bike_weight, byteBuffer);
                readBike4Setting(Bike4Setting.CycleType, byteBuffer);

                readBike4Setting(Bike4Setting.numberOfDataScreens, byteBuffer);

                //1st Datascreen of bikeX
                readBike4Setting(Bike4Setting.dp0_numberOfVisibleFields, byteBuffer);
                readBike4Setting(Bike4Setting.dp0_viewOption1, byteBuffer);
                readBike4Setting(Bike4Setting.dp0_viewOption2, byteBuffer);
                readBike4Setting(Bike4Setting.dp0_viewOption3, byteBuffer);
                readBike4Setting(Bike4Setting.dp0_viewOption4, byteBuffer);

                //2nd Datascreen of bikeX
                readBike4Setting(Bike4Setting.dp1_numberOfVisibleFields, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption1, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption2, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption3, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption4, byteBuffer);

                //3rd Datascreen of bikeX
                readBike4Setting(Bike4Setting.dp2_numberOfVisibleFields, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption1, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption2, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption3, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption4, byteBuffer);

                //4th Datascreen of bikeX
                readBike4Setting(Bike4Setting.dp3_numberOfVisibleFields, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption1, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption2, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption3, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption4, byteBuffer);

                //5th Datascreen of bikeX
                readBike4Setting(Bike4Setting.dp4_numberOfVisibleFields, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption1, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption2, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption3, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption4, byteBuffer);

                readBike4Setting(Bike4Setting.Odometer, byteBuffer);

                readBike4Setting(Bike4Setting.dp0_viewOption5, byteBuffer);
                readBike4Setting(Bike4Setting.dp0_viewOption6, byteBuffer);
                readBike4Setting(Bike4Setting.dp0_viewOption7, byteBuffer);
                readBike4Setting(Bike4Setting.dp0_viewOption8, byteBuffer);

                readBike4Setting(Bike4Setting.dp1_viewOption5, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption6, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption7, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption8, byteBuffer);

                readBike4Setting(Bike4Setting.dp2_viewOption5, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption6, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption7, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption8, byteBuffer);

                readBike4Setting(Bike4Setting.dp3_viewOption5, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption6, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption7, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption8, byteBuffer);

                readBike4Setting(Bike4Setting.dp4_viewOption5, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption6, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption7, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption8, byteBuffer);

                readBike4Setting(Bike4Setting.dp0_viewOption9, byteBuffer);
                readBike4Setting(Bike4Setting.dp0_viewOption10, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption9, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption10, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption9, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption10, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption9, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption10, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption9, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption10, byteBuffer);
            }


            // Same 60-read layout as bike1, using Bike5Setting.
            if (category == SettingCategory.bike5) {

                readBike5Setting(Bike5Setting.wheel_circum, byteBuffer);
                readBike5Setting(Bike5Setting.bike_weight, byteBuffer);
                readBike5Setting(Bike5Setting.CycleType, byteBuffer);

                readBike5Setting(Bike5Setting.numberOfDataScreens, byteBuffer);

                //1st Datascreen of bikeX
                readBike5Setting(Bike5Setting.dp0_numberOfVisibleFields, byteBuffer);
                readBike5Setting(Bike5Setting.dp0_viewOption1, byteBuffer);
                readBike5Setting(Bike5Setting.dp0_viewOption2, byteBuffer);
                readBike5Setting(Bike5Setting.dp0_viewOption3, byteBuffer);
                readBike5Setting(Bike5Setting.dp0_viewOption4, byteBuffer);

                //2nd Datascreen of bikeX
                readBike5Setting(Bike5Setting.dp1_numberOfVisibleFields, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption1, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption2, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption3, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption4, byteBuffer);

                //3rd Datascreen of bikeX
                readBike5Setting(Bike5Setting.dp2_numberOfVisibleFields, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption1, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption2, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption3, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption4, byteBuffer);

                //4th Datascreen of bikeX
                readBike5Setting(Bike5Setting.dp3_numberOfVisibleFields, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption1, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption2, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption3, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption4, byteBuffer);

                //5th Datascreen of bikeX
                readBike5Setting(Bike5Setting.dp4_numberOfVisibleFields, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption1, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption2, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption3, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption4, byteBuffer);

                readBike5Setting(Bike5Setting.Odometer, byteBuffer);

                readBike5Setting(Bike5Setting.dp0_viewOption5, byteBuffer);
                readBike5Setting(Bike5Setting.dp0_viewOption6, byteBuffer);
                readBike5Setting(Bike5Setting.dp0_viewOption7, byteBuffer);
                readBike5Setting(Bike5Setting.dp0_viewOption8, byteBuffer);

                readBike5Setting(Bike5Setting.dp1_viewOption5, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption6, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption7, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption8, byteBuffer);

                readBike5Setting(Bike5Setting.dp2_viewOption5, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption6, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption7, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption8, byteBuffer);

                readBike5Setting(Bike5Setting.dp3_viewOption5, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption6, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption7, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption8, byteBuffer);

                readBike5Setting(Bike5Setting.dp4_viewOption5, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption6, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption7, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption8, byteBuffer);

                readBike5Setting(Bike5Setting.dp0_viewOption9, byteBuffer);
                readBike5Setting(Bike5Setting.dp0_viewOption10, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption9, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption10, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption9, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption10, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption9, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption10, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption9, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption10, byteBuffer);
            }

            // Two reads, enable then detectRange.
            if (category == SettingCategory.strava) {

                readStravaSetting(StravaSetting.enable, byteBuffer);
                readStravaSetting(StravaSetting.detectRange, byteBuffer);
            }

            // Sixty-three reads: 1 HR count plus 17 HR values, then 1 power count plus 21 power
            // values, then userFTP, then 1 pace count plus 21 pace values. That gives 18 + 22 + 1
            // + 22 = 63.
            if (category == SettingCategory.zones) {

                // The zone counts do not limit the reads. All 17 HR, 21 power and 21 pace values
                // are read whatever the counts hold.
                readZonesSetting(ZonesSetting.numberOfHeartRateZones, byteBuffer);

                readZonesSetting(ZonesSetting.HR1, byteBuffer);
                readZonesSetting(ZonesSetting.HR2, byteBuffer);
                readZonesSetting(ZonesSetting.HR3, byteBuffer);
                readZonesSetting(ZonesSetting.HR4, byteBuffer);
                readZonesSetting(ZonesSetting.HR5, byteBuffer);
                readZonesSetting(ZonesSetting.HR6, byteBuffer);
                readZonesSetting(ZonesSetting.HR7, byteBuffer);
                readZonesSetting(ZonesSetting.HR8, byteBuffer);
                readZonesSetting(ZonesSetting.HR9, byteBuffer);
                readZonesSetting(ZonesSetting.HR10, byteBuffer);
                readZonesSetting(ZonesSetting.HR11, byteBuffer);
                readZonesSetting(ZonesSetting.HR12, byteBuffer);
                readZonesSetting(ZonesSetting.HR13, byteBuffer);
                readZonesSetting(ZonesSetting.HR14, byteBuffer);
                readZonesSetting(ZonesSetting.HR15, byteBuffer);
                readZonesSetting(ZonesSetting.HR16, byteBuffer);
                readZonesSetting(ZonesSetting.HR17, byteBuffer);

                // The power count follows HR17 directly. Adding or removing an HR read shifts
                // every read after it.
                readZonesSetting(ZonesSetting.numberOfPowerZones, byteBuffer);

                readZonesSetting(ZonesSetting.Pow1, byteBuffer);
                readZonesSetting(ZonesSetting.Pow2, byteBuffer);
                readZonesSetting(ZonesSetting.Pow3, byteBuffer);
                readZonesSetting(ZonesSetting.Pow4, byteBuffer);
                readZonesSetting(ZonesSetting.Pow5, byteBuffer);
                readZonesSetting(ZonesSetting.Pow6, byteBuffer);
                readZonesSetting(ZonesSetting.Pow7, byteBuffer);
                readZonesSetting(ZonesSetting.Pow8, byteBuffer);
                readZonesSetting(ZonesSetting.Pow9, byteBuffer);
                readZonesSetting(ZonesSetting.Pow10, byteBuffer);
                readZonesSetting(ZonesSetting.Pow11, byteBuffer);
                readZonesSetting(ZonesSetting.Pow12, byteBuffer);
                readZonesSetting(ZonesSetting.Pow13, byteBuffer);
                readZonesSetting(ZonesSetting.Pow14, byteBuffer);
                readZonesSetting(ZonesSetting.Pow15, byteBuffer);
                readZonesSetting(ZonesSetting.Pow16, byteBuffer);
                readZonesSetting(ZonesSetting.Pow17, byteBuffer);
                readZonesSetting(ZonesSetting.Pow18, byteBuffer);
                readZonesSetting(ZonesSetting.Pow19, byteBuffer);
                readZonesSetting(ZonesSetting.Pow20, byteBuffer);
                readZonesSetting(ZonesSetting.Pow21, byteBuffer);

                // userFTP sits between the power values and the pace count, not at the end of the
                // block.
                readZonesSetting(ZonesSetting.userFTP, byteBuffer);


                // The pace count is read after userFTP, so it has no bearing on any earlier read.
                readZonesSetting(ZonesSetting.numberOfPaceZones, byteBuffer);

                readZonesSetting(ZonesSetting.Pace1, byteBuffer);
                readZonesSetting(ZonesSetting.Pace2, byteBuffer);
                readZonesSetting(ZonesSetting.Pace3, byteBuffer);
                readZonesSetting(ZonesSetting.Pace4, byteBuffer);
                readZonesSetting(ZonesSetting.Pace5, byteBuffer);
                readZonesSetting(ZonesSetting.Pace6, byteBuffer);
                readZonesSetting(ZonesSetting.Pace7, byteBuffer);
                readZonesSetting(ZonesSetting.Pace8, byteBuffer);
                readZonesSetting(ZonesSetting.Pace9, byteBuffer);
                readZonesSetting(ZonesSetting.Pace10, byteBuffer);
                readZonesSetting(ZonesSetting.Pace11, byteBuffer);
                readZonesSetting(ZonesSetting.Pace12, byteBuffer);
                readZonesSetting(ZonesSetting.Pace13, byteBuffer);
                readZonesSetting(ZonesSetting.Pace14, byteBuffer);
                readZonesSetting(ZonesSetting.Pace15, byteBuffer);
                readZonesSetting(ZonesSetting.Pace16, byteBuffer);
                readZonesSetting(ZonesSetting.Pace17, byteBuffer);
                readZonesSetting(ZonesSetting.Pace18, byteBuffer);
                readZonesSetting(ZonesSetting.Pace19, byteBuffer);
                readZonesSetting(ZonesSetting.Pace20, byteBuffer);
                readZonesSetting(ZonesSetting.Pace21, byteBuffer);
            }

            // Two reads, major then minor, in VersionSetting id order.
            if (category == SettingCategory.version) {

                readVersionSetting(VersionSetting.major, byteBuffer);

                readVersionSetting(VersionSetting.minor, byteBuffer);
            }
            // Reached for every slot that did not break, including slots whose category matched no
            // block.
            i++;
        }
    }

}
