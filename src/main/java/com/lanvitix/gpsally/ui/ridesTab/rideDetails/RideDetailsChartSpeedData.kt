/*
 * Reads the speed at an index of data for charting. A missing speed plots as 0, and the index must
 * be within data.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import com.lanvitix.gpsally.tools.RidePathPoints

internal class RideDetailsChartSpeedData(private val points: RidePathPoints) : (Int) -> Float {
    override fun invoke(index: Int): Float {
        return points.data[index].speed ?: 0f
    }
}
