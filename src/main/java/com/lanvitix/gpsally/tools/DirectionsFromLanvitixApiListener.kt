/*
 * Turns a Lanvitix directions response into route options. The routes are sorted, their polylines
 * and altitudes are decoded, and each one gets the request's start and end. Routes with too little
 * geometry are then dropped, and the rest go to the listener. An empty response, a list with
 * nothing left after filtering, or a failure all end in onError.
 */
package com.lanvitix.gpsally.tools

import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.requests.navigation.NavigationDirectionsApiRequest.NavigationDirectionsCompletionListener

class DirectionsFromLanvitixApiListener(private val routeRequest: NavigationRouteCreator.RouteRequest, private val resultListener: NavigationRouteCreator.RouteOptionsResultListener):NavigationDirectionsCompletionListener {
    override fun success(results: ArrayList<RoutePathList>) {

        // sort the results
        RoutePathList.sort(results)

        for (r in results)
        {
            val path= MapTool.decodePolyline(r.polylineString)
            r.decodeCompressedAltitudes(path)

            // The !! means a request with no start or end throws here rather than reporting an
            // error.
            r.originLatitude = routeRequest.start!!.latitude
            r.originLongitude = routeRequest.start!!.longitude
            // Multiplies by roughly 2^31/180, so a latitude of 45.0 becomes 536870880; the origin
            // is copied without this scaling.
            r.destinationLatitude = (routeRequest.end!!.latitude*1.1930464E7).toInt()// Degrees to semicircles
            r.destinationLongitude = (routeRequest.end!!.longitude*1.1930464E7).toInt()// Degrees to semicircles
        }

        val validRoutes=ArrayList<RoutePathList>()
        if (results.size>0) {
            for (result in results) // Ignore result if no polyline
            {
                // A route is kept only if its polyline string has at least four characters and it
                // has at least three decoded points and three altitudes.
                if (result.polylineString.length<4 || result.decodePolyline().size<3 || result.decodedAltitudes().size <3)  // Nothing useful, so Ignore
                {

                } else
                    validRoutes.add(result)
            }

            if (validRoutes.size == 0) {
                resultListener.onError(ApiErrorCode.ApiError)
            } else {
                resultListener.onNewRoute(validRoutes)
            }
        } else {

            resultListener.onError(ApiErrorCode.ApiError)
        }

    }

    override fun fail(errorCode: ApiErrorCode) {
        resultListener.onError(errorCode)
    }
}
