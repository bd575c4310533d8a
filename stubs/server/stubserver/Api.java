/*
 * Part of the stand-in for the maker's web API (see StubServer). The endpoints, written from the
 * fields the app's request classes (api/requests/**) send and its model classes (api/models) read.
 *
 * JSON calls are POSTs whose body carries APIKey, SessionKEY, APIRequestedModule,
 * APIRequestedMethod, EchoAppPrivateData1..4 and the call's own fields; the body is read as JSON
 * whatever the Content-Type says. Each MODULE/METHOD belongs to one endpoint file (the last path
 * segment, e.g. AtomicDoNavPlaceAdd.php); a call sent to another file is an "Invalid Request".
 * Calls of the account services need "Authorization: Basic base64(email:md5(password))" and answer
 * "Invalid Password" otherwise. Replies start with {"SessionKEY" and carry APIResultCode (1 on
 * success, else 0) and APIResultMessage ("Success" on success). Uploads are multipart POSTs with
 * plain-text replies; a few files are served by GET.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Api {

    static final String SUCCESS = "Success";
    static final String INVALID_PASSWORD = "Invalid Password";
    static final String INVALID_RIDE = "Invalid Ride Requested";
    /** Host of the URLs the server hands out for its own files. */
    static final String FILE_HOST = "www.vendor.example";
    static final String MAP_HOST = "www.maps-service.example";
    static final String TRACK_HOST = "www.trackhost.example";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ------------------------------------------------------------------ request and reply

    static final class Request {
        String httpMethod;
        String host;
        String path;
        String query;
        Map<String, String> headers = new HashMap<>();
        byte[] body;
        JsonObject json;
        String module;
        String apiMethod;
        String authEmail;

        static Request from(HttpExchange ex, byte[] body) {
            Request r = new Request();
            r.httpMethod = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host != null && host.indexOf(':') > 0) host = host.substring(0, host.indexOf(':'));
            r.host = host;
            String rawPath = ex.getRequestURI().getRawPath();
            r.path = decode(rawPath == null ? "/" : rawPath).replaceAll("/{2,}", "/").trim();
            r.query = ex.getRequestURI().getRawQuery();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) r.headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
            }
            r.body = body;
            return r;
        }

        /** Last non-empty path segment, e.g. "AtomicDoRideDelete.php" or "GeocodeForward". */
        String endpoint() {
            String[] parts = path.split("/");
            for (int i = parts.length - 1; i >= 0; i--) {
                if (!parts[i].trim().isEmpty()) return parts[i].trim();
            }
            return "";
        }

        Map<String, String> queryParams() {
            Map<String, String> m = new LinkedHashMap<>();
            if (query == null) return m;
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                if (eq < 0) m.put(decode(pair), "");
                else m.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
            return m;
        }
    }

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply bytes(String contentType, byte[] data) {
            return new Reply(200, contentType, data);
        }

        static Reply notFound(String path) {
            return text(404, "Not Found: " + path);
        }
    }

    private interface Handler {
        Reply handle(Request r, JsonObject in, Store.User user);
    }

    private static final class Endpoint {
        final String file;
        final boolean auth;
        final Handler handler;

        Endpoint(String file, boolean auth, Handler handler) {
            this.file = file;
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final Store store;
    private final Map<String, Endpoint> calls = new HashMap<>();
    private final Map<String, Boolean> jsonFiles = new HashMap<>();

    Api(Store store) {
        this.store = store;
        // accounts
        on("AtomicDoProfileSelect.php", "PROFILE", "SELECT", true, this::profileSelect);
        on("AtomicDoProfileInsert.php", "PROFILE", "INSERT", false, this::profileInsert);
        on("AtomicDoProfileResetPassword.php", "PROFILE", "RESET_PASSWORD", false, this::profileResetPassword);
        on("AtomicDoProfileUpdateElement.php", "PROFILE", "UPDATE_ELEMENT", true, this::profileUpdateElement);
        // rides
        on("AtomicDoEnumerateRidesServerSide_EX2.php", "RIDE", "SELECT_LIST", true, this::rideList);
        on("AtomicDoRideSelectSummaryDetails.php", "RIDE", "SELECT_SUMMARY", true, this::rideSummary);
        on("AtomicDoChannelSelectPlotDataSet.php", "RIDE", "SELECT_CHART_DATASET", true, this::rideChartData);
        on("AtomicDoFitPolyline.php", "RIDE", "SELECT_FIT_POLYLINE", true, this::ridePolyline);
        on("AtomicDoRideUpdateElement.php", "RIDE", "UPDATE_ELEMENT", true, this::rideUpdateElement);
        on("AtomicDoRideDelete.php", "RIDE", "DELETE", true, this::rideDelete);
        // sharing with linked services
        on("AtomicDoStravaRideSync.php", "STRAVA", "SYNC_RIDE", true, this::stravaSyncRide);
        on("AtomicDoReliveRideSync.php", "RELIVE", "SYNC_RIDE", true, this::reliveSyncRide);
        on("AtomicDoKomootRideSync.php", "KOMOOT", "SYNC_RIDE", true, this::komootSyncRide);
        // Strava
        on("AtomicDoStravaGetStarredSegmentsSelf_EX3.php", "STRAVA", "GET_STARRED_SEGMENTS_SELF", true, this::stravaStarredSegments);
        on("AtomicDoStravaGetAthleteSelf.php", "STRAVA", "GET_ATHLETE_SELF", true, this::stravaAthleteSelf);
        on("AtomicDoStravaGetLeaderBoardSegmentID.php", "STRAVA", "GET_LEADERBOARD_SEGMENT_ID", true, this::stravaLeaderboard);
        // training
        on("AtomicDoTrainingSelectWorkouts.php", "TRAINING", "GET_WORKOUTS", true, this::trainingWorkouts);
        on("AtomicDoTrainingSelectZones_EX2.php", "TRAINING", "GET_ZONES", true, this::trainingZones);
        // navigation: saved routes, places, Komoot tours
        on("AtomicDoNavRouteList.php", "NAV", "ROUTE_LIST", true, this::routeList);
        on("AtomicDoNavRouteAdd.php", "NAV", "ADD_ROUTE", true, this::routeAdd);
        on("AtomicDoNavRouteDelete.php", "NAV", "DELETE_ROUTE", true, this::routeDelete);
        on("AtomicDoNavGetSavedManeuvers.php", "NAV", "SELECT_SAVED_MANEUVERS", true, this::routeDetail);
        on("AtomicDoNavPlaceAdd.php", "NAV", "INSERT_PLACE", true, this::placeInsert);
        on("AtomicDoNavPlaceAdd.php", "NAV", "UPDATE_PLACE", true, this::placeUpdate);
        on("AtomicDoNavPlaceDelete.php", "NAV", "DELETE_PLACE", true, this::placeDelete);
        on("AtomicDoNavPlaceList.php", "NAV", "PLACE_LIST", true, this::placeList);
        on("AtomicDoNavKomootRouteList.php", "NAV", "KOMOOT_ROUTE_LIST", true, this::komootTourList);
        on("AtomicDoNavKomootRouteSelect.php", "NAV", "SELECT_KOMOOT_ROUTE", true, this::komootTourDetail);
        // live tracking
        on("AtomicDoNavFollowerList.php", "NAV", "FOLLOWER_LIST", true, this::followerList);
        on("AtomicDoNavFollowerAdd.php", "NAV", "INSERT_FOLLOWER", true, this::followerInsert);
        on("AtomicDoNavFollowerDelete.php", "NAV", "DELETE_FOLLOWER", true, this::followerDelete);
        on("trackingUrl", "NAV", "GET_TRACK_URL", true, this::trackingUrl);
        on("AtomicDoLTStart.php", "LTS", "SESSION_START", true, this::liveStart);
        on("AtomicDoLTPushData.php", "LTS", "DATA_PUSH", true, this::livePush);
        on("AtomicDoLTEnd.php", "LTS", "SESSION_END", true, this::liveEnd);
        // map services (keyed by APIKey, no account needed)
        on("GeocodeForward", "NAV", "GET_GEOCODE_FORWARD", false, this::geocodeForward);
        on("GetTileToken", "NAV", "GET_TILE_TOKEN", false, this::tileToken);
        on("getCtm1File", "NAV", "GET_CTM1_DATA", false, this::ctm1File);
        on("getLzmFile", "NAV", "GET_OFFLINE_MAP_DATA", false, this::lzmFile);
        on("GetRoute", "NAV", "GET_ROUTE", false, this::route);
    }

    private void on(String file, String module, String method, boolean auth, Handler handler) {
        calls.put(module + "/" + method, new Endpoint(file, auth, handler));
        jsonFiles.put(file, true);
    }

    Reply handle(Request r) {
        synchronized (store) {
            Reply reply = dispatch(r);
            if (!"GET".equals(r.httpMethod)) store.save();
            return reply;
        }
    }

    private Reply dispatch(Request r) {
        String endpoint = r.endpoint();
        Store.User authenticated = authenticate(r);
        r.authEmail = authenticated == null ? null : authenticated.email;
        if ("POST".equals(r.httpMethod)) {
            if (endpoint.equals("sGenUP_file_model.php")) return uploadFit(r);
            if (endpoint.equals("sGenUP_Profile_png.php")) return uploadProfilePhoto(r);
            if (endpoint.equals("sGenUP_FBook_png.php")) return uploadShareImage(r);
            if (jsonFiles.containsKey(endpoint)) return jsonCall(r, endpoint);
        }
        if ("GET".equals(r.httpMethod)) return get(r);
        return Reply.notFound(r.path);
    }

    // ------------------------------------------------------------------ JSON plumbing

    private Reply jsonCall(Request r, String endpoint) {
        JsonObject in;
        try {
            JsonReader reader = new JsonReader(new StringReader(new String(r.body, StandardCharsets.UTF_8)));
            reader.setLenient(true);
            JsonElement e = JsonParser.parseReader(reader);
            if (!e.isJsonObject()) throw new IllegalArgumentException("not an object");
            in = e.getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.json(envelope(new JsonObject(), false, "Invalid Request: body is not JSON"));
        }
        r.json = in;
        r.module = str(in, "APIRequestedModule");
        r.apiMethod = str(in, "APIRequestedMethod");
        Endpoint ep = calls.get(r.module + "/" + r.apiMethod);
        if (ep == null || !ep.file.equals(endpoint)) {
            return fail(in, "Invalid Request");
        }
        Store.User user = null;
        if (ep.auth) {
            user = authenticate(r);
            if (user == null) return fail(in, INVALID_PASSWORD);
        }
        return ep.handler.handle(r, in, user);
    }

    /** The reply envelope: SessionKEY first (the app cuts anything before it), echoes, result. */
    private static Map<String, Object> envelope(JsonObject in, boolean ok, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("SessionKEY", "0");
        m.put("APIRequestedModule", str(in, "APIRequestedModule"));
        m.put("APIRequestedMethod", str(in, "APIRequestedMethod"));
        m.put("APIResultCode", ok ? 1 : 0);
        m.put("APIResultMessage", message);
        for (int i = 1; i <= 4; i++) {
            String echo = str(in, "EchoAppPrivateData" + i);
            if (echo != null) m.put("EchoAppPrivateData" + i, echo);
        }
        return m;
    }

    private static Reply ok(JsonObject in, Map<String, ?> payload) {
        return result(in, true, SUCCESS, payload);
    }

    private static Reply fail(JsonObject in, String message) {
        return result(in, false, message, null);
    }

    private static Reply result(JsonObject in, boolean ok, String message, Map<String, ?> payload) {
        Map<String, Object> m = envelope(in, ok, message);
        if (payload != null) m.putAll(payload);
        return Reply.json(m);
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** A field as text (numbers and booleans as written), null when absent or JSON null. */
    static String str(JsonObject in, String key) {
        if (in == null || !in.has(key) || in.get(key).isJsonNull()) return null;
        JsonElement e = in.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject in, String key, double fallback) {
        String s = str(in, key);
        if (s == null) return fallback;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long longValue(String s, long fallback) {
        if (s == null) return fallback;
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** The account of the request's Basic auth header, or null when absent or wrong. */
    private Store.User authenticate(Request r) {
        String header = r.headers.get("authorization");
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) return null;
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = decoded.lastIndexOf(':');
        if (colon < 0) return null;
        Store.User u = store.user(decoded.substring(0, colon));
        String md5 = decoded.substring(colon + 1).trim().toLowerCase(Locale.ROOT);
        if (u == null || u.passwordMd5 == null || !u.passwordMd5.equals(md5)) return null;
        return u;
    }

    private static String yesNo(boolean b) {
        return b ? "Yes" : "No";
    }

    /** "1", "Y", "Yes", "true", "on" -> "Yes"; anything else -> "No". */
    private static String flag(String value) {
        if (value == null) return "No";
        String v = value.trim().toLowerCase(Locale.ROOT);
        return v.equals("1") || v.startsWith("y") || v.equals("true") || v.equals("on") ? "Yes" : "No";
    }

    private static String profilePngUrl(Store.User u) {
        return u.photoPng == null ? "" : FILE_HOST + "/web-rest-api/profilepng/" + Store.md5(u.email) + ".png";
    }

    private static String trackUrl(Store.User u) {
        if (u.trackToken == null) u.trackToken = Store.newKey();
        return "https://" + TRACK_HOST + "/livetracking/track/" + u.trackToken;
    }

    // ------------------------------------------------------------------ PROFILE

    private Reply profileSelect(Request r, JsonObject in, Store.User u) {
        return ok(in, map(
                "AuthName", u.email,
                "FirstName", u.firstName,
                "LastName", u.lastName,
                "EMail", u.email,
                "BirthdayDay", u.birthdayDay,
                "BirthdayYear", u.birthdayYear,
                "BirthdayMonth", u.birthdayMonth,
                "Gender", u.gender,
                "Weight", u.weight,
                "Location", u.location,
                "TimeFormat", u.timeFormat,
                "TimeZone", u.timeZone,
                "Units", u.units,
                "PrimaryActivity", u.primaryActivity,
                "ProfilePNGURL", profilePngUrl(u),
                "StravaAuthCode", u.stravaAuthCode == null ? "" : u.stravaAuthCode,
                "TPlanOAuth2", u.tPlanOAuth2,
                "ConnectedToTrainingPeaksFlag", yesNo(u.trainingPeaksConnected),
                "ConnectedToTodaysPlanFlag", yesNo(u.todaysPlanConnected),
                "ConnectedToReliveFlag", yesNo(u.reliveConnected),
                "AutoSynchStravaFlag", u.autoSyncStrava,
                "AutoSynchTrainingPeaksFlag", u.autoSyncTrainingPeaks,
                "AutoSynchTodaysPlanFlag", u.autoSyncTodaysPlan,
                "AutoSynchReliveFlag", u.autoSyncRelive,
                "KomootAuthCode", u.komootConnected ? "Connected" : "",
                "AutoSynchKomootFlag", u.autoSyncKomoot));
    }

    private Reply profileInsert(Request r, JsonObject in, Store.User ignored) {
        String email = str(in, "EMail");
        String passwordMd5 = str(in, "Password");
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(in, "Invalid Email");
        if (passwordMd5 == null || !passwordMd5.trim().matches("[0-9a-fA-F]{32}")) return fail(in, INVALID_PASSWORD);
        if (store.user(email) != null) return fail(in, "Account Exists");
        Store.User u = store.addUserWithMd5(email, passwordMd5.trim());
        String first = str(in, "FirstName");
        String last = str(in, "LastName");
        if (first != null) u.firstName = first;
        if (last != null) u.lastName = last;
        return ok(in, map("AuthName", u.email));
    }

    private Reply profileResetPassword(Request r, JsonObject in, Store.User ignored) {
        Store.User u = store.user(str(in, "EMail"));
        if (u == null) return fail(in, "Invalid Email");
        u.resetToken = Store.newKey() + Store.newKey();
        store.mail(u.email, "Password reset",
                "Set a new password at https://" + FILE_HOST + "/web-rest-api/resetpassword.php?token=" + u.resetToken + "&password=NEW_PASSWORD");
        return ok(in, null);
    }

    private Reply profileUpdateElement(Request r, JsonObject in, Store.User u) {
        String key = str(in, "ElementKey");
        String v1 = str(in, "ElementValue1");
        String v2 = str(in, "ElementValue2");
        String v3 = str(in, "ElementValue3");
        if (key == null || v1 == null) return fail(in, "Invalid Element");
        switch (key.trim()) {
            case "0":
                u.firstName = v1;
                u.lastName = v2 == null ? "" : v2;
                break;
            case "3":
                if (v1.isEmpty()) return fail(in, "Invalid Element");
                u.passwordMd5 = Store.md5(v1);
                break;
            case "5":
                u.birthdayMonth = v1;
                u.birthdayDay = (int) longValue(v2, 1);
                u.birthdayYear = (int) longValue(v3, 1970);
                break;
            case "6":
                u.gender = v1;
                break;
            case "7":
                u.location = v1;
                break;
            case "8":
                u.weight = v1;
                break;
            case "9":
                u.primaryActivity = v1;
                break;
            case "10":
                u.units = v1;
                break;
            case "11":
                u.timeFormat = v1;
                break;
            case "12":
                u.timeZone = v1;
                break;
            case "14":
                u.autoSyncStrava = flag(v1);
                break;
            case "16":
                u.autoSyncTrainingPeaks = flag(v1);
                break;
            case "17":
                u.autoSyncTodaysPlan = flag(v1);
                break;
            case "18":
                u.autoSyncRelive = flag(v1);
                break;
            case "19":
                u.autoSyncKomoot = flag(v1);
                break;
            default:
                List<String> values = new ArrayList<>();
                values.add(v1);
                values.add(v2);
                values.add(v3);
                u.otherElements.put(key.trim(), values);
        }
        return ok(in, null);
    }

    // ------------------------------------------------------------------ RIDE

    private static String rideFileName(Request r, JsonObject in) {
        String name = str(in, "RideFileName");
        if (name == null && r.query != null) name = decode(r.query);
        return name;
    }

    private static String rideType(String sent, Store.User u, Store.Ride existing) {
        if (sent != null && !sent.trim().isEmpty() && !sent.trim().matches("\\d+")) return sent.trim();
        if (existing != null && existing.type != null && !existing.type.isEmpty()) return existing.type;
        return u.primaryActivity == null || u.primaryActivity.isEmpty() ? "Road Biking" : u.primaryActivity;
    }

    private Reply rideList(Request r, JsonObject in, Store.User u) {
        List<Store.Ride> rides = new ArrayList<>(u.rides);
        if ("B".equalsIgnoreCase(str(in, "ListMode"))) {
            long begin = longValue(str(in, "TimeStampBegin"), 0);
            long end = longValue(str(in, "TimeStampEnd"), 0);
            List<Store.Ride> inRange = new ArrayList<>();
            for (Store.Ride ride : rides) {
                if (ride.lastModified >= begin && (end == 0 || ride.lastModified <= end)) inRange.add(ride);
            }
            rides = inRange;
        }
        Collections.sort(rides, new Comparator<Store.Ride>() {
            @Override
            public int compare(Store.Ride a, Store.Ride b) {
                return Long.compare(b.decoded().startTime, a.decoded().startTime);
            }
        });
        List<Object> rows = new ArrayList<>();
        for (Store.Ride ride : rides) {
            List<Object> mini = new ArrayList<>();
            mini.add(ride.decoded().miniSummary());
            rows.add(map(
                    "FileName", ride.fileName,
                    "Title", ride.title,
                    "Note", ride.note,
                    "Type", ride.type,
                    "UploadTimeStamp", ride.uploadTimeStamp,
                    "RideThumbNailURL", "",
                    "MiniSummary", mini));
        }
        return ok(in, map("ResultSetCount", rows.size(), "ResultSetRowData", rows));
    }

    private Reply rideSummary(Request r, JsonObject in, Store.User u) {
        Store.Ride ride = u.ride(rideFileName(r, in));
        if (ride == null) return fail(in, INVALID_RIDE);
        List<Object> rows = new ArrayList<>();
        rows.add(ride.decoded().fullSummary());
        return ok(in, map("ResultSetCount", 1, "ResultSetRowData", rows));
    }

    private Reply rideChartData(Request r, JsonObject in, Store.User u) {
        Store.Ride ride = u.ride(rideFileName(r, in));
        if (ride == null) return fail(in, INVALID_RIDE);
        return ok(in, ride.decoded().chartData());
    }

    private Reply ridePolyline(Request r, JsonObject in, Store.User u) {
        Store.Ride ride = u.ride(rideFileName(r, in));
        if (ride == null) return fail(in, INVALID_RIDE);
        return ok(in, map("polyline", ride.decoded().polyline()));
    }

    private Reply rideUpdateElement(Request r, JsonObject in, Store.User u) {
        Store.Ride ride = u.ride(str(in, "ElementValue2"));
        if (ride == null) return fail(in, INVALID_RIDE);
        String value = str(in, "ElementValue1");
        if (value == null) return fail(in, "Invalid Element");
        String key = String.valueOf(str(in, "ElementKey")).trim();
        if (key.equals("0")) ride.title = value;
        else if (key.equals("1")) ride.note = value;
        else if (key.equals("2")) ride.type = value;
        else return fail(in, "Invalid Element");
        ride.lastModified = Store.now();
        return ok(in, null);
    }

    private Reply rideDelete(Request r, JsonObject in, Store.User u) {
        Store.Ride ride = u.ride(rideFileName(r, in));
        if (ride == null) return fail(in, INVALID_RIDE);
        u.rides.remove(ride);
        return ok(in, null);
    }

    /** Outcome of pushing a ride to Strava: "Ride synced", "Already synced" or "Must Reconnect with Strava". */
    private static String pushToStrava(Store.User u, Store.Ride ride, String title, String note) {
        if (!u.stravaConnected() || u.stravaMustReconnect) return "Must Reconnect with Strava";
        if (ride.sharedWith.contains("Strava")) return "Already synced";
        ride.sharedWith.add("Strava");
        ride.stravaTitle = title;
        ride.stravaNote = note;
        return "Ride synced";
    }

    private Reply stravaSyncRide(Request r, JsonObject in, Store.User u) {
        Store.Ride ride = u.ride(rideFileName(r, in));
        if (ride == null) return fail(in, INVALID_RIDE);
        String title = str(in, "RideTitle");
        String note = str(in, "RideNote");
        // outcomes come back as "Strava Message: ..." with code 1, which the app reads as an answer
        return result(in, true, "Strava Message: " + pushToStrava(u, ride, title == null ? ride.title : title, note == null ? ride.note : note), null);
    }

    private Reply reliveSyncRide(Request r, JsonObject in, Store.User u) {
        Store.Ride ride = u.ride(rideFileName(r, in));
        if (ride == null) return fail(in, INVALID_RIDE);
        if (!u.reliveConnected) return fail(in, "Relive not connected");
        if (!ride.sharedWith.contains("Relive")) ride.sharedWith.add("Relive");
        return ok(in, null);
    }

    private Reply komootSyncRide(Request r, JsonObject in, Store.User u) {
        Store.Ride ride = u.ride(rideFileName(r, in));
        if (ride == null) return fail(in, INVALID_RIDE);
        if (!u.komootConnected) return fail(in, "Komoot not connected");
        if (!ride.sharedWith.contains("Komoot")) ride.sharedWith.add("Komoot");
        return ok(in, null);
    }

    // ------------------------------------------------------------------ uploads

    private Reply uploadFit(Request r) {
        Store.User u = authenticate(r);
        if (u == null) return Reply.text(200, INVALID_PASSWORD);
        Multipart form;
        try {
            form = Multipart.parse(r.headers.get("content-type"), r.body);
        } catch (IllegalArgumentException e) {
            return Reply.text(200, "Invalid Request: " + e.getMessage());
        }
        Multipart.Part file = form.part("file");
        if (file == null || file.fileName == null || file.fileName.trim().isEmpty()) return Reply.text(200, "Invalid File: no file part");
        String fileName = file.fileName.replaceAll(".*[/\\\\]", "");
        FitRide decoded;
        try {
            decoded = FitRide.decode(file.data);
        } catch (IllegalArgumentException e) {
            return Reply.text(200, e.getMessage());
        }
        Store.Ride ride = u.ride(fileName);
        long now = Store.now();
        String type = rideType(form.field("Field_gpsRideType", null), u, ride);
        if (ride == null) {
            ride = new Store.Ride();
            ride.fileName = fileName;
            ride.uploadTimeStamp = now;
            u.rides.add(ride);
        }
        ride.setFit(file.data, decoded);
        ride.title = form.field("Field_gpsRideTitle", "").replace('\uFE68', '\\');
        ride.note = form.field("Field_gpsRideNote", "").replace('\uFE68', '\\');
        ride.type = type;
        ride.lastModified = now;
        ride.uploadFields.clear();
        for (Multipart.Part p : form.parts) {
            if (p.fileName == null && p.name != null) ride.uploadFields.put(p.name, p.text());
        }
        StringBuilder reply = new StringBuilder(SUCCESS);
        if ("1".equals(form.field("Field_gpsStravaPushFlag", "0").trim())) {
            reply.append(" - Strava: ").append(pushToStrava(u, ride, ride.title, ride.note));
        }
        push(form, "Field_gpsTrainingPeaksPushFlag", u.trainingPeaksConnected, ride, "TrainingPeaks", reply);
        push(form, "Field_gpsTodaysPlanPushFlag", u.todaysPlanConnected, ride, "TodaysPlan", reply);
        push(form, "Field_gpsRelivePushFlag", u.reliveConnected, ride, "Relive", reply);
        push(form, "Field_gpsKomootPushFlag", u.komootConnected, ride, "Komoot", reply);
        return Reply.text(200, reply.toString());
    }

    private static void push(Multipart form, String field, boolean connected, Store.Ride ride, String service, StringBuilder reply) {
        if (!"1".equals(form.field(field, "0").trim())) return;
        if (!connected) {
            reply.append(" - ").append(service).append(": not connected");
            return;
        }
        if (!ride.sharedWith.contains(service)) ride.sharedWith.add(service);
        reply.append(" - ").append(service).append(": pushed");
    }

    private Reply uploadProfilePhoto(Request r) {
        Store.User u = authenticate(r);
        if (u == null) return Reply.text(200, INVALID_PASSWORD);
        try {
            Multipart.Part file = Multipart.parse(r.headers.get("content-type"), r.body).part("file");
            if (file == null || file.data.length == 0) return Reply.text(200, "Invalid File: no file part");
            u.photoPng = file.data;
            return Reply.text(200, SUCCESS);
        } catch (IllegalArgumentException e) {
            return Reply.text(200, "Invalid Request: " + e.getMessage());
        }
    }

    private Reply uploadShareImage(Request r) {
        Store.User u = authenticate(r);
        if (u == null) return Reply.text(200, INVALID_PASSWORD);
        try {
            Multipart form = Multipart.parse(r.headers.get("content-type"), r.body);
            Multipart.Part file = form.part("file");
            String rideFile = form.field("Field_gpsRideFile", null);
            if (file == null || rideFile == null) return Reply.text(200, "Invalid File: no file part");
            store.files.put("/web-rest-api/fblinks/" + Store.md5(u.email) + "/" + Store.md5(rideFile) + ".png", file.data);
            return Reply.text(200, SUCCESS);
        } catch (IllegalArgumentException e) {
            return Reply.text(200, "Invalid Request: " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ STRAVA

    private Reply stravaStarredSegments(Request r, JsonObject in, Store.User u) {
        if (!u.stravaConnected() || u.stravaMustReconnect) return fail(in, "Must Reconnect with Strava");
        boolean streams = "1".equals(str(in, "Streams"));
        List<Store.Segment> chosen = new ArrayList<>();
        if (in.has("Segments") && in.get("Segments").isJsonArray()) {
            for (JsonElement id : in.getAsJsonArray("Segments")) {
                long segmentId = id.getAsLong();
                Store.Segment found = null;
                for (Store.Segment s : u.starredSegments) if (s.id != null && s.id == segmentId) found = s;
                if (found == null) found = store.segments.get(segmentId);
                if (found != null) chosen.add(found);
            }
        } else {
            chosen.addAll(u.starredSegments);
        }
        List<JsonObject> data = new ArrayList<>();
        for (Store.Segment s : chosen) {
            JsonObject o = GSON.toJsonTree(s).getAsJsonObject();
            if (!streams) {
                o.remove("stream_time_pr");
                o.remove("stream_time_kom");
                o.remove("stream_dist");
            }
            data.add(o);
        }
        return ok(in, map("StravaSegmentsData", data));
    }

    private Reply stravaAthleteSelf(Request r, JsonObject in, Store.User u) {
        if (!u.stravaConnected() || u.stravaMustReconnect) return fail(in, "Must Reconnect with Strava");
        if (u.stravaAthlete == null) store.connectStrava(u.email, u.stravaAuthCode);
        return ok(in, map("StravaRawResponseJSON", u.stravaAthlete));
    }

    private Reply stravaLeaderboard(Request r, JsonObject in, Store.User u) {
        if (!u.stravaConnected() || u.stravaMustReconnect) return fail(in, "Must Reconnect with Strava");
        long segmentId = longValue(str(in, "StravaSegmentID"), -1);
        int perPage = (int) longValue(str(in, "StravaLeaderBoardParam_per_page"), 20);
        String gender = str(in, "StravaLeaderBoardParam_gender");
        List<Store.Effort> all = store.leaderboards.get(segmentId);
        if (all == null) return fail(in, "Invalid Segment Requested");
        List<Store.Effort> matching = new ArrayList<>();
        for (Store.Effort e : all) {
            if (gender == null || gender.isEmpty() || gender.equalsIgnoreCase(e.athlete_gender)) matching.add(e);
        }
        Collections.sort(matching, new Comparator<Store.Effort>() {
            @Override
            public int compare(Store.Effort a, Store.Effort b) {
                return Float.compare(a.elapsed_time == null ? Float.MAX_VALUE : a.elapsed_time, b.elapsed_time == null ? Float.MAX_VALUE : b.elapsed_time);
            }
        });
        List<JsonObject> entries = new ArrayList<>();
        for (int i = 0; i < matching.size() && i < perPage; i++) {
            JsonObject o = GSON.toJsonTree(matching.get(i)).getAsJsonObject();
            o.addProperty("rank", i + 1);
            o.addProperty("is_kom", i == 0);
            entries.add(o);
        }
        Map<String, Object> raw = map(
                "entries", entries,
                "effort_count", all.size(),
                "entry_count", matching.size(),
                "neighborhood_count", 0,
                "kom_type", "kom");
        return ok(in, map("StravaRawResponseJSON", raw));
    }

    // ------------------------------------------------------------------ TRAINING

    private Reply trainingWorkouts(Request r, JsonObject in, Store.User u) {
        String day = str(in, "WorkOutDT_local");
        if (day == null) day = str(in, "WorkOutDT");
        List<Store.Workout> list = new ArrayList<>();
        for (Store.Workout w : u.workouts) {
            boolean connected = "1".equals(w.ProviderId) ? u.trainingPeaksConnected : "2".equals(w.ProviderId) && u.todaysPlanConnected;
            if (connected && (w.date == null || w.date.equals(day))) list.add(w);
        }
        return ok(in, map(
                "ConnectedToTodaysPlanFlag", yesNo(u.todaysPlanConnected),
                "ConnectedToTrainingPeaksFlag", yesNo(u.trainingPeaksConnected),
                "Workouts", list));
    }

    private Reply trainingZones(Request r, JsonObject in, Store.User u) {
        String provider = str(in, "ProviderId");
        for (Store.Zones z : u.zones) {
            if (z.ProviderId != null && z.ProviderId.equals(provider)) {
                return ok(in, map("FTP", z.FTP, "ProviderId", z.ProviderId,
                        "zones_pwr", z.zones_pwr, "zones_bpm", z.zones_bpm, "zones_pace", z.zones_pace));
            }
        }
        return fail(in, "No Zones For Provider");
    }

    // ------------------------------------------------------------------ NAV: saved routes

    private String placeNameNear(double lat, double lon) {
        String best = "";
        double bestDistance = 1000; // m
        for (Store.GeoPlace p : store.geocodePlaces) {
            double d = Geo.distance(lat, lon, p.lat, p.lon);
            if (d < bestDistance) {
                bestDistance = d;
                best = p.address;
            }
        }
        return best;
    }

    private static Map<String, Object> gps(double lat, double lon) {
        return map("lat", lat, "lon", lon);
    }

    /** A route as SELECT_SAVED_MANEUVERS, SELECT_KOMOOT_ROUTE and GET_ROUTE return it (lengths in km). */
    private static Map<String, Object> routeModel(String polyline, double lengthMeters, int timeSeconds, List<Store.Maneuver> maneuvers, String provider) {
        List<Object> list = new ArrayList<>();
        for (Store.Maneuver m : maneuvers) {
            list.add(map(
                    "type", m.type,
                    "length", m.length,
                    "time", m.time,
                    "step", m.step,
                    "begin_gps", gps(m.beginLat, m.beginLon),
                    "end_gps", gps(m.endLat, m.endLon),
                    "street_name", m.streetName == null ? "" : m.streetName));
        }
        return map(
                "manuevers", list,
                "providerid", provider,
                "summary", map("length", lengthMeters / 1000.0, "time", timeSeconds),
                "ec_polyline", Geo.altitudesForPolyline(polyline),
                "polyline", polyline,
                "status", 0,
                "status_message", "");
    }

    private Reply routeList(Request r, JsonObject in, Store.User u) {
        boolean withPolylines = "1".equals(str(in, "Polylines"));
        List<Object> rows = new ArrayList<>();
        for (Store.Route route : u.routes) {
            List<double[]> points = Geo.decodePolyline(route.polyline);
            double[] start = points.isEmpty() ? new double[]{0, 0} : points.get(0);
            double[] end = points.isEmpty() ? new double[]{0, 0} : points.get(points.size() - 1);
            rows.add(map(
                    "key", route.key,
                    "nm", route.name,
                    "provider", route.provider,
                    "type", route.type,
                    "wpCount", route.maneuvers.size(),
                    "dist_km", String.format(Locale.US, "%.3f", route.lengthMeters / 1000.0),
                    "tnurl_png", "",
                    "polyline", withPolylines ? route.polyline : null,
                    "ec_polyline", withPolylines ? Geo.altitudesForPolyline(route.polyline) : null,
                    "slat", Double.toString(start[0]),
                    "slon", Double.toString(start[1]),
                    "sname", placeNameNear(start[0], start[1]),
                    "elat", Double.toString(end[0]),
                    "elon", Double.toString(end[1]),
                    "ename", placeNameNear(end[0], end[1])));
        }
        return ok(in, map("ResultSetCount", rows.size(), "ResultSetRowData", rows));
    }

    private Reply routeAdd(Request r, JsonObject in, Store.User u) {
        String name = str(in, "name");
        String polyline = str(in, "polyline");
        if (name == null || name.trim().isEmpty() || polyline == null || Geo.decodePolyline(polyline).size() < 2) {
            return fail(in, "Invalid Route");
        }
        Store.Route route = u.route(name);
        if (route == null) {
            route = new Store.Route();
            route.key = Store.newKey();
            route.name = name;
            route.created = Store.now();
            u.routes.add(route);
        }
        String provider = str(in, "providerid");
        route.provider = provider == null || provider.isEmpty() ? "A" : provider;
        route.polyline = polyline;
        JsonObject summary = in.has("summary") && in.get("summary").isJsonObject() ? in.getAsJsonObject("summary") : null;
        route.lengthMeters = summary != null ? num(summary, "length", 0) : 0;
        if (route.lengthMeters <= 0) route.lengthMeters = Geo.length(Geo.decodePolyline(polyline));
        route.timeSeconds = (int) (summary != null ? num(summary, "time", 0) : 0);
        route.maneuvers = new ArrayList<>();
        if (in.has("maneuvers") && in.get("maneuvers").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("maneuvers")) {
                if (!e.isJsonObject()) continue;
                JsonObject m = e.getAsJsonObject();
                Store.Maneuver man = new Store.Maneuver();
                man.step = (int) num(m, "step", route.maneuvers.size() + 1);
                man.type = (int) num(m, "type", 8);
                man.length = num(m, "length", 0);
                man.time = (int) num(m, "time", 0);
                String street = str(m, "street_name");
                man.streetName = street == null ? "" : street;
                JsonObject begin = m.has("begin_gps") && m.get("begin_gps").isJsonObject() ? m.getAsJsonObject("begin_gps") : new JsonObject();
                JsonObject end = m.has("end_gps") && m.get("end_gps").isJsonObject() ? m.getAsJsonObject("end_gps") : begin;
                man.beginLat = num(begin, "lat", 0);
                man.beginLon = num(begin, "lon", 0);
                man.endLat = num(end, "lat", man.beginLat);
                man.endLon = num(end, "lon", man.beginLon);
                route.maneuvers.add(man);
            }
        }
        return ok(in, map("key", route.key));
    }

    private Reply routeDelete(Request r, JsonObject in, Store.User u) {
        // the app's saved-routes list sends the route's key in Route_Name; a name matches as well
        Store.Route route = u.routeByKey(String.valueOf(str(in, "Route_Name")));
        if (route == null) route = u.route(str(in, "Route_Name"));
        if (route == null) return fail(in, "Invalid Route Requested");
        u.routes.remove(route);
        List<Object> rows = new ArrayList<>();
        for (Store.Route left : u.routes) {
            List<String> row = new ArrayList<>();
            row.add(left.name);
            row.add(left.key);
            rows.add(row);
        }
        return ok(in, map("ResultSetRowData", rows));
    }

    private Reply routeDetail(Request r, JsonObject in, Store.User u) {
        Store.Route route = u.routeByKey(String.valueOf(str(in, "key")));
        if (route == null) return fail(in, "Invalid Route Requested");
        return ok(in, map("ResultSetCount", 1,
                "ResultSetRowData", routeModel(route.polyline, route.lengthMeters, route.timeSeconds, route.maneuvers, route.provider)));
    }

    // ------------------------------------------------------------------ NAV: places

    private Reply placeInsert(Request r, JsonObject in, Store.User u) {
        String name = str(in, "Place_Name");
        if (name == null || name.trim().isEmpty()) return fail(in, "Invalid Place");
        store.addPlace(u.email, name, num(in, "Place_Lat", 0), num(in, "Place_Lon", 0));
        return ok(in, null);
    }

    private Reply placeUpdate(Request r, JsonObject in, Store.User u) {
        // the app's UPDATE_PLACE sends the place fields, and the named place takes its position
        String name = str(in, "Place_Name");
        if (name == null) return ok(in, null);
        Store.Place p = u.place(name);
        if (p == null) return fail(in, "Invalid Place");
        p.lat = num(in, "Place_Lat", p.lat);
        p.lon = num(in, "Place_Lon", p.lon);
        return ok(in, null);
    }

    private static List<Object> placeRows(Store.User u) {
        List<Object> rows = new ArrayList<>();
        for (Store.Place p : u.places) {
            List<String> row = new ArrayList<>();
            row.add(p.name);
            row.add(Double.toString(p.lat));
            row.add(Double.toString(p.lon));
            rows.add(row);
        }
        return rows;
    }

    private Reply placeDelete(Request r, JsonObject in, Store.User u) {
        Store.Place p = u.place(str(in, "Place_Name"));
        if (p == null) return fail(in, "Invalid Place");
        u.places.remove(p);
        return ok(in, map("ResultSetRowData", placeRows(u)));
    }

    private Reply placeList(Request r, JsonObject in, Store.User u) {
        List<Object> rows = placeRows(u);
        return ok(in, map("ResultSetCount", rows.size(), "ResultSetRowData", rows));
    }

    // ------------------------------------------------------------------ NAV: Komoot tours

    private Reply komootTourList(Request r, JsonObject in, Store.User u) {
        if (!u.komootConnected) return fail(in, "Komoot not connected");
        List<Object> rows = new ArrayList<>();
        for (Store.Tour t : u.tours) {
            List<double[]> points = Geo.decodePolyline(t.polyline);
            double[] start = points.isEmpty() ? null : points.get(0);
            rows.add(map(
                    "name", t.name,
                    "distance", Geo.length(points) / 1000.0,
                    "id", t.id,
                    "gps_start_lat", start == null ? null : start[0],
                    "gps_start_lon", start == null ? null : start[1]));
        }
        return ok(in, map("ResultSetCount", rows.size(), "ResultSetRowData", rows));
    }

    private Reply komootTourDetail(Request r, JsonObject in, Store.User u) {
        if (!u.komootConnected) return fail(in, "Komoot not connected");
        Store.Tour t = u.tour(longValue(str(in, "KomootRouteID"), -1));
        if (t == null) return fail(in, "Invalid Tour Requested");
        if (t.locked) return fail(in, "Tour is locked");
        double length = Geo.length(Geo.decodePolyline(t.polyline));
        return ok(in, map("ResultSetCount", 1,
                "ResultSetRowData", routeModel(t.polyline, length, (int) Math.round(length / 5.0), t.maneuvers, t.provider)));
    }

    // ------------------------------------------------------------------ live tracking

    private Reply followerList(Request r, JsonObject in, Store.User u) {
        List<Object> rows = new ArrayList<>();
        for (Store.Follower f : u.followers) {
            List<String> row = new ArrayList<>();
            row.add(f.name);
            row.add(f.email);
            row.add(f.group == null ? "" : f.group);
            rows.add(row);
        }
        return ok(in, map("ResultSetCount", rows.size(), "ResultSetRowData", rows));
    }

    private Reply followerInsert(Request r, JsonObject in, Store.User u) {
        String name = str(in, "Follower_Name");
        String email = str(in, "Follower_Email");
        if (email == null || !email.contains("@")) return fail(in, "Invalid Email");
        store.addFollower(u.email, name == null ? "" : name, email.trim(), str(in, "Follower_GroupName"));
        return ok(in, null);
    }

    private Reply followerDelete(Request r, JsonObject in, Store.User u) {
        String key = str(in, "Follower_Name");
        for (Store.Follower f : u.followers) {
            // the app sends the follower's email in Follower_Name; a name matches as well
            if (f.email.equalsIgnoreCase(key) || f.name.equals(key)) {
                u.followers.remove(f);
                return ok(in, null);
            }
        }
        return fail(in, "Invalid Follower");
    }

    private Reply trackingUrl(Request r, JsonObject in, Store.User u) {
        return ok(in, map("url", trackUrl(u)));
    }

    private Reply liveStart(Request r, JsonObject in, Store.User u) {
        Store.LiveSession open = u.openSession();
        if (open != null) open.ended = Store.now();
        Store.LiveSession s = new Store.LiveSession();
        s.id = Store.newKey();
        s.firstName = str(in, "lts_fn");
        s.lastName = str(in, "lts_ln");
        s.started = Store.now();
        u.liveSessions.add(s);
        String rider = ((s.firstName == null ? "" : s.firstName) + " " + (s.lastName == null ? "" : s.lastName)).trim();
        for (Store.Follower f : u.followers) {
            store.mail(f.email, (rider.isEmpty() ? u.email : rider) + " started a ride", "Follow live: " + trackUrl(u));
        }
        return ok(in, map("SessionID", s.id));
    }

    private Reply livePush(Request r, JsonObject in, Store.User u) {
        Store.LiveSession s = u.openSession();
        if (s == null) return fail(in, "No Active Session");
        int count = 0;
        if (in.has("DataSet") && in.get("DataSet").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("DataSet")) {
                if (!e.isJsonObject()) continue;
                Map<String, Object> sample = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                    JsonElement v = field.getValue();
                    sample.put(field.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() ? number(v.getAsString()) : v.getAsString());
                }
                s.samples.add(sample);
                count++;
            }
        }
        return ok(in, map("DataSetCount", count));
    }

    /** A number as sent: whole numbers stay whole, others are doubles. */
    private static Object number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return Double.parseDouble(text);
        }
    }

    private Reply liveEnd(Request r, JsonObject in, Store.User u) {
        Store.LiveSession s = u.openSession();
        if (s == null) return fail(in, "No Active Session");
        s.ended = Store.now();
        return ok(in, null);
    }

    // ------------------------------------------------------------------ map services

    private Reply geocodeForward(Request r, JsonObject in, Store.User u) {
        String query = str(in, "Target_AddressLine");
        if (query == null || query.trim().isEmpty()) return fail(in, "Invalid Address");
        double lat = num(in, "Target_Bound_Lat", 0);
        double lon = num(in, "Target_Bound_Lon", 0);
        String[] words = query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{Nd}]+");
        List<Object[]> scored = new ArrayList<>();
        for (Store.GeoPlace p : store.geocodePlaces) {
            String address = p.address.toLowerCase(Locale.ROOT);
            int total = 0;
            int hits = 0;
            for (String w : words) {
                if (w.isEmpty()) continue;
                total++;
                if (address.contains(w)) hits++;
            }
            if (total == 0 || hits == 0) continue;
            scored.add(new Object[]{p, (float) hits / total, Geo.distance(lat, lon, p.lat, p.lon)});
        }
        Collections.sort(scored, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                int c = Float.compare((Float) b[1], (Float) a[1]);
                return c != 0 ? c : Double.compare((Double) a[2], (Double) b[2]);
            }
        });
        List<Object> results = new ArrayList<>();
        for (Object[] s : scored) {
            Store.GeoPlace p = (Store.GeoPlace) s[0];
            results.add(map("cache_hit", 0, "cache_realm", "", "gps_lat", p.lat, "gps_lon", p.lon,
                    "place_address", p.address, "confidence", s[1]));
        }
        String country = str(in, "Target_Country_Code");
        return ok(in, map("RawGeoCountry", country == null ? "" : country, "ResultSetCount", results.size(), "ResultSet", results));
    }

    private Reply tileToken(Request r, JsonObject in, Store.User u) {
        String token = Store.newKey() + Store.newKey();
        store.tileTokens.put(token, Store.now());
        return ok(in, map("token", token));
    }

    private Store.MapFile mapFor(JsonObject in) {
        double lat = (num(in, "sw_gps_lat", 0) + num(in, "ne_gps_lat", 0)) / 2;
        double lon = (num(in, "sw_gps_lon", 0) + num(in, "ne_gps_lon", 0)) / 2;
        for (Store.MapFile m : store.mapFiles) {
            if (m.contains(lat, lon)) return m;
        }
        return null;
    }

    /** CRC-16 of a served file, the FIT SDK's CRC (com.garmin.fit.CRC). */
    static int crc16(byte[] data) {
        int crc = 0;
        for (byte b : data) crc = com.garmin.fit.CRC.get16(crc, b);
        return crc & 0xFFFF;
    }

    private Reply ctm1File(Request r, JsonObject in, Store.User u) {
        Store.MapFile m = mapFor(in);
        if (m == null || m.ctm1 == null) return fail(in, "No Map Data For Area");
        return ok(in, map("CTM1Url", "http://" + MAP_HOST + "/mapfiles/" + m.baseName + ".ctm1",
                "filesize", m.ctm1.length, "crc16_dec", crc16(m.ctm1)));
    }

    private Reply lzmFile(Request r, JsonObject in, Store.User u) {
        Store.MapFile m = mapFor(in);
        if (m == null || m.lzm == null) return fail(in, "No Map Data For Area");
        return ok(in, map("mf_url", "https://" + MAP_HOST + "/mapfiles/" + m.baseName + ".lzm",
                "filesize", m.lzm.length, "crc16_dec", crc16(m.lzm)));
    }

    /** A route along the straight line between the two points, synthetic altitudes, start and destination maneuvers. */
    private Reply route(Request r, JsonObject in, Store.User u) {
        double lat1 = num(in, "Source_Lat", Double.NaN);
        double lon1 = num(in, "Source_Lon", Double.NaN);
        double lat2 = num(in, "Target_Lat", Double.NaN);
        double lon2 = num(in, "Target_Lon", Double.NaN);
        if (Double.isNaN(lat1) || Double.isNaN(lon1) || Double.isNaN(lat2) || Double.isNaN(lon2)
                || Math.abs(lat1) > 90 || Math.abs(lat2) > 90 || Math.abs(lon1) > 180 || Math.abs(lon2) > 180) {
            return fail(in, "Invalid Route Request");
        }
        String provider = str(in, "ProviderId");
        if (provider == null || provider.isEmpty()) provider = "A";
        List<double[]> points = Geo.straightLine(lat1, lon1, lat2, lon2);
        String polyline = Geo.encodePolyline(points);
        double length = Geo.length(Geo.decodePolyline(polyline));
        int time = (int) Math.round(length / 5.0); // 18 km/h
        List<Object> routes = new ArrayList<>();
        routes.add(routeModel(polyline, length, time, Store.endManeuvers(points, length, time), provider));
        return ok(in, map("ResultSetCount", routes.size(), "ResultSet", routes));
    }

    // ------------------------------------------------------------------ GET

    private Reply get(Request r) {
        String path = r.path;
        Map<String, String> q = r.queryParams();
        if (path.equals("/fwroot/updates/firmware_v13.php") || path.equals("/gpsroot/firmware.php")) {
            return Reply.json(store.firmware);
        }
        if (path.equals("/adlinks.json")) return Reply.json(store.adLinks);
        if (path.startsWith("/web-rest-api/profilepng/")) {
            Store.User u = store.userByEmailMd5(r.endpoint().replace(".png", ""));
            if (u == null || u.photoPng == null) return Reply.notFound(path);
            return Reply.bytes("image/png", u.photoPng);
        }
        if (path.startsWith("/mapfiles/")) {
            String name = r.endpoint();
            for (Store.MapFile m : store.mapFiles) {
                if (name.equals(m.baseName + ".ctm1") && m.ctm1 != null) return Reply.bytes("application/octet-stream", m.ctm1);
                if (name.equals(m.baseName + ".lzm") && m.lzm != null) return Reply.bytes("application/octet-stream", m.lzm);
            }
            return Reply.notFound(path);
        }
        if (path.startsWith("/livetracking/track/")) {
            String token = r.endpoint();
            for (Store.User u : store.users.values()) {
                if (token.equals(u.trackToken)) {
                    Store.LiveSession s = u.liveSessions.isEmpty() ? null : u.liveSessions.get(u.liveSessions.size() - 1);
                    return Reply.json(map(
                            "rider", s == null ? null : ((s.firstName == null ? "" : s.firstName) + " " + (s.lastName == null ? "" : s.lastName)).trim(),
                            "active", s != null && s.ended == 0,
                            "started", s == null ? null : s.started,
                            "samples", s == null ? new ArrayList<Object>() : s.samples));
                }
            }
            return Reply.notFound(path);
        }
        if (path.equals("/web-rest-api/resetpassword.php")) {
            String token = q.get("token");
            String password = q.get("password");
            for (Store.User u : store.users.values()) {
                if (token != null && token.equals(u.resetToken) && password != null && !password.isEmpty()) {
                    u.passwordMd5 = Store.md5(password);
                    u.resetToken = null;
                    store.save();
                    return Reply.text(200, "Your password has been changed.");
                }
            }
            return Reply.text(400, "Invalid or used reset link.");
        }
        // OAuth callbacks of the linked services: state / p = md5(lower-case account email)
        if (path.equals("/gpsroot/Strava/handleoauthmb.php")) {
            return oauth(q, q.get("state"), "Strava");
        }
        if (path.equals("/gpsroot/relive/handleoauthmb.php")) return oauth(q, q.get("state"), "Relive");
        if (path.equals("/gpsroot/komoot/handleoauthmb.php")) return oauth(q, q.get("state"), "Komoot");
        if (path.equals("/gpsroot/TrainingPeaks/sGenTrainingPeaksHandler_AuthCode_mb.php")) {
            return oauth(q, q.get("p"), "TrainingPeaks");
        }
        byte[] file = store.files.get(path);
        if (file != null) return Reply.bytes(contentType(path), file);
        return Reply.notFound(path);
    }

    private Reply oauth(Map<String, String> q, String state, String service) {
        Store.User u = store.userByEmailMd5(state);
        String code = q.get("code");
        if (u == null || code == null || code.isEmpty() || q.containsKey("error")) {
            return Reply.text(400, service + " was not connected.");
        }
        if (service.equals("Strava")) store.connectStrava(u.email, code.length() > 4 ? code : "code-" + code);
        else if (service.equals("Relive")) u.reliveConnected = true;
        else if (service.equals("Komoot")) u.komootConnected = true;
        else if (service.equals("TrainingPeaks")) u.trainingPeaksConnected = true;
        store.save();
        return Reply.text(200, service + " connected. You can return to the app.");
    }

    private static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".json")) return "application/json; charset=utf-8";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }
}
