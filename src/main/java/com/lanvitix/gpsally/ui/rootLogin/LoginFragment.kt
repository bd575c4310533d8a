/*
 * Runs an email and password login screen inside a host activity, and enables submit only when the
 * email matches Android's email pattern and the password is not empty. onResume attaches the
 * click, text and editor listeners and refills both fields from Settings and from the host's
 * currentEmail and currentPassword. onPause removes the two text watchers. doLogin saves the
 * credentials to Settings and requests the profile. On success it queues the units upload and
 * rides sync, broadcasts the login state, and for a LoginToGpsRootActivity host it may launch a
 * follow-up activity and then finishes; a rejected password is remembered so its error stays
 * visible.
 */
package com.lanvitix.gpsally.ui.rootLogin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputLayout
import com.lanvitix.gpsally.LanvitixLinkApplication
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.models.ProfileModel
import com.lanvitix.gpsally.api.requests.profile.GetProfileApiRequest
import com.lanvitix.gpsally.api.requests.profile.ResetPasswordApiRequest
import com.lanvitix.gpsally.api.requests.profile.SetProfileUnitsApiRequest
import com.lanvitix.gpsally.api.requests.rides.GetRidesListApiRequest
import com.lanvitix.gpsally.broadcasts.LoginStateBroadcastReceiver
import com.lanvitix.gpsally.broadcasts.RidesListUpdatedBroadcastReceiver
import com.lanvitix.gpsally.tools.Settings
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.HelpSystem.PrivacyPolicy
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.widgets.NestedFragment
import dbg.Log

class LoginFragment : NestedFragment() {
    var login: TextView? = null
    var password: TextView? = null
    /**
     * Both are null until a login fails with invalidPassword; then they hold the rejected password
     * and email strings, which the password watcher compares against the current field contents.
     */
    var badPassword: CharSequence? = null
    var badPasswordEmail: CharSequence? = null
    
    /** The forgot password button we use to reset password [View]  */
    private var forgotPasswordButton: View? = null
    
    /** The submit button we use to login [View]  */
    private var submitButton: View? = null
    
    private var terms: View? = null
    /**
     * The watchers are kept so that onPause can remove exactly the instances that onResume added.
     */
    private var passwordWatcher: TextWatcher? = null
    private var loginWatcher: TextWatcher? = null
    
    
    /**
     * Only inflates the layout and caches its views; all listeners are attached in onResume, so
     * they are rebuilt on every resume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.profile_tab_login_fragment, container, false)
        login = v.findViewById<View>(R.id.login) as TextView
        password = v.findViewById<View>(R.id.password) as TextView
        forgotPasswordButton = v.findViewById(R.id.forgot_password)
        submitButton = v.findViewById(R.id.button_submit)
        this.setHasOptionsMenu(true)
        terms = v.findViewById(R.id.terms_and_conditions)
        return v
    }
    
    override fun onResume() {
        super.onResume()
        
        
        val settings = Settings(requireActivity())
        if (terms != null) terms!!.setOnClickListener { startActivity(Intent(context, PrivacyPolicy::class.java)) }
        
        
        // The stored email fills the field first, and the host's currentEmail overrides it further
        // down when that is non-empty, so text typed before a pause is kept.
        login?.text = settings.displayEmail()
        
        
        // The reset request goes out only for a pattern-valid email. Otherwise the error is shown
        // on loginLayout and no request is made.
        forgotPasswordButton?.setOnClickListener {
            val email = login?.text.toString()
            val emailIsValid = android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
            
            if (emailIsValid) {
                val passwordLayout = view!!.findViewById<TextInputLayout>(R.id.loginLayout)
                // Any earlier "enter a valid email" error on loginLayout is cleared before the
                // reset request starts.
                if (passwordLayout != null) {
                    passwordLayout!!.error = null
                }
                val progressDialog = ProgressDialogFragment.show(fragmentManager, getString(R.string.Please_Wait), false)
                val baseActivity = activity as BaseActivity? ?: return@setOnClickListener
                val queue = baseActivity.requestQue ?: return@setOnClickListener
                queue.add(ResetPasswordApiRequest.resetPassword(activity, login?.text.toString(), object : ResetPasswordApiRequest.ResetPasswordCompletionListener {
                    override fun success() {
                        progressDialog?.dismiss()
                        MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                            .title(R.string.password_reset_success_message)
                            .positiveText(android.R.string.ok).show()
                    }
                    
                    // An invalid-email failure gets its own dialog. Any other failure goes to the
                    // activity's generic connectivity message, tagged with this request's name.
                    override fun fail(isInvalidEmail: Boolean) {
                        progressDialog?.dismiss()
                        val activity = activity as BaseActivity? ?: return
                        if (isInvalidEmail) {
                            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                                .title(R.string.password_reset_failed_message)
                                .positiveText(android.R.string.ok).show()
                        } else {
                            activity.showSomethingWentWrongWithInternet("ResetPasswordApiRequest-loginfrag")
                        }
                    }
                }))
            } else {
                val passwordLayout = view!!.findViewById<TextInputLayout>(R.id.loginLayout)
                if (passwordLayout != null) {
                    passwordLayout!!.error = getString(R.string.Please_enter_a_valid_email)
                }
            }
        }
        
        submitButton?.setOnClickListener { doLogin() }
        
        
        val loginToGpsRootActivity = activity as LoginToGpsRootActivity?
        password?.text = loginToGpsRootActivity?.currentPassword
        password?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // keep the error while the rejected credentials are unchanged or the password is empty
                val bad1: Boolean = password?.text?.toString() == badPassword
                val bad2 = login?.text?.toString() == badPasswordEmail
                val emptyPass = password != null && password!!.length() == 0
                if (bad1 && bad2 || emptyPass) {
                    val passwordLayout = view!!.findViewById<TextInputLayout>(R.id.passwordLayout)
                    passwordLayout?.error = activity?.getString(R.string.Invalid_Password)
                } else {
                    val passwordLayout = view!!.findViewById<TextInputLayout>(R.id.passwordLayout)
                    passwordLayout?.error = null
                }
                
                validate()
                
                val loginToGpsRootActivity = activity as LoginToGpsRootActivity? ?: return
                // Each edit is mirrored into the host activity, and onResume reads it back from
                // there.
                loginToGpsRootActivity.currentPassword = editable.toString()
            }
        }.also { passwordWatcher = it })
        
        
        // As with the password, this runs before the login watcher is attached, so restoring the
        // email does not echo back into currentEmail.
        if (!loginToGpsRootActivity?.currentEmail.isNullOrEmpty()) login?.text = loginToGpsRootActivity?.currentEmail
        login?.addTextChangedListener(object : TextWatcher {
            
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                validate()
                val loginToGpsRootActivity = activity as LoginToGpsRootActivity? ?: return
                loginToGpsRootActivity.currentEmail = editable.toString()
                editable.toString().contains("mailinator.com")
                
            }
        }.also { loginWatcher = it })
        
        
        // Pressing the keyboard action logs in only when validate has enabled the button.
        // Returning false leaves the default editor-action handling in place.
        password?.setOnEditorActionListener  { _, _, _ ->
            if (submitButton != null && submitButton!!.isEnabled) doLogin()
            false
        }
        
        
        // Sets the button state for the restored text, because neither restore above went through
        // the watchers.
        validate()
    }

    override fun onPause() {
        super.onPause()
        // Without this, each pause and resume cycle would stack another pair of watchers on the
        // same fields.
        passwordWatcher?.let { password?.removeTextChangedListener(it) }
        loginWatcher?.let { login?.removeTextChangedListener(it) }
    }
    
    /**
     * If the email and password are both valid, this method will enable the [submitButton].
     * Otherwise it will disable it.
     *
     */
    fun validate() {
        
        // A null field is treated as "", which fails the pattern. The password only needs at least
        // one character.
        val emailIsValid: Boolean = android.util.Patterns.EMAIL_ADDRESS.matcher(login?.text ?: "").matches()
        var passwordIsValid: Boolean = (password?.text?.length ?: 0) >= 1
        
        submitButton?.isEnabled = emailIsValid && passwordIsValid
    }
    
    private fun doLogin() {
        
        // Nothing happens if the host is not a BaseActivity, because the request queue and
        // keyboard helpers come from it.
        val activity = getActivity() as? BaseActivity ?: return
        activity.hideKeyboard()
        val progressDialog = ProgressDialogFragment.show(activity.supportFragmentManager, getString(R.string.Connecting), false)
        
        
        // Set the email and password
        val settings = Settings(requireActivity())
        // The credentials are written to Settings before the profile request and are not cleared
        // here if it fails.
        settings.setDisplayEmail(login?.text.toString())
        settings.setPassword(password?.text.toString())
        // The application context is captured now and used later for the login-state broadcast.
        val context = getActivity()?.getApplicationContext()
        
        GetProfileApiRequest.getProfile(getActivity(), activity.requestQue, true, object : GetProfileApiRequest.GetProfileCompletionListener {
            override fun success(profileModel: ProfileModel) {
                
                try {
                    // Exceptions from dismissing the progress dialog are swallowed, so the rest of
                    // the success handling still runs.
                    progressDialog?.dismiss()
                } catch (e: NullPointerException) {
                } catch (e: IllegalStateException) {
                }
                val rideApp = activity.applicationContext as LanvitixLinkApplication
                
                // Post back to the ally
                if (settings.isDirty("units")) {
                    // Units are sent back only when Settings marks them dirty. Success is ignored
                    // and failure is only logged.
                    rideApp.requestQue.add(SetProfileUnitsApiRequest.setUnits(settings.unitsEnum, getActivity(), { },
                                                                               { Log.e("Rides", "Error saving units back to server ") }))
                }
                
                // Load the rides async
                rideApp.requestQue.add(GetRidesListApiRequest.syncRides(rideApp, object : GetRidesListApiRequest.SyncCompletionListener {
                    override fun success() {
                        // Listeners are told that the rides list changed only after a successful
                        // sync. A failed sync is silently ignored.
                        RidesListUpdatedBroadcastReceiver.notifyRidesListUpdated(rideApp)
                    }
                    
                    override fun fail(invalidPassword: Boolean) {
                    }
                }))
                
                
                LoginStateBroadcastReceiver.broadcastLoginState(context, true)
                
                
                // Intent the activity
                val activity = getActivity() as? LoginToGpsRootActivity ?: return
                // The logged-in flag is set only when the host is a LoginToGpsRootActivity; for
                // any other host the method returns before this.
                activity.settings?.setIsLoggedIn(true)
                val i = activity.intent
                // When the launching intent carried a Class under "clazz", that activity is
                // started with all of the original extras copied. Any other value skips straight
                // to finishing.
                val x = i?.getSerializableExtra("clazz")
                val targetC = if (x is Class<*>) x else null
                targetC?.let {
                    val intent = Intent(activity, it)
                    intent.putExtras(activity.intent.extras!!)
                    activity.startActivity(intent)
                }
                // The result is set to RESULT_FIRST_USER whether or not a follow-up activity was
                // started.
                activity.setResult(Activity.RESULT_FIRST_USER)
                activity.finish()
            }
            
            override fun fail(invalidPassword: Boolean, errorModel: ProfileModel?, errorString: String) {
                // A finishing or destroyed activity gets no feedback. If dismissing the dialog
                // throws, the failure is also dropped without a message.
                if (activity.isFinishing || activity.isDestroyed) return
                try {
                    progressDialog?.dismiss()
                } catch (e: Exception) {
                    return
                }
                
                
                if (invalidPassword) {
                    try {
                        // The rejected pair is recorded so the password watcher keeps the error
                        // until either field changes.
                        badPassword = password?.text?.toString()
                        badPasswordEmail = login?.text?.toString()
                        
                        val layout = view!!.findViewById<TextInputLayout>(R.id.passwordLayout)
                        if (layout != null) {
                            layout.error = getActivity()?.getString(R.string.Invalid_Password)
                        }
                    } catch (n: NullPointerException) {
                        // view!! throws a NullPointerException when the fragment has no view, so
                        // the user gets the generic snackbar instead of the field error.
                        if (!activity.isFinishing) {
                            activity.showSnackbarWithMessage(R.string.Login_Failed)
                        }
                    }
                } else {
                    // Failures other than an invalid password, for example network errors, only
                    // show the generic Login_Failed snackbar.
                    if (!activity.isFinishing) {
                        activity.showSnackbarWithMessage(R.string.Login_Failed)
                    }
                }
            }
        })
    }
    
    
}
