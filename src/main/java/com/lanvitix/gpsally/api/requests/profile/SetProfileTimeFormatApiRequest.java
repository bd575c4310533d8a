/*
 * Builds a Volley request that sets the profile's clock format on the server through the profile
 * element update endpoint. The static factory checks the value and keeps it. Volley later calls
 * getBody, which writes a fixed JSON envelope naming element key 11 with the chosen format as the
 * first element value. The base class turns the response into the model class passed to the
 * constructor.
 */
package com.lanvitix.gpsally.api.requests.profile;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

public class SetProfileTimeFormatApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {

	/**
	 * Holds "12 Hour" or "24 Hour", the only values setTimeFormat lets through; getBody writes it
	 * verbatim between quotes.
	 */
	private String timeFormat;
	
    public static final SetProfileTimeFormatApiRequest setTimeFormat(String timeFormat, Context context, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {

    	SetProfileTimeFormatApiRequest request = new SetProfileTimeFormatApiRequest("https://api.bike-gps.example/web-rest-api/atomicfunctions/AtomicDoProfileUpdateElement.php", LanvitixApiModel.class, headers(context), listener, errorListener);
        
    	// The match is exact and case sensitive, so "24 hour" or "24 Hour " throws; a null
    	// timeFormat throws NullPointerException from equals instead.
    	if (!timeFormat.equals("12 Hour") && !timeFormat.equals("24 Hour")) {
    		throw new IllegalArgumentException("Invalid timeFormat type " + timeFormat +" Must be '12 Hour' or '24 Hour'");
    	}
        request.timeFormat = timeFormat;
    	return request;
    }
    
    /**
     * Private, so instances come only from setTimeFormat, which always fills the field.
     */
    private SetProfileTimeFormatApiRequest(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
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
    
        sb.append("\"ElementKey\":\"11\",\n");
        // With "24 Hour" this emits "ElementValue1":"24 Hour", and the two later element values
        // stay "0".
        sb.append("\"ElementValue1\":\"" + timeFormat + "\",\n");
        sb.append("\"ElementValue2\":\"0\",\n");
        sb.append("\"ElementValue3\":\"0\"\n");
    
        sb.append("}");
    
        return sb.toString().getBytes();
    }
}
