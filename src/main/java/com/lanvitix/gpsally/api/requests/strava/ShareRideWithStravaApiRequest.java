/*
 * Builds a request that asks the server to sync one ride file to Strava, and maps the server's
 * reply onto a two-way success or failure callback. The static share method wraps the caller's
 * listener in a LanvitixResponseListener, creates the request and stores the ride title, note and
 * file name on it, which getBody later writes into the JSON payload. share only returns the
 * request, so the caller must add it to a queue before anything is sent.
 */
package com.lanvitix.gpsally.api.requests.strava;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.StravaShareStatus;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import dbg.Log;

import java.util.Map;

import org.json.simple.JSONObject;

public class ShareRideWithStravaApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {

    public interface ShareRideWithStravaListener {
        void success();

        void fail(ApiErrorCode code,
                  StravaShareStatus status);
    }

    /**
     * The returned request is not queued here; nothing reaches the server until the caller adds it
     * to a RequestQueue.
     */
    public static final ShareRideWithStravaApiRequest share(String rideTitle, String rideNote, String rideFileName, Context context, final ShareRideWithStravaListener listener) {
        LanvitixResponseListener<LanvitixApiModel> responseListener = new LanvitixResponseListener<>(context, new ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel model) {
                // A successful HTTP reply is sorted by case-sensitive substring checks on the
                // result message, in this order; a message matching none of the three phrases is
                // reported as ApiError with no share status.
                if (model.APIResultMessage.contains("Already synced")){
                    listener.fail(ApiErrorCode.ThirdPartyError, StravaShareStatus.ALREADY_SHARED);
                }else if (model.APIResultMessage.contains("Must Reconnect with Strava")){
                    listener.fail(ApiErrorCode.ThirdPartyError, StravaShareStatus.MUST_RECONNECT);
                }else if (model.APIResultMessage.contains("Ride synced")){
                    listener.success();
                }else{ // Unknown
                    listener.fail(ApiErrorCode.ApiError, StravaShareStatus.NONE);
                }
            }

            @Override
            public void fail(ApiErrorCode code) {
                // Transport or API failures carry their own error code but never a Strava status,
                // so the caller sees NONE.
                listener.fail(code, StravaShareStatus.NONE);
            }
        });

        ShareRideWithStravaApiRequest apiRequest = new ShareRideWithStravaApiRequest("https://api.example/web-rest-api/atomicfunctions/AtomicDoStravaRideSync.php", LanvitixApiModel.class, headers(context), responseListener, responseListener);
        apiRequest.title = rideTitle;
        apiRequest.note = rideNote;
        apiRequest.fitFileName = rideFileName;

        return apiRequest;
    }

    /**
     * Set by share after construction; getBody reads these fields, so they must be set before the
     * request is sent.
     */
    private String title;
    private String note;
    private String primaryActivity;
    private String fitFileName;

    private ShareRideWithStravaApiRequest(String url, Class<LanvitixApiModel> modelClass, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
        super(url, modelClass, headers, listener, errorListener);
    }


    @Override
    public byte[] getBody() throws AuthFailureError {
        final String apiKey = "YOUR_API_KEY";
        // The whole JSON body is assembled by hand, including the module and method names. The
        // user-supplied title, note and file name go through JSONObject.escape so quotes or
        // backslashes in them cannot break the string literals.
        final String body = "{\"APIKey\":\"" + apiKey + "\",\"SessionKEY\":\"0\",\"APIRequestedModule\":\"STRAVA\",\"APIRequestedMethod\":\"SYNC_RIDE\",\"APIResultCode\":\"0\",\"APIResultMessage\":\"0\",\"EchoAppPrivateData1\":\"My App Data 1\",\"EchoAppPrivateData2\":\"My App Data 2\",\"EchoAppPrivateData3\":\"My App Data 3\",\"EchoAppPrivateData4\":\"My App Data 4\",\"RideTitle\":\"" + JSONObject.escape(title) + "\",\"RideNote\":\"" + JSONObject.escape(note) + "\",\"RideFileName\":\"" + JSONObject.escape(fitFileName) + "\"}";
        // The API key is masked so it never reaches the log
        Log.i("Rides", body.replace(apiKey, "***"));
        return body.getBytes();
    }
}
