/*
 * Callback for a finished TCX import. It closes the wait dialog and hands the result, which may be
 * null, to the activity together with a display name.
 */
package com.lanvitix.gpsally.ui.navigationTab.routeCreation

import android.net.Uri
import com.lanvitix.gpsally.tools.RoutePathList
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment

class ImportTcxCallback(private val pleaseWait: ProgressDialogFragment?, private val activity: CreateRouteActivity, private val selectedFile: Uri): (RoutePathList?) -> Unit {
    override fun invoke(importedRoutePathList: RoutePathList?) {
        // A failed dismissal is only logged, so the import still goes ahead.
        try {
            pleaseWait?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Uses "File" as the name when the URI has no last path segment.
        activity.importIncompleteRoute(importedRoutePathList, selectedFile.lastPathSegment ?: "File")
    }

}
