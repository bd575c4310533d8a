package com.lanvitix.gpsally.ui.navigationTab

import android.content.Context
import android.os.Handler
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.ListView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.services.LanvitixLocationListener
import com.lanvitix.gpsally.tools.AddressSearchManager
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.MainBaseActivity
import dbg.Log

class NavigationFragment : BaseLanvitixMapFragment(), OnMapReadyCallback, GoogleMap.OnMapClickListener, TextWatcher,
        GoogleMap.OnCameraChangeListener, LanvitixLocationListener, BaseActivity.OnBackPressedListener, GoogleMap.OnPolylineClickListener,
        AddressSearchManager.AddressSearchListener {

    internal var locationText: AppCompatEditText? = null
    internal var userLocation: LatLng? = null
    private var recenterMapButton: View? = null

    private var marker: Marker? = null
    private var myLocationMarker: Marker? = null
    private val allPolylines = ArrayList<Polyline>()
    var zoomToRoute = false
    internal var destinationsList: ListView? = null
    private var alternateRouteButton: View? = null
    private var searchBar: View? = null
    private var slideOutTopAnimation: Animation? = null
    private var taskHandler: Handler? = null
    private var backtoStartLocationMenu: MenuItem? = null
    private var routeCreator: NavigationRouteCreator? = null

    /**
     * Rebuilds every marker and route line and optionally frames them. It is run through
     * taskHandler by resetMap rather than called directly.
     */
    val resetMapTask = Runnable {

        val activity = activity
        val googleMap = googleMap

        // Nothing is drawn until the map is ready.
        googleMap ?: return@Runnable

        Log.i("MAPUI", "Reset maps")

        // Earlier polylines are cleared before redrawing so overlays do not stack on each other
        // across resets.
        clearRoutes()

        backtoStartLocationMenu?.isVisible = (activity as BaseActivity).settings.lastStartLocation != null

        val mapBoundsBuilder = LatLngBounds.Builder()

        setupMapOverlay(routeCreator)
        googleMap.setOnPolylineClickListener(this)

        marker?.remove()
        if (activity is MainBaseActivity) {
            Log.i("MAPUI", "MainBaseActivity")
            if (activity.routeOptions != null) {
                val routeOptions = activity.routeOptions
                // Every option's previous polyline is removed and its reference cleared, so a
                // route never has two lines on the map after a redraw.
                for (route in routeOptions) {
                    try {
                        if (route.mapPolyline != null) {
                            route.mapPolyline?.remove()
                        }
                        route.mapPolyline = null
                    } catch (e: NullPointerException) {
                    }

                }
                if (activity.navigationState == 2) {
                    alternateRouteButton?.visibility = View.VISIBLE
                }
            } else {
                alternateRouteButton?.visibility = View.GONE
            }
            if (activity.currentRoute != null) {
                // Saved routes never offer alternatives. This overrides the VISIBLE set just
                // above.
                if (activity.currentRoute!!.isSavedRoute) {
                    alternateRouteButton?.visibility = View.GONE
                }
            }
            // && binds tighter than ||, so this reads as (destination set and at least one route
            // option) or navigation state 3, which is logged as the navigating state.
            if (activity.destination != null && activity.routeOptions != null
                    && activity.routeOptions.size != 0 || activity.navigationState == 3) {
                // The finish marker is drawn only for computed routes, not saved ones.
                if (activity.currentRoute != null && !activity.currentRoute!!.isSavedRoute) {
                    //Add a marker for the destination point.
                    val destination = activity.destination
                    if (destination != null) {
                        val marker = googleMap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_finish_point))
                                .position(destination.location).title(destination.name))!!
                        // Points added to the builder decide what zoomToRoute frames. Markers are
                        // included along with route points.
                        mapBoundsBuilder.include(marker.position)
                        this.marker = marker
                    }
                }
                if (activity!!.navigationState == 3) {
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

                        // A route held by the bluetooth service replaces the activity's current
                        // route. The old route's polyline is removed first so it does not stay
                        // drawn with no owner.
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
                        // dp to pixels, so the line keeps its size across screens. For example, 5
                        // dp at density 2.0 gives 10 px.
                        val rt_width_px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rt_width_dp, resources.displayMetrics)
                        polyline.width(rt_width_px)
                        // Selected route at z 5, alternatives at z 4 and the extra line at z 6, so
                        // the selected route draws above the alternatives.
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
                                // Only alternatives are clickable, so polyline clicks come only
                                // from routes that are not selected.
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
                    Log.i("MAPUI", "Not Navigating state")
                    for (route in activity!!.routeOptions) {
                        val polyline = PolylineOptions()
                        // Null entries in the options list are skipped.
                        if (route == null) {
                            continue
                        }
                        for (latlng in route.decodePolyline()) {
                            polyline.add(latlng)
                            mapBoundsBuilder.include(latlng)
                        }
                        // Identity comparison: only the very object held as currentRoute is drawn
                        // as the selected route. An equal copy is drawn as an alternative.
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
                                // Alternatives stay clickable so a tap on one reaches
                                // onPolylineClick.
                                route.mapPolyline!!.isClickable = true
                            }
                        }
                    }
                }
                if (zoomToRoute) {
                    try {

                        Log.i("MAPUI", "zoomToRoute")
                        // build() throws IllegalStateException when no point was included, and
                        // moveCamera with bounds can throw it before the map is laid out. Either
                        // way the camera is left where it was.
                        val bounds = mapBoundsBuilder.build()
                        // 70 dp of padding keeps the route and markers away from the screen edges.
                        val rt_width_dp = 70f
                        val rt_width_px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rt_width_dp, resources.displayMetrics).toInt()

                        val cu = CameraUpdateFactory.newLatLngBounds(bounds, rt_width_px)
                        googleMap.moveCamera(cu)
                        // The camera was just framed on the route, so the recenter button is
                        // hidden.
                        recenterMapButton?.visibility = View.GONE
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }

                }

            } else {

                // With no route to show, the map centers on the user if a location is known. The
                // saved zoom level is applied either way.
                if (userLocation != null) {
                    googleMap?.moveCamera(CameraUpdateFactory.newLatLng(userLocation!!))
                }
                googleMap?.moveCamera(CameraUpdateFactory.zoomTo(activity.settings.mapZoomLevel()))
                Log.i("MAPUI", "Move Camera")
            }
        }
    }

    /**
     * Closes the search UI (list, keyboard, search bar), shows the chosen name in the field and
     * then loads the route.
     */
    internal fun getNavigationRouteForDestination(destinationLocation: UserPlace) {


        val activity = activity as MainBaseActivity
        destinationsList?.visibility = View.GONE
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(locationText?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        // The slide-out runs only when the bar is ready for it, but the bar is hidden in every
        // case.
        if (isReadyToAnimateOut(searchBar)) {
            searchBar?.startAnimation(slideOutTopAnimation)
        }
        searchBar?.visibility = View.GONE

        // The watcher is detached while the text is set, so writing the destination name does not
        // reach this fragment's own TextWatcher callbacks.
        locationText?.removeTextChangedListener(this)
        val address = destinationLocation.name
        // A null or empty name leaves whatever the user typed in the field.
        if (address != null && address.isNotEmpty()) {
            locationText?.setText(address)
        }
        locationText?.addTextChangedListener(this)

        loadRouteToDestination(destinationLocation)
    }

    // Schedules a full map reset, replacing any reset that is still pending.
    internal fun resetMap(zoomToRoute: Boolean) {

        // Stored in the field because the task reads it when it runs. Calls within the delay
        // collapse into one reset, and the last call's flag wins.
        this.zoomToRoute = zoomToRoute
        taskHandler?.removeCallbacks(resetMapTask)
        // A 500 ms debounce. If taskHandler is null, nothing is scheduled and the map is not
        // reset.
        taskHandler?.postDelayed(resetMapTask, 500)
    }
}
