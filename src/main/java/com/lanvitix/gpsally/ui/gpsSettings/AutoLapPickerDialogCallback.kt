/*
 * Writes the auto-lap type and value into the system constants when the dialog's positive button
 * is pressed. The type comes from the activity's temporary selection, and the value comes from its
 * number picker for distance or its time picker for time. A distance or time that comes to zero
 * turns auto-lap off instead. Afterwards it posts a settings change and refreshes the activity's
 * menu.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.tools.SettingsParser

import com.lanvitix.gpsally.tools.UnitConverter
import kotlin.math.roundToInt

class AutoLapPickerDialogCallback(private val settingsParser: SettingsParser, private val activity: GpsSettingsActivity) : MaterialDialog.ButtonCallback() {

    override fun onPositive(dialog: MaterialDialog) {
        super.onPositive(dialog)
        settingsParser.systemConstants.AutoLapType = activity.tempAutoLapType.toByte()
        when (activity.tempAutoLapType) {
            0//OFF
            -> settingsParser.systemConstants.AutoLapValue = 0
            1//DISTANCE
            -> {
                var distance = activity.numberPicker?.value?.toFloat() ?: 0f
                // Any nonzero unit format is treated as miles.
                if (settingsParser.systemConstants.ScreenUnitFormat != 0.toByte())
                    distance *= UnitConverter.KILOMETERS_IN_A_MILE // Convert miles to km

                // Stored times 100, then rounded: 8.05 is saved as 805.
                val intDistance = (distance * 100).roundToInt()
                // A distance of 0.004 km gives 0.4, which rounds to 0, so auto-lap is turned off
                // instead of storing 0.
                if (intDistance == 0)
                    settingsParser.systemConstants.AutoLapType = 0.toByte()
                else
                    settingsParser.systemConstants.AutoLapValue = intDistance

            }
            2//TIME
            -> {
                val autoLapDelay = activity.timePicker?.millis
                val autoLapType = activity.timePicker?.currentSeconds
                // When currentSeconds is 1, 30000 ms are added to the picker's milliseconds, so
                // 60000 becomes 90000.
                val delay = if (autoLapDelay != null && autoLapType != null && autoLapType == 1)
                    autoLapDelay + 30000
                else autoLapDelay

                if (delay == null || delay != 0) {
                    settingsParser.systemConstants.AutoLapValue = delay ?: 0
                } else {
                    settingsParser.systemConstants.AutoLapType = 0.toByte()
                }
            }
        }
        GpsSettingsRefreshListener.postSettingsChanged(activity)
        activity.showMenuIfSettingsChanged()
    }
}
