/*
 * Receives the result of a route options request. On new routes it hides progress and the
 * destination list, stores the routes on the activity, and records the elevation range across all
 * of them. It then picks the best route as current and shows the options on the map. On error it
 * shows a message chosen by error code, then resets the screen to the searching state.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.tools.RoutePathList
import com.lanvitix.gpsally.ui.MainBaseActivity
import dbg.Log

internal class RouteOptionsListener(
    private val activity: MainBaseActivity,
    private val navigationFragment: NavigationFragment,
    private val linkRoute: Boolean,
    private val routeRequest: NavigationRouteCreator.RouteRequest
) : NavigationRouteCreator.RouteOptionsResultListener {
    override fun onNewRoute(routes: ArrayList<RoutePathList>) {
        Log.i("Rides", "got results")
        // Results that arrive after the activity is finishing, or after the destination was
        // cleared, are dropped.
        if (activity.isFinishing || activity.destination == null) {
            return
        }
        navigationFragment.progressBox?.visibility = View.GONE
        navigationFragment.progressBarStatusLabel?.visibility = View.GONE
        activity.setNavigationState(MainBaseActivity.STATE_ROUTE_OPTIONS)
        navigationFragment.destinationsList?.visibility = View.GONE
        navigationFragment.clearRoutes()
        activity.routeOptions = routes

        // Sentinels make the first altitude both min and max. For example, altitudes 120, 95, 140
        // leave min 95 and max 140. With no altitudes at all, the sentinels stay as they are.
        activity.maxElevation = Int.MIN_VALUE
        activity.minElevation = Int.MAX_VALUE
        activity.routeOptions = routes
        routes.forEach { route ->
            route.linkRoute = linkRoute
            route.decodePolyline()
            route.decodedAltitudes().forEach {
                val currentElevation = it.elevationInMeters
                if (currentElevation < activity.minElevation) {
                    activity.minElevation = currentElevation
                }
                if (currentElevation > activity.maxElevation) {
                    activity.maxElevation = currentElevation
                }
            }
        }
        activity.currentRoute = RoutePathList.bestRoute(routes)
        navigationFragment.resetMap(true)
        activity.setNavigationState(MainBaseActivity.STATE_ROUTE_OPTIONS)

        navigationFragment.showRouteOptions()
        if (navigationFragment.saveDestinationMenu != null) {
            navigationFragment.saveDestinationMenu?.isVisible = true
        }
    }

    override fun onError(errorCode: ApiErrorCode?) {
        // Uses the fragment's current activity, shadowing the constructor one. A detached fragment
        // returns here with no message and no reset.
        val activity = navigationFragment.activity as? MainBaseActivity ?: return
        when (errorCode) {
            ApiErrorCode.NoContent -> {
                // no route found
                if (OfflineMap.offlineMapForLocation(activity, routeRequest.start) != null) {
                    if (OfflineMap.offlineMapForLocation(activity, routeRequest.end) != null) {
                        activity.showSnackbarWithMessage(R.string.No_route_found)
                    } else {
                        MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                            .title(R.string.no_route_error)
                            .positiveText(android.R.string.ok)
                            .show()
                    }
                } else {
                    MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                        .title(R.string.no_route_error)
                        .positiveText(android.R.string.ok)
                        .show()
                }
            }

            ApiErrorCode.NetworkError -> {
                activity.showSomethingWentWrongWithInternet("Nav Request")
            }
            ApiErrorCode.ApiError, ApiErrorCode.NotLoggedIn -> {
                activity.showSnackbarWithMessage(
                    navigationFragment.getString(R.string.server_could_not_process_request)
                )
            }
            else -> {}
        }
        // The reset below runs for every error code, including ones that show no message.
        navigationFragment.progressBox?.visibility = View.GONE
        navigationFragment.clearSearchTextButton?.performClick()
        // This uses the constructor's activity, not the local one.
        this.activity.setNavigationState(MainBaseActivity.STATE_SEARCHING)
        navigationFragment.showInitialMapState()
    }
}
