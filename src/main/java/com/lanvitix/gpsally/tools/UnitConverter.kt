/*
 * Turns raw SI readings (meters, meters per second, degrees Celsius, seconds) into display strings
 * paired with a localized unit symbol. Each instance method asks Settings whether metric units
 * apply, using separate flags for rides and navigation. It then picks units and a number pattern
 * and fills a Measurement with the value and a unit symbol from string resources. The companion
 * object holds conversion factors and context-free helpers for raw unit conversion, time intervals
 * and tolerant float parsing.
 */
package com.lanvitix.gpsally.tools

import android.annotation.SuppressLint
import android.content.Context
import com.lanvitix.gpsally.R
import java.util.Locale

@SuppressLint("DefaultLocale")
class UnitConverter (private val context: Context){

    /**
     * Built once per converter, but the metric flags are queried on every call rather than kept in
     * this class.
     */
    private val settings = Settings(context)


    /**
     * Follows the rides preference; shortForm drops decimals for large distances, as traced in
     * localizeDistanceFromMeters.
     */
    fun localizeRideDistanceFromMeters(
        totalDistanceInMeters: Float,
        shortForm:Boolean = false
    ): Measurement {
        val isMetric = settings.areRidesMetric()
        return  localizeDistanceFromMeters(totalDistanceInMeters,isMetric,shortForm)

    }

    /**
     * Follows the navigation preference and never passes shortForm, so kilometers and miles keep
     * one decimal.
     */
    fun localizeNavigationDistanceFromMeters(totalDistanceInMeters: Float): Measurement {
        val isMetric = settings.isNavigationMetric()
        return localizeDistanceFromMeters(totalDistanceInMeters, isMetric)
    }




    /**
     * Metric example: 12345 m gives 12.345 km, shown as "12" with shortForm and "12.3" without.
     * Imperial example: 100 m is about 0.062 mi, below the 0.1 threshold, so it switches to feet:
     * 0.062 × 5280 gives 328 ft.
     */
    fun localizeDistanceFromMeters(
        totalDistanceInMeters: Float,
        isMetric: Boolean,
        shortForm:Boolean = false
    ):Measurement{
        val measurement = Measurement()
        if (isMetric) {
            val km = totalDistanceInMeters / 1000
            // The cutoff is tested on meters here (10000 m = 10 km) but on miles in the imperial
            // branch.
            val pattern = if ( (totalDistanceInMeters >= 10000f) && shortForm ) "%.0f" else "%.1f"
            measurement.value = String.format(Locale.getDefault(),pattern ,km)
            measurement.units = context.getString(R.string.kilometer_symbol)
        } else {
            val mile = totalDistanceInMeters / 1000 / KILOMETERS_IN_A_MILE
            // Under 0.1 mi (about 161 m) the value switches to whole feet, truncated by toInt
            // rather than rounded.
            if (mile < 0.1)  {
                val feet = (mile * 5280).toInt()
                measurement.value = String.format(Locale.getDefault(),"%d", feet)
                measurement.units = context.getString(R.string.feet_symbol)
            } else {
                val pattern = if ( (mile >= 10f) && shortForm  ) "%.0f" else "%.1f"
                measurement.value = String.format(Locale.getDefault(),pattern ,mile)
                measurement.units = context.getString(R.string.mile_symbol)
            }
        }
        return measurement
    }

    /**
     * Follows the rides preference. 5 m/s becomes 18 km/h, shown as "18" with shortForm and
     * "18.00" without; 2 m/s gives 7.2, shown as "7.2", since shortForm drops all decimals only
     * strictly above 10.
     */
    fun localizeSpeedFromMetersPerSecond(
        speedInMetersPerSecond: Double,
        shortForm:Boolean = false
    ): Measurement {
        val measurement = Measurement()
        if (settings.areRidesMetric()) {
            val km: Double = speedInMetersPerSecond * KILOMETERS_PER_HOUR_IN_A_METER_PER_SECOND
            val pattern = if ( (km > 10.0) && shortForm) "%.0f" else {
                if (shortForm) "%.1f" else "%.2f"
            }
            measurement.value = String.format(Locale.getDefault(),pattern, km)
            measurement.units = context.getString(R.string.kilometers_per_hour_symbol)
        } else {
            val mile: Double = speedInMetersPerSecond * MILES_PER_HOUR_IN_A_METER_PER_SECOND
            val pattern = if ( (mile > 10.0) && shortForm) "%.0f" else {
                if (shortForm) "%.1f" else "%.2f"
            }
            measurement.value = String.format(Locale.getDefault(),pattern, mile)
            measurement.units = context.getString(R.string.mile_per_hour_symbol)
        }
        return measurement
    }

    /**
     * Follows the rides preference. Celsius is shown as the raw integer; Fahrenheit is 1.8·C + 32
     * rounded to whole degrees, so 20 °C gives "68".
     */
    fun localizeTemperatureFromC(temperatureInC: Short): Measurement {
        val measurement = Measurement()
        if (settings.areRidesMetric()) {
            measurement.value = temperatureInC.toString()
            measurement.units = context.getString(R.string.celsius_symbol)
        }else
        {
            val temp = 1.8f * temperatureInC + 32
            measurement.value = String.format("%.0f",temp)
            measurement.units = context.getString(R.string.fahrenheit_symbol)
        }
        return measurement
    }

    /**
     * Follows the rides preference and rounds to whole units: 100 m gives "100" in metric, or
     * 328.084 shown as "328" in imperial.
     */
    fun localizeRideAltitudeFromMeters(totalAscentInMeters: Float): Measurement {

        val measurement = Measurement()
        if(!settings.areRidesMetric()){
            val feet = totalAscentInMeters*FEET_IN_A_METER
            measurement.value = String.format("%.0f",feet)
            measurement.units = context.getString(R.string.feet_symbol)
        }else{
            measurement.value = String.format("%.0f",totalAscentInMeters)
            measurement.units = context.getString(R.string.meters_symbol)
        }
        return measurement
    }

    /**
     * Same rounding as the ride version, but follows the navigation preference.
     */
    fun localizeNavigationAltitudeFromMeters(totalAscentInMeters: Float): Measurement {
        val measurement = Measurement()
        if(!settings.isNavigationMetric()){
            val feet = totalAscentInMeters*FEET_IN_A_METER
            measurement.value = String.format("%.0f",feet)
            measurement.units = context.getString(R.string.feet_symbol)
        }else{
            measurement.value = String.format("%.0f",totalAscentInMeters)
            measurement.units = context.getString(R.string.meters_symbol)
        }
        return measurement
    }

    /**
     * Keeps the formatted number and the unit symbol as separate strings; toString joins them with
     * no separator, so "12.3" and "km" print as "12.3km".
     */
    class Measurement {
        var value: String? = null
        var units: String? = null
        override fun toString(): String {
            return value + units
        }

    }

    /**
     * The Float factors feed distance math done in Float precision; the Double ones feed speed and
     * altitude.
     */
    companion object {
        const val KILOGRAMS_IN_A_POUND = 2.20462
        const val FEET_IN_A_METER = 3.28084
        const val KILOMETERS_IN_A_MILE = 1.609344f
        const val METERS_IN_A_MILE = 1609.344f
        const val KILOMETERS_PER_HOUR_IN_A_METER_PER_SECOND = 3.6
        const val MILES_PER_HOUR_IN_A_METER_PER_SECOND = 2.23694
        const val METERS_PER_SECOND_IN_KILOMETERS_PER_HOUR = 0.277778

        @Suppress("MemberVisibilityCanBePrivate")
        @JvmStatic
        fun convertKphToMph(kph: Double): Double {
            // 100 km/h gives about 62.14 mph.
            return kph * 0.62137119
        }

        @Suppress("MemberVisibilityCanBePrivate")
        @JvmStatic
        fun convertMetersToFeet(meters: Double): Double {
            return meters * FEET_IN_A_METER
        }

        @Suppress("MemberVisibilityCanBePrivate")
        @JvmStatic
        fun convertCtoF(temperatureInC: Double): Double {
            // The product is computed in Float precision and then widened, so results carry Float
            // rounding.
            return (1.8f * temperatureInC.toFloat() + 32).toDouble()
        }

        @JvmStatic
        fun secondsToInterval(timeInSecondsParam: Float?, fullWidth: Boolean = false):String{
            if (timeInSecondsParam == null){
                return ""
            }
            val hours = (timeInSecondsParam / 3600).toInt()
            var remainingSeconds = timeInSecondsParam - hours * 3600

            val minutes = (remainingSeconds/60).toInt()
            remainingSeconds -= minutes * 60
            val seconds = remainingSeconds.toInt()
            return if (hours == 0 && !fullWidth){
                if (minutes == 0){
                    String.format(Locale.getDefault(),"00:%02d", seconds)
                }else {
                    // %2d pads single-digit minutes with a leading space, not a zero.
                    String.format(Locale.getDefault(),"%2d:%02d", minutes, seconds)
                }
            }else{
                String.format(Locale.getDefault(),"%2d:%02d:%02d", hours, minutes, seconds)
            }
        }

        /**
         * Only NumberFormatException is caught; any other exception from NumberTool.parseFloat
         * reaches the caller.
         */
        fun parseFloat(floatString: String): Float {
            var parsedValue = 0f
            try {
                parsedValue = NumberTool.parseFloat(floatString)
            } catch (e: NumberFormatException) {
                // invalid input yields 0
            }
            return parsedValue
        }
    }
}
