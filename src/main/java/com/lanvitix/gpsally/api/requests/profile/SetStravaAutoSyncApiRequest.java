/*
 * Builds a Volley request that turns automatic Strava syncing on or off in the user's profile
 * through the profile element update endpoint. setAutoSync maps the boolean to the text the server
 * expects and stores it. getBody then writes a JSON envelope with element key 14 and that text as
 * the first element value, and logs the value under the "Rides" tag.
 */
package com.lanvitix.gpsally.api.requests.profile;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import dbg.Log;

import java.util.Map;

import org.json.simple.JSONObject;

public class SetStravaAutoSyncApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {

    /**
     * Always "Yes" or "No", never null, because setAutoSync assigns one on either branch.
     */
    private String doStravaAutoSync;

    /**
     * true becomes "Yes" and false becomes "No"; no other values can reach the body.
     */
    public static final SetStravaAutoSyncApiRequest setAutoSync(boolean autoSync, Context context, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
        SetStravaAutoSyncApiRequest request =  new SetStravaAutoSyncApiRequest("https://api.bike-gps.example/web-rest-api/atomicfunctions/AtomicDoProfileUpdateElement.php", LanvitixApiModel.class, headers(context), listener, errorListener);
        if (autoSync) {
            request.doStravaAutoSync = "Yes";
        } else {
            request.doStravaAutoSync = "No";
        }
        return request;
    }

    /**
     * Private, so the field is only set through setAutoSync.
     */
    private SetStravaAutoSyncApiRequest(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // JSONObject.escape is applied to ElementValue1, but "Yes" and "No" hold no quotes,
        // slashes or control characters, so they pass unchanged.
        String jsonString = "{\n" +
                "\"APIKey\":\"YOUR_API_KEY\",\n" +
                "\"SessionKEY\":\"0\",\n" +
                "\"APIRequestedModule\":\"PROFILE\",\n" +
                "\"APIRequestedMethod\":\"UPDATE_ELEMENT\",\n" +
                "\"APIResultCode\":\"0\",\"APIResultMessage\":\"0\",\n" +
                "\"EchoAppPrivateData1\":\"My App Data 1\",\n" +
                "\"EchoAppPrivateData2\":\"My App Data 2\",\n" +
                "\"EchoAppPrivateData3\":\"My App Data 3\",\n" +
                "\"EchoAppPrivateData4\":\"My App Data 4\",\n" +
                "\"ElementKey\":\"14\",\n" +
                "\"ElementValue1\":\"" + JSONObject.escape(doStravaAutoSync) + "\",\n" +
                "\"ElementValue2\":\"0\",\n" +
                "\"ElementValue3\":\"0\"\n" +
                "}";
        // Runs after the body string is built, each time Volley asks for it.
        Log.i("Rides", "ElementValue1: " + doStravaAutoSync);
        return jsonString.getBytes();
    }
}
