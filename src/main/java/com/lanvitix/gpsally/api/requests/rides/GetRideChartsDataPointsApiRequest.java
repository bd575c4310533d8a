/*
 * Fetches a ride's plot data set, copies it into the Ride, saves the ride and then passes the
 * model to the caller. Unlike a factory that only returns a request, getChartDataPoints adds the
 * request to the RequestQueue it is given and returns nothing. The public overload delegates to a
 * private one, which builds the request, sets a longer retry policy and queues it. An invalid
 * password reply logs the user out and broadcasts the change.
 */
package com.lanvitix.gpsally.api.requests.rides;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvitix.gpsally.Ride;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.RideChartDataPointsModel;
import com.lanvitix.gpsally.broadcasts.LoginStateBroadcastReceiver;
import com.lanvitix.gpsally.tools.Settings;

import dbg.Log;

import java.net.URLEncoder;
import java.util.Map;

import org.json.simple.JSONObject;

public class GetRideChartsDataPointsApiRequest extends LanvitixJsonApiRequest<RideChartDataPointsModel>
{
    /**
     * Copied from ride.getFileName() when the request is built; getBody reads only this copy.
     */
    private String fitFileName;

    public static interface GetChartPointsCompletionListener
    {
        void success(RideChartDataPointsModel model);
        void fail(boolean invalidPassword);
    }

    private GetRideChartsDataPointsApiRequest(String url, Class<RideChartDataPointsModel> clazz, Map<String, String> headers, com.android.volley.Response.Listener<RideChartDataPointsModel> listener, com.android.volley.Response.ErrorListener errorListener)
    {
        super(url, clazz, headers, listener, errorListener);
    }

    public static final void getChartDataPoints(RequestQueue requestQueue, final Context context, final Ride ride, final GetChartPointsCompletionListener listener)
    {
        getChartDataPoints(requestQueue, context, ride, listener, 0);
    }

    private static final void getChartDataPoints(RequestQueue requestQueue, final Context context, final Ride ride, final GetChartPointsCompletionListener listener, int retryNum)
    {

        GetRideChartsDataPointsApiRequest request = new GetRideChartsDataPointsApiRequest("https://api.vendor.example/web-rest-api/atomicfunctions/AtomicDoChannelSelectPlotDataSet.php?" + URLEncoder.encode(ride.getFileName()), RideChartDataPointsModel.class, LanvitixJsonApiRequest.headers(context), new Response.Listener<RideChartDataPointsModel>() {
            @Override
            public void onResponse(RideChartDataPointsModel model)
            {
                // Only an exact "Success" message counts; "Invalid Password" gives fail(true) plus
                // a logout, and anything else gives fail(false).
                if (model.APIResultMessage.equals("Invalid Password"))
                {
                    listener.fail(true);
                    new Settings(context).setIsLoggedIn(false);
                    LoginStateBroadcastReceiver.broadcastLoginState(context,false);
                }
                else if (model.APIResultMessage.equals("Success"))
                {
                    // The ride is updated from the model and saved before the listener hears of
                    // success.
                    ride.updateWithModel(context, model);
                    ride.save(context);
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
                // Any Volley error becomes fail(false), with nothing logged.
                listener.fail(false);
            }
        });

        request.fitFileName = ride.getFileName();

        // Volley's DefaultRetryPolicy takes an initial timeout of 30*1000 + 5*1000 = 35000 ms,
        // allows one retry and uses a backoff multiplier of 1. The timeout therefore grows to
        // 35000 + 35000*1 = 70000 ms for the retry.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(30 * 1000 + (5 * 1000), 1, 1F);
        request.setRetryPolicy(retryPolicy);

        requestQueue.add(request);
    }

    @Override
    public byte[] getBody() throws AuthFailureError
    {
        // DisplayUnits is always "Metric" here, whatever the user's unit setting.
        String body = "{" +
                "   \"APIKey\":\"YOUR_API_KEY\"," +
                "   \"SessionKEY\":\"0\"," +
                "   \"APIRequestedModule\":\"RIDE\"," +
                "   \"APIRequestedMethod\":\"SELECT_CHART_DATASET\"," +
                "   \"APIResultCode\":\"0\"," +
                "   \"APIResultMessage\":\"0\"," +
                "   \"EchoAppPrivateData1\":\"My App Data 1\"," +
                "   \"EchoAppPrivateData2\":\"My App Data 2\"," +
                "   \"EchoAppPrivateData3\":\"My App Data 3\"," +
                "   \"EchoAppPrivateData4\":\"My App Data 4\"," +
                "   \"DisplayUnits\":\"Metric\"," +
                "   \"RideFileName\":\"" + JSONObject.escape(fitFileName)+"\"" +
                "}";

        // Logs the full body under the "Ride" tag.
        Log.i("Ride", body);
        return body.getBytes();
    }
}
