/*
 * Follows the same flow as the CTM1 lookup, but for the LZM offline map file. The area corners are
 * posted to the maps service, and the URL, size and CRC-16 from LanvitixLzmMapResultModel go to
 * the caller's listener. Failures forward the ApiErrorCode, and the request is returned unqueued.
 */
package com.lanvitix.gpsally.api.requests.navigation;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.google.android.gms.maps.model.LatLngBounds;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.models.LanvitixLzmMapResultModel;

import java.util.Map;

public class GetLzmMapFile extends LanvitixJsonApiRequest<LanvitixLzmMapResultModel> {
    private GetLzmMapFile(String url, Class<LanvitixLzmMapResultModel> responseModel, Map<String, String> headers, Response.Listener<LanvitixLzmMapResultModel> listener, Response.ErrorListener errorListener) {
        super(url, responseModel, headers, listener, errorListener);
        this.method = "GET_OFFLINE_MAP_DATA";
        this.module = "NAV";
    }

    public static final GetLzmMapFile getOfflineFileUrl(Context context, LatLngBounds bounds, final OfflineMapDownloadCompletionListener listener) {

        LanvitixResponseListener<LanvitixLzmMapResultModel> response = new LanvitixResponseListener<LanvitixLzmMapResultModel>(context, new ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel apiModel) {
                LanvitixLzmMapResultModel response = (LanvitixLzmMapResultModel)apiModel;
                // Here a NullPointerException does not become a failure; success is called again
                // with the same URL. The caller must therefore treat 0 as an unknown size and
                // checksum.
                try {
                    listener.success(response.mf_url,response.filesize,response.crc16_dec);
                } catch(NullPointerException e) {
                    listener.success(response.mf_url,0,0); // size and checksum missing: report zeros
                }
            }

            @Override
            public void fail(ApiErrorCode errorCode) {
                listener.fail(errorCode);
            }
        });
        String requestString = "https://www.maps-service.example/mapi/getLzmFile/";
        GetLzmMapFile request = new GetLzmMapFile(requestString, LanvitixLzmMapResultModel.class, headers(context), response, response);
        // The south-west and north-east corners are sent as unquoted numbers in Java double
        // format.
        request.bodyExtras =
                ", \"sw_gps_lat\":"+bounds.southwest.latitude+
                ", \"sw_gps_lon\":"+bounds.southwest.longitude+
                ", \"ne_gps_lat\":"+bounds.northeast.latitude+
                ", \"ne_gps_lon\":"+bounds.northeast.longitude;
        // Uses the same long policy as the CTM1 request: 1200000 ms first, then one retry whose
        // timeout doubles to 2400000 ms.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(1200000, 1, 1f);
        request.setRetryPolicy(retryPolicy);
        return request;
    }



    /**
     * success receives the map file URL as fileName, plus the size and checksum, or zeros for both
     * when they could not be read.
     */
    public interface  OfflineMapDownloadCompletionListener {
        void success(String fileName, int filesize, int crc16);
        void retry(int responseCode);
        void fail(ApiErrorCode error);
    }
}
