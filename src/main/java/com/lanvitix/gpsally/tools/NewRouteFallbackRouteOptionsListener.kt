/*
 * Forwards fallback route options to the wrapped listener and turns a null error code into
 * ApiError, in the same way as the error fallback wrapper.
 */
package com.lanvitix.gpsally.tools

import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.tools.NavigationRouteCreator.RouteOptionsResultListener

class NewRouteFallbackRouteOptionsListener(private val listener: RouteOptionsResultListener): RouteOptionsResultListener {
    override fun onNewRoute(routes: ArrayList<RoutePathList>) {
        listener.onNewRoute(routes)
    }

    override fun onError(errorCode: ApiErrorCode?) {
        listener.onError(errorCode ?: ApiErrorCode.ApiError)
    }
}
