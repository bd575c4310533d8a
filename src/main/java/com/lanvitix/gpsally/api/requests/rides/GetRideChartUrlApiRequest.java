/*
 * Asks the server to render a line chart of one data channel of a ride and returns a model for it.
 * getLineGraph validates the resolution and the channel before it builds anything. It then stores
 * the file name, size, channel and the user's unit setting on the request and returns it without
 * queueing it; getBody sends those values. The file name goes both URL-encoded into the endpoint's
 * query string and escaped into the body. An invalid password reply logs the user out and
 * broadcasts the change.
 */
package com.lanvitix.gpsally.api.requests.rides;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.RideMapChartUrlModel;
import com.lanvitix.gpsally.broadcasts.LoginStateBroadcastReceiver;
import com.lanvitix.gpsally.tools.Settings;

import dbg.Log;

import java.net.URLEncoder;
import java.util.Map;

import org.json.simple.JSONObject;

public class GetRideChartUrlApiRequest extends LanvitixJsonApiRequest<RideMapChartUrlModel>
{
    public static interface GetChartUrlCompletionListener
    {
        void success(RideMapChartUrlModel model);
        void fail(boolean invalidPassword);
    }

    /**
     * Values sent as TChannel. Together these six constants cover exactly the range 2 to 7 that
     * getLineGraph accepts.
     */
    public static final int CHANNEL_TEMP = 4;
    public static final int CADENCE_TEMP = 5;
    public static final int CHANNEL_ELEVATION = 2;
    public static final int CHANNEL_HEART_RATE = 7;
    public static final int CHANNEL_POWER = 6;
    public static final int CHANNEL_SPEED = 3;

    /**
     * These are the only three strings that pass getLineGraph's resolution check; each is sent
     * unchanged as Resolution.
     */
    public static final String RESOLUTION_LOW = "L";
    public static final String RESOLUTION_MEDIUM = "H";
    public static final String RESOLUTION_HIGH = "U";

    private String fitFileName;
    private String resolution;
    private int channel;
    private int width;
    private int height;
    /**
     * Taken from Settings.getUnitsEnum when the request is built, so a units change made after
     * that is not sent.
     */
    private String displayUnits;

    private GetRideChartUrlApiRequest(String url, Class<RideMapChartUrlModel> clazz, Map<String, String> headers, com.android.volley.Response.Listener<RideMapChartUrlModel> listener, com.android.volley.Response.ErrorListener errorListener)
    {
        super(url, clazz, headers, listener, errorListener);
    }

    public static final GetRideChartUrlApiRequest getLineGraph(final Context context, String fitFileName, String resolution, int channel, int width, int height, final GetChartUrlCompletionListener listener)
    {
        // Bad input throws IllegalArgumentException before any request exists; for example,
        // channel 8 or resolution "X" fails here. A null resolution throws NullPointerException at
        // the first equals call.
        if (!resolution.equals(RESOLUTION_HIGH) && !resolution.equals(RESOLUTION_LOW) && !resolution.equals(RESOLUTION_MEDIUM))
        {
            throw new IllegalArgumentException("Invalid resolution '"+resolution+"' passed to GetRideChartUrlApiRequest");
        }
        if (channel < 2 || channel > 7)
        {
            throw new IllegalArgumentException("Invalid channel '"+channel+"' passed to GetRideChartUrlApiRequest");
        }

        // The one-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into '+'.
        GetRideChartUrlApiRequest request = new GetRideChartUrlApiRequest("https://api.vendor.example/web-rest-api/atomicfunctions/AtomicDoChannelPlotRideRender.php?" + URLEncoder.encode(fitFileName), RideMapChartUrlModel.class, headers(context), new Response.Listener<RideMapChartUrlModel>() {
            @Override
            public void onResponse(RideMapChartUrlModel model)
            {
                // Only an exact "Success" message succeeds; "Invalid Password" gives fail(true)
                // and logs the user out, and anything else gives fail(false).
                if (model.APIResultMessage.equals("Invalid Password"))
                {
                    listener.fail(true);
                    new Settings(context).setIsLoggedIn(false);
                    LoginStateBroadcastReceiver.broadcastLoginState(context,false);
                }
                else if (model.APIResultMessage.equals("Success"))
                {
                    listener.success(model);
                }
                else
                {
                    listener.fail(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError err) {
                // Every Volley error is reported as fail(false); the server's response body is
                // logged when one is present.
                listener.fail(false);
                if (err != null && err.networkResponse != null && err.networkResponse.data != null)
                {
                    Log.e("Rides","Rest Error:"+new String(err.networkResponse.data));
                }
                else
                {
                    Log.e("Rides","Rest Error no response body");
                }
            }
        });

        request.fitFileName = fitFileName;
        request.resolution = resolution;
        request.channel = channel;
        request.height = height;
        request.width = width;

        Settings settings = new Settings(context);
        request.displayUnits = settings.getUnitsEnum();

        return request;
    }

    @Override
    public byte[] getBody() throws AuthFailureError
    {

        // The numbers are sent as quoted strings; for example, width 640, height 480 and channel 7
        // become "Height_PX":"480","Width_PX":"640","TChannel":"7". Only the file name goes
        // through JSONObject.escape.
        String body = "{\"APIKey\":\"YOUR_API_KEY\",\"SessionKEY\":\"0\",\"APIRequestedModule\":\"RIDE\",\"APIRequestedMethod\":\"SELECT_CHART\",\"APIResultCode\":\"0\",\"APIResultMessage\":\"0\",\"EchoAppPrivateData1\":\"My App Data 1\",\"EchoAppPrivateData2\":\"My App Data 2\",\"EchoAppPrivateData3\":\"My App Data 3\",\"EchoAppPrivateData4\":\"My App Data 4\",\"Height_PX\":\""+height+"\",\"Width_PX\":\""+width+"\",\"TChannel\":\""+channel+"\",\"Resolution\":\""+resolution+"\",\"RideFileName\":\""+JSONObject.escape(fitFileName)+"\",\"DisplayUnits\":\""+displayUnits+"\"}";
        // Logs the complete request body under the "Rides" tag.
        Log.i("Rides",body);
        return body.getBytes();
    }
}
