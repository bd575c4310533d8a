/*
 * Formats elevation graph labels: X-axis labels are left empty, and each Y value is converted from
 * meters to the user's navigation altitude unit through a new UnitConverter on every call.
 */
package com.lanvitix.gpsally.ui.navigationTab

import com.jjoe64.graphview.DefaultLabelFormatter
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.MainBaseActivity

class AltitudeLabelFormatter(private val activity: MainBaseActivity) : DefaultLabelFormatter() {
    override fun formatLabel(value: Double, isValueX: Boolean): String {
        val unitConverter = UnitConverter(activity)
        return when {
            isValueX -> ""
            else -> unitConverter.localizeNavigationAltitudeFromMeters(value.toFloat()).toString()
        }
    }
}
