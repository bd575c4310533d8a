/*
 * Receives the result of the favorite-places list request. On success the returned places are
 * stored through UserPlace.saveFavorites with this activity. A failure, including its logout flag,
 * leaves the stored favorites unchanged.
 */
package com.lanvitix.gpsally.ui.navigationTab

import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.requests.navigation.ListFavoritePlacesApiRequest
import com.lanvitix.gpsally.ui.MainBaseActivity
import java.util.ArrayList

class FavoritePlacesListener (private val activity: MainBaseActivity) : ListFavoritePlacesApiRequest.ListFavoritePlacesCompletionListener {

    override fun success(results: ArrayList<UserPlace>) {
        UserPlace.saveFavorites(activity, results)
    }

    override fun fail(requireLogout: ApiErrorCode) {
    }
}
