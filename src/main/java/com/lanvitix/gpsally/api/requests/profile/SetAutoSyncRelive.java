/*
 * Builds a Volley request that turns one on/off profile setting on the server, using the same
 * fixed JSON body as the other update-element requests in this package, with ElementKey 18. The
 * private constructor forces callers through the static factory setSyncRelove. The factory maps
 * the boolean to "1" or "0" and stores it in a field that getBody reads when the body is built.
 * Results and errors go to the listeners passed to the base request class.
 */
package com.lanvitix.gpsally.api.requests.profile;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

/**
 * Use this to tell the API to set the Profile ELement that states whether or not syncing with Relive
 * is turned on
 */
public class SetAutoSyncRelive extends LanvitixJsonApiRequest<LanvitixApiModel> {

    /**
     * Always "1" or "0" once the factory returns, because both branches below assign it.
     */
    private String syncRelive;


    public static final SetAutoSyncRelive setSyncRelove(boolean isAutoSync, Context context,
                                                      Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener){
        // The header map is fetched from the base class through headers(context) when the request
        // is created, not when it is sent.
        SetAutoSyncRelive result = new SetAutoSyncRelive("https://www.gpsdevice.example/web-rest-api/atomicfunctions/AtomicDoProfileUpdateElement.php", LanvitixApiModel.class, headers(context), listener, errorListener);
        // For example, false stores "0", and getBody then sends "ElementValue1":"0". Neither value
        // contains characters that would need JSON escaping.
        if (isAutoSync){
            result.syncRelive = "1";
        }else{
            result.syncRelive = "0";
        }
        return result;
    }

    private SetAutoSyncRelive(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener,
                            Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The body is assembled by string concatenation. Only ElementKey 18 and ElementValue1 are
        // specific to this request; ElementValue2 and ElementValue3 are fixed at "0".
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
                "\"ElementKey\":\"18\",\n" +
                "\"ElementValue1\":\"" + syncRelive + "\",\n" +
                "\"ElementValue2\":\"0\",\n" +
                "\"ElementValue3\":\"0\"\n" +
                "}";
        // Encoded with the platform default charset (UTF-8 on Android), since getBytes() is called
        // without one.
        return jsonBodyString.getBytes();

    }

}
