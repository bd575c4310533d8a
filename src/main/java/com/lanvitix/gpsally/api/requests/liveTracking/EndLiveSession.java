/*
 * Creates a SESSION_END request in module LTS that closes a live-tracking session. It adds no body
 * fields of its own, so only the headers and the base request content identify the session. The
 * caller receives the request and must enqueue it.
 */
package com.lanvitix.gpsally.api.requests.liveTracking;

import android.content.Context;

import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

public class EndLiveSession extends LanvitixJsonApiRequest<LanvitixApiModel> {

    private EndLiveSession(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);

        method = "SESSION_END";
        module = "LTS";

    }


    /**
     * The listener is passed twice, covering both the parsed response and any transport error.
     */
    public static final EndLiveSession endLiveSession(Context context, LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixApiModel> listener) {

        EndLiveSession request = new EndLiveSession("https://www.trackhost.example/LTS/AtomicDoLTEnd.php",
                LanvitixApiModel.class,
                headers(context),
                listener,
                listener);

        return request;
    }
}
