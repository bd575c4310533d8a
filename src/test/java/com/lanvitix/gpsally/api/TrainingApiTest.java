package com.lanvitix.gpsally.api;

import com.lanvitix.gpsally.api.models.TrainingZonesModel;
import com.lanvitix.gpsally.api.requests.training.GetTodaysTraingPrograms;
import com.lanvitix.gpsally.api.requests.training.GetTrainingZones;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.training.TrainingDataType;
import com.lanvitix.gpsally.ui.training.TrainingFile;
import com.lanvitix.gpsally.ui.training.TrainingProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** TRAINING workouts and zones through the app's requests. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's JDK TLS fails with Conscrypt first
public class TrainingApiTest extends ApiTestBase {

	@Test
	public void todaysWorkoutsOfConnectedProvidersAndTheirZones() {
		Store.User user = server.store.user(EMAIL);
		user.trainingPeaksConnected = true;
		server.store.addWorkout(EMAIL, workout("7", "Sweet spot", "1"));
		server.store.addWorkout(EMAIL, workout("8", "Long run", "2")); // Today's Plan is not connected
		Store.Zones zones = new Store.Zones();
		zones.FTP = 250;
		zones.ProviderId = "1";
		zones.zones_pwr.add(new Store.Zone("Z1", 0, 140));
		zones.zones_pwr.add(new Store.Zone("Z2", 141, 190));
		server.store.addZones(EMAIL, zones);
		logIn(EMAIL, PASSWORD);

		final AtomicReference<ArrayList<TrainingFile>> workouts = new AtomicReference<>();
		GetTodaysTraingPrograms.getTrainingPrograms(queue(), app, new GetTodaysTraingPrograms.getTodaysTrainingPrograms() {
			@Override
			public void success(ArrayList<TrainingFile> programs) {
				workouts.set(programs);
			}

			@Override
			public void fail() {
				throw new AssertionError("no workouts");
			}
		});
		ArrayList<TrainingFile> files = awaitValue("the workouts", workouts);
		assertEquals(1, files.size());
		TrainingFile file = files.get(0);
		assertEquals("Sweet spot", file.name);
		assertEquals(7, file.trainingId);
		assertEquals(TrainingProvider.TrainingPeaks, file.provider);
		assertEquals(Collections.singletonList(TrainingDataType.FTP), file.dataTypes);
		assertEquals(200, file.sections.get(0).steps.get(0).ftp.lo);
		assertTrue(new Settings(app).trainingPeaksConnected());

		final AtomicReference<TrainingZonesModel> got = new AtomicReference<>();
		GetTrainingZones.getZones(queue(), app, TrainingProvider.TrainingPeaks, new GetTrainingZones.GetZonesListener() {
			@Override
			public void success(TrainingZonesModel model) {
				got.set(model);
			}

			@Override
			public void fail() {
				throw new AssertionError("no zones");
			}
		});
		TrainingZonesModel model = awaitValue("the zones", got);
		assertEquals(Integer.valueOf(250), model.FTP);
		assertEquals(190f, model.zones_pwr.get(1).h, 0f);
	}

	private static Store.Workout workout(String id, String name, String provider) {
		Store.WorkoutStep step = new Store.WorkoutStep();
		step.n = "Threshold";
		step.v_lo = new String[]{"200", "0", "0", "0"};
		step.v_hi = new String[]{"230", "0", "0", "0"};
		step.d = "1";
		step.t = "600000";
		Store.WorkoutSection section = new Store.WorkoutSection();
		section.Steps.add(step);
		Store.Workout workout = new Store.Workout();
		workout.Id = id;
		workout.Name = name;
		workout.Activity = "Bike";
		workout.ProviderId = provider;
		workout.Sections.add(section);
		return workout;
	}
}
