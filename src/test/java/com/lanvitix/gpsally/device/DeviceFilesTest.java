package com.lanvitix.gpsally.device;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.lanvitix.gpsally.AppHost;
import com.lanvitix.gpsally.FitFiles;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.Ride;
import com.lanvitix.gpsally.services.BleFitFile;
import com.lanvitix.gpsally.services.BluetoothLeService;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.tools.Settings_LegacyJava;
import com.lanvitix.gpsally.ui.BluetoothBoundActivity;
import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubdevice.StubDevice;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The GPS's ride files on the Device tab: list, back up, sync to the cloud, delete. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS of the stand-in server fails with Conscrypt first
public class DeviceFilesTest {
	static final String EMAIL = "rider@mail.example", PASSWORD = "secret-1";
	/** 2024-05-01 08:00 UTC. */
	static final long MAY = 1714550400L;

	final Application app = RuntimeEnvironment.getApplication();
	StubServer server;
	StubDevice device;
	StubDevice.RideFile older, newer;

	static byte[] fit(long start, int seconds) throws Exception {
		File file = File.createTempFile("ride", ".fit");
		FitFiles.writeRide(file, start, seconds);
		return Files.readAllBytes(file.toPath());
	}

	/** A rider who logged in and connected this GPS before: its two rides are on it. */
	@Before
	public void setUp() throws Exception {
		((LanvitixLinkApplication) app).requestQue.cancelAll(request -> true);
		server = StubServer.start();
		server.reset();
		server.store.addUser(EMAIL, PASSWORD);
		ReflectionHelpers.setStaticField(Settings_LegacyJava.class, "isBleSupported", null); // asked again, as in a new app process
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		device = StubDevice.install(app);
		older = device.addRide(MAY, fit(MAY, 600));
		newer = device.addRide(MAY + 86400, fit(MAY + 86400, 900));
		Settings settings = new Settings(app);
		settings.setHasAcceptedPrivacyPolicy(true);
		settings.setShowLocationDisclaimer(false);
		settings.setBluetoothServiceEnabled(true);
		settings.setDisplayEmail(EMAIL);
		settings.setEmail(EMAIL);
		settings.setPassword(PASSWORD);
		settings.setIsLoggedIn(true);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("internal_lastConnectedAddress", StubDevice.ADDRESS).apply();
		shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1)); // the phone has been on a while
	}

	@After
	public void tearDown() {
		StubServer.stop();
		((LanvitixLinkApplication) app).requestQue.cancelAll(request -> true);
	}

	/** Seconds pass while the GPS, in range, keeps advertising. */
	void pass(AppHost host, int seconds) {
		for (int i = 0; i < seconds; i++) {
			device.advertiseNow();
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
			host.settle();
		}
	}

	/** Lets the main looper run until the condition holds (background threads at work), at most 30 s. */
	static void waitFor(AppHost host, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out on " + host.texts());
			host.settle();
			Thread.sleep(50);
		}
	}

	Ride ride(String fileName) {
		return Ride.loadFromDb(app, fileName, new Settings(app).username());
	}

	boolean decoded(String fileName) {
		return ride(fileName) != null && ride(fileName).isDecoded();
	}

	/** A later start: launcher → Device tab, the GPS reconnects by itself; its files listed (newest first). */
	AppHost listFiles() {
		AppHost host = AppHost.launch(SlideOutMenuActivity.class);
		pass(host, 8);
		assertTrue(device.isConnected());
		assertTrue(host.texts().contains(app.getString(R.string.Connected_to, device.name())));
		host.tapId("refresh_button");
		pass(host, 5);
		return host;
	}

	void select(AppHost host, int row) {
		host.tap(((ListView) host.findById("deviceFilesList")).getChildAt(row).findViewById(R.id.checkBox));
	}

	@Test
	public void listBackUpSyncDeleteAndDisconnect() throws Exception {
		AppHost host = listFiles();
		assertEquals(2, ((ListView) host.findById("deviceFilesList")).getAdapter().getCount() - 1); // and the footer

		select(host, 0);
		host.tapId("upload_button");
		host.tapText(app.getString(R.string.Backup_to_phone));
		waitFor(host, () -> decoded(newer.name));
		host.tapId("next_button"); // the title as offered
		Ride backedUp = ride(newer.name);
		assertEquals(6525f, backedUp.getTotalDistanceInMeters(), 1f); // the sum of its records' speeds
		assertEquals(900, backedUp.getTotalTimerTimeInSeconds());
		assertTrue(Ride.file(app, newer.name).isFile());
		host.tapText(app.getString(R.string.Tab_Title_Rides));
		assertTrue(host.texts().contains(backedUp.getTitle()));
		assertTrue(host.texts().contains("15:00"));
		host.tapText(app.getString(R.string.Tab_Title_Device));
		pass(host, 1);

		select(host, 1);
		host.tapId("upload_button");
		host.tapText(app.getString(R.string.Sync_to_Cloud));
		pass(host, 1);
		waitFor(host, () -> decoded(older.name));
		host.tapId("next_button");
		waitFor(host, () -> server.store.users.get(EMAIL).ride(older.name) != null);
		assertEquals(600, server.store.users.get(EMAIL).ride(older.name).decoded().points.size());

		select(host, 1);
		host.tapId("deleteButton");
		host.tapText(app.getString(R.string.Delete));
		pass(host, 1);
		assertEquals(older.id, (int) device.deletedFileIds.get(0));
		assertEquals(1, device.files().size());
		assertEquals(1, ((ListView) host.findById("deviceFilesList")).getAdapter().getCount() - 1);

		host.menu("action_disconnect");
		host.tapText(app.getString(android.R.string.ok));
		pass(host, 3);
		assertFalse(device.isConnected());
	}

	/** The ride on the GPS grew after the list was read (still recording): the download is reported failed. */
	@Test
	public void downloadOfAChangedFileIsReportedFailed() throws Exception {
		AppHost host = listFiles();
		device.addRideFile(newer.name, fit(MAY + 86400, 1200));
		select(host, 0);
		host.tapId("upload_button");
		host.tapText(app.getString(R.string.Backup_to_phone));
		String error = app.getString(R.string.ble_download_file_error_message, newer.name);
		waitFor(host, () -> host.texts().contains(error));
	}

	/** Asked for files while it is busy, the GPS sends them once it is idle again. */
	@Test
	public void busyDeviceDownloadsWhenIdle() throws Exception {
		AppHost host = listFiles();
		BluetoothLeService service = ((BluetoothBoundActivity) host.activity()).bluetoothLeService;
		ArrayList<BleFitFile> files = new ArrayList<>();
		for (BleFitFile file : service.currentDeviceFiles())
			if (file.fileName.equals(newer.name))
				files.add(file);
		service.pushStatusPacket(); // a frame waits to be written
		service.downloadFiles(files, false);
		pass(host, 25);
		assertTrue(device.downloadedFileIds.contains(newer.id));
		waitFor(host, () -> ride(newer.name) != null);
	}
}
