/*
 * Stand-in for the Google Play services maps renderer (absent under Robolectric): the renderer's side
 * of one thing the app put on a map (Polyline, Polygon, Marker, Circle, GroundOverlay, TileOverlay of
 * com.google.android.gms.maps.model). It keeps what the app set through the options and later setters
 * and draws nothing.
 */
package stubmaps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One recorded map object. Its properties are named as in the model class's getters without get/is
 * ("Points", "Width", "Color", "Position", "Title", "Icon", "TileProvider", "Visible", "Tag", ...),
 * taken first from the *Options the app passed, then from the setters it called.
 */
public final class StubShape {
    private final StubMap map;
    private final String kind;
    private final String id;
    private final Object options;
    private final Map<String, Object> props = new LinkedHashMap<>();
    private Object delegate;
    private boolean removed;
    private int tileCacheClears;

    StubShape(StubMap map, String kind, String id, Object options) {
        this.map = map;
        this.kind = kind;
        this.id = id;
        this.options = options;
        for (Method m : options.getClass().getMethods()) {
            if (m.getParameterTypes().length != 0 || Modifier.isStatic(m.getModifiers())
                    || m.getDeclaringClass() == Object.class) continue;
            String n = m.getName();
            String prop = n.startsWith("get") ? n.substring(3) : n.startsWith("is") ? n.substring(2) : null;
            if (prop == null || prop.isEmpty() || n.startsWith("zz")) continue;
            try {
                props.put(prop, keep(m.invoke(options)));
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // an options getter that cannot answer is left out
            }
        }
    }

    void attach(Object delegate) { this.delegate = delegate; }

    /** polyline, polygon, marker, circle, groundOverlay or tileOverlay. */
    public String kind() { return kind; }

    /** The id the app's object reports (getId()), e.g. "pl0", "m3". */
    public String id() { return id; }

    /** The *Options object the app passed to add*(). */
    public Object options() { return options; }

    /** True once the app called remove() or GoogleMap.clear(). */
    public boolean removed() { return removed; }

    public StubMap map() { return map; }

    /** The renderer-side delegate the app's model object wraps. */
    public Object delegate() { return delegate; }

    public Object get(String prop) { return props.get(prop); }

    public Map<String, Object> props() { return Collections.unmodifiableMap(new LinkedHashMap<>(props)); }

    @SuppressWarnings("unchecked")
    public List<LatLng> points() {
        Object p = props.get("Points");
        return p == null ? Collections.<LatLng>emptyList() : Collections.unmodifiableList((List<LatLng>) p);
    }

    public LatLng position() { return (LatLng) props.get("Position"); }

    public String title() { return (String) props.get("Title"); }

    public String snippet() { return (String) props.get("Snippet"); }

    /** Polyline colour, or the stroke colour of a circle or polygon. */
    public int color() {
        Object c = props.containsKey("Color") ? props.get("Color") : props.get("StrokeColor");
        return c == null ? 0 : (Integer) c;
    }

    public int fillColor() { return num("FillColor").intValue(); }

    /** Polyline width, or the stroke width of a circle or polygon. */
    public float width() {
        return props.containsKey("Width") ? num("Width").floatValue() : num("StrokeWidth").floatValue();
    }

    public float zIndex() { return num("ZIndex").floatValue(); }

    public boolean visible() { return !Boolean.FALSE.equals(props.get("Visible")); }

    public boolean clickable() { return Boolean.TRUE.equals(props.get("Clickable")); }

    public boolean draggable() { return Boolean.TRUE.equals(props.get("Draggable")); }

    public Object tag() { return props.get("Tag"); }

    /** The icon of a marker or the image of a ground overlay. */
    public StubIcon icon() { return (StubIcon) (props.containsKey("Icon") ? props.get("Icon") : props.get("Image")); }

    public LatLng center() { return (LatLng) props.get("Center"); }

    public double radius() { return num("Radius").doubleValue(); }

    public TileProvider tileProvider() { return (TileProvider) props.get("TileProvider"); }

    /** Asks this tile overlay's provider for one tile, as the renderer would. */
    public Tile tile(int x, int y, int zoom) {
        TileProvider p = tileProvider();
        return p == null ? null : p.getTile(x, y, zoom);
    }

    public int tileCacheClears() { return tileCacheClears; }

    public boolean infoWindowShown() { return Boolean.TRUE.equals(props.get("InfoWindowShown")); }

    @Override
    public String toString() {
        return "StubShape{" + kind + " " + id + (removed ? " removed" : "") + " " + props + "}";
    }

    private Number num(String prop) {
        Object v = props.get(prop);
        return v instanceof Number ? (Number) v : 0;
    }

    void markRemoved() { removed = true; }

    void put(String prop, Object value) { props.put(prop, keep(value)); }

    /** Copies lists (a renderer gets its own copy through the binder) and turns icons into StubIcons. */
    private static Object keep(Object v) {
        if (v instanceof List) return new ArrayList<Object>((List<?>) v);
        if (v instanceof BitmapDescriptor) return iconOf((BitmapDescriptor) v);
        return v;
    }

    static StubIcon iconOf(BitmapDescriptor d) {
        try {
            for (Method m : BitmapDescriptor.class.getMethods()) {
                if (m.getParameterTypes().length == 0 && m.getReturnType() == IObjectWrapper.class) {
                    return (StubIcon) ObjectWrapper.unwrap((IObjectWrapper) m.invoke(d));
                }
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // not one of ours
        }
        return null;
    }

    /** Answers a call on this object's delegate (the model class's remote side). */
    Object answer(Object self, String name, Method method, Object[] a) {
        Class<?>[] types = method.getParameterTypes();
        map.note(kind + "." + name);
        if (name.equals("remove")) {
            removed = true;
            return null;
        }
        if (name.equals("getId")) return id;
        if (name.equals("clearTileCache")) {
            tileCacheClears++;
            return null;
        }
        if (a.length == 1 && method.getReturnType() == boolean.class && types[0] == method.getDeclaringClass()) {
            return self == a[0]; // equals between two model objects
        }
        if (a.length == 0 && name.equals("zzj")) return System.identityHashCode(self); // hashCode
        if (a.length == 1 && types[0] == IObjectWrapper.class) {
            Object v = ObjectWrapper.unwrap((IObjectWrapper) a[0]);
            if (name.equals("zze")) props.put("Tag", v);                      // setTag
            else if (kind.equals("marker")) props.put("Icon", v);             // setIcon
            else props.put("Image", v);                                      // GroundOverlay.setImage
            return null;
        }
        if (a.length == 0 && name.equals("zzk")) return ObjectWrapper.wrap(props.get("Tag")); // getTag
        if (name.equals("showInfoWindow")) {
            map.showInfoWindow(this);
            return null;
        }
        if (name.equals("hideInfoWindow")) {
            props.put("InfoWindowShown", false);
            return null;
        }
        if (name.equals("setAnchor")) {
            props.put("AnchorU", a[0]);
            props.put("AnchorV", a[1]);
            return null;
        }
        if (name.equals("setInfoWindowAnchor")) {
            props.put("InfoWindowAnchorU", a[0]);
            props.put("InfoWindowAnchorV", a[1]);
            return null;
        }
        if (name.equals("setPositionFromBounds")) {
            props.put("Bounds", a[0]);
            return null;
        }
        if (name.equals("setDimensions") || (kind.equals("groundOverlay") && name.equals("zza") && a.length == 2)) {
            props.put("Width", a[0]);
            if (a.length == 2) props.put("Height", a[1]);
            return null;
        }
        if (name.startsWith("set") && a.length == 1) {
            put(name.substring(3), a[0]);
            return null;
        }
        String prop = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : null;
        if (prop != null && a.length == 0) {
            Object v = props.get(prop);
            if (v instanceof List) return new ArrayList<Object>((List<?>) v);
            if (v instanceof StubIcon) return null;
            return v;
        }
        return null;
    }
}
