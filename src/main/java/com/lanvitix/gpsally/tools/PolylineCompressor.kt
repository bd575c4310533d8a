/*
 * Simplifies a LatLng polyline by dropping points that lie close to the straight chord between
 * kept points, using a sliding window of at most POINT_FILTER_SIZE points. compressCoordinates
 * builds an instance, raises the threshold and calls compress. compress derives scaleFactor from
 * the first point, streams every point through addCoordinate, then appends what remains in the
 * window. addCoordinate shares the window array, its count and pointsToKeep with compress, so it
 * must run only after compress has set scaleFactor and created pointsToKeep. Distances are
 * measured in raw degrees and multiplied by scaleFactor before being compared with threshold.
 */
package com.lanvitix.gpsally.tools

import com.google.android.gms.maps.model.LatLng
import dbg.Log
import kotlin.math.sqrt

class PolylineCompressor {
    private var decodedPolyline: MutableList<LatLng>
    private var threshold = 0f
    private var scaleFactor = 0f
    private var pointsToKeep: MutableList<LatLng>? = null
    /**
     * Only the first pointFilterCount slots are meaningful; later slots can hold leftovers from a
     * shift, which the next add overwrites.
     */
    private val pointFilterQueue = arrayOfNulls<LatLng>(POINT_FILTER_SIZE)
    private var pointFilterCount = 0

    private constructor(coordinates: List<LatLng>, fThreshold: Float) {
        decodedPolyline = coordinates.toMutableList()
        threshold = fThreshold
    }

    private fun addCoordinate(coordinate: LatLng) {
        // The window is processed only when this call fills it, i.e. when pointFilterCount is 49
        // before adding; otherwise the point is just appended.
        if (pointFilterCount + 1 >= POINT_FILTER_SIZE) {
            pointFilterQueue[pointFilterCount] = coordinate
            ++pointFilterCount
            var queueCount = POINT_FILTER_SIZE
            var queueStart: LatLng? = null
            var queueEnd: LatLng
            var distMax: Float
            var index = 0
            var index2: Int
            var bCompleted = false
            // Each pass tests the chord from slot 0 to slot queueCount-1 and finds the interior
            // point farthest from it.
            while (!bCompleted) {
                queueStart = pointFilterQueue[0]
                index2 = 0
                queueEnd = pointFilterQueue[queueCount - 1]!!
                distMax = 0f
                for (a in 1 until queueCount - 1) {
                    val distance = lineSegmentToPointDistance2DFloat(
                        MapTool.fStraightLine(
                            queueStart!!,
                            queueEnd
                        ), pointFilterQueue[a]!!
                    )
                    if (distance > distMax) {
                        index2 = a
                        distMax = distance
                    }
                }
                if (distMax * scaleFactor > threshold) {
                    if (index2 < LEFT_RIGHT_POINTS) {
                        bCompleted = true
                    }
                    // The new chord ends just before the farthest point. Shrinking happens only
                    // when that point is at index LEFT_RIGHT_POINTS or more, so queueCount stays
                    // at least 5 and the loop ends.
                    queueCount = index2
                } else {
                    bCompleted = true
                    index = 1
                }
            }
            if (index != 0) { // All points lie within the threshold: drop the ones between start and end
                if (pointsToKeep != null) pointsToKeep?.add(queueStart!!)
                // Example: if the full 50-point chord fits, queueCount is 50, only slot 49 moves
                // to slot 0 and pointFilterCount becomes 1, so the chord end becomes the next
                // start.
                index = queueCount - 1
                while (index < POINT_FILTER_SIZE) { // Delete elements before index
                    pointFilterQueue[index - queueCount + 1] = pointFilterQueue[index]
                    ++index
                }
                pointFilterCount = POINT_FILTER_SIZE - queueCount + 1
            } else { // We delete first element
                if (pointsToKeep != null) pointsToKeep?.add(
                    queueStart!!
                )
                // The window could not be simplified, so only its start is emitted and the window
                // slides by one, leaving 49 points.
                index2 = 1
                while (index2 < POINT_FILTER_SIZE) {
                    pointFilterQueue[index2 - 1] = pointFilterQueue[index2]
                    ++index2
                }
                pointFilterCount = POINT_FILTER_SIZE - 1
            }
        } else {
            pointFilterQueue[pointFilterCount] = coordinate
            ++pointFilterCount
        }
    }

    private fun compress() {
        if (decodedPolyline.size < 4 * LEFT_RIGHT_POINTS) { // We just return all points if we have less than 4 * LEFT_RIGHT_POINTS points
            // The instance's own copy is returned, not the caller's list.
            pointsToKeep = decodedPolyline
        } else {
            pointFilterCount = 0
            pointsToKeep = ArrayList()

            // Compute scale factor
            val pt2 = LatLng(
                decodedPolyline[0].latitude + DEGREE_NORMALIZATION_FACTOR,
                decodedPolyline[0].longitude + DEGREE_NORMALIZATION_FACTOR
            )
            // An offset of 0.1 degree on both axes gives a planar length of about 0.1414 degrees;
            // dividing GPSDistance for the same pair by it converts degree distances near the
            // first point, and that one factor is used for the whole polyline.
            val distance = distanceFloat(
                decodedPolyline[0],
                pt2
            )
            scaleFactor = MapTool.GPSDistance(decodedPolyline[0], pt2)
                .toFloat() / distance

            var index = 0
            val count = decodedPolyline.size
            while (index < count) {
                addCoordinate(decodedPolyline[index])
                ++index
            }
            // Points left in the window are never tested and are all kept, so the last input point
            // always survives.
            index = 0
            val countQueue = pointFilterCount
            while (index < countQueue) {
                pointsToKeep!!.add(pointFilterQueue[index]!!)
                ++index
            }
        }
    }

    companion object {
        const val POINT_FILTER_SIZE = 50
        private const val LEFT_RIGHT_POINTS = 5
        private const val DEGREE_NORMALIZATION_FACTOR = 0.1
        @JvmStatic
        fun compressCoordinates(decodedPolyline: List<LatLng>, threshold: Float): List<LatLng> {
            val instance = PolylineCompressor(decodedPolyline, threshold)
            // The threshold is multiplied by 5 before compressing; a threshold of 2 is compared as
            // 10.
            instance.threshold *= 5
            instance.compress()
            val initialSize = decodedPolyline.size
            val finalSize = instance.pointsToKeep!!.size
            Log.i("Nav", "Polyline from $initialSize to $finalSize")
            return instance.pointsToKeep!!
        }

        fun lineSegmentToPointDistance2DFloat(
            line: MapTool.fStraightLine,
            p: LatLng?
        ): Float {
            var fLongitude: Float
            var fLatitude: Float
            // t is the projection of p onto AB in (longitude, latitude) space. Example: A=(0,0),
            // B=(2,0), p=(1,1) as (longitude, latitude) gives t=(1*2+1*0)/4=0.5, nearest point
            // (1,0), distance 1.
            val t = ((p!!.longitude - line.pointA.longitude).toFloat() * (line.pointB.longitude - line.pointA.longitude).toFloat() + (p.latitude - line.pointA.latitude).toFloat() * (line.pointB.latitude - line.pointA.latitude).toFloat()) /
                    ((line.pointB.longitude - line.pointA.longitude).toFloat() * (line.pointB.longitude - line.pointA.longitude).toFloat() + (line.pointB.latitude - line.pointA.latitude).toFloat() * (line.pointB.latitude - line.pointA.latitude).toFloat())

            if (t < 0) {
                fLongitude = line.pointA.longitude.toFloat()
                fLatitude = line.pointA.latitude.toFloat()
            } else if (line.pointA.longitude == line.pointB.longitude && line.pointA.latitude == line.pointB.latitude) {
                fLongitude = line.pointA.longitude.toFloat()
                fLatitude = line.pointA.latitude.toFloat()
            } else if (t > 1) {
                fLongitude = line.pointB.longitude.toFloat()
                fLatitude = line.pointB.latitude.toFloat()
            } else {
                fLongitude =
                    (line.pointA.longitude + (line.pointB.longitude - line.pointA.longitude).toFloat() * t).toFloat()
                fLatitude =
                    (line.pointA.latitude + t * (line.pointB.latitude - line.pointA.latitude).toFloat()).toFloat()
            }

            fLongitude = (p.longitude - fLongitude).toFloat()
            fLatitude = (p.latitude - fLatitude).toFloat()
            // The result is in degrees; compress multiplies it by scaleFactor.
            return sqrt((fLongitude * fLongitude + fLatitude * fLatitude).toDouble())
                .toFloat()
        }
    }
    /**
     * Planar distance treating latitude and longitude as equal-scale axes; it is used only as the
     * denominator of scaleFactor.
     */
    private fun distanceFloat(pt1: LatLng, pt2: LatLng): Float {
        val latLongDiffSquared =
            ((pt1.latitude - pt2.latitude).toFloat() * (pt1.latitude - pt2.latitude).toFloat() +
                    (pt1.longitude - pt2.longitude).toFloat() * (pt1.longitude - pt2.longitude).toFloat())
        return sqrt(latLongDiffSquared.toDouble()).toFloat()
    }
}
