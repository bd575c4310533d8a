package com.lanvitix.gpsally.ui.gpsSettings

import com.afollestad.materialdialogs.MaterialDialog

// The setter takes the interval in 30-second steps, so milliseconds are divided by 30000
class TimeIntervalPickerDialogCallback(
        private val setter: Setter,
        private val activity: GpsSettingsActivity)
    : MaterialDialog.ButtonCallback() {

    override fun onPositive(dialog: MaterialDialog) {
        super.onPositive(dialog)
        // Integer division drops partial steps: 75000 ms gives 2, and a missing picker gives 0.
        setter.set((activity.timePicker?.millis ?: 0) / 30000)
        GpsSettingsRefreshListener.postSettingsChanged(activity)
        activity.showMenuIfSettingsChanged()
    }
}
