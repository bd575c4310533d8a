/*
 * Stand-in for the platform's geocoding service (Google's, on a phone; Robolectric's own Geocoder
 * shadow answers every app-made Geocoder with nothing): a Robolectric shadow of
 * android.location.Geocoder whose reverse lookups answer with the nearest of the places a test
 * lists in PLACES (kept for the whole run). Registered per test class with
 * @Config(shadows = StubGeocoder.class).
 */
package stubmaps;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class StubGeocoder {
	/** The places the service knows. */
	public static final List<Address> PLACES = new ArrayList<>();

	/** A place the service knows, by its town's name. */
	public static void addPlace(double latitude, double longitude, String locality) {
		Address address = new Address(Locale.getDefault());
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		address.setLocality(locality);
		PLACES.add(address);
	}

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		List<Address> nearest = new ArrayList<>(PLACES);
		nearest.sort(Comparator.comparingDouble(a -> Math.hypot(a.getLatitude() - latitude, a.getLongitude() - longitude)));
		return new ArrayList<>(nearest.subList(0, Math.min(maxResults, nearest.size())));
	}
}
