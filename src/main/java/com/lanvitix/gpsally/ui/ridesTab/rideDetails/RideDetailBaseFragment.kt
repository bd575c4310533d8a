/*
 * Fills the shared header of a ride detail screen: icon, title, start time, duration, distance,
 * average speed, ascent and note. Subclasses inflate their own layout and call getHeaderItems to
 * bind the header views into nullable fields. onResume then fetches the ride and its path points
 * from the host RideDetailsActivity and passes both to onDataReady, which subclasses extend after
 * calling super. Every view write uses a safe call, so a layout lacking one of the ids just skips
 * that field.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.Ride
import com.lanvitix.gpsally.tools.RidePathPoints
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.navigationTab.BaseLanvitixMapFragment

import java.util.Locale

import org.joda.time.format.DateTimeFormat

open class RideDetailBaseFragment : BaseLanvitixMapFragment() {

    private var date: TextView? = null
    private var rideTypeIcon: ImageView? = null
    private var rideTitle: TextView? = null
    private var headerDuration: TextView? = null
    private var headerDistance: TextView? = null
    private var headerDistanceUnits: TextView? = null
    private var headerSpeed: TextView? = null
    private var headerSpeedUnits: TextView? = null
    private var headerElevation: TextView? = null
    private var headerElevationUnits: TextView? = null
    private var notes: TextView? = null

    /**
     * Runs on every resume, so onDataReady can fire more than once. Nothing is shown if the host
     * is not a RideDetailsActivity, or if its ride or points are still null.
     */
    override fun onResume() {
        super.onResume()
        val activity = this.activity as? RideDetailsActivity
        activity?.ride?.let { ride ->
            activity.points?.let { points ->
                onDataReady(ride, points)
            }
        }
    }

    protected fun getHeaderItems(view: View?) {
        date = view?.findViewById(R.id.date) as TextView?
        rideTitle = view?.findViewById(R.id.rideTitle) as TextView?
        headerDuration = view?.findViewById(R.id.headerDuration) as TextView?
        headerDistanceUnits = view?.findViewById(R.id.headerDistanceUnits) as TextView?
        headerDistance = view?.findViewById(R.id.headerDistance) as TextView?
        headerSpeed = view?.findViewById(R.id.headerSpeed) as TextView?
        headerSpeedUnits = view?.findViewById(R.id.headerSpeedUnits) as TextView?
        headerElevation = view?.findViewById(R.id.headerElevation) as TextView?
        headerElevationUnits = view?.findViewById(R.id.headerElevationUnits) as TextView?
        notes = view?.findViewById(R.id.notes) as TextView?
        rideTypeIcon = view?.findViewById(R.id.rideTypeIcon) as ImageView?
    }

    open fun onDataReady(ride: Ride, points: RidePathPoints) {

        // Trainer rides get the training icon whatever their activity. Otherwise the activity is
        // lowercased and matched, so "Road Biking" gives the road icon, while null or unknown
        // values fall back to the mtb icon.
        val iconId = if (ride.isTrainer) {
            R.drawable.ic_training
        } else {
            when (ride.primaryActivity?.lowercase(Locale.getDefault())) {
                "hiking" -> R.drawable.ic_ridetype_hiking
                "walking" -> R.drawable.ic_ridetype_walk
                "road biking" -> R.drawable.ic_ride_type_road
                "running" -> R.drawable.ic_ridetype_running
                else -> {
                    R.drawable.ic_ridetype_mtb
                }
            }
        }
        ContextCompat.getDrawable(this.requireActivity(), iconId)?.let { image ->
            rideTypeIcon?.setImageDrawable(image)
        }

        rideTitle?.text = ride.title

        // This is null when the host is not a BaseActivity or has no settings, and the check below
        // then treats it like false and shows 12-hour time.
        val timeIs24hr = (this.activity as? BaseActivity)?.settings?.timeFormatIs24hr()

        if(timeIs24hr == true) {
            // Joda mediumDate gives the date in the locale's format, followed by the time, e.g.
            // 14:05 here or 02:05 PM in the 12-hour branch.
            date?.text = DateTimeFormat.mediumDate().print(ride.startTime) + " " + DateTimeFormat.forPattern("HH:mm").print(ride.startTime)
        } else {
            date?.text = DateTimeFormat.mediumDate().print(ride.startTime) + " " + DateTimeFormat.forPattern("hh:mm aa").print(ride.startTime)
        }

        val converter = UnitConverter(requireActivity())

        headerDuration?.text = ride.totalTimerTime

        // m1 is reused for each conversion, and each result splits into a value and its units for
        // the paired views.
        var m1 = converter.localizeRideDistanceFromMeters(ride.totalDistanceInMeters)
        headerDistance?.text = m1.value
        headerDistanceUnits?.text = m1.units

        m1 = converter.localizeSpeedFromMetersPerSecond(ride.averageSpeedInMetersPerSecond.toDouble(),true)
        headerSpeed?.text = m1.value
        headerSpeedUnits?.text = m1.units

        m1 = converter.localizeRideAltitudeFromMeters(ride.totalAscentInMeters)
        headerElevation?.text = m1.value
        headerElevationUnits?.text = m1.units

        // The "No Note" text is cleared on the Ride object itself, so it is hidden the same way as
        // an empty note.
        if (ride.note == "No Note") {
            ride.note = ""
        }

        if (ride.note.isEmpty()) {
            notes?.visibility = View.GONE
        } else {
            notes?.text = ride.note
        }
    }
}
