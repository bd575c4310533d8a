/*
 * Supplies the power zone boundaries, the time spent in each zone and the title to the shared
 * zones screen. Both lists come from the host activity's ride points.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import com.lanvitix.gpsally.R

class RideDetailZonesPowerFragment : RideDetailZonesBaseFragment() {

    override fun titleText(): String = resources.getString(R.string.Power_Zones)

    /**
     * Falls back to an empty list when the host isn't RideDetailsActivity or any link in the chain
     * is null.
     */
    override fun zones(): ArrayList<Int> = (activity as? RideDetailsActivity)?.points?.powerZones ?: arrayListOf()
    override fun zoneTimes(): ArrayList<Int> =
        (activity as? RideDetailsActivity)?.points?.powerZoneTimes ?: arrayListOf()
}
