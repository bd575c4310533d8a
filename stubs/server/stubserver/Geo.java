/*
 * Part of the stand-in for the maker's web API (see StubServer). Geometry helpers: the encoded
 * polyline format the app decodes (precision 1e5), the packed altitude sequence it unpacks
 * (tools.SequenceUnpacker: base64 of little-endian 32-bit words, LSB-first bit fields), distances,
 * a smooth synthetic elevation model and the straight-line routes the routing endpoint returns.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public final class Geo {

    private Geo() {
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Length in metres along a list of {lat, lon} points. */
    public static double length(List<double[]> points) {
        double total = 0;
        for (int i = 1; i < points.size(); i++) {
            double[] a = points.get(i - 1);
            double[] b = points.get(i);
            total += distance(a[0], a[1], b[0], b[1]);
        }
        return total;
    }

    /** Google encoded polyline of {lat, lon} points, precision 1e5. */
    public static String encodePolyline(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0;
        long lastLon = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lon = Math.round(p[1] * 1e5);
            encodeValue(sb, lat - lastLat);
            encodeValue(sb, lon - lastLon);
            lastLat = lat;
            lastLon = lon;
        }
        return sb.toString();
    }

    private static void encodeValue(StringBuilder sb, long value) {
        long v = value < 0 ? ~(value << 1) : (value << 1);
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    /** Points of an encoded polyline, precision 1e5; null or malformed text gives the points read so far. */
    public static List<double[]> decodePolyline(String encoded) {
        List<double[]> points = new ArrayList<>();
        if (encoded == null) return points;
        int index = 0;
        long lat = 0;
        long lon = 0;
        int len = encoded.length();
        try {
            while (index < len) {
                long[] r = decodeValue(encoded, index);
                lat += r[0];
                index = (int) r[1];
                r = decodeValue(encoded, index);
                lon += r[0];
                index = (int) r[1];
                points.add(new double[]{lat / 1e5, lon / 1e5});
            }
        } catch (StringIndexOutOfBoundsException e) {
            // truncated text: keep what was decoded
        }
        return points;
    }

    private static long[] decodeValue(String s, int index) {
        long result = 0;
        int shift = 0;
        int b;
        do {
            b = s.charAt(index++) - 63;
            result |= (long) (b & 0x1f) << shift;
            shift += 5;
        } while (b >= 0x20);
        long value = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
        return new long[]{value, index};
    }

    /**
     * Packs whole-metre altitudes the way the app's SequenceUnpacker reads them: the first value in
     * 32 bits, a 3-bit field size code (9 bits), then each step as (previous - current) in 9 signed
     * bits. Steps are limited to +-255 m, so a larger jump is spread over the following points.
     */
    public static String packAltitudes(List<Integer> altitudes) {
        BitWriter w = new BitWriter();
        if (altitudes.isEmpty()) return "";
        int current = altitudes.get(0);
        w.write(current, 32);
        w.write(7, 3); // size code 7 = 9-bit fields
        for (int i = 1; i < altitudes.size(); i++) {
            int delta = current - altitudes.get(i);
            if (delta > 255) delta = 255;
            if (delta < -255) delta = -255; // -256 is the reader's "new size" marker
            w.write(delta, 9);
            current -= delta;
        }
        return Base64.getEncoder().encodeToString(w.toBytes());
    }

    private static final class BitWriter {
        private final List<Integer> words = new ArrayList<>();
        private long bitCount = 0;

        void write(int value, int size) {
            for (int i = 0; i < size; i++) {
                int bit = (value >>> i) & 1;
                int word = (int) (bitCount >>> 5);
                while (words.size() <= word) words.add(0);
                if (bit != 0) words.set(word, words.get(word) | (1 << (bitCount & 31)));
                bitCount++;
            }
        }

        byte[] toBytes() {
            // one zero word more: the reader loads the next word when a field ends on a boundary
            words.add(0);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int w : words) {
                out.write(w & 0xff);
                out.write((w >>> 8) & 0xff);
                out.write((w >>> 16) & 0xff);
                out.write((w >>> 24) & 0xff);
            }
            return out.toByteArray();
        }
    }

    /**
     * Elevation in metres of the synthetic terrain the server uses where it has no recorded
     * altitudes: smooth hills a few kilometres across, 90 to 230 m high. It is a fixed function of
     * the position, so the same point always gets the same altitude.
     */
    public static int elevation(double lat, double lon) {
        double e = 160 + 55 * Math.sin(lat * 200.0) * Math.cos(lon * 150.0) + 15 * Math.sin((lat + lon) * 900.0);
        return (int) Math.round(e);
    }

    /** Synthetic elevations of the points of an encoded polyline, packed for ec_polyline. */
    public static String altitudesForPolyline(String polyline) {
        List<Integer> altitudes = new ArrayList<>();
        for (double[] p : decodePolyline(polyline)) {
            altitudes.add(elevation(p[0], p[1]));
        }
        return packAltitudes(altitudes);
    }

    /**
     * Points along the straight line from a to b, about every 100 m (at most 2000 points, at
     * least 3).
     */
    public static List<double[]> straightLine(double lat1, double lon1, double lat2, double lon2) {
        double d = distance(lat1, lon1, lat2, lon2);
        int n = (int) Math.ceil(d / 100.0) + 1;
        if (n < 3) n = 3;
        if (n > 2000) n = 2000;
        List<double[]> points = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            double f = (double) i / (n - 1);
            points.add(new double[]{lat1 + (lat2 - lat1) * f, lon1 + (lon2 - lon1) * f});
        }
        return points;
    }
}
