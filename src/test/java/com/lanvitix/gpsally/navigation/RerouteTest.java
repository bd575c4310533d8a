package com.lanvitix.gpsally.navigation;

import org.junit.Test;

import java.util.List;

import stubdevice.StubDevice;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** While navigating, the GPS asks for a reroute; the server's route goes back to it. */
public class RerouteTest extends NavigationTestBase {
	static final String HARBOR = "12 Harbor Street, Seattle";

	@Test
	public void theGpsOffTheRouteGetsARerouteFromItsPosition() {
		server.store.addGeocodePlace(HARBOR, 47.6101, -122.3421);
		StubDevice device = rememberedDevice();
		openNavigate();
		waitForConnection(device);
		host.touchId("location");
		type("location", "Harbor");
		waitForText(HARBOR);
		host.tapText(HARBOR);
		host.tapText("OK"); // Do you want to navigate to …?
		waitFor(() -> activity().getNavigationState() == 2);
		host.tapId("navigate");
		waitFor(() -> device.routes.size() == 1 && device.isNavigating());

		device.requestReroute(47.6080, -122.3290); // a wrong turn, east of the route

		waitFor(() -> device.routes.size() == 2);
		StubDevice.Received reroute = device.routes.get(1);
		assertEquals(3, reroute.routeFlags()); // reroute, start now
		assertEquals(47.6080, reroute.routeStart()[0], 0.0005);
		assertEquals(-122.3290, reroute.routeStart()[1], 0.0005);
		List<StubServer.Call> asked = server.calls("NAV", "GET_ROUTE");
		assertTrue(asked.get(asked.size() - 1).bodyText().contains("\"Target_Lat\": 47.610")); // the same destination
	}
}
