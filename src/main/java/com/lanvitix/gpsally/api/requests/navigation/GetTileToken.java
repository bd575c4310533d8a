/*
 * Keeps the map tile token in Settings fresh. refresh checks the stored token's age and length
 * and, only when needed, queues a GET_TILE_TOKEN request whose reply is written back to Settings.
 * Unlike the other requests here, it enqueues itself and returns nothing.
 */
package com.lanvitix.gpsally.api.requests.navigation;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.models.TileTokenModel;
import com.lanvitix.gpsally.tools.Settings;

import dbg.Log;

import java.util.Map;

public class GetTileToken extends LanvitixJsonApiRequest<TileTokenModel> {

    private GetTileToken(String url, Class<TileTokenModel> responseModel, Map<String, String> headers, Response.Listener<TileTokenModel> listener, Response.ErrorListener errorListener) {
        super(url, responseModel, headers, listener, errorListener);
        this.method = "GET_TILE_TOKEN";
        this.module = "NAV";
    }
    public static final void refresh(Context context, RequestQueue queue) {
        final Settings s = new Settings(context);
        // Wall-clock time is taken before the request is sent, and this same value is stored as
        // the token time on success, so the token's age counts from the start of the request.
        final long currentTime = System.currentTimeMillis();
        final long tileTokenTime = s.getTileTokenTime();
        final int tileTokenLength = s.getTileToken().length();

        // Both conditions must hold to skip. A 32-character token saved 600000 ms ago is kept,
        // while one saved 1200000 ms ago, or any token shorter than 16 characters, triggers a new
        // request.
        if ((currentTime - tileTokenTime) < 1000000 && tileTokenLength >= 16) { //under 1000 seconds, about 16.7 minutes
            return;
        }
        LanvitixResponseListener<TileTokenModel> response = new LanvitixResponseListener<TileTokenModel>(context, new ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel apiModel) {
                TileTokenModel response = (TileTokenModel) apiModel;
                String token = response.getToken();
                // A reply with no token leaves the old token and time untouched, so the next
                // refresh will request again once the old token is stale.
                if (token != null) {
                    s.setTileToken(token);
                    s.setTileTokenTime(currentTime);
                }
            }

            @Override
            public void fail(ApiErrorCode errorCode) {
                // A failure is only logged, and Settings keep the previous token and time.
                Log.e("TILE", "Error refreshing tile token");
            }
        });
        String requestString = "https://www.maps-service.example/mapi/GetTileToken/";
        GetTileToken request = new GetTileToken(requestString, TileTokenModel.class, headers(context), response, response);
        queue.add(request);
    }

}
