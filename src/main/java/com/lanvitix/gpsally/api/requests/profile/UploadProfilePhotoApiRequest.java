/*
 * Uploads a profile picture file as a multipart request to a fixed endpoint, using the upload flow
 * of LanvitixFileUploadApi. The base class asks this class for the URL, the parts and a completion
 * listener. The listener turns the raw server reply into success or failure for the caller, and
 * after a success it broadcasts that the profile changed.
 */
package com.lanvitix.gpsally.api.requests.profile;

import android.content.Context;

import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.Part;
import com.lanvitix.gpsally.api.LanvitixFileUploadApi;
import com.lanvitix.gpsally.broadcasts.ProfileUpdatedBroadcastReceiver;
import com.lanvitix.gpsally.tools.StringTool;

import java.io.File;
import java.io.IOException;

public class UploadProfilePhotoApiRequest extends LanvitixFileUploadApi {

    /**
     * Caller's callback; every outcome reaches it through the adapter built in listener().
     */
    private final UploadProfileImageCompletionListener listener;
    private final File file;

    public UploadProfilePhotoApiRequest(Context context, File file, UploadProfileImageCompletionListener listener) {
        super(context);
        this.listener = listener;
        this.file = file;
    }

    @Override
    protected LanvitixFileUploadApi.UploadCompletionListener listener() {
        // Adapter between the base class's string-based callbacks and the caller's simpler
        // success/fail interface.
        return new LanvitixFileUploadApi.UploadCompletionListener() {
            @Override
            public void success(String response) {
                // A reply counts as success only if it is not blank and contains "Success";
                // anything else, including an HTTP success with another body, reports failure.
                if (!StringTool.isBlank(response) && response.contains("Success")) {
                    listener.success();
                    // Sent after the caller is told, using the inherited context, so receivers can
                    // reload the profile.
                    ProfileUpdatedBroadcastReceiver.broadcastProfileUpdated(context);
                } else {
                    listener.fail(false);
                }
            }

            @Override
            public void fail(String response, int code) {
                // Code and response text are dropped; the caller only ever gets resend set to
                // false.
                listener.fail(false);
            }
        };
    }

    @Override
    protected Part[] parts() throws IOException {
        // A single part whose field name is "file", carrying the file passed to the constructor.
        return new Part[] { new FilePart("file", file) };
    }

    @Override
    protected String urlString() {
        return "https://api.bike-gps.example/web-rest-api//atomicfunctions/sGenUP_Profile_png.php";
    }

    public interface UploadProfileImageCompletionListener {
        void success();
        void fail(boolean resend);
    }
}
