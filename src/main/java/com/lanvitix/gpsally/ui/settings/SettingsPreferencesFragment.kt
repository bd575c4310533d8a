/*
 * Shows the app settings screen built from the settings XML resource and binds its switches to
 * stored Settings and, for the five auto-sync switches, to server requests added to the host
 * activity's Volley queue. onResume registers a profile-updated receiver and calls updateUI, and
 * onPause unregisters it. Each profile update or time-format choice clears the screen, re-adds the
 * XML and calls updateUI again, so listeners are attached to fresh Preference objects every time.
 * A sync switch accepts a change only when the matching account is connected; otherwise it stays
 * off and a connect flow starts. The notifications switch checks permissions, Bluetooth LE support
 * and notification listener access before the stored flag changes.
 */
package com.lanvitix.gpsally.ui.settings

import android.Manifest.permission
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.MaterialDialogCompat
import com.android.volley.Response
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.models.LanvitixApiModel
import com.lanvitix.gpsally.api.requests.profile.SetAutoSyncKomoot
import com.lanvitix.gpsally.api.requests.profile.SetAutoSyncTodaysPlan
import com.lanvitix.gpsally.api.requests.profile.SetAutoSyncTrainingPeaks
import com.lanvitix.gpsally.api.requests.profile.SetStravaAutoSyncApiRequest
import com.lanvitix.gpsally.api.requests.relive.SetAutoSyncRelive
import com.lanvitix.gpsally.broadcasts.ProfileUpdatedBroadcastReceiver
import com.lanvitix.gpsally.tools.Settings
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.NotificationPermissionActivity
import com.lanvitix.gpsally.ui.dialogMessages.BluetoothLeNotSupportedProblemDialog
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.rootLogin.LoginToGpsRootActivity
import com.lanvitix.gpsally.ui.training.TrainingFilesList
import com.lanvitix.gpsally.ui.widgets.LanvitixPreferenceFragment
import com.lanvitix.gpsally.ui.widgets.SwitchPlusClickPreference
import com.lanvitix.gpsally.ui.navigationTab.KomootConnectActivity
import com.lanvitix.gpsally.ui.strava.StravaConnectActivity
import dbg.Log

/**
 * Host activities are cast to BaseActivity or BluetoothBoundActivity. A host of another type makes
 * most handlers return early without doing anything.
 */
class SettingsPreferencesFragment : LanvitixPreferenceFragment() {
    private var pd: ProgressDialogFragment? = null

    /**
     * Set by enableSystemNotificationAccess before the user leaves for the system listener screen.
     * It is read and cleared on the next onResume, and cleared when the switch is turned off.
     */
    private var justEnabledNotifications: Boolean = false

    /**
     * Holds the units value that updateUI last read, after any metric default has been applied.
     */
    private var oldValue: String? = null

    /**
     * The switches are kept as fields so that listeners and helpers such as checkStravaAccess can
     * force them off. updateUI reassigns them after every screen rebuild.
     */
    private var stravaAutoSync: SwitchPreferenceCompat? = null
    private var trainingPeaksSync: SwitchPreferenceCompat? = null
    private var todaysPlanSync: SwitchPreferenceCompat? = null
    private var relivePlanSync: SwitchPreferenceCompat? = null
    private var komootSync: SwitchPreferenceCompat? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout supplied by the base fragment must contain a TextView with id title. The
        // non-null cast throws if it is missing.
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById(R.id.title) as TextView).setText(R.string.app_settings)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The preferences must be added here before onResume calls updateUI, because updateUI
        // looks each one up by key.
        super.onCreate(savedInstanceState)

        // Load the settings from an XML resource
        addPreferencesFromResource(R.xml.settings)
    }

    override fun onPause() {
        // Unregistering here pairs with the registration in onResume. This stops a profile
        // broadcast from rebuilding the screen while the fragment is not in the foreground.
        profileChangedListener.unregisterReceiver()
        super.onPause()
    }

    override fun onResume() {
        // The flag check runs first and the flag is cleared on every resume, so it only applies to
        // the first resume after a trip to system settings.
        super.onResume()

        val settings = Settings(requireActivity())

        if (settings.sendNotifications && justEnabledNotifications) {
            settings.sendNotifications = true
        }
        justEnabledNotifications = false

        // Registration happens before updateUI, so a profile change that arrives during binding
        // still triggers a rebuild.
        ProfileUpdatedBroadcastReceiver.registerReceiver(profileChangedListener, activity)

        updateUI()
    }

    /**
     * Each profile broadcast throws away the current Preference objects and builds new ones from
     * XML. updateUI must run afterwards, or the new switches would have no listeners and would
     * show the XML defaults.
     */
    var profileChangedListener: ProfileUpdatedBroadcastReceiver = object : ProfileUpdatedBroadcastReceiver() {
        override fun profileDidUpdate() {
            // Broadcasts can arrive after the fragment has detached. Without this check,
            // requireActivity in updateUI would throw.
            if (activity == null) return
            preferenceScreen.removeAll()
            addPreferencesFromResource(R.xml.settings)

            updateUI()
        }
    }

    /**
     * Returns true when notification listener access is off. On API 23 and above, it also returns
     * true when any of the six SMS, contacts, phone-state or call-log runtime permissions is
     * denied. Below API 23, it returns false once listener access is on, because those permissions
     * are granted at install time.
     */
    fun areNotificationPermissionsRequired(): Boolean {
        val settings = Settings(requireActivity())
        if (!settings.isNotificationListenerEnabled()) {
            return true
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A missing activity counts as a missing permission
            return (activity?.checkSelfPermission(permission.RECEIVE_MMS) !=
                    PackageManager.PERMISSION_GRANTED || activity?.checkSelfPermission(permission.RECEIVE_SMS) !=
                    PackageManager.PERMISSION_GRANTED || activity?.checkSelfPermission(permission.READ_SMS) !=
                    PackageManager.PERMISSION_GRANTED || activity?.checkSelfPermission(permission.READ_CONTACTS) !=
                    PackageManager.PERMISSION_GRANTED || activity?.checkSelfPermission(permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED || activity?.checkSelfPermission(permission.READ_CALL_LOG) !=
                    PackageManager.PERMISSION_GRANTED)
        } else {
            return false
        }
    }

    /**
     * Binds each preference to stored Settings and attaches listeners. It must run after every
     * addPreferencesFromResource, because findPreference returns the newly built objects.
     * Preferences missing from the XML are skipped through null checks.
     */
    fun updateUI() {
        val settings = Settings(requireActivity())

        settings.sendNotifications = settings.sendNotifications
        val notificationPref = findPreference("notifications") as SwitchPlusClickPreference?
        notificationPref?.isChecked = settings.sendNotifications

        // The custom preference reports two events: toggling the switch part and tapping the row
        // body.
        notificationPref?.setSwitchClickListener(object : SwitchPlusClickPreference.SwitchPlusClickListener {
            override fun onCheckedChanged(buttonView: SwitchCompat, isChecked: Boolean) {
                // The permission gate comes first for both directions of the toggle. Turning the
                // switch off also opens the permission screen while permissions are missing, and
                // the stored flag is then left unchanged.
                if (areNotificationPermissionsRequired()) {
                    startActivity(Intent(activity, NotificationPermissionActivity::class.java))
                    return
                }

                if (isChecked) {
                    // The LE-support dialog needs the BluetoothBoundActivity fragment manager.
                    // Another host type, or a finishing one, leaves the stored flag unchanged.
                    val activity = activity as BluetoothBoundActivity? ?: return
                    if(activity.isFinishing) return
                    if (!settings.isBluetoothLeSupported) {
                        BluetoothLeNotSupportedProblemDialog.show(activity.supportFragmentManager, false)
                        // Reverts the switch so it does not stay on for a device that cannot use
                        // the feature.
                        notificationPref.isChecked = false
                        return
                    }

                    if (!settings.isNotificationListenerEnabled()) {

                        if (Build.VERSION.SDK_INT < 23) {

                            enableSystemNotificationAccess()
                            return
                        } else {
                            startActivity(Intent(activity, NotificationPermissionActivity::class.java))
                            return
                        }
                    }
                    // The stored flag becomes true only after permission, LE support and listener
                    // checks have all passed.
                    Log.i("RidesN", "setting setSendNotifications to true in onCheckedChanged")
                    settings.sendNotifications = isChecked
                } else {
                    justEnabledNotifications = false
                    settings.sendNotifications = isChecked
                    Log.i("RidesN", "setting setSendNotifications to false in onCheckedChanged")
                }


            }

            // A tap on the row runs the same checks as turning the switch on. When all pass, it
            // opens the notification preference screen instead of changing the flag.
            override fun onClick(view: View) {
                val activity = activity as BluetoothBoundActivity? ?: return
                if (activity.isFinishing) { return }
                if(areNotificationPermissionsRequired()) {
                    startActivity(Intent(activity, NotificationPermissionActivity::class.java))
                    return
                }

                if (!settings.isBluetoothLeSupported) {
                    BluetoothLeNotSupportedProblemDialog.show(activity.supportFragmentManager, false)
                    return
                }
                if (!settings.isNotificationListenerEnabled()) {

                    enableSystemNotificationAccess()
                    return
                }
                NotificationPreferenceModal.startActivity(requireActivity())
            }
        })


        // An empty or missing stored units value counts as unset. It defaults to metric, and the
        // value is then read back through the accessor that supplies a default.
        var unitsValue: String? = settings.unitsEnumNoDefault
        oldValue = unitsValue
        if (unitsValue == null || unitsValue.length == 0) {
            settings.setAreRidesMetric(true)
            unitsValue = settings.unitsEnum
            oldValue = unitsValue
        }

        settings.setTimeFormat(settings.timeFormat())

        var timeFormatPreference = findPreference<Preference>("time_format_value")

        if (timeFormatPreference != null) {
            // The dialog maps its buttons as follows: positive stores "24 Hour", negative stores
            // "12 Hour", and neutral closes the dialog with no change. Returning true marks the
            // click as handled.
            timeFormatPreference.setOnPreferenceClickListener {
                MaterialDialog.Builder(ContextThemeWrapper(requireActivity(), R.style.DarkAlertDialogStyle)).title(R.string.str_TimeFotmat)
                    .positiveText(R.string.str_24hr)
                    .negativeText(R.string.str_12hr)
                    .neutralText(android.R.string.cancel)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)
                            settings.setTimeFormat("24 Hour")
                            // Clearing the screen before re-adding the XML avoids stacking a
                            // second copy of every preference. updateUI then rebinds the new
                            // objects, the same rebuild that profileDidUpdate performs.
                            preferenceScreen = null
                            addPreferencesFromResource(R.xml.settings)
                            updateUI()
                        }

                        override fun onNegative(dialog: MaterialDialog) {
                            super.onNegative(dialog)
                            settings.setTimeFormat("12 Hour")
                            preferenceScreen = null
                            addPreferencesFromResource(R.xml.settings)
                            updateUI()
                        }
                    })
                    .show()
                true
            }
        }

        stravaAutoSync = findPreference("AutoSyncStravaFlag") as SwitchPreferenceCompat?

        if (!settings.isLoggedIn || !settings.isStravaConnected) {
            settings.setStravaAutoSync(false)
            stravaAutoSync?.isChecked = false
        }
        if (stravaAutoSync != null) {
            stravaAutoSync?.isChecked = settings.isStravaAutoSync

            // Returning true lets the switch show the new value. Returning false rejects it. The
            // stored flag is written only in the success callback, after the server accepts the
            // change.
            stravaAutoSync?.setOnPreferenceChangeListener { preference, newValue ->

                if (newValue !is Boolean) return@setOnPreferenceChangeListener false

                if (settings.isLoggedIn && settings.isStravaConnected) {
                    val activity = activity as BaseActivity? ?: return@setOnPreferenceChangeListener true
                    val queue = activity.requestQue ?: return@setOnPreferenceChangeListener true
                    val req = SetStravaAutoSyncApiRequest.setAutoSync(newValue, activity,
                        { item: LanvitixApiModel? ->
                            settings.setStravaAutoSync(newValue)
                            // The progress dialog is dismissed one second after success. Any
                            // exception from dismiss is printed and swallowed so the callback
                            // still finishes.
                            Handler().postDelayed({
                                try {
                                    pd?.dismiss()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }, 1000)
                            settings.setStravaAutoSync(newValue)
                        }, errorListener
                    )
                    queue.add(req)


                } else {
                    // Turning the switch on without a linked account is rejected and sends the
                    // user to checkStravaAccess. Turning it off in that state is accepted without
                    // any request.
                    if (newValue) {
                        stravaAutoSync?.isChecked = false
                        checkStravaAccess()
                        return@setOnPreferenceChangeListener false
                    }
                }

                true
            }
        }

        //training peaks
        trainingPeaksSync = findPreference("training_peaks_sync") as SwitchPreferenceCompat?
        trainingPeaksSync?.let {
            // The connection check in this listener reads the host activity's settings, while the
            // stored flag is written through the local Settings instance.
            it.isChecked = settings.trainingPeaksAutoSyncEnabled()

            it.setOnPreferenceChangeListener { preference, newValue ->

                if (newValue !is Boolean) return@setOnPreferenceChangeListener false

                val activity = activity as BaseActivity?
                val activitySettings = activity?.settings
                if (activity != null && activitySettings != null && activitySettings.trainingPeaksConnected()) {
                    val queue = activity.requestQue
                    val req = SetAutoSyncTrainingPeaks.setSyncTrainingPeaks(newValue, activity,
                        { item: LanvitixApiModel? ->
                            Handler().postDelayed({
                                try {
                                    pd?.dismiss()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }, 1000)
                            settings.setTrainingPeaksAutoSync(newValue)
                        }, errorListener
                    )
                    // Requires the activity's request queue to be non-null, because the !! throws
                    // otherwise.
                    queue!!.add(req)
                    return@setOnPreferenceChangeListener true

                } else {
                    // Rejects the change, keeps both the switch and the stored flag off, and
                    // offers the connect popup. The same pattern repeats for the other sync
                    // switches below.
                    trainingPeaksSync?.isChecked = false
                    settings.setTrainingPeaksAutoSync(false)
                    showMustConnectWithTrainingPeaks()
                    return@setOnPreferenceChangeListener false
                }

            }
        }

        //todaysplan
        todaysPlanSync = findPreference("todaysplan_peaks_sync") as SwitchPreferenceCompat?
        todaysPlanSync?.let {
            // Works like the switch above, except that a null request queue here skips the request
            // while the change is still accepted.
            it.isChecked = settings.todaysPlanAutoSyncEnabled()

            it.setOnPreferenceChangeListener { preference, newValue ->

                if (newValue !is Boolean) return@setOnPreferenceChangeListener false

                val activity = activity as BaseActivity?
                val activitySettings = activity?.settings
                if (activity != null && activitySettings != null && activitySettings.todaysPlanConnected()) {
                    val queue = activity.requestQue
                    val req = SetAutoSyncTodaysPlan.setSyncTodaysPlan(newValue, activity,
                        { item: LanvitixApiModel? ->
                            Handler().postDelayed({
                                try {
                                    pd?.dismiss()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }, 1000)
                            settings.setTodaysPlanAutoSync(newValue)
                        }, errorListener
                    )
                    queue?.add(req)
                    return@setOnPreferenceChangeListener true

                } else {
                    todaysPlanSync?.isChecked = false
                    showMustConnectWithTodaysPlan()
                    settings.setTodaysPlanAutoSync(false)
                    return@setOnPreferenceChangeListener false
                }
            }
        }

        relivePlanSync = findPreference("relive_sync") as SwitchPreferenceCompat?
        relivePlanSync?.let {
            // Works like the switch above. When the account is not linked, the user gets a dialog
            // that leads to the connect screen.
            it.isChecked = settings.reliveAutoSyncEnabled()

            it.setOnPreferenceChangeListener { preference, newValue ->

                if (newValue !is Boolean) return@setOnPreferenceChangeListener false

                val activity = activity as BaseActivity?
                val activitySettings = activity?.settings
                if (activity != null && activitySettings != null && activitySettings.reliveConnected()) {
                    val queue = activity.requestQue
                    val req = SetAutoSyncRelive.setSyncRelive(newValue, activity,
                        { item: LanvitixApiModel? ->

                            Handler().postDelayed({
                                try {
                                    pd?.dismiss()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }, 1000)

                            settings.setReliveAutoSync(newValue)
                        }, errorListener
                    )
                    queue!!.add(req)
                    return@setOnPreferenceChangeListener true

                } else {
                    relivePlanSync?.isChecked = false
                    showMustConnectWithRelive()
                    settings.setReliveAutoSync(false)
                    return@setOnPreferenceChangeListener false
                }
            }
        }

        komootSync = findPreference("komoot_sync") as SwitchPreferenceCompat?
        komootSync?.let {
            // Works like the other sync switches. Its success callback and its fallback write the
            // flag through the isKomootAutoSync property.
            it.isChecked = settings.isKomootAutoSync

            it.setOnPreferenceChangeListener { preference, newValue ->

                if (newValue !is Boolean) return@setOnPreferenceChangeListener false

                val activity = activity as BaseActivity?
                val activitySettings = activity?.settings
                if (activity != null && activitySettings != null && activitySettings.isKomootConnected) {
                    val queue = activity.requestQue
                    val req = SetAutoSyncKomoot.setSyncKomoot(newValue, activity,
                        { item: LanvitixApiModel? ->

                            Handler().postDelayed({
                                try {
                                    pd?.dismiss()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }, 1000)

                            settings.isKomootAutoSync = newValue
                        }, errorListener
                    )
                    queue!!.add(req)
                    return@setOnPreferenceChangeListener true

                } else {
                    komootSync?.isChecked = false
                    showMustConnectWithKomoot()
                    settings.isKomootAutoSync = false
                    return@setOnPreferenceChangeListener false
                }
            }
        }
    }

    /**
     * These popups need a BluetoothBoundActivity host; with any other host, nothing is shown.
     */
    private fun showMustConnectWithTrainingPeaks() {
        val activity = activity as BluetoothBoundActivity? ?: return
        TrainingFilesList.showConnectWithTrainingPeaksPopup(activity)
    }

    private fun showMustConnectWithTodaysPlan() {
        val activity = activity as BluetoothBoundActivity? ?: return
        TrainingFilesList.showConnectWithTodaysPlanPopup(activity)
    }

    private fun showMustConnectWithRelive() {
        val activity = activity as BluetoothBoundActivity?
        if (activity != null) {
            // The dialog is built inside the block passed to loginIfNecessaryOrRun, together with
            // the login_required message.
            LoginToGpsRootActivity.loginIfNecessaryOrRun(activity, getString(R.string.login_required)) {
                val loadDialog = MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(getString(R.string.relive_conn_msg))
                    .positiveText(getString(android.R.string.ok))
                    .neutralText(R.string.cancel)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)
                            // OK opens the connect screen. Cancel recreates the activity, which
                            // rebuilds this fragment with switches read from stored settings.
                            startActivity(Intent(this@SettingsPreferencesFragment.activity, ReliveConnectActivity::class.java))
                        }

                        override fun onNeutral(dialog: MaterialDialog) {
                            super.onNeutral(dialog)
                            this@SettingsPreferencesFragment.activity?.recreate()
                        }
                    })
                loadDialog.show()
            }
        }
    }

    private fun showMustConnectWithKomoot() {
        val activity = activity as BluetoothBoundActivity?
        if (activity != null) {
            // Has the same structure as showMustConnectWithRelive, but a different title and
            // target activity.
            LoginToGpsRootActivity.loginIfNecessaryOrRun(activity, getString(R.string.login_required)) {
                val loadDialog = MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(getString(R.string.must_have_gps_root_for_komoot))
                    .positiveText(getString(android.R.string.ok))
                    .neutralText(R.string.cancel)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)
                            startActivity(Intent(activity, KomootConnectActivity::class.java))
                        }

                        override fun onNeutral(dialog: MaterialDialog) {
                            super.onNeutral(dialog)
                            this@SettingsPreferencesFragment.activity?.recreate()
                        }

                    })
                loadDialog.show()

            }
        }
    }


    /**
     * Called when the stravaAutoSync switch is turned on with no linked account. It opens the
     * connect screen only if the account is still unlinked once the login gate has run.
     */
    private fun checkStravaAccess() {

        val activity = activity as BluetoothBoundActivity? ?: return

        // The switch is forced off again here, because this method can run separately from the
        // listener that rejects the change.
        stravaAutoSync?.isChecked = false


        LoginToGpsRootActivity.loginIfNecessaryOrRun(activity, getString(R.string.must_have_gps_root_for_strava)) {
            if (!activity.settings.isStravaConnected) {
                startActivity(Intent(this@SettingsPreferencesFragment.activity, StravaConnectActivity::class.java))
            }
        }
    }

    /**
     * One Volley error handler shared by all five sync requests. It logs the response body as text
     * when there is one, shows a save-failed snackbar, and dismisses the progress dialog. The
     * property is created along with the fragment, so activity is read only when an error arrives,
     * and a missing or non-BaseActivity host ends the handler early.
     */
    val errorListener = Response.ErrorListener { error ->
        val context = activity as BaseActivity? ?: return@ErrorListener
        if (error.networkResponse != null && error.networkResponse.data != null) {
            // Kotlin's String(ByteArray) decodes the body as UTF-8.
            Log.e("Rides", "Rest Error:" + String(error.networkResponse.data))
        } else {
            Log.e("Rides", "Rest Error no response body")
        }

        context.showSnackbarWithMessage(requireActivity().getString(R.string.error_saving_data_in_settings_snackbar_message))

        try {
            pd?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sets justEnabledNotifications first, so the next onResume knows the user came back from the
     * system listener screen. The dialog appears only if the inflated layout's checkBox really is
     * a CheckBox.
     */
    fun enableSystemNotificationAccess() {
        justEnabledNotifications = true
        val activity = activity as Context?
        val view = View.inflate(activity, R.layout.permission_dialog_package_scan, null)
        val view1 = view.findViewById<View>(R.id.checkBox)
        val box = if (view1 is CheckBox) view1 else null
        if (box != null) {

            // The info icon opens a help page through a generic ACTION_VIEW intent, which is
            // handled by any installed browser.
            view.findViewById<View>(R.id.information_icon).setOnClickListener { view ->
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://help.example/hc/en-us/articles/360037129894-Information-Regarding-Android-Application-Sharing")
                    )
                )
            }
            val activity = activity as BaseActivity?
            val settings = activity?.settings
            // The explanatory dialog appears only while showPackageScanPermission is true.
            // Otherwise, the code goes straight to the system listener screen.
            if (activity != null && settings != null && settings.showPackageScanPermission) {

                MaterialDialogCompat.Builder(ContextThemeWrapper(requireActivity(), R.style.DarkAlertDialogStyle))
                    .setView(view)
                    .setMessage(getString(R.string.enable_notification_service_dialog_message))
                    .setTitle(getString(R.string.Alert_Dialog_Title))
                    .setPositiveButton(R.string.Allow) { dialog, i ->
                        startActivity(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
                        // A ticked box turns showPackageScanPermission off, so later calls skip
                        // the dialog and open system settings directly.
                        if (box.isChecked) {
                            val activity = activity as BaseActivity?
                            val settings = activity?.settings
                            if (settings != null) {
                                settings.showPackageScanPermission = false
                            }
                        }
                    }
                    .setNegativeButton(android.R.string.cancel) { dialog, i ->
                        val settings = Settings(activity)
                        // Cancel turns the stored flag off and unchecks the switch view directly.
                        // The switch then matches storage without a screen rebuild.
                        settings.sendNotifications = false
                        val pref = findPreference("notifications") as SwitchPlusClickPreference?

                        val switchView = pref?.switchView
                        switchView?.isChecked = false
                    }
                    .show()
            } else {
                // The action string is the platform's notification-listener settings action, so
                // the user can grant listener access there.
                startActivity(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
            }
        }
    }
}
