package com.lanvitix.gpsally.tools;

/**
 * Holds two sets of device settings of the same type: a working copy that edits go into, and a
 * baseline to fall back on. discardChanges throws the edits away by copying the baseline back over
 * the working copy one field at a time.
 */
public class SettingsParser {
    /**
     * Working copy that edits are made on. It is public and not final, so other code may write its
     * fields directly or put a different object here. discardChanges acts on whichever object this
     * field holds at the moment of the call.
     */
    public SystemConstants systemConstants = new SystemConstants();
    /**
     * Baseline that discardChanges copies from. Nothing in this class writes to it after
     * construction, so it holds only the values other code gives it. Both fields start as two
     * separate new objects, so a new parser can be restored without touching null, unless one of
     * the fields has since been set to null.
     */
    public SystemConstants systemConstantsOriginal = new SystemConstants();

    /** 消除修改，恢复为原始设置值
     */
    public boolean discardChanges() {
        // Every line below reads only from the baseline and writes only to the working copy. So
        // the order of the lines has no effect, and a second call gives the same result as the
        // first. The copy is an explicit list. A field added to SystemConstants keeps its edited
        // value after a discard until a line for it is added here. Values are assigned, not
        // cloned. If a field holds a mutable object, both copies share that object afterwards, and
        // a change made through one shows up in the other. No value is checked or clamped on the
        // way.
        this.systemConstants.AlertDistance = this.systemConstantsOriginal.AlertDistance;
        this.systemConstants.AlertRideTime = this.systemConstantsOriginal.AlertRideTime;
        this.systemConstants.AlertCalories = this.systemConstantsOriginal.AlertCalories;
        this.systemConstants.AlertTimeout = this.systemConstantsOriginal.AlertTimeout;
        // AlertMaxHR and AlertMinHR are copied as they are, with no range check between them.
        // Whatever pair the baseline holds, including a minimum above the maximum, is the pair the
        // working copy ends up with.
        this.systemConstants.AlertMaxHR = this.systemConstantsOriginal.AlertMaxHR;
        this.systemConstants.AlertMinHR = this.systemConstantsOriginal.AlertMinHR;
        this.systemConstants.AlertSpeakerEnable = this.systemConstantsOriginal.AlertSpeakerEnable;
        this.systemConstants.AlertStepGoal = this.systemConstantsOriginal.AlertStepGoal;
        this.systemConstants.AlertSittingTime = this.systemConstantsOriginal.AlertSittingTime;
        this.systemConstants.AlertAdaptiveRecording = this.systemConstantsOriginal.AlertAdaptiveRecording;
        // The alarm hour and minute are separate fields and both are restored here. The working
        // copy never keeps an edited hour next to a baseline minute, or the other way round.
        this.systemConstants.AlertAlarmTimeHour = this.systemConstantsOriginal.AlertAlarmTimeHour;
        this.systemConstants.AlertAlarmTimeMinute = this.systemConstantsOriginal.AlertAlarmTimeMinute;
        this.systemConstants.AlertAlarmEnabled = this.systemConstantsOriginal.AlertAlarmEnabled;

        // Auto settings. AutoLapType and AutoLapValue are restored together, so the lap value
        // stays paired with the lap type it was saved with.
        this.systemConstants.AutoScroll = this.systemConstantsOriginal.AutoScroll;
        this.systemConstants.AutoBacklight = this.systemConstantsOriginal.AutoBacklight;
        this.systemConstants.AutoPause = this.systemConstantsOriginal.AutoPause;
        this.systemConstants.AutoLapType = this.systemConstantsOriginal.AutoLapType;
        this.systemConstants.AutoLapValue = this.systemConstantsOriginal.AutoLapValue;
        this.systemConstants.AutoSync = this.systemConstantsOriginal.AutoSync;

        // Personal profile. PersonalOdometer is a separate field from RunningPagesOdometer and
        // from the five per-bike odometers, and each of them is restored on its own line. Dropping
        // one line leaves only that odometer at its edited value.
        this.systemConstants.PersonalLanguage = this.systemConstantsOriginal.PersonalLanguage;
        this.systemConstants.PersonalGender = this.systemConstantsOriginal.PersonalGender;
        this.systemConstants.PersonalAge = this.systemConstantsOriginal.PersonalAge;
        this.systemConstants.PersonalHeight = this.systemConstantsOriginal.PersonalHeight;
        this.systemConstants.PersonalWeight = this.systemConstantsOriginal.PersonalWeight;
        this.systemConstants.PersonalOdometer = this.systemConstantsOriginal.PersonalOdometer;

        // Navigation settings. The two field counts and the two field lists all come from the
        // baseline. A count is therefore never left describing a list that was edited after it.
        this.systemConstants.NavigationRerouting = this.systemConstantsOriginal.NavigationRerouting;
        this.systemConstants.NavigationPopupModeOff = this.systemConstantsOriginal.NavigationPopupModeOff;
        this.systemConstants.NavigationNumberOfNavigationDataPageFields = this.systemConstantsOriginal.NavigationNumberOfNavigationDataPageFields;
        this.systemConstants.NavigationNumberOfMapDataPageFields = this.systemConstantsOriginal.NavigationNumberOfMapDataPageFields;
        this.systemConstants.NavigationMapPageFields_1 = this.systemConstantsOriginal.NavigationMapPageFields_1;
        this.systemConstants.NavigationMapPageFields_2 = this.systemConstantsOriginal.NavigationMapPageFields_2;
        this.systemConstants.NavigationNavigationPageFields_1 = this.systemConstantsOriginal.NavigationNavigationPageFields_1;
        this.systemConstants.NavigationNavigationPageFields_2 = this.systemConstantsOriginal.NavigationNavigationPageFields_2;

        // ModeNumberOfBicycles, ModeCurrentBicycle and the five per-bike enable flags are all
        // reset from the same baseline. They agree with each other afterwards exactly as far as
        // they agreed in the baseline.
        this.systemConstants.ModeDisplayUserMode = this.systemConstantsOriginal.ModeDisplayUserMode;
        this.systemConstants.ModeBike1Enabled = this.systemConstantsOriginal.ModeBike1Enabled;
        this.systemConstants.ModeBike2Enabled = this.systemConstantsOriginal.ModeBike2Enabled;
        this.systemConstants.ModeBike3Enabled = this.systemConstantsOriginal.ModeBike3Enabled;
        this.systemConstants.ModeBike4Enabled = this.systemConstantsOriginal.ModeBike4Enabled;
        this.systemConstants.ModeBike5Enabled = this.systemConstantsOriginal.ModeBike5Enabled;
        this.systemConstants.ModeNumberOfBicycles = this.systemConstantsOriginal.ModeNumberOfBicycles;
        this.systemConstants.ModeCurrentBicycle = this.systemConstantsOriginal.ModeCurrentBicycle;
        this.systemConstants.ModeGPS_Mode = this.systemConstantsOriginal.ModeGPS_Mode;

        // Model, firmware version, recording state and the per-bike trainer flags are reset here
        // along with the user settings. This method makes no distinction between fields, so any
        // value written into the working copy for these is discarded too.
        this.systemConstants.ModeHasJapaneese = this.systemConstantsOriginal.ModeHasJapaneese;
        this.systemConstants.ModeIsRecording = this.systemConstantsOriginal.ModeIsRecording;
        this.systemConstants.ModeGPS_Model = this.systemConstantsOriginal.ModeGPS_Model;
        this.systemConstants.ModeFirmwareMajorVersion = this.systemConstantsOriginal.ModeFirmwareMajorVersion;
        this.systemConstants.ModeFirmwareMinorVersion = this.systemConstantsOriginal.ModeFirmwareMinorVersion;
        this.systemConstants.ModeBike1canBeTrainer = this.systemConstantsOriginal.ModeBike1canBeTrainer;
        this.systemConstants.ModeBike2canBeTrainer = this.systemConstantsOriginal.ModeBike2canBeTrainer;
        this.systemConstants.ModeBike3canBeTrainer = this.systemConstantsOriginal.ModeBike3canBeTrainer;
        this.systemConstants.ModeBike4canBeTrainer = this.systemConstantsOriginal.ModeBike4canBeTrainer;
        this.systemConstants.ModeBike5canBeTrainer = this.systemConstantsOriginal.ModeBike5canBeTrainer;
        this.systemConstants.ModeTrainerModeEn = this.systemConstantsOriginal.ModeTrainerModeEn;
        this.systemConstants.ModeBaroAltOffset = this.systemConstantsOriginal.ModeBaroAltOffset;

        // Five bike names, one for each bike slot from 1 to 5, matching the five Bike blocks
        // further down.
        this.systemConstants.NameBike1 = this.systemConstantsOriginal.NameBike1;
        this.systemConstants.NameBike2 = this.systemConstantsOriginal.NameBike2;
        this.systemConstants.NameBike3 = this.systemConstantsOriginal.NameBike3;
        this.systemConstants.NameBike4 = this.systemConstantsOriginal.NameBike4;
        this.systemConstants.NameBike5 = this.systemConstantsOriginal.NameBike5;

        // Screen settings. ScreenPaceZonesUnitFormat is restored here, in this group, and not with
        // the pace zone values further down.
        this.systemConstants.ScreenUnitFormat = this.systemConstantsOriginal.ScreenUnitFormat;
        this.systemConstants.ScreenTemperature = this.systemConstantsOriginal.ScreenTemperature;
        this.systemConstants.ScreenBLBrightness = this.systemConstantsOriginal.ScreenBLBrightness;
        this.systemConstants.ScreenDispContrast = this.systemConstantsOriginal.ScreenDispContrast;
        this.systemConstants.ScreenSmallNotificationFont = this.systemConstantsOriginal.ScreenSmallNotificationFont;
        this.systemConstants.ScreenWatchFace = this.systemConstantsOriginal.ScreenWatchFace;
        this.systemConstants.ScreenInvertDisplay = this.systemConstantsOriginal.ScreenInvertDisplay;
        this.systemConstants.ScreenPaceZonesUnitFormat = this.systemConstantsOriginal.ScreenPaceZonesUnitFormat;
        this.systemConstants.ScreenRotateScreen = this.systemConstantsOriginal.ScreenRotateScreen;

        // There are two clocks: the primary one and a second one marked _2nd. Each has its own
        // format, zone and daylight saving field. TimeIsOn_2nd is restored with the second set, so
        // the on flag and the second clock's values come from the same baseline.
        this.systemConstants.TimeFormat = this.systemConstantsOriginal.TimeFormat;
        this.systemConstants.TimeZone = this.systemConstantsOriginal.TimeZone;
        this.systemConstants.TimeDaylightSavings = this.systemConstantsOriginal.TimeDaylightSavings;
        this.systemConstants.TimeIsOn_2nd = this.systemConstantsOriginal.TimeIsOn_2nd;
        this.systemConstants.TimeFormat_2nd = this.systemConstantsOriginal.TimeFormat_2nd;
        this.systemConstants.TimeZone_2nd = this.systemConstantsOriginal.TimeZone_2nd;
        this.systemConstants.TimeDaylightSavings_2nd = this.systemConstantsOriginal.TimeDaylightSavings_2nd;

        // Running pages take 22 assignments: NumberOfDataScreens, then five pages Dp0 to Dp4, then
        // the odometer. Each page has a visible-field count and three view options, so the pages
        // give 5 × 4 = 20 lines. Running pages have three view options per page, whereas the bike
        // pages below have ten.
        this.systemConstants.RunningPagesNumberOfDataScreens = this.systemConstantsOriginal.RunningPagesNumberOfDataScreens;
        this.systemConstants.RunningPagesDp0_numberOfVisibleFields = this.systemConstantsOriginal.RunningPagesDp0_numberOfVisibleFields;
        this.systemConstants.RunningPagesDp0_viewOption1 = this.systemConstantsOriginal.RunningPagesDp0_viewOption1;
        this.systemConstants.RunningPagesDp0_viewOption2 = this.systemConstantsOriginal.RunningPagesDp0_viewOption2;
        this.systemConstants.RunningPagesDp0_viewOption3 = this.systemConstantsOriginal.RunningPagesDp0_viewOption3;
        this.systemConstants.RunningPagesDp1_numberOfVisibleFields = this.systemConstantsOriginal.RunningPagesDp1_numberOfVisibleFields;
        this.systemConstants.RunningPagesDp1_viewOption1 = this.systemConstantsOriginal.RunningPagesDp1_viewOption1;
        this.systemConstants.RunningPagesDp1_viewOption2 = this.systemConstantsOriginal.RunningPagesDp1_viewOption2;
        this.systemConstants.RunningPagesDp1_viewOption3 = this.systemConstantsOriginal.RunningPagesDp1_viewOption3;
        this.systemConstants.RunningPagesDp2_numberOfVisibleFields = this.systemConstantsOriginal.RunningPagesDp2_numberOfVisibleFields;
        this.systemConstants.RunningPagesDp2_viewOption1 = this.systemConstantsOriginal.RunningPagesDp2_viewOption1;
        this.systemConstants.RunningPagesDp2_viewOption2 = this.systemConstantsOriginal.RunningPagesDp2_viewOption2;
        this.systemConstants.RunningPagesDp2_viewOption3 = this.systemConstantsOriginal.RunningPagesDp2_viewOption3;
        this.systemConstants.RunningPagesDp3_numberOfVisibleFields = this.systemConstantsOriginal.RunningPagesDp3_numberOfVisibleFields;
        this.systemConstants.RunningPagesDp3_viewOption1 = this.systemConstantsOriginal.RunningPagesDp3_viewOption1;
        this.systemConstants.RunningPagesDp3_viewOption2 = this.systemConstantsOriginal.RunningPagesDp3_viewOption2;
        this.systemConstants.RunningPagesDp3_viewOption3 = this.systemConstantsOriginal.RunningPagesDp3_viewOption3;
        this.systemConstants.RunningPagesDp4_numberOfVisibleFields = this.systemConstantsOriginal.RunningPagesDp4_numberOfVisibleFields;
        this.systemConstants.RunningPagesDp4_viewOption1 = this.systemConstantsOriginal.RunningPagesDp4_viewOption1;
        this.systemConstants.RunningPagesDp4_viewOption2 = this.systemConstantsOriginal.RunningPagesDp4_viewOption2;
        this.systemConstants.RunningPagesDp4_viewOption3 = this.systemConstantsOriginal.RunningPagesDp4_viewOption3;
        this.systemConstants.RunningPagesOdometer = this.systemConstantsOriginal.RunningPagesOdometer;

        // Bike 1 block. Each of the five bike blocks has the same 60 assignments. There are four
        // header fields, then 5 pages × (1 count + 10 view options) = 55 lines, then the odometer:
        // 4 + 55 + 1 = 60. A field added to one bike must be added to all five. Otherwise a
        // discard restores it for some bikes and leaves it edited for the others.
        this.systemConstants.Bike1Wheel_circum = this.systemConstantsOriginal.Bike1Wheel_circum;
        this.systemConstants.Bike1Bike_weight = this.systemConstantsOriginal.Bike1Bike_weight;
        this.systemConstants.Bike1CycleType = this.systemConstantsOriginal.Bike1CycleType;
        this.systemConstants.Bike1NumberOfDataScreens = this.systemConstantsOriginal.Bike1NumberOfDataScreens;
        this.systemConstants.Bike1Dp0_numberOfVisibleFields = this.systemConstantsOriginal.Bike1Dp0_numberOfVisibleFields;
        this.systemConstants.Bike1Dp0_viewOption1 = this.systemConstantsOriginal.Bike1Dp0_viewOption1;
        this.systemConstants.Bike1Dp0_viewOption2 = this.systemConstantsOriginal.Bike1Dp0_viewOption2;
        this.systemConstants.Bike1Dp0_viewOption3 = this.systemConstantsOriginal.Bike1Dp0_viewOption3;
        this.systemConstants.Bike1Dp0_viewOption4 = this.systemConstantsOriginal.Bike1Dp0_viewOption4;
        this.systemConstants.Bike1Dp1_numberOfVisibleFields = this.systemConstantsOriginal.Bike1Dp1_numberOfVisibleFields;
        this.systemConstants.Bike1Dp1_viewOption1 = this.systemConstantsOriginal.Bike1Dp1_viewOption1;
        this.systemConstants.Bike1Dp1_viewOption2 = this.systemConstantsOriginal.Bike1Dp1_viewOption2;
        this.systemConstants.Bike1Dp1_viewOption3 = this.systemConstantsOriginal.Bike1Dp1_viewOption3;
        this.systemConstants.Bike1Dp1_viewOption4 = this.systemConstantsOriginal.Bike1Dp1_viewOption4;
        this.systemConstants.Bike1Dp2_numberOfVisibleFields = this.systemConstantsOriginal.Bike1Dp2_numberOfVisibleFields;
        this.systemConstants.Bike1Dp2_viewOption1 = this.systemConstantsOriginal.Bike1Dp2_viewOption1;
        this.systemConstants.Bike1Dp2_viewOption2 = this.systemConstantsOriginal.Bike1Dp2_viewOption2;
        this.systemConstants.Bike1Dp2_viewOption3 = this.systemConstantsOriginal.Bike1Dp2_viewOption3;
        this.systemConstants.Bike1Dp2_viewOption4 = this.systemConstantsOriginal.Bike1Dp2_viewOption4;
        this.systemConstants.Bike1Dp3_numberOfVisibleFields = this.systemConstantsOriginal.Bike1Dp3_numberOfVisibleFields;
        this.systemConstants.Bike1Dp3_viewOption1 = this.systemConstantsOriginal.Bike1Dp3_viewOption1;
        this.systemConstants.Bike1Dp3_viewOption2 = this.systemConstantsOriginal.Bike1Dp3_viewOption2;
        this.systemConstants.Bike1Dp3_viewOption3 = this.systemConstantsOriginal.Bike1Dp3_viewOption3;
        this.systemConstants.Bike1Dp3_viewOption4 = this.systemConstantsOriginal.Bike1Dp3_viewOption4;
        this.systemConstants.Bike1Dp4_numberOfVisibleFields = this.systemConstantsOriginal.Bike1Dp4_numberOfVisibleFields;
        this.systemConstants.Bike1Dp4_viewOption1 = this.systemConstantsOriginal.Bike1Dp4_viewOption1;
        this.systemConstants.Bike1Dp4_viewOption2 = this.systemConstantsOriginal.Bike1Dp4_viewOption2;
        this.systemConstants.Bike1Dp4_viewOption3 = this.systemConstantsOriginal.Bike1Dp4_viewOption3;
        this.systemConstants.Bike1Dp4_viewOption4 = this.systemConstantsOriginal.Bike1Dp4_viewOption4;
        this.systemConstants.Bike1Odometer = this.systemConstantsOriginal.Bike1Odometer;
        // View options 5 to 8 and then 9 and 10 come after the odometer, listed by option number
        // rather than page by page. Because every line is independent, this order carries no
        // meaning. When checking a block for gaps, count ten options for each of Dp0 to Dp4, not
        // the order they appear in.
        this.systemConstants.Bike1Dp0_viewOption5 = this.systemConstantsOriginal.Bike1Dp0_viewOption5;
        this.systemConstants.Bike1Dp0_viewOption6 = this.systemConstantsOriginal.Bike1Dp0_viewOption6;
        this.systemConstants.Bike1Dp0_viewOption7 = this.systemConstantsOriginal.Bike1Dp0_viewOption7;
        this.systemConstants.Bike1Dp0_viewOption8 = this.systemConstantsOriginal.Bike1Dp0_viewOption8;
        this.systemConstants.Bike1Dp1_viewOption5 = this.systemConstantsOriginal.Bike1Dp1_viewOption5;
        this.systemConstants.Bike1Dp1_viewOption6 = this.systemConstantsOriginal.Bike1Dp1_viewOption6;
        this.systemConstants.Bike1Dp1_viewOption7 = this.systemConstantsOriginal.Bike1Dp1_viewOption7;
        this.systemConstants.Bike1Dp1_viewOption8 = this.systemConstantsOriginal.Bike1Dp1_viewOption8;
        this.systemConstants.Bike1Dp2_viewOption5 = this.systemConstantsOriginal.Bike1Dp2_viewOption5;
        this.systemConstants.Bike1Dp2_viewOption6 = this.systemConstantsOriginal.Bike1Dp2_viewOption6;
        this.systemConstants.Bike1Dp2_viewOption7 = this.systemConstantsOriginal.Bike1Dp2_viewOption7;
        this.systemConstants.Bike1Dp2_viewOption8 = this.systemConstantsOriginal.Bike1Dp2_viewOption8;
        this.systemConstants.Bike1Dp3_viewOption5 = this.systemConstantsOriginal.Bike1Dp3_viewOption5;
        this.systemConstants.Bike1Dp3_viewOption6 = this.systemConstantsOriginal.Bike1Dp3_viewOption6;
        this.systemConstants.Bike1Dp3_viewOption7 = this.systemConstantsOriginal.Bike1Dp3_viewOption7;
        this.systemConstants.Bike1Dp3_viewOption8 = this.systemConstantsOriginal.Bike1Dp3_viewOption8;
        this.systemConstants.Bike1Dp4_viewOption5 = this.systemConstantsOriginal.Bike1Dp4_viewOption5;
        this.systemConstants.Bike1Dp4_viewOption6 = this.systemConstantsOriginal.Bike1Dp4_viewOption6;
        this.systemConstants.Bike1Dp4_viewOption7 = this.systemConstantsOriginal.Bike1Dp4_viewOption7;
        this.systemConstants.Bike1Dp4_viewOption8 = this.systemConstantsOriginal.Bike1Dp4_viewOption8;
        this.systemConstants.Bike1Dp0_viewOption9 = this.systemConstantsOriginal.Bike1Dp0_viewOption9;
        this.systemConstants.Bike1Dp0_viewOption10 = this.systemConstantsOriginal.Bike1Dp0_viewOption10;
        this.systemConstants.Bike1Dp1_viewOption9 = this.systemConstantsOriginal.Bike1Dp1_viewOption9;
        this.systemConstants.Bike1Dp1_viewOption10 = this.systemConstantsOriginal.Bike1Dp1_viewOption10;
        this.systemConstants.Bike1Dp2_viewOption9 = this.systemConstantsOriginal.Bike1Dp2_viewOption9;
        this.systemConstants.Bike1Dp2_viewOption10 = this.systemConstantsOriginal.Bike1Dp2_viewOption10;
        this.systemConstants.Bike1Dp3_viewOption9 = this.systemConstantsOriginal.Bike1Dp3_viewOption9;
        this.systemConstants.Bike1Dp3_viewOption10 = this.systemConstantsOriginal.Bike1Dp3_viewOption10;
        this.systemConstants.Bike1Dp4_viewOption9 = this.systemConstantsOriginal.Bike1Dp4_viewOption9;
        this.systemConstants.Bike1Dp4_viewOption10 = this.systemConstantsOriginal.Bike1Dp4_viewOption10;

        // Bike 2 block: the same 60 fields as bike 1, with the Bike2 prefix.
        this.systemConstants.Bike2Wheel_circum = this.systemConstantsOriginal.Bike2Wheel_circum;
        this.systemConstants.Bike2Bike_weight = this.systemConstantsOriginal.Bike2Bike_weight;
        this.systemConstants.Bike2CycleType = this.systemConstantsOriginal.Bike2CycleType;
        this.systemConstants.Bike2NumberOfDataScreens = this.systemConstantsOriginal.Bike2NumberOfDataScreens;
        this.systemConstants.Bike2Dp0_numberOfVisibleFields = this.systemConstantsOriginal.Bike2Dp0_numberOfVisibleFields;
        this.systemConstants.Bike2Dp0_viewOption1 = this.systemConstantsOriginal.Bike2Dp0_viewOption1;
        this.systemConstants.Bike2Dp0_viewOption2 = this.systemConstantsOriginal.Bike2Dp0_viewOption2;
        this.systemConstants.Bike2Dp0_viewOption3 = this.systemConstantsOriginal.Bike2Dp0_viewOption3;
        this.systemConstants.Bike2Dp0_viewOption4 = this.systemConstantsOriginal.Bike2Dp0_viewOption4;
        this.systemConstants.Bike2Dp1_numberOfVisibleFields = this.systemConstantsOriginal.Bike2Dp1_numberOfVisibleFields;
        this.systemConstants.Bike2Dp1_viewOption1 = this.systemConstantsOriginal.Bike2Dp1_viewOption1;
        this.systemConstants.Bike2Dp1_viewOption2 = this.systemConstantsOriginal.Bike2Dp1_viewOption2;
        this.systemConstants.Bike2Dp1_viewOption3 = this.systemConstantsOriginal.Bike2Dp1_viewOption3;
        this.systemConstants.Bike2Dp1_viewOption4 = this.systemConstantsOriginal.Bike2Dp1_viewOption4;
        this.systemConstants.Bike2Dp2_numberOfVisibleFields = this.systemConstantsOriginal.Bike2Dp2_numberOfVisibleFields;
        this.systemConstants.Bike2Dp2_viewOption1 = this.systemConstantsOriginal.Bike2Dp2_viewOption1;
        this.systemConstants.Bike2Dp2_viewOption2 = this.systemConstantsOriginal.Bike2Dp2_viewOption2;
        this.systemConstants.Bike2Dp2_viewOption3 = this.systemConstantsOriginal.Bike2Dp2_viewOption3;
        this.systemConstants.Bike2Dp2_viewOption4 = this.systemConstantsOriginal.Bike2Dp2_viewOption4;
        this.systemConstants.Bike2Dp3_numberOfVisibleFields = this.systemConstantsOriginal.Bike2Dp3_numberOfVisibleFields;
        this.systemConstants.Bike2Dp3_viewOption1 = this.systemConstantsOriginal.Bike2Dp3_viewOption1;
        this.systemConstants.Bike2Dp3_viewOption2 = this.systemConstantsOriginal.Bike2Dp3_viewOption2;
        this.systemConstants.Bike2Dp3_viewOption3 = this.systemConstantsOriginal.Bike2Dp3_viewOption3;
        this.systemConstants.Bike2Dp3_viewOption4 = this.systemConstantsOriginal.Bike2Dp3_viewOption4;
        this.systemConstants.Bike2Dp4_numberOfVisibleFields = this.systemConstantsOriginal.Bike2Dp4_numberOfVisibleFields;
        this.systemConstants.Bike2Dp4_viewOption1 = this.systemConstantsOriginal.Bike2Dp4_viewOption1;
        this.systemConstants.Bike2Dp4_viewOption2 = this.systemConstantsOriginal.Bike2Dp4_viewOption2;
        this.systemConstants.Bike2Dp4_viewOption3 = this.systemConstantsOriginal.Bike2Dp4_viewOption3;
        this.systemConstants.Bike2Dp4_viewOption4 = this.systemConstantsOriginal.Bike2Dp4_viewOption4;
        this.systemConstants.Bike2Odometer = this.systemConstantsOriginal.Bike2Odometer;
        this.systemConstants.Bike2Dp0_viewOption5 = this.systemConstantsOriginal.Bike2Dp0_viewOption5;
        this.systemConstants.Bike2Dp0_viewOption6 = this.systemConstantsOriginal.Bike2Dp0_viewOption6;
        this.systemConstants.Bike2Dp0_viewOption7 = this.systemConstantsOriginal.Bike2Dp0_viewOption7;
        this.systemConstants.Bike2Dp0_viewOption8 = this.systemConstantsOriginal.Bike2Dp0_viewOption8;
        this.systemConstants.Bike2Dp1_viewOption5 = this.systemConstantsOriginal.Bike2Dp1_viewOption5;
        this.systemConstants.Bike2Dp1_viewOption6 = this.systemConstantsOriginal.Bike2Dp1_viewOption6;
        this.systemConstants.Bike2Dp1_viewOption7 = this.systemConstantsOriginal.Bike2Dp1_viewOption7;
        this.systemConstants.Bike2Dp1_viewOption8 = this.systemConstantsOriginal.Bike2Dp1_viewOption8;
        this.systemConstants.Bike2Dp2_viewOption5 = this.systemConstantsOriginal.Bike2Dp2_viewOption5;
        this.systemConstants.Bike2Dp2_viewOption6 = this.systemConstantsOriginal.Bike2Dp2_viewOption6;
        this.systemConstants.Bike2Dp2_viewOption7 = this.systemConstantsOriginal.Bike2Dp2_viewOption7;
        this.systemConstants.Bike2Dp2_viewOption8 = this.systemConstantsOriginal.Bike2Dp2_viewOption8;
        this.systemConstants.Bike2Dp3_viewOption5 = this.systemConstantsOriginal.Bike2Dp3_viewOption5;
        this.systemConstants.Bike2Dp3_viewOption6 = this.systemConstantsOriginal.Bike2Dp3_viewOption6;
        this.systemConstants.Bike2Dp3_viewOption7 = this.systemConstantsOriginal.Bike2Dp3_viewOption7;
        this.systemConstants.Bike2Dp3_viewOption8 = this.systemConstantsOriginal.Bike2Dp3_viewOption8;
        this.systemConstants.Bike2Dp4_viewOption5 = this.systemConstantsOriginal.Bike2Dp4_viewOption5;
        this.systemConstants.Bike2Dp4_viewOption6 = this.systemConstantsOriginal.Bike2Dp4_viewOption6;
        this.systemConstants.Bike2Dp4_viewOption7 = this.systemConstantsOriginal.Bike2Dp4_viewOption7;
        this.systemConstants.Bike2Dp4_viewOption8 = this.systemConstantsOriginal.Bike2Dp4_viewOption8;
        this.systemConstants.Bike2Dp0_viewOption9 = this.systemConstantsOriginal.Bike2Dp0_viewOption9;
        this.systemConstants.Bike2Dp0_viewOption10 = this.systemConstantsOriginal.Bike2Dp0_viewOption10;
        this.systemConstants.Bike2Dp1_viewOption9 = this.systemConstantsOriginal.Bike2Dp1_viewOption9;
        this.systemConstants.Bike2Dp1_viewOption10 = this.systemConstantsOriginal.Bike2Dp1_viewOption10;
        this.systemConstants.Bike2Dp2_viewOption9 = this.systemConstantsOriginal.Bike2Dp2_viewOption9;
        this.systemConstants.Bike2Dp2_viewOption10 = this.systemConstantsOriginal.Bike2Dp2_viewOption10;
        this.systemConstants.Bike2Dp3_viewOption9 = this.systemConstantsOriginal.Bike2Dp3_viewOption9;
        this.systemConstants.Bike2Dp3_viewOption10 = this.systemConstantsOriginal.Bike2Dp3_viewOption10;
        this.systemConstants.Bike2Dp4_viewOption9 = this.systemConstantsOriginal.Bike2Dp4_viewOption9;
        this.systemConstants.Bike2Dp4_viewOption10 = this.systemConstantsOriginal.Bike2Dp4_viewOption10;

        // Bike 3 block: the same 60 fields as bike 1, with the Bike3 prefix.
        this.systemConstants.Bike3Wheel_circum = this.systemConstantsOriginal.Bike3Wheel_circum;
        this.systemConstants.Bike3Bike_weight = this.systemConstantsOriginal.Bike3Bike_weight;
        this.systemConstants.Bike3CycleType = this.systemConstantsOriginal.Bike3CycleType;
        this.systemConstants.Bike3NumberOfDataScreens = this.systemConstantsOriginal.Bike3NumberOfDataScreens;
        this.systemConstants.Bike3Dp0_numberOfVisibleFields = this.systemConstantsOriginal.Bike3Dp0_numberOfVisibleFields;
        this.systemConstants.Bike3Dp0_viewOption1 = this.systemConstantsOriginal.Bike3Dp0_viewOption1;
        this.systemConstants.Bike3Dp0_viewOption2 = this.systemConstantsOriginal.Bike3Dp0_viewOption2;
        this.systemConstants.Bike3Dp0_viewOption3 = this.systemConstantsOriginal.Bike3Dp0_viewOption3;
        this.systemConstants.Bike3Dp0_viewOption4 = this.systemConstantsOriginal.Bike3Dp0_viewOption4;
        this.systemConstants.Bike3Dp1_numberOfVisibleFields = this.systemConstantsOriginal.Bike3Dp1_numberOfVisibleFields;
        this.systemConstants.Bike3Dp1_viewOption1 = this.systemConstantsOriginal.Bike3Dp1_viewOption1;
        this.systemConstants.Bike3Dp1_viewOption2 = this.systemConstantsOriginal.Bike3Dp1_viewOption2;
        this.systemConstants.Bike3Dp1_viewOption3 = this.systemConstantsOriginal.Bike3Dp1_viewOption3;
        this.systemConstants.Bike3Dp1_viewOption4 = this.systemConstantsOriginal.Bike3Dp1_viewOption4;
        this.systemConstants.Bike3Dp2_numberOfVisibleFields = this.systemConstantsOriginal.Bike3Dp2_numberOfVisibleFields;
        this.systemConstants.Bike3Dp2_viewOption1 = this.systemConstantsOriginal.Bike3Dp2_viewOption1;
        this.systemConstants.Bike3Dp2_viewOption2 = this.systemConstantsOriginal.Bike3Dp2_viewOption2;
        this.systemConstants.Bike3Dp2_viewOption3 = this.systemConstantsOriginal.Bike3Dp2_viewOption3;
        this.systemConstants.Bike3Dp2_viewOption4 = this.systemConstantsOriginal.Bike3Dp2_viewOption4;
        this.systemConstants.Bike3Dp3_numberOfVisibleFields = this.systemConstantsOriginal.Bike3Dp3_numberOfVisibleFields;
        this.systemConstants.Bike3Dp3_viewOption1 = this.systemConstantsOriginal.Bike3Dp3_viewOption1;
        this.systemConstants.Bike3Dp3_viewOption2 = this.systemConstantsOriginal.Bike3Dp3_viewOption2;
        this.systemConstants.Bike3Dp3_viewOption3 = this.systemConstantsOriginal.Bike3Dp3_viewOption3;
        this.systemConstants.Bike3Dp3_viewOption4 = this.systemConstantsOriginal.Bike3Dp3_viewOption4;
        this.systemConstants.Bike3Dp4_numberOfVisibleFields = this.systemConstantsOriginal.Bike3Dp4_numberOfVisibleFields;
        this.systemConstants.Bike3Dp4_viewOption1 = this.systemConstantsOriginal.Bike3Dp4_viewOption1;
        this.systemConstants.Bike3Dp4_viewOption2 = this.systemConstantsOriginal.Bike3Dp4_viewOption2;
        this.systemConstants.Bike3Dp4_viewOption3 = this.systemConstantsOriginal.Bike3Dp4_viewOption3;
        this.systemConstants.Bike3Dp4_viewOption4 = this.systemConstantsOriginal.Bike3Dp4_viewOption4;
        this.systemConstants.Bike3Odometer = this.systemConstantsOriginal.Bike3Odometer;
        this.systemConstants.Bike3Dp0_viewOption5 = this.systemConstantsOriginal.Bike3Dp0_viewOption5;
        this.systemConstants.Bike3Dp0_viewOption6 = this.systemConstantsOriginal.Bike3Dp0_viewOption6;
        this.systemConstants.Bike3Dp0_viewOption7 = this.systemConstantsOriginal.Bike3Dp0_viewOption7;
        this.systemConstants.Bike3Dp0_viewOption8 = this.systemConstantsOriginal.Bike3Dp0_viewOption8;
        this.systemConstants.Bike3Dp1_viewOption5 = this.systemConstantsOriginal.Bike3Dp1_viewOption5;
        this.systemConstants.Bike3Dp1_viewOption6 = this.systemConstantsOriginal.Bike3Dp1_viewOption6;
        this.systemConstants.Bike3Dp1_viewOption7 = this.systemConstantsOriginal.Bike3Dp1_viewOption7;
        this.systemConstants.Bike3Dp1_viewOption8 = this.systemConstantsOriginal.Bike3Dp1_viewOption8;
        this.systemConstants.Bike3Dp2_viewOption5 = this.systemConstantsOriginal.Bike3Dp2_viewOption5;
        this.systemConstants.Bike3Dp2_viewOption6 = this.systemConstantsOriginal.Bike3Dp2_viewOption6;
        this.systemConstants.Bike3Dp2_viewOption7 = this.systemConstantsOriginal.Bike3Dp2_viewOption7;
        this.systemConstants.Bike3Dp2_viewOption8 = this.systemConstantsOriginal.Bike3Dp2_viewOption8;
        this.systemConstants.Bike3Dp3_viewOption5 = this.systemConstantsOriginal.Bike3Dp3_viewOption5;
        this.systemConstants.Bike3Dp3_viewOption6 = this.systemConstantsOriginal.Bike3Dp3_viewOption6;
        this.systemConstants.Bike3Dp3_viewOption7 = this.systemConstantsOriginal.Bike3Dp3_viewOption7;
        this.systemConstants.Bike3Dp3_viewOption8 = this.systemConstantsOriginal.Bike3Dp3_viewOption8;
        this.systemConstants.Bike3Dp4_viewOption5 = this.systemConstantsOriginal.Bike3Dp4_viewOption5;
        this.systemConstants.Bike3Dp4_viewOption6 = this.systemConstantsOriginal.Bike3Dp4_viewOption6;
        this.systemConstants.Bike3Dp4_viewOption7 = this.systemConstantsOriginal.Bike3Dp4_viewOption7;
        this.systemConstants.Bike3Dp4_viewOption8 = this.systemConstantsOriginal.Bike3Dp4_viewOption8;
        this.systemConstants.Bike3Dp0_viewOption9 = this.systemConstantsOriginal.Bike3Dp0_viewOption9;
        this.systemConstants.Bike3Dp0_viewOption10 = this.systemConstantsOriginal.Bike3Dp0_viewOption10;
        this.systemConstants.Bike3Dp1_viewOption9 = this.systemConstantsOriginal.Bike3Dp1_viewOption9;
        this.systemConstants.Bike3Dp1_viewOption10 = this.systemConstantsOriginal.Bike3Dp1_viewOption10;
        this.systemConstants.Bike3Dp2_viewOption9 = this.systemConstantsOriginal.Bike3Dp2_viewOption9;
        this.systemConstants.Bike3Dp2_viewOption10 = this.systemConstantsOriginal.Bike3Dp2_viewOption10;
        this.systemConstants.Bike3Dp3_viewOption9 = this.systemConstantsOriginal.Bike3Dp3_viewOption9;
        this.systemConstants.Bike3Dp3_viewOption10 = this.systemConstantsOriginal.Bike3Dp3_viewOption10;
        this.systemConstants.Bike3Dp4_viewOption9 = this.systemConstantsOriginal.Bike3Dp4_viewOption9;
        this.systemConstants.Bike3Dp4_viewOption10 = this.systemConstantsOriginal.Bike3Dp4_viewOption10;

        // Bike 4 block: the same 60 fields as bike 1, with the Bike4 prefix.
        this.systemConstants.Bike4Wheel_circum = this.systemConstantsOriginal.Bike4Wheel_circum;
        this.systemConstants.Bike4Bike_weight = this.systemConstantsOriginal.Bike4Bike_weight;
        this.systemConstants.Bike4CycleType = this.systemConstantsOriginal.Bike4CycleType;
        this.systemConstants.Bike4NumberOfDataScreens = this.systemConstantsOriginal.Bike4NumberOfDataScreens;
        this.systemConstants.Bike4Dp0_numberOfVisibleFields = this.systemConstantsOriginal.Bike4Dp0_numberOfVisibleFields;
        this.systemConstants.Bike4Dp0_viewOption1 = this.systemConstantsOriginal.Bike4Dp0_viewOption1;
        this.systemConstants.Bike4Dp0_viewOption2 = this.systemConstantsOriginal.Bike4Dp0_viewOption2;
        this.systemConstants.Bike4Dp0_viewOption3 = this.systemConstantsOriginal.Bike4Dp0_viewOption3;
        this.systemConstants.Bike4Dp0_viewOption4 = this.systemConstantsOriginal.Bike4Dp0_viewOption4;
        this.systemConstants.Bike4Dp1_numberOfVisibleFields = this.systemConstantsOriginal.Bike4Dp1_numberOfVisibleFields;
        this.systemConstants.Bike4Dp1_viewOption1 = this.systemConstantsOriginal.Bike4Dp1_viewOption1;
        this.systemConstants.Bike4Dp1_viewOption2 = this.systemConstantsOriginal.Bike4Dp1_viewOption2;
        this.systemConstants.Bike4Dp1_viewOption3 = this.systemConstantsOriginal.Bike4Dp1_viewOption3;
        this.systemConstants.Bike4Dp1_viewOption4 = this.systemConstantsOriginal.Bike4Dp1_viewOption4;
        this.systemConstants.Bike4Dp2_numberOfVisibleFields = this.systemConstantsOriginal.Bike4Dp2_numberOfVisibleFields;
        this.systemConstants.Bike4Dp2_viewOption1 = this.systemConstantsOriginal.Bike4Dp2_viewOption1;
        this.systemConstants.Bike4Dp2_viewOption2 = this.systemConstantsOriginal.Bike4Dp2_viewOption2;
        this.systemConstants.Bike4Dp2_viewOption3 = this.systemConstantsOriginal.Bike4Dp2_viewOption3;
        this.systemConstants.Bike4Dp2_viewOption4 = this.systemConstantsOriginal.Bike4Dp2_viewOption4;
        this.systemConstants.Bike4Dp3_numberOfVisibleFields = this.systemConstantsOriginal.Bike4Dp3_numberOfVisibleFields;
        this.systemConstants.Bike4Dp3_viewOption1 = this.systemConstantsOriginal.Bike4Dp3_viewOption1;
        this.systemConstants.Bike4Dp3_viewOption2 = this.systemConstantsOriginal.Bike4Dp3_viewOption2;
        this.systemConstants.Bike4Dp3_viewOption3 = this.systemConstantsOriginal.Bike4Dp3_viewOption3;
        this.systemConstants.Bike4Dp3_viewOption4 = this.systemConstantsOriginal.Bike4Dp3_viewOption4;
        this.systemConstants.Bike4Dp4_numberOfVisibleFields = this.systemConstantsOriginal.Bike4Dp4_numberOfVisibleFields;
        this.systemConstants.Bike4Dp4_viewOption1 = this.systemConstantsOriginal.Bike4Dp4_viewOption1;
        this.systemConstants.Bike4Dp4_viewOption2 = this.systemConstantsOriginal.Bike4Dp4_viewOption2;
        this.systemConstants.Bike4Dp4_viewOption3 = this.systemConstantsOriginal.Bike4Dp4_viewOption3;
        this.systemConstants.Bike4Dp4_viewOption4 = this.systemConstantsOriginal.Bike4Dp4_viewOption4;
        this.systemConstants.Bike4Odometer = this.systemConstantsOriginal.Bike4Odometer;
        this.systemConstants.Bike4Dp0_viewOption5 = this.systemConstantsOriginal.Bike4Dp0_viewOption5;
        this.systemConstants.Bike4Dp0_viewOption6 = this.systemConstantsOriginal.Bike4Dp0_viewOption6;
        this.systemConstants.Bike4Dp0_viewOption7 = this.systemConstantsOriginal.Bike4Dp0_viewOption7;
        this.systemConstants.Bike4Dp0_viewOption8 = this.systemConstantsOriginal.Bike4Dp0_viewOption8;
        this.systemConstants.Bike4Dp1_viewOption5 = this.systemConstantsOriginal.Bike4Dp1_viewOption5;
        this.systemConstants.Bike4Dp1_viewOption6 = this.systemConstantsOriginal.Bike4Dp1_viewOption6;
        this.systemConstants.Bike4Dp1_viewOption7 = this.systemConstantsOriginal.Bike4Dp1_viewOption7;
        this.systemConstants.Bike4Dp1_viewOption8 = this.systemConstantsOriginal.Bike4Dp1_viewOption8;
        this.systemConstants.Bike4Dp2_viewOption5 = this.systemConstantsOriginal.Bike4Dp2_viewOption5;
        this.systemConstants.Bike4Dp2_viewOption6 = this.systemConstantsOriginal.Bike4Dp2_viewOption6;
        this.systemConstants.Bike4Dp2_viewOption7 = this.systemConstantsOriginal.Bike4Dp2_viewOption7;
        this.systemConstants.Bike4Dp2_viewOption8 = this.systemConstantsOriginal.Bike4Dp2_viewOption8;
        this.systemConstants.Bike4Dp3_viewOption5 = this.systemConstantsOriginal.Bike4Dp3_viewOption5;
        this.systemConstants.Bike4Dp3_viewOption6 = this.systemConstantsOriginal.Bike4Dp3_viewOption6;
        this.systemConstants.Bike4Dp3_viewOption7 = this.systemConstantsOriginal.Bike4Dp3_viewOption7;
        this.systemConstants.Bike4Dp3_viewOption8 = this.systemConstantsOriginal.Bike4Dp3_viewOption8;
        this.systemConstants.Bike4Dp4_viewOption5 = this.systemConstantsOriginal.Bike4Dp4_viewOption5;
        this.systemConstants.Bike4Dp4_viewOption6 = this.systemConstantsOriginal.Bike4Dp4_viewOption6;
        this.systemConstants.Bike4Dp4_viewOption7 = this.systemConstantsOriginal.Bike4Dp4_viewOption7;
        this.systemConstants.Bike4Dp4_viewOption8 = this.systemConstantsOriginal.Bike4Dp4_viewOption8;
        this.systemConstants.Bike4Dp0_viewOption9 = this.systemConstantsOriginal.Bike4Dp0_viewOption9;
        this.systemConstants.Bike4Dp0_viewOption10 = this.systemConstantsOriginal.Bike4Dp0_viewOption10;
        this.systemConstants.Bike4Dp1_viewOption9 = this.systemConstantsOriginal.Bike4Dp1_viewOption9;
        this.systemConstants.Bike4Dp1_viewOption10 = this.systemConstantsOriginal.Bike4Dp1_viewOption10;
        this.systemConstants.Bike4Dp2_viewOption9 = this.systemConstantsOriginal.Bike4Dp2_viewOption9;
        this.systemConstants.Bike4Dp2_viewOption10 = this.systemConstantsOriginal.Bike4Dp2_viewOption10;
        this.systemConstants.Bike4Dp3_viewOption9 = this.systemConstantsOriginal.Bike4Dp3_viewOption9;
        this.systemConstants.Bike4Dp3_viewOption10 = this.systemConstantsOriginal.Bike4Dp3_viewOption10;
        this.systemConstants.Bike4Dp4_viewOption9 = this.systemConstantsOriginal.Bike4Dp4_viewOption9;
        this.systemConstants.Bike4Dp4_viewOption10 = this.systemConstantsOriginal.Bike4Dp4_viewOption10;

        // Bike 5 block: the same 60 fields as bike 1, with the Bike5 prefix. This is the last bike
        // slot, matching NameBike5 and ModeBike5Enabled above.
        this.systemConstants.Bike5Wheel_circum = this.systemConstantsOriginal.Bike5Wheel_circum;
        this.systemConstants.Bike5Bike_weight = this.systemConstantsOriginal.Bike5Bike_weight;
        this.systemConstants.Bike5CycleType = this.systemConstantsOriginal.Bike5CycleType;
        this.systemConstants.Bike5NumberOfDataScreens = this.systemConstantsOriginal.Bike5NumberOfDataScreens;
        this.systemConstants.Bike5Dp0_numberOfVisibleFields = this.systemConstantsOriginal.Bike5Dp0_numberOfVisibleFields;
        this.systemConstants.Bike5Dp0_viewOption1 = this.systemConstantsOriginal.Bike5Dp0_viewOption1;
        this.systemConstants.Bike5Dp0_viewOption2 = this.systemConstantsOriginal.Bike5Dp0_viewOption2;
        this.systemConstants.Bike5Dp0_viewOption3 = this.systemConstantsOriginal.Bike5Dp0_viewOption3;
        this.systemConstants.Bike5Dp0_viewOption4 = this.systemConstantsOriginal.Bike5Dp0_viewOption4;
        this.systemConstants.Bike5Dp1_numberOfVisibleFields = this.systemConstantsOriginal.Bike5Dp1_numberOfVisibleFields;
        this.systemConstants.Bike5Dp1_viewOption1 = this.systemConstantsOriginal.Bike5Dp1_viewOption1;
        this.systemConstants.Bike5Dp1_viewOption2 = this.systemConstantsOriginal.Bike5Dp1_viewOption2;
        this.systemConstants.Bike5Dp1_viewOption3 = this.systemConstantsOriginal.Bike5Dp1_viewOption3;
        this.systemConstants.Bike5Dp1_viewOption4 = this.systemConstantsOriginal.Bike5Dp1_viewOption4;
        this.systemConstants.Bike5Dp2_numberOfVisibleFields = this.systemConstantsOriginal.Bike5Dp2_numberOfVisibleFields;
        this.systemConstants.Bike5Dp2_viewOption1 = this.systemConstantsOriginal.Bike5Dp2_viewOption1;
        this.systemConstants.Bike5Dp2_viewOption2 = this.systemConstantsOriginal.Bike5Dp2_viewOption2;
        this.systemConstants.Bike5Dp2_viewOption3 = this.systemConstantsOriginal.Bike5Dp2_viewOption3;
        this.systemConstants.Bike5Dp2_viewOption4 = this.systemConstantsOriginal.Bike5Dp2_viewOption4;
        this.systemConstants.Bike5Dp3_numberOfVisibleFields = this.systemConstantsOriginal.Bike5Dp3_numberOfVisibleFields;
        this.systemConstants.Bike5Dp3_viewOption1 = this.systemConstantsOriginal.Bike5Dp3_viewOption1;
        this.systemConstants.Bike5Dp3_viewOption2 = this.systemConstantsOriginal.Bike5Dp3_viewOption2;
        this.systemConstants.Bike5Dp3_viewOption3 = this.systemConstantsOriginal.Bike5Dp3_viewOption3;
        this.systemConstants.Bike5Dp3_viewOption4 = this.systemConstantsOriginal.Bike5Dp3_viewOption4;
        this.systemConstants.Bike5Dp4_numberOfVisibleFields = this.systemConstantsOriginal.Bike5Dp4_numberOfVisibleFields;
        this.systemConstants.Bike5Dp4_viewOption1 = this.systemConstantsOriginal.Bike5Dp4_viewOption1;
        this.systemConstants.Bike5Dp4_viewOption2 = this.systemConstantsOriginal.Bike5Dp4_viewOption2;
        this.systemConstants.Bike5Dp4_viewOption3 = this.systemConstantsOriginal.Bike5Dp4_viewOption3;
        this.systemConstants.Bike5Dp4_viewOption4 = this.systemConstantsOriginal.Bike5Dp4_viewOption4;
        this.systemConstants.Bike5Odometer = this.systemConstantsOriginal.Bike5Odometer;
        this.systemConstants.Bike5Dp0_viewOption5 = this.systemConstantsOriginal.Bike5Dp0_viewOption5;
        this.systemConstants.Bike5Dp0_viewOption6 = this.systemConstantsOriginal.Bike5Dp0_viewOption6;
        this.systemConstants.Bike5Dp0_viewOption7 = this.systemConstantsOriginal.Bike5Dp0_viewOption7;
        this.systemConstants.Bike5Dp0_viewOption8 = this.systemConstantsOriginal.Bike5Dp0_viewOption8;
        this.systemConstants.Bike5Dp1_viewOption5 = this.systemConstantsOriginal.Bike5Dp1_viewOption5;
        this.systemConstants.Bike5Dp1_viewOption6 = this.systemConstantsOriginal.Bike5Dp1_viewOption6;
        this.systemConstants.Bike5Dp1_viewOption7 = this.systemConstantsOriginal.Bike5Dp1_viewOption7;
        this.systemConstants.Bike5Dp1_viewOption8 = this.systemConstantsOriginal.Bike5Dp1_viewOption8;
        this.systemConstants.Bike5Dp2_viewOption5 = this.systemConstantsOriginal.Bike5Dp2_viewOption5;
        this.systemConstants.Bike5Dp2_viewOption6 = this.systemConstantsOriginal.Bike5Dp2_viewOption6;
        this.systemConstants.Bike5Dp2_viewOption7 = this.systemConstantsOriginal.Bike5Dp2_viewOption7;
        this.systemConstants.Bike5Dp2_viewOption8 = this.systemConstantsOriginal.Bike5Dp2_viewOption8;
        this.systemConstants.Bike5Dp3_viewOption5 = this.systemConstantsOriginal.Bike5Dp3_viewOption5;
        this.systemConstants.Bike5Dp3_viewOption6 = this.systemConstantsOriginal.Bike5Dp3_viewOption6;
        this.systemConstants.Bike5Dp3_viewOption7 = this.systemConstantsOriginal.Bike5Dp3_viewOption7;
        this.systemConstants.Bike5Dp3_viewOption8 = this.systemConstantsOriginal.Bike5Dp3_viewOption8;
        this.systemConstants.Bike5Dp4_viewOption5 = this.systemConstantsOriginal.Bike5Dp4_viewOption5;
        this.systemConstants.Bike5Dp4_viewOption6 = this.systemConstantsOriginal.Bike5Dp4_viewOption6;
        this.systemConstants.Bike5Dp4_viewOption7 = this.systemConstantsOriginal.Bike5Dp4_viewOption7;
        this.systemConstants.Bike5Dp4_viewOption8 = this.systemConstantsOriginal.Bike5Dp4_viewOption8;
        this.systemConstants.Bike5Dp0_viewOption9 = this.systemConstantsOriginal.Bike5Dp0_viewOption9;
        this.systemConstants.Bike5Dp0_viewOption10 = this.systemConstantsOriginal.Bike5Dp0_viewOption10;
        this.systemConstants.Bike5Dp1_viewOption9 = this.systemConstantsOriginal.Bike5Dp1_viewOption9;
        this.systemConstants.Bike5Dp1_viewOption10 = this.systemConstantsOriginal.Bike5Dp1_viewOption10;
        this.systemConstants.Bike5Dp2_viewOption9 = this.systemConstantsOriginal.Bike5Dp2_viewOption9;
        this.systemConstants.Bike5Dp2_viewOption10 = this.systemConstantsOriginal.Bike5Dp2_viewOption10;
        this.systemConstants.Bike5Dp3_viewOption9 = this.systemConstantsOriginal.Bike5Dp3_viewOption9;
        this.systemConstants.Bike5Dp3_viewOption10 = this.systemConstantsOriginal.Bike5Dp3_viewOption10;
        this.systemConstants.Bike5Dp4_viewOption9 = this.systemConstantsOriginal.Bike5Dp4_viewOption9;
        this.systemConstants.Bike5Dp4_viewOption10 = this.systemConstantsOriginal.Bike5Dp4_viewOption10;

        // StravaEnable and StravaDetectRange are restored together, so the flag and the range come
        // from the same baseline.
        this.systemConstants.StravaEnable = this.systemConstantsOriginal.StravaEnable;
        this.systemConstants.StravaDetectRange = this.systemConstantsOriginal.StravaDetectRange;

        // Heart rate zones: one count plus seventeen values. All seventeen are restored whatever
        // the count holds. For example, with a count of 5, slots 6 to 17 still go back to their
        // baseline values instead of keeping edits.
        this.systemConstants.ZonesNumberOfHeartRateZones = this.systemConstantsOriginal.ZonesNumberOfHeartRateZones;
        this.systemConstants.ZonesHR1 = this.systemConstantsOriginal.ZonesHR1;
        this.systemConstants.ZonesHR2 = this.systemConstantsOriginal.ZonesHR2;
        this.systemConstants.ZonesHR3 = this.systemConstantsOriginal.ZonesHR3;
        this.systemConstants.ZonesHR4 = this.systemConstantsOriginal.ZonesHR4;
        this.systemConstants.ZonesHR5 = this.systemConstantsOriginal.ZonesHR5;
        this.systemConstants.ZonesHR6 = this.systemConstantsOriginal.ZonesHR6;
        this.systemConstants.ZonesHR7 = this.systemConstantsOriginal.ZonesHR7;
        this.systemConstants.ZonesHR8 = this.systemConstantsOriginal.ZonesHR8;
        this.systemConstants.ZonesHR9 = this.systemConstantsOriginal.ZonesHR9;
        this.systemConstants.ZonesHR10 = this.systemConstantsOriginal.ZonesHR10;
        this.systemConstants.ZonesHR11 = this.systemConstantsOriginal.ZonesHR11;
        this.systemConstants.ZonesHR12 = this.systemConstantsOriginal.ZonesHR12;
        this.systemConstants.ZonesHR13 = this.systemConstantsOriginal.ZonesHR13;
        this.systemConstants.ZonesHR14 = this.systemConstantsOriginal.ZonesHR14;
        this.systemConstants.ZonesHR15 = this.systemConstantsOriginal.ZonesHR15;
        this.systemConstants.ZonesHR16 = this.systemConstantsOriginal.ZonesHR16;
        this.systemConstants.ZonesHR17 = this.systemConstantsOriginal.ZonesHR17;

        // Power zones: one count plus twenty-one values, and then ZonesUserFTP. As with heart
        // rate, every slot is restored regardless of the count. ZonesUserFTP is restored alongside
        // the power values, so both reflect the same saved state.
        this.systemConstants.ZonesNumberOfPowerZones = this.systemConstantsOriginal.ZonesNumberOfPowerZones;
        this.systemConstants.ZonesPow1 = this.systemConstantsOriginal.ZonesPow1;
        this.systemConstants.ZonesPow2 = this.systemConstantsOriginal.ZonesPow2;
        this.systemConstants.ZonesPow3 = this.systemConstantsOriginal.ZonesPow3;
        this.systemConstants.ZonesPow4 = this.systemConstantsOriginal.ZonesPow4;
        this.systemConstants.ZonesPow5 = this.systemConstantsOriginal.ZonesPow5;
        this.systemConstants.ZonesPow6 = this.systemConstantsOriginal.ZonesPow6;
        this.systemConstants.ZonesPow7 = this.systemConstantsOriginal.ZonesPow7;
        this.systemConstants.ZonesPow8 = this.systemConstantsOriginal.ZonesPow8;
        this.systemConstants.ZonesPow9 = this.systemConstantsOriginal.ZonesPow9;
        this.systemConstants.ZonesPow10 = this.systemConstantsOriginal.ZonesPow10;
        this.systemConstants.ZonesPow11 = this.systemConstantsOriginal.ZonesPow11;
        this.systemConstants.ZonesPow12 = this.systemConstantsOriginal.ZonesPow12;
        this.systemConstants.ZonesPow13 = this.systemConstantsOriginal.ZonesPow13;
        this.systemConstants.ZonesPow14 = this.systemConstantsOriginal.ZonesPow14;
        this.systemConstants.ZonesPow15 = this.systemConstantsOriginal.ZonesPow15;
        this.systemConstants.ZonesPow16 = this.systemConstantsOriginal.ZonesPow16;
        this.systemConstants.ZonesPow17 = this.systemConstantsOriginal.ZonesPow17;
        this.systemConstants.ZonesPow18 = this.systemConstantsOriginal.ZonesPow18;
        this.systemConstants.ZonesPow19 = this.systemConstantsOriginal.ZonesPow19;
        this.systemConstants.ZonesPow20 = this.systemConstantsOriginal.ZonesPow20;
        this.systemConstants.ZonesPow21 = this.systemConstantsOriginal.ZonesPow21;
        this.systemConstants.ZonesUserFTP = this.systemConstantsOriginal.ZonesUserFTP;

        // Pace zones: one count plus twenty-one values, all restored regardless of the count. The
        // unit format for pace zones lives in the screen group above and is restored there.
        this.systemConstants.ZonesNumberOfPaceZones = this.systemConstantsOriginal.ZonesNumberOfPaceZones;
        this.systemConstants.ZonesPace1 = this.systemConstantsOriginal.ZonesPace1;
        this.systemConstants.ZonesPace2 = this.systemConstantsOriginal.ZonesPace2;
        this.systemConstants.ZonesPace3 = this.systemConstantsOriginal.ZonesPace3;
        this.systemConstants.ZonesPace4 = this.systemConstantsOriginal.ZonesPace4;
        this.systemConstants.ZonesPace5 = this.systemConstantsOriginal.ZonesPace5;
        this.systemConstants.ZonesPace6 = this.systemConstantsOriginal.ZonesPace6;
        this.systemConstants.ZonesPace7 = this.systemConstantsOriginal.ZonesPace7;
        this.systemConstants.ZonesPace8 = this.systemConstantsOriginal.ZonesPace8;
        this.systemConstants.ZonesPace9 = this.systemConstantsOriginal.ZonesPace9;
        this.systemConstants.ZonesPace10 = this.systemConstantsOriginal.ZonesPace10;
        this.systemConstants.ZonesPace11 = this.systemConstantsOriginal.ZonesPace11;
        this.systemConstants.ZonesPace12 = this.systemConstantsOriginal.ZonesPace12;
        this.systemConstants.ZonesPace13 = this.systemConstantsOriginal.ZonesPace13;
        this.systemConstants.ZonesPace14 = this.systemConstantsOriginal.ZonesPace14;
        this.systemConstants.ZonesPace15 = this.systemConstantsOriginal.ZonesPace15;
        this.systemConstants.ZonesPace16 = this.systemConstantsOriginal.ZonesPace16;
        this.systemConstants.ZonesPace17 = this.systemConstantsOriginal.ZonesPace17;
        this.systemConstants.ZonesPace18 = this.systemConstantsOriginal.ZonesPace18;
        this.systemConstants.ZonesPace19 = this.systemConstantsOriginal.ZonesPace19;
        this.systemConstants.ZonesPace20 = this.systemConstantsOriginal.ZonesPace20;
        this.systemConstants.ZonesPace21 = this.systemConstantsOriginal.ZonesPace21;

        // VersionMajor and VersionMinor are separate fields from ModeFirmwareMajorVersion and
        // ModeFirmwareMinorVersion, and both pairs are reset from the baseline.
        this.systemConstants.VersionMajor = this.systemConstantsOriginal.VersionMajor;
        this.systemConstants.VersionMinor = this.systemConstantsOriginal.VersionMinor;

        // Always returns false, no matter what was restored. Callers cannot use the result to tell
        // whether any field changed or whether the restore ran at all.
        return false;
    }

}
