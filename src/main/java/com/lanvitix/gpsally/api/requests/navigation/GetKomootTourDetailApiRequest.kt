/*
 * Fetches one stored route by its numeric ID through the application's Volley queue and turns the
 * reply into a RoutePathList. getKomootTourDetail builds the request, wraps a completion object in
 * a LanvitixResponseListener and queues it, and the reply later arrives through success or fail.
 * On success it copies the polyline, altitudes, summary, maneuvers and profile into the path list,
 * sets the end points from the decoded coordinates, and hands the list to the caller's listener.
 */
package com.lanvitix.gpsally.api.requests.navigation

import android.content.Context

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.lanvitix.gpsally.LanvitixLinkApplication
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest
import com.lanvitix.gpsally.api.models.LanvitixApiModel
import com.lanvitix.gpsally.api.models.LanvitixStoredRouteDetailModel
import com.lanvitix.gpsally.tools.MapTool
import com.lanvitix.gpsally.tools.RoutePathList
import com.lanvitix.gpsally.tools.RoutePathListManeuver
import com.lanvitix.gpsally.tools.RoutingProfile

open class GetKomootTourDetailApiRequest(url: String, clazz: Class<LanvitixStoredRouteDetailModel>, headers: Map<String, String>,
                                         listener: Response.Listener<LanvitixStoredRouteDetailModel>,
                                         errorListener: Response.ErrorListener) : LanvitixJsonApiRequest<LanvitixStoredRouteDetailModel>(url, clazz, headers, listener, errorListener) {

    /**
     * These fixed method and module values are shared by every instance of this request.
     */
    init {
        method = "SELECT_KOMOOT_ROUTE"
        module = "NAV"
    }

    companion object {

        /**
         * The listener gets (pathList, null) on success and (null, errorCode) on failure. It gets
         * (null, ApiErrorCode.None) when the reply holds no row, no polyline or no decoded points.
         */
        fun getKomootTourDetail(context: Context, komootRouteID: Long, listener: (RoutePathList?, ApiErrorCode?) -> Unit) {
            val completion = object : LanvitixJsonApiRequest.ApiCompletionListener {
                override fun success(lanvitixApiModel: LanvitixApiModel) {
                    // The cast holds because the request was built with
                    // LanvitixStoredRouteDetailModel as its class.
                    val lanvitixStoredRouteDetailModel = lanvitixApiModel as LanvitixStoredRouteDetailModel

                    val model = lanvitixStoredRouteDetailModel.ResultSetRowData
                    if (model == null || model.polyline == null) {
                        listener(null, ApiErrorCode.None)
                        return
                    }

                    val pathList = RoutePathList()
                    pathList.isSavedRoute = true
                    pathList.polylineString = model.polyline?: ""
					pathList.encodedAltitudes = model.ec_polyline


                    // Distance is left untouched when summary or its length is null, and estimated
                    // time falls back to 0.
                    model.summary?.length?.apply { pathList.distance = this.toFloat() }
                    pathList.estimatedTime = model.summary?.time ?: 0

                    // process maneuvers
                    model.manuevers?.forEach { manuever ->
                        val man = RoutePathListManeuver(manuever)
                        // Maneuvers whose latitude is 0 are dropped.
                        if (man.latitude != 0)
                            pathList.maneuvers.add(man)
                    }

                    // decoded route coordinates
                    val points = MapTool.decodePolyline(pathList.polylineString)

                    // With three decoded points, lastIndex is 2, which is the last point.
                    var lastIndex = pathList.decodePolyline().size - 1
                    if (lastIndex < 0)
                        lastIndex = 0

                    if (pathList.decodePolyline().size == 0) {
                        listener(null, ApiErrorCode.None)
                        return
                    }

                    // The last point becomes the path's LatLng, and the first becomes its origin.
                    pathList.setLatLng(pathList.decodePolyline()[lastIndex])
                    pathList.originLatitude = pathList.decodePolyline()[0].latitude
                    pathList.originLongitude = pathList.decodePolyline()[0].longitude

                    // routingProfile is not assigned when providerid is null.
                    model.providerid?.let { providerID ->
                        pathList.routingProfile = RoutingProfile.fromString(providerID, context)
                    }

                    // re-encode the polyline from the decoded coordinates
                    pathList.polylineString = MapTool.encodePolyline(points)

                    pathList.isKomoot = true
					// Uses encodedAltitudes from ec_polyline together with the points decoded from
					// the original polyline string, the same points that produced the re-encoded
					// polylineString.
					pathList.decodeCompressedAltitudes(points)
                    listener(pathList, null)
                }

                override fun fail(errorCode: ApiErrorCode) {
                    listener(null, errorCode)
                }
            }

            // One object serves as both the success listener and the error listener for the
            // request.
            val responseListener = LanvitixResponseListener<LanvitixStoredRouteDetailModel>(context, completion)
            val headers = headers(context)
            val url = "https://www.lanvitix.com/web-rest-api/atomicfunctions/AtomicDoNavKomootRouteSelect.php"

            val apiRequest = GetKomootTourDetailApiRequest(url, LanvitixStoredRouteDetailModel::class.java, headers, responseListener, responseListener)

            // This is a JSON fragment with a leading comma, so ID 42 gives ,"KomootRouteID":"42"
            // and the number is sent as a quoted string.
            apiRequest.bodyExtras = ",\"KomootRouteID\":\"$komootRouteID\""

            // Sets a 35-second initial timeout, with Volley's default retry count and backoff
            // multiplier.
            apiRequest.retryPolicy = DefaultRetryPolicy(35000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            // Requires the application context to be a LanvitixLinkApplication, whose requestQue
            // receives the request.
            val application = context.applicationContext as LanvitixLinkApplication
            application.requestQue.add(apiRequest)
        }
    }
}
