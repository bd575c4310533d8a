/*
 * Drives the bottom panel of the route-creation screen, a fragment hosted by CreateRouteActivity
 * whose route, distance, altitudes and undo stack it reads and whose actions it triggers. While
 * resumed it listens for route-changed broadcasts and marker-drag broadcasts. A route change
 * rebuilds the help text, the row list and the elevation graph, while a drag only swaps the help
 * text. The list comes from RoutePartListAdapter, which flattens the route parts and their
 * maneuvers into the shared listData that the click handlers index by position. Buttons undo the
 * last edit, hand the final route back to the caller, or save it to the server under a name.
 */
package com.lanvitix.gpsally.ui.navigationTab.routeCreation

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.AdapterView.OnItemLongClickListener
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.model.LatLng
import com.jjoe64.graphview.DefaultLabelFormatter
import com.jjoe64.graphview.GraphView
import com.jjoe64.graphview.GridLabelRenderer
import com.jjoe64.graphview.series.DataPoint
import com.jjoe64.graphview.series.LineGraphSeries
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.requests.navigation.AddSaveRouteApiRequest
import com.lanvitix.gpsally.tools.NumberTool
import com.lanvitix.gpsally.tools.RoutePathListManeuver
import com.lanvitix.gpsally.tools.RoutePathListManeuver.Maneuver
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.navigationTab.afterTextChanged
import com.lanvitix.gpsally.ui.widgets.LanvitixEditText
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import dbg.Log
import dbg.tools.Util

import java.io.Serializable

class CreateRouteBottomPanel : Fragment(), OnItemClickListener, OnItemLongClickListener {


    /**
     * Delegates to the activity's undo. The undo button itself is shown or hidden by
     * onRouteChanged, depending on whether undoItems is empty.
     */
    private val undoButtonClicked = View.OnClickListener {

        // A null host returns early. A host of any other type would throw ClassCastException on
        // this cast, so the fragment has to live in CreateRouteActivity.
        val activity = activity as CreateRouteActivity? ?: return@OnClickListener

        activity.undo()

    }
    /**
     * Registered in onResume and unregistered in onPause. Route edits made while the panel is
     * paused are picked up by the full refresh that onResume runs.
     */
    private var onRouteChangedListener: RouteChangedBroadcast = object : RouteChangedBroadcast() {

        override fun onRouteChanged() {

            val activity = activity as CreateRouteActivity? ?: return

            // Rebuilding the display first recreates the adapter, so listData already matches the
            // new route before distances and the graph are recomputed below.
            updateDisplayForRoute()

            if (activity.undoItems.size > 0) {

                undoButton?.visibility = View.VISIBLE

            } else {

                undoButton?.visibility = View.GONE
            }

            // Recalculated before the size check so that the check sees altitudes for the edited
            // route. setupElevationGraph also recalculates on its own.
            activity.calculateDistanceAndAltitudes()

            // The graph is redrawn here only with at least two samples. updateDisplayText above
            // has already run setupElevationGraph for any route beyond a single Point part.
            if (activity.altitudes.size > 1) {

                setupElevationGraph()
            }
        }

        override fun onRouteCleared() {

        }
    }
    /**
     * Receives the two drag actions sent by the companion helpers. It is registered once per
     * action in onResume and removed in onPause.
     */
    private var helpTextListener: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == "markerDidStartDragging") {
                onMarkerDragStarted()
            }
            if (intent.action == "markerDidEndDragging") {
                onMarkerDragEnded()
            }
        }
    }
    /**
     * Returns the finished route to whoever started CreateRouteActivity. generateFinalRoute builds
     * it, and a null result means it could not be built, so an error toast appears and the screen
     * stays open.
     */
    private val navigateGoButtonClicked: View.OnClickListener = View.OnClickListener {

        val activity = activity as CreateRouteActivity? ?: return@OnClickListener

        val list = activity.generateFinalRoute()

        if (list == null) {

            Toast.makeText(activity, R.string.Error, Toast.LENGTH_LONG).show()

        } else {

            val intent = Intent()

            // The list travels as a Serializable extra under the key route. Its elements must
            // therefore be serializable for the result intent to be delivered.
            intent.putExtra("route", list as Serializable)

            activity.setResult(Activity.RESULT_OK, intent)

            activity.finish()
        }
    }
    /**
     * Asks for a route name in a dialog and then queues a save request. The final route is built
     * before the dialog opens. When it cannot be built, only an error toast appears and no dialog
     * is shown.
     */
    private val saveRouteButtonClicked = View.OnClickListener {

        val activity = activity as CreateRouteActivity? ?: return@OnClickListener

        val context = activity as Context

        val v = View.inflate(context, R.layout.dialog_edit_text,
                null)

        val e = v.findViewById<LanvitixEditText>(R.id.editText).apply {

            setSelectAllOnFocus(true)
        }

        // This is live feedback only. An error marker shows while the text is blank, but it does
        // not disable the dialog's save button.
        e.afterTextChanged {

            if (it.isBlank()) {

                e.error = "Must not be blank"
            } else {

                e.error = null
            }
        }

        val list = activity.generateFinalRoute()

        if (list == null) {

            Toast.makeText(context, R.string.Error, Toast.LENGTH_LONG)
                    .show()

        } else {

            // An existing name on the activity is prefilled, and selectAllOnFocus lets the user
            // type over it at once.
            if (activity.routeName != null) {
                e.setText(activity.routeName)
            }

            e.setHint(R.string.new_route_name)

            MaterialDialog.Builder(
                    ContextThemeWrapper(context,
                            R.style.DarkAlertDialogStyle)).title(
                    getString(R.string.new_route_name))
                    .customView(v, false).negativeText(R.string.cancel)
                    .positiveText(R.string.save)
                    .callback(object : MaterialDialog.ButtonCallback() {

                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)
                            // The typed text is stored on the activity before it is checked, so
                            // even a rejected empty name replaces the previous routeName.
                            // updateDisplayText skips blank names when choosing the title.
                            activity.routeName = e.text.toString()

                            // Only an exact empty string is rejected here. Text made only of
                            // spaces passes this check and is sent as the name.
                            if (activity.routeName != null && activity.routeName!!.isEmpty()) {

                                Toast.makeText(activity, R.string.Route_name_required,
                                        Toast.LENGTH_LONG).show()

                            } else {

                                val requestQue = activity.requestQue

                                // What gets saved is the route list captured when the save button
                                // was pressed.
                                requestQue.add(AddSaveRouteApiRequest.addSaveRoute(activity, list,
                                        activity.routeName, object : AddSaveRouteApiRequest.AddSaveRouteApiRequestListener {

                                    override fun success() {

                                        // The success callback may arrive after the user has left
                                        // the screen. The toast is therefore skipped when the
                                        // fragment is detached or the activity is finishing,
                                        // because getString on a detached fragment throws
                                        // IllegalStateException.
                                        if (this@CreateRouteBottomPanel.activity != null && !activity.isFinishing) {

                                            Toast.makeText(activity,
                                                    this@CreateRouteBottomPanel.getString(R.string.Route_saved), Toast.LENGTH_LONG)
                                                    .show()
                                        }
                                    }

                                    // Every error code, including one that asks for logout, is
                                    // reported the same way: as a connection problem for the
                                    // action named saving route.
                                    override fun fail(requireLogout: ApiErrorCode) {
                                        if (!activity.isFinishing) {
                                            activity.showSomethingWentWrongWithInternet("saving route")
                                        }
                                    }
                                }))

                            }

                            return
                        }
                    }).show()

        }
    }

    /**
     * View references filled in onCreateView. They are nullable, so callbacks that arrive before a
     * view exists pass through the safe calls without touching the UI.
     */
    private var helpTitleText: TextView? = null
    private var helpSubtext: TextView? = null
    private var listView: ListView? = null
    private var noListText: TextView? = null
    private var undoButton: View? = null
    private var navigateGoButton: View? = null
    private var saveButton: View? = null
    private var elevationGraph: GraphView? = null

    /**
     * Only looks up the views. Listeners and contents are attached in onResume, so nothing is
     * populated or clickable until the fragment resumes.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.create_route_bottom_panel_fragment,
                container, false)

        helpTitleText = v.findViewById(R.id.helpTitle) as TextView
        helpSubtext = v.findViewById(R.id.helpSubtext) as TextView
        listView = v.findViewById(R.id.routePartsList) as ListView
        noListText = v.findViewById(R.id.centered_help_text) as TextView
        undoButton = v.findViewById(R.id.undoButton)
        navigateGoButton = v.findViewById(R.id.navigate)
        saveButton = v.findViewById(R.id.save)
        elevationGraph = v.findViewById(R.id.graph) as GraphView

        return v
    }

    /**
     * Restores the normal help text for the current route once a drag finishes, replacing the
     * moving-waypoint message.
     */
    private fun onMarkerDragEnded() {
        updateDisplayText()
    }

    /**
     * While a waypoint is being dragged, the title says so and the subtext is cleared. The list
     * and graph stay as they were until a route change arrives.
     */
    private fun onMarkerDragStarted() {
        helpTitleText?.setText(R.string.Moving_waypoint)
        helpSubtext?.text = ""
    }

    /**
     * Picks one of three panel states from the route: empty, a single Point part, or anything
     * longer. The first two hide the navigate and save buttons, the list and the graph, and show
     * placeholder help. The last state shows them all, titles the panel with the route name when
     * it has non-blank text, and writes distance and ascent into the subtext.
     */
    private fun updateDisplayText() {

        val activity = this.activity as CreateRouteActivity? ?: return

        val route = activity.route

        if (route.isEmpty()) {

            navigateGoButton?.visibility = View.GONE
            saveButton?.visibility = View.GONE

            helpTitleText?.visibility = View.VISIBLE
            helpSubtext?.visibility = View.VISIBLE
            noListText?.visibility = View.VISIBLE
            listView?.visibility = View.GONE
            helpTitleText?.setText(R.string.pick_your_starting_point)
            helpSubtext?.setText(R.string.help_no_points)
            noListText?.setText(R.string.no_points_middle_text)
            elevationGraph?.visibility = View.GONE

        } else if (route.size == 1 && route[0].type == RoutePart.RoutePartType.Point) {

            // A single Point part is only a start marker with nothing to navigate yet, so the
            // placeholder layout stays, with a prompt for the next point. A single part of another
            // type falls through to the full layout.
            navigateGoButton?.visibility = View.GONE
            saveButton?.visibility = View.GONE

            helpTitleText?.visibility = View.VISIBLE
            helpSubtext?.visibility = View.VISIBLE
            noListText?.visibility = View.VISIBLE
            listView?.visibility = View.GONE
            helpTitleText?.setText(R.string.Pick_next_point)
            helpSubtext?.setText(R.string.add_next_marker_help)
            noListText?.setText(R.string.no_points_middle_text)
            elevationGraph?.visibility = View.GONE

        } else {

            // Reached for two or more parts, or for one part that is not a Point.
            navigateGoButton?.visibility = View.VISIBLE
            saveButton?.visibility = View.VISIBLE

            helpTitleText?.visibility = View.VISIBLE
            helpSubtext?.visibility = View.VISIBLE
            listView?.visibility = View.VISIBLE
            noListText?.visibility = View.GONE

            if (activity.routeName?.isNotBlank() == true) {

                helpTitleText?.text = activity.routeName

            } else {

                helpTitleText?.setText(R.string.Pick_next_point)
            }

            // Zero is treated as not yet calculated, so one recalculation is attempted. If the
            // distance is still zero, the subtext is left empty instead of showing a zero-length
            // route.
            if (activity.distance == 0) {

                activity.calculateDistanceAndAltitudes()
            }

            if (activity.distance == 0) {

                helpSubtext?.text = ""
            } else {

                val context = activity as Context
                // UnitConverter localizes both metre values, and the integer distance is widened
                // to Float first. The subtext carries the formatted distance on its first line and
                // the ascent on the second.
                val distance = UnitConverter(context)
                        .localizeNavigationDistanceFromMeters(activity.distance.toFloat()).toString()
                val altitude = UnitConverter(context)
                        .localizeNavigationAltitudeFromMeters(activity.ascent).toString()
                var subtext = String.format(getString(R.string.route_dist__NN),
                        distance)
                subtext += "\n" + getString(R.string.Ascent) + " " + altitude
                helpSubtext?.text = subtext
            }

            // Redrawn on every refresh of this layout, so the graph follows the new route even
            // when the route-changed path skips its own redraw.
            setupElevationGraph()
        }
    }

    /**
     * Creating a new adapter is what rebuilds listData, because the adapter's init flattens the
     * current route. Setting it also makes the list drop its old rows.
     */
    private fun updateDisplayForRoute() {
        updateDisplayText()
        listView?.adapter = RoutePartListAdapter()
    }

    /**
     * Refreshes the display first, so changes made while paused are shown. It then hooks up the
     * route-change broadcast, the list and button listeners, and the drag receiver. The broadcast
     * registrations made here are undone in onPause, which pairs each resume with one pause.
     */
    override fun onResume() {
        super.onResume()
        val context: Context? = activity as CreateRouteActivity?
        updateDisplayForRoute()
        RouteChangedBroadcast.register(context, onRouteChangedListener)
        listView?.onItemClickListener = this
        listView?.onItemLongClickListener = this
        undoButton?.setOnClickListener(undoButtonClicked)
        navigateGoButton?.setOnClickListener(navigateGoButtonClicked)
        saveButton?.setOnClickListener(saveRouteButtonClicked)
        // The same receiver is registered separately for each action, and onReceive tells the two
        // apart by the intent action.
        Util.registerReciever(context, helpTextListener,
                IntentFilter("markerDidStartDragging"))
        Util.registerReciever(context, helpTextListener,
                IntentFilter("markerDidEndDragging"))
    }

    /**
     * Undoes the drag-receiver and route-change registrations made in onResume.
     */
    override fun onPause() {
        Util.unregisterReciever(activity as CreateRouteActivity?, helpTextListener)
        super.onPause()
        onRouteChangedListener.unregester()
    }

    /**
     * Tapping a row zooms the map to that row's location and collapses the sliding panel so the
     * map can be seen. listData must still match the adapter, because position is used directly as
     * an index into it.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {

        val activity = activity as CreateRouteActivity? ?: return

        val item = listData[position]

        var latlng: LatLng? = null

        try {

            // Waypoint rows carry no maneuver, so they fall back to the route part start
            latlng = item.maneuver?.latLng() ?: item.routePart?.start()

        } catch (e: NullPointerException) {

            try {

                latlng = item.routePart?.start()

            } catch (e1: NullPointerException) {
            }

        }

        // When neither a maneuver location nor a part start is found, the tap is ignored and the
        // panel stays as it is.
        if (latlng == null) {

            return
        }

        CreateRouteMapFragment.showMapZoomedToPoint(activity, latlng)

        val pannel = activity.slidingPanel

        pannel?.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    /**
     * Only maneuver rows react to a long press. They open a dialog offering OK, Delete and cancel,
     * and returning true marks the press as consumed. Every other row returns false, so the list's
     * normal handling continues.
     */
    override fun onItemLongClick(parent: AdapterView<*>?, view: View, position: Int,
                                 id: Long): Boolean {

        val activity = activity as CreateRouteActivity? ?: return false

        val item = listData[position]

        if (item.type == RoutePartListItem.TYPE_MANEUVER) {

            val dialog = MaterialDialog.Builder(
                    ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .customView(R.layout.create_route_edit_maneuver, true)
                    .positiveText(R.string.OK).negativeText(R.string.Delete)
                    .neutralText(R.string.cancel)
                    .callback(object : MaterialDialog.ButtonCallback() {

                        override fun onNegative(dialog: MaterialDialog) {
                            super.onNegative(dialog)

                            // Removes the maneuver from the maneuvers of the part's routePathList,
                            // then posts a route change. onRouteChanged then rebuilds the adapter
                            // so the row disappears, and distance and the graph are recalculated.
                            item.routePart?.routePathList?.maneuvers?.remove(item.maneuver)

                            RouteChangedBroadcast.postRouteChanged(activity)

                            return
                        }
                    }).build()

            // These lookups run after build so that they find views inside the dialog's custom
            // layout. The fields keep pointing at the most recently built dialog.
            maneuverPicker = dialog.customView.findViewById(R.id.spinner) as Spinner
            streetNameField = dialog.customView.findViewById(R.id.editText2) as EditText
            streetNameTitle = dialog.customView.findViewById(R.id.textView28) as TextView

            dialog.show()

            return true
        }

        return false
    }

    private var maneuverPicker: Spinner? = null
    private var streetNameField: EditText? = null
    private var streetNameTitle: TextView? = null

    /**
     * Plots elevation against distance for the activity's altitude samples. Each point's x is the
     * sample's distance in metres, and its y is the localized altitude truncated to an integer.
     * The y axis runs from a rounded-down minimum to a rounded-up maximum, and only vertical
     * labels, with units, are drawn. Any IndexOutOfBoundsException while building the graph is
     * logged, and the graph is still made visible.
     */
    private fun setupElevationGraph() {

        val activity = activity as CreateRouteActivity? ?: return

        activity.calculateDistanceAndAltitudes()

        // With no samples at all the graph is hidden. A single sample is still drawn, as a
        // one-point series.
        if (activity.altitudes.size < 1) {

            elevationGraph?.visibility = View.GONE
            return
        }

        // setup elevation graph
        var maxElevation = -5000
        // Any first sample between -5000 and 20000 replaces both start values. For samples 120,
        // 340 and 95 the loop ends with max 340 and min 95, in metres.
        var minElevation = 20000

        val altitudes = activity.altitudes

        for (altitude in altitudes) {

            Log.i("Altitude", "=" + altitude.distanceInMeters + ", " + altitude.elevationInMeters)

            if (altitude.elevationInMeters > maxElevation) {

                maxElevation = altitude.elevationInMeters
            }

            if (altitude.elevationInMeters < minElevation) {

                minElevation = altitude.elevationInMeters
            }
        }

        val converter = UnitConverter(activity)
        val points = arrayOfNulls<DataPoint>(altitudes.size)

        try {

            var units = ""

            for (x in altitudes.indices) {

                val altitude = altitudes[x]
                val meters = altitude.elevationInMeters
                // km holds distanceInMeters unchanged, so x values are metres along the route.
                val km = altitude.distanceInMeters
                val a = converter.localizeNavigationAltitudeFromMeters(meters.toFloat())
                // units keeps the last point's unit label, which the y-axis formatter appends to
                // every label.
                units = a.units!!

                // If parsing the localized value throws NullPointerException, that point is
                // plotted at 0.
                var y = 0

                try {

                    y = NumberTool.parseFloat(a.value).toInt()

                } catch (e: NullPointerException) {
                }

                points[x] = DataPoint(km.toDouble(), y.toDouble())
            }

            val series = LineGraphSeries<DataPoint>(points)
            series.isDrawBackground = true
            series.color = ContextCompat.getColor(activity, R.color.graph_red)
            series.backgroundColor = ContextCompat
                    .getColor(activity, R.color.graph_red)

            series.thickness = 6
            elevationGraph?.removeAllSeries()
            elevationGraph?.addSeries(series)

            var y = 0.0

            try {

                y = converter.localizeNavigationAltitudeFromMeters(maxElevation.toFloat())
                        .value!!.toInt().toDouble()

            } catch (e: NumberFormatException) {
            }

            // The top bound is rounded up to the next multiple of 100 above the maximum, or of 10
            // when the maximum is 100 or less. For 437, (437+100)/100 = 5.37 truncates to 5,
            // giving 500. For 80, (80+10)/10 = 9, giving 90. Exactly 100 uses step 10 and gives
            // 110. If the conversion throws NumberFormatException, the computation starts from 0,
            // giving 10.
            val scale = if (y > 100) 100.0 else 10.0

            y = ((y + scale) / scale).toInt() * scale

            var valueInUnits = 0.0

            try {

                valueInUnits = converter.localizeNavigationAltitudeFromMeters(minElevation.toFloat())
                        .value!!.toInt().toDouble()

            } catch (e: NumberFormatException) {
            }

            // The bottom bound is truncated to a multiple of 100, or of 10 when 100 or less. So
            // 237 gives 200 and 55 gives 50.
            val minScale = if (valueInUnits > 100) 100.0 else 10.0
            val minY = (valueInUnits / minScale).toInt() * minScale
            elevationGraph?.legendRenderer?.setVisible(false)
            // Both axes are bounded manually instead of by the graph's automatic scaling. x ends
            // at the furthest plotted distance, and y uses the rounded bounds computed above.
            elevationGraph?.viewport?.setXAxisBoundsManual(true)
            elevationGraph?.viewport?.setMaxX(series.highestValueX)
            elevationGraph?.viewport?.setYAxisBoundsManual(true)
            elevationGraph?.viewport?.setMaxY(y)
            elevationGraph?.viewport?.setMinY(minY)

            val renderer = elevationGraph?.gridLabelRenderer

            renderer?.gridStyle = GridLabelRenderer.GridStyle.HORIZONTAL
            renderer?.isHorizontalLabelsVisible = false
            renderer?.isVerticalLabelsVisible = true
            renderer?.numVerticalLabels = 3

            val finalUnits = units

            // X labels return an empty string. Y labels are the double's text followed directly by
            // the unit text, so a label for 200 reads 200.0 with the units attached and no space.
            renderer?.labelFormatter = object : DefaultLabelFormatter() {

                override fun formatLabel(value: Double, isValueX: Boolean): String {
                    return if (isValueX) {
                        ""
                    } else value.toString() + finalUnits
                }

            }

        } catch (e: IndexOutOfBoundsException) {

            Log.e("Rides", "Render graph failed")
            e.printStackTrace()
        }

        // Shown even after the IndexOutOfBoundsException above was caught. In that case the graph
        // keeps whatever series and settings were applied before the failure.
        elevationGraph?.visibility = View.VISIBLE

    }

    /**
     * One row of the route list, which is a waypoint, the start of a route-path part, or a
     * maneuver, told apart by type. routePart ties waypoint and polyline rows back to their part,
     * and maneuver is set only on maneuver rows. isFirst and isLast pick the start and destination
     * icons for waypoint rows.
     */
    class RoutePartListItem {
        var type: Int = 0

        var routePart: RoutePart? = null

        var maneuver: RoutePathListManeuver? = null
        /**
         * Set by addRoutePathListItem to the street name of the following maneuver, or to an empty
         * string when there is none.
         */
        var nextStreet: String? = null

        var isFirst: Boolean = false
        var isLast: Boolean = false

        companion object {

            const val TYPE_WAYPOINT = 1
            const val TYPE_POLYLINE_START = 3
            const val TYPE_MANEUVER = 2
        }
    }

    /**
     * The rows the list shows. The adapter's init clears and refills it, and the click handlers
     * read it by position, so it should change only together with a new adapter.
     */
    val listData = ArrayList<RoutePartListItem>()

    /**
     * Flattens activity.route into listData once, at construction. A route change therefore needs
     * a new adapter, which is what updateDisplayForRoute provides. getView then renders each row
     * according to its type.
     */
    inner class RoutePartListAdapter : BaseAdapter() {

        init {

            // A safe cast is used here, so a host of another type just leaves listData unchanged.
            val activity = activity as? CreateRouteActivity

            if (activity != null) {

                listData.clear()

                var isFirst = true

                // Suppose the route is Point A, which has no maneuvers, followed by a path part B
                // whose maneuvers are Start, Right and Destination. The rows then become: the
                // start row for A, a waypoint row for A, a maneuver row for Right, and finally B's
                // polyline row, marked last. Each part's maneuvers are added before the part's own
                // row.
                for (part in activity.route) {

                    // The first part gets an extra start row ahead of its own row, so the starting
                    // point shows as Start with the start icon.
                    if (isFirst) {

                        val first = RoutePartListItem()
                        first.type = RoutePartListItem.TYPE_WAYPOINT
                        first.isFirst = true
                        first.routePart = part
                        listData.add(first)
                        isFirst = false
                    }

                    val partItem = RoutePartListItem()

                    // This when is exhaustive over RoutePartType, so adding a part type stops it
                    // compiling until the new type is mapped.
                    partItem.type = when (part.type) {

                        RoutePart.RoutePartType.Point -> RoutePartListItem.TYPE_WAYPOINT

                        RoutePart.RoutePartType.RoutePathList -> RoutePartListItem.TYPE_POLYLINE_START
                    }

                    partItem.routePart = part
                    partItem.isFirst = false

                    // Maneuvers from routePathList and then from routePathListPart are added,
                    // whichever are present.
                    part.routePathList?.let {

                        it.maneuvers?.let {

                            addRoutePathListItem(it, listData)
                        }

                    }

                    part.routePathListPart?.let {

                        it.maneuvers?.let {

                            addRoutePathListItem(it, listData)
                        }
                    }

                    listData.add(partItem)
                }

                try {

                    // Marks the final row as last. With an empty route there is no row, and the
                    // exception is ignored. The final row is whatever was added last, which can be
                    // a polyline row rather than a waypoint.
                    listData[listData.size - 1].isLast = true

                } catch (e: IndexOutOfBoundsException) {

                }
            }

        }

        override fun getCount(): Int {

            return listData.size
        }

        override fun getItem(position: Int): Any {

            return listData[position]
        }

        override fun getItemId(position: Int): Long {

            // Row ids are positions, so they change whenever the list is rebuilt.
            return position.toLong()
        }

        // Reuses convertView when one is given, so each branch sets or hides the fields its row
        // type uses. A detached fragment gets an empty View instead.
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val activity = activity as? CreateRouteActivity ?: return View(requireContext())

            var v: View? = convertView

            if (v == null) {

                v = View.inflate(activity, R.layout.create_route_part_cell, null)
            }

            val directionArrowImageView = v?.findViewById<View>(R.id.directionArrow) as? ImageView
            val directionsText = v?.findViewById<View>(R.id.directionsText) as? TextView
            val distanceText = v?.findViewById<View>(R.id.distance) as? TextView
            val streetNameText = v?.findViewById<View>(R.id.streetname) as? TextView
            val titleText = v?.findViewById<View>(R.id.title) as? TextView

            val item = listData[position]

            // Waypoint rows show a title and the part's name and hide distance and directions. The
            // icon is the start, destination or generic waypoint arrow, chosen from isFirst and
            // isLast.
            if (item.type == RoutePartListItem.TYPE_WAYPOINT) {

                distanceText?.visibility = View.GONE
                directionsText?.visibility = View.GONE
                streetNameText?.visibility = View.VISIBLE
                titleText?.visibility = View.VISIBLE

                if (item.isFirst) {

                    directionArrowImageView?.setImageDrawable(
                            ContextCompat.getDrawable(activity, R.drawable.ic_map_start))
                    titleText?.text = getString(R.string.start)
                    streetNameText?.text = item.routePart?.name()

                } else if (item.isLast) {

                    directionArrowImageView?.setImageDrawable(
                            ContextCompat.getDrawable(activity, R.drawable.ic_mapend))
                    titleText?.text = getString(R.string.destination)
                    streetNameText?.text = item.routePart?.name()

                } else {

                    directionArrowImageView?.setImageDrawable(
                            ContextCompat.getDrawable(activity, R.drawable.arrows_destination))
                    titleText?.text = getString(R.string.Waypoint)
                    streetNameText?.text = item.routePart?.name()
                }
            }

            // Polyline rows are cleared so a reused cell shows nothing from an earlier row.
            if (item.type == RoutePartListItem.TYPE_POLYLINE_START) {

                directionArrowImageView?.setImageDrawable(null)
                titleText?.text = ""
                streetNameText?.text = ""
                distanceText?.text = ""
                directionsText?.text = ""
            }

            if (item.type == RoutePartListItem.TYPE_MANEUVER) {

                // Maneuver rows show the street name as directions text, plus the distance, and
                // hide the title and street name fields.
                if (item.maneuver?.maneuver != null) {

                    val streetName = item.maneuver?.streetName

                    directionsText?.visibility = View.VISIBLE
                    streetNameText?.visibility = View.GONE
                    titleText?.visibility = View.GONE

                    directionsText?.text = streetName ?: ""

                    val context = activity as Context

                    val converter = UnitConverter(context)
                    // The maneuver distance is multiplied by 1000 before being passed as metres,
                    // so it is treated as kilometres. A value of 0.35 reaches the converter as
                    // 350, and a missing distance shows as zero.
                    distanceText?.text = converter.localizeNavigationDistanceFromMeters(
                            (item.maneuver?.distance ?: 0f) * 1000).toString()
                    distanceText?.visibility = View.VISIBLE

                    // Several kinds share an icon. Start, Becomes, Continue and both ferry kinds
                    // use the continue arrow, the three Stay kinds reuse the ramp arrows, and
                    // StartRight and StartLeft reuse the plain right and left arrows. None clears
                    // the icon, and any other kind is only logged.
                    when (item.maneuver?.maneuver) {

                        Maneuver.None -> directionArrowImageView?.setImageDrawable(null)

                        Maneuver.Start -> directionArrowImageView?.setImageDrawable(ContextCompat.getDrawable(context,
                                R.drawable.arrows_continue))

                        Maneuver.StartRight -> directionArrowImageView?.setImageDrawable(ContextCompat.getDrawable(context,
                                R.drawable.arrows_right))

                        Maneuver.StartLeft -> directionArrowImageView?.setImageDrawable(ContextCompat.getDrawable(context,
                                R.drawable.arrows_left))

                        Maneuver.Destination -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_destination))

                        Maneuver.DestinationRight -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_destination_right))

                        Maneuver.DestinationLeft -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_destination_left))

                        Maneuver.Becomes -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_continue))

                        Maneuver.Continue -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_continue))

                        Maneuver.SlightRight -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_slight_right))

                        Maneuver.Right -> directionArrowImageView?.setImageDrawable(ContextCompat.getDrawable(context,
                                R.drawable.arrows_right))

                        Maneuver.SharpRight -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_sharp_right))

                        Maneuver.UturnRight -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_uturn_right))

                        Maneuver.UturnLeft -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_uturn_left))

                        Maneuver.SharpLeft -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_sharp_left))

                        Maneuver.Left -> directionArrowImageView?.setImageDrawable(ContextCompat.getDrawable(context,
                                R.drawable.arrows_left))

                        Maneuver.SlightLeft -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_slight_left))

                        Maneuver.RampStraight -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_ramp_straight))

                        Maneuver.RampRight -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_ramp_right))

                        Maneuver.RampLeft -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_ramp_left))

                        Maneuver.ExitRight -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_exit_right))

                        Maneuver.ExitLeft -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_exit_left))

                        Maneuver.StayStraight -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_ramp_straight))

                        Maneuver.StayRight -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_ramp_right))

                        Maneuver.StayLeft -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_ramp_left))

                        Maneuver.Merge -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_merge))

                        Maneuver.RoundaboutEnter -> directionArrowImageView?.setImageDrawable(ContextCompat.getDrawable(context,
                                R.drawable.arrows_roundabout_enter))

                        Maneuver.RoundaboutExit -> directionArrowImageView?.setImageDrawable(ContextCompat.getDrawable(context,
                                R.drawable.arrows_roundabout_exit))

                        Maneuver.FerryEnter -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_continue))

                        Maneuver.FerryExit -> directionArrowImageView?.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.arrows_continue))

                        else -> Log.i("route", "Invalid maneuver " + item.maneuver + " ")
                    }

                }

            }

            // v is already set at this point, because a missing convertView is replaced by an
            // inflated cell. The fallback only satisfies the non-null return type.
            return v ?: View(activity)
        }

        // Appends one maneuver row for each maneuver except the Start and Destination kinds,
        // keeping their order. nextStreet comes from the maneuver right after it in the full
        // input, whether or not that one is filtered. For Start, Right, Left, Destination, the
        // Right row takes Left's street name and the Left row takes Destination's. A last maneuver
        // that is not filtered has no follower and gets an empty string through the caught
        // IndexOutOfBoundsException.
        private fun addRoutePathListItem(maneuvers: ArrayList<RoutePathListManeuver>,
                                         listData: ArrayList<RoutePartListItem>) {

            val maneuverCount = maneuvers.size

            for (x in 0 until maneuverCount) {

                val maneuver = maneuvers[x]

                if (maneuver.maneuver != Maneuver.Start
                        && maneuver.maneuver != Maneuver.StartRight
                        && maneuver.maneuver != Maneuver.StartLeft
                        && maneuver.maneuver != Maneuver.Destination
                        && maneuver.maneuver != Maneuver.DestinationLeft
                        && maneuver.maneuver != Maneuver.DestinationRight) {

                    val maneuverItem = RoutePartListItem()

                    try {

                        maneuverItem.nextStreet = maneuvers[x + 1].streetName

                    } catch (e: IndexOutOfBoundsException) {

                        maneuverItem.nextStreet = ""
                    }

                    maneuverItem.isFirst = false
                    maneuverItem.type = RoutePartListItem.TYPE_MANEUVER
                    maneuverItem.maneuver = maneuver
                    listData.add(maneuverItem)
                }
            }
        }

    }

    /**
     * Static entry points for reporting marker drags. They send the two broadcast actions that
     * helpTextListener receives while this panel is resumed.
     */
    companion object {

        @JvmStatic
        fun markerDidStartDragging(context: Context) {

            Util.sendBroadcast(context, "markerDidStartDragging")
        }

        @JvmStatic
        fun markerDidEndDragging(context: Context) {

            Util.sendBroadcast(context, "markerDidEndDragging")
        }
    }

}
