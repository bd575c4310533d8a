/*
 * Takes a geocoded destination, shows its name in the search field and asks the fragment to load
 * routes to it. A failed lookup reports a network problem and cancels the search.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.ui.MainBaseActivity

/**
 * Requests route options for a geocoded address
 */
internal class NavigateToGeocodeListener(
    private val activity: MainBaseActivity,
    private val navigationFragment: NavigationFragment,
    private val routeStartLocation: LatLng,
    private val linkRoute: Boolean
) : NavigationRouteCreator.GeocodeAddressListener {
    override fun onResult(results: UserPlace?) {
        // A null result hides the progress box and runs the footer cancel button's click handler.
        if (results == null) {
            activity.showSomethingWentWrongWithInternet("navigateTo")
            navigationFragment.progressBox?.visibility = View.GONE
            navigationFragment.footerCancelButton?.performClick()
            return
        }
        // The place's location is replaced by the location passed in at construction.
        results.location = routeStartLocation

        // The fragment is removed as text watcher while the field's text is set, so its watcher
        // callbacks don't run for this programmatic change.
        navigationFragment.locationText?.removeTextChangedListener(navigationFragment)
        if (activity.currentRoute != null) {
            activity.currentRoute?.isSavedRoute = false
        }
        navigationFragment.locationText?.setText(results.name)
        navigationFragment.locationText?.addTextChangedListener(navigationFragment)

        navigationFragment.progressBox?.visibility = View.GONE
        navigationFragment.loadRouteToDestination(results, linkRoute)
    }
}
