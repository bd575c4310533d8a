package com.lanvitix.gpsally.routes;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;

import com.lanvitix.gpsally.AppHost;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.api.requests.rides.GetRidesListApiRequest;
import com.lanvitix.gpsally.services.BluetoothNavigationProgressReceiver;
import com.lanvitix.gpsally.services.LanvitixLocationManager;
import com.lanvitix.gpsally.services.OfflineMapDownloadManager;
import com.lanvitix.gpsally.tools.NavigationRouteCreator;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.tools.Settings_LegacyJava;
import com.lanvitix.gpsally.ui.MainBaseActivity;
import com.lanvitix.gpsally.ui.navigationTab.OfflineMap;
import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stubdevice.StubDevice;
import stubmaps.StubGeocoder;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A logged-in rider with the stand-in server, starting each test as a new process of the app:
 * the launcher, drawer → Navigate, and, where a test needs it, the rider's GPS connected.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS of the stand-in server fails with Conscrypt first
public abstract class RoutesTestBase {
	static final String EMAIL = "rider@example.com", PASSWORD = "secret1";

	final Application app = RuntimeEnvironment.getApplication();
	StubServer server;
	AppHost host;

	@Before
	public void setUpPhone() throws Exception {
		freshProcess();
		server = StubServer.start();
		server.reset();
		StubGeocoder.PLACES.clear(); // the geocoder knows what this test lists
		server.store.addUser(EMAIL, PASSWORD);
		awaitStartSync();
		// as on a device, unbinding (an activity pausing) does not report the service disconnected
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
		Settings settings = new Settings(app);
		settings.setHasAcceptedPrivacyPolicy(true);
		settings.setShowLocationDisclaimer(false);
		settings.setEmail(EMAIL);
		settings.setPassword(PASSWORD);
		settings.setIsLoggedIn(true);
		settings.setShowDownloadOfflineMapPopup(false);
	}

	/** A download still on its way when a test ends is not delivered into the next test's start. */
	@After
	public void dropPendingRequests() {
		((LanvitixLinkApplication) app).requestQue.cancelAll(request -> true);
	}

	/**
	 * The ride sync the application's onCreate sent before the account was stored is answered (refused:
	 * nobody is logged in yet) before the test stores the login, which its "Invalid Password" would undo.
	 */
	void awaitStartSync() {
		AtomicBoolean answered = new AtomicBoolean();
		((LanvitixLinkApplication) app).requestQue.addRequestEventListener((request, event) -> {
			if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request instanceof GetRidesListApiRequest)
				answered.set(true);
		});
		long end = System.currentTimeMillis() + 30000;
		while (!answered.get() && System.currentTimeMillis() < end) {
			shadowOf(getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("the start-up ride sync", answered.get());
	}

	/** The app's process-wide state that a new process starts without (Robolectric keeps it between tests). */
	static void freshProcess() throws Exception {
		setStatic(NavigationRouteCreator.class, "sharedInstance", null);
		setStatic(LanvitixLocationManager.class, "instance", null);
		setStatic(OfflineMapDownloadManager.class, "instance", null);
		setStatic(OfflineMap.class, "fileSystemScanned", false);
		setStatic(Settings_LegacyJava.class, "isBleSupported", null);
		setStatic(BluetoothNavigationProgressReceiver.class, "isTransmittingRouteFile", false);
	}

	private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		java.lang.reflect.Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Launcher → drawer → Navigate, the directions disclaimer accepted. */
	void openNavigate() {
		host = AppHost.launch(SlideOutMenuActivity.class);
		host.tapText("Navigate");
		host.tapText("Accept");
	}

	/** The rider's GPS (a Y12 Mega, which takes maps), in range and connected to this phone before. */
	StubDevice rememberedDevice() {
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		StubDevice device = StubDevice.install(app);
		device.model = 11;
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("internal_lastConnectedAddress", StubDevice.ADDRESS)
				.putString("lastConnectedAddress_name", device.name()).commit();
		return device;
	}

	/** The app reconnects to the GPS, which advertises until then, and its file sync settles. */
	void connect(StubDevice device) {
		await(() -> {
			device.advertiseNow();
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
			return ((MainBaseActivity) host.activity()).isConnected();
		});
		pass(20000);
	}

	/** Time passes on the phone. */
	void pass(long millis) {
		for (long t = 0; t < millis; t += 500) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
			host.settle();
		}
	}

	/** Lets the app run (server answers arrive on background threads) until the condition holds, at most 30 s. */
	void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			host.settle();
		}
		assertTrue(done.getAsBoolean());
	}
}
