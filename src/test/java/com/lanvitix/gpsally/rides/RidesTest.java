package com.lanvitix.gpsally.rides;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.lanvitix.gpsally.AppHost;
import com.lanvitix.gpsally.FitFiles;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.Ride;
import com.lanvitix.gpsally.api.models.ProfileModel;
import com.lanvitix.gpsally.api.requests.profile.GetProfileApiRequest;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.ridesTab.rideDetails.FullScreenChartsActivity;
import com.lanvitix.gpsally.ui.ridesTab.rideDetails.FullScreenMapActivity;
import com.lanvitix.gpsally.ui.ridesTab.rideDetails.RideDetailsActivity;
import com.lanvitix.gpsally.ui.ridesTab.rideDetails.RideEditActivity;
import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity;
import com.lanvitix.gpsally.ui.strava.RideShareStravaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stubmaps.StubMap;
import stubmaps.StubMaps;
import stubserver.Store;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rides (drawer → Rides): the list synced from the server, search, sort and units, the
 * details tabs, full-screen chart and map, edit, delete, share and upload. Rides on the phone are
 * FIT files the run writes and the app decodes as after a device download; rides on the server
 * are seeded into the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
// the stand-in server's TLS is the JDK's, which Conscrypt (installed first by Robolectric) breaks
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RidesTest {
	static final String EMAIL = "rider@mail.example";
	static final String PASSWORD = "secret-1";
	/** 2024-05-01 08:00 UTC, and a month later. */
	static final long MAY = 1714550400L, JUNE = MAY + 31 * 86400L;
	static final String PHONE_RIDE = "2024-05-01-08-00-00.fit";

	final Application app = RuntimeEnvironment.getApplication();
	StubServer server;
	Store.User user;

	@Before
	public void setUp() {
		// The ride sync the application queued at its start, before anyone logged in, is not
		// part of these tests.
		((LanvitixLinkApplication) app).requestQue.cancelAll(request -> true);
		server = StubServer.start();
		server.reset();
		user = server.store.addUser(EMAIL, PASSWORD);
		Settings settings = new Settings(app);
		settings.setHasAcceptedPrivacyPolicy(true);
		settings.setShowLocationDisclaimer(false);
	}

	/** A request still on its way when a test ends is not delivered into the next test's start. */
	@After
	public void dropPendingRequests() {
		((LanvitixLinkApplication) app).requestQue.cancelAll(request -> true);
	}

	/** Logs in as the login screen does: e-mail and password stored, the profile fetched. */
	void logIn() {
		Settings settings = new Settings(app);
		settings.setDisplayEmail(EMAIL);
		settings.setPassword(PASSWORD);
		AtomicBoolean profile = new AtomicBoolean();
		GetProfileApiRequest.getProfile(app, ((LanvitixLinkApplication) app).requestQue, true, new GetProfileApiRequest.GetProfileCompletionListener() {
			@Override
			public void success(ProfileModel model) {
				profile.set(true);
			}

			@Override
			public void fail(boolean invalidPassword, ProfileModel model, String error) {
				throw new AssertionError("login failed: " + error);
			}
		});
		await(null, profile::get);
		settings.setIsLoggedIn(true);
	}

	/** Drawer → Rides, logged in. */
	AppHost openRides() {
		if (!new Settings(app).isLoggedIn())
			logIn();
		AppHost host = AppHost.launch(SlideOutMenuActivity.class);
		host.tapText("Rides");
		return host;
	}

	/** Rides → the ride with this title, its tabs built. */
	AppHost openDetails(String title) {
		AppHost host = openRides();
		awaitText(host, title);
		tapRide(host, title);
		return host;
	}

	/**
	 * Taps a ride in the list until its details open: a tap while the list is being rebuilt on its
	 * background thread finds the new adapter without rows yet and is dropped.
	 */
	static void tapRide(AppHost host, String title) {
		await(host, () -> {
			if (host.activity() instanceof SlideOutMenuActivity)
				host.tapText(title);
			return host.activity() instanceof RideDetailsActivity;
		});
		await(host, () -> host.findById("loading_indicator").getVisibility() == View.GONE);
	}

	static byte[] fit(long start, int seconds) throws Exception {
		File file = File.createTempFile("ride", ".fit");
		FitFiles.writeRide(file, start, seconds);
		return Files.readAllBytes(file.toPath());
	}

	/** A ride the device recorded, downloaded to the phone of the logged-in user and decoded there. */
	void rideOnPhone(String fileName, long start, int seconds) throws Exception {
		if (!new Settings(app).isLoggedIn())
			logIn();
		File file = Ride.file(app, fileName);
		file.getParentFile().mkdirs();
		FitFiles.writeRide(file, start, seconds);
		Ride.fromFitFile(app, fileName);
	}

	/** Lets the main looper (and the host) run until the condition holds, at most 30 s. */
	static void await(AppHost host, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out" + (host == null ? "" : " on " + host.activity().getClass().getSimpleName() + ": " + host.texts()));
			if (host == null)
				shadowOf(getMainLooper()).idle();
			else
				host.settle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		if (host != null)
			host.settle();
	}

	static void awaitText(AppHost host, String text) {
		await(host, () -> host.texts().contains(text));
	}

	/** Lets time pass on the main looper (delayed drawing, map camera). */
	static void pass(AppHost host, int millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
		host.settle();
	}

	static boolean shows(AppHost host, String... texts) {
		return Collections.indexOfSubList(host.texts(), Arrays.asList(texts)) >= 0;
	}

	/** The rows of the ride list, top to bottom. */
	static List<View> rows(AppHost host) {
		ViewGroup container = (ViewGroup) host.findById("fitFileListContainer");
		List<View> rows = new ArrayList<>();
		if (container.getChildCount() > 0) {
			ListView list = (ListView) container.getChildAt(0);
			for (int i = 0; i < list.getChildCount(); i++)
				rows.add(list.getChildAt(i));
		}
		return rows;
	}

	static List<String> titles(AppHost host) {
		List<String> titles = new ArrayList<>();
		for (View row : rows(host))
			titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
		return titles;
	}

	/** The row of the ride with this title, or null. */
	static View row(AppHost host, String title) {
		for (View row : rows(host))
			if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString()))
				return row;
		return null;
	}

	/** Whether the row of this ride shows the icon (phone, cloud), null without that row. */
	static Boolean icon(AppHost host, String title, int id) {
		View row = row(host, title);
		return row == null ? null : row.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void listIsSyncedFullThenIncrementallyThenRefreshed() throws Exception {
		server.store.addRide(EMAIL, "lake.fit", fit(MAY, 600), "Lake loop", "", "Road Biking");
		AppHost host = openRides();
		awaitText(host, "Lake loop");
		assertTrue(server.calls("RIDE", "SELECT_LIST").get(0).bodyText().contains("\"ListMode\":\"F\""));
		// the row's time view, which the list looks up by its literal id 2131296673
		assertEquals("00:10:00", ((TextView) row(host, "Lake loop").findViewById(R.id.rideDuration)).getText().toString());

		server.store.addRide(EMAIL, "hill.fit", fit(JUNE, 900), "Hill climb", "", "Road Biking");
		// last changed on the server 3.5 years ago: the incremental sync does not ask for it
		server.store.addRide(EMAIL, "winter.fit", fit(MAY - 200 * 86400L, 300), "Winter ride", "", "Road Biking")
				.lastModified = System.currentTimeMillis() / 1000 - 3 * 365 * 86400L - 180 * 86400L;
		host.tapText("Rides");
		awaitText(host, "Hill climb");
		List<StubServer.Call> lists = server.calls("RIDE", "SELECT_LIST");
		assertTrue(lists.get(lists.size() - 1).bodyText().contains("\"ListMode\":\"B\""));
		assertFalse(host.texts().contains("Winter ride"));

		// the full sync goes back three years at a time, each window ending where the last began
		host.menu("action_refresh_list");
		awaitText(host, "Winter ride");
		assertEquals(List.of("Hill climb", "Lake loop", "Winter ride"), titles(host));
	}

	@Test
	public void aSyncRefusedForItsPasswordLogsOut() throws Exception {
		logIn();
		user.passwordMd5 = Settings.MD5For("changed-elsewhere");
		AppHost host = openRides();
		await(host, () -> host.findById("not_logged_in_view").getVisibility() == View.VISIBLE);
		assertFalse(new Settings(app).isLoggedIn());
		assertEquals(View.GONE, host.findById("no_list_view").getVisibility());
	}

	@Test
	public void searchSortAndUnitsChangeTheList() throws Exception {
		server.store.addRide(EMAIL, "lake.fit", fit(JUNE + 86400, 600), "Lake loop", "", "Road Biking");
		server.store.addRide(EMAIL, "hill.fit", fit(JUNE, 1200), "Hill climb", "", "Road Biking");
		server.store.addRide(EMAIL, "coffee.fit", fit(MAY, 300), "Coffee ride", "to the lake", "Road Biking");
		AppHost host = openRides();
		awaitText(host, "Lake loop");
		assertEquals(List.of("Lake loop", "Hill climb", "Coffee ride"), titles(host));

		host.menu("sort_by_title");
		await(host, () -> titles(host).equals(List.of("Coffee ride", "Hill climb", "Lake loop")));
		host.menu("sort_by_distance");
		await(host, () -> titles(host).equals(List.of("Hill climb", "Lake loop", "Coffee ride")));

		// title or note
		host.menu("search");
		((EditText) host.findById("search_field")).setText("lake");
		await(host, () -> titles(host).equals(List.of("Lake loop", "Coffee ride")));

		// 600 s at 7.25 m/s on average
		host.menu("settings");
		host.tapText("Metric");
		await(host, () -> host.texts().contains("4.3km"));
		host.menu("settings");
		host.tapText("Imperial");
		await(host, () -> host.texts().contains("2.7mi"));
	}

	@Test
	public void detailsShowEachTabWithValuesFromTheRideFile() throws Exception {
		rideOnPhone(PHONE_RIDE, MAY, 600);
		new Settings(app).setAreRidesMetric(true);
		AppHost host = openDetails(PHONE_RIDE);

		assertTrue(shows(host, "Map", "Charts", "Power zones", "HR zones", "Laps"));
		assertTrue(shows(host, "Distance", "4.3km", "Ascent", "600m"));
		assertTrue(shows(host, "Calories", "600", "NP", "180 w", "IF", "0.72", "TSS", "43", "Work (kJ)", "105"));
		List<com.google.android.gms.maps.model.LatLng> line = StubMaps.last().polylines().get(0);
		assertEquals(600, line.size());
		assertEquals(47.0, line.get(0).latitude, 1e-5);
		assertEquals(8.0599, line.get(599).longitude, 1e-5);

		host.tapText("Charts");
		assertTrue(shows(host, "Power", "175", "199"));
		assertTrue(shows(host, "Heart rate", "120", "135", "149"));
		assertTrue(shows(host, "Elevation", "400", "1000", "m"));

		host.tapText("Power zones");
		assertTrue(shows(host, "Zone 1", "5:00", "Zone 2", "5:00", "Zone 3", "00:00"));
		host.tapText("HR zones");
		assertTrue(shows(host, "Zone 2", "1:40", "Zone 3", "3:20"));
		host.tapText("Laps");
		assertTrue(shows(host, "1", "0:05:00", "2.2km", "26km/h", "175 W", "2", "0:05:00"));
	}

	@Test
	public void detailsOfARideOnlyOnTheServerComeFromTheServer() throws Exception {
		server.store.addRide(EMAIL, "lake.fit", fit(MAY, 600), "Lake loop", "Windy", "Road Biking");
		AppHost host = openDetails("Lake loop");
		assertFalse(server.calls("RIDE", "SELECT_SUMMARY").isEmpty());
		assertFalse(server.calls("RIDE", "SELECT_CHART_DATASET").isEmpty());
		assertTrue(shows(host, "Map", "Charts", "Power zones", "HR zones", "Lake loop"));
		assertTrue(host.texts().contains("Windy"));
		assertTrue(shows(host, "Calories", "600", "NP", "180 w"));

		host.tapText("Charts");
		assertTrue(shows(host, "Heart rate", "-", "135", "149"));
		// full screen draws from the server's samples (no ride file on the phone)
		host.menu("full_screen");
		assertTrue(host.activity() instanceof FullScreenChartsActivity);
		pass(host, 100);
		assertTrue(host.texts().contains("1.0mi"));
	}

	@Test
	public void fullScreenChartZoomsAndSwitchesAxisAndFullScreenMapSwitchesType() throws Exception {
		rideOnPhone(PHONE_RIDE, MAY, 600);
		AppHost host = openDetails(PHONE_RIDE);
		host.tapText("Charts");
		host.menu("full_screen");
		assertTrue(host.activity() instanceof FullScreenChartsActivity);
		pass(host, 100);
		View chart = host.findById("lineChartView");
		// by distance: 4350 m, wider than the screen
		int fitting = chart.getLayoutParams().width;
		assertEquals(List.of("1.0mi", "GPS Ally"), host.texts());
		host.tapId("zoom_out");
		assertEquals(2 * fitting, chart.getLayoutParams().width, 2);
		assertTrue(shows(host, "0.5mi", "1.5mi", "2.5mi"));
		host.tapId("zoom_in");
		assertEquals(fitting, chart.getLayoutParams().width);
		// by time: 600 s, a label every 2 minutes once zoomed out twice
		host.tapId("settings");
		host.tapText("Chart by time");
		host.tapId("zoom_out");
		host.tapId("zoom_out");
		assertEquals(List.of("1:00", "3:00", "5:00", "7:00", "9:00", "GPS Ally"), host.texts());
		host.back();
		assertTrue(host.activity() instanceof RideDetailsActivity);

		host.tapText("Map");
		host.menu("full_screen");
		assertTrue(host.activity() instanceof FullScreenMapActivity);
		pass(host, 600);
		StubMap map = StubMaps.last();
		assertEquals(600, map.polylines().get(0).size());
		host.tapId("mapTypeButton");
		host.tapId("satellite");
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType());
		host.tapId("mapTypeButton");
		host.tapId("roads");
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType());
	}

	@Test
	public void editChangesTitleNoteAndTypeOnPhoneAndServer() throws Exception {
		server.store.addRide(EMAIL, "lake.fit", fit(MAY, 600), "Lake loop", "", "Road Biking");
		AppHost host = openDetails("Lake loop");
		host.menu("action_edit");
		assertTrue(host.activity() instanceof RideEditActivity);
		((EditText) host.findById("rideTitleField")).setText("Lake loop at dawn");
		((EditText) host.findById("noteField")).setText("Calm water");
		((Spinner) host.findById("activityTypeSpinner")).setSelection(0);
		host.settle();
		host.menu("done");
		assertTrue(host.activity() instanceof RideDetailsActivity);
		Store.Ride onServer = user.ride("lake.fit");
		await(host, () -> "Lake loop at dawn".equals(onServer.title) && "Calm water".equals(onServer.note)
				&& "Mountain Biking".equals(onServer.type));

		host.back();
		awaitText(host, "Lake loop at dawn");
		ImageView type = row(host, "Lake loop at dawn").findViewById(R.id.rideTypeIcon);
		assertEquals(R.drawable.ic_ridetype_mtb, shadowOf(type.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void editKeepsATypeThatTheListLacks() throws Exception {
		server.store.addRide(EMAIL, "lake.fit", fit(MAY, 600), "Lake loop", "", "Trainer");
		AppHost host = openDetails("Lake loop");
		host.menu("action_edit");
		((EditText) host.findById("rideTitleField")).setText("Lake loop at dawn");
		host.settle();
		host.menu("done");
		Store.Ride onServer = user.ride("lake.fit");
		await(host, () -> "Lake loop at dawn".equals(onServer.title));
		assertEquals("Trainer", onServer.type);
	}

	@Test
	public void deleteFromTheServerKeepsThePhoneCopyThenDeleteFromThePhone() throws Exception {
		rideOnPhone("lake.fit", MAY, 600);
		server.store.addRide(EMAIL, "lake.fit", fit(MAY, 600), "Lake loop", "", "Road Biking");
		AppHost host = openDetails("Lake loop");
		host.menu("action_delete");
		host.tapText("Delete from server");
		await(host, () -> user.ride("lake.fit") == null);
		host.back();
		await(host, () -> Boolean.FALSE.equals(icon(host, "Lake loop", R.id.on_cloud_icon)));
		assertTrue(icon(host, "Lake loop", R.id.on_phone_icon));

		tapRide(host, "Lake loop");
		host.menu("action_delete");
		host.tapId("md_buttonDefaultPositive");
		assertTrue(host.activity() instanceof SlideOutMenuActivity);
		assertFalse(Ride.file(app, "lake.fit").exists());
		await(host, () -> host.findById("no_list_view").getVisibility() == View.VISIBLE);
	}

	@Test
	public void deleteOfARideOnlyOnTheServerClosesItsDetails() throws Exception {
		server.store.addRide(EMAIL, "lake.fit", fit(MAY, 600), "Lake loop", "", "Road Biking");
		server.store.addRide(EMAIL, "hill.fit", fit(JUNE, 600), "Hill climb", "", "Road Biking");
		AppHost host = openDetails("Lake loop");
		host.menu("action_delete");
		host.tapId("md_buttonDefaultPositive");
		await(host, () -> host.activity() instanceof SlideOutMenuActivity);
		assertNull(user.ride("lake.fit"));
		await(host, () -> titles(host).equals(List.of("Hill climb")));
	}

	@Test
	public void shareWithReliveKomootStravaAndByLink() throws Exception {
		user.reliveConnected = true;
		user.komootConnected = true;
		user.stravaAuthCode = "strava-code-1";
		server.store.addRide(EMAIL, "lake.fit", fit(MAY, 600), "Lake loop", "Windy", "Road Biking");
		Store.Ride onServer = user.ride("lake.fit");
		AppHost host = openDetails("Lake loop");

		host.menu("action_share");
		host.tapText("Accept");
		host.tapText("Relive");
		await(host, () -> "Shared with Relive".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(onServer.sharedWith.contains("Relive"));

		host.menu("action_share");
		host.tapText("Accept");
		host.tapText("Komoot");
		await(host, () -> "Shared with Komoot".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(onServer.sharedWith.contains("Komoot"));

		host.menu("action_share");
		host.tapText("Accept");
		host.tapText("Strava");
		assertTrue(host.activity() instanceof RideShareStravaActivity);
		assertTrue(shows(host, "Title", "Lake loop", "Notes", "Windy"));
		((EditText) host.findById("rideTitleField")).setText("Morning lake loop");
		host.tapText("Share");
		await(host, () -> host.activity() instanceof RideDetailsActivity);
		assertEquals(List.of("Relive", "Komoot", "Strava"), onServer.sharedWith);
		assertEquals("Morning lake loop", onServer.stravaTitle);

		host.menu("action_share");
		host.tapText("Accept");
		host.tapText("Share URL");
		Intent chooser = host.outsideIntents.get(host.outsideIntents.size() - 1);
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		String url = send.getStringExtra(Intent.EXTRA_TEXT);
		String data = url.substring(url.indexOf('?') + 1);
		assertEquals("{\"a\":\"lake.fit\",\"u\":\"" + EMAIL + "\"}", new String(Base64.decode(data, Base64.URL_SAFE)));
	}

	@Test
	public void syncToCloudUploadsTheRideFile() throws Exception {
		rideOnPhone(PHONE_RIDE, MAY, 600);
		AppHost host = openDetails(PHONE_RIDE);
		host.menu("action_share");
		host.tapText("OK");
		await(host, () -> user.ride(PHONE_RIDE) != null);
		assertArrayEquals(Files.readAllBytes(Ride.file(app, PHONE_RIDE).toPath()), user.ride(PHONE_RIDE).fit);
		assertEquals("Road Biking", user.ride(PHONE_RIDE).type);

		host.back();
		// the list's sync brings the ride back from the server, titled as uploaded
		await(host, () -> Boolean.TRUE.equals(icon(host, "Bike Ride", R.id.on_cloud_icon)));
		assertTrue(icon(host, "Bike Ride", R.id.on_phone_icon));
	}

	@Test
	public void anEmptyRideFileIsRefusedByTheServer() throws Exception {
		rideOnPhone(PHONE_RIDE, MAY, 600);
		new FileOutputStream(Ride.file(app, PHONE_RIDE)).close();
		AppHost host = openDetails(PHONE_RIDE);
		host.menu("action_share");
		host.tapText("OK");
		awaitText(host, app.getString(R.string.fit_file_is_empty));
		assertNull(user.ride(PHONE_RIDE));
	}
}
