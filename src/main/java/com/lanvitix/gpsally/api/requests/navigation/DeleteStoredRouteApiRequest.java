/*
 * Builds an unqueued NAV/DELETE_ROUTE request that names the stored route to remove. The caller's
 * LanvitixResponseListener is registered for both success and error, and a successful reply is
 * parsed as LanvitixPlaceListResultModel.
 */
package com.lanvitix.gpsally.api.requests.navigation;

import android.content.Context;

import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixPlaceListResultModel;

import java.util.Map;

import org.json.simple.JSONObject;

public class DeleteStoredRouteApiRequest extends LanvitixJsonApiRequest<LanvitixPlaceListResultModel> {
    private DeleteStoredRouteApiRequest(String url, Class<LanvitixPlaceListResultModel> responseModel, Map<String, String> headers, Response.Listener<LanvitixPlaceListResultModel> listener, Response.ErrorListener errorListener) {
        super(url, responseModel, headers, listener, errorListener);
        this.method = "DELETE_ROUTE";
        this.module = "NAV";
    }
    /**
     * The route is identified only by its name; no id or coordinates are sent. The caller still
     * has to add the returned request to a queue.
     */
    public static final DeleteStoredRouteApiRequest deleteRoute(Context context, String routeName, LanvitixResponseListener listener) {
        String requestString = "https://www.vendor.example/web-rest-api/atomicfunctions/AtomicDoNavRouteDelete.php";
        DeleteStoredRouteApiRequest request = new DeleteStoredRouteApiRequest(requestString, LanvitixPlaceListResultModel.class, headers(context), listener, listener);
        // routeName is sent as Route_Name. It is escaped so that it
        // cannot break the JSON text.
        request.bodyExtras = ",\"Route_Name\":\"" + JSONObject.escape(routeName) + "\"";
        return request;
    }

}
