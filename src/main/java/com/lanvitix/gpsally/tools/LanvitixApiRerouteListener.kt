package com.lanvitix.gpsally.tools

import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice.GpsDeviceInfo
import com.lanvitix.gpsally.tools.NavigationRouteCreator.RouteRequest
import com.lanvitix.gpsally.tools.NavigationRouteCreator.RouteResultListener

class LanvitixApiRerouteListener(private val resultListener: RouteResultListener,
                               private val creator: NavigationRouteCreator,
                               private val deviceInfo: GpsDeviceInfo,
                               private val routeRequest: RouteRequest,
                               private val routingConfig: RoutingProfile): RouteResultListener {


    override fun onNewRoute(route: RoutePathList?) {
        resultListener.onNewRoute(route)
    }

    /**
     * On failure this falls back to the Lanvitix API with the same request and profile. The wrapping
     * listener only forwards, so the outcome reaches the original listener.
     */
    override fun onError() {
        creator.getRerouteFromLanvitixApi(deviceInfo, routeRequest, routingConfig, RerouteFallbackListener(resultListener))
    }
}
