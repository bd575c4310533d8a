/*
 * Sets up and drives six overlaid line charts for one ride: elevation, power, speed, cadence,
 * heart rate and temperature. Each chart has an icon that toggles it, and the class adds a touch
 * readout dot, x-axis ticks, y-axis gridlines when one chart is visible, and a staggered reveal of
 * the charts. Calls must come in order. onCreateView binds the views, width should be set next,
 * and then addChartView configures data and sets the draw flags. setupChartIcon,
 * animateLoadingIconsAndChart and addXAxisLabels all rely on those flags or on the configured
 * charts. Touch handling, icon clicks and the gridline code share the chart references, the draw
 * flags and lastChartTouchPoint.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import android.graphics.Color
import android.graphics.Point
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.Ride
import com.lanvitix.gpsally.tools.RidePathPoints
import com.lanvitix.gpsally.tools.Settings
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.BaseActivity
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * The activity is used for dp-to-pixel conversion, settings, string resources, unit conversion and
 * creating views. Every view field is null until onCreateView runs.
 */
class RideDetailsChart(val activity: BaseActivity) {

    /**
     * Touch surface spanning the charts; addChartView installs its listener, which receives the
     * touched point.
     */
    var lineChartView: TouchLocationView? = null

    /**
     * Overlaid charts, each hidden with GONE when its ride has no matching data or its icon is
     * deselected; visibility decides which charts the touch readout and gridlines consider.
     */
    var temperatureChart: LineChartView? = null
    var cadenceChart: LineChartView? = null
    var powerChart: LineChartView? = null
    var heartRateChart: LineChartView? = null
    var speedChart: LineChartView? = null
    var elevationChart: LineChartView? = null

    /**
     * Icons whose isSelected state mirrors whether the matching chart is shown; onCreateView
     * starts them all selected.
     */
    var elevationIcon: View? = null
    var powerIcon: View? = null
    var cadenceIcon: View? = null
    var speedIcon: View? = null
    var heartRateIcon: View? = null
    var temperatureIcon: View? = null

    /**
     * Container of the readout dot and label; its width decides which side of the touch point the
     * label goes, and drawUnitDot does nothing when it is null.
     */
    var unitsOverlay: View? = null
    var unitsOverlayLabel: TextView? = null
    var unitsOverlayDot: CircleView? = null

    /**
     * Set to true in addChartView when the matching chart has data to plot; nothing in this class
     * sets them back to false, so they describe the last ride configured.
     */
    var drawHeartRateChart: Boolean = false
    var drawTemperatureChart: Boolean = false
    var drawCadenceChart: Boolean = false
    var drawPowerChart: Boolean = false
    var drawSpeedChart: Boolean = false
    var drawElevationChart: Boolean = false

    /**
     * Last point reported by the touch listener, kept so a chart switched back on can place the
     * readout at the same spot; clearUnitDot resets it.
     */
    var lastChartTouchPoint: Point? = null

    var yAxisLines: FrameLayout? = null

    /**
     * Chart width in pixels; when null, addChartView keeps the layout widths and addXAxisLabels
     * treats the width as 0, so it draws no ticks.
     */
    var width: Int? = null

    var numberOfLines: Int = 3

    /**
     * Stroke width given to every chart in addChartView, so it must be set before that call to
     * take effect.
     */
    var lineThickness: Float = 1f

    /**
     * Four gridlines and their labels, added in the layout order in onCreateView; drawYAxisLines
     * fills them from index 0 and needs all four present.
     */
    var yAxisLine: MutableList<View> = mutableListOf()
    var yAxisLineLabel: MutableList<TextView> = mutableListOf()

    /**
     * Hides the readout and forgets the touch, so later icon toggles will not bring the dot back
     * until the next touch.
     */
    fun clearUnitDot() {
        unitsOverlayDot?.visibility = View.GONE
        unitsOverlayLabel?.visibility = View.GONE
        lastChartTouchPoint = null
    }

    /**
     * Places the readout dot on point, in chart pixel coordinates, and labels it with the chart's
     * formatted value; a null chart hides both instead.
     */
    fun drawUnitDot(point: Point, chart: LineChartView?) {
        unitsOverlay?.let {

            if (chart == null) {
                unitsOverlayDot?.visibility = View.GONE
                unitsOverlayLabel?.visibility = View.GONE
            } else {
                unitsOverlayDot?.visibility = View.VISIBLE
                unitsOverlayLabel?.visibility = View.VISIBLE

                // The label sits 7.5dp above the point and is then clamped to the range from 1 to
                // the chart height minus 15dp, so it stays inside the chart near the top and
                // bottom edges.
                var y = point.y - dpToPx(activity, 7.5f)

                if (y > chart.height - dpToPx(activity,15f))
                    y = chart.height - dpToPx(activity, 15f)

                if (y < 1f)
                    y = 1f

                // The label goes right of the point when 80dp still fits in the overlay, otherwise
                // 85dp to its left and end-aligned; for example, at density 2 with an overlay
                // 1000px wide, a touch at x=900 gives 900+160 > 1000, so the label starts at
                // 900-170=730.
                if (point.x + dpToPx(activity, 80f) <= it.width) {
                    unitsOverlayLabel?.x = point.x + dpToPx(activity, 5f)
                    unitsOverlayLabel?.y = y
                    unitsOverlayLabel?.gravity = Gravity.START
                } else {
                    unitsOverlayLabel?.x = point.x - dpToPx(activity, 85f)
                    unitsOverlayLabel?.y = y
                    unitsOverlayLabel?.gravity = Gravity.END
                }

                // The label text comes from chart.format given the pixel y, not a data value.
                unitsOverlayLabel?.text = chart.format(point.y.toFloat())

                // The dot is offset 3dp up and left of the point.
                unitsOverlayDot?.x = point.x - dpToPx(activity, 3f)
                unitsOverlayDot?.y = point.y - dpToPx(activity, 3f)
                unitsOverlayDot?.circleColor = chart.color
                unitsOverlayDot?.invalidate()
            }
        }
    }

    /**
     * Rebuilds the tick marks and labels below the charts, using temperatureChart's xScaling (x
     * units per pixel) for every position; temperatureChart must be bound and configured, or the
     * !! throws. Ticks continue while their x stays below width, and only even-numbered ticks get
     * a label.
     */
    fun addXAxisLabels(xAxisLabels: FrameLayout, intervalScaling: Float = 1f) {
        val chart = temperatureChart
        val converter = UnitConverter(activity)
        // Old ticks are removed first, so repeated calls replace the axis instead of stacking it.
        xAxisLabels.removeAllViews()
        if (activity.settings.chartDistanceXAxis) {
            // Distance mode uses a base of 1000 m, or 500 × 1.60934 ≈ 804.7 m for non-metric
            // rides, then doubles it. With intervalScaling 1 on a metric ride, ticks fall every
            // 2000 m and labels every 4000 m; at xScaling 10 the first tick is at 200px.
            var scaling = if (activity.settings.areRidesMetric()) 1000 * intervalScaling else 500 * 1.60934F * intervalScaling
            scaling *= 2
            var x = scaling / chart!!.xScaling
            var i = 0
            var distance = scaling
            while(x < width ?: 0) {
                if (i % 2 == 0) {
                    val label = TextView(activity)
                    label.text = converter.localizeRideDistanceFromMeters(distance).toString()
                    label.setTextColor(Color.BLACK)
                    label.gravity = Gravity.CENTER_HORIZONTAL
                    label.setBackgroundColor(Color.TRANSPARENT)
                    label.textSize = 15f
                    // Labels are 50dp wide and shifted left by 25dp so they centre on the tick;
                    // ticks are 1px wide and stop 20dp above the bottom, leaving that strip for
                    // the labels.
                    label.layoutParams = FrameLayout.LayoutParams(dpToPx(activity, 50f).toInt(), FrameLayout.LayoutParams.WRAP_CONTENT)
                    label.x = x - dpToPx(activity, 25f)
                    label.y = xAxisLabels.height - dpToPx(activity, 20f)
                    xAxisLabels.addView(label)
                }

                val tick = View(activity)
                tick.x = x
                tick.setBackgroundColor(Color.BLACK)
                val layoutParams = FrameLayout.LayoutParams(1, FrameLayout.LayoutParams.MATCH_PARENT)
                layoutParams.bottomMargin = dpToPx(activity, 20f).toInt()
                tick.layoutParams = layoutParams
                xAxisLabels.addView(tick)

                distance += scaling
                x = distance / chart.xScaling
                ++i

            }
        } else {
            // Time mode picks a tick interval in seconds. For intervalScaling 1, 450 is below 900,
            // so it becomes 600 (10 minutes); for 3 it stays 1350; for 0.4, 180 becomes 240, which
            // is below 300, so it becomes 96.
            var scaling: Float = 75 * 6f * intervalScaling
            if (scaling < 150 * 6f) scaling = 100 * 6f * intervalScaling
            if (scaling < 50 * 6f) scaling = 40 * 6f * intervalScaling
            var x = scaling / chart!!.xScaling
            var i = 0
            var seconds = scaling
            while(x < width ?: 0) {
                // Same even-tick test as the distance branch, written as a bit test.
                if (((i) and 1) == 0) {
                    val label = TextView(activity)
                    label.text = UnitConverter.secondsToInterval(seconds)
                    label.setTextColor(Color.BLACK)
                    label.gravity = Gravity.CENTER_HORIZONTAL
                    label.setBackgroundColor(Color.TRANSPARENT)
                    label.textSize = 15f
                    label.layoutParams = FrameLayout.LayoutParams(dpToPx(activity, 50f).toInt(), FrameLayout.LayoutParams.WRAP_CONTENT)
                    label.x = x - dpToPx(activity, 25f)
                    label.y = xAxisLabels.height - dpToPx(activity, 20f)
                    xAxisLabels.addView(label)
                }

                val tick = View(activity)
                tick.x = x
                tick.setBackgroundColor(Color.BLACK)
                val layoutParams = FrameLayout.LayoutParams(1, FrameLayout.LayoutParams.MATCH_PARENT)
                layoutParams.bottomMargin = dpToPx(activity, 20f).toInt()
                tick.layoutParams = layoutParams
                xAxisLabels.addView(tick)

                seconds += scaling
                x = seconds / chart.xScaling
                ++i
            }

        }
    }

    /**
     * Binds every view by id and must run before any other method here; all six icons start
     * selected, to match charts that are visible by default.
     */
    fun onCreateView(view: View) {

        elevationChart = view.findViewById(R.id.elevationChart)
        powerChart = view.findViewById(R.id.powerChart)
        speedChart = view.findViewById(R.id.speedChart)
        cadenceChart = view.findViewById(R.id.cadenceChart)
        heartRateChart = view.findViewById(R.id.heartRateChart)
        temperatureChart = view.findViewById(R.id.temperatureChart)

        lineChartView = view.findViewById(R.id.lineChartView)

        unitsOverlay = view.findViewById(R.id.unitsOverlay)
        unitsOverlayDot = view.findViewById(R.id.unitsOverlayDot)
        unitsOverlayLabel = view.findViewById(R.id.unitsOverlayLabel)

        yAxisLines = view.findViewById(R.id.yAxisLines)

        yAxisLine.add(view.findViewById(R.id.yAxisLine1))
        yAxisLine.add(view.findViewById(R.id.yAxisLine2))
        yAxisLine.add(view.findViewById(R.id.yAxisLine3))
        yAxisLine.add(view.findViewById(R.id.yAxisLine4))

        yAxisLineLabel.add(view.findViewById(R.id.yAxisLine1Label))
        yAxisLineLabel.add(view.findViewById(R.id.yAxisLine2Label))
        yAxisLineLabel.add(view.findViewById(R.id.yAxisLine3Label))
        yAxisLineLabel.add(view.findViewById(R.id.yAxisLine4Label))

        elevationIcon = view.findViewById(R.id.elevationIcon)
        powerIcon = view.findViewById(R.id.powerIcon)
        cadenceIcon = view.findViewById(R.id.cadenceIcon)
        speedIcon = view.findViewById(R.id.speedIcon)
        heartRateIcon = view.findViewById(R.id.heartRateIcon)
        temperatureIcon = view.findViewById(R.id.temperatureIcon)

        elevationIcon?.isSelected = true
        powerIcon?.isSelected = true
        cadenceIcon?.isSelected = true
        speedIcon?.isSelected = true
        heartRateIcon?.isSelected = true
        temperatureIcon?.isSelected = true
    }

    /**
     * Configures each chart from ride data, sets the draw flags, hides charts without data, and
     * wires the touch listener and icon clicks. Each chart's x value is the point's distance when
     * chartDistanceXAxis is on, else its timestamp, and the setting is read each time the x lambda
     * runs. In distance mode every plotted point must have a non-null distance, or the !! throws.
     */
    fun addChartView(ride: Ride, points: RidePathPoints) {

        val width = this.width

        // Touch surface and all charts get the same fixed width, so pixel x positions line up
        // across the overlay.
        width?.let {
            val params = lineChartView!!.layoutParams
            params.width = width
            lineChartView!!.layoutParams = params

            elevationChart?.fixedWidth = width
            speedChart?.fixedWidth = width
            cadenceChart?.fixedWidth = width
            temperatureChart?.fixedWidth = width
            powerChart?.fixedWidth = width
            heartRateChart?.fixedWidth = width
        }

        // For each touch, asks every chart for its closest point (a point with its distance) and
        // keeps the one from a visible chart with the smallest distance below 10,000. The strict <
        // means a tie goes to the earlier chart in the order elevation, power, speed, cadence,
        // heart rate, temperature. If no visible chart qualifies, closestChart stays null and
        // drawUnitDot hides the readout.
        lineChartView?.listener = {

            lastChartTouchPoint = it

            val elevationClosest = elevationChart?.closestPointTo(it)
            val powerClosest = powerChart?.closestPointTo(it)
            val speedClosest = speedChart?.closestPointTo(it)
            val cadenceClosest = cadenceChart?.closestPointTo(it)
            val heartRateClosest = heartRateChart?.closestPointTo(it)
            val temperatureClosest = temperatureChart?.closestPointTo(it)

            var distance = 10_000F
            var closestPoint = Point(0, 0)
            var closestChart: LineChartView? = null

            elevationChart?.let {
                if (it.visibility == View.VISIBLE) {
                    if (elevationClosest != null) {
                        if (elevationClosest!!.second < distance) {
                            distance = elevationClosest!!.second
                            closestPoint = elevationClosest!!.first
                            closestChart = it
                        }
                    }
                }
            }

            powerChart?.let {
                if (it.visibility == View.VISIBLE) {
                    if (powerClosest != null) {
                        if (powerClosest!!.second < distance) {
                            distance = powerClosest!!.second
                            closestPoint = powerClosest!!.first
                            closestChart = it
                        }
                    }
                }
            }

            speedChart?.let {
                if (it.visibility == View.VISIBLE) {
                    if (speedClosest != null) {
                        if (speedClosest!!.second < distance) {
                            distance = speedClosest!!.second
                            closestPoint = speedClosest!!.first
                            closestChart = it
                        }
                    }
                }
            }

            cadenceChart?.let {
                if (it.visibility == View.VISIBLE) {
                    if (cadenceClosest != null) {
                        if (cadenceClosest!!.second < distance) {
                            distance = cadenceClosest!!.second
                            closestPoint = cadenceClosest!!.first
                            closestChart = it
                        }
                    }
                }
            }

            heartRateChart?.let {
                if (it.visibility == View.VISIBLE) {
                    if (heartRateClosest != null) {
                        if (heartRateClosest!!.second < distance) {
                            distance = heartRateClosest!!.second
                            closestPoint = heartRateClosest!!.first
                            closestChart = it
                        }
                    }
                }
            }

            temperatureChart?.let {
                if (it.visibility == View.VISIBLE) {
                    if (temperatureClosest != null) {
                        if (temperatureClosest!!.second < distance) {
                            distance = temperatureClosest!!.second
                            closestPoint = temperatureClosest!!.first
                            closestChart = it
                        }
                    }
                }
            }

            drawUnitDot(closestPoint, closestChart)
        }

        val converter = UnitConverter(activity)

        // Trainer rides never show elevation. Otherwise server points are preferred whenever any
        // exist, and local points are used only if they carry elevation.
        if (!ride.isTrainer()) {
            elevationChart?.fill = true
            elevationChart?.lineThickness = lineThickness
            elevationChart?.color = R.color.chartElevationColor
            elevationChart?.formatter = elevationFormatter(converter)

            if (points.serverData.isNotEmpty()) {
                drawElevationChart = true
                val numberOfPoints = points.serverData.size
                elevationChart?.setupData(numberOfPoints,
                        100f,
                        null,
                        { x -> if (activity.settings.chartDistanceXAxis) points.serverData.get(x).distance!!.toLong() else points.serverData.get(x).timestamp },
                        elevationValuesFromServer(points))
            } else if (points.hasElevationData()) {
                drawElevationChart = true
                val numberOfPoints = points.data.size
                elevationChart?.setupData(numberOfPoints,
                        100f,
                        null,
                        { x -> if (activity.settings.chartDistanceXAxis) points.data.get(x).distance!!.toLong() else points.data.get(x).timestamp },
                        elevationValuesFromData(points))
            } else {
                elevationChart?.visibility = View.GONE
            }

        } else {
            elevationChart?.visibility = View.GONE
        }

        // Power, speed, cadence and heart rate each prefer local points when they carry that
        // metric and fall back to server points. The point count passed to setupData always comes
        // from the same list the value lambda reads.
        if (points.hasPowerData() || points.hasServerPowerData()) {
            drawPowerChart = true
            powerChart?.formatter = powerFormatter
            powerChart?.lineThickness = lineThickness
            powerChart?.color = R.color.chartPowerColor

            if (points.hasPowerData()) {
                val numberOfPoints = points.data.size
                powerChart?.setupData(numberOfPoints,
                        null,
                        null,
                        { x -> if (activity.settings.chartDistanceXAxis) points.data.get(x).distance!!.toLong() else points.data.get(x).timestamp },
                        powerValuesFromData(points))
            } else {
                val numberOfPoints = points.serverData.size
                powerChart?.setupData(numberOfPoints,
                        null,
                        null,
                        { x -> if (activity.settings.chartDistanceXAxis) points.serverData.get(x).distance!!.toLong() else points.serverData.get(x).timestamp },
                        powerValuesFromServer(points))
            }
        } else {
            powerChart?.visibility = View.GONE
        }

        if (points.hasSpeedData() || points.hasServerSpeedData()) {
            drawSpeedChart = true
            speedChart?.lineThickness = lineThickness
            speedChart?.color = R.color.chartSpeedColor
            speedChart?.formatter = speedFormatter(converter)

            if (points.hasSpeedData()) {
                val numberOfPoints = points.data.size
                speedChart?.setupData(numberOfPoints,
                        null,
                        null,
                        { x -> if (activity.settings.chartDistanceXAxis) points.data.get(x).distance!!.toLong() else points.data.get(x).timestamp },
                        speedValuesFromData(points))
            } else {
                val numberOfPoints = points.serverData.size
                speedChart?.setupData(numberOfPoints,
                        null,
                        null,
                        { x -> if (activity.settings.chartDistanceXAxis) points.serverData.get(x).distance!!.toLong() else points.serverData.get(x).timestamp },
                        speedValuesFromServer(points))
            }
        } else {
            speedChart?.visibility = View.GONE
        }

        if (points.hasCadenceData() || points.hasServerCadenceData()) {
            cadenceChart?.color = R.color.chartCadenceColor
            cadenceChart?.lineThickness = lineThickness
            // Cadence and heart rate labels are the value rounded to a whole number, followed by
            // the unit string from resources.
            cadenceChart?.formatter = { x -> String.format("%.0f ${activity.resources.getString(R.string.rpm_symbol)}", x) }
            drawCadenceChart = true

            if (points.hasCadenceData()) {
                val numberOfPoints = points.data.size
                cadenceChart?.setupData(numberOfPoints,
                        null,
                        null,
                        { x -> if (activity.settings.chartDistanceXAxis) points.data.get(x).distance!!.toLong() else points.data.get(x).timestamp },
                        cadenceValuesFromData(points))
            } else {
                val numberOfPoints = points.serverData.size
                cadenceChart?.setupData(numberOfPoints,
                        null,
                        null,
                        { x -> if (activity.settings.chartDistanceXAxis) points.serverData.get(x).distance!!.toLong() else points.serverData.get(x).timestamp },
                        cadenceValuesFromServer(points))
            }
        } else {
            cadenceChart?.visibility = View.GONE
        }

        if (points.hasHeartRateData() || points.hasServerHeartRateData()) {
            drawHeartRateChart = true
            heartRateChart?.lineThickness = lineThickness
            heartRateChart?.color = R.color.chartHeartRateColor
            heartRateChart?.formatter = { x -> String.format("%.0f ${activity.resources.getString(R.string.bpm_symbol)}", x) }

            if (points.hasHeartRateData()) {
                val numberOfPoints = points.data.size
                heartRateChart?.setupData(numberOfPoints,
                        null,
                        null,
                        { x -> if (activity.settings.chartDistanceXAxis) points.data.get(x).distance!!.toLong() else points.data.get(x).timestamp },
                        heartRateValuesFromData(points))
            } else {
                val numberOfPoints = points.serverData.size
                heartRateChart?.setupData(numberOfPoints,
                        null,
                        null,
                        { x -> if (activity.settings.chartDistanceXAxis) points.serverData.get(x).distance!!.toLong() else points.serverData.get(x).timestamp },
                        heartRateValuesFromServer(points))
            }
        } else {
            heartRateChart?.visibility = View.GONE
        }

        // Temperature gets its colour and formatter even when it ends up hidden. It plots local
        // points with temperature if any, else any server points, passing 37f and 0f where the
        // other charts pass 100f or null.
        temperatureChart?.color = R.color.chartTemperatureColor
        temperatureChart?.lineThickness = lineThickness
        temperatureChart?.formatter = temperatureFormatter(converter)

        if (points.hasTemperatureData()) {
            drawTemperatureChart = true
            val numberOfPoints = points.data.size
            temperatureChart?.setupData(numberOfPoints,
                    37f,
                    0f,
                    { x -> if (activity.settings.chartDistanceXAxis) points.data.get(x).distance!!.toLong() else points.data.get(x).timestamp },
                    temperatureValuesFromData(points))
        } else if (points.serverData.isNotEmpty()) {
            drawTemperatureChart = true
            val numberOfPoints = points.serverData.size
            temperatureChart?.setupData(numberOfPoints,
                    37f,
                    0f,
                    { x -> if (activity.settings.chartDistanceXAxis) points.serverData.get(x).distance!!.toLong() else points.serverData.get(x).timestamp },
                    temperatureValuesFromServer(points))
        } else {
            temperatureChart?.visibility = View.GONE
        }

        // Runs only after every draw flag is decided, since each icon is either wired up or hidden
        // based on its flag.
        setupChartIcon(drawElevationChart, elevationIcon, elevationChart)
        setupChartIcon(drawCadenceChart, cadenceIcon, cadenceChart)
        setupChartIcon(drawHeartRateChart, heartRateIcon, heartRateChart)
        setupChartIcon(drawPowerChart, powerIcon, powerChart)
        setupChartIcon(drawSpeedChart, speedIcon, speedChart)
        setupChartIcon(drawTemperatureChart, temperatureIcon, temperatureChart)
    }

    /**
     * For a chart with data, a click flips the icon's selection and the chart's visibility. When a
     * chart is shown again after a touch, the readout moves to that chart's closest point to the
     * last touch. After either change the y-axis gridlines are recomputed. An icon whose chart has
     * no data is hidden and gets no click handler.
     */
    fun setupChartIcon(drawChart: Boolean, icon: View?, chartView: LineChartView?) {
        if (drawChart) {
            icon?.setOnClickListener {
                if (icon.isSelected) {
                    icon.isSelected = false
                    chartView?.visibility = View.GONE
                } else {
                    icon.isSelected = true
                    chartView?.visibility = View.VISIBLE
                    if (lastChartTouchPoint != null && chartView != null) {
                        chartView.data.get(0)
                        val closest = chartView.closestPointTo(lastChartTouchPoint!!).first
                        drawUnitDot(Point(closest.x, closest.y), chartView)
                    }
                }
                drawYAxisLines()
            }
        } else {
            icon?.visibility = View.GONE
        }
    }

    // Rounds num down to the given number of significant digits.
    private fun floorTo(num: Float, places: Int): Float {
        // Scales by a power of ten set by num's magnitude. For num=347 and places=1: floor(log10
        // 347)=2, so pow=100 and the result is floor(3.47)×100=300. For -347 the floor gives -400.
        // For 0, log10 is negative infinity, so pow is 0 and the result is NaN, which
        // drawYAxisLines checks for.
        val pow = 10.0.pow(floor(log10(abs(num)).toDouble()) - places + 1)
        return (floor(num / pow) * pow).toFloat()
    }

    /**
     * Shows up to four labelled horizontal gridlines, but only when exactly one chart is visible;
     * with none or several visible, all lines and labels stay hidden. The last visible chart in
     * the checks becomes chart, which only matters when it is the only one.
     */
    private fun drawYAxisLines() {
        var chart: LineChartView? = null
        var visibleCharts = 0

        if (elevationChart?.visibility == View.VISIBLE) {
            visibleCharts += 1
            chart = elevationChart
        }

        if (cadenceChart?.visibility == View.VISIBLE) {
            visibleCharts++
            chart = cadenceChart
        }

        if (temperatureChart?.visibility == View.VISIBLE) {
            visibleCharts++
            chart = temperatureChart
        }

        if (heartRateChart?.visibility == View.VISIBLE) {
            visibleCharts++
            chart = heartRateChart
        }

        if (powerChart?.visibility == View.VISIBLE) {
            visibleCharts++
            chart = powerChart
        }

        if (speedChart?.visibility == View.VISIBLE) {
            visibleCharts++
            chart = speedChart
        }

        yAxisLineLabel.forEach { it.visibility = View.GONE }
        yAxisLine.forEach { it.visibility = View.GONE }

        val settings = Settings(activity)

        if (visibleCharts == 1) {
            // Values are read back from the chart's own formatted text, so the grid works in
            // display units (for example feet or mph). minValue is the numeric part of the
            // formatted minimum, and maxValue holds only the letters of the formatted maximum,
            // which each label uses as its unit suffix.
            val minValue = chart!!.formatter!!.invoke(chart.minimumY).onlyNumbers().toFloat()
            val maxValue = chart.formatter!!.invoke(chart.maximumY).onlyLetters()
            // The formatted data height is a range. For Fahrenheit the formatter adds 32 as if it
            // were a reading, so that offset is taken back out before the step is derived.
            val rangeOffset = if (!settings.areRidesMetric() && chart == temperatureChart) 32f else 0f
            // Step is a third of the displayed range, floored to one significant digit; a range of
            // 95 gives 31.67, which becomes 30.
            val delta = floorTo((chart.formatter!!.invoke(chart.dataHeight).onlyNumbers().toFloat() - rangeOffset) / 3, 1)
            if (delta.isNaN())
                return
            // The first gridline starts at minValue rounded to the step's power of ten. With step
            // 30, log10 ≈ 1.48 rounds to 1, so minValue 123 becomes 120. That can fall below the
            // data; such lines are dropped by the bounds check.
            val factor = log10(abs(delta)).roundToInt().toDouble()
            var value = (minValue / 10.0.pow(factor)).roundToInt() * 10.0.pow(factor)

            var index = 0
            var textViewIndex = 0

            while (index < 4) {
                var y: Float

                // Each display-unit value is converted back to the chart's stored unit before
                // mapping to pixels: km/h or mph to metres per second, feet to metres, and °F to
                // °C via (v − 32) / 1.8.
                if (settings.areRidesMetric()) {
                    if (chart == speedChart)
                        y = chart.yValueToPixels((value / UnitConverter.KILOMETERS_PER_HOUR_IN_A_METER_PER_SECOND).toFloat())
                    else
                        y = chart.yValueToPixels(value.toFloat())
                } else {
                    if (chart == elevationChart)
                        y = chart.yValueToPixels((value / UnitConverter.FEET_IN_A_METER).toFloat())
                    else if (chart == speedChart)
                        y = chart.yValueToPixels((value / UnitConverter.MILES_PER_HOUR_IN_A_METER_PER_SECOND).toFloat())
                    else if (chart == temperatureChart)
                        y = chart.yValueToPixels(((value - 32) / 1.8).toFloat())
                    else
                        y = chart.yValueToPixels(value.toFloat())
                }

                // Lines are kept only between 13px from the top and 3dp from the bottom. Kept
                // lines fill the views in order from index 0, so fewer than four may appear, and
                // the unused ones stay hidden.
                if (y < chart.height - dpToPx(activity, 3f) && y > 13f) {
                    val line = yAxisLine.get(textViewIndex)
                    val label = yAxisLineLabel.get(textViewIndex)
                    textViewIndex++
                    line.y = y
                    label.y = y - dpToPx(activity, 1f)
                    label.text = String.format("%.0f" + maxValue, value)
                    line.visibility = View.VISIBLE
                    label.visibility = View.VISIBLE
                }

                value += delta.toDouble()
                ++index
            }

        }
    }

    /**
     * The no-argument Handler attaches to the Looper of the thread constructing this class, so it
     * must be built on a thread that has one, such as the main thread.
     */
    val animationHandler = Handler()

    /**
     * Queue of chart and icon pairs still to be revealed; animationStep drains it from the front.
     */
    val chartItemsToAnimate: MutableList<ChartItem> = mutableListOf()

    /**
     * Schedules the next reveal 300 ms later.
     */
    fun nextAnimationStep() {
        animationHandler.postDelayed(animationStep, 300)
    }

    /**
     * Reveals one queued chart and selects its icon, then schedules itself again; the chain stops
     * on the first run that finds the queue empty.
     */
    val animationStep = Runnable {
        if (chartItemsToAnimate.size == 0)
            return@Runnable

        val item = chartItemsToAnimate.removeAt(0)
        item.icon.isSelected = true
        item.chart.visibility = View.VISIBLE

        nextAnimationStep()
    }

    /**
     * Hides every chart that has data and deselects its icon, then reveals them one at a time
     * every 300 ms in the order speed, power, cadence, heart rate, elevation, temperature. It
     * needs addChartView to have set the flags and onCreateView to have bound the views, or the !!
     * throws. Calling it again before the queue empties adds the pairs a second time and starts a
     * second chain of posts.
     */
    fun animateLoadingIconsAndChart() {
        if (drawSpeedChart) chartItemsToAnimate.add(ChartItem(speedChart!!, speedIcon!!))
        if (drawPowerChart) chartItemsToAnimate.add(ChartItem(powerChart!!, powerIcon!!))
        if (drawCadenceChart) chartItemsToAnimate.add(ChartItem(cadenceChart!!, cadenceIcon!!))
        if (drawHeartRateChart) chartItemsToAnimate.add(ChartItem(heartRateChart!!, heartRateIcon!!))
        if (drawElevationChart) chartItemsToAnimate.add(ChartItem(elevationChart!!, elevationIcon!!))
        if (drawTemperatureChart) chartItemsToAnimate.add(ChartItem(temperatureChart!!, temperatureIcon!!))

        chartItemsToAnimate.forEach {
            it.chart.visibility = View.GONE
            it.icon.isSelected = false
        }

        nextAnimationStep()
    }

    /**
     * Formatters turn a stored chart value into display text through the converter's unit
     * settings; drawYAxisLines parses this text back into numbers and unit letters.
     */
    private fun elevationFormatter(converter: UnitConverter): (Float) -> String = RideDetailsChartAltitudeLabel(converter)
    private fun speedFormatter(converter: UnitConverter): (Float) -> String = RideDetailsChartSpeedLabel(converter)
    private fun temperatureFormatter(converter: UnitConverter): (Float) -> String = RideDetailsChartTemperatureLabel(converter)
    private val powerFormatter: (Float) -> String = RideDetailsChartPowerLabel

    /**
     * Value providers map a point index to the plotted value. Each is paired in addChartView with
     * the size of the list it reads, so the index range matches that list.
     */
    private fun elevationValuesFromData(points: RidePathPoints): (Int) -> Float = RideDetailsChartAltitudeData(points)
    private fun elevationValuesFromServer(points: RidePathPoints): (Int) -> Float = RideDetailsChartAltitudeServerData(points)
    private fun powerValuesFromData(points: RidePathPoints): (Int) -> Float = RideDetailsChartPowerData(points)
    private fun powerValuesFromServer(points: RidePathPoints): (Int) -> Float = RideDetailsChartPowerServerData(points)
    private fun speedValuesFromData(points: RidePathPoints): (Int) -> Float = RideDetailsChartSpeedData(points)
    private fun speedValuesFromServer(points: RidePathPoints): (Int) -> Float = RideDetailsChartSpeedServerData(points)
    private fun cadenceValuesFromData(points: RidePathPoints): (Int) -> Float = RideDetailsChartCadenceData(points)
    private fun cadenceValuesFromServer(points: RidePathPoints): (Int) -> Float = RideDetailsChartCadenceServerData(points)
    private fun heartRateValuesFromData(points: RidePathPoints): (Int) -> Float = RideDetailsChartHeartRateData(points)
    private fun heartRateValuesFromServer(points: RidePathPoints): (Int) -> Float = RideDetailsChartHeartRateServerData(points)
    private fun temperatureValuesFromData(points: RidePathPoints): (Int) -> Float = RideDetailsChartTemperatureData(points)
    private fun temperatureValuesFromServer(points: RidePathPoints): (Int) -> Float = RideDetailsChartTemperatureServerData(points)

}
