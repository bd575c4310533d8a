/*
 * Formats a chart speed, given in meters per second, as localized text after widening it to Double
 * for the unit converter.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import com.lanvitix.gpsally.tools.UnitConverter

internal class RideDetailsChartSpeedLabel(private val unitConverter: UnitConverter) : (Float) -> String {
    override fun invoke(speed: Float): String {
        return unitConverter.localizeSpeedFromMetersPerSecond(speed.toDouble()).toString()
    }
}
