/*
 * Shows one ride's chart above a header of minimum, average and maximum figures for heart rate,
 * temperature, power, speed, cadence and elevation. onCreateView inflates the layout, builds a
 * RideDetailsChart and caches the header TextViews. onDataReady then hands the ride and its path
 * points to the chart, hides header rows for series the chart will not draw, and fills values
 * through UnitConverter. The options menu opens a full-screen chart activity, or opens a dialog
 * that switches the shared chartDistanceXAxis setting and re-runs onDataReady with the data held
 * by RideDetailsActivity.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.Ride
import com.lanvitix.gpsally.tools.RidePathPoints
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.BaseActivity

class RideDetailChartFragment : RideDetailBaseFragment() {
    /**
     * Set in onCreateView and null before it, so every chart?. call in onDataReady does nothing if
     * data arrives before the view exists.
     */
    var chart: RideDetailsChart? = null
    /**
     * Ensures the loading animation plays only on the first onDataReady; redraws triggered from
     * the axis dialog skip it.
     */
    var hasAnimated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the fragment menu callbacks below are never invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.ride_detail_menu_chart_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            R.id.full_screen -> {
                // The safe cast yields null when the host is not a RideDetailsActivity or the ride
                // has not loaded; nothing starts, yet the item still reports itself handled.
                val ride = (activity as? RideDetailsActivity)?.ride
                if (ride != null){
                    // Passes the ride's file name and username rather than the Ride object itself.
                    FullScreenChartsActivity.startActivity(requireActivity(), ride.fileName, ride.username())
                }

                true
            }
            R.id.chart_settings -> {

                settingsClicked()

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun settingsClicked(){
        // Positive selects a distance x-axis and negative a time x-axis. Neutral has no callback,
        // so cancelling leaves the setting unchanged.
        MaterialDialog.Builder(ContextThemeWrapper(requireActivity(), R.style.DarkAlertDialogStyle))
            .title(R.string.Charts)
            .positiveText(R.string.Chart_by_distance)
            .negativeText(R.string.Chart_by_time)
            .neutralText(android.R.string.cancel)
            .callback(object: MaterialDialog.ButtonCallback(){
                // Writes the setting first, so the redraw below reads the new axis choice.
                override fun onPositive(dialog: MaterialDialog) {
                    super.onPositive(dialog)

                    (activity as? BaseActivity)?.settings?.chartDistanceXAxis = true
                    // Redraws with the new axis once ride and points are loaded.
                    val ride = (activity as? RideDetailsActivity)?.ride
                    val points = (activity as? RideDetailsActivity)?.points
                    if (ride != null && points != null) {
                        // The qualified this is needed because a bare this here would be the
                        // dialog callback object.
                        this@RideDetailChartFragment.onDataReady(ride, points)
                    }
                }

                // Mirrors onPositive, but stores false to select the time axis.
                override fun onNegative(dialog: MaterialDialog) {
                    super.onNegative(dialog)

                    (activity as? BaseActivity)?.settings?.chartDistanceXAxis = false
                    val ride = (activity as? RideDetailsActivity)?.ride
                    val points = (activity as? RideDetailsActivity)?.points
                    if (ride != null && points != null) {
                        this@RideDetailChartFragment.onDataReady(ride, points)
                    }
                }
            })
            .show()
    }

    /**
     * Header labels are bound in onCreateView and stay null until then; every write uses ?. for
     * that reason.
     */
    var averageSpeed: TextView? = null
    var averagePower: TextView? = null
    var averageCadence: TextView? = null
    var averageHeartRate: TextView? = null
    var averageTemperature: TextView? = null
    var averageElevation: TextView? = null
    var maximumSpeed: TextView? = null
    var maximumPower: TextView? = null
    var maximumCadence: TextView? = null
    var maximumHeartRate: TextView? = null
    var minimumElevation: TextView? = null
    var maximumElevation: TextView? = null
    var elevationUnits: TextView? = null
    var minimumSpeed: TextView? = null
    var minimumPower: TextView? = null
    var minimumCadence: TextView? = null
    var maximumTemperature: TextView? = null
    var minimumTemperature: TextView? = null
    var minimumHeartRate: TextView? = null
    var temperatureUnits: TextView? = null
    var speedUnits: TextView? = null
    var heartRateUnits: TextView? = null
    var cadenceUnits: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.ride_details_chart_fragment, container, false)

        // Lets the base fragment bind its shared header views before the chart-specific ones.
        getHeaderItems(view)

        // The unchecked cast throws ClassCastException if the host is not a BaseActivity. The
        // chart then attaches itself to the inflated layout.
        chart = RideDetailsChart(activity as BaseActivity)
        chart?.onCreateView(view)

        minimumHeartRate = view.findViewById(R.id.minimumHeartRate)
        minimumElevation = view.findViewById(R.id.minimumElevation)
        minimumTemperature = view.findViewById(R.id.minimumTemperature)
        averagePower = view.findViewById(R.id.averagePower)
        averageSpeed = view.findViewById(R.id.averageSpeed)
        averageCadence = view.findViewById(R.id.averageCadence)
        averageHeartRate = view.findViewById(R.id.averageHeartRate)
        averageTemperature = view.findViewById(R.id.averageTemperature)
        maximumSpeed = view.findViewById(R.id.maximumSpeed)
        maximumPower = view.findViewById(R.id.maximumPower)
        maximumCadence = view.findViewById(R.id.maximumCadence)
        maximumHeartRate = view.findViewById(R.id.maximumHeartRate)
        maximumElevation = view.findViewById(R.id.maximumElevation)
        elevationUnits = view.findViewById(R.id.elevationUnits)
        maximumTemperature = view.findViewById(R.id.maximumTemperature)
        temperatureUnits = view.findViewById(R.id.temperatureUnits)
        speedUnits = view.findViewById(R.id.speedUnits)
        heartRateUnits = view.findViewById(R.id.heartRateUnits)
        cadenceUnits = view.findViewById(R.id.cadenceUnits)
        minimumCadence = view.findViewById(R.id.minimumCadence)
        averageElevation = view.findViewById(R.id.averageElevation)
        minimumSpeed = view.findViewById(R.id.minimumSpeed)
        minimumPower = view.findViewById(R.id.minimumPower)

        return view
    }

    override fun onDataReady(ride: Ride, points: RidePathPoints) {
        super.onDataReady(ride, points)

        // The visibility checks below read the chart's draw flags after this call.
        chart?.addChartView(ride, points)

        // Comparing with != true also hides the group when chart is null. Rows are only ever
        // hidden here, never shown again, so a later call cannot restore them.
        if (chart?.drawCadenceChart != true) {
            maximumCadence?.visibility = View.GONE
            cadenceUnits?.visibility = View.GONE
            averageCadence?.visibility = View.GONE
            minimumCadence?.visibility = View.GONE
        }

        if (chart?.drawElevationChart != true) {
            averageElevation?.visibility = View.GONE
            elevationUnits?.visibility = View.GONE
            maximumElevation?.visibility = View.GONE
            minimumElevation?.visibility = View.GONE
        }

        if (chart?.drawHeartRateChart != true) {
            minimumHeartRate?.visibility = View.GONE
            maximumHeartRate?.visibility = View.GONE
            averageHeartRate?.visibility = View.GONE
            heartRateUnits?.visibility = View.GONE
        }

        if (chart?.drawPowerChart != true) {
            maximumPower?.visibility = View.GONE
            averagePower?.visibility = View.GONE
            minimumPower?.visibility = View.GONE
            // The power unit label is not cached, so it is looked up on the fragment's view. The
            // !! throws if the view has already been destroyed.
            view!!.findViewById<TextView>(R.id.powerUnits)?.visibility = View.GONE
        }

        if (chart?.drawSpeedChart != true) {
            speedUnits?.visibility = View.GONE
            averageSpeed?.visibility = View.GONE
            maximumSpeed?.visibility = View.GONE
            minimumSpeed?.visibility = View.GONE
        }

        val converter = UnitConverter(requireActivity())

        //heart rate
        minimumHeartRate?.text = "${points.minimumHeartRate ?: "-"}"
        // The minimum comes from the points and shows "-" when absent, while the average and
        // maximum come from the stored ride totals.
        averageHeartRate?.text = ride.averageHeartRateInBpm.toString()
        maximumHeartRate?.text = ride.maximumHeartRateInBpm.toString()

        //temperature
        var minTemp: Int = 1000
        // Scans device samples when they carry temperature, otherwise server samples, starting
        // from the sentinel 1000. For readings 21, 18 and 19, minTemp ends at 18; with no readings
        // it stays 1000.
        if (points.hasTemperatureData()) {
            points.data.forEach {
                // Points without a temperature reading are skipped.
                val t = it.temperature
                if (t != null && minTemp > t){
                    minTemp = t.toInt()
                }
            }
        } else {
            points.serverData.forEach {
                val t = it.temperature
                if (t != null && minTemp > t){
                    minTemp = t.toInt()
                }
            }
        }

        // The sentinel is converted too, but the next line discards that result and shows "-".
        val minimumTemperature = converter.localizeTemperatureFromC(minTemp.toShort())
        this@RideDetailChartFragment.minimumTemperature?.text = if (minTemp == 1000) "-" else minimumTemperature.value
        // The maximum and average come from the ride rather than the points. The unit label is
        // taken from the maximum's conversion.
        val maximumTemperature = converter.localizeTemperatureFromC(ride.maximumTemperatureInC.toShort())
        this@RideDetailChartFragment.maximumTemperature?.text = maximumTemperature.value
        temperatureUnits?.text = maximumTemperature.units

        val averageTemperature = converter.localizeTemperatureFromC(ride.averageTemperatureInC.toShort())
        this.averageTemperature?.text = averageTemperature.value

        //power
        averagePower?.text = String.format("%d", ride.averagePowerInWatts)
        // Average and maximum power are shown as whole watts straight from the ride.
        maximumPower?.text = String.format("%d", ride.maximumPowerInWatts)

        //speed
        val speed = converter.localizeSpeedFromMetersPerSecond(ride.averageSpeedInMetersPerSecond.toDouble())
        // The unit label comes only from the average; the maximum is assumed to use the same
        // units.
        averageSpeed?.text = speed.value
        speedUnits?.text = speed.units
        val maxSpeed = converter.localizeSpeedFromMetersPerSecond(ride.maximumSpeedInMetersPerSecond.toDouble())
        maximumSpeed?.text = maxSpeed.value

        //cadence
        averageCadence?.text = ride.averageCadenceInRpm.toString()
        // Cadence values are shown as stored, without unit conversion.
        maximumCadence?.text = ride.maximumCadenceInRpm.toString()

        //altitude
        if ((points.hasElevationData() || points.hasServerElevationData()) && (points.minimumElevation == null || points.maximumElevation == null) && points.hasServerElevationData()){
            var minimum = Float.MAX_VALUE
            // most negative float, so altitudes at or below sea level still count
            var maximum = -Float.MAX_VALUE

            var altValue: Float?
            for (point in points.serverData) {
                // Server points without an altitude are skipped.
                altValue = point.altitude ?: continue

                if (minimum > altValue) {
                    minimum = altValue
                }
                if (maximum < altValue) {
                    maximum = altValue
                }
            }

            // For altitudes 120.6, 98.2 and 140.9, the stored values are 98 and 140, since toInt
            // truncates. If no point had an altitude, both sentinels remain and nothing is saved.
            // Saving under the ride's file name lets later opens skip this scan.
            if (minimum != Float.MAX_VALUE && maximum != -Float.MAX_VALUE) {
                points.minimumElevation = minimum.toInt()
                points.maximumElevation = maximum.toInt()
                points.save(ride.fileName, requireActivity())
            }
        }

        // Each extreme is filled independently. elevationUnits is written by both blocks, and the
        // maximum's units win.
        if (points.minimumElevation != null){
            // The elvis fallback only satisfies the nullable type, because the check above already
            // excludes null.
            val elevationValue = converter.localizeRideAltitudeFromMeters(points.minimumElevation?.toFloat() ?: 0f)
            minimumElevation?.text = elevationValue.value
            elevationUnits?.text =  elevationValue.units
        }

        if (points.maximumElevation != null){
            val maximumElevationValue = converter.localizeRideAltitudeFromMeters(points.maximumElevation?.toFloat() ?: 0f)
            maximumElevation?.text =  maximumElevationValue.value
            elevationUnits?.text = maximumElevationValue.units
        }

        // The flag is set before animating, so a re-entrant or later call cannot start the
        // animation twice.
        if (!hasAnimated) {
            hasAnimated = true
            chart?.animateLoadingIconsAndChart()
        }

    }
}
