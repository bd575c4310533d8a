package com.lanvitix.gpsally.navigation;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J33: favourite places from Navigate's menu. */
public class FavouritesTest extends NavigationTestBase {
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
