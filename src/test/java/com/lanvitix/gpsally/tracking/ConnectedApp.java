package com.lanvitix.gpsally.tracking;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.lanvitix.gpsally.AppHost;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.tools.Settings_LegacyJava;
import com.lanvitix.gpsally.ui.BluetoothBoundActivity;
import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubdevice.StubDevice;
import stubserver.StubServer;
import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * A phone whose user is logged in and was connected to the GPS device before: the stand-in server
 * holds the account, the stand-in device is in range, and the launcher is started. The screen is
 * tall enough to show the drawer's ten items.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h1100dp")
public abstract class ConnectedApp {
	protected static final String EMAIL = "rider@mail.example", PASSWORD = "secret-1";

	protected final Application app = RuntimeEnvironment.getApplication();
	protected StubServer server;
	protected Store.User user;
	protected StubDevice device;
	protected AppHost host;

	/** A request still on its way when a test ends is not delivered into the next test's start. */
	@After
	public void dropPendingRequests() {
		((LanvitixLinkApplication) app).requestQue.cancelAll(request -> true);
	}

	@Before
	public void setUpPhone() {
		// the ride sync the application queued at its start is not part of these tests
		((LanvitixLinkApplication) app).requestQue.cancelAll(request -> true);
		server = StubServer.start();
		server.reset();
		user = server.store.addUser(EMAIL, PASSWORD);
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		ReflectionHelpers.setStaticField(Settings_LegacyJava.class, "isBleSupported", null); // asked again, as in a new app process
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		device = StubDevice.install(app);
		Settings settings = new Settings(app);
		settings.setHasAcceptedPrivacyPolicy(true);
		settings.setShowLocationDisclaimer(false);
		settings.setDisplayEmail(EMAIL);
		settings.setPassword(PASSWORD);
		settings.setIsLoggedIn(true);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("internal_lastConnectedAddress", StubDevice.ADDRESS).apply();
	}

	/** The user starts the app; it connects again to the device it knows. */
	protected void launchConnected() {
		host = AppHost.launch(SlideOutMenuActivity.class);
		await(() -> {
			device.advertiseNow();
			return ((BluetoothBoundActivity) host.activity()).isConnected();
		});
	}

	/** Lets the phone's clock and main looper run, 50 ms for each 10 ms of real time, until done (at most 1000 steps). */
	protected void await(BooleanSupplier done) {
		for (int step = 0; !done.getAsBoolean(); step++) {
			if (step == 1000)
				throw new AssertionError("timed out on " + host.activity().getClass().getSimpleName() + ": " + host.texts());
			step();
		}
	}

	/** The phone's clocks move on by this many seconds (the wall clock in real time), its main looper and other threads running meanwhile. */
	protected void pass(int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		for (int step = 0; step < seconds * 20; step++)
			step();
		while (System.currentTimeMillis() < end) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			host.settle();
		}
	}

	private void step() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
		host.settle();
	}
}
