/*
 * Builds a Volley request that saves the profile's weight on the server through the profile
 * element update endpoint. setWeight parses the given text with NumberTool, rounds it to a whole
 * number and keeps it as a decimal string. getBody puts that string into a single-line JSON
 * envelope under element key 8 and logs the value under the "Rides" tag.
 */
package com.lanvitix.gpsally.api.requests.profile;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.tools.NumberTool;
import com.lanvitix.gpsally.tools.Settings;

import dbg.Log;

import java.util.Map;

public class SetProfileWeightApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {

	/**
	 * Rounded weight as text, always ending in ".0", such as "72.0".
	 */
	private String weight;
	
    public static final SetProfileWeightApiRequest setWeight(String weight, Context context, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {

    	SetProfileWeightApiRequest request = new SetProfileWeightApiRequest("https://api.bike-gps.example/web-rest-api/atomicfunctions/AtomicDoProfileUpdateElement.php", LanvitixApiModel.class, headers(context), listener, errorListener);

        new Settings(context);

        // Math.round returns a long, which Double.toString widens back to double: if parsing
        // "72.4" yields 72.4, round gives 72 and the stored text is "72.0"; 72.5 becomes "73.0".
        request.weight = Double.toString(Math.round((double) NumberTool.parseFloat(weight)));

    	return request;
    }
    
    private SetProfileWeightApiRequest(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

	@Override
    public byte[] getBody() throws AuthFailureError {
        // No line breaks are added between fields, so the whole body is one line of JSON.
        String jsonString = "{"
                + "\"APIKey\":\"YOUR_API_KEY\","
                + "\"SessionKEY\":\"0\","
                + "\"APIRequestedModule\":\"PROFILE\","
                + "\"APIRequestedMethod\":\"UPDATE_ELEMENT\","
                + "\"APIResultCode\":\"0\",\"APIResultMessage\":\"0\","
                + "\"EchoAppPrivateData1\":\"My App Data 1\","
                + "\"EchoAppPrivateData2\":\"My App Data 2\","
                + "\"EchoAppPrivateData3\":\"My App Data 3\","
                + "\"EchoAppPrivateData4\":\"My App Data 4\","
                + "\"ElementKey\":\"8\","
                + "\"ElementValue1\":\"" + weight + "\","
                + "\"ElementValue2\":\"0\","
                + "\"ElementValue3\":\"0\""
                + "}";
        // Logged each time Volley builds the body, so a retried request logs again.
        Log.i("Rides", "ElementValue1: " + weight);
        return jsonString.getBytes();
    }
}
