/*
 * Builds a request to add a live-tracking follower, tagged with method INSERT_FOLLOWER in module
 * NAV. addFollower turns the caller's two-method listener into a LanvitixResponseListener and
 * attaches the follower's fields as an escaped JSON fragment. The request is only returned, so the
 * caller has to enqueue it.
 */
package com.lanvitix.gpsally.api.requests.liveTracking;

import android.content.Context;

import com.android.volley.Response;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

import org.json.simple.JSONObject;

public class AddLiveTrackFollowerApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {

    private AddLiveTrackFollowerApiRequest(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);

        // method and module are fields set after super(), so each subclass picks its server
        // operation here.
        method = "INSERT_FOLLOWER";
        module = "NAV";

    }

    public interface AddLiveTrackFollowerCompletionListener{
        public void success();
        public void fail(ApiErrorCode code);
    }


    /**
     * userName is sent under Follower_Email and userGroup under Follower_GroupName. The result is
     * a configured request that has not been sent.
     */
    public static final AddLiveTrackFollowerApiRequest addFollower(Context context,
                                                                   String name,
                                                                   String userName,
                                                                   String userGroup,
                                                                   final AddLiveTrackFollowerCompletionListener listener){

        // One LanvitixResponseListener is passed as both the success and the error listener. The
        // ApiCompletionListener drops the model and forwards only success or the error code.
        LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixApiModel> responseListener = new LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixApiModel>(context,new ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel model) {
                listener.success();
            }

            @Override
            public void fail(ApiErrorCode errorCode) {
                listener.fail(errorCode);
            }
        });
        AddLiveTrackFollowerApiRequest request = new AddLiveTrackFollowerApiRequest("https://www.bikevendor.example/web-rest-api/atomicfunctions/AtomicDoNavFollowerAdd.php",
                LanvitixApiModel.class,
                headers(context),
                responseListener,
                responseListener
        );

        // JSONObject.escape escapes quotes and backslashes, so a name such as a"b cannot break the
        // string. The fragment starts with a comma and has no braces, so it is not a complete JSON
        // object on its own.
        request.bodyExtras = ", \"Follower_Name\": \"" + JSONObject.escape(name) + "\",  \"Follower_Email\": \"" + JSONObject.escape(userName) + "\",  \"Follower_GroupName\": \"" + JSONObject.escape(userGroup) + "\"";

        return request;
    }
}
