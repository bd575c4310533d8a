/*
 * Reads the speed at an index of serverData for charting. A missing speed plots as 0, and the
 * index must be within serverData.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import com.lanvitix.gpsally.tools.RidePathPoints

internal class RideDetailsChartSpeedServerData(private val points: RidePathPoints) : (Int) -> Float {
    override fun invoke(index: Int): Float {
        return points.serverData[index].speed ?: 0f
    }
}
