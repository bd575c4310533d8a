/*
 * Caches content fetched from URLs in the app cache directory, each under the MD5 of its source
 * plus ".png". The bitmap load decodes a cached file at once and calls the callback on the
 * caller's thread. On a miss, a background thread downloads the bytes, writes them to a temp file,
 * renames it into place and posts the decode and callback to the UI thread. The WebView load
 * follows the same lookup but shows the file as HTML, and inject writes raw HTML to a fixed cache
 * file before loading it.
 */
package com.lanvitix.gpsally.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebView;
import android.widget.ImageView;

import dbg.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class SimpleFileCache {

    /**
     * The Activity supplies both the cache directory and runOnUiThread for delivering results.
     */
    final Activity context;

    public interface BitmapDownloadCallback {
        void onBitmapDownloaded(Bitmap bitmap);
    }

    public SimpleFileCache(Activity context) {
        this.context = context;
    }

    /**
     * On a hit the callback runs synchronously on the calling thread; on a miss it runs later on
     * the UI thread. If a failure is caught, in either branch, the callback is not invoked.
     */
    public void load(final String urlString, final BitmapDownloadCallback callback) {

        String md5 = Settings.MD5For(urlString);
        String fileName = md5 + ".png";

        File file = new File(context.getCacheDir(), fileName);
        if (file.exists()) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                callback.onBitmapDownloaded(bitmap);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } else {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        URL url = new URL(urlString);
                        long startTime = System.currentTimeMillis();

                        URLConnection ucon = url.openConnection();
                        InputStream is = ucon.getInputStream();
                        // The initial capacity of 50 grows as the stream is copied one byte at a
                        // time.
                        ByteArrayBuffer baf = new ByteArrayBuffer(50);

                        try (BufferedInputStream bis = new BufferedInputStream(is)) {
                            int current = 0;
                            while ((current = bis.read()) != -1) {
                                baf.append((byte) current);
                            }
                        }

                        // Writing to a temp file and then renaming it means the final name only
                        // ever holds a complete download. The finally block removes the temp file
                        // when the rename did not happen, and then file.exists() stays false and
                        // no callback is posted.
                        File tmp = File.createTempFile(fileName, ".tmp", context.getCacheDir());
                        try {
                            try (FileOutputStream os = new FileOutputStream(tmp)) {
                                os.write(baf.toByteArray());
                            }
                            tmp.renameTo(file);
                        } finally {
                            tmp.delete();
                        }

                        // Any exception during download or write is only logged, so the callback
                        // never fires for that request.
                        if (file.exists()) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // BitmapFactory.decodeFile returns null for data it cannot
                                    // decode, so the callback can receive a null bitmap.
                                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                    callback.onBitmapDownloaded(bitmap);
                                }
                            });
                        }

                    } catch (Exception e) {
                        Log.e("Rides", "exception " + e.getLocalizedMessage());
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Adapts the callback form so the decoded bitmap is set on the ImageView.
     */
    public void load(final String urlString, final ImageView imageView) {
        load(urlString, new BitmapDownloadCallback() {
            @Override
            public void onBitmapDownloaded(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }


    /**
     * readLine drops line terminators, so the HTML is passed to loadData with its lines joined and
     * no newlines between them.
     */
    private void loadWebViewFromFile(WebView view, File file) {

        try {
            InputStream is = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder content = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
            is.close();

            String html = content.toString();

            view.loadData(html, "text/html", "UTF-8");
        } catch (IOException | NullPointerException e) {
            Log.e("MapSimp", e.toString());
        }
    }

    /**
     * The returned name is the MD5 of the data plus ".png". The data itself is written to the
     * fixed file "localUrl", which each call overwrites, and a failed write is logged while the
     * view is still loaded.
     */
    public String inject(String data, WebView view) {

        String md5 = Settings.MD5For(data);
        String fileName = md5 + ".png";

        md5 = Settings.MD5For(fileName);
        String imageName = md5 + ".png";

        try {
            File cacheDir = context.getCacheDir();
            File cachedFile = new File(cacheDir, "localUrl");

            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(cachedFile));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }

        view.loadData(data, "text/html", "UTF-8");
        return fileName;
    }

    /**
     * The stored file is shown as HTML, on a miss once it is downloaded into the cache file.
     */
    public void load(final String urlString, final WebView view) {

        // This uses the same naming as the bitmap load, so a URL fetched through either method
        // shares one cache file.
        String md5 = Settings.MD5For(urlString);
        String fileName = md5 + ".png";
        final File file = new File(context.getCacheDir(), fileName);
        if (file.exists()) {
            loadWebViewFromFile(view, file);
        } else {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        URL url = new URL(urlString);
                        URLConnection ucon = url.openConnection();
                        InputStream is = ucon.getInputStream();
                        ByteArrayBuffer baf = new ByteArrayBuffer(50);

                        try (BufferedInputStream bis = new BufferedInputStream(is)) {
                            int current = 0;
                            while ((current = bis.read()) != -1) {
                                baf.append((byte) current);
                            }
                        }

                        // Unlike the bitmap path, the download is written directly to the final
                        // file name without a temp file.
                        FileOutputStream os = new FileOutputStream(file);
                        os.write(baf.toByteArray());
                        os.close();

                        if (file.exists()) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadWebViewFromFile(view, file);
                                }
                            });
                        }

                    } catch (Exception e) {
                        Log.e("Rides", "exception " + e.getLocalizedMessage());
                    }
                }
            });
            thread.start();
        }
    }
}
