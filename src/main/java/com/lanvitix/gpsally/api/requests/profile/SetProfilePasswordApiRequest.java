/*
 * Builds a Volley request that sends a new password value to the server profile under ElementKey
 * 3. The constructor is private, so callers go through the static factory, which stores the
 * password unchanged. getBody escapes the password for JSON and places it in ElementValue1 of the
 * same fixed update-element body used by the other profile requests shown here. The base request
 * class sends the reply to the given listener or error listener.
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
 * Created only through setPassword; getBody is the only place that reads the stored value.
 */
public class SetProfilePasswordApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {

    /**
     * Holds the password exactly as the caller passed it. JSON escaping happens later in getBody.
     */
    private String password;

    /**
     *
     * @param password The New password to set
     * @param context Used to look up headers
     * @param listener Event Listener to return result on
     * @param errorListener Event listener to return errors
     * @return
     */
    public static final SetProfilePasswordApiRequest setPassword(String password, Context context,
                                                             Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener){
        // Headers come from the inherited headers(context) helper, and the listeners are passed to
        // the base class unchanged.
        SetProfilePasswordApiRequest result = new SetProfilePasswordApiRequest("https://www.gpsdevice.example/web-rest-api/atomicfunctions/AtomicDoProfileUpdateElement.php", LanvitixApiModel.class, headers(context), listener, errorListener);
        // Nothing here checks the length or content of the password, so those rules, if any, must
        // be applied by the caller.
        result.password = password;
        return result;
    }

    private SetProfilePasswordApiRequest(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener,
                                  Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Escaping keeps passwords with quotes or backslashes intact. For example, ab"c\d is
        // written as ab\"c\\d, and a JSON parser reads it back as ab"c\d.
        String escapedPassword =  JSONObject.escape(this.password);
        // Only ElementKey 3 and ElementValue1 are specific to this request; ElementValue2 and
        // ElementValue3 are fixed at "0".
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
                "\"ElementKey\":\"3\",\n" +
                "\"ElementValue1\":\"" + escapedPassword + "\",\n" +
                "\"ElementValue2\":\"0\",\n" +
                "\"ElementValue3\":\"0\"\n" +
                "}";
        // Encoded with the platform default charset, UTF-8 on Android.
        return jsonBodyString.getBytes();

    }
}
