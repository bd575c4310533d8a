/*
 * Shows the user's profile screen: the photo, the name or email, and buttons to change the photo,
 * change the password or sign out; when the user is not logged in, it shows login and
 * create-account buttons instead. onCreateView binds the views, and onResume sets the refresh
 * listener and rebuilds the screen from Settings through updateUI. updateUI registers a
 * profile-updated receiver that onPause unregisters. takePhoto stores the target file in a field
 * that onActivityResult later reads back, writes as PNG and uploads. The settings field is filled
 * by updateUI, and the refresh, photo and password callbacks read it.
 */
package com.lanvitix.gpsally.ui.settings

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.LanvitixLinkApplication
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.models.ProfileModel
import com.lanvitix.gpsally.api.requests.profile.GetProfileApiRequest
import com.lanvitix.gpsally.api.requests.profile.SetProfilePasswordApiRequest
import com.lanvitix.gpsally.api.requests.profile.UploadProfilePhotoApiRequest
import com.lanvitix.gpsally.broadcasts.ProfileUpdatedBroadcastReceiver
import com.lanvitix.gpsally.tools.Settings
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.dialogMessages.DiskFullErrorDialog
import com.lanvitix.gpsally.ui.dialogMessages.PasswordChangedProblemDialogFragment
import com.lanvitix.gpsally.ui.rootLogin.LoginToGpsRootActivity

import dbg.Log

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ProfileDetailsFragment : androidx.fragment.app.Fragment(), SwipeRefreshLayout.OnRefreshListener {

	private var pullToRefreshContainer : SwipeRefreshLayout? = null
	private var scrollView : ScrollView? = null
	var userPhoto : ImageView? = null
	private var updatePhotoButton : View? = null
    private var changePasswordButton : View? = null
    private var signoutButton : View? = null
    var email : TextView? = null
	/**
	 * Target file for the picked or taken photo, set by takePhoto. It stays null until then, and
	 * onActivityResult returns early while it is null.
	 */
	private var cropped : File? = null
    private var notLoggedInView : View? = null
    private var loginMessage : TextView? = null
    private var logInButton : View? = null
    private var createAccountButton : View? = null
	/**
	 * A new receiver is created each time updateUI runs in the logged-in state; onPause
	 * unregisters whichever one was created last.
	 */
	private var profileUpdateListener : ProfileUpdatedBroadcastReceiver? = null
    /**
     * Recreated each time the password dialog opens; the shared TextWatcher reads these fields, so
     * it always checks the current dialog's inputs.
     */
    var editText1 : AppCompatEditText? = null
    var editText2 : AppCompatEditText? = null
    /**
     * Assigned in updateUI; until then the safe calls on it in callbacks do nothing.
     */
    var settings: Settings? = null


	override fun onCreateView(inflater : LayoutInflater , container : ViewGroup? , savedInstanceState : Bundle?) : View? {
		val result = inflater.inflate(R.layout.profile_details_fragment , container , false)
		pullToRefreshContainer = result.findViewById<View>(R.id.swipe_container) as SwipeRefreshLayout
		scrollView = result.findViewById<View>(R.id.scrollView) as ScrollView
		// Pull-to-refresh is only allowed while the scroll view is at the top
		scrollView?.viewTreeObserver?.addOnScrollChangedListener {
			pullToRefreshContainer?.isEnabled = scrollView?.scrollY == 0
		}
		userPhoto = result.findViewById<View>(R.id.userPhoto) as ImageView
		updatePhotoButton = result.findViewById<View>(R.id.photoArea)
		changePasswordButton = result.findViewById<View>(R.id.password)
		signoutButton = result.findViewById<View>(R.id.signout)
        email = result.findViewById<View>(R.id.emailValue) as TextView
        notLoggedInView = result.findViewById<View>(R.id.not_logged_in_view)
        loginMessage = result.findViewById<View>(R.id.message_login) as TextView
        logInButton = result.findViewById<View>(R.id.login)
        createAccountButton = result.findViewById<View>(R.id.create_account)
		return result
	}

	override fun onResume() {
		super.onResume()
		// Wired here rather than in onCreateView, so refresh callbacks only start once the
		// fragment has resumed.
		pullToRefreshContainer?.setOnRefreshListener(this)
        updateUI()
	}

    fun updateUI() {
        // Returns when the fragment is detached; a non-null activity that is not a BaseActivity
        // would throw a ClassCastException on this cast.
        val activity = activity as BaseActivity? ?: return
        val settings = Settings(activity)
        this.settings = settings
        if (!settings.isLoggedIn()) {
            notLoggedInView?.visibility = View.VISIBLE
            loginMessage?.text = ""
            logInButton?.setOnClickListener(View.OnClickListener {

                // Login is refused while the Bluetooth service reports a download in progress; the
                // create-account and sign-out handlers apply the same check.
                val activity = getActivity() as BluetoothBoundActivity? ?: return@OnClickListener
                val service = activity.bluetoothLeService
                if (service != null && service.isDownloading) {
                    activity.showSnackbarWithMessage(R.string.wait_for_download)
                    return@OnClickListener
                }
                val loginIntent = Intent(activity , LoginToGpsRootActivity::class.java)
                // This differs from the create-account handler only in the "state" extra, 1 here
                // and 3 there; LoginToGpsRootActivity interprets it.
                loginIntent.putExtra("state" , 1)
                activity.startActivity(loginIntent)

            })
            createAccountButton?.setOnClickListener(View.OnClickListener {
                val activity = getActivity() as BluetoothBoundActivity? ?: return@OnClickListener
                val service = activity.bluetoothLeService
                if (service != null && service.isDownloading) {
                    activity.showSnackbarWithMessage(R.string.wait_for_download)
                    return@OnClickListener
                }
                val loginIntent = Intent(activity , LoginToGpsRootActivity::class.java)
                loginIntent.putExtra("state" , 3)
                activity.startActivity(loginIntent)
            })
        } else {
            // Shows the photo with false first; the broadcast and refresh paths call updatePhoto
            // with true.
            activity.updatePhoto(false , userPhoto)
            notLoggedInView?.visibility = View.GONE
            profileUpdateListener = object : ProfileUpdatedBroadcastReceiver() {
                override fun profileDidUpdate() {
                    activity.updatePhoto(true , userPhoto)
                }
            }
            ProfileUpdatedBroadcastReceiver.registerReceiver(profileUpdateListener , getActivity())

            updatePhotoButton?.setOnClickListener(photoUpdateClickListener)
            changePasswordButton?.setOnClickListener(changePasswordClickListener)
            signoutButton?.setOnClickListener(signoutButtonClickListener)
            // Each side is true when the name part is null or empty. If both are blank, the email
            // is shown. With first "Ann" and last null, the text becomes "Ann " with a trailing
            // space.
            if (settings.firstName()?.isNullOrEmpty() != false && settings.lastName()?.isNullOrEmpty() != false) {
                email?.text = settings.displayEmail()
            } else {
                email?.text = (settings.firstName() ?: "") + " " + (settings.lastName() ?: "")
            }
        }
    }

	override fun onPause() {
		super.onPause()
		// Pairs with the registration in updateUI, so the receiver only fires while the fragment
		// is resumed.
		profileUpdateListener?.unregisterReceiver()
	}

	override fun onRefresh() {
		// May be null when detached; getProfile then receives a null activity and a null queue.
		val activity = activity as BaseActivity?
		GetProfileApiRequest
				.getProfile(getActivity() ,
								activity?.requestQue ,
								true ,
								object : GetProfileApiRequest.GetProfileCompletionListener {
									override fun success(profileModel : ProfileModel) {
										// The spinner is stopped on both outcomes so the refresh
										// indicator never stays stuck.
										pullToRefreshContainer?.isRefreshing = false
										activity?.updatePhoto(true , userPhoto)
									}

									override fun fail(isInvalidPassword : Boolean , errorModel : ProfileModel? , errorString : String) {
										pullToRefreshContainer?.isRefreshing = false
										if (isInvalidPassword) {
											// An invalid password marks the user as logged out
											// locally and asks them to sign in again through the
											// dialog.
											settings?.setIsLoggedIn(false)
											PasswordChangedProblemDialogFragment.show(fragmentManager , true)
										} else {
											// When detached, this returns without a snackbar; the
											// indicator was already stopped above.
											val activity = getActivity() as BaseActivity? ?: return
											activity.showSnackbarWithMessage(activity.getString(R.string.Network_Error))
										}
									}
								})
	}

	fun takePhoto() {
		val activity = activity as BaseActivity? ?: return
		// The file name embeds the username, and onActivityResult rebuilds the same path to
		// overwrite the file.
		cropped = File(activity.filesDir , "profile_image_big" + settings?.username() + ".png")
		// Asks for a square image of at most 190 by 190 pixels, written to the cropped file.
		Photo(this , activity)
				.asSquare()
				.pickPhotoButtonLabel(getString(R.string.Photo_library))
				.takePhotoButtonLabel(getString(R.string.Take_new_photo))
				.message(getString(R.string.Choose_Media))
				.withMaxSize(190 , 190)
				.output(Uri.fromFile(cropped))
				.takePhotoOrChooseFromLibrary()
	}

	private val photoUpdateClickListener = View.OnClickListener {
		if (activity == null) return@OnClickListener
		// Skips opening the picker while the activity is finishing.
		if (activity?.isFinishing == false) {
			takePhoto()
		}
	}

	override fun onActivityResult(requestCode : Int , resultCode : Int , result : Intent?) {
		super.onActivityResult(requestCode , resultCode , result)
		try {
			// Only the pick-image result is handled; other request codes fall through untouched.
			when (requestCode) {
				Photo.RESULT_PICK_IMAGE -> {
					val activity = activity as BaseActivity? ?: return
					val croppedFile = cropped ?: return
					// Reads back the file that Photo wrote; if no bitmap can be decoded, nothing
					// is uploaded.
					val bitmap = BitmapHelper.readBitmap(activity , Uri.fromFile(croppedFile)) ?: return
					var fOut : FileOutputStream? = null
					try {
						// This is the same path as cropped, so the decoded bitmap is re-encoded as
						// PNG over the file it was read from.
						val file = File(activity.filesDir , "profile_image_big" + settings?.username() + ".png")
						fOut = FileOutputStream(file)
						bitmap.compress(Bitmap.CompressFormat.PNG , 100 , fOut)

						// After a successful upload, the profile is fetched again using the
						// application context; the outcome of that fetch is not acted on.
						UploadProfilePhotoApiRequest(activity , file ,
													object : UploadProfilePhotoApiRequest.UploadProfileImageCompletionListener {
														override fun success() {
															GetProfileApiRequest.getProfile(activity.applicationContext ,
																							activity.requestQue ,
																							true ,
																							object : GetProfileApiRequest.GetProfileCompletionListener {
																								override fun success(profileModel : ProfileModel) {
																									if (!activity.isFinishing) {
																									}
																								}

																								override fun fail(requireLogout : Boolean , profileModel : ProfileModel? , error : String) {

																								}
																							})
														}

														override fun fail(requireLogout : Boolean) {
															Log.i("Rides" , "fail")
														}
													}).upload()
					} catch (e : Exception) {
						e.printStackTrace()
					} finally {
						// Closing happens in finally, so the stream is released even when compress
						// or the upload setup throws. A failure while closing is reported with the
						// disk-full dialog.
						try {
							fOut?.close()
						} catch (e : IOException) {
							e.printStackTrace()
							DiskFullErrorDialog.show(fragmentManager , false)
						}
					}

				}
			}
		} catch (e : NullPointerException) {
			e.printStackTrace()
		}
	}

	/**
	 * Shared by both password fields, so an edit in either one revalidates both.
	 */
	private val passwordTextChangeListener: TextWatcher = object : TextWatcher {

		override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

		}

		override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

		}

		override fun afterTextChanged(s: Editable) {
			// An empty first field shows the invalid-password error.
			if (editText1?.text != null && editText1?.text?.length == 0) {
				editText1?.setError(LanvitixLinkApplication.resourceString(R.string.Please_enter_a_valid_password))
			} else {
				editText1?.setError(null)
			}
			// The second field only shows a mismatch when it is non-empty and differs from the
			// first. For example, "abc" against "ab" is a mismatch, while an empty second field
			// shows no error.
			if (!(editText2?.text != null && editText2!!.text!!.length == 0) && editText2?.text?.toString() != editText1?.text?.toString()) {
				editText2?.setError(LanvitixLinkApplication.resourceString(R.string.Passwords_do_not_match))
			} else {
				editText2?.setError(null)
			}
		}
	}

	private val changePasswordClickListener = View.OnClickListener {
		val activity = activity as BaseActivity? ?: return@OnClickListener
		// The dialog's layout is built in code each time the button is pressed.
		val mDialoglayout = LinearLayout(activity)
		mDialoglayout.orientation = LinearLayout.VERTICAL
		val dialogMargin = activity.resources.getDimension(R.dimen.dialog_left_right_margin).toInt()
		mDialoglayout.setPadding(dialogMargin , 0 , dialogMargin , 0)
		editText1 = AppCompatEditText(activity)
		editText2 = AppCompatEditText(activity)
		editText1?.addTextChangedListener(passwordTextChangeListener)
		editText2?.addTextChangedListener(passwordTextChangeListener)
		// The watcher is already attached, so this setText runs afterTextChanged. The empty first
		// field gets its error immediately, while the empty second field does not.
		editText1?.setText("")
		editText1?.setHint(R.string.Password)
		editText1?.setId(R.id.password)
        editText1?.setTextColor(ContextCompat.getColor(activity , R.color.white))
		mDialoglayout.addView(editText1)
		editText2?.setText("")
		editText2?.setHint(R.string.Confirm_Password)
		editText2?.setId(R.id.passwordRetype)

        editText2?.setTextColor(ContextCompat.getColor(activity , R.color.white))
        editText2?.setTextColor(ContextCompat.getColor(activity , R.color.white))
        mDialoglayout.addView(editText2)

        val builder = MaterialDialog.Builder(ContextThemeWrapper(requireActivity(), R.style.DarkAlertDialogStyle))
        builder.title(R.string.Change_your_password)
        builder.positiveText(android.R.string.ok)
        builder.customView(mDialoglayout , false)
        builder.negativeText(R.string.cancel)
        builder.negativeColorRes(R.color.apptheme_color)
        builder.positiveColorRes(R.color.apptheme_color)
		builder.callback(object : MaterialDialog.ButtonCallback() {
			override fun onPositive(dialog : MaterialDialog) {
				super.onPositive(dialog)
				// The fields are detached from the layout on every button before being read,
				// leaving the layout empty.
				mDialoglayout.removeView(editText1)
				mDialoglayout.removeView(editText2)
				val pass1 = editText1?.text.toString()
				val pass2 = editText2?.text.toString()
				// Repeats the watcher's rule in code. Unless both entries are equal and non-empty,
				// the dialog closes and nothing is sent.
				if (pass1 == pass2 && pass1.length > 0) {
					val request = SetProfilePasswordApiRequest.setPassword(
							pass1 ,
							getActivity() ,
							 { response ->

								 settings?.setPassword(pass1)
								 // Only after the server accepts the change is the new password
								 // stored locally and its "password" dirty flag cleared.
								 settings?.setNotDirty("password")
								 Toast.makeText(activity , R.string.passwed_has_b_upd , Toast.LENGTH_LONG).show()
							 } ,
							{ error ->
								activity.showSomethingWentWrongWithInternet("Profile activity")
								// Without a network response, only a generic log line is written;
								// otherwise the raw response body is logged.
								if (error.networkResponse == null) {
									Log.e("Rides" , "Rest Error no response body")
								} else {
									val body = String(error.networkResponse.data)
									Log.e("Rides" , "Rest Error:" + body)
								}

							} )
					// The request only runs once it is queued on the activity's request queue.
					activity.requestQue.add(request)
				}
			}

			// Cancel and neutral only detach the fields; no validation or request happens.
			override fun onNegative(dialog : MaterialDialog) {
				mDialoglayout.removeView(editText1)
				mDialoglayout.removeView(editText2)

			}

			override fun onNeutral(dialog : MaterialDialog) {
				mDialoglayout.removeView(editText1)
				mDialoglayout.removeView(editText2)

			}
		})
		builder.show()

	}

    private val signoutButtonClickListener = View.OnClickListener {
        val activity = activity as BluetoothBoundActivity? ?: return@OnClickListener
        val service = activity.bluetoothLeService
        if (service != null && service.isDownloading) {
            activity.showSnackbarWithMessage(R.string.wait_for_download)
            return@OnClickListener
        }


        MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                .title(R.string.logout_confirmation)
                .positiveText(activity.getString(R.string.log_out))
                .negativeText(android.R.string.cancel)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog : MaterialDialog) {
                        super.onPositive(dialog)
                        // Clears only the local logged-in flag; updateUI then shows the
                        // not-logged-in panel with its login buttons.
                        settings?.setIsLoggedIn(false)
                        updateUI()
                    }
                }).show()
    }

}
