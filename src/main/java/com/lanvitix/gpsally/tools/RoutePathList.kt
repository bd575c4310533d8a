/*
 * Models one cycling route as an encoded polyline with ordered turn maneuvers, an altitude
 * profile, an origin and a destination, and builds such routes from GPX or TCX track files. The
 * encoded string is the stored form: decodePolyline turns it into a compressed point list and
 * caches it, and the maneuver, distance and byte-encoding methods all read that cached list.
 * Maneuvers are tied to the route either by a polyline index (polylineCount) or by nearest-point
 * distance, and several methods prune or merge them. The companion object ranks alternative routes
 * by ascent, length and maneuver load, and parses XML track files into a new route delivered
 * through a callback.
 */
package com.lanvitix.gpsally.tools

import android.content.Context
import android.util.Log
import android.util.Xml
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class RoutePathList() : Serializable {
    @JvmField
    var polylineString: String = ""
    var ascent: Float = 0.0f
    /**
     * Computed lazily: while the stored value is 0 and the polyline has at least two points, the
     * getter sums GPSDistance over consecutive points and divides by 1000. For gaps of 400 and 600
     * the field becomes 1.0. A route whose sum is 0 repeats this on every read.
     */
    var distance = 0.0f
        get() {
            if (field == 0.0f && decodePolyline().size > 1) {
                field = 0f
                var lastLoc: LatLng? = null
                for (loc in decodePolyline()) {
                    // The first point has no predecessor, so it only seeds lastLoc.
                    lastLoc?.let { lastLoc ->
                        field += MapTool.GPSDistance(loc, lastLoc).toFloat()
                    }
                    lastLoc = loc
                }
                field /= 1000.0f
            }
            return field
        }
    @JvmField
    var distanceAfterTrim: Int = 0
    @JvmField
    var estimatedTime: Int = 0
    @JvmField
    var isSavedRoute = false
    @JvmField
    var isKomoot = false
    @JvmField
    var originLatitude: Double = 0.0
    @JvmField
    var originLongitude: Double = 0.0
    /**
     * The destination is stored as integers scaled by CONVERSION_FACTOR (see setLatLng and
     * destination), unlike the origin, which is kept as plain degrees.
     */
    @JvmField
    var destinationLatitude: Int = 0
    @JvmField
    var destinationLongitude: Int = 0
    var serverKey: String? = null
    @JvmField
    var isTrimmedReroute: Boolean = false
    @JvmField
    var isReroute: Boolean = false
    @JvmField
    var linkRoute: Boolean = false

    @JvmField
    var routingProfile: RoutingProfile? = null

    /**
     * Ordered along the route; each maneuver's polylineCount is an index into the list returned by
     * decodePolyline, not into the raw decoded string.
     */
    @JvmField
    var maneuvers = ArrayList<RoutePathListManeuver>()

    /**
     * Filled on the first read of polylineBytes and reused on every read after that.
     */
    private var binaryPolyline: ByteArray? = null

    /**
     * Elevation samples paired with cumulative distance; null until set by setDecodedAltitudes or
     * decodeCompressedAltitudes.
     */
    private var decodedAltitudes: ArrayList<Altitude>? = null

    /**
     * Cache of the decoded and compressed points, empty after deserialization until decodePolyline
     * refills it.
     */
    @Transient
    private var decodedPolyline: List<LatLng>? = null

    @JvmField
    var linkedRoutePolylineCount: Int = 0

    @Transient
    var mapPolyline: Polyline? = null

    @Transient
    var score: Float = 0.0f

    /**
     * Scratch record for scoreRoutes: ascent, distance and maneuver load are filled per option,
     * shifted and rescaled, then folded into score; index and providerId record where each record
     * came from.
     */
    private class RouteScore() {
        var ascent : Float = 0.0f
        var distance: Float = 0.0f
        var mauneverCount: Float = 0.0f
        var score: Float = 0.0f
        var index: Int = 0
        var providerId = 0.toChar()
    }

    /**
     * A polylineCount of 0 is taken to mean "not yet matched", so one maneuver at index 0, even a
     * real match at the first point, triggers a full rematch of every maneuver.
     */
    private fun determinePolylineOffsetsForManeuversIfNeeded() {
        val passed = maneuvers.any { it.polylineCount == 0 }
        if (passed) {
            determinePolylineOffsetsForManeuvers()
        }
    }

    /**
     * Matches each maneuver, in list order, to a polyline segment with a forward scan. The segment
     * from edges[i-1] to edges[i] is measured against the maneuver point, and the best i becomes
     * polylineCount. The next maneuver restarts the scan at that best index, so maneuvers must
     * already be in route order: a maneuver matched too far along pushes every later one past that
     * point.
     */
    fun determinePolylineOffsetsForManeuvers() {
        val edges = decodePolyline()
        var i = 0
        for (maneuver in maneuvers) {
            // Huge starting value so the first segment measured always becomes the best.
            maneuver.distance = 100000000000.0f
            val loc = maneuver.latLng()
            var refineCount = 0
            var isVeryClose = false
            var startIndex = i
            var doRefine = 0
            // The scan stops at the end of the polyline or once doRefine is set by the early-stop
            // rule below.
            while (i < edges.size && doRefine == 0) {
                val edge0 = edges[i]
                // A segment needs a previous point, so index 0 only advances the cursor.
                if (i > 0) {
                    val edge = edges[i - 1]
                    val line = MapTool.fStraightLine(edge, edge0)
                    val distance = PolylineCompressor.lineSegmentToPointDistance2DFloat(line, loc)
                    // The threshold is in whatever units lineSegmentToPointDistance2DFloat
                    // returns; once any segment is this close, a run of non-improving segments may
                    // end the scan.
                    if (distance < 0.00008) {
                        isVeryClose = true
                    }
                    if (distance < maneuver.distance) {
                        maneuver.distance = distance
                        maneuver.polylineCount = i
                        // i is never negative here, so startIndex always takes i.
                        startIndex = if (i < 0) 0 else i
                        refineCount = 0
                    } else {
                        // Example: best at segment 10, which was very close; segments 11 to 14 do
                        // not improve, refineCount reaches 4 at 14 and the scan stops. i ends at
                        // 15, then is reset to 10 for the next maneuver.
                        refineCount++
                        if (refineCount > 3 && isVeryClose) {
                            doRefine = 1
                        }
                    }
                }
                i++
            }
            // The best segment has two end points; polylineCount moves back to the start point
            // when that point is nearer by GPSDistance. The > 0 guard keeps polylineCount - 1 in
            // range.
            if (maneuver.polylineCount > 0) {
                val preDistance = MapTool.GPSDistance(maneuver.latLng(), edges[maneuver.polylineCount]).toFloat()
                val earlyDistance = MapTool.GPSDistance(maneuver.latLng(), edges[maneuver.polylineCount - 1]).toFloat()
                if (earlyDistance < preDistance) {
                    maneuver.polylineCount--
                }
            }
            // the next maneuver is searched from the best match of this one
            i = startIndex
        }
    }

    @Throws(IOException::class)
    private fun writeObject(stream: ObjectOutputStream){
        stream.defaultWriteObject()
    }
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(stream: ObjectInputStream) {
        stream.defaultReadObject()
    }

    /**
     * Keeps the given points as the decoded cache exactly as passed, without compression, and
     * encodes them into polylineString. The maneuver list instance is kept rather than copied.
     */
    constructor(decodedPolyline: ArrayList<LatLng>?, maneuvers: ArrayList<RoutePathListManeuver>) : this() {
        this.decodedPolyline = decodedPolyline
        this.polylineString = MapTool.encodePolyline(decodedPolyline)
        this.maneuvers = maneuvers
    }

    /**
     * Decodes eagerly so the cache is ready; maneuvers start empty.
     */
    constructor(polylineStringParam: String) : this() {
        this.polylineString = polylineStringParam
        maneuvers = ArrayList()
        decodePolyline()
    }

    /**
     * Makes a new polyline list and a new maneuver list, but both hold the same LatLng and
     * maneuver objects as this route, and decodedAltitudes is the same list instance. Fields not
     * assigned here, such as distance, ascent, estimatedTime and the flags, keep their defaults in
     * the copy.
     */
    fun copy(): RoutePathList {
        val ret = RoutePathList()
        ret.routingProfile = this.routingProfile
        ret.originLongitude = originLongitude
        ret.originLatitude = originLatitude
        if(decodedPolyline == null){
            ret.decodedPolyline = null
        }else{
            // The cast below always succeeds because an ArrayList was just assigned.
            ret.decodedPolyline = ArrayList<LatLng>()
            decodedPolyline?.let {
                (ret.decodedPolyline as? ArrayList)?.addAll(it)
            }
        }
        ret.decodedAltitudes = this.decodedAltitudes
        ret.destinationLatitude = destinationLatitude
        ret.destinationLongitude = destinationLongitude
        ret.maneuvers = ArrayList()
        ret.maneuvers.addAll(maneuvers)
        ret.routingProfile = this.routingProfile
        ret.polylineString = this.polylineString

        return ret
    }

    /**
     * One elevation sample and its cumulative distance from the route start; both are Int, so
     * fractions are dropped.
     */
    class Altitude(var elevationInMeters : Int, var distanceInMeters: Int): Serializable

    fun setDecodedAltitudes(newAltitudes: ArrayList<Altitude>?){
        decodedAltitudes = newAltitudes
    }

    /**
     * Returns a fresh empty list when nothing is set, without storing it, so callers never get
     * null.
     */
    fun decodedAltitudes(): ArrayList<Altitude> {
        return decodedAltitudes ?: ArrayList()
    }

    /**
     * Packed elevations, one per raw polyline point, unpacked by decodeCompressedAltitudes.
     */
    @JvmField
    var encodedAltitudes: String? = null

    /**
     * Unpacks one elevation per raw point and pairs each with the cumulative distance up to that
     * point. The sum is kept as a Double and truncated per entry, so rounding does not pile up:
     * gaps of 120.6 and 80.7 give [0, 120, 201]. If the counts differ, the previous altitudes stay
     * in place. An IllegalArgumentException from unpacking is logged and likewise leaves them
     * unchanged.
     */
    fun decodeCompressedAltitudes(rawPolylinePoints: List<LatLng>) {
        try {
            val decoded = SequenceUnpacker.decodeString(encodedAltitudes, rawPolylinePoints.size)
            val distances = ArrayList<Int>()
            distances.add(0)
            var dist = 0.0
            // For zero or one point the range is empty and distances holds only the leading 0.
            for (i in 0..rawPolylinePoints.size - 2) {
                dist += MapTool.GPSDistance(rawPolylinePoints[i], rawPolylinePoints[i + 1])
                distances.add(dist.toInt())
            }
            val newPoints = ArrayList<Altitude>(decoded.size)
            if (distances.size != decoded.size) {
                return
            }
            for (i in decoded.indices) {
                newPoints.add(Altitude(decoded[i], distances[i]))
            }
            decodedAltitudes = newPoints
        } catch (ex: IllegalArgumentException) {
            Log.i("Rides", ex.getLocalizedMessage())
        }

    }

    /**
     * Sums only the rises between consecutive elevations; 1000000 marks "no previous sample". For
     * elevations 100, 130, 120, 150 the ascent is 30 + 30 = 60. With no samples, ascent is set to
     * 0.
     */
    fun calculateAltitude() {
        var ascent = 0f
        var prevElevation = 1000000.0f
        if (decodedAltitudes == null || decodedAltitudes!!.isEmpty()) {
        } else {
            for (i in decodedAltitudes!!.indices) {
                val elevation = decodedAltitudes!![i]
                if (elevation != null) {
                    if (prevElevation != 1000000.0f) {
                        val dh = elevation.elevationInMeters - prevElevation
                        if (dh > 0) {
                            ascent += dh.toFloat()
                        }
                    }
                    prevElevation = elevation.elevationInMeters.toFloat()
                }
            }
        }
        this.ascent = ascent
    }

    /**
     * Decodes polylineString once, passes the raw points through
     * PolylineCompressor.compressCoordinates with 1.0f, and caches the result, so every later call
     * returns the same list. All point indices used in this class refer to this compressed list.
     */
    fun decodePolyline(): List<LatLng> {

        if (decodedPolyline == null) {
            val rawPolyline = MapTool.decodePolyline(this.polylineString)
            decodedAltitudes()
            decodedPolyline = PolylineCompressor.compressCoordinates(rawPolyline, 1.0f)
        }
        // Falls back to an empty list when the cache is still null.
        return decodedPolyline ?: ArrayList()
    }

    /**
     * Replaces only the cache; polylineString and binaryPolyline keep their current values.
     */
    fun setDecodedPolyline(decodedPolyline: List<LatLng>?) {
        this.decodedPolyline = decodedPolyline
    }

    /**
     * Inserts just after the last maneuver whose polylineCount is at or before index. For
     * polylineCounts [0, 12, 40] and index 20 the new maneuver goes to position 2. When none
     * qualify it goes first. The new maneuver's own polylineCount is not set here.
     */
    fun insertManeuverAtPointIndex(newManeuver: RoutePathListManeuver, index: Int) {
        determinePolylineOffsetsForManeuversIfNeeded()
        // insert after the last maneuver at or before the point index
        var refineIndex = 0
        val count = maneuvers.size
        for (i in 0 until count) {
            if (maneuvers[i].polylineCount <= index) {
                refineIndex = i + 1
            }
        }
        if (refineIndex < 0) refineIndex = 0
        maneuvers.add(refineIndex, newManeuver)
    }

    /**
     * Removes every maneuver lying within 50 of the point at indexParam by GPSDistance. An
     * out-of-range index, negative or too large, falls back to the last point.
     */
    fun removeManeuverAtPointIndex(indexParam: Int) {
        var index = indexParam
        var pointAtIndex: LatLng
        try {
            pointAtIndex = decodePolyline()[index]
        } catch (e: IndexOutOfBoundsException) {
            val size = decodePolyline().size
            index = size - 1
            // A polyline of zero or one point ends the call without removing anything.
            if (index > 0)
                pointAtIndex = decodePolyline()[index]
            else
                return
        }

        // find maneuvers within 50 m of the point
        val maneuversToBeRemoved = ArrayList<RoutePathListManeuver>()
        for (maneuver in maneuvers) {
            val distance = MapTool.GPSDistance(maneuver.latLng(), pointAtIndex)
            if (distance.toFloat() < 50.0f) {
                maneuversToBeRemoved.add(maneuver)
            }
        }

        // remove them
        maneuvers.removeAll(maneuversToBeRemoved)
    }

    /**
     * For each maneuver, finds its nearest polyline point; the previous maneuver's distance
     * becomes the path length along the polyline from its nearest point to this one, divided by
     * 1000. The last maneuver's distance is left unchanged. The route total is then recomputed and
     * stored, so the distance getter stops recomputing it.
     */
    fun recalculateManeuverDistances() {
        var lastLoc: LatLng? = null
        var lastManeueverLoc: LatLng? = null
        var lastManeuver: RoutePathListManeuver? = null
        for (maneuver in maneuvers) {
            var closestDistance = 10000000.0f
            var bestLoc: LatLng? = null
            for (point in decodePolyline()) {
                val pointDistance = MapTool.GPSDistance(maneuver.latLng(), point)
                if (pointDistance < closestDistance) {
                    closestDistance = pointDistance.toFloat()
                    bestLoc = point
                }
            }
            val edges = decodePolyline()
            if (lastManeuver != null) {
                // indexOf returns the first equal point, and when indexEnd is below indexStart the
                // loop range is empty, giving a distance of 0.
                val indexStart = edges.indexOf(lastManeueverLoc)
                val indexEnd = edges.indexOf(bestLoc)
                var distance = 0.0
                var lastLoc2: LatLng = edges[indexStart]
                for (i in indexStart + 1..indexEnd) {
                    val edge = edges[i]
                    distance += MapTool.GPSDistance(lastLoc2, edge)
                    lastLoc2 = edge
                }
                val maneuverDistance: Float = (distance.toFloat()) / 1000
                lastManeuver.distance = maneuverDistance
            }
            lastManeuver = maneuver
            lastManeueverLoc = bestLoc
        }
        // Uses the outer lastLoc, still null here, so the first point only seeds it.
        var distance = 0.0f
        for (loc in decodePolyline()) {
            lastLoc?.let { lastLoc ->
                distance += MapTool.GPSDistance(lastLoc, loc).toFloat()
            }
            lastLoc = loc
        }
        this.distance = (distance) / (1000)
    }

    /**
     * Undoes the integer scaling applied in setLatLng; gives the same result as destination().
     */
    fun dest(): LatLng {
        return LatLng(destinationLatitude / CONVERSION_FACTOR, destinationLongitude / CONVERSION_FACTOR)
    }

    fun origin(): LatLng {
        return LatLng(originLatitude, originLongitude)
    }

    fun destination(): LatLng {
        return LatLng(destinationLatitude / CONVERSION_FACTOR, destinationLongitude / CONVERSION_FACTOR)
    }

    /**
     * Reads the cache field directly instead of calling decodePolyline, so it encodes whatever is
     * cached at its first read, including null with size 0, and keeps that result afterwards.
     */
    val polylineBytes: ByteArray
        get() {
            var b = binaryPolyline

            if (b == null) {
                b = MapTool.encodeBinaryPolyline(decodedPolyline, decodedPolyline?.size ?: 0)
                binaryPolyline = b
            }

            return b
        }

    /**
     * Scales degrees by CONVERSION_FACTOR and truncates toward zero, so a round trip through
     * destination() can lose up to 1/CONVERSION_FACTOR degrees.
     */
    fun setLatLng(latLng: LatLng) {
        destinationLongitude = (latLng.longitude * CONVERSION_FACTOR).toInt()
        destinationLatitude = (latLng.latitude * CONVERSION_FACTOR).toInt()
    }

    /**
     * Collapses runs of maneuverType maneuvers that lie within 300 of the last kept one. If the
     * earlier one has no street name and the later one has a name, the earlier one is dropped and
     * the later one becomes the reference. Otherwise the later one is dropped and `continue` keeps
     * the earlier one as the reference, so three close Lefts collapse to one.
     */
    fun consolidateConsecutiveManeuvers(maneuverType: RoutePathListManeuver.Maneuver) {
        var lastManeuver: RoutePathListManeuver? = null

        val maneuversToBeRemoved = ArrayList<RoutePathListManeuver>()
        for (maneuver in maneuvers) {
            if (lastManeuver != null && lastManeuver.maneuver.byteValue() == maneuverType.byteValue() && maneuver.maneuver.byteValue() == maneuverType.byteValue() && MapTool.GPSDistance(lastManeuver.latLng(), maneuver.latLng()) < 300) {
                if ((lastManeuver.streetName == null || (lastManeuver.streetName?.length == 0)) && maneuver.streetName!= null && maneuver.streetName!!.length > 0)
                {
                    maneuversToBeRemoved.add(lastManeuver)
                }
                else {
                    maneuversToBeRemoved.add(maneuver)
                    continue
                }
            }
            lastManeuver = maneuver
        }
        maneuvers.removeAll(maneuversToBeRemoved)
    }

    /**
     * Drops every Continue, and drops SlightLeft or SlightRight maneuvers whose TravelAngle, taken
     * at the nearest polyline point, is below 30 in absolute value. Other maneuver types are kept.
     */
    fun removeUselessSlights() {
        val itemsToRemove = ArrayList<RoutePathListManeuver>()
        for (maneuver in maneuvers) {
            when (maneuver.maneuver) {
                RoutePathListManeuver.Maneuver.Continue -> {
                    itemsToRemove.add(maneuver)
                }
                RoutePathListManeuver.Maneuver.SlightLeft -> {
                    var bestDistance = 10000000.0f
                    var bestPoint: LatLng? = null
                    for (point in decodePolyline()) {
                        val newpoint = maneuver.latLng()
                        val distance = MapTool.GPSDistance(newpoint, point)
                        if (distance < bestDistance) {
                            bestPoint = point
                            bestDistance = distance.toFloat()
                        }
                    }
                    val angle = TravelAngle(bestPoint, decodePolyline())
                    if (Math.abs(angle.angle) < 30) {
                        itemsToRemove.add(maneuver)
                    }

                }
                RoutePathListManeuver.Maneuver.SlightRight -> {
                    var bestDistance = 10000000.0f
                    var bestPoint: LatLng? = null
                    for (point in decodePolyline()) {
                        val newpoint = maneuver.latLng()
                        val distance = MapTool.GPSDistance(newpoint, point)
                        if (distance < bestDistance) {
                            bestPoint = point
                            bestDistance = distance.toFloat()
                        }
                    }
                    val angle = TravelAngle(bestPoint, decodePolyline()).angle

                    if (Math.abs(angle) < 30) {
                        itemsToRemove.add(maneuver)
                    }
                }
                else -> {
                }
            }
        }
        maneuvers.removeAll(itemsToRemove)
    }

    /**
     * Instance form that passes this route's decoded points and maneuvers to the static matcher.
     */
    fun maneuverAtPointIndex(i: Int): RoutePathListManeuver? {
        return maneuverAtPointIndex(i, decodePolyline(), maneuvers)
    }

    companion object {

        /**
         * Scale between the integer destination fields and LatLng degrees.
         */
        private const val CONVERSION_FACTOR = 11930464.0

        /**
         * Find the maneuver that matches the pointIndex
         */
        @JvmStatic
        fun maneuverAtPointIndex(pointIndex: Int, polyline: List<LatLng>, maneuvers: ArrayList<RoutePathListManeuver>): RoutePathListManeuver? {
            // Returns the maneuver nearest to the point at pointIndex, but only when it lies
            // closer than 10; otherwise returns null. When two are equally near, the earlier one
            // in the list wins.
            if (pointIndex >= polyline.size) {
                return null
            }
            val point = polyline[pointIndex]
            var closestDistance = 10000f
            var closestManeuver: RoutePathListManeuver? = null
            for (maneuver in maneuvers) {
                val distance = MapTool.GPSDistance(maneuver.latLng(), point).toFloat()
                if (distance < closestDistance) {
                    closestDistance = distance
                    closestManeuver = maneuver
                }
            }
            return if (closestDistance < 10.0f && closestManeuver != null) {
                closestManeuver
            } else {
                null
            }
        }

        /**
         * Returns the polyline point nearest to the maneuver, only when it is closer than 10,
         * otherwise null.
         */
        fun closestPolylinePoint(polyline: ArrayList<LatLng>, maneuver: RoutePathListManeuver): LatLng? {
            var closestDistance = 10000f
            var closestPoint: LatLng? = null
            for (point in polyline) {
                val distance = MapTool.GPSDistance(maneuver.latLng(), point).toFloat()
                if (distance < closestDistance) {
                    closestDistance = distance
                    closestPoint = point
                }
            }
            return if (closestDistance < 10.0f && closestPoint != null) {
                closestPoint
            } else {
                null
            }
        }

        /**
         * Scores each option from three metrics: ascent, distance and maneuver load. Each metric
         * is shifted so the best option gets 0, distance and load are rescaled into ascent units,
         * and score is the sum of inverse squares, so higher is better. Example: ascents 100/300,
         * distances 10/12, loads 5/9 give A (0,0,0) and B (200,2,4). The factors are 100 and 50,
         * so B becomes (200,200,200) with a score of 0.000075, while A's zeros score about 3e20.
         */
        fun scoreRoutes(routeOptions: ArrayList<RoutePathList>) {
            val scores = arrayOfNulls<RouteScore>( routeOptions.size)
            for (r in routeOptions.indices) {
                var ascent = 0f
                scores[r] = RouteScore()
                scores[r]?.index = r
                val route = routeOptions[r]
                val maneuverCount = try {
                    var mc = 0
                    for (maneuver in route.maneuvers) {
                        // Each maneuver adds 1, an unnamed one adds another 1, and a U-turn
                        // doubles the running total. Example: Left (named), Right (unnamed),
                        // UturnLeft (named) gives 1, 3, then (3+1)*2 = 8.
                        mc++
                        if (StringTool.isBlank(maneuver.streetName)) {
                            mc++
                        }
                        if (maneuver.maneuver == RoutePathListManeuver.Maneuver.UturnLeft) {
                            mc *= 2
                        }
                        if (maneuver.maneuver == RoutePathListManeuver.Maneuver.UturnRight) {
                            mc *= 2
                        }
                    }
                    mc
                } catch (ex: Exception) {
                    1000
                }

                scores[r]?.mauneverCount = maneuverCount.toFloat()
                if (route.decodedAltitudes == null) {
                    route.decodedAltitudes()
                }
                // Reads the private field; when it is null the forEach is skipped and ascent stays
                // 0.
                try {
                    var prevAltitude = 0
                    route.decodedAltitudes?.forEach {
                        val elevation = it.elevationInMeters
                        // A previous value of 0 means "no sample yet", so an elevation of exactly
                        // 0 also breaks the chain of rises.
                        if (prevAltitude != 0) {
                            val rise = elevation - prevAltitude
                            if (rise > 0) ascent += rise.toFloat()
                        }
                        prevAltitude = elevation

                    }
                    scores[r]?.ascent = ascent
                    scores[r]?.distance = route.distance
                    val pi = route.routingProfile?.gpsDeviceProviderId()
                    if (pi != null) {
                        scores[r]?.providerId = pi
                    }
                } catch (ex: Exception) {
                    // On failure, large values put this option far from the minimum, giving it a
                    // low score.
                    scores[r]?.ascent = 100000f
                    scores[r]?.distance = 100000f
                }
            }

            val min = RouteScore()
            min.ascent = 10000000000f
            min.distance = 10000000000f
            min.mauneverCount = 10000000000f
            for (r in routeOptions.indices) {
                scores[r]?.let { minScore ->
                    if (min.ascent > minScore.ascent) {
                        min.ascent = minScore.ascent
                    }
                    if (min.distance > minScore.distance) {
                        min.distance = minScore.distance
                    }
                    if (min.mauneverCount > minScore.mauneverCount) {
                        min.mauneverCount = minScore.mauneverCount
                    }
                }
            }
            for (r in routeOptions.indices) {
                scores[r]?.let { scoreItem ->
                    scoreItem.ascent = scoreItem.ascent - min.ascent
                    scoreItem.distance = scoreItem.distance - min.distance
                    scoreItem.mauneverCount = scoreItem.mauneverCount - min.mauneverCount
                }
            }
            val max = RouteScore()
            max.ascent = -10000000000f
            max.distance = -10000000000f
            max.mauneverCount = -10000000000f
            for (r in routeOptions.indices) {
                scores[r]?.let { the ->
                    if (max.ascent < the.ascent) {
                        max.ascent = the.ascent
                    }
                    if (max.distance < the.distance) {
                        max.distance = the.distance
                    }
                    if (max.mauneverCount < the.mauneverCount) {
                        max.mauneverCount = the.mauneverCount
                    }
                }
            }
            // If every option ties on a metric, its maximum after shifting is 0, the factor
            // becomes 0 and every scaled value is 0.
            val factorDistance = if (max.distance > 0f) max.ascent / max.distance else 0f
            val factorLoc = if (max.mauneverCount > 0f) max.ascent / max.mauneverCount else 0f
            for (r in routeOptions.indices) {
                scores[r]?.distance = scores[r]!!.distance * factorDistance
                scores[r]?.mauneverCount = scores[r]!!.mauneverCount * factorLoc
            }
            for (r in routeOptions.indices) {
                scores[r]?.let { routeScore ->
                    val ascent = routeScore.ascent
                    val distance = routeScore.distance
                    val mauneverCount = routeScore.mauneverCount

                    // Zeros become 1e-10 so the best option in any metric gets a term near 1e20,
                    // which dominates the sum.
                    val asc = if (ascent == 0.0f) 0.0000000001f else ascent
                    val dist = if (distance == 0.0f) 0.0000000001f else distance
                    val locs = if (mauneverCount == 0.0f) 0.0000000001f else mauneverCount
                    scores[r]?.score = 1 / (asc * asc) + 1 / (dist * dist) + 1 / (locs * locs)
                }
            }

            // copy each computed score onto its option
            for (r in routeOptions.indices) {
                scores[r]?.let { the ->
                    routeOptions[r].score = the.score
                }
            }
        }

        /**
         * Sorts in place, highest score first. The difference is multiplied by 1000 and truncated,
         * so scores within 0.001 compare equal, and very large differences clamp to the Int
         * limits.
         */
        fun sort(routeOptions: ArrayList<RoutePathList>) {
            scoreRoutes(routeOptions)
            routeOptions.sortWith(Comparator{ lhs, rhs -> ((rhs.score - lhs.score) * 1000).toInt() })
        }

        /**
         * Scores and reorders the caller's list in place, then returns the top option.
         */
        fun bestRoute(routeOptions: ArrayList<RoutePathList>?): RoutePathList? {
            if(routeOptions == null || routeOptions.size == 0){
                return null
            }
            sort(routeOptions)
            return routeOptions[0]
        }

        /**
         * Called with the parser inside a Position element. It walks the children until the
         * Position end tag, reading LatitudeDegrees and LongitudeDegrees; a missing or unparsable
         * value stays 0.0. It returns with the parser on that end tag, so the caller's next
         * advance moves past it.
         */
        @Throws(IOException::class, XmlPullParserException::class)
        private fun parseLatLng(parser: XmlPullParser) : LatLng {
            var lat = 0.0
            var lon = 0.0
            var isVisiting = true
            while (isVisiting) {

                if (parser.name == "LatitudeDegrees" && parser.eventType == XmlPullParser.START_TAG) {
                    parser.next()
                    parser.text.toDoubleOrNull()?.let { lat = it }
                }
                if (parser.name == "LongitudeDegrees" && parser.eventType == XmlPullParser.START_TAG) {
                    parser.next()
                    parser.text.toDoubleOrNull()?.let { lon = it }
                }
                if (parser.name == "Position" && parser.eventType == XmlPullParser.END_TAG) {
                    isVisiting = false
                    continue
                }

                // nextTag throws when it meets non-whitespace text. That is ignored, and the loop
                // tests the current event again, unless the document has ended.
                try {
                    parser.nextTag()
                } catch (ex: XmlPullParserException) {
                    if (parser.eventType == XmlPullParser.END_DOCUMENT) throw ex
                }
            }
            return LatLng(lat, lon)
        }

        /**
         * Reads GPX trkpt elements and TCX Trackpoint and CoursePoint elements from one XML
         * stream, then builds a route and hands it to callback on the calling thread. Every path
         * that returns normally invokes callback exactly once: with the route at end of document,
         * or with null when setup fails, the loop breaks or no points were read. Other exceptions
         * propagate without a callback. The stream is closed by use on every path.
         */
        @Throws(IOException::class)
        fun fromTcx(selectedFile: InputStream?, context: Context, callback: (RoutePathList?) -> Unit) {
            selectedFile.use { stream ->
                val routePath = stream
                val parser: XmlPullParser
                try {
                    parser = Xml.newPullParser()
                    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                    parser.setInput(routePath, null)
                    // Moves onto the root element; a parse error here ends with callback(null)
                    // after the use block.
                    parser.nextTag()
                } catch (ex: XmlPullParserException) {
                    return@use
                }

                var lastLatLng: LatLng? = null
                var runningDistance = 0.0
                val locs = ArrayList<LatLng>()
                val maneuvers = ArrayList<RoutePathListManeuver>()
                val altitudes = ArrayList<Altitude>()
                // Each pass inspects the current event, then advances with the guarded nextTag at
                // the bottom. An XmlPullParserException escaping the inner handlers breaks the
                // loop and yields null.
                while (true) {
                    try {
                        if (parser.eventType == XmlPullParser.END_DOCUMENT) {
                            if (locs.size == 0) {
                                callback(null)
                                return
                            }
                            // Without course points, a Start and a Destination maneuver are made
                            // at the first and last point.
                            if (maneuvers.size == 0) {
                                maneuvers.add(RoutePathListManeuver(RoutePathListManeuver.Maneuver.Start, locs[0]))
                                maneuvers.add(RoutePathListManeuver(RoutePathListManeuver.Maneuver.Destination, locs.last()))
                            }
                            // The constructor keeps locs uncompressed as the cache, so maneuver
                            // distances below are measured on the raw points.
                            val rp = RoutePathList(locs, maneuvers)
                            rp.setDecodedAltitudes(altitudes)
                            rp.recalculateManeuverDistances()
                            callback(rp)
                            return
                        }
                        if (parser.eventType == XmlPullParser.START_TAG) {
                            // Only trkpt elements with exactly two attributes are read, in lat/lon
                            // or lon/lat order; with another attribute count, or with a first
                            // attribute name other than lat or lon, the point is skipped.
                            if (parser.name == "trkpt" && parser.eventType == XmlPullParser.START_TAG && parser.attributeCount == 2) {
                                var lat: Double? = null
                                var lon: Double? = null
                                if (parser.getAttributeName(0) == "lat") {
                                    lat = parser.getAttributeValue(0).toDoubleOrNull()
                                    lon = parser.getAttributeValue(1).toDoubleOrNull()
                                } else if (parser.getAttributeName(0) == "lon") {
                                    lat = parser.getAttributeValue(1).toDoubleOrNull()
                                    lon = parser.getAttributeValue(0).toDoubleOrNull()

                                }

                                // Moves to the first child, where an ele element is expected.
                                try {
                                    parser.nextTag()
                                } catch (ex: XmlPullParserException) {

                                }

                                if (parser.name == "ele" && parser.eventType == XmlPullParser.START_TAG) {
                                    parser.next()
                                    // An elevation is stored only once a previous point exists,
                                    // with the cumulative distance to this point. For points
                                    // spaced 50 and 70, altitudes are recorded at 50 and 120, and
                                    // the first point gets none.
                                    if (lastLatLng != null && lat != null && lon != null) {
                                        runningDistance += MapTool.GPSDistance(LatLng(lat, lon), lastLatLng)
                                        parser.text?.toDoubleOrNull()?.let { elevation ->
                                            altitudes.add(Altitude(elevation.toInt(), (runningDistance).toInt()))
                                        }
                                    }
                                }

                                if (lat != null && lon != null) {
                                    lastLatLng = LatLng(lat, lon)
                                    locs.add(lastLatLng)
                                }
                            }

                            // Reads Position, AltitudeMeters and DistanceMeters up to the
                            // Trackpoint end tag. An altitude entry is added only when both
                            // numbers parse, using the file's own cumulative distance.
                            if (parser.name == "Trackpoint" && parser.eventType == XmlPullParser.START_TAG) {

                                var isVisiting = true
                                // This advance is unguarded; if it throws, the outer catch ends
                                // parsing with a null result.
                                parser.nextTag()
                                var distance: Double? = null
                                var altitudeMeters: Double? = null
                                while (isVisiting) {
                                    if (parser.name == "Position") {
                                        val punkt = parseLatLng(parser)
                                        Log.i("TCX", locs.size.toString() + " = " + punkt.latitude + " , " + punkt.longitude)
                                        locs.add(punkt)
                                    }
                                    if (parser.name == "AltitudeMeters" && parser.eventType == XmlPullParser.START_TAG) {
                                        parser.next()
                                        altitudeMeters = parser.text.toDoubleOrNull()
                                    }
                                    if (parser.name == "DistanceMeters" && parser.eventType == XmlPullParser.START_TAG) {
                                        parser.next()
                                        distance = parser.text.toDoubleOrNull()
                                    }
                                    if (parser.name == "Trackpoint" && parser.eventType == XmlPullParser.END_TAG) {
                                        isVisiting = false
                                        continue
                                    }

                                    try {
                                        parser.nextTag()
                                    } catch (ex: XmlPullParserException) {
                                        if (parser.eventType == XmlPullParser.END_DOCUMENT) throw ex
                                    }
                                }
                                if (distance != null && altitudeMeters != null) {
                                    altitudes.add(Altitude(altitudeMeters.toInt(), distance.toInt()))
                                }
                            }

                            // Collects Name, Position, PointType and Notes up to the CoursePoint
                            // end tag. A maneuver is added only when a position was read, and is
                            // appended in file order without matching it to a polyline index.
                            if (parser.name == "CoursePoint" && parser.eventType == XmlPullParser.START_TAG) {

                                var isVisiting = true
                                var noteTitle = ""
                                var note = ""
                                var pointType = ""
                                var currentPoint: LatLng? = null
                                while (isVisiting) {
                                    if (parser.name == "Name" && parser.eventType == XmlPullParser.START_TAG) {
                                        parser.next()
                                        noteTitle = parser.text
                                    }
                                    if (parser.name == "Position" && parser.eventType == XmlPullParser.START_TAG) {
                                        // Steps past the Position start tag so parseLatLng begins
                                        // among its children.
                                        parser.next()
                                        currentPoint = parseLatLng(parser)
                                    }
                                    if (parser.name == "PointType" && parser.eventType == XmlPullParser.START_TAG) {
                                        parser.next()
                                        pointType = parser.text
                                    }
                                    if (parser.name == "Notes" && parser.eventType == XmlPullParser.START_TAG) {
                                        parser.next()
                                        note = parser.text
                                    }
                                    if (parser.name == "CoursePoint" && parser.eventType == XmlPullParser.END_TAG) {
                                        isVisiting = false
                                        continue
                                    }

                                    try {
                                        parser.nextTag()
                                    } catch (ex: XmlPullParserException) {
                                        if (parser.eventType == XmlPullParser.END_DOCUMENT) throw ex
                                    }
                                }
                                currentPoint?.let { punkt ->
                                    val maneuver = RoutePathListManeuver()
                                    maneuver.setLatLng(punkt)
                                    // Straight, Right and Left map to matching maneuvers; any
                                    // other point type becomes Cue.
                                    when (pointType) {
                                        "Straight" -> maneuver.maneuver = RoutePathListManeuver.Maneuver.Continue
                                        "Right" -> maneuver.maneuver = RoutePathListManeuver.Maneuver.Right
                                        "Left" -> maneuver.maneuver = RoutePathListManeuver.Maneuver.Left
                                        else -> maneuver.maneuver = RoutePathListManeuver.Maneuver.Cue
                                    }
                                    // Notes serve as both the street name shown and tcxNotes, and
                                    // Name is kept separately.
                                    maneuver.streetName = note
                                    maneuver.tcxNotes = note
                                    maneuver.tcxName = noteTitle
                                    maneuvers.add(maneuver)
                                }
                            }
                        }

                        // An exception here means the parser stopped on text; the next pass skips
                        // it, and the end of the document is handled at the top of the loop.
                        try {
                            parser.nextTag()
                        } catch (ex: XmlPullParserException) {
                        }

                    } catch (ex: XmlPullParserException) {
                        break
                    }

                }
            }
            // Reached only after setup failure or a broken loop, because the end-of-document path
            // returns earlier.
            callback(null)
        }
    }
}
