/*
 * Represents one ride sample: a position in degrees, a timestamp and optional sensor readings that
 * stay null when absent. Its constructors build a point from semicircle integers, from a LatLng or
 * from another point.
 */
package com.lanvitix.gpsally.tools

import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

class RidePoint : Serializable {
    var accumulatedPower : Long ? = null
    var altitude : Float ? = null
    var cadence : Short ? = null
    var calories : Int ? = null
    var distance : Float ? = null
    var enhancedAltitude : Float ? = null
    var enhancedSpeed : Float ? = null
    var heartRate : Short ? = null
    var leftPedalSmoothness : Float ? = null
    var leftRightBalance : Short ? = null
    var leftTorqueEffectiveness : Float ? = null
    var normalizedPower : Float ? = null
    var power : Int ? = null
    var rightPedalSmoothness : Float ? = null
    var rightTorqueEffectiveness : Float ? = null
    var speed : Float ?= null
    var temperature : Byte ? = null
    var weight = 0
    var correctedAltitude: Float ? = null

    var longitude = 0.0
    var latitude = 0.0
    var timestamp : Long = 0
    var filtered = false

    fun latLng () : LatLng {
        return LatLng (latitude, longitude)
    }

    // Coordinates given in semicircles
    constructor (lat: Int, lon: Int) {
        longitude = lon / 11930464.0
        latitude = lat / 11930464.0
    }

    constructor () {}

    constructor (latLng: LatLng) {
        latitude = latLng.latitude
        longitude = latLng.longitude
        timestamp = 0
        filtered = false
    }

    /**
     * Copies only position and timestamp, so every reading stays null and filtered is reset to
     * false.
     */
    constructor (ridePoint: RidePoint) {
        latitude = ridePoint.latitude
        longitude = ridePoint.longitude
        timestamp = ridePoint.timestamp
        filtered = false
    }

    /**
     * Matches on exact latitude and longitude equality alone, ignoring every other field.
     */
    fun equals (point: RidePoint): Boolean {
        return (point.latitude == latitude) && (point.longitude == longitude)
    }
}
