/*
 * In the incomplete-import dialog, positive downloads offline maps covering the imported route,
 * and negative imports it as it is.
 */
package com.lanvitix.gpsally.ui.navigationTab.routeCreation

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.model.LatLngBounds
import com.lanvitix.gpsally.tools.RoutePathList

class ImportIncompleteRoutePositiveCallback(private val imported: RoutePathList, private val activity: CreateRouteActivity): MaterialDialog.ButtonCallback(){
    override fun onPositive(dialog: MaterialDialog) {
        super.onPositive(dialog)
        val builder = LatLngBounds.builder()
        // The bounds grow to include every decoded point, so the download covers the whole
        // imported line.
        imported.decodePolyline().forEach {
            builder.include(it)
        }
        activity.downloadMapForBounds(builder)
    }

    override fun onNegative(dialog: MaterialDialog) {
        super.onNeutral(dialog)
        activity.importRoutePathListPopup(imported)
    }
}
