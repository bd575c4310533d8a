/*
 * Reloads the user's profile each time this fragment resumes or the user pulls to refresh.
 * onCreateView keeps the swipe layout and a loading message. onRefresh uses them only when the
 * host is a BaseActivity with a logged-in user. In that case the loading message stays visible
 * while GetProfileApiRequest runs. On success a profile-updated broadcast goes out, and on failure
 * an internet error is shown.
 */
package com.lanvitix.gpsally.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.models.ProfileModel
import com.lanvitix.gpsally.api.requests.profile.GetProfileApiRequest
import com.lanvitix.gpsally.broadcasts.ProfileUpdatedBroadcastReceiver
import com.lanvitix.gpsally.ui.BaseActivity

class SettingsPreferenceWrapper : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    private var refreshLayout: SwipeRefreshLayout? = null
    private var pleaseWait: LinearLayout? = null

    /**
     * A refresh runs on every resume, so returning to the screen reloads the profile.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.settings_preferance_wrapper_fragment, container, false)
        if (rootView != null) {
            refreshLayout = rootView.findViewById(R.id.swipe_to_refresh)
            pleaseWait = rootView.findViewById(R.id.loading_message)
            refreshLayout?.setOnRefreshListener(this)
        }
        return rootView
    }

    override fun onRefresh() {
        // The pull spinner stops at once; the loading message shows progress instead.
        refreshLayout?.isRefreshing = false
        (activity as? BaseActivity)?.let { activity ->
            if (activity.settings.isLoggedIn()) {
                pleaseWait?.visibility = View.VISIBLE
                GetProfileApiRequest.getProfile(activity, activity.requestQue, true, object : GetProfileApiRequest.GetProfileCompletionListener {
                    override fun success(profileModel: ProfileModel) {
                        pleaseWait?.visibility = View.GONE
                        // Other screens learn of the new profile through this broadcast rather
                        // than through a direct call.
                        ProfileUpdatedBroadcastReceiver.broadcastProfileUpdated(this@SettingsPreferenceWrapper.activity)
                    }

                    // All three failure arguments are ignored, so every failure shows the same
                    // error.
                    override fun fail(requireLogout: Boolean, profileModelError: ProfileModel?, s: String) {
                        activity.showSomethingWentWrongWithInternet("load profile on settings")
                        pleaseWait?.visibility = View.GONE
                    }
                })
            } else {
                // A logged-out user gets no request, and the loading message is hidden.
                pleaseWait?.visibility = View.GONE
            }
        }
    }
}
