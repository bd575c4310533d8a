/*
 * Adapts the autocomplete API's geocoded-address callback to the route creator's geocode listener.
 */
package com.lanvitix.gpsally.tools

import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.api.GoogleLocationAutoCompleteApi.GeocodedAddressListener

class AddressForCoordinateListener(private val listener: NavigationRouteCreator.GeocodeAddressListener) : GeocodedAddressListener {
    // =========================================
    // Geocode Coordinate Address Listener
    // =========================================
    override fun onResult(results: UserPlace) {
        // The UserPlace passes through unchanged, with no checks.
        listener.onResult(results)
    }
}
