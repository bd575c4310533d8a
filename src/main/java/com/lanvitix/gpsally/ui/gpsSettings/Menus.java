/*
 * Builds the device-settings menu pages and, for each option, supplies a getter, a formatter and a
 * setter that read and write fields of the shared settings object. mainMenu calls each of its
 * sub-page builders up front; the alert, screen and time builders choose their items by device
 * model and throw IllegalStateException for models they do not list. Each option item pairs a
 * Getter that turns a stored field into a menu value, a Formatter that renders that value as text,
 * and a Setter (sometimes with a Parser for typed input) that converts a chosen value back into
 * the stored field. The nested classes read and write SettingsParser.instance() each time they
 * run, while the page builders inspect the parser passed to the constructor. Most unit conversions
 * branch on ScreenUnitFormat, where 0 means metric and any other value imperial.
 */
package com.lanvitix.gpsally.ui.gpsSettings;

import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice;
import com.lanvitix.gpsally.tools.NumberTool;
import com.lanvitix.gpsally.tools.SettingsParser;
import com.lanvitix.gpsally.tools.UnitConverter;
import com.lanvitix.gpsally.ui.BluetoothBoundActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import org.joda.time.MutableDateTime;

/**
 * Serializable, but the activity field is transient, so a deserialized Menus holds null there; any
 * page builder or getString call on such an object would need a live activity first.
 */
public class Menus implements Serializable {
    /**
     * Language codes written to PersonalLanguage. Each language setter maps a menu index to one of
     * these, and the matching getter maps the code back, so a code must appear in both directions
     * for its device family. They must stay compile-time constants because the getters use them as
     * case labels.
     */
    static final int FIT_LANGUAGE_ENGLISH = 0;
    static final int FIT_LANGUAGE_FRENCH = 1;
    static final int FIT_LANGUAGE_ITALIAN = 2;
    static final int FIT_LANGUAGE_GERMAN = 3;
    static final int FIT_LANGUAGE_SPANISH = 4;
    static final int FIT_LANGUAGE_CZECH = 6;
    static final int FIT_LANGUAGE_DUTCH = 8;
    static final int FIT_LANGUAGE_POLISH = 13;
    static final int FIT_LANGUAGE_PORTUGUESE = 14;
    static final int FIT_LANGUAGE_UKRAINIAN = 21;
    static final int FIT_LANGUAGE_JAPANESE = 27;
    static final int FIT_LANGUAGE_KOREAN = 28;
    static final int FIT_LANGUAGE_THAI = 30;

    /**
     * Sub-sport codes stored in the BikeNCycleType fields. bikeType.set writes ROAD, MOUNTAIN,
     * E_BIKE_FITNESS, BACKCOUNTRY and CASUAL_WALKING for menu indexes 0 to 4, and getBikeBase maps
     * them back; GENERIC, STREET and INDOOR_CYCLING have no index of their own and read back as 0.
     */
    static final int FIT_SUB_SPORT_GENERIC = 0;
    static final int FIT_SUB_SPORT_STREET = 2;
    static final int FIT_SUB_SPORT_INDOOR_CYCLING = 6;
    static final int FIT_SUB_SPORT_ROAD = 7;
    static final int FIT_SUB_SPORT_MOUNTAIN = 8;
    static final int FIT_SUB_SPORT_E_BIKE_FITNESS = 28;
    static final int FIT_SUB_SPORT_CASUAL_WALKING = 30;
    static final int FIT_SUB_SPORT_BACKCOUNTRY = 37;

    /**
     * Keeps the activity for string lookups and for the connected device's model, and the parser
     * whose systemConstants the page builders inspect when choosing items.
     */
    public Menus(BluetoothBoundActivity activity, SettingsParser settingsParser) {
        this.activity = activity;
        this.settingsParser = settingsParser;
    }

    /**
     * ScreenUnitFormat 0 is metric; the converters below treat every other value as imperial, so a
     * stored 2 behaves like 1.
     */
    boolean isMetric() {
        return settingsParser.systemConstants.ScreenUnitFormat == 0;
    }

    /**
     * Transient, so it is not written when Menus is serialized and comes back null.
     */
    final private transient BluetoothBoundActivity activity;
    final private SettingsParser settingsParser;

    /**
     * One RideDistanceSetter instance shared by both alert-page layouts; distanceFormatter renders
     * and distanceParser reads its values as tenths of a kilometre or mile.
     */
    Setter setRideDistance = new RideDistanceSetter(new distanceFormatter(), new distanceParser());
    /**
     * Reports the ride-time alert in 30-second steps, the same unit SetRideTime writes.
     */
    Getter getRideTime = new GetRideTime();

    /**
     * Builds the top-level pick list. Every sub-page is constructed here, before anything is
     * shown, so an unlisted device model makes this method throw from alertMenu, screenMenu or
     * timeMenu rather than when the user opens that page.
     */
    MenuPickListPage mainMenu() {
        final MenuPickListPage.PickListItem[] menuItems;
        // Premium accounts get an eighth entry for the live-segments page. The first seven entries
        // are the same in both branches, so a change to one list has to be repeated in the other.
        if (activity.settings.isStravaPremium()) {
            // Array elements are built left to right, so screenMenu and timeMenu set the device
            // model from the settings before zonesMenu reads it without setting it.
            menuItems = new MenuPickListPage.PickListItem[]{
                    new MenuPickListPage.PickListItem(activity.getString(R.string.str_Alert), alertMenu(), R.drawable.ic_alert),
                    new MenuPickListPage.PickListItem(activity.getString(R.string.str_Auto), autoMenu(), R.drawable.ic_auto),
                    new MenuPickListPage.PickListItem(activity.getString(R.string.str_Personal), personalMenu(), R.drawable.ic_personal),
                    new MenuPickListPage.PickListItem(activity.getString(R.string.str_Navigation), navigationMenu(), R.drawable.ic_navigation),
                    new MenuPickListPage.PickListItem(activity.getString(R.string.str_Screen), screenMenu(), R.drawable.ic_screen),
                    new MenuPickListPage.PickListItem(activity.getString(R.string.str_Time), timeMenu(), R.drawable.ic_time),
                    new MenuPickListPage.PickListItem("Zones", zonesMenu(), R.drawable.ic_heart_rate),
                    new MenuPickListPage.PickListItem(activity.getString(R.string.strava_live_segments), stravaMenu(), R.drawable.icon_strava),
            };
        } else {
            menuItems = new MenuPickListPage.PickListItem[]{
                    new MenuPickListPage.PickListItem(activity.getString(R.string.str_Alert), alertMenu(), R.drawable.ic_alert),
                    new MenuPickListPage.PickListItem(activity.getString(R.string.str_Auto), autoMenu(), R.drawable.ic_auto),
                    new MenuPickListPage.PickListItem(activity.getString(R.string.str_Personal), personalMenu(), R.drawable.ic_personal),
                    new MenuPickListPage.PickListItem(activity.getString(R.string.str_Navigation), navigationMenu(), R.drawable.ic_navigation),
                    new MenuPickListPage.PickListItem(activity.getString(R.string.str_Screen), screenMenu(), R.drawable.ic_screen),
                    new MenuPickListPage.PickListItem(activity.getString(R.string.str_Time), timeMenu(), R.drawable.ic_time),
                    new MenuPickListPage.PickListItem("Zones", zonesMenu(), R.drawable.ic_heart_rate),
            };
        }
        String title =  activity.getString(R.string.general_setup);
        return new MenuPickListPage(title, menuItems);
    }

    /**
     * Shorthand for the page builders; it goes through the activity and so needs a non-null one.
     */
    String getString(int id) {
        return activity.getString(id);
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds. Example: 3725 gives 1 h, 2 min, 5
     * s and "01:02:05". %02d is a minimum width, so 100 hours or more prints three or more hour
     * digits.
     */
    static String secondsToTimeInterval(int sc) {
        int hr = (sc / 3600);
        int min = (sc % 3600) / 60;
        int sec = sc % 60;

        // Java remainders keep the sign of the dividend, so -90 s yields min -1 and sec -30; these
        // clamps turn such input into "00:00:00".
        if (min < 0) min = 0;
        if (sec < 0) sec = 0;
        if (hr < 0) {
            hr = 0;
        }

        return String.format("%02d:%02d:%02d", hr, min, sec);
    }

    /**
     * Converts milliseconds to whole seconds first, truncating toward zero, then formats exactly
     * as secondsToTimeInterval does. Example: 300000 ms gives 300 s and "00:05:00"; 1999 ms gives
     * 1 s and "00:00:01".
     */
    static String tweakedMillisecondsToTimeInterval(int ms) {
        int sc = ms / 1000;
        int hr = (sc / 3600);
        int min = (sc % 3600) / 60;
        int sec = sc % 60;

        if (min < 0) min = 0;
        if (sec < 0) sec = 0;
        if (hr < 0) {
            hr = 0;
        }

        return String.format("%02d:%02d:%02d", hr, min, sec);
    }

    /**
     * Reads a signed short as its unsigned 16-bit value, so (short) 0x8000 gives 32768 and (short)
     * -1 gives 65535; needed because settings fields such as weights and wheel sizes are stored in
     * signed Java shorts.
     */
    static int uint16(short s) {
        return s & 0xffff;
    }

    /**
     * Reads a signed byte as 0 to 255, so a stored heart rate of 200, which Java holds as -56,
     * comes back as 200; the age, height and heart-rate getters depend on this.
     */
    static int uint8(byte b) {
        return b & 0xff;
    }

    /**
     * Alert page. The five Y10/Y13 models in the first group get six items; the watches and the
     * larger models get eight, adding an alarm time and a speaker or vibrator switch.
     */
    MenuOptionsPage alertMenu() {
        // Speaker label is the default; the watch cases replace it before falling into the full
        // layout.
        String deviceAlertOutput = getString(R.string.str_Speaker);
        // Reads the model straight from ModeGPS_Model through fromInt, not from the connected
        // device's info as screenMenu and timeMenu do, so this page follows the stored settings
        // even though mainMenu builds it before those methods call setModelFromSettings.
        final LanvitixCycleComputerDevice.GpsDeviceModel model = LanvitixCycleComputerDevice.GpsDeviceModel.fromInt(settingsParser.systemConstants.ModeGPS_Model);
        switch (model) {
            // These five models return the short layout with no alarm and no speaker or vibrator
            // item.
            case Y13Macro:
            case Y10Macro:
            case Y10Micro:
            case Y10MicroColor:
            case Y10Mini:
                return new MenuOptionsPage(activity.getString(R.string.str_Alert),
                        new MenuOptionsPage.OptionsItem[]{
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_RideDistance), new getRideDistance(), new distanceFormatter(), setRideDistance),
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_RideTime), new GetRideTime(), new timeIntervalFormatterWithOff(), new SetRideTime()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_Calories), new getCalories(), new caloriesFormatter(), new setCalories()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.minHr), new getminHR(), new hrFormatter(), new setminHR()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.maxHr), new getmaxHR(), new hrFormatter(), new setmaxHR()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_AlertTimeOut_txt1), new getTimeout(), new timeoutFormatter(), new setTimeout()),
                        });
            // No return or break in this group: after relabelling, control falls through into the
            // next case group and returns its full page with the vibrator label.
            case Y10MicroWatch:
            case Y10WatchColor:
                // watches alert by vibration; the menu is otherwise the same
                deviceAlertOutput = getString(R.string.str_Vibrator);

            // Full layout. The alarm item's text comes from alarmFormatter, which builds it from
            // the alarm fields in settings and does not use the value passed to it.
            case Y10Super:
            case Y12Mega:
            case Y12MegaColor:
            case Y13Super:
                return new MenuOptionsPage(activity.getString(R.string.str_Alert),
                        new MenuOptionsPage.OptionsItem[]{
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_RideDistance), new getRideDistance(), new distanceFormatter(), setRideDistance),
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_RideTime), new GetRideTime(), new timeIntervalFormatterWithOff(), new SetRideTime()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_Calories), new getCalories(), new caloriesFormatter(), new setCalories()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.minHr), new getminHR(), new hrFormatter(), new setminHR()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.maxHr), new getmaxHR(), new hrFormatter(), new setmaxHR()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.Alarm), new getmaxHR(), new alarmFormatter(), new SetAlarmTime()),
                                new MenuOptionsPage.OptionsItem(deviceAlertOutput, new getSpeaker(), new onOffFormatter(), new setSpeaker()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_AlertTimeOut_txt1), new getTimeout(), new timeoutFormatter(), new setTimeout()),
                        });
            // Models not listed in either group end here, which in turn makes mainMenu throw.
            default:
                throw new IllegalStateException("Invalid device");
        }
    }

    /**
     * Auto-lap time in 30-second steps, the unit timeIntervalFormatter expects. Example:
     * AutoLapValue 600000 gives 20, shown as "00:10:00". Reads the settings singleton, not a Menus
     * instance.
     */
    static int getAutolaptime() {
        SettingsParser settingsParser = SettingsParser.instance();
        // Integer division truncates, so a stored value that is not a multiple of 30000 is shown
        // rounded down to the previous step.
        return (settingsParser.systemConstants.AutoLapValue / 30000);
    }

    /**
     * Auto-lap distance in tenths of the displayed unit, for distanceFormatter. Metric divides
     * metres by 100: 5000 gives 50, shown as " 5.0 km". Imperial divides by 160.9344 metres per
     * tenth of a mile and rounds: 5000 gives 31.07, so 31 and " 3.1 mi".
     */
    static int getAutolapdistance() {
        SettingsParser settingsParser = SettingsParser.instance();
        // Computed for both unit systems but used only in the imperial branch.
        float mi = (settingsParser.systemConstants.AutoLapValue / 160.9344f);
        if (settingsParser.systemConstants.ScreenUnitFormat == 0) {
            return (settingsParser.systemConstants.AutoLapValue / 100);
        } else {
            return Math.round(mi);
        }
    }

    /**
     * Same six items for every model and no model check, so unlike the alert, screen and time
     * pages this builder cannot throw IllegalStateException.
     */
    MenuOptionsPage autoMenu() {
        return new MenuOptionsPage(activity.getString(R.string.str_Auto),
                new MenuOptionsPage.OptionsItem[]{
                        new MenuOptionsPage.OptionsItem(getString(R.string.str_Scroll), new getAutoscroll(), new onOffFormatter(), new setAutoscroll()),
                        new MenuOptionsPage.OptionsItem(getString(R.string.auto_sync), new getAutoSync(), new onOffFormatter(), new setAutoSync()),
                        new MenuOptionsPage.OptionsItem(getString(R.string.str_Pause), new getAutopause(), new onOffFormatter(), new setAutopause()),
                        new MenuOptionsPage.OptionsItem(getString(R.string.str_Lap), new getAutolap(), new autolapFormatter(), new setAutolap()),
                        new MenuOptionsPage.OptionsItem(getString(R.string.turn_off_light), new getAutolight(), new enableDisableFormatter(), new setAutolight()),
                        new MenuOptionsPage.OptionsItem(getString(R.string.adaptive_recording), new getAdaptiveRecording(), new onOffFormatter(), new setupAdaptiveRecording()),
                });
    }

    /**
     * Personal page: a model-dependent language item followed by five items that are the same
     * everywhere.
     */
    MenuOptionsPage personalMenu() {
        // the language options depend on the device sub-model
        MenuOptionsPage.OptionsItem deviceLanguage;
        // Model numbers above 60 are reduced by 60 before comparing, so 73 and 13 choose the same
        // language list.
        int subModelNumber = settingsParser.systemConstants.ModeGPS_Model;
        if (subModelNumber > 60) {
            subModelNumber -= 60;
        }

        // From 11 upward, ModeHasJapaneese above 0 takes precedence over the model number and
        // gives the four-entry Asian list. Otherwise 13 and above get the Y13 list and 11 to 12
        // the Mega list. Below 11 the flag is not consulted and the base list is used.
        if (subModelNumber >= 11) {
            if (settingsParser.systemConstants.ModeHasJapaneese > 0) {
                deviceLanguage = new MenuOptionsPage.OptionsItem(getString(R.string.str_Language), new getLanguageAsian(), new languageFormatterAsian(), new languageMenuAsian());
            } else {
                if (subModelNumber >= 13) {
                    deviceLanguage = new MenuOptionsPage.OptionsItem(getString(R.string.str_Language), new getLanguageY13(), new languageFormatterY13(), new languageMenuY13());
                } else {
                    deviceLanguage = new MenuOptionsPage.OptionsItem(getString(R.string.str_Language), new getLanguageMega(), new languageFormatterMega(), new languageMenuMega());
                }
            }
        } else {
            // Base list: its size itself depends on ModeHasJapaneese, inside languageMenu.
            deviceLanguage = new MenuOptionsPage.OptionsItem(getString(R.string.str_Language), new getLanguage(), new languageFormatter(), new languageMenu());
        }

        // Each item is built from a getter, a formatter and a setter that work in the same value
        // domain, for example getWeight and weightMenu both use whole kilograms or pounds.
        return new MenuOptionsPage(activity.getString(R.string.str_Personal),
                new MenuOptionsPage.OptionsItem[]{
                        deviceLanguage,
                        new MenuOptionsPage.OptionsItem(getString(R.string.str_Age), new getAge(), new ageFormatter(), new ageMenu()),
                        new MenuOptionsPage.OptionsItem(getString(R.string.str_Weight), new getWeight(), new weightFormatter(), new weightMenu()),
                        new MenuOptionsPage.OptionsItem(getString(R.string.str_Height), new getHeight(), new heightFormatter(), new heightMenu()),
                        new MenuOptionsPage.OptionsItem(getString(R.string.str_Gender), new getGender(), new genderFormatter(), new genderMenu()),
                        new MenuOptionsPage.OptionsItem(getString(R.string.str_Odometer), new getOdometer(), new odoFormatter(), new odometerMenu()),
                });
    }

    /**
     * Nested page opened from the unit-format item on every screen layout. Its two items write
     * separate fields, ScreenUnitFormat and ScreenTemperature, and temperatureFormatFormatter
     * links them when ScreenTemperature is 2.
     */
    MenuOptionsPage unitsMenu() {
        return new MenuOptionsPage(activity.getString(R.string.str_Screen),
                new MenuOptionsPage.OptionsItem[]{
                        new MenuOptionsPage.OptionsItem(getString(R.string.str_UnitFormat), new getUnitformat1(), new unitformatFormatter(), new unitFormatMenu()),
                        new MenuOptionsPage.OptionsItem(getString(R.string.str_Temperature), new getTemperatureFormat(), new temperatureFormatFormatter(), new temperatureFormatMenu()),
                });
    }

    /**
     * Screen page. Choosing by model from the connected device's info after refreshing it from the
     * settings.
     */
    MenuOptionsPage screenMenu() {
        // Sets the model on the device info before reading it; zonesMenu and backgroundFormatter
        // later read the model left here without setting it.
        activity.bluetoothLeService.currentDevice.gpsDeviceInfo.setModelFromSettings(settingsParser);
        LanvitixCycleComputerDevice.GpsDeviceModel gpsModel = activity.bluetoothLeService.currentDevice.gpsDeviceInfo.model;

        // All layouts share unit format, background, backlight and notification font. Y13Macro,
        // Y12Mega and Y13Super add orientation; Y10Macro and Y10Super add contrast; the two
        // watches add the watch face; Y12MegaColor and the Y10 Micro/Mini group get the shared
        // four only.
        switch (gpsModel) {
            case Y13Macro:
            case Y12Mega:
            case Y13Super:
                // In each layout the unit-format item's last argument is the unitsMenu page
                // instead of a Setter, so choosing it opens that page, and combinedUnitsFormatter
                // summarises both unit settings.
                return new MenuOptionsPage(activity.getString(R.string.str_Screen),
                        new MenuOptionsPage.OptionsItem[]{
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_UnitFormat), new getUnitformat1(), new combinedUnitsFormatter(), unitsMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.screen_orientaion), new getScreenOrientation(), new screenOrientationFormatter(), new screenOrientationMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.Background), new getBackground(), new backgroundFormatter(), new backgroundMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_Backlight), new getBrightness(), new brightnessFormatter(), new brightnessMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_Notifications), new getFontSize(), new fontSizeFormatter(), new fontPickerMenu()),
                        });
            // Contrast appears only in this layout; its stored range is 8 to 58.
            case Y10Macro:
            case Y10Super:
                return new MenuOptionsPage(activity.getString(R.string.str_Screen),
                        new MenuOptionsPage.OptionsItem[]{
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_UnitFormat), new getUnitformat1(), new combinedUnitsFormatter(), unitsMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.Background), new getBackground(), new backgroundFormatter(), new backgroundMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_Backlight), new getBrightness(), new brightnessFormatter(), new brightnessMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_Notifications), new getFontSize(), new fontSizeFormatter(), new fontPickerMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_Contrast), new getContrast(), new contrastFormatter(), new contrastMenu()),
                        });
            // No model-specific item here.
            case Y10Micro:
            case Y10MicroColor:
            case Y10Mini:
                return new MenuOptionsPage(activity.getString(R.string.str_Screen),
                        new MenuOptionsPage.OptionsItem[]{
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_UnitFormat), new getUnitformat1(), new combinedUnitsFormatter(), unitsMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.Background), new getBackground(), new backgroundFormatter(), new backgroundMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_Backlight), new getBrightness(), new brightnessFormatter(), new brightnessMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_Notifications), new getFontSize(), new fontSizeFormatter(), new fontPickerMenu()),
                        });
            // Watches add the watch-face item, stored in ScreenWatchFace.
            case Y10MicroWatch:
            case Y10WatchColor:
                return new MenuOptionsPage(activity.getString(R.string.str_Screen),
                        new MenuOptionsPage.OptionsItem[]{
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_UnitFormat), new getUnitformat1(), new combinedUnitsFormatter(), unitsMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.Background), new getBackground(), new backgroundFormatter(), new backgroundMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_Backlight), new getBrightness(), new brightnessFormatter(), new brightnessMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_Notifications), new getFontSize(), new fontSizeFormatter(), new fontPickerMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.Lifestyle_Clock_Face), new getWatchFace(), new watchFaceFormatter(), new setWatchFace()),
                        });
            // Same four items as the Y10 Micro/Mini group.
            case Y12MegaColor:
                return new MenuOptionsPage(activity.getString(R.string.str_Screen),
                        new MenuOptionsPage.OptionsItem[]{
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_UnitFormat), new getUnitformat1(), new combinedUnitsFormatter(), unitsMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.Background), new getBackground(), new backgroundFormatter(), new backgroundMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_Backlight), new getBrightness(), new brightnessFormatter(), new brightnessMenu()),
                                new MenuOptionsPage.OptionsItem(getString(R.string.str_Notifications), new getFontSize(), new fontSizeFormatter(), new fontPickerMenu()),
                        });
            // Models not listed end here, which in turn makes mainMenu throw.
            default:
                throw new IllegalStateException("Invalid device");
        }
    }

    /**
     * Time page. Every listed model gets format, zone and daylight saving; the two watches also
     * get a second clock.
     */
    MenuOptionsPage timeMenu() {
        // A single item instance placed in whichever layout is returned.
        final MenuOptionsPage.OptionsItem daylightSaving = new MenuOptionsPage.OptionsItem(getString(R.string.str_DaylightSav),
                new getDaylightsave(), new daylightsaveFormatter(), new daylightsaveMenu());
        // Set before the item goes into either array, so both layouts carry the flag.
        daylightSaving.disableForAutoTime = true;

        // Same refresh as screenMenu, so this page agrees with the model stored in settings.
        activity.bluetoothLeService.currentDevice.gpsDeviceInfo.setModelFromSettings(settingsParser);
        LanvitixCycleComputerDevice.GpsDeviceModel gpsModel = activity.bluetoothLeService.currentDevice.gpsDeviceInfo.model;
        // The first nine cases share one three-item layout.
        switch (gpsModel) {
            case Y13Macro:
            case Y12Mega:
            case Y13Super:
            case Y10Super:
            case Y10Macro:
            case Y10Micro:
            case Y10MicroColor:
            case Y10Mini:
            case Y12MegaColor:
                return new MenuOptionsPage(activity.getString(R.string.str_Time), new MenuOptionsPage.OptionsItem[]{
                        new MenuOptionsPage.OptionsItem(getString(R.string.str_TimeFotmat), new getTimeformat(), new timeformatFormatter(), new timeformatMenu()),
                        new MenuOptionsPage.OptionsItem(getString(R.string.str_TimeZone), new getTimezone(), new timeZoneFormatter(), new timezoneMenu()),
                        daylightSaving,
                });

            // Watches add a second clock: an on/off switch, then format, zone and daylight saving.
            // Those last three setters return true from dependsOn2ndTimeEnabled, while the switch
            // they depend on does not.
            case Y10WatchColor:
            case Y10MicroWatch:
                return new MenuOptionsPage(activity.getString(R.string.str_Time), new MenuOptionsPage.OptionsItem[]{
                        new MenuOptionsPage.OptionsItem(getString(R.string.str_TimeFotmat), new getTimeformat(), new timeformatFormatter(), new timeformatMenu()),
                        new MenuOptionsPage.OptionsItem(getString(R.string.str_TimeZone), new getTimezone(), new timeZoneFormatter(), new timezoneMenu()),
                        daylightSaving,
                        new MenuOptionsPage.OptionsItem(getString(R.string.str_2ndTime), new get2ndTimeEnabled(), new onOffFormatter(), new time2ndOnOff()),
                        new MenuOptionsPage.OptionsItem(getString(R.string.time_format_2), new getTimeformat2nd(), new timeformatFormatter(), new timeformat2nd()),
                        new MenuOptionsPage.OptionsItem(getString(R.string.time_zone_2), new getTimezone2(), new timeZoneFormatter(), new timezone2nd()),
                        new MenuOptionsPage.OptionsItem(getString(R.string.daylight_sav_2), new getDaylightsave2(), new daylightsaveFormatter(), new daylightsave2nd()),
                });
            // Models not listed end here.
            default:
                throw new IllegalStateException("Invalid device");
        }
    }


    /**
     * Reached from mainMenu's premium branch: an enable switch and a detection range stored in
     * tenths of a metre.
     */
    MenuOptionsPage stravaMenu() {

        return new MenuOptionsPage(activity.getString(R.string.strava_live_segments),
                new MenuOptionsPage.OptionsItem[]{
                        new MenuOptionsPage.OptionsItem(getString(R.string.str_Enable), new getStravaSegmentEnable(), new onOffFormatter(), new stravaSegmentOnOff()),
                        new MenuOptionsPage.OptionsItem(getString(R.string.str_DetectRange), new getStravaDetectRange(), new stravaDetectRangeFormatter(), new setStravaDetectRange()),
                });
    }

    /**
     * Pick list for the first bike: its settings page and data pages, plus navigation and map
     * field pages for some models. The title is the bike's stored name, while the bike1Menu page
     * it opens is titled with a fixed string.
     */
    MenuPickListPage bikeMenu() {

        activity.bluetoothLeService.currentDevice.gpsDeviceInfo.setModelFromSettings(settingsParser);
        // The switch below uses ordinal(), not named constants, so which models get the NavFields
        // and MapFields entries depends on the declaration positions in GpsDeviceModel; inserting
        // or reordering enum constants changes that set.
        LanvitixCycleComputerDevice.GpsDeviceModel gpsModel = activity.bluetoothLeService.currentDevice.gpsDeviceInfo.model;
        // only these models get the navigation and map field pages
        switch (gpsModel.ordinal()) {
            case 11:
            case 12:
            case 13:
            case 14:
                return new MenuPickListPage(settingsParser.systemConstants.NameBike1,
                        new MenuPickListPage.PickListItem[]{
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_Bike), bike1Menu(), R.drawable.ic_bike),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_DataPageMenu), 1, R.drawable.ic_data_pages),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.NavFields), R.drawable.navigation, SetNavFields.class),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.MapFields), R.drawable.map, SetMapFields.class),
                        });
            // All other models get just the bike page and the data-page entry.
            default:
                return new MenuPickListPage(settingsParser.systemConstants.NameBike1,
                        new MenuPickListPage.PickListItem[]{
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_Bike), bike1Menu(), R.drawable.ic_bike),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_DataPageMenu), 1, R.drawable.ic_data_pages)
                        });
        }

    }

    /**
     * Same shape as bikeMenu for the second bike: title NameBike2, page bike2Menu, its own
     * data-page integer, and the same ordinal-based model test.
     */
    MenuPickListPage bikeMenu2nd() {

        activity.bluetoothLeService.currentDevice.gpsDeviceInfo.setModelFromSettings(settingsParser);
        LanvitixCycleComputerDevice.GpsDeviceModel gpsModel = activity.bluetoothLeService.currentDevice.gpsDeviceInfo.model;
        switch (gpsModel.ordinal()) {
            case 11:
            case 12:
            case 13:
            case 14:
                return new MenuPickListPage(settingsParser.systemConstants.NameBike2,
                        new MenuPickListPage.PickListItem[]{
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_Bike), bike2Menu(), R.drawable.ic_bike),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_DataPageMenu), 3, R.drawable.ic_data_pages),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.NavFields), R.drawable.navigation, SetNavFields.class),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.MapFields), R.drawable.map, SetMapFields.class),
                        });
            default:
                return new MenuPickListPage(settingsParser.systemConstants.NameBike2,
                        new MenuPickListPage.PickListItem[]{
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_Bike), bike2Menu(), R.drawable.ic_bike),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_DataPageMenu), 3, R.drawable.ic_data_pages)
                        });
        }

    }

    /**
     * Same shape for the third bike, with NameBike3 and bike3Menu.
     */
    MenuPickListPage bikeMenu3rd() {

        activity.bluetoothLeService.currentDevice.gpsDeviceInfo.setModelFromSettings(settingsParser);
        LanvitixCycleComputerDevice.GpsDeviceModel gpsModel = activity.bluetoothLeService.currentDevice.gpsDeviceInfo.model;
        switch (gpsModel.ordinal()) {
            case 11:
            case 12:
            case 13:
            case 14:
                return new MenuPickListPage(settingsParser.systemConstants.NameBike3,
                        new MenuPickListPage.PickListItem[]{
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_Bike), bike3Menu(), R.drawable.ic_bike),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_DataPageMenu), 4, R.drawable.ic_data_pages),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.NavFields), R.drawable.navigation, SetNavFields.class),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.MapFields), R.drawable.map, SetMapFields.class),
                        });
            default:
                return new MenuPickListPage(settingsParser.systemConstants.NameBike3,
                        new MenuPickListPage.PickListItem[]{
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_Bike), bike3Menu(), R.drawable.ic_bike),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_DataPageMenu), 4, R.drawable.ic_data_pages),
                        });
        }

    }

    /**
     * Same shape for the fourth bike, with NameBike4 and bike4Menu.
     */
    MenuPickListPage bikeMenu4th() {

        activity.bluetoothLeService.currentDevice.gpsDeviceInfo.setModelFromSettings(settingsParser);
        LanvitixCycleComputerDevice.GpsDeviceModel gpsModel = activity.bluetoothLeService.currentDevice.gpsDeviceInfo.model;
        switch (gpsModel.ordinal()) {
            case 11:
            case 12:
            case 13:
            case 14:
                return new MenuPickListPage(settingsParser.systemConstants.NameBike4,
                        new MenuPickListPage.PickListItem[]{
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_Bike), bike4Menu(), R.drawable.ic_bike),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_DataPageMenu), 5, R.drawable.ic_data_pages),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.NavFields), R.drawable.navigation, SetNavFields.class),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.MapFields), R.drawable.map, SetMapFields.class),
                        });
            default:
                return new MenuPickListPage(settingsParser.systemConstants.NameBike4,
                        new MenuPickListPage.PickListItem[]{
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_Bike), bike4Menu(), R.drawable.ic_bike),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_DataPageMenu), 5, R.drawable.ic_data_pages),
                        });
        }

    }

    /**
     * Same shape for the fifth bike, with NameBike5 and bike5Menu.
     */
    MenuPickListPage bikeMenu5th() {

        activity.bluetoothLeService.currentDevice.gpsDeviceInfo.setModelFromSettings(settingsParser);
        LanvitixCycleComputerDevice.GpsDeviceModel gpsModel = activity.bluetoothLeService.currentDevice.gpsDeviceInfo.model;
        switch (gpsModel.ordinal()) {
            case 11:
            case 12:
            case 13:
            case 14:
                return new MenuPickListPage(settingsParser.systemConstants.NameBike5,
                        new MenuPickListPage.PickListItem[]{
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_Bike), bike5Menu(), R.drawable.ic_bike),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_DataPageMenu), 6, R.drawable.ic_data_pages),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.NavFields), R.drawable.navigation, SetNavFields.class),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.MapFields), R.drawable.map, SetMapFields.class),
                        });
            default:
                return new MenuPickListPage(settingsParser.systemConstants.NameBike5,
                        new MenuPickListPage.PickListItem[]{
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_Bike), bike5Menu(), R.drawable.ic_bike),
                                new MenuPickListPage.PickListItem(activity.getString(R.string.str_DataPageMenu), 6, R.drawable.ic_data_pages),
                        });
        }

    }

    /**
     * Metres per displayed distance unit for odometers: 1000 in metric,
     * UnitConverter.METERS_IN_A_MILE in imperial. Read on each call, so odometer conversions and
     * bounds follow a later change of ScreenUnitFormat.
     */
    static float odoMult() {
        SettingsParser settingsParser = SettingsParser.instance();
        return (settingsParser.systemConstants.ScreenUnitFormat != 0 ? UnitConverter.METERS_IN_A_MILE : 1000);
    }

    /**
     * First bike's settings page. While ModeIsRecording is 1 the "Used for training" switch is
     * left out; the other five items are the same in both branches.
     */
    MenuOptionsPage bike1Menu() {
        if (settingsParser.systemConstants.ModeIsRecording == 1) {
            // Bike one's page has a fixed English title, while bikes two to five use their stored
            // names; the bike-name item takes the bike's number, here 1.
            return new MenuOptionsPage("First Bike", new MenuOptionsPage.OptionsItem[]{
                    new MenuOptionsPage.OptionsItem(getString(R.string.bike_name), 1),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_SportType), new getFirstBike(), new bikeTypeFormatter(), new bike1Type()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_WheelCirc), new getWheelcirc(), new wheelcircFormatter(), new bike1WheelCirc()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_BikeWeight), new getBikeweight(), new weightFormatter(), new bike1Weight()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_Odometer), new getBike1Odometer(), new odoFormatter(), new bike1Odometer()),
            });
        } else {
            return new MenuOptionsPage("First Bike", new MenuOptionsPage.OptionsItem[]{
                    new MenuOptionsPage.OptionsItem(getString(R.string.bike_name), 1),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_SportType), new getFirstBike(), new bikeTypeFormatter(), new bike1Type()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_WheelCirc), new getWheelcirc(), new wheelcircFormatter(), new bike1WheelCirc()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_BikeWeight), new getBikeweight(), new weightFormatter(), new bike1Weight()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_Odometer), new getBike1Odometer(), new odoFormatter(), new bike1Odometer()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.Used_for_training), new getTrainerEnabled1(), new onOffFormatter(), new setTrainerEnabled1()),
            });
        }
    }

    /**
     * Second bike's page; like bike1Menu, recording hides the training switch. Each item uses the
     * bike-2 classes, and the bike-name item gets 2.
     */
    MenuOptionsPage bike2Menu() {
        if (settingsParser.systemConstants.ModeIsRecording == 1) {
            return new MenuOptionsPage(settingsParser.systemConstants.NameBike2, new MenuOptionsPage.OptionsItem[]{
                    new MenuOptionsPage.OptionsItem(getString(R.string.bike_name), 2),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_SportType), new getSecondBike(), new bikeTypeFormatter(), new bike2Type()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_WheelCirc), new getWheelcirc2(), new wheelcircFormatter(), new bike2WheelCirc()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_BikeWeight), new getBike2weight(), new weightFormatter(), new bike2Weight()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_Odometer), new getBike2Odometer(), new odoFormatter(), new bike2Odometer()),
            });
        } else {
            return new MenuOptionsPage(settingsParser.systemConstants.NameBike2, new MenuOptionsPage.OptionsItem[]{
                    new MenuOptionsPage.OptionsItem(getString(R.string.bike_name), 2),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_SportType), new getSecondBike(), new bikeTypeFormatter(), new bike2Type()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_WheelCirc), new getWheelcirc2(), new wheelcircFormatter(), new bike2WheelCirc()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_BikeWeight), new getBike2weight(), new weightFormatter(), new bike2Weight()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_Odometer), new getBike2Odometer(), new odoFormatter(), new bike2Odometer()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.Used_for_training), new getTrainerEnabled2(), new onOffFormatter(), new setTrainerEnabled2()),
            });
        }
    }

    /**
     * Third bike's page, built from the bike-3 classes; the bike-name item gets 3.
     */
    MenuOptionsPage bike3Menu() {
        if (settingsParser.systemConstants.ModeIsRecording == 1) {
            return new MenuOptionsPage(settingsParser.systemConstants.NameBike3, new MenuOptionsPage.OptionsItem[]{
                    new MenuOptionsPage.OptionsItem(getString(R.string.bike_name), 3),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_SportType), new getThirdBike(), new bikeTypeFormatter(), new bike3Type()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_WheelCirc), new getWheelcirc3(), new wheelcircFormatter(), new bike3WheelCirc()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_BikeWeight), new getBike3weight(), new weightFormatter(), new bike3Weight()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_Odometer), new getBike3Odometer(), new odoFormatter(), new bike3Odometer()),
            });
        } else {
            return new MenuOptionsPage(settingsParser.systemConstants.NameBike3, new MenuOptionsPage.OptionsItem[]{
                    new MenuOptionsPage.OptionsItem(getString(R.string.bike_name), 3),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_SportType), new getThirdBike(), new bikeTypeFormatter(), new bike3Type()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_WheelCirc), new getWheelcirc3(), new wheelcircFormatter(), new bike3WheelCirc()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_BikeWeight), new getBike3weight(), new weightFormatter(), new bike3Weight()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_Odometer), new getBike3Odometer(), new odoFormatter(), new bike3Odometer()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.Used_for_training), new getTrainerEnabled3(), new onOffFormatter(), new setTrainerEnabled3()),
            });
        }
    }

    /**
     * Fourth bike's page, built from the bike-4 classes; the bike-name item gets 4.
     */
    MenuOptionsPage bike4Menu() {
        if (settingsParser.systemConstants.ModeIsRecording == 1) {
            return new MenuOptionsPage(settingsParser.systemConstants.NameBike4, new MenuOptionsPage.OptionsItem[]{
                    new MenuOptionsPage.OptionsItem(getString(R.string.bike_name), 4),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_SportType), new getForthBike(), new bikeTypeFormatter(), new bike4Type()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_WheelCirc), new getWheelcirc4(), new wheelcircFormatter(), new bike4WheelCirc()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_BikeWeight), new getBike4weight(), new weightFormatter(), new bike4Weight()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_Odometer), new getBike4Odometer(), new odoFormatter(), new bike4Odometer()),
            });
        } else {
            return new MenuOptionsPage(settingsParser.systemConstants.NameBike4, new MenuOptionsPage.OptionsItem[]{
                    new MenuOptionsPage.OptionsItem(getString(R.string.bike_name), 4),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_SportType), new getForthBike(), new bikeTypeFormatter(), new bike4Type()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_WheelCirc), new getWheelcirc4(), new wheelcircFormatter(), new bike4WheelCirc()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_BikeWeight), new getBike4weight(), new weightFormatter(), new bike4Weight()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_Odometer), new getBike4Odometer(), new odoFormatter(), new bike4Odometer()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.Used_for_training), new getTrainerEnabled4(), new onOffFormatter(), new setTrainerEnabled4()),
            });
        }
    }

    /**
     * Fifth bike's page, built from the bike-5 classes; the bike-name item gets 5.
     */
    MenuOptionsPage bike5Menu() {
        if (settingsParser.systemConstants.ModeIsRecording == 1) {
            return new MenuOptionsPage(settingsParser.systemConstants.NameBike5, new MenuOptionsPage.OptionsItem[]{
                    new MenuOptionsPage.OptionsItem(getString(R.string.bike_name), 5),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_SportType), new getFifthBike(), new bikeTypeFormatter(), new bike5Type()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_WheelCirc), new getWheelcirc5(), new wheelcircFormatter(), new bike5WheelCirc()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_BikeWeight), new getBike5weight(), new weightFormatter(), new bike5Weight()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_Odometer), new getBike5Odometer(), new odoFormatter(), new bike5Odometer()),
            });
        } else {
            return new MenuOptionsPage(settingsParser.systemConstants.NameBike5, new MenuOptionsPage.OptionsItem[]{
                    new MenuOptionsPage.OptionsItem(getString(R.string.bike_name), 5),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_SportType), new getFifthBike(), new bikeTypeFormatter(), new bike5Type()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_WheelCirc), new getWheelcirc5(), new wheelcircFormatter(), new bike5WheelCirc()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_BikeWeight), new getBike5weight(), new weightFormatter(), new bike5Weight()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.str_Odometer), new getBike5Odometer(), new odoFormatter(), new bike5Odometer()),
                    new MenuOptionsPage.OptionsItem(getString(R.string.Used_for_training), new getTrainerEnabled5(), new onOffFormatter(), new setTrainerEnabled5()),
            });
        }
    }


    /**
     * Navigation page. Rerouting is stored as-is, while the popup switch is stored inverted in
     * NavigationPopupModeOff and flipped by its getter and setter.
     */
    MenuOptionsPage navigationMenu() {
        return new MenuOptionsPage(getString(R.string.str_Navigation),
                new MenuOptionsPage.OptionsItem[]{
                        new MenuOptionsPage.OptionsItem(getString(R.string.Automatic_Rerouting), new getRerouting(), new rerouteFormatter(), new setRerouting()),
                        new MenuOptionsPage.OptionsItem(getString(R.string.PopupMode), new getPopupMode(), new onOffFormatter(), new setPopupMode()),
                });
    }

    /**
     * Unlike the other model-dependent pages, this one reads the model without first setting it
     * from settingsParser. The zone items are the same for every model.
     */
    public MenuOptionsPage zonesMenu() {
        final LanvitixCycleComputerDevice.GpsDeviceModel gpsModel = activity.bluetoothLeService.currentDevice.gpsDeviceInfo.model;
        // fails early when no model is known
        gpsModel.ordinal();
        // The three zone items come from static factories on OptionsItem and take no getter,
        // formatter or setter from this class.
        return new MenuOptionsPage(activity.getString(R.string.wordout_zones),
                new MenuOptionsPage.OptionsItem[]{
                        MenuOptionsPage.OptionsItem.heartRateZones(),
                        MenuOptionsPage.OptionsItem.powerZones(),
                        MenuOptionsPage.OptionsItem.paceZones(),
                });
    }

    /**
     * Labels for the menu indexes that getBikeBase returns, 0 to 4. Any other index shows the
     * "Select" string.
     */
    static final class bikeTypeFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            switch (value) {
                case 0:
                    return activity.getString(R.string.str_RoadBiking);
                case 1:
                    return activity.getString(R.string.str_MountainBiking);
                case 2:
                    // A fixed English label, not a string resource, so it is not translated.
                    return "E Bike";
                case 3:
                    return activity.getString(R.string.str_Hicking);
                case 4:
                    return activity.getString(R.string.str_Walking);
                // Reached for any index outside 0 to 4.
                default:
                    return activity.getString(R.string.str_Select);
            }
        }
    }

    /**
     * Labels for the base language list. Index 6 is Korean and 7 Japanese, matching
     * languageMenu.set and getLanguage; any other index shows English, the same fallback
     * getLanguage uses for unknown codes.
     */
    static final class languageFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            switch (value) {
                case 1:
                    return activity.getString(R.string.French);
                case 2:
                    return activity.getString(R.string.Italian);
                case 3:
                    return activity.getString(R.string.German);
                case 4:
                    return activity.getString(R.string.Spanish);
                case 5:
                    return activity.getString(R.string.Dutch);
                case 6:
                    return activity.getString(R.string.Korean);
                case 7:
                    return activity.getString(R.string.Japanese);
                default:
                    return activity.getString(R.string.English);
            }
        }
    }

    // CyclOS Y13
    static final class languageFormatterY13 implements Formatter, Serializable {
        /**
         * Index order must match languageMenuY13.set and getLanguageY13: 0 to 5 as in the base
         * list, 6 Portuguese, 7 Polish.
         */
        public String format(int value, BluetoothBoundActivity activity) {
            switch (value) {
                case 1:
                    return activity.getString(R.string.French);
                case 2:
                    return activity.getString(R.string.Italian);
                case 3:
                    return activity.getString(R.string.German);
                case 4:
                    return activity.getString(R.string.Spanish);
                case 5:
                    return activity.getString(R.string.Dutch);
                case 6:
                    return activity.getString(R.string.portuguese);
                case 7:
                    return activity.getString(R.string.Polish);
                default:
                    return activity.getString(R.string.English);
            }
        }
    }

    // CyclOS Mega Y12
    static final class languageFormatterMega implements Formatter, Serializable {
        /**
         * Index order must match languageMenuMega.set and getLanguageMega: 6 Portuguese, 7
         * Ukrainian, 8 Czech, 9 Polish.
         */
        public String format(int value, BluetoothBoundActivity activity) {
            switch (value) {
                case 1:
                    return activity.getString(R.string.French);
                case 2:
                    return activity.getString(R.string.Italian);
                case 3:
                    return activity.getString(R.string.German);
                case 4:
                    return activity.getString(R.string.Spanish);
                case 5:
                    return activity.getString(R.string.Dutch);
                case 6:
                    return activity.getString(R.string.portuguese);
                case 7:
                    return activity.getString(R.string.Ukrainian);
                case 8:
                    return activity.getString(R.string.Czech);
                case 9:
                    return activity.getString(R.string.Polish);
                default:
                    return activity.getString(R.string.English);
            }
        }
    }

    /**
     * Labels for the Asian list: 1 Japanese, 2 Korean, 3 Thai, and English for 0 or any other
     * index, matching languageMenuAsian and getLanguageAsian.
     */
    static final class languageFormatterAsian implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            switch (value) {
                case 1:
                    return activity.getString(R.string.Japanese);

                case 2:
                    return activity.getString(R.string.Korean);

                case 3:
                    return activity.getString(R.string.Thai);

                default:
                    return activity.getString(R.string.English);

            }
        }
    }

    /**
     * Base language setter. It passes 6 when ModeHasJapaneese is 0 and 7 otherwise, both at
     * construction and from max(), which reads the settings again on each call.
     */
    static final class languageMenu extends Setter implements Serializable {
        public languageMenu() {
            super(new languageFormatter(), SettingsParser.instance().systemConstants.ModeHasJapaneese == 0 ? 6 : 7);
        }

        public int max() {
            final SettingsParser settings = SettingsParser.instance();
            return (settings.systemConstants.ModeHasJapaneese == 0 ? 6 : 7);
        }

        /**
         * Maps a menu index to a language code, for example 5 to FIT_LANGUAGE_DUTCH (8) and 6 to
         * FIT_LANGUAGE_KOREAN (28).
         */
        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            switch (value) {
                // The default label is placed on case 0, so any index outside 1 to 7 stores
                // English rather than leaving the field unchanged.
                default:
                case 0:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_ENGLISH;
                    break;
                case 1:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_FRENCH;
                    break;
                case 2:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_ITALIAN;
                    break;
                case 3:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_GERMAN;
                    break;
                case 4:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_SPANISH;
                    break;
                case 5:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_DUTCH;
                    break;

                case 6:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_KOREAN;
                    break;

                case 7:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_JAPANESE;
                    break;
            }
        }

    }

    /**
     * Asian language setter; the 4 it passes matches the four labels of languageFormatterAsian.
     */
    static final class languageMenuAsian extends Setter implements Serializable {
        public languageMenuAsian() {
            super(new languageFormatterAsian(), 4);
        }

        /**
         * Index 1 stores Japanese (27), 2 Korean (28), 3 Thai (30); any other index stores
         * English.
         */
        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            switch (value) {
                default:
                case 0:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_ENGLISH;
                    break;

                case 1:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_JAPANESE;
                    break;

                case 2:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_KOREAN;
                    break;

                case 3:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_THAI;
                    break;

            }
        }
    }

    /**
     * Y13 language setter; the 8 it passes matches the eight labels, indexes 0 to 7, of
     * languageFormatterY13.
     */
    static final class languageMenuY13 extends Setter implements Serializable {
        public languageMenuY13() {
            super(new languageFormatterY13(), 8);
        }

        /**
         * Index 6 stores Portuguese (14) and 7 Polish (13); unknown indexes fall to English
         * through the default placed on case 0.
         */
        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            switch (value) {
                default:
                case 0:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_ENGLISH;
                    break;
                case 1:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_FRENCH;
                    break;
                case 2:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_ITALIAN;
                    break;
                case 3:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_GERMAN;
                    break;
                case 4:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_SPANISH;
                    break;
                case 5:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_DUTCH;
                    break;
                case 6:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_PORTUGUESE;
                    break;
                case 7:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_POLISH;
                    break;
            }
        }

    }

    /**
     * Mega language setter; the 10 it passes matches the ten labels, indexes 0 to 9, of
     * languageFormatterMega.
     */
    static final class languageMenuMega extends Setter implements Serializable {
        public languageMenuMega() {
            super(new languageFormatterMega(), 10);
        }

        /**
         * Index 7 stores Ukrainian (21), 8 Czech (6) and 9 Polish (13); unknown indexes store
         * English.
         */
        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            switch (value) {
                default:
                case 0:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_ENGLISH;
                    break;
                case 1:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_FRENCH;
                    break;
                case 2:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_ITALIAN;
                    break;
                case 3:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_GERMAN;
                    break;
                case 4:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_SPANISH;
                    break;
                case 5:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_DUTCH;
                    break;
                case 6:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_PORTUGUESE;
                    break;
                case 7:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_UKRAINIAN;
                    break;
                case 8:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_CZECH;
                    break;
                case 9:
                    settings.systemConstants.PersonalLanguage = FIT_LANGUAGE_POLISH;
                    break;
            }
        }

    }

    /**
     * Maps the stored language code back to the base menu index. Codes this list lacks, such as
     * Polish (13) or Thai (30), read as 0, so the menu shows English for them.
     */
    static final class getLanguage implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            switch (settings.systemConstants.PersonalLanguage) {
                // The default shares the English case, so unknown codes return 0 instead of
                // failing.
                default:
                case FIT_LANGUAGE_ENGLISH:
                    return 0;
                case FIT_LANGUAGE_FRENCH:
                    return 1;
                case FIT_LANGUAGE_ITALIAN:
                    return 2;
                case FIT_LANGUAGE_GERMAN:
                    return 3;
                case FIT_LANGUAGE_SPANISH:
                    return 4;
                case FIT_LANGUAGE_DUTCH:
                    return 5;
                case FIT_LANGUAGE_KOREAN:
                    return 6;
                case FIT_LANGUAGE_JAPANESE:
                    return 7;
            }
        }
    }

    /**
     * Reverse of languageMenuY13.set: Portuguese (14) reads as 6 and Polish (13) as 7; codes
     * outside the list read as 0.
     */
    static final class getLanguageY13 implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            switch (settings.systemConstants.PersonalLanguage) {
                default:
                case FIT_LANGUAGE_ENGLISH:
                    return 0;
                case FIT_LANGUAGE_FRENCH:
                    return 1;
                case FIT_LANGUAGE_ITALIAN:
                    return 2;
                case FIT_LANGUAGE_GERMAN:
                    return 3;
                case FIT_LANGUAGE_SPANISH:
                    return 4;
                case FIT_LANGUAGE_DUTCH:
                    return 5;
                case FIT_LANGUAGE_PORTUGUESE:
                    return 6;
                case FIT_LANGUAGE_POLISH:
                    return 7;
            }
        }
    }

    /**
     * Reverse of languageMenuMega.set: Ukrainian (21) reads as 7, Czech (6) as 8, Polish (13) as
     * 9; other codes read as 0.
     */
    static final class getLanguageMega implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            switch (settings.systemConstants.PersonalLanguage) {
                default:
                case FIT_LANGUAGE_ENGLISH:
                    return 0;
                case FIT_LANGUAGE_FRENCH:
                    return 1;
                case FIT_LANGUAGE_ITALIAN:
                    return 2;
                case FIT_LANGUAGE_GERMAN:
                    return 3;
                case FIT_LANGUAGE_SPANISH:
                    return 4;
                case FIT_LANGUAGE_DUTCH:
                    return 5;
                case FIT_LANGUAGE_PORTUGUESE:
                    return 6;
                case FIT_LANGUAGE_UKRAINIAN:
                    return 7;
                case FIT_LANGUAGE_CZECH:
                    return 8;
                case FIT_LANGUAGE_POLISH:
                    return 9;
            }
        }
    }

    /**
     * Reverse of languageMenuAsian.set. A European code such as French (1) reads as 0 and is shown
     * as English on this list.
     */
    static final class getLanguageAsian implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            switch (settings.systemConstants.PersonalLanguage) {
                case FIT_LANGUAGE_JAPANESE:
                    return 1;

                case FIT_LANGUAGE_KOREAN:
                    return 2;

                case FIT_LANGUAGE_THAI:
                    return 3;

                // Default and English share a label, so every unlisted code returns 0.
                default:
                case FIT_LANGUAGE_ENGLISH:
                    return 0;
            }
        }
    }

    /**
     * Plain decimal, for example 42 gives "42"; no unit is appended.
     */
    static final class ageFormatter implements Formatter, Serializable {
        public String format(int age, BluetoothBoundActivity activity) {
            return String.format("%d", age);
        }
    }

    /**
     * Raw AutoScroll byte; onOffFormatter shows any nonzero value as On.
     */
    static final class getAutoscroll implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.AutoScroll;
        }
    }

    /**
     * Auto-scroll switch: stores the chosen value as a byte and supplies the auto-scroll help
     * text.
     */
    static final class setAutoscroll extends Setter implements Serializable {

        public setAutoscroll() {
            super(TYPE_SWITCH);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.AutoScroll = (byte) value;
        }

        /**
         * Help text shown for this option.
         */
        @Override
        public int helpTextId() {
            return R.string.auto_scroll_help;
        }
    }

    static final class getAutopause implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.AutoPause;
        }
    }

    static final class setAutopause extends Setter implements Serializable {

        public setAutopause() {
            super(TYPE_SWITCH);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.AutoPause = (byte) value;
        }

        @Override
        public int helpTextId() {
            return R.string.auto_pause_help;
        }
    }

    /**
     * Formats the auto-lap type: 0 Off, 1 distance, 2 time. The amount appended comes from
     * AutoLapValue through getAutolapdistance or getAutolaptime, not from value. Unknown types
     * show Off.
     */
    static final class autolapFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            final SettingsParser settings = SettingsParser.instance();
            switch (value) {
                default:
                case 0:
                    return activity.getString(R.string.str_Off);
                case 1:
                    // Example: metric with AutoLapValue 5000 gives "Distance" followed by " 5.0
                    // km" (distanceFormatter pads to width 5).
                    return activity.getString(R.string.str_Distance) + " " + new distanceFormatter().format(getAutolapdistance(), activity);
                case 2:
                    // Example: AutoLapValue 600000 gives 20 steps, so "Time 00:10:00".
                    return activity.getString(R.string.str_Time) + " " + new timeIntervalFormatter().format(getAutolaptime(), activity);
            }
        }
    }

    static final class getAutolap implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.AutoLapType;
        }
    }

    /**
     * Auto-lap setter of kind TYPE_AUTO_LAP. Its set stores only the type in AutoLapType; the
     * amount in AutoLapValue is not written by this class.
     */
    static final class setAutolap extends Setter implements Serializable {

        public setAutolap() {
            super(TYPE_AUTO_LAP);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.AutoLapType = (byte) value;

        }
    }

    /**
     * Raw AutoBacklight byte, shown through enableDisableFormatter.
     */
    static final class getAutolight implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.AutoBacklight;
        }
    }

    /**
     * Only exactly 1 shows Enabled; 0 and any other value show Disabled. Compare onOffFormatter,
     * where every nonzero value is On.
     */
    public static final class enableDisableFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            if (value == 1) {
                return activity.getString(R.string.str_Enabled);
            } else {
                return activity.getString(R.string.str_Disabled);
            }
        }
    }

    /**
     * Only 0 shows Off; every other value, including a negative byte, shows On.
     */
    public static final class onOffFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            if (value == 0) {
                return activity.getString(R.string.str_Off);
            } else {
                return activity.getString(R.string.str_On);
            }
        }
    }

    /**
     * Auto-light setter of kind TYPE_SWITCH_ENABLE_DISABLE, paired on the auto page with
     * enableDisableFormatter; it stores the chosen value in AutoBacklight.
     */
    static final class setAutolight extends Setter implements Serializable {

        public setAutolight() {
            super(TYPE_SWITCH_ENABLE_DISABLE);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.AutoBacklight = (byte) value;
        }

        @Override
        public int helpTextId() {
            return R.string.auto_light_help;
        }
    }

    /**
     * Raw AlertAdaptiveRecording byte, shown as On or Off.
     */
    static final class getAdaptiveRecording implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.AlertAdaptiveRecording;
        }
    }

    /**
     * Adaptive-recording switch. Besides help text it overrides helpLink to supply a help page
     * address.
     */
    static final class setupAdaptiveRecording extends Setter implements Serializable {

        public setupAdaptiveRecording() {
            super(TYPE_SWITCH);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.AlertAdaptiveRecording = (byte) value;
        }

        /**
         * A fixed address string, returned the same way for every device.
         */
        @Override
        public String helpLink() {
            return "https://support.vendor.example/hc/en-us/articles/360004872913-Adaptive-Recording";
        }

        @Override
        public int helpTextId() {
            return R.string.adaptive_recording_help;
        }
    }

    /**
     * Raw AutoSync byte, shown as On or Off.
     */
    static final class getAutoSync implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.AutoSync;
        }
    }

    /**
     * Auto-sync switch storing the chosen value in AutoSync.
     */
    static final class setAutoSync extends Setter implements Serializable {

        public setAutoSync() {
            super(TYPE_SWITCH);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.AutoSync = (byte) value;
        }

        @Override
        public int helpTextId() {
            return R.string.auto_sync_help;
        }
    }

    /**
     * Age is held in a byte, so uint8 is needed to read values above 127 correctly.
     */
    static final class getAge implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return uint8(settings.systemConstants.PersonalAge);
        }
    }

    /**
     * Age setter: number entry from 5 to 100, parsed by numberParser and stored as a byte.
     */
    static final class ageMenu extends Setter implements Serializable {

        public ageMenu() {
            // TYPE_NUMBER_NO_OFF with bounds 5 and 100; unlike the alert setters, 0 is not in
            // range.
            super(TYPE_NUMBER_NO_OFF, 5, 100, new ageFormatter(), new numberParser());
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.PersonalAge = (byte) value;
        }

    }

    /**
     * Returns the rider's weight in whole display units. PersonalWeight holds tenths of a kilogram
     * as an unsigned short.
     */
    static final class getWeight implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            // uint16 keeps values above 32767 tenths from reading as negative.
            final float value = uint16(settings.systemConstants.PersonalWeight) / 10f;
            // Metric truncates: 759 tenths is 75.9 kg and reads as 75.
            if (settings.systemConstants.ScreenUnitFormat == 0) return (int) value;
            // Imperial converts and rounds: 748 tenths is 74.8 kg, times 2.20462 is 164.9, plus
            // 0.5 is 165.4, so 165 lb.
            return (int) (value * 2.20462f + 0.5);
        }
    }

    /**
     * Whole-number parser shared by the age, weight, detect-range and heart-rate setters; what
     * happens on unreadable text is up to NumberTool.parseInt.
     */
    public static final class numberParser implements Parser, Serializable {
        public int parse(String text) {
            return NumberTool.parseInt(text);
        }
    }

    /**
     * Shows the raw contrast value 8 to 58 as a percentage from 0 to 100.
     */
    static final class contrastFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            // Example: 8 gives 0, 33 gives 50 and 58 gives 100; %3d pads to width 3.
            final int contrast = (value - 8) * 2;
            return String.format("%3d %%", contrast);
        }
    }

    /**
     * 0 shows Metric; every other value shows Imperial, matching isMetric.
     */
    static final class unitformatFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            if (value == 0) {
                return activity.getString(R.string.str_Metric);
            } else {
                return activity.getString(R.string.str_Imperial);
            }
        }
    }

    /**
     * Raw ScreenUnitFormat, used as the value of the unit-format items.
     */
    static final class getUnitformat1 implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.ScreenUnitFormat;
        }
    }

    /**
     * Truncates to a whole number: "70.9" gives 70.
     */
    static final class weightParser implements Parser, Serializable {
        public int parse(String text) {
            return (int) NumberTool.parseFloat(text);
        }
    }

    /**
     * The value is already in kilograms or pounds; only the unit label depends on the current
     * setting.
     */
    static final class weightFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            final SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) {
                return String.format("%d kg", value);
            }
            return String.format("%d lb", value);
        }
    }

    /**
     * Metric values are centimetres; in imperial mode getHeight supplies inches, despite the
     * parameter's name, and this splits them into feet and inches.
     */
    static final class heightFormatter implements Formatter, Serializable {
        public String format(int cm, BluetoothBoundActivity activity) {
            final SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) {
                return String.format("%d cm", cm);
            }
            // Example: 70 inches gives 5 feet and 10 inches, printed as 5'10".
            final int ft = cm / 12;
            final int inch = cm % 12;
            return String.format("%1d'%02d\"", ft, inch);
        }
    }

    /**
     * Raw PersonalGender byte; genderFormatter shows 0 as Female and anything else as Male.
     */
    static final class getGender implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.PersonalGender;
        }
    }

    /**
     * 0 shows Female; every other value shows Male.
     */
    static final class genderFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            if (value == 0) {
                return activity.getString(R.string.str_Female);
            } else {
                return activity.getString(R.string.str_Male);
            }
        }
    }

    /**
     * Gender setter; the 2 it passes matches the two labels of genderFormatter.
     */
    static final class genderMenu extends Setter implements Serializable {

        public genderMenu() {
            super(new genderFormatter(), 2);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.PersonalGender = (byte) value;
        }
    }

    /**
     * Changing ScreenUnitFormat changes how every unit-dependent getter, setter and formatter here
     * converts and bounds its values, including odoMult and the limits of heightMenu, weightMenu,
     * RideDistanceSetter and setStravaDetectRange. The stored metric values are not rewritten;
     * only how they are shown and entered changes.
     */
    static final class unitFormatMenu extends Setter implements Serializable {

        public unitFormatMenu() {
            super(new unitformatFormatter(), 2);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.ScreenUnitFormat = (byte) value;
        }
    }

    /**
     * The value is a whole number of kilometres or miles from getBike1Odometer, despite the
     * parameter's name; it is turned back into metres before localizing.
     */
    static final class odoFormatter implements Formatter, Serializable {
        public String format(int meters, BluetoothBoundActivity activity) {

            // Example: 100 in imperial mode gives 100 times METERS_IN_A_MILE metres, about 160934.
            float f = odoMult();
            final SettingsParser settings = SettingsParser.instance();
            // The second argument tells the converter whether the display is metric.
            final UnitConverter.Measurement measurement = new UnitConverter(activity).localizeDistanceFromMeters(meters * f, settings.systemConstants.ScreenUnitFormat == 0, false);
            // Zero is shown as a bare "0" without a unit; the measurement is computed either way.
            return meters == 0 ? "0" : measurement.toString();
        }
    }

    /**
     * The value is in 5 % steps, so 1 gives "5 %" and 20 gives "100 %".
     */
    static final class brightnessFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            final int percent = 5 * value;
            return String.format("%d %%", percent);
        }
    }

    /**
     * Only 1 shows portrait; every other value shows landscape.
     */
    static final class screenOrientationFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            if (value == 1) {
                return activity.getString(R.string.portrait);
            } else {
                return activity.getString(R.string.landscape);
            }
        }
    }

    /**
     * Stored value 2 follows the distance unit setting: 2 with ScreenUnitFormat 0 shows Celsius, 2
     * with ScreenUnitFormat 1 shows Fahrenheit.
     */
    static final class temperatureFormatFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            final SettingsParser settings = SettingsParser.instance();
            // The replacement happens before the test, so after it value is 0 or nonzero; every
            // nonzero value means Fahrenheit.
            if (value == 2) value = settings.systemConstants.ScreenUnitFormat;
            if (value == 0) {
                return activity.getString(R.string.celsius);
            } else {
                return activity.getString(R.string.fahrenheit);
            }
        }
    }

    /**
     * Ignores its argument and reads both unit settings itself, giving for example "Metric /
     * Celsius".
     */
    static final class combinedUnitsFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            final SettingsParser settings = SettingsParser.instance();
            final String unitFormat = new unitformatFormatter().format(settings.systemConstants.ScreenUnitFormat, activity);
            final String temperatureFormat = new temperatureFormatFormatter().format(settings.systemConstants.ScreenTemperature, activity);
            return unitFormat + " / " +temperatureFormat;
        }
    }

    /**
     * Background label for ScreenInvertDisplay. The meaning of the stored value depends on the
     * model, which comes from the connected device's info as left by the last setModelFromSettings
     * call.
     */
    static final class backgroundFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            final LanvitixCycleComputerDevice.GpsDeviceModel gpsModel = activity.bluetoothLeService.currentDevice.gpsDeviceInfo.model;
            // The color models and watches listed here treat 1 as white; every other model treats
            // 0 as white, so the same stored value shows opposite labels on the two families.
            switch (gpsModel) {
                case Y10MicroColor:
                case Y10MicroWatch:
                case Y10WatchColor:
                case Y12MegaColor:
                    if (value == 1) {
                        return activity.getString(R.string.white_background);
                    } else {
                        return activity.getString(R.string.black_background);
                    }
                default:
                    if (value == 0) {
                        return activity.getString(R.string.white_background);
                    } else {
                        return activity.getString(R.string.black_background);
                    }
            }
        }
    }

    /**
     * Map-field summary: 0 shows Off; otherwise, when one map field is configured, its name from
     * DataPageFields; when not, the fixed text "2".
     */
    public static final class mapFieldsFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            if (0 == value) {
                return activity.getString(R.string.str_Off);
            } else {
                final SettingsParser settings = SettingsParser.instance();
                // fromByte decodes the single configured field; the value argument is not used
                // past the Off test.
                if (settings.systemConstants.NavigationNumberOfMapDataPageFields == 1) {
                    return DataPageFields.fromByte(settings.systemConstants.NavigationMapPageFields_1).toString();
                }
                // Any other field count, not only 2, shows "2".
                return "2";
            }
        }

    }

    /**
     * Like mapFieldsFormatter without the Off case: one configured field shows its name, anything
     * else shows "2". The value argument is ignored.
     */
    public static final class navFieldFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            final SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.NavigationNumberOfNavigationDataPageFields == 1) {
                return DataPageFields.fromByte(settings.systemConstants.NavigationNavigationPageFields_1).toString();
            }
            return "2";
        }

    }

    /**
     * Backlight setter: steps 1 to 20 with no text parser.
     */
    static final class brightnessMenu extends Setter implements Serializable {

        public brightnessMenu() {
            super(TYPE_NUMBER_NO_OFF, 1, 20, new brightnessFormatter(), null);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            // Stored as a percentage, so step 20 writes 100, and getBrightness divides by 5 to get
            // the step back.
            settings.systemConstants.ScreenBLBrightness = (byte) (value * 5);
        }
    }

    /**
     * 0 shows the large-font label; every other value shows the small-font label.
     */
    static final class fontSizeFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            if (value == 0) {
                return activity.getString(R.string.str_LargeFont);
            } else {
                return activity.getString(R.string.str_SmallFont);
            }
        }
    }

    /**
     * Writes ScreenTemperature; temperatureFormatFormatter also handles a stored 2 by following
     * the unit setting.
     */
    static final class temperatureFormatMenu extends Setter implements Serializable {

        public temperatureFormatMenu() {
            super(new temperatureFormatFormatter(), 2);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.ScreenTemperature = (byte) value;
        }
    }

    /**
     * Writes ScreenInvertDisplay; backgroundFormatter decides per model which stored value means
     * white.
     */
    static final class backgroundMenu extends Setter implements Serializable {

        public backgroundMenu() {
            super(new backgroundFormatter(), 2);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.ScreenInvertDisplay = (byte) value;
        }
    }

    /**
     * 0 shows Small; every other value shows Big.
     */
    static final class watchFaceFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            if (value == 0) {
                return activity.getString(R.string.str_Small);
            } else {
                return activity.getString(R.string.str_Big);
            }
        }
    }

    /**
     * Raw ScreenWatchFace byte, offered only on the watch layout of screenMenu.
     */
    static final class getWatchFace implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.ScreenWatchFace;
        }
    }

    /**
     * Watch-face setter; the 2 it passes matches the two labels of watchFaceFormatter.
     */
    static final class setWatchFace extends Setter implements Serializable {

        public setWatchFace() {
            super(new watchFaceFormatter(), 2);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.ScreenWatchFace = (byte) value;
        }
    }

    /**
     * Raw contrast, 8 to 58, converted to a percentage only when formatted.
     */
    static final class getContrast implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.ScreenDispContrast;
        }
    }

    /**
     * Contrast setter: 8 to 58 stored unchanged, so contrastFormatter shows 0 % to 100 %.
     */
    static final class contrastMenu extends Setter implements Serializable {

        public contrastMenu() {
            super(TYPE_NUMBER_NO_OFF, 8, 58, new contrastFormatter(), null);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.ScreenDispContrast = (byte) value;
        }

    }

    /**
     * Raw ScreenInvertDisplay; its meaning as white or black depends on the model.
     */
    static final class getBackground implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.ScreenInvertDisplay;
        }
    }

    /**
     * Raw ScreenRotateScreen; only 1 is shown as portrait.
     */
    static final class getScreenOrientation implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.ScreenRotateScreen;
        }
    }

    /**
     * Orientation setter; offered only on the Y13Macro, Y12Mega and Y13Super screen layout.
     */
    static final class screenOrientationMenu extends Setter implements Serializable {

        public screenOrientationMenu() {
            super(new screenOrientationFormatter(), 2);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.ScreenRotateScreen = (byte) value;
        }
    }

    /**
     * Converts the stored percentage to a 5 % step for brightnessMenu.
     */
    static final class getBrightness implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            // Integer division: 37 gives 7, so a stored value that is not a multiple of 5 reads as
            // the step below.
            return settings.systemConstants.ScreenBLBrightness / 5;
        }
    }

    /**
     * Height setter. The constructor passes 0 to 255, but min() and max() narrow this by unit: 50
     * to 255 cm in metric, 20 to 100 inches in imperial.
     */
    static final class heightMenu extends Setter implements Serializable {

        public heightMenu() {
            super(TYPE_NUMBER_NO_OFF, 0, 255, new heightFormatter(), null);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            // Metric stores centimetres directly; the byte cast turns 178 into -78, and
            // getHeight's uint8 restores 178.
            if (settings.systemConstants.ScreenUnitFormat == 0) {
                settings.systemConstants.PersonalHeight = (byte) value;
            } else {
                // Imperial converts inches to centimetres and rounds: 70 in times 2.54 is 177.8,
                // stored as 178. The 100-inch maximum gives 254, still within an unsigned byte.
                settings.systemConstants.PersonalHeight = (byte) Math.round(value * 2.54f);
            }
        }

        /**
         * Read on each call, so the bound follows a change of ScreenUnitFormat.
         */
        public int max() {
            final SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) return 255;
            return 100;
        }

        /**
         * Lower bound by unit: 50 cm or 20 inches.
         */
        public int min() {
            final SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) return 50;
            return 20;
        }
    }

    /**
     * Returns height in centimetres, or in inches for imperial display.
     */
    static final class getHeight implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            final float value = uint8(settings.systemConstants.PersonalHeight);
            if (settings.systemConstants.ScreenUnitFormat == 0) return (int) value;
            // Example: 178 cm divided by 2.54 is 70.08, rounded to 70 inches.
            return Math.round(value / 2.54f);
        }
    }

    /**
     * Rider weight setter. The constructor allows 5 to 550 with a whole-number parser; max()
     * lowers the top to 250 in metric and keeps 550 in imperial.
     */
    static final class weightMenu extends Setter implements Serializable {

        public weightMenu() {
            super(TYPE_NUMBER_NO_OFF, 5, 550, new weightFormatter(), new numberParser());
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) {
                settings.systemConstants.PersonalWeight = (short) (value * 10);
            } else {
                // Converts pounds to tenths of a kilogram and rounds: 165 lb divided by 2.20462 is
                // 74.84 kg, times 10 plus 0.5 is 748.9, stored as 748; getWeight turns that back
                // into 165.
                settings.systemConstants.PersonalWeight = (short) (int) (value / 2.20462f * 10f + 0.5f);
            }
        }

        /**
         * 250 kg becomes 2500 tenths and 550 lb about 2495, both within a signed short.
         */
        public int max() {
            final SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) return 250;
            return 550;
        }

    }

    /**
     * Rider odometer: reuses bike1Odometer's conversion, bounds and kind but stores the metres in
     * PersonalOdometer.
     */
    public static class odometerMenu extends bike1Odometer {
        void setOdoValue(int meters, SettingsParser settings) {
            settings.systemConstants.PersonalOdometer = meters;
        }
    }

    /**
     * Daylight-saving switch for the main clock, stored in TimeDaylightSavings.
     */
    static final class daylightsaveMenu extends Setter implements Serializable {

        public daylightsaveMenu() {
            super(TYPE_SWITCH);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.TimeDaylightSavings = (byte) value;
        }
    }

    /**
     * Time-zone setter of kind TYPE_TIME_ZONE; the stored index is the one timeZoneFormatter
     * names.
     */
    static final class timezoneMenu extends Setter implements Serializable {

        public timezoneMenu() {
            super(TYPE_TIME_ZONE);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.TimeZone = (byte) value;
            // Index 26 is the one timeZoneFormatter labels Automatic; storing it also clears
            // TimeDaylightSavings.
            if (value == 26) {
                settings.systemConstants.TimeDaylightSavings = 0;
            }
        }

        /**
         * Upper bound reported to the menu: 25.
         */
        @Override
        public int max() {
            return 25;
        }

        @Override
        public int helpTextId() {
            return R.string.auto_time_zone_help;
        }
    }

    /**
     * Raw TimeZone byte, the index shown by timeZoneFormatter.
     */
    static final class getTimezone implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.TimeZone;
        }
    }

    /**
     * Only 1 shows 24-hour; every other value shows 12-hour.
     */
    static final class timeformatFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            if (value == 1) {
                return activity.getString(R.string.str_24hr);
            } else {
                return activity.getString(R.string.str_12hr);
            }
        }
    }

    /**
     * Raw TimeFormat byte.
     */
    static final class getTimeformat implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.TimeFormat;
        }
    }

    /**
     * Time-format setter; the 2 it passes matches the two labels of timeformatFormatter.
     */
    static final class timeformatMenu extends Setter implements Serializable {

        public timeformatMenu() {
            super(new timeformatFormatter(), 2);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.TimeFormat = (byte) value;
        }
    }

    /**
     * Raw TimeDaylightSavings byte.
     */
    static final class getDaylightsave implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.TimeDaylightSavings;
        }
    }

    /**
     * Only exactly 1 shows Yes; 0 and any other value show No.
     */
    static final class daylightsaveFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            if (value != 1) {
                return activity.getString(R.string.str_No);
            } else {
                return activity.getString(R.string.str_Yes);
            }
        }
    }

    /**
     * Names each time-zone index with a city, 0 to 25, plus 26 as Automatic. The names are fixed
     * English text, not resources.
     */
    static final class timeZoneFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            switch (value) {
                // Default shares the London case, so any index outside 0 to 26 shows London.
                default:
                case 0:
                    return "London";
                case 1:
                    return "Paris";
                case 2:
                    return "Athens";
                case 3:
                    return "Moscow";
                case 4:
                    return "Tehran";
                case 5:
                    return "Dubai";
                case 6:
                    return "Kabul";
                case 7:
                    return "Karachi";
                case 8:
                    return "Delhi";
                case 9:
                    return "Yangon";
                case 10:
                    return "Bangkok";
                case 11:
                    return "Hong Kong";
                case 12:
                    return "Tokyo";
                case 13:
                    return "Darwin";
                case 14:
                    return "Sydney";
                case 15:
                    return "Noumea";
                case 16:
                    return "Wellington";
                case 17:
                    return "Pago Pago";
                case 18:
                    return "Honolulu";
                case 19:
                    return "Anchorage";
                case 20:
                    return "Los Angeles";
                case 21:
                    return "Denver";
                case 22:
                    return "Chicago";
                case 23:
                    return "New York";
                case 24:
                    return "Caracas";
                case 25:
                    return "Rio de Janeiro";
                case 26:
                    return "Automatic";
            }
        }
    }

    /**
     * Raw ScreenTemperature, which may be 0, 1 or 2; 2 follows the unit setting when formatted.
     */
    static final class getTemperatureFormat implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.ScreenTemperature;
        }
    }

    /**
     * Number of configured map data-page fields, the count mapFieldsFormatter tests for 1.
     */
    static final class getMapField implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.NavigationNumberOfMapDataPageFields;
        }
    }

    static final class setMapField extends Setter implements Serializable {

        public setMapField() {
            super(TYPE_MAP_FIELD_CUSTOM);
        }

        void set(int value) {

        }
    }

    /**
     * Number of configured navigation data-page fields, the count navFieldFormatter tests for 1.
     */
    static final class getNavField implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.NavigationNumberOfNavigationDataPageFields;
        }
    }

    static final class setNavField extends Setter implements Serializable {

        public setNavField() {
            super(TYPE_NAV_FIELD_CUSTOM);
        }

        void set(int value) {

        }
    }

    /**
     * Setter of kind TYPE_SCREEN_MENU; unlike its neighbours it does not declare Serializable
     * itself.
     */
    static class ScreenMenu extends Setter {

        public ScreenMenu() {
            super(TYPE_SCREEN_MENU);
        }

        void set(int value) {

        }
    }

    /**
     * Notification-font setter; the 2 it passes matches the two labels of fontSizeFormatter, and
     * the chosen value goes to ScreenSmallNotificationFont.
     */
    static final class fontPickerMenu extends Setter implements Serializable {

        public fontPickerMenu() {
            super(new fontSizeFormatter(), 2);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.ScreenSmallNotificationFont = (byte) value;
        }
    }

    /**
     * Raw ScreenSmallNotificationFont byte: 0 is shown as large, anything else as small.
     */
    static final class getFontSize implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.ScreenSmallNotificationFont;
        }
    }

    /**
     * Raw TimeFormat_2nd, shown with the same 12/24-hour formatter as the main clock.
     */
    static final class getTimeformat2nd implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.TimeFormat_2nd;
        }
    }

    /**
     * Second-clock switch. It does not override dependsOn2ndTimeEnabled, since it is the switch
     * the other second-clock setters depend on.
     */
    static final class time2ndOnOff extends Setter implements Serializable {

        public time2ndOnOff() {
            super(TYPE_SWITCH);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.TimeIsOn_2nd = (byte) value;
        }

        @Override
        public int helpTextId() {
            return R.string.time_2nd_help;
        }
    }

    /**
     * Raw TimeIsOn_2nd; onOffFormatter shows any nonzero value as On.
     */
    static final class get2ndTimeEnabled implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.TimeIsOn_2nd;
        }
    }

    /**
     * Raw TimeDaylightSavings_2nd.
     */
    static final class getDaylightsave2 implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.TimeDaylightSavings_2nd;
        }
    }

    /**
     * Second-clock daylight saving as a two-value choice rather than the TYPE_SWITCH used by
     * daylightsaveMenu; writes TimeDaylightSavings_2nd.
     */
    static final class daylightsave2nd extends Setter implements Serializable {

        public daylightsave2nd() {
            super(new daylightsaveFormatter(), 2);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.TimeDaylightSavings_2nd = (byte) value;
        }

        /**
         * Returning true ties this option to the second-clock switch.
         */
        @Override
        public boolean dependsOn2ndTimeEnabled() {
            return true;
        }

        @Override
        public int helpTextId() {
            return R.string.daylight_sav_2_help;
        }
    }

    /**
     * Second-clock time format, stored in TimeFormat_2nd.
     */
    static final class timeformat2nd extends Setter implements Serializable {

        public timeformat2nd() {
            super(new timeformatFormatter(), 2);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.TimeFormat_2nd = (byte) value;
        }

        @Override
        public boolean dependsOn2ndTimeEnabled() {
            return true;
        }
    }

    /**
     * Second-clock time zone. Unlike timezoneMenu it has no help text and does not clear daylight
     * saving for index 26.
     */
    static final class timezone2nd extends Setter implements Serializable {

        public timezone2nd() {
            super(new timeZoneFormatter(), 25);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.TimeZone_2nd = (byte) value;
        }

        @Override
        public boolean dependsOn2ndTimeEnabled() {
            return true;
        }
    }

    /**
     * Raw TimeZone_2nd index.
     */
    static final class getTimezone2 implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.TimeZone_2nd;

        }
    }

    /**
     * Reads NavigationRerouting as unsigned; rerouteFormatter only asks whether it is nonzero.
     */
    static final class getRerouting implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            // The byte is widened to a short, then masked, so a stored -1 reads as 65535 and still
            // shows Automatic.
            return uint16((short) settings.systemConstants.NavigationRerouting);
        }
    }

    /**
     * The device stores an "off" flag; the XOR turns it into an on flag for the switch.
     */
    static final class getPopupMode implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            // Example: stored 0 reads as 1 and shows On; stored 1 reads as 0 and shows Off.
            return settings.systemConstants.NavigationPopupModeOff ^ 1;
        }
    }

    /**
     * Rerouting switch, storing the chosen value unchanged.
     */
    static final class setRerouting extends Setter implements Serializable {

        public setRerouting() {
            super(TYPE_SWITCH);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.NavigationRerouting = (byte) value;
        }

        @Override
        public int helpTextId() {
            return R.string.reroute_help;
        }
    }

    /**
     * Popup switch that stores the inverse of the chosen value.
     */
    static final class setPopupMode extends Setter implements Serializable {

        public setPopupMode() {
            super(TYPE_SWITCH);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            // The same XOR as getPopupMode, so choosing 1 (On) stores 0 and choosing 0 stores 1.
            settings.systemConstants.NavigationPopupModeOff = (byte) (value ^ 1);
        }

        @Override
        public int helpTextId() {
            return R.string.nav_popup_mode_help;
        }
    }

    /**
     * Any nonzero value shows Automatic; only 0 shows Manual.
     */
    static final class rerouteFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            if (value != 0) {
                return activity.getString(R.string.str_Automatic);
            } else {
                return activity.getString(R.string.str_Manual);
            }
        }
    }

    /**
     * Detection-range setter. The constructor's 25 to 500 are the metric bounds; min() and max()
     * switch to 100 to 1500 feet in imperial. The range is stored in tenths of a metre.
     */
    static final class setStravaDetectRange extends Setter implements Serializable {

        public setStravaDetectRange() {
            super(TYPE_NUMBER_NO_OFF, 25, 500, new stravaDetectRangeFormatter(), new numberParser());
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) {
                // Metric: metres times 10, so 25 m is 250 and 500 m is 5000.
                settings.systemConstants.StravaDetectRange = (short) (int) (value * 10f);
            } else {
                // Imperial: feet to tenths of a metre with a small offset before truncation. 100
                // ft gives 304.8 plus 0.3, so 305; 1500 ft gives 4572.3, so 4572.
                settings.systemConstants.StravaDetectRange = (short) (int) (value * 0.3048f * 10.0 + 0.3);
            }
        }

        /**
         * Lower bound by unit, read on each call.
         */
        public int min() {
            final SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) return 25;
            return 100;
        }

        public int max() {
            final SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) return 500;
            return 1500;
        }
    }

    /**
     * Returns the detection range in whole metres or feet from tenths of a metre.
     */
    static final class getStravaDetectRange implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            // uint16 keeps values above 32767 from reading as negative.
            final float meters = (uint16(settings.systemConstants.StravaDetectRange) / 10f);
            if (settings.systemConstants.ScreenUnitFormat == 0) return (int) meters;
            // Example: 305 is 30.5 m, times 3.28084 is 100.07, plus 0.3 truncates to 100 ft, the
            // value setStravaDetectRange wrote.
            return (int) (meters * 3.28084f + 0.3);
        }
    }

    /**
     * The value is already converted; only the unit suffix depends on the setting.
     */
    static final class stravaDetectRangeFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            final SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) {
                return String.format("%d m", value);
            } else {
                return String.format("%d ft", value);
            }
        }
    }

    /**
     * Enable switch for the live-segments page, stored in StravaEnable.
     */
    static final class stravaSegmentOnOff extends Setter implements Serializable {

        public stravaSegmentOnOff() {
            super(TYPE_SWITCH);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.StravaEnable = (byte) value;
        }
    }

    /**
     * Raw StravaEnable byte, shown as On or Off.
     */
    static final class getStravaSegmentEnable implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.StravaEnable;
        }
    }

    /**
     * Formats a count of 30-second steps as hh:mm:ss, used for the auto-lap time. Example: 10
     * steps is 300000 ms and "00:05:00". Not final, so timeIntervalFormatterWithOff can extend it.
     */
    public static class timeIntervalFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            // Goes through milliseconds, matching the millisecond fields the step counts come
            // from.
            return tweakedMillisecondsToTimeInterval(value * 30000);
        }
    }

    /**
     * Ride-time variant: 0 shows Off and any other step count is formatted as a time interval.
     */
    public static final class timeIntervalFormatterWithOff extends timeIntervalFormatter {
        @Override
        public String format(int value, BluetoothBoundActivity activity) {
            if (value == 0) {
                return activity.getString(R.string.Off);
            }
            // Same 30-second steps converted straight to seconds: 5 gives 150 s and "00:02:30".
            return secondsToTimeInterval(value * 30000 / 1000);
        }
    }

    /**
     * Raw trainer flag for bike two; bikes three to five and bike one follow below.
     */
    static final class getTrainerEnabled2 implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.ModeBike2canBeTrainer;
        }
    }

    static final class getTrainerEnabled3 implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.ModeBike3canBeTrainer;
        }
    }

    static final class getTrainerEnabled4 implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.ModeBike4canBeTrainer;
        }
    }

    static final class getTrainerEnabled5 implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.ModeBike5canBeTrainer;
        }
    }

    /**
     * Raw trainer flag for bike one.
     */
    static final class getTrainerEnabled1 implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return settings.systemConstants.ModeBike1canBeTrainer;
        }
    }

    /**
     * Trainer switch for bike one, with help text and a help link. The other bikes' setters extend
     * it and so inherit its kind, help text and link, overriding only set.
     */
    static class setTrainerEnabled1 extends Setter implements Serializable {

        public setTrainerEnabled1() {
            super(TYPE_SWITCH);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            // The chained assignment stores the value in both ModeTrainerModeEn and bike one's
            // trainer flag; the subclasses for bikes two to five store only their own flag.
            settings.systemConstants.ModeTrainerModeEn = settings.systemConstants.ModeBike1canBeTrainer = (byte) value;
        }

        @Override
        public int helpTextId() {
            return R.string.Used_for_training_help;
        }

        @Override
        public String helpLink() {
            return "https://support.vendor.example/hc/en-us/articles/360000115693-How-to-set-up-Stationary-Trainer-Mode";
        }
    }

    /**
     * Stores bike five's trainer flag only.
     */
    static final class setTrainerEnabled5 extends setTrainerEnabled1 {
        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.ModeBike5canBeTrainer = (byte) value;
        }
    }

    static final class setTrainerEnabled4 extends setTrainerEnabled1 {
        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.ModeBike4canBeTrainer = (byte) value;
        }
    }

    static final class setTrainerEnabled3 extends setTrainerEnabled1 {
        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.ModeBike3canBeTrainer = (byte) value;
        }
    }

    static final class setTrainerEnabled2 extends setTrainerEnabled1 {
        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.ModeBike2canBeTrainer = (byte) value;
        }
    }

    /**
     * Stores the chosen index as is in Bike1CycleType, with no mapping to a sub-sport code.
     */
    static final class bike1Setter extends Setter implements Serializable {

        public bike1Setter() {
            super(new bikeTypeFormatter(), 2);
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.Bike1CycleType = (byte) value;
        }
    }

    /**
     * Shared reverse mapping for the bike sport types: each subclass supplies one bike's stored
     * code and getValue turns it into a menu index.
     */
    static abstract class getBikeBase implements Getter, Serializable {
        abstract public int getSportType(SettingsParser settings);

        /**
         * Example: a stored 28 (E_BIKE_FITNESS) returns 2, shown as "E Bike"; a stored 37 returns
         * 3.
         */
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            switch (getSportType(settings)) {
                // ROAD (7) has no case and returns 0 through here, as do GENERIC, STREET,
                // INDOOR_CYCLING and any unknown code, all shown with the road label.
                default:
                    return 0;
                case FIT_SUB_SPORT_MOUNTAIN:
                    return 1;
                case FIT_SUB_SPORT_E_BIKE_FITNESS:
                    return 2;
                case FIT_SUB_SPORT_BACKCOUNTRY:
                    return 3;
                case FIT_SUB_SPORT_CASUAL_WALKING:
                    return 4;
            }
        }
    }

    /**
     * Supplies bike one's stored code; the subclasses for bikes two to five read their own field
     * the same way.
     */
    static final class getFirstBike extends getBikeBase {
        public int getSportType(SettingsParser settings) {
            return settings.systemConstants.Bike1CycleType;
        }
    }

    static final class getSecondBike extends getBikeBase {
        public int getSportType(SettingsParser settings) {
            return settings.systemConstants.Bike2CycleType;
        }
    }

    static final class getThirdBike extends getBikeBase {
        public int getSportType(SettingsParser settings) {
            return settings.systemConstants.Bike3CycleType;
        }
    }

    static final class getForthBike extends getBikeBase {
        public int getSportType(SettingsParser settings) {
            return settings.systemConstants.Bike4CycleType;
        }
    }

    static final class getFifthBike extends getBikeBase {
        public int getSportType(SettingsParser settings) {
            return settings.systemConstants.Bike5CycleType;
        }
    }

    /**
     * Shared sport-type setter. Each subclass writes one bike's field, and set(int) maps the
     * chosen index to a sub-sport code before calling it.
     */
    static abstract class bikeType extends Setter implements Serializable {
        public bikeType() {
            // Firmware check: 3 when the version is 14.77 or later, 2 before. Examples: 14.76
            // gives 2, 14.77 gives 3, 15.0 gives 3. The version is read when the setter is
            // constructed, that is when the bike page is built.
            super(new bikeTypeFormatter(), (SettingsParser.instance().systemConstants.VersionMajor == 14 && SettingsParser.instance().systemConstants.VersionMinor >= 77 || SettingsParser.instance().systemConstants.VersionMajor > 14) ? 3 : 2);
        }

        abstract void set(SettingsParser settings, byte sportType);

        /**
         * Index 0 stores ROAD (7), 1 MOUNTAIN (8), 2 E_BIKE_FITNESS (28), 3 BACKCOUNTRY (37), 4
         * CASUAL_WALKING (30); getBikeBase reverses this.
         */
        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            // There is no default case, so an index outside 0 to 4 leaves the stored type
            // unchanged.
            switch (value) {
                case 0:
                    set(settings, (byte) FIT_SUB_SPORT_ROAD);
                    break;
                case 1:
                    set(settings, (byte) FIT_SUB_SPORT_MOUNTAIN);
                    break;
                case 2:
                    set(settings, (byte) FIT_SUB_SPORT_E_BIKE_FITNESS);
                    break;
                case 3:
                    set(settings, (byte) FIT_SUB_SPORT_BACKCOUNTRY);
                    break;
                case 4:
                    set(settings, (byte) FIT_SUB_SPORT_CASUAL_WALKING);
                    break;
            }
        }
    }

    /**
     * Writes bike one's field; bike2Type to bike5Type differ only in the field they write.
     */
    static final class bike1Type extends bikeType {
        void set(SettingsParser settings, byte value) {
            settings.systemConstants.Bike1CycleType = value;
        }
    }

    static final class bike2Type extends bikeType {
        void set(SettingsParser settings, byte value) {
            settings.systemConstants.Bike2CycleType = value;
        }
    }

    static final class bike3Type extends bikeType {
        void set(SettingsParser settings, byte value) {
            settings.systemConstants.Bike3CycleType = value;
        }
    }

    static final class bike4Type extends bikeType {
        void set(SettingsParser settings, byte value) {
            settings.systemConstants.Bike4CycleType = value;
        }
    }

    static final class bike5Type extends bikeType {
        void set(SettingsParser settings, byte value) {
            settings.systemConstants.Bike5CycleType = value;
        }
    }

    /**
     * Wheel size in tenths of a centimetre, entered from 1 to 5000 (0.1 to 500.0 cm) and stored as
     * a short for bike two.
     */
    static final class bike2WheelCirc extends Setter implements Serializable {

        public bike2WheelCirc() {
            super(TYPE_NUMBER_NO_OFF, 1, 5000, new wheelcircFormatter(), new wheelcircParser());
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.Bike2Wheel_circum = (short) value;
        }
    }

    /**
     * Shows tenths of a centimetre as centimetres with one decimal.
     */
    static final class wheelcircFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            // Example: 2105 gives 210.5, printed as "210.5 cm"; %5.1f pads shorter numbers to
            // width 5.
            final double v = value / 10.0;
            return String.format("%5.1f cm", v);
        }
    }


    /**
     * Reads centimetres and returns tenths, truncating: "210.5" gives 2105 and "210.57" also gives
     * 2105.
     */
    static final class wheelcircParser implements Parser, Serializable {
        public int parse(String text) {
            // What happens on text that is not a number is up to NumberTool.parseFloat.
            return (int) (10 * NumberTool.parseFloat(text));
        }
    }

    /**
     * Bike one's wheel size; the mask has the same effect as uint16.
     */
    static final class getWheelcirc implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            // Example: a stored short of -1 would read as 65535.
            return (settings.systemConstants.Bike1Wheel_circum & 0xffff);
        }
    }

    /**
     * Bike one's wheel-size setter, with the same 1 to 5000 range as the others; 5000 fits in a
     * signed short.
     */
    static final class bike1WheelCirc extends Setter implements Serializable {

        public bike1WheelCirc() {
            super(TYPE_NUMBER_NO_OFF, 1, 5000, new wheelcircFormatter(), new wheelcircParser());
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.Bike1Wheel_circum = (short) value;
        }
    }

    /**
     * Bike two's wheel size; the extra mask after uint16 changes nothing.
     */
    static final class getWheelcirc2 implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            // The result is unsigned, 0 to 65535.
            return (uint16(settings.systemConstants.Bike2Wheel_circum) & 0xffff);
        }
    }

    /**
     * Bike three's wheel size as unsigned tenths of a centimetre; bikes four and five below read
     * the same way.
     */
    static final class getWheelcirc3 implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return (uint16(settings.systemConstants.Bike3Wheel_circum));
        }
    }

    static final class getWheelcirc4 implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return uint16(settings.systemConstants.Bike4Wheel_circum);
        }
    }

    static final class getWheelcirc5 implements Getter, Serializable {
        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            return uint16(settings.systemConstants.Bike5Wheel_circum);
        }
    }

    /**
     * Wheel-size setter for bike three; bike4WheelCirc and bike5WheelCirc below write their own
     * fields with the same bounds and parser.
     */
    static final class bike3WheelCirc extends Setter implements Serializable {

        public bike3WheelCirc() {
            super(TYPE_NUMBER_NO_OFF, 1, 5000, new wheelcircFormatter(), new wheelcircParser());
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.Bike3Wheel_circum = (short) value;
        }
    }

    static final class bike4WheelCirc extends Setter implements Serializable {

        public bike4WheelCirc() {
            super(TYPE_NUMBER_NO_OFF, 1, 5000, new wheelcircFormatter(), new wheelcircParser());
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.Bike4Wheel_circum = (short) value;
        }
    }

    static final class bike5WheelCirc extends Setter implements Serializable {

        public bike5WheelCirc() {
            super(TYPE_NUMBER_NO_OFF, 1, 5000, new wheelcircFormatter(), new wheelcircParser());
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            settings.systemConstants.Bike5Wheel_circum = (short) value;
        }
    }

    /**
     * Base bike-weight getter: weight() reads one bike's stored tenths of a kilogram, and getValue
     * converts to whole display units. Subclasses override only weight().
     */
    static class getBike5weight implements Getter, Serializable {
        float weight() {
            final SettingsParser settings = SettingsParser.instance();
            // Example: a stored 85 gives 8.5 kg.
            return (uint16(settings.systemConstants.Bike5Bike_weight)) / 10f;
        }

        public int getValue() {
            final SettingsParser settings = SettingsParser.instance();
            final float value = weight();
            // Metric truncates: 8.5 kg reads as 8.
            if (settings.systemConstants.ScreenUnitFormat == 0) return (int) value;
            // Imperial rounds after converting: 8.5 kg times 2.20462 is 18.74, plus 0.5 is 19.24,
            // so 19 lb.
            return (int) (value * 2.20462f + 0.5f);
        }
    }

    /**
     * Bike four's weight; getBike3weight and getBike2weight below follow the same pattern.
     */
    static class getBike4weight extends getBike5weight {
        float weight() {
            final SettingsParser settings = SettingsParser.instance();
            return (uint16(settings.systemConstants.Bike4Bike_weight)) / 10f;
        }
    }

    static class getBike3weight extends getBike5weight {
        float weight() {
            final SettingsParser settings = SettingsParser.instance();
            return (uint16(settings.systemConstants.Bike3Bike_weight)) / 10f;
        }
    }

    static class getBike2weight extends getBike5weight {
        float weight() {
            final SettingsParser settings = SettingsParser.instance();
            return (uint16(settings.systemConstants.Bike2Bike_weight)) / 10f;
        }
    }

    /**
     * Bike one's weight getter, final unlike its siblings.
     */
    static final class getBikeweight extends getBike5weight {
        float weight() {
            final SettingsParser settings = SettingsParser.instance();
            return (uint16(settings.systemConstants.Bike1Bike_weight)) / 10f;
        }
    }

    /**
     * Base bike-weight setter. The constructor allows 1 to 180 with weightParser, which truncates
     * decimals; max() narrows the top to 80 kg or 176 lb. Subclasses override only set.
     */
    static class bike2Weight extends Setter implements Serializable {

        public bike2Weight() {
            super(TYPE_NUMBER_NO_OFF, 1, 180, new weightFormatter(), new weightParser());
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) {
                settings.systemConstants.Bike2Bike_weight = (short) (value * 10);
            } else {
                // Converts pounds to tenths of a kilogram and rounds: 20 lb gives 90.72 plus 0.5,
                // stored as 91; the getters turn 9.1 kg back into 20 lb.
                settings.systemConstants.Bike2Bike_weight = (short) (int) (value / 2.20462f * 10f + 0.5f);
            }
        }

        /**
         * Read on each call, so it follows a unit change; 176 lb is about 79.8 kg, just under the
         * metric 80.
         */
        public int max() {
            final SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) return 80;
            return 176;
        }
    }

    /**
     * Bike five's setter, inheriting bike2Weight's bounds and parser.
     */
    static final class bike5Weight extends bike2Weight {

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) {
                settings.systemConstants.Bike5Bike_weight = (short) (value * 10);
            } else {
                settings.systemConstants.Bike5Bike_weight = (short) (int) (value / 2.20462f * 10f + 0.5f);
            }
        }
    }

    static final class bike4Weight extends bike2Weight {
        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) {
                settings.systemConstants.Bike4Bike_weight = (short) (value * 10);
            } else {
                settings.systemConstants.Bike4Bike_weight = (short) (int) (value / 2.20462f * 10f + 0.5f);
            }
        }
    }

    static final class bike3Weight extends bike2Weight {

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) {
                settings.systemConstants.Bike3Bike_weight = (short) (value * 10);
            } else {
                settings.systemConstants.Bike3Bike_weight = (short) (int) (value / 2.20462f * 10f + 0.5f);
            }
        }
    }

    /**
     * Bike one's setter, with the same conversion and inherited bounds.
     */
    static final class bike1Weight extends bike2Weight {
        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) {
                settings.systemConstants.Bike1Bike_weight = (short) (value * 10);
            } else {
                settings.systemConstants.Bike1Bike_weight = (short) (int) (value / 2.20462f * 10f + 0.5f);
            }
        }
    }

    /**
     * Base odometer getter: getOdoValue supplies one stored distance in metres and getValue
     * converts it to whole kilometres or miles. Subclasses override only getOdoValue.
     */
    static class getBike1Odometer implements Getter, Serializable {
        int getOdoValue(SettingsParser settings) {
            return settings.systemConstants.Bike1Odometer;
        }

        public int getValue() {
            // Rounds to the nearest unit: 12345600 m in metric is 12345.6 km, shown as 12346;
            // 160934 m in imperial is 100 miles.
            return Math.round(getOdoValue(SettingsParser.instance()) / odoMult());
        }
    }

    /**
     * Rider odometer, read from PersonalOdometer.
     */
    public static final class getOdometer extends getBike1Odometer {
        int getOdoValue(SettingsParser settings) {
            return settings.systemConstants.PersonalOdometer;
        }
    }

    /**
     * Base odometer setter: entry in whole kilometres or miles, converted to metres; subclasses
     * override only setOdoValue to choose the target field.
     */
    public static class bike1Odometer extends Setter {
        public bike1Odometer() {
            // The constructor's maximum is computed once, from the unit setting at construction.
            super(TYPE_NUMBER_ONLY, 0, (int) (1000000000F / odoMult()), new odoFormatter(), new odoParser());
        }

        void set(int value) {
            final SettingsParser settings = SettingsParser.instance();
            // Converts and rounds to whole metres: 100 miles gives 160934.4, stored as 160934.
            setOdoValue(Math.round(value * odoMult()), settings);
        }

        /**
         * Hook chosen by subclasses; this base version writes bike one's odometer.
         */
        void setOdoValue(int meters, SettingsParser settings) {
            settings.systemConstants.Bike1Odometer = meters;
        }

        /**
         * Recomputed on each call, so it follows a unit change: 1000000 in metric, about 621371 in
         * imperial, 1e9 metres either way.
         */
        public int max() {
            return Math.round(1000000000F / odoMult());
        }
    }

    /**
     * Truncates decimals: "123.9" gives 123 kilometres or miles.
     */
    public static final class odoParser implements Parser, Serializable {
        public int parse(String text) {
            return (int) NumberTool.parseFloat(text);
        }
    }

    /**
     * Bike two's odometer setter; the bikes three to five classes below follow the same pattern
     * with their own fields.
     */
    public static class bike2Odometer extends bike1Odometer {
        void setOdoValue(int meters, SettingsParser settings) {
            settings.systemConstants.Bike2Odometer = meters;
        }
    }

    public static final class getBike2Odometer extends getBike1Odometer {
        int getOdoValue(SettingsParser settings) {
            return settings.systemConstants.Bike2Odometer;
        }
    }

    public static class bike3Odometer extends bike1Odometer {
        void setOdoValue(int meters, SettingsParser settings) {
            settings.systemConstants.Bike3Odometer = meters;
        }
    }

    public static final class getBike3Odometer extends getBike1Odometer {
        int getOdoValue(SettingsParser settings) {
            return settings.systemConstants.Bike3Odometer;
        }
    }

    public static class bike4Odometer extends bike1Odometer {
        void setOdoValue(int meters, SettingsParser settings) {
            settings.systemConstants.Bike4Odometer = meters;
        }
    }

    public static final class getBike4Odometer extends getBike1Odometer {
        int getOdoValue(SettingsParser settings) {
            return settings.systemConstants.Bike4Odometer;
        }
    }

    public static class bike5Odometer extends bike1Odometer {
        void setOdoValue(int meters, SettingsParser settings) {
            settings.systemConstants.Bike5Odometer = meters;
        }
    }

    public static final class getBike5Odometer extends getBike1Odometer {
        int getOdoValue(SettingsParser settings) {
            return settings.systemConstants.Bike5Odometer;
        }
    }

    /**
     * Ride-time alert setter of kind TYPE_TIME_INTERVAL_WITH_OFF; values are 30-second steps, with
     * 0 shown as Off by its formatter.
     */
    static final class SetRideTime extends Setter {

        public SetRideTime() {
            super(TYPE_TIME_INTERVAL_WITH_OFF);
        }

        void set(int value) {
            SettingsParser settingsParser = SettingsParser.instance();
            // Stored in milliseconds: 4 steps becomes 120000.
            settingsParser.systemConstants.AlertRideTime = value * 30000;
        }

        @Override
        public int helpTextId() {
            return R.string.time_alert_help;
        }
    }

    /**
     * Converts AlertRideTime back to 30-second steps.
     */
    static final class GetRideTime implements Getter, Serializable {
        public int getValue() {
            SettingsParser settingsParser = SettingsParser.instance();
            // Integer division truncates, so 125000 ms reads as 4 steps.
            return (settingsParser.systemConstants.AlertRideTime / 30000);
        }


    }

    /**
     * Distance-alert setter of kind TYPE_NUMBER. The constructor's upper bound 8000 is the metric
     * one; max() drops it to 5000 in imperial. Its formatter and parser come from the caller.
     */
    static class RideDistanceSetter extends Setter {
        public RideDistanceSetter(Formatter formatter, Parser parser) {
            super(TYPE_NUMBER, 0, 8000, formatter, parser);
        }

        /**
         * Converts the entered tenths to metres in AlertDistance.
         */
        void set(int value) {
            SettingsParser settings = SettingsParser.instance();
            // value is in tenths of a kilometre or mile
            float meters = value * 160.9344f;
            // Metric: each tenth of a kilometre is 100 m, so 255 (25.5 km) stores 25500.
            if (settings.systemConstants.ScreenUnitFormat == 0) {
                settings.systemConstants.AlertDistance = value * 100;
            } else {
                // Imperial: 100 (10.0 miles) is 16093.44 m, stored rounded as 16093.
                settings.systemConstants.AlertDistance = Math.round(meters);
            }
        }

        /**
         * Read on each call: 800.0 km or 500.0 miles.
         */
        @Override
        public int max() {
            SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) return 8000;
            return 5000;
        }

        /**
         * Returns 1 while the constructor's lower bound is 0.
         */
        @Override
        public int floor() {
            return 1;
        }

        @Override
        public int helpTextId() {
            return R.string.dist_alert_help;
        }

        @Override
        public int hintTextId() {
            return R.string.Enter_distance_alert_value;
        }
    }

    /**
     * Converts AlertDistance in metres to tenths of the displayed unit.
     */
    static final class getRideDistance implements Getter, Serializable {
        public int getValue() {
            SettingsParser settings = SettingsParser.instance();
            // Computed for both systems but used only in the imperial branch.
            float miles = settings.systemConstants.AlertDistance / 160.9344f;
            if (settings.systemConstants.ScreenUnitFormat == 0) {
                // Metric truncates: 25550 m reads as 255 (25.5 km).
                return settings.systemConstants.AlertDistance / 100;
            }
            return Math.round(miles);
        }
    }

    /**
     * Shows tenths of a kilometre or mile with one decimal; also used by autolapFormatter.
     */
    static final class distanceFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            // Zero shows Off, which is how an unset distance alert or auto-lap distance appears.
            if (value == 0) return activity.getString(R.string.Off);
            SettingsParser settings = SettingsParser.instance();
            if (settings.systemConstants.ScreenUnitFormat == 0) {
                // Example: 255 gives " 25.5 km"; %5.1f pads to width 5.
                return String.format("%5.1f km", value / 10.0);
            } else {
                return String.format("%5.1f mi", value / 10.0);
            }
        }
    }

    /**
     * Reads a decimal distance and returns tenths of the displayed unit; the factor of 10 serves
     * both systems because RideDistanceSetter does the metre conversion.
     */
    static final class distanceParser implements Parser, Serializable {

        public int parse(String text) {
            SettingsParser settings = SettingsParser.instance();
            int result;
            {
                // "25.5" gives 255; any further decimals are truncated.
                result = (int) (10 * NumberTool.parseFloat(text));
            }
            return result;
        }
    }

    /**
     * The value counts 25-calorie steps: 20 shows "500 cal" and 0 shows Off.
     */
    public static final class caloriesFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            // The multiplication by 25 matches the division in getCalories and caloriesParser.
            return value == 0 ? activity.getString(R.string.Off) : String.format("%d cal", value * 25);
        }
    }

    /**
     * Calorie-alert setter: 2 to 800 steps of 25, so 50 to 20000 calories.
     */
    public static final class setCalories extends Setter {
        public setCalories() {
            super(TYPE_NUMBER, 2, 800, new caloriesFormatter(), new caloriesParser());
        }

        void set(int value) {
            SettingsParser settingsParser = SettingsParser.instance();
            // 20000 is the largest stored value and fits in a signed short.
            settingsParser.systemConstants.AlertCalories = (short) (value * 25);
        }

        @Override
        public int helpTextId() {
            return R.string.calories_alert_help;
        }
    }

    /**
     * Zero shows Off; other values show beats per minute, e.g. 150 gives "150 bpm".
     */
    public static final class hrFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            return value == 0 ? activity.getString(R.string.Off) : String.format("%d bpm", value);
        }
    }

    /**
     * Max-heart-rate alert read as unsigned, so a stored 200, held as -56, returns 200.
     */
    public static final class getmaxHR implements Getter, Serializable {
        public int getValue() {
            SettingsParser settingsParser = SettingsParser.instance();
            return uint8(settingsParser.systemConstants.AlertMaxHR);
        }
    }

    /**
     * Max-heart-rate setter: 0 to 220 with a whole-number parser, stored as a byte. floor() keeps
     * it at least 20 above the minimum alert.
     */
    public static final class setmaxHR extends Setter {
        public setmaxHR() {
            super(TYPE_NUMBER, 0, 220, new hrFormatter(), new numberParser());
        }

        void set(int value) {
            SettingsParser settingsParser = SettingsParser.instance();
            settingsParser.systemConstants.AlertMaxHR = (byte) value;
        }

        /**
         * Example: with AlertMinHR 60 the floor is 80; with no minimum set (0) it is 50.
         */
        @Override
        public int floor() {
            SettingsParser settingsParser = SettingsParser.instance();
            // A minimum of 0 means no minimum alert, so a fixed floor is used.
            if (settingsParser.systemConstants.AlertMinHR == 0) return 50;
            return uint8(settingsParser.systemConstants.AlertMinHR) + 20;
        }

        @Override
        public int helpTextId() {
            return R.string.maxhr_alert_help;
        }
    }

    public static final class getminHR implements Getter, Serializable {
        public int getValue() {
            SettingsParser settingsParser = SettingsParser.instance();
            return uint8(settingsParser.systemConstants.AlertMinHR);
        }
    }

    /**
     * Min-heart-rate setter: 0 to 220, stored as a byte. max() keeps it at least 20 below the
     * maximum alert, and floor() returns 30.
     */
    public static final class setminHR extends Setter {
        public setminHR() {
            super(TYPE_NUMBER, 0, 220, new hrFormatter(), new numberParser());
        }

        void set(int value) {
            SettingsParser settingsParser = SettingsParser.instance();
            settingsParser.systemConstants.AlertMinHR = (byte) value;
        }

        /**
         * Example: with AlertMaxHR 180 the maximum is 160; with no maximum set (0) it is 220.
         */
        @Override
        public int max() {
            SettingsParser settingsParser = SettingsParser.instance();
            int maxHr = uint8(settingsParser.systemConstants.AlertMaxHR);
            // uint8 above keeps a stored maximum over 127 from reading as negative.
            if (maxHr == 0) return 220;
            return maxHr - 20;
        }

        /**
         * Fixed at 30 regardless of the other alert.
         */
        @Override
        public int floor() {
            return 30;
        }

        @Override
        public int helpTextId() {
            return R.string.minhr_alert_help;
        }
    }

    /**
     * Converts AlertCalories back to 25-calorie steps; 510 reads as 20.
     */
    public static final class getCalories implements Getter, Serializable {
        public int getValue() {
            SettingsParser settingsParser = SettingsParser.instance();
            return (settingsParser.systemConstants.AlertCalories / 25);
        }
    }

    /**
     * Reads a calorie count and returns 25-calorie steps, truncating.
     */
    public static final class caloriesParser implements Parser, Serializable {
        public int parse(String text) {
            // Example: "510" gives 20.4, truncated to 20, so the alert shows 500 cal.
            return (int) (NumberTool.parseInt(text) / 25f);
        }
    }

    /**
     * The value counts 10-unit steps: 3 prints 30 followed by the unit string from resources.
     */
    public static final class timeoutFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            return String.format("%d %s", value * 10, activity.getString(R.string.str_AlertTimeOut_txt2));
        }
    }

    /**
     * Alert-timeout setter: 1 to 30 steps with no text parser.
     */
    public static final class setTimeout extends Setter {
        public setTimeout() {
            super(TYPE_NUMBER_NO_OFF, 1, 30, new timeoutFormatter(), null);
        }

        void set(int value) {
            SettingsParser settingsParser = SettingsParser.instance();
            // Stored in milliseconds, 10000 per step: 3 becomes 30000, and getTimeout divides by
            // 10000.
            settingsParser.systemConstants.AlertTimeout = value * 10000;
        }

        @Override
        public int helpTextId() {
            return R.string.auto_lap_help;
        }
    }

    static final class SetAlarmTime extends Setter {
        public SetAlarmTime() {
            super(TYPE_TIME_OF_DAY);
        }

        void set(int value) {
        }
    }

    /**
     * Ignores its argument and builds the text from the alarm fields: Off when AlertAlarmEnabled
     * is 0, otherwise the alarm's hour and minute.
     */
    public static final class alarmFormatter implements Formatter, Serializable {
        public String format(int value, BluetoothBoundActivity activity) {
            SettingsParser settings = SettingsParser.instance();
            // Only 0 means disabled; any other value shows a time.
            if (settings.systemConstants.AlertAlarmEnabled == 0) {
                return activity.getString(R.string.Off);
            } else {
                // Starts from the current date and time with Joda-Time, then replaces hour, minute
                // and second, so only the time of day matters.
                MutableDateTime alarmTime = MutableDateTime.now();
                alarmTime.setHourOfDay(settings.systemConstants.AlertAlarmTimeHour);
                alarmTime.setMinuteOfHour(settings.systemConstants.AlertAlarmTimeMinute);
                alarmTime.setSecondOfMinute(0);
                // SimpleDateFormat's SHORT time style follows the default locale, so 19:30 may
                // show as "7:30 PM" or "19:30".
                return SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(alarmTime.toDate());
            }
        }
    }

    /**
     * Converts AlertTimeout from milliseconds to 10-second steps; 30000 gives 3.
     */
    public static final class getTimeout implements Getter, Serializable {
        public int getValue() {
            SettingsParser settingsParser = SettingsParser.instance();
            return settingsParser.systemConstants.AlertTimeout / 10000;
        }
    }

    /**
     * Writes AlertSpeakerEnable; the alert page labels this item speaker or vibrator depending on
     * the model.
     */
    public static final class setSpeaker extends Setter {

        public setSpeaker() {
            super(TYPE_SWITCH);
        }

        void set(int value) {
            SettingsParser settingsParser = SettingsParser.instance();
            settingsParser.systemConstants.AlertSpeakerEnable = (byte) value;
        }
    }

    /**
     * Raw AlertSpeakerEnable byte; onOffFormatter shows any nonzero value as On.
     */
    public static final class getSpeaker implements Getter, Serializable {
        public int getValue() {
            SettingsParser settingsParser = SettingsParser.instance();
            return settingsParser.systemConstants.AlertSpeakerEnable;
        }
    }

}
