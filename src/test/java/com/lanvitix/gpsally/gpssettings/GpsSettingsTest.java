package com.lanvitix.gpsally.gpssettings;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.lanvitix.gpsally.AppHost;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.gpsSettings.GpsScreenDetailsMenu;
import com.lanvitix.gpsally.ui.gpsSettings.GpsSettingsActivity;
import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubdevice.StubDevice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: GPS settings read from the device stand-in, edited, and the changed records written back. */
@RunWith(RobolectricTestRunner.class)
public class GpsSettingsTest {
	static final int ALERT = 0x01, AUTO = 0x02, MODE = 0x05, NAME = 0x06, ZONES = 0x10;
	static final int BIKE1 = 0x0A;
	static final int Y10_SUPER = 4;
	static final int DISTANCE = 0x00, SPEED = 0x01, HEART_RATE = 0x0E;

	@Test
	public void generalSettingEditedIsWrittenBack() {
		StubDevice device = StubDevice.install(RuntimeEnvironment.getApplication());
		device.setSettings(records(rec(MODE, 0x0C, 1, Y10_SUPER), rec(ALERT, 5, 1, 180), rec(AUTO, 6, 1, 0)));
		AppHost host = start(device);

		host.tapText("GPS settings");
		waitFor(host, () -> host.texts().contains("General setup"));
		host.tapText("General setup");
		waitFor(host, () -> host.activity() instanceof GpsSettingsActivity);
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

	@Test
	public void bikePageFieldChangedIsWrittenBack() {
		StubDevice device = StubDevice.install(RuntimeEnvironment.getApplication());
		device.setSettings(records(rec(MODE, 0x0C, 1, Y10_SUPER), rec(MODE, 0x02, 1, 1), rec(MODE, 0x07, 1, 1), rec(MODE, 0x08, 1, 0),
				name(1, "Road"), rec(BIKE1, 0x04, 1, 1), rec(BIKE1, 0x05, 1, 2), rec(BIKE1, 0x06, 1, SPEED), rec(BIKE1, 0x07, 1, DISTANCE)));
		AppHost host = start(device);

		host.tapText("GPS settings");
		waitFor(host, () -> host.texts().contains("Bike and screens"));
		host.tapText("Bike and screens");
		waitFor(host, () -> host.texts().contains("Road"));
		host.tapText("Road");
		waitFor(host, () -> host.activity() instanceof GpsSettingsActivity);
		host.tapText("Data pages");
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

	/** Lets time pass in half seconds (at most a minute) until the condition holds. */
	static void waitFor(AppHost host, BooleanSupplier condition) {
		for (int i = 0; i < 120 && !condition.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
			host.settle();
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
