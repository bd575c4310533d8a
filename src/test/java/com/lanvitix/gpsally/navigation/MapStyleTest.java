package com.lanvitix.gpsally.navigation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.UrlTileProvider;
import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.navigationTab.MapTileProvider;

import org.junit.Test;

import stubmaps.StubMap;
import stubmaps.StubMaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The map style chosen in Navigate's menu is what the map shows. */
public class MapStyleTest extends NavigationTestBase {
	@Test
	public void satelliteThenStreet() {
		openNavigate();
		StubMap map = StubMaps.last();

		host.menu("settings_map");
		host.tapText("Satellite");
		pass(1000);
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType());

		host.menu("settings_map");
		host.tapText("Street");
		pass(1000);
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType());
		assertEquals(MapTileProvider.GoogleStreetMap, new Settings(app).mapTileProvider());
	}

	@Test
	public void cycleTilesCarryTheTokenFromTheServer() {
		new Settings(app).setMapTileProvider(MapTileProvider.OfflineMaps); // chosen on an earlier visit
		openNavigate();
		waitFor(() -> !new Settings(app).getTileToken().isEmpty());
		String token = server.calls("NAV", "GET_TILE_TOKEN").get(0).reply.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
		host.tapText("Rides"); // and back: the map set up after the token arrived
		host.tapText("Navigate");
		pass(1000);

		StubMap map = StubMaps.last();
		assertEquals(GoogleMap.MAP_TYPE_NONE, map.mapType());
		UrlTileProvider tiles = (UrlTileProvider) map.tileOverlays().get(0).tileProvider();
		assertTrue(String.valueOf(tiles.getTileUrl(5, 11, 5)).endsWith("token=" + token));
	}

	@Test
	public void offlineMapsWithoutAnOfflineMapFallBackToStreet() {
		openNavigate();

		host.menu("settings_map");
		host.tapText("Offline maps");
		pass(1000);

		assertTrue(host.texts().contains(app.getString(R.string.cycle_maps_require_download)));
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, StubMaps.last().mapType());
		assertTrue(StubMaps.last().tileOverlays().isEmpty());
	}
}
