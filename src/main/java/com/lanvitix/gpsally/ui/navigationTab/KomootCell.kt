/*
 * Holds one row of a Komoot tour list: the title and distance views are looked up once at
 * construction, and the bound tour starts as null until set.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.models.KomootTour

class KomootCell(val view: View) : RecyclerView.ViewHolder(view) {
    val name: TextView
    val distance: TextView
    var tour: KomootTour? = null

    init {
        name = view.findViewById(R.id.komootTourTitle)
        distance = view.findViewById(R.id.komootTourDistance)
    }
}
