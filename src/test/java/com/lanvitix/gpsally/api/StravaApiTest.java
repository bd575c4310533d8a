package com.lanvitix.gpsally.api;

import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.Segment;
import com.lanvitix.gpsally.api.models.StravaSegmentEffortList;
import com.lanvitix.gpsally.api.requests.strava.GetStravaAthleteRequest;
import com.lanvitix.gpsally.api.requests.strava.GetStravaSegmentEffortRequest;
import com.lanvitix.gpsally.api.requests.strava.GetStravaStarredSegmentsRequest;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import lanvitix.com.gpsally.sql.SqlStravaAthlete;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** STRAVA athlete, starred segments and leaderboard through the app's requests. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's JDK TLS fails with Conscrypt first
public class StravaApiTest extends ApiTestBase {
	private static final long SEGMENT = 101L;

	@Test
	public void selfAthleteStarredSegmentsAndLeaderboardOfHerGender() {
		linkStrava();
		logIn(EMAIL, PASSWORD);

		final AtomicReference<SqlStravaAthlete> self = new AtomicReference<>();
		GetStravaAthleteRequest.getSelf((BaseActivity) host.activity(), new GetStravaAthleteRequest.GetStravaAthleteCompletionListener() {
			@Override
			public void success(SqlStravaAthlete selfStravaAthlete) {
				self.set(selfStravaAthlete);
			}

			@Override
			public void fail(ApiErrorCode code) {
				throw new AssertionError("no athlete: " + code);
			}
		});
		long id = awaitValue("the athlete", self).getId();
		SqlStravaAthlete row = LanvitixLinkApplication.getStravaAthleteDao(app).load(id);
		assertTrue(row.getIsSelf());
		assertEquals("F", row.getGender());
		assertTrue(new Settings(app).isStravaPremium());

		ArrayList<Segment> segments = starredSegments();
		assertEquals(1, segments.size());
		assertEquals("Col climb", segments.get(0).getName());
		assertEquals(2500.5f, segments.get(0).getDistance(), 0.01f);
		assertEquals(38.5, segments.get(0).getStartLocation().latitude, 1e-4);

		StravaSegmentEffortList board = leaderboard();
		assertEquals(2, board.entries.size());
		assertEquals("Eva", board.entries.get(0).athlete_name);
		assertEquals(Integer.valueOf(1), board.entries.get(0).rank);
	}

	@Test
	public void leaderboardComesFromTheHourCacheAndUnlinkedStravaFails() {
		linkStrava();
		logIn(EMAIL, PASSWORD);
		// without the self athlete row the men's board is asked for
		assertEquals("Max", leaderboard().entries.get(0).athlete_name);
		server.store.addEffort(SEGMENT, effort("Tom", "M", 300f));
		assertEquals("Max", leaderboard().entries.get(0).athlete_name);
		assertEquals(1, server.calls("STRAVA", "GET_LEADERBOARD_SEGMENT_ID").size());

		server.store.user(EMAIL).stravaMustReconnect = true;
		assertNull(starredSegments());
	}

	private void linkStrava() {
		Store.User user = server.store.connectStrava(EMAIL, "strava-code-1");
		user.stravaAthlete.sex = "F";
		user.stravaAthlete.premium = true;
		server.store.addStarredSegment(EMAIL, segment(SEGMENT, "Col climb", "420"));
		server.store.addEffort(SEGMENT, effort("Max", "M", 400f));
		server.store.addEffort(SEGMENT, effort("Lea", "F", 500f));
		server.store.addEffort(SEGMENT, effort("Eva", "F", 450f));
	}

	/** A 2.5 km starred segment at 6.1 %, with the rider's best time in seconds. */
	public static Store.Segment segment(long id, String name, String prTime) {
		Store.Segment segment = new Store.Segment();
		segment.id = id;
		segment.name = name;
		segment.distance = "2500.5";
		segment.ave_grade = "6.1";
		segment.polyline = "_p~iF~ps|U_ulLnnqC_mqNvxq`@";
		segment.pr_time = prTime;
		segment.pr_date = "2023-06-01";
		return segment;
	}

	private static Store.Effort effort(String name, String gender, float seconds) {
		Store.Effort effort = new Store.Effort();
		effort.id = (long) name.hashCode();
		effort.athlete_name = name;
		effort.athlete_gender = gender;
		effort.elapsed_time = seconds;
		effort.moving_time = seconds;
		return effort;
	}

	/** The starred segments, or null when the request fails. */
	private ArrayList<Segment> starredSegments() {
		final AtomicReference<Object> result = new AtomicReference<>();
		GetStravaStarredSegmentsRequest.getStarredSegments(queue(), app, new GetStravaStarredSegmentsRequest.GetStravaStarredSegmentsListener() {
			@Override
			public void success(ArrayList<Segment> segment) {
				result.set(segment);
			}

			@Override
			public void fail() {
				result.set("failed");
			}
		});
		Object answer = awaitValue("the starred segments", result);
		return answer instanceof ArrayList ? (ArrayList<Segment>) answer : null;
	}

	private StravaSegmentEffortList leaderboard() {
		final AtomicReference<StravaSegmentEffortList> result = new AtomicReference<>();
		GetStravaSegmentEffortRequest.getSegmentEffort(queue(), SEGMENT, app, new GetStravaSegmentEffortRequest.GetStravaSegmentListener() {
			@Override
			public void success(StravaSegmentEffortList list) {
				result.set(list);
			}

			@Override
			public void fail() {
				throw new AssertionError("no leaderboard");
			}
		});
		return awaitValue("the leaderboard", result);
	}
}
