package com.lanvitix.gpsally.ui.navigationTab

import android.graphics.Point
import android.location.Location
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatEditText

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.services.LanvitixLocationListener
import com.lanvitix.gpsally.tools.AddressSearchManager
import com.lanvitix.gpsally.tools.MapTool
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.MainBaseActivity
import java.util.IllegalFormatException

class NavigationFragment : BaseLanvitixMapFragment(), OnMapReadyCallback,
        GoogleMap.OnMapClickListener, TextWatcher,
        GoogleMap.OnCameraChangeListener, LanvitixLocationListener, BaseActivity.OnBackPressedListener,
        GoogleMap.OnPolylineClickListener, AddressSearchManager.AddressSearchListener {

    internal var clearSearchTextButton: View? = null
    internal var locationText: AppCompatEditText? = null
    private var cancelSearchButton: View? = null
    internal var goButton: View? = null
    private var searchBar: View? = null
    private var headerDestinationBox: View? = null
    private var mainContainer: View? = null
    private var footer: View? = null
    private var footerDistanceLabel: TextView? = null
    internal var destinationsList: ListView? = null
    private var marker: Marker? = null
    private var myLocationMarker: Marker? = null
    private var enterDestinationMenu: MenuItem? = null
    internal var saveDestinationMenu: MenuItem? = null
    private var listRoutesMenu: MenuItem? = null
    private var slideInTopAnimation: Animation? = null
    private var slideOutTopAnimation: Animation? = null
    private var slideInBottomAnimation: Animation? = null

    internal var userLocation: LatLng? = null
    private var supressAnimations = false
    private var isShowingNoSearchList = false

    private var recenterMapButton: View? = null
    internal var progressBox: View? = null
    internal var progressBarStatusLabel: TextView? = null

    private var noGpsView: View? = null

    private var routeCreator: NavigationRouteCreator? = null

    private var isFirstLocationUpdate = true
    private var mapFollowsUserLocation = false

    /**
     * Called whenever the user's location is updated
     *
     * @param location current user location
     */
    override fun onLocationChanged(location: Location) {
        // Assumes the fragment is attached to a MainBaseActivity when a location arrives.
        val activity = activity as MainBaseActivity

        // Map and view updates must run on the UI thread, so the whole update is posted there.
        activity.runOnUiThread {
            userLocation = LatLng(location.latitude, location.longitude)

            noGpsView?.visibility = View.GONE

            if (activity.navigationState == 3) {
                // The camera follows only in navigation state 3 and while the recenter button is
                // hidden, that is while the user's location is still on screen.
                if (recenterMapButton == null
                        || recenterMapButton!!.visibility != View.VISIBLE
                ) {
                    // move the camera focus to the current user location
                    if (userLocation != null) {
                        if (mapFollowsUserLocation && googleMap != null) {
                            // Fallback when the map reports no camera position; otherwise the
                            // current zoom is kept so following the user never resets it.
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
                // Cleared at once, so the zoom-16 jump happens only on the first update that finds
                // a map; later updates move the camera only when following is on.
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
                // The previous marker is removed first so at most one location marker stays on the
                // map.
                if (myLocationMarker != null) {
                    myLocationMarker!!.remove()
                }

                if (userLocation != null) {
                    // Anchored at the icon's centre (0.5, 0.5) so the dot sits on the coordinate
                    // itself.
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

            // Runs after any camera move above, so the recenter button matches the new view.
            checkIfUserIsOnMap()
        }
    }

    /**
     * Requests route options without asking. The destination is stored on the activity first; the
     * request is sent only when both the user location and the destination location are known,
     * otherwise a snackbar is shown.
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
            request.start = userLocation!!

            // Created on the first request and reused afterwards.
            if (routeCreator == null) {
                routeCreator = NavigationRouteCreator.instance(activity)
            }
            routeCreator?.getRouteOptions(
                    request,
                    false,
                    RouteOptionsResultHandler(activity, this, linkRoute, request)
            )
        } else {
            (activity as BaseActivity).showSnackbarWithMessage("No location!")
        }
    }

    fun loadRouteToDestination(
        destinationLocation: UserPlace?,
        linkRoute: Boolean
    ) {
        val activity = activity as MainBaseActivity? ?: return

        activity.actionBar?.show()

        val milesDist = MapTool.GPSDistance(userLocation, destinationLocation?.location)

        showInitialMapState()

        // Destinations farther than 482803 by MapTool.GPSDistance are refused: navigation state
        // becomes 1 and the destination is cleared, so no route is requested.
        if (milesDist > 482803.0) {
            activity.navigationState = 1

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

        // Linked routes skip the confirmation dialog.
        if (linkRoute) {
            clearRoutes()
            activity.currentRoute = null
            activity.routeOptions = null
            loadRouteToDestinationNoPrompt(destinationLocation, linkRoute)
            return
        }
        headerDestinationBox?.visibility = View.GONE
        var title = ""
        // A translated string with a bad format specifier throws here; the dialog then shows an
        // empty title, as it does when the place has no name.
        try {
            title = destinationLocation?.name?.let { name ->
                String.format(activity.getString(R.string.do_you_want_nav_to_), name)
            } ?: ""
        } catch (e: IllegalFormatException) {
            e.printStackTrace()
        }

        // Not cancelable, so the user must choose; cancel restores the initial map state and drops
        // the destination.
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
        // Shows the recenter button only when the user's location projects outside the display.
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
        // Strict bounds, measured against the full display rather than the map view: on a
        // 1080x1920 display a point at x = 0 or y = 1920 counts as off the map. An open
        // destinations list always hides the button.
        if (location.x > 0 && location.x < displayWidth && location.y > 0 && location.y < displayHeight || destinationsList?.visibility == View.VISIBLE) {
            recenterMapButton?.visibility = View.GONE
        } else {
            recenterMapButton?.visibility = View.VISIBLE
        }
    }

    /**
     * Both checks return false while animations are suppressed, before slideInBottomAnimation is
     * set, or while v still has an animation running.
     */
    internal fun isReadyToAnimateOut(v: View?): Boolean {
        return !supressAnimations && v != null && slideInBottomAnimation != null && v.visibility != View.GONE && (v.animation == null || v.animation.hasEnded())
    }

    internal fun isReadyToAnimateIn(v: View?): Boolean {
        return !supressAnimations && v != null && slideInBottomAnimation != null && v.visibility != View.VISIBLE && (v.animation == null || v.animation.hasEnded())
    }

    /**
     * Resets to search mode: hides the list, routes, footer and go button, clears the map and its
     * markers, and makes the search field open the results list on tap.
     */
    internal fun showInitialMapState() {
        val activity = activity as MainBaseActivity? ?: return

        activity.actionBar?.show()
        destinationsList?.visibility = View.GONE
        cancelSearchButton?.visibility = View.GONE
        // Unfocusable so a tap reaches the touch listener and opens the results list;
        // showSearchResultsList makes the field focusable again.
        locationText?.isFocusable = false
        locationText?.isFocusableInTouchMode = false
        locationText?.setText("")
        locationText?.setOnTouchListener { v, event ->
            if (MotionEvent.ACTION_UP == event.action) {
                showSearchResultsList()
            }
            // Returning false lets the touch go on to normal handling.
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

        // Animates only when the view is hidden and idle; visibility is set either way, so the end
        // state is the same when animations are skipped.
        if (isReadyToAnimateIn(searchBar)) {
            searchBar?.startAnimation(slideInTopAnimation)
        }
        searchBar?.visibility = View.VISIBLE

        if (marker != null) {
            marker!!.remove()
        }

        // clear() removes every marker and polyline, including the location marker, until the next
        // location update adds it again.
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
     * Shows the placeholder adapter until real results arrive.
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
}
