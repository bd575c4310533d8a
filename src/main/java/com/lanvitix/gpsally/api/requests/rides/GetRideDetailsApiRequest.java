/*
 * Fetches a ride's summary details, copies them into the Ride, saves the ride and then passes the
 * model to the caller. getRideDetails builds the request with lambda listeners, stores the ride's
 * file name for getBody and returns the request without queueing it. Its constructor is public, so
 * a request could also be built directly; one built that way has no file name set. An invalid
 * password reply logs the user out and broadcasts the change.
 */
package com.lanvitix.gpsally.api.requests.rides;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.lanvitix.gpsally.Ride;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.RideDetailsModel;
import com.lanvitix.gpsally.broadcasts.LoginStateBroadcastReceiver;
import com.lanvitix.gpsally.tools.Settings;

import dbg.Log;

import java.net.URLEncoder;
import java.util.Map;

import org.json.simple.JSONObject;

public class GetRideDetailsApiRequest extends LanvitixJsonApiRequest<RideDetailsModel>
{
    public static interface GetRideDetailsCompletionListener
    {
        void success(RideDetailsModel model);
        void fail(boolean invalidPassword);
    }

    private String fitFileName;

    public GetRideDetailsApiRequest(String url, Class<RideDetailsModel> clazz, Map<String, String> headers, com.android.volley.Response.Listener<RideDetailsModel> listener, com.android.volley.Response.ErrorListener errorListener)
    {
        super(url, clazz, headers, listener, errorListener);
    }

    public static final GetRideDetailsApiRequest getRideDetails(final Context context, final Ride ride, final GetRideDetailsCompletionListener listener)
    {
        // The file name is URL-encoded into the query string with the platform default charset;
        // the body also carries it, escaped.
        GetRideDetailsApiRequest request = new GetRideDetailsApiRequest("https://api.vendor.example/web-rest-api/atomicfunctions/AtomicDoRideSelectSummaryDetails.php?" + URLEncoder.encode(ride.getFileName()), RideDetailsModel.class, headers(context), model -> {
            if (model.APIResultMessage.equals("Invalid Password"))
            {
                listener.fail(true);
                new Settings(context).setIsLoggedIn(false);
                LoginStateBroadcastReceiver.broadcastLoginState(context,false);
            }
            else if (model.APIResultMessage.equals("Success") && model.ResultSetRowData != null && model.ResultSetRowData.size() > 0)
            {
                // The ride is updated and saved before the listener is called, so any later step
                // that reads the saved ride should follow this order.
                ride.updateWitModel(model, context);
                ride.save(context);
                listener.success(model);
            }
            else
            {
                listener.fail(false);
            }
        }, e -> {
            // Every Volley error is reported as fail(false); the server's response body is logged
            // when it exists.
            listener.fail(false);
            if (e.networkResponse != null && e.networkResponse.data != null)
            {
                Log.e("Rides","Rest Error:"+new String(e.networkResponse.data));
            }
            else
            {
                Log.e("Rides","Rest Error no response body GetRideDetailsApiRequest");
            }
        });

        request.fitFileName = ride.getFileName();

        return request;
    }

    @Override
    public byte[] getBody() throws AuthFailureError
    {
        // DisplayUnits is always "Metric"; only the file name is escaped.
        String body = "{\"APIKey\":\"YOUR_API_KEY\",\"SessionKEY\":\"0\",\"APIRequestedModule\":\"RIDE\",\"APIRequestedMethod\":\"SELECT_SUMMARY\",\"APIResultCode\":\"0\",\"APIResultMessage\":\"0\",\"EchoAppPrivateData1\":\"My App Data 1\",\"EchoAppPrivateData2\":\"My App Data 2\",\"EchoAppPrivateData3\":\"My App Data 3\",\"EchoAppPrivateData4\":\"My App Data 4\",\"DisplayUnits\":\"Metric\",\"RideFileName\":\"" + JSONObject.escape(fitFileName)+"\"  }";
        return body.getBytes();
    }
}
