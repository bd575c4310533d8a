/*
 * Serves map tiles by first reading a serialized Tile from a per-tile file under the app cache
 * directory. When nothing could be read, it fetches a 256 by 256 tile from the nested URL provider
 * and writes that tile to the same file. Read failures, a missing file included, are silently
 * ignored. A failed write is ignored too, and the fetched tile is still returned.
 */
package com.lanvitix.gpsally.ui.navigationTab;

import android.content.Context;
import android.os.Environment;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;
import com.google.android.gms.maps.model.UrlTileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Map tile source that stores each fetched tile as a serialized object under the app's cache
 * directory.
 */
public class CachingTileProvider implements TileProvider {
    private final Context context;
    CustomUrlTileProvider urlTileProvider;
    public CachingTileProvider(Context context) {
        // Holding the application context keeps the provider from keeping an activity alive.
        this.context = context.getApplicationContext();
        urlTileProvider = new CustomUrlTileProvider(256, 256);
    }
    public Tile getTile(int x, int y, int zoom) {
        Tile tile = null;

        try {

            // For x=3, y=5, zoom=7 the directory is cacheDir/ZO3/X5 and the file below is Y7.
            File dir = new File(context.getCacheDir(), "/" + "ZO" +x + "/"+"X"+y );
            dir.mkdirs();

            File f = new File(dir, "/" + "Y"+zoom);
            // A missing file throws FileNotFoundException, which the catch below absorbs, so tile
            // stays null and a fetch follows.
            try (FileInputStream istream = new FileInputStream(f);
                 ObjectInputStream objectIstream = new ObjectInputStream(istream)) {
                tile = (Tile) objectIstream.readObject();
            } catch (IOException | ClassNotFoundException e) {

            }
            // A tile is fetched only when none was read above, and is then written to the same file.
            if (tile == null) {
                tile = this.urlTileProvider.getTile(x,y,zoom);

                try (FileOutputStream ostream = new FileOutputStream(f);
                     ObjectOutputStream objectOstream = new ObjectOutputStream(ostream)) {
                    objectOstream.writeObject(tile);
                    objectOstream.flush();
                }
            }
        } catch (IOException e) {

        }
        return tile;
    }

    private String baseUrl = "http://tile.thunderforest.com/cycle/{z}/{x}/{y}.png?apikey=YOUR_API_KEY";

    public static class CustomUrlTileProvider extends UrlTileProvider {

        /**
         * The {z}, {x} and {y} placeholders are replaced per request in getTileUrl.
         */
        private String baseUrl = "http://a.tile.opencyclemap.org/cycle/{z}/{x}/{y}.png?apikey=YOUR_API_KEY";

        public CustomUrlTileProvider(int width, int height)
        {
            super(width, height);
        }

        @Override
        public URL getTileUrl(int x, int y, int z)
        {
            URL url = null;
            try {
                // For z=7, x=3, y=5 the path becomes cycle/7/3/5.png. A malformed result leaves
                // url null.
                url = new URL(this.baseUrl.replace("{z}", "" + z).replace("{x}", "" + x).replace("{y}",""+y));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return url;
        }

    }

}
