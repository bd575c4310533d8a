package com.lanvitix.gpsally.api;

import com.lanvitix.gpsally.FitFiles;
import com.lanvitix.gpsally.Ride;
import com.lanvitix.gpsally.api.requests.relive.ShareRideWithReliveApiRequest;
import com.lanvitix.gpsally.api.requests.rides.GetRidesListApiRequest;
import com.lanvitix.gpsally.api.requests.rides.ShareRideWithKomootApiRequest;
import com.lanvitix.gpsally.api.requests.strava.ShareRideWithStravaApiRequest;
import com.lanvitix.gpsally.tools.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** STRAVA, RELIVE and KOMOOT SYNC_RIDE through the app's share requests. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's JDK TLS fails with Conscrypt first
public class ShareRideApiTest extends ApiTestBase {
	private static final String FILE = "24-05-01-09-00-00.fit";

	@Test
	public void rideIsPushedToEachLinkedService() throws Exception {
		Store.User user = server.store.user(EMAIL);
		server.store.connectStrava(EMAIL, "strava-code-1");
		user.reliveConnected = true;
		user.komootConnected = true;
		Ride ride = syncedRide();

		assertEquals("shared", share("strava", ride));
		assertEquals("shared", share("relive", ride));
		assertEquals("shared", share("komoot", ride));
		Store.Ride onServer = user.ride(FILE);
		assertEquals(Arrays.asList("Strava", "Relive", "Komoot"), onServer.sharedWith);
		assertEquals("Lake loop", onServer.stravaTitle);
	}

	@Test
	public void shareOutcomesOfSharedAndUnlinkedServices() throws Exception {
		server.store.connectStrava(EMAIL, "strava-code-1");
		Ride ride = syncedRide();

		assertEquals("shared", share("strava", ride));
		assertEquals("ThirdPartyError ALREADY_SHARED", share("strava", ride));
		server.store.user(EMAIL).stravaMustReconnect = true;
		assertEquals("ThirdPartyError MUST_RECONNECT", share("strava", ride));
		assertEquals("ApiError NONE", share("relive", ride));
		assertEquals("ApiError NONE", share("komoot", ride));
	}

	/** A ride uploaded from elsewhere, in the phone's list after a sync. */
	private Ride syncedRide() throws Exception {
		File fit = File.createTempFile("ride", ".fit", app.getCacheDir());
		FitFiles.writeRide(fit, 1714554000L, 300);
		server.store.addRide(EMAIL, FILE, Files.readAllBytes(fit.toPath()), "Lake loop", "Windy", "Road Biking");
		logIn(EMAIL, PASSWORD);
		sync(listener -> GetRidesListApiRequest.syncRides(app, listener));
		Ride ride = Ride.loadFromDb(app, FILE, new Settings(app).username());
		assertNotNull(ride);
		return ride;
	}

	private String share(String service, Ride ride) {
		final AtomicReference<String> outcome = new AtomicReference<>();
		if (service.equals("strava"))
			queue().add(ShareRideWithStravaApiRequest.share(ride.getTitle(), ride.getNote(), ride.getFileName(), app, new ShareRideWithStravaApiRequest.ShareRideWithStravaListener() {
				@Override
				public void success() {
					outcome.set("shared");
				}

				@Override
				public void fail(ApiErrorCode code, StravaShareStatus status) {
					outcome.set(code + " " + status);
				}
			}));
		else if (service.equals("relive"))
			queue().add(ShareRideWithReliveApiRequest.share(ride, app, new ShareRideWithReliveApiRequest.ShareRideWithReliveListener() {
				@Override
				public void success() {
					outcome.set("shared");
				}

				@Override
				public void fail(ApiErrorCode errorCode, StravaShareStatus status) {
					outcome.set(errorCode + " " + status);
				}
			}));
		else
			queue().add(ShareRideWithKomootApiRequest.share(ride, app, new ShareRideWithKomootApiRequest.ShareRideWithKomootListener() {
				@Override
				public void success() {
					outcome.set("shared");
				}

				@Override
				public void fail(ApiErrorCode reason, StravaShareStatus status) {
					outcome.set(reason + " " + status);
				}
			}));
		return awaitValue(service + " share", outcome);
	}
}
