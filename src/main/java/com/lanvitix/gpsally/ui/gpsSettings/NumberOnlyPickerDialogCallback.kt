/*
 * On the positive button, hands the number picker's value, or 0 without a picker, to the setter,
 * then posts a settings change and refreshes the activity's menu.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import com.afollestad.materialdialogs.MaterialDialog

class NumberOnlyPickerDialogCallback(
        private val setter: Setter,
        private val activity: GpsSettingsActivity)
    : MaterialDialog.ButtonCallback() {

    override fun onPositive(dialog: MaterialDialog) {
        super.onPositive(dialog)
        setter.set(activity.numberPicker?.value ?: 0)
        GpsSettingsRefreshListener.postSettingsChanged(activity)
        activity.showMenuIfSettingsChanged()
    }
}
