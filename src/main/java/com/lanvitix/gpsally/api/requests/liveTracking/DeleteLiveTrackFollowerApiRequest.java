/*
 * Builds a DELETE_FOLLOWER request in module NAV that names the follower to remove. The caller's
 * LanvitixResponseListener is used directly for both outcomes, and the request is returned unsent.
 */
package com.lanvitix.gpsally.api.requests.liveTracking;

import android.content.Context;

import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

import org.json.simple.JSONObject;

public class DeleteLiveTrackFollowerApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {

    private DeleteLiveTrackFollowerApiRequest(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);

        method = "DELETE_FOLLOWER";
        module = "NAV";

    }


    /**
     * The userName argument goes into the Follower_Name field, not an email field. The same
     * listener object handles both the response and any Volley error.
     */
    public static final DeleteLiveTrackFollowerApiRequest deleteFollower(Context context, String userName, LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixApiModel> listener) {

        DeleteLiveTrackFollowerApiRequest request = new DeleteLiveTrackFollowerApiRequest("https://www.bikevendor.example/web-rest-api/atomicfunctions/AtomicDoNavFollowerDelete.php",
                LanvitixApiModel.class,
                headers(context),
                listener,
                listener);

        // Escaping keeps quotes in the name from ending the JSON string early.
        request.bodyExtras = ",\"Follower_Name\":\"" + JSONObject.escape(userName) + "\"";

        return request;
    }


}
