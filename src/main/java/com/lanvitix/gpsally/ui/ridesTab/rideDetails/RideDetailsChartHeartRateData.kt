/*
 * Gives the heart rate at an index of data as a Float for charting. A missing value plots as 0.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import com.lanvitix.gpsally.tools.RidePathPoints

internal class RideDetailsChartHeartRateData(private val points: RidePathPoints) : (Int) -> Float {
    override fun invoke(index: Int): Float {
        return points.data[index].heartRate?.toFloat() ?: 0f
    }
}
