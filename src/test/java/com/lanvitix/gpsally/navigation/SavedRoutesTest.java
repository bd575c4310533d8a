package com.lanvitix.gpsally.navigation;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Saved routes from Navigate's menu. */
public class SavedRoutesTest extends NavigationTestBase {
	static final List<double[]> LAKE = Arrays.asList(new double[]{LAT, LON}, new double[]{47.6150, -122.3400}, new double[]{47.6250, -122.3450});
	static final List<double[]> HILL = Arrays.asList(new double[]{LAT, LON}, new double[]{47.6000, -122.3200}, new double[]{47.5900, -122.3100});

	@Test
	public void listSyncDeleteAndOpen() {
		server.store.addRoute(EMAIL, "Lake loop", LAKE, "E");
		server.store.addRoute(EMAIL, "Hill climb", HILL, "E");
		openNavigate();

		host.menu("list_routes");
		waitForText("Hill climb");
		host.menu("action_sync");
		waitFor(() -> server.calls("NAV", "SELECT_SAVED_MANEUVERS").size() == 2 && !shows("progressBar"));

		host.swipeLeft(host.findByText("Hill climb"));
		host.tapText("Delete");
		waitFor(() -> server.store.user(EMAIL).route("Hill climb") == null);
		pass(1000);
		assertFalse(host.texts().contains("Hill climb"));

		host.tapText("Lake loop");
		waitFor(() -> activity().getNavigationState() == 2);
		assertEquals("Lake loop", activity().getDestination().getName());
		assertTrue(activity().getCurrentRoute().isSavedRoute);
	}

	@Test
	public void aSyncedRouteOpensFromThePhoneWhenTheServerNoLongerHasIt() {
		server.store.addRoute(EMAIL, "Lake loop", LAKE, "E");
		openNavigate();
		host.menu("list_routes");
		waitForText("Lake loop");
		host.menu("action_sync");
		waitFor(() -> server.calls("NAV", "SELECT_SAVED_MANEUVERS").size() == 1 && !shows("progressBar"));
		server.store.user(EMAIL).routes.clear(); // deleted on the web site meanwhile

		host.tapText("Lake loop");

		waitFor(() -> server.calls("NAV", "SELECT_SAVED_MANEUVERS").size() == 2 && activity().getNavigationState() == 2);
		assertEquals(3, activity().getCurrentRoute().decodePolyline().size());
	}
}
