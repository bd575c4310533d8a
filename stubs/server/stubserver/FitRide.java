/*
 * Part of the stand-in for the maker's web API (see StubServer). Decodes an uploaded FIT ride file
 * with the FIT SDK (com.garmin.fit.Decode / MesgBroadcaster) and computes what the ride endpoints
 * return: the summary metrics as [label, value, unit] triples (metric units), the chart data set
 * and the encoded polyline. Values the session message lacks are computed from the records.
 */
package stubserver;

import com.garmin.fit.Decode;
import com.garmin.fit.FitRuntimeException;
import com.garmin.fit.MesgBroadcaster;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.RecordMesgListener;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.SessionMesgListener;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FitRide {

    /** One record message, with positions in degrees, speed in m/s and distance in m. */
    public static final class Point {
        public long time;
        public Double lat;
        public Double lon;
        public Float altitude;
        public Float speed;
        public Float distance;
        public Short heartRate;
        public Short cadence;
        public Integer power;
        public Byte temperature;
    }

    public final List<Point> points = new ArrayList<>();
    private SessionMesg session;

    // values derived once in the constructor
    public final long startTime;
    public final double elapsedSeconds;
    public final double timerSeconds;
    public final double distanceMeters;
    public final double avgSpeed;
    public final double maxSpeed;
    public final double ascent;
    public final double descent;

    /** Decodes the file; throws IllegalArgumentException when it is not a readable FIT ride. */
    public static FitRide decode(byte[] fit) {
        if (fit == null || fit.length < 14) throw new IllegalArgumentException("Invalid File: too short for a FIT file");
        try {
            if (!new Decode().isFileFit(new ByteArrayInputStream(fit))) throw new IllegalArgumentException("Invalid File: not a FIT file");
            if (!new Decode().checkFileIntegrity(new ByteArrayInputStream(fit))) throw new IllegalArgumentException("Invalid File: FIT integrity check failed");
            final FitRide ride = new FitRide();
            Decode decode = new Decode();
            MesgBroadcaster broadcaster = new MesgBroadcaster(decode);
            broadcaster.addListener(new RecordMesgListener() {
                @Override
                public void onMesg(RecordMesg mesg) {
                    ride.addRecord(mesg);
                }
            });
            broadcaster.addListener(new SessionMesgListener() {
                @Override
                public void onMesg(SessionMesg mesg) {
                    if (ride.session == null) ride.session = mesg;
                }
            });
            decode.read(new ByteArrayInputStream(fit), broadcaster, broadcaster);
            if (ride.points.isEmpty() && ride.session == null) throw new IllegalArgumentException("Invalid File: no ride data");
            return new FitRide(ride);
        } catch (FitRuntimeException e) {
            throw new IllegalArgumentException("Invalid File: " + e.getMessage(), e);
        }
    }

    private FitRide() {
        startTime = 0;
        elapsedSeconds = timerSeconds = distanceMeters = avgSpeed = maxSpeed = ascent = descent = 0;
    }

    private FitRide(FitRide decoded) {
        this.points.addAll(decoded.points);
        this.session = decoded.session;
        SessionMesg s = session;
        long firstTime = points.isEmpty() ? 0 : points.get(0).time;
        long lastTime = points.isEmpty() ? 0 : points.get(points.size() - 1).time;
        startTime = s != null && s.getStartTime() != null ? unix(s.getStartTime()) : firstTime;
        elapsedSeconds = s != null && s.getTotalElapsedTime() != null ? s.getTotalElapsedTime() : Math.max(0, lastTime - firstTime);
        timerSeconds = s != null && s.getTotalTimerTime() != null ? s.getTotalTimerTime() : elapsedSeconds;

        // distance: session, else last record distance, else the length of the track
        double recordDistance = 0;
        double track = 0;
        Point lastPosition = null;
        for (Point p : points) {
            if (p.distance != null) recordDistance = Math.max(recordDistance, p.distance);
            if (p.lat != null && p.lon != null) {
                if (lastPosition != null) track += Geo.distance(lastPosition.lat, lastPosition.lon, p.lat, p.lon);
                lastPosition = p;
            }
        }
        distanceMeters = s != null && s.getTotalDistance() != null ? s.getTotalDistance() : (recordDistance > 0 ? recordDistance : track);

        double computedMax = 0;
        for (Point p : points) {
            if (p.speed != null) computedMax = Math.max(computedMax, p.speed);
        }
        Float sessionAvg = s == null ? null : first(s.getEnhancedAvgSpeed(), s.getAvgSpeed());
        Float sessionMax = s == null ? null : first(s.getEnhancedMaxSpeed(), s.getMaxSpeed());
        avgSpeed = sessionAvg != null ? sessionAvg : (timerSeconds > 0 ? distanceMeters / timerSeconds : 0);
        maxSpeed = sessionMax != null ? sessionMax : computedMax;

        double up = 0;
        double down = 0;
        Float previous = null;
        for (Point p : points) {
            if (p.altitude == null) continue;
            if (previous != null) {
                double d = p.altitude - previous;
                if (d > 0) up += d;
                else down -= d;
            }
            previous = p.altitude;
        }
        ascent = s != null && s.getTotalAscent() != null ? s.getTotalAscent() : up;
        descent = s != null && s.getTotalDescent() != null ? s.getTotalDescent() : down;
    }

    private void addRecord(RecordMesg mesg) {
        Point p = new Point();
        p.time = mesg.getTimestamp() == null ? (points.isEmpty() ? 0 : points.get(points.size() - 1).time + 1) : unix(mesg.getTimestamp());
        if (mesg.getPositionLat() != null && mesg.getPositionLong() != null) {
            p.lat = mesg.getPositionLat() * (180.0 / 2147483648.0);
            p.lon = mesg.getPositionLong() * (180.0 / 2147483648.0);
        }
        p.altitude = first(mesg.getEnhancedAltitude(), mesg.getAltitude());
        p.speed = first(mesg.getEnhancedSpeed(), mesg.getSpeed());
        p.distance = mesg.getDistance();
        p.heartRate = mesg.getHeartRate();
        p.cadence = mesg.getCadence();
        p.power = mesg.getPower();
        p.temperature = mesg.getTemperature();
        points.add(p);
    }

    private static long unix(com.garmin.fit.DateTime t) {
        return t.getDate().getTime() / 1000L;
    }

    private static Float first(Float a, Float b) {
        return a != null ? a : b;
    }

    // ---------------------------------------------------------------- summary

    private static List<String> triple(String label, String value, String unit) {
        List<String> l = new ArrayList<>(3);
        l.add(label);
        l.add(value);
        l.add(unit);
        return l;
    }

    private static String f1(double v) {
        return String.format(Locale.US, "%.1f", v);
    }

    private static String f2(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String f3(double v) {
        return String.format(Locale.US, "%.3f", v);
    }

    static String hms(double seconds) {
        long s = Math.round(seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }

    private interface Channel {
        Number value(Point p);
    }

    private double[] stats(Channel c) {
        double sum = 0;
        double max = 0;
        int n = 0;
        for (Point p : points) {
            Number v = c.value(p);
            if (v == null) continue;
            double d = v.doubleValue();
            sum += d;
            max = n == 0 ? d : Math.max(max, d);
            n++;
        }
        return new double[]{n == 0 ? 0 : sum / n, max, n};
    }

    private static final Channel ALTITUDE = new Channel() {
        public Number value(Point p) {
            return p.altitude;
        }
    };
    private static final Channel HEART_RATE = new Channel() {
        public Number value(Point p) {
            return p.heartRate;
        }
    };
    private static final Channel CADENCE = new Channel() {
        public Number value(Point p) {
            return p.cadence;
        }
    };
    private static final Channel POWER = new Channel() {
        public Number value(Point p) {
            return p.power;
        }
    };
    private static final Channel TEMPERATURE = new Channel() {
        public Number value(Point p) {
            return p.temperature;
        }
    };
    private static final Channel SPEED_KMH = new Channel() {
        public Number value(Point p) {
            return p.speed == null ? null : p.speed * 3.6;
        }
    };

    private static long round(Number sessionValue, double computed) {
        return sessionValue != null ? Math.round(sessionValue.doubleValue()) : Math.round(computed);
    }

    /**
     * The ride list's MiniSummary entry: every metric as [label, value, unit], metric units
     * (km, km/hr, m, C), times as hh:mm:ss, start_time in Unix seconds.
     */
    public Map<String, List<String>> miniSummary() {
        SessionMesg s = session;
        double[] alt = stats(ALTITUDE);
        double[] temp = stats(TEMPERATURE);
        Map<String, List<String>> m = new LinkedHashMap<>();
        m.put("start_time", triple("Start Time", Long.toString(startTime), "s"));
        m.put("total_elapsed_time", triple("Elapsed Time", hms(elapsedSeconds), "hh:mm:ss"));
        m.put("total_timer_time", triple("Ride Time", hms(timerSeconds), "hh:mm:ss"));
        m.put("total_distance", triple("Distance", f3(distanceMeters / 1000.0), "km"));
        m.put("avg_speed", triple("Avg Speed", f2(avgSpeed * 3.6), "km/hr"));
        m.put("max_speed", triple("Max Speed", f2(maxSpeed * 3.6), "km/hr"));
        m.put("total_calories", triple("Calories", Long.toString(s != null && s.getTotalCalories() != null ? s.getTotalCalories() : 0), "kcal"));
        m.put("total_ascent", triple("Ascent", Long.toString(Math.round(ascent)), "m"));
        m.put("total_descent", triple("Descent", Long.toString(Math.round(descent)), "m"));
        m.put("avg_temperature", triple("Avg Temperature", Long.toString(round(s == null ? null : s.getAvgTemperature(), temp[0])), "C"));
        m.put("max_temperature", triple("Max Temperature", Long.toString(round(s == null ? null : s.getMaxTemperature(), temp[1])), "C"));
        Float avgAlt = s == null ? null : first(s.getEnhancedAvgAltitude(), s.getAvgAltitude());
        Float maxAlt = s == null ? null : first(s.getEnhancedMaxAltitude(), s.getMaxAltitude());
        m.put("avg_altitude", triple("Avg Altitude", f1(avgAlt != null ? avgAlt : alt[0]), "m"));
        m.put("max_altitude", triple("Max Altitude", f1(maxAlt != null ? maxAlt : alt[1]), "m"));
        m.put("data_points", triple("Data Points", Integer.toString(points.size()), ""));
        return m;
    }

    /** The ride detail summary: the mini summary plus heart rate, power, cadence and training metrics. */
    public Map<String, List<String>> fullSummary() {
        SessionMesg s = session;
        Map<String, List<String>> m = miniSummary();
        double[] hr = stats(HEART_RATE);
        double[] cad = stats(CADENCE);
        double[] pwr = stats(POWER);
        m.put("avg_heart_rate", triple("Avg Heart Rate", Long.toString(round(s == null ? null : s.getAvgHeartRate(), hr[0])), "bpm"));
        m.put("max_heart_rate", triple("Max Heart Rate", Long.toString(round(s == null ? null : s.getMaxHeartRate(), hr[1])), "bpm"));
        m.put("avg_cadence", triple("Avg Cadence", Long.toString(round(s == null ? null : s.getAvgCadence(), cad[0])), "rpm"));
        m.put("max_cadence", triple("Max Cadence", Long.toString(round(s == null ? null : s.getMaxCadence(), cad[1])), "rpm"));
        m.put("avg_power", triple("Avg Power", Long.toString(round(s == null ? null : s.getAvgPower(), pwr[0])), "watts"));
        m.put("max_power", triple("Max Power", Long.toString(round(s == null ? null : s.getMaxPower(), pwr[1])), "watts"));
        long work = s != null && s.getTotalWork() != null ? s.getTotalWork() : Math.round(pwr[0] * (pwr[2] > 0 ? timerSeconds : 0));
        m.put("total_work", triple("Work", f1(work / 1000.0), "kj"));
        m.put("total_cycles", triple("Cycles", Long.toString(s != null && s.getTotalCycles() != null ? s.getTotalCycles() : 0), ""));
        m.put("normalized_power", triple("Normalized Power", Long.toString(s != null && s.getNormalizedPower() != null ? s.getNormalizedPower() : 0), "watts"));
        m.put("training_stress_score", triple("TSS", f1(s != null && s.getTrainingStressScore() != null ? s.getTrainingStressScore() : 0), ""));
        m.put("intensity_factor", triple("IF", f3(s != null && s.getIntensityFactor() != null ? s.getIntensityFactor() : 0), ""));
        int balance = 255; // 255: no balance recorded
        if (s != null && s.getLeftRightBalance() != null) {
            int raw = s.getLeftRightBalance();
            int percent = Math.round((raw & 0x3FFF) / 100f);
            balance = (raw & 0x8000) != 0 ? 100 - percent : percent; // left share in %
        }
        m.put("left_right_balance", triple("Left/Right Balance", Integer.toString(balance), "%"));
        m.put("avg_left_pedal_smoothness", triple("Left Pedal Smoothness", f1(s != null && s.getAvgLeftPedalSmoothness() != null ? s.getAvgLeftPedalSmoothness() : 0), "%"));
        m.put("avg_right_pedal_smoothness", triple("Right Pedal Smoothness", f1(s != null && s.getAvgRightPedalSmoothness() != null ? s.getAvgRightPedalSmoothness() : 0), "%"));
        m.put("avg_left_torque_effectiveness", triple("Left Torque Effectiveness", f1(s != null && s.getAvgLeftTorqueEffectiveness() != null ? s.getAvgLeftTorqueEffectiveness() : 0), "%"));
        m.put("avg_right_torque_effectiveness", triple("Right Torque Effectiveness", f1(s != null && s.getAvgRightTorqueEffectiveness() != null ? s.getAvgRightTorqueEffectiveness() : 0), "%"));
        // zone times only when the file has them: "a|b|c" seconds per zone
        if (s != null && s.getTimeInHrZone() != null && s.getTimeInHrZone().length > 0) {
            m.put("time_in_hr_zone", triple("Time in HR Zones", zones(s.getTimeInHrZone()), "s"));
        }
        if (s != null && s.getTimeInPowerZone() != null && s.getTimeInPowerZone().length > 0) {
            m.put("time_in_power_zone", triple("Time in Power Zones", zones(s.getTimeInPowerZone()), "s"));
        }
        return m;
    }

    private static String zones(Float[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append('|');
            sb.append(values[i] == null ? "4294967295" : Long.toString(Math.round(values[i])));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- chart and map

    /** Points kept for charts: every record, thinned evenly to at most maxPoints. */
    private List<Point> sampled(int maxPoints) {
        if (points.size() <= maxPoints) return points;
        List<Point> result = new ArrayList<>(maxPoints);
        for (int i = 0; i < maxPoints; i++) {
            result.add(points.get((int) ((long) i * (points.size() - 1) / (maxPoints - 1))));
        }
        return result;
    }

    /**
     * The chart data set: x axes in ride seconds and metres, TC2 elevation (m), TC3 speed (km/h),
     * TC4 temperature (C), TC5 cadence (rpm), TC6 power (W), TC7 heart rate (bpm); every list has
     * one value per x point (0 where the record lacks it) and each Is*Chart flag says whether the
     * file has that channel at all.
     */
    public Map<String, Object> chartData() {
        List<Point> pts = sampled(1000);
        List<Float> time = new ArrayList<>();
        List<Float> dist = new ArrayList<>();
        List<Float> tc2 = new ArrayList<>();
        List<Float> tc3 = new ArrayList<>();
        List<Float> tc4 = new ArrayList<>();
        List<Float> tc5 = new ArrayList<>();
        List<Float> tc6 = new ArrayList<>();
        List<Float> tc7 = new ArrayList<>();
        boolean hasAlt = false, hasSpeed = false, hasTemp = false, hasCad = false, hasPower = false, hasHr = false, hasDist = false;
        long t0 = pts.isEmpty() ? 0 : pts.get(0).time;
        double track = 0;
        Point lastPosition = null;
        for (Point p : pts) {
            time.add((float) (p.time - t0));
            if (p.lat != null && p.lon != null) {
                if (lastPosition != null) track += Geo.distance(lastPosition.lat, lastPosition.lon, p.lat, p.lon);
                lastPosition = p;
            }
            if (p.distance != null) hasDist = true;
            dist.add(p.distance != null ? p.distance : (float) track);
            tc2.add(p.altitude != null ? p.altitude : 0f);
            tc3.add(p.speed != null ? (float) (p.speed * 3.6) : 0f);
            tc4.add(p.temperature != null ? (float) p.temperature : 0f);
            tc5.add(p.cadence != null ? (float) p.cadence : 0f);
            tc6.add(p.power != null ? (float) p.power : 0f);
            tc7.add(p.heartRate != null ? (float) p.heartRate : 0f);
            hasAlt |= p.altitude != null;
            hasSpeed |= p.speed != null;
            hasTemp |= p.temperature != null;
            hasCad |= p.cadence != null;
            hasPower |= p.power != null;
            hasHr |= p.heartRate != null;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("XAxis1Ride_sec", time);
        m.put("XAxis2Distance", dist);
        m.put("IsElevationChart", hasAlt ? 1 : 0);
        m.put("IsSpeedChart", hasSpeed ? 1 : 0);
        m.put("IsTempChart", hasTemp ? 1 : 0);
        m.put("IsCadenceChart", hasCad ? 1 : 0);
        m.put("IsPowerChart", hasPower ? 1 : 0);
        m.put("IsHeartRateChart", hasHr ? 1 : 0);
        m.put("IsDistanceAxis", hasDist || lastPosition != null ? 1 : 0);
        m.put("IsTimeAxis", 1);
        m.put("ResultSetTC2", tc2);
        m.put("ResultSetTC3", tc3);
        m.put("ResultSetTC4", tc4);
        m.put("ResultSetTC5", tc5);
        m.put("ResultSetTC6", tc6);
        m.put("ResultSetTC7", tc7);
        return m;
    }

    /** Encoded polyline of the recorded positions (empty for a ride without GPS). */
    public String polyline() {
        List<double[]> track = new ArrayList<>();
        for (Point p : points) {
            if (p.lat == null || p.lon == null) continue;
            track.add(new double[]{p.lat, p.lon});
        }
        return Geo.encodePolyline(track);
    }
}
