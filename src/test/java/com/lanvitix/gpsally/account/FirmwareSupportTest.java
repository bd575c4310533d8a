package com.lanvitix.gpsally.account;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.google.gson.JsonParser;
import com.lanvitix.gpsally.AppHost;
import com.lanvitix.gpsally.BuildConfig;
import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.api.requests.GetFirmwareVersionNumbers;
import com.lanvitix.gpsally.tools.Settings_LegacyJava;
import com.lanvitix.gpsally.ui.dialogMessages.UpdateFirmwarePopup;
import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubdevice.StubDevice;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The firmware check and support, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS of the stand-in server fails with Conscrypt first
public class FirmwareSupportTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void olderDeviceFirmwareShowsPopupOncePerRun() throws ReflectiveOperationException {
		StubServer server = StubServer.start();
		server.reset();
		server.store.firmware = JsonParser.parseString("{\"super-fit\":1,\"megaC-fit\":1,\"MegaXL-fit\":1,\"Y10Super\":[3,12,0,0],"
				+ "\"Y12MegaC\":[1,0,0,0],\"Y12MegaXL\":[2,5,2,3],\"Y13Super\":[1,0,0,0],\"Y13Macro\":[1,0,0,0]}").getAsJsonObject();
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		freshProcess();
		StubDevice device = StubDevice.install(app, "Y12 Mega");
		device.model = 11; // Y12Mega, at 2.1 while 2.3 is an important update
		device.firmwareMajor = 2;
		device.firmwareMinor = 1;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		prefs.edit().putString("internal_lastConnectedAddress", StubDevice.ADDRESS).apply(); // paired before
		device.setInRange(false);
		ShadowSystemClock.advanceBy(Duration.ofHours(1)); // the phone was started an hour ago

		AppHost host = AppHost.launch(SlideOutMenuActivity.class);
		assertTrue(AccountTest.waitFor(host, () -> prefs.contains(Settings_LegacyJava.PREF_FIRMWARE_MEGAXL)));
		device.setInRange(true);
		for (int i = 0; i < 60 && !device.isConnected(); i++)
			runFor(host, device);
		for (int i = 0; i < 5; i++)
			runFor(host, device);
		assertTrue(device.isConnected());
		host.tapId("ok_button");
		assertTrue(host.activity() instanceof UpdateFirmwarePopup);

		host.tapId("closeButton");
		host.returnToApp();
		assertTrue(host.activity() instanceof SlideOutMenuActivity);
		assertEquals(1, firmwareCalls(server));
	}

	/**
	 * Static fields start as in a new app process: the cached BLE support and the firmware check's
	 * last times (Robolectric gives each test a new application but keeps the app's statics).
	 */
	static void freshProcess() throws ReflectiveOperationException {
		setStatic(Settings_LegacyJava.class, "isBleSupported", null);
		setStatic(GetFirmwareVersionNumbers.class, "_lastFirmwareVersionTime", 0L);
		setStatic(GetFirmwareVersionNumbers.class, "lastCallTime", 0L);
	}

	static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
		java.lang.reflect.Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** A second passes: the app's timers run and the device advertises. */
	static void runFor(AppHost host, StubDevice device) {
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		device.advertiseNow();
		host.settle();
	}

	static long firmwareCalls(StubServer server) {
		return server.calls.stream().filter(c -> c.path.endsWith("firmware_v13.php")).count();
	}

	@Test
	public void supportOpensFromDrawer() {
		AppHost host = AppHost.launch(SlideOutMenuActivity.class);
		host.tapId("ok_button");
		host.tapText(app.getString(R.string.Allow));
		host.tapText(app.getString(R.string.support));
		assertTrue(host.texts().contains(BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")"));

		host.tapText("E-mail support");
		Intent mail = host.outsideIntents.get(host.outsideIntents.size() - 1);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
	}
}
