package com.lanvitix.gpsally.navigation;

import com.lanvitix.gpsally.UserPlace;
import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Favourite places from Navigate's menu. */
public class FavouritesTest extends NavigationTestBase {
	boolean pleaseWaitShows() {
		return host.texts().contains(app.getString(com.lanvitix.gpsally.R.string.Please_Wait));
	}

	@Test
	public void listAddDeleteAndPick() {
		server.store.addPlace(EMAIL, "Home", 47.6205, -122.3493);
		server.store.addPlace(EMAIL, "Office", 47.6097, -122.3331);
		openNavigate(); // Navigate fetches the favourites a day after the last fetch
		waitFor(() -> UserPlace.Companion.getFavoritePlaces(app).size() == 2);

		host.menu("list_favorites");
		waitForText("Office");
		host.tapText(app.getString(com.lanvitix.gpsally.R.string.save_current_location)); // the row below the places
		waitFor(() -> host.activity() instanceof SlideOutMenuActivity
				&& host.texts().contains(app.getString(com.lanvitix.gpsally.R.string.save_current_location))); // the name dialog
		type("editText", "Cafe");
		host.tapText("OK");
		waitFor(() -> server.store.user(EMAIL).place("Cafe") != null && !pleaseWaitShows());
		assertEquals(LAT, server.store.user(EMAIL).place("Cafe").lat, 1e-6);

		host.menu("list_favorites");
		waitForText("Cafe");
		host.swipeLeft(host.findByText("Home"));
		host.tapText("Delete");
		waitFor(() -> server.store.user(EMAIL).place("Home") == null && !pleaseWaitShows());

		host.tapText("Office");
		waitForText("Do you want to navigate to Office?");
		host.tapText("OK");
		waitFor(() -> activity().getNavigationState() == 2);
		assertEquals("Office", activity().getDestination().getName());
	}

	@Test
	public void aFavouriteWithoutANameIsNotSaved() {
		openNavigate();
		host.menu("save_current_location");
		waitFor(() -> host.texts().contains(app.getString(com.lanvitix.gpsally.R.string.save_current_location)));
		type("editText", "");
		host.tapText("OK");
		pass(2000);

		assertTrue(server.calls("NAV", "INSERT_PLACE").isEmpty());
	}
}
