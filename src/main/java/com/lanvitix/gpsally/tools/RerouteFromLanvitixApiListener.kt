/*
 * Turns a Lanvitix directions response into a single reroute. The routes are sorted and each one
 * gets the request's start and end. A route is kept only if it has usable geometry and its profile
 * provider matches the requested one, and the first route kept goes to the listener. An empty
 * response, no matching route or an API failure all end in onError, and the error code is dropped.
 */
package com.lanvitix.gpsally.tools

import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.requests.navigation.NavigationDirectionsApiRequest.NavigationDirectionsCompletionListener
import com.lanvitix.gpsally.tools.NavigationRouteCreator.RouteRequest
import com.lanvitix.gpsally.tools.NavigationRouteCreator.RouteResultListener

class RerouteFromLanvitixApiListener(private val routeRequest: RouteRequest, private val routingConfig: RoutingProfile, private val resultListener: RouteResultListener):
    NavigationDirectionsCompletionListener {
    override fun success(results: ArrayList<RoutePathList>) {
        // sort the results
        RoutePathList.sort(results)

        for (r in results)
        {
            r.decodedAltitudes()
            r.originLatitude = routeRequest.start!!.latitude
            r.originLongitude = routeRequest.start!!.longitude
            // This uses the same degree-to-semicircle scaling as the route options, so 45.0
            // becomes 536870880.
            r.destinationLatitude = (routeRequest.end!!.latitude*1.1930464E7).toInt()// Degrees to semicircles
            r.destinationLongitude = (routeRequest.end!!.longitude*1.1930464E7).toInt()// Degrees to semicircles
        }

        val validRoutes=ArrayList<RoutePathList>()
        if (results.size>0) {
            for (result in results) // Ignore result if no polyline
            {
                // Unlike the route-options path, this check does not look at altitudes.
                if (result.polylineString.length<4 || result.decodePolyline().size<3)  // Nothing useful, so Ignore
                {

                } else
                    if ( result.routingProfile?.provider == routingConfig.provider)
                        validRoutes.add(result)
            }

            if (validRoutes.size == 0) {
                resultListener.onError()
            } else {
                // Because the list was sorted first, this takes the first matching route in sorted
                // order.
                resultListener.onNewRoute(validRoutes[0])
            }
        } else {
            resultListener.onError()
        }

    }

    override fun fail(errorCode: ApiErrorCode) {
        resultListener.onError()
    }
}
