/*
 * Supplies ViewPager2 pages for a ride's detail screen from the ordered items list, so position i
 * becomes the fragment, title string and icon drawable for items[i]. Each of the three when
 * expressions covers every TabTypes value. Adding a value therefore needs a branch in each of
 * them.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanvitix.gpsally.R

class RideTabsAdapter(activity: AppCompatActivity,val items: List<TabTypes>) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        // Each call builds a new fragment with no arguments, and FragmentStateAdapter calls it
        // whenever a page needs one.
        return when (items[position]) {
            TabTypes.Map -> RideDetailMapFragment()
            TabTypes.Chart -> RideDetailChartFragment()
            TabTypes.PowerZones -> RideDetailZonesPowerFragment()
            TabTypes.HeartRateZones -> RideDetailZonesHeartRateFragment()
            TabTypes.Laps -> RideDetailLapsFragment()
        }
    }

    fun title(position: Int): Int {
        return when (items[position]) {
            TabTypes.Map -> R.string.Map
            TabTypes.Chart -> R.string.Charts
            TabTypes.PowerZones -> R.string.Power_Zones
            TabTypes.HeartRateZones -> R.string.HR_Zones
            TabTypes.Laps -> R.string.Laps
        }
    }

    fun icon(position: Int): Int {
        return when (items[position]) {
            TabTypes.Map -> R.drawable.ride_tab_map
            TabTypes.Chart -> R.drawable.ride_tab_chart
            TabTypes.PowerZones -> R.drawable.ride_tab_power
            TabTypes.HeartRateZones -> R.drawable.ride_tab_heartrate
            TabTypes.Laps -> R.drawable.ride_tab_lap
        }
    }
}
