/*
 * Builds an unqueued request for the NAV DELETE_PLACE method that posts only the escaped place
 * name.
 */
package com.lanvitix.gpsally.api.requests.navigation;

import android.content.Context;

import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixPlaceListResultModel;

import java.util.Map;

import org.json.simple.JSONObject;

/**
 * NAV/DELETE_PLACE request that identifies the place by name alone. The caller's listener receives
 * both success and error callbacks directly, with a LanvitixPlaceListResultModel on success.
 */
public class DeleteFavoritePlacesApiRequest extends LanvitixJsonApiRequest<LanvitixPlaceListResultModel> {
    private DeleteFavoritePlacesApiRequest(String url, Class<LanvitixPlaceListResultModel> responseModel, Map<String, String> headers, Response.Listener<LanvitixPlaceListResultModel> listener, Response.ErrorListener errorListener) {
        super(url, responseModel, headers, listener, errorListener);
        this.method = "DELETE_PLACE";
        this.module = "NAV";
    }
    /**
     * No completion wrapper is built here, unlike the add and edit requests. The caller constructs
     * the raw-typed LanvitixResponseListener, and it is registered for both outcomes.
     */
    public static final DeleteFavoritePlacesApiRequest deleteFavorite(Context context, String name, LanvitixResponseListener listener) {
        String requestString = "https://www.vendor.example/web-rest-api/atomicfunctions/AtomicDoNavPlaceDelete.php";
        DeleteFavoritePlacesApiRequest request = new DeleteFavoritePlacesApiRequest(requestString, LanvitixPlaceListResultModel.class, headers(context), listener, listener);
        // A double quote in the name is written as a backslash followed by a quote, so the string
        // value stays closed. This fragment uses the compact form, with no space after the colon.
        request.bodyExtras = ",\"Place_Name\":\"" + JSONObject.escape(name) + "\"";
        return request;
    }

}
