/*
 * Builds a Volley request that stores one on/off profile setting on the server under ElementKey
 * 17. The static factory is the only entry point because the constructor is private. It converts
 * the boolean flag into "1" or "0" and keeps that string on the instance. getBody then embeds the
 * string in a fixed JSON update-element body, and the base request class hands the server's reply
 * to the given listener or error listener.
 */
package com.lanvitix.gpsally.api.requests.profile;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

/**
 * Use this to tell the API to set the Profile ELement that states whether or not syncing with TodaysPlan
 * is turned on
 */
public class SetAutoSyncTodaysPlan extends LanvitixJsonApiRequest<LanvitixApiModel> {

    /**
     * Set to "1" or "0" by the factory and read by getBody; nothing else writes it after creation.
     */
    private String syncTodaysPlan;


    public static final SetAutoSyncTodaysPlan setSyncTodaysPlan(boolean isAutoSync, Context context,
                                                        Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener){
        // headers(context) is an inherited helper that provides the header map passed to the base
        // constructor together with the listeners.
        SetAutoSyncTodaysPlan result = new SetAutoSyncTodaysPlan("https://www.gpsdevice.example/web-rest-api/atomicfunctions/AtomicDoProfileUpdateElement.php", LanvitixApiModel.class, headers(context), listener, errorListener);
        // The flag becomes a digit string rather than a JSON boolean because every element value
        // in the body is written as a quoted string, e.g. true produces "ElementValue1":"1".
        if (isAutoSync){
            result.syncTodaysPlan = "1";
        }else{
            result.syncTodaysPlan = "0";
        }
        return result;
    }

    private SetAutoSyncTodaysPlan(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener,
                            Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Apart from "ElementKey":"17" and ElementValue1, every field is a literal. The unused
        // ElementValue2 and ElementValue3 slots are filled with "0".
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
                "\"ElementKey\":\"17\",\n" +
                "\"ElementValue1\":\"" + syncTodaysPlan + "\",\n" +
                "\"ElementValue2\":\"0\",\n" +
                "\"ElementValue3\":\"0\"\n" +
                "}";
        // getBytes() uses the platform default charset, which on Android is UTF-8.
        return jsonBodyString.getBytes();

    }

}
