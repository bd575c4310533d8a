/*
 * When a geocoding result comes back for a point placed on the map, the part's point takes the
 * place name and a route change is broadcast.
 */
package com.lanvitix.gpsally.ui.navigationTab.routeCreation

import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.api.GoogleLocationAutoCompleteApi

class MapClickGeocodeListener(private val newRoutePart: RoutePart, private val activity: CreateRouteActivity): GoogleLocationAutoCompleteApi.GeocodedAddressListener {
    override fun onResult(results: UserPlace) {
        newRoutePart.point?.name = results.name
        RouteChangedBroadcast.postRouteChanged(activity)
    }
}
