/*
 * Handles the confirm button of a save-to-favorites dialog. It posts the entered title and the
 * user's coordinates to the favorites API. If that succeeds, it fetches the full favorites list
 * and stores it locally. A progress dialog is shown before the first request and dismissed when
 * the chain ends: when the add fails, when the list fails, or once the list is saved. The list
 * request is queued only from the add request's success callback, so the two never run at once.
 */
package com.lanvitix.gpsally.ui.navigationTab

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.model.LatLng
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.requests.navigation.AddFavoritePlacesApiRequest
import com.lanvitix.gpsally.api.requests.navigation.ListFavoritePlacesApiRequest
import com.lanvitix.gpsally.ui.MainBaseActivity
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.widgets.LanvitixEditText

class AddLocationToFavoritesCallback(
    private val titleText: LanvitixEditText,
    private val activity: MainBaseActivity,
    private val navigationFragment: NavigationFragment,
    private val userLocation: LatLng?
) : MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog?) {
        super.onPositive(dialog)
        // An empty title ends here, with no request and no progress dialog. A title of only spaces
        // is not empty, so it is sent.
        if (titleText.text.toString().isEmpty()) {
            return
        }

        ProgressDialogFragment.show(
            activity.supportFragmentManager,
            navigationFragment.getString(R.string.Please_Wait),
            false
        )


        activity.requestQue.add(AddFavoritePlacesApiRequest.addPlace(
            activity,
            titleText.text.toString(),
            userLocation?.latitude ?: 0.0,
            userLocation?.longitude ?: 0.0,
            object : AddFavoritePlacesApiRequest.AddFavoritePlacesCompletionListener {
                override fun success() {
                    // refresh favorites list
                    activity.requestQue.add(
                        ListFavoritePlacesApiRequest.getFavorites(
                            activity,
                            object : ListFavoritePlacesApiRequest.ListFavoritePlacesCompletionListener {
                                override fun success(results: ArrayList<UserPlace>) {
                                    UserPlace.saveFavorites(activity, results)
                                    // Dismissal goes through the fragment's manager and is skipped
                                    // when that manager is null.
                                    navigationFragment.fragmentManager?.let { ProgressDialogFragment.dismiss(it) }
                                }

                                override fun fail(errorCode: ApiErrorCode) {
                                    navigationFragment.fragmentManager?.let { ProgressDialogFragment.dismiss(it) }
                                }
                            }
                        )
                    )
                }

                override fun fail(errorCode: ApiErrorCode) {
                    navigationFragment.fragmentManager?.let { ProgressDialogFragment.dismiss(it) }
                }
            }

        ))
    }
}
