package com.lanvitix.gpsally.api;

import com.android.volley.RequestQueue;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.lanvitix.gpsally.UserPlace;
import com.lanvitix.gpsally.api.requests.navigation.GeocodeAddressApiRequest;
import com.lanvitix.gpsally.api.requests.navigation.GetCtm1MapFile;
import com.lanvitix.gpsally.api.requests.navigation.GetLzmMapFile;
import com.lanvitix.gpsally.api.requests.navigation.GetTileToken;
import com.lanvitix.gpsally.tools.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/** The maps service: forward geocoder, tile token and offline map files through the app's requests. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's JDK TLS fails with Conscrypt first
public class MapsApiTest extends ApiTestBase {
	private static final LatLngBounds ZURICH = new LatLngBounds(new LatLng(47.3, 8.45), new LatLng(47.45, 8.65));

	@Test
	public void addressIsGeocodedAndOfflineMapFilesAreOffered() {
		server.store.addGeocodePlace("Bahnhofstrasse 1, 8001 Zürich", 47.3717, 8.5390);
		server.store.addGeocodePlace("Bahnhofstrasse 9, 4056 Basel", 47.5480, 7.5900);
		server.store.addMapFile("zurich", 47.2, 8.3, 47.6, 8.8, new byte[]{1, 2, 3, 4}, new byte[]{9, 8, 7, 6, 5});

		final AtomicReference<ArrayList<UserPlace>> found = new AtomicReference<>();
		queue().add(GeocodeAddressApiRequest.geocodeAddress(app, "Bahnhofstrasse 1 Zürich", 47.37, 8.54, new GeocodeAddressApiRequest.GeocodeAddressCompletionListener() {
			@Override
			public void success(ArrayList<UserPlace> places) {
				found.set(places);
			}

			@Override
			public void fail(ApiErrorCode error) {
				throw new AssertionError("no places: " + error);
			}
		}));
		ArrayList<UserPlace> places = awaitValue("the places", found);
		assertEquals(1, places.size()); // the Basel street matches a third of the words only
		assertEquals("Bahnhofstrasse 1, 8001 Zürich", places.get(0).getName());
		assertEquals(8.5390, places.get(0).getLongitude(), 1e-6);

		final AtomicReference<String> ctm1 = new AtomicReference<>();
		queue().add(GetCtm1MapFile.getOfflineFileUrl(app, ZURICH, new GetCtm1MapFile.OfflineMapDownloadCompletionListener() {
			@Override
			public void success(String fileName, int filesize, int crc16) {
				ctm1.set(fileName + " " + filesize);
			}

			@Override
			public void retry(int responseCode) {
			}

			@Override
			public void fail(ApiErrorCode error) {
				ctm1.set(error.name());
			}
		}));
		assertEquals("http://www.maps-service.example/mapfiles/zurich.ctm1 4", awaitValue("the ctm1 file", ctm1));
		assertEquals("https://www.maps-service.example/mapfiles/zurich.lzm 5", lzm(ZURICH));
		assertEquals("ApiError", lzm(new LatLngBounds(new LatLng(40.0, 2.0), new LatLng(40.1, 2.1))));
	}

	@Test
	public void tileTokenIsFetchedOnceWhileFresh() {
		final AtomicInteger sent = new AtomicInteger();
		queue().addRequestEventListener((request, event) -> {
			if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request instanceof GetTileToken)
				sent.incrementAndGet();
		});
		Settings settings = new Settings(app);
		GetTileToken.refresh(app, queue());
		await("the tile token", () -> settings.getTileToken().length() >= 16);
		GetTileToken.refresh(app, queue());
		assertEquals(1, sent.get());
	}

	private String lzm(LatLngBounds bounds) {
		final AtomicReference<String> result = new AtomicReference<>();
		queue().add(GetLzmMapFile.getOfflineFileUrl(app, bounds, new GetLzmMapFile.OfflineMapDownloadCompletionListener() {
			@Override
			public void success(String fileName, int filesize, int crc16) {
				result.set(fileName + " " + filesize);
			}

			@Override
			public void retry(int responseCode) {
			}

			@Override
			public void fail(ApiErrorCode error) {
				result.set(error.name());
			}
		}));
		return awaitValue("the lzm file", result);
	}
}
