/*
 * Gives the power at an index of serverData as a Float for charting. A missing value plots as 0,
 * and the index must be in range.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import com.lanvitix.gpsally.tools.RidePathPoints

internal class RideDetailsChartPowerServerData(private val points: RidePathPoints) : (Int) -> Float {
    override fun invoke(index: Int): Float {
        return points.serverData[index].power?.toFloat() ?: 0f
    }
}
