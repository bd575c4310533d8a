/*
 * Fetches the saved maneuvers for one stored route and turns the reply into a RoutePathList with
 * its origin, destination, altitudes and routing profile. Each successful result is also written
 * to app-private storage. When the request fails, the fail callback loads that cached copy and
 * reports it as a success. parseNetworkResponse trims any text that comes before the JSON object
 * and then parses the rest with Gson. Unlike the Komoot request, getStoredRouteDetail adds the
 * request to the application's queue itself.
 */
package com.lanvitix.gpsally.api.requests.navigation

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.JsonSyntaxException
import com.lanvitix.gpsally.LanvitixLinkApplication
import com.lanvitix.gpsally.StoredRoute
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest
import com.lanvitix.gpsally.api.models.LanvitixApiModel
import com.lanvitix.gpsally.api.models.LanvitixStoredRouteDetailModel
import com.lanvitix.gpsally.tools.MapTool
import com.lanvitix.gpsally.tools.RoutePathList
import com.lanvitix.gpsally.tools.RoutePathListManeuver
import com.lanvitix.gpsally.tools.RoutingProfile
import dbg.Log
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset

open class GetStoredRouteDetailApiRequest(url: String, clazz: Class<LanvitixStoredRouteDetailModel>, headers: Map<String, String>, listener: Response.Listener<LanvitixStoredRouteDetailModel>, errorListener: Response.ErrorListener) : LanvitixJsonApiRequest<LanvitixStoredRouteDetailModel>(url, clazz, headers, listener, errorListener) {
    init {
        this.method = "SELECT_SAVED_MANEUVERS"
        this.module = "NAV"
    }

    /**
     * The body is decoded with the charset named in the response headers. Only encoding errors and
     * JSON syntax errors become a ParseError; any other exception is thrown on to the caller.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<LanvitixStoredRouteDetailModel> {
        val parsed: Response<LanvitixStoredRouteDetailModel>
        try {


            val json = String(
                    response.data,
                    Charset.forName(HttpHeaderParser.parseCharset(response.headers)))

            // Skip anything the server emits before the JSON body
            var index = json.indexOf("{\"SessionKE")
            // The check is index > 0 rather than >= 0. So when the marker is at position 0 or
            // missing (-1), the whole string is kept. Given "notice{\"SessionKE…", the text from
            // the brace onward is kept.
            val newString = if(index > 0){
                json.substring(index)
            }else{
                json
            }
            Log.i("Rides", "Stored route detail response received (" + newString.length + " chars)")
            parsed = Response.success(
                this.gson.fromJson(
                    newString,
                    this.clazz
                ), HttpHeaderParser.parseCacheHeaders(response)
            )
        } catch (e: UnsupportedEncodingException) {
            return Response.error(ParseError(e))
        } catch (e: JsonSyntaxException) {
            return Response.error(ParseError(e))
        }

        return parsed
    }

    interface GetSaveRouteDetailApiRequestListener {
        fun success(result: RoutePathList)
        fun fail(requireLogout: ApiErrorCode)
    }

    companion object {
        fun getStoredRouteDetail(context: Context, storedRoute: StoredRoute, listener: GetSaveRouteDetailApiRequestListener) {
            val listenerResponse = object : ApiCompletionListener {
                override fun success(lanvitixApiModel: LanvitixApiModel) {
                   val resultSetRowData = (lanvitixApiModel as LanvitixStoredRouteDetailModel).ResultSetRowData

                    // The safe call treats null row data and a null polyline the same way. This
                    // calls the outer listener directly, so these failures skip the cached-copy
                    // fallback in fail below.
                    if(resultSetRowData?.polyline == null){
                        listener.fail(ApiErrorCode.ApiError)
                        return
                    }

                    val routePathList = RoutePathList()
                    routePathList.isSavedRoute = true

                    val polyline = resultSetRowData.polyline

                    routePathList.polylineString = polyline ?: ""

                    routePathList.encodedAltitudes = resultSetRowData.ec_polyline
                    routePathList.distance = resultSetRowData.summary?.length ?: 0.0f
                    routePathList.estimatedTime = resultSetRowData.summary?.time ?: 0

                    for (maneuverModel in resultSetRowData.manuevers ?: arrayListOf()) {

                        val maneuver = RoutePathListManeuver(maneuverModel)



                        // Maneuvers whose latitude is 0 are left out of the list.
                        if (maneuver.latitude != 0) {
                            routePathList.maneuvers.add(maneuver)
                        }
                    }

                    // Two decodings are used. coords (from MapTool) feeds the altitude decoding
                    // and the re-encoding. latLngs (from RoutePathList) supplies the end points.
                    val coords = MapTool.decodePolyline(routePathList.polylineString)
                    val latLngs = routePathList.decodePolyline()
                    var endIndex = latLngs.size - 1
                    if (endIndex < 0) {
                        endIndex = 0
                    }
                    // An empty decoded polyline is reported as NetworkError straight to the
                    // caller, with no cache fallback.
                    if (latLngs.size == 0) {
                        listener.fail(ApiErrorCode.NetworkError)
                        return
                    }
                    routePathList.decodeCompressedAltitudes(coords)
                    // The last decoded point becomes the route's target and the first point
                    // becomes its origin. For a 50-point line, that is index 49 and index 0.
                    routePathList.setLatLng(latLngs[endIndex])
                    routePathList.originLatitude = latLngs[0].latitude
                    routePathList.originLongitude = latLngs[0].longitude

                    val providerId = resultSetRowData.providerid
                    if (providerId != null) {
                        // The routing profile is only set when the server sends a provider id;
                        // otherwise RoutePathList keeps its own default.
                        val profile = RoutingProfile.fromString(providerId, context)
                        routePathList.routingProfile = profile
                    }

                    // The cache file name comes from the URL-encoded route title. fail builds the
                    // same name, so a write here can be read back there. Routes that share a title
                    // share a file.
                    val fileName = "SavedRoute" + URLEncoder.encode(storedRoute.title())
                    // The polyline is replaced with the re-encoded coords before caching, so both
                    // the cached copy and the returned object carry the re-encoded string.
                    routePathList.polylineString = MapTool.encodePolyline(coords)

                    // Cache the route locally so it can be loaded when the request fails
                    try {
                        val fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)
                        // use closes the file stream. An IOException while writing is swallowed,
                        // so the caller still receives the fresh route.
                        fos.use {
                            val os = ObjectOutputStream(fos)
                            os.writeObject(routePathList)
                            os.close()
                        }
                    } catch (e: IOException) {
                    }

                    listener.success(routePathList)
                }

                // The cached copy is loaded from the file name built in success. A missing file
                // (FileNotFoundException is an IOException) or an unknown class passes the
                // original error code on.
                override fun fail(errorCode: ApiErrorCode) {
                    // Fall back to the locally cached copy of the route
                    try {
                        val fileName = "SavedRoute" + URLEncoder.encode(storedRoute.title())

                        val fis = context.openFileInput(fileName)
                        val savedRoute = fis.use {
                            val iss = ObjectInputStream(fis)
                            val route = iss.readObject() as RoutePathList
                            iss.close()
                            route
                        }

                        // The cached route comes back through success, so the caller cannot tell
                        // it apart from a fresh download.
                        listener.success(savedRoute)
                    } catch (e: IOException) {
                        listener.fail(errorCode)
                    } catch (e: ClassNotFoundException) {
                        listener.fail(errorCode)
                    }

                }
            }
            // One listener object serves as both the response listener and the error listener.
            val listener2 = LanvitixResponseListener<LanvitixStoredRouteDetailModel>(context, listenerResponse)
            val headers = headers(context)

            val getStoredRouteDetailRequest = GetStoredRouteDetailApiRequest("https://www.lanvitix.com/web-rest-api/atomicfunctions/AtomicDoNavGetSavedManeuvers.php", LanvitixStoredRouteDetailModel::class.java, headers, listener2, listener2)
            // This adds a "key" field holding detailKey, written as a JSON fragment that starts
            // with a comma.
            getStoredRouteDetailRequest.bodyExtras = ",\"key\":\"" + storedRoute.detailKey + "\""
            // The initial timeout here is 10000 ms, shorter than the 35000 ms used for the Komoot
            // tour list.
            getStoredRouteDetailRequest.retryPolicy = DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            (context.applicationContext as LanvitixLinkApplication).requestQue.add(getStoredRouteDetailRequest)
        }
    }
}
