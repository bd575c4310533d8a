package com.lanvitix.gpsally.api.requests.navigation;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.google.android.gms.maps.model.LatLng;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.models.LanvitixNavigationManuverModel;
import com.lanvitix.gpsally.api.models.LanvitixNavigationResultModel;
import com.lanvitix.gpsally.api.models.LanvitixNavigationRouteModel;
import com.lanvitix.gpsally.tools.RoutePathList;
import com.lanvitix.gpsally.tools.RoutePathListManeuver;
import com.lanvitix.gpsally.tools.RoutingProfile;

import java.util.ArrayList;
import java.util.Map;

/**
 * NAV/GET_ROUTE request that asks the routing server for route options between two points. Each
 * returned route becomes a RoutePathList carrying the encoded polyline, the encoded altitudes,
 * the summary length (km) and time (s), the maneuvers and the routing profile of its provider.
 */
public class NavigationDirectionsApiRequest extends LanvitixJsonApiRequest<LanvitixNavigationResultModel> {

    private NavigationDirectionsApiRequest(String url, Class<LanvitixNavigationResultModel> responseModel, Map<String, String> headers, Response.Listener<LanvitixNavigationResultModel> listener, Response.ErrorListener errorListener) {
        super(url, responseModel, headers, listener, errorListener);
        this.method = "GET_ROUTE";
        this.module = "NAV";
    }

    /**
     * The request is returned, not queued. A null routing profile asks for provider A.
     */
    public static final NavigationDirectionsApiRequest getDirections(final Context context, LatLng start, LatLng end, RoutingProfile routingProfile, final NavigationDirectionsCompletionListener listener) {
        LanvitixResponseListener<LanvitixNavigationResultModel> response = new LanvitixResponseListener<LanvitixNavigationResultModel>(context, new ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel apiModel) {
                LanvitixNavigationResultModel response = (LanvitixNavigationResultModel) apiModel;
                ArrayList<RoutePathList> results = new ArrayList<>();
                if (response.ResultSet != null) {
                    for (LanvitixNavigationRouteModel route : response.ResultSet) {
                        // Routes the server could not build carry a non-zero status and no polyline.
                        if (route == null || route.polyline == null) continue;
                        if (route.status != null && route.status != 0) continue;
                        results.add(routePathList(context, route));
                    }
                }
                listener.success(results);
            }

            @Override
            public void fail(ApiErrorCode errorCode) {
                listener.fail(errorCode);
            }
        });
        String requestString = API_ROOT_BASE_URL + "GetRoute/";
        NavigationDirectionsApiRequest request = new NavigationDirectionsApiRequest(requestString, LanvitixNavigationResultModel.class, headers(context), response, response);
        char providerId = routingProfile == null ? 'A' : routingProfile.gpsDeviceProviderId();
        request.bodyExtras = ", \"Source_Lat\": " + start.latitude +
                ", \"Source_Lon\": " + start.longitude +
                ", \"Target_Lat\": " + end.latitude +
                ", \"Target_Lon\": " + end.longitude +
                ", \"ProviderId\": \"" + providerId + "\"";
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        return request;
    }

    private static RoutePathList routePathList(Context context, LanvitixNavigationRouteModel route) {
        RoutePathList pathList = new RoutePathList();
        pathList.polylineString = route.polyline;
        pathList.encodedAltitudes = route.ec_polyline;
        if (route.summary != null) {
            if (route.summary.length != null) pathList.setDistance(route.summary.length);
            if (route.summary.time != null) pathList.estimatedTime = route.summary.time;
        }
        if (route.manuevers != null) {
            for (LanvitixNavigationManuverModel maneuverModel : route.manuevers) {
                RoutePathListManeuver maneuver = new RoutePathListManeuver(maneuverModel);
                // A maneuver without a begin point comes back with latitude 0 and is dropped.
                if (maneuver.latitude != 0) pathList.maneuvers.add(maneuver);
            }
        }
        if (route.providerid != null && route.providerid.length() > 0) {
            pathList.routingProfile = new RoutingProfile(route.providerid, context);
        }
        return pathList;
    }

    public interface NavigationDirectionsCompletionListener {
        void success(ArrayList<RoutePathList> results);

        void fail(ApiErrorCode errorCode);
    }
}
