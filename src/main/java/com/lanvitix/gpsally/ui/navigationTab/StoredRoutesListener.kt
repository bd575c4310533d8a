/*
 * Receives the result of the stored-routes list request. On success, the models are written
 * through StoredRoute.saveSavedRoutesFromServer on a new background thread, so the callback
 * returns at once. A failure leaves the stored routes unchanged.
 */
package com.lanvitix.gpsally.ui.navigationTab

import com.lanvitix.gpsally.StoredRoute
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.models.StoredRouteModel
import com.lanvitix.gpsally.api.requests.navigation.GetStoredRoutesListApiRequest
import com.lanvitix.gpsally.ui.MainBaseActivity
import java.util.ArrayList

class StoredRoutesListener (private val activity: MainBaseActivity) : GetStoredRoutesListApiRequest.GetStoredRoutesCompletionListener {

    override fun fail(requireLogout: ApiErrorCode) {
    }

    override fun success(results: ArrayList<StoredRouteModel>) {
        object : Thread() {
            override fun run() {
                StoredRoute.saveSavedRoutesFromServer(activity, results)
            }
        }.start()
    }
}
