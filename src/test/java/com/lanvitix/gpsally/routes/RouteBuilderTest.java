package com.lanvitix.gpsally.routes;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;
import com.lanvitix.gpsally.AppHost;
import com.lanvitix.gpsally.UserPlace;
import com.lanvitix.gpsally.api.requests.navigation.ListFavoritePlacesApiRequest;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.MainBaseActivity;
import com.lanvitix.gpsally.ui.navigationTab.routeCreation.CreateRouteActivity;
import com.lanvitix.gpsally.ui.navigationTab.routeCreation.RoutePart;
import com.lanvitix.gpsally.ui.navigationTab.routeCreation.SavedRoutesListActivity;
import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import stubdevice.StubDevice;
import stubmaps.StubMap;
import stubmaps.StubMaps;
import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The route builder, from the Navigate menu. */
public class RouteBuilderTest extends RoutesTestBase {
	static final LatLng A = new LatLng(47.600, -122.330), B = new LatLng(47.610, -122.320), C = new LatLng(47.605, -122.300);

	CreateRouteActivity openBuilder() {
		host.menu("create_route");
		assertTrue(host.activity() instanceof CreateRouteActivity);
		return (CreateRouteActivity) host.activity();
	}

	/** Taps the map and waits until the builder has asked for the segment to the new point. */
	void tapMap(CreateRouteActivity builder, LatLng point) {
		int parts = builder.getRoute().size();
		StubMaps.last().click(point);
		await(() -> builder.getRoute().size() == parts + 1 && (parts == 0 || builder.getRoute().get(parts).getRoutePathList() != null));
	}

	@Test
	public void threeTappedPointsAreSavedListedAndSentToTheGps() {
		StubDevice device = rememberedDevice();
		openNavigate();
		connect(device);
		CreateRouteActivity builder = openBuilder();
		tapMap(builder, A);
		tapMap(builder, B);
		tapMap(builder, C);
		assertEquals(2, server.calls("NAV", "GET_ROUTE").size());
		StubMap map = StubMaps.last();
		List<LatLng> drawn = map.polylines().get(map.polylines().size() - 1);
		assertTrue(drawn.size() > 10);

		host.tapId("undoButton");
		assertEquals(2, builder.getRoute().size());
		tapMap(builder, C);

		host.tapId("save");
		((EditText) host.findById("editText")).setText("Lake loop");
		host.tapText("Save");
		await(() -> !server.calls("NAV", "ADD_ROUTE").isEmpty());
		Store.Route saved = server.store.user(EMAIL).route("Lake loop");
		assertTrue(saved.polyline.length() > 20);

		host.back();
		host.menu("list_routes");
		assertTrue(host.activity() instanceof SavedRoutesListActivity);
		await(() -> host.texts().contains("Lake loop"));
		host.back();

		// the working copy comes back with the builder
		builder = openBuilder();
		assertEquals(3, builder.getRoute().size());
		host.tapId("navigate");
		MainBaseActivity main = (MainBaseActivity) host.activity();
		assertEquals(3, main.getNavigationState());
		pass(10000);
		assertEquals(1, device.routes.size());
		assertTrue(device.routes.get(0).routePointCount() > 10);
	}

	@Test
	public void segmentsWithoutRoutingAreKeptStraightOrDeletedAndTheRouteCleared() {
		new Settings(app).setAllow3rdPartyRouting(false);
		openNavigate();
		CreateRouteActivity builder = openBuilder();
		StubMaps.last().click(A);
		StubMaps.last().click(B);
		host.settle();
		host.tapText("Use it anyway");
		RoutePart b = builder.getRoute().get(1);
		assertEquals(List.of(A, B), b.getRoutePathList().decodePolyline());
		StubMaps.last().click(C);
		host.settle();
		assertTrue(host.texts().contains("Download offline map"));
		host.tapText("Delete");
		assertEquals(2, builder.getRoute().size());
		assertEquals(2, builder.getUndoItems().size());
		assertTrue(server.calls("NAV", "GET_ROUTE").isEmpty());

		host.menu("clearRoute");
		host.tapText("OK");
		assertTrue(builder.getRoute().isEmpty());
		host.back();
		assertTrue(openBuilder().getRoute().isEmpty());
	}

	@Test
	public void aFavouritePickedIsTheNextPoint() {
		server.store.addPlace(EMAIL, "Office", B.latitude, B.longitude);
		ListFavoritePlacesApiRequest.lastRequestTime = 0;
		shadowOf(getMainLooper()).idleFor(Duration.ofDays(2)); // Navigate fetches the favourites a day after the last fetch
		openNavigate();
		await(() -> UserPlace.Companion.getFavoritePlaces(app).size() == 1);
		CreateRouteActivity builder = openBuilder();
		tapMap(builder, A);
		host.menu("pick_favorite");
		await(() -> host.texts().contains("Office"));
		host.tapText("Office");
		pass(1000);
		assertEquals(2, builder.getRoute().size());
		assertEquals(B, builder.getRoute().get(1).start());
	}

	@Test
	public void routeBuilderLinkHandsTheBuiltRouteToNavigate() {
		host = AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lanvitix.com/routebuilder/"))
				.setClass(app, SlideOutMenuActivity.class));
		assertTrue(host.activity() instanceof CreateRouteActivity);
		CreateRouteActivity builder = (CreateRouteActivity) host.activity();
		tapMap(builder, A);
		tapMap(builder, B);
		host.tapId("navigate");
		MainBaseActivity main = (MainBaseActivity) host.activity();
		assertEquals(3, main.getNavigationState());
		assertEquals(builder.getRoute().get(1).getRoutePathList().decodePolyline().size(), main.getCurrentRoute().decodePolyline().size());
	}
}
