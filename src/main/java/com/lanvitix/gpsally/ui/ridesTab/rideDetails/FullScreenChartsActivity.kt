/*
 * Shows a ride's charts full screen in a horizontal scroll view whose content width grows with the
 * ride's distance or duration. onCreate loads the ride and its path points from the intent extras,
 * then posts drawLineChartView. That method sizes the chart from the point span and the current
 * scale, adds the chart and x-axis labels, and shows or hides the zoom buttons. The settings
 * dialog and both zoom buttons change the axis mode or scale, then redraw through the same method.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.HorizontalScrollView

import androidx.appcompat.view.ContextThemeWrapper

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.Ride
import com.lanvitix.gpsally.tools.RidePathPoints
import com.lanvitix.gpsally.tools.Settings
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.widgets.CircularProgressBar

import dbg.Log

class FullScreenChartsActivity : BaseActivity() {

    var ride: Ride? = null
    var points: RidePathPoints? = null

    var chart: RideDetailsChart? = null
    var progressSpinner: CircularProgressBar? = null

    /**
     * Limits the loading animation to the first draw, so later redraws from zoom or settings skip
     * it.
     */
    var hasAnimated = false

    var scrollView: HorizontalScrollView? = null
    var xAxisLabels: FrameLayout? = null
    var zoomInButton: View? = null
    var zoomOutButton: View? = null

    /**
     * These are distance units, or seconds, per pixel of chart width, so larger values give a
     * narrower chart. intervalScaling moves by the same factor and is passed to the x-axis labels.
     */
    var distanceScale = 8f
    var timeScale = 3f
    var intervalScaling = 1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ride_detail_full_screen_charts_activity)

        findViewById<View>(R.id.settings)?.setOnClickListener { settingsClicked() }
        zoomInButton = findViewById<View>(R.id.zoom_in)?.also { it.setOnClickListener { zoomIn() } }
        zoomOutButton = findViewById<View>(R.id.zoom_out)?.also { it.setOnClickListener { zoomOut() } }
        progressSpinner = findViewById(R.id.progress_bar)
        scrollView = findViewById(R.id.scrollView)
        xAxisLabels = findViewById(R.id.xAxisLabels)

        // Lets the layout extend under a transparent status bar.
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            with(decorView) { systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN }
            statusBarColor = Color.TRANSPARENT
        }

        chart = RideDetailsChart(this).also {
            it.onCreateView(findViewById<View>(R.id.rootLayout))
            it.lineThickness = 2F
        }

        // Without the file name extra, nothing is loaded or drawn and the progress spinner stays
        // visible.
        intent.getStringExtra(INTENT_EXTRA_FIT_FILE_NAME)?.let {
            ride = Ride.loadFromDb(this, it, intent.getStringExtra(INTENT_EXTRA_USER_NAME))
            points = RidePathPoints.loadPoints(it, this)

            chart?.lineChartView?.apply {
                // Posted rather than called directly, because drawLineChartView reads
                // scrollView.width, which is zero until layout has run.
                postDelayed({ drawLineChartView() }, 50)
            }
        }
    }

    private fun drawLineChartView() {
        progressSpinner?.visibility = View.GONE
        // A ride only on the server has no local points; its span comes from the server data.
        var totalDistance = points!!.data.lastOrNull()?.distance ?: points!!.serverData.lastOrNull()?.distance
        // Holds the last timestamp, not a duration, and the width uses its difference from
        // startTimeSec. Both values fall back to 0 when neither list has points.
        var totalTimeSec = points!!.data.lastOrNull()?.timestamp ?: points!!.serverData.lastOrNull()?.timestamp ?: 0
        var startTimeSec = points!!.data.firstOrNull()?.timestamp ?: points!!.serverData.firstOrNull()?.timestamp ?: 0

        // When only the server points carry temperature, all three span values are taken from the
        // server data instead.
        if (!points!!.hasTemperatureData() && points!!.hasServerTemperatureData()) {
            totalDistance = points!!.serverData.last().distance
            totalTimeSec = points!!.serverData.last().timestamp
            startTimeSec = points!!.serverData.first().timestamp
        }

        // The width never drops below the visible scroll width. For example, 16000 distance units
        // at scale 8 give 2000 px, which exceeds a 1080 px viewport, so zoom-in stays visible.
        // Distance mode needs at least one point in either list, since totalDistance is unwrapped
        // with !!.
        val contentWidth = if (Settings(this).chartDistanceXAxis) {
            (totalDistance!! / distanceScale).toInt().let {
                if (it < scrollView!!.width) {
                    zoomInButton?.visibility = View.GONE
                    scrollView!!.width
                } else {
                    zoomInButton?.visibility = View.VISIBLE
                    it
                }
            }
        } else {
            ((totalTimeSec - startTimeSec) / timeScale).toInt().let {
                if (it < scrollView!!.width) {
                    zoomInButton?.visibility = View.GONE
                    scrollView!!.width
                } else {
                    zoomInButton?.visibility = View.VISIBLE
                    it
                }
            }
        }

        chart?.width = contentWidth
        Log.i("Chart", "width = $contentWidth ")

        chart?.addChartView(ride!!, points!!)

        chart?.addXAxisLabels(xAxisLabels!!, intervalScaling)
        // Zoom out doubles the width each time, so it is offered only while the chart is narrower
        // than 14 viewports.
        zoomOutButton?.visibility = if (contentWidth < scrollView!!.width * 14) View.VISIBLE else View.GONE
        if (!hasAnimated) {
            hasAnimated = true
            chart?.animateLoadingIconsAndChart()
        }
    }

    /**
     * Positive selects distance and negative selects time, and each redraws at the current scale.
     * The neutral button only dismisses the dialog.
     */
    fun settingsClicked() {
        MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                .title(R.string.Charts)
                .positiveText(R.string.Chart_by_distance)
                .negativeText(R.string.Chart_by_time)
                .neutralText(android.R.string.cancel)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        super.onPositive(dialog)
                        settings?.chartDistanceXAxis = true
                        drawLineChartView()
                    }

                    override fun onNegative(dialog: MaterialDialog) {
                        super.onNegative(dialog)
                        settings?.chartDistanceXAxis = false
                        drawLineChartView()
                    }
                }).show()
    }

    /**
     * Doubling every scale halves the content width, e.g. 2000 px becomes 1000 px. Below the
     * viewport width the content is clamped to it and this button is hidden. The unit dot is
     * cleared before the redraw.
     */
    fun zoomIn() {
        distanceScale *= 2f
        timeScale *= 2f
        intervalScaling *= 2f
        chart?.clearUnitDot()
        drawLineChartView()
    }

    /**
     * Inverse of zoomIn: halving the scales doubles the content width.
     */
    fun zoomOut() {
        distanceScale /= 2f
        timeScale /= 2f
        intervalScaling /= 2f
        chart?.clearUnitDot()
        drawLineChartView()
    }

    companion object {
        private const val INTENT_EXTRA_FIT_FILE_NAME = "fit_file_name"
        private const val INTENT_EXTRA_USER_NAME = "user_name"

        /**
         * The username goes to Ride.loadFromDb together with the file name. NO_ANIMATION
         * suppresses the opening transition.
         */
        fun startActivity(context: Activity, fitFileName: String, username: String) {
            val intent = Intent(context, FullScreenChartsActivity::class.java).also {
                it.putExtra(INTENT_EXTRA_FIT_FILE_NAME, fitFileName)
                it.putExtra(INTENT_EXTRA_USER_NAME, username)
                it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
            context.startActivity(intent)
        }
    }
}
