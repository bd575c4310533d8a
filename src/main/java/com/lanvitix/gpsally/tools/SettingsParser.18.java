package com.lanvitix.gpsally.tools;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Holds two SystemConstants snapshots plus byte-coded keys for each settings group.
 * packChangedSettings compares the snapshots field by field and writes an entry only for fields
 * whose values differ.
 */
public class SettingsParser {

    /**
     * Current values. packChangedSettings packs any field here that differs from the same field in
     * systemConstantsOriginal. Fields that match are left out of the buffer entirely.
     */
    public SystemConstants systemConstants = new SystemConstants();
    /**
     * Baseline for the comparison. Nothing in this class ever assigns to it. Unless a caller
     * brings it in line with systemConstants after the buffer is used, a second call to
     * packChangedSettings packs the same changes again. Both fields start as separate fresh
     * instances, so nothing is packed until one of them is changed.
     */
    public SystemConstants systemConstantsOriginal = new SystemConstants();


    /**
     * Keys for the auto group, coded 1 to 6. Every enum in this class starts its codes at 1, so
     * codes overlap between groups. A byte therefore names a key only together with the enum it is
     * looked up in.
     */
    public enum AutoSetting {
        scroll((byte) 1),
        backlight((byte) 2),
        pause((byte) 3),
        lapType((byte) 4),
        lapValue((byte) 5),
        sync((byte) 6);
        /**
         * fromByte matches against this field through byteValue(). The field is public and not
         * final, so assigning to it changes which constant a byte resolves to, for every caller.
         */
        public byte value;

        AutoSetting(byte value) {
            this.value = value;
        }

        /**
         * Returns the code given in the constructor unless value has since been reassigned.
         */
        public byte byteValue() {
            return value;
        }

        /**
         * Linear scan over values() in declaration order; the first constant with a matching code
         * wins. Codes must stay unique within the enum, or the later constant can never be
         * returned. Any byte with no constant returns null, for example 0 or 7 here, so callers
         * must check for null before use.
         */
        public static AutoSetting fromByte(byte value) {
            // values() returns a new array on each call. That is cheap for six constants, but
            // every lookup repeats the allocation.
            for (AutoSetting val : values()) {
                if (val.byteValue() == value) {
                    return val;
                }
            }
            // Reached for any code outside 1 to 6, including negative bytes.
            return null;
        }
    }

    /**
     * Keys for the personal group, coded 1 to 6. Odometer here is a separate key from the odometer
     * keys in the running-pages and per-bike groups.
     */
    public enum PersonalSetting {
        language((byte) 1),
        gender((byte) 2),
        age((byte) 3),
        height((byte) 4),
        weight((byte) 5),
        Odometer((byte) 6);
        /**
         * Same rule as AutoSetting.value: lookups read this mutable public field.
         */
        public byte value;

        PersonalSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        /**
         * Same lookup rule as AutoSetting.fromByte: first match in declaration order, and null for
         * any byte without a constant, such as 0 or 7.
         */
        public static PersonalSetting fromByte(byte value) {
            for (PersonalSetting val : values()) {
                if (val.byteValue() == value) {
                    return val;
                }
            }
            // Callers get null, not an exception, for an unknown code.
            return null;
        }
    }

    /**
     * Keys for the navigation group, coded 1 to 8. The page-field keys come in _1 and _2 pairs
     * with consecutive codes: 5 and 6 for the map page, 7 and 8 for the navigation page.
     */
    public enum NavigationSetting {
        rerouting((byte) 1),
        popupModeOff((byte) 2),
        numberOfNavigationDataPageFields((byte) 3),
        numberOfMapDataPageFields((byte) 4),
        mapPageFields_1((byte) 5),
        mapPageFields_2((byte) 6),
        navigationPageFields_1((byte) 7),
        navigationPageFields_2((byte) 8);
        /**
         * Lookups compare against this public, non-final field.
         */
        public byte value;

        NavigationSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        /**
         * Returns null for any byte outside 1 to 8. The scan stops at the first match, so a
         * duplicate code would hide every later constant that uses it.
         */
        public static NavigationSetting fromByte(byte value) {
            for (NavigationSetting val : values()) {
                if (val.byteValue() == value) {
                    return val;
                }
            }
            // Unknown codes fall through to null.
            return null;
        }
    }

    /**
     * Keys for the five name slots, coded 1 to 5. packChangedSettings uses them for the NameBike
     * fields, which it compares with equals rather than !=.
     */
    public enum NameSetting {
        Bike1((byte) 1),
        Bike2((byte) 2),
        Bike3((byte) 3),
        Bike4((byte) 4),
        Bike5((byte) 5);
        /**
         * Lookups compare against this public, non-final field.
         */
        public byte value;

        NameSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        /**
         * Returns null for 0 or for any code above 5. A slot number taken from elsewhere must be
         * checked before it is used as a key.
         */
        public static NameSetting fromByte(byte value) {
            for (NameSetting val : values()) {
                if (val.byteValue() == value) {
                    return val;
                }
            }
            // Unknown slot codes give null.
            return null;
        }
    }


    /**
     * Keys for the screen group, coded 1 to 9. Constant names mix upper- and lower-case starts,
     * but only the byte codes are used in lookups, so the case of the name does not matter there.
     */
    public enum ScreenSetting {
        UnitFormat((byte) 1),
        Temperature((byte) 2),
        BLBrightness((byte) 3),
        DispContrast((byte) 4),
        smallNotificationFont((byte) 5),
        watchFace((byte) 6),
        invertDisplay((byte) 7),
        PaceZonesUnitFormat((byte) 8),
        RotateScreen((byte) 9);
        /**
         * Lookups compare against this public, non-final field.
         */
        public byte value;

        ScreenSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        /**
         * Returns null for any byte outside 1 to 9, using the same first-match scan as the other
         * groups.
         */
        public static ScreenSetting fromByte(byte value) {
            for (ScreenSetting val : values()) {
                if (val.byteValue() == value) {
                    return val;
                }
            }
            // Unknown codes give null.
            return null;
        }
    }


    /**
     * Keys for the time group, coded 1 to 7. The _2nd constants have their own codes, 4 to 7. They
     * are not the first three codes plus an offset: isOn_2nd, at 4, has no counterpart among 1 to
     * 3.
     */
    public enum TimeSetting {
        format((byte) 1),
        zone((byte) 2),
        DaylightSavings((byte) 3),
        isOn_2nd((byte) 4),
        format_2nd((byte) 5),
        zone_2nd((byte) 6),
        DaylightSavings_2nd((byte) 7);
        /**
         * Lookups compare against this public, non-final field.
         */
        public byte value;

        TimeSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        /**
         * Returns null for any byte outside 1 to 7.
         */
        public static TimeSetting fromByte(byte value) {
            for (TimeSetting val : values()) {
                if (val.byteValue() == value) {
                    return val;
                }
            }
            // Unknown codes give null.
            return null;
        }
    }


    /**
     * Keys for the Strava group, coded 1 and 2.
     */
    public enum StravaSetting {
        enable((byte) 1),
        detectRange((byte) 2);
        /**
         * Lookups compare against this public, non-final field.
         */
        public byte value;

        StravaSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        /**
         * Only 1 and 2 resolve; every other byte, including 0, returns null.
         */
        public static StravaSetting fromByte(byte value) {
            for (StravaSetting val : values()) {
                if (val.byteValue() == value) {
                    return val;
                }
            }
            // Unknown codes give null.
            return null;
        }
    }


    /**
     * Keys for the version group, coded 1 and 2. They share those codes with StravaSetting, so a
     * code alone does not tell the two groups apart.
     */
    public enum VersionSetting {
        major((byte) 1),
        minor((byte) 2);
        /**
         * Lookups compare against this public, non-final field.
         */
        public byte value;

        VersionSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        /**
         * Only 1 and 2 resolve; every other byte returns null.
         */
        public static VersionSetting fromByte(byte value) {
            for (VersionSetting val : values()) {
                if (val.byteValue() == value) {
                    return val;
                }
            }
            // Unknown codes give null.
            return null;
        }
    }

    // Writes every setting that differs from its originally read value into a little-endian buffer.
    public ByteBuffer packChangedSettings() {
        // Capacity is fixed at 1000 bytes. A buffer made by wrap never grows, so everything the
        // setting writers put for one call must fit. A write past the end throws instead of
        // extending the array. Each extra group or field added below uses up part of this same
        // budget.
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[1000]);
        // Must come before any write. ByteBuffer defaults to big-endian, so moving this line lower
        // would leave earlier multi-byte values in the other order. The order only affects
        // multi-byte puts such as shorts and ints; single bytes come out the same either way.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

            // Entries land in the buffer in the order of these checks. Moving a line changes the
            // byte layout of the result, even when the same set of settings has changed. If no
            // field differs, nothing is written and the buffer comes back with position 0. Every
            // check compares current against original, never against a default.
            if (systemConstants.AlertDistance != systemConstantsOriginal.AlertDistance) {readAlertSetting(SettingsParser.AlertSetting.distance, byteBuffer);  }
            if (systemConstants.AlertRideTime != systemConstantsOriginal.AlertRideTime) {readAlertSetting(SettingsParser.AlertSetting.rideTime, byteBuffer);  }
            if (systemConstants.AlertCalories != systemConstantsOriginal.AlertCalories) {readAlertSetting(SettingsParser.AlertSetting.calories, byteBuffer);  }
            if (systemConstants.AlertTimeout != systemConstantsOriginal.AlertTimeout) {readAlertSetting(SettingsParser.AlertSetting.timeout, byteBuffer);  }
            if (systemConstants.AlertMaxHR != systemConstantsOriginal.AlertMaxHR) {readAlertSetting(SettingsParser.AlertSetting.maxHR, byteBuffer);  }
            if (systemConstants.AlertMinHR != systemConstantsOriginal.AlertMinHR) {readAlertSetting(SettingsParser.AlertSetting.minHR, byteBuffer);  }
            if (systemConstants.AlertSpeakerEnable != systemConstantsOriginal.AlertSpeakerEnable) {readAlertSetting(SettingsParser.AlertSetting.SpeakerEnable, byteBuffer);  }
            if (systemConstants.AlertStepGoal != systemConstantsOriginal.AlertStepGoal) {readAlertSetting(SettingsParser.AlertSetting.stepGoal, byteBuffer);  }
            if (systemConstants.AlertSittingTime != systemConstantsOriginal.AlertSittingTime) {readAlertSetting(SettingsParser.AlertSetting.sittingTime, byteBuffer);  }
            if (systemConstants.AlertAdaptiveRecording != systemConstantsOriginal.AlertAdaptiveRecording) {readAlertSetting(SettingsParser.AlertSetting.AdaptiveRecording, byteBuffer);  }
            if (systemConstants.AlertAlarmTimeHour != systemConstantsOriginal.AlertAlarmTimeHour) {readAlertSetting(SettingsParser.AlertSetting.AlarmTimeHour, byteBuffer);  }
            if (systemConstants.AlertAlarmTimeMinute != systemConstantsOriginal.AlertAlarmTimeMinute) {readAlertSetting(SettingsParser.AlertSetting.AlarmTimeMinute, byteBuffer);  }
            if (systemConstants.AlertAlarmEnabled != systemConstantsOriginal.AlertAlarmEnabled) {readAlertSetting(SettingsParser.AlertSetting.AlarmEnabled, byteBuffer);  }
            // Auto group. Each field is passed to readAutoSetting with its own AutoSetting key,
            // coded 1 to 6.
            if (systemConstants.AutoScroll != systemConstantsOriginal.AutoScroll) {readAutoSetting(SettingsParser.AutoSetting.scroll, byteBuffer);  }
            if (systemConstants.AutoBacklight != systemConstantsOriginal.AutoBacklight) {readAutoSetting(SettingsParser.AutoSetting.backlight, byteBuffer);  }
            if (systemConstants.AutoPause != systemConstantsOriginal.AutoPause) {readAutoSetting(SettingsParser.AutoSetting.pause, byteBuffer);  }
            if (systemConstants.AutoLapType != systemConstantsOriginal.AutoLapType) {readAutoSetting(SettingsParser.AutoSetting.lapType, byteBuffer);  }
            if (systemConstants.AutoLapValue != systemConstantsOriginal.AutoLapValue) {readAutoSetting(SettingsParser.AutoSetting.lapValue, byteBuffer);  }
            if (systemConstants.AutoSync != systemConstantsOriginal.AutoSync) {readAutoSetting(SettingsParser.AutoSetting.sync, byteBuffer);  }
            // Personal group. PersonalOdometer is compared here independently of
            // RunningPagesOdometer and the per-bike odometers, and each one is packed under its
            // own key.
            if (systemConstants.PersonalLanguage != systemConstantsOriginal.PersonalLanguage) {readPersonalSetting(SettingsParser.PersonalSetting.language, byteBuffer);  }
            if (systemConstants.PersonalGender != systemConstantsOriginal.PersonalGender) {readPersonalSetting(SettingsParser.PersonalSetting.gender, byteBuffer);  }
            if (systemConstants.PersonalAge != systemConstantsOriginal.PersonalAge) {readPersonalSetting(SettingsParser.PersonalSetting.age, byteBuffer);  }
            if (systemConstants.PersonalHeight != systemConstantsOriginal.PersonalHeight) {readPersonalSetting(SettingsParser.PersonalSetting.height, byteBuffer);  }
            if (systemConstants.PersonalWeight != systemConstantsOriginal.PersonalWeight) {readPersonalSetting(SettingsParser.PersonalSetting.weight, byteBuffer);  }
            if (systemConstants.PersonalOdometer != systemConstantsOriginal.PersonalOdometer) {readPersonalSetting(SettingsParser.PersonalSetting.Odometer, byteBuffer);  }
            // Navigation group. The field counts and the page-field values are compared
            // separately, so changing a count alone packs only the count.
            if (systemConstants.NavigationRerouting != systemConstantsOriginal.NavigationRerouting) {readNavigationSetting(SettingsParser.NavigationSetting.rerouting, byteBuffer);  }
            if (systemConstants.NavigationPopupModeOff != systemConstantsOriginal.NavigationPopupModeOff) {readNavigationSetting(SettingsParser.NavigationSetting.popupModeOff, byteBuffer);  }
            if (systemConstants.NavigationNumberOfNavigationDataPageFields != systemConstantsOriginal.NavigationNumberOfNavigationDataPageFields) {readNavigationSetting(SettingsParser.NavigationSetting.numberOfNavigationDataPageFields, byteBuffer);  }
            if (systemConstants.NavigationNumberOfMapDataPageFields != systemConstantsOriginal.NavigationNumberOfMapDataPageFields) {readNavigationSetting(SettingsParser.NavigationSetting.numberOfMapDataPageFields, byteBuffer);  }
            if (systemConstants.NavigationMapPageFields_1 != systemConstantsOriginal.NavigationMapPageFields_1) {readNavigationSetting(SettingsParser.NavigationSetting.mapPageFields_1, byteBuffer);  }
            if (systemConstants.NavigationMapPageFields_2 != systemConstantsOriginal.NavigationMapPageFields_2) {readNavigationSetting(SettingsParser.NavigationSetting.mapPageFields_2, byteBuffer);  }
            if (systemConstants.NavigationNavigationPageFields_1 != systemConstantsOriginal.NavigationNavigationPageFields_1) {readNavigationSetting(SettingsParser.NavigationSetting.navigationPageFields_1, byteBuffer);  }
            if (systemConstants.NavigationNavigationPageFields_2 != systemConstantsOriginal.NavigationNavigationPageFields_2) {readNavigationSetting(SettingsParser.NavigationSetting.navigationPageFields_2, byteBuffer);  }
            // Mode group. Every listed field is compared the same way, including the firmware
            // version, model and recording fields. Any of them that differs between the two
            // snapshots is packed like a user setting.
            if (systemConstants.ModeDisplayUserMode != systemConstantsOriginal.ModeDisplayUserMode) {readModeSetting(SettingsParser.ModeSetting.displayUserMode, byteBuffer);  }
            if (systemConstants.ModeBike1Enabled != systemConstantsOriginal.ModeBike1Enabled) {readModeSetting(SettingsParser.ModeSetting.Bike1Enabled, byteBuffer);  }
            if (systemConstants.ModeBike2Enabled != systemConstantsOriginal.ModeBike2Enabled) {readModeSetting(SettingsParser.ModeSetting.Bike2Enabled, byteBuffer);  }
            if (systemConstants.ModeBike3Enabled != systemConstantsOriginal.ModeBike3Enabled) {readModeSetting(SettingsParser.ModeSetting.Bike3Enabled, byteBuffer);  }
            if (systemConstants.ModeBike4Enabled != systemConstantsOriginal.ModeBike4Enabled) {readModeSetting(SettingsParser.ModeSetting.Bike4Enabled, byteBuffer);  }
            if (systemConstants.ModeBike5Enabled != systemConstantsOriginal.ModeBike5Enabled) {readModeSetting(SettingsParser.ModeSetting.Bike5Enabled, byteBuffer);  }
            if (systemConstants.ModeNumberOfBicycles != systemConstantsOriginal.ModeNumberOfBicycles) {readModeSetting(SettingsParser.ModeSetting.numberOfBicycles, byteBuffer);  }
            if (systemConstants.ModeCurrentBicycle != systemConstantsOriginal.ModeCurrentBicycle) {readModeSetting(SettingsParser.ModeSetting.currentBicycle, byteBuffer);  }
            if (systemConstants.ModeGPS_Mode != systemConstantsOriginal.ModeGPS_Mode) {readModeSetting(SettingsParser.ModeSetting.GPS_Mode, byteBuffer);  }
            if (systemConstants.ModeHasJapaneese != systemConstantsOriginal.ModeHasJapaneese) {readModeSetting(SettingsParser.ModeSetting.HasJapaneese, byteBuffer);  }
            if (systemConstants.ModeIsRecording != systemConstantsOriginal.ModeIsRecording) {readModeSetting(SettingsParser.ModeSetting.isRecording, byteBuffer);  }
            if (systemConstants.ModeGPS_Model != systemConstantsOriginal.ModeGPS_Model) {readModeSetting(SettingsParser.ModeSetting.GPS_Model, byteBuffer);  }
            if (systemConstants.ModeFirmwareMajorVersion != systemConstantsOriginal.ModeFirmwareMajorVersion) {readModeSetting(SettingsParser.ModeSetting.FirmwareMajorVersion, byteBuffer);  }
            if (systemConstants.ModeFirmwareMinorVersion != systemConstantsOriginal.ModeFirmwareMinorVersion) {readModeSetting(SettingsParser.ModeSetting.FirmwareMinorVersion, byteBuffer);  }
            if (systemConstants.ModeBike1canBeTrainer != systemConstantsOriginal.ModeBike1canBeTrainer) {readModeSetting(SettingsParser.ModeSetting.Bike1canBeTrainer, byteBuffer);  }
            if (systemConstants.ModeBike2canBeTrainer != systemConstantsOriginal.ModeBike2canBeTrainer) {readModeSetting(SettingsParser.ModeSetting.Bike2canBeTrainer, byteBuffer);  }
            if (systemConstants.ModeBike3canBeTrainer != systemConstantsOriginal.ModeBike3canBeTrainer) {readModeSetting(SettingsParser.ModeSetting.Bike3canBeTrainer, byteBuffer);  }
            if (systemConstants.ModeBike4canBeTrainer != systemConstantsOriginal.ModeBike4canBeTrainer) {readModeSetting(SettingsParser.ModeSetting.Bike4canBeTrainer, byteBuffer);  }
            if (systemConstants.ModeBike5canBeTrainer != systemConstantsOriginal.ModeBike5canBeTrainer) {readModeSetting(SettingsParser.ModeSetting.Bike5canBeTrainer, byteBuffer);  }
            if (systemConstants.ModeTrainerModeEn != systemConstantsOriginal.ModeTrainerModeEn) {readModeSetting(SettingsParser.ModeSetting.trainerModeEn, byteBuffer);  }
            if (systemConstants.ModeBaroAltOffset != systemConstantsOriginal.ModeBaroAltOffset) {readModeSetting(SettingsParser.ModeSetting.BaroAltOffset, byteBuffer);  }
            // Names are compared with equals rather than !=, so two distinct objects with equal
            // content count as unchanged. The current value must not be null, or the call throws
            // NullPointerException. A null in the original is allowed and makes the slot count as
            // changed, because equals(null) is false.
            if (!systemConstants.NameBike1.equals(systemConstantsOriginal.NameBike1)) {readNameSetting(NameSetting.Bike1, byteBuffer); }
            if (!systemConstants.NameBike2.equals(systemConstantsOriginal.NameBike2)) {readNameSetting(NameSetting.Bike2, byteBuffer); }
            if (!systemConstants.NameBike3.equals(systemConstantsOriginal.NameBike3)) {readNameSetting(NameSetting.Bike3, byteBuffer); }
            if (!systemConstants.NameBike4.equals(systemConstantsOriginal.NameBike4)) {readNameSetting(NameSetting.Bike4, byteBuffer); }
            if (!systemConstants.NameBike5.equals(systemConstantsOriginal.NameBike5)) {readNameSetting(NameSetting.Bike5, byteBuffer); }
            // Screen group. Each field is passed with its ScreenSetting key, coded 1 to 9.
            if (systemConstants.ScreenUnitFormat != systemConstantsOriginal.ScreenUnitFormat) {readScreenSetting(ScreenSetting.UnitFormat, byteBuffer);  }
            if (systemConstants.ScreenTemperature != systemConstantsOriginal.ScreenTemperature) {readScreenSetting(ScreenSetting.Temperature, byteBuffer);  }
            if (systemConstants.ScreenBLBrightness != systemConstantsOriginal.ScreenBLBrightness) {readScreenSetting(ScreenSetting.BLBrightness, byteBuffer);  }
            if (systemConstants.ScreenDispContrast != systemConstantsOriginal.ScreenDispContrast) {readScreenSetting(ScreenSetting.DispContrast, byteBuffer);  }
            if (systemConstants.ScreenSmallNotificationFont != systemConstantsOriginal.ScreenSmallNotificationFont) {readScreenSetting(ScreenSetting.smallNotificationFont, byteBuffer);  }
            if (systemConstants.ScreenWatchFace != systemConstantsOriginal.ScreenWatchFace) {readScreenSetting(ScreenSetting.watchFace, byteBuffer);  }
            if (systemConstants.ScreenInvertDisplay != systemConstantsOriginal.ScreenInvertDisplay) {readScreenSetting(ScreenSetting.invertDisplay, byteBuffer);  }
            if (systemConstants.ScreenPaceZonesUnitFormat != systemConstantsOriginal.ScreenPaceZonesUnitFormat) {readScreenSetting(ScreenSetting.PaceZonesUnitFormat, byteBuffer);  }
            if (systemConstants.ScreenRotateScreen != systemConstantsOriginal.ScreenRotateScreen) {readScreenSetting(ScreenSetting.RotateScreen, byteBuffer);  }
            // Time group. The _2nd fields are compared independently of their first-set
            // counterparts, so changing one packs only that one.
            if (systemConstants.TimeFormat != systemConstantsOriginal.TimeFormat) {readTimeSetting(SettingsParser.TimeSetting.format, byteBuffer); }
            if (systemConstants.TimeZone != systemConstantsOriginal.TimeZone) {readTimeSetting(SettingsParser.TimeSetting.zone, byteBuffer); }
            if (systemConstants.TimeDaylightSavings != systemConstantsOriginal.TimeDaylightSavings) {readTimeSetting(SettingsParser.TimeSetting.DaylightSavings, byteBuffer); }
            if (systemConstants.TimeIsOn_2nd != systemConstantsOriginal.TimeIsOn_2nd) {readTimeSetting(SettingsParser.TimeSetting.isOn_2nd, byteBuffer); }
            if (systemConstants.TimeFormat_2nd != systemConstantsOriginal.TimeFormat_2nd) {readTimeSetting(SettingsParser.TimeSetting.format_2nd, byteBuffer); }
            if (systemConstants.TimeZone_2nd != systemConstantsOriginal.TimeZone_2nd) {readTimeSetting(SettingsParser.TimeSetting.zone_2nd, byteBuffer); }
            if (systemConstants.TimeDaylightSavings_2nd != systemConstantsOriginal.TimeDaylightSavings_2nd) {readTimeSetting(SettingsParser.TimeSetting.DaylightSavings_2nd, byteBuffer); }
            // Running pages cover pages dp0 to dp4 with three view options each. Unlike the bike
            // groups, there are no options 4 to 10 here. RunningPagesOdometer comes last in this
            // group.
            if (systemConstants.RunningPagesNumberOfDataScreens != systemConstantsOriginal.RunningPagesNumberOfDataScreens) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.numberOfDataScreens, byteBuffer);  }
            if (systemConstants.RunningPagesDp0_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp0_numberOfVisibleFields) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp0_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.RunningPagesDp0_viewOption1 != systemConstantsOriginal.RunningPagesDp0_viewOption1) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp0_viewOption1, byteBuffer);  }
            if (systemConstants.RunningPagesDp0_viewOption2 != systemConstantsOriginal.RunningPagesDp0_viewOption2) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp0_viewOption2, byteBuffer);  }
            if (systemConstants.RunningPagesDp0_viewOption3 != systemConstantsOriginal.RunningPagesDp0_viewOption3) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp0_viewOption3, byteBuffer);  }
            if (systemConstants.RunningPagesDp1_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp1_numberOfVisibleFields) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp1_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.RunningPagesDp1_viewOption1 != systemConstantsOriginal.RunningPagesDp1_viewOption1) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp1_viewOption1, byteBuffer);  }
            if (systemConstants.RunningPagesDp1_viewOption2 != systemConstantsOriginal.RunningPagesDp1_viewOption2) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp1_viewOption2, byteBuffer);  }
            if (systemConstants.RunningPagesDp1_viewOption3 != systemConstantsOriginal.RunningPagesDp1_viewOption3) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp1_viewOption3, byteBuffer);  }
            if (systemConstants.RunningPagesDp2_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp2_numberOfVisibleFields) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp2_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.RunningPagesDp2_viewOption1 != systemConstantsOriginal.RunningPagesDp2_viewOption1) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp2_viewOption1, byteBuffer);  }
            if (systemConstants.RunningPagesDp2_viewOption2 != systemConstantsOriginal.RunningPagesDp2_viewOption2) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp2_viewOption2, byteBuffer);  }
            if (systemConstants.RunningPagesDp2_viewOption3 != systemConstantsOriginal.RunningPagesDp2_viewOption3) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp2_viewOption3, byteBuffer);  }
            if (systemConstants.RunningPagesDp3_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp3_numberOfVisibleFields) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp3_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.RunningPagesDp3_viewOption1 != systemConstantsOriginal.RunningPagesDp3_viewOption1) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp3_viewOption1, byteBuffer);  }
            if (systemConstants.RunningPagesDp3_viewOption2 != systemConstantsOriginal.RunningPagesDp3_viewOption2) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp3_viewOption2, byteBuffer);  }
            if (systemConstants.RunningPagesDp3_viewOption3 != systemConstantsOriginal.RunningPagesDp3_viewOption3) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp3_viewOption3, byteBuffer);  }
            if (systemConstants.RunningPagesDp4_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp4_numberOfVisibleFields) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp4_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.RunningPagesDp4_viewOption1 != systemConstantsOriginal.RunningPagesDp4_viewOption1) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp4_viewOption1, byteBuffer);  }
            if (systemConstants.RunningPagesDp4_viewOption2 != systemConstantsOriginal.RunningPagesDp4_viewOption2) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp4_viewOption2, byteBuffer);  }
            if (systemConstants.RunningPagesDp4_viewOption3 != systemConstantsOriginal.RunningPagesDp4_viewOption3) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp4_viewOption3, byteBuffer);  }
            if (systemConstants.RunningPagesOdometer != systemConstantsOriginal.RunningPagesOdometer) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.Odometer, byteBuffer);  }
            // Bike 1 group. The order below does not follow option numbers. First come
            // circumference, weight, cycle type and screen count. Then each page dp0 to dp4 with
            // its field count and options 1 to 4. Then the odometer, then options 5 to 8 for each
            // page, then options 9 and 10 for each page. Sorting these lines by name would change
            // the buffer layout.
            if (systemConstants.Bike1Wheel_circum != systemConstantsOriginal.Bike1Wheel_circum) {readBike1Setting(SettingsParser.Bike1Setting.wheel_circum, byteBuffer);  }
            if (systemConstants.Bike1Bike_weight != systemConstantsOriginal.Bike1Bike_weight) {readBike1Setting(SettingsParser.Bike1Setting.bike_weight, byteBuffer);  }
            if (systemConstants.Bike1CycleType != systemConstantsOriginal.Bike1CycleType) {readBike1Setting(SettingsParser.Bike1Setting.CycleType, byteBuffer);  }
            if (systemConstants.Bike1NumberOfDataScreens != systemConstantsOriginal.Bike1NumberOfDataScreens) {readBike1Setting(SettingsParser.Bike1Setting.numberOfDataScreens, byteBuffer);  }
            if (systemConstants.Bike1Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp0_numberOfVisibleFields) {readBike1Setting(SettingsParser.Bike1Setting.dp0_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike1Dp0_viewOption1 != systemConstantsOriginal.Bike1Dp0_viewOption1) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption1, byteBuffer);  }
            if (systemConstants.Bike1Dp0_viewOption2 != systemConstantsOriginal.Bike1Dp0_viewOption2) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption2, byteBuffer);  }
            if (systemConstants.Bike1Dp0_viewOption3 != systemConstantsOriginal.Bike1Dp0_viewOption3) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption3, byteBuffer);  }
            if (systemConstants.Bike1Dp0_viewOption4 != systemConstantsOriginal.Bike1Dp0_viewOption4) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption4, byteBuffer);  }
            if (systemConstants.Bike1Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp1_numberOfVisibleFields) {readBike1Setting(SettingsParser.Bike1Setting.dp1_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption1 != systemConstantsOriginal.Bike1Dp1_viewOption1) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption1, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption2 != systemConstantsOriginal.Bike1Dp1_viewOption2) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption2, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption3 != systemConstantsOriginal.Bike1Dp1_viewOption3) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption3, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption4 != systemConstantsOriginal.Bike1Dp1_viewOption4) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption4, byteBuffer);  }
            if (systemConstants.Bike1Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp2_numberOfVisibleFields) {readBike1Setting(SettingsParser.Bike1Setting.dp2_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption1 != systemConstantsOriginal.Bike1Dp2_viewOption1) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption1, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption2 != systemConstantsOriginal.Bike1Dp2_viewOption2) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption2, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption3 != systemConstantsOriginal.Bike1Dp2_viewOption3) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption3, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption4 != systemConstantsOriginal.Bike1Dp2_viewOption4) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption4, byteBuffer);  }
            if (systemConstants.Bike1Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp3_numberOfVisibleFields) {readBike1Setting(SettingsParser.Bike1Setting.dp3_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption1 != systemConstantsOriginal.Bike1Dp3_viewOption1) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption1, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption2 != systemConstantsOriginal.Bike1Dp3_viewOption2) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption2, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption3 != systemConstantsOriginal.Bike1Dp3_viewOption3) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption3, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption4 != systemConstantsOriginal.Bike1Dp3_viewOption4) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption4, byteBuffer);  }
            if (systemConstants.Bike1Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp4_numberOfVisibleFields) {readBike1Setting(SettingsParser.Bike1Setting.dp4_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption1 != systemConstantsOriginal.Bike1Dp4_viewOption1) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption1, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption2 != systemConstantsOriginal.Bike1Dp4_viewOption2) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption2, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption3 != systemConstantsOriginal.Bike1Dp4_viewOption3) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption3, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption4 != systemConstantsOriginal.Bike1Dp4_viewOption4) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption4, byteBuffer);  }
            if (systemConstants.Bike1Odometer != systemConstantsOriginal.Bike1Odometer) {readBike1Setting(SettingsParser.Bike1Setting.Odometer, byteBuffer);  }
            // Options 5 to 8 come after Bike1Odometer, one page at a time: dp0's four, then dp1's,
            // up to dp4. The result is 20 checks.
            if (systemConstants.Bike1Dp0_viewOption5 != systemConstantsOriginal.Bike1Dp0_viewOption5) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption5, byteBuffer);  }
            if (systemConstants.Bike1Dp0_viewOption6 != systemConstantsOriginal.Bike1Dp0_viewOption6) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption6, byteBuffer);  }
            if (systemConstants.Bike1Dp0_viewOption7 != systemConstantsOriginal.Bike1Dp0_viewOption7) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption7, byteBuffer);  }
            if (systemConstants.Bike1Dp0_viewOption8 != systemConstantsOriginal.Bike1Dp0_viewOption8) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption8, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption5 != systemConstantsOriginal.Bike1Dp1_viewOption5) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption5, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption6 != systemConstantsOriginal.Bike1Dp1_viewOption6) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption6, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption7 != systemConstantsOriginal.Bike1Dp1_viewOption7) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption7, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption8 != systemConstantsOriginal.Bike1Dp1_viewOption8) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption8, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption5 != systemConstantsOriginal.Bike1Dp2_viewOption5) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption5, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption6 != systemConstantsOriginal.Bike1Dp2_viewOption6) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption6, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption7 != systemConstantsOriginal.Bike1Dp2_viewOption7) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption7, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption8 != systemConstantsOriginal.Bike1Dp2_viewOption8) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption8, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption5 != systemConstantsOriginal.Bike1Dp3_viewOption5) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption5, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption6 != systemConstantsOriginal.Bike1Dp3_viewOption6) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption6, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption7 != systemConstantsOriginal.Bike1Dp3_viewOption7) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption7, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption8 != systemConstantsOriginal.Bike1Dp3_viewOption8) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption8, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption5 != systemConstantsOriginal.Bike1Dp4_viewOption5) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption5, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption6 != systemConstantsOriginal.Bike1Dp4_viewOption6) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption6, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption7 != systemConstantsOriginal.Bike1Dp4_viewOption7) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption7, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption8 != systemConstantsOriginal.Bike1Dp4_viewOption8) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption8, byteBuffer);  }
            // Options 9 and 10 come last, paired per page: dp0's two, then dp1's, up to dp4. The
            // result is 10 checks.
            if (systemConstants.Bike1Dp0_viewOption9 != systemConstantsOriginal.Bike1Dp0_viewOption9) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption9, byteBuffer);  }
            if (systemConstants.Bike1Dp0_viewOption10 != systemConstantsOriginal.Bike1Dp0_viewOption10) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption10, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption9 != systemConstantsOriginal.Bike1Dp1_viewOption9) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption9, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption10 != systemConstantsOriginal.Bike1Dp1_viewOption10) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption10, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption9 != systemConstantsOriginal.Bike1Dp2_viewOption9) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption9, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption10 != systemConstantsOriginal.Bike1Dp2_viewOption10) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption10, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption9 != systemConstantsOriginal.Bike1Dp3_viewOption9) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption9, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption10 != systemConstantsOriginal.Bike1Dp3_viewOption10) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption10, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption9 != systemConstantsOriginal.Bike1Dp4_viewOption9) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption9, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption10 != systemConstantsOriginal.Bike1Dp4_viewOption10) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption10, byteBuffer);  }
            // Bike 2 follows exactly the same field order as bike 1 but uses Bike2Setting keys and
            // readBike2Setting. A field added to one bike's list needs the matching line in the
            // other four to keep the layouts aligned.
            if (systemConstants.Bike2Wheel_circum != systemConstantsOriginal.Bike2Wheel_circum) {readBike2Setting(SettingsParser.Bike2Setting.wheel_circum, byteBuffer);  }
            if (systemConstants.Bike2Bike_weight != systemConstantsOriginal.Bike2Bike_weight) {readBike2Setting(SettingsParser.Bike2Setting.bike_weight, byteBuffer);  }
            if (systemConstants.Bike2CycleType != systemConstantsOriginal.Bike2CycleType) {readBike2Setting(SettingsParser.Bike2Setting.CycleType, byteBuffer);  }
            if (systemConstants.Bike2NumberOfDataScreens != systemConstantsOriginal.Bike2NumberOfDataScreens) {readBike2Setting(SettingsParser.Bike2Setting.numberOfDataScreens, byteBuffer);  }
            if (systemConstants.Bike2Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp0_numberOfVisibleFields) {readBike2Setting(SettingsParser.Bike2Setting.dp0_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike2Dp0_viewOption1 != systemConstantsOriginal.Bike2Dp0_viewOption1) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption1, byteBuffer);  }
            if (systemConstants.Bike2Dp0_viewOption2 != systemConstantsOriginal.Bike2Dp0_viewOption2) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption2, byteBuffer);  }
            if (systemConstants.Bike2Dp0_viewOption3 != systemConstantsOriginal.Bike2Dp0_viewOption3) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption3, byteBuffer);  }
            if (systemConstants.Bike2Dp0_viewOption4 != systemConstantsOriginal.Bike2Dp0_viewOption4) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption4, byteBuffer);  }
            if (systemConstants.Bike2Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp1_numberOfVisibleFields) {readBike2Setting(SettingsParser.Bike2Setting.dp1_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption1 != systemConstantsOriginal.Bike2Dp1_viewOption1) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption1, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption2 != systemConstantsOriginal.Bike2Dp1_viewOption2) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption2, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption3 != systemConstantsOriginal.Bike2Dp1_viewOption3) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption3, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption4 != systemConstantsOriginal.Bike2Dp1_viewOption4) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption4, byteBuffer);  }
            if (systemConstants.Bike2Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp2_numberOfVisibleFields) {readBike2Setting(SettingsParser.Bike2Setting.dp2_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption1 != systemConstantsOriginal.Bike2Dp2_viewOption1) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption1, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption2 != systemConstantsOriginal.Bike2Dp2_viewOption2) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption2, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption3 != systemConstantsOriginal.Bike2Dp2_viewOption3) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption3, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption4 != systemConstantsOriginal.Bike2Dp2_viewOption4) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption4, byteBuffer);  }
            if (systemConstants.Bike2Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp3_numberOfVisibleFields) {readBike2Setting(SettingsParser.Bike2Setting.dp3_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption1 != systemConstantsOriginal.Bike2Dp3_viewOption1) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption1, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption2 != systemConstantsOriginal.Bike2Dp3_viewOption2) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption2, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption3 != systemConstantsOriginal.Bike2Dp3_viewOption3) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption3, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption4 != systemConstantsOriginal.Bike2Dp3_viewOption4) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption4, byteBuffer);  }
            if (systemConstants.Bike2Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp4_numberOfVisibleFields) {readBike2Setting(SettingsParser.Bike2Setting.dp4_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption1 != systemConstantsOriginal.Bike2Dp4_viewOption1) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption1, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption2 != systemConstantsOriginal.Bike2Dp4_viewOption2) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption2, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption3 != systemConstantsOriginal.Bike2Dp4_viewOption3) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption3, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption4 != systemConstantsOriginal.Bike2Dp4_viewOption4) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption4, byteBuffer);  }
            if (systemConstants.Bike2Odometer != systemConstantsOriginal.Bike2Odometer) {readBike2Setting(SettingsParser.Bike2Setting.Odometer, byteBuffer);  }
            // Options 5 to 8 come after Bike2Odometer, in the same order as for bike 1.
            if (systemConstants.Bike2Dp0_viewOption5 != systemConstantsOriginal.Bike2Dp0_viewOption5) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption5, byteBuffer);  }
            if (systemConstants.Bike2Dp0_viewOption6 != systemConstantsOriginal.Bike2Dp0_viewOption6) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption6, byteBuffer);  }
            if (systemConstants.Bike2Dp0_viewOption7 != systemConstantsOriginal.Bike2Dp0_viewOption7) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption7, byteBuffer);  }
            if (systemConstants.Bike2Dp0_viewOption8 != systemConstantsOriginal.Bike2Dp0_viewOption8) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption8, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption5 != systemConstantsOriginal.Bike2Dp1_viewOption5) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption5, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption6 != systemConstantsOriginal.Bike2Dp1_viewOption6) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption6, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption7 != systemConstantsOriginal.Bike2Dp1_viewOption7) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption7, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption8 != systemConstantsOriginal.Bike2Dp1_viewOption8) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption8, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption5 != systemConstantsOriginal.Bike2Dp2_viewOption5) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption5, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption6 != systemConstantsOriginal.Bike2Dp2_viewOption6) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption6, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption7 != systemConstantsOriginal.Bike2Dp2_viewOption7) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption7, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption8 != systemConstantsOriginal.Bike2Dp2_viewOption8) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption8, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption5 != systemConstantsOriginal.Bike2Dp3_viewOption5) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption5, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption6 != systemConstantsOriginal.Bike2Dp3_viewOption6) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption6, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption7 != systemConstantsOriginal.Bike2Dp3_viewOption7) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption7, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption8 != systemConstantsOriginal.Bike2Dp3_viewOption8) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption8, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption5 != systemConstantsOriginal.Bike2Dp4_viewOption5) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption5, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption6 != systemConstantsOriginal.Bike2Dp4_viewOption6) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption6, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption7 != systemConstantsOriginal.Bike2Dp4_viewOption7) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption7, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption8 != systemConstantsOriginal.Bike2Dp4_viewOption8) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption8, byteBuffer);  }
            // Options 9 and 10 come last, paired per page, as for bike 1.
            if (systemConstants.Bike2Dp0_viewOption9 != systemConstantsOriginal.Bike2Dp0_viewOption9) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption9, byteBuffer);  }
            if (systemConstants.Bike2Dp0_viewOption10 != systemConstantsOriginal.Bike2Dp0_viewOption10) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption10, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption9 != systemConstantsOriginal.Bike2Dp1_viewOption9) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption9, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption10 != systemConstantsOriginal.Bike2Dp1_viewOption10) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption10, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption9 != systemConstantsOriginal.Bike2Dp2_viewOption9) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption9, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption10 != systemConstantsOriginal.Bike2Dp2_viewOption10) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption10, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption9 != systemConstantsOriginal.Bike2Dp3_viewOption9) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption9, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption10 != systemConstantsOriginal.Bike2Dp3_viewOption10) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption10, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption9 != systemConstantsOriginal.Bike2Dp4_viewOption9) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption9, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption10 != systemConstantsOriginal.Bike2Dp4_viewOption10) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption10, byteBuffer);  }
            // Bike 3 uses the same field order with Bike3Setting keys and readBike3Setting.
            if (systemConstants.Bike3Wheel_circum != systemConstantsOriginal.Bike3Wheel_circum) {readBike3Setting(SettingsParser.Bike3Setting.wheel_circum, byteBuffer);  }
            if (systemConstants.Bike3Bike_weight != systemConstantsOriginal.Bike3Bike_weight) {readBike3Setting(SettingsParser.Bike3Setting.bike_weight, byteBuffer);  }
            if (systemConstants.Bike3CycleType != systemConstantsOriginal.Bike3CycleType) {readBike3Setting(SettingsParser.Bike3Setting.CycleType, byteBuffer);  }
            if (systemConstants.Bike3NumberOfDataScreens != systemConstantsOriginal.Bike3NumberOfDataScreens) {readBike3Setting(SettingsParser.Bike3Setting.numberOfDataScreens, byteBuffer);  }
            if (systemConstants.Bike3Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp0_numberOfVisibleFields) {readBike3Setting(SettingsParser.Bike3Setting.dp0_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike3Dp0_viewOption1 != systemConstantsOriginal.Bike3Dp0_viewOption1) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption1, byteBuffer);  }
            if (systemConstants.Bike3Dp0_viewOption2 != systemConstantsOriginal.Bike3Dp0_viewOption2) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption2, byteBuffer);  }
            if (systemConstants.Bike3Dp0_viewOption3 != systemConstantsOriginal.Bike3Dp0_viewOption3) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption3, byteBuffer);  }
            if (systemConstants.Bike3Dp0_viewOption4 != systemConstantsOriginal.Bike3Dp0_viewOption4) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption4, byteBuffer);  }
            if (systemConstants.Bike3Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp1_numberOfVisibleFields) {readBike3Setting(SettingsParser.Bike3Setting.dp1_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption1 != systemConstantsOriginal.Bike3Dp1_viewOption1) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption1, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption2 != systemConstantsOriginal.Bike3Dp1_viewOption2) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption2, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption3 != systemConstantsOriginal.Bike3Dp1_viewOption3) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption3, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption4 != systemConstantsOriginal.Bike3Dp1_viewOption4) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption4, byteBuffer);  }
            if (systemConstants.Bike3Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp2_numberOfVisibleFields) {readBike3Setting(SettingsParser.Bike3Setting.dp2_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption1 != systemConstantsOriginal.Bike3Dp2_viewOption1) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption1, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption2 != systemConstantsOriginal.Bike3Dp2_viewOption2) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption2, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption3 != systemConstantsOriginal.Bike3Dp2_viewOption3) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption3, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption4 != systemConstantsOriginal.Bike3Dp2_viewOption4) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption4, byteBuffer);  }
            if (systemConstants.Bike3Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp3_numberOfVisibleFields) {readBike3Setting(SettingsParser.Bike3Setting.dp3_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption1 != systemConstantsOriginal.Bike3Dp3_viewOption1) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption1, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption2 != systemConstantsOriginal.Bike3Dp3_viewOption2) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption2, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption3 != systemConstantsOriginal.Bike3Dp3_viewOption3) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption3, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption4 != systemConstantsOriginal.Bike3Dp3_viewOption4) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption4, byteBuffer);  }
            if (systemConstants.Bike3Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp4_numberOfVisibleFields) {readBike3Setting(SettingsParser.Bike3Setting.dp4_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption1 != systemConstantsOriginal.Bike3Dp4_viewOption1) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption1, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption2 != systemConstantsOriginal.Bike3Dp4_viewOption2) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption2, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption3 != systemConstantsOriginal.Bike3Dp4_viewOption3) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption3, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption4 != systemConstantsOriginal.Bike3Dp4_viewOption4) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption4, byteBuffer);  }
            if (systemConstants.Bike3Odometer != systemConstantsOriginal.Bike3Odometer) {readBike3Setting(SettingsParser.Bike3Setting.Odometer, byteBuffer);  }
            // Options 5 to 8 come after Bike3Odometer, in the same order as for bike 1.
            if (systemConstants.Bike3Dp0_viewOption5 != systemConstantsOriginal.Bike3Dp0_viewOption5) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption5, byteBuffer);  }
            if (systemConstants.Bike3Dp0_viewOption6 != systemConstantsOriginal.Bike3Dp0_viewOption6) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption6, byteBuffer);  }
            if (systemConstants.Bike3Dp0_viewOption7 != systemConstantsOriginal.Bike3Dp0_viewOption7) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption7, byteBuffer);  }
            if (systemConstants.Bike3Dp0_viewOption8 != systemConstantsOriginal.Bike3Dp0_viewOption8) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption8, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption5 != systemConstantsOriginal.Bike3Dp1_viewOption5) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption5, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption6 != systemConstantsOriginal.Bike3Dp1_viewOption6) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption6, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption7 != systemConstantsOriginal.Bike3Dp1_viewOption7) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption7, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption8 != systemConstantsOriginal.Bike3Dp1_viewOption8) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption8, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption5 != systemConstantsOriginal.Bike3Dp2_viewOption5) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption5, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption6 != systemConstantsOriginal.Bike3Dp2_viewOption6) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption6, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption7 != systemConstantsOriginal.Bike3Dp2_viewOption7) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption7, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption8 != systemConstantsOriginal.Bike3Dp2_viewOption8) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption8, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption5 != systemConstantsOriginal.Bike3Dp3_viewOption5) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption5, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption6 != systemConstantsOriginal.Bike3Dp3_viewOption6) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption6, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption7 != systemConstantsOriginal.Bike3Dp3_viewOption7) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption7, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption8 != systemConstantsOriginal.Bike3Dp3_viewOption8) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption8, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption5 != systemConstantsOriginal.Bike3Dp4_viewOption5) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption5, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption6 != systemConstantsOriginal.Bike3Dp4_viewOption6) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption6, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption7 != systemConstantsOriginal.Bike3Dp4_viewOption7) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption7, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption8 != systemConstantsOriginal.Bike3Dp4_viewOption8) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption8, byteBuffer);  }
            // Options 9 and 10 come last, paired per page.
            if (systemConstants.Bike3Dp0_viewOption9 != systemConstantsOriginal.Bike3Dp0_viewOption9) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption9, byteBuffer);  }
            if (systemConstants.Bike3Dp0_viewOption10 != systemConstantsOriginal.Bike3Dp0_viewOption10) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption10, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption9 != systemConstantsOriginal.Bike3Dp1_viewOption9) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption9, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption10 != systemConstantsOriginal.Bike3Dp1_viewOption10) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption10, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption9 != systemConstantsOriginal.Bike3Dp2_viewOption9) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption9, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption10 != systemConstantsOriginal.Bike3Dp2_viewOption10) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption10, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption9 != systemConstantsOriginal.Bike3Dp3_viewOption9) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption9, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption10 != systemConstantsOriginal.Bike3Dp3_viewOption10) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption10, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption9 != systemConstantsOriginal.Bike3Dp4_viewOption9) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption9, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption10 != systemConstantsOriginal.Bike3Dp4_viewOption10) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption10, byteBuffer);  }
            // Bike 4 uses the same field order with Bike4Setting keys and readBike4Setting.
            if (systemConstants.Bike4Wheel_circum != systemConstantsOriginal.Bike4Wheel_circum) {readBike4Setting(SettingsParser.Bike4Setting.wheel_circum, byteBuffer);  }
            if (systemConstants.Bike4Bike_weight != systemConstantsOriginal.Bike4Bike_weight) {readBike4Setting(SettingsParser.Bike4Setting.bike_weight, byteBuffer);  }
            if (systemConstants.Bike4CycleType != systemConstantsOriginal.Bike4CycleType) {readBike4Setting(SettingsParser.Bike4Setting.CycleType, byteBuffer);  }
            if (systemConstants.Bike4NumberOfDataScreens != systemConstantsOriginal.Bike4NumberOfDataScreens) {readBike4Setting(SettingsParser.Bike4Setting.numberOfDataScreens, byteBuffer);  }
            if (systemConstants.Bike4Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp0_numberOfVisibleFields) {readBike4Setting(SettingsParser.Bike4Setting.dp0_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike4Dp0_viewOption1 != systemConstantsOriginal.Bike4Dp0_viewOption1) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption1, byteBuffer);  }
            if (systemConstants.Bike4Dp0_viewOption2 != systemConstantsOriginal.Bike4Dp0_viewOption2) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption2, byteBuffer);  }
            if (systemConstants.Bike4Dp0_viewOption3 != systemConstantsOriginal.Bike4Dp0_viewOption3) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption3, byteBuffer);  }
            if (systemConstants.Bike4Dp0_viewOption4 != systemConstantsOriginal.Bike4Dp0_viewOption4) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption4, byteBuffer);  }
            if (systemConstants.Bike4Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp1_numberOfVisibleFields) {readBike4Setting(SettingsParser.Bike4Setting.dp1_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption1 != systemConstantsOriginal.Bike4Dp1_viewOption1) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption1, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption2 != systemConstantsOriginal.Bike4Dp1_viewOption2) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption2, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption3 != systemConstantsOriginal.Bike4Dp1_viewOption3) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption3, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption4 != systemConstantsOriginal.Bike4Dp1_viewOption4) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption4, byteBuffer);  }
            if (systemConstants.Bike4Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp2_numberOfVisibleFields) {readBike4Setting(SettingsParser.Bike4Setting.dp2_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption1 != systemConstantsOriginal.Bike4Dp2_viewOption1) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption1, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption2 != systemConstantsOriginal.Bike4Dp2_viewOption2) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption2, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption3 != systemConstantsOriginal.Bike4Dp2_viewOption3) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption3, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption4 != systemConstantsOriginal.Bike4Dp2_viewOption4) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption4, byteBuffer);  }
            if (systemConstants.Bike4Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp3_numberOfVisibleFields) {readBike4Setting(SettingsParser.Bike4Setting.dp3_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption1 != systemConstantsOriginal.Bike4Dp3_viewOption1) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption1, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption2 != systemConstantsOriginal.Bike4Dp3_viewOption2) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption2, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption3 != systemConstantsOriginal.Bike4Dp3_viewOption3) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption3, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption4 != systemConstantsOriginal.Bike4Dp3_viewOption4) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption4, byteBuffer);  }
            if (systemConstants.Bike4Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp4_numberOfVisibleFields) {readBike4Setting(SettingsParser.Bike4Setting.dp4_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption1 != systemConstantsOriginal.Bike4Dp4_viewOption1) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption1, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption2 != systemConstantsOriginal.Bike4Dp4_viewOption2) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption2, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption3 != systemConstantsOriginal.Bike4Dp4_viewOption3) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption3, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption4 != systemConstantsOriginal.Bike4Dp4_viewOption4) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption4, byteBuffer);  }
            if (systemConstants.Bike4Odometer != systemConstantsOriginal.Bike4Odometer) {readBike4Setting(SettingsParser.Bike4Setting.Odometer, byteBuffer);  }
            // Options 5 to 8 come after Bike4Odometer, in the same order as for bike 1.
            if (systemConstants.Bike4Dp0_viewOption5 != systemConstantsOriginal.Bike4Dp0_viewOption5) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption5, byteBuffer);  }
            if (systemConstants.Bike4Dp0_viewOption6 != systemConstantsOriginal.Bike4Dp0_viewOption6) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption6, byteBuffer);  }
            if (systemConstants.Bike4Dp0_viewOption7 != systemConstantsOriginal.Bike4Dp0_viewOption7) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption7, byteBuffer);  }
            if (systemConstants.Bike4Dp0_viewOption8 != systemConstantsOriginal.Bike4Dp0_viewOption8) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption8, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption5 != systemConstantsOriginal.Bike4Dp1_viewOption5) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption5, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption6 != systemConstantsOriginal.Bike4Dp1_viewOption6) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption6, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption7 != systemConstantsOriginal.Bike4Dp1_viewOption7) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption7, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption8 != systemConstantsOriginal.Bike4Dp1_viewOption8) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption8, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption5 != systemConstantsOriginal.Bike4Dp2_viewOption5) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption5, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption6 != systemConstantsOriginal.Bike4Dp2_viewOption6) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption6, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption7 != systemConstantsOriginal.Bike4Dp2_viewOption7) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption7, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption8 != systemConstantsOriginal.Bike4Dp2_viewOption8) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption8, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption5 != systemConstantsOriginal.Bike4Dp3_viewOption5) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption5, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption6 != systemConstantsOriginal.Bike4Dp3_viewOption6) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption6, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption7 != systemConstantsOriginal.Bike4Dp3_viewOption7) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption7, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption8 != systemConstantsOriginal.Bike4Dp3_viewOption8) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption8, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption5 != systemConstantsOriginal.Bike4Dp4_viewOption5) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption5, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption6 != systemConstantsOriginal.Bike4Dp4_viewOption6) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption6, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption7 != systemConstantsOriginal.Bike4Dp4_viewOption7) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption7, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption8 != systemConstantsOriginal.Bike4Dp4_viewOption8) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption8, byteBuffer);  }
            // Options 9 and 10 come last, paired per page.
            if (systemConstants.Bike4Dp0_viewOption9 != systemConstantsOriginal.Bike4Dp0_viewOption9) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption9, byteBuffer);  }
            if (systemConstants.Bike4Dp0_viewOption10 != systemConstantsOriginal.Bike4Dp0_viewOption10) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption10, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption9 != systemConstantsOriginal.Bike4Dp1_viewOption9) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption9, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption10 != systemConstantsOriginal.Bike4Dp1_viewOption10) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption10, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption9 != systemConstantsOriginal.Bike4Dp2_viewOption9) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption9, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption10 != systemConstantsOriginal.Bike4Dp2_viewOption10) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption10, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption9 != systemConstantsOriginal.Bike4Dp3_viewOption9) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption9, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption10 != systemConstantsOriginal.Bike4Dp3_viewOption10) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption10, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption9 != systemConstantsOriginal.Bike4Dp4_viewOption9) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption9, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption10 != systemConstantsOriginal.Bike4Dp4_viewOption10) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption10, byteBuffer);  }
            // Bike 5 uses the same field order with Bike5Setting keys and readBike5Setting. If
            // every field of all five bikes differed, this block alone would call its reader 60
            // times per bike, 300 calls in total, all writing into the same 1000 bytes.
            if (systemConstants.Bike5Wheel_circum != systemConstantsOriginal.Bike5Wheel_circum) {readBike5Setting(SettingsParser.Bike5Setting.wheel_circum, byteBuffer);  }
            if (systemConstants.Bike5Bike_weight != systemConstantsOriginal.Bike5Bike_weight) {readBike5Setting(SettingsParser.Bike5Setting.bike_weight, byteBuffer);  }
            if (systemConstants.Bike5CycleType != systemConstantsOriginal.Bike5CycleType) {readBike5Setting(SettingsParser.Bike5Setting.CycleType, byteBuffer);  }
            if (systemConstants.Bike5NumberOfDataScreens != systemConstantsOriginal.Bike5NumberOfDataScreens) {readBike5Setting(SettingsParser.Bike5Setting.numberOfDataScreens, byteBuffer);  }
            if (systemConstants.Bike5Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp0_numberOfVisibleFields) {readBike5Setting(SettingsParser.Bike5Setting.dp0_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike5Dp0_viewOption1 != systemConstantsOriginal.Bike5Dp0_viewOption1) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption1, byteBuffer);  }
            if (systemConstants.Bike5Dp0_viewOption2 != systemConstantsOriginal.Bike5Dp0_viewOption2) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption2, byteBuffer);  }
            if (systemConstants.Bike5Dp0_viewOption3 != systemConstantsOriginal.Bike5Dp0_viewOption3) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption3, byteBuffer);  }
            if (systemConstants.Bike5Dp0_viewOption4 != systemConstantsOriginal.Bike5Dp0_viewOption4) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption4, byteBuffer);  }
            if (systemConstants.Bike5Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp1_numberOfVisibleFields) {readBike5Setting(SettingsParser.Bike5Setting.dp1_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption1 != systemConstantsOriginal.Bike5Dp1_viewOption1) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption1, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption2 != systemConstantsOriginal.Bike5Dp1_viewOption2) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption2, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption3 != systemConstantsOriginal.Bike5Dp1_viewOption3) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption3, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption4 != systemConstantsOriginal.Bike5Dp1_viewOption4) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption4, byteBuffer);  }
            if (systemConstants.Bike5Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp2_numberOfVisibleFields) {readBike5Setting(SettingsParser.Bike5Setting.dp2_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption1 != systemConstantsOriginal.Bike5Dp2_viewOption1) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption1, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption2 != systemConstantsOriginal.Bike5Dp2_viewOption2) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption2, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption3 != systemConstantsOriginal.Bike5Dp2_viewOption3) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption3, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption4 != systemConstantsOriginal.Bike5Dp2_viewOption4) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption4, byteBuffer);  }
            if (systemConstants.Bike5Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp3_numberOfVisibleFields) {readBike5Setting(SettingsParser.Bike5Setting.dp3_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption1 != systemConstantsOriginal.Bike5Dp3_viewOption1) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption1, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption2 != systemConstantsOriginal.Bike5Dp3_viewOption2) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption2, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption3 != systemConstantsOriginal.Bike5Dp3_viewOption3) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption3, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption4 != systemConstantsOriginal.Bike5Dp3_viewOption4) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption4, byteBuffer);  }
            if (systemConstants.Bike5Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp4_numberOfVisibleFields) {readBike5Setting(SettingsParser.Bike5Setting.dp4_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption1 != systemConstantsOriginal.Bike5Dp4_viewOption1) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption1, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption2 != systemConstantsOriginal.Bike5Dp4_viewOption2) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption2, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption3 != systemConstantsOriginal.Bike5Dp4_viewOption3) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption3, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption4 != systemConstantsOriginal.Bike5Dp4_viewOption4) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption4, byteBuffer);  }
            if (systemConstants.Bike5Odometer != systemConstantsOriginal.Bike5Odometer) {readBike5Setting(SettingsParser.Bike5Setting.Odometer, byteBuffer);  }
            // Options 5 to 8 come after Bike5Odometer, in the same order as for bike 1.
            if (systemConstants.Bike5Dp0_viewOption5 != systemConstantsOriginal.Bike5Dp0_viewOption5) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption5, byteBuffer);  }
            if (systemConstants.Bike5Dp0_viewOption6 != systemConstantsOriginal.Bike5Dp0_viewOption6) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption6, byteBuffer);  }
            if (systemConstants.Bike5Dp0_viewOption7 != systemConstantsOriginal.Bike5Dp0_viewOption7) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption7, byteBuffer);  }
            if (systemConstants.Bike5Dp0_viewOption8 != systemConstantsOriginal.Bike5Dp0_viewOption8) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption8, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption5 != systemConstantsOriginal.Bike5Dp1_viewOption5) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption5, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption6 != systemConstantsOriginal.Bike5Dp1_viewOption6) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption6, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption7 != systemConstantsOriginal.Bike5Dp1_viewOption7) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption7, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption8 != systemConstantsOriginal.Bike5Dp1_viewOption8) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption8, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption5 != systemConstantsOriginal.Bike5Dp2_viewOption5) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption5, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption6 != systemConstantsOriginal.Bike5Dp2_viewOption6) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption6, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption7 != systemConstantsOriginal.Bike5Dp2_viewOption7) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption7, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption8 != systemConstantsOriginal.Bike5Dp2_viewOption8) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption8, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption5 != systemConstantsOriginal.Bike5Dp3_viewOption5) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption5, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption6 != systemConstantsOriginal.Bike5Dp3_viewOption6) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption6, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption7 != systemConstantsOriginal.Bike5Dp3_viewOption7) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption7, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption8 != systemConstantsOriginal.Bike5Dp3_viewOption8) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption8, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption5 != systemConstantsOriginal.Bike5Dp4_viewOption5) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption5, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption6 != systemConstantsOriginal.Bike5Dp4_viewOption6) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption6, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption7 != systemConstantsOriginal.Bike5Dp4_viewOption7) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption7, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption8 != systemConstantsOriginal.Bike5Dp4_viewOption8) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption8, byteBuffer);  }
            // Options 9 and 10 come last, paired per page.
            if (systemConstants.Bike5Dp0_viewOption9 != systemConstantsOriginal.Bike5Dp0_viewOption9) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption9, byteBuffer);  }
            if (systemConstants.Bike5Dp0_viewOption10 != systemConstantsOriginal.Bike5Dp0_viewOption10) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption10, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption9 != systemConstantsOriginal.Bike5Dp1_viewOption9) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption9, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption10 != systemConstantsOriginal.Bike5Dp1_viewOption10) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption10, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption9 != systemConstantsOriginal.Bike5Dp2_viewOption9) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption9, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption10 != systemConstantsOriginal.Bike5Dp2_viewOption10) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption10, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption9 != systemConstantsOriginal.Bike5Dp3_viewOption9) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption9, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption10 != systemConstantsOriginal.Bike5Dp3_viewOption10) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption10, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption9 != systemConstantsOriginal.Bike5Dp4_viewOption9) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption9, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption10 != systemConstantsOriginal.Bike5Dp4_viewOption10) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption10, byteBuffer);  }
            // Strava group, keyed by StravaSetting codes 1 and 2.
            if (systemConstants.StravaEnable != systemConstantsOriginal.StravaEnable) {readStravaSetting(SettingsParser.StravaSetting.enable, byteBuffer);  }
            if (systemConstants.StravaDetectRange != systemConstantsOriginal.StravaDetectRange) {readStravaSetting(SettingsParser.StravaSetting.detectRange, byteBuffer);  }
            // Zones are three series, each led by its count: 17 heart-rate entries, 21 power
            // entries and 21 pace entries. A count and its entries are compared independently.
            // Lowering a count alone packs just the count, and entries past the new count are
            // still packed if they differ.
            if (systemConstants.ZonesNumberOfHeartRateZones != systemConstantsOriginal.ZonesNumberOfHeartRateZones) {readZonesSetting(SettingsParser.ZonesSetting.numberOfHeartRateZones, byteBuffer);  }
            if (systemConstants.ZonesHR1 != systemConstantsOriginal.ZonesHR1) {readZonesSetting(SettingsParser.ZonesSetting.HR1, byteBuffer);  }
            if (systemConstants.ZonesHR2 != systemConstantsOriginal.ZonesHR2) {readZonesSetting(SettingsParser.ZonesSetting.HR2, byteBuffer);  }
            if (systemConstants.ZonesHR3 != systemConstantsOriginal.ZonesHR3) {readZonesSetting(SettingsParser.ZonesSetting.HR3, byteBuffer);  }
            if (systemConstants.ZonesHR4 != systemConstantsOriginal.ZonesHR4) {readZonesSetting(SettingsParser.ZonesSetting.HR4, byteBuffer);  }
            if (systemConstants.ZonesHR5 != systemConstantsOriginal.ZonesHR5) {readZonesSetting(SettingsParser.ZonesSetting.HR5, byteBuffer);  }
            if (systemConstants.ZonesHR6 != systemConstantsOriginal.ZonesHR6) {readZonesSetting(SettingsParser.ZonesSetting.HR6, byteBuffer);  }
            if (systemConstants.ZonesHR7 != systemConstantsOriginal.ZonesHR7) {readZonesSetting(SettingsParser.ZonesSetting.HR7, byteBuffer);  }
            if (systemConstants.ZonesHR8 != systemConstantsOriginal.ZonesHR8) {readZonesSetting(SettingsParser.ZonesSetting.HR8, byteBuffer);  }
            if (systemConstants.ZonesHR9 != systemConstantsOriginal.ZonesHR9) {readZonesSetting(SettingsParser.ZonesSetting.HR9, byteBuffer);  }
            if (systemConstants.ZonesHR10 != systemConstantsOriginal.ZonesHR10) {readZonesSetting(SettingsParser.ZonesSetting.HR10, byteBuffer);  }
            if (systemConstants.ZonesHR11 != systemConstantsOriginal.ZonesHR11) {readZonesSetting(SettingsParser.ZonesSetting.HR11, byteBuffer);  }
            if (systemConstants.ZonesHR12 != systemConstantsOriginal.ZonesHR12) {readZonesSetting(SettingsParser.ZonesSetting.HR12, byteBuffer);  }
            if (systemConstants.ZonesHR13 != systemConstantsOriginal.ZonesHR13) {readZonesSetting(SettingsParser.ZonesSetting.HR13, byteBuffer);  }
            if (systemConstants.ZonesHR14 != systemConstantsOriginal.ZonesHR14) {readZonesSetting(SettingsParser.ZonesSetting.HR14, byteBuffer);  }
            if (systemConstants.ZonesHR15 != systemConstantsOriginal.ZonesHR15) {readZonesSetting(SettingsParser.ZonesSetting.HR15, byteBuffer);  }
            if (systemConstants.ZonesHR16 != systemConstantsOriginal.ZonesHR16) {readZonesSetting(SettingsParser.ZonesSetting.HR16, byteBuffer);  }
            if (systemConstants.ZonesHR17 != systemConstantsOriginal.ZonesHR17) {readZonesSetting(SettingsParser.ZonesSetting.HR17, byteBuffer);  }
            // The power series starts here with its count, followed by Pow1 to Pow21.
            if (systemConstants.ZonesNumberOfPowerZones != systemConstantsOriginal.ZonesNumberOfPowerZones) {readZonesSetting(SettingsParser.ZonesSetting.numberOfPowerZones, byteBuffer);  }
            if (systemConstants.ZonesPow1 != systemConstantsOriginal.ZonesPow1) {readZonesSetting(SettingsParser.ZonesSetting.Pow1, byteBuffer);  }
            if (systemConstants.ZonesPow2 != systemConstantsOriginal.ZonesPow2) {readZonesSetting(SettingsParser.ZonesSetting.Pow2, byteBuffer);  }
            if (systemConstants.ZonesPow3 != systemConstantsOriginal.ZonesPow3) {readZonesSetting(SettingsParser.ZonesSetting.Pow3, byteBuffer);  }
            if (systemConstants.ZonesPow4 != systemConstantsOriginal.ZonesPow4) {readZonesSetting(SettingsParser.ZonesSetting.Pow4, byteBuffer);  }
            if (systemConstants.ZonesPow5 != systemConstantsOriginal.ZonesPow5) {readZonesSetting(SettingsParser.ZonesSetting.Pow5, byteBuffer);  }
            if (systemConstants.ZonesPow6 != systemConstantsOriginal.ZonesPow6) {readZonesSetting(SettingsParser.ZonesSetting.Pow6, byteBuffer);  }
            if (systemConstants.ZonesPow7 != systemConstantsOriginal.ZonesPow7) {readZonesSetting(SettingsParser.ZonesSetting.Pow7, byteBuffer);  }
            if (systemConstants.ZonesPow8 != systemConstantsOriginal.ZonesPow8) {readZonesSetting(SettingsParser.ZonesSetting.Pow8, byteBuffer);  }
            if (systemConstants.ZonesPow9 != systemConstantsOriginal.ZonesPow9) {readZonesSetting(SettingsParser.ZonesSetting.Pow9, byteBuffer);  }
            if (systemConstants.ZonesPow10 != systemConstantsOriginal.ZonesPow10) {readZonesSetting(SettingsParser.ZonesSetting.Pow10, byteBuffer);  }
            if (systemConstants.ZonesPow11 != systemConstantsOriginal.ZonesPow11) {readZonesSetting(SettingsParser.ZonesSetting.Pow11, byteBuffer);  }
            if (systemConstants.ZonesPow12 != systemConstantsOriginal.ZonesPow12) {readZonesSetting(SettingsParser.ZonesSetting.Pow12, byteBuffer);  }
            if (systemConstants.ZonesPow13 != systemConstantsOriginal.ZonesPow13) {readZonesSetting(SettingsParser.ZonesSetting.Pow13, byteBuffer);  }
            if (systemConstants.ZonesPow14 != systemConstantsOriginal.ZonesPow14) {readZonesSetting(SettingsParser.ZonesSetting.Pow14, byteBuffer);  }
            if (systemConstants.ZonesPow15 != systemConstantsOriginal.ZonesPow15) {readZonesSetting(SettingsParser.ZonesSetting.Pow15, byteBuffer);  }
            if (systemConstants.ZonesPow16 != systemConstantsOriginal.ZonesPow16) {readZonesSetting(SettingsParser.ZonesSetting.Pow16, byteBuffer);  }
            if (systemConstants.ZonesPow17 != systemConstantsOriginal.ZonesPow17) {readZonesSetting(SettingsParser.ZonesSetting.Pow17, byteBuffer);  }
            if (systemConstants.ZonesPow18 != systemConstantsOriginal.ZonesPow18) {readZonesSetting(SettingsParser.ZonesSetting.Pow18, byteBuffer);  }
            if (systemConstants.ZonesPow19 != systemConstantsOriginal.ZonesPow19) {readZonesSetting(SettingsParser.ZonesSetting.Pow19, byteBuffer);  }
            if (systemConstants.ZonesPow20 != systemConstantsOriginal.ZonesPow20) {readZonesSetting(SettingsParser.ZonesSetting.Pow20, byteBuffer);  }
            if (systemConstants.ZonesPow21 != systemConstantsOriginal.ZonesPow21) {readZonesSetting(SettingsParser.ZonesSetting.Pow21, byteBuffer);  }
            // userFTP sits between the power and pace series. Moving it would shift where it lands
            // relative to the zone entries in the buffer.
            if (systemConstants.ZonesUserFTP != systemConstantsOriginal.ZonesUserFTP) {readZonesSetting(SettingsParser.ZonesSetting.userFTP, byteBuffer);  }
            // The pace series starts here with its count, followed by Pace1 to Pace21.
            if (systemConstants.ZonesNumberOfPaceZones != systemConstantsOriginal.ZonesNumberOfPaceZones) {readZonesSetting(SettingsParser.ZonesSetting.numberOfPaceZones, byteBuffer);  }
            if (systemConstants.ZonesPace1 != systemConstantsOriginal.ZonesPace1) {readZonesSetting(SettingsParser.ZonesSetting.Pace1, byteBuffer);  }
            if (systemConstants.ZonesPace2 != systemConstantsOriginal.ZonesPace2) {readZonesSetting(SettingsParser.ZonesSetting.Pace2, byteBuffer);  }
            if (systemConstants.ZonesPace3 != systemConstantsOriginal.ZonesPace3) {readZonesSetting(SettingsParser.ZonesSetting.Pace3, byteBuffer);  }
            if (systemConstants.ZonesPace4 != systemConstantsOriginal.ZonesPace4) {readZonesSetting(SettingsParser.ZonesSetting.Pace4, byteBuffer);  }
            if (systemConstants.ZonesPace5 != systemConstantsOriginal.ZonesPace5) {readZonesSetting(SettingsParser.ZonesSetting.Pace5, byteBuffer);  }
            if (systemConstants.ZonesPace6 != systemConstantsOriginal.ZonesPace6) {readZonesSetting(SettingsParser.ZonesSetting.Pace6, byteBuffer);  }
            if (systemConstants.ZonesPace7 != systemConstantsOriginal.ZonesPace7) {readZonesSetting(SettingsParser.ZonesSetting.Pace7, byteBuffer);  }
            if (systemConstants.ZonesPace8 != systemConstantsOriginal.ZonesPace8) {readZonesSetting(SettingsParser.ZonesSetting.Pace8, byteBuffer);  }
            if (systemConstants.ZonesPace9 != systemConstantsOriginal.ZonesPace9) {readZonesSetting(SettingsParser.ZonesSetting.Pace9, byteBuffer);  }
            if (systemConstants.ZonesPace10 != systemConstantsOriginal.ZonesPace10) {readZonesSetting(SettingsParser.ZonesSetting.Pace10, byteBuffer);  }
            if (systemConstants.ZonesPace11 != systemConstantsOriginal.ZonesPace11) {readZonesSetting(SettingsParser.ZonesSetting.Pace11, byteBuffer);  }
            if (systemConstants.ZonesPace12 != systemConstantsOriginal.ZonesPace12) {readZonesSetting(SettingsParser.ZonesSetting.Pace12, byteBuffer);  }
            if (systemConstants.ZonesPace13 != systemConstantsOriginal.ZonesPace13) {readZonesSetting(SettingsParser.ZonesSetting.Pace13, byteBuffer);  }
            if (systemConstants.ZonesPace14 != systemConstantsOriginal.ZonesPace14) {readZonesSetting(SettingsParser.ZonesSetting.Pace14, byteBuffer);  }
            if (systemConstants.ZonesPace15 != systemConstantsOriginal.ZonesPace15) {readZonesSetting(SettingsParser.ZonesSetting.Pace15, byteBuffer);  }
            if (systemConstants.ZonesPace16 != systemConstantsOriginal.ZonesPace16) {readZonesSetting(SettingsParser.ZonesSetting.Pace16, byteBuffer);  }
            if (systemConstants.ZonesPace17 != systemConstantsOriginal.ZonesPace17) {readZonesSetting(SettingsParser.ZonesSetting.Pace17, byteBuffer);  }
            if (systemConstants.ZonesPace18 != systemConstantsOriginal.ZonesPace18) {readZonesSetting(SettingsParser.ZonesSetting.Pace18, byteBuffer);  }
            if (systemConstants.ZonesPace19 != systemConstantsOriginal.ZonesPace19) {readZonesSetting(SettingsParser.ZonesSetting.Pace19, byteBuffer);  }
            if (systemConstants.ZonesPace20 != systemConstantsOriginal.ZonesPace20) {readZonesSetting(SettingsParser.ZonesSetting.Pace20, byteBuffer);  }
            if (systemConstants.ZonesPace21 != systemConstantsOriginal.ZonesPace21) {readZonesSetting(SettingsParser.ZonesSetting.Pace21, byteBuffer);  }
            // Version fields are checked last, so when they differ their entries follow everything
            // else in the buffer.
            if (systemConstants.VersionMajor != systemConstantsOriginal.VersionMajor) {readVersionSetting(VersionSetting.major, byteBuffer);  }
            if (systemConstants.VersionMinor != systemConstantsOriginal.VersionMinor) {readVersionSetting(VersionSetting.minor, byteBuffer);  }
        // Returned without flip(). Position marks the end of what was written, and limit is still
        // 1000. For example, if the writers put 12 bytes in total, position is 12 and bytes 12 to
        // 999 are still zero. A caller must flip or read up to position, or it will send the
        // unused tail as well.
        return byteBuffer;
    }

}
