/*
 * Formats a Celsius chart value as localized text. The value is truncated toward zero to Int and
 * then to Short, so 21.9 becomes 21.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import com.lanvitix.gpsally.tools.UnitConverter

internal class RideDetailsChartTemperatureLabel(private val unitConverter: UnitConverter) : (Float) -> String {
    override fun invoke(temperature: Float): String {
        return unitConverter.localizeTemperatureFromC(temperature.toInt().toShort()).toString()
    }
}
