/*
 * Shows a recorded ride full screen: a child map fragment is attached and, once the map is ready,
 * the ride named by the activity's "fit_file_name" extra is drawn as a red polyline. If that extra
 * is missing or the ride has no points, the host activity is finished. Half a second after
 * drawing, the camera animates to fit the ride's bounds, which are stored in `bounds` at that
 * moment. A pop-up menu lets the user switch the tile provider; each choice is saved through
 * `Settings` and reapplied with `setupMapOverlay`. The offline choice checks `bounds` against the
 * stored offline map files first.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.tools.RidePathPoints
import com.lanvitix.gpsally.tools.Settings
import com.lanvitix.gpsally.ui.navigationTab.BaseLanvitixMapFragment
import com.lanvitix.gpsally.ui.navigationTab.MapTileProvider

class FullScreenMapActivityFragment : BaseLanvitixMapFragment(), OnMapReadyCallback {

    /**
     * Stays null until the delayed camera move in onMapReady runs, so the offline check below is
     * skipped before then.
     */
    private var bounds: LatLngBounds? = null
    private var polyline: Polyline? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fullscreen_map_fragment, container, false)

        val mapFragment = SupportMapFragment()
        val mapTypeButton = view.findViewById<View>(R.id.mapTypeButton)
        val popupMenuLayout = view.findViewById<View>(R.id.popupMenuLayout)
        val offline = view.findViewById<View>(R.id.offline)
        val roads = view.findViewById<View>(R.id.roads)
        val satellite = view.findViewById<View>(R.id.satellite)
        val terrain = view.findViewById<View>(R.id.terrain)
        val screenOverlay = view.findViewById<View>(R.id.screenOverlay)

        // The overlay and the pop-up menu are shown and hidden together; tapping the overlay
        // dismisses the menu.
        screenOverlay.visibility = View.GONE

        childFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment,
                "mapFragment").commit()

        // onMapReady is called later with this fragment as the callback, so no drawing happens in
        // onCreateView.
        mapFragment.getMapAsync(this)

        val settings = Settings(requireActivity())

        screenOverlay.setOnClickListener {
            popupMenuLayout.visibility = View.GONE
            screenOverlay.visibility = View.GONE
        }

        mapTypeButton.setOnClickListener {
            popupMenuLayout.visibility = View.VISIBLE
            screenOverlay.visibility = View.VISIBLE
        }

        offline.setOnClickListener {
            popupMenuLayout.visibility = View.GONE
            screenOverlay.visibility = View.GONE

            // Null when the ride bounds are not known yet, and false when there is no route
            // creator; both cases fall through to switching to offline tiles without a download
            // prompt.
            val offlineMapNeedsDownload : Boolean? =  bounds?.let {
                val navigationRouteCreator = NavigationRouteCreator.instance(requireActivity())
                navigationRouteCreator != null && !navigationRouteCreator.hasOfflineMapFile(it)
            }
            if (offlineMapNeedsDownload == true) {
                // Offline tiles are not switched on here, so the current provider stays until a
                // map file covering the ride exists.
                MaterialDialog.Builder(ContextThemeWrapper(requireActivity(), R.style.DarkAlertDialogStyle))
                        .title(R.string.cycle_maps_require_download)
                        .positiveText(android.R.string.ok)
                        .show()
            } else {
                settings.setMapTileProvider(MapTileProvider.OfflineMaps)
                setupMapOverlay(NavigationRouteCreator.instance(requireActivity()))
            }
        }

        roads.setOnClickListener {
            popupMenuLayout.visibility = View.GONE
            screenOverlay.visibility = View.GONE

            settings.setMapTileProvider(MapTileProvider.GoogleStreetMap)
            setupMapOverlay(NavigationRouteCreator.instance(requireActivity()))
        }

        satellite.setOnClickListener {
            popupMenuLayout.visibility = View.GONE
            screenOverlay.visibility = View.GONE

            settings.setMapTileProvider(MapTileProvider.GoogleSatteliteMap)
            setupMapOverlay(NavigationRouteCreator.instance(requireActivity()))
        }

        terrain.setOnClickListener {
            popupMenuLayout.visibility = View.GONE
            screenOverlay.visibility = View.GONE

            settings.setMapTileProvider(MapTileProvider.GoogleTerrainMap)
            setupMapOverlay(NavigationRouteCreator.instance(requireActivity()))
        }

        return view
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The fragment may already be detached when the map becomes ready; in that case nothing is
        // drawn.
        activity ?: return
        this.googleMap = googleMap
        // Applies the saved tile provider before the ride is drawn.
        setupMapOverlay(NavigationRouteCreator.instance(requireActivity()))

        val builder = LatLngBounds.builder()

        val fileFileName = requireActivity().intent.getStringExtra("fit_file_name")
        if (fileFileName == null) {
            activity?.finish()
            return
        }

        val pathPoints = RidePathPoints.loadPoints(fileFileName, requireActivity())
        // An empty ride would leave the bounds builder without points, so the screen closes
        // instead.
        if (pathPoints == null || pathPoints.data.size < 1) {
            activity?.finish()
            return
        }

        val polylineOptions = PolylineOptions()
        polylineOptions.color(resources.getColor(R.color.graph_red))
        polylineOptions.width(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources
                .displayMetrics))
        polylineOptions.zIndex(5f)
        polylineOptions.clickable(false)

        // Each decoded point widens the bounds and extends the line, so both cover the same
        // points.
        pathPoints.decodedPolyline().forEach { location ->
            builder.include(location)
            polylineOptions.add(location)
        }

        polyline = googleMap.addPolyline(polylineOptions)

        // newLatLngBounds with padding needs a laid-out map; the bounds and camera move are
        // computed 500 ms after the polyline is added.
        Handler().postDelayed({

            bounds = builder.build()
            val center = bounds!!.center
            val offset = 0.005f.toDouble()
            // Adds two corners 0.005° around the centre so a very short ride still gets some span:
            // centre (48.0, 11.0) adds (47.995, 10.995) and (48.005, 11.005).
            builder.include(LatLng(center.latitude - offset, center.longitude - offset))
            builder.include(LatLng(center.latitude + offset, center.longitude + offset))
            bounds = builder.build()

            var padding = 0
            try {
                // Reading resources throws IllegalStateException once the fragment is detached;
                // the padding then stays 0 and the camera still moves.
                padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, resources
                        .displayMetrics).toInt()
            } catch (e: IllegalStateException) {
            }
            bounds?.let {
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(it, padding)
                googleMap.animateCamera(cameraUpdate)
            }

        }, 500)
    }
}
