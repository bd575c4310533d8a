/*
 * Looks up places for a typed search string from up to four sources and keeps a local cache of
 * what they find. A call to getNewAddressesForSearchKey first answers from the greenDAO place and
 * search-key tables through placesForSearchKey. It then schedules a BrideTra text search, a server
 * geocode request and an Android Geocoder lookup on handlers, and each reports to the caller's
 * listener as it finishes. Server and BrideTra results are written to the cache with
 * addToLocalPlaces and read back, so the listener gets the merged, filtered and sorted cache for
 * the key. The activeSearches counter, shared by all tasks, drives the listener's in-progress flag
 * and isSearching.
 */
package com.lanvitix.gpsally.tools;

import android.content.Context;
import android.location.Geocoder;
import android.os.Handler;

import com.bridetra.Address;
import com.bridetra.CoordType;
import com.bridetra.MapObject;
import com.bridetra.PathPoint;
import com.google.android.gms.maps.model.LatLng;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.UserPlace;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.requests.navigation.GeocodeAddressApiRequest;

import dbg.Log;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import lanvitix.com.gpsally.sql.Place;
import lanvitix.com.gpsally.sql.PlaceDao;
import lanvitix.com.gpsally.sql.PlaceSearchKey;
import lanvitix.com.gpsally.sql.PlaceSearchKeyDao;

public class AddressSearchManager {

    /**
     * Callback for results and busy state; onAddressSearchDone can be called several times for one
     * search key, once for a non-empty cache answer and once per task that finishes.
     */
    public interface AddressSearchListener {
        public void onAddressSearchDone(ArrayList<UserPlace> adresses);
        public void onAddressSearchInProgress(boolean searching);
    }

    /**
     * When true and a location is given, placesForSearchKey drops places 3 degrees or more from
     * it, measured as plain Euclidean distance on latitude and longitude.
     */
    public boolean nearbyOnly = true;
    /**
     * Latest pending runnables, kept so the next call can remove them before they run.
     */
    private Runnable delayedLanvitixGeocodeTask = null;
    private Runnable delayedGoogleGeocodeTask = null;
    private Runnable delayedBrideTraGeocodeTask = null;

    /**
     * Both handlers are created in the constructor, so they post to the looper of the thread that
     * built this manager; every task starts there, and BrideTra results are delivered there.
     */
    private final Handler delayedLanvitixGeocodeHandler;
    private final Handler delayedGoogleGeocodeHandler;

    String latestSearchKey;
    private final Context context;
    /**
     * Number of started tasks not yet finished; each task adds one when it starts and removes one
     * on success or failure, and the listener is told whether the count is non-zero.
     */
    private int activeSearches = 0;

    public AddressSearchManager(Context context) {
        this.context = context;
        this.delayedLanvitixGeocodeHandler = new Handler();
        this.delayedGoogleGeocodeHandler = new Handler();
    }

    /**
     * Returns up to 100 cached places, most recently used first, with no distance filter and no
     * search-key match.
     */
    public ArrayList<UserPlace> getRecentlySearchedAddresses() {
        ArrayList<UserPlace> addresses = new ArrayList<>();

        QueryBuilder<Place> qb = LanvitixLinkApplication.getPlaceDao(context).queryBuilder();

        List<Place> locations = qb.orderDesc(PlaceDao.Properties.LastUsed).limit(100).list();

        for(int i = 0; i < locations.size(); i++)
        {
            addresses.add(UserPlace.Companion.fromPlace(locations.get(i)));
        }

        return addresses;
    }

    public boolean isSearching() {
        return activeSearches != 0;
    }

    /**
     * Debounced search. Each call cancels the pending, not yet started BrideTra, server and
     * Geocoder tasks from the previous call. Tasks already running still deliver results to their
     * own listener.
     */
    public void getNewAddressesForSearchKey(final LatLng location, final String searchKey, final boolean delay, final NavigationRouteCreator routeCreator, final AddressSearchListener listener) {
        latestSearchKey = searchKey;

        // With delay, the server task waits 2000 ms and the Geocoder task 500 ms; without it, both
        // are posted at once. The cache answer below is never delayed.
        int delayGoogleLess = delay ? 2000 : 0;
        int delayGoogleMore = delay ? 500 : 0;

        // Immediate answer from the local cache, reported only when non-empty; the Geocoder task
        // later appends its matches to this same list.
        ArrayList<UserPlace> places = placesForSearchKey(searchKey, location);

        if(places != null && places.size() > 0)
            listener.onAddressSearchDone(places);


        Settings settings = new Settings(context);


        // The BrideTra search runs only when the route creator has a BrideTra instance.
        if(routeCreator != null  && routeCreator.brideTra != null)
        {
            // BrideTra tasks are posted on the Lanvitix handler, so they are cancelled through that
            // handler too.
            if (delayedBrideTraGeocodeTask != null) {
                delayedLanvitixGeocodeHandler.removeCallbacks(delayedBrideTraGeocodeTask);
            }

            delayedBrideTraGeocodeTask = new Runnable() {
                @Override
                public void run() {
                    Address address = new Address();

                    address.iStreet = searchKey;

                    // Counted as running from here until the posted result below, which decrements
                    // it whether or not anything was found.
                    activeSearches++;
                    listener.onAddressSearchInProgress(activeSearches == 0 ? false : true);

                    new Thread(new Runnable() {
                        public void run() {
                            // Synchronise access to BrideTra
                            synchronized(NavigationRouteCreator.class) {
                                // Holding the NavigationRouteCreator class lock serialises this
                                // search with any other block that locks that class.
                                final MapObject[] addressList = routeCreator.brideTra.findText(5, searchKey, 0x3E, null, null);
                                // The places are read here, under the lock, so the looper never
                                // waits for it.
                                final ArrayList<UserPlace> adresses = new ArrayList<>();
                                if (addressList != null) {
                                    for (MapObject object : addressList) {
                                        // One Address object is reused and overwritten for each
                                        // match, so its text is copied into the place before the
                                        // next match is read.
                                        object.getAddress(address);
                                        Log.i("Rides", address.toString(false));

                                        PathPoint pathPoint = new PathPoint();
                                        object.getCenter(pathPoint);
                                        double[] coord = new double[2];
                                        coord[0] = pathPoint.iX;
                                        coord[1] = pathPoint.iY;
                                        // Converts the object's centre from map coordinates to
                                        // degrees in place; index 0 (X) becomes the longitude and
                                        // index 1 (Y) the latitude.
                                        routeCreator.brideTra.convertCoords(coord, CoordType.Map, CoordType.Degree);

                                        UserPlace place = new UserPlace();
                                        place.setLatitude(coord[1]);
                                        place.setLongitude(coord[0]);
                                        place.setName(address.toString(false));

                                        adresses.add(place);
                                    }
                                }

                                // Results go back through the handler, so the counter and the
                                // listener are used on its looper thread.
                                delayedLanvitixGeocodeHandler.post(new Runnable() {
                                    public void run() {
                                        if (addressList != null) {
                                            // Filed under the key this task was started with, as
                                            // the server results are, so a newer key's cache gets
                                            // no places found for an older one.
                                            ArrayList<UserPlace> lanvitixAdresses = getNewSearchfromServerResults(adresses, searchKey, location);

                                            activeSearches--;
                                            listener.onAddressSearchInProgress(activeSearches == 0 ? false : true);
                                            listener.onAddressSearchDone(lanvitixAdresses);
                                        } else {
                                            // A null result from findText ends the task without
                                            // calling onAddressSearchDone.
                                            activeSearches--;
                                            listener.onAddressSearchInProgress(activeSearches == 0 ? false : true);
                                        }
                                    }
                                });
                            }
                        }
                    }).start();

                }};

            // BrideTra search always waits 1500 ms, whatever the delay flag says.
            delayedLanvitixGeocodeHandler.postDelayed(delayedBrideTraGeocodeTask, 1500);
        }


        // Server task: asks the backend to geocode the key near the location, caches its answer,
        // then adds Android Geocoder matches, which are not cached.
        if (delayedLanvitixGeocodeTask != null) {
            delayedLanvitixGeocodeHandler.removeCallbacks(delayedLanvitixGeocodeTask);
        }

        delayedLanvitixGeocodeTask = new Runnable() {
            @Override
            public void run() {

                // Without a location the search centres on 0,0, and the Geocoder box spans 1
                // degree each way around that point.
                final double latitude = location == null ? 0 : location.latitude;
                final double longitude = location == null ? 0 : location.longitude;

                final Geocoder gcd = new Geocoder(context);

                activeSearches++;
                listener.onAddressSearchInProgress(activeSearches == 0 ? false : true);

                GeocodeAddressApiRequest request = GeocodeAddressApiRequest.geocodeAddress(context, searchKey, latitude, longitude, new GeocodeAddressApiRequest.GeocodeAddressCompletionListener() {
                    @Override
                    public void success(final ArrayList<UserPlace> places) {
                        activeSearches--;
                        listener.onAddressSearchInProgress(activeSearches == 0 ? false : true);

                        // Caches the server places under this task's key and returns the cache
                        // view of that key, so local matches are included.
                        ArrayList<UserPlace> lanvitixAdresses = getNewSearchfromServerResults(places, searchKey, location);

                        try {
                            // Up to 40 Geocoder matches inside a box 1 degree each way from the
                            // location; for example, latitude 48.2 gives 47.2 to 49.2. This call
                            // blocks the thread running the callback.
                            List<android.location.Address> addresses = gcd.getFromLocationName(searchKey, 40, latitude - 1.0, longitude - 1.0, latitude + 1.0, longitude + 1.0);

                            for(int i = 0; i < addresses.size(); i++) {
                                final android.location.Address address = addresses.get(i);
                                UserPlace place = new UserPlace();

                                place.setLatitude(address.getLatitude());
                                place.setLongitude(address.getLongitude());
                                place.setName(address.getAddressLine(0));

                                lanvitixAdresses.add(place);
                            }
                        } catch (IOException e) {
                            // If the Geocoder fails, the server and cached places are still
                            // reported.
                            e.printStackTrace();
                        }

                        listener.onAddressSearchDone(lanvitixAdresses);
                    }

                    @Override
                    public void fail(ApiErrorCode errorCode) {
                        activeSearches--;
                        listener.onAddressSearchInProgress(activeSearches == 0 ? false : true);
                    }
                });

                request.setTag(AddressSearchManager.this);
                ((LanvitixLinkApplication) context.getApplicationContext()).requestQue.add(request);
            }
        };

        delayedLanvitixGeocodeHandler.postDelayed(delayedLanvitixGeocodeTask, delayGoogleLess);

        if (delayedGoogleGeocodeTask != null) {
            delayedGoogleGeocodeHandler.removeCallbacks(delayedGoogleGeocodeTask);
        }

        // Geocoder-only task: runs the lookup on the handler's thread, appends the matches to the
        // cache list computed at the start of the call, and reports that list; Geocoder results
        // are not cached.
        delayedGoogleGeocodeTask = new Runnable() {
            @Override
            public void run() {

                final double latitude = location == null ? 0 : location.latitude;
                final double longitude = location == null ? 0 : location.longitude;

                ArrayList<UserPlace> lanvitixAdresses = places;

                activeSearches++;
                listener.onAddressSearchInProgress(activeSearches == 0 ? false : true);

                final Geocoder gcd = new Geocoder(context);
                try {
                    // Same 1-degree box and 40-result limit as in the server task.
                    List<android.location.Address> addresses = gcd.getFromLocationName(searchKey, 40, latitude - 1.0, longitude - 1.0, latitude + 1.0, longitude + 1.0);

                    for(int i = 0; i < addresses.size(); i++) {
                        final android.location.Address address = addresses.get(i);
                        UserPlace place = new UserPlace();

                        place.setLatitude(address.getLatitude());
                        place.setLongitude(address.getLongitude());
                        place.setName(address.getAddressLine(0));

                        lanvitixAdresses.add(place);
                    }
                    listener.onAddressSearchDone(lanvitixAdresses);
                    activeSearches--;
                    listener.onAddressSearchInProgress(activeSearches == 0 ? false : true);
                } catch (IOException e) {
                    // On failure the counter drops and the cache list is still reported without
                    // additions.
                    e.printStackTrace();
                    activeSearches--;
                    listener.onAddressSearchInProgress(activeSearches == 0 ? false : true);
                    listener.onAddressSearchDone(lanvitixAdresses);
                }
            }
        };

        delayedGoogleGeocodeHandler.postDelayed(delayedGoogleGeocodeTask, delayGoogleMore);
    }

    /**
     * Stores each place of data under searchKey, then returns placesForSearchKey for that key,
     * that is, the merged, distance-filtered and sorted cache rather than data itself. Null data
     * just queries the cache.
     */
    ArrayList<UserPlace> getNewSearchfromServerResults(ArrayList<UserPlace> data, String searchKey, LatLng location) {
        if(data != null) {
            Iterator it = data.iterator();
            while (it.hasNext()) {
                UserPlace place = (UserPlace) it.next();
                addToLocalPlaces(place, searchKey);
            }
        }

        return placesForSearchKey(searchKey, location);
    }

    public void setAsDestination(UserPlace place)
    {
        // A null place changes nothing, and a place not already stored under its rounded
        // coordinates is not inserted either.
        if(place == null)
            return;

        PlaceDao dao = LanvitixLinkApplication.getPlaceDao(this.context);
        PlaceSearchKeyDao searchKeyDao = LanvitixLinkApplication.getPlaceSearchKeyDao(this.context);

        double path_lat = place.getLocation().latitude;
        double path_lon = place.getLocation().longitude;

        // Accuracy is 0.0001 so round to 4 decimals
        double path_lat2 = (Math.round(path_lat * 10000.0) / 10000.0);
        double path_lon2 = (Math.round(path_lon * 10000.0) / 10000.0);

        // Matches on the 4-decimal rounded coordinates with exact equality; for example, 52.123456
        // becomes 521234.56, rounds to 521235, and is looked up as 52.1235.
        List<Place> existPlaces = dao.queryBuilder().where(PlaceDao.Properties.Placelat.eq(path_lat2), PlaceDao.Properties.Placelon.eq(path_lon2)).limit(1).list();

        Place placeObj;

        if(existPlaces.size() > 0)
        {
            placeObj = existPlaces.get(0);
            placeObj.setIsDestination(true);
            placeObj.setLastUsed(System.currentTimeMillis());
            // The new use count is the passed place's count plus one, not the stored row's count.
            placeObj.setNumberOfUses(place.getNumberOfUses() + 1);
            dao.insertOrReplace(placeObj);

            for(int i = 1; i < existPlaces.size(); i++)
                existPlaces.get(i).delete();
        }

    }

    /**
     * Lower-cases the string and maps several dash, hyphen and minus variants to an ASCII '-',
     * plus one katakana form to another, so cached keys and names compare the same however they
     * were typed.
     */
    private String normalizeSearchKey(String str) {
        return str.toLowerCase()
                .replace("־", "-")
                .replace("‐", "-")
                .replace("\u2010", "-")
                .replace("\u2010", "-")
                .replace("–", "-")
                .replace("—", "-")
                .replace("―", "-")
                .replace("⁻", "-")
                .replace("₋", "-")
                .replace("−", "-")
                .replace("﹘", "-")
                .replace("﹣", "-")
                .replace("－", "-")
                .replace("ケ", "ヶ");

    }

    /**
     * Upserts one place into the cache and links it to the normalised search key. Places are
     * identified by rounded coordinates, so a known place only has its name replaced; a new one
     * starts with zero uses and is not marked as a destination.
     */
    void addToLocalPlaces(UserPlace addressObj, String searchKey) {
        searchKey = normalizeSearchKey(searchKey);
        PlaceDao dao = LanvitixLinkApplication.getPlaceDao(this.context);
        PlaceSearchKeyDao searchKeyDao = LanvitixLinkApplication.getPlaceSearchKeyDao(this.context);

        double path_lat = addressObj.getLocation().latitude;
        double path_lon = addressObj.getLocation().longitude;

        // Accuracy is 0.0001 so round to 4 decimals
        double path_lat2 = (Math.round(path_lat * 10000.0) / 10000.0);
        double path_lon2 = (Math.round(path_lon * 10000.0) / 10000.0);

        List<Place> existPlaces = dao.queryBuilder().where(PlaceDao.Properties.Placelat.eq(path_lat2), PlaceDao.Properties.Placelon.eq(path_lon2)).limit(1).list();

        Place place;

        if(existPlaces.size() == 0) {
            place = new Place();

            place.setName(addressObj.getName());
            place.setPlacelat(path_lat2);
            place.setPlacelon(path_lon2);
            place.setNumberOfUses(0);
            place.setIsDestination(false);

            // After this insert, place.getId() holds the row id that the key link below stores.
            dao.insertOrReplace(place);
        } else {
            place = existPlaces.get(0);
            place.setName(addressObj.getName());

            dao.insertOrReplace(place);
        }

        // Add to search key cache
        List<PlaceSearchKey> existSearchKeys = searchKeyDao.queryBuilder().where(PlaceSearchKeyDao.Properties.SearchString.eq(searchKey), PlaceSearchKeyDao.Properties.Name.eq(normalizeSearchKey(addressObj.getName()))).limit(100).list();

        // A link is added only when no key row has the same search string and the same normalised
        // name, so a second place with that name under this key gets no link of its own.
        if(existSearchKeys.size() == 0)
        {
            PlaceSearchKey searchKey2 = new PlaceSearchKey();

            searchKey2.setPlaceId(place.getId());
            searchKey2.setSearchString(normalizeSearchKey(searchKey));
            searchKey2.setName(normalizeSearchKey(addressObj.getName()));

            searchKeyDao.insert(searchKey2);
        }
    }

    /**
     * Builds the cache answer from two queries: places whose stored name contains key (up to 20,
     * most recently used first), and places linked to a key row whose search string starts with
     * the normalised key (up to 20). Both are distance-filtered when a location is given, and the
     * merged list is sorted by a score.
     */
    public ArrayList<UserPlace> placesForSearchKey(String key, final LatLng location) {

        PlaceDao dao = LanvitixLinkApplication.getPlaceDao(this.context);
        PlaceSearchKeyDao searchKeyDao = LanvitixLinkApplication.getPlaceSearchKeyDao(this.context);

        // The raw key goes into the LIKE pattern, so '%' or '_' in it act as SQL wildcards.
        List<Place> simplePlaces = dao.queryBuilder().where(PlaceDao.Properties.Name.like("%"+key+"%")).orderDesc(PlaceDao.Properties.LastUsed).limit(20).list();
        List<PlaceSearchKey> searchKeys = searchKeyDao.queryBuilder().where(PlaceSearchKeyDao.Properties.SearchString.like(normalizeSearchKey(key)+"%")).limit(20).list();

        ArrayList<UserPlace> places = new ArrayList<>();

        for(Place place : simplePlaces) {
            if(location == null)
                places.add(UserPlace.Companion.fromPlace(place));
            else {
                double dx = place.getPlacelat() - location.latitude;
                double dy = place.getPlacelon() - location.longitude;

                // Distance is in degrees: dx 1.2 and dy 1.6 give 2.0, which is kept, while dx 3
                // and dy 0 give 3.0, which is dropped when nearbyOnly is true.
                double distance = Math.sqrt(dx * dx + dy * dy);

                if(nearbyOnly == false || distance < 3)
                    places.add(UserPlace.Companion.fromPlace(place));
            }
        }

        List<Long> keyPlaceIds = new ArrayList<>();
        for(PlaceSearchKey searchKey : searchKeys) {
            Long id = searchKey.getPlaceId();

            // found is taken before the id is recorded, so the first key row for a place can add
            // it and later rows for the same place are skipped.
            boolean found = keyPlaceIds.contains(id);
            keyPlaceIds.add(id);

            // Skips places already taken from the name query or from an earlier key, so a place
            // matched several ways is listed once.
            for(Place place : simplePlaces) {
                if(place.getId().longValue() == id.longValue()) {
                    found = true;
                    break;
                }
            }

            if(found == false) {
                Place place = dao.load(id);

                if(location == null)
                    places.add(UserPlace.Companion.fromPlace(place));
                else {
                    double dx = place.getPlacelat() - location.latitude;
                    double dy = place.getPlacelon() - location.longitude;

                    double distance = Math.sqrt(dx * dx + dy * dy);

                    if(nearbyOnly == false || distance < 3)
                        places.add(UserPlace.Companion.fromPlace(place));
                }
            }
        }

        try {
            // Sorts ascending by a long score, so smaller scores come first. Each score ORs the
            // distance times 1000, as an int (0.25 degrees gives 250), with lastUsed shifted left
            // 16 bits. It then adds 2^45 when the normalised name contains the normalised key, and
            // 2^44 when the name's first word equals the key's prefix of the same length, ignoring
            // case.
            Collections.sort(places, new Comparator<UserPlace>() {
                @Override
                public int compare(UserPlace o1, UserPlace o2) {
                    long a = 0;

                    if (location != null) {
                        double dx = o1.getLatitude() - location.latitude;
                        double dy = o1.getLongitude() - location.longitude;

                        double distance1 = Math.sqrt(dx * dx + dy * dy);

                        // The distance stays inside the low 16 bits only below 65.536 degrees;
                        // larger values overlap the shifted lastUsed bits.
                        a = (int) (distance1 * 1000);
                    }

                    long tmp = 0;

                    try {
                        // If getLastUsed throws NullPointerException, lastUsed counts as 0.
                        tmp = o1.getLastUsed();
                    } catch (NullPointerException e) {

                    }

                    a |= tmp << 16;

                    String name = normalizeSearchKey(o1.getName());
                    String searchStr = normalizeSearchKey(key);

                    // Name contains search key
                    if (name.contains(searchStr)) {
                        a += 1L << 45;
                    }

                    // First word in name is the same as first word in search key
                    int idx1 = o1.getName().indexOf(' ');

                    // Example: 'Main Street' has its first space at index 4, and key 'main st' has
                    // length 7, more than 4, so 'Main' is compared with 'main' and matches. A name
                    // that starts with a space or has none gets no bonus.
                    if (idx1 > 0 && (key.length() > idx1)) {
                        String tmp1 = o1.getName().substring(0, idx1);
                        String tmp2 = key.substring(0, idx1);

                        if (tmp1.equalsIgnoreCase(tmp2))
                            a += 1L << 44;
                    }

                    long b = 0;

                    if (location != null) {
                        double dx = o2.getLatitude() - location.latitude;
                        double dy = o2.getLongitude() - location.longitude;

                        double distance2 = Math.sqrt(dx * dx + dy * dy);

                        b = (int) (distance2 * 1000);
                    }

                    tmp = 0;
                    try {
                        tmp = o2.getLastUsed();
                    } catch (NullPointerException e) {

                    }

                    b |= tmp << 16;

                    if (normalizeSearchKey(o2.getName()).contains(searchStr))
                        b += 1L << 45;

                    int idx2 = o2.getName().indexOf(' ');

                    if (idx2 > 0 && (key.length() > idx2)) {
                        String tmp1 = normalizeSearchKey(o2.getName()).substring(0, idx2);
                        String tmp2 = normalizeSearchKey(key).substring(0, idx2);

                        if (tmp1.equalsIgnoreCase(tmp2))
                            b += 1L << 44;
                    }

                    return Long.compare(a, b);
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Returned even if sorting threw, in whatever order the sort left the list.
        return places;
    }
}
