/*
 * Shows a checklist of the SMS, MMS, contacts, phone-state and call-log permissions, plus
 * notification-listener access and lock-screen notification settings, and leads the user through
 * whichever are missing. Pressing Continue sets hasPressedContinue and calls
 * requestNextPermission, which asks for the first missing item only. The system dialog or settings
 * screen then returns to onResume, which refreshes the checkboxes and asks for the next item. This
 * repeats until everything is in place, and then the activity finishes. A denial in
 * onRequestPermissionsResult clears the flag and stops the chain, and the flag survives recreation
 * through the saved instance state.
 */
package com.lanvitix.gpsally.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R

/**
 * Open so that subclasses can override requestNextPermission and setCheckBoxes to change what is
 * asked for and what is shown.
 */
open class NotificationPermissionActivity : BaseActivity() {

    /**
     * Decides whether onResume keeps asking for the next item without further input. It is set by
     * Continue, cleared on any denial, and saved under the same key that onCreate reads back.
     */
    private var hasPressedContinue: Boolean = false

    private var phone_chk: CheckBox? = null
    private var contacts_chk: CheckBox? = null
    private var notification_access_chk: CheckBox? = null
    private var sms_chk: CheckBox? = null
    private var sms2_chk: CheckBox? = null
    private var mms_chk: CheckBox? = null
    private var notification_lock_screen_chk: CheckBox? = null

    private var call_log_chk: CheckBox? = null

    private var contactsArea: View? = null
    private var phoneArea: View? = null
    private var notificationAccessArea: View? = null
    private var smsArea: View? = null
    private var smsArea2: View? = null
    private var mmsArea: View? = null
    private var callLogArea: View? = null

    private var continueButton: Button? = null

    private var notificationLockScreenArea: View? = null

    /**
     * Returns false, so it never consumes a touch event itself; together with setFocusable(false)
     * it is applied to every status checkbox.
     */
    private val uselessTouchListener = View.OnTouchListener { view, motionEvent -> false }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putBoolean("hasPressedContinue", hasPressedContinue)
    }

    override fun onResume() {
        super.onResume()

        // Refreshed on every resume, because grants can change in the system dialog or in settings
        // screens while this activity is paused.
        setCheckBoxes()

        // After Continue, requestNextPermission either starts the next request and returns false,
        // or returns true once nothing is left. Without Continue, the activity closes only if the
        // user completed everything some other way, for example in system settings. In both cases
        // the finish is posted 200 ms later instead of being called at once.
        if (hasPressedContinue) {
            if (requestNextPermission()) {
                Handler().postDelayed({ finish() }, 200)
            }
        } else if (hasAllPermissions()) {
            Handler().postDelayed({ finish() }, 200)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Checked before setContentView, so a user who already has everything never sees the
        // layout.
        if (hasAllPermissions()) {
            finish()
            return
        }

        try {
            // On a first launch the bundle is null, and the elvis operator yields false.
            hasPressedContinue = savedInstanceState?.getBoolean("hasPressedContinue", false) ?: false
        } catch (e: NullPointerException) {

        }

        setContentView(R.layout.permission_for_notifications_activity)

        callLogArea = findViewById<View>(R.id.callLogArea)
        call_log_chk = findViewById<View>(R.id.call_log_chk) as CheckBox?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) setupArea(call_log_chk) else callLogArea?.visibility = View.GONE

        notificationAccessArea = findViewById<View>(R.id.notification_access)
        notification_access_chk = findViewById<View>(R.id.notification_access_chk) as CheckBox
        // Opens listener settings only while access is still off, and sets sendNotifications
        // first; the new state is picked up by setCheckBoxes in onResume.
        notificationAccessArea?.setOnClickListener {
            if (!settings.isNotificationListenerEnabled()) {
                settings.sendNotifications = true
                val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                startActivity(intent)
            }
        }

        notification_access_chk?.setFocusable(false)
        notification_access_chk?.setOnTouchListener(uselessTouchListener)

        contactsArea = findViewById<View>(R.id.contacts)
        contacts_chk = findViewById<View>(R.id.contacts_chk) as CheckBox
        setupArea(contacts_chk)

        smsArea = findViewById<View>(R.id.sms)
        sms_chk = findViewById<View>(R.id.sms_chk) as CheckBox
        setupArea(sms_chk)

        smsArea2 = findViewById<View>(R.id.sms2)
        sms2_chk = findViewById<View>(R.id.sms2_chk) as CheckBox
        setupArea(sms2_chk)

        mmsArea = findViewById<View>(R.id.mms)
        mms_chk = findViewById<View>(R.id.mms_chk) as CheckBox
        setupArea(mms_chk)

        phoneArea = findViewById<View>(R.id.phone)
        phone_chk = findViewById<View>(R.id.phone_chk) as CheckBox
        setupArea(phone_chk)

        continueButton = findViewById<View>(R.id.continueButton) as Button
        // The flag is set before the first request, so each later onResume continues the chain
        // instead of stopping after one item.
        continueButton?.setOnClickListener {
            hasPressedContinue = true

            if (requestNextPermission()) {
                finish()
            }
        }

        // Declining turns sendNotifications off and closes the screen without asking for anything.
        findViewById<View>(R.id.noThanksButton).setOnClickListener {
            settings.sendNotifications = false
            finish()
        }

        notificationLockScreenArea = findViewById<View>(R.id.notification_lock_screen)
        notification_lock_screen_chk = findViewById<View>(R.id.notification_lock_screen_chk) as CheckBox
        notification_lock_screen_chk?.setOnTouchListener(uselessTouchListener)
        notification_lock_screen_chk?.setFocusable(false)
        // The row gets an empty click listener, so tapping it starts nothing; its checkbox only
        // mirrors the current system values.
        notificationLockScreenArea?.setOnClickListener {}
        notification_lock_screen_chk?.setChecked(lockScreenNotificationsEnabled())


        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar?
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }

        getSupportActionBar()?.setDisplayShowCustomEnabled(true)

        val decorView = window.decorView
        // Lets the layout extend under the status bar.
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = uiOptions

        getSupportActionBar()?.setCustomView(View.inflate(this, R.layout.actionbar_custom_view_home, null))
        getSupportActionBar()?.setDisplayShowTitleEnabled(false)

    }

    /**
     * Reads two secure settings and uses -1 when a key is missing, so an absent key counts as
     * disabled. Both must be above zero: show_notifications=1 with private=0 gives false, so
     * hiding private content still counts as not enabled.
     */
    private fun lockScreenNotificationsEnabled(): Boolean {
        val lockScreenPrivate = Settings.Secure.getInt(contentResolver, "lock_screen_allow_private_notifications", -1)
        val lockScreenMessages = Settings.Secure.getInt(contentResolver, "lock_screen_show_notifications", -1)

        return lockScreenPrivate > 0 && lockScreenMessages > 0
    }

    /**
     * Must require exactly the items that requestNextPermission asks for. If the two lists
     * diverge, onResume could finish too early or keep asking forever.
     */
    private fun hasAllPermissions(): Boolean {
        if (!checkPermissionGranted("android.permission.READ_SMS")) return false
        if (!checkPermissionGranted("android.permission.RECEIVE_MMS")) return false
        if (!checkPermissionGranted("android.permission.READ_CONTACTS")) return false
        if (!checkPermissionGranted("android.permission.RECEIVE_SMS")) return false
        if (!checkPermissionGranted("android.permission.READ_PHONE_STATE")) return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!checkPermissionGranted("android.permission.READ_CALL_LOG")) return false
        }
        if (!settings.isNotificationListenerEnabled()) return false
        if (!lockScreenNotificationsEnabled()) return false

        return true
    }

    /**
     * "Askable" here means only "not yet granted"; a permission the system refuses to show again
     * is still reported as askable.
     */
    protected fun checkPermissionAskable(permission: String): Boolean {
        return !checkPermissionGranted(permission)
    }

    fun checkPermissionGranted(permission: String): Boolean {
        val permCheck = checkSelfPermission(permission)
        return permCheck == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Handles at most one item per call, in this order: contacts, RECEIVE_SMS, READ_SMS,
     * RECEIVE_MMS, READ_PHONE_STATE, READ_CALL_LOG on API 28+, listener settings, then the
     * lock-screen dialog. For example, with contacts and RECEIVE_SMS granted, it requests READ_SMS
     * and returns false; after the grant, onResume calls it again and it moves on to RECEIVE_MMS.
     * It returns true only when nothing is missing.
     */
    open protected fun requestNextPermission(): Boolean {
        var permissionAskable: Boolean = checkPermissionAskable("android.permission.READ_CONTACTS")
        if (permissionAskable) {
            requestPermissions(arrayOf("android.permission.READ_CONTACTS"), PERMISSIONS_REQUEST_CODE)
        } else {
            permissionAskable = checkPermissionAskable("android.permission.RECEIVE_SMS")
            if (permissionAskable) {
                requestPermissions(arrayOf("android.permission.RECEIVE_SMS"), PERMISSIONS_REQUEST_CODE)
            } else {
                permissionAskable = checkPermissionAskable("android.permission.READ_SMS")
                if (permissionAskable) {
                    requestPermissions(arrayOf("android.permission.READ_SMS"), PERMISSIONS_REQUEST_CODE)
                } else {
                    permissionAskable = checkPermissionAskable("android.permission.RECEIVE_MMS")
                    if (permissionAskable) {
                        requestPermissions(arrayOf("android.permission.RECEIVE_MMS"), PERMISSIONS_REQUEST_CODE)
                    } else {
                        permissionAskable = checkPermissionAskable("android.permission.READ_PHONE_STATE")
                        if (permissionAskable) {
                            requestPermissions(arrayOf("android.permission.READ_PHONE_STATE"), PERMISSIONS_REQUEST_CODE)
                        } else {
                            // The version test comes first, so the call-log permission is never
                            // checked below API 28.
                            permissionAskable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && checkPermissionAskable("android.permission.READ_CALL_LOG")
                            if (permissionAskable) {
                                requestPermissions(arrayOf("android.permission.READ_CALL_LOG"), PERMISSIONS_REQUEST_CODE)
                            } else if (!settings.isNotificationListenerEnabled()) {
                                // Set before leaving the app, in the same way as the row's click
                                // handler.
                                settings.sendNotifications = true
                                val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                                startActivity(intent)
                            } else {
                                if (!lockScreenNotificationsEnabled()) {

                                    // Ignore only closes the dialog. The method still returns
                                    // false, so the activity stays open until the lock-screen
                                    // settings satisfy lockScreenNotificationsEnabled.
                                    MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                                            .title(R.string.lock_screen_msg)
                                            .positiveText(R.string.go_to_settings)
                                            .negativeText(R.string.Ignore)
                                            .callback(object : MaterialDialog.ButtonCallback() {
                                                override fun onPositive(dialog: MaterialDialog) {
                                                    super.onPositive(dialog)

                                                    // Some devices have no security settings screen; the
                                                    // general settings screen is the fallback.
                                                    try {
                                                        startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                                                    } catch (e: ActivityNotFoundException) {
                                                        startActivity(Intent(Settings.ACTION_SETTINGS))
                                                    }

                                                }
                                            })
                                            .show()

                                } else {
                                    // The only success exit: every permission is granted, listener
                                    // access is on and lock-screen notifications are enabled.
                                    return true
                                }

                            }
                        }
                    }
                }
            }
        }

        // Reached after any request, settings launch or dialog, meaning the user still has
        // something to do.
        return false
    }

    /**
     * Every checkbox shows live system state rather than stored state, so it can be called as
     * often as needed; onResume and onRequestPermissionsResult both use it.
     */
    open protected fun setCheckBoxes() {
        sms2_chk?.setChecked(checkSelfPermission("android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED)
        mms_chk?.setChecked(checkSelfPermission("android.permission.RECEIVE_MMS") == PackageManager.PERMISSION_GRANTED)
        contacts_chk?.setChecked(checkSelfPermission("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED)
        sms_chk?.setChecked(checkSelfPermission("android.permission.RECEIVE_SMS") == PackageManager.PERMISSION_GRANTED)
        phone_chk?.setChecked(checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) call_log_chk?.setChecked(checkSelfPermission("android.permission.READ_CALL_LOG") == PackageManager.PERMISSION_GRANTED)
        notification_access_chk?.setChecked(settings.isNotificationListenerEnabled())
        notification_lock_screen_chk?.setChecked(lockScreenNotificationsEnabled())
    }

    /**
     * Applied to each permission checkbox, so status is changed through the flow and not by
     * focusing the box.
     */
    protected fun setupArea(checkBox: CheckBox?) {

        checkBox?.setFocusable(false)
        checkBox?.setOnTouchListener(uselessTouchListener)
    }

    /**
     * Only the first entry is examined, because every requestPermissions call here passes a single
     * permission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (permissions.size > 0) {
            // A denial stops the automatic flow; pressing Continue again resumes it.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) hasPressedContinue = false
            if (permissions[0] == "android.permission.READ_SMS" && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                settings.setReadMmsGranted()
            }
            if (permissions[0] == "android.permission.READ_CONTACTS" && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                settings.setReadContactsGranted()
            }
            if (permissions[0] == "android.permission.RECEIVE_SMS" && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                settings.setReadSmsGranted()
            }
            if (permissions[0] == "android.permission.RECEIVE_MMS" && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                settings.setReadMmsGranted()
            }
            if (permissions[0] == "android.permission.READ_PHONE_STATE" && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                settings.setReadPhoneStateGranted()
            }
        }
        // Updates the boxes at once, before onResume runs.
        setCheckBoxes()
    }

    companion object {

        /**
         * Every request shares this code, and results are told apart by permission name, not by
         * code.
         */
        const val PERMISSIONS_REQUEST_CODE = 100
    }
}
