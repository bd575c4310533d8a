/*
 * Requests the shareable live-tracking link (GET_TRACK_URL, module NAV) and reports it as a plain
 * string. The response listener checks the server's result message, because a parsed reply can
 * still carry a failure. The request uses a longer 15-second timeout.
 */
package com.lanvitix.gpsally.api.requests.liveTracking;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.models.LanvitixGetLiveTrackUrlModel;

import java.util.Map;

import org.json.simple.JSONObject;

public class GetLiveTrackShareUrl extends LanvitixJsonApiRequest<LanvitixGetLiveTrackUrlModel> {


    private GetLiveTrackShareUrl(String url, Class<LanvitixGetLiveTrackUrlModel> clazz, Map<String, String> headers, Response.Listener<LanvitixGetLiveTrackUrlModel> listener, Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);

        method = "GET_TRACK_URL";
        module = "NAV";

    }

    /**
     * This interface hides the model type. Callers see either the URL or an ApiErrorCode.
     */
    public interface GetLiveTrackLinkListener {
        public void success(String url);

        public void fail(ApiErrorCode code);
    }

    public static final GetLiveTrackShareUrl getTrackingUrl(Context context, String imei, final GetLiveTrackLinkListener listener){

        // The cast to LanvitixGetLiveTrackUrlModel matches the class passed to the constructor
        // below.
        LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixGetLiveTrackUrlModel> responseListener =
                new LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixGetLiveTrackUrlModel>(context,new ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel apiModel) { LanvitixGetLiveTrackUrlModel model = (LanvitixGetLiveTrackUrlModel) apiModel;
                // A reply whose APIResultMessage equals fail in any letter case is reported as
                // ApiError, even though the HTTP exchange succeeded.
                if (model.APIResultMessage.equalsIgnoreCase("fail"))
                    listener.fail(ApiErrorCode.ApiError);
                else
                listener.success(model.url);
            }

            @Override
            public void fail(ApiErrorCode errorCode) {
                listener.fail(errorCode);
            }
        });
        GetLiveTrackShareUrl request = new GetLiveTrackShareUrl("https://www.trackhost.example/livetracking/trackingUrl/",
                LanvitixGetLiveTrackUrlModel.class,
                headers(context),
                responseListener,
                responseListener
        );

        // The first attempt waits 15000 ms instead of Volley's default timeout, while retries and
        // backoff keep Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The imei argument is sent under the Email key, escaped like the other string fields.
        request.bodyExtras = ", \"Email\": \"" + JSONObject.escape(imei) + "\"";

        return request;
    }
}
