/*
 * Uploads a ride's file to the server as a multipart form, together with its title, note, type,
 * device details and one push flag for each connected service. The base class calls parts for the
 * form, urlString for the target and listener for the outcome. parts records in
 * triedToShareWithStrava whether a Strava push was requested. The success callback then reads that
 * flag to choose a StravaShareStatus, matches substrings of the server reply and reports to the
 * UploadFitFileCompletionListener. On success the ride is marked as stored on the server.
 */
package com.lanvitix.gpsally.api.requests.rides;

import android.content.Context;
import android.os.Build;

import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.Part;
import com.android.internal.http.multipart.StringPart;
import com.lanvitix.gpsally.Ride;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixFileUploadApi;
import com.lanvitix.gpsally.api.StravaShareStatus;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.tools.StringTool;

import dbg.Log;

import java.io.File;
import java.io.IOException;

public class UploadFitFileApiRequest extends LanvitixFileUploadApi {

    private final Ride ride;
    private final UploadFitFileCompletionListener listener;
    /**
     * Written by parts and read by the success callback. If parts has not run yet, it stays false
     * and the status is DID_NOT_TRY.
     */
    private boolean triedToShareWithStrava = false;


    public UploadFitFileApiRequest(Context context, Ride ride, UploadFitFileCompletionListener completionListener) {

        super(context);
        this.listener = completionListener;
        this.ride = ride;

    }

    @Override
    protected UploadCompletionListener listener() {
        return new UploadCompletionListener() {
            @Override
            public void success(String lanvitixInfo) {
                // The status starts at FAIL_SHARE when a push was requested and at DID_NOT_TRY
                // otherwise. The reply can then replace it. For example, a requested push with the
                // reply "Success Ride synced" ends as DID_SHARE.
                StravaShareStatus status = triedToShareWithStrava ? StravaShareStatus.FAIL_SHARE : StravaShareStatus.DID_NOT_TRY;
                Log.i("Rides", "Upload result =" + lanvitixInfo);
                // The later checks run after this one, so a reply containing both "Already" and
                // "Ride synced" ends as DID_SHARE, not ALREADY_SHARED.
                if (lanvitixInfo.contains("Already")) status = StravaShareStatus.ALREADY_SHARED;
                if (lanvitixInfo.contains("Must Reconnect with Strava")) {
                    status = StravaShareStatus.MUST_RECONNECT;
                } else if (lanvitixInfo.contains("Ride synced"))
                    status = StravaShareStatus.DID_SHARE;

                // The status goes to the caller only on success. The listener is notified before
                // the ride is flagged as stored on the server.
                if (!StringTool.isBlank(lanvitixInfo) && lanvitixInfo.contains("Success")) {
                    Log.d("Rides", "Upload fit file " + ride.getFileName() + " success");
                    listener.success(status);
                    ride.setIsOnServer(true);
                } else
                    if (lanvitixInfo.contains("Invalid")) { // the server rejected the file itself
                        listener.fail(ApiErrorCode.ServerRejectFile);
                        return;
                    } else { // something else happened
                        Log.e("Rides", "upload fit file API Error ");
                        listener.fail(ApiErrorCode.ApiError);
                        return;
                    }
            }

            @Override
            public void fail(String errorString, int errorCode) {
                // Every transport failure is reported as NetworkError. The error string and code
                // are not passed on.
                listener.fail(ApiErrorCode.NetworkError);
            }
        };
    }


    @Override
    protected Part[] parts() throws IOException {
        String rideType = ride.getPrimaryActivity();
        String sharePushWithStrava = "0";
        Settings settings = new Settings(context);
        // Strava is pushed only when the account is connected and auto-sync is on. In that case
        // the type field is sent as "1" instead of the ride's primary activity.
        if (settings.isStravaConnected() && settings.isStravaAutoSync()) {
            triedToShareWithStrava = true;
            rideType = "1";
            sharePushWithStrava = "1";
        } else {
            // Reset on every call, so a later upload after Strava is turned off does not report
            // FAIL_SHARE.
            triedToShareWithStrava = false;
        }

        File gpsFile = ride.file(context);
        // Each remaining service flag is sent as "1" when its auto-sync setting is on, otherwise
        // as "0".
        String sTrainingPeaksPushFlag = settings.trainingPeaksAutoSyncEnabled() ? "1" : "0";
        String sTodaysPlanPushFlag = settings.todaysPlanAutoSyncEnabled() ? "1" : "0";
        String sRelivePushFlag = settings.reliveAutoSyncEnabled() ? "1" : "0";
        String sKomootPushFlag = settings.isKomootAutoSync() ? "1" : "0";
        return new Part[]{
                new StringPart("Field_gpsRideTitle", ride.getName().replace("\\", "\uFE68"), "UTF-8"),
                new StringPart("Field_gpsRideNote", ride.getNote() == null ? "" : ride.getNote().replace("\\", "\uFE68"), "UTF-8"),
                new StringPart("Field_gpsRideType", rideType == null ? "" : rideType, "UTF-8"),
                new StringPart("Field_osVersion", Build.VERSION.RELEASE, "UTF-8"),
                new StringPart("Field_phoneMake",
                        Build.MANUFACTURER + "," + Build.MODEL + "," + Build.PRODUCT, "UTF-8"),
                new StringPart("Field_gpsStravaPushFlag", sharePushWithStrava),
                new StringPart("Field_gpsTrainingPeaksPushFlag", sTrainingPeaksPushFlag),
                new StringPart("Field_gpsTodaysPlanPushFlag", sTodaysPlanPushFlag),
                new StringPart("Field_gpsRelivePushFlag", sRelivePushFlag),
                new StringPart("Field_gpsKomootPushFlag", sKomootPushFlag),
                new StringPart("api_v2", "1"),
                new FilePart("file", gpsFile),
        };
    }

    @Override
    protected String urlString() {
        return "https://api.example/web-rest-api//atomicfunctions/sGenUP_file_model.php";
    }

    public static interface FileUploadCompletionListener {
        public void success();

        public void fail(ApiErrorCode reason);
    }

    /**
     * success receives the Strava outcome worked out from the upload reply. fail receives
     * ServerRejectFile, ApiError or NetworkError.
     */
    public static interface UploadFitFileCompletionListener {
        public void success(StravaShareStatus shareStatus);

        public void fail(ApiErrorCode reason);
    }

}
