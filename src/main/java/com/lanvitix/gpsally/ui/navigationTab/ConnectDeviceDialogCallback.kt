/*
 * Button handler for the dialog that asks the user to connect a device. Confirming opens the
 * device-connection screen from the fragment. Declining makes the fragment's Go button visible
 * again.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.content.Intent
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.ui.deviceTab.ConnectToDeviceActivity

class ConnectDeviceDialogCallback(private val fragment: NavigationFragment) : MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        super.onPositive(dialog)
        val connectDeviceIntent = Intent(fragment.activity, ConnectToDeviceActivity::class.java)
        fragment.startActivity(connectDeviceIntent)
    }

    override fun onNegative(dialog: MaterialDialog) {
        super.onNegative(dialog)
        fragment.goButton?.visibility = View.VISIBLE
    }
}
