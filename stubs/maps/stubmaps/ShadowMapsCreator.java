/*
 * Stand-in for the Google Play services maps renderer (absent under Robolectric): a Robolectric
 * shadow of com.google.android.gms.maps.internal.zzbz, the play-services-maps 17.0.0 class that
 * checks for the Play services app and loads the renderer's entry point (ICreator) from it. The
 * shadow hands out StubMaps' in-process entry point instead, so SupportMapFragment, MapFragment,
 * MapView, MapsInitializer, CameraUpdateFactory and BitmapDescriptorFactory all run their own code
 * against the stand-in renderer. Registered for all tests in src/test/resources/robolectric.properties
 * (shadows=stubmaps.ShadowMapsCreator).
 */
package stubmaps;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.google.android.gms.maps.internal.zzbz", isInAndroidSdk = false)
public class ShadowMapsCreator {
    @Implementation
    public static com.google.android.gms.maps.internal.zze zza(Context context) {
        if (context == null) throw new NullPointerException("null reference");
        return StubMaps.creator();
    }
}
