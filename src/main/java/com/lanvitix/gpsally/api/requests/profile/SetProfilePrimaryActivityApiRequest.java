/*
 * Builds a Volley request that stores a primary-activity text on the server profile under
 * ElementKey 9. The private constructor leaves the static factory as the only way to create the
 * request; the factory stores the text as given. getBody escapes the text for JSON inside the
 * string concatenation itself and places it in ElementValue1. The base request class returns the
 * server's reply through the given listener or error listener.
 */
package com.lanvitix.gpsally.api.requests.profile;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

import org.json.simple.JSONObject;

/**
 * Only setPrimaryActivity creates instances, and it sets the single field before returning.
 */
public class SetProfilePrimaryActivityApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {


    /**
     * Raw activity text. It is not escaped until getBody builds the body, so the stored value
     * stays exactly as passed.
     */
    private String primaryActivity;
    /**
     *
     * @param primaryActivity the Primary Activity to set on the profile
     * @param context Used to look up headers
     * @param listener Event Listener to return result on
     * @param errorListener Event listener to return errors
     * @return
     */
    public static final SetProfilePrimaryActivityApiRequest setPrimaryActivity(String primaryActivity, Context context,
                                                         Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener){
        // headers(context) is an inherited helper that supplies the header map at creation time.
        SetProfilePrimaryActivityApiRequest result = new SetProfilePrimaryActivityApiRequest("https://www.gpsdevice.example/web-rest-api/atomicfunctions/AtomicDoProfileUpdateElement.php", LanvitixApiModel.class, headers(context), listener, errorListener);;
        // Any string is accepted here without validation. An empty string produces
        // "ElementValue1":"".
        result.primaryActivity = primaryActivity;
        return result;
    }

    private SetProfilePrimaryActivityApiRequest(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener,
                                  Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // JSONObject.escape is called inline while the body is assembled. For example, the input
        // Run/"Trail" is written with its quotes as \", so the JSON string stays closed.
        // ElementValue2 and ElementValue3 are fixed at "0".
        String jsonBodyString =  "{\n" +
                "\"APIKey\":\"YOUR_API_KEY\",\n" +
                "\"SessionKEY\":\"0\",\n" +
                "\"APIRequestedModule\":\"PROFILE\",\n" +
                "\"APIRequestedMethod\":\"UPDATE_ELEMENT\",\n" +
                "\"APIResultCode\":\"0\",\"APIResultMessage\":\"0\",\n" +
                "\"EchoAppPrivateData1\":\"My App Data 1\",\n" +
                "\"EchoAppPrivateData2\":\"My App Data 2\",\n" +
                "\"EchoAppPrivateData3\":\"My App Data 3\",\n" +
                "\"EchoAppPrivateData4\":\"My App Data 4\",\n" +
                "\"ElementKey\":\"9\",\n" +
                "\"ElementValue1\":\"" + JSONObject.escape(primaryActivity) + "\",\n" +
                "\"ElementValue2\":\"0\",\n" +
                "\"ElementValue3\":\"0\"\n" +
                "}";
        // getBytes() uses the platform default charset, which on Android is UTF-8.
        return jsonBodyString.getBytes();

    }
}
