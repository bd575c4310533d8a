/*
 * Lists the tab kinds that RideTabsAdapter turns into pages, titles and icons.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

enum class TabTypes {
    Map,
    Chart,
    PowerZones,
    HeartRateZones,
    Laps
}
