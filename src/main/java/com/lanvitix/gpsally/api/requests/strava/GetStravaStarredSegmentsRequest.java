/*
 * Fetches the user's starred Strava segments from the app's JSON API and converts them into
 * Segment objects for the caller. getStarredSegments queues a request whose body carries only an
 * api_v2 flag, with no segment ids and no streams flag. The callback maps each StravaSegmentModel,
 * parsing numbers with NumberTool and the PR date as yyyy-MM-dd. It simplifies the polyline with a
 * tolerance of 3 and takes the first remaining point as the start location. The endpoint and
 * method label are the same as in GetStravaSegmentStreamsRequest.
 */
package com.lanvitix.gpsally.api.requests.strava;

import android.content.Context;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.android.gms.maps.model.LatLng;
import com.lanvitix.gpsally.Segment;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.models.LanvitixStravaStarredSegmentsModel;
import com.lanvitix.gpsally.api.models.StravaSegmentModel;
import com.lanvitix.gpsally.tools.MapTool;
import com.lanvitix.gpsally.tools.NumberTool;
import com.lanvitix.gpsally.tools.PolylineCompressor;
import com.lanvitix.gpsally.tools.Settings;

import dbg.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.IllegalInstantException;
import org.joda.time.format.DateTimeFormat;

public class GetStravaStarredSegmentsRequest extends LanvitixJsonApiRequest<LanvitixStravaStarredSegmentsModel>
{
    /**
     * Private; instances are built only by getStarredSegments, which sets the body and retry
     * policy afterwards.
     */
    private GetStravaStarredSegmentsRequest(String urlString, final Class<LanvitixStravaStarredSegmentsModel> modelClass, Map<String, String> headers, Response.Listener<LanvitixStravaStarredSegmentsModel> listener, Response.ErrorListener errorListener)
    {
        super(urlString, modelClass, headers, listener, errorListener);
        this.method = "GET_STARRED_SEGMENTS_SELF";
        this.module = "STRAVA";
    }

    public static final void getStarredSegments(RequestQueue queue, final Context c, final GetStravaStarredSegmentsListener listener)
    {
        LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixStravaStarredSegmentsModel> responseListener = new LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixStravaStarredSegmentsModel>(c, new LanvitixJsonApiRequest.ApiCompletionListener()
        {
            @Override
            public void success(LanvitixApiModel model)
            {
                LanvitixStravaStarredSegmentsModel segmentsModel = (LanvitixStravaStarredSegmentsModel) model;
                long startTime = System.currentTimeMillis();
                // Only a null list fails; an empty list still reaches success() with an empty
                // result.
                if (segmentsModel.StravaSegmentsData != null)
                {
                    ArrayList<Segment> segments = new ArrayList<>();
                    for (StravaSegmentModel segmentModel : segmentsModel.StravaSegmentsData)
                    {
                        Segment segment = new Segment();
                        segment.setId(segmentModel.id);
                        segment.setHazardous(segmentModel.hazardous);
                        segment.setName(segmentModel.name);
                        segment.setDistance(NumberTool.parseFloat(segmentModel.distance));
                        segment.setAverageGrade(NumberTool.parseFloat(segmentModel.ave_grade));
                        // The raw polyline stored here is replaced below by the re-encoded,
                        // simplified form, so it never reaches the caller as is.
                        if (segmentModel.polyline.length() > 0) {
                            segment.setPolylineString(segmentModel.polyline);
                        }
                        segment.setPrTimeInSeconds(NumberTool.parseInt(segmentModel.pr_time));
                        segment.setPrDistance(NumberTool.parseFloat(segmentModel.pr_distance));
                        // Values of two characters or fewer are treated as no date; an
                        // IllegalInstantException while parsing leaves the PR date unset.
                        if (segmentModel.pr_date.length() > 2)
                        {
                            try
                            {
                                segment.setPrDate(DateTime.parse(segmentModel.pr_date, DateTimeFormat.forPattern("yyyy-MM-dd")));
                            }
                            catch (IllegalInstantException ex)
                            {
                            }
                        }
                        segment.setElevationGain(NumberTool.parseFloat(segmentModel.elevation_gain));
                        // Decodes straight from the model field instead of from the segment, so
                        // this step does not depend on the length check above.
                        List<LatLng> segmentPoly = MapTool.decodePolyline(segmentModel.polyline);
                        List<LatLng> compressedPoly = PolylineCompressor.compressCoordinates(segmentPoly, 3f);
                        segment.setPolylineString(MapTool.encodePolyline(compressedPoly));
                        // A segment with no points after simplification keeps no start location
                        // and logs an error, but it is still added to the result.
                        if (compressedPoly.size() > 0)
                        {
                            segment.setStartLocation(compressedPoly.get(0));
                        }
                        else
                        {
                            Log.e("Rides", "Error segments with no polyline!");
                        }
                        segments.add(segment);
                    }
                    // The listener receives the segments in the same order as StravaSegmentsData.
                    listener.success(segments);
                }
                else
                {
                    listener.fail();
                }
            }

            @Override
            public void fail(ApiErrorCode code)
            {
                listener.fail();
            }
        });
        Settings settings = new Settings(c);
        String extra = String.format("%s-%s", settings.email(), cacheInstance);
        String encoded = Base64.encodeToString(extra.getBytes(), Base64.NO_WRAP);
        GetStravaStarredSegmentsRequest request = new GetStravaStarredSegmentsRequest("https://www.vendor.example/web-rest-api/atomicfunctions/AtomicDoStravaGetStarredSegmentsSelf_EX3.php", LanvitixStravaStarredSegmentsModel.class, headers(c), responseListener, responseListener);
        // Unlike the streams request, no segment ids or Streams flag are sent, so the server
        // decides which segments to return.
        request.bodyExtras = ",\"api_v2\": 1";
        // A 500,000 ms timeout, about 8.3 minutes, with one retry; Volley's backoff doubles this
        // to 1,000,000 ms for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.F));
        queue.add(request);
    }

    /**
     * Callback contract: success gets the built segment list, and fail carries no reason.
     */
    public interface GetStravaStarredSegmentsListener
    {
        public void success(ArrayList<Segment> segment);

        void fail();
    }
}
