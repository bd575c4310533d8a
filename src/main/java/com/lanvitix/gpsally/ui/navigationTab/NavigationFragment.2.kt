package com.lanvitix.gpsally.ui.navigationTab

import android.os.Handler
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatEditText
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.jjoe64.graphview.GraphView
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.broadcasts.BluetoothConnectionStateListener
import com.lanvitix.gpsally.services.BluetoothLeService
import com.lanvitix.gpsally.services.BluetoothNavigationProgressReceiver
import com.lanvitix.gpsally.services.LanvitixLocationListener
import com.lanvitix.gpsally.services.LanvitixLocationManager
import com.lanvitix.gpsally.tools.AddressSearchManager
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.MainBaseActivity
import com.lanvitix.gpsally.ui.dialogMessages.SomethingWrongWithGpsMessage
import com.lanvitix.gpsally.ui.widgets.TouchableWrapper
import dbg.Log

class NavigationFragment : BaseLanvitixMapFragment(), OnMapReadyCallback,
        GoogleMap.OnMapClickListener, TextWatcher, GoogleMap.OnCameraChangeListener,
        LanvitixLocationListener, BaseActivity.OnBackPressedListener,
        GoogleMap.OnPolylineClickListener, AddressSearchManager.AddressSearchListener {

    /**
     * One row of noListRows. It pairs a place with the cell type used to display it.
     */
    class NoListCellDefinition {
        var place: UserPlace? = null
        var type: NoListCellType? = null
    }

    companion object {
        private val GET_ADDRESS_REQUEST_CODE = 1000
        private val ADD_CURRENT_LOCATION_RESULT_CODE = 1001
        private val GET_SAVEDROUTE_REQUEST_CODE = 1002
        private val GET_SAVEDROUTE_RESULT_CODE = 1003
        private val ADD_CURRENT_DESTINATION_RESULT_CODE = 1004
        private val CREATE_ROUTE_REQUEST_CODE = 1005
        private val GET_KOMOOTROUTE_REQUEST_CODE = 1002
        private val GET_KOMOOTROUTE_RESULT_CODE = 1003
    }

    internal var mapFollowsUserLocation: Boolean = false
    /**
     * zoomToRoute is read when the task runs, not when it is created, so later changes to the flag
     * take effect.
     */
    private val resetMapTask: Runnable? = Runnable { resetMap(zoomToRoute) }
    internal var userLocation: LatLng? = null
    private var enterDestinationMenu: MenuItem? = null
    private var listRoutesMenu: MenuItem? = null
    private var backtoStartLocationMenu: MenuItem? = null
    private var locationManager: LanvitixLocationManager? = null
    private var marker: Marker? = null
    private var myLocationMarker: Marker? = null
    private var footer: View? = null
    private var footerDetailText: TextView? = null
    private var footerDistanceLabel: TextView? = null
    private var footerStreetName: TextView? = null
    private var disclaimerView: View? = null
    private var supressAnimations: Boolean = false
    private var adapter: ArrayAdapter<UserPlace>? = null
    private var forceSearch: Boolean = false
    private var acceptDisclaimerButton: View? = null
    private var addressSearchManager: AddressSearchManager? = null
    private var alternateRouteButton: View? = null
    private var cancelSearchButton: View? = null
    internal var clearSearchTextButton: View? = null
    private var connectToDevicesButton: View? = null
    private var createAccountButton: View? = null
    internal var destinationsList: ListView? = null
    private var didRequestPermission: Boolean = false
    private var elevationGraph: GraphView? = null
    internal var footerCancelButton: View? = null
    private var footerNavigationInProgressContainer: View? = null
    private var footerRouteOptionsContainer: View? = null
    internal var goButton: View? = null
    var hasShownOfflineMapPopup: Boolean = false
    private var headerCancelDestinationButton: View? = null
    private var headerDestinationBox: View? = null
    private var headerStreetName: TextView? = null
    internal var isShowingNoSearchList: Boolean = false
    internal var locationText: AppCompatEditText? = null
    private var logInButton: View? = null
    private var mainContainer: View? = null
    private var mapContainer: TouchableWrapper? = null
    private var mapFragment: SupportMapFragment? = null
    private var noGpsView: View? = null
    private var notLoggedInView: View? = null
    internal var onRouteSendingComplete: Runnable? = null
    private var phoneSettingsButton: View? = null
    private var progressBar: ProgressBar? = null
    internal var progressBarStatusLabel: TextView? = null
    internal var progressBox: View? = null
    private var recenterMapButton: View? = null
    private var routeCreator: NavigationRouteCreator? = null
    internal var saveDestinationMenu: MenuItem? = null
    private var searchBar: View? = null
    private var slideInBottomAnimation: Animation? = null
    private var slideInTopAnimation: Animation? = null
    private var slideOutBottomAnimation: Animation? = null
    private var slideOutTopAnimation: Animation? = null
    private var snackExtrasArea: View? = null
    private var taskHandler: Handler? = null
    private var threeDotMenu: MenuItem? = null
    private var whatsNewCloseButton: View? = null
    private var whatsNewView: View? = null
    private var zoomToRoute: Boolean = false
    internal var isFirstLocationUpdate: Boolean = true
    private val allPolylines = ArrayList<Polyline>()
    internal var noListRows = ArrayList<NoListCellDefinition>()

    internal var bluetoothConnectionStateListener: BluetoothConnectionStateListener = object : BluetoothConnectionStateListener() {

        override fun onConnected(address: String, deviceName: String) {
            // The no-GPS banner is hidden on connect only if location is available. onDisconnected
            // shows it only if location is unavailable, so either source keeps the map usable.
            if (noGpsView?.visibility == View.VISIBLE && locationManager?.isLocationAvailable == true) noGpsView?.visibility = View.GONE
        }

        override fun onDisconnected() {
            if (noGpsView?.visibility != View.VISIBLE && locationManager?.isLocationAvailable == false) noGpsView?.visibility = View.VISIBLE
        }

        override fun onConnectionStatusChanged(status: BluetoothConnectionStateListener.ConnectingStatus, deviceName: String, timeout: Long) {
        }
    }

    private var navigationProgressReceiver = object : BluetoothNavigationProgressReceiver() {

        override fun onRouteSendingComplete() {
            footerCancelButton?.setVisibility(View.VISIBLE)

            progressBox?.visibility = View.GONE
            val activity = activity as MainBaseActivity

            activity.runOnBind {
                try {
                    // remove old map graphics
                    if (activity.currentRoute?.mapPolyline != null) {
                        // Polylines are removed before currentRoute and routeOptions are replaced.
                        // Once those references are gone, nothing else could take the old lines
                        // off the map.
                        activity.currentRoute?.mapPolyline?.remove()
                        activity.currentRoute?.mapPolyline = null
                    }

                    if (activity.routeOptions != null) {
                        for (route in activity.routeOptions) {
                            if (route.mapPolyline != null) {
                                route.mapPolyline?.remove()
                                route.mapPolyline = null
                            }
                        }

                    }

                } catch(e: NullPointerException) {
                    Log.e("Rides", "Null pointer when trying to read server route")
                    e.printStackTrace()
                    // The pending override is dropped here, so the second block below takes the
                    // default path.
                    onRouteSendingComplete = null
                }

                try {
                    val route = activity.bluetoothLeService?.currentRoute
                    // The service has no route, so the fragment falls back to state 1 and the
                    // initial map. The return leaves only the runOnBind block.
                    if (route == null) {
                        // no current route, switch to initial state
                        activity.navigationState = 1
                        showInitialMapState()
                        resetMap(false)
                        return@runOnBind
                    }

                    // For a trimmed reroute, the device's last route file is shown instead of the
                    // route the service reports.
                    activity.currentRoute =
                            if (route.isTrimmedReroute) {
                                activity.bluetoothLeService?.currentDevice?.lastRouteFile
                            } else {
                                route
                            }

                    // The alternatives are dropped. After a send, routeOptions holds only the
                    // route now on the device.
                    activity.routeOptions = ArrayList()
                    activity.routeOptions.add(activity.currentRoute)
                    // onRouteSendingComplete is a one-shot override. When set, it runs instead of
                    // switching to state 3 and the in-progress footer, and is then cleared so the
                    // next completed transfer takes the default path.
                    if (onRouteSendingComplete == null) {
                        activity.navigationState = 3
                        showNavigationInProgress()
                    } else {
                        onRouteSendingComplete?.run()
                        onRouteSendingComplete = null
                    }
                    resetMap(false)
                } catch (ignored: NullPointerException) {
                }
            }
        }

        override fun onRerouteStarted() {
            val activity = activity as MainBaseActivity? ?: return

            // Cancel stays hidden while a reroute is built. The route-sent, navigation-ended and
            // transmit-fail callbacks show it again.
            footerCancelButton?.setVisibility(View.GONE)
            activity.navigationState = 3

            progressBox?.visibility = View.VISIBLE
            progressBarStatusLabel?.visibility = View.VISIBLE
            progressBarStatusLabel?.setText(R.string.Rerouting)

            // Old lines and route references are cleared now. onRouteSendingComplete repopulates
            // them when the rerouted file arrives.
            clearRoutes()
            activity.currentRoute = null
            activity.routeOptions = null
        }

        override fun onNavigationEnded() {
            val activity = activity as MainBaseActivity? ?: return

            footerCancelButton?.setVisibility(View.VISIBLE)
            clearRoutes()
            activity.currentRoute = null
            activity.routeOptions = null
            activity.navigationState = 1
            showInitialMapState()
            // This runs after routes and state are reset, so cancellation handling sees state 1
            // with no current route.
            onNavigationCancelled()
        }

        override fun onNavigationTransmitFail() {
            // This is cleared before the activity check, so a failed transfer never leaves a stale
            // task for a later successful send, even when the fragment is detached.
            onRouteSendingComplete = null

            val activity = activity as MainBaseActivity? ?: return

            footerCancelButton?.setVisibility(View.VISIBLE)
            clearRoutes()
            activity.currentRoute = null
            activity.routeOptions = null
            SomethingWrongWithGpsMessage.show(activity)
            activity.navigationState = 1
            showInitialMapState()
            onNavigationCancelled()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.navigation_menu, menu)
        saveDestinationMenu = menu.findItem(R.id.save_current_destination)
        threeDotMenu = menu.findItem(R.id.more_menu)
        if (saveDestinationMenu != null) saveDestinationMenu?.isVisible = false

        val activity = activity as MainBaseActivity? ?: return

        // The back-to-start item is visible only when a last start location has been saved.
        backtoStartLocationMenu?.isVisible = activity.settings.getLastStartLocation() != null

        val komootMenuItem = menu.findItem(R.id.list_komoot)
        val s = SpannableString("Komoot Tours")
        // The span runs from 0 to the string length, so the whole title is colored.
        s.setSpan(ForegroundColorSpan(resources.getColor(R.color.komoot_green)), 0, s.length, 0)
        komootMenuItem.title = s
    }

    /**
     * Runs task once any active route is dealt with. State 2, and state 3 with no transfer in
     * progress, ask for confirmation first, and task runs only on Yes. During a route file
     * transfer only a wait message is shown and task never runs. Any other state resets the map
     * and runs task at once.
     */
    private fun cancelCurrentRouteThenRun(task: () -> Unit) {
        val activity = activity as MainBaseActivity? ?: return
        when (activity.navigationState) {
            2 ->
                MaterialDialog.Builder(ContextThemeWrapper(requireActivity(), R.style.DarkAlertDialogStyle))
                        .title(R.string.Would_you_like_to_cancel_the_current_route)
                        .positiveText(R.string.Yes)
                        .negativeText(R.string.No)
                        .callback(object : MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                super.onPositive(dialog)
                                // The device is told to cancel first. The header and footer cancel
                                // buttons are then clicked so their own handlers reset the UI
                                // before task runs.
                                BluetoothLeService.cancelNavigationDirections(this@NavigationFragment.activity)
                                headerCancelDestinationButton?.callOnClick()
                                footerCancelButton?.callOnClick()
                                task.invoke()
                            }
                        })
                        .show()
            3 ->
                if (BluetoothNavigationProgressReceiver.isTransmittingRouteFile) {
                    MaterialDialog.Builder(ContextThemeWrapper(requireActivity(), R.style.DarkAlertDialogStyle))
                            .title(R.string.Please_wait_for_the_current_route_transfer_to_complete)
                            .positiveText(R.string.OK)
                            .show()
                } else{
                    MaterialDialog.Builder(ContextThemeWrapper(requireActivity(), R.style.DarkAlertDialogStyle))
                            .title(R.string.Would_you_like_to_cancel_the_current_route)
                            .positiveText(R.string.Yes)
                            .negativeText(R.string.No)
                            .callback(object : MaterialDialog.ButtonCallback() {
                                override fun onPositive(dialog: MaterialDialog) {
                                    super.onPositive(dialog)
                                    // This matches the state 2 branch. The cancel is sent, the UI
                                    // is reset through the buttons' handlers, and then task runs.
                                    BluetoothLeService.cancelNavigationDirections(activity)
                                    headerCancelDestinationButton?.callOnClick()
                                    footerCancelButton?.callOnClick()
                                    task.invoke()
                                }
                            })
                            .show()

                }
            else -> {
                showInitialMapState()
                task.invoke()
            }
        }
    }

}
