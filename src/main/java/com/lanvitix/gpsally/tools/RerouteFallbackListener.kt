/*
 * Wraps the listener handed to the Lanvitix API reroute fallback and forwards each route, null
 * included, and each error to it unchanged.
 */
package com.lanvitix.gpsally.tools

import com.lanvitix.gpsally.tools.NavigationRouteCreator.RouteResultListener

class RerouteFallbackListener(private val resultListener: RouteResultListener): RouteResultListener {

    override fun onNewRoute(route: RoutePathList?) {
        resultListener.onNewRoute(route)
    }

    override fun onError() {
        resultListener.onError()
    }
}
