/*
 * Base for ride-detail tabs that show time spent in training zones. A subclass supplies the
 * per-zone times, the zone boundaries and a title, and this class turns them into two lists of
 * rows. onCreateView caches the containers, and onDataReady calls drawZoneSubviews. That method
 * first builds colored bars scaled against the longest zone time, then a table pairing each zone's
 * lower and upper boundary with its time. Each list is cleared before it is refilled, so a
 * repeated call redraws instead of appending.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.Ride
import com.lanvitix.gpsally.tools.RidePathPoints
import com.lanvitix.gpsally.tools.UnitConverter

abstract class RideDetailZonesBaseFragment : RideDetailBaseFragment() {

            private var zoneGraph: LinearLayout? = null
            private var titleLabel: TextView? = null
            private var zoneTimesChart: LinearLayout? = null

            override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
                // Inflate the layout for this fragment
                val view = inflater.inflate(R.layout.ride_details_zones_fragment, container, false)

                this.zoneGraph = view.findViewById(R.id.zoneGraph)
                this.titleLabel = view.findViewById(R.id.titleLabel)
                this.zoneTimesChart = view.findViewById(R.id.zoneValuesContainer)

                getHeaderItems(view)

                return view
            }

            override fun onDataReady(ride: Ride, points: RidePathPoints) {
                super.onDataReady(ride, points)
                drawZoneSubviews()
            }

            fun drawZoneSubviews() {
                // Eight colors; zones past the eighth reuse them from the start through idx %
                // size, e.g. zone 9 gets the first color.
                val zoneColors = arrayOf(
                        Color.parseColor("#9FA0A0"),
                        Color.parseColor("#00A0E9"),
                        Color.parseColor("#009944"),
                        Color.parseColor("#FFF100"),
                        Color.parseColor("#D70000"),
                        Color.parseColor("#EA5514"),
                        Color.parseColor("#E4007F"),
                        Color.parseColor("#601986")
                )

                // longest zone time, used to scale the bars
                val zoneTimesArray = this.zoneTimes()
                // Starts at 0, so it stays 0 for an empty list or all-zero times.
                var timeTotal = 0
                zoneTimesArray.forEach { if (timeTotal < it) timeTotal = it }

                // remove if present to avoid overlapping data
                this.zoneGraph?.removeAllViews()
                // loop the data and apply to graph views

                val totalWidth = this.zoneGraph?.width ?: 0

                zoneTimesArray.forEachIndexed { idx: Int, time: Int ->
                    val rowSubView = View.inflate(this.requireActivity(), R.layout.ride_details_zones_graph_row, null)
                    val zoneNumber = rowSubView.findViewById<TextView>(R.id.zoneNumber) as TextView
                    val zoneTime = rowSubView.findViewById<TextView>(R.id.zoneTime) as TextView
                    zoneNumber.text = String.format(resources.getString(R.string.zone_num), idx + 1)

                    // These are the widths declared in the row layout, read before the row is
                    // measured.
                    val zoneNumberWidth = zoneNumber.layoutParams.width.toFloat()
                    val zoneTimeWidth = zoneTime.layoutParams.width.toFloat()
                    val secondsFloat = time.toFloat()

                    val graphView = rowSubView.findViewById<View>(R.id.colorBar) as View
                    graphView.setBackgroundColor(zoneColors[idx % zoneColors.size])
                    val layoutParams = graphView.layoutParams
                    // A bar gets the container width minus both label widths, scaled by its time
                    // over the longest time. E.g. 1000 px minus labels of 150 and 200 leaves 650,
                    // and 300 s against a 600 s maximum gives 325 px. If every time is 0, 0/0 is
                    // NaN, and toInt turns that into 0.
                    layoutParams.width = ((totalWidth.toFloat() - (zoneNumberWidth + zoneTimeWidth)) * (secondsFloat / timeTotal)).toInt()
                    graphView.layoutParams = layoutParams
                    zoneTime.text = UnitConverter.secondsToInterval(secondsFloat)

                    this.zoneGraph?.addView(rowSubView)
                }

                this.titleLabel?.let { it.text = titleText() }

                //Create boundaries
                val zonesArray = this.zones()
                // Without boundaries the bars stay drawn, and the boundary table keeps whatever
                // rows it already had.
                if (zonesArray.size == 0) return

                this.zoneTimesChart?.removeAllViews()

                // Each row's lower bound is the previous row's upper bound, carried forward in
                // lowerZone; e.g. zones [0, 120, 140] give rows 0–120, 120–140 and 140–∞.
                var lowerZone = zonesArray[0].toString()

                zonesArray.forEachIndexed { idx: Int, _: Int ->

                    val zoneIndex = idx + 1
                    val higherZone = if (idx < zonesArray.size - 1) zonesArray[zoneIndex].toString() else "\u221E"
                    // A zone with no matching time entry shows a time of 0.
                    val zoneDuration = if (idx < zoneTimesArray.size) zoneTimesArray[idx] else 0

                    val rowSubView = View.inflate(this.requireActivity(), R.layout.ride_details_zones_values_row, null)
                    val zoneNumber = rowSubView.findViewById<TextView>(R.id.zoneNumber) as TextView
                    zoneNumber.text = String.format(resources.getString(R.string.zone_num), zoneIndex)

                    val zoneLowValue = rowSubView.findViewById<TextView>(R.id.zoneLowValue) as TextView
                    zoneLowValue.text = lowerZone

                    val zoneHighValue = rowSubView.findViewById<TextView>(R.id.zoneHighValue) as TextView
                    zoneHighValue.text = higherZone

                    val zoneTime = rowSubView.findViewById<TextView>(R.id.zoneTime) as TextView
                    zoneTime.text = UnitConverter.secondsToInterval(zoneDuration.toFloat())

                    this.zoneTimesChart?.addView(rowSubView)

                    lowerZone = higherZone
                }
            }

            /**
             * Seconds spent in each zone; index i is drawn and labelled as zone i + 1.
             */
            abstract fun zoneTimes(): ArrayList<Int>
            /**
             * Boundaries read in order: entry i is zone i + 1's lower limit, the next entry is its
             * upper limit, and the last zone is open-ended.
             */
            abstract fun zones(): ArrayList<Int>
            abstract fun titleText(): String
        }
