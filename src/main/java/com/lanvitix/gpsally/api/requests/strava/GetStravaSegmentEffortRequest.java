/*
 * Loads a Strava segment leaderboard, serving it from a per-segment, per-user file cache while the
 * cache is fresh and otherwise asking the app's JSON API. The short getSegmentEffort looks up the
 * locally stored self athlete to choose the gender filter, then delegates to the long form. The
 * long form tries the cache file first. On a miss it queues a request whose success callback
 * writes the returned list to the same file before handing it to the listener. The cache file,
 * named from segment id and username, is the state shared by the read and write paths.
 */
package com.lanvitix.gpsally.api.requests.strava;

import android.content.Context;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.models.LanvitixStravaSegmentEffortModel;
import com.lanvitix.gpsally.api.models.StravaSegmentEffortList;
import com.lanvitix.gpsally.tools.Settings;

import dbg.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

import lanvitix.com.gpsally.sql.SqlStravaAthlete;
import lanvitix.com.gpsally.sql.SqlStravaAthleteDao;

public class GetStravaSegmentEffortRequest extends LanvitixJsonApiRequest<LanvitixStravaSegmentEffortModel>
{
    /**
     * Private; instances come only from getSegmentEffort, which sets the request body after
     * construction.
     */
    private GetStravaSegmentEffortRequest(String urlString, final Class<LanvitixStravaSegmentEffortModel> modelClass, Map<String, String> headers, long segmentId, Response.Listener<LanvitixStravaSegmentEffortModel> listener, Response.ErrorListener errorListener)
    {
        super(urlString, modelClass, headers, listener, errorListener);
        this.method = "GET_LEADERBOARD_SEGMENT_ID";
        this.module = "STRAVA";
    }

    public static final void getSegmentEffort(RequestQueue queue, long segmentId, Context c, GetStravaSegmentListener listener)
    {
        SqlStravaAthlete self = null;
        // Gender sent when no self athlete is stored locally.
        String gender = "M";
        try
        {
            // With no self row, get(0) throws and the empty catch swallows it, leaving gender at
            // "M"; the same fallback covers any DAO failure or a row from which getGender cannot
            // be read.
            self = LanvitixLinkApplication.getStravaAthleteDao(c).queryBuilder().where(SqlStravaAthleteDao.Properties.IsSelf.eq(1)).limit(1).list().get(0);
            gender = self.getGender();
        }
        catch (Exception ex)
        {
        }
        // Starts at page 0 with the gender resolved above.
        getSegmentEffort(0, queue, segmentId, c, gender, listener);
    }

    public static final void getSegmentEffort(int page, RequestQueue queue, long segmentId, final Context c, String gender, final GetStravaSegmentListener listener)
    {
        Settings settings = new Settings(c);
        // Keying on segment id and username keeps users apart: segment 123 for user u1 maps to
        // effort_123_u1 in the app's cache directory.
        final File cacheFile = new File(c.getCacheDir(), "effort_" + segmentId + "_" + settings.username());
        long lastModified;
        try
        {
            // lastModified returns 0 for a missing file, so the computed age equals the whole
            // current epoch time, far above an hour, and the read is skipped.
            lastModified = cacheFile.lastModified();
            long timeSinceModification = System.currentTimeMillis() - lastModified;
            // The window is 3,600,000 ms: an entry written 30 minutes ago is served without
            // contacting the server, while one written 61 minutes ago triggers a fresh request.
            if (timeSinceModification < 1000 * 60 * 60) // 1 hour
            {
                // A corrupt or unreadable file throws IOException or ClassNotFoundException, which
                // the outer catch swallows, so the code falls through to the network request.
                try (ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(cacheFile)))
                {
                    StravaSegmentEffortList cachedLeaderboard = (StravaSegmentEffortList) inputStream.readObject();
                    // A cached list with null entries or an entry_count of 0 is not returned and
                    // falls through to the network.
                    if (cachedLeaderboard != null && cachedLeaderboard.entries != null && cachedLeaderboard.entry_count > 0)
                    {
                        listener.success(cachedLeaderboard);
                        return;
                    }
                }
            }
        }
        catch (IOException | ClassNotFoundException ex)
        {
        }
        LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixStravaSegmentEffortModel> responseListener = new LanvitixJsonApiRequest.LanvitixResponseListener<>(c, new LanvitixJsonApiRequest.ApiCompletionListener()
        {
            @Override
            public void success(LanvitixApiModel model)
            {
                LanvitixStravaSegmentEffortModel effortModel = (LanvitixStravaSegmentEffortModel) model;
                // Only a non-empty entry list counts as success; a null or empty response goes to
                // fail(), and nothing is cached.
                if (effortModel.StravaRawResponseJSON != null && effortModel.StravaRawResponseJSON.entries != null && effortModel.StravaRawResponseJSON.entries.size() > 0)
                {
                    // Overwriting the file also resets its modification time, which restarts the
                    // one-hour window; a write failure is only logged and does not stop delivery
                    // to the listener.
                    try (ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream(cacheFile)))
                    {
                        stream.writeObject(effortModel.StravaRawResponseJSON);
                    }
                    catch (IOException ex)
                    {
                        Log.e("Rides", "Failed to write segment effort object to cache " + ex.getMessage());
                    }
                    listener.success(effortModel.StravaRawResponseJSON);
                }
                else
                {
                    listener.fail();
                }
            }

            @Override
            public void fail(ApiErrorCode code)
            {
                // The error code is dropped because this listener's fail() takes no arguments.
                listener.fail();
            }
        });
        // encoded token appended as the query string so responses are not served from a stale cache
        String extra = String.format("%s-%s", segmentId, cacheInstance);
        // NO_WRAP keeps the Base64 text on one line with no trailing newline, which matters
        // because it is appended straight onto the URL.
        String encoded = Base64.encodeToString(extra.getBytes(), Base64.NO_WRAP);
        GetStravaSegmentEffortRequest request = new GetStravaSegmentEffortRequest("https://www.vendor.example/web-rest-api/atomicfunctions/AtomicDoStravaGetLeaderBoardSegmentID.php" + "?" + encoded, LanvitixStravaSegmentEffortModel.class, headers(c), segmentId, responseListener, responseListener);
        // As in the athlete request, the first attempt waits 15 seconds and the single retry waits
        // 30 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.F));
        // A comma-led JSON fragment of string values with a fixed page size of 20; for segment 42
        // and gender F it reads
        // ,"StravaSegmentID":"42","StravaLeaderBoardParam_per_page":"20","StravaLeaderBoardParam_gender":"F".
        request.bodyExtras = ",\"StravaSegmentID\":\"" + segmentId + "\",\"StravaLeaderBoardParam_per_page\":\"20\"" + ",\"StravaLeaderBoardParam_gender\":\"" + gender + "\"";
        queue.add(request);
    }

    /**
     * Adapter for callers that only handle success; fail() does nothing.
     */
    public static abstract class GetStravaSegmentSuccessListener implements GetStravaSegmentListener
    {
        @Override
        public void fail()
        {
        }
    }

    public interface GetStravaSegmentListener
    {
        void success(StravaSegmentEffortList stravaSegmentLeaderboardList);

        void fail();
    }

}
