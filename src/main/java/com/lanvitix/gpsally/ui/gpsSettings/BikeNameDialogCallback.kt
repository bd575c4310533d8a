/*
 * When the dialog's positive button is pressed, non-empty text from the edit field is trimmed and
 * saved into the bike name slot picked by bikeNumber. After that, a settings change is posted and
 * the activity's menu is refreshed.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.tools.StringTool
import com.lanvitix.gpsally.ui.widgets.LanvitixEditText

class BikeNameDialogCallback(private val editText: LanvitixEditText, private val bikeNumber : Int, private val activity: GpsSettingsActivity) : MaterialDialog.ButtonCallback() {

    override fun onPositive(dialog: MaterialDialog) {
        super.onPositive(dialog)
        // The length check runs on the untrimmed text.
        if ((editText.text?.toString()?.length ?: 0) != 0) {
            // A bikeNumber outside 1 to 5 saves nothing but still posts the change.
            when(bikeNumber) {
                1 -> activity.settingsParser.systemConstants.NameBike1 = StringTool.trim(editText.text.toString())
                2 -> activity.settingsParser.systemConstants.NameBike2 = StringTool.trim(editText.text.toString())
                3 -> activity.settingsParser.systemConstants.NameBike3 = StringTool.trim(editText.text.toString())
                4 -> activity.settingsParser.systemConstants.NameBike4 = StringTool.trim(editText.text.toString())
                5 -> activity.settingsParser.systemConstants.NameBike5 = StringTool.trim(editText.text.toString())
            }
            GpsSettingsRefreshListener.postSettingsChanged(activity)
            activity.showMenuIfSettingsChanged()
        }
    }

}
