/*
 * Spinner adapter over DataPageFields, which shows the selected field in a preview layout and
 * lists the choices in a row layout. The collapsed view replaces the default text with
 * GpsScreenSetupMenu.getMenuFieldName.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.lanvitix.gpsally.R

class FieldSelectionAdapter(context: Context, private val fields: Array<DataPageFields>) :
    ArrayAdapter<DataPageFields>(context, R.layout.gps_screen_setup_spinner_preview, fields) {

    init {
        // getDropDownView is not overridden, so dropdown rows show ArrayAdapter's default text,
        // which is the item's toString.
        setDropDownViewResource(R.layout.gps_screen_setup_spinner_row)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        try {
            val menuFieldName = GpsScreenSetupMenu.getMenuFieldName(fields[position])
            val view = super.getView(position, convertView, parent)
            view.findViewById<TextView>(android.R.id.text1)?.text = menuFieldName
            return view
        } catch (e: ArrayIndexOutOfBoundsException) {
        }
        // A position outside fields yields an empty placeholder View instead of a labelled row.
        return View(parent.context)
    }
}
