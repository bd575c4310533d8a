package com.lanvitix.gpsally.tools;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.lanvitix.gpsally.FitFiles;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.Ride;
import com.lanvitix.gpsally.UserPlace;
import com.lanvitix.gpsally.api.models.RideChartDataPointsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import lanvitix.com.gpsally.sql.DaoMaster;
import lanvitix.com.gpsally.sql.RidePower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The database the application opens at start: rides with their samples, and search places. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void rideDecodedFromFitIsStoredWithItsSamples() throws Exception {
		String name = "24-05-01-09-00-00.fit";
		File file = Ride.file(context, name);
		file.getParentFile().mkdirs();
		FitFiles.writeRide(file, 1714554000L, 600);

		Ride.fromFitFile(context, name);
		Ride stored = Ride.loadFromDb(context, name, new Settings(context).username());
		assertTrue(stored.isDecoded());
		assertEquals(175, stored.getAveragePowerInWatts());
		assertEquals(600, stored.getTotalTimerTimeInSeconds());
		assertEquals(600, stored.getPoints(context).getData().size());

		RideChartDataPointsModel chart = new RideChartDataPointsModel();
		chart.XAxis1Ride_sec = Arrays.asList(0f, 1f, 2f);
		chart.IsCadenceChart = chart.IsHeartRateChart = chart.IsTempChart = chart.IsSpeedChart = chart.IsElevationChart = 0;
		chart.IsPowerChart = 1;
		chart.ResultSetTC6 = Arrays.asList(150f, 160f, 170f);
		stored.updateWithModel(context, chart);
		List<RidePower> power = Ride.loadFromDb(context, name, null).sqlRide.getRidePowerList();
		assertEquals(3, power.size());
		assertEquals(160f, power.get(1).getY(), 0f);
	}

	@Test
	public void aRideWithFewerZoneSlotsIsDecoded() throws Exception {
		String name = "24-05-02-09-00-00.fit";
		File file = Ride.file(context, name);
		file.getParentFile().mkdirs();
		FitFiles.writeRide(file, 1714640400L, 600, 5);

		Ride.fromFitFile(context, name);
		Ride stored = Ride.loadFromDb(context, name, new Settings(context).username());
		assertTrue(stored.isDecoded());
		assertEquals(Arrays.asList(0, 100, 200, 300, 400), stored.getPoints(context).getHeartRateZoneTimes());
	}

	/** A database file the start cannot open, here one left by a newer schema, is deleted and made anew. */
	@Test
	public void aDatabaseThatCannotBeOpenedIsMadeAnew() throws Exception {
		LanvitixLinkApplication app = (LanvitixLinkApplication) context;
		app.getDaoSession().getDatabase().setVersion(DaoMaster.SCHEMA_VERSION + 1);
		app.getDaoSession().getDatabase().close();

		Method setupDatabase = LanvitixLinkApplication.class.getDeclaredMethod("setupDatabase");
		setupDatabase.setAccessible(true);
		setupDatabase.invoke(app);
		assertEquals(DaoMaster.SCHEMA_VERSION, app.getDaoSession().getDatabase().getVersion());
		assertEquals(0, LanvitixLinkApplication.getSqlRideDao(context).count());
	}

	@Test
	public void searchedPlacesAreKeptAndFoundByKey() {
		AddressSearchManager manager = new AddressSearchManager(context);
		UserPlace place = new UserPlace(new LatLng(47.3769, 8.5417));
		place.setName("Bahnhofstrasse 1");
		manager.addToLocalPlaces(place, "bahnhof");
		List<UserPlace> found = manager.placesForSearchKey("bahn", new LatLng(47.37, 8.54));
		assertEquals(1, found.size());
		assertEquals("Bahnhofstrasse 1", found.get(0).getName());
	}
}
