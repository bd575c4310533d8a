/*
 * On the positive button, hands the activity's on/off switch state to the setter, then posts a
 * settings change and refreshes the activity's menu.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import com.afollestad.materialdialogs.MaterialDialog

class OnOffSwitchPickerDialogCallback(
        private val setter: Setter,
        private val activity: GpsSettingsActivity)
    : MaterialDialog.ButtonCallback() {

    override fun onPositive(dialog: MaterialDialog) {
        super.onPositive(dialog)
        setter.set(activity.onOffSwitchState)
        GpsSettingsRefreshListener.postSettingsChanged(activity)
        activity.showMenuIfSettingsChanged()
    }
}
