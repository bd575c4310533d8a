package com.lanvitix.gpsally.api;

import com.lanvitix.gpsally.FitFiles;
import com.lanvitix.gpsally.Ride;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.models.RideChartDataPointsModel;
import com.lanvitix.gpsally.api.models.RideDetailsModel;
import com.lanvitix.gpsally.api.requests.rides.DeleteRideApiRequest;
import com.lanvitix.gpsally.api.requests.rides.GetRideChartsDataPointsApiRequest;
import com.lanvitix.gpsally.api.requests.rides.GetRideDetailsApiRequest;
import com.lanvitix.gpsally.api.requests.rides.GetRideFullPolylineRequest;
import com.lanvitix.gpsally.api.requests.rides.GetRidesListApiRequest;
import com.lanvitix.gpsally.api.requests.rides.SetRideTitleApiRequest;
import com.lanvitix.gpsally.api.requests.rides.SetRideTypeApiRequest;
import com.lanvitix.gpsally.api.requests.rides.UploadFitFileApiRequest;
import com.lanvitix.gpsally.tools.MapTool;
import com.lanvitix.gpsally.tools.Settings;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** RIDE endpoints and the FIT upload through the app's request classes. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's JDK TLS fails with Conscrypt first
public class RidesApiTest extends ApiTestBase {
	private static final long MAY_1_2024 = 1714554000L;

	@Test
	public void rideListSyncsFullThenOnlyWhatChanged() throws Exception {
		server.store.addRide(EMAIL, "24-05-01-09-00-00.fit", fit(MAY_1_2024, 600), "Morning loop", "", "Road Biking").lastModified -= 3600;
		logIn(EMAIL, PASSWORD);

		sync(listener -> GetRidesListApiRequest.syncRides(app, listener));
		Ride ride = stored("24-05-01-09-00-00.fit");
		assertEquals("Morning loop", ride.getTitle());
		assertEquals(600, ride.getTotalTimerTimeInSeconds());
		assertTrue(ride.isOnServer());
		assertTrue(lastListCall().bodyText().contains("\"ListMode\":\"F\""));

		server.store.addRide(EMAIL, "24-05-02-18-00-00.fit", fit(MAY_1_2024 + 86400 + 32400, 300), "Evening loop", "", "Road Biking");
		sync(listener -> GetRidesListApiRequest.syncRides(app, listener));
		assertEquals("Evening loop", stored("24-05-02-18-00-00.fit").getTitle());
		StubServer.Call since = lastListCall();
		assertTrue(since.bodyText().contains("\"ListMode\":\"B\""));
		assertFalse(since.reply.contains("Morning loop"));
	}

	@Test
	public void uploadedFitFileComesBackAsSummaryChartsAndTrack() throws Exception {
		logIn(EMAIL, PASSWORD);
		Ride ride = localRide("24-05-03-07-00-00.fit", 900);

		assertEquals(StravaShareStatus.DID_NOT_TRY, upload(ride));

		final AtomicReference<RideDetailsModel> details = new AtomicReference<>();
		queue().add(GetRideDetailsApiRequest.getRideDetails(app, ride, new GetRideDetailsApiRequest.GetRideDetailsCompletionListener() {
			@Override
			public void success(RideDetailsModel model) {
				details.set(model);
			}

			@Override
			public void fail(boolean invalidPassword) {
				throw new AssertionError("no ride details");
			}
		}));
		assertEquals(175, awaitValue("the summary", details).ResultSetRowData.get(0).getAveragePowerInWatts());
		assertTrue(stored(ride.getFileName()).sqlRide.getHasServerDetails());

		final AtomicReference<RideChartDataPointsModel> chart = new AtomicReference<>();
		GetRideChartsDataPointsApiRequest.getChartDataPoints(queue(), app, ride, new GetRideChartsDataPointsApiRequest.GetChartPointsCompletionListener() {
			@Override
			public void success(RideChartDataPointsModel model) {
				chart.set(model);
			}

			@Override
			public void fail(boolean invalidPassword) {
				throw new AssertionError("no chart data");
			}
		});
		assertEquals(Integer.valueOf(1), awaitValue("the charts", chart).IsPowerChart);
		assertEquals(chart.get().ResultSetTC6.size(), stored(ride.getFileName()).sqlRide.getRidePowerList().size());

		final AtomicReference<String> polyline = new AtomicReference<>();
		queue().add(GetRideFullPolylineRequest.getRideMap(app, ride.getFileName(), new GetRideFullPolylineRequest.GetPolylineListener() {
			@Override
			public void success(String encoded) {
				polyline.set(encoded);
			}

			@Override
			public void fail(ApiErrorCode errCode) {
				throw new AssertionError("no polyline: " + errCode);
			}
		}));
		List<LatLng> track = MapTool.decodePolyline(awaitValue("the track", polyline));
		assertEquals(47.0, track.get(0).latitude, 1e-4);
		assertEquals(8.0 + 899 * 0.0001, track.get(track.size() - 1).longitude, 1e-4);
	}

	@Test
	public void editedRideSyncsBackAndDeleteIsDoneOnceMissing() throws Exception {
		server.store.addRide(EMAIL, "24-05-04-10-00-00.fit", fit(MAY_1_2024 + 3 * 86400, 300), "Ride", "", "Road Biking");
		logIn(EMAIL, PASSWORD);
		final AtomicReference<Object> answer = new AtomicReference<>();
		queue().add(SetRideTitleApiRequest.setTitle("Hill repeats", "24-05-04-10-00-00.fit", app, answer::set, answer::set));
		assertTrue(awaitValue("the title", answer) instanceof LanvitixApiModel);
		answer.set(null);
		queue().add(SetRideTypeApiRequest.setType("Mountain Biking", "24-05-04-10-00-00.fit", app, answer::set, answer::set));
		awaitValue("the type", answer);
		sync(listener -> GetRidesListApiRequest.syncRides(app, listener));
		Ride ride = stored("24-05-04-10-00-00.fit");
		assertEquals("Hill repeats", ride.getTitle());
		assertEquals("Mountain Biking", ride.getPrimaryActivity());

		// a ride the server no longer has counts as deleted
		for (int attempt = 0; attempt < 2; attempt++) {
			final AtomicReference<Boolean> deleted = new AtomicReference<>();
			queue().add(DeleteRideApiRequest.deleteRide(app, ride.getFileName(), new DeleteRideApiRequest.DeleteRideCompletionListener() {
				@Override
				public void success() {
					deleted.set(true);
				}

				@Override
				public void fail(boolean invalidPassword) {
					deleted.set(false);
				}
			}));
			assertTrue(awaitValue("the delete", deleted));
		}
		assertNull(server.store.user(EMAIL).ride(ride.getFileName()));
	}

	@Test
	public void firstSyncWalksBackThreeYearWindowsWithoutAGap() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		long year = 365L * 86400;
		server.store.addRide(EMAIL, "a.fit", fit(MAY_1_2024, 60), "One year ago", "", "").lastModified = now - year;
		server.store.addRide(EMAIL, "b.fit", fit(MAY_1_2024 - 86400, 60), "Three and a half years ago", "", "").lastModified = now - 7 * year / 2;
		server.store.addRide(EMAIL, "c.fit", fit(MAY_1_2024 - 2 * 86400, 60), "Seven years ago", "", "").lastModified = now - 7 * year;
		logIn(EMAIL, PASSWORD);

		sync(listener -> GetRidesListApiRequest.initialSyncRides(app, listener));
		assertEquals("One year ago", stored("a.fit").getTitle());
		assertEquals("Three and a half years ago", stored("b.fit").getTitle());
		assertEquals("Seven years ago", stored("c.fit").getTitle());
		int windows = 0;
		for (StubServer.Call call : server.calls("RIDE", "SELECT_LIST"))
			if (EMAIL.equals(call.authEmail))
				windows++;
		assertEquals(4, windows);
	}

	@Test
	public void uploadRepliesGiveTheStravaOutcomeOrTheRejection() throws Exception {
		server.store.connectStrava(EMAIL, "strava-code-1");
		server.store.user(EMAIL).autoSyncStrava = "Yes";
		logIn(EMAIL, PASSWORD);
		Ride ride = localRide("24-05-05-08-00-00.fit", 120);

		assertEquals(StravaShareStatus.DID_SHARE, upload(ride));
		assertEquals(StravaShareStatus.ALREADY_SHARED, upload(ride));
		server.store.user(EMAIL).stravaMustReconnect = true;
		assertEquals(StravaShareStatus.MUST_RECONNECT, upload(ride));

		Files.write(ride.file(app).toPath(), "not a ride".getBytes());
		assertEquals(ApiErrorCode.ServerRejectFile, upload(ride));
	}

	// ------------------------------------------------------------------ helpers

	private StubServer.Call lastListCall() {
		List<StubServer.Call> calls = server.calls("RIDE", "SELECT_LIST");
		return calls.get(calls.size() - 1);
	}

	private Ride stored(String fileName) {
		Ride ride = Ride.loadFromDb(app, fileName, new Settings(app).username());
		assertNotNull(fileName + " not in the database", ride);
		return ride;
	}

	/** A ride as the device's download leaves it: its FIT file decoded into the database. */
	private Ride localRide(String fileName, int seconds) throws Exception {
		File file = Ride.file(app, fileName);
		file.getParentFile().mkdirs();
		FitFiles.writeRide(file, MAY_1_2024, seconds);
		Ride.fromFitFile(app, fileName);
		return stored(fileName);
	}

	private Object upload(Ride ride) {
		final AtomicReference<Object> result = new AtomicReference<>();
		new UploadFitFileApiRequest(app, ride, new UploadFitFileApiRequest.UploadFitFileCompletionListener() {
			@Override
			public void success(StravaShareStatus shareStatus) {
				result.set(shareStatus);
			}

			@Override
			public void fail(ApiErrorCode reason) {
				result.set(reason);
			}
		}).upload();
		return awaitValue("the upload", result);
	}

	private byte[] fit(long startUnixSeconds, int seconds) throws Exception {
		File file = File.createTempFile("ride", ".fit", app.getCacheDir());
		FitFiles.writeRide(file, startUnixSeconds, seconds);
		return Files.readAllBytes(file.toPath());
	}
}
