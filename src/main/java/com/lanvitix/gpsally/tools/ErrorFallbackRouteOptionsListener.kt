/*
 * Forwards route options to the wrapped listener unchanged and replaces a null error code with
 * ApiError, so that listener always gets a non-null code.
 */
package com.lanvitix.gpsally.tools

import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.tools.NavigationRouteCreator.RouteOptionsResultListener

class ErrorFallbackRouteOptionsListener(private val listener: RouteOptionsResultListener): RouteOptionsResultListener {
    override fun onNewRoute(routes: ArrayList<RoutePathList>) {
        listener.onNewRoute(routes)
    }

    override fun onError(errorCode: ApiErrorCode?) {
        listener.onError(errorCode ?: ApiErrorCode.ApiError)
    }
}
