/*
 * Builds a Volley request that stores the profile's time zone on the server through the profile
 * element update endpoint. setTimeZone removes round brackets from the given label and keeps the
 * result. getBody later places it as the first element value under element key 12 in a fixed JSON
 * envelope. Any text is accepted; no list of zones is checked here.
 */
package com.lanvitix.gpsally.api.requests.profile;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

public class SetProfileTimeZoneApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {

    /**
     * Zone label with every "(" and ")" removed, so "(GMT+01:00) Paris" is kept as "GMT+01:00
     * Paris".
     */
    private String timeZone;

    public static final SetProfileTimeZoneApiRequest setTimeZone(String timeZone, Context context, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
        SetProfileTimeZoneApiRequest request = new SetProfileTimeZoneApiRequest("https://api.bike-gps.example/web-rest-api/atomicfunctions/AtomicDoProfileUpdateElement.php", LanvitixApiModel.class, headers(context), listener, errorListener);
        // Parentheses are stripped before sending
        request.timeZone = timeZone.replaceAll("[\\(\\)]", "");
        return request;
    }

    /**
     * Private; setTimeZone is the only way to build one, so the field is set before getBody runs.
     */
    private SetProfileTimeZoneApiRequest(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {

        StringBuilder sb = new StringBuilder();

        sb.append("{\n");
        sb.append("\"APIKey\":\"YOUR_API_KEY\",\n");
        sb.append("\"SessionKEY\":\"0\",\n");

        sb.append("\"APIRequestedModule\":\"PROFILE\",\n");
        sb.append("\"APIRequestedMethod\":\"UPDATE_ELEMENT\",\n");

        sb.append("\"APIResultCode\":\"0\",\"APIResultMessage\":\"0\",\n");

        sb.append("\"EchoAppPrivateData1\":\"My App Data 1\",\n");
        sb.append("\"EchoAppPrivateData2\":\"My App Data 2\",\n");
        sb.append("\"EchoAppPrivateData3\":\"My App Data 3\",\n");
        sb.append("\"EchoAppPrivateData4\":\"My App Data 4\",\n");

        // Key 12 tells the endpoint which profile element ElementValue1 updates; ElementValue2 and
        // ElementValue3 are sent as "0".
        sb.append("\"ElementKey\":\"12\",\n");
        sb.append("\"ElementValue1\":\"" + timeZone + "\",\n");
        sb.append("\"ElementValue2\":\"0\",\n");
        sb.append("\"ElementValue3\":\"0\"\n");

        sb.append("}");

        return sb.toString().getBytes();
    }
}
