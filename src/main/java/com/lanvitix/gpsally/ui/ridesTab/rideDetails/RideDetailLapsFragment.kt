/*
 * Shows a ride's laps tab: a header, a map of the route that can't be moved by hand, and a table
 * with one row per lap. onCreateView inflates the layout and binds the table and header views.
 * onDataReady first lets the base class fill the header, then swaps in a new map fragment whose
 * callback draws the route later, and meanwhile rebuilds the lap rows at once. Because onDataReady
 * runs on every resume, both the map fragment and the rows are recreated each time.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.Ride
import com.lanvitix.gpsally.tools.RidePathPoints
import com.lanvitix.gpsally.tools.UnitConverter

class RideDetailLapsFragment : RideDetailBaseFragment() {

    var lapsTable: LinearLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.ride_details_laps_fragment, container, false)
        lapsTable = view.findViewById(R.id.lapsTable) as LinearLayout?
        getHeaderItems(view)
        return view
    }

    override fun onDataReady(ride: Ride, points: RidePathPoints) {
        super.onDataReady(ride, points)

        val map = com.google.android.gms.maps.SupportMapFragment()
        // replace keeps a single map fragment in R.id.map. The callback below runs after this
        // method returns, so the lap rows are built first.
        this.childFragmentManager.beginTransaction().replace(R.id.map, map, "mapFragment").commit()
        map.getMapAsync {
            this.googleMap = it

            //Get path data
            val boundsBuilder = LatLngBounds.builder()
            // With no path data the map stays blank, and LatLngBounds.Builder.build is never
            // reached; it would throw if no point had been included.
            if (points.data.size < 1) {
                return@getMapAsync
            }

            val pathOptions = PolylineOptions()
            pathOptions.color(ContextCompat.getColor(requireContext(), R.color.graph_red))
            pathOptions.width(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics))
            pathOptions.zIndex(5f)
            pathOptions.clickable(false)
            points.decodedPolyline().forEach {
                boundsBuilder.include(it)
                pathOptions.add(it)
            }

            googleMap?.addPolyline(pathOptions)

            // Pan to see all markers in view.
            // Cannot zoom to bounds until the map has a size.
            val bounds = boundsBuilder.build()
            // Uses 5dp of padding. Fragment.getResources throws IllegalStateException once the
            // fragment is detached, and padding then falls back to 0.
            val padding =
                try {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
                } catch (e: IllegalStateException) {
                    0
                }
            // newLatLngBounds throws if the map has not been laid out yet. The error is logged and
            // the camera is left where it is.
            try {
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
            } catch (e: Exception) {
                dbg.Log.e("Rides", "Can't move camera due to zero size map")
                e.printStackTrace()
            }

            // Remove ability for the user to move the map view by hand
            googleMap?.uiSettings?.isScrollGesturesEnabled = false
            // The toolbar and zoom controls are hidden too, so the view stays on the fitted route.
            googleMap?.uiSettings?.isMapToolbarEnabled = false
            googleMap?.uiSettings?.isZoomControlsEnabled = false
            googleMap?.uiSettings?.isZoomGesturesEnabled = false
        }

        // Clears rows from an earlier call so that repeated resumes don't stack duplicate laps.
        lapsTable?.removeAllViews()

        val converter = UnitConverter(requireActivity())
        // index is zero-based and is passed to didSelectLap. lapNumber adds one for display, so
        // the first lap reads 1.
        points.laps.forEachIndexed { index, lap ->
            val lapNumber = index + 1
            val newRow = View.inflate(this.requireActivity(), R.layout.ride_details_laps_row, null)

            newRow.setOnClickListener {
                didSelectLap(index)
            }

            lapsTable?.addView(newRow)

            val lapText = newRow.findViewById(R.id.lap) as TextView
            val time = newRow.findViewById(R.id.time) as TextView
            val distance = newRow.findViewById(R.id.distance) as TextView
            val speed = newRow.findViewById(R.id.speed) as TextView
            val power = newRow.findViewById(R.id.power) as TextView

            lapText.text = lapNumber.toString()
            // Null time, distance and speed show as zero rather than being left blank; only power
            // gets a dash.
            time.text = UnitConverter.secondsToInterval(lap.totalElapsedTime?.toFloat() ?: 0.0f, true)
            distance.text = converter.localizeRideDistanceFromMeters(lap.totalDistance?:0.0f, true).toString()
            speed.text = converter.localizeSpeedFromMetersPerSecond(lap.averageSpeed?.toDouble() ?: 0.0, true).toString()
            if (lap.averagePower == null) {
                power.text = "-"
            } else {
                // An average of 215, for example, prints 215, a space, then the watts symbol
                // string.
                power.text = String.format("%d %s", lap.averagePower, resources.getString(R.string.watts_symbol))
            }
        }
    }

    fun didSelectLap(index: Int) {
    }

}
