/*
 * Uploads a ride's share image as a multipart form through the LanvitixFileUploadApi base class,
 * which gets its endpoint, form parts and completion handler from this subclass. When the upload
 * succeeds, the server's response text is ignored. The caller instead gets an image link built
 * from hashes of the stored account email and the ride's file name. A failure drops the message
 * and status and only calls the caller's fail().
 */
package com.lanvitix.gpsally.api.requests.rides;

import android.content.Context;

import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.Part;
import com.android.internal.http.multipart.StringPart;
import com.lanvitix.gpsally.Ride;
import com.lanvitix.gpsally.api.LanvitixFileUploadApi;
import com.lanvitix.gpsally.tools.Settings;

import java.io.File;
import java.io.IOException;

public class UploadShareFileApiRequest extends LanvitixFileUploadApi
{
    private final Ride ride;
    private final File shareFile;
    private final UploadShareFileCompletionListener listener;

    public UploadShareFileApiRequest(Context context, Ride ride, File shareFile, UploadShareFileCompletionListener listener)
    {
        super(context);
        this.ride = ride;
        this.shareFile = shareFile;
        this.listener = listener;
    }

    @Override
    protected UploadCompletionListener listener()
    {
        return new UploadCompletionListener()
        {
            @Override
            public void success(String response)
            {
                // Both path parts are hashed with Settings.MD5For, so the account email and the
                // ride file name alone fix the returned link, not anything in the upload response.
                String md5Email = Settings.MD5For(new Settings(context).email());
                String md5File = Settings.MD5For(ride.getFileName());
                listener.success("http://www.vendor.example/web-rest-api/fblinks/" + md5Email + "/" + md5File + ".png");
            }

            @Override
            public void fail(String message, int status)
            {
                listener.fail();
            }
        };
    }

    @Override
    protected Part[] parts() throws IOException
    {
        // The ride file name sent here as a text field is the same value that success() hashes
        // into the link, which ties the uploaded image to the returned address.
        return new Part[]
                {
                        new StringPart("Field_gpsRideFile", ride.getFileName()),
                        new FilePart("file", shareFile)
                };
    }

    @Override
    protected String urlString()
    {
        return "https://www.vendor.example/web-rest-api//atomicfunctions/sGenUP_FBook_png.php";
    }

    /**
     * Contract for callers: success receives the built link, and fail carries no reason or status.
     */
    public interface UploadShareFileCompletionListener
    {
        void success(String uploadString);
        void fail();
    }
}
