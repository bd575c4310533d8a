/*
 * Handles the prompt shown when the user is far from a saved route's start. Yes sends the route to
 * the device, shows the in-progress view with a wait dialog, and leaves a Runnable that
 * NavigationFragment's progress receiver runs when sending completes. No makes this route current
 * and starts navigating it from where the user is.
 */
package com.lanvitix.gpsally.ui.navigationTab

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.model.LatLng
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.services.BluetoothLeService
import com.lanvitix.gpsally.tools.RoutePathList
import com.lanvitix.gpsally.ui.MainBaseActivity
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment

class NavigationStartDialogCallback(private val activity: MainBaseActivity, private val route: RoutePathList, private val fragment: NavigationFragment, private val routeStartLocation: LatLng) : MaterialDialog.ButtonCallback() {

    override fun onPositive(dialog: MaterialDialog) {
        super.onPositive(dialog)
        BluetoothLeService.postNewNavigationDirections(activity, route, false)
        fragment.showNavigationInProgress()
        fragment.clearRoutes()

        val fragmentManager = fragment.fragmentManager!!
        var progressDialog: ProgressDialogFragment? = null
        progressDialog = ProgressDialogFragment.show(fragmentManager, fragment.getString(R.string.Please_Wait), false, false)

        // Runs once the transfer completes: closes the dialog, clears the destination, and calls
        // navigateTo with linkRoute true for a route from the user to the saved route's start.
        fragment.onRouteSendingComplete = Runnable { progressDialog?.dismiss(); activity.setDestination(null); fragment.navigateTo(routeStartLocation, true) }
    }

    override fun onNegative(dialog: MaterialDialog) {
        super.onNegative(dialog)
        // The route is set again before navigateStart, because navigateStart sends the activity's
        // currentRoute.
        activity.setCurrentRoute(route)
        fragment.navigateStart()
    }

}
