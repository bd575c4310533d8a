/*
 * Turns the result of a Komoot tour request into the single route option that NavigationFragment
 * shows. A null result shows an error, with its own dialog for a locked tour, and resets the
 * fragment to the initial map. Otherwise the route's end becomes the destination, named after the
 * tour. The elevation range is recorded, the route is marked as saved, and the activity switches
 * to route-options state before the map is redrawn and zoomed to the route.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.tools.RoutePathList
import com.lanvitix.gpsally.ui.MainBaseActivity
import java.util.ArrayList

class KomootRouteResultHandler(private val activity: MainBaseActivity, private val fragment: NavigationFragment, private val komootRouteName : String) : (RoutePathList?, ApiErrorCode?) -> Unit{

    override fun invoke(result: RoutePathList?, errorCode: ApiErrorCode?) {
        if (result == null) {
            if (errorCode == ApiErrorCode.ResourceLocked) {
                // Skips the dialog while the activity is finishing. The fragment is still cleared
                // and reset below.
                if (activity.isFinishing){
                    return
                }
                MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                        .title(R.string.komoot_tour_is_locked)
                        .positiveText(android.R.string.ok)
                        .show()
            } else {
                activity.showSomethingWentWrongWithInternet("load komoot route")
            }
            fragment.clearRoutes()
            fragment.showInitialMapState()
            return
        }

        fragment.locationText?.setText(komootRouteName)
        activity.setDestination(UserPlace())
        activity.destination?.name = "Komoot"
        val userPlace = UserPlace()
        userPlace.name = komootRouteName
        userPlace.location = result.dest()
        activity.setDestination(userPlace)
        val routes = ArrayList<RoutePathList>()
        fragment.destinationsList?.visibility = View.GONE
        fragment.clearRoutes()
        // The bounds start at opposite extremes so that the first altitude sets both. For example,
        // altitudes 120, 95 and 140 give a minimum of 95 and a maximum of 140. A route with no
        // altitudes leaves them at the starting extremes.
        activity.maxElevation = Integer.MIN_VALUE
        activity.minElevation = Integer.MAX_VALUE
        for (latLng in result.decodedAltitudes()) {
            val altitudeInMeters = latLng.elevationInMeters
            if (altitudeInMeters < activity.minElevation) {
                activity.minElevation = altitudeInMeters
            }
            if (altitudeInMeters > activity.maxElevation) {
                activity.maxElevation = altitudeInMeters
            }
        }
        // With isSavedRoute set, resetMap hides the alternate-route button and draws no finish
        // marker. The Go handler also checks the user's distance to the route's first point before
        // starting.
        result.isSavedRoute = true
        activity.setCurrentRoute(result)
        routes.add(result)
        activity.routeOptions = routes
        // The redraw zooms to the route. The state and navigation data are then saved before the
        // footer shows the options.
        fragment.resetMap(true)
        activity.setNavigationState(MainBaseActivity.STATE_ROUTE_OPTIONS)
        activity.saveNavigationData()
        fragment.showRouteOptions()
    }
}
