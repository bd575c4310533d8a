package com.lanvitix.gpsally.ui.navigationTab

import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.requests.GetFirmwareVersionNumbers
import com.lanvitix.gpsally.services.BluetoothLeService
import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice
import com.lanvitix.gpsally.services.LanvitixLocationListener
import com.lanvitix.gpsally.services.LanvitixLocationManager
import com.lanvitix.gpsally.tools.AddressSearchManager
import com.lanvitix.gpsally.tools.MapTool
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.tools.RoutePathList
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.MainBaseActivity
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.widgets.LanvitixEditText
import java.util.IllegalFormatException

class NavigationFragment : BaseLanvitixMapFragment(), OnMapReadyCallback, GoogleMap.OnMapClickListener, TextWatcher, GoogleMap.OnCameraChangeListener, LanvitixLocationListener, BaseActivity.OnBackPressedListener, GoogleMap.OnPolylineClickListener, AddressSearchManager.AddressSearchListener {

    private var addressSearchManager: AddressSearchManager? = null
    internal var footerCancelButton: View? = null
    internal var goButton: View? = null
    private var headerDestinationBox: View? = null
    private var locationManager: LanvitixLocationManager? = null
    private var mapFollowsUserLocation = false
    internal var progressBarStatusLabel: TextView? = null
    internal var progressBox: View? = null
    private var routeCreator: NavigationRouteCreator? = null
    internal var userLocation: LatLng? = null

    fun navigateTo(routeStartLocation: LatLng, linkRoute: Boolean) {
        val activity = activity as MainBaseActivity?
                ?: return //May have been destroyed along the way?
        // The navigation flow uses state 3 here and in navigateStart, 2 when a route option is
        // picked, and 1 after a cancel.
        activity.navigationState = 3
        routeCreator?.addressForCoordinate(routeStartLocation, NavigateToGeocodeListener(activity, this, routeStartLocation, linkRoute))
    }

    fun navigateStart() {

        val activity = activity as MainBaseActivity?
                ?: return //May have been destroyed along the way?

        // Without a known user location, the previously stored start location is left as it is.
        if (userLocation != null) {
            activity.settings.setLastStartLocation(userLocation)
        }
        activity.navigationState = 3

        // From here on the camera tracks the user. onResumeLocateClicked turns this back on after
        // it is switched off.
        mapFollowsUserLocation = true

        // The route is posted to the device before the progress label is shown, so "sending" is
        // displayed while the transfer is under way.
        BluetoothLeService.postNewNavigationDirections(activity, activity.currentRoute, true)

        progressBox?.visibility = View.VISIBLE
        progressBarStatusLabel?.setText(R.string.sending_route_to_gps)
        progressBarStatusLabel?.visibility = View.VISIBLE

        addressSearchManager?.setAsDestination(activity.destination)

        showNavigationInProgress()

        footerCancelButton?.visibility = View.GONE

        resetMap(false)
    }

    internal fun onNavigationCancelled() {

        val activity = activity as MainBaseActivity?
                ?: return //May have been destroyed along the way?

        footerCancelButton?.visibility = View.VISIBLE

        // Pending requests queued under this activity are cancelled before the route, its options
        // and the destination are cleared.
        activity.requestQue.cancelAll(activity)
        activity.navigationState = 1
        clearRoutes()
        activity.currentRoute = null
        if (activity.routeOptions != null) {
            activity.routeOptions!!.clear()
        }

        activity.destination = null
        showInitialMapState()
    }

    override fun onPolylineClick(polyline: Polyline) {
        val activity = activity as MainBaseActivity
        if (activity.routeOptions == null) {
            return
        }
        // Polylines are compared by equality with the one tapped; the first matching option
        // becomes the current route and the search stops.
        for (path in activity.routeOptions!!) {
            if (path.mapPolyline != polyline) {
                continue
            }

            activity.currentRoute = path

            resetMap(false)
            activity.navigationState = 2
            showRouteOptions()
            break
        }
    }

    fun addLocationToFavorites(location: LatLng, suggestedName: String?, title: String) {
        val activity = activity as MainBaseActivity
        val dialogView = View.inflate(activity, R.layout.dialog_edit_text, null)
        val editText = dialogView.findViewById<View>(R.id.editText) as LanvitixEditText
        // With select-all on focus, typing replaces the suggested name instead of adding to it.
        editText.setSelectAllOnFocus(true)
        editText.setText(suggestedName)
        editText.afterTextChanged { editText.editableText }

        // setup a dialog window
        MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                .customView(dialogView, false)
                .title(title)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .callback(FavoriteNameCallback(editText, activity, this, location))
                .show()

    }

    private fun addCurrentLocationToFavorites() {

        val activity = activity as BaseActivity

        // If no location update has arrived yet, the last known location is tried. Any failure
        // there is logged and treated as no location.
        if (null == userLocation) {
            try {
                userLocation = locationManager?.lastKnownLocation?.let { LatLng(it.latitude, it.longitude) }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }

        if (userLocation == null) {
            Toast.makeText(activity, R.string.No_location, Toast.LENGTH_LONG).show()
            return
        }

        val progressDialogFragment = ProgressDialogFragment.show(fragmentManager, getString(R.string.Please_Wait), false)

        // routeCreator is created lazily here because this path can run before any other code has
        // set it.
        if (routeCreator == null) {
            routeCreator = NavigationRouteCreator.instance(activity)
        }

        userLocation?.let {location ->  
            routeCreator?.addressForCoordinate(location, CurrentLocationGeocodeListener(progressDialogFragment, this, location))
        }

    }


    private fun onResumeGoClicked(context: NavigationFragment, unitConverter: UnitConverter, view: View) {
        if (context.activity == null) {
            return
        }

        val activity = context.activity as MainBaseActivity

        if (activity.isFinishing) {
            return
        }

        // The Go button is hidden before any check, so it stays hidden when one of the checks
        // below returns early.
        if (null != context.goButton) {
            context.goButton!!.visibility = View.GONE
        }

        //is bluetooth currently connected?
        if (!activity.isConnected) {
            val builder = MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(R.string.must_have_bluetooth)
                    .negativeText(android.R.string.cancel)
                    .positiveText(R.string.scan_for_devices)
                    .dismissListener { di -> onResumeGoDismissed(di) }
                    .callback(GoButtonCallback(context))
            builder.show()
            return
        }


        //is device a lifestyle watch?
        if (activity.bluetoothLeService?.currentDevice != null && activity.bluetoothLeService?.currentDevice?.gpsNavigationState == LanvitixCycleComputerDevice.GpsNavigationState.LifestyleWatch) {
            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(R.string.no_ls_for_nav)
                    .positiveText(android.R.string.ok)
                    .show()
            return
        }

        //can the device do turn by turn navigation?
        if (activity.bluetoothLeService?.currentDevice != null && activity.bluetoothLeService?.currentDevice?.canDoTurnByTurnNavigation() != true) {
            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(R.string.directional_only_on_y10_gps)
                    .positiveText(android.R.string.ok)
                    .show()
            return

        }

        //is device currently syncing segments?
        if (activity.bluetoothLeService != null && activity.bluetoothLeService!!.isSyncingSegments) {
            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(R.string.please_wait_for_segment_sync)
                    .positiveText(android.R.string.ok).show()
            return
        }

        //is device currently downloading?
        if (activity.bluetoothLeService != null && activity.bluetoothLeService!!.isDownloading) {
            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(R.string.wait_for_downloads)
                    .positiveText(android.R.string.ok)
                    .show()
            return
        }

        //is device currently listing files
        if (activity.bluetoothLeService != null && activity.bluetoothLeService!!.isListingFiles) {
            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(R.string.please_wait_file_list)
                    .positiveText(android.R.string.ok)
                    .show()
            return
        }

        //is device currently uploading a map file?
        if (activity.bluetoothLeService != null && activity.bluetoothLeService!!.isSendingMapFile) {
            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(R.string.Please_Wait_form_map_upload)
                    .positiveText(android.R.string.ok)
                    .show()
            return
        }

        if (null != activity.currentRoute && activity.currentRoute!!.isSavedRoute) {
            val path: RoutePathList? = activity.currentRoute

            try {
                context.locationManager = LanvitixLocationManager.getInstance(activity)
                context.locationManager?.let {
                    val lastLocation = it.lastKnownLocation
                    if (lastLocation != null) {
                        context.userLocation = LatLng(lastLocation.latitude, lastLocation.longitude)
                    }
                }
                // A null or empty decoded polyline has no start point to measure from, so the
                // route is refused.
                if (activity.currentRoute!!.decodePolyline() == null || activity.currentRoute!!.decodePolyline().size < 1) {
                    activity.showSnackbarWithMessage("Invalid path")
                    return
                }
                val routeStartLocation = activity.currentRoute!!.decodePolyline()[0]

                val distance: Double = MapTool.GPSDistance(context.userLocation, routeStartLocation)

                activity.currentRoute!!.decodePolyline().size
                activity.currentRoute!!.maneuvers.size
                
                // GPSDistance gives metres here, since the same value is later passed to
                // localizeNavigationDistanceFromMeters. A start more than 100 m away, e.g. 250 m,
                // asks whether to go there first; 100 m or less starts at once.
                if (distance > 100) {
                    GetFirmwareVersionNumbers.validateNetworkConnection(activity) { connected -> onResumeNetworkChecked(context, unitConverter, distance, activity, path, routeStartLocation, connected) }
                } else {
                    context.navigateStart()
                }
            } catch (exception: NullPointerException) {
                exception.printStackTrace()
            }

        } else {
            //else start the new route
            context.navigateStart()
        }
    }

    private fun onResumeNetworkChecked(context: NavigationFragment, unitConverter: UnitConverter, distance: Double, activity: MainBaseActivity, path: RoutePathList?, routeStartLocation: LatLng, connected: Boolean) {
        // The far-from-start prompt needs either a network connection or a non-null brideTra on
        // routeCreator. Without both, a notice is shown and navigation starts anyway.
        if (connected || null != context.routeCreator && null != context.routeCreator!!.brideTra) {
            val builder: MaterialDialog.Builder

            var displayText: String
            // If the localized far_from_start string does not take one string argument,
            // String.format throws and the unformatted text is used instead. The trim also removes
            // control characters below space.
            try {
                val localizedDistance = unitConverter.localizeNavigationDistanceFromMeters(distance.toFloat()).toString().trim { it <= ' ' }
                displayText = String.format(context.getString(R.string.far_from_start), localizedDistance)
            } catch (ex: IllegalFormatException) {
                displayText = context.getString(R.string.far_from_start)
            }

            context.headerDestinationBox?.visibility = View.GONE

            builder = MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(displayText)
                    .positiveText(R.string.Yes)
                    .negativeText(R.string.No)
                    .cancelable(false)
                    .callback(NavigationStartCallback(activity, path, context, routeStartLocation))

            builder.show()
        } else {
            val builder = MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(R.string.no_net_no_dir_to_start)
                    .positiveText(android.R.string.ok)
            builder.show()

            context.navigateStart()
        }
    }

    private fun onResumeCancelClicked(context: NavigationFragment, view: View) {
        //cancel button has been selected
        BluetoothLeService.cancelNavigationDirections(context.activity)
        Toast.makeText(context.activity, "Cancelling Navigation", Toast.LENGTH_LONG).show()
        context.onNavigationCancelled()
    }

    private fun onResumeLocateClicked(context: NavigationFragment, view: View) {
        context.googleMap?.let { map ->
            map.cameraPosition?.let { cameraPosition ->
                context.userLocation?.let { location ->
                    val cameraZoom = cameraPosition.zoom
                    // Below zoom 8 the camera jumps to zoom 16; otherwise the current zoom is
                    // kept. For example, 5 becomes 16 and 12 stays 12. Nothing happens without a
                    // map, a camera position or a user location.
                    val update = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(location, if (cameraZoom < 8) 16f else cameraZoom))
                    context.googleMap?.moveCamera(update)
                    context.setMapFollowsUserLocation(true)
                }
            }
        }
    }
}
