/*
 * Builds an unqueued NAV/UPDATE_PLACE request from a UserPlace, sending its name and coordinates,
 * and reduces the reply to success or an ApiErrorCode for the caller's listener.
 */
package com.lanvitix.gpsally.api.requests.navigation;

import android.content.Context;

import com.android.volley.Response;
import com.lanvitix.gpsally.UserPlace;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

import org.json.simple.JSONObject;

public class EditFavoritePlacesApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {
    private EditFavoritePlacesApiRequest(String url, Class<LanvitixApiModel> responseModel, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
        super(url, responseModel, headers, listener, errorListener);
        this.method = "UPDATE_PLACE";
        this.module = "NAV";
    }

    /**
     * The place's name, latitude and longitude are read once, while the body is built, so later
     * changes to place do not alter this request.
     */
    public static final EditFavoritePlacesApiRequest saveFavoritePlace(Context context, UserPlace place, final EditFavoritePlacesCompletionListener listener) {
        LanvitixResponseListener<LanvitixApiModel> response = new LanvitixResponseListener<LanvitixApiModel>(context, new ApiCompletionListener() {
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
        EditFavoritePlacesApiRequest request = new EditFavoritePlacesApiRequest(requestString, LanvitixApiModel.class, headers(context), response, response);
        // This body has the same layout as the add-place request: the escaped name, then latitude
        // and longitude as unquoted numbers in Java double format, e.g. 48.2 stays 48.2.
        request.bodyExtras = ", \"Place_Name\": \"" + JSONObject.escape(place.getName()) + "\"" +
               ",  \"Place_Lat\": " + place.getLatitude() +
               ",  \"Place_Lon\": " + place.getLongitude();
        return request;
    }

    public interface  EditFavoritePlacesCompletionListener {
        void success();
        void fail(ApiErrorCode error);
    }
}
