/*
 * When the neutral button of the incomplete-route dialog is pressed, the imported route list is
 * passed on unchanged to the import popup.
 */
package com.lanvitix.gpsally.ui.navigationTab.routeCreation

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.tools.RoutePathList

class ImportIncompleteRouteNeutralCallback(private val activity: CreateRouteActivity, private val imported: RoutePathList): MaterialDialog.ButtonCallback(){
    override fun onNeutral(dialog: MaterialDialog) {
        super.onNeutral(dialog)
        activity.importRoutePathListPopup(imported)
    }
}
