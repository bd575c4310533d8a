/*
 * Converts a ride's chart series from the API model into whole-number lists and caches them per
 * ride in app-private storage with Java serialization. fromApiModel builds the object, save writes
 * it to a file named from the ride's fileName, and load reads it back, returning null when reading
 * fails with an IOException or the stored object is not a FitSummary.
 */
package com.lanvitix.gpsally

import android.content.Context
import com.lanvitix.gpsally.api.models.RideChartDataPointsModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

data class FitSummary(
    val time: List<Int>,
    val distance: List<Int>,
    val elevation: List<Int>,
    val power: List<Int>,
    val speed: List<Int>,
    val cadence: List<Int>,
    val heartRate: List<Int>,
    val temperature: List<Int>
) : Serializable {

    fun save(context: Context, ride: Ride) {
        try {
            FileOutputStream(file(context, ride)).use { fileOut ->
                ObjectOutputStream(fileOut).use { out ->
                    out.writeObject(this)
                }
            }
        } catch (e: IOException) {
            // Failures are only logged, so the caller cannot tell that nothing was cached.
            e.printStackTrace()
        }
    }

    companion object {
        fun load(context: Context, ride: Ride): FitSummary? {
            try {
                ObjectInputStream(FileInputStream(file(context, ride))).use { input ->
                    return input.readObject() as? FitSummary
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return null
        }

        /**
         * For example, a fileName of "abc" maps to filesDir/abc.summary.
         */
        private fun file(context: Context, ride: Ride) = File(context.filesDir, "${ride.fileName}.summary")

        // Missing or non-float entries become 0
        private fun toIntList(floatList: List<Float?>?): List<Int> =
            floatList?.map { (it as? Float ?: 0.0).toInt() } ?: listOf()

        /**
         * Arguments are positional and all share the type List<Int>, so their order alone decides
         * which series lands in which field; values are truncated, so 12.7 becomes 12 and null
         * becomes 0.
         */
        fun fromApiModel(model: RideChartDataPointsModel) = FitSummary(
            toIntList(model.XAxis1Ride_sec),
            toIntList(model.XAxis2Distance),
            toIntList(model.ResultSetTC2), // elevation
            toIntList(model.ResultSetTC6), // power
            toIntList(model.ResultSetTC3), // speed
            toIntList(model.ResultSetTC5), // cadence
            toIntList(model.ResultSetTC7), // heart rate
            toIntList(model.ResultSetTC4) // temperature
        )
    }
}
