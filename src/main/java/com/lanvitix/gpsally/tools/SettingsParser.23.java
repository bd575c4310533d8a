package com.lanvitix.gpsally.tools;

// Nested enums pair each setting or category name with its byte code and look up a constant from that code.
public class SettingsParser {

    /**
     * Category codes. The enums below reuse the same small numbers for their own settings, so a
     * setting byte only means something together with its category byte.
     */
    public enum SettingCategory {
        alert((byte) 0x01),
        auto((byte) 0x02),
        personal((byte) 0x03),
        navigation((byte) 0x04),
        mode((byte) 0x05),
        name((byte) 0x06),
        screen((byte) 0x07),
        time((byte) 0x08),
        runningpages((byte) 0x09),
        /**
         * bike1 to bike5 take consecutive codes, so bikeN is 0x09 + N; bike3 is 0x0C.
         */
        bike1((byte) 0x0A),
        bike2((byte) 0x0B),
        bike3((byte) 0x0C),
        bike4((byte) 0x0D),
        bike5((byte) 0x0E),
        strava((byte) 0x0F),
        zones((byte) 0x10),
        version((byte) 0x11);

        /**
         * fromByte matches against this field, so it is both the byte code and the lookup key. It
         * is public and assignable, and writing it would change what every later lookup returns.
         */
        public byte value;

        SettingCategory(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        /**
         * Linear scan over values(), which returns a fresh copy of the constant array on each
         * call. With at most 60 constants per enum the cost stays small. Every code here is below
         * 0x80, so a signed byte read straight from a buffer compares equal without masking.
         */
        public static SettingCategory fromByte(byte value) {
            for (SettingCategory enumInstance : SettingCategory.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            // Unknown codes, including 0x00 which no constant uses, give null rather than an
            // exception. Callers must check for null before switching on the result, since a
            // switch on a null enum throws.
            return null;
        }

    }

    /**
     * Each enum here declares its constants in ascending code order from 0x01 with no gaps, so
     * ordinal() + 1 equals the code. fromByte does not rely on that: codes are explicit, and
     * inserting a constant mid-list leaves existing codes unchanged.
     */
    public enum AlertSetting {
        distance((byte) 0x01),
        rideTime((byte) 0x02),
        calories((byte) 0x03),
        timeout((byte) 0x04),
        maxHR((byte) 0x05),
        minHR((byte) 0x06),
        SpeakerEnable((byte) 0x07),
        stepGoal ((byte) 0x08),
        sittingTime((byte) 0x09),
        AdaptiveRecording ((byte) 0x0A),
        AlarmTimeHour((byte) 0x0B),
        AlarmTimeMinute((byte) 0x0C),
        AlarmEnabled((byte) 0x0D);


        public byte value;

        AlertSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        /**
         * If two constants ever shared a code, the first in declaration order would win and the
         * other could never be returned.
         */
        public static AlertSetting fromByte(byte value) {
            for (AlertSetting enumInstance : AlertSetting.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            return null;
        }

    }


    public enum AutoSetting {
        scroll((byte) 0x01),
        backlight((byte) 0x02),
        pause((byte) 0x03),
        lapType((byte) 0x04),
        lapValue((byte) 0x05),
        sync((byte) 0x06);


        public byte value;

        AutoSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        public static AutoSetting fromByte(byte value) {
            for (AutoSetting enumInstance : AutoSetting.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            return null;
        }

    }

    public enum PersonalSetting {
        language((byte) 0x01),
        gender((byte) 0x02),
        age((byte) 0x03),
        height((byte) 0x04),
        weight((byte) 0x05),
        /**
         * Odometer has a different code in each enum that declares it: 0x06 here, 0x16 in
         * RunningPagesSetting and 0x1E in the bike enums.
         */
        Odometer((byte) 0x06);

        public byte value;

        PersonalSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        public static PersonalSetting fromByte(byte value) {
            for (PersonalSetting enumInstance : PersonalSetting.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            return null;
        }

    }

    public enum NavigationSetting {
        rerouting((byte) 0x01),
        popupModeOff((byte) 0x02),
        numberOfNavigationDataPageFields((byte) 0x03),
        numberOfMapDataPageFields((byte) 0x04),
        mapPageFields_1((byte) 0x05),
        mapPageFields_2((byte) 0x06),
        navigationPageFields_1((byte) 0x07),
        navigationPageFields_2((byte) 0x08);

        public byte value;

        NavigationSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        public static NavigationSetting fromByte(byte value) {
            for (NavigationSetting enumInstance : NavigationSetting.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            return null;
        }

    }


    public enum ModeSetting {
        displayUserMode((byte) 0x01),
        Bike1Enabled((byte) 0x02),
        Bike2Enabled((byte) 0x03),
        Bike3Enabled((byte) 0x04),
        Bike4Enabled((byte) 0x05),
        Bike5Enabled((byte) 0x06),
        numberOfBicycles((byte) 0x07),
        currentBicycle((byte) 0x08),
        GPS_Mode((byte) 0x09),
        HasJapaneese((byte) 0x0A),
        isRecording((byte) 0x0B),
        GPS_Model((byte) 0x0C),
        FirmwareMajorVersion((byte) 0x0D),
        /**
         * 0X0E is the same value as 0x0E; an uppercase prefix is legal Java.
         */
        FirmwareMinorVersion((byte) 0X0E),
        Bike1canBeTrainer((byte) 0x0F),
        Bike2canBeTrainer((byte) 0x10),
        Bike3canBeTrainer((byte) 0x11),
        Bike4canBeTrainer((byte) 0x12),
        Bike5canBeTrainer((byte) 0x13),
        trainerModeEn((byte) 0x14),
        BaroAltOffset((byte) 0x15);


        public byte value;

        ModeSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        public static ModeSetting fromByte(byte value) {
            for (ModeSetting enumInstance : ModeSetting.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            return null;
        }

    }

    /**
     * Codes 0x01 to 0x05 follow the Bike1 to Bike5 names. They are not the bike category codes,
     * which run from 0x0A to 0x0E.
     */
    public enum NameSetting {
        Bike1((byte) 0x01),
        Bike2((byte) 0x02),
        Bike3((byte) 0x03),
        Bike4((byte) 0x04),
        Bike5((byte) 0x05);

        public byte value;

        NameSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        public static NameSetting fromByte(byte value) {
            for (NameSetting enumInstance : NameSetting.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            return null;
        }

    }

    public enum ScreenSetting {
        UnitFormat((byte) 0x01),
        Temperature((byte) 0x02),
        BLBrightness((byte) 0x03),
        DispContrast((byte) 0x04),
        smallNotificationFont((byte) 0x05),
        watchFace((byte) 0x06),
        invertDisplay((byte) 0x07),
        PaceZonesUnitFormat ((byte) 0x08),
        RotateScreen ((byte) 0x09);

        

        public byte value;

        ScreenSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        public static ScreenSetting fromByte(byte value) {
            for (ScreenSetting enumInstance : ScreenSetting.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            return null;
        }

    }


    public enum TimeSetting {
        format((byte) 0x01),
        zone((byte) 0x02),
        DaylightSavings((byte) 0x03),
        isOn_2nd((byte) 0x04),
        format_2nd((byte) 0x05),
        zone_2nd((byte) 0x06),
        DaylightSavings_2nd((byte) 0x07);

        public byte value;

        TimeSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        public static TimeSetting fromByte(byte value) {
            for (TimeSetting enumInstance : TimeSetting.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            return null;
        }

    }

    /**
     * Five pages of four codes each: page n keeps its visible-field count at 0x02 + 4n, followed
     * by its three view options. For example dp3_numberOfVisibleFields is 0x02 + 12 = 0x0E.
     */
    public enum RunningPagesSetting {
        numberOfDataScreens((byte) 0x01),
        dp0_numberOfVisibleFields((byte) 0x02),
        dp0_viewOption1((byte) 0x03),
        dp0_viewOption2((byte) 0x04),
        dp0_viewOption3((byte) 0x05),
        dp1_numberOfVisibleFields((byte) 0x06),
        dp1_viewOption1((byte) 0x07),
        dp1_viewOption2((byte) 0x08),
        dp1_viewOption3((byte) 0x09),
        dp2_numberOfVisibleFields((byte) 0x0A),
        dp2_viewOption1((byte) 0x0B),
        dp2_viewOption2((byte) 0x0C),
        dp2_viewOption3((byte) 0x0D),
        dp3_numberOfVisibleFields((byte) 0x0E),
        dp3_viewOption1((byte) 0x0F),
        dp3_viewOption2((byte) 0x10),
        dp3_viewOption3((byte) 0x11),
        dp4_numberOfVisibleFields((byte) 0x12),
        dp4_viewOption1((byte) 0x13),
        dp4_viewOption2((byte) 0x14),
        dp4_viewOption3((byte) 0x15),
        /**
         * Odometer follows the last page at 0x16.
         */
        Odometer((byte) 0x16);


        public byte value;

        RunningPagesSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        public static RunningPagesSetting fromByte(byte value) {
            for (RunningPagesSetting enumInstance : RunningPagesSetting.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            return null;
        }

    }

    /**
     * Codes are not grouped by page. For page n, the visible-field count is at 0x05 + 5n and view
     * options 1 to 4 follow it from 0x06 + 5n. Options 5 to 8 start at 0x1F + 4n, and options 9
     * and 10 at 0x33 + 2n. So dp2_numberOfVisibleFields is 0x05 + 10 = 0x0F, dp3_viewOption6 is
     * 0x1F + 12 + 1 = 0x2C, and dp4_viewOption10 is 0x33 + 8 + 1 = 0x3C.
     */
    public enum Bike1Setting {
        wheel_circum ((byte) 0x01),
        bike_weight((byte) 0x02),
        CycleType((byte) 0x03),
        numberOfDataScreens ((byte) 0x04),
        dp0_numberOfVisibleFields ((byte)0x05),
        dp0_viewOption1((byte) 0x06),
        dp0_viewOption2((byte) 0x07),
        dp0_viewOption3((byte) 0x08),
        dp0_viewOption4((byte) 0x09),
        dp1_numberOfVisibleFields ((byte)0x0A),
        dp1_viewOption1((byte) 0x0B),
        dp1_viewOption2((byte) 0x0C),
        dp1_viewOption3((byte) 0x0D),
        dp1_viewOption4((byte) 0x0E),
        dp2_numberOfVisibleFields ((byte)0x0F),
        dp2_viewOption1((byte) 0x10),
        dp2_viewOption2((byte) 0x11),
        dp2_viewOption3((byte) 0x12),
        dp2_viewOption4((byte) 0x13),
        dp3_numberOfVisibleFields ((byte)0x14),
        dp3_viewOption1((byte) 0x15),
        dp3_viewOption2((byte) 0x16),
        dp3_viewOption3((byte) 0x17),
        dp3_viewOption4((byte) 0x18),
        dp4_numberOfVisibleFields ((byte)0x19),
        dp4_viewOption1((byte) 0x1A),
        dp4_viewOption2((byte) 0x1B),
        dp4_viewOption3((byte) 0x1C),
        dp4_viewOption4((byte) 0x1D),
        /**
         * Odometer sits at 0x1E between the field blocks, so no single code range covers only view
         * options.
         */
        Odometer((byte) 0x1E),
        /**
         * Options 5 to 8 for all five pages are numbered as one run starting here, not next to
         * each page's first four options.
         */
        dp0_viewOption5((byte) 0x1F),
        dp0_viewOption6((byte) 0x20),
        dp0_viewOption7((byte) 0x21),
        dp0_viewOption8((byte) 0x22),
        dp1_viewOption5((byte) 0x23),
        dp1_viewOption6((byte) 0x24),
        dp1_viewOption7((byte) 0x25),
        dp1_viewOption8((byte) 0x26),
        dp2_viewOption5((byte) 0x27),
        dp2_viewOption6((byte) 0x28),
        dp2_viewOption7((byte) 0x29),
        dp2_viewOption8((byte) 0x2A),
        dp3_viewOption5((byte) 0x2B),
        dp3_viewOption6((byte) 0x2C),
        dp3_viewOption7((byte) 0x2D),
        dp3_viewOption8((byte) 0x2E),
        dp4_viewOption5((byte) 0x2F),
        dp4_viewOption6((byte) 0x30),
        dp4_viewOption7((byte) 0x31),
        dp4_viewOption8((byte) 0x32),
        /**
         * Options 9 and 10 for all five pages form a third run at the end.
         */
        dp0_viewOption9((byte) 0x33),
        dp0_viewOption10((byte) 0x34),
        dp1_viewOption9((byte) 0x35),
        dp1_viewOption10((byte) 0x36),
        dp2_viewOption9((byte) 0x37),
        dp2_viewOption10((byte) 0x38),
        dp3_viewOption9((byte) 0x39),
        dp3_viewOption10((byte) 0x3A),
        dp4_viewOption9((byte) 0x3B),
        dp4_viewOption10((byte) 0x3C);
        
        
        

        public byte value;

        Bike1Setting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        public static Bike1Setting fromByte(byte value) {
            for (Bike1Setting enumInstance : Bike1Setting.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            return null;
        }

    }

    /**
     * Same names and codes as Bike1Setting. A code added to one bike enum and not the others makes
     * fromByte return null for that code on the others only.
     */
    public enum Bike2Setting {
        wheel_circum ((byte) 0x01),
        bike_weight((byte) 0x02),
        CycleType((byte) 0x03),
        numberOfDataScreens ((byte) 0x04),
        dp0_numberOfVisibleFields ((byte)0x05),
        dp0_viewOption1((byte) 0x06),
        dp0_viewOption2((byte) 0x07),
        dp0_viewOption3((byte) 0x08),
        dp0_viewOption4((byte) 0x09),
        dp1_numberOfVisibleFields ((byte)0x0A),
        dp1_viewOption1((byte) 0x0B),
        dp1_viewOption2((byte) 0x0C),
        dp1_viewOption3((byte) 0x0D),
        dp1_viewOption4((byte) 0x0E),
        dp2_numberOfVisibleFields ((byte)0x0F),
        dp2_viewOption1((byte) 0x10),
        dp2_viewOption2((byte) 0x11),
        dp2_viewOption3((byte) 0x12),
        dp2_viewOption4((byte) 0x13),
        dp3_numberOfVisibleFields ((byte)0x14),
        dp3_viewOption1((byte) 0x15),
        dp3_viewOption2((byte) 0x16),
        dp3_viewOption3((byte) 0x17),
        dp3_viewOption4((byte) 0x18),
        dp4_numberOfVisibleFields ((byte)0x19),
        dp4_viewOption1((byte) 0x1A),
        dp4_viewOption2((byte) 0x1B),
        dp4_viewOption3((byte) 0x1C),
        dp4_viewOption4((byte) 0x1D),
        Odometer((byte) 0x1E),
        dp0_viewOption5((byte) 0x1F),
        dp0_viewOption6((byte) 0x20),
        dp0_viewOption7((byte) 0x21),
        dp0_viewOption8((byte) 0x22),
        dp1_viewOption5((byte) 0x23),
        dp1_viewOption6((byte) 0x24),
        dp1_viewOption7((byte) 0x25),
        dp1_viewOption8((byte) 0x26),
        dp2_viewOption5((byte) 0x27),
        dp2_viewOption6((byte) 0x28),
        dp2_viewOption7((byte) 0x29),
        dp2_viewOption8((byte) 0x2A),
        dp3_viewOption5((byte) 0x2B),
        dp3_viewOption6((byte) 0x2C),
        dp3_viewOption7((byte) 0x2D),
        dp3_viewOption8((byte) 0x2E),
        dp4_viewOption5((byte) 0x2F),
        dp4_viewOption6((byte) 0x30),
        dp4_viewOption7((byte) 0x31),
        dp4_viewOption8((byte) 0x32),
        dp0_viewOption9((byte) 0x33),
        dp0_viewOption10((byte) 0x34),
        dp1_viewOption9((byte) 0x35),
        dp1_viewOption10((byte) 0x36),
        dp2_viewOption9((byte) 0x37),
        dp2_viewOption10((byte) 0x38),
        dp3_viewOption9((byte) 0x39),
        dp3_viewOption10((byte) 0x3A),
        dp4_viewOption9((byte) 0x3B),
        dp4_viewOption10((byte) 0x3C);
        

        public byte value;

        Bike2Setting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        public static Bike2Setting fromByte(byte value) {
            for (Bike2Setting enumInstance : Bike2Setting.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            return null;
        }

    }

    /**
     * Same names and codes as Bike1Setting and Bike2Setting.
     */
    public enum Bike3Setting {
        wheel_circum ((byte) 0x01),
        bike_weight((byte) 0x02),
        CycleType((byte) 0x03),
        numberOfDataScreens ((byte) 0x04),
        dp0_numberOfVisibleFields ((byte)0x05),
        dp0_viewOption1((byte) 0x06),
        dp0_viewOption2((byte) 0x07),
        dp0_viewOption3((byte) 0x08),
        dp0_viewOption4((byte) 0x09),
        dp1_numberOfVisibleFields ((byte)0x0A),
        dp1_viewOption1((byte) 0x0B),
        dp1_viewOption2((byte) 0x0C),
        dp1_viewOption3((byte) 0x0D),
        dp1_viewOption4((byte) 0x0E),
        dp2_numberOfVisibleFields ((byte)0x0F),
        dp2_viewOption1((byte) 0x10),
        dp2_viewOption2((byte) 0x11),
        dp2_viewOption3((byte) 0x12),
        dp2_viewOption4((byte) 0x13),
        dp3_numberOfVisibleFields ((byte)0x14),
        dp3_viewOption1((byte) 0x15),
        dp3_viewOption2((byte) 0x16),
        dp3_viewOption3((byte) 0x17),
        dp3_viewOption4((byte) 0x18),
        dp4_numberOfVisibleFields ((byte)0x19),
        dp4_viewOption1((byte) 0x1A),
        dp4_viewOption2((byte) 0x1B),
        dp4_viewOption3((byte) 0x1C),
        dp4_viewOption4((byte) 0x1D),
        Odometer((byte) 0x1E),
        dp0_viewOption5((byte) 0x1F),
        dp0_viewOption6((byte) 0x20),
        dp0_viewOption7((byte) 0x21),
        dp0_viewOption8((byte) 0x22),
        dp1_viewOption5((byte) 0x23),
        dp1_viewOption6((byte) 0x24),
        dp1_viewOption7((byte) 0x25),
        dp1_viewOption8((byte) 0x26),
        dp2_viewOption5((byte) 0x27),
        dp2_viewOption6((byte) 0x28),
        dp2_viewOption7((byte) 0x29),
        dp2_viewOption8((byte) 0x2A),
        dp3_viewOption5((byte) 0x2B),
        dp3_viewOption6((byte) 0x2C),
        dp3_viewOption7((byte) 0x2D),
        dp3_viewOption8((byte) 0x2E),
        dp4_viewOption5((byte) 0x2F),
        dp4_viewOption6((byte) 0x30),
        dp4_viewOption7((byte) 0x31),
        dp4_viewOption8((byte) 0x32),
        dp0_viewOption9((byte) 0x33),
        dp0_viewOption10((byte) 0x34),
        dp1_viewOption9((byte) 0x35),
        dp1_viewOption10((byte) 0x36),
        dp2_viewOption9((byte) 0x37),
        dp2_viewOption10((byte) 0x38),
        dp3_viewOption9((byte) 0x39),
        dp3_viewOption10((byte) 0x3A),
        dp4_viewOption9((byte) 0x3B),
        dp4_viewOption10((byte) 0x3C);
        
        public byte value;

        Bike3Setting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        public static Bike3Setting fromByte(byte value) {
            for (Bike3Setting enumInstance : Bike3Setting.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            return null;
        }

    }

}
