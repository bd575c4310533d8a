/*
 * Builds a Volley request that switches the profile's measurement units on the server through the
 * profile element update endpoint. setUnits accepts only "Metric" or "English", stores the value
 * and returns the request for queuing. When Volley sends it, getBody writes a fixed JSON envelope
 * with element key 10 and the units string as the first element value.
 */
package com.lanvitix.gpsally.api.requests.profile;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

public class SetProfileUnitsApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {

	/**
	 * Either "Metric" or "English"; set once by setUnits and read only by getBody.
	 */
	private String units;

    public static final SetProfileUnitsApiRequest setUnits(String units, Context context, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
        SetProfileUnitsApiRequest request = new SetProfileUnitsApiRequest("https://api.bike-gps.example/web-rest-api/atomicfunctions/AtomicDoProfileUpdateElement.php", LanvitixApiModel.class, headers(context), listener, errorListener);

    	// Exact, case-sensitive match: "metric" or "Imperial" throws IllegalArgumentException
    	// naming the bad value, and null throws NullPointerException from equals.
    	if (!units.equals("Metric") && !units.equals("English")) {
    		throw new IllegalArgumentException("Invalid units type " + units +" Must be 'Metric' or 'English'");
    	}
        request.units = units;
    	return request;
    }
    
    /**
     * Private so that every instance passes through the check in setUnits.
     */
    private SetProfileUnitsApiRequest(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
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
    
        // Key 10 picks the units element; with "English" the body carries
        // "ElementValue1":"English".
        sb.append("\"ElementKey\":\"10\",\n");
        sb.append("\"ElementValue1\":\"" + units + "\",\n");
        sb.append("\"ElementValue2\":\"0\",\n");
        sb.append("\"ElementValue3\":\"0\"\n");
    
        sb.append("}");
    
        return sb.toString().getBytes();
    }
}
