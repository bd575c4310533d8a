/*
 * Sits between a route-options request and the caller's listener. Any non-empty list passes on,
 * and the settings flag decides what an empty list or an error leads to. A retry hands over a
 * forwarding wrapper, so the retry's outcome goes to the caller and never returns here.
 */
package com.lanvitix.gpsally.tools

import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.tools.NavigationRouteCreator.RouteOptionsResultListener
import com.lanvitix.gpsally.tools.NavigationRouteCreator.RouteRequest

/**
 * An empty result or any error falls back to the Lanvitix API only when third-party routing is
 * allowed. Otherwise NoContent is reported.
 */
class RouteOptionsListener(private val settings: Settings,
                           private val creator: NavigationRouteCreator,
                           private val routeRequest: RouteRequest,
                           private val isPartOfSavedRoutre: Boolean ,
                           private val listener: RouteOptionsResultListener): RouteOptionsResultListener
{
    override fun onNewRoute(routes: ArrayList<RoutePathList>) {
        if (routes.size == 0){
            if (settings.allow3rdPartyRouting) {
                // The saved-route flag is passed on unchanged, so the retry is made for the same
                // kind of request.
                creator.getDirectionsFromLanvitixApi(routeRequest, isPartOfSavedRoutre, NewRouteFallbackRouteOptionsListener(listener))
            } else {
                listener.onError(ApiErrorCode.NoContent)
            }
        } else {
            listener.onNewRoute(routes)
        }
    }

    override fun onError(errorCode: ApiErrorCode?) {
        if (settings.allow3rdPartyRouting) {
            // The incoming code is dropped; the caller sees the retry's own code, or ApiError if
            // that code is null.
            creator.getDirectionsFromLanvitixApi(routeRequest, isPartOfSavedRoutre, ErrorFallbackRouteOptionsListener(listener))
        } else {
            listener.onError(ApiErrorCode.NoContent)
        }

    }
}
