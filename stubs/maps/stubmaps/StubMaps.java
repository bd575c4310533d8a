/*
 * Stand-in for the Google Play services maps renderer (part of the Play services app, absent under
 * Robolectric, so getMapAsync would never answer): the renderer's entry point (ICreator of
 * play-services-maps 17.0.0), handed to the library by ShadowMapsCreator. It makes a recording map
 * (StubMap) for every SupportMapFragment / MapFragment / MapView and answers CameraUpdateFactory and
 * BitmapDescriptorFactory. Draws nothing.
 */
package stubmaps;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The maps made so far in this test (or run of the start), and the renderer entry point. */
public final class StubMaps {
    private static final List<StubMap> MAPS = new ArrayList<>();
    private static com.google.android.gms.maps.internal.zze creator;

    private StubMaps() {}

    /** The map made last (by a map fragment's onCreate or a MapView's onCreate), or null. */
    public static synchronized StubMap last() {
        List<StubMap> all = all();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** All maps made in this test, oldest first. */
    public static synchronized List<StubMap> all() {
        Application app = currentApp();
        MAPS.removeIf(m -> m.app != app);
        return Collections.unmodifiableList(new ArrayList<>(MAPS));
    }

    /** The map behind a GoogleMap the app got in onMapReady, or null. */
    public static StubMap of(GoogleMap googleMap) {
        if (googleMap == null) return null;
        for (Field f : GoogleMap.class.getDeclaredFields()) {
            if (f.getType() != IGoogleMapDelegate.class) continue;
            try {
                f.setAccessible(true);
                Object d = f.get(googleMap);
                for (StubMap m : all()) if (m.delegate() == d) return m;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** The map whose blank view is this view or inside it (a map fragment's view, a MapView, a layout holding one). */
    public static StubMap of(View view) {
        StubMap found = null;
        for (StubMap m : all()) {
            for (View v = m.view(); v != null; ) {
                if (v == view) {
                    found = m;
                    break;
                }
                ViewParent p = v.getParent();
                v = p instanceof View ? (View) p : null;
            }
        }
        return found;
    }

    /** The map of a SupportMapFragment (or of the first map inside any fragment's view), or null. */
    public static StubMap of(Fragment fragment) {
        return fragment == null || fragment.getView() == null ? null : of(fragment.getView());
    }

    /** Forgets the maps made so far (done by itself when a new test's Application starts). */
    public static synchronized void reset() { MAPS.clear(); }

    private static Application currentApp() {
        try {
            return RuntimeEnvironment.getApplication();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static synchronized StubMap newMap(String kind, Context context, GoogleMapOptions options) {
        StubMap m = new StubMap(kind, context, options, currentApp());
        MAPS.add(m);
        return m;
    }

    /** The renderer's entry point: what the Play services app would hand to play-services-maps. */
    static synchronized com.google.android.gms.maps.internal.zze creator() {
        if (creator == null) {
            ICameraUpdateFactoryDelegate cameraUpdates = Proxies.of(ICameraUpdateFactoryDelegate.class,
                    "StubCameraUpdateFactory", (self, name, m, a) -> ObjectWrapper.wrap(new StubCameraUpdate(name, a)));
            com.google.android.gms.internal.maps.zze icons = Proxies.of(com.google.android.gms.internal.maps.zze.class,
                    "StubBitmapDescriptorFactory", (self, name, m, a) -> ObjectWrapper.wrap(icon(name, m, a)));
            creator = Proxies.of(com.google.android.gms.maps.internal.zze.class, "StubMapsCreator", (self, name, m, a) -> {
                Class<?>[] t = m.getParameterTypes();
                switch (name) {
                    case "zzc": // newMapFragmentDelegate(activity)
                        return newMap("fragment", (Context) ObjectWrapper.unwrap((IObjectWrapper) a[0]), null).host();
                    case "zze": // newCameraUpdateFactoryDelegate()
                        return cameraUpdates;
                    case "zzf": // newBitmapDescriptorFactoryDelegate()
                        return icons;
                    case "zza":
                        if (t.length == 2 && t[1] == GoogleMapOptions.class) { // newMapViewDelegate(context, options)
                            return newMap("view", (Context) ObjectWrapper.unwrap((IObjectWrapper) a[0]), (GoogleMapOptions) a[1]).host();
                        }
                        if (t.length == 2 && t[1] == int.class) return null; // init(resources, version)
                        throw new UnsupportedOperationException("Street View is not part of the maps stand-in");
                    default:
                        throw new UnsupportedOperationException("Street View is not part of the maps stand-in");
                }
            });
        }
        return creator;
    }

    private static StubIcon icon(String name, java.lang.reflect.Method m, Object[] a) {
        Class<?>[] t = m.getParameterTypes();
        if (name.equals("zzi")) return new StubIcon("default", null);
        if (name.equals("zzb")) return new StubIcon("file", a[0]);
        if (name.equals("zzc")) return new StubIcon("path", a[0]);
        if (t[0] == int.class) return new StubIcon("resource", a[0]);
        if (t[0] == String.class) return new StubIcon("asset", a[0]);
        if (t[0] == float.class) return new StubIcon("defaultHue", a[0]);
        return new StubIcon("bitmap", a[0]);
    }
}
