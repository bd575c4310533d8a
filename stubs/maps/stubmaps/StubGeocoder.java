/*
 * Stand-in for the platform's geocoding service (Google's, on a phone; Robolectric's own Geocoder
 * shadow answers every app-made Geocoder with nothing): a Robolectric shadow of
 * android.location.Geocoder that knows the places a test lists in PLACES (none in the README's
 * start): reverse lookups answer with the nearest of them, bounded name lookups with those whose
 * address line contains the text. Registered in src/test/resources/robolectric.properties.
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

	/** A place the service knows, by its street and town; its address line is "street, town". */
	public static void addPlace(double latitude, double longitude, String street, String locality) {
		Address address = new Address(Locale.getDefault());
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		address.setAddressLine(0, street + ", " + locality);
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

	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
			double upperRightLatitude, double upperRightLongitude) {
		List<Address> found = new ArrayList<>();
		for (Address address : PLACES) {
			if (found.size() < maxResults && address.getAddressLine(0).toLowerCase(Locale.ROOT).contains(locationName.toLowerCase(Locale.ROOT))
					&& address.getLatitude() >= lowerLeftLatitude && address.getLatitude() <= upperRightLatitude
					&& address.getLongitude() >= lowerLeftLongitude && address.getLongitude() <= upperRightLongitude) {
				found.add(address);
			}
		}
		return found;
	}
}
