/*
 * Builds a request that saves a ride's note on the server through the update-element endpoint. The
 * static setNote factory creates the request through the private constructor and then fills in
 * note and fitFileName. getBody reads those fields to build a hand-written JSON body in which
 * ElementKey "1" marks the note, ElementValue1 holds the note text and ElementValue2 names the
 * ride's file.
 */
package com.lanvitix.gpsally.api.requests.rides;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

import org.json.simple.JSONObject;

public class SetRideNoteApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {
    private String fitFileName, primaryActivity, note;


    /**
     * The fields are assigned after construction, so they must be set before the request is queued
     * and getBody runs.
     */
    public static final SetRideNoteApiRequest setNote(String note, String fitFileName, Context context, Response.Listener<LanvitixApiModel> successListener, Response.ErrorListener errorListener) {
        SetRideNoteApiRequest request = new SetRideNoteApiRequest(
                "https://api.example/web-rest-api/atomicfunctions/AtomicDoRideUpdateElement.php",
                LanvitixApiModel.class, headers(context), successListener, errorListener);
        request.note = note;
        request.fitFileName = fitFileName;
        return request;

    }

    private SetRideNoteApiRequest(String url,
                                  Class<LanvitixApiModel> clazz,
                                  Map<String, String> headers,
                                  Response.Listener<LanvitixApiModel> listener,
                                  Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // JSONObject.escape escapes quotes, backslashes and control characters, so free text can
        // be placed inside the quoted JSON values of this concatenated string.
        String jsonBody = "{"
                + "\"APIKey\":\"YOUR_API_KEY\","
                + "\"SessionKEY\":\"0\","
                + "\"APIRequestedModule\":\"RIDE\","
                + "\"APIRequestedMethod\":\"UPDATE_ELEMENT\","
                + "\"APIResultCode\":\"0\","
                + "\"APIResultMessage\":\"0\","
                + "\"EchoAppPrivateData1\":\"My App Data 1\","
                + "\"EchoAppPrivateData2\":\"My App Data 2\","
                + "\"EchoAppPrivateData3\":\"My App Data 3\","
                + "\"EchoAppPrivateData4\":\"My App Data 4\","
                + "\"ElementKey\":\"1\","
                + "\"ElementValue1\":\"" + JSONObject.escape(note) + "\", "
                + "\"ElementValue2\":\"" + JSONObject.escape(fitFileName) + "\" }";
        // Uses String.getBytes, so the body is encoded with the platform default charset.
        return jsonBody.getBytes();
    }
}
