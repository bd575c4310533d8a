package com.lanvitix.gpsally.ui.navigationTab

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.jjoe64.graphview.GraphView
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.StoredRoute
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.api.requests.navigation.GetKomootTourDetailApiRequest
import com.lanvitix.gpsally.api.requests.navigation.GetStoredRouteDetailApiRequest
import com.lanvitix.gpsally.services.LanvitixLocationListener
import com.lanvitix.gpsally.services.LanvitixLocationManager
import com.lanvitix.gpsally.tools.AddressSearchManager
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.tools.RoutePathList
import com.lanvitix.gpsally.tools.Settings
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.MainBaseActivity
import com.lanvitix.gpsally.ui.widgets.TouchableWrapper
import java.util.ArrayList

// Part of NavigationFragment: creates the screen's views and wires their listeners,
// handles the navigation start for saved, Komoot and new routes, and routes activity results.
// Members used here but declared in other parts:
//   companion object request/result codes (GET_ADDRESS_REQUEST_CODE, ADD_CURRENT_LOCATION_RESULT_CODE,
//     GET_SAVEDROUTE_REQUEST_CODE, GET_SAVEDROUTE_RESULT_CODE, ADD_CURRENT_DESTINATION_RESULT_CODE,
//     CREATE_ROUTE_REQUEST_CODE, GET_KOMOOTROUTE_REQUEST_CODE, GET_KOMOOTROUTE_RESULT_CODE)
//   private BluetoothConnectionStateListener bluetoothConnectionStateListener
//   private BluetoothNavigationProgressReceiver navigationProgressReceiver
//   private fun selectDestination(destinationLocation: UserPlace)
//   private fun startSavedRouteDelayed(intent: Intent)
//   private fun showNewRouteDelayed()
//   fun addLocationToFavorites(userLocation: LatLng?, name: String?, title: String)
//   private fun addCurrentLocationToFavorites()
//   fun clearRoutes()
//   internal fun showNavigationInProgress()
class NavigationFragment : BaseLanvitixMapFragment(), OnMapReadyCallback, GoogleMap.OnMapClickListener, TextWatcher,
        GoogleMap.OnCameraChangeListener, LanvitixLocationListener, BaseActivity.OnBackPressedListener, GoogleMap.OnPolylineClickListener, AddressSearchManager.AddressSearchListener {

    private var notLoggedInView: View? = null
    private var noGpsView: View? = null
    private var phoneSettingsButton: View? = null
    private var connectToDevicesButton: View? = null
    private var disclaimerView: View? = null

    private var logInButton: View? = null
    private var createAccountButton: View? = null
    private var acceptDisclaimerButton: View? = null

    private var mapContainer: TouchableWrapper? = null
    private var mainContainer: View? = null
    private var mapFragment: SupportMapFragment? = null

    internal var progressBox: View? = null
    private var whatsNewView: View? = null

    private var searchBar: View? = null
    internal var locationText: AppCompatEditText? = null
    internal var destinationsList: ListView? = null
    internal var clearSearchTextButton: View? = null
    private var cancelSearchButton: View? = null
    private var locationManager: LanvitixLocationManager? = null
    private var footer: View? = null
    private var footerNavigationInProgressContainer: View? = null
    private var footerRouteOptionsContainer: View? = null
    internal var footerCancelButton: View? = null
    private var footerDistanceLabel: TextView? = null
    private var footerStreetName: TextView? = null
    private var footerDetailText: TextView? = null
    private var whatsNewCloseButton: View? = null
    internal var goButton: View? = null
    private var recenterMapButton: View? = null
    private var alternateRouteButton: View? = null
    private var headerDestinationBox: View? = null
    private var headerStreetName: TextView? = null
    private var headerCancelDestinationButton: View? = null
    internal var progressBarStatusLabel: TextView? = null
    private var progressBar: ProgressBar? = null

    private var isShowingNoSearchList: Boolean = false

    internal var userLocation: LatLng? = null

    private var forceSearch: Boolean = false

    private var addressSearchManager: AddressSearchManager? = null

    private var taskHandler: Handler? = null

    private var routeCreator: NavigationRouteCreator? = null

    private var elevationGraph: GraphView? = null

    private var snackExtrasArea: View? = null

    /**
     * Inflates the layout, looks up every view and hides the overlays that start hidden. It also
     * adds a new SupportMapFragment as a child fragment. Listeners for most buttons are not set
     * here.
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
        // commit() is asynchronous, so the map fragment is attached on a later pass of the child
        // fragment manager, not by the time this method returns.
        childFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment!!,
                "mapFragment").commit()

        mainContainer = returnview.findViewById(R.id.new_destination)
        progressBox = returnview.findViewById(R.id.progress_box)
        progressBox?.setVisibility(View.GONE)
        progressBarStatusLabel = returnview.findViewById(R.id.statusText) as TextView
        progressBar = returnview.findViewById(R.id.progressBar) as ProgressBar
        searchBar = returnview.findViewById(R.id.location_box)
        // Before any search runs, the field is made neither focusable nor focusable in touch mode,
        // so tapping it does not give it focus or open the keyboard.
        locationText = returnview.findViewById(R.id.location) as AppCompatEditText?
        locationText?.setFocusable(false)
        locationText?.setFocusableInTouchMode(false)
        // Only the search key is handled. Returning true consumes it, and every other action
        // returns false so the default editor handling still runs.
        locationText?.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Set before the request so the search listener can tell this search was asked for
                // explicitly.
                forceSearch = true

                addressSearchManager?.getNewAddressesForSearchKey(userLocation, locationText?.getText().toString(), false, routeCreator, this)

                return@OnEditorActionListener true
            }
            false
        })

        destinationsList = returnview.findViewById(R.id.destinations) as ListView
        clearSearchTextButton = returnview.findViewById(R.id.clear)
        clearSearchTextButton?.visibility = View.GONE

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
        // Closing stores the flag as false, so the banner stays hidden on later visits. It hides
        // the whole errorWrapper area, not just the banner view.
        whatsNewCloseButton?.setOnClickListener(View.OnClickListener {
            val settings = Settings(getActivity());
            settings.setShowWhatsNew2(false)
            snackExtrasArea?.setVisibility(View.GONE);
        })
        val settings = Settings(getActivity());
        // The banner shows only while the flag is still set and no Komoot account is connected.
        if (settings.showWhatsNew2 && !settings.isKomootConnected) {
            snackExtrasArea?.setVisibility(View.VISIBLE);
        } else {
            snackExtrasArea?.setVisibility(View.GONE);
        }
        whatsNewView?.setOnClickListener(View.OnClickListener {
            val url = "https://store.example/pages/app-import-connect-routes"
            // ACTION_VIEW hands the address to whatever app handles it. startActivity throws
            // ActivityNotFoundException if no app can.
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        })

        return returnview
    }

    /**
     * Undoes what the resumed fragment registered: the back-press hook, location updates and the
     * Bluetooth listeners. routeCreator is dropped too.
     */
    override fun onPause() {
        super.onPause()
        routeCreator = null
        (getActivity() as MainBaseActivity).onBackPressedListener = null

        locationManager?.removeUpdates(this)

        bluetoothConnectionStateListener.removeDeviceStatusListener()
        navigationProgressReceiver.unregisterReceiver()

        // A null token removes every pending callback and message, so no delayed route or
        // destination task runs after the pause. The handler is then dropped, and later callers
        // create a new one.
        taskHandler?.removeCallbacksAndMessages(null)
        taskHandler = null

    }


    /**
     * Looks up a stored route by its title and shows its name. It saves the navigation data, then
     * fetches the route detail after 200 ms. If no route matches, the progress box is still shown
     * but no fetch is posted.
     */
    internal fun startSavedRoute(storedRouteTitle: String?) {
        val activityBase = getActivity() as MainBaseActivity? ?: return

        val startSavedRoute = StoredRoute.fromName(activityBase.applicationContext, storedRouteTitle)

        try {
            locationText?.setText(
                    if (startSavedRoute?.title() == null)
                        ""
                    else
                        startSavedRoute?.title())
        } catch (e: NullPointerException) {
            locationText?.setText(R.string.Saved_Route)
        }

        // Every start replaces the destination with a new empty place. Its name falls back to
        // "Route" when the stored route has no title.
        activityBase.setDestination(UserPlace())
        if (startSavedRoute?.title() != null) {
            activityBase.getDestination()?.setName(startSavedRoute.title())
        } else {
            startSavedRoute?.setTitle("Route")
            activityBase.getDestination()?.setName("Route")
        }

        if (taskHandler == null) {
            taskHandler = Handler()
        }

        progressBox?.visibility = View.VISIBLE

        activityBase.saveNavigationData()

        if (taskHandler == null) {
            taskHandler = Handler()
        }

        taskHandler?.postDelayed(Runnable {
            if (startSavedRoute != null) {
                getStoredRouteDetail(startSavedRoute)
            }
        }, 200)
    }

    /**
     * Does nothing unless both the id and the name are present.
     */
    internal fun startKomootRoute(komootRouteId: Long?, komootRouteName: String?) {
        val activityBase = getActivity() as MainBaseActivity? ?: return

        if (komootRouteId != null && komootRouteName != null) {
            GetKomootTourDetailApiRequest.getKomootTourDetail(activityBase, komootRouteId, startKomootRouteCallback(activityBase, this, komootRouteName))
        }
    }


    /**
     * Must be called while attached to a MainBaseActivity, because the cast throws otherwise. The
     * progress box stays visible until the listener handles the response.
     */
    internal fun getStoredRouteDetail(storedroute: StoredRoute) {
        val activity = getActivity() as MainBaseActivity

        progressBox?.visibility = View.VISIBLE

        GetStoredRouteDetailApiRequest.getStoredRouteDetail(activity, storedroute, storedRouteDetailListener(storedroute, activity, this))
    }

    /**
     * Returns before calling super when detached. Each branch handles one request code and result
     * code pair, and a result that matches none is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity = getActivity() as MainBaseActivity? ?: return

        super.onActivityResult(requestCode, resultCode, data)
        
        // A result code equal to the request code means an address was picked.
        if (requestCode == GET_ADDRESS_REQUEST_CODE && resultCode == GET_ADDRESS_REQUEST_CODE) {
            if (data != null) {

                val destination = UserPlace()
                destination.setName(data.getStringExtra("name")?:"")
                // Missing coordinates default to 0.0, 0.0.
                destination.setLocation(LatLng(data.getDoubleExtra("destinationLatitude", 0.0), data.getDoubleExtra("destinationLongitude", 0.0)))

                // The watcher is removed around setText so showing the picked name does not reach
                // this fragment's own TextWatcher callbacks.
                locationText?.removeTextChangedListener(this)
                locationText?.setText(destination.getName())
                locationText?.addTextChangedListener(this)

                if (taskHandler == null) {
                    taskHandler = Handler()
                }
                taskHandler?.postDelayed(Runnable { selectDestination(destination) }, 1000)
            }
        }

        if (requestCode == GET_ADDRESS_REQUEST_CODE && resultCode == ADD_CURRENT_LOCATION_RESULT_CODE) {
            addCurrentLocationToFavorites()

        }

        if (requestCode == GET_KOMOOTROUTE_REQUEST_CODE && resultCode == GET_KOMOOTROUTE_RESULT_CODE) {
            if (data != null) {
                // A missing id defaults to 0. Only the title is checked before the route is
                // started.
                val komootId = data.getLongExtra("komootId", 0)
                val komootTitle = data.getStringExtra("komootTitle")

                if (komootTitle != null) {
                    startKomootRoute(komootId, komootTitle)
                }
            }
        }


        if (requestCode == GET_SAVEDROUTE_REQUEST_CODE && resultCode == GET_SAVEDROUTE_RESULT_CODE) {
            if (data != null) {
                // The task is posted on a new Handler, which is the one onPause will cancel.
                taskHandler = Handler()
                taskHandler?.postDelayed(Runnable { startSavedRouteDelayed(data) }, 700)
            }
        }

        if (requestCode == GET_ADDRESS_REQUEST_CODE && resultCode == ADD_CURRENT_DESTINATION_RESULT_CODE) {
            activity.getDestination()?.let {
                addLocationToFavorites(it.getLocation(), it.getName(), getString(R.string.save_destination))
            }

        }

        if (requestCode == CREATE_ROUTE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                clearRoutes()

                // The cast throws if the "route" extra is missing or is not a RoutePathList.
                val currentRoute = data.getSerializableExtra("route") as RoutePathList

                currentRoute.isSavedRoute=true

                locationText?.setText(getString(R.string.new_route))
                val destination = UserPlace()
                activity.setDestination(destination)

                destination.setName(resources.getString(R.string.new_route))

                val navigationRoutes = ArrayList<RoutePathList>()

                destinationsList?.visibility = View.GONE

                // Max and min are reset to opposite extremes, so the first real elevation compared
                // against them replaces both.
                activity.maxElevation = java.lang.Integer.MIN_VALUE
                activity.minElevation = Integer.MAX_VALUE

                // The created route becomes both the current route and the only route option.
                activity.setCurrentRoute(currentRoute)
                navigationRoutes.add(currentRoute)
                activity.routeOptions = navigationRoutes

                taskHandler = Handler()
                taskHandler?.postDelayed(Runnable { showNewRouteDelayed() }, 1000)

                activity.setNavigationState(3)
                showNavigationInProgress()
                // callOnClick runs goButton's click listener directly, if one is set, as if the
                // user had tapped it.
                goButton?.callOnClick()
            }

        }
    }

}
