/*
 * Sends a profile update that turns one server-side element on or off, with the boolean sent as
 * "Y" or "N". The static factory builds the request with headers taken from the context and stores
 * the flag on it. When Volley sends the request, it calls getBody, which places the flag into a
 * fixed JSON envelope. The constructor is private, so callers must use the factory; otherwise the
 * flag would still be null when getBody runs.
 */
package com.lanvitix.gpsally.api.requests.relive;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

public class SetAutoSyncRelive  extends LanvitixJsonApiRequest<LanvitixApiModel>
{
    /**
     * Always "Y" or "N" once the factory returns; getBody writes it without escaping, which these
     * two literals never need.
     */
    private String syncRelive;

    public static final SetAutoSyncRelive setSyncRelive(boolean sync, Context context, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errListener)
    {
        SetAutoSyncRelive request = new SetAutoSyncRelive("https://api.vendor.example/web-rest-api/atomicfunctions/AtomicDoProfileUpdateElement.php", LanvitixApiModel.class, headers(context), listener, errListener);
        if (sync)
        {
            request.syncRelive = "Y";
        }
        else
        {
            request.syncRelive = "N";
        }

        return request;
    }

    private SetAutoSyncRelive(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, com.android.volley.Response.Listener<LanvitixApiModel> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // ElementKey is fixed, so this request only ever updates that one element; ElementValue2
        // and ElementValue3 are always sent as "0".
        String body = "{\n" +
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
                "\"ElementValue1\":\""+syncRelive+"\",\n" +
                "\"ElementValue2\":\"0\",\n" +
                "\"ElementValue3\":\"0\"\n" +
                "}";

        // String.getBytes() with no argument encodes using the platform default charset.
        return body.getBytes();
    }
}
