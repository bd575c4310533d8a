package com.lanvitix.gpsally.gpssettings;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.lanvitix.gpsally.AppHost;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.tools.SettingsParser;
import com.lanvitix.gpsally.tools.Settings_LegacyJava;
import com.lanvitix.gpsally.ui.gpsSettings.GpsBigScreenDetailsMenu;
import com.lanvitix.gpsally.ui.gpsSettings.GpsScreenDetailsMenu;
import com.lanvitix.gpsally.ui.gpsSettings.GpsScreenSetupMenu;
import com.lanvitix.gpsally.ui.gpsSettings.GpsSettingsActivity;
import com.lanvitix.gpsally.ui.gpsSettings.ZonesActivityPace;
import com.lanvitix.gpsally.ui.gpsSettings.ZonesHeartRateActivity;
import com.lanvitix.gpsally.ui.gpsSettings.ZonesPowerActivity;
import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity;
import com.lanvitix.gpsally.ui.widgets.TimeIntervalPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubdevice.StubDevice;
import stubserver.StubServer;
import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GPS settings read from the device stand-in, edited, and the changed records written back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, so the settings lists show whole
@ConscryptMode(ConscryptMode.Mode.OFF) // as the other tests: one sandbox for all
public class GpsSettingsTest {
	static final String EMAIL = "rider@mail.example", PASSWORD = "pedal-42";
	StubServer server;

	/** A request still on its way when a test ends is not delivered into the next test's start. */
	@After
	public void dropPendingRequests() {
		((LanvitixLinkApplication) RuntimeEnvironment.getApplication()).requestQue.cancelAll(request -> true);
	}

	/** The app's process-wide state that a new process starts without (Robolectric keeps it between tests). */
	@Before
	public void freshProcess() throws Exception {
		SettingsParser.freeInstance();
		java.lang.reflect.Field bleSupported = Settings_LegacyJava.class.getDeclaredField("isBleSupported");
		bleSupported.setAccessible(true);
		bleSupported.set(null, null);
	}

	static final int ALERT = 0x01, AUTO = 0x02, MODE = 0x05, NAME = 0x06, ZONES = 0x10;
	static final int RUNNING = 0x09, BIKE1 = 0x0A, STRAVA = 0x0F;
	static final int Y10_SUPER = 4, Y10_WATCH_COLOR = 8;
	static final int DISTANCE = 0x00, SPEED = 0x01, TIME = 0x07, HEART_RATE = 0x0E, CADENCE = 0x11, PACE = 0x22, STEPS = 0x24;

	/** General (Menus.mainMenu): the device's alert and auto values show; an auto switch turned on is saved as its one record. */
	@Test
	public void generalSettingEditedIsWrittenBack() {
		StubDevice device = StubDevice.install(RuntimeEnvironment.getApplication());
		device.setSettings(records(rec(MODE, 0x0C, 1, Y10_SUPER), rec(ALERT, 5, 1, 180), rec(AUTO, 6, 1, 0)));
		AppHost host = openGeneral(device);
		host.tapText("Alert");
		assertTrue(host.texts().toString(), host.texts().contains("180 bpm"));

		host.back();
		host.tapText("Auto");
		assertEquals("Off", textAfter(host, "Auto sync"));
		host.tapText("Auto sync");
		host.tapText("Auto sync"); // the dialog's switch
		host.tapText("OK");
		assertEquals("On", textAfter(host, "Auto sync"));
		host.back();
		host.back();
		host.tapText("Save");
		waitFor(host, () -> device.settingsWrites.size() == 1);

		assertEquals(Arrays.toString(rec(AUTO, 6, 1, 1)), Arrays.toString(device.settingsWrites.get(0).body));
	}

	/** A bike's screens: GpsBikeSetupMenu → GpsScreenSetupMenu → GpsScreenDetailsMenu; a page's first field changed. */
	@Test
	public void bikePageFieldChangedIsWrittenBack() {
		StubDevice device = StubDevice.install(RuntimeEnvironment.getApplication());
		device.setSettings(records(rec(MODE, 0x0C, 1, Y10_SUPER), rec(MODE, 0x02, 1, 1), rec(MODE, 0x07, 1, 1), rec(MODE, 0x08, 1, 0),
				name(1, "Road"), rec(BIKE1, 0x04, 1, 1), rec(BIKE1, 0x05, 1, 2), rec(BIKE1, 0x06, 1, SPEED), rec(BIKE1, 0x07, 1, DISTANCE)));
		AppHost host = openBikePages(device, "Road");
		assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("Speed", "Distance")));
		host.tapText("Speed");
		assertTrue(host.activity() instanceof GpsScreenDetailsMenu);
		host.pick("spinner1", "Heart rate");
		host.back();
		host.back();
		host.back();
		host.tapText("Save");
		waitFor(host, () -> device.settingsWrites.size() == 1);

		assertEquals(Arrays.toString(rec(BIKE1, 0x06, 1, HEART_RATE)), Arrays.toString(device.settingsWrites.get(0).body));
	}

	/** Running pages (a watch: GpsScreenSetupMenu(2)); a field changed and saved from the page's toolbar. */
	@Test
	public void runningPageFieldChangedIsWrittenBack() {
		StubDevice device = StubDevice.install(RuntimeEnvironment.getApplication());
		device.model = Y10_WATCH_COLOR;
		device.setSettings(records(rec(MODE, 0x0C, 1, Y10_WATCH_COLOR), rec(RUNNING, 0x01, 1, 1), rec(RUNNING, 0x02, 1, 2),
				rec(RUNNING, 0x03, 1, PACE), rec(RUNNING, 0x04, 1, TIME)));
		AppHost host = start(device);

		host.tapText("GPS settings");
		waitFor(host, () -> host.texts().contains("Run screen setup"));
		host.tapText("Run screen setup");
		waitFor(host, () -> host.activity() instanceof GpsScreenSetupMenu);
		assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("Pace", "Time")));
		host.tapText("Pace");
		host.pick("spinner1", "Steps");
		host.tapText("Save");
		waitFor(host, () -> device.settingsWrites.size() == 1);

		assertEquals(Arrays.toString(rec(RUNNING, 0x03, 1, STEPS)), Arrays.toString(device.settingsWrites.get(0).body));
	}

	/** Heart rate zones (ZonesHeartRateActivity): a zone's upper bound edited, saved from the back-press dialog. */
	@Test
	public void heartRateZoneEditedIsWrittenBack() {
		StubDevice device = StubDevice.install(RuntimeEnvironment.getApplication());
		device.setSettings(records(rec(MODE, 0x0C, 1, Y10_SUPER), rec(ZONES, 1, 1, 6), rec(ZONES, 2, 2, 100), rec(ZONES, 3, 2, 120),
				rec(ZONES, 4, 2, 140), rec(ZONES, 5, 2, 160), rec(ZONES, 6, 2, 180), rec(ZONES, 7, 2, 200)));
		AppHost host = openGeneral(device);
		host.tapText("Zones");
		host.tapText("Heart rate zones");
		assertTrue(host.activity() instanceof ZonesHeartRateActivity);
		assertEquals(Arrays.asList("Zone 2", "120", "\u2013", "140"), host.texts().subList(host.texts().indexOf("Zone 2"), host.texts().indexOf("Zone 2") + 4));
		assertEquals("200", textAfter(host, "Max heart rate"));

		host.tapText("Zone 2");
		type(host, "editText", "145");
		host.tapText("OK");
		assertEquals("145", textAfter(host, "Zone 3"));
		host.back();
		host.tapText("Save");
		waitFor(host, () -> device.settingsWrites.size() == 1);

		assertEquals(Arrays.toString(rec(ZONES, 4, 2, 145)), Arrays.toString(device.settingsWrites.get(0).body));
	}

	/** GetTrainingZones: a rider linked with TrainingPeaks takes the power zones from there and saves them to the device. */
	@Test
	public void powerZonesSyncedFromTrainingPeaksAreWrittenBack() {
		Store.User user = logIn();
		user.trainingPeaksConnected = true;
		Store.Zones zones = new Store.Zones();
		zones.ProviderId = "1";
		zones.FTP = 250;
		zones.zones_pwr.addAll(Arrays.asList(new Store.Zone("Z1", 0, 150), new Store.Zone("Z2", 150, 200), new Store.Zone("Z3", 200, 260)));
		server.store.addZones(EMAIL, zones);
		new Settings(RuntimeEnvironment.getApplication()).setTrainingPeaksConnected(true);
		StubDevice device = StubDevice.install(RuntimeEnvironment.getApplication());
		device.setSettings(records(rec(MODE, 0x0C, 1, Y10_SUPER), rec(ZONES, 0x13, 1, 4), rec(ZONES, 0x14, 2, 0), rec(ZONES, 0x15, 2, 140),
				rec(ZONES, 0x16, 2, 190), rec(ZONES, 0x17, 2, 240), rec(ZONES, 0x29, 2, 230)));
		AppHost host = openGeneral(device);
		host.tapText("Zones");
		host.tapText("Power zones");
		assertTrue(host.activity() instanceof ZonesPowerActivity);
		assertTrue(host.texts().contains("230 w"));
		assertEquals("190", textAfter(host, "Zone 3"));

		host.tapText("Sync with TrainingPeaks");
		host.tapText("OK");
		waitFor(host, () -> host.texts().contains("260"));
		assertTrue(server.calls("TRAINING", "GET_ZONES").get(0).bodyText().contains("\"ProviderId\": \"1\""));
		assertEquals("200", textAfter(host, "Zone 3"));
		host.back();
		host.tapText("Save");
		waitFor(host, () -> device.settingsWrites.size() == 1);

		assertEquals(Arrays.toString(records(rec(ZONES, 0x13, 1, 3), rec(ZONES, 0x15, 2, 150), rec(ZONES, 0x16, 2, 200), rec(ZONES, 0x17, 2, 260))),
				Arrays.toString(device.settingsWrites.get(0).body));
	}

	/** Pace zones (ZonesActivityPace, the older zones design): a boundary set in the time picker, saved from the toolbar. */
	@Test
	public void paceZoneEditedIsWrittenBack() {
		StubDevice device = StubDevice.install(RuntimeEnvironment.getApplication());
		device.setSettings(records(rec(MODE, 0x0C, 1, Y10_SUPER), rec(ZONES, 0x2A, 1, 5), rec(ZONES, 0x2B, 4, 450000), rec(ZONES, 0x2C, 4, 420000),
				rec(ZONES, 0x2D, 4, 390000), rec(ZONES, 0x2E, 4, 360000), rec(ZONES, 0x2F, 4, 330000), rec(ZONES, 0x30, 4, 300000)));
		AppHost host = openGeneral(device);
		host.tapText("Zones");
		host.tapText("Pace zones");
		assertTrue(host.activity() instanceof ZonesActivityPace);
		assertEquals("6:00", textAfter(host, "Zone 3"));

		host.tapId("bpm3");
		((TimeIntervalPicker) host.findById("timePicker")).mSecondPicker.setValue(15); // the seconds wheel turned to 15
		host.tapText("OK");
		waitFor(host, () -> host.texts().contains("Save"));
		assertEquals("6:15", textAfter(host, "Zone 3"));
		host.tapText("Save");
		waitFor(host, () -> device.settingsWrites.size() == 1);

		assertEquals(Arrays.toString(rec(ZONES, 0x2E, 4, 375000)), Arrays.toString(device.settingsWrites.get(0).body));
	}

	/** GetStravaAthleteRequest: a Strava premium rider gets the device's Strava live segment settings in General. */
	@Test
	public void stravaPremiumRiderSeesLiveSegmentSettings() {
		logIn();
		server.store.connectStrava(EMAIL, "strava-code").stravaAthlete.premium = true;
		StubDevice device = StubDevice.install(RuntimeEnvironment.getApplication());
		device.setSettings(records(rec(MODE, 0x0C, 1, Y10_SUPER), rec(STRAVA, 1, 1, 1)));
		AppHost host = start(device);
		host.tapText("GPS settings");
		waitFor(host, () -> new Settings(RuntimeEnvironment.getApplication()).isStravaPremium() && host.texts().contains("General setup"));
		host.tapText("General setup");
		waitFor(host, () -> host.activity() instanceof GpsSettingsActivity);

		host.tapText("Strava live segments");
		assertEquals("On", textAfter(host, "Enable"));
	}

	/** A write the device answers busy is sent again (onSettingsSendError's retry), and the settings queue goes on. */
	@Test
	public void writeRefusedAsBusyIsSentAgain() {
		StubDevice device = StubDevice.install(RuntimeEnvironment.getApplication());
		device.setSettings(records(rec(MODE, 0x0C, 1, Y10_SUPER), rec(AUTO, 6, 1, 0)));
		device.busySettingsWrites = 1;
		AppHost host = openGeneral(device);
		host.tapText("Auto");
		host.tapText("Auto sync");
		host.tapText("Auto sync");
		host.tapText("OK");
		host.back();
		host.back();
		host.tapText("Save");
		waitFor(host, () -> device.settingsWrites.size() == 2);
		assertEquals(Arrays.toString(device.settingsWrites.get(0).body), Arrays.toString(device.settingsWrites.get(1).body));
		assertEquals(Arrays.toString(records(rec(MODE, 0x0C, 1, Y10_SUPER), rec(AUTO, 6, 1, 1))), Arrays.toString(device.settings()));
	}

	/** hasExtendedDataLayout: from firmware 30.36 a Y10 Super's pages are edited in the big layout. */
	@Test
	public void firmware3036EditsPagesInBigLayout() {
		StubDevice device = StubDevice.install(RuntimeEnvironment.getApplication());
		device.firmwareMajor = 30;
		device.firmwareMinor = 36;
		device.setSettings(records(rec(MODE, 0x0C, 1, Y10_SUPER), rec(MODE, 0x02, 1, 1), rec(MODE, 0x07, 1, 1), rec(MODE, 0x08, 1, 0),
				name(1, "Road"), rec(BIKE1, 0x04, 1, 1), rec(BIKE1, 0x05, 1, 2), rec(BIKE1, 0x06, 1, SPEED), rec(BIKE1, 0x07, 1, DISTANCE)));
		AppHost host = openBikePages(device, "Road");
		host.tapText("Speed");
		assertTrue(host.activity() instanceof GpsBigScreenDetailsMenu);

		host.pick("spinner2", "Cadence");
		host.tapText("Save");
		waitFor(host, () -> device.settingsWrites.size() == 1);
		assertEquals(Arrays.toString(rec(BIKE1, 0x07, 1, CADENCE)), Arrays.toString(device.settingsWrites.get(0).body));
	}

	/** A device that sends no settings: firmware before 30.16 is asked to be updated. */
	@Test
	public void unreadableSettingsOnOldFirmwareAskForUpdate() {
		StubDevice device = StubDevice.install(RuntimeEnvironment.getApplication());
		device.firmwareMajor = 30;
		device.firmwareMinor = 15;
		AppHost host = start(device);
		host.tapText("GPS settings");
		waitFor(host, () -> host.texts().contains("There is a firmware update for your GPS"));
		assertFalse(host.texts().contains("General setup"));
	}

	/** A rider who logged in on an earlier run (the app's own stored account). */
	Store.User logIn() {
		server = StubServer.start();
		server.reset();
		Store.User user = server.store.addUser(EMAIL, PASSWORD);
		Application app = RuntimeEnvironment.getApplication();
		// the ride sync the application's onCreate sent before the account was stored would log the rider out
		((LanvitixLinkApplication) app).requestQue.cancelAll(request -> true);
		Settings settings = new Settings(app);
		settings.setEmail(EMAIL);
		settings.setPassword(PASSWORD);
		settings.setIsLoggedIn(true);
		return user;
	}

	/** Started and connected, on the GPS settings' general list. */
	static AppHost openGeneral(StubDevice device) {
		AppHost host = start(device);
		host.tapText("GPS settings");
		waitFor(host, () -> host.texts().contains("General setup"));
		host.tapText("General setup");
		waitFor(host, () -> host.activity() instanceof GpsSettingsActivity);
		return host;
	}

	/** Started and connected, on the data pages of the bike with this name (Bike and screens → bike → Data pages). */
	static AppHost openBikePages(StubDevice device, String bike) {
		AppHost host = start(device);
		host.tapText("GPS settings");
		waitFor(host, () -> host.texts().contains("Bike and screens"));
		host.tapText("Bike and screens");
		waitFor(host, () -> host.texts().contains(bike));
		host.tapText(bike);
		waitFor(host, () -> host.activity() instanceof GpsSettingsActivity);
		host.tapText("Data pages");
		assertTrue(host.activity() instanceof GpsScreenSetupMenu);
		return host;
	}

	static void type(AppHost host, String idName, String text) {
		((android.widget.TextView) host.findById(idName)).setText(text);
		host.settle();
	}

	/** The launcher with the privacy policy accepted and the device stored as the last one, connected by the app's auto-connect. */
	static AppHost start(StubDevice device) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		new Settings(app).setHasAcceptedPrivacyPolicy(true);
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("internal_lastConnectedAddress", StubDevice.ADDRESS).apply();
		shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1)); // a phone that has been on for a while
		AppHost host = AppHost.launch(SlideOutMenuActivity.class);
		host.tapText("Allow");
		for (int i = 0; i < 30 && !device.isConnected(); i++) {
			device.advertiseNow();
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
			host.settle();
		}
		assertTrue("connected", device.isConnected());
		return host;
	}

	/** Lets time pass in half seconds (a bounded number) until the condition holds. */
	static void waitFor(AppHost host, BooleanSupplier condition) {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
			host.settle();
			try {
				Thread.sleep(20); // the server answers on its own threads
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("waited in vain; on screen: " + host.texts(), condition.getAsBoolean());
	}

	/** The text shown right after the given one (a row's value after its title). */
	static String textAfter(AppHost host, String title) {
		java.util.List<String> texts = host.texts();
		return texts.get(texts.indexOf(title) + 1);
	}

	/** One settings record as the device holds it: [len][category][id][value, little-endian]. */
	static byte[] rec(int category, int id, int width, long value) {
		ByteBuffer record = ByteBuffer.allocate(3 + width).order(ByteOrder.LITTLE_ENDIAN);
		record.put((byte) (3 + width)).put((byte) category).put((byte) id);
		for (int i = 0; i < width; i++)
			record.put((byte) (value >> (8 * i)));
		return record.array();
	}

	/** A bike's name record: 30 bytes of UTF-8, zero padded. */
	static byte[] name(int bike, String name) {
		byte[] text = Arrays.copyOf(name.getBytes(java.nio.charset.StandardCharsets.UTF_8), 30);
		return records(new byte[] {33, (byte) NAME, (byte) bike}, text);
	}

	static byte[] records(byte[]... records) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] record : records)
			out.write(record, 0, record.length);
		return out.toByteArray();
	}
}
