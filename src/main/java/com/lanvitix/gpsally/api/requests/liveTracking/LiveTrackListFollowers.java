/*
 * Fetches the list of live-tracking followers (FOLLOWER_LIST, module NAV) and hands it back as an
 * ArrayList of LiveTrackUser. The factory adapts the generic response listener to a typed
 * callback. It returns the request without adding any body fields.
 */
package com.lanvitix.gpsally.api.requests.liveTracking;

import android.content.Context;

import com.android.volley.Response;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.models.LiveTrackFollowersListModel;
import com.lanvitix.gpsally.api.models.LiveTrackUser;

import java.util.ArrayList;
import java.util.Map;

public class LiveTrackListFollowers extends LanvitixJsonApiRequest<LiveTrackFollowersListModel> {


    private LiveTrackListFollowers(String url, Class<LiveTrackFollowersListModel> clazz, Map<String, String> headers, Response.Listener<LiveTrackFollowersListModel> listener, Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);

        // These two fields select the server operation for this request.
        this.method = "FOLLOWER_LIST";
        this.module = "NAV";

    }


    public interface ListLiveTrackFollowersCompletionListener {

        public void success(ArrayList<LiveTrackUser> followers);

        public void fail(ApiErrorCode errorCode);

    }

    /**
     * No body extras are set, so the request carries only what the headers and the base class
     * supply.
     */
    public static final LiveTrackListFollowers getFollowers(Context context, final ListLiveTrackFollowersCompletionListener listener){

        LanvitixJsonApiRequest.LanvitixResponseListener<LiveTrackFollowersListModel> responseListener =
                new LanvitixJsonApiRequest.LanvitixResponseListener<LiveTrackFollowersListModel>(context,new ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel apiModel) { LiveTrackFollowersListModel model = (LiveTrackFollowersListModel) apiModel;
                listener.success(model.followers());
            }

            @Override
            public void fail(ApiErrorCode errorCode) {
                listener.fail(errorCode);
            }
        });
        return new LiveTrackListFollowers("https://www.bikevendor.example/web-rest-api/atomicfunctions/AtomicDoNavFollowerList.php",
                LiveTrackFollowersListModel.class,
                headers(context),
                responseListener,
                responseListener
        );
    }

}
