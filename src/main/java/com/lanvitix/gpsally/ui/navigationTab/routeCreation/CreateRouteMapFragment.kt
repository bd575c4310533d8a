/*
 * Shows and edits the route held by CreateRouteActivity on a Google map: waypoint markers, one red
 * polyline for the chosen paths, black clickable alternative paths for the current part, and
 * maneuver icons. Redraws are debounced through a handler and are triggered when the map is ready,
 * on resume, and by RouteChangedBroadcast while the fragment is resumed. Taps, polyline clicks,
 * marker drags and the next-option button change the activity's route and then post a
 * route-changed broadcast, which comes back here as a redraw. Camera requests arrive as local
 * broadcasts built by the companion helpers, and MapFocusListener handles them between onResume
 * and onPause. googleMap stays null until onMapReady, so drawing and camera steps do nothing
 * before then.
 */
package com.lanvitix.gpsally.ui.navigationTab.routeCreation

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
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
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.tools.RoutePathList
import com.lanvitix.gpsally.tools.RoutePathListManeuver
import com.lanvitix.gpsally.ui.navigationTab.BaseLanvitixMapFragment
import com.lanvitix.gpsally.ui.navigationTab.MapTileProvider
import com.lanvitix.gpsally.ui.widgets.TouchableWrapper

import dbg.tools.Util

/**
 * Serves as the listener for every map event it implements; onMapReady registers it on the map,
 * and the info window and drag callbacks only take effect after that.
 */
class CreateRouteMapFragment : BaseLanvitixMapFragment(), OnMapReadyCallback, GoogleMap.OnMapClickListener,
    GoogleMap.OnPolylineClickListener, GoogleMap.InfoWindowAdapter, GoogleMap.OnMarkerDragListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowCloseListener,
    GoogleMap.OnCameraMoveListener {
    private var mapFragment: SupportMapFragment? = null
    private var mapContainer: TouchableWrapper? = null
    private var profileLabel: TextView? = null
    private var nextRouteOptionButton: TextView? = null
    /**
     * Time from SystemClock.elapsedRealtime of the last time the profile label was shown, used to
     * limit showCurrentProfile to once per second.
     */
    var lastShowProfileTime: Long = 0

    /**
     * The single red polyline that joins the chosen paths of all route parts; each redraw removes
     * it and adds a new one.
     */
    private var mapPolyline: Polyline? = null

    //Map fragment stuff------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Builds the layout, puts a new SupportMapFragment into map_container and requests the map
        // asynchronously, which leads to onMapReady.
        val basefragment = inflater.inflate(R.layout.create_route_fragment, container, false)
        mapContainer = basefragment.findViewById<View>(R.id.map_container) as TouchableWrapper
        mapFragment = SupportMapFragment()
        childFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment!!, "mapFragment").commit()
        mapFragment?.getMapAsync(this)
        profileLabel = basefragment.findViewById(R.id.profileLabel)
        // The profile label starts hidden; showCurrentProfile makes it visible and then fades it
        // out.
        profileLabel?.alpha = 0F
        nextRouteOptionButton = basefragment.findViewById(R.id.next_route_option)
        // Moves every part that has route options to its next option, wrapping at the end. With 3
        // options and the current path at index 2, the index becomes 3 and wraps to 0. If the
        // current path is not found among the options, the index stays 0 and the part moves to
        // option 1.
        nextRouteOptionButton?.setOnClickListener {
            val activity = activity as CreateRouteActivity? ?: return@setOnClickListener
            for(part in activity.route) {
                if (part.routeOptions != null && part.routeOptions!!.isNotEmpty()) {
                    var index = 0
                    var currentRouteOptionIndex = 0
                    if (part.routeOptions != null) {
                        for (r in part.routeOptions!!) {
                            // Compares with ==, so it uses equals and not identity, and the last
                            // matching option wins.
                            if (r == part.routePathList) {
                                currentRouteOptionIndex = index
                            }
                            index++
                        }
                    }
                    currentRouteOptionIndex++
                    if (currentRouteOptionIndex >= part.routeOptions!!.size) {
                        currentRouteOptionIndex = 0
                    }
                    if (part.routeOptions != null && part.routeOptions!![currentRouteOptionIndex] != null) {
                        part.routePathList = part.routeOptions!![currentRouteOptionIndex]
                    }
                    if (part.routePathList != null) {
                        // Keeps a separate copy of the newly chosen path as the part's original
                        // path.
                        part.originalRoutePathList = part.routePathList!!.copy()
                    }
                    // Reconnects the neighbouring parts and posts one broadcast for each changed
                    // part; the debounce in updateDisplayForRoute merges them into one redraw.
                    activity.fixRouteConnections(part)
                    RouteChangedBroadcast.postRouteChanged(activity)
                }
            }
        }
        return basefragment
    }

    override fun onPause() {
        super.onPause()
        // Both receivers are dropped while paused, so route changes made during that time are only
        // drawn by the redraw in onResume.
        onRouteChangedListener.unregester()
        val activity = activity as CreateRouteActivity? ?: return
        Util.unregisterReciever(activity, mapFocusListener)
    }

    override fun onResume() {
        super.onResume()
        // Unlike the other handlers, this cast has no null fallback, so it assumes the host is
        // CreateRouteActivity.
        val activity = activity as CreateRouteActivity
        RouteChangedBroadcast.register(activity, onRouteChangedListener)
        updateDisplayForRoute()
        Util.registerReciever(activity, mapFocusListener, IntentFilter(ACTION_MAP_FOCUS_CHANGE))
        // One receiver handles both actions; onReceive tells them apart by intent.action.
        Util.registerReciever(activity, mapFocusListener, IntentFilter(ACTION_MAP_FOCUS_ON_ROUTE))
    }

    private val mapFocusListener: MapFocusListener = MapFocusListener()

    /**
     * Starts at -1 so the first camera move always sets maneuver marker visibility.
     */
    var oldZoom = -1f
    private var cameraChangeTime: Long = 0
    /**
     * Changes marker visibility only when the zoom differs from the last value seen. At zoom 12
     * the maneuver icons are shown; at zoom 7.5 they are hidden so they do not crowd a wide view.
     */
    override fun onCameraMove() {
        cameraChangeTime = SystemClock.elapsedRealtime()
        val zoomLevel = googleMap?.cameraPosition?.zoom ?: 15F
        if (zoomLevel != oldZoom) {
            oldZoom = zoomLevel
            if ((googleMap?.cameraPosition?.zoom ?: 0F) > 8F) {
                //Show markers
                for (marker in maneuverMarkers) {
                    marker.isVisible = true
                }
            } else {
                //Hide markers
                for (marker in maneuverMarkers) {
                    marker.isVisible = false
                }
            }
        }
    }

    /**
     * Passes the tap to the activity together with the current zoom, or 15 if there is no map yet.
     */
    override fun onMapClick(latLng: LatLng) {
        val activity = activity as CreateRouteActivity? ?: return
        activity.onMapClick(latLng, googleMap?.cameraPosition?.zoom ?: 15F)
    }

    /**
     * Shows the routing profile name of the path, with text and shadow colours chosen for
     * contrast: white on the satellite and hybrid tiles, black otherwise. Calls within 1000 ms of
     * the last shown call are ignored; a call at 5000 ms followed by one at 5600 ms shows the
     * label only once.
     */
    @SuppressLint("SetTextI18n")
    private fun showCurrentProfile(route: RoutePathList) {
        val activity = activity as CreateRouteActivity? ?: return
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime - lastShowProfileTime < 1000) {
            return
        }
        lastShowProfileTime = elapsedRealtime
        profileLabel?.text = route.routingProfile?.profileName(activity)
        if (activity.settings.mapTileProvider() == MapTileProvider.GoogleSatteliteMap || activity.settings.mapTileProvider() == MapTileProvider.GoogleHybredMap) {
            profileLabel?.setTextColor(ContextCompat.getColor(activity, R.color.white))
            profileLabel?.setShadowLayer(4f, 0f, 0f, Color.BLACK)
        } else {
            profileLabel?.setTextColor(ContextCompat.getColor(activity, R.color.black))
            profileLabel?.setShadowLayer(4f, 0f, 0f, Color.WHITE)
        }
        profileLabel?.alpha = 1F
        profileLabel?.clearAnimation()
        // Resets the label to fully opaque and fades it to invisible over 6 seconds at a linear
        // rate.
        profileLabel?.animate()?.alpha(0F)?.setDuration(6000)?.setInterpolator(LinearInterpolator())?.start()
        nextRouteOptionButton?.visibility = View.VISIBLE
    }

    /**
     * Only the black alternative polylines are clickable. The polyline is matched to the option
     * whose mapPolyline it is; that option becomes the part's path, and the outer loop stops at
     * the first match across all parts.
     */
    override fun onPolylineClick(polyline: Polyline) {
        val activity = activity as CreateRouteActivity? ?: return
        routeParts@ for (routePart in activity.route) {
            if (routePart.routeOptions == null) {
                continue
            }
            for (all in routePart.routeOptions!!) {
                if (all.mapPolyline != null && all.mapPolyline == polyline) {
                    routePart.routePathList = all
                    routePart.originalRoutePathList = all.copy()
                    activity.fixRouteConnections(routePart)
                    RouteChangedBroadcast.postRouteChanged(activity)
                    break@routeParts
                }
            }
        }
    }

    /**
     * Adds the decoded points of the path to the shared red polyline options and to the bounds
     * builder, then places its maneuver icons. polylineOptions must not be null.
     */
    private fun addRoutePathList(routePathList: RoutePathList, polylineOptions: PolylineOptions?, builder: LatLngBounds.Builder, routePart: RoutePart) {
        for (point in routePathList.decodePolyline()) {
            polylineOptions!!.add(point)
            builder.include(point)
        }
        addManeuverIcons(routePart, routePathList)
    }

    /**
     * Chooses a drawable for each maneuver type, using the continue icon for any type not listed.
     * The marker is tagged with its route part and added both to routePart.markers, so it is
     * removed when the part is redrawn, and to maneuverMarkers, which controls zoom visibility and
     * click handling.
     */
    private fun addManeuverIcons(routePart: RoutePart, routePathList: RoutePathList) {
        for (maneuver in routePathList.maneuvers) {
            var icon = R.drawable.marker_continue
            when (maneuver.maneuver) {
                RoutePathListManeuver.Maneuver.SlightLeft -> icon = R.drawable.marker_slight_left
                RoutePathListManeuver.Maneuver.SlightRight -> icon = R.drawable.marker_slight_right
                RoutePathListManeuver.Maneuver.Right -> icon = R.drawable.marker_right
                RoutePathListManeuver.Maneuver.SharpRight -> icon = R.drawable.marker_sharp_right
                RoutePathListManeuver.Maneuver.Left -> icon = R.drawable.marker_left
                RoutePathListManeuver.Maneuver.SharpLeft -> icon = R.drawable.marker_sharp_left
                RoutePathListManeuver.Maneuver.UturnLeft, RoutePathListManeuver.Maneuver.UturnRight -> icon = R.drawable.marker_uturn
                RoutePathListManeuver.Maneuver.RoundaboutEnter, RoutePathListManeuver.Maneuver.RoundaboutExit -> icon = R.drawable.marker_roundabout
                else -> {}
            }
            val maneuverMarkerIcon = BitmapDescriptorFactory.fromResource(icon)
            val maneuverMarker = googleMap?.addMarker(
                MarkerOptions().position(maneuver.latLng())
                    .draggable(false).icon(maneuverMarkerIcon).flat(false).title(maneuver.streetName)
            )
            maneuverMarker?.tag = routePart
            if (maneuverMarker != null) {
                routePart.markers?.add(maneuverMarker)
            }
            if (maneuverMarker != null) {
                maneuverMarkers.add(maneuverMarker)
            }
        }
    }

    /**
     * All maneuver markers currently on the map. Each redraw clears the list, and onMarkerClick
     * uses it to tell maneuver markers apart from waypoint markers.
     */
    private var maneuverMarkers = ArrayList<Marker>()

    private fun updateDisplayForRoute() {
        // Cancels any pending redraw and schedules a new one 20 ms later, so a burst of route
        // changes leads to a single redraw.
        updateDisplayDelayHandler.removeCallbacksAndMessages(null)
        updateDisplayDelayHandler.postDelayed({
            val activity = activity as CreateRouteActivity? ?: return@postDelayed
            if (googleMap == null) {
                return@postDelayed
            }
            val currentRoutePart = activity.currentRoutePart
            // The next-option button is hidden when there are no alternatives to cycle through,
            // when the route is empty, or when the route is a single part that is not a path list.
            if (currentRoutePart != null && currentRoutePart.routeOptions != null && currentRoutePart.routeOptions!!.isEmpty()) {
                nextRouteOptionButton?.visibility = View.GONE
            }
            if (activity.route.size == 0 ||
                (activity.route.size == 1 && activity.route[0].type != RoutePart.RoutePartType.RoutePathList)
            ) {
                nextRouteOptionButton?.visibility = View.GONE
            }
            if (activity.currentRoutePart == null || (activity.currentRoutePart!!.routeOptions != null && activity.currentRoutePart!!.routeOptions!!.isEmpty())) {
                nextRouteOptionButton?.visibility = View.GONE
            }
            val builder = LatLngBounds.Builder()

            //Draw route_path_list
            val polylineOptions = PolylineOptions()
            polylineOptions.color(ContextCompat.getColor(activity, R.color.red))
            polylineOptions.width(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics)
            )
            polylineOptions.zIndex(5f)
            polylineOptions.clickable(false)
            // Maneuver markers are removed from the map before the parts are redrawn, and
            // addManeuverIcons adds them again.
            for (marker in maneuverMarkers) {
                marker.remove()
            }
            maneuverMarkers.clear()
            for ((favorite, routePart) in activity.route.withIndex()) {
                // The first part gets the start icon, the last part gets the finish icon, and the
                // rest get a ring. A route with one part matches index 0 first, so it gets the
                // start icon.
                val startMarkerIcon: Int = when (favorite) {
                    0 -> {
                        R.drawable.ic_map_start
                    }
                    activity.route.size - 1 -> {
                        R.drawable.ic_finish_point
                    }
                    else -> {
                        R.drawable.market_ring
                    }
                }
                if (routePart.markers == null) {
                    routePart.markers = ArrayList()
                }
                // routePart.markers holds both markers and polylines, so each entry is checked by
                // type. The list is copied to an array before the entries are removed from the
                // map.
                for (marker in routePart.markers!!.toTypedArray()) {
                    if (marker is Marker) {
                        marker.remove()
                    }
                    if (marker is Polyline) {
                        marker.remove()
                    }
                }
                routePart.markers?.clear()
                // Removes the previously drawn red polyline; after the first part it is already
                // null. A new polyline is added after the loop.
                if (mapPolyline != null) {
                    mapPolyline!!.remove()
                }
                mapPolyline = null
                when (routePart.type) {
                    RoutePart.RoutePartType.Point -> {
                        // A waypoint is drawn at its original coordinates as a centred, flat,
                        // draggable marker tagged with its part, which onMarkerDragEnd reads.
                        val markerPoint = routePart.point!!.originalLatLng()
                        val wayPointMarker =
                            googleMap?.addMarker(
                                MarkerOptions()
                                    .position(markerPoint)
                                    .title(routePart.point!!.name)
                                    .icon(BitmapDescriptorFactory.fromResource(startMarkerIcon))
                                    .anchor(0.5f, 0.5f).draggable(true).flat(true)
                            )
                        wayPointMarker?.tag = routePart
                        if (wayPointMarker != null) {
                            routePart.markers?.add(wayPointMarker)
                        }
                        builder.include(markerPoint)

                        // The chosen path for this point, if there is one, is appended to the
                        // shared red line.
                        if (routePart.routePathList != null) {
                            addRoutePathList(routePart.routePathList!!, polylineOptions, builder, routePart)
                        }
                        // Alternatives are drawn only for the current part, and the check uses
                        // identity.
                        if (routePart === activity.currentRoutePart) {
                            if (routePart.routeOptions != null) {
                                //Show route option marker
                                if (activity.currentRoutePart != null && activity.currentRoutePart!!.routePathList != null) {
                                    showCurrentProfile(activity.currentRoutePart!!.routePathList!!)
                                }
                                //Draw all other options
                                for (options in routePart.routeOptions!!) {
                                    // The selected path is already in red, so only the other
                                    // options are drawn, in black and clickable. Each option keeps
                                    // its polyline in mapPolyline so onPolylineClick can find it.
                                    if (options === routePart.routePathList) continue
                                    val optionPolylineOptions = PolylineOptions()
                                    optionPolylineOptions.color(ContextCompat.getColor(activity, R.color.black))
                                    optionPolylineOptions.width(
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            5f,
                                            resources.displayMetrics
                                        )
                                    )
                                    optionPolylineOptions.zIndex(5f)
                                    optionPolylineOptions.clickable(true)
                                    for (point in options.decodePolyline()) {
                                        optionPolylineOptions.add(point)
                                        builder.include(point)
                                    }
                                    //Draw the polyline
                                    val polyline = googleMap?.addPolyline(optionPolylineOptions)
                                    if (polyline != null) {
                                        routePart.markers?.add(polyline)
                                    }
                                    options.mapPolyline = polyline
                                }
                            } else {
                                //Hide route option marker
                                nextRouteOptionButton?.visibility = View.GONE
                            }
                        }
                    }
                    // For a path-list part, both its path and its partial path are added to the
                    // red line.
                    RoutePart.RoutePartType.RoutePathList -> {
                        if (routePart.routePathList != null) {
                            addRoutePathList(routePart.routePathList!!, polylineOptions, builder, routePart)
                        }
                        if (routePart.routePathListPart != null) {
                            addRoutePathList(routePart.routePathListPart!!, polylineOptions, builder, routePart)
                        }
                    }
                    else -> {}
                }
            }
            // All chosen paths are drawn as one polyline that cannot be clicked.
            mapPolyline = googleMap?.addPolyline(polylineOptions)
        }, 20L)
    }

    /**
     * Fits the camera to every part's start and end and to all of its decoded path points. If that
     * fails, the camera moves to the last known location at zoom 16 instead.
     */
    private fun focusMapOnRoute() {
        val activity = activity as CreateRouteActivity? ?: return
        try {
            val builder = LatLngBounds.builder()
            for (routePart in activity.route) {
                builder.include(routePart.start()!!)
                builder.include(routePart.end()!!)
                if (routePart.routePathList != null) {
                    for (point in routePart.routePathList!!.decodePolyline()) {
                        builder.include(point)
                    }
                }
                if (routePart.routePathListPart != null) {
                    for (point in routePart.routePathListPart!!.decodePolyline()) {
                        builder.include(point)
                    }
                }
            }
            // Adds a ±0.005 degree box around the centre so a short route or a single point is not
            // zoomed in too far. For a centre at (59.0, 18.0), the points (58.995, 17.995) and
            // (59.005, 18.005) are added.
            var bounds = builder.build()
            val centerOfBounds = bounds.center
            val offset = 0.005f
            builder.include(LatLng(centerOfBounds.latitude - offset, centerOfBounds.longitude - offset))
            builder.include(LatLng(centerOfBounds.latitude + offset, centerOfBounds.longitude + offset))
            bounds = builder.build()
            // Uses 70 dp of padding around the bounds.
            val cu = CameraUpdateFactory.newLatLngBounds(
                bounds,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 70f, resources.displayMetrics
                ).toInt()
            )
            googleMap?.moveCamera(cu)
            // If there is no map, the camera does not move, but the method still returns here
            // without using the fallback.
            return
        } catch (e: IllegalStateException) {
            //Bounds is empty
        } catch (e: NullPointerException) {
            //Route part without start or end
        }
        // Fallback used for an empty route, a part without a start or end, or a failed camera
        // move.
        val lastKnownLatLng = activity.locationManager?.lastKnownLatLng
        if (lastKnownLatLng != null) {
            val newCameraPosition = CameraPosition.fromLatLngZoom(lastKnownLatLng, 16f)
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(newCameraPosition)
            googleMap?.moveCamera(cameraUpdate)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The map is stored before the activity check, so the other methods can draw even if the
        // listeners are never wired.
        this.googleMap = googleMap
        //Map onClick/onDrag etc stuff
        val activity = activity as CreateRouteActivity? ?: return
        googleMap.setInfoWindowAdapter(this)
        googleMap.setOnMarkerDragListener(this)
        googleMap.setOnPolylineClickListener(this)
        googleMap.setOnMarkerClickListener(this)
        googleMap.setOnInfoWindowCloseListener(this)
        googleMap.setOnCameraMoveListener(this)
        //Show users position (if permission have been granted)
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Enabled only when fine location permission is granted, because the map throws a
            // SecurityException without it.
            googleMap.isMyLocationEnabled = true
        }
        val handler = Handler()
        // Focusing is delayed by 500 ms, which gives the map view time to be laid out before the
        // bounds are fitted.
        handler.postDelayed({ focusMapOnRoute() }, 500)
        googleMap.setOnMapClickListener(this)
        setupMapOverlay(activity.routeCreator)
        updateDisplayForRoute()
    }

    //Information window data adapter --------------

    override fun getInfoWindow(marker: Marker): View? {
        // Returning null here and from getInfoContents makes the map use its default info window,
        // which shows the marker title.
        return null
    }

    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    override fun onMarkerDragStart(marker: Marker) {
        // Tells the bottom panel that a drag has started; onMarkerDragEnd sends the matching end
        // call.
        val activity = activity as CreateRouteActivity? ?: return
        CreateRouteBottomPanel.markerDidStartDragging(activity)
    }

    override fun onMarkerDrag(marker: Marker) {
    }

    override fun onMarkerDragEnd(marker: Marker) {
        // The marker tag gives the dragged part. If the tag is null, indexOf returns -1, so there
        // is no previous part, no undo item and no coordinate change.
        val activity = activity as CreateRouteActivity? ?: return
        CreateRouteBottomPanel.markerDidEndDragging(activity)
        val routePart = marker.tag as RoutePart?
        val newPosition = marker.position
        if (routePart != null) {
            routePart.zoomLevel = googleMap?.cameraPosition?.zoom ?: 15F
        }
        val previousRoutePart: RoutePart?
        val index = activity.route.indexOf(routePart)
        // For the first part, index 0 gives -1, so there is no previous part.
        previousRoutePart = if (index - 1 >= 0) activity.route[index - 1] else null

        //Store an undo item
        if (routePart != null) {
            // The undo item is recorded before the coordinates change, together with the previous
            // part's path, which the move will affect.
            activity.undoItems.add(CreateRouteActivity.RouteUndoItem.moveWaypoint(routePart, previousRoutePart?.routePathList))
            if (routePart.point != null) {
                // Both the current and the original coordinates get the dropped position; the
                // Point branch of updateDisplayForRoute draws from the original ones.
                routePart.point!!.latitude = newPosition.latitude //set new value
                routePart.point!!.longitude = newPosition.longitude
                routePart.point!!.originalLatitude = newPosition.latitude //set new value
                routePart.point!!.originalLongitude = newPosition.longitude
            }
        }

        //Remove connections to next/prev part
        activity.clearConnectedRoutes(routePart)

        //Build maneuvers for new point
        activity.calculateManeuvers()

        //Update route_path_list
        activity.currentRoutePart = routePart
        // The order matters: connections are cleared and maneuvers recomputed before the dragged
        // part becomes current and the redraw is posted.
        RouteChangedBroadcast.postRouteChanged(activity)
    }

    override fun onInfoWindowClose(marker: Marker) {
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Waypoint markers consume the click and show a hint. Maneuver markers return false, so
        // the map's default behaviour shows their street-name title.
        val activity = activity as CreateRouteActivity? ?: return true
        if (!maneuverMarkers.contains(marker)) {
            Toast.makeText(activity, R.string.press_hold_move_wpt, Toast.LENGTH_SHORT).show()
            return true
        }
        return false
    }

    /**
     * Handler that holds the delayed redraws; updateDisplayForRoute clears its queue each time.
     */
    private val updateDisplayDelayHandler = Handler()

    //Route path list editing stuff below--------
    private var onRouteChangedListener: RouteChangedBroadcast = object : RouteChangedBroadcast() {
        // Route changes lead to a debounced redraw.
        override fun onRouteChanged() {
            updateDisplayForRoute()
        }

        override fun onRouteCleared() {
            // Clearing the route removes everything from the map, and then the overlay from the
            // base class is set up again.
            googleMap?.clear()
            val activity = activity as CreateRouteActivity? ?: return
            setupMapOverlay(activity.routeCreator)
        }
    }

    /**
     * A route-focus action fits the whole route. Otherwise the extras give a point, which is read
     * as Float, and a zero latitude or longitude counts as no point.
     */
    private inner class MapFocusListener : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ACTION_MAP_FOCUS_ON_ROUTE) {
                focusMapOnRoute()
                return
            }
            val latitude = intent.getDoubleExtra("latitude", 0.0).toFloat()
            val longitude = intent.getDoubleExtra("longitude", 0.0).toFloat()
            var offset = 0.01f
            val zoomTo = intent.getBooleanExtra("zoomto", false)
            // A plain focus uses a ±0.01 degree box; zoomto uses ±0.0003. For zoomto at (59.3,
            // 18.0) the bounds run from (59.2997, 17.9997) to (59.3003, 18.0003).
            if (zoomTo) offset = 0.0003f
            if (latitude == 0f || longitude == 0f) {
                return
            }
            if (googleMap == null) {
                return
            }
            val coordinate = LatLng(latitude.toDouble(), longitude.toDouble())
            val visibleRegion = googleMap?.projection?.visibleRegion ?: return
            // A plain focus does nothing when the point is already on screen; zoomto always moves
            // the camera.
            if (visibleRegion.latLngBounds.contains(coordinate) && !zoomTo) {
                return
            }
            val builder = LatLngBounds.builder()
            builder.include(LatLng(coordinate.latitude - offset, coordinate.longitude - offset))
            builder.include(LatLng(coordinate.latitude + offset, coordinate.longitude + offset))
            val bounds = builder.build()
            val cu = CameraUpdateFactory.newLatLngBounds(
                bounds,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, resources.displayMetrics).toInt()
            )
            googleMap?.moveCamera(cu)
            // Called directly so marker visibility follows the new zoom right away.
            onCameraMove()
        }
    }

    companion object {
        /**
         * Action strings shared by the senders below and MapFocusListener; they take effect only
         * while a resumed fragment has the receiver registered.
         */
        private const val ACTION_MAP_FOCUS_CHANGE = "ACTION_MAP_FOCUS_CHANGE"
        private const val ACTION_MAP_FOCUS_ON_ROUTE = "ACTION_MAP_FOCUS_ON_ROUTE"

        //Broadcasts that commands the fragment to focus around a specific lat,lng location -------------
        fun focusMapAroundPoint(context: Context?, latLng: LatLng) {
            // Brings the point into view with a loose box, and only if it is not already visible.
            val intent = Intent(ACTION_MAP_FOCUS_CHANGE)
            intent.putExtra("latitude", latLng.latitude)
            intent.putExtra("longitude", latLng.longitude)
            intent.putExtra("zoomto", false)
            Util.sendBroadcast(context, intent)
        }

        fun showMapZoomedToPoint(context: Context?, latLng: LatLng) {
            // Always zooms tightly onto the point.
            val intent = Intent(ACTION_MAP_FOCUS_CHANGE)
            intent.putExtra("latitude", latLng.latitude)
            intent.putExtra("longitude", latLng.longitude)
            intent.putExtra("zoomto", true)
            Util.sendBroadcast(context, intent)
        }

        fun focusMapAroundRoute(context: Context?) {
            // Asks the fragment to fit the whole route, as focusMapOnRoute does.
            val intent = Intent(ACTION_MAP_FOCUS_ON_ROUTE)
            Util.sendBroadcast(context, intent)
        }
    }
}
