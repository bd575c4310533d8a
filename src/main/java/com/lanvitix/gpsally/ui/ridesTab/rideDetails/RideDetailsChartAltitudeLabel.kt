/*
 * Formats a chart altitude, given in meters, as text using the unit converter's localized
 * ride-altitude conversion.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import com.lanvitix.gpsally.tools.UnitConverter

internal class RideDetailsChartAltitudeLabel(private val unitConverter: UnitConverter) : (Float) -> String {

    override fun invoke(altitude: Float): String {
        return unitConverter.localizeRideAltitudeFromMeters(altitude).toString()
    }
}
