/*
 * Shows editable title and note fields for the hosting activity's ride and shares it on submit.
 * onResume copies the ride from RideShareStravaActivity. Submit queues a share request on
 * BaseActivity's request queue, sending the field texts and the ride's file name. The listener
 * closes the activity and reports the outcome with a toast or snackbar. Cancel only finishes the
 * activity.
 */
package com.lanvitix.gpsally.ui.strava

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.Ride
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.StravaShareStatus
import com.lanvitix.gpsally.api.requests.strava.ShareRideWithStravaApiRequest
import com.lanvitix.gpsally.ui.BaseActivity

class RideShareStravaFragment : Fragment() {

    private var ride: Ride? = null

    private var rideTitleField: EditText? = null
    private var noteField: EditText? = null

    private var submit: View? = null
    private var cancel: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.ride_share_strava_fragment, container, false)
        rideTitleField = rootView.findViewById<View>(R.id.rideTitleField) as EditText
        noteField = rootView.findViewById<View>(R.id.noteField) as EditText
        rideTitleField?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The field is flagged only when it is empty, and submitting is not blocked, so an
                // empty title can still be sent.
                if ((rideTitleField?.text?.length ?: 0) < 1) {
                    rideTitleField?.error = getString(R.string.You_must_enter_a_title)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        })

        submit = rootView.findViewById(R.id.button_submit)
        cancel = rootView.findViewById(R.id.button_cancel)

        submit?.setOnClickListener {
            // The button is disabled so that repeated taps don't queue duplicate requests. Both
            // outcomes finish the activity while it is attached, so the button is never re-enabled
            // here.
            submit?.isEnabled = false
            (activity as? BaseActivity)?.requestQue?.add(ShareRideWithStravaApiRequest.share(rideTitleField?.text.toString(), noteField?.text.toString(), ride?.fileName, activity, object : ShareRideWithStravaApiRequest.ShareRideWithStravaListener {
                override fun success() {
                    activity?.let {
                        // Finishing first still lets the toast appear, because a Toast stays on
                        // screen after its activity closes.
                        it.finish()
                        Toast.makeText(it, it.getString(R.string.Shared_with_Strava), Toast.LENGTH_LONG).show()

                    }
                }

                override fun fail(errorCode: ApiErrorCode, stravaShareStatus: StravaShareStatus) {
                    (activity as? BaseActivity)?.let {
                        it.finish()
                        // ApiError and NotLoggedIn both show the generic failure toast.
                        // ThirdPartyError shows a toast only for ALREADY_SHARED or MUST_RECONNECT;
                        // any other status closes the screen with no message. Every other code
                        // ends with a network-error snackbar.
                        when (errorCode) {
                            ApiErrorCode.ApiError -> Toast.makeText(it, getString(R.string.Strava_share_failed), Toast.LENGTH_LONG).show()
                            ApiErrorCode.ThirdPartyError -> {
                                when (stravaShareStatus) {
                                    StravaShareStatus.ALREADY_SHARED -> Toast.makeText(it, getString(R.string.Already_Shared), Toast.LENGTH_LONG).show()
                                    StravaShareStatus.MUST_RECONNECT -> Toast.makeText(it, R.string.reconnect_strava_error, Toast.LENGTH_LONG).show()
                                    else -> {}
                                }
                            }
                            ApiErrorCode.NotLoggedIn -> Toast.makeText(it, getString(R.string.Strava_share_failed), Toast.LENGTH_LONG).show()
                            else -> it.finishWithSnackbar(it.getString(R.string.Network_Error))
                        }
                    }
                }
            }))
        }

        cancel?.setOnClickListener {
            activity?.apply { finish() }
        }

        return rootView
    }

    /**
     * This runs on every resume; both fields are filled from the ride only when a new ride is seen.
     */
    override fun onResume() {
        super.onResume()
        (activity as? RideShareStravaActivity)?.let { activity ->
            val ride = activity.ride
            // This is a reference comparison. If the activity still holds the same Ride object,
            // the user's unsaved edits survive a resume. On the first resume this.ride is null, so
            // any loaded ride counts as new and fills both fields.
            val isNewRide = this.ride !== ride
            this.ride = ride
            if (ride == null) {
                // A null ride means both database lookups in the activity failed, so there is
                // nothing to share.
                activity.finish()
            } else if (isNewRide) {
                rideTitleField?.setText(ride.title)
                noteField?.setText(this.ride?.note)
            }
        }
    }
}
