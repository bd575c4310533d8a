package com.lanvitix.gpsally.tracking;

import android.content.Intent;
import android.widget.EditText;

import com.lanvitix.gpsally.tools.Settings;

import org.junit.Test;

import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Live tracking (drawer → Live tracking): followers, the tracking link, the switch, a ride's live data. */
public class LiveTrackTest extends ConnectedApp {

	@Test
	public void followersLinkAndTrackingSwitch() {
		server.store.addFollower(EMAIL, "Ann", "ann@mail.example", "");
		launchConnected();
		host.tapText("Live tracking");
		await(() -> host.texts().contains("ann@mail.example"));

		host.menu("add_track_user");
		((EditText) host.findById("Name")).setText("Bea");
		((EditText) host.findById("email")).setText("bea@mail.example");
		host.tapText("OK");
		await(() -> host.texts().contains("bea@mail.example"));

		host.menu("sendTrackingEmail");
		await(() -> !host.outsideIntents.isEmpty());
		Intent mail = host.outsideIntents.get(0);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertArrayEquals(new String[] {"ann@mail.example", "bea@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_BCC));
		assertEquals("https://www.trackhost.example/livetracking/track/" + user.trackToken, mail.getStringExtra(Intent.EXTRA_TEXT));

		host.swipeLeft(host.findByText("ann@mail.example"));
		host.tapText("Delete");
		await(() -> !host.texts().contains("ann@mail.example"));
		assertEquals(1, user.followers.size());
		assertEquals("bea@mail.example", user.followers.get(0).email);

		host.tapId("tracking_switch");
		assertTrue(new Settings(app).isLiveTrackingEnabled());
		pass(1);
		assertEquals(1, device.lastPhoneStatus[7] & 1); // live tracking on, as the device hears it
	}

	/** A ride of 12 samples (a batch of 10, then 2 at its end). */
	void ride(long start) {
		device.startLiveSession();
		await(() -> server.calls("LTS", "SESSION_START").size() > 0 || !new Settings(app).isLiveTrackingEnabled());
		for (int i = 0; i < 12; i++)
			device.sendLiveSample(start + i, 47.0 + i * 0.001, 8.0, i * 10, 5.5, 120 + i, 80, null, 21);
		device.endLiveSession();
	}

	@Test
	public void rideOnDeviceIsPushedOnlyWhileTrackingIsOn() {
		new Settings(app).setFirstName("Rita"); // as the login stored it
		launchConnected();
		ride(1714550400L);
		pass(2);
		assertTrue(server.calls("LTS", "SESSION_START").isEmpty() && server.calls("LTS", "DATA_PUSH").isEmpty());

		server.store.addFollower(EMAIL, "Ann", "ann@mail.example", "");
		host.tapText("Live tracking");
		await(() -> host.texts().contains("ann@mail.example"));
		host.tapId("tracking_switch");
		ride(1714560000L);
		await(() -> !user.liveSessions.isEmpty() && user.liveSessions.get(0).ended != 0);

		Store.LiveSession session = user.liveSessions.get(0);
		assertEquals("Rita", session.firstName);
		assertEquals(12, session.samples.size());
		Map<String, Object> last = session.samples.get(11);
		assertEquals(1714560011L, last.get("ts"));
		assertEquals(47.011, (Double) last.get("lt"), 1e-6);
		assertEquals(131L, last.get("hr"));
		assertEquals(110L, last.get("ds"));
		assertFalse(last.containsKey("pw")); // no power meter
	}
}
