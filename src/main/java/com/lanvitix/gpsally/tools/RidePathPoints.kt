/*
 * Holds one recorded ride as two lists of RidePoint samples, lap records, zone boundaries and
 * times, and summary totals. It persists the whole object as JSON in the app's private files
 * directory, and save and loadPoints build the same "<name>.ride.json" path, so a name written by
 * one is read back by the other. The has...Data checks scan either data or serverData for any
 * nonzero reading. The polyline helpers turn data into map coordinates and back.
 * calculateNormalizedPower walks data once, writes a value into each point's normalizedPower and
 * returns their mean.
 */
package com.lanvitix.gpsally.tools

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import java.io.File
import java.io.Serializable
import kotlin.math.pow

class RidePathPoints : Serializable {
    /**
     * Points in recorded order; the polyline helpers, calculateNormalizedPower and the unprefixed
     * has...Data checks read this list.
     */
    var data = ArrayList <RidePoint> ()
    /**
     * Second point list, read only by the hasServer... checks here.
     */
    var serverData = ArrayList <RidePoint> ()
    var laps = ArrayList <Laps> ()
    /**
     * hasHeartRateZoneData and hasPowerZoneData report true as soon as the matching times list
     * holds any entry, whatever its values.
     */
    var heartRateZoneTimes = ArrayList <Int> ()
    var powerZoneTimes = ArrayList <Int> ()
    var heartRateZones = ArrayList <Int> ()
    var powerZones = ArrayList <Int> ()
    var timestamp : Long = 0
    var subSport = 0
    var totalTime = 0
    var elapsedTime = 0
    var normalizedPower = 0.toFloat ()
    var trainingStressScore = 0.toFloat ()
    var intensityFactor = 0.toFloat ()
    var totalWork = 0.toFloat ()
    var totalCalories = 0.toFloat ()
    var leftRightBalance = 0
    /**
     * Nullable so an unset value stays apart from a real reading of zero.
     */
    var minimumHeartRate : Int ? = null
    var minimumElevation : Int ? = null
    var maximumElevation : Int ? = null
    var minimumTemperature : Int ? = null

    constructor () {}

    /**
     * Gson writes every field, both point lists included, and writeText replaces any earlier file
     * of the same name.
     */
    fun save (fileName: String, context: Context) {
        val gson = Gson ()
        val jsonString = gson.toJson (this)
        val file = File (context.filesDir, "$fileName.ride.json")
        file.writeText (jsonString)
    }

    /**
     * Builds a new list in data order, so changing it leaves the stored points untouched.
     */
    fun decodedPolyline () : ArrayList <LatLng> {
        val points = ArrayList <LatLng> ()
        for (point in data) {
            points.add (point.latLng ())
        }
        return points
    }

    fun polylineString () : String {
        return MapTool.encodePolyline (decodedPolyline ())
    }

    /**
     * True if any point in data has a nonzero value in any of eight readings, with null counted as
     * absent. The loop never stops early, and an empty list gives false.
     */
    fun hasChartData () : Boolean {
        var d = false
        for (point in data) {
            point.altitude?.let { if (it != 0.toFloat ()) d = true }
            point.speed?.let { if (it != 0.toFloat ()) d = true }
            point.power?.let { if (it != 0) d = true }
            point.calories?.let { if (it != 0) d = true }
            point.heartRate?.let { if (it.toInt () != 0) d = true }
            point.cadence?.let { if (it.toInt() != 0) d = true }
            point.temperature?.let { if (it.toInt () != 0) d = true }
            point.distance?.let { if (it != 0.toFloat ()) d = true }
        }
        return d
    }

    /**
     * Same test as hasChartData, applied to serverData.
     */
    fun hasServerChartData () : Boolean {
        var d = false
        for (point in serverData) {
            point.altitude?.let { if (it != 0.toFloat ()) d = true }
            point.speed?.let { if (it != 0.toFloat ()) d = true }
            point.power?.let { if (it != 0) d = true }
            point.calories?.let { if (it != 0) d = true }
            point.heartRate?.let { if (it.toInt () != 0) d = true }
            point.cadence?.let { if (it.toInt() != 0) d = true }
            point.temperature?.let { if (it.toInt () != 0) d = true }
            point.distance?.let { if (it != 0.toFloat ()) d = true }
        }
        return d
    }

    fun sort () {

    }

    fun hasPowerZoneData () : Boolean {
        return powerZoneTimes.size > 0
    }

    fun hasHeartRateZoneData () : Boolean {
        return heartRateZoneTimes.size > 0
    }

    /**
     * Returns at the first point with a nonzero altitude; the single-reading checks below follow
     * this pattern, always skipping a null reading.
     */
    fun hasElevationData () : Boolean {
        for (point in data) {
            point.altitude?.let { if (it != 0.toFloat ()) return true }
        }
        return false
    }

    fun hasPowerData () : Boolean {
        for (point in data) {
            point.power?.let { if ((it == null) || (it != 0)) return true }
        }
        return false
    }

    fun hasServerPowerData () : Boolean {
        for (point in serverData) {
            point.power?.let { if ((it == null) || (it != 0)) return true }
        }
        return false
    }

    fun hasSpeedData () : Boolean {
        for (point in data) {
            point.speed?.let { if ((it != 0.toFloat()) || (it == null)) return true }
        }
        return false
    }
    
    fun hasServerSpeedData () : Boolean {
        for (point in serverData) {
            point.speed?.let { if ((it != 0.toFloat()) || (it == null)) return true }
        }
        return false
    }



    fun hasCadenceData () : Boolean {
        for (point in data) {
            point.cadence?.let { if (!((it == 0.toShort ()) || (it == null))) return true }
        }
        return false
    }

    fun hasServerCadenceData () : Boolean {
        for (point in serverData) {
            point.cadence?.let { if (!((it == 0.toShort ()) || (it == null))) return true }
        }
        return false
    }

    fun hasServerElevationData () : Boolean {
        for (point in serverData) {
            point.altitude?.let { if (it != 0.toFloat ()) return true }
        }
        return false
    }

    fun hasHeartRateData () : Boolean {
        for (point in data) {
            point.heartRate?.let { if (!((it.toInt () == 0) || (it == null))) return true }
        }
        return false
    }

    fun hasServerHeartRateData () : Boolean {
        for (point in serverData) {
            point.heartRate?.let { if (!((it.toInt () == 0) || (it == null))) return true }
        }
        return false
    }

    fun hasTemperatureData () : Boolean {
        for (point in data) {
            point.temperature?.let { if (!((it.toInt () == 0) || (it == null))) return true }
        }
        return false
    }

    fun hasServerTemperatureData () : Boolean {
        for (point in serverData) {
            point.temperature?.let { if (!((it.toInt () == 0) || (it == null))) return true }
        }
        return false
    }

    // Uses a 30-sample rolling power average; each point's normalized power is the
    // fourth root of the running mean of the fourth powers of that average.
    fun calculateNormalizedPower () : Float {
        data ?: return 0.0.toFloat()
        var rollingAverages = Array <Double> (30) { 0.0 }
        var intensityFactorSum = 0.toDouble ()
        var normalizedPowerSum = 0.toDouble ()
        var rollingIndex = 0
        var rollingSum = 0.toDouble ()
        var dataIndex = 0
        var normalizedPowerCount = 0
        var rollingCount = 0
        var isSmoothMode = false
        // The first 30 points only fill the buffer. From the 31st on, each sample overwrites the
        // oldest slot and rollingSum is adjusted by the difference, so the sum always covers the
        // last 30 values.
        for (point in data) {
            if ((isSmoothMode) || (dataIndex > 29)) {
                // rollingIndex is 30 after the warm-up, so the modulo wraps it back to slot 0, the
                // oldest sample.
                rollingIndex %= 30
                rollingSum += (point.power ?: 0) - rollingAverages [rollingIndex]
                rollingAverages [rollingIndex++] = (point.power ?: 0).toDouble ()
                isSmoothMode = true
                // Example: a steady 200 W keeps rollingSum at 6000, so the average, the
                // fourth-power mean and the stored value all come out as 200.
                var rollingAverage = rollingSum / 30
                normalizedPowerSum += rollingAverage.pow (4)
                normalizedPowerCount++
                rollingAverage = (normalizedPowerSum / normalizedPowerCount).pow(0.25)
                intensityFactorSum += rollingAverage
                rollingCount++
                point.normalizedPower = rollingAverage.toFloat ()
            } else {
                rollingAverages [rollingIndex++] = (point.power ?: 0).toDouble ()
                // A point without power among the first 30 ends the whole calculation with 0,
                // leaving later points as they were.
                rollingSum += point.power?.toDouble () ?: return 0.0.toFloat ()
                dataIndex++
                point.normalizedPower = null
            }
        }
        // The result is the mean of the per-point values, not the last one. With 30 or fewer
        // points rollingCount stays 0 and the division gives NaN.
        return (intensityFactorSum / rollingCount).toFloat ()
    }

    companion object {

        // Semicircles per degree
        internal var scale = 11930464.0

        /**
         * Each decoded coordinate becomes a RidePoint with only its position set; serverData, laps
         * and totals keep their defaults.
         */
        fun fromPolylineString (polyline: String) : RidePathPoints {
            val points = RidePathPoints ()
            for (point in MapTool.decodePolyline (polyline)) {
                points.data.add (RidePoint (point))
            }
            return points
        }

        /**
         * Reads the path save writes. A missing file or any exception while reading or parsing is
         * printed and replaced by a new empty instance.
         */
        fun loadPoints (fileName: String, context: Context) : RidePathPoints {
            try {
                val gson = Gson ()
                val file = File (context.filesDir, "$fileName.ride.json")
                val jsonString = file.readText()
                return gson.fromJson (jsonString, RidePathPoints::class.java)
            } catch (e: Exception) {
                e.printStackTrace ()
            }
            return RidePathPoints ()
        }
    }
}
