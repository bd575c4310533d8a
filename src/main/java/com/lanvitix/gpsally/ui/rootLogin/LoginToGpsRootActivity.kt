/*
 * Hosts the login and create-account screens for the app and gives other screens a way to gate an
 * action behind being logged in. On creation the activity finishes at once if the user is already
 * logged in; otherwise it reads the "state" intent extra and swaps the matching fragment into the
 * container. The companion helpers all follow the same three-way check: if logged in they proceed
 * directly, if the bound Bluetooth service is downloading they show a snackbar, and otherwise they
 * show a dialog whose Login and Create account buttons relaunch this activity in the matching
 * state. The activity's state and previousState fields change only through showLoginState and
 * showCreateAccountState.
 */
package com.lanvitix.gpsally.ui.rootLogin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.BluetoothBoundActivity

import dbg.Log

import kotlin.jvm.JvmStatic

class LoginToGpsRootActivity : BaseActivity() {

    /**
     * Menu items whose visibility the state methods switch; every use goes through ?., so updates
     * are skipped while a field is null.
     */
    private var loginMenuButton: MenuItem? = null
    private var createAccountMenuButton: MenuItem? = null
    /**
     * Starts at -1, the same value as STATE_UNDEFINED, until onCreate reads the intent.
     */
    var state = -1
    @JvmField
    var currentEmail = ""
    @JvmField
    var currentPassword = ""
    /**
     * Set alongside state by each show method, so the two always hold the same value in the code
     * shown.
     */
    private var previousState = -1
    private var editProfileMenuButton: MenuItem? = null
    private var logOffMenuButton: MenuItem? = null


    /////////////////////////////////////////////////////////////////
    // Activity lifeCycle
    /////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        // The title is turned off and a custom home view is shown in its place.
        supportActionBar?.setDisplayShowCustomEnabled(true)

        val decorView = window.getDecorView()
        // Lay the content out behind the status bar.
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.setSystemUiVisibility(uiOptions)

        supportActionBar?.setCustomView(View.inflate(this, R.layout.actionbar_custom_view_home, null))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // A logged-in user never sees a form here: the caller gets RESULT_FIRST_USER before the
        // intent extras are read, and !! throws if the setting yields null.
        if (this.settings.isLoggedIn()!!) {
            setResult(Activity.RESULT_FIRST_USER)
            finish()
            Log.e("Rides", "login activity called while already logged in")
        } else {
            // A missing extra falls back to STATE_LOGIN (1); any value other than 1 or 4, such as
            // 3 or -1, goes to the else branch and shows the create-account form.
            state = intent.getIntExtra("state", STATE_LOGIN)
            when (state) {
                STATE_LOGIN -> showLoginState()
                STATE_EXIT_IMMEDIATLY -> {// make sure we exit the activity in case we are logged in already
                    // Reached only when not logged in, because the logged-in check above runs
                    // first; the caller then gets RESULT_CANCELED.
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
                else -> showCreateAccountState()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun showLoginState() {
        previousState = STATE_LOGIN
        state = STATE_LOGIN
        // A transaction is not committed into an activity that is already finishing; the menu
        // visibility below is still updated either way.
        if (!this.isFinishing) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, LoginFragment(), "LoginFragment").commit()
        }

        editProfileMenuButton?.setVisible(false)
        loginMenuButton?.setVisible(true)
        createAccountMenuButton?.setVisible(true)
        logOffMenuButton?.setVisible(false)

    }

    /**
     * Mirrors showLoginState, but keeps the Login item visible and hides Create account, since
     * that form is already on screen.
     */
    fun showCreateAccountState() {
        var createAccountFragment = CreateAccountFragment()
        previousState = STATE_CREATE_ACCOUNT
        state = STATE_CREATE_ACCOUNT

        if (!this.isFinishing) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, createAccountFragment, "CreateAccountFragment").commit()
        }

        editProfileMenuButton?.setVisible(false)
        loginMenuButton?.setVisible(true)
        createAccountMenuButton?.setVisible(false)
        logOffMenuButton?.setVisible(false)
    }

    companion object {
        const val STATE_UNDEFINED = -1
        const val STATE_LOGIN = 1
        const val STATE_CREATE_ACCOUNT = 3
        const val STATE_EXIT_IMMEDIATLY = 4

        @JvmStatic
        fun loginIfNecessaryOrRun(activity: BluetoothBoundActivity, message: String?, runnable: Runnable?) {
            when {
                activity.settings.isLoggedIn() -> runnable?.run()
                // While a download is in progress the login dialog is not offered at all, only the
                // wait message.
                activity.bluetoothLeService != null && activity.bluetoothLeService?.isDownloading == true -> {
                    activity.showSnackbarWithMessage(activity.getString(R.string.wait_for_download))
                }
                else -> activity.DialogBuilder()
                        .title(R.string.login_required)
                        .content(message.orEmpty())
                        .positiveText(R.string.Login)
                        .negativeText(R.string.Create_account)
                        .neutralText(android.R.string.cancel)
                        .callback(object : MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                super.onPositive(dialog)
                                val intent = Intent(activity, LoginToGpsRootActivity::class.java)
                                intent.putExtra("state", LoginToGpsRootActivity.STATE_LOGIN)
                                activity.startActivity(intent)
                            }

                            override fun onNegative(dialog: MaterialDialog) {
                                super.onNegative(dialog)
                                val intent = Intent(activity, LoginToGpsRootActivity::class.java)
                                intent.putExtra("state", LoginToGpsRootActivity.STATE_CREATE_ACCOUNT)
                                activity.startActivity(intent)
                            }
                        })
                        .show()
            }
        }

        @JvmStatic
        fun loginIfNecessaryOrRun(activity: BluetoothBoundActivity, message: String?, runnable: () -> Unit) {
            loginIfNecessaryOrRun(activity, message, Runnable(runnable))
        }

        @JvmStatic
        fun loginIfNecessaryThenActivityResult(activity: BluetoothBoundActivity, f: Fragment?, message: String?, requestCode: Int) {
            when {
                activity.settings.isLoggedIn() -> {
                    val intent = Intent(activity, LoginToGpsRootActivity::class.java)
                    // Even when already logged in the caller still receives a result. onCreate
                    // sees the login first and returns RESULT_FIRST_USER; only if the login has
                    // lapsed by then does STATE_EXIT_IMMEDIATLY finish with RESULT_CANCELED.
                    intent.putExtra("state", LoginToGpsRootActivity.STATE_EXIT_IMMEDIATLY)
                    intent.putExtra("needsActivityResult", true)
                    if (f != null)
                        f.startActivityForResult(intent, requestCode)
                    else
                        activity.startActivityForResult(intent, requestCode)
                }
                activity.bluetoothLeService != null && activity.bluetoothLeService?.isDownloading == true -> {
                    activity.showSnackbarWithMessage(activity.getString(R.string.wait_for_download))
                }
                else -> activity.DialogBuilder()
                        .title(R.string.login_required)
                        .content(message.orEmpty())
                        .positiveText(R.string.Login)
                        .negativeText(R.string.Create_account)
                        .neutralText(android.R.string.cancel)
                        .callback(object : MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                super.onPositive(dialog)
                                // The dialog button can be pressed after the host activity has
                                // begun finishing or been destroyed, and no activity is started
                                // from a dead host.
                                if (!activity.isDestroyed && !activity.isFinishing) {
                                    val intent = Intent(activity, LoginToGpsRootActivity::class.java)
                                    intent.putExtra("state", LoginToGpsRootActivity.STATE_LOGIN)
                                    intent.putExtra("needsActivityResult", true)
                                    if (f != null)
                                        f.startActivityForResult(intent, requestCode)
                                    else
                                        activity.startActivityForResult(intent, requestCode)
                                }
                            }

                            override fun onNegative(dialog: MaterialDialog) {
                                super.onNegative(dialog)
                                if (!activity.isDestroyed && !activity.isFinishing) {
                                    val intent = Intent(activity, LoginToGpsRootActivity::class.java)
                                    intent.putExtra("state", LoginToGpsRootActivity.STATE_CREATE_ACCOUNT)
                                    intent.putExtra("needsActivityResult", true)
                                    if (f != null)
                                        f.startActivityForResult(intent, requestCode)
                                    else
                                        activity.startActivityForResult(intent, requestCode)
                                }
                            }
                        })
                        .show()
            }
        }


        fun loginIfNecessaryThenRun(activity: BluetoothBoundActivity, message: String?, clazz: Class<*>?, args: Bundle?) {
            when {
                activity.settings.isLoggedIn() -> {
                    if (clazz != null) {
                        val intent = Intent(activity, clazz)
                        if(args != null) intent.putExtras(args)
                        activity.startActivity(intent)
                    }
                }
                activity.bluetoothLeService != null && activity.bluetoothLeService?.isDownloading == true -> {
                    activity.showSnackbarWithMessage(activity.getString(R.string.wait_for_download))
                }
                else -> activity.DialogBuilder()
                        .title(R.string.login_required)
                        .content(message.orEmpty())
                        .positiveText(R.string.Login)
                        .negativeText(R.string.Create_account)
                        .neutralText(android.R.string.cancel)
                        .callback(object : MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                super.onPositive(dialog)
                                val intent = Intent(activity, LoginToGpsRootActivity::class.java)
                                intent.putExtra("state", LoginToGpsRootActivity.STATE_LOGIN)
                                if (clazz != null) {
                                    // The caller's args are merged into the same extras as
                                    // "state", so a key named "state" in args would replace the
                                    // value put above. Args are dropped when clazz is null.
                                    if(args != null) intent.putExtras(args)
                                    // The Class object is stored as a Serializable extra under
                                    // "clazz".
                                    intent.putExtra("clazz", clazz)
                                }
                                // Set to false explicitly because this path uses startActivity, so
                                // no result is delivered back to the caller.
                                intent.putExtra("needsActivityResult", false)
                                activity.startActivity(intent)
                            }

                            override fun onNegative(dialog: MaterialDialog) {
                                super.onNegative(dialog)
                                val intent = Intent(activity, LoginToGpsRootActivity::class.java)
                                // Same as the positive button except for the create-account state.
                                intent.putExtra("state", LoginToGpsRootActivity.STATE_CREATE_ACCOUNT)
                                if (clazz != null) {
                                    if(args != null) intent.putExtras(args)
                                    intent.putExtra("clazz", clazz)
                                }
                                intent.putExtra("needsActivityResult", false)
                                activity.startActivity(intent)
                            }
                        })
                        .show()
            }
        }

    }
}
