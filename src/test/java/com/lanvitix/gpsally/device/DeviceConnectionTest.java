package com.lanvitix.gpsally.device;

import android.app.Application;
import android.content.pm.PackageManager;

import com.lanvitix.gpsally.AppHost;
import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.tools.Settings_LegacyJava;
import com.lanvitix.gpsally.ui.deviceTab.ConnectToDeviceActivity;
import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stubdevice.StubDevice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drawer → Device → scan, connect, reconnect by itself after a dropped link, disconnect (a later start reconnecting: DeviceFilesTest). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // as the other tests: one sandbox for all
public class DeviceConnectionTest {
	/** Seconds pass while the GPS, in range, keeps advertising. */
	static void pass(AppHost host, StubDevice device, int seconds) {
		for (int i = 0; i < seconds; i++) {
			device.advertiseNow();
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
			host.settle();
		}
	}

	@Test
	public void scanConnectReconnectAndDisconnect() {
		Application app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(Settings_LegacyJava.class, "isBleSupported", null); // asked again, as in a new app process
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		StubDevice device = StubDevice.install(app);
		String connected = app.getString(R.string.Connected_to, device.name());

		AppHost host = AppHost.launch(SlideOutMenuActivity.class);
		host.tapId("ok_button");
		host.tapText(app.getString(R.string.never_show_again));
		host.tapText(app.getString(R.string.Allow));
		host.tapText(app.getString(R.string.Tab_Title_Device));
		host.tapId("turnOnBluetoothServiceButton");
		host.tapId("scan_for_devices");
		assertTrue(host.activity() instanceof ConnectToDeviceActivity);
		host.tapId("continueButton");
		host.allowPermissions(); // connect
		host.allowPermissions(); // scan
		pass(host, device, 3);
		host.tapText(device.name());
		pass(host, device, 4);
		assertTrue(device.isConnected());
		host.tapId("noThanksButton"); // the extra permissions screen after a first connect
		assertTrue(host.activity() instanceof SlideOutMenuActivity);
		assertTrue(host.texts().contains(connected));

		device.disconnect();
		pass(host, device, 1);
		assertFalse(host.texts().contains(connected));
		pass(host, device, 10);
		assertEquals(2, device.connectCount);
		assertTrue(host.texts().contains(connected));

		host.menu("action_disconnect");
		host.tapText(app.getString(android.R.string.ok));
		pass(host, device, 30);
		assertFalse(device.isConnected());
		assertEquals(2, device.connectCount);
		assertTrue(host.texts().contains(app.getString(R.string.scan_for_devices)));
	}
}
