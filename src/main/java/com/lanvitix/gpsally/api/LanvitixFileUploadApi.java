/*
 * Base for multipart file uploads over HTTPS, where a subclass gives the target URL, the form
 * parts and the listener. upload builds the body on the calling thread, then sends it on a new
 * thread with basic authorization made from the stored email and password hash. The outcome goes
 * to the listener as success with the response text, or as fail with an HTTP status or one of the
 * negative local codes. Listener callbacks run on that background thread, not on the caller's
 * thread.
 */
package com.lanvitix.gpsally.api;

import android.content.Context;
import android.util.Base64;

import com.android.internal.http.multipart.MultipartEntity;
import com.android.internal.http.multipart.Part;
import com.lanvitix.gpsally.tools.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public abstract class LanvitixFileUploadApi {

    /**
     * Negative values keep local failures apart from positive HTTP statuses: -1 for a failed body
     * build or any connection I/O error, -2 for reading the response, -3 for closing the reader.
     */
    public static final int ERROR_CODE_IO_EXCEPTION = -1;
    public static final int ERROR_CODE_READ_EXCEPTION = -2;
    public static final int ERROR_CODE_CLOSE_EXCEPTION = -3;
    protected Context context;
    /**
     * Set by each upload call and then read by the worker thread that call starts.
     */
    private MultipartEntity multipartEntity;
    private UploadCompletionListener completionListener;

    public LanvitixFileUploadApi(Context appContext) {
        context = appContext;
    }

    /**
     * An IOException from parts is printed and turned into null, which upload reports as fail with
     * an empty message and code -1.
     */
    private MultipartEntity multipartEntity() {
        try {
            return new MultipartEntity(parts());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void upload() {
        // The listener is fetched first so the failed body build can still be reported.
        completionListener = listener();
        multipartEntity = multipartEntity();
        if (multipartEntity == null) {
            completionListener.fail("", ERROR_CODE_IO_EXCEPTION);
            return;
        }


        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    URL url = new URL(urlString());
                    HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                    // Both limits are 30000 ms; a timeout surfaces as an IOException and is
                    // reported as -1.
                    conn.setReadTimeout(30000);
                    conn.setConnectTimeout(30000);
                    conn.setRequestMethod("POST");
                    conn.setUseCaches(false);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);

                    Settings settings = new Settings(context);

                    // The email and password MD5 are joined by a colon and Base64 encoded without
                    // line wrapping, because a basic authorization header must fit on one line.
                    String auth = settings.email() + ":" + settings.getPasswordMd5();
                    conn.addRequestProperty("Authorization",
                            "Basic " + Base64.encodeToString(auth.getBytes(),
                                    Base64.NO_WRAP));

                    conn.setRequestProperty("Connection", "Keep-Alive");
                    // Length and content type, including the multipart boundary, are taken from
                    // the entity so the headers describe exactly the bytes written below.
                    conn.addRequestProperty("Content-length",
                            multipartEntity.getContentLength() + "");
                    conn.addRequestProperty(multipartEntity.getContentType().getName(),
                            multipartEntity.getContentType().getValue());

                    OutputStream os = conn.getOutputStream();
                    try {
                        multipartEntity.writeTo(os);
                    } finally {
                        os.close();
                    }

                    conn.connect();

                    // Any status other than 200, other 2xx codes included, goes to fail with that
                    // status as the code and an empty message.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        completionListener.fail("", conn.getResponseCode());
                        return;
                    }
                    InputStream is = conn.getInputStream();
                    StringBuilder sb = new StringBuilder();
                    BufferedReader br = null;
                    boolean failed = false;

                    try {

                        br = new BufferedReader(new InputStreamReader(is));
                        String read;

                        // readLine drops line breaks, so a multi-line response reaches success
                        // joined with no separators.
                        while ((read = br.readLine()) != null) {
                            sb.append(read);
                        }

                    } catch (IOException e) {
                        completionListener.fail(e.getMessage(), ERROR_CODE_READ_EXCEPTION);
                        failed = true;
                    } finally {
                        if (br != null) {
                            try {
                                br.close();
                            } catch (IOException e) {
                                completionListener.fail(e.getMessage(), ERROR_CODE_CLOSE_EXCEPTION);
                                failed = true;
                            }
                        }
                    }
                    // The flag keeps success from firing after a read or close failure has already
                    // been reported.
                    if (!failed) {
                        completionListener.success(sb.toString());
                    }
                } catch (IOException e) {
                    completionListener.fail(e.getMessage(), ERROR_CODE_IO_EXCEPTION);
                }
            }
        });
        t.start();
    }

    protected abstract UploadCompletionListener listener();

    protected abstract String urlString();

    protected abstract Part[] parts() throws IOException;

    public interface UploadCompletionListener {

        void success(String responseString);

        void fail(String message, int responseCode);
    }
}
