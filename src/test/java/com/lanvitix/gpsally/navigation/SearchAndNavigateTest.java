package com.lanvitix.gpsally.navigation;

import com.google.android.gms.maps.model.LatLng;
import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.tools.Settings;

import org.junit.Test;

import java.util.List;

import stubdevice.StubDevice;
import stubmaps.StubGeocoder;
import stubmaps.StubMaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Search an address, get route options from the server, send one to the GPS, cancel. */
public class SearchAndNavigateTest extends NavigationTestBase {
	static final String HARBOR = "12 Harbor Street, Seattle";

	void searchAndPick(String text, String place) {
		host.touchId("location");
		type("location", text);
		waitForText(place);
		host.tapText(place);
	}

	@Test
	public void searchOptionsGoThenCancel() {
		server.store.addGeocodePlace(HARBOR, 47.6101, -122.3421);
		StubDevice device = rememberedDevice();
		openNavigate();
		waitForConnection(device);

		searchAndPick("Harbor", HARBOR);
		host.tapText("OK"); // Do you want to navigate to …?
		waitFor(() -> activity().getNavigationState() == 2);
		pass(1000);
		assertFalse(StubMaps.last().polylines().isEmpty());
		int picked = activity().routeOptions.indexOf(activity().getCurrentRoute());
		host.tapId("alternateRouteButton"); // the next profile's route
		assertSame(activity().routeOptions.get((picked + 1) % activity().routeOptions.size()), activity().getCurrentRoute());

		host.tapId("navigate");
		waitFor(() -> device.routes.size() == 1 && device.isNavigating() && shows("button_cancel"));
		assertEquals(3, activity().getNavigationState());
		assertEquals(Math.round(activity().getCurrentRoute().getDistance() * 1000), device.routes.get(0).routeDistance());

		host.tapId("button_cancel");
		waitFor(() -> device.navigationCancels == 1);
		assertEquals(1, activity().getNavigationState());
		assertTrue(shows("location_box"));
	}

	@Test
	public void placesOfThePhonesGeocoderAreListedAndRoutedTo() {
		server.store.addGeocodePlace(HARBOR, 47.6101, -122.3421);
		StubGeocoder.addPlace(47.6205, -122.3493, "3 Harbor Lane", "Seattle");
		StubGeocoder.addPlace(47.5480, -122.3000, "40 Harbor Avenue", "Seattle");
		StubGeocoder.addPlace(37.8080, -122.4177, "9 Harbor Way", "San Francisco"); // outside the searched box
		openNavigate();

		host.touchId("location");
		type("location", "harbor");
		waitFor(() -> host.texts().containsAll(List.of(HARBOR, "3 Harbor Lane, Seattle", "40 Harbor Avenue, Seattle")));
		assertFalse(host.texts().contains("9 Harbor Way, San Francisco"));
		host.tapText("40 Harbor Avenue, Seattle");
		host.tapText("OK");
		waitFor(() -> activity().getNavigationState() == 2);
		String request = server.calls("NAV", "GET_ROUTE").get(0).bodyText();
		assertTrue(request, request.contains("\"Target_Lat\": 47.548, \"Target_Lon\": -122.3,"));
	}

	@Test
	public void aPlannedRouteOutlivesTheScreenBeingMadeAgain() {
		server.store.addGeocodePlace(HARBOR, 47.6101, -122.3421);
		openNavigate();
		searchAndPick("Harbor", HARBOR);
		host.tapText("OK");
		waitFor(() -> activity().getNavigationState() == 2);
		host.recreate();
		assertEquals(HARBOR, activity().getDestination().getName());
		assertNotNull(activity().getCurrentRoute());
	}

	@Test
	public void goWithoutTheGpsInRangeAsksToConnect() {
		server.store.addGeocodePlace(HARBOR, 47.6101, -122.3421);
		rememberedDevice().setInRange(false);
		openNavigate();
		searchAndPick("Harbor", HARBOR);
		host.tapText("OK");
		waitFor(() -> activity().getNavigationState() == 2);

		host.tapId("navigate");
		assertTrue(host.texts().contains(app.getString(R.string.must_have_bluetooth)));
		host.tapText("Cancel");

		assertTrue(shows("navigate"));
		assertEquals(2, activity().getNavigationState());
	}

	@Test
	public void aDestinationTooFarAwayIsRefused() {
		openNavigate();

		StubMaps.last().click(new LatLng(37.7936, -122.3958)); // San Francisco
		waitForText(app.getString(R.string.this_dest_too_far));

		pass(2000);
		assertTrue(server.calls("NAV", "GET_ROUTE").isEmpty());
		assertEquals(null, activity().getDestination());
	}

	@Test
	public void withoutServerRoutingNoRouteIsFound() {
		server.store.addGeocodePlace(HARBOR, 47.6101, -122.3421);
		new Settings(app).setAllow3rdPartyRouting(false); // switched off in Routing profiles
		openNavigate();

		searchAndPick("Harbor", HARBOR);
		host.tapText("OK");

		waitForText(app.getString(R.string.no_route_error));
		assertTrue(server.calls("NAV", "GET_ROUTE").isEmpty());
		assertEquals(1, activity().getNavigationState());
	}
}
