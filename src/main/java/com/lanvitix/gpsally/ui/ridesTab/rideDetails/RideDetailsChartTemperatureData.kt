package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import com.lanvitix.gpsally.tools.RidePathPoints

internal class RideDetailsChartTemperatureData(private val points: RidePathPoints) : (Int) -> Float {
    override fun invoke(index: Int): Float {
        // Requires a temperature at every index; there is no fallback to 0.
        return points.data[index].temperature!!.toFloat()
    }
}
