/*
 * Lets the user pick a saved ride from a list and returns that ride's route line and elevation
 * profile to the calling activity. On a click the fragment clears polyline and altitudes and then
 * fills each one separately. The polyline comes from the ride's local points, after a reparse if
 * needed, or else from a server request. The altitudes come from a local FitSummary or else from a
 * chart-data request. exitIfFinished returns both values with the ride name under RESULT_OK once
 * both are set, and a failed request cancels the activity instead.
 */
package com.lanvitix.gpsally.ui.navigationTab.routeCreation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.Toolbar
import com.lanvitix.gpsally.FitSummary
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.Ride
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.models.RideChartDataPointsModel
import com.lanvitix.gpsally.api.requests.rides.GetRideChartsDataPointsApiRequest
import com.lanvitix.gpsally.api.requests.rides.GetRideFullPolylineRequest
import com.lanvitix.gpsally.tools.RoutePathList
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.ridesTab.BaseRidesListFragment

class SavedRideExtractorActivity : BaseActivity() {
    companion object {
        /**
         * These are the result extras; the ride name travels under the literal key "name".
         */
        const val EXTRA_POLYLINE = "polylineArray"
        const val EXTRA_ALTITUDES = "altitudeArray"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.saved_ride_picker_activity)

        val toolbar: Toolbar? = findViewById(R.id.act_toolbar)
        toolbar?.let { setSupportActionBar(it) }

        supportActionBar?.setDisplayShowCustomEnabled(true)
        // Lets the layout extend behind the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        supportActionBar?.customView = View.inflate(this, R.layout.actionbar_custom_view_home, null)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    class SavedRideExtractorFragment : BaseRidesListFragment() {

        var polyline: String? = null
        var altitudes: ArrayList<RoutePathList.Altitude>? = null
        var name: String = ""

        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The click is ignored unless the fragment is hosted by this activity and the adapter
            // has items.
            val activity = activity as? SavedRideExtractorActivity ?: return
            val rides = listAdapter?.rideListItems ?: return
            val sqlRide = rides.get(position)

            val rideObject = Ride.fromSqlRide(activity.applicationContext, sqlRide)
            name = rideObject.title
            // Both fields are reset so that values left from an earlier click cannot complete this
            // one.
            polyline = null
            altitudes = null
            var ride = rideObject.getPoints(activity)

            // When no points are available locally, the ride is reparsed once and read again
            // before falling back to the server.
            if (ride.data == null || ride.data!!.isEmpty()) {
                rideObject.reparse(activity)
                ride = rideObject.getPoints(activity)
            }
            if (ride.data == null || ride.data!!.isEmpty()) {
                // Load polyline data
                val polylineRequest = GetRideFullPolylineRequest.getRideMap(this.context, rideObject.fileName, object : GetRideFullPolylineRequest.GetPolylineListener {
                    // A null polyline goes to fail(), which cancels the activity. The field stays
                    // unset.
                    override fun success(polyline: String?) {
                        if (polyline == null) {
                            this.fail(ApiErrorCode.NoContent)
                        } else {
                            this@SavedRideExtractorFragment.polyline = polyline
                        }

                        exitIfFinished()
                    }

                    // Failures close the activity with a cancelled result.
                    override fun fail(errorCode: ApiErrorCode) {
                        this@SavedRideExtractorFragment.activity?.setResult(Activity.RESULT_CANCELED)
                        this@SavedRideExtractorFragment.activity?.finish()
                    }
                })

                activity.requestQue.add(polylineRequest)
            } else {
                // No exitIfFinished call is needed here, because the altitude step below either
                // reaches it through onFitSummary or cancels.
                this.polyline = ride.polylineString()
            }

            //Load altitudes
            val fitSummary = FitSummary.load(activity, rideObject)
            if (fitSummary != null) {
                onFitSummary(fitSummary)
            } else {
                // Without a local summary, chart data is fetched; a null model counts as a failure
                // and cancels.
                GetRideChartsDataPointsApiRequest.getChartDataPoints(activity.requestQue, activity, rideObject, object : GetRideChartsDataPointsApiRequest.GetChartPointsCompletionListener {
                    override fun success(rideDetailsModel: RideChartDataPointsModel?) {
                        if (rideDetailsModel == null) {
                            this.fail(false)
                        } else {
                            this@SavedRideExtractorFragment.onFitSummary(FitSummary.fromApiModel(rideDetailsModel))
                        }
                    }

                    override fun fail(invalidPassword: Boolean) {
                        this@SavedRideExtractorFragment.activity?.setResult(Activity.RESULT_CANCELED)
                        this@SavedRideExtractorFragment.activity?.finish()
                    }
                })
            }
        }

        private fun onFitSummary(fitSummary: FitSummary) {
            synchronized(SavedRideExtractorActivity::class.java) {
                altitudes = arrayListOf()

                // The loop runs only over the shorter of the distance and elevation lists so that
                // both indexes stay valid; for example, 120 distances and 118 elevations give 118
                // points.
                val altitudesAndDistances = if (fitSummary.distance.size < fitSummary.elevation.size)
                    fitSummary.distance else fitSummary.elevation
                for (i in 0 until altitudesAndDistances.size) {
                    altitudes?.add(
                            RoutePathList.Altitude(fitSummary.elevation[i].toInt(),
                                    fitSummary.distance[i].toInt())
                    )
                }

                exitIfFinished()
            }
        }

        private fun exitIfFinished() {
            // Both the polyline path and the altitude path call this, and only the one that
            // finishes second sees both fields set and delivers the result.
            if (polyline != null && altitudes != null) {
                val resultIntent = Intent()
                resultIntent.putExtra(EXTRA_POLYLINE, polyline)
                resultIntent.putExtra(EXTRA_ALTITUDES, altitudes)
                resultIntent.putExtra("name", name)

                this.activity?.setResult(Activity.RESULT_OK, resultIntent)
                this.activity?.finish()
            }
        }
    }
}
