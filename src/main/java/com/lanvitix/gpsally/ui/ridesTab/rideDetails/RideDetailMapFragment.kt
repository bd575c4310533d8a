/*
 * Shows one ride's map tab: a static route map, or a fixed image for trainer rides, above text
 * summaries of distance, climbing, calories, power, training load and pedal balance. onCreateView
 * inflates the layout and caches the view references. onDataReady then fills them, so it has to
 * run while the view exists. The route is drawn inside a child SupportMapFragment, whose callback
 * adds the polyline and fits the camera to it. The full-screen menu item and taps on the map
 * overlay both go through showFullScreenMap, which reads the ride and points held by
 * RideDetailsActivity.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.Ride
import com.lanvitix.gpsally.tools.RidePathPoints
import com.lanvitix.gpsally.tools.UnitConverter

import dbg.Log

/**
 * The view fields stay null until onCreateView runs, so every write to them goes through ?. and
 * does nothing before then.
 */
class RideDetailMapFragment: RideDetailBaseFragment() {

    //RIDE DETAIL DATA
    private var elapsedTime: TextView? = null
    private var distance: TextView?  = null
    private var ascent: TextView? = null
    private var decent: TextView? = null
    private var calories: TextView? = null
    private var normalizedPowerText: TextView? = null
    private var trainingStressScoreText: TextView? = null
    private var kilojoules: TextView? = null
    private var intensityFactorText: TextView? = null
    private var leftRightBalance: TextView? = null

    /**
     * Click target for opening the full-screen map; its listener is attached in onDataReady, not
     * when the view is created.
     */
    private var mapClickListener: View? = null
    /**
     * Made visible in place of the map for trainer rides.
     */
    private var trainerMapImage: ImageView? = null

    /**
     * Set in onCreateOptionsMenu and null until then, in which case hiding it from onDataReady has
     * no effect.
     */
    private var fullScreenMapMenu: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Report that this fragment has a menu
        setHasOptionsMenu(true)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.ride_details_map_fragment, container, false)

        getHeaderItems(view)

        this.mapClickListener = view.findViewById(R.id.mapClickListener)
        this.trainerMapImage = view.findViewById(R.id.trainerMapImage)
        this.elapsedTime = view.findViewById(R.id.elapsedTime)
        this.distance = view.findViewById(R.id.distance)
        this.ascent = view.findViewById(R.id.ascent)
        this.decent = view.findViewById(R.id.decent)
        this.calories = view.findViewById(R.id.calories)
        this.normalizedPowerText = view.findViewById(R.id.normalizedPower)
        this.intensityFactorText = view.findViewById(R.id.intensityFactor)
        this.trainingStressScoreText = view.findViewById(R.id.trainingStressScore)
        this.kilojoules = view.findViewById(R.id.kilojoules)
        this.leftRightBalance = view.findViewById(R.id.leftRightBalance)

        return view
    }


    override fun onDataReady(ride: Ride, points: RidePathPoints) {
        super.onDataReady(ride, points)
        // Trainer rides get the static image and the full-screen item is hidden; every other ride
        // gets a new map fragment placed in R.id.map.
        when {
            ride.isTrainer -> {
                this.fullScreenMapMenu?.isVisible = false
                this.trainerMapImage?.visibility = View.VISIBLE
            }
            else -> {
                val mapFragment = SupportMapFragment()
                // replace, not add, so a second call to onDataReady swaps out the earlier map
                // fragment rather than stacking another under the same tag.
                childFragmentManager.beginTransaction().replace(R.id.map, mapFragment, "mapFragment").commit()

                // The callback runs once the map is ready, after this method has returned and the
                // text fields below are already filled.
                mapFragment.getMapAsync { map ->
                    googleMap = map

                    val builder = LatLngBounds.builder()

                    //Draw polyline
                    if (points.data.size < 1) {
                        // With no points there is nothing to draw, and building an empty
                        // LatLngBounds would throw, so the callback stops before the camera and
                        // gesture settings are touched.
                        return@getMapAsync
                    }

                    val polylineOptions = PolylineOptions()
                    polylineOptions.color(this@RideDetailMapFragment.resources.getColor(R.color.graph_red))
                    // The line is 5 dp wide, converted to pixels for this screen, e.g. 15 px at a
                    // density of 3.
                    polylineOptions.width(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, this@RideDetailMapFragment.resources.displayMetrics))
                    polylineOptions.zIndex(5f)
                    polylineOptions.clickable(false)

                    // Each decoded point both extends the bounds and joins the line, so the camera
                    // fits exactly the drawn route.
                    for (latLng in points.decodedPolyline()) {
                        builder.include(latLng)
                        polylineOptions.add(latLng)
                    }

                    map.addPolyline(polylineOptions)

                    // camera padding around the ride bounds, in dp
                    val bounds = builder.build()
                    // newLatLngBounds takes its padding in pixels, so 5 dp is converted the same
                    // way as the line width; if the conversion throws IllegalStateException, the
                    // padding stays 0.
                    var rideStartEndMarkerDiameter = 0
                    try {
                        rideStartEndMarkerDiameter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, this@RideDetailMapFragment.resources.displayMetrics).toInt()
                    } catch (e: IllegalStateException) {
                    }

                    // newLatLngBounds fails if the map view has no size yet; the error is logged
                    // and the map keeps its default camera.
                    try {
                        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, rideStartEndMarkerDiameter))
                    } catch (e: Exception) {
                        Log.e("Rides", "Can't move camera due to zero size map")
                        e.printStackTrace()
                    }

                    // Panning, zooming and the toolbar are switched off, so the map can't be moved
                    // from here; full-screen viewing goes through showFullScreenMap.
                    map.uiSettings.isScrollGesturesEnabled = false
                    map.uiSettings.isMapToolbarEnabled = false
                    map.uiSettings.isZoomControlsEnabled = false
                    map.uiSettings.isZoomGesturesEnabled = false
                }
            }
        }


        // Attached for trainer rides as well; showFullScreenMap still only proceeds when the ride
        // has points.
        this.mapClickListener?.setOnClickListener{
            showFullScreenMap()
        }

        this.elapsedTime?.text = ride.totalElapsedTime

        // Distances and altitudes are stored in meters and localized through a converter built
        // from the host activity.
        val targetUnitSystem = UnitConverter(this.requireActivity())

        // Looked up each time instead of cached; view!! throws if the view is gone.
        val duration = this.view!!.findViewById<TextView>(R.id.duration)
        duration?.text = targetUnitSystem.localizeRideDistanceFromMeters(ride.totalDistanceInMeters).toString()
                    this.distance?.text = targetUnitSystem.localizeRideDistanceFromMeters(ride.totalDistanceInMeters).toString()
                    this.ascent?.text = targetUnitSystem.localizeRideAltitudeFromMeters(ride.totalAscentInMeters).toString()
                    this.decent?.text = targetUnitSystem.localizeRideAltitudeFromMeters(ride.totalDecentInMeters).toString()

                    // Zero counts as missing and shows a dash; other values are rounded to a whole
                    // number, e.g. 612.6 shows as 613.
                    val caloriesString = if (points.totalCalories == 0F) "-"
                        else java.lang.String.format("%.0f", points.totalCalories)
                    this.calories?.text = caloriesString

                    var normalizedPowerValue = "-"
                    var normalizedPowerUnit = ""

                    // If the stored normalized power is zero but power data exists,
                    // calculateNormalizedPower supplies it when the stored intensity factor is
                    // also zero; a zero result keeps the dash and leaves the unit empty.
                    if (points.normalizedPower != 0F) {
                        normalizedPowerValue = java.lang.String.format("%.0f", points.normalizedPower)
                        normalizedPowerUnit = "w"
                    } else if (points.hasPowerData()) {
                        val normalizedPower = if (points.intensityFactor == 0F)
                            points.calculateNormalizedPower() else points.normalizedPower
                        if (normalizedPower != 0F) {
                            normalizedPowerValue = java.lang.String.format("%.0f", normalizedPower)
                            normalizedPowerUnit = "w"
                        }
                    }

                    // With no value the text reads "- ", with a trailing space, because the unit
                    // is empty.
                    this.normalizedPowerText?.text = "$normalizedPowerValue $normalizedPowerUnit"

                    // Intensity factor keeps two decimals, e.g. 0.8456 shows as 0.85, while the
                    // stress score is rounded to a whole number.
                    val intensityFactor = if (points.intensityFactor != 0F) java.lang.String.format("%.2f", points.intensityFactor) else "-"
                    this.intensityFactorText?.text = intensityFactor

                    val trainingScore = if (points.trainingStressScore != 0F) java.lang.String.format("%.0f", points.trainingStressScore) else "-"
                    this.trainingStressScoreText?.text = trainingScore

                    this.kilojoules?.run {
                        // totalWork is divided by 1000 for the kilojoules field, e.g. 452300 shows
                        // as 452.
                        if (points.totalWork == 0F) this.text = "-" else this.text = java.lang.String.format("%.0f", points.totalWork/1000)
                    }

                    // The low seven bits are read as the right percentage, and the left side is
                    // whatever remains of 100. Text appears only when bit 0x80 is set, the low
                    // bits are non-zero and the value isn't 0xff; e.g. 0xAD gives 45 right and 55
                    // left, shown as 55%/45%, while 0x2D shows a dash.
                    val rightPercent = points.leftRightBalance and 0x7f
                    val sides = 100 - rightPercent
                    this.leftRightBalance?.text = if  (rightPercent == 0 || points.leftRightBalance == 0xff) "-" else if (points.leftRightBalance >= 0x80) java.lang.String.format("%d%%/%d%%", sides, rightPercent) else "-"

    }

    private fun showFullScreenMap() {
        // Returns quietly when there is no host RideDetailsActivity or no points. Otherwise it
        // opens the full-screen map with the ride's file name, but only if the ride has at least
        // one point.
        val rideActivity = activity as? RideDetailsActivity ?: return
        rideActivity.points ?: return
        val points = rideActivity.points!!

        if (points.data.size > 0) {
            FullScreenMapActivity.startActivity(rideActivity, rideActivity.ride!!.fileName)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Inflate the menu items for use in the action bar
        inflater.inflate(R.menu.ride_detail_map_tab_menu, menu)
        // Kept so onDataReady can hide it; it is also hidden here for trainer rides, since the
        // menu may be created after onDataReady ran while this field was still null.
        this.fullScreenMapMenu = menu.findItem(R.id.full_screen)
        val activity = this.activity as? RideDetailsActivity ?: return
        val ride = activity.ride
       if (ride?.isTrainer == true) {
           this.fullScreenMapMenu?.isVisible = false
       }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Consumes the full-screen item; any other item goes to the default handling.
        if (item.itemId == R.id.full_screen) {
            showFullScreenMap()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
