/*
 * Stand-in for the Google Play services maps renderer (absent under Robolectric): what a
 * com.google.android.gms.maps.model.BitmapDescriptor made by BitmapDescriptorFactory stands for.
 * The renderer would turn it into a bitmap on the map; here it is only kept.
 */
package stubmaps;

import android.graphics.Bitmap;

/** The source of a marker or ground-overlay image: kind is resource, asset, file, path, bitmap, default or defaultHue. */
public final class StubIcon {
    private final String kind;
    private final Object value;

    StubIcon(String kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public String kind() { return kind; }

    /** The resource id, asset/file/path name, Bitmap, hue (Float) or null for the default marker. */
    public Object value() { return value; }

    /** The drawable resource id given to BitmapDescriptorFactory.fromResource, else 0. */
    public int resourceId() { return "resource".equals(kind) ? (Integer) value : 0; }

    /** The bitmap given to BitmapDescriptorFactory.fromBitmap, else null. */
    public Bitmap bitmap() { return "bitmap".equals(kind) ? (Bitmap) value : null; }

    @Override
    public String toString() {
        return "StubIcon{" + kind + (value == null ? "" : ": " + value) + "}";
    }
}
