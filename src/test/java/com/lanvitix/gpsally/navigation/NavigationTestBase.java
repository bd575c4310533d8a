package com.lanvitix.gpsally.navigation;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.lanvitix.gpsally.AppHost;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.api.requests.navigation.GetStoredRoutesListApiRequest;
import com.lanvitix.gpsally.api.requests.navigation.ListFavoritePlacesApiRequest;
import com.lanvitix.gpsally.services.BluetoothNavigationProgressReceiver;
import com.lanvitix.gpsally.services.LanvitixLocationManager;
import com.lanvitix.gpsally.services.SavedRouteSyncManager;
import com.lanvitix.gpsally.tools.NavigationRouteCreator;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.tools.Settings_LegacyJava;
import com.lanvitix.gpsally.ui.MainBaseActivity;
import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubdevice.StubDevice;
import stubmaps.StubGeocoder;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drawer → Navigate for a logged-in rider standing in Seattle, with the stand-in server. Each test
 * starts as a new process of the app on a phone that has been on for two days.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS of the stand-in server fails with Conscrypt first
public abstract class NavigationTestBase {
	static final String EMAIL = "rider@example.com", PASSWORD = "secret1";
	static final double LAT = 47.6062, LON = -122.3321;

	StubServer server;
	Application app;
	AppHost host;

	/** A request still on its way when a test ends is not delivered into the next test's start. */
	@After
	public void dropPendingRequests() {
		((LanvitixLinkApplication) app).requestQue.cancelAll(request -> true);
	}

	@Before
	public void setUpPhone() throws Exception {
		freshProcess();
		server = StubServer.start();
		server.reset();
		StubGeocoder.PLACES.clear(); // the geocoder knows what this test lists
		server.store.addUser(EMAIL, PASSWORD);
		app = RuntimeEnvironment.getApplication();
		shadowOf(getMainLooper()).idleFor(Duration.ofDays(2));
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_BACKGROUND_LOCATION);
		LocationManager locationManager = app.getSystemService(LocationManager.class);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(LAT);
		here.setLongitude(LON);
		here.setTime(System.currentTimeMillis());
		shadowOf(locationManager).simulateLocation(here);
		// The rider logged in on an earlier run. Robolectric creates the application before a test can
		// store that, so the ride sync its onCreate sent without the account is dropped: its "Invalid
		// Password" would log the rider out.
		((LanvitixLinkApplication) app).requestQue.cancelAll(request -> true);
		Settings settings = new Settings(app);
		settings.setHasAcceptedPrivacyPolicy(true);
		settings.setShowLocationDisclaimer(false);
		settings.setEmail(EMAIL);
		settings.setPassword(PASSWORD);
		settings.setIsLoggedIn(true);
		settings.setShowDownloadOfflineMapPopup(false); // "Never show again" ticked on an earlier visit
	}

	/** The app's process-wide state that a new process starts without (Robolectric keeps it between tests). */
	static void freshProcess() throws Exception {
		setStatic(NavigationRouteCreator.class, "sharedInstance", null);
		setStatic(LanvitixLocationManager.class, "instance", null);
		setStatic(Settings_LegacyJava.class, "isBleSupported", null);
		setStatic(SavedRouteSyncManager.class, "instance", null);
		setStatic(BluetoothNavigationProgressReceiver.class, "isTransmittingRouteFile", false);
		ListFavoritePlacesApiRequest.lastRequestTime = 0;
		GetStoredRoutesListApiRequest.lastRequestTime = 0;
	}

	private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		java.lang.reflect.Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** The rider's GPS, in range and connected to this phone before (the app keeps its address). */
	StubDevice rememberedDevice() {
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		StubDevice device = StubDevice.install(app);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("internal_lastConnectedAddress", StubDevice.ADDRESS)
				.putString("lastConnectedAddress_name", device.name()).commit();
		return device;
	}

	/** Waits for the app to reconnect to the GPS, which keeps advertising until it is connected. */
	void waitForConnection(StubDevice device) {
		waitFor(() -> {
			device.advertiseNow();
			return activity().isConnected();
		});
	}

	/** Launcher → drawer → Navigate, accepting the directions disclaimer. */
	void openNavigate() {
		host = AppHost.launch(SlideOutMenuActivity.class);
		host.tapText("Navigate");
		waitFor(() -> !host.texts().isEmpty());
		host.tapText("Accept");
		pass(1000);
	}

	MainBaseActivity activity() {
		return (MainBaseActivity) host.activity();
	}

	/** Time passes on the phone (the map's redraws wait half a second). */
	void pass(long millis) {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			host.settle();
		}
	}

	/** Lets the phone run until done holds (network answers come from other threads), for at most 30 s. */
	void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			pass(100);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		assertTrue("timed out; on screen: " + host.texts(), done.getAsBoolean());
	}

	void waitForText(String text) {
		waitFor(() -> host.texts().contains(text));
	}

	/** Types into the field, as the keyboard does. */
	void type(String idName, String text) {
		((TextView) host.findById(idName)).setText(text);
		host.settle();
	}

	boolean shows(String idName) {
		return host.findById(idName).getVisibility() == View.VISIBLE;
	}
}
