package com.lanvitix.gpsally.api.requests.navigation;

import android.content.Context;
import android.os.SystemClock;

import com.android.volley.Response;
import com.lanvitix.gpsally.UserPlace;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.models.LanvitixPlaceListResultModel;
import com.lanvitix.gpsally.tools.NumberTool;

import java.util.ArrayList;
import java.util.Map;

/**
 * NAV/PLACE_LIST request that fetches the user's favourite places. Each row is positional:
 * name, latitude, longitude, the same three values AddFavoritePlacesApiRequest stores.
 */
public class ListFavoritePlacesApiRequest extends LanvitixJsonApiRequest<LanvitixPlaceListResultModel> {

    private ListFavoritePlacesApiRequest(String url, Class<LanvitixPlaceListResultModel> responseModel, Map<String, String> headers, Response.Listener<LanvitixPlaceListResultModel> listener, Response.ErrorListener errorListener) {
        super(url, responseModel, headers, listener, errorListener);
        this.method = "PLACE_LIST";
        this.module = "NAV";
    }

    /**
     * Set whenever a request is built, not when it is sent or completes. It uses elapsedRealtime,
     * so wall-clock changes do not affect it.
     */
    public static long lastRequestTime;

    public static final ListFavoritePlacesApiRequest getFavorites(Context context, final ListFavoritePlacesCompletionListener listener) {
        lastRequestTime = SystemClock.elapsedRealtime();
        LanvitixResponseListener<LanvitixPlaceListResultModel> response = new LanvitixResponseListener<LanvitixPlaceListResultModel>(context, new ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel apiModel) {
                LanvitixPlaceListResultModel response = (LanvitixPlaceListResultModel) apiModel;
                ArrayList<UserPlace> places = new ArrayList<>();
                if (response.ResultSetRowData != null) {
                    for (ArrayList<String> row : response.ResultSetRowData) {
                        // Rows shorter than name, latitude and longitude are skipped.
                        if (row == null || row.size() < 3 || row.get(0) == null) continue;
                        UserPlace place = new UserPlace();
                        place.setName(row.get(0));
                        place.setLatitude(NumberTool.parseDouble(row.get(1)));
                        place.setLongitude(NumberTool.parseDouble(row.get(2)));
                        places.add(place);
                    }
                }
                listener.success(places);
            }

            @Override
            public void fail(ApiErrorCode errorCode) {
                listener.fail(errorCode);
            }
        });
        String requestString = "https://www.vendor.example/web-rest-api/atomicfunctions/AtomicDoNavPlaceList.php";
        return new ListFavoritePlacesApiRequest(requestString, LanvitixPlaceListResultModel.class, headers(context), response, response);
    }

    public interface ListFavoritePlacesCompletionListener {
        void success(ArrayList<UserPlace> favorites);

        void fail(ApiErrorCode error);
    }
}
