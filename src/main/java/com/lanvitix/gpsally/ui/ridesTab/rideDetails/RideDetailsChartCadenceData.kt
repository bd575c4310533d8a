/*
 * Gives the cadence at an index of data as a Float for charting. A missing cadence plots as 0.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import com.lanvitix.gpsally.tools.RidePathPoints

internal class RideDetailsChartCadenceData(private val points: RidePathPoints) : (Int) -> Float {
    override fun invoke(index: Int): Float {
        return points.data[index].cadence?.toFloat() ?: 0f
    }
}
