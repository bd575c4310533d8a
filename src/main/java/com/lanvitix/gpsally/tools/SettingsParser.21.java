package com.lanvitix.gpsally.tools;

/**
 * Holds the SystemConstants defaults; SettingsParser itself declares no fields or methods of its
 * own.
 */
public class SettingsParser {

    // defaults
    public static class SystemConstants {
        /**
         * Every field is a public, mutable instance field. Each new SystemConstants starts from
         * these values, and changing one instance does not affect another.
         */
        public int AlertDistance = 0;
        public int AlertRideTime = 0;
        public short AlertCalories = 0;
        public int AlertTimeout = 0;
        public byte AlertMaxHR = 0;
        public byte AlertMinHR = 0;
        /**
         * This and AlertAdaptiveRecording start at 1, while every other alert field starts at 0.
         */
        public byte AlertSpeakerEnable = 1;
        public int AlertStepGoal = 0;
        public int AlertSittingTime = 0;

        public byte AlertAdaptiveRecording = 1;

        public byte AlertAlarmTimeHour = 0;
        public byte AlertAlarmTimeMinute = 0;
        public byte AlertAlarmEnabled = 0;

        public byte AutoScroll = 0;
        public byte AutoBacklight = 0;
        public byte AutoPause = 0;
        public byte AutoLapType = 0;
        public int AutoLapValue = 0;
        public byte AutoSync = 0;

        /**
         * Java bytes are signed, so (byte) 255 is stored as -1 (bit pattern 0xFF). Comparing
         * against 255 needs (value & 0xFF) first; a plain == 255 is always false.
         */
        public byte PersonalLanguage = (byte) 255;
        public byte PersonalGender = 1;
        /**
         * A byte holds -128..127, so any default above 127 needs a cast and reads back negative,
         * as the next line shows.
         */
        public byte PersonalAge = 35;
        /**
         * The cast is redundant because -78 already fits in a byte. Read unsigned, (value & 0xFF)
         * gives 178, since 256 - 78 = 178.
         */
        public byte PersonalHeight = (byte) -78;
        /**
         * A short holds -32768..32767, so 700 fits with room to spare.
         */
        public short PersonalWeight = 700;
        /**
         * An int odometer tops out at 2,147,483,647; adding past that wraps to a negative value.
         */
        public int PersonalOdometer = 0;

        public byte NavigationRerouting = 1;
        public byte NavigationPopupModeOff = 0;
        /**
         * The navigation-page count defaults to 1 and the map-page count to 0. All four page-field
         * slots below still carry 18 regardless of those counts.
         */
        public byte NavigationNumberOfNavigationDataPageFields = 1;
        public byte NavigationNumberOfMapDataPageFields = 0;
        public byte NavigationMapPageFields_1 = 18;
        public byte NavigationMapPageFields_2 = 18;
        public byte NavigationNavigationPageFields_1 = 18;
        public byte NavigationNavigationPageFields_2 = 18;

        public byte ModeDisplayUserMode = 0;
        /**
         * These defaults agree with each other: only bike 1 is enabled, ModeNumberOfBicycles is 1,
         * and only bike 1 can be a trainer. Keep these in step if one default changes.
         */
        public byte ModeBike1Enabled = 1;
        public byte ModeBike2Enabled = 0;
        public byte ModeBike3Enabled = 0;
        public byte ModeBike4Enabled = 0;
        public byte ModeBike5Enabled = 0;
        public byte ModeNumberOfBicycles = 1;
        public byte ModeCurrentBicycle = 0;
        public byte ModeGPS_Mode = 0;
        public byte ModeHasJapaneese = 0;
        public byte ModeIsRecording = 0;
        /**
         * This default is 4, unlike the other mode bytes around it, which start at 0 or 1.
         */
        public byte ModeGPS_Model = 4;
        public byte ModeFirmwareMajorVersion = 0;
        public byte ModeFirmwareMinorVersion = 0;

        public byte ModeBike1canBeTrainer = 1;
        public byte ModeBike2canBeTrainer = 0;
        public byte ModeBike3canBeTrainer = 0;
        public byte ModeBike4canBeTrainer = 0;
        public byte ModeBike5canBeTrainer = 0;

        public byte ModeTrainerModeEn = 0;

        /**
         * A signed short, so the offset can hold negatives down to -32768.
         */
        public short ModeBaroAltOffset = 0;

        /**
         * Every bike starts with a lowercase default name that differs only in its digit.
         */
        public String NameBike1 = "bike 1";
        public String NameBike2 = "bike 2";
        public String NameBike3 = "bike 3";
        public String NameBike4 = "bike 4";
        public String NameBike5 = "bike 5";

        public byte ScreenUnitFormat = 0;
        /**
         * Same as PersonalLanguage: this stores -1 and reads as 255 only after masking with 0xFF.
         */
        public byte ScreenTemperature = (byte) 255;
        public byte ScreenBLBrightness = 50;
        public byte ScreenDispContrast = 33;
        public byte ScreenSmallNotificationFont = 0;
        public byte ScreenWatchFace = 0;
        public byte ScreenInvertDisplay = 0;
        public byte ScreenPaceZonesUnitFormat = 0;
        public byte ScreenRotateScreen = 0;



        public byte TimeFormat = 0;
        /**
         * The primary and the second time zone share the same default of 11, and both
         * daylight-savings flags start at 0.
         */
        public byte TimeZone = 11;
        public byte TimeDaylightSavings = 0;
        public byte TimeIsOn_2nd = 0;
        public byte TimeFormat_2nd = 0;
        public byte TimeZone_2nd = 11;
        public byte TimeDaylightSavings_2nd = 0;

        /**
         * The count of 5 matches the five page groups Dp0..Dp4 declared below.
         */
        public byte RunningPagesNumberOfDataScreens = 5;
        public byte RunningPagesDp0_numberOfVisibleFields = 4;
        public byte RunningPagesDp0_viewOption1 = 1;
        public byte RunningPagesDp0_viewOption2 = 0;
        public byte RunningPagesDp0_viewOption3 = 8;
        public byte RunningPagesDp1_numberOfVisibleFields = 4;
        public byte RunningPagesDp1_viewOption1 = 7;
        public byte RunningPagesDp1_viewOption2 = 12;
        public byte RunningPagesDp1_viewOption3 = 9;
        public byte RunningPagesDp2_numberOfVisibleFields = 4;
        public byte RunningPagesDp2_viewOption1 = 30;
        public byte RunningPagesDp2_viewOption2 = 26;
        public byte RunningPagesDp2_viewOption3 = 25;
        public byte RunningPagesDp3_numberOfVisibleFields = 4;
        public byte RunningPagesDp3_viewOption1 = 14;
        public byte RunningPagesDp3_viewOption2 = 15;
        public byte RunningPagesDp3_viewOption3 = 19;
        public byte RunningPagesDp4_numberOfVisibleFields = 4;
        public byte RunningPagesDp4_viewOption1 = 17;
        public byte RunningPagesDp4_viewOption2 = 18;
        public byte RunningPagesDp4_viewOption3 = 22;
        public int RunningPagesOdometer = 0;

        /**
         * A short holds up to 32767, so 2168 fits. Every bike block uses the same wheel and weight
         * defaults.
         */
        public short Bike1Wheel_circum = 2168;
        public short Bike1Bike_weight = 100;
        public byte Bike1CycleType = 0;

        /**
         * Each of the five pages defaults to 4 visible fields, and options 1..4 carry distinct
         * defaults per page.
         */
        public byte Bike1NumberOfDataScreens = 5;
        public byte Bike1Dp0_numberOfVisibleFields = 4;
        public byte Bike1Dp0_viewOption1 = 1;
        public byte Bike1Dp0_viewOption2 = 0;
        public byte Bike1Dp0_viewOption3 = 8;
        public byte Bike1Dp0_viewOption4 = 9;
        public byte Bike1Dp1_numberOfVisibleFields = 4;
        public byte Bike1Dp1_viewOption1 = 7;
        public byte Bike1Dp1_viewOption2 = 12;
        public byte Bike1Dp1_viewOption3 = 9;
        public byte Bike1Dp1_viewOption4 = 10;
        public byte Bike1Dp2_numberOfVisibleFields = 4;
        public byte Bike1Dp2_viewOption1 = 30;
        public byte Bike1Dp2_viewOption2 = 26;
        public byte Bike1Dp2_viewOption3 = 25;
        public byte Bike1Dp2_viewOption4 = 29;
        public byte Bike1Dp3_numberOfVisibleFields = 4;
        public byte Bike1Dp3_viewOption1 = 14;
        public byte Bike1Dp3_viewOption2 = 15;
        public byte Bike1Dp3_viewOption3 = 19;
        public byte Bike1Dp3_viewOption4 = 21;
        public byte Bike1Dp4_numberOfVisibleFields = 4;
        public byte Bike1Dp4_viewOption1 = 17;
        public byte Bike1Dp4_viewOption2 = 18;
        public byte Bike1Dp4_viewOption3 = 22;
        public byte Bike1Dp4_viewOption4 = 23;
        public int Bike1Odometer = 0;
        /**
         * Options 5..10 are declared after the odometer rather than next to options 1..4 of the
         * same page. All of them default to 1.
         */
        public byte Bike1Dp0_viewOption5 = 1;
        public byte Bike1Dp0_viewOption6 = 1;
        public byte Bike1Dp0_viewOption7 = 1;
        public byte Bike1Dp0_viewOption8 = 1;
        public byte Bike1Dp1_viewOption5 = 1;
        public byte Bike1Dp1_viewOption6 = 1;
        public byte Bike1Dp1_viewOption7 = 1;
        public byte Bike1Dp1_viewOption8 = 1;
        public byte Bike1Dp2_viewOption5 = 1;
        public byte Bike1Dp2_viewOption6 = 1;
        public byte Bike1Dp2_viewOption7 = 1;
        public byte Bike1Dp2_viewOption8 = 1;
        public byte Bike1Dp3_viewOption5 = 1;
        public byte Bike1Dp3_viewOption6 = 1;
        public byte Bike1Dp3_viewOption7 = 1;
        public byte Bike1Dp3_viewOption8 = 1;
        public byte Bike1Dp4_viewOption5 = 1;
        public byte Bike1Dp4_viewOption6 = 1;
        public byte Bike1Dp4_viewOption7 = 1;
        public byte Bike1Dp4_viewOption8 = 1;
        public byte Bike1Dp0_viewOption9 = 1;
        public byte Bike1Dp0_viewOption10 = 1;
        public byte Bike1Dp1_viewOption9 = 1;
        public byte Bike1Dp1_viewOption10 = 1;
        public byte Bike1Dp2_viewOption9 = 1;
        public byte Bike1Dp2_viewOption10 = 1;
        public byte Bike1Dp3_viewOption9 = 1;
        public byte Bike1Dp3_viewOption10 = 1;
        public byte Bike1Dp4_viewOption9 = 1;
        public byte Bike1Dp4_viewOption10 = 1;

        /**
         * Bike 2 repeats bike 1's defaults value for value as separate fields. A default changed
         * for one bike must be changed in each block to keep them alike.
         */
        public short Bike2Wheel_circum = 2168;
        public short Bike2Bike_weight = 100;
        public byte Bike2CycleType = 0;
        public byte Bike2NumberOfDataScreens = 5;
        public byte Bike2Dp0_numberOfVisibleFields = 4;
        public byte Bike2Dp0_viewOption1 = 1;
        public byte Bike2Dp0_viewOption2 = 0;
        public byte Bike2Dp0_viewOption3 = 8;
        public byte Bike2Dp0_viewOption4 = 9;
        public byte Bike2Dp1_numberOfVisibleFields = 4;
        public byte Bike2Dp1_viewOption1 = 7;
        public byte Bike2Dp1_viewOption2 = 12;
        public byte Bike2Dp1_viewOption3 = 9;
        public byte Bike2Dp1_viewOption4 = 10;
        public byte Bike2Dp2_numberOfVisibleFields = 4;
        public byte Bike2Dp2_viewOption1 = 30;
        public byte Bike2Dp2_viewOption2 = 26;
        public byte Bike2Dp2_viewOption3 = 25;
        public byte Bike2Dp2_viewOption4 = 29;
        public byte Bike2Dp3_numberOfVisibleFields = 4;
        public byte Bike2Dp3_viewOption1 = 14;
        public byte Bike2Dp3_viewOption2 = 15;
        public byte Bike2Dp3_viewOption3 = 19;
        public byte Bike2Dp3_viewOption4 = 21;
        public byte Bike2Dp4_numberOfVisibleFields = 4;
        public byte Bike2Dp4_viewOption1 = 17;
        public byte Bike2Dp4_viewOption2 = 18;
        public byte Bike2Dp4_viewOption3 = 22;
        public byte Bike2Dp4_viewOption4 = 23;
        public int Bike2Odometer = 0;
        public byte Bike2Dp0_viewOption5 = 1;
        public byte Bike2Dp0_viewOption6 = 1;
        public byte Bike2Dp0_viewOption7 = 1;
        public byte Bike2Dp0_viewOption8 = 1;
        public byte Bike2Dp1_viewOption5 = 1;
        public byte Bike2Dp1_viewOption6 = 1;
        public byte Bike2Dp1_viewOption7 = 1;
        public byte Bike2Dp1_viewOption8 = 1;
        public byte Bike2Dp2_viewOption5 = 1;
        public byte Bike2Dp2_viewOption6 = 1;
        public byte Bike2Dp2_viewOption7 = 1;
        public byte Bike2Dp2_viewOption8 = 1;
        public byte Bike2Dp3_viewOption5 = 1;
        public byte Bike2Dp3_viewOption6 = 1;
        public byte Bike2Dp3_viewOption7 = 1;
        public byte Bike2Dp3_viewOption8 = 1;
        public byte Bike2Dp4_viewOption5 = 1;
        public byte Bike2Dp4_viewOption6 = 1;
        public byte Bike2Dp4_viewOption7 = 1;
        public byte Bike2Dp4_viewOption8 = 1;
        public byte Bike2Dp0_viewOption9 = 1;
        public byte Bike2Dp0_viewOption10 = 1;
        public byte Bike2Dp1_viewOption9 = 1;
        public byte Bike2Dp1_viewOption10 = 1;
        public byte Bike2Dp2_viewOption9 = 1;
        public byte Bike2Dp2_viewOption10 = 1;
        public byte Bike2Dp3_viewOption9 = 1;
        public byte Bike2Dp3_viewOption10 = 1;
        public byte Bike2Dp4_viewOption9 = 1;
        public byte Bike2Dp4_viewOption10 = 1;

        /**
         * Bike 3 repeats the same per-bike defaults as bikes 1 and 2.
         */
        public short Bike3Wheel_circum = 2168;
        public short Bike3Bike_weight = 100;
        public byte Bike3CycleType = 0;
        public byte Bike3NumberOfDataScreens = 5;
        public byte Bike3Dp0_numberOfVisibleFields = 4;
        public byte Bike3Dp0_viewOption1 = 1;
        public byte Bike3Dp0_viewOption2 = 0;
        public byte Bike3Dp0_viewOption3 = 8;
        public byte Bike3Dp0_viewOption4 = 9;
        public byte Bike3Dp1_numberOfVisibleFields = 4;
        public byte Bike3Dp1_viewOption1 = 7;
        public byte Bike3Dp1_viewOption2 = 12;
        public byte Bike3Dp1_viewOption3 = 9;
        public byte Bike3Dp1_viewOption4 = 10;
        public byte Bike3Dp2_numberOfVisibleFields = 4;
        public byte Bike3Dp2_viewOption1 = 30;
        public byte Bike3Dp2_viewOption2 = 26;
        public byte Bike3Dp2_viewOption3 = 25;
        public byte Bike3Dp2_viewOption4 = 29;
        public byte Bike3Dp3_numberOfVisibleFields = 4;
        public byte Bike3Dp3_viewOption1 = 14;
        public byte Bike3Dp3_viewOption2 = 15;
        public byte Bike3Dp3_viewOption3 = 19;
        public byte Bike3Dp3_viewOption4 = 21;
        public byte Bike3Dp4_numberOfVisibleFields = 4;
        public byte Bike3Dp4_viewOption1 = 17;
        public byte Bike3Dp4_viewOption2 = 18;
        public byte Bike3Dp4_viewOption3 = 22;
        public byte Bike3Dp4_viewOption4 = 23;
        public int Bike3Odometer = 0;
        public byte Bike3Dp0_viewOption5 = 1;
        public byte Bike3Dp0_viewOption6 = 1;
        public byte Bike3Dp0_viewOption7 = 1;
        public byte Bike3Dp0_viewOption8 = 1;
        public byte Bike3Dp1_viewOption5 = 1;
        public byte Bike3Dp1_viewOption6 = 1;
        public byte Bike3Dp1_viewOption7 = 1;
        public byte Bike3Dp1_viewOption8 = 1;
        public byte Bike3Dp2_viewOption5 = 1;
        public byte Bike3Dp2_viewOption6 = 1;
        public byte Bike3Dp2_viewOption7 = 1;
        public byte Bike3Dp2_viewOption8 = 1;
        public byte Bike3Dp3_viewOption5 = 1;
        public byte Bike3Dp3_viewOption6 = 1;
        public byte Bike3Dp3_viewOption7 = 1;
        public byte Bike3Dp3_viewOption8 = 1;
        public byte Bike3Dp4_viewOption5 = 1;
        public byte Bike3Dp4_viewOption6 = 1;
        public byte Bike3Dp4_viewOption7 = 1;
        public byte Bike3Dp4_viewOption8 = 1;
        public byte Bike3Dp0_viewOption9 = 1;
        public byte Bike3Dp0_viewOption10 = 1;
        public byte Bike3Dp1_viewOption9 = 1;
        public byte Bike3Dp1_viewOption10 = 1;
        public byte Bike3Dp2_viewOption9 = 1;
        public byte Bike3Dp2_viewOption10 = 1;
        public byte Bike3Dp3_viewOption9 = 1;
        public byte Bike3Dp3_viewOption10 = 1;
        public byte Bike3Dp4_viewOption9 = 1;
        public byte Bike3Dp4_viewOption10 = 1;

        /**
         * Bike 4 repeats the same per-bike defaults as the blocks above.
         */
        public short Bike4Wheel_circum = 2168;
        public short Bike4Bike_weight = 100;
        public byte Bike4CycleType = 0;
        public byte Bike4NumberOfDataScreens = 5;
        public byte Bike4Dp0_numberOfVisibleFields = 4;
        public byte Bike4Dp0_viewOption1 = 1;
        public byte Bike4Dp0_viewOption2 = 0;
        public byte Bike4Dp0_viewOption3 = 8;
        public byte Bike4Dp0_viewOption4 = 9;
        public byte Bike4Dp1_numberOfVisibleFields = 4;
        public byte Bike4Dp1_viewOption1 = 7;
        public byte Bike4Dp1_viewOption2 = 12;
        public byte Bike4Dp1_viewOption3 = 9;
        public byte Bike4Dp1_viewOption4 = 10;
        public byte Bike4Dp2_numberOfVisibleFields = 4;
        public byte Bike4Dp2_viewOption1 = 30;
        public byte Bike4Dp2_viewOption2 = 26;
        public byte Bike4Dp2_viewOption3 = 25;
        public byte Bike4Dp2_viewOption4 = 29;
        public byte Bike4Dp3_numberOfVisibleFields = 4;
        public byte Bike4Dp3_viewOption1 = 14;
        public byte Bike4Dp3_viewOption2 = 15;
        public byte Bike4Dp3_viewOption3 = 19;
        public byte Bike4Dp3_viewOption4 = 21;
        public byte Bike4Dp4_numberOfVisibleFields = 4;
        public byte Bike4Dp4_viewOption1 = 17;
        public byte Bike4Dp4_viewOption2 = 18;
        public byte Bike4Dp4_viewOption3 = 22;
        public byte Bike4Dp4_viewOption4 = 23;
        public int Bike4Odometer = 0;
        public byte Bike4Dp0_viewOption5 = 1;
        public byte Bike4Dp0_viewOption6 = 1;
        public byte Bike4Dp0_viewOption7 = 1;
        public byte Bike4Dp0_viewOption8 = 1;
        public byte Bike4Dp1_viewOption5 = 1;
        public byte Bike4Dp1_viewOption6 = 1;
        public byte Bike4Dp1_viewOption7 = 1;
        public byte Bike4Dp1_viewOption8 = 1;
        public byte Bike4Dp2_viewOption5 = 1;
        public byte Bike4Dp2_viewOption6 = 1;
        public byte Bike4Dp2_viewOption7 = 1;
        public byte Bike4Dp2_viewOption8 = 1;
        public byte Bike4Dp3_viewOption5 = 1;
        public byte Bike4Dp3_viewOption6 = 1;
        public byte Bike4Dp3_viewOption7 = 1;
        public byte Bike4Dp3_viewOption8 = 1;
        public byte Bike4Dp4_viewOption5 = 1;
    }

}
