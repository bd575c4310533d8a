package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import com.lanvitix.gpsally.tools.RidePathPoints

internal class RideDetailsChartAltitudeData(private val points: RidePathPoints) : (Int) -> Float {
    override fun invoke(index: Int): Float {
        // A missing altitude plots as 0; index must be within data.
        return points.data[index].altitude ?: 0f
    }
}
