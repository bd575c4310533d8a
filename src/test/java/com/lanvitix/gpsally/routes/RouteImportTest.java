package com.lanvitix.gpsally.routes;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.lanvitix.gpsally.FitFiles;
import com.lanvitix.gpsally.tools.RoutePathList;
import com.lanvitix.gpsally.tools.RoutePathListManeuver;
import com.lanvitix.gpsally.ui.navigationTab.OfflineMapRegionPicker;
import com.lanvitix.gpsally.ui.navigationTab.routeCreation.CreateRouteActivity;
import com.lanvitix.gpsally.ui.navigationTab.routeCreation.RoutePart;
import com.lanvitix.gpsally.ui.navigationTab.routeCreation.SavedRideExtractorActivity;

import org.junit.Test;

import kotlin.Unit;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubmaps.StubMaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A GPX file, a TCX file and a recorded ride imported into the route builder. */
public class RouteImportTest extends RoutesTestBase {
	static final long MAY = 1715500800L; // 2024-05-12

	CreateRouteActivity openBuilder() {
		openNavigate();
		host.menu("create_route");
		return (CreateRouteActivity) host.activity();
	}

	/** Menu → import a file, picked in the system's file chooser. */
	void importFile(String name, String content) throws Exception {
		File file = new File(app.getCacheDir(), name);
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		host.menu("import_tcx");
		Intent chooser = host.outsideIntents.get(host.outsideIntents.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		host.answer(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	static String gpx(double lat, double lon, int points) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<gpx version=\"1.1\" creator=\"test\"><trk><name>Lake</name><trkseg>\n");
		for (int i = 0; i < points; i++)
			xml.append("<trkpt lat=\"").append(lat + i * 0.001).append("\" lon=\"").append(lon + i * 0.001).append("\"><ele>").append(400 + i).append("</ele></trkpt>\n");
		return xml.append("</trkseg></trk></gpx>\n").toString();
	}

	static String tcx(double lat, double lon, int points) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<TrainingCenterDatabase><Courses><Course><Name>Hill</Name><Track>\n");
		for (int i = 0; i < points; i++)
			xml.append("<Trackpoint><Position><LatitudeDegrees>").append(lat + i * 0.001).append("</LatitudeDegrees><LongitudeDegrees>")
					.append(lon).append("</LongitudeDegrees></Position><AltitudeMeters>").append(500 + i)
					.append("</AltitudeMeters><DistanceMeters>").append(i * 111).append("</DistanceMeters></Trackpoint>\n");
		xml.append("</Track><CoursePoint><Name>Church</Name><Position><LatitudeDegrees>").append(lat + 0.005)
				.append("</LatitudeDegrees><LongitudeDegrees>").append(lon).append("</LongitudeDegrees></Position>")
				.append("<PointType>Left</PointType><Notes>Left at the church</Notes></CoursePoint>\n");
		return xml.append("</Course></Courses></TrainingCenterDatabase>\n").toString();
	}

	@Test
	public void gpxTcxAndRecordedRideAreImported() throws Exception {
		File fit = File.createTempFile("ride", ".fit");
		FitFiles.writeRide(fit, MAY, 600);
		server.store.addRide(EMAIL, "lake.fit", Files.readAllBytes(fit.toPath()), "Morning ride", "", "Road Biking");
		CreateRouteActivity builder = openBuilder();

		importFile("lake.gpx", gpx(47.10, 8.10, 10));
		host.tapText("Import as is");
		RoutePathList lake = builder.getRoute().get(0).getRoutePathListPart();
		assertEquals(new LatLng(47.10, 8.10), lake.decodePolyline().get(0));
		assertEquals(10, lake.decodePolyline().size());

		importFile("hill.tcx", tcx(47.12, 8.12, 12));
		host.tapText("Import names as cues");
		host.tapText("OK"); // a linking route between the files
		await(() -> builder.getRoute().size() == 2 && builder.getRoute().get(1).getRoutePathList() != null);
		RoutePathList hill = builder.getRoute().get(1).getRoutePathListPart();
		assertEquals(12, hill.decodePolyline().size());
		RoutePathListManeuver church = hill.maneuvers.get(0);
		assertEquals(RoutePathListManeuver.Maneuver.Left, church.maneuver);
		assertEquals("Church", church.getStreetName());

		host.menu("import_ride");
		assertTrue(host.activity() instanceof SavedRideExtractorActivity);
		await(() -> host.texts().contains("Morning ride"));
		host.tapText("Morning ride");
		await(() -> host.activity() instanceof CreateRouteActivity);
		host.tapText("Import as is");
		host.tapText("OK");
		await(() -> builder.getRoute().size() == 3 && builder.getRoute().get(2).getRoutePathList() != null);
		RoutePathList ride = builder.getRoute().get(2).getRoutePathListPart();
		assertTrue(ride.decodePolyline().size() > 10);
		assertEquals(47.0, ride.decodePolyline().get(0).latitude, 0.001);
		assertTrue(ride.decodedAltitudes().size() > 10);
		assertEquals(2, server.calls("NAV", "GET_ROUTE").size());
		for (RoutePart part : builder.getRoute())
			assertEquals(RoutePart.RoutePartType.RoutePathList, part.getType());
	}

	@Test
	public void aCutOffTcxEndsTheImport() throws Exception {
		String whole = tcx(47.12, 8.12, 12);
		byte[] cut = whole.substring(0, whole.indexOf("</LatitudeDegrees>") + 18).getBytes(StandardCharsets.UTF_8);
		RoutePathList[] imported = {new RoutePathList()};
		Thread importing = new Thread(() -> {
			try {
				RoutePathList.Companion.fromTcx(new ByteArrayInputStream(cut), app, route -> {
					imported[0] = route;
					return Unit.INSTANCE;
				});
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		importing.setDaemon(true);
		importing.start();
		importing.join(10000);
		assertFalse(importing.isAlive());
		assertNull(imported[0]);
	}

	@Test
	public void farImportsAreRefusedAndMissingManeuversOfferTheMapDownload() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		CreateRouteActivity builder = openBuilder();
		importFile("lake.gpx", gpx(47.10, 8.10, 10));
		host.tapText("Add maneuvers (cues)");
		// no offline map holds the route's streets
		host.tapText("Import as is");
		assertEquals(1, builder.getRoute().size());

		importFile("alps.gpx", gpx(46.50, 8.10, 10)); // 67 km from the end of the route
		host.tapText("Import as is");
		assertTrue(host.texts().contains("Route parts are far away from each other"));
		host.tapText("OK");
		assertEquals(1, builder.getRoute().size());

		importFile("hill.gpx", gpx(47.12, 8.12, 10));
		host.tapText("Add maneuvers (cues)");
		host.tapText("Download offline map");
		assertTrue(host.activity() instanceof OfflineMapRegionPicker);
		// the route and the file, 0.01 degrees more on each side: 47.09..47.139, 8.09..8.139
		LatLng target = StubMaps.last().cameraTarget();
		assertEquals(47.1145, target.latitude, 0.001);
		assertEquals(8.1145, target.longitude, 0.001);
	}
}
