/*
 * Asks the maps service where to download a CTM1 map file covering a rectangular area, then passes
 * the URL, file size and CRC-16 to the caller. The area is sent as its south-west and north-east
 * corners. The request has a very long timeout and is returned unqueued.
 */
package com.lanvitix.gpsally.api.requests.navigation;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.google.android.gms.maps.model.LatLngBounds;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.models.LanvitixCtm1MapResultModel;

import java.util.Map;

public class GetCtm1MapFile extends LanvitixJsonApiRequest<LanvitixCtm1MapResultModel> {
    private GetCtm1MapFile(String url, Class<LanvitixCtm1MapResultModel> responseModel, Map<String, String> headers, Response.Listener<LanvitixCtm1MapResultModel> listener, Response.ErrorListener errorListener) {
        super(url, responseModel, headers, listener, errorListener);
        this.method = "GET_CTM1_DATA";
        this.module = "NAV";
    }

    public static final GetCtm1MapFile getOfflineFileUrl(Context context, LatLngBounds bounds, final OfflineMapDownloadCompletionListener listener) {
        LanvitixResponseListener<LanvitixCtm1MapResultModel> response = new LanvitixResponseListener<>(context, new ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel apiModel) {
                LanvitixCtm1MapResultModel response = (LanvitixCtm1MapResultModel) apiModel;
                // Any NullPointerException thrown inside this call is turned into fail(ApiError).
                // That includes one from reading the response fields and one from the listener's
                // own success code.
                try {
                    listener.success(response.CTM1Url,response.filesize,response.crc16_dec);
                } catch(NullPointerException e) {
                    listener.fail(ApiErrorCode.ApiError);
                }
            }

            @Override
            public void fail(ApiErrorCode errorCode) {
                listener.fail(errorCode);
            }
            });
        String requestString = "https://www.maps-service.example/mapi/getCtm1File/";
        GetCtm1MapFile request = new GetCtm1MapFile(requestString, LanvitixCtm1MapResultModel.class, headers(context), response, response);
        // The corner coordinates go out as unquoted numbers in Java double format.
        request.bodyExtras =
                ", \"sw_gps_lat\":"+bounds.southwest.latitude+
                ", \"sw_gps_lon\":"+bounds.southwest.longitude+
                ", \"ne_gps_lat\":"+bounds.northeast.latitude+
                ", \"ne_gps_lon\":"+bounds.northeast.longitude;
        // Allows a 20-minute first timeout and one retry; with a backoff multiplier of 1, the
        // retry's timeout doubles to 40 minutes.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(1200000, 1, 1f);
        request.setRetryPolicy(retryPolicy);
        return request;
    }


    /**
     * success receives the file URL as fileName, along with the size and the CRC-16 taken from the
     * response.
     */
    public interface  OfflineMapDownloadCompletionListener {
        void success(String fileName, int filesize, int crc16);
        void retry(int responseCode);
        void fail(ApiErrorCode error);
    }
}
