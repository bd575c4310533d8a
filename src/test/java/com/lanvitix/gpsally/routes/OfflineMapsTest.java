package com.lanvitix.gpsally.routes;

import android.Manifest;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitix.gpsally.AppHost;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.navigationTab.OfflineMap;
import com.lanvitix.gpsally.ui.navigationTab.OfflineMapPicker;
import com.lanvitix.gpsally.ui.navigationTab.OfflineMapRegionPicker;
import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity;

import org.junit.Test;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

import stubdevice.StubDevice;
import stubmaps.StubGeocoder;
import stubmaps.StubMap;
import stubmaps.StubMaps;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offline maps downloaded from the server, sent to the GPS, listed and deleted there. */
public class OfflineMapsTest extends RoutesTestBase {
	static final LatLng ZURICH = new LatLng(47.37, 8.54);

	/** The server's map of the area around Zurich. */
	Store.MapFile zurich() {
		Store.MapFile map = new Store.MapFile();
		map.baseName = "mf_47.0_8.0_48.0_9.0";
		map.swLat = 47.0;
		map.swLon = 8.0;
		map.neLat = 48.0;
		map.neLon = 9.0;
		map.ctm1 = new byte[30000];
		map.lzm = new byte[50000];
		Arrays.fill(map.ctm1, (byte) 7);
		Arrays.fill(map.lzm, (byte) 9);
		server.store.mapFiles.add(map);
		return map;
	}

	/** The launcher; Navigate will offer the offline maps in its start-up popup. */
	void openNavigateWithMapPopup() {
		Settings settings = new Settings(app);
		settings.setShowDownloadOfflineMapPopup(true);
		settings.setHasAcceptedDisclaimer(true); // on an earlier visit
		host = AppHost.launch(SlideOutMenuActivity.class);
	}

	@Test
	public void regionIsDownloadedSentToTheGpsListedAndDeletedThere() throws Exception {
		Store.MapFile served = zurich();
		StubGeocoder.addPlace(47.37, 8.54, "Bahnhofstrasse 1", "Zürich");
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		StubDevice device = rememberedDevice();
		openNavigateWithMapPopup();
		connect(device);
		host.tapText("Navigate");
		host.tapText("OK");
		// no map yet: the picker opens the region picker at once
		assertTrue(host.activity() instanceof OfflineMapRegionPicker);
		StubMaps.last().userMoveCamera(ZURICH, 10);
		host.tapId("downloadButton");
		assertTrue(host.activity() instanceof OfflineMapPicker);
		File lzm = new File(app.getFilesDir(), "mf_47.0_8.0_48.0_9.0.lzm");
		File ctm1 = new File(app.getFilesDir(), "mf_47.0_8.0_48.0_9.0.ctm1");
		await(() -> lzm.length() == served.lzm.length && ctm1.length() == served.ctm1.length);
		pass(12000);
		List<OfflineMap> maps = OfflineMap.Companion.getMapList(app);
		assertEquals(1, maps.size());
		assertEquals(47.37, maps.get(0).bounds().getCenter().latitude, 0.01);
		assertEquals("Zürich", maps.get(0).getTitle());
		host.tapText("Cancel"); // the routing profiles popup

		host.tapId("sendToGpsButton");
		host.tapText("Send to GPS");
		await(() -> {
			pass(1000);
			return !device.mapFiles.isEmpty();
		});
		assertArrayEquals(served.lzm, device.mapFiles.get(0).body);
		ByteBuffer header = ByteBuffer.wrap(device.mapFiles.get(0).header).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(Math.round(maps.get(0).bounds().southwest.latitude * 100), header.getShort(2));
		assertEquals(Math.round(maps.get(0).bounds().northeast.longitude * 100), header.getShort(8));
		pass(30000); // the list is read from the GPS again
		assertEquals(View.VISIBLE, host.findById("onGpsIcon").getVisibility());

		host.swipeLeft(host.findByText("29KB"));
		host.tapText("Delete from GPS");
		pass(5000);
		assertTrue(device.maps().isEmpty());
		assertEquals(View.INVISIBLE, host.findById("onGpsIcon").getVisibility());
		assertEquals(View.VISIBLE, host.findById("onPhoneIcon").getVisibility());
		assertTrue(lzm.exists());
	}

	/** Offline maps → download: the region picker, its map moved to this place. */
	void pickRegion(LatLng center) {
		pass(4000);
		host.tapId("downloadMapControl");
		await(() -> host.activity() instanceof OfflineMapRegionPicker);
		StubMaps.last().userMoveCamera(center, 10);
		host.tapId("downloadButton");
	}

	static JsonObject bounds(StubServer.Call call) {
		return JsonParser.parseString(call.bodyText()).getAsJsonObject();
	}

	@Test
	public void regionsTooLargeOrAlreadyHeldAreRefusedAndOverlapsTrimmed() {
		zurich();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		openNavigate();
		host.menu("offline_config");
		assertTrue(host.activity() instanceof OfflineMapRegionPicker);
		StubMap map = StubMaps.last();
		map.userMoveCamera(ZURICH, 8); // 1.5 by 1.8 degrees
		host.tapId("downloadButton");
		assertTrue(host.texts().contains("Please choose a smaller area"));
		assertEquals(9f, map.cameraZoom(), 0f);
		host.tapText("OK");
		map.userMoveCamera(ZURICH, 10);
		host.tapId("downloadButton");
		await(() -> new File(app.getFilesDir(), "mf_47.0_8.0_48.0_9.0.lzm").length() == 50000);
		pass(12000);
		host.tapText("Cancel"); // the routing profiles popup
		JsonObject held = bounds(server.calls("NAV", "GET_CTM1_DATA").get(0));

		pickRegion(ZURICH);
		assertTrue(host.texts().contains("This map is already downloaded"));
		host.tapText("OK");
		assertTrue(host.activity() instanceof OfflineMapPicker);

		// a region reaching into the held map from the east keeps only its own part
		pickRegion(new LatLng(47.37, 8.74));
		await(() -> server.calls("NAV", "GET_CTM1_DATA").size() == 2);
		JsonObject trimmed = bounds(server.calls("NAV", "GET_CTM1_DATA").get(1));
		assertEquals(held.get("ne_gps_lon").getAsDouble(), trimmed.get("sw_gps_lon").getAsDouble(), 1e-9);
		assertEquals(held.get("ne_gps_lon").getAsDouble() + 0.2, trimmed.get("ne_gps_lon").getAsDouble(), 1e-5);
		assertEquals(held.get("sw_gps_lat").getAsDouble(), trimmed.get("sw_gps_lat").getAsDouble(), 1e-9);
		assertEquals(held.get("ne_gps_lat").getAsDouble(), trimmed.get("ne_gps_lat").getAsDouble(), 1e-9);
	}
}
