package com.lanvitix.gpsally.ui.training

/**
 * How the steps of a workout section are measured: duration metrics in milliseconds, distance
 * metrics in meters (TrainingFile sums them that way).
 */
enum class TrainingIntervalMetric {
    Invalid,
    Duration,
    Distance,
    MainIntervalDuration,
    MainIntervalDistance,
    RestDuration;

    /**
     * The code written for the metric in each header of the file sent to the device, and the
     * code the server sends in a step's "d" field.
     */
    fun byteValue(): Byte {
        val code = when (this) {
            Invalid -> 0
            Duration -> 1
            Distance -> 2
            MainIntervalDuration -> 3
            MainIntervalDistance -> 4
            RestDuration -> 5
        }
        return code.toByte()
    }

    companion object {
        /**
         * Accepts the numeric code of byteValue ("2", or "2.0") or the metric's name in any case.
         * Anything else, including null, is Invalid.
         */
        fun fromString(string: String?): TrainingIntervalMetric {
            val text = string?.trim() ?: return Invalid
            val code = text.toDoubleOrNull()?.toInt()
            return values().firstOrNull { metric ->
                if (code != null) metric.byteValue().toInt() == code else metric.name.equals(text, ignoreCase = true)
            } ?: Invalid
        }
    }
}
