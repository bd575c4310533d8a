/*
 * Wraps the app's default SharedPreferences in typed getters and setters for profile, units, maps,
 * sync services, notifications, firmware and permission flags, and adds a few device and build
 * checks. Most setters go through private helpers that write the value together with a companion
 * key plus "dirty" set to true; setNotDirty, setProfile and setIsLoggedIn write that flag as
 * false. Firmware data flows from setFirmwareVersion, which stores server version numbers, to
 * setNeedsFirmwareUpdate, which compares them with a connected device and raises the update flags.
 * The Bluetooth LE and debuggable checks cache their answers in static fields shared by every
 * instance.
 */
package com.lanvitix.gpsally.tools;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;

import com.google.android.gms.maps.model.LatLng;
import com.lanvitix.gpsally.BuildConfig;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.api.models.FirmwareVersion;
import com.lanvitix.gpsally.api.models.ProfileModel;
import com.lanvitix.gpsally.api.requests.navigation.ListFavoritePlacesApiRequest;
import com.lanvitix.gpsally.broadcasts.RidesListUpdatedBroadcastReceiver;
import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice;
import com.lanvitix.gpsally.ui.navigationTab.MapTileProvider;

import dbg.Log;

import de.greenrobot.dao.Property;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.JvmStatic;

import lanvitix.com.gpsally.sql.SqlRideDao;

import org.joda.time.DateTime;

public class Settings_LegacyJava {
    /**
     * Stored values of PREF_UNITS; areRidesMetric compares the stored string with METRIC using
     * equals, so any other stored value counts as imperial.
     */
    public static final String IMPERIAL = "English";
    public static final String METRIC = "Metric";

    /**
     * Subject name compared against each signing certificate's subject in isDebuggable.
     */
    protected static final X500Principal DEBUG_DN = new X500Principal("CN=Android Debug,O=Android,C=US");
    /**
     * Name of the secure system setting read in isHangoutsDefaultSmsApp.
     */
    protected static final String SMS_DEFAULT_APPLICATION = "sms_default_application";
    public static final String PREF_IS_STRAVA_PRIVATE = "PREF_IS_STRAVA_PRIVATE";
    public static final String TRAINING_PAGE_FIELDS = "TRAINING_PAGE_FIELDS";

    public static final String PREF_TIME_ZONE = "timezone";

    public static final String LOCATION_FOR_SCAN_GRANTED = "LOCATION_FOR_SCAN_GRANTED";

    /**
     * Firmware keys written together by setFirmwareVersion and read per model in
     * setNeedsFirmwareUpdate; each device has a latest major/minor pair and an "important"
     * major/minor pair.
     */
    public static final String PREF_FIRMWARE_SUPER = "PREF_FIRMWARE_SUPER";
    public static final String PREF_FIRMWARE_Y10Super_MAJOR = "PREF_FIRMWARE_Y10Super_MAJOR";
    public static final String PREF_FIRMWARE_Y10Super_MAJOR_important = "PREF_FIRMWARE_Y10Super_MAJOR_important";
    public static final String PREF_FIRMWARE_Y10Super_Minor_important = "PREF_FIRMWARE_Y10Super_Minor_important";
    public static final String PREF_FIRMWARE_Y10Super_Minor = "PREF_FIRMWARE_Y10Super_Minor";

    public static final String PREF_FIRMWARE_MEGAC = "PREF_FIRMWARE_MEGAC";
    public static final String PREF_FIRMWARE_Y12MegaC_MAJOR = "PREF_FIRMWARE_Y12MegaC_MAJOR";
    public static final String PREF_FIRMWARE_Y12MegaC_MAJOR_important = "PREF_FIRMWARE_Y12MegaC_MAJOR_important";
    public static final String PREF_FIRMWARE_Y12MegaC_Minor_important = "PREF_FIRMWARE_Y12MegaC_Minor_important";
    public static final String PREF_FIRMWARE_Y12MegaC_Minor = "PREF__FIRMWARE_Y12MegaC_Minor";

    public static final String PREF_FIRMWARE_MEGAXL = "PREF_FIRMWARE_MEGAXL";
    public static final String PREF_FIRMWARE_Y12MegaXL_MAJOR = "PREF_FIRMWARE_Y12MegaXL_MAJOR";
    public static final String PREF_FIRMWARE_Y12MegaXL_MAJOR_important = "PREF_FIRMWARE_Y12MegaXL_MAJOR_important";
    public static final String PREF_FIRMWARE_Y12MegaXL_Minor_important = "PREF_FIRMWARE_Y12MegaXL_Minor_important";

    public static final String PREF_FIRMWARE_Y12MegaXL_Minor = "PREF_FIRMWARE_Y12MegaXL_Minor";

    public static final String PREF_FIRMWARE_Y10Mini_MAJOR = "PREF_FIRMWARE_Y10Mini_MAJOR";
    public static final String PREF_FIRMWARE_Y10Mini_Minor = "PREF_FIRMWARE_Y10Mini_Minor";
    /**
     * These Y10Macro, Y10Micro, Y10WatchColor, Y10MicroWatch and Y10MicroColor constants hold the
     * same strings as the Y10Super keys, so reading or writing through any of them reads or writes
     * the Y10Super values.
     */
    public static final String PREF_FIRMWARE_Y10Macro_MAJOR = "PREF_FIRMWARE_Y10Super_MAJOR";
    public static final String PREF_FIRMWARE_Y10Macro_Minor = "PREF_FIRMWARE_Y10Super_Minor";
    public static final String PREF_FIRMWARE_Y10Micro_MAJOR = "PREF_FIRMWARE_Y10Super_MAJOR";
    public static final String PREF_FIRMWARE_Y10Micro_Minor = "PREF_FIRMWARE_Y10Super_Minor";
    public static final String PREF_FIRMWARE_Y10WatchColor_MAJOR = "PREF_FIRMWARE_Y10Super_MAJOR";
    public static final String PREF_FIRMWARE_Y10WatchColor_Minor = "PREF_FIRMWARE_Y10Super_Minor";
    public static final String PREF_FIRMWARE_Y10MicroWatch_MAJOR = "PREF_FIRMWARE_Y10Super_MAJOR";
    public static final String PREF_FIRMWARE_Y10MicroWatch_Minor = "PREF_FIRMWARE_Y10Super_Minor";
    public static final String PREF_FIRMWARE_Y10MicroColor_MAJOR = "PREF_FIRMWARE_Y10Super_MAJOR";
    public static final String PREF_FIRMWARE_Y10MicroColor_Minor = "PREF_FIRMWARE_Y10Super_Minor";
    public static final String PREF_FIRMWARE_Y13Super_MAJOR = "PREF_FIRMWARE_Y13Super_MAJOR";
    public static final String PREF_FIRMWARE_Y13Super_Minor = "PREF_FIRMWARE_Y13Super_Minor";
    public static final String PREF_FIRMWARE_Y13Macro_MAJOR = "PREF_FIRMWARE_Y13Macro_MAJOR";
    public static final String PREF_FIRMWARE_Y13Macro_Minor = "PREF_FIRMWARE_Y13Macro_Minor";

    /**
     * Important-version keys for the Y13 models; setNeedsFirmwareUpdate raises UPDATE_IMPORTANT
     * when the device is below these.
     */
    public static final String PREF_FIRMWARE_Y13Super_MAJOR_important = "PREF_FIRMWARE_Y13Super_MAJOR_important";
    public static final String PREF_FIRMWARE_Y13Super_Minor_important = "PREF_FIRMWARE_Y13Super_Minor_important";
    public static final String PREF_FIRMWARE_Y13Macro_MAJOR_important = "PREF_FIRMWARE_Y13Macro_MAJOR_important";
    public static final String PREF_FIRMWARE_Y13Macro_Minor_important = "PREF_FIRMWARE_Y13Macro_Minor_important";
    public static final String NOTIFICATION_LISTENER_ENABLED = "NOTIFICATION_LISTENER_ENABLED";
    public static final String SHOW_NAV_LIST = "SHOW_NAV_LIST";
    public static final String READ_CONTACTS_GRANTED = "READ_CONTACTS_GRANTED";
    public static final String READ_SMS_GRANTED = "RECEIVE_SMS_GRANT";
    public static final String READ_MMS_GRANTED = "READ_MMS_GRANTED_";
    public static final String READ_PHONE_STATE_GRANTED = "READ_PHONE_STATE_GRANTED";

    public final static String IS_BLUETOOTH_SERVICE_ENABLED = "IS_BLUETOOTH_SERVICE_ENABLED";
    public final static String SETTINGS_RELIVE_AUTO_SYNC = "SETTINGS_RELIVE_AUTO_SYNC";
    public final static String SETTINGS_TODAYS_PLAN_AUTO_SYNC = "SETTINGS_TODAYS_PLAN_AUTO_SYNC";
    public final static String SETTINGS_TRAINING_PEAKS_AUTO_SYNC = "SETTINGS_TRAINING_PEAKS_AUTO_SYNC";

    public final static String SETTINGS_RELIVE_CONNECTED = "SETTINGS_RELIVE_CONNECTED";
    public final static String SETTINGS_TODAYS_PLAN_CONNECTED = "SETTINGS_TODAYS_PLAN_CONNECTED";
    public final static String SETTINGS_TRAINING_PEAKS_CONNECTED = "SETTINGS_TRAINING_PEAKS_CONNECTED";

    /**
     * Backing key of isNewFirmwareAvailable; setIsNewFirmwareAvailable compares against it before
     * writing so it can broadcast on change.
     */
    public static final String UPDATE_REQUIRED = "UPDATE_REQUIRED";

    public static final String HAS_SEEN_HELP_PREF = "HAS_SEEN_HELP_PREF";
    public final static String PREF_PHOTO_FILE = "PREF_PHOTO_FILE";
    /**
     * Stored under "is_logged_in"; setIsLoggedIn writes it and username() returns "route" while it
     * is false.
     */
    public static final String PREF_HAS_SERVER_PROFILE = "is_logged_in";
    public static final String PREF_LOGIN_COUNT = "login_count";
    public static final String PREF_FIRST_NAME = "firstname";
    public static final String PREF_LOCATION = "location";
    public static final String PREF_LAST_NAME = "lastname";

    /**
     * Written together by setLastStartLocation and reset together by clearLastStartLocation; the
     * timestamp limits how long getLastStartLocation returns the point.
     */
    public final static String PREF_BACK_TO_START_LATITUDE = "PREF_BACK_TO_START_LATITUDE";
    public final static String PREF_BACK_TO_START_LONGITUDE = "PREF_BACK_TO_START_LONGITUDE";
    public final static String PREF_BACK_TO_START_TIMESTAMP = "PREF_BACK_TO_START_TIMESTAMP";

    /**
     * Holds the 32-character MD5 hex of the password; the companion key PREF_PASSWORD +
     * "clear_text" is set to an empty string by setPassword and by logout.
     */
    public static final String PREF_PASSWORD = "password";

    public static final String PREF_DISPLAY_EMAIL = "PREF_DISPLAY_EMAIL";
    public static final String PREF_EMAIL = "emailField";
    public static final String PREF_GENDER = "gender";

    public static final String PREF_BIRTHDAY = "Birthday";

    public static final String PREF_WEIGHT_STRING = "weight_pref";
    public static final String PREF_PRIMARY_ACTIVITY = "primary_activities";

    public static final String PREF_DEFAULT_REMOVE_FROM_CLOUD = "PREF_DEFAULT_REMOVE_FROM_CLOUD";
    public static final String PREF_DEFAULT_REMOVE_FROM_DEVICE = "PREF_DEFAULT_REMOVE_FROM_DEVICE";
    public static final String PREF_ACCEPTED_DISCLAIMER = "PREF_HAS_ACCEPTED_DISCLAIMER";
    public static final String PREF_ASK_FOR_FACEBOOK_TWITTER_APPS = "PREF_ASK_FOR_FACEBOOK_TWITTER_APPS";
    public static final String PREF_ASK_FOR_DEVICE_FOR_NOTIFICATIONS_DIALOG = "PREF_ASK_FOR_DEVICE_FOR_NOTIFICATIONS_DIALOG";

    public static final String PREF_MAP_TYPE = "PREF_MAP_TYPE";
    public static final String PREF_ASK_FOR_DELETE_HOW = "DELETE_ride_how";
    /**
     * Read by mapZoomLevel with a default of 13 when never set.
     */
    public static final String MAP_ZOOM_LEVEL = "MAP_ZOOM_LEVEL_1_to_15";
    /**
     * Holds MapTileProvider.stringValue(); mapTileProvider passes the default "1" to
     * MapTileProvider.fromString when unset.
     */
    public static final String NATIVE_MAP_TILES = "lanvitix.NATIVE_MAP_TILES";

    public static final String PREF_WEIGHT_VALUE = "weight_pref_value";
    /**
     * Units for rides; PREF_UNITS_NAV falls back to this setting through isNavigationMetric when
     * it has never been written.
     */
    public static final String PREF_UNITS = "units";
    public static final String PREF_UNITS_NAV = "nav.units";

    public static final String PREF_TIME_FORMAT = "time_format_value";
    public static final String PREF_NOTIFICATIONS = "notifications";
    public static final String PREF_NOTIFICATIONS_CALLS = "notifications_incoming_call";
    public static final String PREF_NOTIFICATIONS_HANGOUNTS = "notifications_hangout";
    public static final String PREF_NOTIFICATIONS_WHATSAPP = "notifications_whatsapp";
    public static final String PREF_NOTIFICATIONS_SKYPE = "notifications_skype";
    public static final String PREF_NOTIFICATIONS_LINE = "notifications_line";

    public static final String PREF_NOTIFICATIONS_EMAIL = "notifications_gmail";
    public static final String PREF_NOTIFICATIONS_SMS = "notifications_sms";
    public static final String PREF_NOTIFICATIONS_INSTAGRAM = "notifications_instagram";
    public static final String PREF_NOTIFICATIONS_FBMESSENGER = "notifications_fbmessenger";

    public static final String PREF_USE_OFFLINE_MAPFILE = "PREF_USE_OFFLINE_MAPFILE";
    public static final String PREF_OFFLINE_MAPSTYLE = "PREF_OFFLINE_MAPSTYLE";
    public static final String PREF_OFFLINE_MAPFONT = "PREF_OFFLINE_MAPFONT";
    public static final String PREF_USE_OFFLINE_ROUTING = "PREF_USE_OFFLINE_ROUTING";

    // zone settings
    public static final String PREF_ZONES_DEPEND_POWER = "PREF_ZONES_DEPEND_POWER";
    public static final String PREF_ZONES_DEPEND_MAX_HR = "PREF_ZONES_DEPEND_MAX_HR";
    public static final String PREF_ZONES_FTP = "PREF_ZONES_FTP";
    public static final String PREF_ZONES_MAX_HR = "PREF_ZONES_MAX_HR";

    public static final String PREF_LIVE_TRACKING_ON = "PREF_LIVE_TRACKING_ON";
    public static final String PREF_STRAVA_TOKEN = "connect_strava";
    public static final String PREF_STRAVA_AUTO_SYNC = "AutoSynchStravaFlag";
    public static final String PREF_STRAVA_SEGMENT_REFRESH_TIME = "PREF_STRAVA_SEGMENT_REFRESH_TIME";
    public static final String PREF_SHOW_STRAVA_SEGMENT = "PREF_SHOW_STRAVA_SEGMENT";
    public static final String SEGMENT_SORT_STYLE = "SEGMENT_SORT_STYLE";

    /**
     * Cache for isDebuggable: null until the first call, then fixed for the life of the process.
     */
    protected static Boolean isDebuggable = null;
    /**
     * Cache for isBluetoothLeSupported, filled on first call and then returned without asking the
     * package manager again.
     */
    protected static Boolean isBleSupported;


    /**
     * Default preferences of the application context, shared with any other code that uses the
     * same default file.
     */
    protected final SharedPreferences sharedPreferences;
    /**
     * Application context kept for resources, files, system services and the broadcast in
     * setIsNewFirmwareAvailable.
     */
    Context context;

    /**
     * Clears the dirty marker for one key, applied asynchronously; the value itself is left
     * untouched.
     */
    public void setNotDirty(String key) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key + "dirty", false);
        edit.apply();
    }

    /**
     * A key that was never written through the dirty-marking helpers reads as not dirty.
     */
    public boolean isDirty(String key) {
        return sharedPreferences.getBoolean(key + "dirty", false);
    }

    /**
     * Writes the value and sets key + "dirty" to true in one editor, so both land in the same
     * apply; apply is asynchronous but later reads in this process already see the new values.
     */
    private void setString(String key, String value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.putBoolean(key + "dirty", true);
        edit.apply();
    }

    /**
     * Same pattern as setString for booleans: value plus a true dirty marker in one apply.
     */
    private void setBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, value);
        edit.putBoolean(key + "dirty", true);
        edit.apply();
    }

    /**
     * Same pattern for longs; used by setBirthday.
     */
    private void setLong(String key, long value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(key, value);
        edit.putBoolean(key + "dirty", true);
        edit.apply();
    }

    /**
     * Reads "UPDATE_IMPORTANT", which setNeedsFirmwareUpdate writes after comparing the device
     * with the stored important version.
     */
    public boolean isNewFirmwareImportant() {
        return sharedPreferences.getBoolean("UPDATE_IMPORTANT", false);
    }

    /**
     * False until setNeedsFirmwareUpdate finds a newer stored version than the device reports.
     */
    public boolean isNewFirmwareAvailable() {
        return sharedPreferences.getBoolean(UPDATE_REQUIRED, false);
    }

    /**
     * Reads the old value before writing so the rides-list broadcast fires only on an actual
     * change; calling setBoolean first would make the comparison always equal and suppress the
     * broadcast.
     */
    public void setIsNewFirmwareAvailable(boolean value) {

        if (sharedPreferences.getBoolean(UPDATE_REQUIRED, false) != value) {
            // the value is changing, inform the ride screen
            RidesListUpdatedBroadcastReceiver.notifyRidesListUpdated(context);
        }

        setBoolean(UPDATE_REQUIRED, value);
    }

    /**
     * Copies server firmware numbers into preferences; in each per-model list, index 0 is the
     * latest major, 1 the latest minor, 2 the important major and 3 the important minor.
     */
    public void setFirmwareVersion(FirmwareVersion firmwareVersion) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // The puts run in order, so a list shorter than four stops the sequence there; keys put
        // before the failure are still saved by the apply after the catch. Example: a Y12MegaC
        // list of length 2 saves the super value, all Y10Super keys, the MegaC value and the MegaC
        // major/minor, while every later key keeps its old value.
        try {
            edit.putInt(PREF_FIRMWARE_SUPER, firmwareVersion.superFitVersion);
            edit.putInt(PREF_FIRMWARE_Y10Super_MAJOR, firmwareVersion.Y10Super.get(0));
            edit.putInt(PREF_FIRMWARE_Y10Super_Minor, firmwareVersion.Y10Super.get(1));
            edit.putInt(PREF_FIRMWARE_Y10Super_MAJOR_important, firmwareVersion.Y10Super.get(2));
            edit.putInt(PREF_FIRMWARE_Y10Super_Minor_important, firmwareVersion.Y10Super.get(3));
            edit.putInt(PREF_FIRMWARE_MEGAC, firmwareVersion.megaColorFitVersion);
            edit.putInt(PREF_FIRMWARE_Y12MegaC_MAJOR, firmwareVersion.Y12MegaC.get(0));
            edit.putInt(PREF_FIRMWARE_Y12MegaC_Minor, firmwareVersion.Y12MegaC.get(1));
            edit.putInt(PREF_FIRMWARE_Y12MegaC_MAJOR_important, firmwareVersion.Y12MegaC.get(2));
            edit.putInt(PREF_FIRMWARE_Y12MegaC_Minor_important, firmwareVersion.Y12MegaC.get(3));

            edit.putInt(PREF_FIRMWARE_MEGAXL, firmwareVersion.megaXlFitVersion);
            edit.putInt(PREF_FIRMWARE_Y12MegaXL_MAJOR, firmwareVersion.Y12MegaXL.get(0));
            edit.putInt(PREF_FIRMWARE_Y12MegaXL_Minor, firmwareVersion.Y12MegaXL.get(1));

            edit.putInt(PREF_FIRMWARE_Y12MegaXL_MAJOR_important, firmwareVersion.Y12MegaXL.get(2));
            edit.putInt(PREF_FIRMWARE_Y12MegaXL_Minor_important, firmwareVersion.Y12MegaXL.get(3));
            edit.putInt(PREF_FIRMWARE_Y13Super_MAJOR, firmwareVersion.Y13Super.get(0));
            edit.putInt(PREF_FIRMWARE_Y13Super_Minor, firmwareVersion.Y13Super.get(1));
            edit.putInt(PREF_FIRMWARE_Y13Super_MAJOR_important, firmwareVersion.Y13Super.get(2));
            edit.putInt(PREF_FIRMWARE_Y13Super_Minor_important, firmwareVersion.Y13Super.get(3));

            edit.putInt(PREF_FIRMWARE_Y13Macro_MAJOR, firmwareVersion.Y13Macro.get(0));
            edit.putInt(PREF_FIRMWARE_Y13Macro_Minor, firmwareVersion.Y13Macro.get(1));
            edit.putInt(PREF_FIRMWARE_Y13Macro_MAJOR_important, firmwareVersion.Y13Macro.get(2));
            edit.putInt(PREF_FIRMWARE_Y13Macro_Minor_important, firmwareVersion.Y13Macro.get(3));
        } catch (IndexOutOfBoundsException e) {
            Log.e("API", "Firmware api invalid array lengths");
        }

        edit.apply();
    }

    /**
     * Decides from the stored firmware numbers whether the connected device needs an update and
     * stores both the important flag and the availability flag; it returns without writing
     * anything when the device info or its model is null.
     */
    public void setNeedsFirmwareUpdate(LanvitixCycleComputerDevice.GpsDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        if (deviceInfo.model == null) {
            // could not identify the model,
            return;
        }

        int lastVersionMajor = 0, lastVersionMinor = 0;
        int lastImportantVersionMajor = 0, lastImportantVersionMinor = 0;
        // Chooses which stored numbers to compare by model; any model not listed takes the default
        // branch and uses the Y10Super keys with defaults 3 and 12, and Y12Mega reads the MegaXL
        // keys.
        switch (deviceInfo.model) {
            default:
                lastVersionMajor = sharedPreferences.getInt(PREF_FIRMWARE_Y10Super_MAJOR, 3);
                lastVersionMinor = sharedPreferences.getInt(PREF_FIRMWARE_Y10Super_Minor, 12);
                lastImportantVersionMajor = sharedPreferences.getInt(PREF_FIRMWARE_Y10Super_MAJOR_important, 0);
                lastImportantVersionMinor = sharedPreferences.getInt(PREF_FIRMWARE_Y10Super_Minor_important, 0);
                break;
            case Y12Mega:
                lastVersionMajor = sharedPreferences.getInt(PREF_FIRMWARE_Y12MegaXL_MAJOR, 0);
                lastVersionMinor = sharedPreferences.getInt(PREF_FIRMWARE_Y12MegaXL_Minor, 0);
                lastImportantVersionMajor = sharedPreferences.getInt(PREF_FIRMWARE_Y12MegaXL_MAJOR_important, 0);
                lastImportantVersionMinor = sharedPreferences.getInt(PREF_FIRMWARE_Y12MegaXL_Minor_important, 0);
                break;

            case Y12MegaColor:
                lastVersionMajor = sharedPreferences.getInt(PREF_FIRMWARE_Y12MegaC_MAJOR, 0);
                lastVersionMinor = sharedPreferences.getInt(PREF_FIRMWARE_Y12MegaC_Minor, 0);
                lastImportantVersionMajor = sharedPreferences.getInt(PREF_FIRMWARE_Y12MegaC_MAJOR_important, 0);
                lastImportantVersionMinor = sharedPreferences.getInt(PREF_FIRMWARE_Y12MegaC_Minor_important, 0);
                break;

            case Y13Super:
                lastVersionMajor = sharedPreferences.getInt(PREF_FIRMWARE_Y13Super_MAJOR, 0);
                lastVersionMinor = sharedPreferences.getInt(PREF_FIRMWARE_Y13Super_Minor, 0);
                lastImportantVersionMajor = sharedPreferences.getInt(PREF_FIRMWARE_Y13Super_MAJOR_important, 0);
                lastImportantVersionMinor = sharedPreferences.getInt(PREF_FIRMWARE_Y13Super_Minor_important, 0);
                break;

            case Y13Macro:
                lastVersionMajor = sharedPreferences.getInt(PREF_FIRMWARE_Y13Macro_MAJOR, 0);
                lastVersionMinor = sharedPreferences.getInt(PREF_FIRMWARE_Y13Macro_Minor, 0);
                lastImportantVersionMajor = sharedPreferences.getInt(PREF_FIRMWARE_Y13Macro_MAJOR_important, 0);
                lastImportantVersionMinor = sharedPreferences.getInt(PREF_FIRMWARE_Y13Macro_Minor_important, 0);
                break;

        }
        // Important-update check: major is compared first and minor only when majors are equal.
        // Example: stored important 2.5 with device 2.3 sets true, device 2.5 or 3.0 sets false;
        // unset important keys read as 0.0, which gives false for every device version of 0.0 or
        // higher.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (lastImportantVersionMajor > deviceInfo.majorVer) {
            edit.putBoolean("UPDATE_IMPORTANT", true);
        } else if (lastImportantVersionMajor == deviceInfo.majorVer) {
            if (lastImportantVersionMinor > deviceInfo.minorVer) {
                edit.putBoolean("UPDATE_IMPORTANT", true);
            } else {
                edit.putBoolean("UPDATE_IMPORTANT", false);
            }
        } else {
            edit.putBoolean("UPDATE_IMPORTANT", false);
        }
        edit.apply();

        // Same major-then-minor comparison for the latest version, routed through
        // setIsNewFirmwareAvailable so a change broadcasts. Example: a default-branch device
        // reporting 3.10 with no stored data compares against 3.12 and is marked as needing an
        // update.
        if (lastVersionMajor > deviceInfo.majorVer) {
            setIsNewFirmwareAvailable(true);
        } else if (lastVersionMajor == deviceInfo.majorVer) {
            if (lastVersionMinor > deviceInfo.minorVer) {
                setIsNewFirmwareAvailable(true);
            } else {
                setIsNewFirmwareAvailable(false);
            }
        } else {
            setIsNewFirmwareAvailable(false);
        }

    }

    /**
     * Written without a dirty marker, unlike the helper-based setters.
     */
    public void setSegmentSortStyle(int style) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(SEGMENT_SORT_STYLE, style);
        edit.apply();
    }

    /**
     * Returns 0 when no style has been stored.
     */
    public int segmentSortStyle() {
        return sharedPreferences.getInt(SEGMENT_SORT_STYLE, 0);
    }

    /**
     * Returns 1 when no field count has been stored.
     */
    public int numberOfTrainingPageFields() {
        return sharedPreferences.getInt(TRAINING_PAGE_FIELDS, 1);
    }

    /**
     * Setter overload of the same name; writes directly without a dirty marker.
     */
    public void numberOfTrainingPageFields(int fields) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(TRAINING_PAGE_FIELDS, fields);
        edit.apply();
    }

    public boolean todaysPlanAutoSyncEnabled() {
        return sharedPreferences.getBoolean(SETTINGS_TODAYS_PLAN_AUTO_SYNC, false);
    }

    /**
     * Uses setBoolean, so the key is marked dirty until cleared.
     */
    public void setTodaysPlanAutoSync(boolean enabled) {
        setBoolean(SETTINGS_TODAYS_PLAN_AUTO_SYNC, enabled);
    }

    public boolean reliveAutoSyncEnabled() {
        return sharedPreferences.getBoolean(SETTINGS_RELIVE_AUTO_SYNC, false);
    }

    /**
     * setProfile calls this with false whenever the matching connected flag is false.
     */
    public void setReliveAutoSync(boolean enabled) {
        setBoolean(SETTINGS_RELIVE_AUTO_SYNC, enabled);
    }

    public boolean todaysPlanConnected() {
        return sharedPreferences.getBoolean(SETTINGS_TODAYS_PLAN_CONNECTED, false);
    }

    /**
     * Also reset to false during logout in setIsLoggedIn.
     */
    public void setTodaysPlanConnected(boolean enabled) {
        setBoolean(SETTINGS_TODAYS_PLAN_CONNECTED, enabled);
    }

    public void setReliveConnected(boolean enabled) {
        setBoolean(SETTINGS_RELIVE_CONNECTED, enabled);
    }

    public boolean reliveConnected() {
        return sharedPreferences.getBoolean(SETTINGS_RELIVE_CONNECTED, false);
    }

    /**
     * With no stored flag, the default depends on whether "internal_lastConnectedAddress" holds a
     * string longer than one character, so a device connected earlier makes the service count as
     * enabled until the flag is written explicitly.
     */
    public boolean getBluetoothServiceEnabled() {
        final String gpsDeviceAddress = sharedPreferences.getString("internal_lastConnectedAddress", null);
        final boolean gpsDeviceAddressExists = gpsDeviceAddress != null && gpsDeviceAddress.length() > 1;
        return sharedPreferences.getBoolean(IS_BLUETOOTH_SERVICE_ENABLED, gpsDeviceAddressExists);
    }

    public void setBluetoothServiceEnabled(boolean enabled) {
        setBoolean(IS_BLUETOOTH_SERVICE_ENABLED, enabled);
    }


    public boolean trainingPeaksAutoSyncEnabled() {
        return sharedPreferences.getBoolean(SETTINGS_TRAINING_PEAKS_AUTO_SYNC, false);
    }

    /**
     * Writes two keys, SETTINGS_TRAINING_PEAKS_AUTO_SYNC and "training_peaks_sync", each with its
     * own dirty marker.
     */
    public void setTrainingPeaksAutoSync(boolean enabled) {
        setBoolean(SETTINGS_TRAINING_PEAKS_AUTO_SYNC, enabled);
        setBoolean("training_peaks_sync", enabled);
    }

    public boolean trainingPeaksConnected() {
        return sharedPreferences.getBoolean(SETTINGS_TRAINING_PEAKS_CONNECTED, false);
    }

    public void setTrainingPeaksConnected(boolean enabled) {
        setBoolean(SETTINGS_TRAINING_PEAKS_CONNECTED, enabled);
    }

    /**
     * Reads the PREF_SHOW_STRAVA_SEGMENT key, the same key setIsStravaPremium writes.
     */
    public boolean isStravaPremium() {
        return sharedPreferences.getBoolean(PREF_SHOW_STRAVA_SEGMENT, false);
    }

    public void setIsStravaPremium(boolean enabled) {
        setBoolean(PREF_SHOW_STRAVA_SEGMENT, enabled);
    }

    public boolean hasAcceptedDisclaimer() {
        return sharedPreferences.getBoolean(PREF_ACCEPTED_DISCLAIMER, false);
    }

    /**
     * Reset to false by the logout branch of setIsLoggedIn.
     */
    public void setHasAcceptedDisclaimer(boolean bool) {
        setBoolean(PREF_ACCEPTED_DISCLAIMER, bool);
    }

    /**
     * Defaults to "osm-style.xml" in the app's files directory; the path is returned whether or
     * not that file exists.
     */
    public String mapStyleFile() {
        File file = new File(context.getFilesDir(), "osm-style.xml");
        return sharedPreferences.getString(PREF_OFFLINE_MAPSTYLE, file.getAbsolutePath());
    }


    public void setMapStyleFile(String path) {
        setString(PREF_OFFLINE_MAPSTYLE, path);
    }

    /**
     * Defaults to a font file path in the app's files directory, again without checking the file.
     */
    public String mapFontFile() {
        File file = new File(context.getFilesDir(), "DroidSansFallbackFull.ttf");
        return sharedPreferences.getString(PREF_OFFLINE_MAPFONT, file.getAbsolutePath());
    }

    public void setMapFontFile(String path) {
        setString(PREF_OFFLINE_MAPFONT, path);
    }

    public boolean isLiveTrackingEnabled() {
        return sharedPreferences.getBoolean(PREF_LIVE_TRACKING_ON, false);
    }

    public void setLiveTrackingEnabled(boolean enabled) {
        setBoolean(PREF_LIVE_TRACKING_ON, enabled);
    }

    /**
     * Returns an empty string when no token is stored; setProfile overwrites it with the server's
     * auth code.
     */
    public String stravaToken() {
        return sharedPreferences.getString(PREF_STRAVA_TOKEN, "");
    }

    public void setStravaToken(String token) {
        setString(PREF_STRAVA_TOKEN, token);
    }

    /**
     * A token counts as connected only when it is longer than four characters; the empty default
     * gives false.
     */
    public boolean isStravaConnected() {

        String token = stravaToken();
        if (token != null && token.length() > 4) {
            return true;
        }
        return false;
    }

    /**
     * setProfile stores the server flag here verbatim, so the value is not limited to "Yes" or
     * "No".
     */
    public String stravaAutoSync() {
        return sharedPreferences.getString(PREF_STRAVA_AUTO_SYNC, "");
    }

    public void setStravaAutoSync(String sync) {
        setString(PREF_STRAVA_AUTO_SYNC, sync);
    }

    /**
     * Boolean overload that stores the literal strings "Yes" or "No".
     */
    public void setStravaAutoSync(boolean isSync) {
        if (isSync) {
            setString(PREF_STRAVA_AUTO_SYNC, "Yes");
        } else {
            setString(PREF_STRAVA_AUTO_SYNC, "No");
        }
    }

    /**
     * Exact, case-sensitive comparison with "Yes"; any other stored string, including the empty
     * default, reads as false.
     */
    public boolean isStravaAutoSync() {
        if (stravaAutoSync().equals("Yes")) {
            return true;
        }
        return false;
    }

    /**
     * Metric users get kilogram buckets tested with strict less-than; others get pound buckets
     * after multiplying by 2.20462 and testing with less-or-equal. Example: 70 kg gives "65_74"
     * when metric, and 154.3 lb gives "150_164" when imperial; an unset weight of 0 falls in the
     * lowest bucket.
     */
    public String getStravaWeightClass() {
        float weight = weightInKillograms();
        if (areRidesMetric()) {
            if (weight < 54) {
                return "0_54";
            } else if (weight < 64) {
                return "55_64";
            } else if (weight < 74) {
                return "65_74";
            } else if (weight < 84) {
                return "75_84";
            } else if (weight < 94) {
                return "85_94";
            } else {
                return "95_plus";
            }
        }
        weight = (float) (weight * 2.20462);
        if (weight <= 124) {
            return "0_124";
        } else if (weight <= 149) {
            return "125_149";
        } else if (weight <= 164) {
            return "150_164";
        } else if (weight <= 179) {
            return "165_179";
        } else if (weight <= 199) {
            return "180_199";
        }
        return "200_plus";
    }

    /**
     * Uses the same thresholds as getStravaWeightClass but formats them through two localized
     * strings: the range string takes two integers and the plus string takes one. Example: 90 kg
     * metric formats the range string with 85 and 94.
     */
    public String getLocalizedStravaWeightClass() {

        float weight = weightInKillograms();
        String rangeSeperator = context.getResources().getString(R.string.to_range);
        String plusText = context.getString(R.string.plusAsIn65plusAge);
        if (areRidesMetric()) {

            if (weight < 54) {
                return String.format(rangeSeperator, 0, 54);
            } else if (weight < 64) {
                return String.format(rangeSeperator, 55, 64);
            } else if (weight < 74) {
                return String.format(rangeSeperator, 65, 74);
            } else if (weight < 84) {
                return String.format(rangeSeperator, 75, 84);
            } else if (weight < 94) {
                return String.format(rangeSeperator, 85, 94);
            } else {
                return String.format(plusText, 95);
            }

        }
        weight = (float) (weight * 2.20462);
        if (weight <= 124) {
            return String.format(rangeSeperator, 0, 124);
        } else if (weight <= 149) {
            return String.format(rangeSeperator, 125, 149);
        } else if (weight <= 164) {
            return String.format(rangeSeperator, 150, 164);
        } else if (weight <= 179) {
            return String.format(rangeSeperator, 165, 179);
        } else if (weight <= 199) {
            return String.format(rangeSeperator, 180, 199);
        }
        return String.format(plusText, 200);
    }

    /**
     * Always returns an empty string, as does the localized variant below.
     */
    public String getStravaAgeGroup() {
        return "";
    }

    public String getLocalizedStravaAgeGroup() {
        return "";
    }

    /**
     * Both fields come from the application context, so holding this object does not hold on to
     * the caller's Activity.
     */
    public Settings_LegacyJava(Context context) {
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        this.context = context.getApplicationContext();

    }

    /**
     * Joins first and last name with a single space even when either is empty, so two empty names
     * give " ".
     */
    public String name() {
        return sharedPreferences.getString(PREF_FIRST_NAME, "") + " " + sharedPreferences.getString(PREF_LAST_NAME, "");
    }

    /**
     * Returns null when never set; logout and setProfile overwrite it.
     */
    public String photoFileUrl() {
        return sharedPreferences.getString(PREF_PHOTO_FILE, null);
    }

    public void setPhotoFileUrl(String file) {
        setString(PREF_PHOTO_FILE, file);
    }

    public String lastName() {
        return sharedPreferences.getString(PREF_LAST_NAME, "");
    }

    public String firstName() {
        return sharedPreferences.getString(PREF_FIRST_NAME, "");
    }

    public void setFirstName(String firstName) {
        setString(PREF_FIRST_NAME, firstName);
    }

    /**
     * Falls back to email() only when both trimmed names are empty; otherwise returns the trimmed
     * names joined by a space.
     */
    public String prettyName() {

        if (firstName().trim().length() + lastName().trim().length() < 1) {
            return email();
        }
        return firstName().trim() + " " + lastName().trim();
    }

    public void setLastName(String lastName) {
        setString(PREF_LAST_NAME, lastName);
    }

    public String location() {
        return sharedPreferences.getString(PREF_LOCATION, "");
    }

    public void setLocation(String location) {
        setString(PREF_LOCATION, location);
    }

    /**
     * Lowercased; falls back to the login email when no display email is stored, the reverse order
     * of email().
     */
    public String displayEmail() {
        String ret = sharedPreferences.getString(PREF_DISPLAY_EMAIL, "").toLowerCase();
        if (ret.length() == 0) {
            ret = sharedPreferences.getString(PREF_EMAIL, "").toLowerCase();
        }
        return ret;
    }

    /**
     * Also creates a per-user folder under the public Documents directory named after username(),
     * which comes from PREF_EMAIL rather than the display email just written.
     */
    public void setDisplayEmail(String email) {
        setString(PREF_DISPLAY_EMAIL, email);
        File newFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "LanvitixGpsAlly/" + username());
        newFolder.mkdirs();
    }

    /**
     * Lowercased login email, falling back to the display email when the login email is empty.
     */
    public String email() {
        String ret = sharedPreferences.getString(PREF_EMAIL, "").toLowerCase();
        if (ret.length() == 0) {
            ret = sharedPreferences.getString(PREF_DISPLAY_EMAIL, "").toLowerCase();
        }
        return ret;
    }

    /**
     * After storing, creates the per-user Documents folder; username() only uses the new email
     * while logged in, and returns "route" otherwise.
     */
    public void setEmail(String email) {
        setString(PREF_EMAIL, email);
        File newFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "LanvitixGpsAlly/" + username());
        newFolder.mkdirs();

    }

    /**
     * Returns "route" when logged out or when no email is stored; otherwise the part of the stored
     * email before the first "@". An "@" at index 0 is not stripped, so such a value is returned
     * whole.
     */
    public String username() {

        if (!isLoggedIn()) {
            return "route";
        }

        String email = sharedPreferences.getString(PREF_EMAIL, "route");
        int indexOfAt = email.indexOf("@");

        if (indexOfAt > 0) {
            email = email.substring(0, indexOfAt);
        }

        return email;
    }

    public void setAskInstallFacebookTwitter(boolean value) {
        setBoolean(PREF_ASK_FOR_FACEBOOK_TWITTER_APPS, value);
    }

    /**
     * Defaults to true, so the prompt is shown until set to false; logout does not reset this key.
     */
    public boolean askInstallFacebookTwitter() {
        return sharedPreferences.getBoolean(PREF_ASK_FOR_FACEBOOK_TWITTER_APPS, true);
    }

    public void setAskAgainNeedDeviceForNotificationsProblem(boolean value) {
        setBoolean(PREF_ASK_FOR_DEVICE_FOR_NOTIFICATIONS_DIALOG, value);
    }

    /**
     * Defaults to true; logout also writes true back to this key.
     */
    public boolean askForNeedDeviceForNotificationsProblem() {
        return sharedPreferences.getBoolean(PREF_ASK_FOR_DEVICE_FOR_NOTIFICATIONS_DIALOG, true);
    }

    public void setAskAgainDeleteRideHow(boolean value) {
        setBoolean(PREF_ASK_FOR_DELETE_HOW, value);
    }

    /**
     * Defaults to true; logout also writes true back to this key.
     */
    public boolean askForNeedDeleteRideHow() {
        return sharedPreferences.getBoolean(PREF_ASK_FOR_DELETE_HOW, true);
    }

    public void setMapZoomLevel(int zoomLevel) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(MAP_ZOOM_LEVEL, zoomLevel);
        edit.apply();
    }

    /**
     * Default zoom level is 13 when nothing is stored.
     */
    public int mapZoomLevel() {
        return sharedPreferences.getInt(MAP_ZOOM_LEVEL, 13);
    }

    /**
     * Stores the current wall-clock time in milliseconds; the getter returns 0 when never set.
     */
    public void setStravaSegmentsRefreshTime() {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(PREF_STRAVA_SEGMENT_REFRESH_TIME, System.currentTimeMillis());
        edit.apply();
    }

    public long getStravaSegmentsRefreshTime() {
        return sharedPreferences.getLong(PREF_STRAVA_SEGMENT_REFRESH_TIME, 0);
    }

    public void setMapTileProvider(MapTileProvider provider) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(NATIVE_MAP_TILES, provider.stringValue());
        edit.apply();
    }

    /**
     * The "1" default goes through MapTileProvider.fromString, which decides what it maps to.
     */
    public MapTileProvider mapTileProvider() {
        String provider = sharedPreferences.getString(NATIVE_MAP_TILES, "1");
        return MapTileProvider.fromString(provider);
    }

    /**
     * Only the terrain, satellite and hybrid providers get their own names; every other provider
     * maps to "ROADMAP".
     */
    public String getMapType() {
        switch (mapTileProvider()) {
            case GoogleTerrainMap:
                return "TERRAIN";
            case GoogleSatteliteMap:
                return "SATELLITE";
            case GoogleHybredMap:
                return "HYBRID";
            default:
                return "ROADMAP";
        }
    }

    /**
     * Returns false for empty input without hashing. Otherwise hashes the platform-default bytes
     * with MD5, writes the digest as hex through BigInteger, which drops leading zero digits, and
     * left-pads to 32 characters so it matches what MD5For stored. Example: a digest whose first
     * byte is 0x0f yields 31 hex digits and gets one "0" prepended.
     */
    public boolean isCorrectPassword(String inputPassword) {

        if (inputPassword.length() == 0) {
            return false;
        }

        String asMd5 = "";
        byte[] bytesOfMessage;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            bytesOfMessage = inputPassword.getBytes();

            md.update(bytesOfMessage, 0, bytesOfMessage.length);
            asMd5 = new BigInteger(1, md.digest()).toString(16);
            while (asMd5.length() < 32) {
                asMd5 = "0" + asMd5;
            }

            return asMd5.equals(sharedPreferences.getString(PREF_PASSWORD, ""));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Target device does not support MD5! This should never happen");
        }
    }

    /**
     * Returns the sentinel "NOT_MD5" when no password was ever stored; any stored value is
     * left-padded with zeros to 32 characters.
     */
    public String getPasswordMd5() {
        String ret = sharedPreferences.getString(PREF_PASSWORD, "NOT_MD5");
        if ("NOT_MD5".equals(ret)) {
            return ret;
        }
        while (ret.length() < 32) {
            ret = "0" + ret;
        }
        return ret;
    }

    /**
     * Returns an empty string unless some other code fills the clear-text key; setPassword and
     * logout both blank it.
     */
    public String getPasswordClearText() {
        return sharedPreferences.getString(PREF_PASSWORD + "clear_text", "");
    }

    /**
     * Stores only the hash, marked dirty, and blanks the clear-text companion key.
     */
    public void setPassword(String plaintextPassword) {
        setString(PREF_PASSWORD, MD5For(plaintextPassword));
        setString(PREF_PASSWORD + "clear_text", "");
    }

    /**
     * Static form of the hashing in isCorrectPassword, so a hash can be built without an instance;
     * same default-charset bytes and same 32-character zero padding.
     */
    @JvmStatic
    public static String MD5For(String plaintextPassword) {

        String asMd5 = "";
        byte[] bytesOfMessage;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            bytesOfMessage = plaintextPassword.getBytes();
            md.update(bytesOfMessage, 0, bytesOfMessage.length);
            asMd5 = new BigInteger(1, md.digest()).toString(16);
            while (asMd5.length() < 32) {
                asMd5 = "0" + asMd5;
            }


        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Target device does not support MD5! This should never happen");
        }

        return asMd5;
    }


    /**
     * Weight is always stored in kilograms; 0 is returned when unset.
     */
    public float weightInKillograms() {
        float ret = sharedPreferences.getFloat(PREF_WEIGHT_VALUE, 0f);
        return ret;
    }

    /**
     * Stores the raw kilograms and a rounded display string in the ride units, without a dirty
     * marker. Example: 72.4 kg with imperial rides gives 159.6 lb, stored as "160".
     */
    public void setWeight(float weightInKillograms) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putFloat(PREF_WEIGHT_VALUE, weightInKillograms);

        if (areRidesMetric()) {
            edit.putString(PREF_WEIGHT_STRING, String.format("%.0f", weightInKillograms));

        } else {
            edit.putString(PREF_WEIGHT_STRING, String.format("%.0f", (float) (weightInKillograms * 2.20462)));

        }
        edit.apply();
    }

    /**
     * Rebuilds the display string from the stored kilograms, so it follows a later change of
     * units.
     */
    public void setWeightString() {
        float weightInKillograms = weightInKillograms();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (areRidesMetric()) {
            edit.putString(PREF_WEIGHT_STRING, String.format("%.0f", weightInKillograms));
        } else {
            edit.putString(PREF_WEIGHT_STRING, String.format("%.0f", (float) (weightInKillograms * 2.20462)));
        }
        edit.apply();
    }

    /**
     * Returns the display string written by setWeight or setWeightString, or "0" if neither has
     * run.
     */
    public String weightConverted() {
        return sharedPreferences.getString(PREF_WEIGHT_STRING, "0");

    }

    /**
     * Picks imperial only for the country codes US, LR and MM of the default locale, and metric
     * for every other country, including an empty country.
     */
    public String defaultUnits() {

        String country = Locale.getDefault().getCountry();

        // countries that use imperial units by default
        if ("US".equals(country)) {
            return Settings_LegacyJava.IMPERIAL;
        }
        if ("LR".equals(country)) {
            return Settings_LegacyJava.IMPERIAL;
        }
        if ("MM".equals(country)) {
            return Settings_LegacyJava.IMPERIAL;
        }

        return Settings_LegacyJava.METRIC;
    }

    /**
     * Navigation units default to whatever areRidesMetric returns until they are set separately.
     */
    public boolean isNavigationMetric() {
        return sharedPreferences.getBoolean(PREF_UNITS_NAV, areRidesMetric());
    }

    public void setIsNavigationMetric(boolean isMetric) {
        setBoolean(PREF_UNITS_NAV, isMetric);
    }

    /**
     * Falls back to defaultUnits() when PREF_UNITS is missing, which is the state logout leaves by
     * removing the key.
     */
    public boolean areRidesMetric() {
        if (sharedPreferences.getString(PREF_UNITS, defaultUnits()).equals(Settings_LegacyJava.METRIC)) {
            return true;
        } else {
            return false;
        }
    }


    public void setAreRidesMetric(boolean isMetric) {
        if (isMetric) {
            setString(PREF_UNITS, METRIC);
        } else {
            setString(PREF_UNITS, IMPERIAL);
        }
    }

    public String getUnitsEnum() {
        return sharedPreferences.getString(PREF_UNITS, defaultUnits());
    }

    /**
     * Returns null instead of the locale default when the units were never set.
     */
    public String getUnitsEnumNoDefault() {
        return sharedPreferences.getString(PREF_UNITS, null);
    }

    /**
     * Index 1 of the values array is the entry timeFormat picks when the system uses 24-hour time.
     */
    public boolean timeFormatIs24hr() {
        String[] soValues = context.getResources().getStringArray(R.array.time_format_values);
        return timeFormat().equals(soValues[1]);
    }

    /**
     * Uses the system 24-hour setting to choose between values[1] and values[0] as the default; a
     * stored value always wins.
     */
    public String timeFormat() {
        String[] soValues = context.getResources().getStringArray(R.array.time_format_values);


        String ret = sharedPreferences.getString(PREF_TIME_FORMAT, "bs");
        ret = DateFormat.is24HourFormat(context) ? soValues[1] : soValues[0];

        String val = sharedPreferences.getString(PREF_TIME_FORMAT, "garbage");
        ret = sharedPreferences.getString(PREF_TIME_FORMAT, ret);
        return ret;
    }

    /**
     * Accepts either the display label or the stored value at index 1 as the second option; any
     * other input, including an unknown string, stores values[0].
     */
    public void setTimeFormat(String value) {
        String[] soValues = context.getResources().getStringArray(R.array.time_format);
        String[] mValues = context.getResources().getStringArray(R.array.time_format_values);

        if (soValues[1].equals(value) || mValues[1].equals(value)) {
            //yes it is a legal value,
            setString(PREF_TIME_FORMAT, mValues[1]);
        } else {
            setString(PREF_TIME_FORMAT, mValues[0]);
        }
    }

    /**
     * Per-app notification toggles below all default to true when unset.
     */
    public boolean doHandleCallNotifications() {
        return sharedPreferences.getBoolean(PREF_NOTIFICATIONS_CALLS, true);
    }

    public boolean doHandleHangoutsNotifications() {
        return sharedPreferences.getBoolean(PREF_NOTIFICATIONS_HANGOUNTS, true);
    }

    public boolean doHandleWhatsAppNotifications() {
        return sharedPreferences.getBoolean(PREF_NOTIFICATIONS_WHATSAPP, true);
    }

    public boolean doHandleSkypeNotifications() {
        return sharedPreferences.getBoolean(PREF_NOTIFICATIONS_SKYPE, true);
    }

    public boolean doHandleInstagramNotifications() {
        return sharedPreferences.getBoolean(PREF_NOTIFICATIONS_INSTAGRAM, true);
    }

    public boolean doHandleLineNotifications() {
        return sharedPreferences.getBoolean(PREF_NOTIFICATIONS_LINE, true);
    }

    public boolean doHandleFbMessengerNotifications() {
        return sharedPreferences.getBoolean(PREF_NOTIFICATIONS_FBMESSENGER, true);
    }

    public boolean doHandleEmailNotifications() {
        return sharedPreferences.getBoolean(PREF_NOTIFICATIONS_EMAIL, true);
    }

    public boolean doHandleSmsNotifications() {
        return sharedPreferences.getBoolean(PREF_NOTIFICATIONS_SMS, true);
    }

    public boolean hasSeenHelp() {
        return sharedPreferences.getBoolean(HAS_SEEN_HELP_PREF, false);
    }

    public void setHasSeenHelp(boolean hasSeenHelp) {
        setBoolean(HAS_SEEN_HELP_PREF, hasSeenHelp);
    }


    /**
     * Compares by identity with the DAO's property constants and stores the property name; any
     * other property throws IllegalArgumentException.
     */
    public void setSortProperty(Property sortProperty) {
        if (sortProperty == SqlRideDao.Properties.StartTime) {
            setString("sort_property", "StartTime");
        } else if (sortProperty == SqlRideDao.Properties.Title) {
            setString("sort_property", "Title");
        } else if (sortProperty == SqlRideDao.Properties.TotalDistanceInMeters) {
            setString("sort_property", "TotalDistanceInMeters");
        } else if (sortProperty == SqlRideDao.Properties.TotalTimerTime) {
            setString("sort_property", "TotalTimerTime");
        } else {
            throw new IllegalArgumentException("Invalid sort property");
        }
    }

    /**
     * Case-insensitive match on the stored name; null or unknown names fall back to StartTime.
     */
    public Property getSortProperty() {
        String sortProperty = sharedPreferences.getString("sort_property", null);

        if ("Title".equalsIgnoreCase(sortProperty)) {
            return SqlRideDao.Properties.Title;
        }
        if ("TotalDistanceInMeters".equalsIgnoreCase(sortProperty)) {
            return SqlRideDao.Properties.TotalDistanceInMeters;
        }
        if ("TotalTimerTime".equalsIgnoreCase(sortProperty)) {
            return SqlRideDao.Properties.TotalTimerTime;
        }

        return SqlRideDao.Properties.StartTime;
    }

    /**
     * Only a Title sort is ascending; every other or missing sort property returns true.
     */
    public boolean isSortDecending() {
        String sortProperty = sharedPreferences.getString("sort_property", null);


        if ("Title".equalsIgnoreCase(sortProperty)) {
            return false;
        }
        if ("TotalDistanceInMeters".equalsIgnoreCase(sortProperty)) {
            return true;
        }
        if ("TotalTimerTime".equalsIgnoreCase(sortProperty)) {
            return true;
        }

        return true;
    }

    /**
     * Writes the login flag first; on logout it also resets the favorite places request time,
     * deletes every stored route from the DAO and clears or resets account data.
     */
    public void setIsLoggedIn(boolean isLoggedIn) {
        setBoolean(PREF_HAS_SERVER_PROFILE, isLoggedIn);

        if (!isLoggedIn) {
            // logging out: clear the account related data
            ListFavoritePlacesApiRequest.lastRequestTime = 0;
            setPhotoFileUrl("");
            ((LanvitixLinkApplication) context.getApplicationContext()).getDaoSession().getSqlStoredRouteDao().deleteAll();

            // These helper calls each apply their own editor at once and mark their keys dirty,
            // unlike the bulk editor below, which collects the profile resets with dirty set to
            // false and applies them together at the end.
            setTodaysPlanConnected(false);
            setTrainingPeaksConnected(false);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(PREF_FIRST_NAME, "");
            edit.putBoolean(PREF_FIRST_NAME + "dirty", false);
            setTrainingPeaksConnected(false);
            setTrainingPeaksAutoSync(false);
            edit.putString(PREF_LAST_NAME, "");
            edit.putBoolean(PREF_LAST_NAME + "dirty", false);
            edit.putString(PREF_LOCATION, "");
            edit.putBoolean(PREF_LOCATION + "dirty", false);
            edit.putString(PREF_EMAIL, "");
            edit.putBoolean(PREF_EMAIL + "dirty", false);
            edit.putString(PREF_PASSWORD, "");
            edit.putString(PREF_PASSWORD + "clear_text", "");
            edit.putBoolean(PREF_PASSWORD + "dirty", false);

            // Zero is the value birthday() reads as no birthday.
            edit.putLong(PREF_BIRTHDAY, 0);
            edit.putBoolean(PREF_BIRTHDAY + "dirty", false);
            edit.putString(PREF_GENDER, "");
            edit.putBoolean(PREF_GENDER + "dirty", false);
            edit.putString(PREF_TIME_ZONE, "");
            edit.putBoolean(PREF_TIME_ZONE + "dirty", false);
            edit.putString(PREF_PRIMARY_ACTIVITY, "");
            edit.putBoolean(PREF_PRIMARY_ACTIVITY + "dirty", false);

            edit.putString(PREF_WEIGHT_STRING, "");
            edit.putBoolean(PREF_WEIGHT_STRING + "dirty", false);
            edit.putFloat(PREF_WEIGHT_VALUE, 0);
            // Units and time format are removed rather than overwritten, so areRidesMetric and
            // timeFormat fall back to their locale and system defaults.
            edit.remove(PREF_UNITS);
            edit.putBoolean(PREF_UNITS + "dirty", false);
            edit.remove(PREF_TIME_FORMAT);
            edit.putBoolean(PREF_TIME_FORMAT + "dirty", false);
            edit.putBoolean(PREF_NOTIFICATIONS, true);
            edit.putBoolean(PREF_NOTIFICATIONS + "dirty", false);
            edit.putBoolean(PREF_ASK_FOR_DELETE_HOW, true);
            edit.putBoolean(PREF_DEFAULT_REMOVE_FROM_DEVICE, true);
            edit.putBoolean(PREF_DEFAULT_REMOVE_FROM_CLOUD, true);
            edit.putBoolean(PREF_ASK_FOR_DEVICE_FOR_NOTIFICATIONS_DIALOG, true);
            edit.putBoolean(PREF_NOTIFICATIONS_HANGOUNTS, true);
            edit.putBoolean(PREF_ASK_FOR_DELETE_HOW, true);
            edit.putBoolean(PREF_NOTIFICATIONS_EMAIL, true);
            edit.putBoolean(PREF_NOTIFICATIONS_SMS, true);
            edit.putBoolean(PREF_DEFAULT_REMOVE_FROM_DEVICE, true);
            edit.putBoolean(PREF_DEFAULT_REMOVE_FROM_CLOUD, true);
            edit.putBoolean(PREF_ASK_FOR_DEVICE_FOR_NOTIFICATIONS_DIALOG, true);
            // Resetting the count to 0 makes the next incrementLoginCount return 0.
            edit.putInt(PREF_LOGIN_COUNT, 0);
            edit.putBoolean(PREF_ACCEPTED_DISCLAIMER, false);
            edit.putString(PREF_PHOTO_FILE, "");
            edit.putBoolean(PREF_IS_STRAVA_PRIVATE, false);
            edit.putString(PREF_STRAVA_TOKEN, "");
            edit.putString(PREF_STRAVA_AUTO_SYNC, "No");
            edit.apply();

        }
    }

    /**
     * Reads the same key setIsLoggedIn writes; false when never set.
     */
    public boolean isLoggedIn() {

        return sharedPreferences.getBoolean(PREF_HAS_SERVER_PROFILE, false);
    }

    /**
     * Returns the count before the increment. Example: stored 0 returns 0 and stores 1.
     */
    public int incrementLoginCount() {
        int prev = sharedPreferences.getInt(PREF_LOGIN_COUNT, 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(PREF_LOGIN_COUNT, prev + 1);
        edit.apply();
        return prev;

    }

    public int getLoginCount() {

        return sharedPreferences.getInt(PREF_LOGIN_COUNT, 0);
    }

    /**
     * A stored 0, which is the default and what logout writes, returns null; any other value
     * becomes a DateTime at those epoch milliseconds.
     */
    public DateTime birthday() {
        Long asLong = sharedPreferences.getLong(PREF_BIRTHDAY, 0);
        if (asLong == null) {
            return new DateTime();
        } else if (asLong == 0) {
            return null;
        } else {
            return new DateTime(asLong);
        }
    }

    /**
     * Stores epoch milliseconds through setLong, so the key is marked dirty.
     */
    public void setBirthday(DateTime time) {
        setLong(PREF_BIRTHDAY, time.getMillis());
    }

    /**
     * Looks up the stored value in the gender values array and returns the label at the same
     * position, or an empty string if it is not found.
     */
    public String gender() {
        String value = sharedPreferences.getString(PREF_GENDER, "");
        return findLocalizedVersion(value, R.array.genders_values, R.array.genders);
    }

    public void setGender(String gender) {
        setString(PREF_GENDER, gender);
    }

    /**
     * Defaults to "(0)" before the lookup; an unmatched value yields an empty label.
     */
    public String timezone() {

        String value = sharedPreferences.getString(PREF_TIME_ZONE, "(0)");
        return findLocalizedVersion(value, R.array.timezones_values, R.array.timezones);
    }

    /**
     * Stores only values that appear in the timezone values array; anything else throws
     * IllegalArgumentException with the rejected value in the message.
     */
    public void setTimeZone(String timezone) {
        String[] mValues = context.getResources().getStringArray(R.array.timezones_values);

        for (String s : mValues) {
            if (timezone.equals(s)) {
                setString(PREF_TIME_ZONE, timezone);
                return;
            }
        }
        throw new IllegalArgumentException("Timezone value '" + timezone + "' is not a valid timezone enum.");
    }

    /**
     * Linear search of the values array; when nothing matches, the offset ends at the array
     * length. The bounds check against the label array then returns an empty string. Example:
     * values {a,b,c} with labels {A,B,C} maps "b" to offset 1 and returns "B", while "z" reaches
     * offset 3 and returns an empty string.
     */
    protected String findLocalizedVersion(String enumValue, int resourceIDsecond, int resourceID) {

        String[] soValues = context.getResources().getStringArray(resourceIDsecond);
        String[] sResult = context.getResources().getStringArray(resourceID);

        int offset = 0;
        for (String s : soValues) {
            if (s.equals(enumValue)) {
                // found the resource position
                break;
            }
            offset++;
        }

        if (offset >= sResult.length) {
            return "";
        }
        return sResult[offset];
    }

    /**
     * Same lookup pattern as gender() using the primary activity arrays.
     */
    public String primaryActivity() {
        String value = sharedPreferences.getString(PREF_PRIMARY_ACTIVITY, "");
        return findLocalizedVersion(value, R.array.primary_activities_values, R.array.primary_activities);
    }

    public void setPrimaryActivity(String primary) {
        setString(PREF_PRIMARY_ACTIVITY, primary);
    }

    /**
     * Copies a server profile into preferences. Sync flags count as true when the server string
     * contains "Y", and Relive auto-sync is forced false unless Relive is connected. Those flags
     * go through helpers that apply at once and mark them dirty, while the profile text fields go
     * into one editor with dirty set to false.
     */
    public void setProfile(ProfileModel profile) {
        SharedPreferences.Editor edit = sharedPreferences.edit();

        setTrainingPeaksAutoSync(profile.getAutoSynchTrainingPeaksFlag() != null && profile.getAutoSynchTrainingPeaksFlag().contains("Y"));
        setTrainingPeaksConnected(profile.getConnectedToTrainingPeaksFlag() != null && profile.getConnectedToTrainingPeaksFlag().contains("Y"));

        setTodaysPlanAutoSync(profile.getAutoSynchTodaysPlanFlag() != null && profile.getAutoSynchTodaysPlanFlag().contains("Y"));
        setTodaysPlanConnected(profile.getConnectedToTodaysPlanFlag() != null && profile.getConnectedToTodaysPlanFlag().contains("Y"));

        boolean isValue = profile.getConnectedToReliveFlag() != null && profile.getConnectedToReliveFlag().contains("Y");
        setReliveConnected(isValue);

        isValue = isValue && profile.getAutoSynchReliveFlag() != null && profile.getAutoSynchReliveFlag().contains("Y");
        setReliveAutoSync(isValue);

        edit.putString(PREF_EMAIL, profile.getAuthName());
        edit.putBoolean(PREF_EMAIL + "dirty", false);

        edit.putString(PREF_STRAVA_TOKEN, profile.getStravaAuthCode());
        edit.putBoolean(PREF_STRAVA_TOKEN + "dirty", false);

        edit.putString(PREF_STRAVA_AUTO_SYNC, profile.getAutoSynchStravaFlag());
        edit.putBoolean(PREF_STRAVA_AUTO_SYNC + "dirty", false);


        edit.putString(PREF_FIRST_NAME, profile.getFirstName());
        edit.putBoolean(PREF_FIRST_NAME + "dirty", false);

        edit.putString(PREF_LAST_NAME, profile.getLastName());
        edit.putBoolean(PREF_LAST_NAME + "dirty", false);

        edit.putString(PREF_GENDER, profile.getGender());
        edit.putBoolean(PREF_GENDER + "dirty", false);

        edit.putString(PREF_LOCATION, profile.getLocation());
        edit.putBoolean(PREF_LOCATION + "dirty", false);


        // The local weight is replaced only when it differs by at least 1 kg, which avoids
        // rewriting the display string for rounding noise. Example: server 70.4 and local 70.0
        // differ by 0.4, so nothing is written.
        float serverWeightInKilos = NumberTool.parseFloat(profile.getWeight());
        float localWeightInKilos = weightInKillograms();
        float diff = Math.abs(serverWeightInKilos - localWeightInKilos);
        if (diff >= 1) {
            setWeight(serverWeightInKilos);
        }
        edit.putBoolean(PREF_WEIGHT_STRING + "dirty", false);


        edit.putString(PREF_PHOTO_FILE, profile.getProfilePNGURL());

        // With true this only sets the login flag; the bulk editor is applied afterwards, so its
        // values are saved last.
        setIsLoggedIn(true);
        edit.apply();
    }

    /**
     * Turns a DeadObjectException from the system service into a logged false.
     */
    public final boolean isBluetoothEnabled() {
        boolean result = false;
        try {
            result = isBluetoothEnabled_Internal();
        } catch (DeadObjectException doe) {
            Log.e("Rides", "Failed to detect if bluetooth is enabled due to dead object exception ");
        }
        return result;
    }

    /**
     * A missing Bluetooth manager or adapter surfaces as a NullPointerException here and yields
     * false.
     */
    protected final boolean isBluetoothEnabled_Internal() throws DeadObjectException {

        boolean enabled = false;
        try {
            BluetoothManager mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

            BluetoothAdapter mBluetoothAdapter = mBluetoothManager.getAdapter();

            enabled = mBluetoothAdapter.isEnabled();
        } catch (NullPointerException e) {
            // no bluetooth manager or adapter available
        }

        return enabled;
    }

    /**
     * The first call asks the package manager for the Bluetooth LE feature, and later calls return
     * the cached static value.
     */
    public final boolean isBluetoothLeSupported() {

        if (isBleSupported != null) {
            return isBleSupported;
        }

        BluetoothManager mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);


        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            isBleSupported = false;
        } else {
            isBleSupported = true;
        }

        return isBleSupported;

    }

    public final boolean hasKikKat() {

        return Build.VERSION.SDK_INT >= 19;
    }

    public final boolean hasMarshmallow() {

        return Build.VERSION.SDK_INT >= 23;
    }

    public final boolean hasLollipop() {

        return Build.VERSION.SDK_INT >= 21;
    }


    /**
     * Lowercases with Locale.ENGLISH so the substring test does not depend on the device language.
     */
    public boolean isHuaweiPhone() {
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        if (manufacturer.contains("huawei")) {
            return true;
        }
        return false;
    }

    public boolean isHTCBluetoothStack() {
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        String model = Build.MODEL;
        if (manufacturer.contains("htc")) {
            return true;
        }
        return false;
    }

    public boolean isMotorolaBluetoothStack() {
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        String model = Build.MODEL;
        if (manufacturer.contains("motorola")) {
            return true;
        }
        return false;
    }

    /**
     * True for one manufacturer substring, or for one exact model string, matched
     * case-insensitively, under a second manufacturer.
     */
    public boolean isLousyBluetoothStack() {
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        String model = Build.MODEL;
        if (manufacturer.contains("htc")) {
            return true;
        }
        if (manufacturer.contains("samsung")) {
            if (model.equalsIgnoreCase("SCH-I535")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false only for one manufacturer substring and true for all others.
     */
    public boolean bluetoothScanShowsDuplicates() {
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        if (manufacturer.contains("htc")) {
            return false;
        }
        return true;
    }

    /**
     * Masks the screen layout size bits and accepts LARGE or any larger size class.
     */
    public boolean isTablet() {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Before API 19 this always returns false; after that it compares the secure setting's package
     * name exactly.
     */
    public final boolean isHangoutsDefaultSmsApp() {
        if (hasKikKat()) {
            String defaultSmsApp =
                    Settings.Secure.getString(context.getContentResolver(),
                            SMS_DEFAULT_APPLICATION);

            if (defaultSmsApp != null
                    && defaultSmsApp.equals("com.google.android.talk")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the signing certificates and stops at the first subject equal to DEBUG_DN. A missing
     * package or a certificate parse error leaves the result false, and that false is cached like
     * a real answer.
     */
    public boolean isDebuggable() {

        if (isDebuggable != null) {

            return isDebuggable;
        }
        boolean debuggable = false;

        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signatures[] = pinfo.signatures;

            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            for (int i = 0; i < signatures.length; i++) {
                ByteArrayInputStream stream = new ByteArrayInputStream(signatures[i].toByteArray());
                X509Certificate cert = (X509Certificate) cf.generateCertificate(stream);
                debuggable = cert.getSubjectX500Principal().equals(DEBUG_DN);
                if (debuggable)
                    break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            //debuggable variable will remain false
        } catch (CertificateException e) {
            //debuggable variable will remain false
            e.printStackTrace();
        }


        isDebuggable = debuggable;
        return debuggable;
    }


    /**
     * Coordinates are narrowed to float, and the current time is saved with them for the one-day
     * age check.
     */
    public void setLastStartLocation(LatLng latLng) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putFloat(PREF_BACK_TO_START_LATITUDE, (float) latLng.latitude);
        edit.putFloat(PREF_BACK_TO_START_LONGITUDE, (float) latLng.longitude);
        edit.putLong(PREF_BACK_TO_START_TIMESTAMP, System.currentTimeMillis());
        edit.apply();
    }

    /**
     * Returns the point only when it is younger than a day (86,400,000 ms) and |latitude| +
     * |longitude| exceeds 0.001. Example: after clearLastStartLocation the timestamp is 0, the age
     * is the full epoch time and the result is null.
     */
    public LatLng getLastStartLocation() {
        long timestamp = sharedPreferences.getLong(PREF_BACK_TO_START_TIMESTAMP, 0);
        float latitude = sharedPreferences.getFloat(PREF_BACK_TO_START_LATITUDE, 0);
        float longitude = sharedPreferences.getFloat(PREF_BACK_TO_START_LONGITUDE, 0);
        long age = System.currentTimeMillis() - timestamp;
        long day = 1000 * 60 * 60 * 24;
        if (day > age) {
            // younger than a day, and not the cleared (0, 0) location
            if (Math.abs(latitude) + Math.abs(longitude) > 0.001) {
                return new LatLng(latitude, longitude);
            }
        }

        return null;
    }

    /**
     * Zeroes all three keys; either the zero coordinates or the zero timestamp alone would make
     * getLastStartLocation return null.
     */
    public void clearLastStartLocation() {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putFloat(PREF_BACK_TO_START_LATITUDE, 0);
        edit.putFloat(PREF_BACK_TO_START_LONGITUDE, 0);
        edit.putLong(PREF_BACK_TO_START_TIMESTAMP, 0);
        edit.apply();
    }


    /**
     * "app_version_key" defaults to 1, so this is true until setNoLongerNeedsPowerCycle writes 2.
     */
    public boolean needsPhonePowerCycle() {

        int app_version = sharedPreferences.getInt("app_version_key", 1);
        if (app_version < 2) {
            return true;
        }
        return false;
    }

    public void setNoLongerNeedsPowerCycle() {

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("app_version_key", 2);
        edit.apply();
    }

    /**
     * Writing 1 makes needsPhonePowerCycle return true again.
     */
    public void setNeedsPowerCycle() {

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("app_version_key", 1);
        edit.apply();
    }


    /**
     * These grant setters only ever write true; the matching getters default to false.
     */
    public void setReadContactsGranted() {
        setBoolean(READ_CONTACTS_GRANTED, true);
    }
    public void setReadSmsGranted() {
        setBoolean(READ_SMS_GRANTED, true);
    }
    public void setReadMmsGranted() {
        setBoolean(READ_MMS_GRANTED, true);
    }

    public void setReadPhoneStateGranted() {
        setBoolean(READ_PHONE_STATE_GRANTED, true);
    }

    public void setNotificationListenerEnabled() {
        setBoolean(NOTIFICATION_LISTENER_ENABLED, true);
    }

    public void setAccessLocationForBluetoothScanGranted() {
        setBoolean(LOCATION_FOR_SCAN_GRANTED, true);
    }


    public boolean hasGrantedReadContacts() {
        return sharedPreferences.getBoolean(READ_CONTACTS_GRANTED, false);
    }
    public boolean hasGrantedReadSms() {
        return sharedPreferences.getBoolean(READ_SMS_GRANTED, false);
    }

    public boolean hasGrantedReadMms() {
        return sharedPreferences.getBoolean(READ_MMS_GRANTED, false);
    }

    public boolean hasGrantedReadPhoneState() {
        return sharedPreferences.getBoolean(READ_PHONE_STATE_GRANTED, false);
    }

    public boolean hasGrantedLocationForScan() {

        return sharedPreferences.getBoolean(LOCATION_FOR_SCAN_GRANTED, false);
    }

    /**
     * Separate from the "internal_lastConnectedAddress" key that getBluetoothServiceEnabled reads.
     */
    public final static String SETTINGS_GPS_ADDRESS = "SETTINGS_GPS_ADDRESS";

    public void setSettingsGpsAddress(String address) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(SETTINGS_GPS_ADDRESS, address);
        edit.apply();
    }

    public String settingsGpsAddress() {
        return sharedPreferences.getString(SETTINGS_GPS_ADDRESS, "");
    }

    /**
     * False until the boolean overload below stores true.
     */
    public boolean hasViewedFirstTimeSlides() {
        return sharedPreferences.getBoolean("HAS_VIEWED_INTRO_SLIDES", false);
    }

    public void hasViewedFirstTimeSlides(boolean hasViewed) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("HAS_VIEWED_INTRO_SLIDES", hasViewed);
        edit.apply();
    }

    /**
     * Saves the current build's version code next to the flag so the flag can be tied to this
     * build.
     */
    public void setDestroyedWhileConnected(boolean wasDestroyed) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("DESTROYED__WHILE_CONNECTED", wasDestroyed);
        edit.putInt("DESTROYED__WHILE_CONNECTED_APP", BuildConfig.VERSION_CODE);
        edit.apply();
    }

    /**
     * The flag is honoured only when it was written by the same version code. Example: a flag
     * written by one build and read after an app update returns false. A missing version key
     * defaults to the current code, which falls through to the flag's own false default.
     */
    public boolean getDestroyedWhileConnected() {
        int value = sharedPreferences.getInt("DESTROYED__WHILE_CONNECTED_APP", BuildConfig.VERSION_CODE);
        if (value != BuildConfig.VERSION_CODE) {
            // this value is out of date
            return false;
        }
        return sharedPreferences.getBoolean("DESTROYED__WHILE_CONNECTED", false);
    }
}
