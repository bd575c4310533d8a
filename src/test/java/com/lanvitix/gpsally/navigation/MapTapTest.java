package com.lanvitix.gpsally.navigation;

import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import stubdevice.StubDevice;
import stubmaps.StubGeocoder;
import stubmaps.StubMaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tap the map to set a destination; later navigate back to the start. */
public class MapTapTest extends NavigationTestBase {
	@Test
	public void tappedDestinationThenBackToTheStart() {
		StubDevice device = rememberedDevice();
		openNavigate();
		waitForConnection(device);

		StubGeocoder.addPlace(47.6151, -122.3401, "5 Pike Street", "Seattle");
		StubMaps.last().click(new LatLng(47.6150, -122.3400));
		waitForText("Do you want to navigate to 5 Pike Street, Seattle?");
		StubGeocoder.PLACES.clear(); // so the start below is named by its coordinates
		host.tapText("OK");
		waitFor(() -> activity().getNavigationState() == 2);
		host.tapId("navigate");
		waitFor(() -> device.routes.size() == 1 && shows("button_cancel"));

		Location there = new Location(LocationManager.GPS_PROVIDER); // the rider got there
		there.setLatitude(47.6150);
		there.setLongitude(-122.3400);
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(there);
		host.menu("on_NavigateBack");
		host.tapText("Yes"); // cancel the current route?
		waitFor(() -> host.texts().stream().anyMatch(t -> t.startsWith("Do you want to navigate to 47.6062"))); // the start, kept as floats
		host.tapText("OK");

		waitFor(() -> activity().getNavigationState() == 2);
		assertFalse(device.isNavigating());
		LatLng to = activity().getDestination().getLocation();
		assertEquals(LAT, to.latitude, 1e-5);
		assertEquals(LON, to.longitude, 1e-5);
		String lastRequest = server.calls("NAV", "GET_ROUTE").get(server.calls("NAV", "GET_ROUTE").size() - 1).bodyText();
		assertTrue(lastRequest, lastRequest.contains("\"Source_Lat\": 47.615,")); // from where the rider is now
	}
}
