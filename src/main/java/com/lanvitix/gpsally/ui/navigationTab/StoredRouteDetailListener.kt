/*
 * Turns a stored route fetched from the server into the single route option. It sets the
 * destination from the stored end point, decodes the route and its elevation range, marks it saved
 * and current, persists navigation data and shows it on the map. On failure, unless the activity
 * is finishing, it reports a network problem and returns to the initial map.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.lanvitix.gpsally.StoredRoute
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.requests.navigation.GetStoredRouteDetailApiRequest
import com.lanvitix.gpsally.tools.RoutePathList
import com.lanvitix.gpsally.ui.MainBaseActivity

internal class StoredRouteDetailListener(
    private val storedRoute: StoredRoute,
    private val activity: MainBaseActivity,
    private val navigationFragment: NavigationFragment
) : GetStoredRouteDetailApiRequest.GetSaveRouteDetailApiRequestListener {
    override fun success(route: RoutePathList) {
        activity.destination = UserPlace().also {
            it.name = storedRoute.title()
            it.location = LatLng(storedRoute.endLatitude, storedRoute.endLongitude)
        }

        val routeOptions = arrayListOf<RoutePathList>()
        navigationFragment.destinationsList?.visibility = View.GONE
        navigationFragment.clearRoutes()


        // Min and max start at opposite extremes so the first altitude sets both.
        activity.maxElevation = Int.MIN_VALUE
        activity.minElevation = Int.MAX_VALUE

        route.setDecodedPolyline(route.decodePolyline())
        route.encodedAltitudes = route.encodedAltitudes
        // The server key comes from the stored route, not from the fetched one.
        route.serverKey = storedRoute.serverKey
        route.decodedAltitudes().forEach {
            val currentElevation = it.elevationInMeters

            if (currentElevation < activity.minElevation) {
                activity.minElevation = currentElevation
            }

            if (currentElevation > activity.maxElevation) {
                activity.maxElevation = currentElevation
            }
        }

        // The route is marked saved, unlike a newly geocoded destination, which clears this flag
        // on the current route.
        route.isSavedRoute = true
        activity.currentRoute = route
        routeOptions.add(route)

        activity.routeOptions = routeOptions
        navigationFragment.resetMap(true)
        activity.setNavigationState(MainBaseActivity.STATE_ROUTE_OPTIONS)
        // Navigation data is saved only after the state change.
        activity.saveNavigationData()
        navigationFragment.showRouteOptions()
    }

    override fun fail(errorCode: ApiErrorCode) {

        if (!activity.isFinishing) {
            activity.showSomethingWentWrongWithInternet("load saved route")
            navigationFragment.clearRoutes()
            navigationFragment.showInitialMapState()
        }
    }
}
