/*
 * Drives the navigation tab: a map with a search field, a destination list, route options with an
 * elevation graph, and an in-progress view while the device navigates. Navigation data lives on
 * MainBaseActivity (destination, currentRoute, routeOptions, navigationState). This fragment
 * changes that data, then calls showInitialMapState, showRouteOptions or showNavigationInProgress
 * to match the views, and resetMap to redraw the map after a short delay. A chosen place goes
 * through a prompt to NavigationRouteCreator; Go sends currentRoute to the device; progress
 * broadcasts move the fragment between sending, navigating and searching. Listeners and location
 * updates are set up in onResume and removed in onPause.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Point
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.GoogleMap.OnPolylineClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.jjoe64.graphview.DefaultLabelFormatter
import com.jjoe64.graphview.GraphView
import com.jjoe64.graphview.GridLabelRenderer
import com.jjoe64.graphview.series.DataPoint
import com.jjoe64.graphview.series.LineGraphSeries
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.StoredRoute
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.api.requests.GetFirmwareVersionNumbers
import com.lanvitix.gpsally.api.requests.navigation.GetKomootTourDetailApiRequest
import com.lanvitix.gpsally.api.requests.navigation.GetStoredRouteDetailApiRequest
import com.lanvitix.gpsally.api.requests.navigation.GetStoredRoutesListApiRequest
import com.lanvitix.gpsally.api.requests.navigation.GetTileToken
import com.lanvitix.gpsally.api.requests.navigation.ListFavoritePlacesApiRequest
import com.lanvitix.gpsally.broadcasts.BluetoothConnectionStateListener
import com.lanvitix.gpsally.services.BluetoothLeService
import com.lanvitix.gpsally.services.BluetoothNavigationProgressReceiver
import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice
import com.lanvitix.gpsally.services.LanvitixLocationListener
import com.lanvitix.gpsally.services.LanvitixLocationManager
import com.lanvitix.gpsally.tools.AddressSearchManager
import com.lanvitix.gpsally.tools.MapTool
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.tools.RoutePathList
import com.lanvitix.gpsally.tools.Settings
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.MainBaseActivity
import com.lanvitix.gpsally.ui.deviceTab.ConnectToDeviceActivity
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.dialogMessages.SomethingWrongWithGpsMessage
import com.lanvitix.gpsally.ui.navigationTab.routeCreation.CreateRouteActivity
import com.lanvitix.gpsally.ui.navigationTab.routeCreation.SavedRoutesListActivity
import com.lanvitix.gpsally.ui.rootLogin.LoginToGpsRootActivity
import com.lanvitix.gpsally.ui.widgets.LanvitixEditText
import com.lanvitix.gpsally.ui.widgets.TouchableWrapper
import dbg.Log
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.IllegalFormatException

/**
 * Adds a TextWatcher that passes only the text after each change, as a String; the before and
 * on-change hooks are empty. Each call adds another watcher, and this helper never removes one. A
 * null Editable arrives as the text "null", because toString on a nullable value returns that.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

/**
 * The fragment implements the map, text, camera, location, back-press, polyline and address-search
 * callbacks itself, so one instance is registered with each source. This is why code that removes
 * and re-adds the text watcher passes the fragment itself. googleMap is an inherited property that
 * onMapReady sets.
 */
class NavigationFragment : BaseLanvitixMapFragment(), OnMapReadyCallback,
        GoogleMap.OnMapClickListener, TextWatcher, GoogleMap.OnCameraChangeListener,
        LanvitixLocationListener, BaseActivity.OnBackPressedListener,
        GoogleMap.OnPolylineClickListener, AddressSearchManager.AddressSearchListener {

    /**
     * One row of the list shown before any search text is typed. type picks the layout in
     * NoListAdapter.getView and the action in onSearchItemClick. place is set only on favorite and
     * recent rows.
     */
    class NoListCellDefinition {
        var place: UserPlace? = null
        var type: NoListCellType? = null
    }

    //CONSTANTS
    companion object {
        /**
         * Request codes for startActivityForResult and the result codes that the started screens
         * answer with. onActivityResult acts only on the request and result pairs it checks.
         * GET_ADDRESS_REQUEST_CODE is also the result code for a picked place.
         * DOWNLOAD_MAP_REQUEST_CODE is used by the activity rather than by this fragment.
         */
        val GET_ADDRESS_REQUEST_CODE = 101
        val ADD_CURRENT_LOCATION_RESULT_CODE = 102
        val GET_SAVEDROUTE_REQUEST_CODE = 103
        val GET_SAVEDROUTE_RESULT_CODE = 104
        val ADD_CURRENT_DESTINATION_RESULT_CODE = 105
        val CREATE_ROUTE_REQUEST_CODE = 106
        val GET_KOMOOTROUTE_REQUEST_CODE = 107
        val GET_KOMOOTROUTE_RESULT_CODE = 108
        val DOWNLOAD_MAP_REQUEST_CODE = 109

        // Syncs the activity's navigation state with the connected device's navigation status
        private fun handleNavigationStateOnResume(activity: MainBaseActivity, fragment: NavigationFragment) {
            // The app believes it is navigating. If the device reports that it is not, all route
            // data is dropped and the state returns to searching. A NullPointerException while
            // reading the service or device is handled the same way.
            if (activity.getNavigationState() == MainBaseActivity.STATE_NAVIGATING) {
                fragment.progressBox?.visibility = View.GONE
                try {
                    if (activity.bluetoothLeService != null
                        && activity.bluetoothLeService!!.currentDevice != null
                        && !activity.bluetoothLeService!!.currentDevice!!.isNavigating) {
                        activity.setNavigationState(MainBaseActivity.STATE_SEARCHING)
                        fragment.clearRoutes()
                        activity.setDestination(null)
                        activity.setCurrentRoute(null)
                        activity.routeOptions = null
                    }
                } catch (exception: NullPointerException) {
                    exception.printStackTrace()

                    activity.setNavigationState(MainBaseActivity.STATE_SEARCHING)
                    fragment.clearRoutes()
                    activity.setDestination(null)
                    activity.setCurrentRoute(null)
                    activity.routeOptions = null
                }
            } else if (activity.bluetoothLeService != null
                && activity.bluetoothLeService!!.currentDevice != null
                && activity.bluetoothLeService!!.currentDevice!!.isNavigating) {
                fragment.progressBox?.visibility = View.GONE

                activity.setNavigationState(MainBaseActivity.STATE_NAVIGATING)
                activity.setCurrentRoute(activity.bluetoothLeService?.currentRoute)
                if (activity.getCurrentRoute() != null) {
                    if (activity.destination == null) {
                        activity.setDestination(UserPlace())
                        activity.destination?.location = (activity.getCurrentRoute())!!.destination()
                    }
                    // The name stays blank until geocoding answers. A null result leaves a
                    // nameless destination at the route's end.
                    activity.destination?.name = ""
                    if (activity.getCurrentRoute() == null) {
                        Log.e("Rides", "Activity current route is null")
                    } else {
                        fragment.routeCreator?.addressForCoordinate((activity.getCurrentRoute())!!.destination(),
                            object : NavigationRouteCreator.GeocodeAddressListener {
                                override fun onResult(results: UserPlace?) {
                                    // A new UserPlace is built from the route's end, and only a
                                    // non-null result gives it a name.
                                    activity.setDestination(UserPlace((activity.getCurrentRoute())!!.destination()))
                                    if (results != null)
                                        activity.destination?.name = results.name
                                }
                            })
                    }
                }
            }
        }

        /**
         * Only ACTION_UP opens the list, so one tap opens it once rather than on both press and
         * release. Returning false leaves the event unconsumed.
         */
        private fun onTouchSearchField(fragment: NavigationFragment, view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    fragment.showSearchResultsList()
                }
            }
            return false
        }

        /**
         * Handles taps in the destination list. The list holds either the NoListAdapter rows or
         * address results, and isShowingNoSearchList says which. In the first case, position
         * indexes noListRows. Header rows and moreRecentsCell fall into the else branch and do
         * nothing.
         */
        private fun onSearchItemClick(fragment: NavigationFragment, view: AdapterView<*>, clickedView: View,
                                position: Int, id: Long) {
            val adapter = fragment.adapter
            if (fragment.activity == null)
                return
            if (fragment.isShowingNoSearchList == true) {
                val cellDefinition = fragment.noListRows!!.get(position)
                when (cellDefinition.type) {
                    NavigationFragment.NoListCellType.favoritePlace, NavigationFragment.NoListCellType.recentPlace -> {
                        // The name and coordinates are copied into a new UserPlace, and each is
                        // copied only when the row's place provides it.
                        val place = UserPlace()
                        if (cellDefinition.place != null && cellDefinition.place!!.name != null) {
                            place.name = cellDefinition.place!!.name
                        }
                        if (cellDefinition.place != null) {
                            place.location = LatLng(cellDefinition.place!!.latitude,
                                cellDefinition.place!!.longitude)
                        }
                        fragment.getNavigationRouteForDestination(place)
                    }
                    NavigationFragment.NoListCellType.moreFavoritesCell -> {
                        // Opens the full favorites list. onActivityResult reads a picked place
                        // when that screen answers with GET_ADDRESS_REQUEST_CODE as its result
                        // code.
                        fragment.startActivityForResult(Intent(fragment.activity, FavoritePlacesListActivity::class.java), GET_ADDRESS_REQUEST_CODE)
                    }
                    NavigationFragment.NoListCellType.addCurrentLocationToFavorites -> {
                        fragment.addCurrentLocationToFavorites()
                    }
                    else -> {}
                }
                return
            }

            try {
                if (adapter == null)
                    return

                // Search results are the UserPlace list that onAddressSearchDone gave the adapter,
                // so position maps straight to a result.
                val selectedAddress = adapter.getItem(position)
                if(selectedAddress != null) {
                    fragment.getNavigationRouteForDestination(selectedAddress)
                }
            } catch (exception: NullPointerException) {
                Log.e("Rides", "Failed to load route")
                exception.printStackTrace()
            }
        }

        /**
         * Moves currentRoute to the next entry in routeOptions, wrapping around to the first. The
         * current route is found by identity. If it is not in the list, the loop ends at the list
         * size, which takes the wrap branch and picks index 0. Example: with three options, index
         * 1 becomes 2, and index 2 wraps to 0. Fewer than two options returns at once.
         */
        private fun onAlternateRouteClick(activity: MainBaseActivity, fragment: NavigationFragment, view: View) {
            if (activity.routeOptions == null || activity.routeOptions!!.size < 2)
                return
            try {
                var selectedPosition = 0
                for (route in activity.routeOptions!!) {
                    if (route === (activity.getCurrentRoute()))
                        break
                    selectedPosition++
                }
                if (selectedPosition < activity.routeOptions!!.size - 1) {
                    selectedPosition++
                } else {
                    selectedPosition = 0
                }
                activity.setCurrentRoute(activity.routeOptions!![selectedPosition])

                fragment.resetMap(true)

                // The route distance is multiplied by 1000 before the converter, which takes
                // meters; for example, 12.5 becomes 12500.
                val km = UnitConverter(activity).localizeNavigationDistanceFromMeters(
                    activity.getCurrentRoute()!!.distance * 1000).toString()

                var profileName = ""
                try {
                    // A null profile gives a single space as the name. If the lookup throws
                    // Resources.NotFoundException, the name stays empty.
                    profileName = activity.currentRoute!!.routingProfile?.profileName(activity) ?: " "
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                }

                fragment.footerDistanceLabel?.text = "$profileName $km"
            } catch (exception: NullPointerException) {
                fragment.alternateRouteButton?.visibility = View.GONE
            }
        }

        private fun openLocationSettings(fragment: NavigationFragment, view: View) {
            fragment.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }

        /**
         * Handler for the scan-for-devices button on the no-GPS view.
         */
        private fun openConnectToDevice(fragment: NavigationFragment, view: View) {
            fragment.startActivity(Intent(fragment.activity, ConnectToDeviceActivity::class.java))
        }

        /**
         * Empties the search field without starting a search: the fragment is the text watcher, so
         * it is removed, the text is set, and it is added back. The destination marker, the
         * destination and the drawn routes are then cleared. navigationState is left unchanged.
         */
        private fun clearSearchText(fragment: NavigationFragment, view: View) {
            val activity = fragment.activity as MainBaseActivity

            fragment.locationText?.removeTextChangedListener(fragment)
            fragment.locationText?.setText("")
            fragment.locationText?.addTextChangedListener(fragment)

            if (fragment.marker != null) {
                fragment.marker!!.remove()
                fragment.marker = null
            }

            activity.setDestination(null)

            fragment.clearSearchTextButton?.visibility = View.GONE
            fragment.showNoTextList()
            fragment.clearRoutes()
        }

        /**
         * Exit button of the search list: returns to the initial layout, hides the keyboard and
         * schedules a redraw without zooming.
         */
        private fun hideSearchAndShowMap(fragment: NavigationFragment, view: View) {
            val activity = fragment.activity as MainBaseActivity

            fragment.showInitialMapState()
            activity.hideKeyboard()

            fragment.resetMap(false)
        }

        /**
         * Cancel button on the destination header. It drops the destination, the current route and
         * the options, and sets the state to searching. cancelCurrentRouteThenRun triggers it
         * through callOnClick to reset the UI after a cancel.
         */
        private fun clearDestination(fragment: NavigationFragment, view: View) {
            if (fragment.activity == null)
                return

            val activity = fragment.activity as MainBaseActivity

            // Detach the watcher so clearing the text does not trigger afterTextChanged
            fragment.locationText?.removeTextChangedListener(fragment)
            fragment.locationText?.setText("")
            fragment.locationText?.addTextChangedListener(fragment)


            if (fragment.marker != null) {
                fragment.marker!!.remove()
                fragment.marker = null
            }

            fragment.clearRoutes()

            activity.setCurrentRoute(null)
            if (activity.routeOptions != null)
                // The list is cleared in place, so any other holder of the same list sees it empty
                // as well.
                activity.routeOptions!!.clear()
            activity.setDestination(null)
            activity.setNavigationState(MainBaseActivity.STATE_SEARCHING)

            fragment.showInitialMapState()
        }
    }

    /**
     * True while the camera should follow location updates during navigation. navigateStart and
     * the recenter button set it; onCameraChange clears it when the user touches the map.
     */
    internal var mapFollowsUserLocation: Boolean = false
    /**
     * The user's last known position. onLocationChanged updates it, and so do the location
     * manager's last fixes. It is the start point of route requests and of the distance checks. It
     * is null until a fix exists.
     */
    internal var userLocation: LatLng? = null
    private var enterDestinationMenu: MenuItem? = null
    private var listRoutesMenu: MenuItem? = null
    private var backtoStartLocationMenu: MenuItem? = null
    private var locationManager: LanvitixLocationManager? = null
    /**
     * Finish marker added by resetMapTask. It is removed when the destination or the search text
     * is cleared, and on each redraw.
     */
    private var marker: Marker? = null
    /**
     * The blue user-position marker. Each location update replaces it, and so does each redraw
     * while navigating.
     */
    private var myLocationMarker: Marker? = null
    private var footer: View? = null
    private var footerDetailText: TextView? = null
    private var footerDistanceLabel: TextView? = null
    private var footerStreetName: TextView? = null
    private var disclaimerView: View? = null
    /**
     * Set while onResume rebuilds the layout. While it is set, isReadyToAnimateIn and
     * isReadyToAnimateOut return false, so the views switch without sliding.
     */
    private var supressAnimations: Boolean = false
    /**
     * Adapter for address search results, rebuilt for each result list. onSearchItemClick reads it
     * while isShowingNoSearchList is false.
     */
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
    /**
     * Limits checkExtraPermissions to one permission request per fragment instance, even if the
     * user refuses.
     */
    var didRequestPermission: Boolean = false
    private var elevationGraph: GraphView? = null
    internal var footerCancelButton: View? = null
    private var footerNavigationInProgressContainer: View? = null
    private var footerRouteOptionsContainer: View? = null
    internal var goButton: View? = null
    /**
     * Limits the offline map download offer to once per fragment instance, in addition to the
     * stored setting.
     */
    var hasShownOfflineMapPopup: Boolean = false
    private var headerCancelDestinationButton: View? = null
    private var headerDestinationBox: View? = null
    private var headerStreetName: TextView? = null
    /**
     * True while the list holds NoListAdapter rows, and false while it holds address results. It
     * decides how onSearchItemClick reads a tapped position.
     */
    internal var isShowingNoSearchList: Boolean = false
    internal var locationText: AppCompatEditText? = null
    private var logInButton: View? = null
    private var mainContainer: View? = null
    private var mapContainer: TouchableWrapper? = null
    private var mapFragment: SupportMapFragment? = null
    private var noGpsView: View? = null
    private var notLoggedInView: View? = null
    /**
     * A one-time action that the progress receiver runs when a transfer completes, in place of
     * switching to the navigating view. NavigationStartDialogCallback sets it. It is cleared after
     * it runs and when a transfer fails.
     */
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
    /**
     * Main-thread handler for delayed work such as map redraws and delayed route starts. onPause
     * removes its callbacks and sets it to null. Until onResume creates a new one, resetMap
     * schedules nothing.
     */
    private var taskHandler: Handler? = null
    private var threeDotMenu: MenuItem? = null
    private var whatsNewCloseButton: View? = null
    private var whatsNewView: View? = null
    /**
     * resetMapTask reads this when it runs, not when it is scheduled. So the last resetMap call
     * before the task runs decides whether the camera frames the route.
     */
    var zoomToRoute = false
    /**
     * Only the first location update after the fragment is created centers the camera, at zoom 16.
     */
    internal var isFirstLocationUpdate: Boolean = true
    /**
     * Every polyline that resetMapTask added to the map. clearRoutes can remove them here even
     * when no route still refers to them.
     */
    private val allPolylines = ArrayList<Polyline>()
    /**
     * Rows of the no-text list. Each new NoListAdapter rebuilds this list, and onSearchItemClick
     * reads it by position, so both must use this same instance.
     */
    internal var noListRows = ArrayList<NoListCellDefinition>()

    /**
     * Shows or hides the no-GPS view as the device connects and disconnects. On connect it is
     * hidden if phone location is available; on disconnect it is shown if phone location is not
     * available. onResume registers this listener and onPause removes it.
     */
    internal var bluetoothConnectionStateListener: BluetoothConnectionStateListener = object : BluetoothConnectionStateListener() {

        override fun onConnected(address: String?, deviceName: String?) {
            if (noGpsView?.visibility == View.VISIBLE && locationManager?.isLocationAvailable() == true) noGpsView?.visibility = View.GONE
        }

        override fun onDisconnected() {
            if (noGpsView?.visibility != View.VISIBLE && locationManager?.isLocationAvailable() == false) noGpsView?.visibility = View.VISIBLE
        }

        override fun onConnectionStatusChanged(status: BluetoothConnectionStateListener.ConnectingStatus, deviceName: String?, timeout: Long) {
        }
    }

    /**
     * Reacts to the broadcasts about route transfer and navigation, moving the fragment between
     * sending, navigating and searching. It is registered in onResume and unregistered in onPause,
     * so events during a pause do not reach it.
     */
    private var navigationProgressReceiver = object : BluetoothNavigationProgressReceiver() {

        override fun onRouteSendingComplete() {
            footerCancelButton?.setVisibility(View.VISIBLE)

            progressBox?.visibility = View.GONE
            val activity = activity as MainBaseActivity

            // The work runs inside activity.runOnBind because it reads bluetoothLeService.
            activity.runOnBind {
                try {
                    // remove old map graphics
                    if (activity.currentRoute?.mapPolyline != null) {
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
                    onRouteSendingComplete = null
                }

                try {
                    val route = activity.bluetoothLeService?.currentRoute
                    if (route == null) {
                        // no current route, switch to initial state
                        activity.navigationState = MainBaseActivity.STATE_SEARCHING
                        showInitialMapState()
                        resetMap(false)
                        return@runOnBind
                    }

                    // A trimmed reroute is not shown directly. The device's lastRouteFile becomes
                    // the current route instead.
                    activity.currentRoute =
                            if (route.isTrimmedReroute) {
                                activity.bluetoothLeService?.currentDevice?.lastRouteFile
                            } else {
                                route
                            }

                    // The options are reset to the single route being navigated, so resetMap draws
                    // only that route.
                    activity.routeOptions = ArrayList()
                    activity.routeOptions.add(activity.currentRoute)
                    // With no pending action, the fragment switches to navigating. Otherwise the
                    // action runs once and is cleared; NavigationStartDialogCallback uses it to
                    // route the user to a saved route's start.
                    if (onRouteSendingComplete == null) {
                        activity.navigationState = MainBaseActivity.STATE_NAVIGATING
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

        // The device is calculating a new route. The state stays navigating, the rerouting status
        // is shown, the cancel button is hidden, and the drawn route is dropped until
        // onRouteSendingComplete delivers the new one.
        override fun onRerouteStarted() {
            val activity = activity as MainBaseActivity? ?: return

            footerCancelButton?.setVisibility(View.GONE)
            activity.navigationState = MainBaseActivity.STATE_NAVIGATING

            progressBox?.visibility = View.VISIBLE
            progressBarStatusLabel?.visibility = View.VISIBLE
            progressBarStatusLabel?.setText(R.string.Rerouting)

            clearRoutes()
            activity.currentRoute = null
            activity.routeOptions = null
        }

        // The device has finished navigating. The route data is cleared, the initial map is shown,
        // and onNavigationCancelled also cancels pending requests and drops the destination.
        override fun onNavigationEnded() {
            val activity = activity as MainBaseActivity? ?: return

            footerCancelButton?.setVisibility(View.VISIBLE)
            clearRoutes()
            activity.currentRoute = null
            activity.routeOptions = null
            activity.navigationState = MainBaseActivity.STATE_SEARCHING
            showInitialMapState()
            onNavigationCancelled()
        }

        // The transfer failed. The pending action is dropped first, so it cannot run for a route
        // that never arrived. The user then sees the GPS error message and the fragment returns to
        // searching.
        override fun onNavigationTransmitFail() {
            onRouteSendingComplete = null

            val activity = activity as MainBaseActivity? ?: return

            footerCancelButton?.setVisibility(View.VISIBLE)
            clearRoutes()
            activity.currentRoute = null
            activity.routeOptions = null
            SomethingWrongWithGpsMessage.show(activity)
            activity.navigationState = MainBaseActivity.STATE_SEARCHING
            showInitialMapState()
            onNavigationCancelled()
        }
    }

    /**
     * Inflates the navigation menu and keeps the items in fields so onResume, showInitialMapState
     * and resetMapTask can change them later. Save-destination starts hidden. Back-to-start is
     * shown only when a last start location is stored. The Komoot item's title gets a color span
     * over its whole text. Without an activity, the method returns after the first two items.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.navigation_menu, menu)
        saveDestinationMenu = menu.findItem(R.id.save_current_destination)
        threeDotMenu = menu.findItem(R.id.more_menu)
        if (saveDestinationMenu != null) saveDestinationMenu?.isVisible = false

        val activity = activity as MainBaseActivity? ?: return

        backtoStartLocationMenu = menu.findItem(R.id.on_NavigateBack)
        backtoStartLocationMenu?.isVisible = activity.settings.getLastStartLocation() != null

        val komootMenuItem = menu.findItem(R.id.list_komoot)
        val s = SpannableString("Komoot Tours")
        s.setSpan(ForegroundColorSpan(resources.getColor(R.color.komoot_green)), 0, s.length, 0)
        komootMenuItem.title = s
    }

    /**
     * Runs task only after no route is in use. In state 2 or 3 (the values onResume maps to route
     * options and navigation in progress), the user is asked first. Yes cancels the device's
     * directions, clicks both cancel buttons to reset the views and data, and then runs task. No
     * leaves everything as it is, and task is not run. While a route file is still being sent, the
     * user is only asked to wait. In any other state, the map is reset and task runs at once.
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
                                BluetoothLeService.cancelNavigationDirections(this@NavigationFragment.activity)
                                // The header cancel runs clearDestination. The footer cancel runs
                                // onResumeCancelClicked, which shows a toast and calls
                                // onNavigationCancelled.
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

    /**
     * Checks the item id against each menu item in turn. Several branches do not return, so
     * control continues to later checks and finally reaches the superclass. Items that load a
     * different route go through cancelCurrentRouteThenRun first.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val activity = getActivity() as MainBaseActivity? ?: return false
        if (activity.isFinishing) {
            return false
        }

        if (item.getItemId() == R.id.route_profiles) {
            startActivity(Intent(activity, RoutingProfileList::class.java))
        }

        if (item.getItemId() == R.id.offline_config) {
            startActivity(Intent(activity, OfflineMapPicker::class.java))
        }

        // A login comes first, then a connected Komoot account. Only then is the tours list
        // offered, with its result handled in onActivityResult.
        if (item.getItemId() == R.id.list_komoot) {
            if (!activity.settings.isLoggedIn()) {
                LoginToGpsRootActivity.loginIfNecessaryOrRun(activity as BluetoothBoundActivity, getString(R.string.must_have_gps_root_for_komoot)) {
                    startActivity(Intent(activity, KomootConnectActivity::class.java))
                }
            } else if (!activity.settings.isKomootConnected) {
                // connect the Komoot account first
                startActivity(Intent(getActivity(), KomootConnectActivity::class.java))
            } else { // Logged in and komoot connected
                // Check for a current route and cancel it
                cancelCurrentRouteThenRun {
                    // show route selector
                    startActivityForResult(Intent(activity, KomootToursScreen::class.java), GET_KOMOOTROUTE_REQUEST_CODE)
                }
            }
        }

        if (item.getItemId() == R.id.settings_map) {

            // mapTileSettings is the preselected index in the map_tiles array. This mapping and
            // the index mapping in the callback below must match; for example, terrain is index 1
            // in both. An unknown provider preselects street.
            var mapTileSettings: Int

            val savedStyle = activity.settings.mapTileProvider()
            when (savedStyle) {
                MapTileProvider.GoogleTerrainMap -> mapTileSettings = 1
                MapTileProvider.GoogleStreetMap -> mapTileSettings = 2
                MapTileProvider.GoogleSatteliteMap -> mapTileSettings = 3
                MapTileProvider.GoogleHybredMap -> mapTileSettings = 4
                MapTileProvider.OfflineMaps -> mapTileSettings = 0
                else -> mapTileSettings = 2
            }

            MaterialDialog.Builder(ContextThemeWrapper(requireActivity(), R.style.DarkAlertDialogStyle))
                    .title(R.string.map_style)
                    .negativeText(R.string.cancel)
                    .items(R.array.map_tiles)
                    .itemsCallbackSingleChoice(mapTileSettings) { dialog, view, which, text ->
                        when (which) {
                            // Offline tiles need routeCreator.brideTra. If it is null, an offline
                            // file around the camera target is loaded. If it is still null after
                            // that, the user is told to download maps and street tiles are saved
                            // instead.
                            0 -> { // offline
                                if (routeCreator?.brideTra == null) {
                                    googleMap?.getCameraPosition()?.target?.let {
                                        routeCreator?.loadOfflineMapFile(it)
                                    }
                                }
                                if (routeCreator?.brideTra == null) {
                                    if (activity.isFinishing) {
                                        return@itemsCallbackSingleChoice true
                                    }
                                    MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                                            .title(getString(R.string.cycle_maps_require_download))
                                            .positiveText(R.string.OK)
                                            .show()
                                    activity.settings.setMapTileProvider(MapTileProvider.GoogleStreetMap)
                                } else {
                                    activity.settings.setMapTileProvider(MapTileProvider.OfflineMaps)
                                }
                            }

                            1 -> activity.settings.setMapTileProvider(MapTileProvider.GoogleTerrainMap)

                            2 -> activity.settings.setMapTileProvider(MapTileProvider.GoogleStreetMap)

                            3 -> activity.settings.setMapTileProvider(MapTileProvider.GoogleSatteliteMap)

                            4 -> activity.settings.setMapTileProvider(MapTileProvider.GoogleHybredMap)

                            else -> {
                                if (routeCreator?.brideTra == null) {
                                    routeCreator?.loadOfflineMapFile()
                                }
                                if (routeCreator?.brideTra == null) {
                                    if (activity.isFinishing) {
                                        return@itemsCallbackSingleChoice true
                                    }
                                    MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                                            .title(getString(R.string.cycle_maps_require_download))
                                            .positiveText(R.string.OK)
                                            .show()
                                    activity.settings.setMapTileProvider(MapTileProvider.GoogleStreetMap)
                                } else {
                                    activity.settings.setMapTileProvider(MapTileProvider.OfflineMaps)
                                }
                            }
                        }
                        // Every choice schedules a redraw, so the map is rebuilt with the saved
                        // setting.
                        resetMap(false)
                        true

                    }.show()
        }

        if (item.getItemId() == R.id.settings_units) {
            var unitSettings: Int
            val unitSetting = activity.settings.isNavigationMetric()

            unitSettings = if (unitSetting) {
                0
            } else {
                1
            }

            MaterialDialog.Builder(ContextThemeWrapper(requireActivity(), R.style.DarkAlertDialogStyle))
                    .title(R.string.str_UnitFormat)
                    .negativeText(R.string.cancel)
                    .items(R.array.units_list)
                    .itemsCallbackSingleChoice(unitSettings) { dialog, view, which, text ->

                        if (which == 0) {
                            // Index 0 of units_list is metric and index 1 is imperial, matching
                            // the preselection above.
                            activity.settings.setIsNavigationMetric(true)
                        } else {
                            activity.settings.setIsNavigationMetric(false)
                        }

                        // In route options, the footer distance and the elevation graph are
                        // redrawn in the new unit. Any exception there is caught and ignored.
                        if (activity.getNavigationState() == MainBaseActivity.STATE_ROUTE_OPTIONS) {
                            try {
                                setOptionDistanceText()
                                val route = activity.getCurrentRoute()
                                renderGraph(route)
                            } catch (e: Exception) {
                            }

                        }
                        true
                    }.show()

            return true
        }

        if (item.getItemId() == R.id.save_current_location) {
            addCurrentLocationToFavorites()
            return true
        }

        if (item.getItemId() == R.id.list_favorites) {
            if (getActivity() == null) {
                return false
            }
            // The extra tells the favorites screen whether a destination is set. An
            // ADD_CURRENT_DESTINATION_RESULT_CODE answer then saves that destination in
            // onActivityResult.
            val intent = Intent(getActivity(), FavoritePlacesListActivity::class.java)
            if (activity.getDestination() != null) {
                intent.putExtra("HasDestination", true)
            } else {
                intent.putExtra("HasDestination", false)
            }
            // show favorites list
            cancelCurrentRouteThenRun {
                startActivityForResult(intent, GET_ADDRESS_REQUEST_CODE)
            }
            return true
        }

        if (item.getItemId() == R.id.list_routes) {
            // Check for a current route and cancel it
            cancelCurrentRouteThenRun {
                startActivityForResult(Intent(getActivity(), SavedRoutesListActivity::class.java), GET_SAVEDROUTE_REQUEST_CODE)
            }

            return true
        }

        if (item.getItemId() == R.id.save_current_destination) {
            // The current destination is offered for saving under its own name; with no
            // destination, only an error toast appears. This branch does not return, so the
            // superclass also receives the item.
            if (activity.getDestination() != null) {
                activity.getDestination()?.let {
                    addLocationToFavorites(it.location, it.name,
                            getString(R.string.save_destination))
                }
            } else {

                Toast.makeText(activity, getString(R.string.Error), Toast.LENGTH_SHORT)
                        .show()
            }

        }

        if (item.getItemId() == R.id.on_NavigateBack) {
            onNavigateBack()
        }

        if (item.getItemId() == R.id.create_route) {
            // Check for a current route and cancel it
            cancelCurrentRouteThenRun {
                startActivityForResult(
                    Intent(activity, CreateRouteActivity::class.java),
                    CREATE_ROUTE_REQUEST_CODE
                )
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun onNavigateBack() {
        val activity = getActivity() as MainBaseActivity? ?: return
        if (activity.isFinishing) {
            return
        }

        // Any active route is cancelled first; then a route back to the last start location is
        // requested.
        cancelCurrentRouteThenRun(NavigateBackLocationAction(activity, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Change the action bar menu
        setHasOptionsMenu(true)
    }

    /**
     * Inflates the layout and keeps each view in a field. Listeners that depend on activity state
     * are set later, in onResume. The map is a child SupportMapFragment placed in the map
     * container, and onResume asks it for the map.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
         var returnview:View
        returnview = inflater.inflate(R.layout.navigation_fragment, container, false)

        //LOGIN
        notLoggedInView = returnview.findViewById(R.id.not_logged_in_view)
        logInButton = returnview.findViewById(R.id.login)
        createAccountButton = returnview.findViewById(R.id.create_account)
        (returnview.findViewById(R.id.message_login) as TextView).setText(R.string.you_must_be_loggin_to_access_navi_directions)

        //NOGPS
        noGpsView = returnview.findViewById(R.id.no_gps_view)
        phoneSettingsButton = returnview.findViewById(R.id.phone_ble_settings)
        connectToDevicesButton = returnview.findViewById(R.id.scan_for_devices)
        disclaimerView = returnview.findViewById(R.id.disclaimerView)
        (returnview.findViewById(R.id.disclaimerText)as TextView).setMovementMethod(ScrollingMovementMethod())
        acceptDisclaimerButton = returnview.findViewById(R.id.button_accept)

        mapContainer = returnview.findViewById(R.id.map_container) as TouchableWrapper
        mapFragment = SupportMapFragment()
        // The transaction is committed asynchronously. mapFragment is kept in a field so that
        // onResume can call getMapAsync on it later.
        childFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment!!,
                "mapFragment").commit()

        mainContainer = returnview.findViewById(R.id.new_destination)
        progressBox = returnview.findViewById(R.id.progress_box)
        progressBox?.setVisibility(View.GONE)
        progressBarStatusLabel = returnview.findViewById(R.id.statusText) as TextView
        progressBar = returnview.findViewById(R.id.progressBar) as ProgressBar
        searchBar = returnview.findViewById(R.id.location_box)
        locationText = returnview.findViewById(R.id.location) as AppCompatEditText?
        locationText?.setFocusable(false)
        locationText?.setFocusableInTouchMode(false)
        // The keyboard's search action starts an address search for the typed text near
        // userLocation at once. It passes false where onTextChanged passes true on each keystroke.
        locationText?.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                forceSearch = true

                addressSearchManager?.getNewAddressesForSearchKey(userLocation, locationText?.getText().toString(), false, routeCreator, this)

                return@OnEditorActionListener true
            }
            false
        })

        destinationsList = returnview.findViewById(R.id.destinations) as ListView
        clearSearchTextButton = returnview.findViewById(R.id.clear)
        clearSearchTextButton?.visibility = View.GONE

        // The field starts unfocusable, so a tap goes to the touch listener and opens the list.
        // onResume makes it focusable again at its end.
        locationText?.setFocusable(false)
        locationText?.setFocusableInTouchMode(false)

        cancelSearchButton = returnview.findViewById(R.id.button_exit)
        cancelSearchButton?.visibility = View.GONE

        recenterMapButton = returnview.findViewById(R.id.recenterMapButton)
        recenterMapButton?.visibility = View.GONE

        goButton = returnview.findViewById(R.id.navigate)
        footerDistanceLabel = returnview.findViewById(R.id.navigationDistanceText) as TextView
        footer = returnview.findViewById(R.id.navigateFooter)

        footerNavigationInProgressContainer = returnview.findViewById(R.id.navigatingFooter)
        footerNavigationInProgressContainer?.setVisibility(View.GONE)

        footerCancelButton = returnview.findViewById(R.id.button_cancel)
        footerStreetName = returnview.findViewById(R.id.destinationStreet) as TextView
        footerDetailText = returnview.findViewById(R.id.distanceSummary) as TextView
        footerRouteOptionsContainer = returnview.findViewById(R.id.navigationOptionsFooter)
        elevationGraph = returnview.findViewById(R.id.graph) as GraphView
        alternateRouteButton = returnview.findViewById(R.id.alternateRouteButton)


        headerDestinationBox = returnview.findViewById(R.id.destination_box)
        headerDestinationBox?.setVisibility(View.GONE)
        headerStreetName = returnview.findViewById(R.id.destination) as TextView
        headerCancelDestinationButton = returnview.findViewById(R.id.cancel_destination)

        isShowingNoSearchList = false

        snackExtrasArea = returnview.findViewById(R.id.errorWrapper)

        whatsNewView = returnview.findViewById(R.id.whats_new_view)
        whatsNewCloseButton = returnview.findViewById(R.id.close_komoot_add)
        // Closing the banner stores the flag, so later calls to onCreateView keep the banner
        // hidden.
        whatsNewCloseButton?.setOnClickListener(View.OnClickListener {
            val settings = Settings(requireActivity());
            settings.setShowWhatsNew2(false)
            snackExtrasArea?.setVisibility(View.GONE);
        })
        val settings = Settings(requireActivity());
        // The banner is shown only while the flag is set and no Komoot account is connected.
        if (settings.showWhatsNew2 && !settings.isKomootConnected) {
            snackExtrasArea?.setVisibility(View.VISIBLE);
        } else {
            snackExtrasArea?.setVisibility(View.GONE);
        }
        // Tapping the banner opens the linked page in whatever app handles ACTION_VIEW.
        whatsNewView?.setOnClickListener(View.OnClickListener {
            val url = "https://store.example/pages/app-import-connect-routes"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        })

        return returnview
    }

    /**
     * Undoes what onResume registered: the back-press hook, location updates, the device status
     * listener, the progress receiver, and every delayed task on taskHandler, including pending
     * redraws. routeCreator is dropped here and fetched again in onResume.
     */
    override fun onPause() {
        super.onPause()
        routeCreator = null
        (getActivity() as MainBaseActivity).onBackPressedListener = null

        locationManager?.removeUpdates(this)

        bluetoothConnectionStateListener.removeDeviceStatusListener()
        navigationProgressReceiver.unregisterReceiver()

        taskHandler?.removeCallbacksAndMessages(null)
        taskHandler = null

    }


    /**
     * Shows a stored route, found by its title. It sets the search text and a destination named
     * after the route ("Route" when it has no title), shows progress, saves navigation data, and
     * after 200 ms requests the route's detail from the server. If no StoredRoute matches the
     * title, the progress box stays visible and nothing is requested.
     */
    internal fun startSavedRoute(storedRouteTitle: String?) {
        val activityBase = getActivity() as MainBaseActivity? ?: return

        val storedRoute = StoredRoute.fromName(activityBase.applicationContext, storedRouteTitle)

        try {
            // A NullPointerException while reading the title falls back to the Saved Route string.
            locationText?.setText(
                    if (storedRoute?.title() == null)
                        ""
                    else
                        storedRoute?.title())
        } catch (e: NullPointerException) {
            locationText?.setText(R.string.Saved_Route)
        }

        // The destination starts empty. It then takes the route's title, or the fallback name
        // "Route", which is also set on the stored route itself.
        activityBase.setDestination(UserPlace())
        if (storedRoute?.title() != null) {
            activityBase.getDestination()?.name = storedRoute.title()
        } else {
            storedRoute?.setTitle("Route")
            activityBase.getDestination()?.name = "Route"
        }

        if (taskHandler == null) {
            taskHandler = Handler()
        }

        progressBox?.visibility = View.VISIBLE

        activityBase.saveNavigationData()

        if (taskHandler == null) {
            taskHandler = Handler()
        }

        // The detail request waits on taskHandler, so a pause within 200 ms cancels it.
        taskHandler?.postDelayed(Runnable {
            if (storedRoute != null) {
                getStoredRouteDetail(storedRoute)
            }
        }, 200)
    }

    /**
     * Requests a Komoot tour by id. KomootRouteResultHandler then sets it up as the only route
     * option under the given name. Nothing happens unless both the id and the name are present.
     */
    internal fun startKomootRoute(komootRouteId: Long?, komootRouteName: String?) {
        val activityBase = getActivity() as MainBaseActivity? ?: return

        if (komootRouteId != null && komootRouteName != null) {
            GetKomootTourDetailApiRequest.getKomootTourDetail(activityBase, komootRouteId, KomootRouteResultHandler(activityBase, this, komootRouteName))
        }
    }


    /**
     * Shows progress and requests the full detail of a stored route. StoredRouteDetailListener
     * receives the result together with the route, the activity and this fragment.
     */
    internal fun getStoredRouteDetail(storedroute: StoredRoute) {
        val activity = getActivity() as MainBaseActivity

        progressBox?.visibility = View.VISIBLE

        GetStoredRouteDetailApiRequest.getStoredRouteDetail(activity, storedroute, StoredRouteDetailListener(storedroute, activity, this))
    }

    /**
     * Runs a second after a place was picked from the favorites list: the place becomes the
     * destination, as if it had been tapped in the search list.
     */
    private fun selectDestination(destinationLocation: UserPlace) {
        // Returns if the fragment is detached, because getNavigationRouteForDestination casts
        // activity without a null check.
        activity ?: return
        getNavigationRouteForDestination(destinationLocation)
    }

    /**
     * Starts the saved route whose title the saved routes list put in the "savedroute" extra.
     */
    private fun startSavedRouteDelayed(intent: Intent) {
        startSavedRoute(intent.getStringExtra("savedroute"))
    }

    /**
     * Redraws the map framed on the route that came back from the route builder.
     */
    private fun showNewRouteDelayed() {
        activity ?: return
        resetMap(true)
    }

    /**
     * Acts on the request code and result code together, and each matching pair starts its own
     * flow. Several flows run their work later on taskHandler. The activity is read before
     * anything else, so a detached fragment ignores every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity = getActivity() as MainBaseActivity? ?: return

        super.onActivityResult(requestCode, resultCode, data)
        
        // A place was picked. The name and coordinates come from the extras, with 0.0 for missing
        // coordinates. The field shows the name without starting a search. One second later,
        // selectDestination sends the place through the usual destination flow.
        if (requestCode == GET_ADDRESS_REQUEST_CODE && resultCode == GET_ADDRESS_REQUEST_CODE) {
            if (data != null) {

                val destination = UserPlace()
                destination.name = data.getStringExtra("name")?:""
                destination.location = LatLng(data.getDoubleExtra("destinationLatitude", 0.0), data.getDoubleExtra("destinationLongitude", 0.0))

                locationText?.removeTextChangedListener(this)
                locationText?.setText(destination.name)
                locationText?.addTextChangedListener(this)

                if (taskHandler == null) {
                    taskHandler = Handler()
                }
                taskHandler?.postDelayed(Runnable { selectDestination(destination) }, 1000)
            }
        }

        // The favorites screen asked to save the current location instead of picking a place.
        if (requestCode == GET_ADDRESS_REQUEST_CODE && resultCode == ADD_CURRENT_LOCATION_RESULT_CODE) {
            addCurrentLocationToFavorites()

        }

        if (requestCode == GET_KOMOOTROUTE_REQUEST_CODE && resultCode == GET_KOMOOTROUTE_RESULT_CODE) {
            if (data != null) {
                // A missing id reads as 0. Only the title is checked before the tour is requested.
                val komootId = data.getLongExtra("komootId", 0)
                val komootTitle = data.getStringExtra("komootTitle")

                if (komootTitle != null) {
                    startKomootRoute(komootId, komootTitle)
                }
            }
        }


        if (requestCode == GET_SAVEDROUTE_REQUEST_CODE && resultCode == GET_SAVEDROUTE_RESULT_CODE) {
            if (data != null) {
                // A new Handler is created here. 700 ms later, the route named by the savedroute
                // extra is started.
                taskHandler = Handler()
                taskHandler?.postDelayed(Runnable { startSavedRouteDelayed(data) }, 700)
            }
        }

        if (requestCode == GET_ADDRESS_REQUEST_CODE && resultCode == ADD_CURRENT_DESTINATION_RESULT_CODE) {
            activity.getDestination()?.let {
                addLocationToFavorites(it.location, it.name, getString(R.string.save_destination))
            }

        }

        // The route builder returned a route. It becomes the only option and is marked as saved.
        // The state jumps to navigating, and the Go button is clicked in code, so the same device
        // checks as a manual Go apply. The map redraw runs one second later.
        if (requestCode == CREATE_ROUTE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                clearRoutes()

                val currentRoute = data.getSerializableExtra("route") as RoutePathList

                currentRoute.isSavedRoute=true

                locationText?.setText(getString(R.string.new_route))
                val destination = UserPlace()
                activity.setDestination(destination)

                destination.name = resources.getString(R.string.new_route)

                val navigationRoutes = ArrayList<RoutePathList>()

                destinationsList?.visibility = View.GONE

                activity.maxElevation = java.lang.Integer.MIN_VALUE
                activity.minElevation = Integer.MAX_VALUE

                activity.setCurrentRoute(currentRoute)
                navigationRoutes.add(currentRoute)
                activity.routeOptions = navigationRoutes

                taskHandler = Handler()
                taskHandler?.postDelayed(Runnable { showNewRouteDelayed() }, 1000)

                activity.setNavigationState(MainBaseActivity.STATE_NAVIGATING)
                showNavigationInProgress()
                // callOnClick runs the Go listener set in onResume. If the service is not bound,
                // that listener starts the service and shows an error instead.
                goButton?.callOnClick()
            }

        }
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        activity ?: return
        activity?.let { if (it.isFinishing) return }
    }

    internal fun checkExtraPermissions() {
        val activity : MainBaseActivity = activity as MainBaseActivity? ?: return
        activity.let { if (it.isFinishing) return }
        // Activity.checkSelfPermission needs API 23, which matches the version check onResume
        // makes before calling this method.
        val locationPermission = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        if (locationPermission != PackageManager.PERMISSION_GRANTED && !didRequestPermission) {
            didRequestPermission = true
            // Only API 29 accepts ACCESS_BACKGROUND_LOCATION in the same request, so other versions
            // request fine location alone. Both branches use request code 1.
            if (Build.VERSION.SDK_INT == 29) {
                activity.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION), 1)
            } else {
                activity.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
            }
        }
    }

    /**
     * Restores what onPause removed, in this order: it handles one-time launch arguments, gets
     * routeCreator, lays out the views for the stored state, registers location and device
     * listeners, and then shows the login, disclaimer or main view. The logged-out path returns
     * early. Only the other paths go on to sync with the device, refresh the lists and set up the
     * buttons and the map.
     */
    override fun onResume() {
        super.onResume()

        var mainActivity = activity as MainBaseActivity? ?: return

        //try to get tile token again if not aquired yet
        GetTileToken.refresh(context, mainActivity.requestQue)

        // ********************
        // check arguments
        // ********************
        if (arguments != null) {
            // Each launch flag is removed after use, so coming back to the fragment does not open
            // the same screen again.
            if (arguments!!.getBoolean("isKomoot")) {
                if (!mainActivity.settings.isKomootConnected) {
                    //komoot code not present
                    val connectKomootIntent = Intent(activity, KomootConnectActivity::class.java)
                    startActivity(connectKomootIntent)
                } else {
                    //komoot auth code present
                    val komootImportIntent = Intent(mainActivity, KomootToursScreen::class.java)
                    startActivityForResult(komootImportIntent, GET_KOMOOTROUTE_REQUEST_CODE)

                }
            }
            arguments?.remove("isKomoot")
        }
        if (arguments != null) {
            if (arguments!!.getBoolean("isSavedRouteList")) {
                val savedRouteListIntent = Intent(mainActivity, SavedRoutesListActivity::class.java)
                startActivityForResult(savedRouteListIntent, GET_SAVEDROUTE_REQUEST_CODE)
            }
            arguments?.remove("isSavedRouteList")
        }
        if (arguments != null) {
            if (arguments!!.getBoolean("isRouteBuilder")) {
                val createRouteIntent = Intent(mainActivity, CreateRouteActivity::class.java)
                startActivityForResult(createRouteIntent, CREATE_ROUTE_REQUEST_CODE)
            }
            arguments?.remove("isRouteBuilder")
        }

        // ********************
        // initialize inner tools
        // ********************
        routeCreator = NavigationRouteCreator.instance(mainActivity.applicationContext)


        // ********************
        // initialize routes and states
        // ********************
        supressAnimations = true

        showInitialMapState()

        //intialize navigation state
        val state = mainActivity.navigationState
        // Values 2 and 3 pick the route-options and in-progress views. Any other state keeps the
        // initial layout just shown. Animations are suppressed around this step, so the views
        // switch at once.
        when (state) {
            2 -> showRouteOptions()
            3 -> showNavigationInProgress()
        }

        supressAnimations = false

        // ********************
        // check permissions
        // ********************
        if (Build.VERSION.SDK_INT >= 23) {
            checkExtraPermissions()
        }

        // ********************
        // setup taskhandler and three dot menu
        // ********************
        taskHandler = Handler()

        // threeDotMenu is set by onCreateOptionsMenu. The delayed update shows the menu only once
        // the disclaimer has been accepted.
        taskHandler?.postDelayed({ threeDotMenu?.isVisible = mainActivity.settings.hasAcceptedDisclaimer() }, 200)

        // ********************
        // initialize helpers and listeners
        // ********************
        addressSearchManager = AddressSearchManager(mainActivity)


        // Location updates go to onLocationChanged until onPause removes them.
        locationManager = LanvitixLocationManager.getInstance(mainActivity)
        locationManager?.requestLocationUpdates(this)

        // userLocation is filled from the last fix, so searches and distance checks work before
        // the first update. A missing fix keeps any earlier value, and the toast appears only if
        // the value is still null.
        val lastLocation = locationManager?.lastKnownLocation
        if (lastLocation != null) {
            userLocation = LatLng(lastLocation.latitude, lastLocation.longitude)
        }

        if (userLocation == null) {
            Toast.makeText(activity, "Unable to find GPS location", Toast.LENGTH_LONG).show()
        }

        BluetoothConnectionStateListener.addDeviceStatusListener(mainActivity, bluetoothConnectionStateListener)
        BluetoothNavigationProgressReceiver.register(mainActivity, navigationProgressReceiver)

        // Logged out: only the login view is set up, and the method returns. No list, button or
        // map listeners are set, getMapAsync is not called, and the device-state sync does not
        // run.
        if (!mainActivity.settings.isLoggedIn) {
            notLoggedInView?.visibility = View.VISIBLE
            logInButton?.setOnClickListener {
                // Login and account creation are refused while the device service is downloading.
                if (mainActivity!!.bluetoothLeService != null && mainActivity.bluetoothLeService!!.isDownloading) {
                    mainActivity.showSnackbarWithMessage(R.string.wait_for_download)
                } else {
                    val rootLoginActivity = Intent(mainActivity, LoginToGpsRootActivity::class.java)
                    rootLoginActivity.putExtra("state", LoginToGpsRootActivity.STATE_LOGIN)
                    mainActivity.startActivity(rootLoginActivity)
                }
            }
            createAccountButton?.setOnClickListener {
                if (mainActivity!!.bluetoothLeService != null && mainActivity.bluetoothLeService!!.isDownloading) {
                    mainActivity.showSnackbarWithMessage(R.string.wait_for_download)
                } else {
                    val rootLoginActivity = Intent(mainActivity, LoginToGpsRootActivity::class.java)
                    rootLoginActivity.putExtra("state", LoginToGpsRootActivity.STATE_CREATE_ACCOUNT)
                    mainActivity.startActivity(rootLoginActivity)
                }
            }
            return

        } else if (!mainActivity.settings.hasAcceptedDisclaimer()) {
            // The disclaimer covers the other views until its button stores the acceptance. The
            // no-GPS view then shows or hides according to phone location availability. Unlike the
            // logged-out path, this branch continues with the rest of the setup.
            noGpsView?.visibility = View.GONE
            notLoggedInView?.visibility = View.GONE
            disclaimerView?.visibility = View.VISIBLE
            threeDotMenu?.isVisible = false
            acceptDisclaimerButton?.setOnClickListener {
                val settings = mainActivity!!.settings
                settings.setHasAcceptedDisclaimer(true)
                threeDotMenu?.isVisible = true
                disclaimerView?.visibility = View.GONE
                if (locationManager?.isLocationAvailable() == false) {
                    noGpsView?.visibility = View.VISIBLE
                } else {
                    noGpsView?.visibility = View.GONE
                }
            }
        } else {
            notLoggedInView?.visibility = View.GONE
            disclaimerView?.visibility = View.GONE
            if (saveDestinationMenu != null && mainActivity.navigationState == MainBaseActivity.STATE_SEARCHING) {
                saveDestinationMenu?.isVisible = false
            }
            if (locationManager?.isLocationAvailable() == false) {
                noGpsView?.visibility = View.VISIBLE
            } else {
                noGpsView?.visibility = View.GONE
            }
            // Offers the offline map download once per fragment instance, when no offline map is
            // stored and the user has not turned the offer off.
            if (OfflineMap.getMapList(mainActivity).size == 0 && mainActivity.settings.showDownloadOfflineMapPopup && !hasShownOfflineMapPopup) {
                hasShownOfflineMapPopup = true
                val popup = View.inflate(mainActivity, R.layout.message_and_checkbox, null)
                val text = popup.findViewById<TextView>(R.id.message)
                val checkBox = popup.findViewById<CheckBox>(R.id.checkBox)
                // Ticking the checkbox stores the inverse, so a ticked box turns the offer off for
                // good.
                checkBox.setOnCheckedChangeListener { buttonView, isChecked -> mainActivity.settings.showDownloadOfflineMapPopup = !isChecked }
                text.text = this.getString(R.string.download_map_message)

                mainActivity?.let { if (it.isFinishing) return }
                MaterialDialog.Builder(ContextThemeWrapper(mainActivity,
                        R.style.DarkAlertDialogStyle))
                        .customView(popup, false)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .title(R.string.offline_maps)
                        .callback(OfflineMapPopupCallback(mainActivity, this))
                        .show()
            }
        }

        // The sync with the device waits for the service bind, because it reads
        // bluetoothLeService.
        mainActivity.runOnBind {
            handleNavigationStateOnResume(mainActivity, this)
        }

        // ********************
        // re-request saved routes and favorites if the last request is older than a day
        // ********************
        val currTime = SystemClock.elapsedRealtime()
        // 1_000 * 60 * 60 * 24 is 86,400,000 ms, one day, measured on the elapsedRealtime clock.
        // Each list is requested again only when its last request time is older than that.
        if (currTime - ListFavoritePlacesApiRequest.lastRequestTime > 1_000 * 60 * 60 * 24) {
            val favoritesRequest = ListFavoritePlacesApiRequest.getFavorites(mainActivity,
                    FavoritePlacesListener(mainActivity)
            )
            mainActivity.requestQue.add(favoritesRequest)
        }


        if (currTime - GetStoredRoutesListApiRequest.lastRequestTime > 1_000 * 60 * 60 * 24) {
            val savedRoutesRequest = GetStoredRoutesListApiRequest.getStoredRoutes(mainActivity,
                    StoredRoutesListener(mainActivity)
            )
            mainActivity.requestQue.add(savedRoutesRequest)
        }

        // ********************
        // initialize views and listeners
        // ********************
        val unitConverter = UnitConverter(mainActivity)
        // The map arrives later in onMapReady. That method lays out the views for the state and
        // schedules the first redraw.
        mapFragment?.getMapAsync(this)
        mainActivity.onBackPressedListener = this

        slideInTopAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_in_top)
        slideOutTopAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_out_top)
        slideOutBottomAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_out_bottom)
        slideInBottomAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_in_bottom)

        enterDestinationMenu?.isVisible = true
        listRoutesMenu?.isVisible = false

        // The search list opens on ACTION_UP; the EditText still handles the touch itself.
        locationText?.setOnTouchListener { v, event -> onTouchSearchField(this, v, event) }

        locationText?.addTextChangedListener(this)

        destinationsList?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            onSearchItemClick(this, parent, view, position, id)
        }

        destinationsList?.visibility = View.GONE

        // Cycles through the route options; see onAlternateRouteClick.
        alternateRouteButton?.setOnClickListener { onAlternateRouteClick(mainActivity, this, it) }

        // On devices with no location settings screen, a toast with a hint is shown instead.
        phoneSettingsButton?.setOnClickListener {
            locationText?.clearFocus()
            try {
                val locationService = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(locationService)
            } catch (anfe: ActivityNotFoundException) {
                Toast.makeText(activity, "Look for location settings", Toast.LENGTH_LONG).show()
            }

        }

        connectToDevicesButton?.setOnClickListener { openConnectToDevice(this, it) }

        clearSearchTextButton?.setOnClickListener { clearSearchText(this, it) }

        cancelSearchButton?.setOnClickListener { hideSearchAndShowMap(this, it) }

        headerCancelDestinationButton?.setOnClickListener { clearDestination(this, it) }

        // Go needs the bound service. Without it, the service is started and the user is asked to
        // try again. Otherwise onResumeGoClicked runs its device checks.
        goButton?.setOnClickListener { v ->
            val currentActivity = activity as MainBaseActivity? ?: return@setOnClickListener
            if (currentActivity.bluetoothLeService == null) {
                currentActivity.startLanvitixService()
                Toast.makeText(currentActivity, "Error sending route, Please try again", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            onResumeGoClicked(this, unitConverter, v)
        }

        footerCancelButton?.setOnClickListener { onResumeCancelClicked(this, it) }

        recenterMapButton?.setOnClickListener { onResumeLocateClicked(this, it) }

        // Focus is turned back on here, after showInitialMapState turned it off earlier in
        // onResume.
        locationText?.isFocusable = true
        locationText?.isFocusableInTouchMode = true

    }

    /**
     * Handles the confirm button of the offline map offer. It holds the activity and fragment
     * through weak references, and the button does nothing if either one is gone. Opening the
     * picker also turns the offer off.
     */
    private class OfflineMapPopupCallback(mainActivity: MainBaseActivity?, fragment: NavigationFragment) : MaterialDialog.ButtonCallback() {
        private val weakMainActivity: WeakReference<MainBaseActivity?> = WeakReference(mainActivity)
        private val weakFragment: WeakReference<NavigationFragment> = WeakReference(fragment)

        override fun onPositive(dialog: MaterialDialog) {
            val mainActivity = weakMainActivity.get()
            val fragment = weakFragment.get()
            mainActivity ?: return
            fragment ?: return

            val download = Intent(mainActivity, OfflineMapPicker::class.java)
            download.putExtra("email", mainActivity.settings.email())
            // The picker is started from the activity, so its result under
            // DOWNLOAD_MAP_REQUEST_CODE goes to the activity's onActivityResult, not this
            // fragment's.
            mainActivity.startActivityForResult(download, DOWNLOAD_MAP_REQUEST_CODE)
            mainActivity.settings.showDownloadOfflineMapPopup = false
        }
    }

    private class RouteUploadCallback(mainActivity: MainBaseActivity, v: View?, fragment: NavigationFragment, unitConverter: UnitConverter) : NavigationRouteCreator.UploadCallback {
        private val weakMainActivity: WeakReference<MainBaseActivity> = WeakReference(mainActivity)
        private val weakV: WeakReference<View?> = WeakReference(v)
        private val weakFragment: WeakReference<NavigationFragment> = WeakReference(fragment)
        private val weakUnitConverter: WeakReference<UnitConverter> = WeakReference(unitConverter)

        override fun finish(route: StoredRoute, failActionText: String) {
            val mainActivity = weakMainActivity.get()
            val v = weakV.get()
            val fragment = weakFragment.get()
            val unitConverter = weakUnitConverter.get()
            mainActivity ?: return
            v ?: return
            fragment ?: return
            unitConverter ?: return

            fragment.checkExtraPermissions()

            mainActivity.navigationState = MainBaseActivity.STATE_NAVIGATING
        }
    }

    /**
     * Row kinds of the no-text list. NoListAdapter maps each kind to a layout, and
     * onSearchItemClick maps each kind to an action; header rows have no action.
     */
    enum class NoListCellType {
        recentPlace,
        favoritePlace,
        moreFavoritesCell,
        moreRecentsCell,
        addCurrentLocationToFavorites,
        favoritesHeader,
        recentesHeader
    }

    /**
     * Sets the state to navigating, then asks routeCreator to geocode the start point.
     * NavigateToGeocodeListener continues from the result. onMapClick passes linkRoute false, and
     * NavigationStartDialogCallback passes true to route the user to a saved route's start.
     */
    fun navigateTo(routeStartLocation: LatLng, linkRoute: Boolean) {
        val activity = activity as MainBaseActivity?
                ?: return //May have been destroyed along the way?
        activity.navigationState = MainBaseActivity.STATE_NAVIGATING
        routeCreator?.addressForCoordinate(routeStartLocation, NavigateToGeocodeListener(activity, this, routeStartLocation, linkRoute))
    }

    /**
     * Starts navigating currentRoute. It stores the user's position as the last start location
     * (which enables the back-to-start menu), posts the route to the device, and shows progress
     * until the receiver's onRouteSendingComplete. It also passes the destination to
     * addressSearchManager.setAsDestination.
     */
    fun navigateStart() {

        val activity = activity as MainBaseActivity?
                ?: return //May have been destroyed along the way?

        if (userLocation != null) {
            activity.settings.setLastStartLocation(userLocation)
        }
        activity.navigationState = MainBaseActivity.STATE_NAVIGATING

        mapFollowsUserLocation = true

        // The third argument is true here and false in NavigationStartDialogCallback, which sends
        // a saved route before routing the user to its start.
        BluetoothLeService.postNewNavigationDirections(activity, activity.currentRoute, true)

        progressBox?.visibility = View.VISIBLE
        progressBarStatusLabel?.setText(R.string.sending_route_to_gps)
        progressBarStatusLabel?.visibility = View.VISIBLE

        addressSearchManager?.setAsDestination(activity.destination)

        showNavigationInProgress()

        // The cancel button stays hidden while the route is sent. The progress receiver shows it
        // again on completion or failure.
        footerCancelButton?.visibility = View.GONE

        resetMap(false)
    }

    /**
     * Resets the fragment after navigation stops. It cancels pending requests tagged with the
     * activity, clears the drawn and stored routes and the destination, and returns to the initial
     * map. It does not tell the device; the footer cancel calls cancelNavigationDirections before
     * calling this.
     */
    internal fun onNavigationCancelled() {

        val activity = activity as MainBaseActivity?
                ?: return //May have been destroyed along the way?

        footerCancelButton?.visibility = View.VISIBLE

        activity.requestQue.cancelAll(activity)
        activity.navigationState = MainBaseActivity.STATE_SEARCHING
        clearRoutes()
        activity.currentRoute = null
        if (activity.routeOptions != null) {
            activity.routeOptions!!.clear()
        }

        activity.destination = null
        showInitialMapState()
    }

    /**
     * Only non-current option lines are clickable, because resetMapTask turns clicks off on the
     * current one. A tap makes the matching option current, redraws the map and refreshes the
     * route-options view. Routes are matched by the polyline stored on each one.
     */
    override fun onPolylineClick(polyline: Polyline) {
        val activity = activity as MainBaseActivity
        if (activity.routeOptions == null) {
            return
        }
        for (path in activity.routeOptions!!) {
            if (path.mapPolyline != polyline) {
                continue
            }

            activity.currentRoute = path

            resetMap(false)
            activity.navigationState = MainBaseActivity.STATE_ROUTE_OPTIONS
            showRouteOptions()
            break
        }
    }

    /**
     * Asks for a name in a dialog. The field starts with suggestedName, which is selected when the
     * field gets focus. AddLocationToFavoritesCallback receives the field, activity, fragment and
     * location to finish the save.
     */
    fun addLocationToFavorites(location: LatLng, suggestedName: String?, title: String) {
        val activity = activity as MainBaseActivity
        val dialogView = View.inflate(activity, R.layout.dialog_edit_text, null)
        val editText = dialogView.findViewById<View>(R.id.editText) as LanvitixEditText
        editText.setSelectAllOnFocus(true)
        editText.setText(suggestedName)
        editText.afterTextChanged { editText.editableText }

        // setup a dialog window
        MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                .customView(dialogView, false)
                .title(title)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .callback(AddLocationToFavoritesCallback(editText, activity, this, location))
                .show()

    }

    /**
     * Needs a user position. If none is stored, it tries the location manager's last fix, and if
     * there is still none it gives up with a toast. Otherwise it shows a wait dialog and geocodes
     * the position. CurrentLocationGeocodeListener receives that dialog together with the
     * position.
     */
    private fun addCurrentLocationToFavorites() {

        val activity = activity as BaseActivity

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

        // The dialog is passed to the geocode listener below, so that listener is responsible for
        // closing it.
        val progressDialogFragment = ProgressDialogFragment.show(fragmentManager, getString(R.string.Please_Wait), false)

        if (routeCreator == null) {
            routeCreator = NavigationRouteCreator.instance(activity)
        }

        userLocation?.let {location ->  
            routeCreator?.addressForCoordinate(location, CurrentLocationGeocodeListener(progressDialogFragment, this, location))
        }

    }


    /**
     * Checks that the device can take a route before navigation starts. No connection, a lifestyle
     * watch, no turn-by-turn support, or a segment sync, download, file listing or map upload in
     * progress each shows a message and returns. A saved route that starts far from the user goes
     * through a network check and a prompt; any other route starts at once.
     */
    private fun onResumeGoClicked(context: NavigationFragment, unitConverter: UnitConverter, view: View) {
        if (context.activity == null) {
            return
        }

        val activity = context.activity as MainBaseActivity

        if (activity.isFinishing) {
            return
        }

        //is bluetooth currently connected?
        if (!activity.isConnected) {
            // The dismiss listener shows Go again if the fragment is still in route options. The
            // callback opens the device connection screen on confirm.
            val builder = MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(R.string.must_have_bluetooth)
                    .negativeText(android.R.string.cancel)
                    .positiveText(R.string.scan_for_devices)
                    .dismissListener { di -> onResumeGoDismissed(di) }
                    .callback(ConnectDeviceDialogCallback(context))
            builder.show()
            return
        }


        //is device a lifestyle watch?
        if (activity.bluetoothLeService?.currentDevice != null && activity.bluetoothLeService?.currentDevice?.gpsNavigationState == LanvitixCycleComputerDevice.GpsNavigationState.LifestyleWatch) {
            // A lifestyle watch is rejected before the turn-by-turn check, so it gets its own
            // message.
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
            // The service's busy flags are checked in a fixed order, so only the first busy reason
            // is shown.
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

        // The Go button is hidden only once the device checks above have passed, so a refused
        // press leaves it visible.
        if (null != context.goButton) {
            context.goButton!!.visibility = View.GONE
        }

        // A saved route begins at its own first point, not at the user. The user's distance to
        // that point decides whether to offer directions there first.
        if (null != activity.currentRoute && activity.currentRoute!!.isSavedRoute) {
            val path: RoutePathList? = activity.currentRoute

            try {
                // The position is refreshed from the last fix just before the distance is
                // measured.
                context.locationManager = LanvitixLocationManager.getInstance(activity)
                context.locationManager?.let {
                    val lastLocation = it.lastKnownLocation
                    if (lastLocation != null) {
                        context.userLocation = LatLng(lastLocation.latitude, lastLocation.longitude)
                    }
                }
                // A route with no decoded points cannot start. Go is shown again, so the user can
                // choose another route.
                if (activity.currentRoute!!.decodePolyline() == null || activity.currentRoute!!.decodePolyline().size < 1) {
                    activity.showSnackbarWithMessage("Invalid path")
                    context.goButton?.visibility = View.VISIBLE
                    return
                }
                val routeStartLocation = activity.currentRoute!!.decodePolyline()[0]

                // More than 100, in the units MapTool.GPSDistance returns, leads to the network
                // check and the prompt. Within that distance, navigation starts at once.
                val distance: Double = MapTool.GPSDistance(context.userLocation, routeStartLocation)

                activity.currentRoute!!.decodePolyline().size
                activity.currentRoute!!.maneuvers.size
                
                if (distance > 100) {
                    GetFirmwareVersionNumbers.validateNetworkConnection(activity) { connected -> onResumeNetworkChecked(context, unitConverter, distance, activity, path, routeStartLocation, connected) }
                } else {
                    context.navigateStart()
                }
            } catch (exception: NullPointerException) {
                // A NullPointerException here ends the attempt with a stack trace only. The Go
                // button stays hidden.
                exception.printStackTrace()
            }

        } else {
            //else start the new route
            context.navigateStart()
        }
    }

    /**
     * Shows the Go button again when the connect dialog closes while the route options are still
     * shown.
     */
    private fun onResumeGoDismissed(dialog: DialogInterface) {
        val activity = activity as MainBaseActivity? ?: return
        if (activity.navigationState == MainBaseActivity.STATE_ROUTE_OPTIONS) {
            goButton?.visibility = View.VISIBLE
        }
    }

    private fun onResumeNetworkChecked(context: NavigationFragment, unitConverter: UnitConverter, distance: Double, activity: MainBaseActivity, path: RoutePathList?, routeStartLocation: LatLng, connected: Boolean) {
        // The far-from-start prompt needs either a network connection or a non-null brideTra on
        // routeCreator. Without both, a notice is shown and navigation starts anyway.
        if (connected || null != context.routeCreator && null != context.routeCreator!!.brideTra) {
            val builder: MaterialDialog.Builder

            var displayText: String
            try {
                // The localized distance is trimmed and inserted into far_from_start. If
                // formatting throws, the plain string without the distance is used.
                val localizedDistance = unitConverter.localizeNavigationDistanceFromMeters(distance.toFloat()).toString().trim { it <= ' ' }
                displayText = String.format(context.getString(R.string.far_from_start), localizedDistance)
            } catch (ex: IllegalFormatException) {
                displayText = context.getString(R.string.far_from_start)
            }

            // The destination header is hidden while the prompt is shown.
            context.headerDestinationBox?.visibility = View.GONE

            // The prompt cannot be dismissed, so the user has to choose Yes or No. path is
            // non-null here because the caller reaches this code only with a non-null saved
            // currentRoute.
            builder = MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(displayText)
                    .positiveText(R.string.Yes)
                    .negativeText(R.string.No)
                    .cancelable(false)
                    .callback(NavigationStartDialogCallback(activity, path!!, context, routeStartLocation))

            builder.show()
        } else {
            val builder = MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(R.string.no_net_no_dir_to_start)
                    .positiveText(android.R.string.ok)
            builder.show()

            context.navigateStart()
        }
    }

    /**
     * The footer cancel button tells the device to stop, shows a toast, and resets the fragment
     * through onNavigationCancelled.
     */
    private fun onResumeCancelClicked(context: NavigationFragment, view: View) {
        //cancel button has been selected
        BluetoothLeService.cancelNavigationDirections(context.activity)
        Toast.makeText(context.activity, "Cancelling Navigation", Toast.LENGTH_LONG).show()
        context.onNavigationCancelled()
    }

    /**
     * Recenters the camera on the user and turns location following back on. Nothing happens
     * without a map, a camera position or a user position.
     */
    private fun onResumeLocateClicked(context: NavigationFragment, view: View) {
        context.googleMap?.let { map ->
            map.cameraPosition?.let { cameraPosition ->
                context.userLocation?.let { location ->
                    val cameraZoom = cameraPosition.zoom
                    // Below zoom 8 the camera jumps to zoom 16; otherwise the current zoom stays.
                    // For example, zoom 5 becomes 16 and zoom 12 stays 12.
                    val update = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(location, if (cameraZoom < 8) 16f else cameraZoom))
                    context.googleMap?.moveCamera(update)
                    context.mapFollowsUserLocation = true
                }
            }
        }
    }

    /**
     * Rebuilds every marker and route line and optionally frames them. It is run through
     * taskHandler by resetMap rather than called directly.
     * zoomToRoute is read when the task runs, not when it is created, so later changes to the flag
     * take effect.
     */
    val resetMapTask = Runnable {

        val activity = activity
        val googleMap = googleMap

        // There is nothing to draw until onMapReady has stored the map.
        googleMap ?: return@Runnable

        Log.i("MAPUI", "Reset maps")

        // Every line is removed first, so each run redraws the map from scratch.
        clearRoutes()

        // The back-to-start menu follows whether a start location is stored.
        backtoStartLocationMenu?.isVisible = (activity as BaseActivity).settings.lastStartLocation != null

        val mapBoundsBuilder = LatLngBounds.Builder()

        setupMapOverlay(routeCreator)
        googleMap.setOnPolylineClickListener(this)

        marker?.remove()
        if (activity is MainBaseActivity) {
            Log.i("MAPUI", "MainBaseActivity")
            if (activity.routeOptions != null) {
                val routeOptions = activity.routeOptions
                for (route in routeOptions) {
                    try {
                        if (route.mapPolyline != null) {
                            route.mapPolyline?.remove()
                        }
                        route.mapPolyline = null
                    } catch (e: NullPointerException) {
                    }

                }
                if (activity.navigationState == MainBaseActivity.STATE_ROUTE_OPTIONS) {
                    alternateRouteButton?.visibility = View.VISIBLE
                }
            } else {
                alternateRouteButton?.visibility = View.GONE
            }
            if (activity.currentRoute != null) {
                if (activity.currentRoute!!.isSavedRoute) {
                    alternateRouteButton?.visibility = View.GONE
                }
            }
            // && binds tighter than ||, so the condition reads (destination set, options non-null
            // and non-empty) or navigating. While navigating, routes are drawn even without a
            // destination.
            if (activity.destination != null && activity.routeOptions != null
                    && activity.routeOptions.size != 0 || activity.navigationState == MainBaseActivity.STATE_NAVIGATING) {
                // Saved routes get no finish marker.
                if (activity.currentRoute != null && !activity.currentRoute!!.isSavedRoute) {
                    //Add a marker for the destination point.
                    val destination = activity.destination
                    if (destination != null) {
                        val marker = googleMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_finish_point))
                                .position(destination.location).title(destination.name))!!
                        mapBoundsBuilder.include(marker.position)
                        this.marker = marker
                    }
                }
                // While navigating: the user marker is drawn, the service's current route (if it
                // has one) replaces the activity's, and that route is drawn as a thick red line
                // that cannot be clicked, with its elevation graph.
                if (activity!!.navigationState == MainBaseActivity.STATE_NAVIGATING) {
                    Log.i("MAPUI", "STATE_NAVIGATING")
                    val options = MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location_blue)).anchor(0.5f, 0.5f)
                    if (userLocation != null) {
                        options.position(userLocation!!)

                        //If you're already drawn where you are, remove it before redrawing it
                        if (myLocationMarker != null) {
                            myLocationMarker!!.remove()
                        }
                        val marker = googleMap.addMarker(options)!!
                        mapBoundsBuilder.include(marker.position)
                        myLocationMarker = marker

                    }
                    try {

                        // The service's route replaces the activity's route, and the line of the
                        // route being replaced is removed first.
                        if ((activity!!.bluetoothLeService) != null) {
                            val route = activity!!.bluetoothLeService!!.currentRoute

                            if (route != null) {
                                if (activity!!.currentRoute!!.mapPolyline != null) {
                                    activity!!.currentRoute!!.mapPolyline?.remove()
                                    activity!!.currentRoute!!.mapPolyline = null
                                }
                                activity!!.currentRoute = route
                            }
                        }
                        if (activity!!.currentRoute != null && activity!!.currentRoute!!.decodePolyline() == null) {
                            activity!!.currentRoute!!.setDecodedPolyline(activity!!.currentRoute!!.decodePolyline())
                            Log.i("MAPUI", "Empty Route")
                        }

                        val polyline = PolylineOptions()
                        polyline.color(resources.getColor(R.color.red))
                        val rt_width_dp = 5f
                        // 5 dp is converted to pixels for the screen density; for example, 15 px
                        // at density 3.
                        val rt_width_px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rt_width_dp, resources.displayMetrics)
                        polyline.width(rt_width_px)
                        polyline.zIndex(5f)
                        try {
                            Log.i("MAPUI", "Adding points " + activity!!.currentRoute!!.decodePolyline().size)
                            for (latLng in activity!!.currentRoute!!.decodePolyline()) {
                                polyline.add(latLng)
                                mapBoundsBuilder.include(latLng)
                            }
                            activity!!.currentRoute!!.mapPolyline = googleMap.addPolyline(polyline)
                            if (activity!!.currentRoute!!.mapPolyline != null) {
                                allPolylines.add(activity!!.currentRoute!!.mapPolyline!!)
                                activity!!.currentRoute!!.mapPolyline!!.isClickable = false
                            }

                            renderGraph(activity!!.currentRoute!!)
                            var arrowPolyline = PolylineOptions()
                            arrowPolyline.color(resources.getColor(R.color.red))
                            arrowPolyline.width(rt_width_px)
                            arrowPolyline.zIndex(6f)

                            Log.i("MAPUI", "Adding Line")
                            allPolylines.add(googleMap.addPolyline(arrowPolyline))
                            val bleService = activity!!.bluetoothLeService

                            if (bleService != null && bleService.currentDevice != null) {
                                val rerouteRoute = bleService.currentDevice!!.lastReroute
                                // The points of the last reroute are also added to the bounds, so
                                // zooming frames both routes.
                                if (rerouteRoute != null) {
                                    // The last reroute is drawn as a thinner blue line
                                    arrowPolyline = PolylineOptions()
                                    arrowPolyline.color(resources.getColor(R.color.blue))
                                    val width_dp = 3f
                                    val width_px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width_dp, resources
                                            .displayMetrics)
                                    arrowPolyline.width(width_px)
                                    arrowPolyline.zIndex(5f)
                                    for (latLng in rerouteRoute.decodePolyline()) {
                                        arrowPolyline.add(latLng)
                                        mapBoundsBuilder.include(latLng)
                                    }
                                }
                            }
                            allPolylines.add(googleMap.addPolyline(arrowPolyline))
                        } catch (e: NullPointerException) {
                            Log.e("MAPUI", "Bad polyline")
                            e.printStackTrace()
                        }

                    } catch (e: NullPointerException) {
                        Log.e("MAPUI", "ERR")
                        e.printStackTrace()
                    }
                } else {
                    // Route options: every option is drawn and adds its points to the bounds. The
                    // current option is thick, red, not clickable and graphed. The others are
                    // thin, in the theme color, and clickable, so onPolylineClick can select them.
                    Log.i("MAPUI", "Not Navigating state")
                    for (route in activity!!.routeOptions) {
                        val polyline = PolylineOptions()
                        if (route == null) {
                            continue
                        }
                        for (latlng in route.decodePolyline()) {
                            polyline.add(latlng)
                            mapBoundsBuilder.include(latlng)
                        }
                        if (route === activity!!.currentRoute) {
                            polyline.color(resources.getColor(R.color.red))
                            val width_dp = 5f
                            val width_px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width_dp, resources
                                    .displayMetrics)
                            polyline.width(width_px)
                            polyline.zIndex(5f)
                            route.mapPolyline = googleMap.addPolyline(polyline)

                            if (route.mapPolyline != null) {
                                allPolylines.add(route.mapPolyline!!)
                                route.mapPolyline!!.isClickable = false
                            }

                            renderGraph(route)

                        } else {
                            polyline.color(resources.getColor(R.color.apptheme_color))
                            val width_dp = 2f
                            val width_px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width_dp, resources
                                    .displayMetrics)
                            polyline.width(width_px)
                            polyline.zIndex(4f)
                            route.mapPolyline = googleMap.addPolyline(polyline)
                            if (route.mapPolyline != null) {
                                allPolylines.add(route.mapPolyline!!)
                                route.mapPolyline!!.isClickable = true
                            }
                        }
                    }
                }
                // The bounds cover every drawn point and marker, with 70 dp of padding converted
                // to pixels. build() throws IllegalStateException when nothing was included, and
                // moving the camera to bounds throws the same exception before the map has been
                // laid out. Both are caught, and the camera stays where it is.
                if (zoomToRoute) {
                    try {

                        Log.i("MAPUI", "zoomToRoute")
                        val bounds = mapBoundsBuilder.build()
                        val rt_width_dp = 70f
                        val rt_width_px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rt_width_dp, resources.displayMetrics).toInt()

                        val cu = CameraUpdateFactory.newLatLngBounds(bounds, rt_width_px)
                        googleMap.moveCamera(cu)
                        recenterMapButton?.visibility = View.GONE
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }

                }

            } else {

                // No destination and not navigating: the camera centers on the user, then applies
                // the saved zoom level that onCameraChange keeps up to date.
                if (userLocation != null) {
                    googleMap?.moveCamera(CameraUpdateFactory.newLatLng(userLocation!!))
                }
                googleMap?.moveCamera(CameraUpdateFactory.zoomTo(activity.settings.mapZoomLevel().toFloat()))
                Log.i("MAPUI", "Move Camera")
            }
        }
    }

    /**
     * Shared entry point for a chosen place. It hides the list, the keyboard and the search bar,
     * and shows the place's name without starting a search. loadRouteToDestination then asks for
     * confirmation before requesting routes. An empty or null name leaves the field text
     * unchanged.
     */
    internal fun getNavigationRouteForDestination(destinationLocation: UserPlace) {


        val activity = activity as MainBaseActivity
        destinationsList?.visibility = View.GONE
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(locationText?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        if (isReadyToAnimateOut(searchBar)) {
            searchBar?.startAnimation(slideOutTopAnimation)
        }
        searchBar?.visibility = View.GONE

        locationText?.removeTextChangedListener(this)
        val address = destinationLocation.name
        if (address != null && address.isNotEmpty()) {
            locationText?.setText(address)
        }
        locationText?.addTextChangedListener(this)

        loadRouteToDestination(destinationLocation)
    }

    // Schedules a full map reset, replacing any reset that is still pending.
    internal fun resetMap(zoomToRoute: Boolean) {

        this.zoomToRoute = zoomToRoute
        taskHandler?.removeCallbacks(resetMapTask)
        // The 500 ms delay merges calls made close together. For example, showInitialMapState
        // followed by onMapReady gives one redraw, using the last zoomToRoute value. After
        // onPause, taskHandler is null and nothing is scheduled.
        taskHandler?.postDelayed(resetMapTask, 500)
    }

    /**
     * Plots elevation against distance along the route in the footer graph. The Y bounds are
     * rounded outward to a step that suits their size, and the labels use the user's unit. A route
     * with no decoded altitudes and no encoded altitude data is not drawn.
     */
    private fun renderGraph(route: RoutePathList) {
        if (route.decodedAltitudes().isEmpty()) {
            if (route.encodedAltitudes == null) {
                return
            }
            if (route.encodedAltitudes.isNullOrEmpty()) {
                return
            }
            route.decodedAltitudes()
        }
        val activity = activity as MainBaseActivity
        val elevationGraph = elevationGraph

        // Prepare data
        val dataPoints = arrayOfNulls<DataPoint>(route.decodedAltitudes().size)
        // maxElevation starts at 0, so a route that stays below zero still gets a top bound of 1
        // after rounding. minElevation starts high, so the first point sets it.
        var maxElevation = 0.0
        var minElevation = 10000000.0
        try {
            for (i in 0 until route.decodedAltitudes().size) {
                val point = route.decodedAltitudes()[i]
                val elevation = point.elevationInMeters
                val distance = point.distanceInMeters
                val tempElevationValue = elevation.toFloat().toDouble()
                val tempDistanceValue = distance.toDouble()
                dataPoints[i] = DataPoint(tempDistanceValue, tempElevationValue)

                if (tempElevationValue > maxElevation) {
                    maxElevation = tempElevationValue
                }

                if (tempElevationValue < minElevation) {
                    minElevation = tempElevationValue
                }
            }

            val series = LineGraphSeries(dataPoints)
            series.isDrawBackground = true
            series.color = ContextCompat.getColor(activity, R.color.graph_red)
            series.backgroundColor = ContextCompat.getColor(activity, R.color.graph_red)
            series.thickness = 6

            elevationGraph?.removeAllSeries()
            elevationGraph?.addSeries(series)

            // Rounding is done in the displayed unit so feet labels fall on round numbers. The
            // values are then converted back, because the graph data stays in meters.
            if (!activity.settings.isNavigationMetric) {
                maxElevation *= 3.2808
                minElevation *= 3.2808
            }

            // Round the axis bounds to a step that depends on the magnitude of the value
            val multiplier = if (maxElevation > 10000) 1000 else if (maxElevation > 1000) 100 else if (maxElevation > 100) 10 else 1
            // The maximum always moves up by part of a step: for 1234 the step is 100, (1234 +
            // 100) / 100 = 13.34, which truncates to 13, giving 1300. An exact multiple still
            // moves up: 1300 becomes 1400.
            maxElevation = ((maxElevation + multiplier) / multiplier).toInt() * multiplier.toDouble()

            // The minimum is truncated toward zero to its step: for 1234 the step is 100, 1234 /
            // 100 = 12.34, which truncates to 12, giving 1200. Values of 100 or less keep step 1.
            val multiplier2 = if (minElevation > 10000) 1000 else if (minElevation > 1000) 100 else if (minElevation > 100) 10 else 1
            minElevation = (minElevation / multiplier2).toInt() * multiplier2.toDouble()

            if (!activity.settings.isNavigationMetric) {
                maxElevation /= 3.2808
                minElevation /= 3.2808
            }

            elevationGraph?.legendRenderer?.isVisible = false

            elevationGraph?.viewport?.setXAxisBoundsManual(true)
            // The X axis ends at the last distance in the series. The Y axis uses the rounded
            // bounds.
            elevationGraph?.viewport?.setMaxX(series.highestValueX)
            elevationGraph?.viewport?.setYAxisBoundsManual(true)
            elevationGraph?.viewport?.setMaxY(maxElevation)
            elevationGraph?.viewport?.setMinY(minElevation)

            val renderer = elevationGraph?.gridLabelRenderer
            renderer?.let {
                it.gridStyle = GridLabelRenderer.GridStyle.HORIZONTAL
                it.isHorizontalLabelsVisible = false
                it.isVerticalLabelsVisible = true
                // Three grid labels on the elevation axis, and no distance labels.
                it.numVerticalLabels = 3
                it.labelFormatter = object : DefaultLabelFormatter() {
                    override fun formatLabel(value: Double, isValueX: Boolean): String {
                        // Elevation values are kept in meters
                        return if (activity.settings.isNavigationMetric) {
                            // The feet branch converts the value before the default formatting.
                            // For example, 100 m is labeled as 328.08 before the formatter's own
                            // rounding.
                            super.formatLabel(value, isValueX) + " m"
                        } else {
                            super.formatLabel(value * 3.2808, isValueX) + " ft"
                        }
                    }
                }
            }

        } catch (e: IndexOutOfBoundsException) {
            Log.e("Rides", "Render graph failed")
            e.printStackTrace()
        }
    }

    /**
     * Stores the map, gives routeCreator's tile provider the saved token, and registers the click
     * and camera listeners. It then fills userLocation, lays out the views for navigationState,
     * and schedules a redraw. Without a currentRoute the state is forced back to searching, so a
     * stored state with no route cannot show empty options.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        val activity = activity as MainBaseActivity? ?: return
        this.googleMap = googleMap
        // routeCreator was set in onResume before getMapAsync was called.
        routeCreator?.urlTileProvider?.token = activity.settings.tileToken
        googleMap.setOnMapClickListener(this)
        googleMap.setOnCameraChangeListener(this)
        locationManager = LanvitixLocationManager.getInstance(activity)
        locationManager?.lastKnownLocation?.let {
            userLocation = LatLng(it.latitude, it.longitude)
        }

        // Navigation states: 1 = initial, 2 = route options, 3 = navigating to destination
        if (activity.currentRoute == null) {
            activity.navigationState = MainBaseActivity.STATE_SEARCHING
        }

        if (activity.navigationState == MainBaseActivity.STATE_ROUTE_OPTIONS) {
            showRouteOptions()
        }

        if (activity.navigationState == MainBaseActivity.STATE_NAVIGATING) {
            showNavigationInProgress()
        }

        if (activity.navigationState == MainBaseActivity.STATE_SEARCHING) {
            showInitialMapState()
        }

        resetMap(false)
    }

    /**
     * A tap on the map makes that point the destination, but only while the search bar is visible
     * and no route is offered or being followed. The field shows the raw coordinates without
     * starting a search, pending requests are cancelled, and navigateTo continues with the point
     * and linkRoute false.
     */
    override fun onMapClick(latLng: LatLng) {
        val activity = activity as MainBaseActivity? ?: return

        if (searchBar?.visibility != VISIBLE) {
            return
        }

        val currentState = activity.navigationState

        if (currentState == MainBaseActivity.STATE_ROUTE_OPTIONS || currentState == MainBaseActivity.STATE_NAVIGATING) {
            return
        }

        if (isReadyToAnimateOut(searchBar))
            searchBar?.startAnimation(slideOutTopAnimation)

        searchBar?.visibility = GONE
        activity.actionBar?.show()
        progressBox?.visibility = VISIBLE
        progressBarStatusLabel?.visibility = VISIBLE
        progressBarStatusLabel?.setText(R.string.finding_address)
        val destination = UserPlace()
        destination.location = latLng
        destination.name = "place"
        // Pending requests tagged with the activity are cancelled before the new destination
        // replaces the old one.
        activity.requestQue.cancelAll(activity)
        activity.destination = destination

        resetMap(false)
        locationText?.removeTextChangedListener(this)
        locationText?.setText(stringForLatLng(latLng))
        locationText?.addTextChangedListener(this)

        navigateTo(latLng, false)
    }

    /**
     * Joins latitude and longitude with a comma using Double's default text, without rounding; for
     * example, "48.1,11.5".
     */
    internal fun stringForLatLng(latLng: LatLng): String {
        return latLng.latitude.toString() + "," + latLng.longitude
    }

    /**
     * Runs on each change to the field while the fragment is registered as its watcher. Empty text
     * cancels pending requests and hides the clear button. Any other text switches the list to
     * search results and starts a search for the trimmed text near userLocation. Code that sets
     * the text elsewhere removes the watcher first to avoid this search.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (activity == null) {
            return
        }

        val activity = activity as BaseActivity? ?: return

        if (s.isEmpty()) {
            activity.requestQue.cancelAll(activity)
            clearSearchTextButton?.setVisibility(View.GONE)
            showNoTextList()
            return
        }

        isShowingNoSearchList = false

        // The trim drops leading and trailing characters at or below a space, control characters
        // included; for example, "  cafe\n" becomes "cafe".
        addressSearchManager?.getNewAddressesForSearchKey(userLocation,s.toString().trim { it <= ' ' }, true, routeCreator, this)

        if (s.isEmpty()) {
            clearSearchTextButton?.setVisibility(View.GONE)
        } else {
            clearSearchTextButton?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * If the camera moves while the map is touched, location following stops. The recenter button
     * is updated afterwards.
     */
    override fun onCameraChange(cameraPosition: CameraPosition) {
        val activity = activity as MainBaseActivity? ?: return

        if (mapContainer?.mMapIsTouched == true) {
            mapFollowsUserLocation = false
        }

        if (cameraPosition.zoom > 8 && activity.navigationState != MainBaseActivity.STATE_NAVIGATING) {
            // Zoom levels above 8 outside navigation become the default zoom, truncated to an
            // integer; for example, 14.7 is saved as 14.
            activity.settings.setMapZoomLevel(cameraPosition.zoom.toInt())
        }

        checkIfUserIsOnMap()
    }

    /**
     * Back while the list is open clears the search, routes, destination and current route, hides
     * the list and consumes the press. Otherwise it returns false and the activity handles back.
     */
    override fun onBackPressed(): Boolean {
        val activity = activity as MainBaseActivity

        if (destinationsList?.visibility == VISIBLE) {
            // The watcher is still attached, so this also runs onTextChanged's empty-text branch.
            locationText?.setText("")
            clearRoutes()
            destinationsList?.visibility = GONE
            activity.destination = null
            activity.currentRoute = null
            resetMap(false)
            return true
        }

        return false
    }

    /**
     * Results are shown only while searching, with text in the field and the list already visible;
     * otherwise they are dropped.
     */
    override fun onAddressSearchDone(resultList: ArrayList<UserPlace>) {
        val activity = activity as MainBaseActivity? ?: return
        val currentState = activity.navigationState

        if (currentState != MainBaseActivity.STATE_SEARCHING) {
            return
        }

        val length = locationText?.text?.length ?: 0
        if (length == 0) {
            return
        }

        // Each result list gets a new adapter whose rows show only the place name.
        if (destinationsList?.visibility == VISIBLE) {
            adapter = object : ArrayAdapter<UserPlace>(requireActivity(), android.R.layout.simple_list_item_1, resultList) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val view = super.getView(position, convertView, parent)
                    (view as TextView).text = getItem(position)?.name
                    return view
                }
            }
            adapter!!.notifyDataSetChanged()
            destinationsList?.setAdapter(adapter)
            destinationsList?.visibility = VISIBLE
            isShowingNoSearchList = false
        }
    }
    /**
     * Sets a destination at latLng and, once routeCreator has geocoded it, loads a route to it,
     * much like onMapClick. It does nothing while a destination already exists or while the search
     * bar is hidden. latLng must not be null. A null geocode result leaves the progress box
     * visible and loads no route.
     */
    fun getNaviateBackLoaction(latLng: LatLng?){
        val activity = activity as MainBaseActivity

        if (searchBar?.visibility != VISIBLE) {
            return
        }
        if(activity.destination!=null){
            return
        }
        if (isReadyToAnimateOut(searchBar))
            searchBar?.startAnimation(slideOutTopAnimation)

        searchBar?.visibility = GONE
        progressBox?.visibility = VISIBLE
        progressBarStatusLabel?.setText(R.string.finding_address)
        val destination = UserPlace()
        destination.location = latLng!!
        destination.name = "place"
        activity.requestQue.cancelAll(activity)
        activity.destination = destination
        // Option lines are removed now, so the old options disappear before the delayed redraw
        // runs.
        activity.routeOptions?.forEach{
            it?.mapPolyline?.remove()
            it?.mapPolyline = null

        }
        resetMap(false)
        locationText?.removeTextChangedListener(this)
        locationText?.setText(stringForLatLng(latLng))
        locationText?.addTextChangedListener(this)

        routeCreator?.addressForCoordinate(latLng, object : NavigationRouteCreator.GeocodeAddressListener {
            override fun onResult(results: UserPlace?) {
                if (results != null) {
                    // The place already set as the destination is renamed in place, so
                    // activity.destination gets the name too.
                    val oldPlace = destination
                    locationText?.removeTextChangedListener(this@NavigationFragment)
                    oldPlace.name = results.name
                    locationText?.addTextChangedListener(this@NavigationFragment)
                    progressBox?.visibility = GONE
                    loadRouteToDestination(oldPlace)
                }
            }
        })

    }

    /**
     * Removes every route line from the map and clears each route's reference to its line: the
     * options, the current route, and the lines in allPolylines. Route data and navigation state
     * are left as they are. A second call finds nothing to remove.
     */
    fun clearRoutes() {
        val activity = activity as MainBaseActivity? ?: return

        activity.routeOptions?.forEach {
            try {
                it?.mapPolyline?.remove()
                it?.mapPolyline = null
            } catch (e: NullPointerException) {
            }
        }

        val currentRoute = activity.currentRoute
        if(currentRoute?.mapPolyline!=null){
            currentRoute.mapPolyline?.remove()
            currentRoute.mapPolyline = null
        }

        // The list also holds lines that no route refers to, such as the reroute overlay.
        for (polyline in allPolylines) {
            polyline.remove()
        }
        allPolylines.clear()
    }

    /**
     * linkRoute false: the user is always asked before routes are loaded.
     */
    fun loadRouteToDestination(destinationLocation: UserPlace) {
        loadRouteToDestination(destinationLocation, false)
    }

    /**
     * Called whenever the user's location is updated
     *
     * @param location current user location
     */
    override fun onLocationChanged(location: Location) {
        // Updates are handled on the UI thread, because they change views and the map.
        val activity = activity as MainBaseActivity

        activity.runOnUiThread {
            userLocation = LatLng(location.latitude, location.longitude)

            noGpsView?.visibility = View.GONE

            // While navigating, and only while the recenter button is hidden, the camera follows
            // the user if mapFollowsUserLocation is set, keeping the current zoom.
            if (activity.navigationState == MainBaseActivity.STATE_NAVIGATING) {
                if (recenterMapButton == null
                        || recenterMapButton!!.visibility != View.VISIBLE
                ) {
                    // move the camera focus to the current user location
                    if (userLocation != null) {
                        if (mapFollowsUserLocation && googleMap != null) {
                            // If the map has no camera position, zoom 10 is used.
                            var currentZoomLevel = 10f
                            if (googleMap != null) {
                                val cameraPosition = googleMap!!.cameraPosition
                                if (cameraPosition != null) {
                                    currentZoomLevel = cameraPosition.zoom
                                }
                            }
                            val update = CameraUpdateFactory.newCameraPosition(
                                    CameraPosition.fromLatLngZoom(userLocation!!,
                                            currentZoomLevel)
                            )
                            googleMap?.moveCamera(update)
                        }
                    }
                }
            }

            // Move the camera to the user's location once it's available!
            if (isFirstLocationUpdate && googleMap != null) {
                isFirstLocationUpdate = false
                if (userLocation != null) {
                    val update = CameraUpdateFactory.newCameraPosition(
                            CameraPosition.fromLatLngZoom(userLocation!!,
                                    16f)
                    )
                    googleMap?.moveCamera(update)
                }
            }

            try {
                // The old marker is removed before the new one is added, so only one user marker
                // exists.
                if (myLocationMarker != null) {
                    myLocationMarker!!.remove()
                }

                if (userLocation != null) {
                    val markerOptions = MarkerOptions()
                            .icon(
                                    BitmapDescriptorFactory.fromResource(
                                            R.drawable.ic_my_location_blue

                                    )
                            )
                            .anchor(0.5.toFloat(), 0.5.toFloat())
                    markerOptions.position(userLocation!!)

                    if (googleMap != null) {
                        myLocationMarker = googleMap?.addMarker(markerOptions)
                    }
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

            checkIfUserIsOnMap()
        }
    }

    /**
     * Requests route options from userLocation to the destination through routeCreator, after
     * clearing the old routes and options. RouteOptionsListener receives the request and linkRoute
     * and continues from there. Without a user position or a destination location, a snackbar
     * reports it and the progress box stays visible.
     */
    private fun loadRouteToDestinationNoPrompt(
        destinationLocation: UserPlace?,
        linkRoute: Boolean
    ) {
        if (activity == null) {
            return
        }

        val activity = activity as MainBaseActivity
        activity.destination = destinationLocation
        progressBox?.visibility = View.VISIBLE

        activity.actionBar?.show()
        progressBarStatusLabel?.setText(R.string.downloading_route_options)

        if (userLocation != null && activity.destination?.location != null) {
            clearRoutes()
            activity.currentRoute = null
            activity.routeOptions = null
            clearSearchTextButton?.visibility = View.VISIBLE
            destinationsList?.visibility = View.GONE
            headerDestinationBox?.visibility = View.GONE
            Toast.makeText(activity, R.string.loading_routes, Toast.LENGTH_SHORT).show()
            val request = NavigationRouteCreator.RouteRequest()
            if (activity.destination != null &&
                    activity.destination!!.location != null
            ) {
                request.end = activity.destination!!.location!!
            }
            // The user's current position is always the start point of the request.
            request.start = userLocation!!

            if (routeCreator == null) {
                routeCreator = NavigationRouteCreator.instance(activity)
            }
            routeCreator?.getRouteOptions(
                    request,
                    false,
                    RouteOptionsListener(activity, this, linkRoute, request)
            )
        } else {
            (activity as BaseActivity).showSnackbarWithMessage("No location!")
        }
    }

    /**
     * Rejects a destination more than 482803 away, in MapTool.GPSDistance units, with a dialog and
     * a return to searching. A linked route skips the prompt and loads at once. Otherwise the user
     * confirms the place by name first; cancel clears the field and the destination.
     */
    fun loadRouteToDestination(
        destinationLocation: UserPlace?,
        linkRoute: Boolean
    ) {
        val activity = activity as MainBaseActivity? ?: return

        activity.actionBar?.show()

        val milesDist = MapTool.GPSDistance(userLocation, destinationLocation?.location)

        showInitialMapState()

        if (milesDist > 482803.0) {
            activity.navigationState = MainBaseActivity.STATE_SEARCHING

            MaterialDialog.Builder(
                ContextThemeWrapper(
                    activity,
                    R.style.DarkAlertDialogStyle
                )
            )
                    .title(getString(R.string.this_dest_too_far))
                    .positiveText(R.string.OK)
                    .show()
            activity.destination = null
            return
        }

        searchBar?.visibility = View.GONE
        headerDestinationBox?.visibility = View.GONE

        if (linkRoute) {
            clearRoutes()
            activity.currentRoute = null
            activity.routeOptions = null
            loadRouteToDestinationNoPrompt(destinationLocation, linkRoute)
            return
        }
        headerDestinationBox?.visibility = View.GONE
        var title = ""
        try {
            // A null name gives an empty title. If formatting throws, the title also stays empty.
            title = destinationLocation?.name?.let { name ->
                String.format(activity.getString(R.string.do_you_want_nav_to_), name)
            } ?: ""
        } catch (e: IllegalFormatException) {
            e.printStackTrace()
        }

        // The prompt cannot be dismissed, so the user has to choose yes or cancel.
        MaterialDialog.Builder(ContextThemeWrapper(requireActivity(), R.style.DarkAlertDialogStyle))
                .title(title)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.cancel)
                .cancelable(false)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onNegative(dialog: MaterialDialog) {
                        super.onNegative(dialog)
                        showInitialMapState()
                        locationText?.setText("")
                        activity.destination = null
                    }

                    override fun onPositive(dialog: MaterialDialog) {
                        super.onPositive(dialog)
                        loadRouteToDestinationNoPrompt(
                                destinationLocation,
                                linkRoute
                        )
                    }
                }).show()
    }

    /**
     * Checks if the user is off the map and can see the return button
     */
    internal fun checkIfUserIsOnMap() {
        // Nothing is decided without a user position, a map or its projection.
        val activity = activity as MainBaseActivity? ?: return
        if (userLocation == null || googleMap == null || googleMap!!.projection == null) {
            return
        }
        val location = googleMap!!.projection
            .toScreenLocation(userLocation!!)
        val windowDisplay = activity.windowManager.defaultDisplay
        val displaySize = Point()
        windowDisplay.getSize(displaySize)
        val displayWidth = displaySize.x
        val displayHeight = displaySize.y
        // The user counts as on screen when the projected point lies strictly inside the display
        // size, so x = 0 counts as off screen. An open list also hides the button. The size is
        // that of the whole display, not of the map view.
        if (location.x > 0 && location.x < displayWidth && location.y > 0 && location.y < displayHeight || destinationsList?.visibility == View.VISIBLE) {
            recenterMapButton?.visibility = View.GONE
        } else {
            recenterMapButton?.visibility = View.VISIBLE
        }
    }

    /**
     * True only when animations are not suppressed and are loaded (slideInBottomAnimation is the
     * check), and the view exists, is not GONE and is not in the middle of an animation. Callers
     * set the visibility right after starting the animation.
     */
    internal fun isReadyToAnimateOut(v: View?): Boolean {
        return !supressAnimations && v != null && slideInBottomAnimation != null && v.visibility != View.GONE && (v.animation == null || v.animation.hasEnded())
    }

    /**
     * The counterpart for showing a view: it must not already be VISIBLE, so a view that is shown
     * does not slide in again.
     */
    internal fun isReadyToAnimateIn(v: View?): Boolean {
        return !supressAnimations && v != null && slideInBottomAnimation != null && v.visibility != View.VISIBLE && (v.animation == null || v.animation.hasEnded())
    }

    /**
     * Search layout: the search bar slides in; the footer, Go, header and list are hidden. The
     * field is made unfocusable and emptied, and every line and marker is removed, with the map
     * itself cleared. It schedules a redraw without zooming but leaves activity data such as
     * destination and navigationState unchanged.
     */
    internal fun showInitialMapState() {
        val activity = activity as MainBaseActivity? ?: return

        activity.actionBar?.show()
        destinationsList?.visibility = View.GONE
        cancelSearchButton?.visibility = View.GONE
        locationText?.isFocusable = false
        locationText?.isFocusableInTouchMode = false
        locationText?.setText("")
        // Replaces the touch listener with one that does the same thing: ACTION_UP opens the list.
        locationText?.setOnTouchListener { v, event ->
            if (MotionEvent.ACTION_UP == event.action) {
                showSearchResultsList()
            }
            false
        }
        mainContainer?.visibility = View.VISIBLE
        enterDestinationMenu?.isVisible = false
        listRoutesMenu?.isVisible = true
        footer?.visibility = View.GONE
        footerDistanceLabel?.visibility = View.GONE
        destinationsList?.visibility = View.GONE
        goButton?.visibility = View.GONE

        clearRoutes()

        if (isReadyToAnimateIn(searchBar)) {
            searchBar?.startAnimation(slideInTopAnimation)
        }
        searchBar?.visibility = View.VISIBLE

        if (marker != null) {
            marker!!.remove()
        }

        // clear() also removes the user marker. The next location update or navigating redraw adds
        // it back.
        googleMap?.clear()
        footerDistanceLabel?.visibility = View.GONE

        resetMap(false)

        if (isReadyToAnimateOut(headerDestinationBox)) {
            headerDestinationBox?.startAnimation(slideOutTopAnimation)
        }
        headerDestinationBox?.visibility = View.GONE
        clearSearchTextButton?.visibility = View.GONE

        if (saveDestinationMenu != null && saveDestinationMenu != null) {
            saveDestinationMenu!!.isVisible = false
        }
        goButton?.visibility = View.GONE
    }

    /**
     * Opens the list with a new NoListAdapter, which rebuilds noListRows from the stored favorites
     * and recent searches, and focuses the field.
     */
    private fun showSearchResultsList() {
        cancelSearchButton?.visibility = View.VISIBLE
        isShowingNoSearchList = true
        destinationsList?.adapter = NoListAdapter()
        destinationsList?.visibility = View.VISIBLE
        locationText?.isFocusable = true
        locationText?.isFocusableInTouchMode = true
        locationText?.requestFocus()
        // request focus once more after a short delay
        locationText?.postDelayed({ locationText?.requestFocus() }, 300)
    }

    //SHOW AND HIDE VIEWS
    private fun setOptionDistanceText() {
        // Footer label in route options: the routing profile's title followed by the localized
        // distance. A distance of 0 makes the label INVISIBLE, so the layout keeps its space.
        val context = activity as MainBaseActivity? ?: return

        if (context.getCurrentRoute().distance == 0f) {
            footerDistanceLabel?.visibility = View.INVISIBLE
        }
        else {
            footerDistanceLabel?.visibility = View.VISIBLE

            val distanceString = UnitConverter(context)
                .localizeNavigationDistanceFromMeters(context.getCurrentRoute().distance * 1000).toString()
            var profileString: String = " "
            try {
                val profile = context.getCurrentRoute().routingProfile
                if (profile != null) {
                    profileString = getString(profile.title) + " "
                } else { profileString = "" }

            } catch (e: Resources.NotFoundException) {
                // If the profile title resource is missing, a saved route shows its destination
                // name instead; any other route shows no profile text.
                if (context.getCurrentRoute().isSavedRoute) {
                    try {
                        val profile = context.getDestination()?.name
                        if (profile != null) {
                            profileString = profile
                        }
                        } catch (e: Exception) {
                        e.printStackTrace()
                        profileString = ""
                        }
                } else { profileString = "" }
            }
            footerDistanceLabel?.setText(profileString + " " + distanceString)
        }

    }

    /**
     * Route-options layout: the footer with its options, the Go button and the destination header
     * come in; the search bar and progress box go. The alternate-route button appears only with
     * more than one option. navigationState is not changed here; callers set it.
     */
    internal fun showRouteOptions() {
        val context = activity as MainBaseActivity? ?: return

        setOptionDistanceText()

        footerRouteOptionsContainer?.visibility = View.VISIBLE
        if (isReadyToAnimateIn(footer)) {
            footer?.startAnimation(slideInBottomAnimation)
        }
        footer?.visibility = View.VISIBLE
        goButton?.visibility = View.VISIBLE
        if (isReadyToAnimateOut(searchBar)) {
           searchBar?.startAnimation(slideOutTopAnimation)
        }

        searchBar?.visibility = View.GONE
        progressBox?.visibility = View.GONE
        // The Elvis operator binds tighter than >, so this reads (size ?: 0) > 1, and null options
        // count as 0.
        if (context.routeOptions?.size ?: 0 > 1) {
            alternateRouteButton?.visibility = View.VISIBLE
        } else {
            alternateRouteButton?.visibility = View.GONE
        }
        if (isReadyToAnimateIn(headerDestinationBox)){
            headerDestinationBox?.startAnimation(slideInTopAnimation)
        }
        headerDestinationBox?.visibility = View.VISIBLE
        try {
            headerStreetName?.text = context.getDestination()?.name ?: ""
        } catch (e: NullPointerException) { e.printStackTrace() }
        footerNavigationInProgressContainer?.visibility = View.GONE
    }

    /**
     * In-progress layout: the header and search bar go; the footer comes in with its in-progress
     * container, destination name and cancel button; Go is hidden.
     */
    internal fun showNavigationInProgress() {
        Log.e("SHOW", "showNavigationInProgress")
        val context = activity as MainBaseActivity? ?: return
        if (isReadyToAnimateOut(headerDestinationBox)) {
            headerDestinationBox?.startAnimation(slideOutTopAnimation)
            }
        headerDestinationBox?.visibility = View.GONE
        if (isReadyToAnimateIn(footer)) {
            footer?.startAnimation(slideInBottomAnimation)
        }
        footer?.visibility = View.VISIBLE
        footerDistanceLabel?.visibility = View.GONE
        goButton?.visibility = View.GONE
        if (isReadyToAnimateOut(searchBar)){
            searchBar?.startAnimation(slideOutTopAnimation)
        }
        searchBar?.visibility = View.GONE
        footerRouteOptionsContainer?.visibility = View.GONE
        footerNavigationInProgressContainer?.visibility = View.VISIBLE
        footerStreetName?.visibility = View.VISIBLE
        footerCancelButton?.visibility = View.VISIBLE
        try {
            footerStreetName?.text = context.getDestination()?.name ?: ""
        } catch (e: NullPointerException) {
            footerStreetName?.text = ""
        }

        //SET THE ROUTE DISTANCE TEXT
        val unitConverter =  UnitConverter(this.requireActivity())

        // The detail line shows the route distance multiplied by 1000 and localized. Without a
        // route, or with a distance of 0, it is emptied and made INVISIBLE.
        if (context.getCurrentRoute() != null && context.getCurrentRoute().distance != 0f){

        footerDetailText?.visibility = View.VISIBLE
        footerDetailText?.text = unitConverter.localizeNavigationDistanceFromMeters( context.getCurrentRoute().distance * 1000).toString()
        }
        else {
            footerDetailText?.text = ""
            footerDetailText?.visibility = View.INVISIBLE
        }
    }

    /**
     * TextWatcher requires this method and beforeTextChanged; all the work happens in
     * onTextChanged.
     */
    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }


    override fun onAddressSearchInProgress(isSearching: Boolean){
    }


    internal fun showNoTextList() {
    }


    /**
     * Adapter for the list shown before any search text. Creating it rebuilds the shared
     * noListRows: a favorites header, up to two favorites, then either a more-favorites row or an
     * add-current-location row, then up to 20 recent searches under their own header when there
     * are any. Example: 1 favorite and 3 recents give header, favorite, add-location, header and 3
     * recents, 7 rows. It requires an attached activity.
     */
    inner class NoListAdapter : BaseAdapter() {
        init {
            noListRows.clear()


            val favoritesHeaderRow = NoListCellDefinition()
            favoritesHeaderRow.type = NoListCellType.favoritesHeader
            noListRows.add(favoritesHeaderRow)

            //BUILD FAVORITES SECTION
            val favoritePlaces = UserPlace.getFavoritePlaces(activity!!.applicationContext)
            var favoritesCount = favoritePlaces.size
            // Only the first two favorites are listed; the more-favorites row opens the full list.
            if (favoritesCount > 2) {
                //shorten the number of favorites displayed
                favoritesCount = 2
            }
            for (i in 0 until favoritesCount) {
                val p = favoritePlaces[i]
                val placeRow = NoListCellDefinition()
                placeRow.place = p
                placeRow.type = NoListCellType.favoritePlace
                noListRows.add(placeRow)
            }
            // Exactly two favorites still get the more-favorites row, because this check is >= 2
            // while the cap is 2.
            if (favoritePlaces.size >= 2) {
                //display "more favorites" row
                val moreFavoritesRow = NoListCellDefinition()
                moreFavoritesRow.type = NoListCellType.moreFavoritesCell
                noListRows.add(moreFavoritesRow)
            }


            // With fewer than two favorites, the list offers to add the current location instead.
            // This row and the more-favorites row never appear together.
            if (favoritePlaces.size < 2) {
                //add a cell to allow user to add current location to favorites
                val currentLocationRow = NoListCellDefinition()
                currentLocationRow.type = NoListCellType.addCurrentLocationToFavorites
                noListRows.add(currentLocationRow)
            }

            //BUILD RECENTLY SEARCHED SECTION
            val recentlySearched = addressSearchManager?.recentlySearchedAddresses
            // Without an AddressSearchManager, which onResume creates, the recent section is left
            // out.
            if (recentlySearched != null) {
                val maximumRecents = 20
                var recentsCount = recentlySearched.size
                if (recentsCount > 0) {
                    val recentsHeaderRow = NoListCellDefinition()
                    recentsHeaderRow.type = NoListCellType.recentesHeader
                    noListRows.add(recentsHeaderRow)
                }

                if (recentsCount > maximumRecents) {
                    //shorten the number of recents displayed
                    recentsCount = maximumRecents
                }


                for (i in 0 until recentsCount) {
                    val p = recentlySearched[i]
                    val placeRow = NoListCellDefinition()
                    placeRow.place = p
                    placeRow.type = NoListCellType.recentPlace
                    noListRows.add(placeRow)
                }
            }

        }

        override fun getCount(): Int {
            return noListRows.size
        }

        /**
         * getItemId and getItem carry no data; onSearchItemClick reads noListRows by position
         * instead.
         */
        override fun getItemId(position: Int): Long {
            return 0L
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        /**
         * convertView is ignored, so each call inflates a new row for the row's type.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            val cellDef = noListRows[position]

            when (cellDef.type) {
                NoListCellType.recentPlace, NoListCellType.favoritePlace -> {
                    val row = View.inflate(activity, R.layout.navigation_place_cell, null)
                    val titleTextView = row.findViewById<TextView>(android.R.id.text1)
                    // A place with no name returns the row without setting its text.
                    val name = cellDef.place?.name ?: return row
                    titleTextView.setText(name)

                    return row
                }
                NoListCellType.moreFavoritesCell -> {
                    return View.inflate(activity, R.layout.navigation_more_favorites_cell, null)
                }
                NoListCellType.addCurrentLocationToFavorites -> {
                    return View.inflate(activity, R.layout.navigation_add_to_favorite_cell, null)
                }
                NoListCellType.moreRecentsCell -> {
                    return View.inflate(activity, R.layout.navigation_more_recent_cell, null)
                }
                NoListCellType.favoritesHeader -> {
                    val row = View.inflate(activity, R.layout.navigation_table_header, null)
                    val titleTextView = row.findViewById<View>(android.R.id.text1) as TextView
                    titleTextView.setText(R.string.Favorites)
                    return row
                }
                NoListCellType.recentesHeader -> {
                    val row = View.inflate(activity, R.layout.navigation_table_header, null)
                    val titleTextView = row.findViewById<View>(android.R.id.text1) as TextView
                    titleTextView.setText(R.string.Recent_destinations)
                    return row
                }
                null -> {}
            }

            return null
        }


    }
}
