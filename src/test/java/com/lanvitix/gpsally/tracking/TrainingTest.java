package com.lanvitix.gpsally.tracking;

import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.training.TrainingFile;
import com.lanvitix.gpsally.ui.training.TrainingScreenSetup;
import com.lanvitix.gpsally.ui.training.ZonesListActivity;

import org.joda.time.DateTime;
import org.junit.Test;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Today's workouts from the server, one sent to the device, the workout zones read from it. */
public class TrainingTest extends ConnectedApp {

	/** A workout of TrainingPeaks for today: steps of 10 min, ranges in the slots FTP, MaxHR, Speed, Cadence. */
	void workout(String id, String name, String[]... ranges) {
		user.trainingPeaksConnected = true;
		Store.Workout workout = new Store.Workout();
		workout.Id = id;
		workout.Name = name;
		workout.Activity = "Bike";
		workout.ProviderId = "1";
		Store.WorkoutSection section = new Store.WorkoutSection();
		for (int i = 0; i < ranges.length; i += 2) {
			Store.WorkoutStep step = new Store.WorkoutStep();
			step.n = "Step " + (i / 2 + 1);
			step.d = "1"; // duration
			step.t = "600000";
			step.v_lo = ranges[i];
			step.v_hi = ranges[i + 1];
			section.Steps.add(step);
		}
		workout.Sections.add(section);
		server.store.addWorkout(EMAIL, workout);
	}

	static ByteBuffer body(byte[] file) {
		return ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
	}

	@Test
	public void todaysWorkoutGoesToDeviceAndZonesShow() {
		workout("77", "Sweet spot", new String[] {"88", "0", "0", "0"}, new String[] {"94", "0", "0", "0"});
		workout("78", "Recovery", new String[] {"50", "0", "0", "0"}, new String[] {"60", "0", "0", "0"});
		// zones on the device: 3 heart rate zones, 2 power zones, FTP 250 W
		device.setSettings(new byte[] {4, 0x10, 1, 3, 5, 0x10, 2, 120, 0, 5, 0x10, 3, (byte) 140, 0, 5, 0x10, 4, (byte) 160, 0,
				4, 0x10, 19, 2, 5, 0x10, 20, (byte) 150, 0, 5, 0x10, 21, (byte) 250, 0, 5, 0x10, 41, (byte) 250, 0});
		launchConnected();
		pass(15); // the first downloads after connecting are over

		host.tapText("Training");
		await(() -> host.texts().contains("Recovery"));
		host.tapText("Sweet spot");
		await(() -> device.trainingFiles.size() == 1);
		ByteBuffer file = body(device.trainingFiles.get(0).body);
		assertEquals("Sweet spot", new String(file.array(), 2, file.get(1), StandardCharsets.UTF_8));
		assertEquals(1, file.get(12)); // one data type: FTP
		assertEquals(1, file.get(17));
		assertEquals(600000, file.getInt(18));
		assertEquals(88, file.getShort(22));
		assertEquals(94, file.getShort(24));
		assertEquals(77, file.getInt(file.limit() - 10)); // the workout's id

		host.tapText("Workout zones");
		await(() -> host.activity() instanceof ZonesListActivity);
		assertTrue(host.texts().toString(), host.texts().contains("3 zones: 120 / 140 / 160 bpm"));
		assertTrue(host.texts().contains("2 zones: 150 / 250 w"));
		assertTrue(host.texts().contains("250 w"));
	}

	@Test
	public void workoutWithTwoTargetsIsSentWithTheTargetsTheUserKeeps() {
		workout("80", "Intervals", new String[] {"100", "0", "0", "85"}, new String[] {"110", "0", "0", "95"});
		launchConnected();
		host.tapText("Training");
		await(() -> host.texts().contains("Intervals"));
		host.tapText("Intervals");
		assertTrue(host.activity() instanceof TrainingScreenSetup);
		host.tapText("FTP"); // left out
		host.menu("done");
		await(() -> device.trainingFiles.size() == 1);

		ByteBuffer file = body(device.trainingFiles.get(0).body);
		assertEquals(1, file.get(11)); // one data type: cadence
		assertEquals(4, file.get(16));
		assertEquals(85, file.getShort(21));
		assertEquals(95, file.getShort(23));
	}

	@Test
	public void workoutsCachedOnAnotherDayAreNotToday() {
		ArrayList<TrainingFile> list = new ArrayList<>();
		TrainingFile workout = new TrainingFile();
		workout.name = "Sweet spot";
		list.add(workout);
		TrainingFile.saveTrainingFiles(app, list);
		assertNotNull(TrainingFile.getTrainingFiles(app));

		DateTime now = DateTime.now();
		File cache = new File(app.getFilesDir(), new Settings(app).username() + ".t");
		cache.setLastModified(now.minusYears(1).withDayOfYear(Math.min(now.getDayOfYear(), 365)).getMillis()); // same day, a year ago
		assertNull(TrainingFile.getTrainingFiles(app));
	}
}
