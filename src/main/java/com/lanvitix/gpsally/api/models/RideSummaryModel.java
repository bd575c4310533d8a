/*
 * Holds ride totals as string lists and turns them into typed values on demand. In each list,
 * position 1 holds the value and, for some fields, position 2 holds a unit tag. The getters parse
 * position 1, scale it where a unit is checked, and catch null and parse failures instead of
 * passing them on. The int and float getters fall back to 0, the three Float getters fall back to
 * null, and startTime falls back to the epoch.
 */
package com.lanvitix.gpsally.api.models;

import com.lanvitix.gpsally.tools.NumberTool;
import com.lanvitix.gpsally.tools.UnitConverter;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class RideSummaryModel {
    /**
     * totalDistanceInMeters compares position 2 only with "mi" and "km", and returns any other tag
     * unscaled.
     */
    public ArrayList<String> total_distance; // total_distance_lat_meters-miles-km
    public ArrayList<String> total_calories; // total_calories_int_kcal
    public ArrayList<String> total_ascent; // total_ascent_lat_meters
    public ArrayList<String> total_descent; // total_descent_lat_meters
    public ArrayList<String> avg_temperature; // avg_temperature_lat_degrees celsius
    public ArrayList<String> max_temperature; // max_temperature_lat_degrees celsius
    /**
     * The speed getters compare position 2 only with "m/hr" and "km/hr", and return any other tag
     * unscaled.
     */
    public ArrayList<String> avg_speed; // avg_speed_lat_meters/hr-km/hr-mph
    public ArrayList<String> max_speed; // max_speed_lat_meters/hr-km/hr-mph
    /**
     * Only a position 2 tag of exactly "ft" triggers conversion in the altitude getters.
     */
    public ArrayList<String> avg_altitude; // avg_altitude_lat_meters-ft
    public ArrayList<String> max_altitude; // max_altitude_lat_meters-ft

    public ArrayList<String> data_points; // data_points_int
    public ArrayList<String> total_elapsed_time; // total_elapsed_time_XX:YY:ZZ
    public ArrayList<String> total_timer_time; // total_timer_time_XX:YY:ZZ
    public ArrayList<String> avg_heart_rate; // avg_heart_rate_int_bpm
    public ArrayList<String> max_heart_rate;
    public ArrayList<String> total_work; // total_work_lat_kj
    public ArrayList<String> avg_power; // avg_power_int_watts
    public ArrayList<String> max_power; // max_power_int_watts
    public ArrayList<String> total_cycles; // total_cycles_int
    public ArrayList<String> normalized_power; // normalized_power_int_watts
    public ArrayList<String> training_stress_score; // training_stress_score_lat
    public ArrayList<String> intensity_factor; // intensity_factor_lat
    public ArrayList<String> avg_cadence; // avg_cadence_int_rpm
    public ArrayList<String> max_cadence; // max_cadence_int_rpm
    public ArrayList<String> left_right_balance; // left_right_balance_lat_%
    public ArrayList<String> avg_left_pedal_smoothness; // avg_left_pedal_smoothness_lat_%
    public ArrayList<String> avg_right_pedal_smoothness; // avg_right_pedal_smoothness_lat_%
    public ArrayList<String> avg_left_torque_effectiveness; // avg_left_torque_effectiveness_lat_%
    public ArrayList<String> avg_right_torque_effectiveness; // avg_right_torque_effectiveness_lat_%
    public ArrayList<String> time_in_hr_zone; // time_in_hr_zone_0only first array cell xx:yy:zz
    public ArrayList<String> time_in_power_zone; // time_in_power_zone_0only first array cell xx:yy:zz

    public ArrayList<String> start_time; // start_time_int seconds
    public ArrayList<String> timezone_id; // timezone_id_combo 15 char text
    public ArrayList<String> timezone_timestamp_offset; // timezone_timestamp_offset_combo seconds

    /**
     * Parses position 1 as whole seconds since the epoch and builds a Joda DateTime in the default
     * zone.
     */
    public DateTime startTime() {
        int startTimeStamp = 0;
        try {
            // Null or non-numeric input leaves 0 here, which gives the epoch instant.
            startTimeStamp = Integer.parseInt(
                    start_time.get(1));
        } catch (NumberFormatException | NullPointerException e) {
        }
        // The long cast happens before the multiply so large stamps do not overflow int, e.g.
        // 1500000000 s becomes 1500000000000 ms.
        return new DateTime((long) startTimeStamp * 1000);
    }

    /**
     * Returns position 1 as text, or an empty string when the list is null.
     */
    public String totalElapsedTime() {
        String result = "";
        try {
            result = total_elapsed_time.get(1);
        } catch (NullPointerException e) {
        }
        return result;
    }

    /**
     * Same lookup as totalElapsedTime, applied to the timer time list.
     */
    public String totalTimerTime() {
        String result = "";
        try {
            result = total_timer_time.get(1);
        } catch (NullPointerException e) {
        }
        return result;
    }

    /**
     * Parses position 1, then scales it by the unit at position 2: "mi" multiplies by
     * UnitConverter.METERS_IN_A_MILE and "km" by 1000, so a value "12.5" tagged "km" gives 12500.
     */
    public float totalDistanceInMeters() {
        float result = 0;
        try {
            result = NumberTool.parseFloat(total_distance.get(1));

            // A two-entry list throws on get(2) after result is already set, so the catch returns
            // the parsed value unscaled.
            if (total_distance != null && total_distance.get(2).equals("mi")) {
                result *= UnitConverter.METERS_IN_A_MILE; // convert mi to meter
            }

            if (total_distance != null && total_distance.get(2).equals("km")) {
                result *= 1000; //convert km to meter
            }

        } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException e) {
        }
        return result;
    }

    /**
     * Parses position 1 as a double and converts it to meters per second by the tag at position 2.
     * The size check lets a list with no unit return the raw number.
     */
    public float maximumSpeedInMetersPerSecond() {
        double result = 0.0;
        try {
            result = Double.parseDouble(max_speed.get(1));
            if (max_speed != null && max_speed.size() > 2) {
                if (max_speed.get(2).equals("m/hr")) {
                    // Scales by 1609.343994140625 / 3600, about 0.44704, so 20 becomes about 8.94.
                    result *= 1609.343994140625 / 3600;
                }

                if (max_speed.get(2).equals("km/hr")) {
                    result *= UnitConverter.METERS_PER_SECOND_IN_KILOMETERS_PER_HOUR;
                }
            }

        } catch (NumberFormatException | NullPointerException e) {
        }
        // Narrows the double to float only once, after any scaling.
        return (float) result;
    }

    /**
     * Same parse and unit scaling as maximumSpeedInMetersPerSecond, applied to avg_speed.
     */
    public float averageSpeedInMetersPerSecond() {
        double result = 0.0;
        try {
            result = Double.parseDouble(avg_speed.get(1));
            if (avg_speed != null && avg_speed.size() > 2) {
                if (avg_speed.get(2).equals("m/hr")) {
                    result *= 1609.343994140625 / 3600;
                }

                if (avg_speed.get(2).equals("km/hr")) {
                    result *= UnitConverter.METERS_PER_SECOND_IN_KILOMETERS_PER_HOUR;
                }
            }

        } catch (NumberFormatException | NullPointerException e) {
        }
        return (float) result;
    }

    /**
     * Integer.parseInt takes whole numbers only, so a value such as "512.5" fails and the method
     * returns 0.
     */
    public int totalCaloriesInKCal() {
        int result = 0;
        try {
            result = Integer.parseInt(
                    total_calories.get(1));
        } catch (NumberFormatException | NullPointerException e) {
        }
        return result;
    }

    /**
     * Reads position 1 with no unit check. A null list or unparsable text gives 0.
     */
    public float totalAscentInMeters() {
        float result = 0;
        try {
            result = NumberTool.parseFloat(total_ascent.get(1));
        } catch (NumberFormatException | NullPointerException e) {
        }
        return result;
    }

    /**
     * Same as totalAscentInMeters, applied to the descent list.
     */
    public float totalDecentInMeters() {
        float result = 0;
        try {
            result = NumberTool.parseFloat(total_descent.get(1));
        } catch (NumberFormatException | NullPointerException e) {
        }
        return result;
    }

    /**
     * Position 1 is taken as Celsius with no unit check, and 0 is returned on failure.
     */
    public float averageTemperatureInC() {
        float result = 0;
        try {
            result = NumberTool.parseFloat(avg_temperature.get(1));
        } catch (NumberFormatException | NullPointerException e) {
        }
        return result;
    }

    /**
     * Same as averageTemperatureInC, applied to the maximum temperature list.
     */
    public float maxTemperatureInC() {
        float result = 0;
        try {
            result = NumberTool.parseFloat(max_temperature.get(1));
        } catch (NumberFormatException | NullPointerException e) {
        }
        return result;
    }

    /**
     * The compound assignment narrows float divided by double back to float. The unit comparison is
     * case-sensitive.
     */
    public float averageAltitudeInMeters() {
        // A value of 0 is returned when the list is null or the text does not parse.
        float result = 0;
        try {
            result = NumberTool.parseFloat(avg_altitude.get(1));
            if (avg_altitude.get(2).equals("ft")) {
                // Turns feet into meters by dividing, so a two-entry list that throws on get(2)
                // returns the parsed value unconverted.
                result /= UnitConverter.FEET_IN_A_METER;
            }

        } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException e) {
        }
        return result;
    }

    /**
     * Same parse and feet conversion as averageAltitudeInMeters, applied to max_altitude.
     */
    public float maxAltitudeInMeters() {
        float result = 0;
        try {
            result = NumberTool.parseFloat(max_altitude.get(1));
            if (max_altitude.get(2).equals("ft")) {
                result /= UnitConverter.FEET_IN_A_METER;
            }
        } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException e) {
        }
        return result;
    }

    /**
     * Whole-number parse of position 1, with 0 returned on null or bad text.
     */
    public int getDataPoints() {
        int result = 0;
        try {
            result = Integer.parseInt(
                    data_points.get(1));
        } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }

    /**
     * Integer.parseInt rejects decimals and blanks, so "85.0" or "" gives 0.
     */
    public int getAverageCadenceRateInRpm() {
        int result = 0;
        try {
            result = Integer.parseInt(avg_cadence.get(1));
        } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }

    /**
     * Same int parsing and 0 fallback as getAverageCadenceRateInRpm.
     */
    public int getMaximumCadenceRateInRpm() {
        int result = 0;
        try {
            result = Integer.parseInt(max_cadence.get(1));
        } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }

    /**
     * Same int parsing, so a decimal heart rate also yields 0.
     */
    public int getAverageHeartRateInBpm() {
        int result = 0;
        try {
            result = Integer.parseInt(avg_heart_rate.get(1));
        } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }


    /**
     * Same int parsing and fallback, applied to max_heart_rate.
     */
    public int getMaximumHeartRateInBpm() {
        int result = 0;
        try {
            result = Integer.parseInt(max_heart_rate.get(1));
        } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }

    /**
     * Returns null rather than 0 on a null list or unparsable text, so callers can tell a missing
     * value from a real zero.
     */
    public Float getIntensityFactor() {
        Float result = null;
        try {
            result = NumberTool.parseFloat(intensity_factor.get(1));
        } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }


    /**
     * Returns null on failure, as getIntensityFactor does.
     */
    public Float getTrainingStressScore() {
        Float result = null;
        try {
            result = NumberTool.parseFloat(training_stress_score.get(1));
        } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }

    /**
     * Int parse of position 1, so a decimal wattage gives 0.
     */
    public int getNormalizedPowerInWatts() {
        int result = 0;
        try {
            result = Integer.parseInt(normalized_power.get(1));
        } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }


    /**
     * Same int parsing and 0 fallback, applied to max_power.
     */
    public int getMaximumPowerInWatts() {
        int result = 0;
        try {
            result = Integer.parseInt(max_power.get(1));
        } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }


    /**
     * Same int parsing and 0 fallback, applied to avg_power.
     */
    public int getAveragePowerInWatts() {
        int result = 0;
        try {
            result = Integer.parseInt(avg_power.get(1));
        } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }

    /**
     * Returns null, not 0, when work is absent or unparsable.
     */
    public Float getTotalWorkInKj() {
        Float result = null;
        try {
            result = NumberTool.parseFloat(total_work.get(1));
        } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }

    /**
     * Int parse of position 1, with 0 returned on failure.
     */
    public int getTotalCycles() {
        int result = 0;
        try {
            result = Integer.parseInt(total_cycles.get(1));
        } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }
}
