/*
 * Reads the altitude at an index of serverData for charting. A missing value plots as 0, and the
 * index must be within serverData.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import com.lanvitix.gpsally.tools.RidePathPoints

internal class RideDetailsChartAltitudeServerData(private val points: RidePathPoints) : (Int) -> Float {
    override fun invoke(index: Int): Float {
        return points.serverData[index].altitude ?: 0f
    }
}
