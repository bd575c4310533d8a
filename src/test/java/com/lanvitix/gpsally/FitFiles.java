package com.lanvitix.gpsally;

import com.garmin.fit.ActivityMesg;
import com.garmin.fit.DateTime;
import com.garmin.fit.Event;
import com.garmin.fit.EventType;
import com.garmin.fit.File;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Fit;
import com.garmin.fit.LapMesg;
import com.garmin.fit.Manufacturer;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;

/**
 * Writes ride files as the device records them, with the FIT SDK's encoder: one record a second
 * along a line north-east, with speed, power, heart rate, cadence, temperature and altitude, two
 * laps and the session.
 */
public final class FitFiles {
	private FitFiles() {
	}

	/** Semicircles per degree. */
	private static int semicircles(double degrees) {
		return (int) Math.round(degrees * (2147483648.0 / 180.0));
	}

	public static void writeRide(java.io.File file, long startUnixSeconds, int seconds) {
		writeRide(file, startUnixSeconds, seconds, 17); // the device writes 17 zone slots
	}

	public static void writeRide(java.io.File file, long startUnixSeconds, int seconds, int zoneSlots) {
		FileEncoder encoder = new FileEncoder(file, Fit.ProtocolVersion.V2_0);
		long fitStart = startUnixSeconds - 631065600L;
		FileIdMesg id = new FileIdMesg();
		id.setType(File.ACTIVITY);
		id.setManufacturer(Manufacturer.DEVELOPMENT);
		id.setTimeCreated(new DateTime(fitStart));
		encoder.write(id);
		float distance = 0;
		for (int i = 0; i < seconds; i++) {
			RecordMesg record = new RecordMesg();
			record.setTimestamp(new DateTime(fitStart + i));
			record.setPositionLat(semicircles(47.0 + i * 0.0001));
			record.setPositionLong(semicircles(8.0 + i * 0.0001));
			float speed = 5f + (i % 10) * 0.5f;
			distance += speed;
			record.setSpeed(speed);
			record.setDistance(distance);
			record.setPower(150 + i % 50);
			record.setHeartRate((short) (120 + i % 30));
			record.setCadence((short) (80 + i % 10));
			record.setTemperature((byte) 20);
			record.setAltitude(400f + i);
			encoder.write(record);
		}
		int half = seconds / 2;
		for (int lap = 0; lap < 2; lap++) {
			LapMesg lapMesg = new LapMesg();
			lapMesg.setStartTime(new DateTime(fitStart + lap * half));
			lapMesg.setTimestamp(new DateTime(fitStart + (lap + 1) * half));
			lapMesg.setTotalElapsedTime((float) half);
			lapMesg.setTotalTimerTime((float) half);
			lapMesg.setTotalDistance(distance / 2);
			lapMesg.setAvgHeartRate((short) 135);
			lapMesg.setAvgPower(175);
			lapMesg.setAvgSpeed(distance / seconds);
			lapMesg.setMaxSpeed(9.5f);
			lapMesg.setMaxHeartRate((short) 149);
			lapMesg.setMaxPower(199);
			lapMesg.setAvgAltitude(400f + seconds / 2f);
			lapMesg.setMinAltitude(400f + lap * half);
			lapMesg.setMaxAltitude(400f + (lap + 1) * half);
			lapMesg.setTotalAscent(half);
			lapMesg.setTotalDescent(0);
			lapMesg.setTotalCalories(half);
			lapMesg.setStartPositionLat(semicircles(47.0 + lap * half * 0.0001));
			lapMesg.setStartPositionLong(semicircles(8.0 + lap * half * 0.0001));
			lapMesg.setEndPositionLat(semicircles(47.0 + (lap + 1) * half * 0.0001));
			lapMesg.setEndPositionLong(semicircles(8.0 + (lap + 1) * half * 0.0001));
			lapMesg.setEvent(Event.LAP);
			lapMesg.setEventType(EventType.STOP);
			encoder.write(lapMesg);
		}
		SessionMesg session = new SessionMesg();
		session.setStartTime(new DateTime(fitStart));
		session.setTimestamp(new DateTime(fitStart + seconds));
		session.setSport(Sport.CYCLING);
		session.setSubSport(SubSport.ROAD);
		session.setTotalElapsedTime((float) seconds);
		session.setTotalTimerTime((float) seconds);
		session.setTotalDistance(distance);
		session.setAvgSpeed(distance / seconds);
		session.setMaxSpeed(9.5f);
		session.setAvgHeartRate((short) 135);
		session.setMaxHeartRate((short) 149);
		session.setAvgCadence((short) 85);
		session.setMaxCadence((short) 89);
		session.setAvgPower(175);
		session.setMaxPower(199);
		session.setAvgTemperature((byte) 20);
		session.setMaxTemperature((byte) 20);
		session.setTotalAscent(seconds);
		session.setTotalDescent(0);
		session.setTotalCalories(seconds);
		session.setAvgAltitude(400f + seconds / 2f);
		session.setMinAltitude(400f);
		session.setMaxAltitude(400f + seconds);
		session.setEnhancedMinAltitude(400f);
		session.setEnhancedMaxAltitude(400f + seconds);
		session.setMinHeartRate((short) 120);
		session.setNormalizedPower(180);
		session.setIntensityFactor(0.72f);
		session.setTrainingStressScore(43f);
		session.setTotalWork((long) seconds * 175);
		session.setLeftRightBalance(50);
		for (int zone = 0; zone < zoneSlots; zone++) {
			session.setTimeInHrZone(zone, zone * 100f);
			session.setTimeInPowerZone(zone, zone < 2 ? 300f : 0f);
		}
		session.setNumLaps(2);
		encoder.write(session);
		ActivityMesg activity = new ActivityMesg();
		activity.setTimestamp(new DateTime(fitStart + seconds));
		activity.setNumSessions(1);
		activity.setTotalTimerTime((float) seconds);
		encoder.write(activity);
		encoder.close();
	}
}
