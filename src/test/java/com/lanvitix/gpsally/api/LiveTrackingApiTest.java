package com.lanvitix.gpsally.api;

import com.lanvitix.gpsally.api.models.LiveTrackUser;
import com.lanvitix.gpsally.api.requests.liveTracking.AddLiveTrackFollowerApiRequest;
import com.lanvitix.gpsally.api.requests.liveTracking.DeleteLiveTrackFollowerApiRequest;
import com.lanvitix.gpsally.api.requests.liveTracking.EndLiveSession;
import com.lanvitix.gpsally.api.requests.liveTracking.GetLiveTrackShareUrl;
import com.lanvitix.gpsally.api.requests.liveTracking.LiveTrackListFollowers;
import com.lanvitix.gpsally.api.requests.liveTracking.PostLiveSessionData;
import com.lanvitix.gpsally.api.requests.liveTracking.StartLiveSession;
import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** NAV followers / tracking link and the LTS session through the app's requests. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's JDK TLS fails with Conscrypt first
public class LiveTrackingApiTest extends ApiTestBase {

	@Test
	public void followerIsAddedListedGivenTheLinkAndDeleted() {
		logIn(EMAIL, PASSWORD);
		final AtomicReference<Object> added = new AtomicReference<>();
		queue().add(AddLiveTrackFollowerApiRequest.addFollower(app, "Bob", "bob@mail.example", "", new AddLiveTrackFollowerApiRequest.AddLiveTrackFollowerCompletionListener() {
			@Override
			public void success() {
				added.set(true);
			}

			@Override
			public void fail(ApiErrorCode code) {
				added.set(code);
			}
		}));
		assertEquals(true, awaitValue("the new follower", added));
		ArrayList<LiveTrackUser> followers = followers();
		assertEquals("Bob", followers.get(0).name);
		assertEquals("bob@mail.example", followers.get(0).eMail);

		final AtomicReference<String> link = new AtomicReference<>();
		queue().add(GetLiveTrackShareUrl.getTrackingUrl(app, "User", new GetLiveTrackShareUrl.GetLiveTrackLinkListener() {
			@Override
			public void success(String url) {
				link.set(url);
			}

			@Override
			public void fail(ApiErrorCode code) {
				throw new AssertionError("no tracking link: " + code);
			}
		}));
		assertTrue(awaitValue("the tracking link", link).startsWith("https://www.trackhost.example/livetracking/track/"));

		final AtomicReference<ApiErrorCode> deleted = new AtomicReference<>();
		queue().add(DeleteLiveTrackFollowerApiRequest.deleteFollower(app, followers.get(0).eMail, completion(deleted)));
		assertEquals(ApiErrorCode.None, awaitValue("the delete", deleted));
		assertTrue(followers().isEmpty());
	}

	@Test
	public void liveSessionCarriesThePushedSamples() {
		server.store.user(EMAIL).firstName = "Ann";
		logIn(EMAIL, PASSWORD);
		final AtomicReference<ApiErrorCode> answer = new AtomicReference<>();
		queue().add(StartLiveSession.startLiveSession(app, completion(answer)));
		assertEquals(ApiErrorCode.None, awaitValue("the session start", answer));

		ArrayList<LanvitixCycleComputerDevice.LiveSessionSample> samples = new ArrayList<>();
		samples.add(sample(1714554000L, 150));
		samples.add(sample(1714554005L, null));
		answer.set(null);
		queue().add(PostLiveSessionData.postLiveSessionData(app, samples, completion(answer)));
		assertEquals(ApiErrorCode.None, awaitValue("the pushed samples", answer));
		answer.set(null);
		queue().add(EndLiveSession.endLiveSession(app, completion(answer)));
		assertEquals(ApiErrorCode.None, awaitValue("the session end", answer));

		Store.LiveSession session = server.store.user(EMAIL).liveSessions.get(0);
		assertEquals("Ann", session.firstName);
		assertTrue(session.ended > 0);
		assertEquals(2, session.samples.size());
		assertEquals(150L, session.samples.get(0).get("pw"));
		assertEquals(false, session.samples.get(1).containsKey("pw"));
		assertEquals(47.5, ((Number) session.samples.get(1).get("lt")).doubleValue(), 1e-9);
	}

	private static LanvitixCycleComputerDevice.LiveSessionSample sample(long timestamp, Integer power) {
		LanvitixCycleComputerDevice.LiveSessionSample sample = new LanvitixCycleComputerDevice.LiveSessionSample();
		sample.timestamp = timestamp;
		sample.latitude = 47.5;
		sample.longitude = 8.5;
		sample.heartRate = 130;
		sample.power = power;
		sample.temperature = 21;
		sample.distance = 1200;
		sample.speed = 7.5f;
		return sample;
	}

	private ArrayList<LiveTrackUser> followers() {
		final AtomicReference<ArrayList<LiveTrackUser>> list = new AtomicReference<>();
		queue().add(LiveTrackListFollowers.getFollowers(app, new LiveTrackListFollowers.ListLiveTrackFollowersCompletionListener() {
			@Override
			public void success(ArrayList<LiveTrackUser> followers) {
				list.set(followers);
			}

			@Override
			public void fail(ApiErrorCode errorCode) {
				throw new AssertionError("no followers: " + errorCode);
			}
		}));
		return awaitValue("the followers", list);
	}
}
