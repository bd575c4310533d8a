/*
 * Formats power with no decimals plus " w", so 212.6 becomes "213 w".
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

internal object RideDetailsChartPowerLabel : (Float) -> String {
    override fun invoke(power: Float): String {
        return "%.0f w".format(power)
    }
}
