package com.lanvitix.gpsally.ui.navigationTab

import android.text.TextWatcher
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.GoogleMap.OnPolylineClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.jjoe64.graphview.DefaultLabelFormatter
import com.jjoe64.graphview.GraphView
import com.jjoe64.graphview.GridLabelRenderer
import com.jjoe64.graphview.series.DataPoint
import com.jjoe64.graphview.series.LineGraphSeries
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.services.LanvitixLocationListener
import com.lanvitix.gpsally.services.LanvitixLocationManager
import com.lanvitix.gpsally.tools.AddressSearchManager
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.tools.RoutePathList
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.MainBaseActivity
import com.lanvitix.gpsally.ui.widgets.TouchableWrapper
import dbg.Log

class NavigationFragment : BaseLanvitixMapFragment()
    , OnMapReadyCallback
    , OnMapClickListener
    , TextWatcher
    , OnCameraChangeListener
    , LanvitixLocationListener
    , BaseActivity.OnBackPressedListener
    , OnPolylineClickListener
    , AddressSearchManager.AddressSearchListener
{

    internal var userLocation: LatLng? = null

    private var adapter: ArrayAdapter<UserPlace>? = null
    private var addressSearchManager: AddressSearchManager? = null

    private var isShowingNoSearchList = false

    private var locationManager: LanvitixLocationManager? = null

    private var mapContainer: TouchableWrapper? = null

    private var mapFollowsUserLocation = false

    private var routeCreator: NavigationRouteCreator? = null
    private var slideOutTopAnimation: Animation? = null

    // Initial state views
    private var searchBar: View? = null
    internal var destinationsList: ListView? = null
    internal var locationText: AppCompatEditText? = null
    internal var clearSearchTextButton: View? = null


    // Show progress box state views
    internal var progressBox: View? = null
    internal var progressBarStatusLabel: TextView? = null


    // graph
    private var elevationGraph: GraphView? = null


    private val allPolylines = ArrayList<Polyline>()


    private fun renderGraph(route: RoutePathList) {
        // Without decoded or encoded altitudes there is nothing to plot, and the previous graph is
        // left as it is.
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
        var maxElevation = 0.0
        // Starts far above any real elevation so the first point always replaces it. The max
        // starts at 0, so a route lying entirely below sea level keeps a top bound based on 0.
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

            // Bounds are rounded in feet when the display is imperial, so the axis ends on round
            // feet values. Example: 300 m is 984.24 ft, which rounds up to 990 ft.
            if (!activity.settings.isNavigationMetric) {
                maxElevation *= 3.2808
                minElevation *= 3.2808
            }

            // Round the axis bounds to a step that depends on the magnitude of the value
            val multiplier = if (maxElevation > 10000) 1000 else if (maxElevation > 1000) 100 else if (maxElevation > 100) 10 else 1
            // Rounds up to the next step strictly above the peak, so the line never touches the
            // top edge. Example: 1234 gives a step of 100, (1234 + 100) / 100 = 13.34, truncated
            // to 13, so 1300. An exact 1200 also becomes 1300.
            maxElevation = ((maxElevation + multiplier) / multiplier).toInt() * multiplier.toDouble()

            val multiplier2 = if (minElevation > 10000) 1000 else if (minElevation > 1000) 100 else if (minElevation > 100) 10 else 1
            // Rounds down to a step below the lowest point. Example: 456 gives a step of 10, 456 /
            // 10 = 45.6, truncated to 45, so 450.
            minElevation = (minElevation / multiplier2).toInt() * multiplier2.toDouble()

            // Converted back to meters because the series holds meters. The 990 ft bound becomes
            // about 301.76 m, and the label formatter shows it as 990 ft again.
            if (!activity.settings.isNavigationMetric) {
                maxElevation /= 3.2808
                minElevation /= 3.2808
            }

            elevationGraph?.legendRenderer?.isVisible = false

            elevationGraph?.viewport?.setXAxisBoundsManual(true)
            elevationGraph?.viewport?.setMaxX(series.highestValueX)
            elevationGraph?.viewport?.setYAxisBoundsManual(true)
            elevationGraph?.viewport?.setMaxY(maxElevation)
            elevationGraph?.viewport?.setMinY(minElevation)

            val renderer = elevationGraph?.gridLabelRenderer
            renderer?.let {
                it.gridStyle = GridLabelRenderer.GridStyle.HORIZONTAL
                it.isHorizontalLabelsVisible = false
                it.isVerticalLabelsVisible = true
                it.numVerticalLabels = 3
                it.labelFormatter = object : DefaultLabelFormatter() {
                    override fun formatLabel(value: Double, isValueX: Boolean): String {
                        // Elevation values are kept in meters
                        return if (activity.settings.isNavigationMetric) {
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

    override fun onMapReady(googleMap: GoogleMap) {
        val activity = activity as MainBaseActivity? ?: return
        this.googleMap = googleMap
        // The tile token is taken from settings each time the map becomes ready.
        routeCreator?.urlTileProvider?.token = activity.settings.tileToken
        googleMap.setOnMapClickListener(this)
        googleMap.setOnCameraChangeListener(this)
        locationManager = LanvitixLocationManager.getInstance(activity)
        locationManager?.lastKnownLocation?.let {
            userLocation = LatLng(it.latitude, it.longitude)
        }

        // Navigation states: 1 = initial, 2 = route options, 3 = navigating to destination
        if (activity.currentRoute == null) {
            // Without a current route, any saved state of 2 or 3 falls back to the initial state.
            activity.navigationState = 1
        }

        if (activity.navigationState == 2) {
            showRouteOptions()
        }

        if (activity.navigationState == 3) {
            showNavigationInProgress()
        }

        if (activity.navigationState == 1) {
            showInitialMapState()
        }

        resetMap(false)
    }

    override fun onMapClick(latLng: LatLng) {
        val activity = activity as MainBaseActivity? ?: return

        if (searchBar?.visibility != VISIBLE) {
            return
        }

        val currentState = activity.navigationState

        // Map taps are ignored while route options are shown or while navigating.
        if (currentState == 2 || currentState == 3) {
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
        // Cancels pending requests tagged with this activity, so late search results cannot
        // overwrite the tapped destination.
        activity.requestQue.cancelAll(activity)
        activity.destination = destination

        resetMap(false)
        // The watcher is detached while the coordinate text is written, so the write does not
        // start an address search. It is attached again afterwards.
        locationText?.removeTextChangedListener(this)
        locationText?.setText(stringForLatLng(latLng))
        locationText?.addTextChangedListener(this)

        navigateTo(latLng, false)
    }

    internal fun stringForLatLng(latLng: LatLng): String {
        return latLng.latitude.toString() + "," + latLng.longitude
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (activity == null) {
            return
        }

        val activity = activity as BaseActivity? ?: return

        // Empty text cancels outstanding searches and shows the no-text list instead of searching.
        if (s.isEmpty()) {
            activity.requestQue.cancelAll(activity)
            clearSearchTextButton?.setVisibility(View.GONE)
            showNoTextList()
            return
        }

        isShowingNoSearchList = false

        // The trim drops leading and trailing characters up to and including space, which covers
        // whitespace and control characters.
        addressSearchManager?.getNewAddressesForSearchKey(userLocation,s.toString().trim { it <= ' ' }, true, routeCreator, this)

        if (s.isEmpty()) {
            clearSearchTextButton?.setVisibility(View.GONE)
        } else {
            clearSearchTextButton?.setVisibility(View.VISIBLE)
        }
    }

    override fun onCameraChange(cameraPosition: CameraPosition) {
        val activity = activity as MainBaseActivity? ?: return

        // A touch-driven camera move stops the map from following the user.
        if (mapContainer?.mMapIsTouched == true) {
            mapFollowsUserLocation = false
        }

        // Zoom is saved only when it is above 8, and never while navigating. Navigation zoom
        // therefore does not replace the saved level.
        if (cameraPosition.zoom > 8 && activity.navigationState != 3) {
            activity.settings.setMapZoomLevel(cameraPosition.zoom.toInt())
        }

        checkIfUserIsOnMap()
    }

    override fun onBackPressed(): Boolean {
        val activity = activity as MainBaseActivity

        // Back is consumed only when the destinations list is open. It clears the search, the
        // routes and the destination.
        if (destinationsList?.visibility == VISIBLE) {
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

    override fun onAddressSearchDone(resultList: ArrayList<UserPlace>) {
        val activity = activity as MainBaseActivity? ?: return
        val currentState = activity.navigationState

        // Results are dropped outside the initial state, and also when the search text has been
        // cleared since the request.
        if (currentState != 1) {
            return
        }

        val length = locationText?.text?.length ?: 0
        if (length == 0) {
            return
        }

        // The adapter is replaced only when the list is already visible. Results are not shown
        // while it is hidden.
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
    fun getNaviateBackLoaction(latLng: LatLng?){
        val activity = activity as MainBaseActivity

        if (searchBar?.visibility != VISIBLE) {
            return
        }
        // Does nothing when a destination is already chosen.
        if(activity.destination!=null){
            return
        }
        if (isReadyToAnimateOut(searchBar))
            searchBar?.startAnimation(slideOutTopAnimation)

        searchBar?.visibility = GONE
        progressBox?.visibility = VISIBLE
        progressBarStatusLabel?.setText(R.string.finding_address)
        val destination = UserPlace()
        // A null location throws here.
        destination.location = latLng!!
        destination.name = "place"
        activity.requestQue.cancelAll(activity)
        activity.destination = destination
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
                // A null geocode result leaves the progress box visible and loads no route.
                if (results != null) {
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

    fun clearRoutes() {
        val activity = activity as MainBaseActivity? ?: return

        activity.routeOptions?.forEach {
            // A null pointer error while removing one route's polyline is swallowed, so the
            // remaining routes are still cleared.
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

        for (polyline in allPolylines) {
            polyline.remove()
        }
        // The list is emptied only after every polyline has been removed from the map.
        allPolylines.clear()
    }

    fun loadRouteToDestination(destinationLocation: UserPlace) {
        loadRouteToDestination(destinationLocation, false)
    }

}
