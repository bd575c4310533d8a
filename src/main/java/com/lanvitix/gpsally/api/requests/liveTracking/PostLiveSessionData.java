/*
 * Serialises a batch of live-tracking samples into a DATA_PUSH request for module LTS. Each sample
 * becomes one object of short keys inside a DataSet array, preceded by a DataSetCount. The JSON is
 * assembled by hand in a StringBuilder, so comma placement is what keeps it valid.
 */
package com.lanvitix.gpsally.api.requests.liveTracking;

import android.content.Context;

import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice;

import dbg.Log;

import java.util.ArrayList;
import java.util.Map;

public class PostLiveSessionData extends LanvitixJsonApiRequest<LanvitixApiModel> {

    private PostLiveSessionData(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);

        method = "DATA_PUSH";
        module = "LTS";

    }

    /**
     * Each sample maps to keys: ts timestamp, lt latitude, ln longitude, hr heartRate, cd cadence,
     * pw power, tp temperature, ds distance, sp speed.
     */
    public static final PostLiveSessionData postLiveSessionData(Context context, ArrayList<LanvitixCycleComputerDevice.LiveSessionSample> samples, LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixApiModel> listener) {

        PostLiveSessionData request = new PostLiveSessionData("https://www.trackhost.example/LTS/AtomicDoLTPushData.php",
                LanvitixApiModel.class,
                headers(context),
                listener,
                listener);

        StringBuilder builder = new StringBuilder();

        builder.append(",");
        // The count equals samples.size(), so it always matches the array length. An empty list
        // yields DataSetCount 0 and an empty array.
        builder.append("\"DataSetCount\":" + samples.size() + ",");
        builder.append("\"DataSet\": [");


        // bFirst puts a comma before every element except the first, so three samples give
        // {..},{..},{..} with no trailing comma.
        boolean bFirst = true;

        for (LanvitixCycleComputerDevice.LiveSessionSample sample: samples){
            if (!bFirst){
                builder.append(",");
            }
            bFirst = false;
            builder.append("{");
            {
                builder.append("\"ts\":" +  sample.timestamp + ",");
                builder.append("\"lt\":" +  sample.latitude + ",");
                builder.append("\"ln\":" +  sample.longitude + ",");


                // hr, cd and pw are left out entirely when null, rather than sent as null. A
                // sample without a heart-rate sensor simply has no hr key.
                if (sample.heartRate != null ) {
                    builder.append("\"hr\":" + sample.heartRate + ",");

                }

                if (sample.cadence != null){
                    builder.append("\"cd\":" +  sample.cadence + ",");

                }

                if (sample.power != null){
                    builder.append("\"pw\":" +  sample.power + ",");

                }
                builder.append("\"tp\":" +  sample.temperature + ",");
                builder.append("\"ds\":" +  sample.distance + ",");

                // sp comes last and has no trailing comma, so every field before it must end with
                // one.
                builder.append("\"sp\":" +  sample.speed);

            }
            builder.append("}");
        }

        builder.append("]");

        request.bodyExtras = builder.toString();

        Log.i("LiveTrack", "Post live session data  " + samples.size());


        return request;
    }
}
