/*
 * Binds one row of a swipe-to-delete zone list. Each row shows a 1-based zone label, the zone's
 * lower value coloured by the activity's validation, and an upper value taken from the next zone
 * or shown as ∞. When the heart-rate flag is set, the last zone row instead shows the maximum
 * heart rate label and a single value. The flag must be set before setCellContent, which reads it
 * on every bind.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.ui.widgets.SwipeToDeleteListFragment

class ZoneValueCell(val parent: ViewGroup, val activity: ZonesBaseActivity) :
    SwipeToDeleteListFragment.SwipeToDeleteViewHolder<Any>(
        LayoutInflater.from(parent.context).inflate(R.layout.gps_settings_zones_list_item, parent, false)
    ) {
    private var zoneIndex = 0
    private val zoneName = itemView.findViewById<TextView>(R.id.zoneNumber)
    private val fromText = itemView.findViewById<TextView>(R.id.fromValue)
    private val toText = itemView.findViewById<TextView>(R.id.toValue)
    private val dash = itemView.findViewById<TextView>(R.id.dash)
    private var hasHeartRateMaxHack = false

    init {
        // The whole inflated row serves as the base holder's foreground view.
        foreground = itemView
    }

    override fun setCellContent(o: Any?) {
        // The list item must be a Number; null or any other type throws here.
        setCellContent((o as Number).toInt())
    }

    fun setCellContent(index: Int) {
        zoneIndex = index
        // Fills zone_num with index + 1, so index 0 is shown as zone 1.
        zoneName.text = String.format(parent.context.resources.getString(R.string.zone_num), index + 1)
        fromText.text = activity.getValue(index).toString()
        if (activity.validateValue(index)) {
            fromText.setTextColor(activity.getColor(R.color.white))
        } else {
            fromText.setTextColor(activity.getColor(R.color.graph_red))
        }
        // Reset on every bind, because the heart-rate branch hides the dash and this holder can be
        // bound again with another index.
        dash.visibility = View.VISIBLE
        val numberOfZones = activity.getNumberOfZones()
        // The last row shows the maximum heart rate instead of a range
        if (hasHeartRateMaxHack && index == numberOfZones - 1) {
            toText.text = ""
            dash.visibility = View.GONE
            zoneName.text = activity.resources.getString(R.string.Max_Heart_Rate)
            fromText.text = activity.getValue(index).toString()
        } else if (index < activity.getNumberOfZones()) {
            toText.text = activity.getValue(index + 1).toString()
        } else {
            toText.text = "\u221e"
        }
    }

    fun setZoneIndex(index: Int) {
        zoneIndex = index
    }

    fun getZoneIndex(): Int {
        return zoneIndex
    }

    fun setHasHeartRateMaxHack(hasHeartRateMaxHack: Boolean) {
        this.hasHeartRateMaxHack = hasHeartRateMaxHack
    }

    fun getHasHeartRateMaxHack(): Boolean {
        return hasHeartRateMaxHack
    }
}
