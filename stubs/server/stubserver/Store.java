/*
 * Part of the stand-in for the maker's web API (see StubServer). The server's data: accounts and
 * everything each account owns (rides with their FIT files, favourite places, saved routes, Komoot
 * tours, live-tracking followers and sessions, workouts, training zones, starred Strava segments),
 * plus shared data (Strava leaderboards, geocoder places, offline map files, the firmware list,
 * the ad feed, served files) and the mails the server "sends". It starts empty; with a data folder
 * it is read from and written back to <folder>/state.json. Tests seed it through the add* methods
 * or the public fields, and read back what the app's requests stored.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Store {

    // ------------------------------------------------------------------ records

    public static final class User {
        /** Login and contact address, lower case. */
        public String email;
        /** Lower-case hex MD5 of the password, what the app sends in its Basic auth header. */
        public String passwordMd5;
        public String firstName = "";
        public String lastName = "";
        public String birthdayMonth;
        public Integer birthdayDay;
        public Integer birthdayYear;
        public String gender = "";
        public String weight = "";
        public String location = "";
        public String primaryActivity = "";
        public String units = "";
        public String timeFormat = "";
        public String timeZone = "";
        /** Profile elements with keys this server does not name (key -> values 1..3). */
        public Map<String, List<String>> otherElements = new LinkedHashMap<>();
        /** Strava link: the OAuth code of a connected account, "" when not connected. */
        public String stravaAuthCode = "";
        /** When set, Strava pushes answer "Must Reconnect with Strava". */
        public boolean stravaMustReconnect;
        public StravaAthlete stravaAthlete;
        public boolean trainingPeaksConnected;
        public boolean todaysPlanConnected;
        public boolean reliveConnected;
        public boolean komootConnected;
        public String tPlanOAuth2;
        /** Auto-sync flags, "Yes" or "No". */
        public String autoSyncStrava = "No";
        public String autoSyncTrainingPeaks = "No";
        public String autoSyncTodaysPlan = "No";
        public String autoSyncRelive = "No";
        public String autoSyncKomoot = "No";
        public byte[] photoPng;
        public String resetToken;
        /** Token in the user's live-tracking page URL. */
        public String trackToken;
        public long created;
        public List<Ride> rides = new ArrayList<>();
        public List<Place> places = new ArrayList<>();
        public List<Route> routes = new ArrayList<>();
        public List<Tour> tours = new ArrayList<>();
        public List<Follower> followers = new ArrayList<>();
        public List<LiveSession> liveSessions = new ArrayList<>();
        public List<Workout> workouts = new ArrayList<>();
        public List<Zones> zones = new ArrayList<>();
        public List<Segment> starredSegments = new ArrayList<>();

        public Ride ride(String fileName) {
            for (Ride r : rides) if (r.fileName.equals(fileName)) return r;
            return null;
        }

        public Place place(String name) {
            for (Place p : places) if (p.name.equals(name)) return p;
            return null;
        }

        public Route route(String name) {
            for (Route r : routes) if (r.name.equals(name)) return r;
            return null;
        }

        public Route routeByKey(String key) {
            for (Route r : routes) if (r.key.equals(key)) return r;
            return null;
        }

        public Tour tour(long id) {
            for (Tour t : tours) if (t.id == id) return t;
            return null;
        }

        public LiveSession openSession() {
            for (int i = liveSessions.size() - 1; i >= 0; i--) {
                if (liveSessions.get(i).ended == 0) return liveSessions.get(i);
            }
            return null;
        }

        public boolean stravaConnected() {
            return stravaAuthCode != null && stravaAuthCode.length() > 4;
        }
    }

    public static final class Ride {
        public String fileName;
        public String title = "";
        public String note = "";
        public String type = "";
        /** Unix seconds of the first upload. */
        public long uploadTimeStamp;
        /** Unix seconds of the last upload or edit; the ride list's time range filters on it. */
        public long lastModified;
        public byte[] fit;
        /** The multipart fields of the last upload. */
        public Map<String, String> uploadFields = new LinkedHashMap<>();
        /** Services the ride was pushed to: "Strava", "Relive", "Komoot", "TrainingPeaks", "TodaysPlan". */
        public List<String> sharedWith = new ArrayList<>();
        public String stravaTitle;
        public String stravaNote;
        private transient FitRide decoded;

        public FitRide decoded() {
            if (decoded == null) decoded = FitRide.decode(fit);
            return decoded;
        }

        void setFit(byte[] fit, FitRide decoded) {
            this.fit = fit;
            this.decoded = decoded;
        }
    }

    public static final class Place {
        public String name;
        public double lat;
        public double lon;

        public Place() {
        }

        public Place(String name, double lat, double lon) {
            this.name = name;
            this.lat = lat;
            this.lon = lon;
        }
    }

    public static final class Maneuver {
        public int step;
        public int type;
        /** km */
        public double length;
        /** s */
        public int time;
        public String streetName = "";
        public double beginLat;
        public double beginLon;
        public double endLat;
        public double endLon;
    }

    public static final class Route {
        public String key;
        public String name;
        /** Routing provider letter. */
        public String provider = "A";
        /** "R" route, "T" track. */
        public String type = "R";
        public String polyline = "";
        /** m */
        public double lengthMeters;
        /** s */
        public int timeSeconds;
        public List<Maneuver> maneuvers = new ArrayList<>();
        public long created;
    }

    public static final class Tour {
        public long id;
        public String name;
        public String polyline = "";
        public String provider;
        /** A locked tour answers "Tour is locked". */
        public boolean locked;
        public List<Maneuver> maneuvers = new ArrayList<>();
    }

    public static final class Follower {
        public String name;
        public String email;
        public String group = "";
    }

    public static final class LiveSession {
        public String id;
        public String firstName;
        public String lastName;
        public long started;
        /** 0 while open. */
        public long ended;
        /** The pushed samples as sent (ts, lt, ln, hr, cd, pw, tp, ds, sp). */
        public List<Map<String, Object>> samples = new ArrayList<>();
    }

    public static final class WorkoutStep {
        public String n;
        public String[] v_lo = {"0", "0", "0", "0"};
        public String[] v_hi = {"0", "0", "0", "0"};
        public String d;
        public String t;
    }

    public static final class WorkoutSection {
        public List<String> DataTypeEnum = new ArrayList<>();
        public List<WorkoutStep> Steps = new ArrayList<>();
    }

    public static final class Workout {
        public String Id;
        public String Name;
        public String Activity;
        /** "1" TrainingPeaks, "2" Today's Plan; listed only while that provider is connected. */
        public String ProviderId;
        public List<WorkoutSection> Sections = new ArrayList<>();
        /** yyyy-MM-dd the workout is planned for; null lists it every day. */
        public String date;
    }

    public static final class Zone {
        public String n;
        public Float l;
        public Float h;
        public Float t;

        public Zone() {
        }

        public Zone(String n, float l, float h) {
            this.n = n;
            this.l = l;
            this.h = h;
        }
    }

    public static final class Zones {
        public Integer FTP;
        public String ProviderId;
        public List<Zone> zones_pwr = new ArrayList<>();
        public List<Zone> zones_bpm = new ArrayList<>();
        public List<Zone> zones_pace = new ArrayList<>();
    }

    public static final class StravaAthlete {
        public Long id;
        public String profile = "";
        public String profile_medium = "";
        public String firstname = "";
        public String lastname = "";
        public String city = "";
        public String state = "";
        public String country = "";
        public String sex = "M";
        public Boolean follower = false;
        public Boolean friend = false;
        public Boolean premium = false;
        public String created_at = "";
        public String updated_at = "";
        public String measurement_preference = "meters";
        public String date_preference = "%m/%d/%Y";
        public String email;
        public Float weight;
        public Integer follower_count = 0;
        public Integer friend_count = 0;
        public Integer mutual_friend_count = 0;
        public Integer athlete_type = 0;
    }

    /** A Strava segment as the starred-segments endpoint returns it; text fields are never null. */
    public static final class Segment {
        public Long id;
        public String name = "";
        public String elevation_gain = "0";
        public String distance = "0";
        public String polyline = "";
        public String ave_grade = "0";
        public String pr_time = "0";
        public String pr_date = "";
        public String pr_distance = "0";
        public String kom_time = "0";
        public String kom_date = "";
        public String stream_time_pr = "";
        public String stream_time_kom = "";
        public String stream_dist = "";
        public Boolean hazardous = false;
    }

    public static final class Effort {
        public Long id;
        public Long activity_id;
        public Long effort_id;
        public Long athlete_id;
        public String athlete_profile = "";
        public String athlete_name = "";
        /** "M" or "F" */
        public String athlete_gender = "M";
        public Float average_hr;
        public Float average_watts;
        public String start_date = "";
        public String start_date_local = "";
        public Float distance;
        public Float elapsed_time;
        public Float moving_time;
        public Integer rank;
        public Boolean is_kom = false;
    }

    public static final class GeoPlace {
        public String address;
        public double lat;
        public double lon;

        public GeoPlace() {
        }

        public GeoPlace(String address, double lat, double lon) {
            this.address = address;
            this.lat = lat;
            this.lon = lon;
        }
    }

    /** One offline map area: a .ctm1 and a .lzm file covering the given bounds. */
    public static final class MapFile {
        public String baseName;
        public double swLat;
        public double swLon;
        public double neLat;
        public double neLon;
        public byte[] ctm1;
        public byte[] lzm;

        boolean contains(double lat, double lon) {
            return lat >= swLat && lat <= neLat && lon >= swLon && lon <= neLon;
        }
    }

    public static final class Mail {
        public String to;
        public String subject;
        public String body;
        public long sent;
    }

    // ------------------------------------------------------------------ data

    /** Accounts by lower-case email. */
    public Map<String, User> users = new LinkedHashMap<>();
    /** Strava leaderboards: segment id -> efforts. */
    public Map<Long, List<Effort>> leaderboards = new LinkedHashMap<>();
    /** Strava segments known by id (besides the ones users starred). */
    public Map<Long, Segment> segments = new LinkedHashMap<>();
    public List<GeoPlace> geocodePlaces = new ArrayList<>();
    public List<MapFile> mapFiles = new ArrayList<>();
    /** The firmware list served at fwroot/updates/firmware_v13.php (FirmwareVersion fields). */
    public JsonObject firmware = new JsonObject();
    /** The ad feed served at adlinks.json (video_link, click_url, text_en, ...). */
    public JsonObject adLinks = new JsonObject();
    /** Further files served by GET at their path, e.g. "/media/video.mp4". */
    public Map<String, byte[]> files = new LinkedHashMap<>();
    /** Tile tokens handed out, with the time they were issued. */
    public Map<String, Long> tileTokens = new LinkedHashMap<>();
    /** Mails the server sent (password reset links, live-tracking invitations). */
    public List<Mail> outbox = new ArrayList<>();

    private transient File dataDir;
    private static final SecureRandom RANDOM = new SecureRandom();

    // ------------------------------------------------------------------ seeding and lookups

    public synchronized User user(String email) {
        return email == null ? null : users.get(email.trim().toLowerCase(Locale.ROOT));
    }

    /** Creates an account (or resets its password), as PROFILE/INSERT does. */
    public synchronized User addUser(String email, String password) {
        return addUserWithMd5(email, md5(password));
    }

    public synchronized User addUserWithMd5(String email, String passwordMd5) {
        String key = email.trim().toLowerCase(Locale.ROOT);
        User u = users.get(key);
        if (u == null) {
            u = new User();
            u.email = key;
            u.created = now();
            users.put(key, u);
        }
        u.passwordMd5 = passwordMd5.toLowerCase(Locale.ROOT);
        return u;
    }

    /** The user whose lower-case email has this MD5 (the OAuth "state" the app sends). */
    public synchronized User userByEmailMd5(String emailMd5) {
        if (emailMd5 == null) return null;
        for (User u : users.values()) {
            if (md5(u.email).equalsIgnoreCase(emailMd5.trim())) return u;
        }
        return null;
    }

    /** Stores a ride exactly as the FIT upload does; throws IllegalArgumentException for a bad file. */
    public synchronized Ride addRide(String email, String fileName, byte[] fit, String title, String note, String type) {
        User u = requireUser(email);
        FitRide decoded = FitRide.decode(fit);
        Ride r = u.ride(fileName);
        long now = now();
        if (r == null) {
            r = new Ride();
            r.fileName = fileName;
            r.uploadTimeStamp = now;
            u.rides.add(r);
        }
        r.setFit(fit, decoded);
        r.title = title == null ? "" : title;
        r.note = note == null ? "" : note;
        r.type = type == null ? "" : type;
        r.lastModified = now;
        return r;
    }

    public synchronized Place addPlace(String email, String name, double lat, double lon) {
        User u = requireUser(email);
        Place p = u.place(name);
        if (p == null) {
            p = new Place(name, lat, lon);
            u.places.add(p);
        } else {
            p.lat = lat;
            p.lon = lon;
        }
        return p;
    }

    /** A saved route along the given {lat, lon} points, with start and destination maneuvers. */
    public synchronized Route addRoute(String email, String name, List<double[]> points, String provider) {
        User u = requireUser(email);
        Route r = u.route(name);
        if (r == null) {
            r = new Route();
            r.key = newKey();
            r.name = name;
            r.created = now();
            u.routes.add(r);
        }
        r.provider = provider == null ? "A" : provider;
        r.polyline = Geo.encodePolyline(points);
        r.lengthMeters = Geo.length(points);
        r.timeSeconds = (int) Math.round(r.lengthMeters / 5.0);
        r.maneuvers = endManeuvers(points, r.lengthMeters, r.timeSeconds);
        return r;
    }

    public synchronized Tour addTour(String email, long id, String name, List<double[]> points, boolean locked) {
        User u = requireUser(email);
        Tour t = u.tour(id);
        if (t == null) {
            t = new Tour();
            t.id = id;
            u.tours.add(t);
        }
        t.name = name;
        t.polyline = Geo.encodePolyline(points);
        t.locked = locked;
        double length = Geo.length(points);
        t.maneuvers = endManeuvers(points, length, (int) Math.round(length / 5.0));
        return t;
    }

    public synchronized Follower addFollower(String email, String name, String followerEmail, String group) {
        User u = requireUser(email);
        for (Follower f : u.followers) {
            if (f.email.equalsIgnoreCase(followerEmail)) {
                f.name = name;
                f.group = group == null ? "" : group;
                return f;
            }
        }
        Follower f = new Follower();
        f.name = name;
        f.email = followerEmail;
        f.group = group == null ? "" : group;
        u.followers.add(f);
        return f;
    }

    public synchronized Workout addWorkout(String email, Workout workout) {
        requireUser(email).workouts.add(workout);
        return workout;
    }

    public synchronized Zones addZones(String email, Zones zones) {
        User u = requireUser(email);
        for (int i = 0; i < u.zones.size(); i++) {
            if (u.zones.get(i).ProviderId != null && u.zones.get(i).ProviderId.equals(zones.ProviderId)) {
                u.zones.set(i, zones);
                return zones;
            }
        }
        u.zones.add(zones);
        return zones;
    }

    public synchronized Segment addStarredSegment(String email, Segment segment) {
        requireUser(email).starredSegments.add(segment);
        segments.put(segment.id, segment);
        return segment;
    }

    public synchronized Effort addEffort(long segmentId, Effort effort) {
        List<Effort> list = leaderboards.get(segmentId);
        if (list == null) {
            list = new ArrayList<>();
            leaderboards.put(segmentId, list);
        }
        list.add(effort);
        return effort;
    }

    public synchronized GeoPlace addGeocodePlace(String address, double lat, double lon) {
        GeoPlace p = new GeoPlace(address, lat, lon);
        geocodePlaces.add(p);
        return p;
    }

    public synchronized MapFile addMapFile(String baseName, double swLat, double swLon, double neLat, double neLon, byte[] ctm1, byte[] lzm) {
        MapFile m = new MapFile();
        m.baseName = baseName;
        m.swLat = swLat;
        m.swLon = swLon;
        m.neLat = neLat;
        m.neLon = neLon;
        m.ctm1 = ctm1;
        m.lzm = lzm;
        mapFiles.add(m);
        return m;
    }

    /** Marks the account as linked with Strava, as the Strava OAuth callback does. */
    public synchronized User connectStrava(String email, String authCode) {
        User u = requireUser(email);
        u.stravaAuthCode = authCode;
        u.stravaMustReconnect = false;
        if (u.stravaAthlete == null) {
            StravaAthlete a = new StravaAthlete();
            a.id = Math.abs(u.email.hashCode()) % 100000000L + 1;
            a.firstname = u.firstName;
            a.lastname = u.lastName;
            a.email = u.email;
            a.sex = "Female".equalsIgnoreCase(u.gender) || "F".equalsIgnoreCase(u.gender) ? "F" : "M";
            u.stravaAthlete = a;
        }
        return u;
    }

    public synchronized List<Mail> mailsTo(String email) {
        List<Mail> result = new ArrayList<>();
        for (Mail m : outbox) if (m.to.equalsIgnoreCase(email)) result.add(m);
        return result;
    }

    /** Forgets everything (the state file is rewritten on the next change). */
    public synchronized void clear() {
        users.clear();
        leaderboards.clear();
        segments.clear();
        geocodePlaces.clear();
        mapFiles.clear();
        firmware = new JsonObject();
        adLinks = new JsonObject();
        files.clear();
        tileTokens.clear();
        outbox.clear();
    }

    synchronized void mail(String to, String subject, String body) {
        Mail m = new Mail();
        m.to = to;
        m.subject = subject;
        m.body = body;
        m.sent = now();
        outbox.add(m);
    }

    private User requireUser(String email) {
        User u = user(email);
        if (u == null) throw new IllegalArgumentException("No account " + email);
        return u;
    }

    static List<Maneuver> endManeuvers(List<double[]> points, double lengthMeters, int timeSeconds) {
        List<Maneuver> list = new ArrayList<>();
        if (points.isEmpty()) return list;
        double[] a = points.get(0);
        double[] b = points.get(points.size() - 1);
        double[] second = points.size() > 1 ? points.get(1) : b;
        Maneuver start = new Maneuver();
        start.step = 1;
        start.type = 0x01; // Start
        start.length = lengthMeters / 1000.0;
        start.time = timeSeconds;
        start.beginLat = a[0];
        start.beginLon = a[1];
        start.endLat = second[0];
        start.endLon = second[1];
        list.add(start);
        Maneuver end = new Maneuver();
        end.step = 2;
        end.type = 0x04; // Destination
        end.beginLat = end.endLat = b[0];
        end.beginLon = end.endLon = b[1];
        list.add(end);
        return list;
    }

    // ------------------------------------------------------------------ helpers

    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            String hex = new BigInteger(1, md.digest(text.getBytes(StandardCharsets.UTF_8))).toString(16);
            while (hex.length() < 32) hex = "0" + hex;
            return hex;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String newKey() {
        byte[] b = new byte[8];
        RANDOM.nextBytes(b);
        return String.format("%016x", new BigInteger(1, b));
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    // ------------------------------------------------------------------ persistence

    private static Gson gson() {
        return new GsonBuilder()
                .registerTypeAdapter(byte[].class, new ByteArrayBase64())
                .setPrettyPrinting()
                .create();
    }

    private static final class ByteArrayBase64 implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {
        @Override
        public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(Base64.getEncoder().encodeToString(src));
        }

        @Override
        public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return Base64.getDecoder().decode(json.getAsString());
        }
    }

    /** The store kept in dataDir/state.json (empty when the folder has none). Null dataDir: in memory only. */
    static Store open(File dataDir) {
        Store store = null;
        if (dataDir != null) {
            File state = new File(dataDir, "state.json");
            if (state.isFile()) {
                try {
                    store = gson().fromJson(new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8), Store.class);
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + state, e);
                }
            }
        }
        if (store == null) store = new Store();
        store.dataDir = dataDir;
        return store;
    }

    /** Writes state.json when the store has a data folder. */
    public synchronized void save() {
        if (dataDir == null) return;
        try {
            if (!dataDir.isDirectory() && !dataDir.mkdirs()) throw new IOException("Cannot create " + dataDir);
            File tmp = new File(dataDir, "state.json.tmp");
            Files.write(tmp.toPath(), gson().toJson(this).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), new File(dataDir, "state.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write the stub server state", e);
        }
    }
}
