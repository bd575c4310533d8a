/*
 * Handles the result of a route request for one route part. On success it stores the first route
 * and any alternatives, keeps a copy as the original, moves the part's point to where the route
 * ends, relinks the part with the part before it, broadcasts the change and saves. On error it
 * asks the user to delete the part or keep a straight line. A third button downloads an offline
 * map when none covers the request.
 */
package com.lanvitix.gpsally.ui.navigationTab.routeCreation

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import androidx.appcompat.view.ContextThemeWrapper
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.tools.RoutePathList
import com.lanvitix.gpsally.tools.RoutePathListManeuver
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment

/**
 * finalLastPart is the part before routePart, whose end starts the straight-line fallback.
 * routeRequest gives the start and end used for the map bounds.
 */
class CalculateManeuversRouteListener(private val routePart: RoutePart, private val activity: CreateRouteActivity, private val finalLastPart: RoutePart, private val progressBar: ProgressDialogFragment?, private val routeRequest: NavigationRouteCreator.RouteRequest) : NavigationRouteCreator.RouteOptionsResultListener {
    override fun onNewRoute(routes:java.util.ArrayList<RoutePathList>) {
        // Requires at least one route, because an empty list throws here.
        routePart.routePathList = routes[0]
        // Alternatives are kept only when there are two or more, so a single result clears any
        // earlier options.
        if(routes.size>1){
            routePart.routeOptions = routes
        }else{
            routePart.routeOptions = null
        }
        // Keeps an unmodified copy next to the working path list.
        routePart.originalRoutePathList = routePart.routePathList!!.copy()
        // The last decoded polyline point, so the waypoint sits where the calculated route ends
        // rather than where it was requested.
        val lastLatLng = routePart.routePathList!!.decodePolyline()[routePart.routePathList!!.decodePolyline().size - 1]
        routePart.point?.latitude = lastLatLng.latitude
        routePart.point?.longitude = lastLatLng.longitude
        activity.fixRouteConnections(finalLastPart, routePart)
        RouteChangedBroadcast.postRouteChanged(activity)
        activity.saveRoute()
        // Dismissal failures are ignored, for example when the dialog is already gone or the
        // activity's state is saved.
        try {
            progressBar?.dismiss()
        } catch (e: NullPointerException) {
        } catch (e: IllegalStateException) {
        }

    }

    override fun onError(errorCode: ApiErrorCode?) {
        try {
            progressBar?.dismiss()
        } catch (e: NullPointerException) {
        } catch (e: IllegalStateException) {
        }


        // Shows no dialog on a finishing activity, but the progress dialog is still dismissed
        // above.
        if (activity.isFinishing) {
            return
        }
        // The bounds span the request's start and end. They are used both for the offline-map
        // check and for the download.
        val builder = LatLngBounds.builder()
        builder.include(routeRequest.end!!)
        builder.include(routeRequest.start!!)
        val dialog = MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                .title(R.string.unable_route_waypoint)
                .positiveText(R.string.Delete)
                .negativeText(R.string.use_it_anyway)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        super.onPositive(dialog)
                        // Removes the part from the route and from the map.
                        activity.route.remove(routePart)
                        routePart.removeMapElements()

                        //remove undo items for this part
                        val undoItemsToRemove = ArrayList<CreateRouteActivity.RouteUndoItem>()
                        // Collects first and removes afterwards, so undoItems is not changed while
                        // it is being iterated.
                        activity.undoItems.forEach {
                            if (it.routePart == routePart) {
                                undoItemsToRemove.add(it)
                            }
                        }
                        activity.undoItems.removeAll(undoItemsToRemove)

                        RouteChangedBroadcast.postRouteChanged(activity)
                        activity.saveRoute()


                    }

                    override fun onNegative(dialog: MaterialDialog) {
                        super.onNegative(dialog)
                        //use it: leave the raw straight line from previous part to this part
                        val coords = ArrayList<LatLng>()
                        val maneuvers = ArrayList<RoutePathListManeuver>()

                        // Builds a two-point line from the previous part's end to this part's
                        // start, with no maneuvers. If either end is null, nothing changes.
                        finalLastPart.end()?.let { start ->
                            routePart.start()?.let { end ->
                                coords.add(start)
                                coords.add(end)
                                routePart.routePathList = RoutePathList(coords, maneuvers)
                                // Current and original share one object here, with no copy.
                                routePart.originalRoutePathList = routePart.routePathList
                                RouteChangedBroadcast.postRouteChanged(activity)
                                activity.saveRoute()

                            }
                        }

                    }

                    override fun onNeutral(dialog: MaterialDialog) {
                        super.onNeutral(dialog)
                        activity.downloadMapForBounds(builder)
                    }

                })
        // The `== false` check means a null routeCreator adds no download button.
        if (activity.routeCreator?.hasOfflineMapFile(builder.build()) == false) {
            dialog.neutralText(R.string.Download_offline_map)
        }
        dialog.show()
    }
}
