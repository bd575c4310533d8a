/*
 * Requests detailed data, including stream fields, for a given list of segments, and turns each
 * returned record into a new Segment. getSegmentStreams builds the callback, then posts the
 * segment ids together with a streams flag. On success, numeric strings go through NumberTool, the
 * polyline is decoded, simplified with a tolerance of 2 and re-encoded, and dates are parsed as
 * yyyy-MM-dd. compressStreams runs last on each segment. A null data list or any API error reaches
 * fail() with no detail.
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

public class GetStravaSegmentStreamsRequest extends LanvitixJsonApiRequest<LanvitixStravaStarredSegmentsModel>
{
    /**
     * Uses the same method label and endpoint as GetStravaStarredSegmentsRequest; the two differ
     * in the body they send and in how they map the reply.
     */
    private GetStravaSegmentStreamsRequest(String urlString, final Class<LanvitixStravaStarredSegmentsModel> modelClass, Map<String, String> headers, Response.Listener<LanvitixStravaStarredSegmentsModel> listener, Response.ErrorListener errorListener)
    {
        super(urlString, modelClass, headers, listener, errorListener);
        this.method = "GET_STARRED_SEGMENTS_SELF";
        this.module = "STRAVA";
    }

    /**
     * The segments argument only supplies ids for the body; the listener gets newly built Segment
     * objects, not the instances passed in.
     */
    public static final void getSegmentStreams(RequestQueue queue, List<Segment> segments, final Context c, final GetStravaStarredSegmentsListener listener)
    {
        LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixStravaStarredSegmentsModel> responseListener = new LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixStravaStarredSegmentsModel>(c, new LanvitixJsonApiRequest.ApiCompletionListener()
        {
            @Override
            public void success(LanvitixApiModel model)
            {
                LanvitixStravaStarredSegmentsModel segmentsModel = (LanvitixStravaStarredSegmentsModel) model;
                long startTime = System.currentTimeMillis();
                if (segmentsModel.StravaSegmentsData != null)
                {
                    // This local list shadows the segments parameter inside the callback.
                    ArrayList<Segment> segments = new ArrayList<>();
                    for (StravaSegmentModel segmentModel : segmentsModel.StravaSegmentsData)
                    {
                        Segment segment = new Segment();
                        segment.setId(segmentModel.id);
                        segment.setName(segmentModel.name);
                        segment.setHazardous(segmentModel.hazardous);
                        segment.setDistance(NumberTool.parseFloat(segmentModel.distance));
                        segment.setAverageGrade(NumberTool.parseFloat(segmentModel.ave_grade));
                        // The raw polyline is stored only so it can be read back and decoded; two
                        // lines later it is replaced by the simplified, re-encoded form.
                        segment.setPolylineString(segmentModel.polyline);
                        List<LatLng> segmentPoly = MapTool.decodePolyline(segment.getPolylineString());
                        // Uses a tolerance of 2, compared with 3 in
                        // GetStravaStarredSegmentsRequest.
                        List<LatLng> compressedPoly = PolylineCompressor.compressCoordinates(segmentPoly, 2f);
                        segment.setPolylineString(MapTool.encodePolyline(compressedPoly));
                        Log.i("Compressed", " " + segment.getPolylineString());
                        segment.setPrTimeInSeconds(NumberTool.parseInt(segmentModel.pr_time));
                        segment.setPrDistance(NumberTool.parseFloat(segmentModel.pr_distance));
                        // The length check screens out null, empty and very short values before
                        // parsing; an IllegalInstantException leaves the PR date unset.
                        if (segmentModel.pr_date != null && segmentModel.pr_date.length() > 2)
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
                        // Stream fields are copied unchanged from the model; compressStreams is
                        // only called after every other field on the segment has been set.
                        segment.setCompressedStreamDistance(segmentModel.stream_dist);
                        segment.setCompressedPrStreamTime(segmentModel.stream_time_pr);
                        segment.setCompressedKomStreamTime(segmentModel.stream_time_kom);
                        // KOM time and date are read only when kom_date is longer than two
                        // characters, as for the PR date.
                        if (segmentModel.kom_date != null && segmentModel.kom_date.length() > 2)
                        {
                            segment.setKomTimeInSeconds(NumberTool.parseInt(segmentModel.kom_time));
                        }
                        if (segmentModel.kom_date != null && segmentModel.kom_date.length() > 2)
                        {
                            try
                            {
                                segment.setKomDate(DateTime.parse(segmentModel.kom_date, DateTimeFormat.forPattern("yyyy-MM-dd")));
                            }
                            catch (IllegalInstantException ex)
                            {
                                // Unlike the PR date, a KOM date that raises
                                // IllegalInstantException is replaced with the current time
                                // instead of being left unset.
                                segment.setKomDate(DateTime.now());
                            }
                        }

                        // When the decoded polyline has no points, the start location stays unset,
                        // but the segment is still added.
                        if (compressedPoly.size() > 0) {
                            segment.setStartLocation(compressedPoly.get(0));
                        }
                        segment.compressStreams();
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
        GetStravaSegmentStreamsRequest request = new GetStravaSegmentStreamsRequest("https://www.vendor.example/web-rest-api/atomicfunctions/AtomicDoStravaGetStarredSegmentsSelf_EX3.php", LanvitixStravaStarredSegmentsModel.class, headers(c), responseListener, responseListener);
        // A 60-second timeout with one retry; Volley's backoff gives the retry 60000 + 60000 × 1 =
        // 120 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.F));
        StringBuilder segmentIds = new StringBuilder();
        segmentIds.append("\"Segments\":[");
        String sep = "";
        // The empty first separator avoids a leading comma: ids 5 and 9 give "Segments":[5,9], and
        // an empty list gives "Segments":[].
        for (Segment segment : segments)
        {
            segmentIds.append(sep);
            segmentIds.append(segment.getId());
            sep = ",";
        }
        segmentIds.append("]");
        // Sets api_v2 and Streams to 1 and appends the id array as a comma-led JSON fragment.
        request.bodyExtras = ",\"api_v2\": 1," + "\"Streams\":1," + segmentIds.toString();
        queue.add(request);
    }

    /**
     * Callback contract: success gets the built segment list, and fail carries no reason.
     */
    public interface GetStravaStarredSegmentsListener
    {
        public void success(ArrayList<Segment> segments);

        void fail();
    }
}
