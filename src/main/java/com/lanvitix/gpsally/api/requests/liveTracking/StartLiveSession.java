/*
 * Opens a live-tracking session (SESSION_START, module LTS) and sends the rider's first and last
 * name with it. The names are read from Settings when the request is built. The request is
 * returned for the caller to enqueue.
 */
package com.lanvitix.gpsally.api.requests.liveTracking;

import android.content.Context;

import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.tools.Settings;

import dbg.Log;

import java.util.Map;

import org.json.simple.JSONObject;

public class StartLiveSession extends LanvitixJsonApiRequest<LanvitixApiModel> {

    private StartLiveSession(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);

        method = "SESSION_START";
        module = "LTS";

    }

    /**
     * Settings is read when the request is built, so a name change made afterwards is not
     * reflected in this request.
     */
    public static final StartLiveSession startLiveSession(Context context, LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixApiModel> listener) {

        StartLiveSession request = new StartLiveSession("https://www.trackhost.example/LTS/AtomicDoLTStart.php",
                LanvitixApiModel.class,
                headers(context),
                listener,
                listener);

        Settings settings = new Settings(context);

        // Both names are escaped before going into lts_fn and lts_ln, so quotes or backslashes in
        // them keep the JSON valid.
        request.bodyExtras = ",\"lts_fn\":\"" + JSONObject.escape(settings.firstName()) + "\",\"lts_ln\":\"" + JSONObject.escape(settings.lastName()) + "\"";

        Log.i("LiveTrack", "Start live session ");
        return request;
    }
}
