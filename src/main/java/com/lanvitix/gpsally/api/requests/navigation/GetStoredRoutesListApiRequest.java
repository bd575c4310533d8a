/*
 * Fetches the user's stored routes from the NAV ROUTE_LIST endpoint and hands the caller the rows
 * of StoredRouteListModel; failures pass the ApiErrorCode through. Each call stamps a shared
 * static time when the request is built, not when it is sent or answered.
 */
package com.lanvitix.gpsally.api.requests.navigation;

import android.content.Context;
import android.os.SystemClock;

import com.android.volley.Response;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.models.StoredRouteListModel;
import com.lanvitix.gpsally.api.models.StoredRouteModel;

import java.util.ArrayList;
import java.util.Map;

public class GetStoredRoutesListApiRequest extends LanvitixJsonApiRequest<StoredRouteListModel> {

    private GetStoredRoutesListApiRequest(String url, Class<StoredRouteListModel> responseModel, Map<String, String> headers, Response.Listener<StoredRouteListModel> listener, Response.ErrorListener errorListener) {
        super(url, responseModel, headers, listener, errorListener);
        this.method = "ROUTE_LIST";
        this.module = "NAV";
    }
    /**
     * Holds SystemClock.elapsedRealtime() milliseconds from the latest getStoredRoutes call. That
     * clock counts from boot, so the value is only comparable with other elapsedRealtime readings,
     * not with wall-clock time.
     */
    public static long lastRequestTime;
    public static final GetStoredRoutesListApiRequest getStoredRoutes(Context context, final GetStoredRoutesCompletionListener listener) {
        lastRequestTime = SystemClock.elapsedRealtime();
        LanvitixResponseListener<StoredRouteListModel> response = new LanvitixResponseListener<StoredRouteListModel>(context, new ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel apiModel) {
                StoredRouteListModel response = (StoredRouteListModel) apiModel;
                // The row list is passed on exactly as parsed, without a null check or copy.
                listener.success(response.ResultSetRowData);
            }

            @Override
            public void fail(ApiErrorCode errorCode) {
                listener.fail(errorCode);
            }
        });
        String requestString = "https://www.vendor.example/web-rest-api/atomicfunctions/AtomicDoNavRouteList.php";
        GetStoredRoutesListApiRequest request = new GetStoredRoutesListApiRequest(requestString, StoredRouteListModel.class, headers(context), response, response);
        // Sends api_v2 and Polylines as the string "1", the same api_v2 flag the route-save
        // request uses.
        request.bodyExtras = ", \"api_v2\": \"1\", \"Polylines\": \"1\"";
        return request;
    }


    public interface  GetStoredRoutesCompletionListener {
        void success(ArrayList<StoredRouteModel> storedRoutes);
        void fail(ApiErrorCode error);
    }
}
