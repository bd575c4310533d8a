/*
 * Builds the request that fetches the user's Komoot tour list and tags it with the method and
 * module names the base class uses. getTours wraps the caller's listener in an
 * ApiCompletionListener that casts the parsed model and passes its row list on. That wrapper sits
 * inside a LanvitixResponseListener, which serves as both the success and the error listener. The
 * request is returned without being queued, so the caller must add it to a request queue.
 */
package com.lanvitix.gpsally.api.requests.navigation

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest
import com.lanvitix.gpsally.api.models.KomootTour
import com.lanvitix.gpsally.api.models.KomootToursList
import com.lanvitix.gpsally.api.models.LanvitixApiModel

class GetKomootToursListApiRequest private constructor(url: String, clazz: Class<KomootToursList>, headers: Map<String, String>?, listener: Response.Listener<KomootToursList>, errorListener: Response.ErrorListener) : LanvitixJsonApiRequest<KomootToursList>(url, clazz, headers, listener, errorListener) {
    init {
        this.method = "KOMOOT_ROUTE_LIST"
        this.module = "NAV"
    }

    interface GetKomootToursListener {
        fun success(results: ArrayList<KomootTour>)
        fun fail(requireLogout: ApiErrorCode)
    }

    companion object {
        fun getTours(context: Context, listener: GetKomootToursListener): GetKomootToursListApiRequest {
            val listenerResponse = object: ApiCompletionListener {
                override fun success(lanvitixApiModel: LanvitixApiModel) {
                    try {
                        val toursList = lanvitixApiModel as KomootToursList
                        // If ResultSetRowData is null, the !! throws, and the catch below reports
                        // that as ApiError, the same as a failed cast.
                        listener.success(toursList.ResultSetRowData!!)
                    }
                    catch (exception: Exception){
                        listener.fail(ApiErrorCode.ApiError)
                    }
                }
                override fun fail(requireLogout: ApiErrorCode) {
                    listener.fail(requireLogout)
                }
            }
            val listener2 = LanvitixJsonApiRequest.LanvitixResponseListener<KomootToursList>(context, listenerResponse)
            val headers: MutableMap<String, String> = LanvitixJsonApiRequest.headers(context)
            val request = GetKomootToursListApiRequest("https://www.lanvitix.com/web-rest-api/atomicfunctions/AtomicDoNavKomootRouteList.php", KomootToursList::class.java, headers, listener2, listener2)
            // The initial timeout is 10000*3+5000 = 35000 ms, with Volley's default retry count
            // and backoff multiplier.
            request.retryPolicy = DefaultRetryPolicy(10000*3+5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

            return request
        }
    }
}
