/*
 * Filters route options before they reach the wrapped listener. A route needs a polyline string of
 * at least four characters and at least three decoded points. When the request sets closeToStart,
 * the route's first point must also lie within 200 of the start. An empty input or an empty result
 * becomes ApiError.
 */
package com.lanvitix.gpsally.tools

import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.tools.NavigationRouteCreator.RouteOptionsResultListener
import com.lanvitix.gpsally.tools.NavigationRouteCreator.RouteRequest

class RouteOptionsFilterListener(private val routeRequest: RouteRequest, private val resultListener: RouteOptionsResultListener): RouteOptionsResultListener
{
    // =========================================
    // Route Filter Listener
    // =========================================
    override fun onNewRoute(routes: ArrayList<RoutePathList>) {
        if (routes.size>0) {
            val validRoutes = ArrayList<RoutePathList>()
            for (result in routes) {
                if (result.polylineString.length < 4 || result.decodePolyline().size < 3) {
                    continue
                } else if (routeRequest.closeToStart && MapTool.GPSDistance(routeRequest.start, result.decodePolyline()[0]) > 200.0) {
                    continue
                }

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

    // Errors pass through as given, null included.
    override fun onError(errorCode: ApiErrorCode?) {
        resultListener.onError(errorCode)
    }
}
