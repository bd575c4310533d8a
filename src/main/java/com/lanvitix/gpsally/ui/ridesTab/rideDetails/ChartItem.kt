/*
 * Pairs one LineChartView with one icon View as an immutable value.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import android.view.View

data class ChartItem(val chart: LineChartView, val icon: View)
