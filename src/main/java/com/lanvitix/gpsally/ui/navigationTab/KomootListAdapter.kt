/*
 * Binds Komoot tours to cells that show each tour's name and distance. A tap on a cell becomes the
 * selection result of the hosting KomootToursScreen, which is then closed.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.models.KomootTour
import com.lanvitix.gpsally.tools.UnitConverter
import java.io.Serializable

class KomootListAdapter(var listData: ArrayList<KomootTour>, val activity: KomootToursScreen) : RecyclerView.Adapter<KomootCell>() {

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): KomootCell {
        val view = View.inflate(activity, R.layout.komoot_tours_cell, null)
        return KomootCell(view)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(cell: KomootCell, position: Int) {
        cell.tour = listData[position]
        cell.tour?.name?.let {
            cell.name.text = it
        }
        cell.tour?.distance?.let {
            // The converter takes meters, so the stored distance is scaled by 1000 first; a
            // distance of 12.5 is passed as 12500.
            cell.distance.text = UnitConverter(activity).localizeNavigationDistanceFromMeters((it.toFloat() * 1000)).toString()
        }
        cell.view.setOnClickListener {
            // Once the screen is finishing, further taps are ignored so the result is not set a
            // second time.
            if (activity.isFinishing) {
                return@setOnClickListener
            }

            val intent = Intent()
            cell.tour?.let {
                intent.putExtra("komootId", it.id as Serializable)

                intent.putExtra("komootTitle", it.name)

                // The caller must check for this custom result code, not RESULT_OK, before reading
                // the komootId and komootTitle extras.
                activity.setResult(NavigationFragment.GET_KOMOOTROUTE_RESULT_CODE, intent)
                activity.finish()
            }
        }
    }

}
