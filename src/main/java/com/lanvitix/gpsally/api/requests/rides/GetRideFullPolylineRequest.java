/*
 * Fetches a ride's full encoded polyline and passes just that string to a GetPolylineListener.
 * getRideMap builds the request with a 20-second timeout and returns it without queueing it. When
 * the request is sent, getBody reads the stored file name. Failures arrive as an ApiErrorCode:
 * ApiError for any server reply other than "Success", and NetworkError for any Volley error.
 */
package com.lanvitix.gpsally.api.requests.rides;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.RidePolylineOnlyModel;
import com.lanvitix.gpsally.broadcasts.LoginStateBroadcastReceiver;
import com.lanvitix.gpsally.tools.Settings;

import dbg.Log;

import java.util.Map;

import org.json.simple.JSONObject;

public class GetRideFullPolylineRequest extends LanvitixJsonApiRequest<RidePolylineOnlyModel>
{
    private String fitFileName;

    public static interface GetPolylineListener
    {
        void success(String polyline);
        void fail(ApiErrorCode errCode);
    }

    private GetRideFullPolylineRequest(String url, Class<RidePolylineOnlyModel> clazz, Map<String, String> headers, com.android.volley.Response.Listener<RidePolylineOnlyModel> listener, com.android.volley.Response.ErrorListener errorListener)
    {
        super(url, clazz, headers, listener, errorListener);
    }

    public static final GetRideFullPolylineRequest getRideMap(final Context context, String fitFileName, final GetPolylineListener listener)
    {
        // Uri.encode writes a space as %20 rather than '+'; for example, "my ride.fit" becomes
        // "my%20ride.fit" in the query string.
        GetRideFullPolylineRequest request = new GetRideFullPolylineRequest("https://api.vendor.example/web-rest-api/atomicfunctions/AtomicDoFitPolyline.php?" + Uri.encode(fitFileName), RidePolylineOnlyModel.class, headers(context), new Response.Listener<RidePolylineOnlyModel>() {
            @Override
            public void onResponse(RidePolylineOnlyModel model) {
                if (model.APIResultMessage.equals("Invalid Password"))
                {
                    // An invalid password is reported as a plain ApiError, so the caller cannot
                    // tell it from other server failures, although the login flag is still cleared
                    // and broadcast.
                    listener.fail(ApiErrorCode.ApiError);
                    new Settings(context).setIsLoggedIn(false);
                    LoginStateBroadcastReceiver.broadcastLoginState(context,false);
                }
                else if (model.APIResultMessage.equals("Success"))
                {
                    // Only the polyline field of the model reaches the caller.
                    listener.success(model.polyline);
                }
                else
                {
                    listener.fail(ApiErrorCode.ApiError);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError err) {
                // Every Volley error, including an HTTP error status, maps to NetworkError.
                listener.fail(ApiErrorCode.NetworkError);
            }
        });

        request.fitFileName = fitFileName;

        // The initial timeout is 20000 ms with one retry and a backoff multiplier of 1, so the
        // retry waits up to 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1));

        return request;
    }

    @Override
    public byte[] getBody() throws AuthFailureError
    {
        // The file name is escaped with JSONObject.escape so it stays a single JSON string value.
        String body = "{\"APIKey\":\"YOUR_API_KEY\",\"SessionKEY\":\"0\",\"APIRequestedModule\":\"RIDE\",\"APIRequestedMethod\":\"SELECT_FIT_POLYLINE\",\"APIResultCode\":\"0\",\"APIResultMessage\":\"0\",\"EchoAppPrivateData1\":\"\",\"EchoAppPrivateData2\":\"\",\"EchoAppPrivateData3\":\"\",\"EchoAppPrivateData4\":\"\",\"RideFileName\":\"" + JSONObject.escape(fitFileName) + "\"}";
        // Logs the full request body under the "Ride" tag.
        Log.i("Ride", ""+body);
        return body.getBytes();
    }
}
