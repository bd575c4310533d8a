/*
 * Fetches the latest firmware version numbers with a GET request and doubles as a network check.
 * validateNetworkConnection sends the request at most once every 30 seconds and reports success to
 * its listener. getFirmwareVersion wraps it in a 12-hour gate. The two static timestamps are
 * shared across all callers and are not synchronized.
 */
package com.lanvitix.gpsally.api.requests;

import android.os.SystemClock;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvitix.gpsally.api.GsonRequest;
import com.lanvitix.gpsally.api.models.FirmwareVersion;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.BaseActivity;

import dbg.Log;

import java.util.Map;

public class GetFirmwareVersionNumbers extends GsonRequest<FirmwareVersion> {


    /**
     * Monotonic time of the last successful response, from SystemClock.elapsedRealtime. Failures
     * never update it, so after an error the next call sends a new request.
     */
    static long lastCallTime = 0;

    public interface ValidConnectionListener
    {
        void didSucceed(boolean response);
    }

    static long _lastFirmwareVersionTime = 0;

    /**
     * Enqueues the request on the activity's requestQue, so the listener fires later on the Volley
     * callback. Skipped calls answer immediately.
     */
    static public final void validateNetworkConnection(final BaseActivity activity, final ValidConnectionListener listener)
    {
        // Within 30000 ms of the last success, no request is sent. For example, a call 10 seconds
        // after a success goes straight to the else branch.
        if (SystemClock.elapsedRealtime() - lastCallTime > 30000) {
            GetFirmwareVersionNumbers request = new GetFirmwareVersionNumbers("https://www.bikevendor.example/fwroot/updates/firmware_v13.php", FirmwareVersion.class, null, new Response.Listener<FirmwareVersion>() {
                @Override
                public void onResponse(FirmwareVersion firmwareVersion) {

                    // Settings are only overwritten when all three version fields are present. A
                    // partial response still counts as a working connection.
                    if (firmwareVersion.superFitVersion != null && firmwareVersion.megaColorFitVersion != null && firmwareVersion.megaXlFitVersion != null)
                        new Settings(activity).setFirmwareVersion(firmwareVersion);

                    GetFirmwareVersionNumbers.lastCallTime = SystemClock.elapsedRealtime();
                    listener.didSucceed(true);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.e("Ride", "No Network");
                    listener.didSucceed(false);
                }
            });
            activity.requestQue.add(request);
        }
        else {
            // A recent success is taken as proof the network still works, so true is reported
            // without any traffic.
            listener.didSucceed(true);

        }
    }


    static public final void getFirmwareVersion(final BaseActivity activity) {

        // 12 * 60 * 60 * 1000 = 43,200,000 ms. This gate uses wall-clock time, unlike the
        // elapsedRealtime throttle inside validateNetworkConnection.
        if (System.currentTimeMillis() - _lastFirmwareVersionTime > 12l * 60 * 60 * 1000l) {

            validateNetworkConnection(activity, new ValidConnectionListener() {
                @Override
                public void didSucceed(boolean didSucceeed) {

                    // The timestamp is stamped whether didSucceed is true or false, so a failed
                    // attempt also postpones the next one by 12 hours.
                    _lastFirmwareVersionTime = System.currentTimeMillis();
                }
            });


        }
    }


    public GetFirmwareVersionNumbers(String url, Class<FirmwareVersion> clazz, Map<String, String> headers, Response.Listener<FirmwareVersion> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, clazz, headers, listener, errorListener);
    }

    private String fitFileName;

}
