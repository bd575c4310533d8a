package com.lanvitix.gpsally.ui.navigationTab

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatEditText

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.api.requests.navigation.GetStoredRoutesListApiRequest
import com.lanvitix.gpsally.api.requests.navigation.GetTileToken
import com.lanvitix.gpsally.api.requests.navigation.ListFavoritePlacesApiRequest
import com.lanvitix.gpsally.broadcasts.BluetoothConnectionStateListener
import com.lanvitix.gpsally.services.BluetoothNavigationProgressReceiver
import com.lanvitix.gpsally.services.LanvitixLocationListener
import com.lanvitix.gpsally.services.LanvitixLocationManager
import com.lanvitix.gpsally.tools.AddressSearchManager
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.MainBaseActivity
import com.lanvitix.gpsally.ui.navigationTab.routeCreation.CreateRouteActivity
import com.lanvitix.gpsally.ui.navigationTab.routeCreation.SavedRoutesListActivity
import com.lanvitix.gpsally.ui.rootLogin.LoginToGpsRootActivity
import java.lang.ref.WeakReference

class NavigationFragment : BaseLanvitixMapFragment(), OnMapReadyCallback, GoogleMap.OnMapClickListener,
        TextWatcher, GoogleMap.OnCameraChangeListener, LanvitixLocationListener, BaseActivity.OnBackPressedListener, GoogleMap.OnPolylineClickListener, AddressSearchManager.AddressSearchListener {

    internal var userLocation: LatLng? = null

    private var supressAnimations = false
    private var notLoggedInView: View? = null
    private var disclaimerView: View? = null
    private var noGpsView: View? = null
    private var logInButton: View? = null
    private var createAccountButton: View? = null
    private var acceptDisclaimerButton: View? = null
    private var phoneSettingsButton: View? = null
    private var connectToDevicesButton: View? = null

    internal var locationText: AppCompatEditText? = null
    private var alternateRouteButton: View? = null
    internal var goButton: View? = null
    private var cancelSearchButton: View? = null
    private var headerCancelDestinationButton: View? = null
    internal var footerCancelButton: View? = null
    private var recenterMapButton: View? = null
    internal var clearSearchTextButton: View? = null
    internal var destinationsList: ListView? = null

    private var slideInTopAnimation: Animation? = null
    private var slideOutTopAnimation: Animation? = null
    private var slideOutBottomAnimation: Animation? = null
    private var slideInBottomAnimation: Animation? = null


    private var hasShownOfflineMapPopup = false

    private var addressSearchManager: AddressSearchManager? = null
    private var locationManager: LanvitixLocationManager? = null
    private var mapFragment: SupportMapFragment? = null
    private var routeCreator: NavigationRouteCreator? = null
    private var taskHandler: Handler? = null
    private var threeDotMenu: MenuItem? = null
    private var enterDestinationMenu: MenuItem? = null
    private var listRoutesMenu: MenuItem? = null
    internal var saveDestinationMenu: MenuItem? = null

    var didRequestPermission: Boolean = false


    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        activity ?: return
        activity?.let { if (it.isFinishing) return }
    }

    internal fun checkExtraPermissions() {
        val activity : MainBaseActivity = activity as MainBaseActivity? ?: return
        activity.let { if (it.isFinishing) return }
        val locationPermission = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        // didRequestPermission limits the request to once per fragment instance, even after a
        // denial. onResume calls this on every resume, so without the flag the prompt would return
        // each time.
        if (locationPermission != PackageManager.PERMISSION_GRANTED && !didRequestPermission) {
            didRequestPermission = true
            // ACCESS_BACKGROUND_LOCATION exists only from API 29, so older versions request fine
            // location alone. Both branches use request code 1.
            if (Build.VERSION.SDK_INT >= 29) {
                activity.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION), 1)
            } else {
                activity.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        var mainActivity = activity as MainBaseActivity? ?: return

        //try to get tile token again if not aquired yet
        GetTileToken.refresh(context, mainActivity.requestQue)

        // ********************
        // check arguments
        // ********************
        if (arguments != null) {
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
            // Each flag is removed once read, so the next onResume of this fragment does not
            // launch the same screen again.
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
                startActivityForResult(createRouteIntent, GET_SAVEDROUTE_REQUEST_CODE)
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
        // State 2 shows the route options and 3 shows navigation in progress. Any other value
        // leaves the initial map state shown just above. The cancel buttons set 1 and a finished
        // upload sets 3.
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

        // Runs 200 ms later on this thread's looper. If threeDotMenu is still null then, the safe
        // call does nothing.
        taskHandler?.postDelayed({ threeDotMenu?.isVisible = mainActivity.settings.hasAcceptedDisclaimer() }, 200)

        // ********************
        // initialize helpers and listeners
        // ********************
        addressSearchManager = AddressSearchManager(mainActivity)


        locationManager = LanvitixLocationManager.getInstance(mainActivity)
        locationManager?.requestLocationUpdates(this)

        // With no last known location, userLocation keeps any earlier value, so the toast below
        // appears only when no location has been known at all.
        val lastLocation = locationManager?.getLastKnownLocation()
        if (lastLocation != null) {
            userLocation = LatLng(lastLocation.latitude, lastLocation.longitude)
        }

        if (userLocation == null) {
            Toast.makeText(activity, "Unable to find GPS location", Toast.LENGTH_LONG).show()
        }

        BluetoothConnectionStateListener.addDeviceStatusListener(mainActivity, bluetoothConnectionStateListener)
        BluetoothNavigationProgressReceiver.register(mainActivity, navigationProgressReceiver)

        // When logged out, the return below skips everything after it: the disclaimer, the data
        // requests, map setup and every other listener.
        if (!mainActivity.settings.isLoggedIn) {
            notLoggedInView?.visibility = View.VISIBLE
            logInButton?.setOnClickListener {
                // Login and account creation are refused while the bound service is downloading.
                if (mainActivity!!.bluetoothLeService != null && mainActivity.bluetoothLeService!!.isDownloading) {
                    mainActivity.showSnackbarWithMessage(R.string.wait_for_download)
                } else {
                    // The login screen gets state 1 from the log-in button and 3 from the
                    // create-account button.
                    val rootLoginActivity = Intent(mainActivity, LoginToGpsRootActivity::class.java)
                    rootLoginActivity.putExtra("state", 1)
                    mainActivity.startActivity(rootLoginActivity)
                }
            }
            createAccountButton?.setOnClickListener {
                if (mainActivity!!.bluetoothLeService != null && mainActivity.bluetoothLeService!!.isDownloading) {
                    mainActivity.showSnackbarWithMessage(R.string.wait_for_download)
                } else {
                    val rootLoginActivity = Intent(mainActivity, LoginToGpsRootActivity::class.java)
                    rootLoginActivity.putExtra("state", 3)
                    mainActivity.startActivity(rootLoginActivity)
                }
            }
            return

        } else if (!mainActivity.settings.hasAcceptedDisclaimer()) {
            noGpsView?.visibility = View.GONE
            notLoggedInView?.visibility = View.GONE
            disclaimerView?.visibility = View.VISIBLE
            threeDotMenu?.isVisible = false
            // Accepting the disclaimer shows the menu and the no-GPS view right away, without
            // waiting for another onResume.
            acceptDisclaimerButton?.setOnClickListener {
                val settings = mainActivity!!.settings
                settings.setHasAcceptedDisclaimer(true)
                threeDotMenu?.isVisible = true
                disclaimerView?.visibility = View.GONE
                if (locationManager?.isLocationAvailable == false) {
                    noGpsView?.visibility = View.VISIBLE
                } else {
                    noGpsView?.visibility = View.GONE
                }
            }
        } else {
            notLoggedInView?.visibility = View.GONE
            disclaimerView?.visibility = View.GONE
            if (saveDestinationMenu != null && mainActivity.navigationState == 1) {
                saveDestinationMenu?.isVisible = false
            }
            if (locationManager?.isLocationAvailable == false) {
                noGpsView?.visibility = View.VISIBLE
            } else {
                noGpsView?.visibility = View.GONE
            }
            // The popup is offered only when no offline map exists, the setting allows it, and it
            // has not been shown yet by this fragment instance.
            if (OfflineMap.getMapList(mainActivity).size == 0 && mainActivity.settings.showDownloadOfflineMapPopup && !hasShownOfflineMapPopup) {
                hasShownOfflineMapPopup = true
                val popup = View.inflate(mainActivity, R.layout.message_and_checkbox, null)
                val text = popup.findViewById<TextView>(R.id.message)
                val checkBox = popup.findViewById<CheckBox>(R.id.checkBox)
                // The setting is stored inverted: ticking the box turns the popup off for later.
                checkBox.setOnCheckedChangeListener { buttonView, isChecked -> mainActivity.settings.setShowDownloadOfflineMapPopup(!isChecked) }
                text.text = this.getString(R.string.download_map_message)

                // A finishing activity ends onResume here, so the steps below are skipped too.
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

        mainActivity.runOnBind {

        }

        // ********************
        // re-request saved routes and favorites if the last request is older than a day
        // ********************
        val currTime = SystemClock.elapsedRealtime()
        // Favorites are fetched again only when more than a day has passed since the last request:
        // 1_000 * 60 * 60 * 24 = 86,400,000 ms. elapsedRealtime keeps counting through sleep and
        // is not moved by wall-clock changes.
        if (currTime - ListFavoritePlacesApiRequest.lastRequestTime > 1_000 * 60 * 60 * 24) {
            val favoritesRequest = ListFavoritePlacesApiRequest.getFavorites(mainActivity,
                    FavoritePlacesListener(mainActivity)
            )
            mainActivity.requestQue.add(favoritesRequest)
        }


        // Same one-day rule for the stored routes, timed separately from the favorites.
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
        mapFragment?.getMapAsync(this)
        mainActivity.onBackPressedListener = this

        slideInTopAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_in_top)
        slideOutTopAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_out_top)
        slideOutBottomAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_out_bottom)
        slideInBottomAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_in_bottom)

        enterDestinationMenu?.isVisible = true
        listRoutesMenu?.isVisible = false

        // Returning false lets the EditText still handle the touch itself. Focus is only requested
        // on ACTION_UP.
        locationText?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                v.requestFocusFromTouch()
            }
            false
        }

        locationText?.addTextChangedListener(this)

        // Picking an item clears the search text and hides the list.
        destinationsList?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            locationText?.setText("")
            destinationsList?.visibility = View.GONE
        }

        destinationsList?.visibility = View.GONE

        alternateRouteButton?.setOnClickListener {
            mainActivity!!.navigationState = 1

            if (mainActivity.bluetoothLeService != null) {
                mainActivity.bluetoothLeService?.sendNavigationRouteAbortMessage(activity)
            }

        }

        phoneSettingsButton?.setOnClickListener {
            locationText?.clearFocus()
            try {
                val locationService = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(locationService)
            } catch (anfe: ActivityNotFoundException) {
                Toast.makeText(activity, "Look for location settings", Toast.LENGTH_LONG).show()
            }

        }

        connectToDevicesButton?.setOnClickListener { (activity as MainBaseActivity?)?.openBluetoothDeviceSelectActivity(activity) }

        clearSearchTextButton?.setOnClickListener { locationText?.setText("") }

        cancelSearchButton?.setOnClickListener {
            locationText?.setText("")
            // Cancel goes back to the route options in state 2 and to the initial map state
            // otherwise. The recenter button follows the same rule.
            if ((activity as MainBaseActivity?)?.navigationState == 2) {
                showRouteOptions()
            } else {
                showInitialMapState()
            }
        }

        headerCancelDestinationButton?.setOnClickListener {
            val currentActivity = activity as MainBaseActivity? ?: return@setOnClickListener
            currentActivity.navigationState = 1
            if (currentActivity.bluetoothLeService != null) {
                currentActivity.bluetoothLeService!!.sendNavigationEndRouteMessage(context)
            }

        }

        goButton?.setOnClickListener { v ->
            val currentActivity = activity as MainBaseActivity? ?: return@setOnClickListener
            // With no bound service, the route is not queued. The service is started and the user
            // has to press Go again.
            if (currentActivity.bluetoothLeService == null) {
                currentActivity.startLanvitixService()
                Toast.makeText(currentActivity, "Error sending route, Please try again", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            currentActivity.bluetoothLeService?.lastSentNavigationRouteId = 0

            routeCreator!!.uploadAndSaveAndCloseProcessingDialogs(
                    RouteUploadCallback(currentActivity, v, this, unitConverter))
        }

        footerCancelButton?.setOnClickListener {
            val currentActivity = activity as MainBaseActivity? ?: return@setOnClickListener
            currentActivity.navigationState = 1
            if (currentActivity.bluetoothLeService != null) {
                currentActivity.bluetoothLeService!!.sendNavigationEndRouteMessage(context)
            }
        }

        recenterMapButton?.setOnClickListener {
            if ((activity as MainBaseActivity?)?.navigationState == 2) {
                showRouteOptions()
            } else {
                showInitialMapState()
            }
        }

        locationText?.isFocusable = true
        locationText?.isFocusableInTouchMode = true

    }

    /**
     * These listeners hold the activity weakly, so a response that arrives after the activity is
     * gone does not keep it alive and is dropped quietly.
     */
    private class FavoritePlacesListener(mainActivity: MainBaseActivity) : ListFavoritePlacesApiRequest.ListFavoritePlacesCompletionListener {
        private val weakMainActivity: WeakReference<MainBaseActivity> = WeakReference(mainActivity)

        override fun onResponse(response: ListFavoritePlacesApiRequest.Stops) {
            val mainActivity = weakMainActivity.get()
            mainActivity ?: return

            val userPlaces = UserPlace.getPlacesFromJsonResponse(mainActivity, response)
            // The stored list is replaced as a whole, so places missing from the response are
            // removed.
            UserPlace.clearList(mainActivity)
            UserPlace.saveList(mainActivity, userPlaces)
        }
    }

    private class StoredRoutesListener(mainActivity: MainBaseActivity) : GetStoredRoutesListApiRequest.GetStoredRoutesCompletionListener {
        private val weakMainActivity: WeakReference<MainBaseActivity> = WeakReference(mainActivity)

        override fun onResponse(response: GetStoredRoutesListApiRequest.BaseRoutes) {
            val mainActivity = weakMainActivity.get()
            mainActivity ?: return

            val routes = mainActivity.gpsRootRoutes
            // The list is refilled in place rather than reassigned, so every holder of
            // gpsRootRoutes sees the new contents.
            routes.clear()
            routes.addAll(response.routes)
            GpsRootRoute.saveList(mainActivity, routes)

            val user = mainActivity.gpsRootUser

            user.numberOfMapsCreated = response.user.numberOfMapsCreated
            user.remainingNumberOfRoutes = response.user.remainingNumberOfRoutes

        }
    }

    /**
     * Holds weak references. A positive press after the activity or fragment is gone does nothing.
     */
    private class OfflineMapPopupCallback(mainActivity: MainBaseActivity?, fragment: NavigationFragment) : MaterialDialog.ButtonCallback() {
        private val weakMainActivity: WeakReference<MainBaseActivity?> = WeakReference(mainActivity)
        private val weakFragment: WeakReference<NavigationFragment> = WeakReference(fragment)

        override fun onPositive(dialog: MaterialDialog) {
            val mainActivity = weakMainActivity.get()
            val fragment = weakFragment.get()
            mainActivity ?: return
            fragment ?: return

            val download = Intent(mainActivity, DownloadMapsScreen::class.java)
            download.putExtra("email", mainActivity.settings.email)
            // Started from the activity, so the result goes to the activity's onActivityResult and
            // not to this fragment. Choosing OK also turns the popup off for later.
            mainActivity.startActivityForResult(download, DOWNLOAD_MAP_REQUEST_CODE)
            mainActivity.settings.setShowDownloadOfflineMapPopup(false)
        }
    }

    /**
     * All four are held weakly, and finish does nothing unless every one of them is still alive.
     */
    private class RouteUploadCallback(mainActivity: MainBaseActivity, v: View?, fragment: NavigationFragment, unitConverter: UnitConverter) : NavigationRouteCreator.UploadCallback {
        private val weakMainActivity: WeakReference<MainBaseActivity> = WeakReference(mainActivity)
        private val weakV: WeakReference<View?> = WeakReference(v)
        private val weakFragment: WeakReference<NavigationFragment> = WeakReference(fragment)
        private val weakUnitConverter: WeakReference<UnitConverter> = WeakReference(unitConverter)

        override fun finish(route: GpsRootRoute, failActionText: String) {
            val mainActivity = weakMainActivity.get()
            val v = weakV.get()
            val fragment = weakFragment.get()
            val unitConverter = weakUnitConverter.get()
            mainActivity ?: return
            v ?: return
            fragment ?: return
            unitConverter ?: return

            // Permissions are checked again once the route is uploaded. This still asks at most
            // once per fragment instance.
            fragment.checkExtraPermissions()

            mainActivity.navigationState = 3
        }
    }

    companion object {

        /**
         * The saved-route list and the route builder both use 204, so results from either one
         * arrive under the same code.
         */
        private val GET_KOMOOTROUTE_REQUEST_CODE = 209
        private val GET_SAVEDROUTE_REQUEST_CODE = 204

    }

}
