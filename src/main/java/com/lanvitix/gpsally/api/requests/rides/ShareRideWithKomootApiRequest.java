/*
 * Asks the server to push one ride to Komoot, naming the ride by its file name. share wraps the
 * caller's ShareRideWithKomootListener in a LanvitixResponseListener, which serves as both the
 * success and the error listener of the request. The wrapped success callback checks the result
 * message. Every outcome passed back carries StravaShareStatus.NONE, since this request does not
 * involve Strava. getBody reads the ride stored on the request to build a KOMOOT / SYNC_RIDE JSON
 * body.
 */
package com.lanvitix.gpsally.api.requests.rides;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.Ride;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.StravaShareStatus;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import dbg.Log;

import java.util.Map;

import org.json.simple.JSONObject;

public class ShareRideWithKomootApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {


    /**
     * Set by share after construction. getBody calls getFileName on it, so it must not be null
     * when the request is sent.
     */
    private Ride ride;

    public static final ShareRideWithKomootApiRequest share(Ride ride, Context context, final ShareRideWithKomootListener listener) {
        LanvitixResponseListener<LanvitixApiModel> responseListener = new LanvitixResponseListener<>(context, new ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel response) {
                // This is a substring test, so any message containing "Success" counts as shared.
                // A reply that arrives but lacks it becomes ApiErrorCode.ApiError.
                if (response.APIResultMessage.contains("Success")) {
                    listener.success();
                } else {
                    listener.fail(ApiErrorCode.ApiError, StravaShareStatus.NONE);
                }
            }

            @Override
            public void fail(ApiErrorCode reason) {
                // Failures reported by the response listener keep their original reason and are
                // passed on unchanged.
                listener.fail(reason, StravaShareStatus.NONE);
            }
        });
        ShareRideWithKomootApiRequest request = new ShareRideWithKomootApiRequest(
                "https://api.example/web-rest-api/atomicfunctions/AtomicDoKomootRideSync.php",
                LanvitixApiModel.class, headers(context), responseListener, responseListener);
        request.ride = ride;
        return request;
    }

    private ShareRideWithKomootApiRequest(String url,
                                          Class<LanvitixApiModel> clazz,
                                          Map<String, String> headers,
                                          Response.Listener<LanvitixApiModel> listener,
                                          Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {

        String jsonBody = "{"
                + "\"APIKey\":\"YOUR_API_KEY\","
                + "\"SessionKEY\":\"0\","
                + "\"APIRequestedModule\":\"KOMOOT\","
                + "\"APIRequestedMethod\":\"SYNC_RIDE\","
                + "\"APIResultCode\":\"0\","
                + "\"APIResultMessage\":\"0\","
                + "\"EchoAppPrivateData1\":\"My App Data 1\","
                + "\"EchoAppPrivateData2\":\"My App Data 2\","
                + "\"EchoAppPrivateData3\":\"My App Data 3\","
                + "\"EchoAppPrivateData4\":\"My App Data 4\","
                + "\"RideFileName\":\"" + JSONObject.escape(ride.getFileName()) + "\""

                + "}";
        // Logs the full request body under the "Rides" tag before it is sent.
        Log.i("Rides", jsonBody);
        return jsonBody.getBytes();


    }

    /**
     * fail always receives StravaShareStatus.NONE from this request.
     */
    public static interface ShareRideWithKomootListener {
        public void success();

        public void fail(ApiErrorCode reason, StravaShareStatus status);
    }

}
