/*
 * Builds a NAV/INSERT_PLACE request that stores a named place at a coordinate. It wraps the
 * caller's two-method listener so the server's response model is dropped and only success or the
 * ApiErrorCode reaches it. The request is returned without being queued, so the caller must add it
 * to a Volley queue.
 */
package com.lanvitix.gpsally.api.requests.navigation;

import android.content.Context;

import com.android.volley.Response;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

import org.json.simple.JSONObject;

public class AddFavoritePlacesApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {
    private AddFavoritePlacesApiRequest(String url, Class<LanvitixApiModel> responseModel, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
        super(url, responseModel, headers, listener, errorListener);
        this.method = "INSERT_PLACE";
        this.module = "NAV";
    }
    public static final AddFavoritePlacesApiRequest addPlace(Context context, String placeName, double lat, double lon, final AddFavoritePlacesCompletionListener listener) {
        // This one object is passed below as both the Volley response listener and the error
        // listener, and it forwards to these two callbacks.
        LanvitixResponseListener<LanvitixApiModel> response = new LanvitixResponseListener<>(context, new LanvitixJsonApiRequest.ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel response) {
                listener.success();
            }

            @Override
            public void fail(ApiErrorCode errorCode) {
                listener.fail(errorCode);
            }
        });
        String requestString = "https://www.vendor.example/web-rest-api/atomicfunctions/AtomicDoNavPlaceAdd.php";
        AddFavoritePlacesApiRequest request = new AddFavoritePlacesApiRequest(requestString, LanvitixApiModel.class, headers(context), response, response);
        // placeName is JSON-escaped, while lat and lon are appended as bare numbers in Java's
        // double format, e.g. 48.2 becomes "Place_Lat": 48.2. The fragment starts with a comma, so
        // it is only valid as the continuation of a JSON object.
        request.bodyExtras = ", \"Place_Name\": \"" + JSONObject.escape(placeName) + "\"" +
               ",  \"Place_Lat\": " + lat +
               ",  \"Place_Lon\": " + lon;
        return request;
    }
    public interface  AddFavoritePlacesCompletionListener {
        void success();
        void fail(ApiErrorCode error);
    }
}
