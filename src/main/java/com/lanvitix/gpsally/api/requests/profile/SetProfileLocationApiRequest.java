/*
 * Builds a Volley request that stores a free-text location on the server profile under ElementKey
 * 7. Because the constructor is private, the static factory is the only way to create the request;
 * it stores the text unchanged. getBody escapes the text for JSON and places it in ElementValue1
 * of a fixed update-element body. The base request class delivers the reply to the listener or
 * error listener.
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
 * A Web API Call to to update the Profile Location
 *
 */
public class SetProfileLocationApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {

    /**
     * Raw, unescaped text as the caller passed it. Escaping is done only in getBody, so this field
     * keeps the original value.
     */
    private String location;
    /**
     *
     * @param location The Static location to store on your profile
     * @param context Used to look up headers
     * @param listener Event Listener to return result on
     * @param errorListener Event listener to return errors
     * @return
     */
    public static final SetProfileLocationApiRequest setLocation(String location, Context context,
                                                       Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener){
        // headers(context) is inherited and supplies the header map at construction time.
        SetProfileLocationApiRequest result = new SetProfileLocationApiRequest("https://www.gpsdevice.example/web-rest-api/atomicfunctions/AtomicDoProfileUpdateElement.php", LanvitixApiModel.class, headers(context), listener, errorListener);
        // No validation happens here, so any string, including an empty one, is accepted. An empty
        // string produces "ElementValue1":"".
        result.location = location;
        return result;
    }

    private SetProfileLocationApiRequest(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener,
                                  Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Escaping is required because the body is built by concatenation. For example, the
        // location Dock "A" becomes Dock \"A\", which keeps the JSON valid. Without it, a quote or
        // backslash would end the string early.
        String escapedBirthPlace =  JSONObject.escape(this.location);
        // ElementValue2 and ElementValue3 are fixed at "0"; only ElementKey 7 and the escaped text
        // are specific to this request.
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
                "\"ElementKey\":\"7\",\n" +
                "\"ElementValue1\":\"" + escapedBirthPlace + "\",\n" +
                "\"ElementValue2\":\"0\",\n" +
                "\"ElementValue3\":\"0\"\n" +
                "}";
        // Encoded with the platform default charset, UTF-8 on Android. Non-ASCII letters in the
        // location are therefore sent as multi-byte UTF-8.
        return jsonBodyString.getBytes();

    }
}
