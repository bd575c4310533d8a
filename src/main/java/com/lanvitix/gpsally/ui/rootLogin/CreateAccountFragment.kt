/*
 * Runs the account-creation form: an email field, a password field and a retype field, revalidated
 * on every edit, with submit enabled only while the input is valid. Typed values are copied to the
 * hosting LoginToGpsRootActivity so they can be put back into the fields when the fragment
 * resumes. Listeners are attached in onResume and removed in onPause, so each resume starts with
 * exactly one set. Submitting queues a CreateAccountApiRequest with this fragment as its listener,
 * and success, fail or duplicateAccount then decides the outcome. Errors appear in a header whose
 * height is animated open and shut, and currentErrorHeaderMessage records whether it is shown.
 */
package com.lanvitix.gpsally.ui.rootLogin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.requests.profile.CreateAccountApiRequest
import com.google.android.material.textfield.TextInputLayout
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.HelpSystem.PrivacyPolicy
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.widgets.AfterTextChangedWatcher

import dbg.Log

/**
 * The fragment is itself a TextWatcher, so one instance is attached to all three fields and
 * afterTextChanged rechecks the whole form whatever field changed.
 */
class CreateAccountFragment : Fragment(), TextWatcher, CreateAccountApiRequest.CreateAccountCompletionListener {
    /**
     * Email the server last rejected as already registered, so typing that exact address again
     * brings the duplicate error back without a new request.
     */
    private var duplicateEmail: CharSequence? = null
    private var emailField: TextView? = null
    var passwordField: TextView? = null
    var retypePasswordField: TextView? = null
    var emailFieldContainer: TextInputLayout? = null
    var passwordFieldContainer: TextInputLayout? = null
    var retypePasswordFieldContainer: TextInputLayout? = null
    private var submitButton: Button? = null
    private var terms: View? = null
    private var loginButton: View? = null
    private var errorHeader: TextView? = null
    /**
     * Message currently in the error header, or null while it is hidden; showErrorHeader and
     * hideErrorHeader check it to avoid replaying animations.
     */
    var currentErrorHeaderMessage: String? = null
    private var pleaseWait: ProgressDialogFragment? = null
    /**
     * Kept so onPause can remove the same watcher instances onResume added.
     */
    private var passwordWatcher: TextWatcher? = null
    private var retypePasswordWatcher: TextWatcher? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = inflater.inflate(R.layout.profile_create_account_fragment, container, false)

        emailField = result.findViewById(R.id.emailValue) as TextView
        passwordField = result.findViewById(R.id.password) as TextView
        retypePasswordField = result.findViewById(R.id.passwordRetype) as TextView

        emailFieldContainer = result.findViewById(R.id.emailValueLayout) as TextInputLayout?
        passwordFieldContainer = result.findViewById(R.id.passwordLayout) as TextInputLayout?
        retypePasswordFieldContainer = result.findViewById(R.id.passwordRetypeLayout) as TextInputLayout?

        submitButton = result.findViewById<View>(R.id.button_submit) as Button
        // Starts disabled; only afterTextChanged turns it on.
        submitButton?.isEnabled = false
        terms = result.findViewById(R.id.terms_and_conditions)
        errorHeader = result.findViewById(R.id.error_header) as TextView
        loginButton = result.findViewById(R.id.login)
        return result
    }

    override fun onResume() {
        super.onResume()
        val activity = activity as LoginToGpsRootActivity?
        passwordField?.text = activity?.currentPassword
        // This watcher only clears the mismatch error and never sets it, so the error first
        // appears when the retype field is edited; it also keeps the activity's saved password
        // current.
        passwordField?.addTextChangedListener(object : AfterTextChangedWatcher() {
            override fun afterTextChanged(s: Editable) {
                val typedPassword = s.toString()
                val typedPasswordRetype = retypePasswordField?.text.toString()
                if (typedPassword == typedPasswordRetype) {
                    retypePasswordFieldContainer?.error = null
                }
                activity?.currentPassword = s.toString()
            }
        }.also { passwordWatcher = it })
        retypePasswordField?.addTextChangedListener(object : AfterTextChangedWatcher() {
            override fun afterTextChanged(s: Editable) {
                val typedPassword = passwordField?.text.toString()
                val typedPasswordRetype = s.toString()

                // For example, password "abc" with retype "ab" shows the mismatch error, and
                // typing a final "c" clears it.
                if (typedPassword == typedPasswordRetype) {
                    retypePasswordFieldContainer?.error = null
                } else {
                    retypePasswordFieldContainer?.error = getString(R.string.Passwords_do_not_match)
                }
            }
        }.also { retypePasswordWatcher = it })
        emailField?.text = activity?.currentEmail

        emailField?.addTextChangedListener(this)
        passwordField?.addTextChangedListener(this)
        retypePasswordField?.addTextChangedListener(this)

        terms?.setOnClickListener { startActivity(Intent(context, PrivacyPolicy::class.java)) }

        // A NullPointerException from doCreateAccount is printed and the tap otherwise has no
        // effect.
        submitButton?.setOnClickListener {
            try {
                doCreateAccount()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }

        // Submitting from the keyboard only works once the form is valid
        retypePasswordField?.setOnEditorActionListener { textView, i, keyEvent ->
            if (submitButton?.isEnabled == true) {
                doCreateAccount()
            }
            false
        }

        // The as? cast turns this into a no-op when the host is not a LoginToGpsRootActivity.
        loginButton?.setOnClickListener { (getActivity() as? LoginToGpsRootActivity)?.showLoginState() }
    }

    /**
     * Removes every listener onResume added; otherwise each resume would stack another copy and
     * the checks would run several times per keystroke.
     */
    override fun onPause() {
        super.onPause()
        passwordWatcher?.let { passwordField?.removeTextChangedListener(it) }
        retypePasswordWatcher?.let { retypePasswordField?.removeTextChangedListener(it) }
        emailField?.removeTextChangedListener(this)
        passwordField?.removeTextChangedListener(this)
        retypePasswordField?.removeTextChangedListener(this)
    }

    /**
     * Stores the email and password in settings, then reads passwordMd5 back from settings,
     * falling back to an empty string with no activity, and sends that with the email; the outcome
     * arrives through this fragment's listener methods.
     */
    fun doCreateAccount() {
        pleaseWait = ProgressDialogFragment.show(fragmentManager, "", false)
        val activity = activity as BaseActivity?
        activity?.hideKeyboard()
        val password = passwordField?.text.toString()
        val email = emailField?.text.toString()
        activity?.settings?.setPassword(password)
        activity?.settings?.setDisplayEmail(email)

        val passwordMd5 = activity?.settings?.passwordMd5 ?: ""
        activity?.requestQue?.add(CreateAccountApiRequest.createAccount(getActivity(), email, passwordMd5, "", "", this))
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    /**
     * A null emailField means the view does not exist yet, so there is nothing to check.
     */
    override fun afterTextChanged(editable: Editable) {
        if (emailField == null) {
            return
        }
        val activity = activity as LoginToGpsRootActivity? ?: return
        activity.currentEmail = emailField?.text.toString()
        activity.currentPassword = passwordField?.text.toString()

        var validInfo = true

        val emailAddressMatcher = Patterns.EMAIL_ADDRESS.matcher(emailField?.text)
        if (!emailAddressMatcher.matches()) {
            emailFieldContainer?.error = getActivity()?.getString(R.string.Please_enter_a_valid_email)
            validInfo = false
        } else {
            if (duplicateEmail == null || duplicateEmail != emailField?.text?.toString()) {
                hideErrorHeader()
                emailFieldContainer?.error = null
            } else {
                val errorHeaderText = getString(R.string.error_header_duplicate_email)
                showErrorHeader(errorHeaderText)
                emailFieldContainer?.error = getString(R.string.email_exists_red_under_error_message)
            }
        }

        val typedPassword = passwordField?.text.toString()
        val typedPasswordRetype = retypePasswordField?.text.toString()
        // Invalid when the two passwords differ or the password is empty, so two empty fields also
        // keep submit disabled.
        if (typedPassword != typedPasswordRetype || passwordField?.text?.isEmpty() == true) {
            validInfo = false
        }
        activity.currentPassword = passwordField?.text.toString()
        submitButton?.isEnabled = validInfo
    }

    /**
     * Marks the user logged in, sets RESULT_FIRST_USER and finishes the host. A missing "clazz"
     * extra or missing extras throws inside the try, and the matching handler prints it, so
     * finishing goes ahead in every case.
     */
    override fun success() {
        pleaseWait?.dismiss()
        val activity = activity as LoginToGpsRootActivity? ?: return

        activity.settings.setIsLoggedIn(true)
        try {
            val clazz = activity.intent.getSerializableExtra("clazz") as Class<*>
            val nextActivityIntent = Intent(activity, clazz)
            nextActivityIntent.putExtras(activity.intent.extras!!)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: TypeCastException) {
            e.printStackTrace()
        }

        activity.setResult(Activity.RESULT_FIRST_USER)
        activity.finish()
    }

    /**
     * Dismisses the progress dialog and hands the error display to the host activity.
     */
    override fun fail() {
        pleaseWait?.dismiss()
        val activity = activity as LoginToGpsRootActivity? ?: return
        Log.e("Rides", "Server Error. failed to create account")

        activity.showSomethingWentWrongWithInternet("create account fail")
    }

    /**
     * Returns before dismissing when detached. Otherwise it records the rejected email so later
     * edits in afterTextChanged can tell whether it is typed again.
     */
    override fun duplicateAccount() {
        if (activity == null) {
            return
        }
        pleaseWait?.dismiss()
        duplicateEmail = emailField?.text?.toString()
        val errorHeaderText = getString(R.string.error_header_duplicate_email)
        showErrorHeader(errorHeaderText)
        emailFieldContainer?.error = getString(R.string.email_exists_red_under_error_message)
    }

    /**
     * Skips an identical message. Otherwise it measures the header at its parent's width with
     * unbounded height, then grows it from 0 over 400 ms. With a measured height of 120, the
     * half-way frame sets 60, and the last frame snaps to the error_header_height dimension
     * instead.
     */
    fun showErrorHeader(message: String) {
        if (currentErrorHeaderMessage != null && currentErrorHeaderMessage == message) {
            return
        }
        currentErrorHeaderMessage = message
        val h: View? = errorHeader
        errorHeader?.text = message
        val parentWidth = (h?.parent as? View)?.width ?: 0
        h?.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val measured = h?.measuredHeight ?: 0
        val desired = resources.getDimension(R.dimen.error_header_height).toInt()

        val p = h?.layoutParams
        p?.height = 0
        h?.visibility = View.VISIBLE

        val firstAnimation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                val p = h?.layoutParams
                p?.height = if (interpolatedTime == 1f)
                    desired
                else
                    (measured * interpolatedTime).toInt()

                h?.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        firstAnimation.duration = 400
        h?.startAnimation(firstAnimation)
    }

    /**
     * Does nothing when no header is shown. Otherwise it shrinks the header from its last measured
     * height to 0 over 400 ms and sets it to GONE on the final frame.
     */
    private fun hideErrorHeader() {
        if (currentErrorHeaderMessage == null) {
            return
        }
        currentErrorHeaderMessage = null
        val h: View? = errorHeader
        val measured = h?.measuredHeight

        val firstAnimation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    h?.visibility = View.GONE
                } else {
                    val p = h?.layoutParams
                    // With a measured height of 120 at interpolatedTime 0.25, this gives 120 - 30
                    // = 90.
                    p?.height = measured!! - (measured * interpolatedTime).toInt()
                    h!!.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        firstAnimation.duration = 400
        h?.startAnimation(firstAnimation)
    }
}
