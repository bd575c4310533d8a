package com.lanvitix.gpsally.tools;

/**
 * This class keeps two SystemConstants snapshots side by side, the working one and the one held as
 * the baseline, and reports through settingsChanged whether any listed field differs between them.
 */
public class SettingsParser {

    /**
     * This is the working copy that settingsChanged compares against systemConstantsOriginal. Both
     * fields are public and can be reassigned. If both ever refer to the same instance, every
     * check compares a value with itself, and settingsChanged always returns false however much
     * has been edited.
     */
    public SystemConstants systemConstants = new SystemConstants();
    /**
     * This is the baseline for settingsChanged. Every field of this object is read as the
     * reference value. Writing to this object moves the baseline: an edit that matches the new
     * baseline is no longer reported, and an untouched field that no longer matches is reported as
     * changed.
     */
    public SystemConstants systemConstantsOriginal = new SystemConstants();

    // True when any current setting differs from the originally loaded one
    public boolean settingsChanged() {

        // Checks run top to bottom and return at the first difference. The order can change how
        // many checks run, but never the result. Only the fields listed in this method count. A
        // field added to SystemConstants without its own line here is never reported as changed,
        // even if the user edits it. != compares values only for primitive fields. An object-typed
        // field must be compared with equals, as the bike names are below. There are 464 checks in
        // all, and false comes back only when every one of them finds equal values.
        if( systemConstants.AlertDistance != systemConstantsOriginal.AlertDistance) return true;
        if( systemConstants.AlertRideTime != systemConstantsOriginal.AlertRideTime) return true;
        if( systemConstants.AlertCalories != systemConstantsOriginal.AlertCalories) return true;
        if( systemConstants.AlertTimeout != systemConstantsOriginal.AlertTimeout) return true;
        if( systemConstants.AlertMaxHR != systemConstantsOriginal.AlertMaxHR) return true;
        if( systemConstants.AlertMinHR != systemConstantsOriginal.AlertMinHR) return true;
        if( systemConstants.AlertSpeakerEnable != systemConstantsOriginal.AlertSpeakerEnable) return true;
        if( systemConstants.AlertStepGoal != systemConstantsOriginal.AlertStepGoal) return true;
        if( systemConstants.AlertSittingTime != systemConstantsOriginal.AlertSittingTime) return true;
        if( systemConstants.AlertAdaptiveRecording != systemConstantsOriginal.AlertAdaptiveRecording) return true;
        // The alarm hour and minute are compared separately. Moving the alarm by one minute within
        // the same hour is still reported as a change.
        if( systemConstants.AlertAlarmTimeHour != systemConstantsOriginal.AlertAlarmTimeHour) return true;
        if( systemConstants.AlertAlarmTimeMinute != systemConstantsOriginal.AlertAlarmTimeMinute) return true;
        if( systemConstants.AlertAlarmEnabled != systemConstantsOriginal.AlertAlarmEnabled) return true;
        // These are automatic behaviour settings. AutoLapType and AutoLapValue are compared
        // independently, so changing only the value under an unchanged type still counts.
        if( systemConstants.AutoScroll != systemConstantsOriginal.AutoScroll) return true;
        if( systemConstants.AutoBacklight != systemConstantsOriginal.AutoBacklight) return true;
        if( systemConstants.AutoPause != systemConstantsOriginal.AutoPause) return true;
        if( systemConstants.AutoLapType != systemConstantsOriginal.AutoLapType) return true;
        if( systemConstants.AutoLapValue != systemConstantsOriginal.AutoLapValue) return true;
        if( systemConstants.AutoSync != systemConstantsOriginal.AutoSync) return true;
        // The personal profile values, including the odometer, are compared directly. Any
        // difference between the loaded and working values returns true.
        if( systemConstants.PersonalLanguage != systemConstantsOriginal.PersonalLanguage) return true;
        if( systemConstants.PersonalGender != systemConstantsOriginal.PersonalGender) return true;
        if( systemConstants.PersonalAge != systemConstantsOriginal.PersonalAge) return true;
        if( systemConstants.PersonalHeight != systemConstantsOriginal.PersonalHeight) return true;
        if( systemConstants.PersonalWeight != systemConstantsOriginal.PersonalWeight) return true;
        if( systemConstants.PersonalOdometer != systemConstantsOriginal.PersonalOdometer) return true;
        // The navigation field counts are compared alongside the page field values, and neither
        // limits the other.
        if( systemConstants.NavigationRerouting != systemConstantsOriginal.NavigationRerouting) return true;
        if( systemConstants.NavigationPopupModeOff != systemConstantsOriginal.NavigationPopupModeOff) return true;
        if( systemConstants.NavigationNumberOfNavigationDataPageFields != systemConstantsOriginal.NavigationNumberOfNavigationDataPageFields) return true;
        if( systemConstants.NavigationNumberOfMapDataPageFields != systemConstantsOriginal.NavigationNumberOfMapDataPageFields) return true;
        if( systemConstants.NavigationMapPageFields_1 != systemConstantsOriginal.NavigationMapPageFields_1) return true;
        if( systemConstants.NavigationMapPageFields_2 != systemConstantsOriginal.NavigationMapPageFields_2) return true;
        if( systemConstants.NavigationNavigationPageFields_1 != systemConstantsOriginal.NavigationNavigationPageFields_1) return true;
        if( systemConstants.NavigationNavigationPageFields_2 != systemConstantsOriginal.NavigationNavigationPageFields_2) return true;
        if( systemConstants.ModeDisplayUserMode != systemConstantsOriginal.ModeDisplayUserMode) return true;
        // The bike enable flags and ModeNumberOfBicycles are compared here like any other value.
        // They do not gate the per-bike blocks further down. Every bike block is compared in full
        // whether or not that bike is enabled or counted, so an edit to a disabled bike still
        // makes this method return true.
        if( systemConstants.ModeBike1Enabled != systemConstantsOriginal.ModeBike1Enabled) return true;
        if( systemConstants.ModeBike2Enabled != systemConstantsOriginal.ModeBike2Enabled) return true;
        if( systemConstants.ModeBike3Enabled != systemConstantsOriginal.ModeBike3Enabled) return true;
        if( systemConstants.ModeBike4Enabled != systemConstantsOriginal.ModeBike4Enabled) return true;
        if( systemConstants.ModeBike5Enabled != systemConstantsOriginal.ModeBike5Enabled) return true;
        if( systemConstants.ModeNumberOfBicycles != systemConstantsOriginal.ModeNumberOfBicycles) return true;
        if( systemConstants.ModeCurrentBicycle != systemConstantsOriginal.ModeCurrentBicycle) return true;
        // ModeGPS_Mode, ModeIsRecording, ModeGPS_Model and the firmware version fields are
        // compared in the same way as the other settings. A difference in any of them between the
        // two snapshots makes this method return true, even if no other value was edited.
        if( systemConstants.ModeGPS_Mode != systemConstantsOriginal.ModeGPS_Mode) return true;
        if( systemConstants.ModeHasJapaneese != systemConstantsOriginal.ModeHasJapaneese) return true;
        if( systemConstants.ModeIsRecording != systemConstantsOriginal.ModeIsRecording) return true;
        if( systemConstants.ModeGPS_Model != systemConstantsOriginal.ModeGPS_Model) return true;
        if( systemConstants.ModeFirmwareMajorVersion != systemConstantsOriginal.ModeFirmwareMajorVersion) return true;
        if( systemConstants.ModeFirmwareMinorVersion != systemConstantsOriginal.ModeFirmwareMinorVersion) return true;
        // There are five trainer flags, one per bike, and they are checked apart from
        // ModeTrainerModeEn. Each of them, like the enable flags, is compared whatever the bike
        // count holds.
        if( systemConstants.ModeBike1canBeTrainer != systemConstantsOriginal.ModeBike1canBeTrainer) return true;
        if( systemConstants.ModeBike2canBeTrainer != systemConstantsOriginal.ModeBike2canBeTrainer) return true;
        if( systemConstants.ModeBike3canBeTrainer != systemConstantsOriginal.ModeBike3canBeTrainer) return true;
        if( systemConstants.ModeBike4canBeTrainer != systemConstantsOriginal.ModeBike4canBeTrainer) return true;
        if( systemConstants.ModeBike5canBeTrainer != systemConstantsOriginal.ModeBike5canBeTrainer) return true;
        if( systemConstants.ModeTrainerModeEn != systemConstantsOriginal.ModeTrainerModeEn) return true;
        if( systemConstants.ModeBaroAltOffset != systemConstantsOriginal.ModeBaroAltOffset) return true;
        // equals is called on the working value, so NameBike1 to NameBike5 in systemConstants must
        // never be null, or this method throws NullPointerException instead of returning. A null
        // only on the systemConstantsOriginal side does not throw: equals with a null argument
        // returns false, so that case counts as a change. These five are the only checks that use
        // equals; every other check uses !=.
        if( !systemConstants.NameBike1.equals(systemConstantsOriginal.NameBike1)) return true;
        if( !systemConstants.NameBike2.equals(systemConstantsOriginal.NameBike2)) return true;
        if( !systemConstants.NameBike3.equals(systemConstantsOriginal.NameBike3)) return true;
        if( !systemConstants.NameBike4.equals(systemConstantsOriginal.NameBike4)) return true;
        if( !systemConstants.NameBike5.equals(systemConstantsOriginal.NameBike5)) return true;
        // These are display settings. Every one of them is compared directly, including unit
        // formats for general values and for pace zones.
        if( systemConstants.ScreenUnitFormat != systemConstantsOriginal.ScreenUnitFormat) return true;
        if( systemConstants.ScreenTemperature != systemConstantsOriginal.ScreenTemperature) return true;
        if( systemConstants.ScreenBLBrightness != systemConstantsOriginal.ScreenBLBrightness) return true;
        if( systemConstants.ScreenDispContrast != systemConstantsOriginal.ScreenDispContrast) return true;
        if( systemConstants.ScreenSmallNotificationFont != systemConstantsOriginal.ScreenSmallNotificationFont) return true;
        if( systemConstants.ScreenWatchFace != systemConstantsOriginal.ScreenWatchFace) return true;
        if( systemConstants.ScreenInvertDisplay != systemConstantsOriginal.ScreenInvertDisplay) return true;
        if( systemConstants.ScreenPaceZonesUnitFormat != systemConstantsOriginal.ScreenPaceZonesUnitFormat) return true;
        if( systemConstants.ScreenRotateScreen != systemConstantsOriginal.ScreenRotateScreen) return true;
        // The primary time settings and the _2nd set are four independent pairs of values.
        // Changing the second clock, including TimeIsOn_2nd alone, returns true even when the
        // primary time settings are untouched.
        if( systemConstants.TimeFormat != systemConstantsOriginal.TimeFormat) return true;
        if( systemConstants.TimeZone != systemConstantsOriginal.TimeZone) return true;
        if( systemConstants.TimeDaylightSavings != systemConstantsOriginal.TimeDaylightSavings) return true;
        if( systemConstants.TimeIsOn_2nd != systemConstantsOriginal.TimeIsOn_2nd) return true;
        if( systemConstants.TimeFormat_2nd != systemConstantsOriginal.TimeFormat_2nd) return true;
        if( systemConstants.TimeZone_2nd != systemConstantsOriginal.TimeZone_2nd) return true;
        if( systemConstants.TimeDaylightSavings_2nd != systemConstantsOriginal.TimeDaylightSavings_2nd) return true;
        // The running pages make 22 checks. There is the screen count, then five pages, Dp0 to
        // Dp4, each with a visible-field count and view options 1 to 3, which makes 20. The
        // odometer is last. Running pages carry three view options per page, while each bike page
        // below carries ten. Fields for the two groups are therefore not interchangeable.
        if( systemConstants.RunningPagesNumberOfDataScreens != systemConstantsOriginal.RunningPagesNumberOfDataScreens) return true;
        // Every view option is compared whatever the page's numberOfVisibleFields holds. For
        // example, with 2 visible fields on a page, an edit to viewOption3 of that page still
        // reports a change, although that option is beyond the visible count.
        if( systemConstants.RunningPagesDp0_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp0_numberOfVisibleFields) return true;
        if( systemConstants.RunningPagesDp0_viewOption1 != systemConstantsOriginal.RunningPagesDp0_viewOption1) return true;
        if( systemConstants.RunningPagesDp0_viewOption2 != systemConstantsOriginal.RunningPagesDp0_viewOption2) return true;
        if( systemConstants.RunningPagesDp0_viewOption3 != systemConstantsOriginal.RunningPagesDp0_viewOption3) return true;
        if( systemConstants.RunningPagesDp1_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp1_numberOfVisibleFields) return true;
        if( systemConstants.RunningPagesDp1_viewOption1 != systemConstantsOriginal.RunningPagesDp1_viewOption1) return true;
        if( systemConstants.RunningPagesDp1_viewOption2 != systemConstantsOriginal.RunningPagesDp1_viewOption2) return true;
        if( systemConstants.RunningPagesDp1_viewOption3 != systemConstantsOriginal.RunningPagesDp1_viewOption3) return true;
        if( systemConstants.RunningPagesDp2_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp2_numberOfVisibleFields) return true;
        if( systemConstants.RunningPagesDp2_viewOption1 != systemConstantsOriginal.RunningPagesDp2_viewOption1) return true;
        if( systemConstants.RunningPagesDp2_viewOption2 != systemConstantsOriginal.RunningPagesDp2_viewOption2) return true;
        if( systemConstants.RunningPagesDp2_viewOption3 != systemConstantsOriginal.RunningPagesDp2_viewOption3) return true;
        if( systemConstants.RunningPagesDp3_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp3_numberOfVisibleFields) return true;
        if( systemConstants.RunningPagesDp3_viewOption1 != systemConstantsOriginal.RunningPagesDp3_viewOption1) return true;
        if( systemConstants.RunningPagesDp3_viewOption2 != systemConstantsOriginal.RunningPagesDp3_viewOption2) return true;
        if( systemConstants.RunningPagesDp3_viewOption3 != systemConstantsOriginal.RunningPagesDp3_viewOption3) return true;
        if( systemConstants.RunningPagesDp4_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp4_numberOfVisibleFields) return true;
        if( systemConstants.RunningPagesDp4_viewOption1 != systemConstantsOriginal.RunningPagesDp4_viewOption1) return true;
        if( systemConstants.RunningPagesDp4_viewOption2 != systemConstantsOriginal.RunningPagesDp4_viewOption2) return true;
        if( systemConstants.RunningPagesDp4_viewOption3 != systemConstantsOriginal.RunningPagesDp4_viewOption3) return true;
        if( systemConstants.RunningPagesOdometer != systemConstantsOriginal.RunningPagesOdometer) return true;
        // Each bike block is 60 checks. First come 4 bike-level values. Then come five pages, Dp0
        // to Dp4, each with a visible-field count and view options 1 to 4, which makes 25. Then
        // the odometer. Then options 5 to 8 for every page, which makes 20, and options 9 and 10
        // for every page, which makes 10. The five bike blocks are identical in shape, so together
        // they make up 300 of the 464 checks. A field added for one bike needs the matching line
        // in the other four blocks too.
        if( systemConstants.Bike1Wheel_circum != systemConstantsOriginal.Bike1Wheel_circum) return true;
        if( systemConstants.Bike1Bike_weight != systemConstantsOriginal.Bike1Bike_weight) return true;
        if( systemConstants.Bike1CycleType != systemConstantsOriginal.Bike1CycleType) return true;
        if( systemConstants.Bike1NumberOfDataScreens != systemConstantsOriginal.Bike1NumberOfDataScreens) return true;
        if( systemConstants.Bike1Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp0_numberOfVisibleFields) return true;
        if( systemConstants.Bike1Dp0_viewOption1 != systemConstantsOriginal.Bike1Dp0_viewOption1) return true;
        if( systemConstants.Bike1Dp0_viewOption2 != systemConstantsOriginal.Bike1Dp0_viewOption2) return true;
        if( systemConstants.Bike1Dp0_viewOption3 != systemConstantsOriginal.Bike1Dp0_viewOption3) return true;
        if( systemConstants.Bike1Dp0_viewOption4 != systemConstantsOriginal.Bike1Dp0_viewOption4) return true;
        if( systemConstants.Bike1Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp1_numberOfVisibleFields) return true;
        if( systemConstants.Bike1Dp1_viewOption1 != systemConstantsOriginal.Bike1Dp1_viewOption1) return true;
        if( systemConstants.Bike1Dp1_viewOption2 != systemConstantsOriginal.Bike1Dp1_viewOption2) return true;
        if( systemConstants.Bike1Dp1_viewOption3 != systemConstantsOriginal.Bike1Dp1_viewOption3) return true;
        if( systemConstants.Bike1Dp1_viewOption4 != systemConstantsOriginal.Bike1Dp1_viewOption4) return true;
        if( systemConstants.Bike1Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp2_numberOfVisibleFields) return true;
        if( systemConstants.Bike1Dp2_viewOption1 != systemConstantsOriginal.Bike1Dp2_viewOption1) return true;
        if( systemConstants.Bike1Dp2_viewOption2 != systemConstantsOriginal.Bike1Dp2_viewOption2) return true;
        if( systemConstants.Bike1Dp2_viewOption3 != systemConstantsOriginal.Bike1Dp2_viewOption3) return true;
        if( systemConstants.Bike1Dp2_viewOption4 != systemConstantsOriginal.Bike1Dp2_viewOption4) return true;
        if( systemConstants.Bike1Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp3_numberOfVisibleFields) return true;
        if( systemConstants.Bike1Dp3_viewOption1 != systemConstantsOriginal.Bike1Dp3_viewOption1) return true;
        if( systemConstants.Bike1Dp3_viewOption2 != systemConstantsOriginal.Bike1Dp3_viewOption2) return true;
        if( systemConstants.Bike1Dp3_viewOption3 != systemConstantsOriginal.Bike1Dp3_viewOption3) return true;
        if( systemConstants.Bike1Dp3_viewOption4 != systemConstantsOriginal.Bike1Dp3_viewOption4) return true;
        if( systemConstants.Bike1Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp4_numberOfVisibleFields) return true;
        if( systemConstants.Bike1Dp4_viewOption1 != systemConstantsOriginal.Bike1Dp4_viewOption1) return true;
        if( systemConstants.Bike1Dp4_viewOption2 != systemConstantsOriginal.Bike1Dp4_viewOption2) return true;
        if( systemConstants.Bike1Dp4_viewOption3 != systemConstantsOriginal.Bike1Dp4_viewOption3) return true;
        if( systemConstants.Bike1Dp4_viewOption4 != systemConstantsOriginal.Bike1Dp4_viewOption4) return true;
        if( systemConstants.Bike1Odometer != systemConstantsOriginal.Bike1Odometer) return true;
        // Options 5 to 8 are grouped by option number across all five pages, not kept with their
        // page above. The order has no effect on the result, but a page's full option set is split
        // across three places in each bike block.
        if( systemConstants.Bike1Dp0_viewOption5 != systemConstantsOriginal.Bike1Dp0_viewOption5) return true;
        if( systemConstants.Bike1Dp0_viewOption6 != systemConstantsOriginal.Bike1Dp0_viewOption6) return true;
        if( systemConstants.Bike1Dp0_viewOption7 != systemConstantsOriginal.Bike1Dp0_viewOption7) return true;
        if( systemConstants.Bike1Dp0_viewOption8 != systemConstantsOriginal.Bike1Dp0_viewOption8) return true;
        if( systemConstants.Bike1Dp1_viewOption5 != systemConstantsOriginal.Bike1Dp1_viewOption5) return true;
        if( systemConstants.Bike1Dp1_viewOption6 != systemConstantsOriginal.Bike1Dp1_viewOption6) return true;
        if( systemConstants.Bike1Dp1_viewOption7 != systemConstantsOriginal.Bike1Dp1_viewOption7) return true;
        if( systemConstants.Bike1Dp1_viewOption8 != systemConstantsOriginal.Bike1Dp1_viewOption8) return true;
        if( systemConstants.Bike1Dp2_viewOption5 != systemConstantsOriginal.Bike1Dp2_viewOption5) return true;
        if( systemConstants.Bike1Dp2_viewOption6 != systemConstantsOriginal.Bike1Dp2_viewOption6) return true;
        if( systemConstants.Bike1Dp2_viewOption7 != systemConstantsOriginal.Bike1Dp2_viewOption7) return true;
        if( systemConstants.Bike1Dp2_viewOption8 != systemConstantsOriginal.Bike1Dp2_viewOption8) return true;
        if( systemConstants.Bike1Dp3_viewOption5 != systemConstantsOriginal.Bike1Dp3_viewOption5) return true;
        if( systemConstants.Bike1Dp3_viewOption6 != systemConstantsOriginal.Bike1Dp3_viewOption6) return true;
        if( systemConstants.Bike1Dp3_viewOption7 != systemConstantsOriginal.Bike1Dp3_viewOption7) return true;
        if( systemConstants.Bike1Dp3_viewOption8 != systemConstantsOriginal.Bike1Dp3_viewOption8) return true;
        if( systemConstants.Bike1Dp4_viewOption5 != systemConstantsOriginal.Bike1Dp4_viewOption5) return true;
        if( systemConstants.Bike1Dp4_viewOption6 != systemConstantsOriginal.Bike1Dp4_viewOption6) return true;
        if( systemConstants.Bike1Dp4_viewOption7 != systemConstantsOriginal.Bike1Dp4_viewOption7) return true;
        if( systemConstants.Bike1Dp4_viewOption8 != systemConstantsOriginal.Bike1Dp4_viewOption8) return true;
        // Options 9 and 10 for all five pages close each bike block. They bring every bike page to
        // ten compared view options, Dp0 to Dp4 times ten, which makes 50 per bike.
        if( systemConstants.Bike1Dp0_viewOption9 != systemConstantsOriginal.Bike1Dp0_viewOption9) return true;
        if( systemConstants.Bike1Dp0_viewOption10 != systemConstantsOriginal.Bike1Dp0_viewOption10) return true;
        if( systemConstants.Bike1Dp1_viewOption9 != systemConstantsOriginal.Bike1Dp1_viewOption9) return true;
        if( systemConstants.Bike1Dp1_viewOption10 != systemConstantsOriginal.Bike1Dp1_viewOption10) return true;
        if( systemConstants.Bike1Dp2_viewOption9 != systemConstantsOriginal.Bike1Dp2_viewOption9) return true;
        if( systemConstants.Bike1Dp2_viewOption10 != systemConstantsOriginal.Bike1Dp2_viewOption10) return true;
        if( systemConstants.Bike1Dp3_viewOption9 != systemConstantsOriginal.Bike1Dp3_viewOption9) return true;
        if( systemConstants.Bike1Dp3_viewOption10 != systemConstantsOriginal.Bike1Dp3_viewOption10) return true;
        if( systemConstants.Bike1Dp4_viewOption9 != systemConstantsOriginal.Bike1Dp4_viewOption9) return true;
        if( systemConstants.Bike1Dp4_viewOption10 != systemConstantsOriginal.Bike1Dp4_viewOption10) return true;
        // This is the same 60-check layout as bike 1: bike-level values, pages Dp0 to Dp4 with
        // options 1 to 4, the odometer, then options 5 to 8 and options 9 and 10 for every page.
        if( systemConstants.Bike2Wheel_circum != systemConstantsOriginal.Bike2Wheel_circum) return true;
        if( systemConstants.Bike2Bike_weight != systemConstantsOriginal.Bike2Bike_weight) return true;
        if( systemConstants.Bike2CycleType != systemConstantsOriginal.Bike2CycleType) return true;
        if( systemConstants.Bike2NumberOfDataScreens != systemConstantsOriginal.Bike2NumberOfDataScreens) return true;
        if( systemConstants.Bike2Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp0_numberOfVisibleFields) return true;
        if( systemConstants.Bike2Dp0_viewOption1 != systemConstantsOriginal.Bike2Dp0_viewOption1) return true;
        if( systemConstants.Bike2Dp0_viewOption2 != systemConstantsOriginal.Bike2Dp0_viewOption2) return true;
        if( systemConstants.Bike2Dp0_viewOption3 != systemConstantsOriginal.Bike2Dp0_viewOption3) return true;
        if( systemConstants.Bike2Dp0_viewOption4 != systemConstantsOriginal.Bike2Dp0_viewOption4) return true;
        if( systemConstants.Bike2Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp1_numberOfVisibleFields) return true;
        if( systemConstants.Bike2Dp1_viewOption1 != systemConstantsOriginal.Bike2Dp1_viewOption1) return true;
        if( systemConstants.Bike2Dp1_viewOption2 != systemConstantsOriginal.Bike2Dp1_viewOption2) return true;
        if( systemConstants.Bike2Dp1_viewOption3 != systemConstantsOriginal.Bike2Dp1_viewOption3) return true;
        if( systemConstants.Bike2Dp1_viewOption4 != systemConstantsOriginal.Bike2Dp1_viewOption4) return true;
        if( systemConstants.Bike2Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp2_numberOfVisibleFields) return true;
        if( systemConstants.Bike2Dp2_viewOption1 != systemConstantsOriginal.Bike2Dp2_viewOption1) return true;
        if( systemConstants.Bike2Dp2_viewOption2 != systemConstantsOriginal.Bike2Dp2_viewOption2) return true;
        if( systemConstants.Bike2Dp2_viewOption3 != systemConstantsOriginal.Bike2Dp2_viewOption3) return true;
        if( systemConstants.Bike2Dp2_viewOption4 != systemConstantsOriginal.Bike2Dp2_viewOption4) return true;
        if( systemConstants.Bike2Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp3_numberOfVisibleFields) return true;
        if( systemConstants.Bike2Dp3_viewOption1 != systemConstantsOriginal.Bike2Dp3_viewOption1) return true;
        if( systemConstants.Bike2Dp3_viewOption2 != systemConstantsOriginal.Bike2Dp3_viewOption2) return true;
        if( systemConstants.Bike2Dp3_viewOption3 != systemConstantsOriginal.Bike2Dp3_viewOption3) return true;
        if( systemConstants.Bike2Dp3_viewOption4 != systemConstantsOriginal.Bike2Dp3_viewOption4) return true;
        if( systemConstants.Bike2Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp4_numberOfVisibleFields) return true;
        if( systemConstants.Bike2Dp4_viewOption1 != systemConstantsOriginal.Bike2Dp4_viewOption1) return true;
        if( systemConstants.Bike2Dp4_viewOption2 != systemConstantsOriginal.Bike2Dp4_viewOption2) return true;
        if( systemConstants.Bike2Dp4_viewOption3 != systemConstantsOriginal.Bike2Dp4_viewOption3) return true;
        if( systemConstants.Bike2Dp4_viewOption4 != systemConstantsOriginal.Bike2Dp4_viewOption4) return true;
        if( systemConstants.Bike2Odometer != systemConstantsOriginal.Bike2Odometer) return true;
        if( systemConstants.Bike2Dp0_viewOption5 != systemConstantsOriginal.Bike2Dp0_viewOption5) return true;
        if( systemConstants.Bike2Dp0_viewOption6 != systemConstantsOriginal.Bike2Dp0_viewOption6) return true;
        if( systemConstants.Bike2Dp0_viewOption7 != systemConstantsOriginal.Bike2Dp0_viewOption7) return true;
        if( systemConstants.Bike2Dp0_viewOption8 != systemConstantsOriginal.Bike2Dp0_viewOption8) return true;
        if( systemConstants.Bike2Dp1_viewOption5 != systemConstantsOriginal.Bike2Dp1_viewOption5) return true;
        if( systemConstants.Bike2Dp1_viewOption6 != systemConstantsOriginal.Bike2Dp1_viewOption6) return true;
        if( systemConstants.Bike2Dp1_viewOption7 != systemConstantsOriginal.Bike2Dp1_viewOption7) return true;
        if( systemConstants.Bike2Dp1_viewOption8 != systemConstantsOriginal.Bike2Dp1_viewOption8) return true;
        if( systemConstants.Bike2Dp2_viewOption5 != systemConstantsOriginal.Bike2Dp2_viewOption5) return true;
        if( systemConstants.Bike2Dp2_viewOption6 != systemConstantsOriginal.Bike2Dp2_viewOption6) return true;
        if( systemConstants.Bike2Dp2_viewOption7 != systemConstantsOriginal.Bike2Dp2_viewOption7) return true;
        if( systemConstants.Bike2Dp2_viewOption8 != systemConstantsOriginal.Bike2Dp2_viewOption8) return true;
        if( systemConstants.Bike2Dp3_viewOption5 != systemConstantsOriginal.Bike2Dp3_viewOption5) return true;
        if( systemConstants.Bike2Dp3_viewOption6 != systemConstantsOriginal.Bike2Dp3_viewOption6) return true;
        if( systemConstants.Bike2Dp3_viewOption7 != systemConstantsOriginal.Bike2Dp3_viewOption7) return true;
        if( systemConstants.Bike2Dp3_viewOption8 != systemConstantsOriginal.Bike2Dp3_viewOption8) return true;
        if( systemConstants.Bike2Dp4_viewOption5 != systemConstantsOriginal.Bike2Dp4_viewOption5) return true;
        if( systemConstants.Bike2Dp4_viewOption6 != systemConstantsOriginal.Bike2Dp4_viewOption6) return true;
        if( systemConstants.Bike2Dp4_viewOption7 != systemConstantsOriginal.Bike2Dp4_viewOption7) return true;
        if( systemConstants.Bike2Dp4_viewOption8 != systemConstantsOriginal.Bike2Dp4_viewOption8) return true;
        if( systemConstants.Bike2Dp0_viewOption9 != systemConstantsOriginal.Bike2Dp0_viewOption9) return true;
        if( systemConstants.Bike2Dp0_viewOption10 != systemConstantsOriginal.Bike2Dp0_viewOption10) return true;
        if( systemConstants.Bike2Dp1_viewOption9 != systemConstantsOriginal.Bike2Dp1_viewOption9) return true;
        if( systemConstants.Bike2Dp1_viewOption10 != systemConstantsOriginal.Bike2Dp1_viewOption10) return true;
        if( systemConstants.Bike2Dp2_viewOption9 != systemConstantsOriginal.Bike2Dp2_viewOption9) return true;
        if( systemConstants.Bike2Dp2_viewOption10 != systemConstantsOriginal.Bike2Dp2_viewOption10) return true;
        if( systemConstants.Bike2Dp3_viewOption9 != systemConstantsOriginal.Bike2Dp3_viewOption9) return true;
        if( systemConstants.Bike2Dp3_viewOption10 != systemConstantsOriginal.Bike2Dp3_viewOption10) return true;
        if( systemConstants.Bike2Dp4_viewOption9 != systemConstantsOriginal.Bike2Dp4_viewOption9) return true;
        if( systemConstants.Bike2Dp4_viewOption10 != systemConstantsOriginal.Bike2Dp4_viewOption10) return true;
        // This is the same 60-check layout as bike 1. A field added to one bike block and left out
        // here makes edits to that field on this bike go unnoticed.
        if( systemConstants.Bike3Wheel_circum != systemConstantsOriginal.Bike3Wheel_circum) return true;
        if( systemConstants.Bike3Bike_weight != systemConstantsOriginal.Bike3Bike_weight) return true;
        if( systemConstants.Bike3CycleType != systemConstantsOriginal.Bike3CycleType) return true;
        if( systemConstants.Bike3NumberOfDataScreens != systemConstantsOriginal.Bike3NumberOfDataScreens) return true;
        if( systemConstants.Bike3Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp0_numberOfVisibleFields) return true;
        if( systemConstants.Bike3Dp0_viewOption1 != systemConstantsOriginal.Bike3Dp0_viewOption1) return true;
        if( systemConstants.Bike3Dp0_viewOption2 != systemConstantsOriginal.Bike3Dp0_viewOption2) return true;
        if( systemConstants.Bike3Dp0_viewOption3 != systemConstantsOriginal.Bike3Dp0_viewOption3) return true;
        if( systemConstants.Bike3Dp0_viewOption4 != systemConstantsOriginal.Bike3Dp0_viewOption4) return true;
        if( systemConstants.Bike3Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp1_numberOfVisibleFields) return true;
        if( systemConstants.Bike3Dp1_viewOption1 != systemConstantsOriginal.Bike3Dp1_viewOption1) return true;
        if( systemConstants.Bike3Dp1_viewOption2 != systemConstantsOriginal.Bike3Dp1_viewOption2) return true;
        if( systemConstants.Bike3Dp1_viewOption3 != systemConstantsOriginal.Bike3Dp1_viewOption3) return true;
        if( systemConstants.Bike3Dp1_viewOption4 != systemConstantsOriginal.Bike3Dp1_viewOption4) return true;
        if( systemConstants.Bike3Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp2_numberOfVisibleFields) return true;
        if( systemConstants.Bike3Dp2_viewOption1 != systemConstantsOriginal.Bike3Dp2_viewOption1) return true;
        if( systemConstants.Bike3Dp2_viewOption2 != systemConstantsOriginal.Bike3Dp2_viewOption2) return true;
        if( systemConstants.Bike3Dp2_viewOption3 != systemConstantsOriginal.Bike3Dp2_viewOption3) return true;
        if( systemConstants.Bike3Dp2_viewOption4 != systemConstantsOriginal.Bike3Dp2_viewOption4) return true;
        if( systemConstants.Bike3Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp3_numberOfVisibleFields) return true;
        if( systemConstants.Bike3Dp3_viewOption1 != systemConstantsOriginal.Bike3Dp3_viewOption1) return true;
        if( systemConstants.Bike3Dp3_viewOption2 != systemConstantsOriginal.Bike3Dp3_viewOption2) return true;
        if( systemConstants.Bike3Dp3_viewOption3 != systemConstantsOriginal.Bike3Dp3_viewOption3) return true;
        if( systemConstants.Bike3Dp3_viewOption4 != systemConstantsOriginal.Bike3Dp3_viewOption4) return true;
        if( systemConstants.Bike3Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp4_numberOfVisibleFields) return true;
        if( systemConstants.Bike3Dp4_viewOption1 != systemConstantsOriginal.Bike3Dp4_viewOption1) return true;
        if( systemConstants.Bike3Dp4_viewOption2 != systemConstantsOriginal.Bike3Dp4_viewOption2) return true;
        if( systemConstants.Bike3Dp4_viewOption3 != systemConstantsOriginal.Bike3Dp4_viewOption3) return true;
        if( systemConstants.Bike3Dp4_viewOption4 != systemConstantsOriginal.Bike3Dp4_viewOption4) return true;
        if( systemConstants.Bike3Odometer != systemConstantsOriginal.Bike3Odometer) return true;
        if( systemConstants.Bike3Dp0_viewOption5 != systemConstantsOriginal.Bike3Dp0_viewOption5) return true;
        if( systemConstants.Bike3Dp0_viewOption6 != systemConstantsOriginal.Bike3Dp0_viewOption6) return true;
        if( systemConstants.Bike3Dp0_viewOption7 != systemConstantsOriginal.Bike3Dp0_viewOption7) return true;
        if( systemConstants.Bike3Dp0_viewOption8 != systemConstantsOriginal.Bike3Dp0_viewOption8) return true;
        if( systemConstants.Bike3Dp1_viewOption5 != systemConstantsOriginal.Bike3Dp1_viewOption5) return true;
        if( systemConstants.Bike3Dp1_viewOption6 != systemConstantsOriginal.Bike3Dp1_viewOption6) return true;
        if( systemConstants.Bike3Dp1_viewOption7 != systemConstantsOriginal.Bike3Dp1_viewOption7) return true;
        if( systemConstants.Bike3Dp1_viewOption8 != systemConstantsOriginal.Bike3Dp1_viewOption8) return true;
        if( systemConstants.Bike3Dp2_viewOption5 != systemConstantsOriginal.Bike3Dp2_viewOption5) return true;
        if( systemConstants.Bike3Dp2_viewOption6 != systemConstantsOriginal.Bike3Dp2_viewOption6) return true;
        if( systemConstants.Bike3Dp2_viewOption7 != systemConstantsOriginal.Bike3Dp2_viewOption7) return true;
        if( systemConstants.Bike3Dp2_viewOption8 != systemConstantsOriginal.Bike3Dp2_viewOption8) return true;
        if( systemConstants.Bike3Dp3_viewOption5 != systemConstantsOriginal.Bike3Dp3_viewOption5) return true;
        if( systemConstants.Bike3Dp3_viewOption6 != systemConstantsOriginal.Bike3Dp3_viewOption6) return true;
        if( systemConstants.Bike3Dp3_viewOption7 != systemConstantsOriginal.Bike3Dp3_viewOption7) return true;
        if( systemConstants.Bike3Dp3_viewOption8 != systemConstantsOriginal.Bike3Dp3_viewOption8) return true;
        if( systemConstants.Bike3Dp4_viewOption5 != systemConstantsOriginal.Bike3Dp4_viewOption5) return true;
        if( systemConstants.Bike3Dp4_viewOption6 != systemConstantsOriginal.Bike3Dp4_viewOption6) return true;
        if( systemConstants.Bike3Dp4_viewOption7 != systemConstantsOriginal.Bike3Dp4_viewOption7) return true;
        if( systemConstants.Bike3Dp4_viewOption8 != systemConstantsOriginal.Bike3Dp4_viewOption8) return true;
        if( systemConstants.Bike3Dp0_viewOption9 != systemConstantsOriginal.Bike3Dp0_viewOption9) return true;
        if( systemConstants.Bike3Dp0_viewOption10 != systemConstantsOriginal.Bike3Dp0_viewOption10) return true;
        if( systemConstants.Bike3Dp1_viewOption9 != systemConstantsOriginal.Bike3Dp1_viewOption9) return true;
        if( systemConstants.Bike3Dp1_viewOption10 != systemConstantsOriginal.Bike3Dp1_viewOption10) return true;
        if( systemConstants.Bike3Dp2_viewOption9 != systemConstantsOriginal.Bike3Dp2_viewOption9) return true;
        if( systemConstants.Bike3Dp2_viewOption10 != systemConstantsOriginal.Bike3Dp2_viewOption10) return true;
        if( systemConstants.Bike3Dp3_viewOption9 != systemConstantsOriginal.Bike3Dp3_viewOption9) return true;
        if( systemConstants.Bike3Dp3_viewOption10 != systemConstantsOriginal.Bike3Dp3_viewOption10) return true;
        if( systemConstants.Bike3Dp4_viewOption9 != systemConstantsOriginal.Bike3Dp4_viewOption9) return true;
        if( systemConstants.Bike3Dp4_viewOption10 != systemConstantsOriginal.Bike3Dp4_viewOption10) return true;
        // This is the same 60-check layout as bike 1, keeping the order of bike-level values,
        // pages, odometer, and then the higher-numbered view options.
        if( systemConstants.Bike4Wheel_circum != systemConstantsOriginal.Bike4Wheel_circum) return true;
        if( systemConstants.Bike4Bike_weight != systemConstantsOriginal.Bike4Bike_weight) return true;
        if( systemConstants.Bike4CycleType != systemConstantsOriginal.Bike4CycleType) return true;
        if( systemConstants.Bike4NumberOfDataScreens != systemConstantsOriginal.Bike4NumberOfDataScreens) return true;
        if( systemConstants.Bike4Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp0_numberOfVisibleFields) return true;
        if( systemConstants.Bike4Dp0_viewOption1 != systemConstantsOriginal.Bike4Dp0_viewOption1) return true;
        if( systemConstants.Bike4Dp0_viewOption2 != systemConstantsOriginal.Bike4Dp0_viewOption2) return true;
        if( systemConstants.Bike4Dp0_viewOption3 != systemConstantsOriginal.Bike4Dp0_viewOption3) return true;
        if( systemConstants.Bike4Dp0_viewOption4 != systemConstantsOriginal.Bike4Dp0_viewOption4) return true;
        if( systemConstants.Bike4Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp1_numberOfVisibleFields) return true;
        if( systemConstants.Bike4Dp1_viewOption1 != systemConstantsOriginal.Bike4Dp1_viewOption1) return true;
        if( systemConstants.Bike4Dp1_viewOption2 != systemConstantsOriginal.Bike4Dp1_viewOption2) return true;
        if( systemConstants.Bike4Dp1_viewOption3 != systemConstantsOriginal.Bike4Dp1_viewOption3) return true;
        if( systemConstants.Bike4Dp1_viewOption4 != systemConstantsOriginal.Bike4Dp1_viewOption4) return true;
        if( systemConstants.Bike4Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp2_numberOfVisibleFields) return true;
        if( systemConstants.Bike4Dp2_viewOption1 != systemConstantsOriginal.Bike4Dp2_viewOption1) return true;
        if( systemConstants.Bike4Dp2_viewOption2 != systemConstantsOriginal.Bike4Dp2_viewOption2) return true;
        if( systemConstants.Bike4Dp2_viewOption3 != systemConstantsOriginal.Bike4Dp2_viewOption3) return true;
        if( systemConstants.Bike4Dp2_viewOption4 != systemConstantsOriginal.Bike4Dp2_viewOption4) return true;
        if( systemConstants.Bike4Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp3_numberOfVisibleFields) return true;
        if( systemConstants.Bike4Dp3_viewOption1 != systemConstantsOriginal.Bike4Dp3_viewOption1) return true;
        if( systemConstants.Bike4Dp3_viewOption2 != systemConstantsOriginal.Bike4Dp3_viewOption2) return true;
        if( systemConstants.Bike4Dp3_viewOption3 != systemConstantsOriginal.Bike4Dp3_viewOption3) return true;
        if( systemConstants.Bike4Dp3_viewOption4 != systemConstantsOriginal.Bike4Dp3_viewOption4) return true;
        if( systemConstants.Bike4Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp4_numberOfVisibleFields) return true;
        if( systemConstants.Bike4Dp4_viewOption1 != systemConstantsOriginal.Bike4Dp4_viewOption1) return true;
        if( systemConstants.Bike4Dp4_viewOption2 != systemConstantsOriginal.Bike4Dp4_viewOption2) return true;
        if( systemConstants.Bike4Dp4_viewOption3 != systemConstantsOriginal.Bike4Dp4_viewOption3) return true;
        if( systemConstants.Bike4Dp4_viewOption4 != systemConstantsOriginal.Bike4Dp4_viewOption4) return true;
        if( systemConstants.Bike4Odometer != systemConstantsOriginal.Bike4Odometer) return true;
        if( systemConstants.Bike4Dp0_viewOption5 != systemConstantsOriginal.Bike4Dp0_viewOption5) return true;
        if( systemConstants.Bike4Dp0_viewOption6 != systemConstantsOriginal.Bike4Dp0_viewOption6) return true;
        if( systemConstants.Bike4Dp0_viewOption7 != systemConstantsOriginal.Bike4Dp0_viewOption7) return true;
        if( systemConstants.Bike4Dp0_viewOption8 != systemConstantsOriginal.Bike4Dp0_viewOption8) return true;
        if( systemConstants.Bike4Dp1_viewOption5 != systemConstantsOriginal.Bike4Dp1_viewOption5) return true;
        if( systemConstants.Bike4Dp1_viewOption6 != systemConstantsOriginal.Bike4Dp1_viewOption6) return true;
        if( systemConstants.Bike4Dp1_viewOption7 != systemConstantsOriginal.Bike4Dp1_viewOption7) return true;
        if( systemConstants.Bike4Dp1_viewOption8 != systemConstantsOriginal.Bike4Dp1_viewOption8) return true;
        if( systemConstants.Bike4Dp2_viewOption5 != systemConstantsOriginal.Bike4Dp2_viewOption5) return true;
        if( systemConstants.Bike4Dp2_viewOption6 != systemConstantsOriginal.Bike4Dp2_viewOption6) return true;
        if( systemConstants.Bike4Dp2_viewOption7 != systemConstantsOriginal.Bike4Dp2_viewOption7) return true;
        if( systemConstants.Bike4Dp2_viewOption8 != systemConstantsOriginal.Bike4Dp2_viewOption8) return true;
        if( systemConstants.Bike4Dp3_viewOption5 != systemConstantsOriginal.Bike4Dp3_viewOption5) return true;
        if( systemConstants.Bike4Dp3_viewOption6 != systemConstantsOriginal.Bike4Dp3_viewOption6) return true;
        if( systemConstants.Bike4Dp3_viewOption7 != systemConstantsOriginal.Bike4Dp3_viewOption7) return true;
        if( systemConstants.Bike4Dp3_viewOption8 != systemConstantsOriginal.Bike4Dp3_viewOption8) return true;
        if( systemConstants.Bike4Dp4_viewOption5 != systemConstantsOriginal.Bike4Dp4_viewOption5) return true;
        if( systemConstants.Bike4Dp4_viewOption6 != systemConstantsOriginal.Bike4Dp4_viewOption6) return true;
        if( systemConstants.Bike4Dp4_viewOption7 != systemConstantsOriginal.Bike4Dp4_viewOption7) return true;
        if( systemConstants.Bike4Dp4_viewOption8 != systemConstantsOriginal.Bike4Dp4_viewOption8) return true;
        if( systemConstants.Bike4Dp0_viewOption9 != systemConstantsOriginal.Bike4Dp0_viewOption9) return true;
        if( systemConstants.Bike4Dp0_viewOption10 != systemConstantsOriginal.Bike4Dp0_viewOption10) return true;
        if( systemConstants.Bike4Dp1_viewOption9 != systemConstantsOriginal.Bike4Dp1_viewOption9) return true;
        if( systemConstants.Bike4Dp1_viewOption10 != systemConstantsOriginal.Bike4Dp1_viewOption10) return true;
        if( systemConstants.Bike4Dp2_viewOption9 != systemConstantsOriginal.Bike4Dp2_viewOption9) return true;
        if( systemConstants.Bike4Dp2_viewOption10 != systemConstantsOriginal.Bike4Dp2_viewOption10) return true;
        if( systemConstants.Bike4Dp3_viewOption9 != systemConstantsOriginal.Bike4Dp3_viewOption9) return true;
        if( systemConstants.Bike4Dp3_viewOption10 != systemConstantsOriginal.Bike4Dp3_viewOption10) return true;
        if( systemConstants.Bike4Dp4_viewOption9 != systemConstantsOriginal.Bike4Dp4_viewOption9) return true;
        if( systemConstants.Bike4Dp4_viewOption10 != systemConstantsOriginal.Bike4Dp4_viewOption10) return true;
        // This is the same 60-check layout as bike 1. It is the last bike block; the Strava and
        // zone checks follow.
        if( systemConstants.Bike5Wheel_circum != systemConstantsOriginal.Bike5Wheel_circum) return true;
        if( systemConstants.Bike5Bike_weight != systemConstantsOriginal.Bike5Bike_weight) return true;
        if( systemConstants.Bike5CycleType != systemConstantsOriginal.Bike5CycleType) return true;
        if( systemConstants.Bike5NumberOfDataScreens != systemConstantsOriginal.Bike5NumberOfDataScreens) return true;
        if( systemConstants.Bike5Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp0_numberOfVisibleFields) return true;
        if( systemConstants.Bike5Dp0_viewOption1 != systemConstantsOriginal.Bike5Dp0_viewOption1) return true;
        if( systemConstants.Bike5Dp0_viewOption2 != systemConstantsOriginal.Bike5Dp0_viewOption2) return true;
        if( systemConstants.Bike5Dp0_viewOption3 != systemConstantsOriginal.Bike5Dp0_viewOption3) return true;
        if( systemConstants.Bike5Dp0_viewOption4 != systemConstantsOriginal.Bike5Dp0_viewOption4) return true;
        if( systemConstants.Bike5Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp1_numberOfVisibleFields) return true;
        if( systemConstants.Bike5Dp1_viewOption1 != systemConstantsOriginal.Bike5Dp1_viewOption1) return true;
        if( systemConstants.Bike5Dp1_viewOption2 != systemConstantsOriginal.Bike5Dp1_viewOption2) return true;
        if( systemConstants.Bike5Dp1_viewOption3 != systemConstantsOriginal.Bike5Dp1_viewOption3) return true;
        if( systemConstants.Bike5Dp1_viewOption4 != systemConstantsOriginal.Bike5Dp1_viewOption4) return true;
        if( systemConstants.Bike5Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp2_numberOfVisibleFields) return true;
        if( systemConstants.Bike5Dp2_viewOption1 != systemConstantsOriginal.Bike5Dp2_viewOption1) return true;
        if( systemConstants.Bike5Dp2_viewOption2 != systemConstantsOriginal.Bike5Dp2_viewOption2) return true;
        if( systemConstants.Bike5Dp2_viewOption3 != systemConstantsOriginal.Bike5Dp2_viewOption3) return true;
        if( systemConstants.Bike5Dp2_viewOption4 != systemConstantsOriginal.Bike5Dp2_viewOption4) return true;
        if( systemConstants.Bike5Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp3_numberOfVisibleFields) return true;
        if( systemConstants.Bike5Dp3_viewOption1 != systemConstantsOriginal.Bike5Dp3_viewOption1) return true;
        if( systemConstants.Bike5Dp3_viewOption2 != systemConstantsOriginal.Bike5Dp3_viewOption2) return true;
        if( systemConstants.Bike5Dp3_viewOption3 != systemConstantsOriginal.Bike5Dp3_viewOption3) return true;
        if( systemConstants.Bike5Dp3_viewOption4 != systemConstantsOriginal.Bike5Dp3_viewOption4) return true;
        if( systemConstants.Bike5Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp4_numberOfVisibleFields) return true;
        if( systemConstants.Bike5Dp4_viewOption1 != systemConstantsOriginal.Bike5Dp4_viewOption1) return true;
        if( systemConstants.Bike5Dp4_viewOption2 != systemConstantsOriginal.Bike5Dp4_viewOption2) return true;
        if( systemConstants.Bike5Dp4_viewOption3 != systemConstantsOriginal.Bike5Dp4_viewOption3) return true;
        if( systemConstants.Bike5Dp4_viewOption4 != systemConstantsOriginal.Bike5Dp4_viewOption4) return true;
        if( systemConstants.Bike5Odometer != systemConstantsOriginal.Bike5Odometer) return true;
        if( systemConstants.Bike5Dp0_viewOption5 != systemConstantsOriginal.Bike5Dp0_viewOption5) return true;
        if( systemConstants.Bike5Dp0_viewOption6 != systemConstantsOriginal.Bike5Dp0_viewOption6) return true;
        if( systemConstants.Bike5Dp0_viewOption7 != systemConstantsOriginal.Bike5Dp0_viewOption7) return true;
        if( systemConstants.Bike5Dp0_viewOption8 != systemConstantsOriginal.Bike5Dp0_viewOption8) return true;
        if( systemConstants.Bike5Dp1_viewOption5 != systemConstantsOriginal.Bike5Dp1_viewOption5) return true;
        if( systemConstants.Bike5Dp1_viewOption6 != systemConstantsOriginal.Bike5Dp1_viewOption6) return true;
        if( systemConstants.Bike5Dp1_viewOption7 != systemConstantsOriginal.Bike5Dp1_viewOption7) return true;
        if( systemConstants.Bike5Dp1_viewOption8 != systemConstantsOriginal.Bike5Dp1_viewOption8) return true;
        if( systemConstants.Bike5Dp2_viewOption5 != systemConstantsOriginal.Bike5Dp2_viewOption5) return true;
        if( systemConstants.Bike5Dp2_viewOption6 != systemConstantsOriginal.Bike5Dp2_viewOption6) return true;
        if( systemConstants.Bike5Dp2_viewOption7 != systemConstantsOriginal.Bike5Dp2_viewOption7) return true;
        if( systemConstants.Bike5Dp2_viewOption8 != systemConstantsOriginal.Bike5Dp2_viewOption8) return true;
        if( systemConstants.Bike5Dp3_viewOption5 != systemConstantsOriginal.Bike5Dp3_viewOption5) return true;
        if( systemConstants.Bike5Dp3_viewOption6 != systemConstantsOriginal.Bike5Dp3_viewOption6) return true;
        if( systemConstants.Bike5Dp3_viewOption7 != systemConstantsOriginal.Bike5Dp3_viewOption7) return true;
        if( systemConstants.Bike5Dp3_viewOption8 != systemConstantsOriginal.Bike5Dp3_viewOption8) return true;
        if( systemConstants.Bike5Dp4_viewOption5 != systemConstantsOriginal.Bike5Dp4_viewOption5) return true;
        if( systemConstants.Bike5Dp4_viewOption6 != systemConstantsOriginal.Bike5Dp4_viewOption6) return true;
        if( systemConstants.Bike5Dp4_viewOption7 != systemConstantsOriginal.Bike5Dp4_viewOption7) return true;
        if( systemConstants.Bike5Dp4_viewOption8 != systemConstantsOriginal.Bike5Dp4_viewOption8) return true;
        if( systemConstants.Bike5Dp0_viewOption9 != systemConstantsOriginal.Bike5Dp0_viewOption9) return true;
        if( systemConstants.Bike5Dp0_viewOption10 != systemConstantsOriginal.Bike5Dp0_viewOption10) return true;
        if( systemConstants.Bike5Dp1_viewOption9 != systemConstantsOriginal.Bike5Dp1_viewOption9) return true;
        if( systemConstants.Bike5Dp1_viewOption10 != systemConstantsOriginal.Bike5Dp1_viewOption10) return true;
        if( systemConstants.Bike5Dp2_viewOption9 != systemConstantsOriginal.Bike5Dp2_viewOption9) return true;
        if( systemConstants.Bike5Dp2_viewOption10 != systemConstantsOriginal.Bike5Dp2_viewOption10) return true;
        if( systemConstants.Bike5Dp3_viewOption9 != systemConstantsOriginal.Bike5Dp3_viewOption9) return true;
        if( systemConstants.Bike5Dp3_viewOption10 != systemConstantsOriginal.Bike5Dp3_viewOption10) return true;
        if( systemConstants.Bike5Dp4_viewOption9 != systemConstantsOriginal.Bike5Dp4_viewOption9) return true;
        if( systemConstants.Bike5Dp4_viewOption10 != systemConstantsOriginal.Bike5Dp4_viewOption10) return true;
        // There are two Strava values; either one differing is enough to report a change.
        if( systemConstants.StravaEnable != systemConstantsOriginal.StravaEnable) return true;
        if( systemConstants.StravaDetectRange != systemConstantsOriginal.StravaDetectRange) return true;
        // There are 17 heart-rate zone slots, ZonesHR1 to ZonesHR17. All of them are compared
        // regardless of ZonesNumberOfHeartRateZones. For example, with the count at 5, a
        // difference in ZonesHR12 still returns true. The count itself is compared as well, so
        // changing only the count is also a change.
        if( systemConstants.ZonesNumberOfHeartRateZones != systemConstantsOriginal.ZonesNumberOfHeartRateZones) return true;
        if( systemConstants.ZonesHR1 != systemConstantsOriginal.ZonesHR1) return true;
        if( systemConstants.ZonesHR2 != systemConstantsOriginal.ZonesHR2) return true;
        if( systemConstants.ZonesHR3 != systemConstantsOriginal.ZonesHR3) return true;
        if( systemConstants.ZonesHR4 != systemConstantsOriginal.ZonesHR4) return true;
        if( systemConstants.ZonesHR5 != systemConstantsOriginal.ZonesHR5) return true;
        if( systemConstants.ZonesHR6 != systemConstantsOriginal.ZonesHR6) return true;
        if( systemConstants.ZonesHR7 != systemConstantsOriginal.ZonesHR7) return true;
        if( systemConstants.ZonesHR8 != systemConstantsOriginal.ZonesHR8) return true;
        if( systemConstants.ZonesHR9 != systemConstantsOriginal.ZonesHR9) return true;
        if( systemConstants.ZonesHR10 != systemConstantsOriginal.ZonesHR10) return true;
        if( systemConstants.ZonesHR11 != systemConstantsOriginal.ZonesHR11) return true;
        if( systemConstants.ZonesHR12 != systemConstantsOriginal.ZonesHR12) return true;
        if( systemConstants.ZonesHR13 != systemConstantsOriginal.ZonesHR13) return true;
        if( systemConstants.ZonesHR14 != systemConstantsOriginal.ZonesHR14) return true;
        if( systemConstants.ZonesHR15 != systemConstantsOriginal.ZonesHR15) return true;
        if( systemConstants.ZonesHR16 != systemConstantsOriginal.ZonesHR16) return true;
        if( systemConstants.ZonesHR17 != systemConstantsOriginal.ZonesHR17) return true;
        // There are 21 power zone slots, ZonesPow1 to ZonesPow21, one more run than the heart-rate
        // slots, which stop at 17. All 21 are compared whatever ZonesNumberOfPowerZones holds, and
        // the count is checked on its own too.
        if( systemConstants.ZonesNumberOfPowerZones != systemConstantsOriginal.ZonesNumberOfPowerZones) return true;
        if( systemConstants.ZonesPow1 != systemConstantsOriginal.ZonesPow1) return true;
        if( systemConstants.ZonesPow2 != systemConstantsOriginal.ZonesPow2) return true;
        if( systemConstants.ZonesPow3 != systemConstantsOriginal.ZonesPow3) return true;
        if( systemConstants.ZonesPow4 != systemConstantsOriginal.ZonesPow4) return true;
        if( systemConstants.ZonesPow5 != systemConstantsOriginal.ZonesPow5) return true;
        if( systemConstants.ZonesPow6 != systemConstantsOriginal.ZonesPow6) return true;
        if( systemConstants.ZonesPow7 != systemConstantsOriginal.ZonesPow7) return true;
        if( systemConstants.ZonesPow8 != systemConstantsOriginal.ZonesPow8) return true;
        if( systemConstants.ZonesPow9 != systemConstantsOriginal.ZonesPow9) return true;
        if( systemConstants.ZonesPow10 != systemConstantsOriginal.ZonesPow10) return true;
        if( systemConstants.ZonesPow11 != systemConstantsOriginal.ZonesPow11) return true;
        if( systemConstants.ZonesPow12 != systemConstantsOriginal.ZonesPow12) return true;
        if( systemConstants.ZonesPow13 != systemConstantsOriginal.ZonesPow13) return true;
        if( systemConstants.ZonesPow14 != systemConstantsOriginal.ZonesPow14) return true;
        if( systemConstants.ZonesPow15 != systemConstantsOriginal.ZonesPow15) return true;
        if( systemConstants.ZonesPow16 != systemConstantsOriginal.ZonesPow16) return true;
        if( systemConstants.ZonesPow17 != systemConstantsOriginal.ZonesPow17) return true;
        if( systemConstants.ZonesPow18 != systemConstantsOriginal.ZonesPow18) return true;
        if( systemConstants.ZonesPow19 != systemConstantsOriginal.ZonesPow19) return true;
        if( systemConstants.ZonesPow20 != systemConstantsOriginal.ZonesPow20) return true;
        if( systemConstants.ZonesPow21 != systemConstantsOriginal.ZonesPow21) return true;
        // ZonesUserFTP is compared on its own. A change to it returns true even when every power
        // zone slot is unchanged.
        if( systemConstants.ZonesUserFTP != systemConstantsOriginal.ZonesUserFTP) return true;
        // There are 21 pace zone slots, ZonesPace1 to ZonesPace21, the same number as the power
        // slots. All are compared whatever ZonesNumberOfPaceZones holds.
        if( systemConstants.ZonesNumberOfPaceZones != systemConstantsOriginal.ZonesNumberOfPaceZones) return true;
        if( systemConstants.ZonesPace1 != systemConstantsOriginal.ZonesPace1) return true;
        if( systemConstants.ZonesPace2 != systemConstantsOriginal.ZonesPace2) return true;
        if( systemConstants.ZonesPace3 != systemConstantsOriginal.ZonesPace3) return true;
        if( systemConstants.ZonesPace4 != systemConstantsOriginal.ZonesPace4) return true;
        if( systemConstants.ZonesPace5 != systemConstantsOriginal.ZonesPace5) return true;
        if( systemConstants.ZonesPace6 != systemConstantsOriginal.ZonesPace6) return true;
        if( systemConstants.ZonesPace7 != systemConstantsOriginal.ZonesPace7) return true;
        if( systemConstants.ZonesPace8 != systemConstantsOriginal.ZonesPace8) return true;
        if( systemConstants.ZonesPace9 != systemConstantsOriginal.ZonesPace9) return true;
        if( systemConstants.ZonesPace10 != systemConstantsOriginal.ZonesPace10) return true;
        if( systemConstants.ZonesPace11 != systemConstantsOriginal.ZonesPace11) return true;
        if( systemConstants.ZonesPace12 != systemConstantsOriginal.ZonesPace12) return true;
        if( systemConstants.ZonesPace13 != systemConstantsOriginal.ZonesPace13) return true;
        if( systemConstants.ZonesPace14 != systemConstantsOriginal.ZonesPace14) return true;
        if( systemConstants.ZonesPace15 != systemConstantsOriginal.ZonesPace15) return true;
        if( systemConstants.ZonesPace16 != systemConstantsOriginal.ZonesPace16) return true;
        if( systemConstants.ZonesPace17 != systemConstantsOriginal.ZonesPace17) return true;
        if( systemConstants.ZonesPace18 != systemConstantsOriginal.ZonesPace18) return true;
        if( systemConstants.ZonesPace19 != systemConstantsOriginal.ZonesPace19) return true;
        if( systemConstants.ZonesPace20 != systemConstantsOriginal.ZonesPace20) return true;
        if( systemConstants.ZonesPace21 != systemConstantsOriginal.ZonesPace21) return true;
        // The version pair is the last thing compared. If every check above finds equal values, a
        // differing VersionMajor or VersionMinor alone still makes the method return true.
        if( systemConstants.VersionMajor != systemConstantsOriginal.VersionMajor) return true;
        if( systemConstants.VersionMinor != systemConstantsOriginal.VersionMinor) return true;
        // This is reached only when all 464 checks above found equal values, so no listed field
        // differs between the two snapshots.
        return false;
    }
    
}
