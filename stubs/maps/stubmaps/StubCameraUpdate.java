/*
 * Stand-in for the Google Play services maps renderer (absent under Robolectric): what a
 * com.google.android.gms.maps.CameraUpdate made by CameraUpdateFactory stands for (the renderer's
 * camera-update object). StubMap applies it to its recorded camera.
 */
package stubmaps;

import java.util.Arrays;

/**
 * One camera update as the app built it: kind is the CameraUpdateFactory call (zoomIn, zoomOut,
 * scrollBy, zoomTo, zoomBy, zoomByWithFocus, newCameraPosition, newLatLng, newLatLngZoom,
 * newLatLngBounds, newLatLngBoundsWithSize) and args its arguments.
 */
public final class StubCameraUpdate {
    private final String kind;
    private final Object[] args;

    StubCameraUpdate(String kind, Object[] args) {
        this.kind = kind;
        this.args = args.clone();
    }

    public String kind() { return kind; }

    public Object[] args() { return args.clone(); }

    public Object arg(int i) { return args[i]; }

    @Override
    public String toString() {
        return kind + Arrays.toString(args);
    }
}
