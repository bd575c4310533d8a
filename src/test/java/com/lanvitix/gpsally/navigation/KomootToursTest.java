package com.lanvitix.gpsally.navigation;

import com.google.android.gms.maps.model.LatLng;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import stubmaps.StubMaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Komoot tours from Navigate's menu. */
public class KomootToursTest extends NavigationTestBase {
	static final List<double[]> COAST = Arrays.asList(new double[]{LAT, LON}, new double[]{47.6100, -122.3500}, new double[]{47.6200, -122.3600});

	@Test
	public void connectThenListAndPickATour() {
		server.store.user(EMAIL).komootConnected = true; // the rider allowed the app on Komoot's site
		server.store.addTour(EMAIL, 4711, "Coast tour", COAST, false);
		openNavigate();

		host.menu("list_komoot"); // the app does not know of the connection yet: the connect screen reads the profile
		waitFor(() -> new Settings(app).isKomootConnected() && host.activity() instanceof SlideOutMenuActivity);
		host.menu("list_komoot");
		waitForText("Coast tour");
		host.tapText("Coast tour");

		waitFor(() -> activity().getNavigationState() == 2);
		assertEquals("Coast tour", activity().getDestination().getName());
		assertTrue(shows("navigate"));
		pass(1000);
		List<LatLng> line = StubMaps.last().polylines().get(0);
		assertEquals(47.6200, line.get(line.size() - 1).latitude, 1e-4);
	}

	@Test
	public void aLockedTourIsRefused() {
		server.store.user(EMAIL).komootConnected = true;
		server.store.addTour(EMAIL, 4712, "Premium tour", COAST, true);
		new Settings(app).setKomootConnected(true);
		openNavigate();

		host.menu("list_komoot");
		waitForText("Premium tour");
		host.tapText("Premium tour");

		waitForText(app.getString(com.lanvitix.gpsally.R.string.komoot_tour_is_locked));
		assertEquals(1, activity().getNavigationState());
		assertTrue(StubMaps.last().polylines().isEmpty());
	}
}
