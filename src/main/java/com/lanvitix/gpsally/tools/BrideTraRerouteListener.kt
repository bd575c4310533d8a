package com.lanvitix.gpsally.tools

import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice.GpsDeviceInfo
import com.lanvitix.gpsally.tools.NavigationRouteCreator.RouteRequest
import com.lanvitix.gpsally.tools.NavigationRouteCreator.RouteResultListener

class BrideTraRerouteListener(private val resultListener: RouteResultListener,
                               private val creator: NavigationRouteCreator,
                               private val deviceInfo: GpsDeviceInfo,
                               private val routeRequest: RouteRequest): RouteResultListener {

    override fun onNewRoute(route: RoutePathList?) {
        resultListener.onNewRoute(route)
    }

    /**
     * On failure this asks BrideTra again with profile "H". The result goes to the original
     * listener, not back to this one.
     */
    override fun onError() {
        creator.getRerouteFromBrideTra(deviceInfo, routeRequest, RoutingProfile.fromString("H", creator.context), false, resultListener)
    }
}
