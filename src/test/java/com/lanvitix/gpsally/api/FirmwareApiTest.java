package com.lanvitix.gpsally.api;

import com.google.gson.JsonArray;
import com.lanvitix.gpsally.api.requests.GetFirmwareVersionNumbers;
import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertTrue;

/** The firmware list (GET fwroot/updates/firmware_v13.php) through the app's request. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's JDK TLS fails with Conscrypt first
public class FirmwareApiTest extends ApiTestBase {

	@Test
	public void firmwareListIsStoredAndFlagsAnOlderDevice() {
		server.store.firmware.addProperty("super-fit", 320);
		server.store.firmware.addProperty("megaC-fit", 210);
		server.store.firmware.addProperty("MegaXL-fit", 110);
		for (String model : new String[]{"Y10Super", "Y13Super", "Y12MegaXL", "Y12MegaC", "Y13Macro"})
			server.store.firmware.add(model, versions(3, 20, 3, 15));
		ShadowSystemClock.advanceBy(Duration.ofDays(1)); // past the app's 30 s throttle

		final AtomicReference<Boolean> fetched = new AtomicReference<>();
		GetFirmwareVersionNumbers.validateNetworkConnection((BaseActivity) host.activity(), fetched::set);
		assertTrue(awaitValue("the firmware list", fetched));

		LanvitixCycleComputerDevice.GpsDeviceInfo device = new LanvitixCycleComputerDevice.GpsDeviceInfo();
		device.model = LanvitixCycleComputerDevice.GpsDeviceModel.Y10Super;
		device.majorVer = 3;
		device.minorVer = 12;
		Settings settings = new Settings(app);
		settings.setNeedsFirmwareUpdate(device);
		assertTrue(settings.isNewFirmwareAvailable());
	}

	private static JsonArray versions(int... numbers) {
		JsonArray array = new JsonArray();
		for (int n : numbers)
			array.add(n);
		return array;
	}
}
