/*
 * Builds a request that changes a ride's activity type on the server through the update-element
 * endpoint. setType checks the type against a fixed set of names before returning the request and
 * then stores type and fitFileName. getBody sends ElementKey "2" with the escaped type in
 * ElementValue1 and the file name in ElementValue2.
 */
package com.lanvitix.gpsally.api.requests.rides;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

import org.json.simple.JSONObject;

public class SetRideTypeApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {
    private String fitFileName, primaryActivity, type;


    /**
     * Returns a request only for one of the five names "Mountain Biking", "Road Biking",
     * "Running", "Hiking" or "Walking". Matching is exact and case-sensitive. A null type throws
     * NullPointerException from equals.
     */
    public static final SetRideTypeApiRequest setType(String type, String fitFileName, Context context, Response.Listener<LanvitixApiModel> successListener, Response.ErrorListener errorListener) {
        SetRideTypeApiRequest request = new SetRideTypeApiRequest(
                "https://api.example/web-rest-api/atomicfunctions/AtomicDoRideUpdateElement.php",
                LanvitixApiModel.class, headers(context), successListener, errorListener);
        if (!(type.equals("Mountain Biking") || type.equals("Road Biking") ||
                type.equals("Running") || type.equals("Hiking") | type.equals("Walking"))) {
            // An unknown type throws here, before any field is set, so the caller never gets a
            // request for it.
            throw new IllegalArgumentException("Invalid type '" + type + "' passed to api layer. server will only accept 'Mountain Biking' or 'Road Biking' ");
        }

        request.type = type;
        request.fitFileName = fitFileName;
        return request;

    }

    private SetRideTypeApiRequest(String url,
                                  Class<LanvitixApiModel> clazz,
                                  Map<String, String> headers,
                                  Response.Listener<LanvitixApiModel> listener,
                                  Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // ElementKey "2" selects the type. The title and note requests use "0" and "1" on the same
        // endpoint.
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
                + "\"ElementKey\":\"2\","
                + "\"ElementValue1\":\"" + JSONObject.escape(type) + "\","
                + "\"ElementValue2\":\"" + JSONObject.escape(fitFileName) + "\" }";
        // Uses String.getBytes, so the body is encoded with the platform default charset.
        return jsonBody.getBytes();
    }
}
