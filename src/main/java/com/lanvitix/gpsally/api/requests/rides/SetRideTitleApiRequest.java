/*
 * Builds a request that renames a ride on the server through the update-element endpoint. setTitle
 * constructs the request through the private constructor and then assigns title and fitFileName.
 * getBody later turns these into a hand-written JSON body. ElementKey "0" selects the title,
 * ElementValue1 carries the escaped title and ElementValue2 carries the ride's file name, which
 * identifies the ride.
 */
package com.lanvitix.gpsally.api.requests.rides;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

import org.json.simple.JSONObject;

public class SetRideTitleApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {
    private String fitFileName, primaryActivity, title;


    /**
     * Only title and fitFileName are set, and both are read later when Volley asks for the body.
     */
    public static final SetRideTitleApiRequest setTitle(String title, String fitFileName, Context context, Response.Listener<LanvitixApiModel> successListener, Response.ErrorListener errorListener) {
        SetRideTitleApiRequest request = new SetRideTitleApiRequest(
                "https://api.example/web-rest-api/atomicfunctions/AtomicDoRideUpdateElement.php",
                LanvitixApiModel.class, headers(context), successListener, errorListener);
        request.title = title;
        request.fitFileName = fitFileName;
        return request;

    }

    private SetRideTitleApiRequest(String url,
                                   Class<LanvitixApiModel> clazz,
                                   Map<String, String> headers,
                                   Response.Listener<LanvitixApiModel> listener,
                                   Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Both values go through JSONObject.escape, so quotes or backslashes in a title cannot
        // break the hand-built JSON string.
        String jsonBody = "{"
                + "\"APIKey\":\"YOUR_API_KEY\","
                + "\"SessionKEY\":\"0\","
                + "\"APIRequestedModule\":\"RIDE\","
                + "\"APIRequestedMethod\":\"UPDATE_ELEMENT\","
                + "\"APIResultCode\":\"0\","
                + "\"APIResultMessage\":\"0\","
                + "\"EchoAppPrivateData1\":\"My App Data 1\","
                + "\"EchoAppPrivateData2\":\"My App Data 2\","
                + "\"EchoAppPrivateData3\":\"My App Data 3\","
                + "\"EchoAppPrivateData4\":\"My App Data 4\","
                + "\"ElementKey\":\"0\","
                + "\"ElementValue1\":\"" + JSONObject.escape(title) + "\","
                + "\"ElementValue2\":\"" + JSONObject.escape(fitFileName) + "\"" + "}";
        // Uses String.getBytes, so the body is encoded with the platform default charset.
        return jsonBody.getBytes();
    }
}
