/*
 * Fetches Strava segment streams for a list of segments in a single request and writes a packaged
 * file for each returned segment. The saved segments are then handed to the listener. The
 * inherited counters are not used: onAllPreconditionsMet is called directly from the request
 * callback. For an empty input no request is made and the listener is never called.
 */
package com.lanvitix.gpsally.services;

import android.content.Context;

import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.Segment;
import com.lanvitix.gpsally.api.requests.strava.GetStravaSegmentStreamsRequest;
import com.lanvitix.gpsally.tools.PackagedSegment;

import java.util.ArrayList;
import java.util.List;

public class SegmentSyncManager extends SyncManagerBase {
    private final SegmentSyncListener listener;
    public interface SegmentSyncListener {
        void onSegmentsSyncDone(ArrayList<Segment> segments);
    }

    public SegmentSyncManager(Context context, SegmentSyncListener listener) {
        super(context);
        this.listener = listener;
        validSegments = new ArrayList<>();
    }

    /**
     * Only ever added to, so repeated generateAllSegmentFiles calls on one manager keep segments
     * from earlier runs.
     */
    private final ArrayList<Segment> validSegments;

    @Override
    public void onAllPreconditionsMet(boolean allTasksSucceded) {

        listener.onSegmentsSyncDone(validSegments);
    }


    public void generateAllSegmentFiles(List<Segment> segments) {

        final LanvitixLinkApplication app = (LanvitixLinkApplication) context.getApplicationContext();

        if (segments.size() > 0) {
            GetStravaSegmentStreamsRequest.getSegmentStreams(app.requestQue, segments, app, new GetStravaSegmentStreamsRequest.GetStravaStarredSegmentsListener() {
                @Override
                public void success(ArrayList<Segment> segments) {
                    for (Segment segment : segments) {
                        PackagedSegment packagedSegment = PackagedSegment.create(segment, context);
                        packagedSegment.saveFile(context, segment);
                        validSegments.add(segment);
                    }
                    // Called once after the whole batch; on failure the listener still gets
                    // whatever validSegments already holds.
                    onAllPreconditionsMet(true);
                }

                @Override
                public void fail() {
                    onAllPreconditionsMet(false);
                }
            });
        }
    }
}
