package com.lanvitix.gpsally.strava;

import com.lanvitix.gpsally.api.StravaApiTest;
import com.lanvitix.gpsally.tools.SequencePacker;
import com.lanvitix.gpsally.tools.SequenceUnpacker;
import com.lanvitix.gpsally.tracking.ConnectedApp;
import com.lanvitix.gpsally.ui.BluetoothBoundActivity;
import com.lanvitix.gpsally.ui.strava.StravaSegmentDetailsActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import stubdevice.StubDevice;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Drawer → Strava live segments for a logged-in premium Strava athlete whose GPS is connected:
 * the starred segments, one's leaderboard, and the sync of the segments to the GPS.
 */
public class StravaSegmentsTest extends ConnectedApp {
	@Before
	public void premiumStravaAthlete() {
		server.store.connectStrava(EMAIL, "strava-code-1").stravaAthlete.premium = true;
	}

	/** A starred segment; streams: distance m, PR time s and KOM time s at each sample. */
	Store.Segment starred(long id, String name, int[] distance, int[] prTime, int[] komTime) {
		Store.Segment segment = StravaApiTest.segment(id, name, "100");
		segment.stream_dist = new SequencePacker(distance).pack();
		segment.stream_time_pr = new SequencePacker(prTime).pack();
		segment.stream_time_kom = new SequencePacker(komTime).pack();
		return server.store.addStarredSegment(EMAIL, segment);
	}

	void effort(long segment, String name, String gender, float seconds) {
		Store.Effort effort = new Store.Effort();
		effort.athlete_name = name;
		effort.athlete_gender = gender;
		effort.elapsed_time = seconds;
		server.store.addEffort(segment, effort);
	}

	@Test
	public void starredSegmentsTheirLeaderboardAndSyncToTheGps() {
		Store.Segment col = starred(101, "Col climb", new int[] {0, 90, 200, 330, 480}, new int[] {0, 20, 45, 70, 100}, new int[] {0, 15, 35, 55, 80});
		col.kom_time = "80";
		col.kom_date = "2021-05-01";
		starred(102, "Harbour sprint", new int[] {0, 60, 130}, new int[] {0, 12, 25}, new int[] {0, 10, 22}); // no KOM date
		effort(101, "Max Moser", "M", 400f);
		effort(101, "Tom Rad", "M", 380f);
		effort(101, "Eva Berg", "F", 450f);
		openSegments();
		await(() -> host.texts().contains("Harbour sprint"));
		host.tapText("Col climb");
		assertTrue(host.activity() instanceof StravaSegmentDetailsActivity);
		await(() -> host.texts().contains("Tom R."));
		List<String> texts = host.texts();
		assertTrue(texts.indexOf("Tom R.") < texts.indexOf("Max M.")); // the men's board, fastest first
		assertFalse(texts.contains("Eva B."));
		host.back();

		syncToGps();
		await(() -> device.segmentFiles.size() == 1 && host.texts().stream().anyMatch(t -> t.startsWith("Strava live segments: ")));
		List<StubDevice.SegmentFile> files = device.segmentFiles.get(0).segments();
		assertEquals(2, files.size());
		StubDevice.SegmentFile sent = files.get(0);
		assertEquals(101, sent.id);
		assertEquals("Col climb", sent.name);
		assertTrue(sent.crcOk);
		// kept samples after the first, as differences: distance, PR time, KOM time
		assertEquals(Arrays.asList(90, 110, 130, 150), SequenceUnpacker.decodeString(sent.streams[0], sent.streamCounts[0]));
		assertEquals(Arrays.asList(20, 25, 25, 30), SequenceUnpacker.decodeString(sent.streams[1], sent.streamCounts[1]));
		assertEquals(Arrays.asList(15, 20, 20, 25), SequenceUnpacker.decodeString(sent.streams[2], sent.streamCounts[2]));
		assertEquals("Harbour sprint", files.get(1).name);
	}

	@Test
	public void aGpsWithoutSegmentsIsToldSoAndNoSyncIsAwaited() {
		starred(101, "Col climb", new int[] {0, 90, 200}, new int[] {0, 20, 45}, new int[] {0, 15, 35});
		device.features = StubDevice.FEATURE_NOTIFICATIONS | StubDevice.FEATURE_TURN_BY_TURN;
		openSegments();
		syncToGps();
		assertTrue(host.texts().contains("The connected GPS does not support Strava live segments"));
		assertFalse(host.texts().contains("Please wait for the segment sync"));
		assertTrue(device.segmentFiles.isEmpty());
	}

	/** The app starts, connects to the GPS it knows, and the user opens drawer → Strava live segments. */
	void openSegments() {
		launchConnected();
		host.tapText("Strava live segments");
		await(() -> host.texts().contains("Col climb"));
	}

	/** Once the downloads that follow a connect are over, the user taps "Send to GPS". */
	void syncToGps() {
		await(() -> !((BluetoothBoundActivity) host.activity()).bluetoothLeService.isDownloading());
		host.menu("action_sync");
	}
}
