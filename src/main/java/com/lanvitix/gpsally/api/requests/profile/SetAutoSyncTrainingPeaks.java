/*
 * Builds a Volley request that stores one on/off profile setting on the server under ElementKey
 * 16. Callers must use the static factory because the constructor is private. The factory turns
 * the boolean into "1" or "0" and saves it. getBody splices that string into a fixed JSON
 * profile-update body when the request is sent. The response and any error are routed to the
 * listeners given to the base request class.
 */
package com.lanvitix.gpsally.api.requests.profile;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

/**
 * Use this to tell the API to set the Profile ELement that states whether or not syncing with TrainingPeaks
 * is turned on
 */
public class SetAutoSyncTrainingPeaks extends LanvitixJsonApiRequest<LanvitixApiModel> {

    /**
     * Contains "1" or "0" after the factory runs. getBody inserts it into the body without
     * escaping, which works because neither string contains special characters.
     */
    private String syncTrainingPeaks;


    public static final SetAutoSyncTrainingPeaks setSyncTrainingPeaks(boolean isAutoSync, Context context,
                                                        Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener){
        // The headers are obtained through the inherited headers(context) call when the request is
        // constructed, before the flag is stored.
        SetAutoSyncTrainingPeaks result = new SetAutoSyncTrainingPeaks("https://www.gpsdevice.example/web-rest-api/atomicfunctions/AtomicDoProfileUpdateElement.php", LanvitixApiModel.class, headers(context), listener, errorListener);
        // Both branches assign the field, so the body never contains a null value. Passing true
        // yields "ElementValue1":"1" alongside "ElementKey":"16".
        if (isAutoSync){
            result.syncTrainingPeaks = "1";
        }else{
            result.syncTrainingPeaks = "0";
        }
        return result;
    }

    private SetAutoSyncTrainingPeaks(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener,
                            Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Only ElementKey and ElementValue1 differ from the other single-value profile updates
        // shown here; ElementValue2 and ElementValue3 stay "0".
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
                "\"ElementKey\":\"16\",\n" +
                "\"ElementValue1\":\"" + syncTrainingPeaks + "\",\n" +
                "\"ElementValue2\":\"0\",\n" +
                "\"ElementValue3\":\"0\"\n" +
                "}";
        // Encoded with the default charset, UTF-8 on Android, because getBytes() is called without
        // a charset argument.
        return jsonBodyString.getBytes();

    }

}
