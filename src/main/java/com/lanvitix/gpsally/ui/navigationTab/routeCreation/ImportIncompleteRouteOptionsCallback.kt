/*
 * Handles the incomplete-import dialog. Both buttons open the import popup with the imported route
 * list.
 */
package com.lanvitix.gpsally.ui.navigationTab.routeCreation

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.tools.RoutePathList
import com.lanvitix.gpsally.tools.RoutePathListManeuver

class ImportIncompleteRouteOptionsCallback(private val imported: RoutePathList, private val activity: CreateRouteActivity): MaterialDialog.ButtonCallback(){
    override fun onNegative(dialog: MaterialDialog) {
        super.onPositive(dialog)
        imported.maneuvers.forEach {
            // Each maneuver except cues takes its name from tcxName, or an empty string when that
            // is null, before the popup opens.
            if(it.maneuver != RoutePathListManeuver.Maneuver.Cue){
                it.streetName = it.tcxName ?: ""
            }
        }
        activity.importRoutePathListPopup(imported)
    }

    override fun onPositive(dialog: MaterialDialog) {
        super.onNeutral(dialog)
        activity.importRoutePathListPopup(imported)
    }
}
