/*
 * Builds a NAV/ADD_ROUTE request that saves a computed RoutePathList under a name, writing its
 * polyline, length and maneuvers into JSON text. addSaveRoute creates the request, stores the
 * route on it and then calls the private helpers. Every helper reads that route field, so it must
 * be set first. The caller's listener only learns success or the ApiErrorCode, and the request is
 * returned unqueued.
 */
package com.lanvitix.gpsally.api.requests.navigation;

import android.content.Context;

import com.android.volley.Response;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.tools.MapTool;
import com.lanvitix.gpsally.tools.RoutePathList;
import com.lanvitix.gpsally.tools.RoutePathListManeuver;

import java.util.Map;

import org.json.simple.JSONObject;

public class AddSaveRouteApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {
    /**
     * Route being serialised; every helper below reads it.
     */
    RoutePathList route;
    /**
     * polylineForRoute sets this to the encoded polyline before it is escaped.
     */
    private String polylineString;
    private AddSaveRouteApiRequest(String url, Class<LanvitixApiModel> responseModel, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
        super(url, responseModel, headers, listener, errorListener);
        this.method = "ADD_ROUTE";
        this.module = "NAV";
    }

    public static final AddSaveRouteApiRequest addSaveRoute (Context context, RoutePathList r, String routeName, final AddSaveRouteApiRequestListener listener) {
        // A two-maneuver route gets its first maneuver duplicated at the front, e.g. [A, B]
        // becomes [A, A, B], which maneuversArray later emits as steps A→A, A→B and B→B. This
        // changes the caller's list in place, so a later call sees three entries and adds no
        // further duplicate.
        if (r.maneuvers.size() == 2) {
            r.maneuvers.add(0, r.maneuvers.get(0));
        }
        LanvitixResponseListener<LanvitixApiModel> response = new LanvitixResponseListener<>(context, new LanvitixJsonApiRequest.ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel response) {
                listener.success();
            }

            @Override
            public void fail(ApiErrorCode errorCode) {
                listener.fail(errorCode);
            }
        });
        String requestString = "https://www.vendor.example/web-rest-api/atomicfunctions/AtomicDoNavRouteAdd.php";
        AddSaveRouteApiRequest request = new AddSaveRouteApiRequest(requestString, LanvitixApiModel.class, headers(context), response, response);
        request.route = r;
        // These helpers must run after route is assigned; polylineForRoute also fills
        // polylineString as a side effect.
        String poly = request.polylineForRoute();
        String polylineLength = request.polylineLength();
        String time = request.estimateTime();
        String maneuversArray = request.maneuversArray();
        // Only routeName and the polyline are escaped here; the length and time are inserted as
        // unquoted numbers, and the maneuvers text goes in as a raw JSON array.
        request.bodyExtras = ", \"name\": \"" + JSONObject.escape(routeName) + "\", "
                + " \"api_v2\": \"1\", "
                + " \"providerid\": \"P\", "
                + " \"polyline\": \"" + poly + "\", "
                + " \"summary\": {\"length\": " + polylineLength + ",\"time\": " + time + " }, "
                + " \"maneuvers\": " + maneuversArray;
        return request;
    }

    /**
     * Emits a JSON array with one object per maneuver, numbered from step 1. Each object ends at
     * the next maneuver's position, and the last one ends at its own point. Time and length are
     * written as "0" and the instruction as an empty string.
     */
    private String maneuversArray() {
        StringBuilder m = new StringBuilder();
        m.append("[");
        String glue = "";
        // i is the 1-based step number and, because the list is 0-based, it is also the index of
        // the following maneuver.
        int i = 1;
        //Transform RoutePathListManeuver type into route api format
        for (RoutePathListManeuver man : route.maneuvers) {
            String streetName = man.getStreetName();
            double beginGoodLat = man.latLng().latitude;
            double beginGoodLon = man.latLng().longitude;
            double endGoodLat = beginGoodLat;
            double endGoodLon = beginGoodLon;
            // For three maneuvers A, B and C, i=1 reads B and i=2 reads C; at i=3 the test fails,
            // so C's end stays equal to its begin.
            if (i < route.maneuvers.size()) {
                RoutePathListManeuver nextMan = route.maneuvers.get(i);
                endGoodLat = nextMan.latLng().latitude;
                endGoodLon = nextMan.latLng().longitude;
            }

            // glue is empty before the first object and a comma after it, so no stray comma
            // appears; an empty maneuver list yields [].
            m.append(glue + "{");
            m.append("\"step\": \"" + i + "\",");
            // The maneuver code's byte value is written as a quoted decimal integer.
            m.append("\"type\": \"" + (int) man.maneuver.byteValue() + "\",");
            m.append(" \"time\": \"" + 0 + "\",");
            m.append("\"length\": \"0\",");
            m.append("\"instruction\": \"\",");
            m.append("\"street_name\": \"" + JSONObject.escape(streetName) + "\",");
            m.append("\"begin_gps\": {");
            m.append("\"lat\": \"" + beginGoodLat + "\",");
            m.append("\"lon\": \"" + beginGoodLon + "\"");
            m.append("},");
            m.append("\"end_gps\": {");
            m.append("        \"lat\": \"" + endGoodLat + "\",");
            m.append("        \"lon\": \"" + endGoodLon + "\"");
            m.append("}");
            m.append("}");
            i++;
            glue = ",";
        }
        m.append("]");
        return m.toString();
    }

    /**
     * Multiplies route.getDistance() by 1000 as a float and formats it with Java's string
     * conversion, e.g. 2.5 gives "2500.0".
     */
    private String polylineLength() {
        return route.getDistance() * 1000.0F + "";
    }

    /**
     * Decodes the route's polyline to points, re-encodes them with MapTool, caches the raw result
     * in polylineString and returns it JSON-escaped.
     */
    private String polylineForRoute() {
        return JSONObject.escape(polylineString = MapTool.encodePolyline(route.decodePolyline()));
    }

    private String estimateTime() {
        return "10";
    }

    public interface  AddSaveRouteApiRequestListener {
        void success();
        void fail(ApiErrorCode error);
    }
}
