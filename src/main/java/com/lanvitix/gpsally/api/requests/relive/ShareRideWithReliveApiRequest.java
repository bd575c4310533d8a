/*
 * Asks the server to sync a stored ride to Relive, sending the ride's file name, title and note.
 * share wraps the caller's ShareRideWithReliveListener in a LanvitixResponseListener and returns
 * the request without queueing it, so the caller must add it to a queue. That one wrapper is
 * passed as both the Volley listener and the error listener, so every outcome reaches the
 * ApiCompletionListener below. getBody later reads the Ride that the factory stored, and every
 * failure is reported with StravaShareStatus.NONE.
 */
package com.lanvitix.gpsally.api.requests.relive;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.lanvitix.gpsally.Ride;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.StravaShareStatus;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import dbg.Log;

import java.util.Map;

import org.json.simple.JSONObject;

public class ShareRideWithReliveApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel>
{
    /**
     * Outcome callback; fail carries the error code plus a Strava status, which this request sets
     * to NONE on every failure path.
     */
    public interface ShareRideWithReliveListener
    {
        void success();
        void fail(ApiErrorCode errorCode, StravaShareStatus stravaShareStatus);
    }

    private Ride ride;

    public static final ShareRideWithReliveApiRequest share(Ride ride, final Context context, final ShareRideWithReliveListener listener)
    {
        LanvitixResponseListener<LanvitixApiModel> responseListener = new LanvitixResponseListener<LanvitixApiModel>(context, new ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel model) {
               // Success is a substring match, so any result message containing "Success" counts;
               // every other message is reported as ApiError.
               if(model.APIResultMessage.contains("Success"))
               {
                   listener.success();
               }
                else
               {
                   listener.fail(ApiErrorCode.ApiError, StravaShareStatus.NONE);
               }
            }

            @Override
            public void fail(ApiErrorCode errorCode) {
                // The error code supplied by the wrapper listener is passed on unchanged.
                listener.fail(errorCode, StravaShareStatus.NONE);
            }
        });


        ShareRideWithReliveApiRequest request = new ShareRideWithReliveApiRequest("https://api.vendor.example/web-rest-api/atomicfunctions/AtomicDoReliveRideSync.php", LanvitixApiModel.class, headers(context), responseListener, responseListener);
        request.ride = ride;

        return request;
    }


    private ShareRideWithReliveApiRequest(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, com.android.volley.Response.Listener<LanvitixApiModel> listener, com.android.volley.Response.ErrorListener errorListener)
    {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError
    {
        // JSONObject.escape keeps user text from breaking the JSON; for example, a title of He
        // said "hi" is sent as He said \"hi\". The same is done for the file name and the note.
        String body  = "{" +
                "\"APIKey\":\"YOUR_API_KEY\"," +
                "\"SessionKEY\":\"0\"," +
                "\"APIRequestedModule\":\"RELIVE\"," +
                "\"APIRequestedMethod\":\"SYNC_RIDE\"," +
                "\"APIResultCode\":\"0\"," +
                "\"APIResultMessage\":\"0\"," +
                "\"EchoAppPrivateData1\":\"My App Data 1\"," +
                "\"EchoAppPrivateData2\":\"My App Data 2\"," +
                "\"EchoAppPrivateData3\":\"My App Data 3\"," +
                "\"EchoAppPrivateData4\":\"My App Data 4\"," +
                "\"RideFileName\":\""+ JSONObject.escape(ride.getFileName())+"\"," +
                "\"RideTitle\":\""+JSONObject.escape(ride.getTitle())+"\"," +
                "\"RideNote\":\""+JSONObject.escape(ride.getNote())+"\"" +
                "}";


        // The whole body, including the ride's note, is written to the log under the "Rides" tag.
        Log.i("Rides", body);

        return body.getBytes();
    }
}
