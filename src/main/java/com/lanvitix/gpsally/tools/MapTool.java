/*
 * Geographic helpers for a map screen: distances between coordinates (great-circle meters in
 * GPSDistance, plain degree-space distances in distanceFloat and
 * lineSegmentToPointDistance2DDouble), loading a static map image for a path, and converting point
 * lists to and from two compact formats. The text format uses 5-bit groups offset by 63. The
 * binary format stores the first point as two 4-byte little-endian integers and each later point
 * as zigzag 7-bit varint deltas. Both scale coordinates by 1E5 and truncate to int, and each
 * encoder keeps the last written point as state, so points must be added in path order.
 */
package com.lanvitix.gpsally.tools;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MapTool {



    /**
     * Holds two points and gives the direction from pointA to pointB in plain latitude/longitude
     * degrees, longitude as x and latitude as y; lineSegmentToPointDistance2DDouble also takes it
     * as a segment.
     */
    public static class fStraightLine
    {
        private static final float pi = (float) Math.PI;

        public LatLng pointA;
        public LatLng pointB;

        public fStraightLine(LatLng pointA, LatLng pointB){
            this.pointA = pointA;
            this.pointB = pointB;
        }

        /**
         * Returns direction angle in degrees.
         * @return since it calls {@link Math#atan2(double, double)} returns [-180..180]
         */
        public float getAngle()
        {
            // With pointB due north of pointA, getRadians returns atan2(positive, 0) = π/2, which
            // converts to 90; due east gives 0 and due west gives 180.
            return radiansToDegrees(getRadians());
        }

        public float getRadians()
        {
            LatLng p1 = this.pointA;
            LatLng p2 = this.pointB;

            // The latitude difference is atan2's y argument, so the angle runs counterclockwise
            // from the direction of increasing longitude rather than being a compass bearing from
            // north; degree differences are used unscaled.
            float angleRadians = (float) Math.atan2(p2.latitude - p1.latitude, p2.longitude - p1.longitude);
            return angleRadians;
        }

        private float degreesToRadians(float degrees)
        {
            return (float) ((degrees * pi)/180.0);
        }
        private float radiansToDegrees(float radians)
        {
            return (float) ((radians*180.0)/pi);
        }
    }

    /**
     * Sizes a static map request to mapImageView and hands the URL and view to cache.load; a null
     * or empty polyline returns without loading anything.
     */
    public static void staticMapToImageView( final String polyline , final ImageView mapImageView, final SimpleFileCache cache  ) {


        if( polyline == null ) return;
        if( polyline.length() <= 0 ) return;

        int w = mapImageView.getLayoutParams().width;
        int h = mapImageView.getLayoutParams().height;
        // A negative layout width is a size constant such as MATCH_PARENT or WRAP_CONTENT rather
        // than pixels, so the real size is only known once layout has run.
        if( w < 0 ) {
            // Using the layout params only works when some bounds are known, so wait for the layout.

            ViewTreeObserver vto = mapImageView.getViewTreeObserver();
            // A dead observer cannot take listeners, so in that case the map is never requested.
            if( vto.isAlive() == false ) return;

            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // All a bit silly - but makes sure that we don't execute below twice.
                    mapImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Measured pixel sizes from getWidth and getHeight are used here, unlike the
                    // layout params read before layout.
                    int w = mapImageView.getWidth();
                    int h = mapImageView.getHeight();

                    String url = staticMapUrl(w, h, polyline);
                    cache.load( url, mapImageView);
                }
            });
        } else {
            String url = staticMapUrl(w, h, polyline);
            cache.load( url, mapImageView);
        }



    }

    /**
     * Scale is chosen from pixel area: below 1500 gives 1, below 5000 gives 2, otherwise 3; for
     * example 100x40 = 4000 gives scale=2 and 100x100 = 10000 gives scale=3. The polyline is
     * appended as-is after enc:, so it must already be encoded-polyline text.
     */
    static final String staticMapUrl( int w, int h, final String polyline ) {
        final String googleAPIStaticMapBaseURL = "https://maps.googleapis.com/maps/api/staticmap";
        String googleAPIStaticMapSizeXBig = w + "";
        String googleAPIStaticMapSizeYBig = h + "";
        // The %7C sequences are percent-encoded "|" separators between the path's weight, color
        // and encoded-data fields.
        String googleAPIStaticMapPath = "&path=weight:3%7Ccolor:blue%7Cenc:";
        final int pixelCalc = w * h;

        int googleStaticMapAPIResizeFactorscale;
        if( pixelCalc < 1500 )
            googleStaticMapAPIResizeFactorscale = 1;
        else if( pixelCalc < 5000 )
            googleStaticMapAPIResizeFactorscale = 2;
        else
            googleStaticMapAPIResizeFactorscale = 3;


        final String url = googleAPIStaticMapBaseURL + "?size=" + googleAPIStaticMapSizeXBig + "x" + googleAPIStaticMapSizeYBig + "&maptype=terrain&sensor=true&scale=" + googleStaticMapAPIResizeFactorscale + googleAPIStaticMapPath + polyline + "";
        return url;
    }



    /**
     * Returns meters: a is the haversine of the central angle and c = 2·atan2(√a, √(1−a)) is that
     * angle in radians; taking absolute differences does not change a because each is squared
     * inside sin².
     */
    static public double GPSDistance(double  lat1 , double lng1 , double lat2 , double lng2 )
    {
        double M_PI = 3.14159265 ; // sure this definition is accurate enough

        double dLat = Math.abs( lat2 - lat1 ) * M_PI / 180.0;
        double dLon = Math.abs( lng2 - lng1 ) * M_PI / 180.0;

        double a =
                Math.sin(dLat/2.0) * Math.sin(dLat/2.0) +
                        Math.cos(lat1 * M_PI / 180.0) * Math.cos(lat2 * M_PI / 180.0) *
                                Math.sin(dLon/2.0) * Math.sin(dLon/2.0)
                ;
        double c = 2.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        double d = c;

        // Calculating the radius of the Earth at the light point


        double radian_LatLng = lng1 * M_PI / 180.0;

        // The angle fed into the radius formula is lng1 in radians, and its absolute value is
        // used, so east and west give the same radius.
        double cos_radian_LatLng = Math.cos( Math.abs(radian_LatLng));
        double sin_radian_LatLng = Math.sin( Math.abs(radian_LatLng));

        // These feed R = sqrt(((a²cosφ)² + (b²sinφ)²) / ((a cosφ)² + (b sinφ)²)) with a = 6378137
        // and b = 6356752 meters; at φ = 0 it reduces to sqrt(a⁴/a²) = 6378137, and at φ = 90° it
        // gives 6356752.
        double a2 = (6378137.0 * 6378137.0) * cos_radian_LatLng;
        double b2 = (6356752.0 * 6356752.0) * sin_radian_LatLng;
        double aCos = cos_radian_LatLng * 6378137.0;
        double bSin = sin_radian_LatLng * 6356752.0;

        // radius of the earth at that point
        double st1 = a2 * a2 + b2 * b2;
        double st2 = (aCos *aCos + bSin * bSin);
        double radEarth =  Math.sqrt(st1 /st2);




        // Example: (0,0) to (1,0) gives c = π/180 ≈ 0.0174533 rad, and with lng1 = 0 the radius is
        // 6378137, so the result is about 111319 meters.
        return d *  radEarth  ;
    }

    /**
     * A null point on either side yields 0 rather than an exception, so a caller cannot tell a
     * missing point from a zero distance.
     */
    static public double GPSDistance( LatLng a, LatLng b ) {
        if (a == null)
            return 0;
        if (b == null)
            return 0;

        return GPSDistance(a.latitude, a.longitude, b.latitude, b.longitude);
    }

    /**
     * Reverses PolylineEncoder: each point is a latitude delta followed by a longitude delta,
     * accumulated into running totals; null input gives an empty list.
     */
    public static List<LatLng> decodePolyline(final String encodedPath) {
        if( encodedPath == null ) return  new ArrayList<LatLng>();
        int len = encodedPath.length();
        final List<LatLng> path = new ArrayList<LatLng>();
        int index = 0;
        int lat = 0;
        int lng = 0;

        while (index < len) {
            int result = 0;
            int shift = 0;
            int b;
            do {
                // Each character minus 63 is one 5-bit group, least significant first, and a value
                // of 0x20 or more means another group follows; a string ending mid-value makes
                // charAt throw StringIndexOutOfBoundsException.
                b = encodedPath.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The lowest bit carries the sign: even 34 gives 17, odd 1 gives ~0 = -1, and a lone
            // '?' (0) gives 0.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encodedPath.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            int ilat = lat;
            int ilng = lng;
            // The 1E5 fixed-point value passes through float, which keeps about seven significant
            // digits, before LatLng takes it back as double; 150000 becomes 1.5.
            path.add(new LatLng( (float)((double)ilat / 1E5), (float) ((double)ilng / 1E5)));
        }
        return path;
    }

    /**
     * Writes text-polyline bytes into a fixed buffer; curBytes counts bytes written, and
     * encodePolyline reads curBytes and polylineBuffer directly.
     */
    public static class PolylineEncoder
    {
        private int lastLatitude;
        private int lastLongitude;
        private byte[] polylineBuffer;
        private int curBytes;

        /**
         * The argument is buffer capacity in bytes, not a point count; encodePolyline passes 10
         * plus 7 per point.
         */
        public PolylineEncoder ( int maxPathPoints ) {
            curBytes = 0;
            polylineBuffer = new byte [ maxPathPoints ];
        }

        /**
         * Every written byte lies in 63..126, so casting each to char gives the ASCII text; the
         * trailing '\0' at curBytes is not included.
         */
        public String getString() {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < curBytes; i++) {
                b.append ((char) polylineBuffer[i]);
            }
            return b.toString();
        }

        /**
         * Zigzag-encodes one delta: shifting left and inverting negatives puts the sign in bit 0,
         * then 5-bit groups are emitted low first, each plus 63, with 32 set on all but the last.
         * Example: 17 becomes 34, groups 2 and 1, written as 'a' (97) then '@' (64); -1 becomes 1,
         * written as '@'.
         */
        private void addCoordinatePart(int intCoord)
        {
            int value = intCoord << 1;
            if ( intCoord < 0 ) {
                value = ~value;
            }

            int[] streamPack = new int[10];
            int nombrePaquet = 0;
            while ( value > 0 )
            {
                streamPack[nombrePaquet] = value % 32;
                value >>= 5;
                nombrePaquet++;
            }

            // Room is required for every group plus the terminator; otherwise
            // IllegalStateException is thrown and nothing is written for this part.
            if (curBytes + nombrePaquet + 1 < polylineBuffer.length) {
                for (int i = 0; i < nombrePaquet-1; i++) {
                    polylineBuffer[curBytes++] = (byte)((32|streamPack[i]) + 63);
                }
                if (nombrePaquet > 0) {
                    polylineBuffer[curBytes++] = (byte)(streamPack[nombrePaquet-1] + 63);
                } else {
                    // A zero delta produces no groups, and '?' (63) is the encoding of a single
                    // zero group.
                    polylineBuffer[curBytes++] = (byte)('?');
                }
                // The terminator is written without advancing curBytes, so the next part
                // overwrites it.
                polylineBuffer[curBytes] = '\0';
            } else {
                throw new IllegalStateException ( "Polyline byte buffer is too small curBytes=" + curBytes + "   abIndex=" + nombrePaquet + "    polylineBuffer.length=" + polylineBuffer.length );
            }
        }

        public void addCoordinate ( LatLng coord ) {
            // The cast truncates toward zero: 1.234567 becomes 123456.
            int intLat = (int)(coord.latitude * 1E5);
            int intLon = (int)(coord.longitude * 1E5);
            // A point with a zero scaled latitude or longitude is dropped without changing the
            // delta base, so the next delta spans from the last written point.
            if ( (intLon == 0) || (Math.abs(intLon) >= Integer.MAX_VALUE) || (intLat == 0) || (Math.abs(intLat) >= Integer.MAX_VALUE) ) {
                return; // "Abnormal GpsPoint skipped";
            }

            // The last values start at 0, so the first point's written values equal deltas from
            // zero, the same bytes the else branch would produce.
            if ((lastLongitude == 0) && (lastLatitude == 0)) {
                addCoordinatePart(intLat);
                addCoordinatePart(intLon);
                lastLatitude = intLat;
                lastLongitude = intLon;
            } else {
                int latDif = intLat - lastLatitude;
                int lonDif = intLon - lastLongitude;

                addCoordinatePart(latDif);
                addCoordinatePart(lonDif);

                lastLatitude = intLat;
                lastLongitude = intLon;
            }
        }
    }

    /**
     * Reverses encodeBinaryPolyline; input shorter than the 8-byte header makes the array reads
     * throw ArrayIndexOutOfBoundsException.
     */
    public static List<LatLng> decodeBinaryPolyline(final byte[] encodedPath) {
        int len = encodedPath.length;
        final List<LatLng> path = new ArrayList<LatLng>();
        int index = 0;
        int lat = 0;
        int lng = 0;

        // The first point is stored as two full little-endian 4-byte integers; the rest are deltas.
        int b = (int) encodedPath[index++] & 0xff;
        lat = b;
        b |= (int) (encodedPath[index++] & 0xff) << 8;
        b |= (int) (encodedPath[index++] & 0xff) << 16;
        b |= (int) (encodedPath[index++] & 0xff) << 24;
        // The four header bytes are assembled low byte first, so bytes 0x50 0xC3 0x00 0x00 give
        // 50000, that is 0.5 degrees.
        lat = b;
        b = (int) encodedPath[index++] & 0xff;
        lng = b;
        b |= (int) (encodedPath[index++] & 0xff) << 8;
        b |= (int) (encodedPath[index++] & 0xff) << 16;
        b |= (int) (encodedPath[index++] & 0xff) << 24;
        lng |= b;
        path.add(new LatLng( (float)((double)lat / 1E5), (float) ((double)lng / 1E5)));

        // Insert all the delta-compressed points.
        while (index < len) {
            int result = 0;
            int shift = 0;
            int temp;
            do {
                // The byte sign-extends when cast to int, so only its low 7 bits are kept and bit
                // 7 alone decides whether another byte follows; bytes 0x96 0x01 give 0x16 | (1 <<
                // 7) = 150.
                temp = (int)encodedPath[index++];
                result |= ( (temp&0x7f) << shift);
                shift += 7;
            } while ( (temp&0x80)>>7 != 0);
            // The same zigzag rule as the text decoder: even 150 gives 75, odd values give
            // negatives.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                temp = (int)encodedPath[index++];
                result |= ( (temp&0x7f) << shift);
                shift += 7;
            } while ( (temp&0x80)>>7 != 0);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            int ilat = lat;
            int ilng = lng;
            path.add(new LatLng( (float)((double)ilat / 1E5), (float) ((double)ilng / 1E5)));
        }
        return path;
    }

    /**
     * Euclidean distance in raw degrees, not meters: (0,0) to (3,4) gives 5.
     */
    public static float distanceFloat(LatLng a, LatLng b)
    {


        float dLat =  (float)(a.latitude - b.latitude);
        float dLng = (float) (a.longitude- b.longitude);

        float pHypotenuseC = (float) Math.sqrt( (dLat *dLat) + (dLng*dLng) );

        return pHypotenuseC;
    }


    /**
     * Projects point onto segment AB in degree space (longitude x, latitude y), clamps the
     * projection to the segment, and returns the straight-line distance in degrees.
     */
    public static double lineSegmentToPointDistance2DDouble(fStraightLine line, LatLng point)
    {

        double  ax = line.pointA.longitude;
        double ay = line.pointA.latitude;
        double bx = line.pointB.longitude;
        double by = line.pointB.latitude;
        double px = point.longitude;
        double py = point.latitude;


        double ABx = bx - ax;
        double ABy = by - ay;
        // AB2 is the squared segment length, so t is the projection of AP onto AB as a fraction of
        // AB.
        double AB2 = (ABx * ABx) + (ABy * ABy);
        double APx = px - ax;
        double APy = py - ay;

        /**
         * This calculation is much easier with the dot product, rather than simply the many angle finding functions of basic trigonometry...
         */
        double AtoB_dot_AtoP = (APx * ABx) + (APy * ABy);

        /**
         * t is our position along the AB vector, 0.0 == A, 1.0 == B, 0.5 == half way between A and B, 0.25 == a quarter of the way between A and B, and can be less than 0.0 and more than 1.0.
         */
        double t = AtoB_dot_AtoP / AB2;

        double pX;
        double pY;
        // For a zero-length segment t is 0/0 = NaN, which fails both t < 0 and t > 1, so the
        // explicit equality test is what sends that case to A.
        if ( t < 0.0 || (line.pointA.longitude == line.pointB.longitude && line.pointA.latitude == line.pointB.latitude))
        {
            /**
             * "Off the A side".
             */
            pX = line.pointA.longitude;
            pY = line.pointA.latitude;
        }
        else if (t > 1)
        {
            /**
             * "Off the B side".
             */
            pX = line.pointB.longitude;
            pY = line.pointB.latitude;
        }
        else
        {
            /**
             * "On the normal portion of the AB line".
             */
            pX = ax + (t * ABx);
            pY = ay + (t * ABy);
        }

        double aX = px - pX;
        double aY = py - pY;

        // Example: A = (0,0), B = (lon 2, lat 0), P = (lon 1, lat 1) gives t = 0.5, foot (1,0) and
        // r = 1.
        double r =  Math.sqrt((aX * aX) + (aY * aY));

        return r;
    }

    public static float lineSegmentToPointDistance2DFloat(fStraightLine line, LatLng point)
    {
         // Narrows the double result to float.
         return  (float)lineSegmentToPointDistance2DDouble(line, point);
    }

    /**
     * maxPathPoints is compared with curBytes, so it caps output length in bytes; the loop stops
     * after the point that passes the cap, so the result can exceed it by that point's bytes.
     */
    public static String encodePolyline( List<LatLng> points, int maxPathPoints ) {
        String outputPolyline = "";

        // Capacity is 10 bytes plus 7 per point; if a point's parts need more room,
        // addCoordinatePart throws IllegalStateException.
        final int maxbytesCalc = 10 + points.size() * 7;

        try {
            final PolylineEncoder encoder = new PolylineEncoder( maxbytesCalc );

            for( LatLng p : points ) {
                encoder.addCoordinate(p);
                if( encoder.curBytes > maxPathPoints) {
                    break;
                }
            }

            // Only curBytes bytes are copied, so the terminator past them is left out.
            final byte[] utf8bytes = new byte[encoder.curBytes];
            for( int i = 0 ; i < encoder.curBytes ; i++) {
                utf8bytes[i] = encoder.polylineBuffer[i];
            }
            // All bytes are ASCII 63..126, so UTF-8 decoding gives exactly one character per byte.
            outputPolyline = new String(utf8bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8 Not supported"); // everyone has this ... right?
        }

        return outputPolyline;
    }

    /**
     * Same as the capped overload but encodes every point with no length limit.
     */
    public static String encodePolyline(List<LatLng> points ) {
        String outputPolyline = "";

        final int maxbytesCalc = 10 + points.size() * 7;

        try {
            final PolylineEncoder encoder = new PolylineEncoder( maxbytesCalc );

            for( LatLng p : points ) {
                encoder.addCoordinate(p);
            }

            final byte[] utf8bytes = new byte[encoder.curBytes];
            for( int i = 0 ; i < encoder.curBytes ; i++) {
                utf8bytes[i] = encoder.polylineBuffer[i];
            }
            outputPolyline = new String(utf8bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8 Not supported"); // everyone has this ... right?
        }

        return outputPolyline;
    }

    /**
     * BinaryPline - small binary format geometries.
     */
    public static class BinaryPolylineEncoder
    {
        /**
         * Fixed buffer with no bounds checks; writes past its end throw
         * ArrayIndexOutOfBoundsException.
         */
        private byte[] output;
        private int curBytes = 0;
        private int lastLatitude;
        private int lastLongitude;

        /**
         * Capacity is max(maxPoints, 1000) × 4 bytes: 200 gives 4000 bytes and 5000 gives 20000.
         */
        public BinaryPolylineEncoder( int maxPoints ) {
            int size = (maxPoints < 1000 ? 1000 : maxPoints) * 4;
            output = new byte[size];
        }

        /**
         * Returns a copy of exactly the bytes written.
         */
        public byte[] bytes() {
            final byte[] newByteArray = new byte[curBytes];
            for( int i = 0 ; i < curBytes ; i++ ) {
                newByteArray[i] = output[i];
            }
            return newByteArray;
        }


        /**
         * Must be called once, before addCoordinate, because decodeBinaryPolyline expects this
         * 8-byte header first; unlike addCoordinate it does not reject zero values.
         */
        public void addFirstCoordinate(LatLng coord)
        {
            int intLat = (int)(coord.latitude * 1E5);
            int intLon = (int)(coord.longitude * 1E5);

            // Save these for later delta compression.
            lastLatitude = intLat;
            lastLongitude = intLon;

            // Store these full-sized bytes for the first point.
            output[curBytes++] = (byte) (intLat & 0xFF);
            output[curBytes++] = (byte) ((intLat >>> 8) & 0xFF);
            output[curBytes++] = (byte) ((intLat >>> 16) & 0xFF);
            output[curBytes++] = (byte) ((intLat >>> 24) & 0xFF);
            output[curBytes++] = (byte) (intLon & 0xFF);
            output[curBytes++] = (byte) ((intLon >>> 8) & 0xFF);
            output[curBytes++] = (byte) ((intLon >>> 16) & 0xFF);
            output[curBytes++] = (byte) ((intLon >>> 24) & 0xFF);
        }

        /**
         * Zigzag encoding as in the text encoder, but in 7-bit groups with bit 7 as the
         * continuation flag; 75 becomes 150, written as 0x96 then 0x01, and -1 becomes the single
         * byte 0x01.
         */
        private void addCoordinatePart(int intCoord)
        {
            int value = intCoord << 1;
            if (intCoord < 0) {
                value = ~value;
            }

            int[] streamPack = new int[10]; // Store bits temporarily.
            int nombrePaquet = 0;

            // Break off seven bits at a time.
            while (value > 0)
            {
                streamPack[nombrePaquet] = value & 127;
                // The unsigned shift moves the bits right without copying the sign bit back in.
                value >>>= 7;
                nombrePaquet++;
            }

            // Write least-significant to most-significant.
            for (int i = 0; i < nombrePaquet-1; i++)
            {
                // Set bit 8 high for continuation, dropping in the seven bits.
                output[curBytes++] = (byte)(128|streamPack[i]);
            }
            if (nombrePaquet > 0)
            {
                // This one's bit 8 stays low to terminate the integer, dropping in the last bits.
                output[curBytes++] = (byte)(streamPack[nombrePaquet - 1]);
            }
            else
            {
                // Special case where no bytes were added: add a dummy byte with no bits ORd in.
                output[curBytes++] = 0;
            }
        }

        /**
         * Points with a zero scaled coordinate are dropped and the delta base stays at the last
         * written point.
         */
        public void addCoordinate(LatLng coord)
        {
            int intLon = (int)(coord.longitude * 1E5);
            int intLat = (int)(coord.latitude * 1E5);

            // Don't write invalid latitude or longitude values.
            if ( (intLon == 0)
                    || (Math.abs(intLon) >= Integer.MAX_VALUE)
                    || (intLat == 0)
                    || (Math.abs(intLat) >= Integer.MAX_VALUE) )
            {
                return;
            }

            // This should not happen if the first point was added correctly
            if ( (lastLongitude == 0) && (lastLatitude == 0) )
            {
                addCoordinatePart(intLat);
                addCoordinatePart(intLon);

                lastLatitude = intLat;
                lastLongitude = intLon;
            }
            else
            {
                int latDif = intLat - lastLatitude;
                int lonDif = intLon - lastLongitude;

                addCoordinatePart(latDif);
                addCoordinatePart(lonDif);

                lastLatitude = intLat;
                lastLongitude = intLon;
            }
        }
    }


    /**
     * The first point goes to addFirstCoordinate as the full header and the rest become deltas; an
     * empty list yields an empty array with no header.
     */
    public static byte[] encodeBinaryPolyline(final List<LatLng> points, final int maxPathPoints ) {
        final BinaryPolylineEncoder encoder = new BinaryPolylineEncoder( maxPathPoints );

        boolean firstPoint = true;
        for( LatLng p : points ) {
            if( firstPoint ) {
                firstPoint = false;
                encoder.addFirstCoordinate( p );
                continue;
            }

            encoder.addCoordinate( p );
        }

        return encoder.bytes();
    }




    /**
     * Zero is rejected like in the encoders, and NaN fails both comparisons, so it returns false.
     */
    public static boolean isValidLatitude(float v) {
        if (v == 0) return false;
        if (v >= -90 && v <= 90) return true;
        return false;
    }

    /**
     * Zero is rejected like in the encoders; NaN returns false.
     */
    public static boolean isValidLongitude(float v) {
        if (v == 0) return false;
        if (v >= -180 && v <= 180) return true;
        return false;
    }
}
