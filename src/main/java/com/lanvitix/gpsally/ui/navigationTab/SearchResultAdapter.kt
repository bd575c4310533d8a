/*
 * Renders each search result row with its place text and its distance from the user's current
 * location, in localized units.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.tools.MapTool
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.MainBaseActivity

/**
 * Lists address search results with their distance from the user
 */
internal class SearchResultAdapter(
    private val resultList: ArrayList<UserPlace>,
    private val navigationFragment: NavigationFragment,
    private val activity: MainBaseActivity,
    fragmentActivity: FragmentActivity
) : ArrayAdapter<UserPlace>(
    fragmentActivity,
    R.layout.navigation_place_cell,
    android.R.id.text1, resultList
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val place = this.resultList[position]
        // The base adapter inflates navigation_place_cell and fills text1 from the place's
        // toString().
        val cell = super.getView(position, convertView, parent)
        val distance = cell.findViewById<TextView>(R.id.distance)
        // The distance is treated as metres, since it is passed as a float to the
        // metres-to-localized converter.
        val dist = MapTool.GPSDistance(navigationFragment.userLocation, place.location)
        distance.text = UnitConverter(activity.applicationContext).localizeNavigationDistanceFromMeters(dist.toFloat()).toString()
        // The distance label is made visible on every bind.
        distance.visibility = View.VISIBLE
        return cell
    }
}
