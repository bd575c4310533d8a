/*
 * Holds the summary figures of one lap, covering position, timing, distance, speed, power, climb,
 * altitude, heart rate, cadence, calories and temperature. Every property is nullable and defaults
 * to null, so a lap can be created empty and filled in piece by piece, and Serializable lets
 * instances be written with Java serialization.
 */
package com.lanvitix.gpsally.tools

import java.io.Serializable

/**
 * All properties are mutable vars that feed the data class's equals and hashCode, so changing a
 * lap held in a hash-based set or map breaks its lookup.
 */
data class Laps(var startLongitude: Double? = null,
                var startLatitude: Double? = null,
                var endLongitude: Double? = null,
                var endLatitude: Double? = null,
                var startTime: Long? = null,
                var totalElapsedTime: Int? = null,
                var totalTimerTime: Int? = null,
                var totalDistance: Float? = null,
                var averageSpeed: Float? = null,
                var maxSpeed: Int? = null,
                var averagePower: Int? = null,
                var maxPower: Int? = null,
                var totalAscent: Int? = null,
                var totalDecent: Int? = null,
                var leftRightBalance: Int? = null,
                var averageAltitude: Int? = null,
                var maxAltitude: Int? = null,
                var minAltitude: Int? = null,
                var averageHeartRate: Int? = null,
                var maxHeartRate: Int? = null,
                var minHeartRate: Int? = null,
                var averageCadence: Int? = null,
                var maxCadenece: Int? = null,
                var totalCalories: Int? = null,
                var averageTemperature: Int? = null,
                var maxTemperature: Int? = null) : Serializable
