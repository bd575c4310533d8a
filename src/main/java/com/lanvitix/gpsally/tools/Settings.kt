/*
 * Wraps the inherited sharedPreferences in typed properties and helpers. Each one is bound to its
 * own string key, with a default that is returned when the key is absent. Setters write through
 * the androidx edit extension, which calls apply(): the new value is visible to reads at once, but
 * the disk write finishes later. The rate-prompt helpers share three keys (a positive-event
 * counter, a do-not-ask-until instant and a permanent opt-out), and shouldAskToRateAgain combines
 * them. setProfile and setIsLoggedIn extend the parent's versions: they copy account-linked fields
 * from a profile and reset them on logout.
 */
package com.lanvitix.gpsally.tools

import android.content.Context
import android.provider.Settings.Secure
import android.util.Log

import androidx.core.content.edit

import com.lanvitix.gpsally.api.models.ProfileModel
import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice.GpsDeviceInfo
import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice.GpsDeviceModel
import com.lanvitix.gpsally.services.RidesNotificationListenerService_E

import org.joda.time.DateTime

/**
 * The constructor argument only goes to the parent, and the context and sharedPreferences used in
 * the members below are inherited from it.
 */
class Settings(context: Context) : Settings_LegacyJava(context) {
    /**
     * Always reads as false, without consulting preferences.
     */
    val showWhatsNew2 : Boolean
        get() {
            return false
        }
    /**
     * An absent key reads as the empty string, and the elvis turns a null from the platform getter
     * into the same value.
     */
    var tileToken: String
        get() = sharedPreferences.getString("tileToken2", "") ?: ""
        set(value) = sharedPreferences.edit {
            putString("tileToken2", value)
        }

    /**
     * Reads 0 until a value has been stored under its own key, independently of tileToken.
     */
    var tileTokenTime: Long
        get() = sharedPreferences.getLong("tileTokenTime2", 0)
        set(value) = sharedPreferences.edit {
            putLong("tileTokenTime2", value)
        }

    /**
     * Both of these flags read as false until something sets them.
     */
    var doNotSentMtuUpdate: Boolean
        get() = sharedPreferences.getBoolean("doNotSentMtuUpdate", false)
        set(value) = sharedPreferences.edit {
            putBoolean("doNotSentMtuUpdate", value)
        }

    var useGattCloseNotDisconnect: Boolean
        get() = sharedPreferences.getBoolean("useGattCloseNotDisconnect", false)
        set(value) = sharedPreferences.edit {
            putBoolean("useGattCloseNotDisconnect", value)
        }

    /**
     * Reads the secure setting that lists the enabled notification listener components and checks
     * whether its text contains this app's listener class name. A null setting, meaning no
     * listeners are enabled, yields false. The match is a plain substring test on the fully
     * qualified class name. The result is only logged, not stored.
     */
    fun isNotificationListenerEnabled(): Boolean {
        val notificationListener = Secure.getString(context.contentResolver, "enabled_notification_listeners")
        context.packageName
        val selector = RidesNotificationListenerService_E::class.java.name
        val r = notificationListener != null && notificationListener.contains(selector)
        if (r) {
            Log.i("RidesN", "Notification switch on")
        }
        else {
            Log.i("RidesN", "Notification switch off")
        }
        return r
    }

    /**
     * Unlike isNotificationListenerEnabled, this reports the service's own isListening state
     * rather than the system setting, so the two can disagree.
     */
    fun isNotificationListenerStarted(): Boolean {
        return RidesNotificationListenerService_E.isListening()
    }

    /**
     * Defaults to true, so notifications count as on until the user turns them off; every read is
     * logged.
     */
    var sendNotifications: Boolean
        get() {
            val r = sharedPreferences.getBoolean("notifications", true)
            if (r) {
                Log.i("RidesN", "Notifications enabled in app")
            }
            else {
                Log.i("RidesN", "Notifications disabled in app")
            }
            return r
        }
        set(value) = sharedPreferences.edit {
            putBoolean("notifications", value)
        }

    /**
     * English text goes to the base key, with null stored as the empty string. Any other code gets
     * its own key formed by appending the code, e.g. de gives setMarketingVideoTextde, and the
     * text is passed through as given.
     */
    fun setMarketingVideoText(languageCode: String, text: String?) {
        if (languageCode == "en") {
            sharedPreferences.edit {
                putString("setMarketingVideoText", text ?: "")
            }
        }
        else {
            sharedPreferences.edit {
                putString("setMarketingVideoText" + languageCode, text)
            }
        }
    }

    /**
     * Falls back to the English base text when the language entry is missing, null or blank. For
     * example, fr with no stored translation returns the base text, and with nothing stored at all
     * the result is the empty string.
     */
    fun getMarketingVideoText(languageCode: String): String {
        val basetext = sharedPreferences.getString("setMarketingVideoText", null) ?: ""
        if (languageCode == "en") {
            return basetext
        }
        val text = sharedPreferences.getString("setMarketingVideoText" + languageCode, null)
        if (text == null || text.isBlank())
            return basetext
        return text
    }

    var marketingVideoUrl: String?
        get() = sharedPreferences.getString("marketingVideoUrl", null)
        set(value) = sharedPreferences.edit {
            putString("marketingVideoUrl", value)
        }

    var marketingLinkUrl: String?
        get() = sharedPreferences.getString("marketingLinkUrl", null)
        set(value) = sharedPreferences.edit {
            putString("marketingLinkUrl", value)
        }

    /**
     * Counter read by the rate-prompt gate; an unset key counts as 0.
     */
    private fun positiveUserEventCount(): Int {
        return sharedPreferences.getInt("POSITIVE_USER_EVENT_COUNT", 0)
    }

    /**
     * Adds one to the stored count; shouldAskToRateAgain needs at least 10 before it allows a
     * prompt.
     */
    fun incrementPositiveEventCount() {
        val prefs = sharedPreferences.edit()
        val c = positiveUserEventCount()
        Log.i("RATE", "Count = " + c + " ")
        prefs.putInt("POSITIVE_USER_EVENT_COUNT", c + 1)
        prefs.apply()
    }

    /**
     * Resets the counter to 0 and pushes the prompt back 15 days from now. The deferral is applied
     * through its own editor before this editor's apply runs.
     */
    fun clearPositiveUserEventCount() {
        val prefs = sharedPreferences.edit()
        prefs.putInt("POSITIVE_USER_EVENT_COUNT", 0)
        doNotAskToRateThisAppUntil(DateTime.now().plusDays(15))
        prefs.apply()

    }

    /**
     * A missing key reads as epoch millisecond 0, which is in the past, so no deferral is in
     * effect.
     */
    private fun doNotAskToRateThisAppUntil(): DateTime {
        return DateTime(sharedPreferences.getLong("RATE_THIS_APP_DNT_ASK_TIME", 0L))
    }

    /**
     * Stores the instant as epoch milliseconds, which the private overload reads back.
     */
    fun doNotAskToRateThisAppUntil(until: DateTime) {
        val prefs = sharedPreferences.edit()
        prefs.putLong("RATE_THIS_APP_DNT_ASK_TIME", until.millis)
        prefs.apply()
    }

    /**
     * Permanent opt-out: no method in this class writes it back to false.
     */
    private fun didAskToNotRateAgain(): Boolean {
        return sharedPreferences.getBoolean("DO_NOT_ASK_TO_RATE_AGAIN", false)
    }

    fun requestToNotAskToRateAgain() {
        val prefs = sharedPreferences.edit()
        prefs.putBoolean("DO_NOT_ASK_TO_RATE_AGAIN", true)
        prefs.apply()
    }

    /**
     * Starts as true and becomes false if any gate blocks: the deferral instant is still ahead,
     * the user opted out, or fewer than 10 positive events were counted. For example, a count of
     * 12 with a past deferral and no opt-out gives true, while a count of 9 gives false whatever
     * the other two say.
     */
    fun shouldAskToRateAgain(): Boolean {
        var r = true
        if (doNotAskToRateThisAppUntil().isAfterNow) {
            r = false
        }
        if (didAskToNotRateAgain()) {
            r = false
        }
        if (positiveUserEventCount() < 10) {
            r = false
        }
        return r
    }

    var showHuaweiSupportLink: Boolean
        get() = sharedPreferences.getBoolean("showHuaweiSupportLink", true)
        set(value) = sharedPreferences.edit {
            putBoolean("showHuaweiSupportLink", value)
        }

    var showStravaDownhillPopup: Boolean
        get() = sharedPreferences.getBoolean("dont_sync_downill_warning_dont_ask_again", true)
        set(value) = sharedPreferences.edit {
            putBoolean("dont_sync_downill_warning_dont_ask_again", value)
        }

    /**
     * Defaults to true when unset, like the other show flags around it.
     */
    var showPackageScanPermission: Boolean
        get() = sharedPreferences.getBoolean("DO_NOT_ASK_PACKAGE_SCAN_PERMISSION", true)
        set(value) = sharedPreferences.edit {
            putBoolean("DO_NOT_ASK_PACKAGE_SCAN_PERMISSION", value)
        }

    var showContactsScanPermission: Boolean
        get() = sharedPreferences.getBoolean("showContactsScanPermission2", true)
        set(value) = sharedPreferences.edit {
            putBoolean("showContactsScanPermission2", value)
        }

    /**
     * Defaults to false and is stored apart from showPackageScanPermission, so not being asked
     * again does not by itself grant the permission.
     */
    var allowPackageScanPermission: Boolean
        get() = sharedPreferences.getBoolean("ALLOW_PACKAGE_SCAN_PERMISSION", false)
        set(value) = sharedPreferences.edit {
            putBoolean("ALLOW_PACKAGE_SCAN_PERMISSION", value)
        }

    /**
     * Overwritten by setProfile and reset to false by setIsLoggedIn on logout.
     */
    var isKomootConnected: Boolean
        get() = sharedPreferences.getBoolean("KOMOOT_CONNECTED", false)
        set(value) = sharedPreferences.edit {
            putBoolean("KOMOOT_CONNECTED", value)
        }

    var showWhatsNew: Boolean
        get() = sharedPreferences.getBoolean("SHOW_WHATS_NEW_TCX_IMPORT", true)
        set(value) = sharedPreferences.edit {
            putBoolean("SHOW_WHATS_NEW_TCX_IMPORT", value)
        }


    fun setShowWhatsNew2(value: Boolean) {
        sharedPreferences.edit {
            putBoolean("SHOW_KOMOOT_PROMO2", value)
        }
    }

    /**
     * Replaced from the profile each time setProfile runs.
     */
    var mapQualityVerifier: String
        get() = sharedPreferences.getString("mapQualityVerifier", "deadbeaf") ?: "beafb00b"
        set(value) = sharedPreferences.edit {
            putString("mapQualityVerifier", value)
        }

    var showBackgroundLocationWarning: Boolean
        get() = sharedPreferences.getBoolean("SHOW_BACKGROUND_LOCATION_WARNING", true)
        set(value) = sharedPreferences.edit {
            putBoolean("SHOW_BACKGROUND_LOCATION_WARNING", value)
        }

    var chartDistanceXAxis: Boolean
        get() = sharedPreferences.getBoolean("chartDistanceXAxis", true)
        set(value) = sharedPreferences.edit {
            putBoolean("chartDistanceXAxis", value)
        }

    var showLocationDisclaimer: Boolean
        get() = sharedPreferences.getBoolean("ShowLocationDisclaimer", true)
        set(value) = sharedPreferences.edit {
            putBoolean("ShowLocationDisclaimer", value)
        }

    var hasAcceptedPrivacyPolicy: Boolean
        get() = sharedPreferences.getBoolean("hasAcceptedPrivacyPolicy3", false)
        set(value) = sharedPreferences.edit {
            putBoolean("hasAcceptedPrivacyPolicy3", value)
        }


    /**
     * The parent runs first. On logout, the account-linked values are then cleared: the connection
     * flag, the photo URL, both e-mail values, and the password entry, which is overwritten with a
     * fixed marker rather than removed. Logging in adds nothing here beyond the parent's work.
     */
    override fun setIsLoggedIn(isLoggedIn: Boolean) {
        super.setIsLoggedIn(isLoggedIn)
        // Clear account details on logout
        if (!isLoggedIn) {
            isKomootConnected = false
            setPhotoFileUrl("")
            setEmail("")
            setDisplayEmail("")
            sharedPreferences.edit()?.putString("password", "NOT_MD5")?.apply()


        }
    }

    /**
     * Set in setProfile from a string flag; only the exact value Yes maps to true.
     */
    var isKomootAutoSync: Boolean
        get() = sharedPreferences.getBoolean("isKomootAutoSync", false)
        set(value) = sharedPreferences.edit {
            putBoolean("isKomootAutoSync", value)
        }

    /**
     * Defaults to true, so third-party routing is allowed until it is switched off.
     */
    var allow3rdPartyRouting: Boolean
        get() = sharedPreferences.getBoolean("allow3rdPartyRouting", true)
        set(value) = sharedPreferences.edit {
            putBoolean("allow3rdPartyRouting", value)
        }

    var showDownloadOfflineMapPopup: Boolean
        get() = sharedPreferences.getBoolean("showDownloadOfflineMapPopup", true)
        set(value) = sharedPreferences.edit {
            putBoolean("showDownloadOfflineMapPopup", value)
        }

    var showRoutingProfilesPopup: Boolean
        get() = sharedPreferences.getBoolean("showRoutingProfilesPopup", true)
        set(value) = sharedPreferences.edit {
            putBoolean("showRoutingProfilesPopup", value)
        }

    /**
     * After the parent stores the profile, three fields are copied into their own keys. The
     * verifier string takes a fixed fallback when the profile field is null. The auto-sync flag is
     * true only for the exact string Yes, so yes or null give false.
     */
    override fun setProfile(profile: ProfileModel) {
        super.setProfile(profile)
        isKomootConnected = profile.isKomootConnected
        mapQualityVerifier = profile.TPlanOAuth2 ?: "aeeb"
        isKomootAutoSync = profile.AutoSynchKomootFlag == "Yes"
    }

    /**
     * Acts only on the listed device models whose minorVer is 39; any other model falls through
     * the empty else branch.
     */
    fun onFreescaleVersionReceived(gpsDeviceInfo: GpsDeviceInfo) {
        when (gpsDeviceInfo.model) {
            GpsDeviceModel.Y10Super,
            GpsDeviceModel.Y10Macro,
            GpsDeviceModel.Y10Micro,
            GpsDeviceModel.Y10Mini,
            GpsDeviceModel.Y10MicroWatch,
            GpsDeviceModel.Y10MicroColor,
            GpsDeviceModel.Y10WatchColor -> {
                if(gpsDeviceInfo.minorVer==39) {
                    val majorVer = gpsDeviceInfo.majorVer
                }
            }
            else -> {}
        }
    }


}
