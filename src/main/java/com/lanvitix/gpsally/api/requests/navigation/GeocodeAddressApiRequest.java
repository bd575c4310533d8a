/*
 * Forward-geocodes a free-text address near a given coordinate through the maps service and turns
 * the reply into UserPlace objects. The success path casts the model to
 * LanvitixGeocodeResultModel, keeps only results whose confidence exceeds 0.6 and hands the caller
 * the filtered list. Failures pass the ApiErrorCode through. The request carries a shortened retry
 * policy and is returned for the caller to queue.
 */
package com.lanvitix.gpsally.api.requests.navigation;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.google.android.gms.maps.model.LatLng;
import com.lanvitix.gpsally.UserPlace;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.models.LanvitixGeocodeItemModel;
import com.lanvitix.gpsally.api.models.LanvitixGeocodeResultModel;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.simple.JSONObject;

public class GeocodeAddressApiRequest extends LanvitixJsonApiRequest<LanvitixGeocodeResultModel> {
    private GeocodeAddressApiRequest(String url, Class<LanvitixGeocodeResultModel> responseModel, Map<String, String> headers, Response.Listener<LanvitixGeocodeResultModel> listener, Response.ErrorListener errorListener) {
        super(url, responseModel, headers, listener, errorListener);
        this.method = "GET_GEOCODE_FORWARD";
        this.module = "NAV";
    }

    public static final GeocodeAddressApiRequest geocodeAddress(Context context, String address, double lat, double lon, final GeocodeAddressCompletionListener listener) {
        LanvitixResponseListener<LanvitixGeocodeResultModel> response = new LanvitixResponseListener<>(context, new ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel apiModel) {
                LanvitixGeocodeResultModel response = (LanvitixGeocodeResultModel)apiModel;
                ArrayList<UserPlace> places = new ArrayList<>();
                for (LanvitixGeocodeItemModel item : response.ResultSet) {
                    // The comparison is strictly greater, so a confidence of 0.6 is dropped and
                    // 0.61 is kept. If no result passes, success is still called, with an empty
                    // list.
                    if (item.confidence.floatValue() > 0.6) {
                        UserPlace place = new UserPlace();
                        // Each kept result becomes a UserPlace named after the returned address
                        // text.
                        place.setLocation(new LatLng(item.gps_lat,item.gps_lon));
                        place.setName(item.place_address);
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
        String requestString = "https://www.maps-service.example/mapi/GeocodeForward/";
        GeocodeAddressApiRequest request = new GeocodeAddressApiRequest(requestString, LanvitixGeocodeResultModel.class, headers(context), response, response);
        // Unlike the place requests, the bound coordinates are sent as quoted strings. The country
        // code comes from the device's default locale and is JSON-escaped.
        request.bodyExtras = ",\"Target_AddressLine\":\"" + JSONObject.escape(address) + "\"," +
                "\"Dips\": \"" + 15 + "\"," +
                "\"Target_Country_Code\": \"" + JSONObject.escape(Locale.getDefault().getCountry()) + "\"," +
                "\"Target_Bound_Lat\": \"" + lat + "\"," +
                "\"Target_Bound_Lon\": \"" + lon + "\"";
        // This DefaultRetryPolicy gives a 10 s first timeout and one retry; with a backoff
        // multiplier of 1, the retry waits up to 20 s.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 1, 1f);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    public interface  GeocodeAddressCompletionListener {
        void success(ArrayList<UserPlace> places);
        void fail(ApiErrorCode error);
    }
}
