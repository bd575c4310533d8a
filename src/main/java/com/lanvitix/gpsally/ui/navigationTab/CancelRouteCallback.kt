/*
 * On confirmation, cancels the directions sent through the Bluetooth LE service, tells the
 * navigation fragment that navigation was cancelled, and then runs the supplied task last.
 */
package com.lanvitix.gpsally.ui.navigationTab

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.services.BluetoothLeService
import com.lanvitix.gpsally.ui.MainBaseActivity

private class CancelRouteCallback(
    private val activity: MainBaseActivity,
    private val navigationFragment: NavigationFragment,
    private val task: () -> Unit
) : MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog?) {
        super.onPositive(dialog)
        BluetoothLeService.cancelNavigationDirections(activity)
        navigationFragment.onNavigationCancelled()
        task()
    }
}
