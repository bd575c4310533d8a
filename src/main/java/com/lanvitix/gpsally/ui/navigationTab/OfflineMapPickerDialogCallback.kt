/*
 * Dialog button handler whose confirm opens the offline map picker from the given fragment. The
 * negative button keeps the default behavior of MaterialDialog.ButtonCallback.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.content.Intent
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.ui.MainBaseActivity

class OfflineMapPickerDialogCallback(private val activity: MainBaseActivity, private val fragment: NavigationFragment) : MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        fragment.startActivity(Intent(activity, OfflineMapPicker::class.java))
    }

}
