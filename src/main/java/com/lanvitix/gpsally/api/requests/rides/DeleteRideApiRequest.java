/*
 * Deletes a ride on the server by its file name and turns the server's result message into success
 * or failure for a DeleteRideCompletionListener. deleteRide builds the request with inline Volley
 * listeners and returns it without queueing it. When the request is sent, getBody reads the stored
 * file name. An "Invalid Password" reply also clears the logged-in flag in Settings and broadcasts
 * the new login state.
 */
package com.lanvitix.gpsally.api.requests.rides;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.broadcasts.LoginStateBroadcastReceiver;
import com.lanvitix.gpsally.tools.Settings;

import dbg.Log;

import java.util.Map;

import org.json.simple.JSONObject;

public class DeleteRideApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel>
{
    /**
     * fail(true) means the server rejected the stored password; fail(false) covers every other
     * server or network failure.
     */
    public static interface DeleteRideCompletionListener
    {
        void success();
        void fail(boolean invalidPassword);
    }

    private DeleteRideCompletionListener listener;
    private String fitFileName;

    private DeleteRideApiRequest(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, com.android.volley.Response.Listener<LanvitixApiModel> listener, com.android.volley.Response.ErrorListener errorListener)
    {
        super(url, clazz, headers, listener, errorListener);
    }

    public static final DeleteRideApiRequest deleteRide(final Context context, String fitFileName, final DeleteRideCompletionListener listener)
    {
        DeleteRideApiRequest request = new DeleteRideApiRequest("https://api.vendor.example/web-rest-api/atomicfunctions/AtomicDoRideDelete.php", LanvitixApiModel.class, headers(context), new Response.Listener<LanvitixApiModel>() {
            @Override
            public void onResponse(LanvitixApiModel model) {
                // An invalid password is handled as a logout: the caller gets fail(true), then the
                // stored login flag is cleared and the logged-out state is broadcast.
                if (model.APIResultMessage.equals("Invalid Password"))
                {
                    listener.fail(true);
                    new Settings(context).setIsLoggedIn(false);
                    LoginStateBroadcastReceiver.broadcastLoginState(context,false);

                    Log.e("Rides","Got invalid password error from server");
                }
                else if(!model.APIResultMessage.equals("Success") && !model.APIResultMessage.equals("Invalid Ride Requested"))
                {
                    Log.e("Rides","Failed to get success instead got:"+model.APIResultMessage);
                    listener.fail(false);
                }
                else
                {
                    Log.i("Rides","Delete ride api success");
                    listener.success();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError err) {
                // Every Volley error gives fail(false), even before logging. The HTTP response
                // body is logged only when the error carries one.
                listener.fail(false);
                if (err != null && err.networkResponse != null && err.networkResponse.data != null)
                {
                    Log.e("Rides", "Rest Error:" + new String(err.networkResponse.data));
                }
                else
                {
                    Log.e("Rides","Rest Error no response body");
                }
            }
        });

        request.fitFileName = fitFileName;
        request.listener = listener;

        return request;
    }


    @Override
    public byte[] getBody() throws AuthFailureError
    {
        // The file name is escaped with JSONObject.escape, so quotes or backslashes in it cannot
        // end the JSON string early.
        String body = "{\"APIKey\":\"YOUR_API_KEY\",\"SessionKEY\":\"0\",\"APIRequestedModule\":\"RIDE\",\"APIRequestedMethod\":\"DELETE\",\"APIResultCode\":\"0\",\"APIResultMessage\":\"0\",\"EchoAppPrivateData1\":\"My App Data 1\",\"EchoAppPrivateData2\":\"My App Data 2\",\"EchoAppPrivateData3\":\"My App Data 3\",\"EchoAppPrivateData4\":\"My App Data 4\",\"RideFileName\":\"" + JSONObject.escape(fitFileName)+"\"}";
        return body.getBytes();
    }
}
