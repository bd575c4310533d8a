package com.lanvitix.gpsally.ui.slideOutMenu;

import android.widget.ListView;

import com.lanvitix.gpsally.AppHost;
import com.lanvitix.gpsally.ui.HelpSystem.PrivacyPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The application's set-up, the privacy policy on first run, then the drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void firstRunShowsPrivacyPolicyThenDrawer() {
		AppHost host = AppHost.launch(SlideOutMenuActivity.class);
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		assertTrue(new File(files, "osm-style.xml").exists());
		assertTrue(new File(files, "UK/find-road.ctprofile").exists());

		assertTrue(host.activity() instanceof PrivacyPolicy);
		host.tapId("ok_button");
		assertTrue(host.activity() instanceof SlideOutMenuActivity);
		assertTrue(host.texts().contains(host.activity().getString(com.lanvitix.gpsally.R.string.location_access_permission)));
		ListView drawer = (ListView) host.findById("drawer_list_view");
		assertEquals(10, drawer.getAdapter().getCount());

		assertTrue(AppHost.launch(SlideOutMenuActivity.class).activity() instanceof SlideOutMenuActivity);
	}
}
