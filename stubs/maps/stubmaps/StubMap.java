/*
 * Stand-in for the Google Play services maps renderer (part of the Play services app, absent under
 * Robolectric): the renderer's side of one map (one SupportMapFragment or MapView). It answers the
 * calls that com.google.android.gms.maps.GoogleMap (play-services-maps 17.0.0) makes on its
 * IGoogleMapDelegate, keeps what the app set — camera, map type, polylines, markers, circles, tile
 * overlays, listeners, UI settings — and draws nothing; tests and the start read it back and "tap" it.
 */
package stubmaps;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The recorder of one map. Get it with {@link StubMaps#last()}, {@link StubMaps#of(GoogleMap)},
 * {@link StubMaps#of(View)} or {@link StubMaps#of(androidx.fragment.app.Fragment)}.
 *
 * <p>Like the real map, onMapReady, camera listeners, the map-loaded callback, animation callbacks
 * and snapshots arrive later through the main looper (idle it in tests); the click and gesture
 * methods here call the app's listeners at once and must run on the main thread.
 */
public final class StubMap {
    /** GoogleMap.OnCameraMoveStartedListener reasons. */
    public static final int REASON_GESTURE = 1, REASON_API_ANIMATION = 2, REASON_DEVELOPER_ANIMATION = 3;
    private static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

    final Application app;
    private final String kind;
    private final Object host;
    private final IGoogleMapDelegate delegate;
    private final IUiSettingsDelegate uiDelegate;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private GoogleMapOptions options;
    private boolean optionsApplied;
    private StubMapSurface view;

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    private final Map<String, Object> settings = new LinkedHashMap<>();
    private final Map<String, Boolean> ui = new LinkedHashMap<>();
    private final Map<String, Object> listeners = new LinkedHashMap<>();
    private final List<StubShape> shapes = new ArrayList<>();
    private final Map<String, Integer> counters = new LinkedHashMap<>();
    private final List<StubCameraUpdate> cameraUpdates = new ArrayList<>();
    private final List<String> lifecycle = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private int animations, clears, snapshots, readyCallbacks, mapLoadedCallbacks;
    private boolean cameraEventsPending;
    private Location myLocation;
    private View infoWindow;

    StubMap(String kind, Context context, GoogleMapOptions options, Application app) {
        this.kind = kind;
        this.context = context;
        this.options = options;
        this.app = app;
        for (String s : new String[] {"ZoomControlsEnabled", "CompassEnabled", "MyLocationButtonEnabled",
                "ScrollGesturesEnabled", "ZoomGesturesEnabled", "TiltGesturesEnabled", "RotateGesturesEnabled",
                "IndoorLevelPickerEnabled", "MapToolbarEnabled", "ScrollGesturesEnabledDuringRotateOrZoom"}) {
            ui.put(s, true);
        }
        settings.put("IndoorEnabled", true);
        settings.put("BuildingsEnabled", true);
        settings.put("TrafficEnabled", false);
        settings.put("MyLocationEnabled", false);
        delegate = Proxies.of(IGoogleMapDelegate.class, "StubGoogleMapDelegate", this::answerMap);
        uiDelegate = Proxies.of(IUiSettingsDelegate.class, "StubUiSettingsDelegate", this::answerUi);
        host = kind.equals("fragment")
                ? Proxies.of(IMapFragmentDelegate.class, "StubMapFragmentDelegate", this::answerHost)
                : Proxies.of(IMapViewDelegate.class, "StubMapViewDelegate", this::answerHost);
        if (options != null) applyOptions();
    }

    Object host() { return host; }

    IGoogleMapDelegate delegate() { return delegate; }

    // ---------------------------------------------------------------- reading what the app set

    /** A GoogleMap over this map, as the app's onMapReady gets it. */
    public GoogleMap googleMap() { return new GoogleMap(delegate); }

    /** "fragment" (SupportMapFragment / MapFragment) or "view" (MapView). */
    public String kind() { return kind; }

    public Context context() { return context; }

    /** The blank view that stands where the map would be drawn (null before the view is made). */
    public View view() { return view; }

    /** The GoogleMapOptions the map was made with (MapView options, fragment arguments or XML), or null. */
    public GoogleMapOptions options() { return options; }

    /** Lifecycle calls forwarded by the fragment or view: onCreate, onCreateView, onStart, onResume, ... */
    public List<String> lifecycle() { return Collections.unmodifiableList(new ArrayList<>(lifecycle)); }

    /** Every call the app made on the map and its objects, by name, in order. */
    public List<String> calls() { return Collections.unmodifiableList(new ArrayList<>(calls)); }

    /** How many onMapReady callbacks were delivered. */
    public int readyCallbacks() { return readyCallbacks; }

    public CameraPosition camera() { return camera; }

    public LatLng cameraTarget() { return camera.target; }

    public float cameraZoom() { return camera.zoom; }

    /** The camera updates applied through moveCamera and animateCamera, in order. */
    public List<StubCameraUpdate> cameraUpdates() { return Collections.unmodifiableList(new ArrayList<>(cameraUpdates)); }

    public StubCameraUpdate lastCameraUpdate() { return cameraUpdates.isEmpty() ? null : cameraUpdates.get(cameraUpdates.size() - 1); }

    /** How many of the camera updates came through animateCamera. */
    public int animations() { return animations; }

    /** GoogleMap.MAP_TYPE_* as the app last set it. */
    public int mapType() { return mapType; }

    public MapStyleOptions mapStyle() { return (MapStyleOptions) settings.get("MapStyle"); }

    /** The points of each polyline on the map (not removed), in the order the app added them. */
    public List<List<LatLng>> polylines() {
        List<List<LatLng>> out = new ArrayList<>();
        for (StubShape s : shapes("polyline")) out.add(s.points());
        return out;
    }

    public List<StubShape> polylineShapes() { return shapes("polyline"); }

    public List<StubShape> polygons() { return shapes("polygon"); }

    public List<StubShape> markers() { return shapes("marker"); }

    public List<StubShape> circles() { return shapes("circle"); }

    public List<StubShape> groundOverlays() { return shapes("groundOverlay"); }

    public List<StubShape> tileOverlays() { return shapes("tileOverlay"); }

    /** The objects of one kind still on the map (polyline, polygon, marker, circle, groundOverlay, tileOverlay). */
    public List<StubShape> shapes(String kind) {
        List<StubShape> out = new ArrayList<>();
        for (StubShape s : shapes) if (s.kind().equals(kind) && !s.removed()) out.add(s);
        return out;
    }

    /** Everything the app ever added, removed ones included. */
    public List<StubShape> allShapes() { return Collections.unmodifiableList(new ArrayList<>(shapes)); }

    /** How many times the app called GoogleMap.clear(). */
    public int clears() { return clears; }

    /** UI settings by name: ZoomControlsEnabled, CompassEnabled, MyLocationButtonEnabled, ScrollGesturesEnabled, ... */
    public Map<String, Boolean> uiSettings() { return Collections.unmodifiableMap(new LinkedHashMap<>(ui)); }

    public boolean uiSetting(String name) { return Boolean.TRUE.equals(ui.get(name)); }

    /**
     * Map-level settings by name: MyLocationEnabled, TrafficEnabled, IndoorEnabled, BuildingsEnabled,
     * Padding (int[4]), MinZoomPreference, MaxZoomPreference, LatLngBoundsForCameraTarget, MapStyle,
     * LocationSource, ContentDescription, WatermarkEnabled, LiteMode.
     */
    public Object setting(String name) { return settings.get(name); }

    public Map<String, Object> settings() { return Collections.unmodifiableMap(new LinkedHashMap<>(settings)); }

    public boolean myLocationEnabled() { return Boolean.TRUE.equals(settings.get("MyLocationEnabled")); }

    /**
     * The listener the app set, by the setter's name without "set": OnMapClickListener,
     * OnMapLongClickListener, OnMarkerClickListener, OnCameraIdleListener, OnCameraMoveListener,
     * OnCameraMoveStartedListener, OnCameraChangeListener, InfoWindowAdapter, OnMapLoadedCallback, ...
     * (the binder-side wrapper the GoogleMap made around the app's listener), or null.
     */
    public Object listener(String name) { return listeners.get(name); }

    public boolean hasListener(String name) { return listeners.get(name) != null; }

    public int snapshots() { return snapshots; }

    public int mapLoadedCallbacks() { return mapLoadedCallbacks; }

    /** The view the app's InfoWindowAdapter gave for the marker whose info window shows, or null. */
    public View infoWindow() { return infoWindow; }

    public Location myLocation() { return myLocation; }

    // ---------------------------------------------------------------- acting as the user

    /** Taps the map at a point (not on a marker): the app's OnMapClickListener runs. False if none is set. */
    public boolean click(LatLng point) {
        hideInfoWindows();
        Object l = listeners.get("OnMapClickListener");
        if (l == null) return false;
        call(() -> ((com.google.android.gms.maps.internal.zzaj) l).onMapClick(point));
        return true;
    }

    /** Taps the map at a screen point of its view. */
    public boolean clickAt(float x, float y) { return click(fromScreen(x, y)); }

    /** Long-presses the map at a point: the app's OnMapLongClickListener runs. False if none is set. */
    public boolean longClick(LatLng point) {
        Object l = listeners.get("OnMapLongClickListener");
        if (l == null) return false;
        call(() -> ((com.google.android.gms.maps.internal.zzan) l).onMapLongClick(point));
        return true;
    }

    /**
     * Taps a marker, polyline, polygon, circle or ground overlay. For a marker, the app's
     * OnMarkerClickListener runs; unless it returns true the map shows the info window and moves the
     * camera to the marker, as the real one does. Other objects reach their click listener only when
     * clickable, as on the real map. Returns true when an app listener got the tap.
     */
    public boolean click(StubShape s) {
        Object d = s.delegate();
        switch (s.kind()) {
            case "marker": {
                Object l = listeners.get("OnMarkerClickListener");
                boolean[] consumed = {false};
                if (l != null) call(() -> consumed[0] = ((com.google.android.gms.maps.internal.zzar) l).zza((com.google.android.gms.internal.maps.zzt) d));
                if (!consumed[0]) {
                    showInfoWindow(s);
                    if (s.position() != null) {
                        applyCamera(new StubCameraUpdate("newLatLng", new Object[] {s.position()}), REASON_API_ANIMATION, false);
                    }
                }
                return l != null;
            }
            case "polyline": {
                Object l = listeners.get("OnPolylineClickListener");
                if (l == null || !s.clickable()) return false;
                call(() -> ((com.google.android.gms.maps.internal.zzbf) l).zza((com.google.android.gms.internal.maps.zzz) d));
                return true;
            }
            case "polygon": {
                Object l = listeners.get("OnPolygonClickListener");
                if (l == null || !s.clickable()) return false;
                call(() -> ((com.google.android.gms.maps.internal.zzbd) l).zza((com.google.android.gms.internal.maps.zzw) d));
                return true;
            }
            case "circle": {
                Object l = listeners.get("OnCircleClickListener");
                if (l == null || !s.clickable()) return false;
                call(() -> ((com.google.android.gms.maps.internal.zzv) l).zza((com.google.android.gms.internal.maps.zzh) d));
                return true;
            }
            case "groundOverlay": {
                Object l = listeners.get("OnGroundOverlayClickListener");
                if (l == null || !s.clickable()) return false;
                call(() -> ((com.google.android.gms.maps.internal.zzx) l).zza((com.google.android.gms.internal.maps.zzk) d));
                return true;
            }
            default:
                return false;
        }
    }

    /** Taps the info window of a marker: the app's OnInfoWindowClickListener runs. */
    public boolean clickInfoWindow(StubShape marker) {
        Object l = listeners.get("OnInfoWindowClickListener");
        if (l == null) return false;
        call(() -> ((com.google.android.gms.maps.internal.zzab) l).zze((com.google.android.gms.internal.maps.zzt) marker.delegate()));
        return true;
    }

    /** Long-presses the info window of a marker: the app's OnInfoWindowLongClickListener runs. */
    public boolean longClickInfoWindow(StubShape marker) {
        Object l = listeners.get("OnInfoWindowLongClickListener");
        if (l == null) return false;
        call(() -> ((com.google.android.gms.maps.internal.zzaf) l).zzf((com.google.android.gms.internal.maps.zzt) marker.delegate()));
        return true;
    }

    /** Drags a marker to a point: drag start, drag and drag end reach the app's OnMarkerDragListener. */
    public void dragMarker(StubShape marker, LatLng to) {
        Object l = listeners.get("OnMarkerDragListener");
        com.google.android.gms.internal.maps.zzt d = (com.google.android.gms.internal.maps.zzt) marker.delegate();
        if (l != null) call(() -> ((com.google.android.gms.maps.internal.zzat) l).zzb(d));
        marker.put("Position", to);
        if (l != null) {
            call(() -> ((com.google.android.gms.maps.internal.zzat) l).zzd(d));
            call(() -> ((com.google.android.gms.maps.internal.zzat) l).zzc(d));
        }
    }

    /** The user pans and zooms the map: the camera moves and the camera listeners get REASON_GESTURE. */
    public void userMoveCamera(LatLng target, float zoom) {
        applyCamera(new StubCameraUpdate("newLatLngZoom", new Object[] {target, zoom}), REASON_GESTURE, false);
    }

    /** The user drags the map by a number of pixels. */
    public void userScroll(float dxPixels, float dyPixels) {
        applyCamera(new StubCameraUpdate("scrollBy", new Object[] {dxPixels, dyPixels}), REASON_GESTURE, false);
    }

    /** The user double-taps or pinches: zoom changes by amount around a screen point. */
    public void userZoom(float amount, int focusX, int focusY) {
        applyCamera(new StubCameraUpdate("zoomByWithFocus", new Object[] {amount, focusX, focusY}), REASON_GESTURE, false);
    }

    /** Taps the my-location button: the app's listener runs; unless it returns true the camera goes to the location. */
    public boolean clickMyLocationButton() {
        Object l = listeners.get("OnMyLocationButtonClickListener");
        boolean[] consumed = {false};
        if (l != null) call(() -> consumed[0] = ((com.google.android.gms.maps.internal.zzav) l).onMyLocationButtonClick());
        if (!consumed[0] && myLocation != null) {
            applyCamera(new StubCameraUpdate("newLatLng", new Object[] {new LatLng(myLocation.getLatitude(), myLocation.getLongitude())}), REASON_API_ANIMATION, false);
        }
        return l != null;
    }

    /** Sets the location the my-location layer shows (GoogleMap.getMyLocation) and tells OnMyLocationChangeListener. */
    public void setMyLocation(Location location) {
        myLocation = location;
        Object l = listeners.get("OnMyLocationChangeListener");
        if (l != null) call(() -> ((com.google.android.gms.maps.internal.zzax) l).zza(ObjectWrapper.wrap(location)));
    }

    /** The screen point of a position under the current camera (bearing and tilt ignored). */
    public Point toScreen(LatLng p) { return new Projection(this).toScreen(p); }

    /** The position at a screen point of the map's view under the current camera. */
    public LatLng fromScreen(float x, float y) { return new Projection(this).fromScreen(x, y); }

    @Override
    public String toString() {
        return "StubMap{" + kind + " camera=" + camera + " type=" + mapType + " shapes=" + summary() + "}";
    }

    private String summary() {
        Map<String, Integer> n = new LinkedHashMap<>();
        for (StubShape s : shapes) if (!s.removed()) n.merge(s.kind(), 1, Integer::sum);
        return n.toString();
    }

    // ---------------------------------------------------------------- renderer side

    void note(String call) { calls.add(call); }

    private interface RemoteCall { void run() throws Exception; }

    private static void call(RemoteCall c) {
        try {
            c.run();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void post(RemoteCall c) { main.post(() -> call(c)); }

    private Object answerHost(Object self, String name, Method m, Object[] a) {
        note("host." + name);
        switch (name) {
            case "getMap":
                return delegate;
            case "isReady":
                return true;
            case "onInflate":
                lifecycle.add(name);
                if (a[1] != null) {
                    options = (GoogleMapOptions) a[1];
                    optionsApplied = false;
                    applyOptions();
                }
                return null;
            case "onCreate":
                lifecycle.add(name);
                if (options == null) {
                    options = optionsFrom((Bundle) a[0]);
                    if (options != null) applyOptions();
                }
                return null;
            case "onCreateView": {
                lifecycle.add(name);
                LayoutInflater inflater = (LayoutInflater) ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                context = inflater.getContext();
                view = new StubMapSurface(context, this);
                return ObjectWrapper.wrap(view);
            }
            case "getView":
                if (view == null) view = new StubMapSurface(context, this);
                return ObjectWrapper.wrap(view);
            case "getMapAsync": {
                com.google.android.gms.maps.internal.zzap callback = (com.google.android.gms.maps.internal.zzap) a[0];
                post(() -> {
                    readyCallbacks++;
                    callback.zza(delegate);
                });
                return null;
            }
            default:
                if (name.startsWith("on")) lifecycle.add(name);
                return null;
        }
    }

    private Object answerMap(Object self, String name, Method m, Object[] a) throws Exception {
        note(name);
        switch (name) {
            case "getCameraPosition":
                return camera;
            case "getMaxZoomLevel":
                return MAX_ZOOM;
            case "getMinZoomLevel":
                return MIN_ZOOM;
            case "moveCamera":
                applyCamera(update(a[0]), REASON_DEVELOPER_ANIMATION, false);
                return null;
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback": {
                animations++;
                Object cb = a.length > 1 ? a[a.length - 1] : null;
                applyCamera(update(a[0]), REASON_DEVELOPER_ANIMATION, true);
                if (cb != null) post(() -> ((com.google.android.gms.maps.internal.zzc) cb).onFinish());
                return null;
            }
            case "addPolyline":
                return add("polyline", "pl", a[0], com.google.android.gms.internal.maps.zzz.class);
            case "addPolygon":
                return add("polygon", "pg", a[0], com.google.android.gms.internal.maps.zzw.class);
            case "addMarker":
                return add("marker", "m", a[0], com.google.android.gms.internal.maps.zzt.class);
            case "addGroundOverlay":
                return add("groundOverlay", "go", a[0], com.google.android.gms.internal.maps.zzk.class);
            case "addTileOverlay":
                return add("tileOverlay", "to", a[0], com.google.android.gms.internal.maps.zzac.class);
            case "addCircle":
                return add("circle", "ci", a[0], com.google.android.gms.internal.maps.zzh.class);
            case "clear":
                clears++;
                for (StubShape s : shapes) s.markRemoved();
                infoWindow = null;
                return null;
            case "getMapType":
                return mapType;
            case "setMapType":
                mapType = (Integer) a[0];
                return null;
            case "setIndoorEnabled":
                settings.put("IndoorEnabled", a[0]);
                return true;
            case "setMapStyle":
                settings.put("MapStyle", a[0]);
                return true;
            case "getMyLocation":
                return myLocation;
            case "getUiSettings":
                return uiDelegate;
            case "getProjection":
                return new Projection(this).delegate();
            case "snapshot":
            case "snapshotForTest": {
                snapshots++;
                com.google.android.gms.maps.internal.zzbs cb = (com.google.android.gms.maps.internal.zzbs) a[0];
                Object given = a.length > 1 && a[1] != null ? ObjectWrapper.unwrap((IObjectWrapper) a[1]) : null;
                int[] size = size();
                Bitmap bitmap = given instanceof Bitmap ? (Bitmap) given : Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
                post(() -> cb.onSnapshotReady(bitmap));
                return null;
            }
            case "setPadding":
                settings.put("Padding", new int[] {(Integer) a[0], (Integer) a[1], (Integer) a[2], (Integer) a[3]});
                return null;
            case "setOnMapLoadedCallback": {
                Object cb = a[0];
                listeners.put("OnMapLoadedCallback", cb);
                if (cb != null) {
                    post(() -> {
                        if (listeners.get("OnMapLoadedCallback") != cb) return;
                        listeners.put("OnMapLoadedCallback", null);
                        mapLoadedCallbacks++;
                        ((com.google.android.gms.maps.internal.zzal) cb).onMapLoaded();
                    });
                }
                return null;
            }
            case "getMapAsync": {
                com.google.android.gms.maps.internal.zzap callback = (com.google.android.gms.maps.internal.zzap) a[0];
                post(() -> {
                    readyCallbacks++;
                    callback.zza(delegate);
                });
                return null;
            }
            case "useViewLifecycleWhenInFragment":
                return false;
            case "resetMinMaxZoomPreference":
                settings.remove("MinZoomPreference");
                settings.remove("MaxZoomPreference");
                return null;
            case "getFocusedBuilding":
                return null;
            default:
                break;
        }
        if (name.startsWith("setOn") || name.equals("setInfoWindowAdapter")) {
            listeners.put(name.substring(3), a[0]);
            if (name.equals("setInfoWindowAdapter")) infoWindow = null;
            return null;
        }
        if (name.startsWith("on")) {
            lifecycle.add(name);
            return null;
        }
        if (name.startsWith("set") && a.length == 1) {
            settings.put(name.substring(3), a[0]);
            if (name.endsWith("ZoomPreference") || name.equals("setLatLngBoundsForCameraTarget")) {
                camera = clamp(camera);
            }
            return null;
        }
        if (name.startsWith("is") && a.length == 0) return settings.get(name.substring(2));
        return null;
    }

    private Object answerUi(Object self, String name, Method m, Object[] a) {
        note("uiSettings." + name);
        if (name.equals("setAllGesturesEnabled")) {
            for (String g : new String[] {"ScrollGesturesEnabled", "ZoomGesturesEnabled", "TiltGesturesEnabled", "RotateGesturesEnabled"}) {
                ui.put(g, (Boolean) a[0]);
            }
            return null;
        }
        if (name.startsWith("set") && a.length == 1) {
            ui.put(name.substring(3), (Boolean) a[0]);
            return null;
        }
        if (name.startsWith("is")) return ui.get(name.substring(2));
        return null;
    }

    private Object add(String kind, String prefix, Object options, Class<?> type) {
        int n = counters.merge(kind, 1, Integer::sum) - 1;
        StubShape s = new StubShape(this, kind, prefix + n, options);
        Object d = Proxies.of(type, "Stub" + kind + " " + prefix + n, s::answer);
        s.attach(d);
        shapes.add(s);
        return d;
    }

    void showInfoWindow(StubShape marker) {
        hideInfoWindows();
        marker.put("InfoWindowShown", true);
        Object adapter = listeners.get("InfoWindowAdapter");
        infoWindow = null;
        if (adapter != null) {
            com.google.android.gms.maps.internal.zzh ad = (com.google.android.gms.maps.internal.zzh) adapter;
            com.google.android.gms.internal.maps.zzt d = (com.google.android.gms.internal.maps.zzt) marker.delegate();
            call(() -> {
                Object v = ObjectWrapper.unwrap(ad.zzh(d));
                if (v == null) v = ObjectWrapper.unwrap(ad.zzi(d));
                infoWindow = (View) v;
            });
        }
    }

    private void hideInfoWindows() {
        for (StubShape s : shapes) {
            if (s.kind().equals("marker") && s.infoWindowShown()) {
                s.put("InfoWindowShown", false);
                Object l = listeners.get("OnInfoWindowCloseListener");
                if (l != null) call(() -> ((com.google.android.gms.maps.internal.zzad) l).zzg((com.google.android.gms.internal.maps.zzt) s.delegate()));
            }
        }
        infoWindow = null;
    }

    private static StubCameraUpdate update(Object wrapper) {
        Object u = ObjectWrapper.unwrap((IObjectWrapper) wrapper);
        if (!(u instanceof StubCameraUpdate)) throw new IllegalArgumentException("not a CameraUpdate of this map: " + u);
        return (StubCameraUpdate) u;
    }

    private GoogleMapOptions optionsFrom(Bundle b) {
        try {
            Bundle state = b == null ? null : b.getBundle("map_state");
            if (state == null) return null;
            state.setClassLoader(GoogleMapOptions.class.getClassLoader());
            Parcelable p = state.getParcelable("MapOptions");
            return p instanceof GoogleMapOptions ? (GoogleMapOptions) p : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void applyOptions() {
        if (optionsApplied || options == null) return;
        optionsApplied = true;
        GoogleMapOptions o = options;
        if (o.getMapType() != -1) mapType = o.getMapType();
        if (o.getCamera() != null) camera = o.getCamera();
        uiOption("ZoomControlsEnabled", o.getZoomControlsEnabled());
        uiOption("CompassEnabled", o.getCompassEnabled());
        uiOption("ScrollGesturesEnabled", o.getScrollGesturesEnabled());
        uiOption("ZoomGesturesEnabled", o.getZoomGesturesEnabled());
        uiOption("TiltGesturesEnabled", o.getTiltGesturesEnabled());
        uiOption("RotateGesturesEnabled", o.getRotateGesturesEnabled());
        uiOption("MapToolbarEnabled", o.getMapToolbarEnabled());
        uiOption("ScrollGesturesEnabledDuringRotateOrZoom", o.getScrollGesturesEnabledDuringRotateOrZoom());
        if (o.getLiteMode() != null) settings.put("LiteMode", o.getLiteMode());
        if (o.getMinZoomPreference() != null) settings.put("MinZoomPreference", o.getMinZoomPreference());
        if (o.getMaxZoomPreference() != null) settings.put("MaxZoomPreference", o.getMaxZoomPreference());
        if (o.getLatLngBoundsForCameraTarget() != null) settings.put("LatLngBoundsForCameraTarget", o.getLatLngBoundsForCameraTarget());
        camera = clamp(camera);
    }

    private void uiOption(String name, Boolean value) {
        if (value != null) ui.put(name, value);
    }

    // ---------------------------------------------------------------- camera

    /** Width and height of the map in pixels: its view's once laid out, else the screen's. */
    int[] size() {
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) return new int[] {view.getWidth(), view.getHeight()};
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (dm.widthPixels > 0 && dm.heightPixels > 0) return new int[] {dm.widthPixels, dm.heightPixels};
        }
        return new int[] {1080, 1920};
    }

    float density() {
        if (context != null) {
            float d = context.getResources().getDisplayMetrics().density;
            if (d > 0) return d;
        }
        return 1f;
    }

    /** World size in pixels at a zoom (256 dp tiles). */
    double world(double zoom) { return 256.0 * density() * Math.pow(2, zoom); }

    static double mx(double lng) { return (lng + 180.0) / 360.0; }

    static double my(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double lngOf(double x) {
        double lng = x * 360.0 - 180.0;
        while (lng < -180) lng += 360;
        while (lng >= 180) lng -= 360;
        return lng;
    }

    static double latOf(double y) {
        double n = Math.PI - 2 * Math.PI * y;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    void applyCamera(StubCameraUpdate u, int reason, boolean animated) {
        cameraUpdates.add(u);
        CameraPosition c = camera;
        LatLng target = c.target;
        float zoom = c.zoom, tilt = c.tilt, bearing = c.bearing;
        int[] size = size();
        Object[] a = u.args();
        switch (u.kind()) {
            case "zoomIn": zoom += 1; break;
            case "zoomOut": zoom -= 1; break;
            case "zoomTo": zoom = (Float) a[0]; break;
            case "zoomBy": zoom += (Float) a[0]; break;
            case "scrollBy": {
                double w = world(zoom);
                double x = mx(target.longitude) + (Float) a[0] / w, y = my(target.latitude) + (Float) a[1] / w;
                target = new LatLng(latOf(y), lngOf(x));
                break;
            }
            case "zoomByWithFocus": {
                float nz = clampZoom(zoom + (Float) a[0]);
                double fx = (Integer) a[1] - size[0] / 2.0, fy = (Integer) a[2] - size[1] / 2.0;
                double w0 = world(zoom), w1 = world(nz);
                double x = mx(target.longitude) + fx / w0 - fx / w1, y = my(target.latitude) + fy / w0 - fy / w1;
                target = new LatLng(latOf(y), lngOf(x));
                zoom = nz;
                break;
            }
            case "newCameraPosition": {
                CameraPosition p = (CameraPosition) a[0];
                target = p.target;
                zoom = p.zoom;
                tilt = p.tilt;
                bearing = p.bearing;
                break;
            }
            case "newLatLng": target = (LatLng) a[0]; break;
            case "newLatLngZoom": target = (LatLng) a[0]; zoom = (Float) a[1]; break;
            case "newLatLngBounds":
            case "newLatLngBoundsWithSize": {
                LatLngBounds b = (LatLngBounds) a[0];
                int w = size[0], h = size[1], pad = (Integer) a[1];
                if (u.kind().equals("newLatLngBoundsWithSize")) {
                    w = (Integer) a[1];
                    h = (Integer) a[2];
                    pad = (Integer) a[3];
                }
                double west = mx(b.southwest.longitude), east = mx(b.northeast.longitude);
                if (east < west) east += 1;
                double north = my(b.northeast.latitude), south = my(b.southwest.latitude);
                double dx = east - west, dy = south - north, base = 256.0 * density();
                double availW = Math.max(1, w - 2.0 * pad), availH = Math.max(1, h - 2.0 * pad);
                double zx = dx > 0 ? Math.log(availW / (dx * base)) / Math.log(2) : MAX_ZOOM;
                double zy = dy > 0 ? Math.log(availH / (dy * base)) / Math.log(2) : MAX_ZOOM;
                zoom = (float) Math.min(zx, zy);
                target = new LatLng(latOf(north + dy / 2), lngOf(west + dx / 2));
                bearing = 0;
                tilt = 0;
                break;
            }
            default:
                throw new IllegalArgumentException("unknown camera update " + u);
        }
        camera = clamp(new CameraPosition(target, zoom, tilt, bearing));
        if (cameraEventsPending) return; // moves before the next frame are told once, as by the real map
        cameraEventsPending = true;
        post(() -> {
            cameraEventsPending = false;
            CameraPosition now = camera;
            Object started = listeners.get("OnCameraMoveStartedListener");
            if (started != null) ((com.google.android.gms.maps.internal.zzt) started).onCameraMoveStarted(reason);
            Object move = listeners.get("OnCameraMoveListener");
            if (move != null) ((com.google.android.gms.maps.internal.zzr) move).onCameraMove();
            Object change = listeners.get("OnCameraChangeListener");
            if (change != null) ((com.google.android.gms.maps.internal.zzl) change).onCameraChange(now);
            Object idle = listeners.get("OnCameraIdleListener");
            if (idle != null) ((com.google.android.gms.maps.internal.zzn) idle).onCameraIdle();
        });
    }

    private float clampZoom(float zoom) {
        float min = MIN_ZOOM, max = MAX_ZOOM;
        Object pMin = settings.get("MinZoomPreference"), pMax = settings.get("MaxZoomPreference");
        if (pMin instanceof Float) min = Math.max(min, (Float) pMin);
        if (pMax instanceof Float) max = Math.min(max, (Float) pMax);
        return Math.max(min, Math.min(max, zoom));
    }

    private CameraPosition clamp(CameraPosition c) {
        LatLng t = c.target;
        Object bounds = settings.get("LatLngBoundsForCameraTarget");
        if (bounds instanceof LatLngBounds && !((LatLngBounds) bounds).contains(t)) {
            LatLngBounds b = (LatLngBounds) bounds;
            double lat = Math.max(b.southwest.latitude, Math.min(b.northeast.latitude, t.latitude));
            double lng = Math.max(b.southwest.longitude, Math.min(b.northeast.longitude, t.longitude));
            t = new LatLng(lat, lng);
        }
        return new CameraPosition(t, clampZoom(c.zoom), c.tilt, c.bearing);
    }

    /** A snapshot of the camera and size, as GoogleMap.getProjection() returns (it does not follow later moves). */
    static final class Projection {
        private final StubMap map;
        private final double cx, cy, world, w, h;

        Projection(StubMap map) {
            this.map = map;
            int[] size = map.size();
            w = size[0];
            h = size[1];
            cx = mx(map.camera.target.longitude);
            cy = my(map.camera.target.latitude);
            world = map.world(map.camera.zoom);
        }

        Point toScreen(LatLng p) {
            double dx = mx(p.longitude) - cx;
            if (dx > 0.5) dx -= 1;
            if (dx < -0.5) dx += 1;
            double dy = my(p.latitude) - cy;
            return new Point((int) Math.round(dx * world + w / 2), (int) Math.round(dy * world + h / 2));
        }

        LatLng fromScreen(double x, double y) {
            return new LatLng(latOf(cy + (y - h / 2) / world), lngOf(cx + (x - w / 2) / world));
        }

        IProjectionDelegate delegate() {
            return Proxies.of(IProjectionDelegate.class, "StubProjectionDelegate", (self, name, m, a) -> {
                map.note("projection." + name);
                switch (name) {
                    case "toScreenLocation":
                        return ObjectWrapper.wrap(toScreen((LatLng) a[0]));
                    case "fromScreenLocation": {
                        Point p = (Point) ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                        return fromScreen(p.x, p.y);
                    }
                    case "getVisibleRegion": {
                        LatLng nearLeft = fromScreen(0, h), nearRight = fromScreen(w, h);
                        LatLng farLeft = fromScreen(0, 0), farRight = fromScreen(w, 0);
                        LatLngBounds bounds = new LatLngBounds.Builder()
                                .include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
                        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
                    }
                    default:
                        return null;
                }
            });
        }
    }
}
