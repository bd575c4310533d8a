/*
 * Wraps a route result listener and forwards each new route, null included, and each error to it
 * unchanged.
 */
package com.lanvitix.gpsally.tools

import com.lanvitix.gpsally.tools.NavigationRouteCreator.RouteResultListener

class BrideTraFallbackListener(private val resultListener: RouteResultListener): RouteResultListener{
    override fun onNewRoute(route: RoutePathList?) {
        resultListener.onNewRoute(route)
    }

    override fun onError() {
        resultListener.onError()
    }
}
