package com.lanvitix.gpsally.api;

import com.google.android.gms.maps.model.LatLng;
import com.lanvitix.gpsally.StoredRoute;
import com.lanvitix.gpsally.UserPlace;
import com.lanvitix.gpsally.api.models.KomootTour;
import com.lanvitix.gpsally.api.models.StoredRouteModel;
import com.lanvitix.gpsally.api.requests.navigation.AddFavoritePlacesApiRequest;
import com.lanvitix.gpsally.api.requests.navigation.AddSaveRouteApiRequest;
import com.lanvitix.gpsally.api.requests.navigation.DeleteFavoritePlacesApiRequest;
import com.lanvitix.gpsally.api.requests.navigation.EditFavoritePlacesApiRequest;
import com.lanvitix.gpsally.api.requests.navigation.DeleteStoredRouteApiRequest;
import com.lanvitix.gpsally.api.requests.navigation.GetKomootTourDetailApiRequest;
import com.lanvitix.gpsally.api.requests.navigation.GetKomootToursListApiRequest;
import com.lanvitix.gpsally.api.requests.navigation.GetStoredRouteDetailApiRequest;
import com.lanvitix.gpsally.api.requests.navigation.GetStoredRoutesListApiRequest;
import com.lanvitix.gpsally.api.requests.navigation.ListFavoritePlacesApiRequest;
import com.lanvitix.gpsally.api.requests.navigation.NavigationDirectionsApiRequest;
import com.lanvitix.gpsally.tools.RoutePathList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** NAV routes, directions, favourite places and Komoot tours through the app's requests. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's JDK TLS fails with Conscrypt first
public class NavigationApiTest extends ApiTestBase {
	private static final LatLng START = new LatLng(47.37, 8.54);
	private static final LatLng END = new LatLng(47.40, 8.60);

	@Test
	public void routeFromDirectionsIsSavedListedOpenedAndDeleted() {
		logIn(EMAIL, PASSWORD);
		final AtomicReference<ArrayList<RoutePathList>> options = new AtomicReference<>();
		queue().add(NavigationDirectionsApiRequest.getDirections(app, START, END, null, new NavigationDirectionsApiRequest.NavigationDirectionsCompletionListener() {
			@Override
			public void success(ArrayList<RoutePathList> results) {
				options.set(results);
			}

			@Override
			public void fail(ApiErrorCode errorCode) {
				throw new AssertionError("no directions: " + errorCode);
			}
		}));
		RoutePathList route = awaitValue("the directions", options).get(0);
		assertEquals(2, route.maneuvers.size());
		assertTrue(route.getDistance() > 5 && route.getDistance() < 7);

		final AtomicReference<Object> saved = new AtomicReference<>();
		queue().add(AddSaveRouteApiRequest.addSaveRoute(app, route, "Lake loop", new AddSaveRouteApiRequest.AddSaveRouteApiRequestListener() {
			@Override
			public void success() {
				saved.set(true);
			}

			@Override
			public void fail(ApiErrorCode error) {
				saved.set(error);
			}
		}));
		assertEquals(true, awaitValue("the saved route", saved));

		final AtomicReference<ArrayList<StoredRouteModel>> listed = new AtomicReference<>();
		queue().add(GetStoredRoutesListApiRequest.getStoredRoutes(app, new GetStoredRoutesListApiRequest.GetStoredRoutesCompletionListener() {
			@Override
			public void success(ArrayList<StoredRouteModel> storedRoutes) {
				listed.set(storedRoutes);
			}

			@Override
			public void fail(ApiErrorCode error) {
				throw new AssertionError("no route list: " + error);
			}
		}));
		ArrayList<StoredRoute> routes = StoredRoute.saveSavedRoutesFromServer(app, awaitValue("the route list", listed));
		assertEquals(1, routes.size());
		StoredRoute stored = routes.get(0);
		assertEquals("Lake loop", stored.title());
		assertEquals(START.latitude, stored.getStartLatitude(), 1e-4);

		final AtomicReference<RoutePathList> opened = new AtomicReference<>();
		GetStoredRouteDetailApiRequest.Companion.getStoredRouteDetail(app, stored, new GetStoredRouteDetailApiRequest.GetSaveRouteDetailApiRequestListener() {
			@Override
			public void success(RoutePathList result) {
				opened.set(result);
			}

			@Override
			public void fail(ApiErrorCode requireLogout) {
				throw new AssertionError("no route detail: " + requireLogout);
			}
		});
		RoutePathList detail = awaitValue("the route detail", opened);
		assertTrue(detail.isSavedRoute);
		assertEquals(3, detail.maneuvers.size()); // the app sends a two-step route with its start doubled
		assertEquals(END.latitude, detail.decodePolyline().get(detail.decodePolyline().size() - 1).latitude, 1e-4);

		final AtomicReference<ApiErrorCode> deleted = new AtomicReference<>();
		queue().add(DeleteStoredRouteApiRequest.deleteRoute(app, stored.getServerKey(), completion(deleted)));
		assertEquals(ApiErrorCode.None, awaitValue("the delete", deleted));
		assertTrue(server.store.user(EMAIL).routes.isEmpty());
	}

	@Test
	public void favouritePlaceIsAddedListedEditedAndDeleted() {
		logIn(EMAIL, PASSWORD);
		final AtomicReference<Object> added = new AtomicReference<>();
		queue().add(AddFavoritePlacesApiRequest.addPlace(app, "Home \"Nest\"", START.latitude, START.longitude, new AddFavoritePlacesApiRequest.AddFavoritePlacesCompletionListener() {
			@Override
			public void success() {
				added.set(true);
			}

			@Override
			public void fail(ApiErrorCode error) {
				added.set(error);
			}
		}));
		assertEquals(true, awaitValue("the added place", added));
		ArrayList<UserPlace> favorites = favorites();
		UserPlace.Companion.saveFavorites(app, favorites);
		List<UserPlace> kept = UserPlace.Companion.getFavoritePlaces(app);
		assertEquals("Home \"Nest\"", kept.get(0).getName());
		assertEquals(START.longitude, kept.get(0).getLongitude(), 1e-6);

		kept.get(0).setLocation(END);
		final AtomicReference<Object> edited = new AtomicReference<>();
		queue().add(EditFavoritePlacesApiRequest.saveFavoritePlace(app, kept.get(0), new EditFavoritePlacesApiRequest.EditFavoritePlacesCompletionListener() {
			@Override
			public void success() {
				edited.set(true);
			}

			@Override
			public void fail(ApiErrorCode error) {
				edited.set(error);
			}
		}));
		assertEquals(true, awaitValue("the edited place", edited));
		assertEquals(END.latitude, favorites().get(0).getLatitude(), 1e-6);

		final AtomicReference<ApiErrorCode> deleted = new AtomicReference<>();
		queue().add(DeleteFavoritePlacesApiRequest.deleteFavorite(app, kept.get(0).getName(), completion(deleted)));
		assertEquals(ApiErrorCode.None, awaitValue("the delete", deleted));
		assertTrue(favorites().isEmpty());
	}

	@Test
	public void komootToursAreListedAndOpenedButALockedOneIsRefused() {
		server.store.user(EMAIL).komootConnected = true;
		List<double[]> line = Arrays.asList(new double[]{46.5, 7.9}, new double[]{46.55, 7.95}, new double[]{46.6, 8.0});
		server.store.addTour(EMAIL, 11, "Alp tour", line, false);
		server.store.addTour(EMAIL, 12, "Premium tour", line, true);
		logIn(EMAIL, PASSWORD);

		final AtomicReference<ArrayList<KomootTour>> tours = new AtomicReference<>();
		queue().add(GetKomootToursListApiRequest.Companion.getTours(app, new GetKomootToursListApiRequest.GetKomootToursListener() {
			@Override
			public void success(ArrayList<KomootTour> results) {
				tours.set(results);
			}

			@Override
			public void fail(ApiErrorCode requireLogout) {
				throw new AssertionError("no tours: " + requireLogout);
			}
		}));
		ArrayList<KomootTour> list = awaitValue("the tours", tours);
		assertEquals(2, list.size());
		assertEquals("Alp tour", list.get(0).getName());
		assertEquals(46.5, list.get(0).latLng().latitude, 1e-6);

		RoutePathList open = (RoutePathList) tourDetail(11L);
		assertTrue(open.isKomoot);
		assertEquals(2, open.maneuvers.size());
		assertEquals(ApiErrorCode.ResourceLocked, tourDetail(12L));
	}

	private ArrayList<UserPlace> favorites() {
		final AtomicReference<ArrayList<UserPlace>> places = new AtomicReference<>();
		queue().add(ListFavoritePlacesApiRequest.getFavorites(app, new ListFavoritePlacesApiRequest.ListFavoritePlacesCompletionListener() {
			@Override
			public void success(ArrayList<UserPlace> favorites) {
				places.set(favorites);
			}

			@Override
			public void fail(ApiErrorCode error) {
				throw new AssertionError("no places: " + error);
			}
		}));
		return awaitValue("the places", places);
	}

	/** The tour's route, or the error code. */
	private Object tourDetail(long id) {
		final AtomicReference<Object> result = new AtomicReference<>();
		GetKomootTourDetailApiRequest.Companion.getKomootTourDetail(app, id, (path, error) -> {
			result.set(path != null ? path : error);
			return Unit.INSTANCE;
		});
		return awaitValue("the tour", result);
	}
}
