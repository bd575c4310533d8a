/*
 * Wraps one stored ride row (SqlRide) and fills it from a FIT file decoded on the device, from
 * server list entries, and from server detail and chart responses. Most factory methods first look
 * the row up by file name and create a fresh SqlRide only when none is found, so repeated imports
 * update the same record. runFitFileParser registers this object as every FIT message listener.
 * The session, lap, zone and record callbacks fill sqlRide and the points2 buffer, which is
 * sorted, written to disk and made the current points once decoding succeeds. Getters turn null
 * columns into zero, false or empty text, and save or updateWithModel write the row back through
 * greenDAO.
 */
package com.lanvitix.gpsally;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.garmin.fit.ActivityMesg;
import com.garmin.fit.ActivityMesgListener;
import com.garmin.fit.Decode;
import com.garmin.fit.FileCreatorMesg;
import com.garmin.fit.FileCreatorMesgListener;
import com.garmin.fit.FitRuntimeException;
import com.garmin.fit.HrZoneMesg;
import com.garmin.fit.HrZoneMesgListener;
import com.garmin.fit.LapMesg;
import com.garmin.fit.LapMesgListener;
import com.garmin.fit.MesgBroadcaster;
import com.garmin.fit.PowerZoneMesg;
import com.garmin.fit.PowerZoneMesgListener;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.RecordMesgListener;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.SessionMesgListener;
import com.google.android.gms.maps.MapView;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.models.RideChartDataPointsModel;
import com.lanvitix.gpsally.api.models.RideDetailsModel;
import com.lanvitix.gpsally.api.models.RideListItemModel;
import com.lanvitix.gpsally.api.requests.rides.GetRideFullPolylineRequest;
import com.lanvitix.gpsally.broadcasts.RideDecodeBroadcastReceiver;
import com.lanvitix.gpsally.services.BleFitFile;
import com.lanvitix.gpsally.tools.Laps;
import com.lanvitix.gpsally.tools.NavigationRouteCreator;
import com.lanvitix.gpsally.tools.RidePathPoints;
import com.lanvitix.gpsally.tools.RidePoint;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.tools.UnitConverter;

import dbg.Log;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import lanvitix.com.gpsally.sql.DaoSession;
import lanvitix.com.gpsally.sql.RideCadence;
import lanvitix.com.gpsally.sql.RideCadenceDao;
import lanvitix.com.gpsally.sql.RideElevation;
import lanvitix.com.gpsally.sql.RideElevationDao;
import lanvitix.com.gpsally.sql.RideHeartRate;
import lanvitix.com.gpsally.sql.RideHeartRateDao;
import lanvitix.com.gpsally.sql.RidePower;
import lanvitix.com.gpsally.sql.RidePowerDao;
import lanvitix.com.gpsally.sql.RideSpeed;
import lanvitix.com.gpsally.sql.RideSpeedDao;
import lanvitix.com.gpsally.sql.RideTemperature;
import lanvitix.com.gpsally.sql.RideTemperatureDao;
import lanvitix.com.gpsally.sql.SqlRide;
import lanvitix.com.gpsally.sql.SqlRideDao;

import org.joda.time.DateTime;

/**
 * One class implements every FIT listener interface, so a single MesgBroadcaster can route
 * session, lap, zone, record, activity and file-creator messages straight into this ride's fields.
 */
public class Ride implements
                  SessionMesgListener,
                  ActivityMesgListener,
                  RecordMesgListener,
                  PowerZoneMesgListener,
                  HrZoneMesgListener, LapMesgListener, FileCreatorMesgListener {


    /**
     * Preference key shared by setGreatestFileTime and greatestFileTime, both of which use the
     * default shared preferences of the application context.
     */
    static final String key = "lanvitix.gps.ally.ride.sync.time";

    /**
     * Reuses the stored row for fileName when there is one, otherwise starts a new row owned by
     * the current settings user, then decodes synchronously on the calling thread. The lookup in
     * loadFromDb also accepts rows stored under the user name "route". The file is located through
     * file(context), so the row's file name must match the name on disk.
     */
    public static   Ride fromFitFile(final Context context, String fileName) throws FileNotFoundException {
        String      currentUsername = new Settings(context).username();
        Ride ride    = Ride.loadFromDb(context, fileName, currentUsername);
        if (ride == null) {
            ride = new Ride();
            ride.sqlRide = new SqlRide();
            ride.sqlRide.setFileName(fileName);
            ride.sqlRide.setUsername(currentUsername);
        }

        Ride.runFitFileParser(context, ride.file(context), ride);

        return ride;
    }

    /**
     * Runs the decode on a new background thread and returns at once. Callers learn the outcome
     * only through the broadcasts that runFitFileParser sends, and a missing file returns early
     * with no broadcast at all.
     */
    public void reparse(final Context context) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = file(context);
                    if (!file.exists()) return;
                    Ride.runFitFileParser(context, file, Ride.this);
                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * The persisted row. Nearly every getter and setter below reads or writes it, and delete sets
     * it to null.
     */
    public SqlRide sqlRide;
    /**
     * Set at the start of runFitFileParser and cleared on its success, corrupt-file and
     * missing-file paths.
     */
    public boolean isDecoding = false;

    /**
     * Points handed to callers, loaded lazily from the points file named after this ride.
     */
    private RidePathPoints points = null;
    /**
     * Buffer that the FIT listeners fill during a decode. savePoints writes it to disk and makes
     * it the current points.
     */
    private RidePathPoints points2 = null;

    /**
     * The cache is returned only when it holds at least one record. A null or empty cache triggers
     * a reload from disk, so a ride with no GPS data reloads on every call.
     */
    public RidePathPoints getPoints(Context context) {
        if (points != null && points.getData().size() > 0) return points;
        points = RidePathPoints.Companion.loadPoints(getFileName(), context);
        return points;
    }

    /**
     * Does nothing until a decode has created points2. Afterwards both fields refer to the same
     * object, so later changes made through getPoints also show up in points2.
     */
    public void savePoints(Context context) {
        if (points2 == null) return;
        points2.save(getFileName(), context);
        points = points2;
    }

    /**
     * Decodes file into ride, then persists the results and broadcasts success or failure. points2
     * must be a fresh RidePathPoints before the broadcaster runs, because the lap, zone, session
     * and record callbacks append to it. A null context returns before anything changes.
     */
    public static void runFitFileParser(Context context,  File file, Ride ride) throws FileNotFoundException {
        if (context == null) return;

        Decode decode = new Decode();

        ride.isDecoding = true;
        // Dropping points means a getPoints call during the decode reloads from disk rather than
        // returning the previous in-memory set.
        ride.points     = null;
        ride.points2    = new RidePathPoints();
        FileInputStream fileInputStream;

        try {
            fileInputStream = new FileInputStream(file);
            MesgBroadcaster mesgBroadcaster = new MesgBroadcaster(decode);
            mesgBroadcaster.addListener((SessionMesgListener)ride);
            mesgBroadcaster.addListener((ActivityMesgListener)ride);
            mesgBroadcaster.addListener((RecordMesgListener)ride);
            mesgBroadcaster.addListener((LapMesgListener)ride);
            mesgBroadcaster.addListener((PowerZoneMesgListener)ride);
            mesgBroadcaster.addListener((HrZoneMesgListener) ride);

            Log.i("Rides", "Running fit file parser on " + file.getName());
            long now = System.currentTimeMillis();
            mesgBroadcaster.addListener((FileCreatorMesgListener) ride);

            ride.sqlRide.setIsDecoded(true);

            try {
                // Message delivery runs while holding this Ride's monitor, so two decodes of the
                // same Ride object deliver their callbacks one after another. The stream is closed
                // in the finally block whether or not decoding throws.
                synchronized (ride) {
                    try {
                        mesgBroadcaster.run(fileInputStream);
                    } finally {
                        fileInputStream.close();
                    }
                }

                ride.sqlRide.setIsDecoded(true);
                ride.sqlRide.setIsSavedLocally(true);
                ride.save(context);

            } catch (IOException | FitRuntimeException corruptFile) {
                // A read error or an SDK decode error marks the row as neither decoded nor saved
                // locally and sets the sync error flag. It then saves the row and broadcasts the
                // failure. The points file is left untouched because savePoints is never reached
                // on this path.
                Log.e("Rides", "Corrupt fit file");

                ride.sqlRide.setIsDecoded(false);
                ride.sqlRide.setIsSavedLocally(false);
                ride.sqlRide.setBtleSyncError(true);
                ride.save(context);
                ride.isDecoding = false;

                Log.e("Rides", "Failed to parse fit file");
                RideDecodeBroadcastReceiver.broadcastRideDecodFailed(context, ride.getFileName());

                return;
            }

            // Covers the parse and the first save, and is used only by the log line below.
            long elapsedTime = System.currentTimeMillis() - now;

            // Sorting happens before savePoints so the file on disk holds the sorted order,
            // whatever order RidePathPoints.sort defines.
            ride.points2.sort();
            ride.savePoints(context);
            Log.i("Rides", "Decode took " + elapsedTime / 1000f + " seconds "+ ride.points2.getData().size() +" GPS points parsed");

            ride.sqlRide.setMapPngUrl("");
            ride.sqlRide.setMapLandscapePngUrl("");

            // The row is saved twice: first after clearing the map image URLs, then with the
            // decoded and saved-locally flags set and the sync error cleared. The second save also
            // undoes the flags that a failed earlier attempt left on the same row.
            ride.save(context);
            ride.isDecoding = false;

            ride.sqlRide.setIsDecoded(true);
            ride.sqlRide.setIsSavedLocally(true);
            ride.sqlRide.setBtleSyncError(false);
            ride.save(context);

            Settings settings = new Settings(context);

            Log.i("Rides", "Parsed fit file Successfully!");
            // Success is broadcast only after the final save, so a receiver that reloads the row
            // sees the decoded flags.
            RideDecodeBroadcastReceiver.broadcastRideDecoded(context, ride.getFileName());
        } catch (FileNotFoundException e) {
            ride.isDecoding = false;
        }
    }

    /**
     * Stores server chart series for a ride that is already saved. FitSummary is saved first,
     * outside the transaction. Every chart series and the updated SqlRide row are then written in
     * one greenDAO transaction. sqlRide must already have a database id, because the id is unboxed
     * into a long.
     */
    public void updateWithModel(final Context context, final RideChartDataPointsModel rideChartDataPointsModel) {

        FitSummary fitSummary = FitSummary.Companion.fromApiModel(rideChartDataPointsModel);
        fitSummary.save(context, this);

        final DaoSession daoSession = ((LanvitixLinkApplication)context.getApplicationContext()).getDaoSession();

        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                // All series share this x axis: value i of any result set is paired with x value
                // i. Each result set must therefore be no longer than this list, or xAxis.get
                // throws IndexOutOfBoundsException out of runInTx.
                final ArrayList<Float> xAxis = new ArrayList<Float>();
                if (rideChartDataPointsModel.XAxis1Ride_sec != null) {
                    xAxis.addAll(rideChartDataPointsModel.XAxis1Ride_sec);
                }
                final long id = sqlRide.getId();

                // A series is written only when its flag is 1 and its values are present;
                // otherwise the matching chart flag on sqlRide is left as it was. Null x or y
                // values are stored as 0.
                if (rideChartDataPointsModel.IsElevationChart == 1 && rideChartDataPointsModel.ResultSetTC2 != null) {
                    sqlRide.setIsElevationChart(intToBool(rideChartDataPointsModel.IsElevationChart));
                    RideElevationDao elevationDao = ((LanvitixLinkApplication)context.getApplicationContext()).getDaoSession().getRideElevationDao();
                    int index     = 0;
                    for (Float val : rideChartDataPointsModel.ResultSetTC2){
                        RideElevation rideElevation = new RideElevation();
                        Float x = xAxis.get(index);
                        Float y = val;
                        if (x == null) x = 0f;
                        if (y == null) y = 0f;
                        rideElevation.setX(x);
                        rideElevation.setY(y);
                        // The row id packs the ride id above the index: ride 5, index 3 gives 5 <<
                        // 16 | 3 = 327683. Ids stay distinct per ride while index is below 65536,
                        // and insertOrReplace overwrites rows from an earlier call that used the
                        // same indices.
                        rideElevation.setId(id << 16 | index);
                        rideElevation.setRideId(id);
                        rideElevation.setIndex(index);
                        elevationDao.insertOrReplace(rideElevation);
                        index++;
                    }
                }

                // Speed series from ResultSetTC3, stored the same way as elevation.
                if (rideChartDataPointsModel.IsSpeedChart == 1&& rideChartDataPointsModel.ResultSetTC3 != null) {
                    sqlRide.setIsSpeedChart(intToBool(rideChartDataPointsModel.IsSpeedChart));
                    RideSpeedDao speedDao = ((LanvitixLinkApplication)context.getApplicationContext()).getDaoSession().getRideSpeedDao();
                    int index     = 0;
                    for (Float val : rideChartDataPointsModel.ResultSetTC3){
                        RideSpeed rideSpeed = new RideSpeed();
                        Float x = xAxis.get(index);
                        Float y = val;
                        if (x == null) x = 0f;
                        if (y == null) y = 0f;
                        rideSpeed.setX(x);
                        rideSpeed.setY(y);
                        rideSpeed.setId(id << 16 | index);
                        rideSpeed.setRideId(id);
                        rideSpeed.setIndex(index);
                        speedDao.insertOrReplace(rideSpeed);
                        index++;
                    }
                }

                // Temperature series from ResultSetTC4, stored the same way.
                if (rideChartDataPointsModel.IsTempChart == 1 && rideChartDataPointsModel.ResultSetTC4 != null) {
                    RideTemperatureDao temperatureDao = ((LanvitixLinkApplication)context.getApplicationContext()).getDaoSession().getRideTemperatureDao();
                    sqlRide.setIsTempChart(intToBool(rideChartDataPointsModel.IsTempChart));
                    int index       = 0;
                    for (Float val : rideChartDataPointsModel.ResultSetTC4){
                        RideTemperature rideTemperature = new RideTemperature();
                        Float x = xAxis.get(index);
                        Float y = val;
                        if (x == null) x = 0f;
                        if (y == null) y = 0f;
                        rideTemperature.setX(x);
                        rideTemperature.setY(y);
                        rideTemperature.setId(id << 16 | index);
                        rideTemperature.setRideId(id);
                        rideTemperature.setIndex(index);
                        temperatureDao.insertOrReplace(rideTemperature);
                        index++;
                    }
                }

                // Cadence series from ResultSetTC5, stored the same way.
                if (rideChartDataPointsModel.IsCadenceChart == 1 && rideChartDataPointsModel.ResultSetTC5 != null) {
                    sqlRide.setIsCadenceChart(intToBool(rideChartDataPointsModel.IsCadenceChart));
                    RideCadenceDao cadenceDao = ((LanvitixLinkApplication)context.getApplicationContext()).getDaoSession().getRideCadenceDao();
                    int index     = 0;
                    for (Float val : rideChartDataPointsModel.ResultSetTC5){
                        RideCadence rideCadence = new RideCadence();
                        Float x = xAxis.get(index);
                        Float y = val;
                        if (x == null) x = 0f;
                        if (y == null) y = 0f;
                        rideCadence.setX(x);
                        rideCadence.setY(y);
                        rideCadence.setId(id << 16 | index);
                        rideCadence.setRideId(id);
                        rideCadence.setIndex(index);
                        cadenceDao.insertOrReplace(rideCadence);
                        index++;
                    }
                }

                // Power series from ResultSetTC6, stored the same way.
                if (rideChartDataPointsModel.IsPowerChart == 1 && rideChartDataPointsModel.ResultSetTC6 != null) {
                    sqlRide.setIsPowerChart(intToBool(rideChartDataPointsModel.IsPowerChart));
                    RidePowerDao powerDao = ((LanvitixLinkApplication)context.getApplicationContext()).getDaoSession().getRidePowerDao();
                    int index     = 0;
                    for (Float val : rideChartDataPointsModel.ResultSetTC6){
                        RidePower ridePower = new RidePower();
                        Float x = xAxis.get(index);
                        Float y = val;
                        if (x == null) x = 0f;
                        if (y == null) y = 0f;
                        ridePower.setX(x);
                        ridePower.setY(y);
                        ridePower.setId(id << 16 | index);
                        ridePower.setRideId(id);
                        ridePower.setIndex(index);
                        powerDao.insertOrReplace(ridePower);
                        index++;
                    }
                }

                // Heart-rate series from ResultSetTC7, stored the same way.
                if (rideChartDataPointsModel.IsHeartRateChart == 1 && rideChartDataPointsModel.ResultSetTC7 != null) {
                    sqlRide.setIsHeartRateChart(intToBool(rideChartDataPointsModel.IsHeartRateChart));
                    RideHeartRateDao heartRateRateDao = ((LanvitixLinkApplication)context.getApplicationContext()).getDaoSession().getRideHeartRateDao();
                    int index     = 0;
                    for (Float val : rideChartDataPointsModel.ResultSetTC7){
                        RideHeartRate rideHeartRate = new RideHeartRate();
                        Float x = xAxis.get(index);
                        Float y = val;
                        if (x == null) x = 0f;
                        if (y == null) y = 0f;
                        rideHeartRate.setX(x);
                        rideHeartRate.setY(y);
                        rideHeartRate.setId(id << 16 | index);
                        rideHeartRate.setRideId(id);
                        rideHeartRate.setIndex(index);
                        heartRateRateDao.insertOrReplace(rideHeartRate);
                        index++;
                    }
                }

                // The row is written last, inside the same transaction, so the chart flags set
                // above are saved together with their series.
                daoSession.getSqlRideDao().insertOrReplace(sqlRide);
            }
        });

    }



    /**
     * Builds or refreshes a ride from a server list entry. A new row is marked as on the server,
     * not saved locally and without server details. updateWitModel then fills in file name, user
     * and summary on both the new and the existing path. Nothing is saved here.
     */
    public static Ride fromRideListModel(Context context, RideListItemModel rideListItemModel) {
        String     currentUsername = new Settings(context).username();
        Ride ride    = Ride.loadFromDb(context, rideListItemModel.FileName, currentUsername);
        if (ride == null) {
            ride = new Ride();
            ride.sqlRide = new SqlRide();
            ride.sqlRide.setIsOnServer(true);
            ride.sqlRide.setIsSavedLocally(false);
            ride.sqlRide.setHasServerDetails(false);
        }
        ride.updateWitModel(rideListItemModel, currentUsername);
        return ride;
    }

    /**
     * Replaces sqlRide with the stored row that matches this ride's file name and its own
     * username. When no row matches, the in-memory row is kept along with any unsaved changes.
     */
    public void reloadSql(Context context) {
        SqlRide reloaded = sqlRideFromDb(context, getFileName(), username());
        if (reloaded != null) {
            sqlRide = reloaded;
        }
    }

    /**
     * Title and note are overwritten even on an existing row, while the other flags are set only
     * on a new one. Nothing is saved here.
     */
    public static Ride fromBleFitFile(Context context, BleFitFile bleFitFile, String title, String note) {
        String     currentUsername = new Settings(context).username();
        Ride ride    = Ride.loadFromDb(context, bleFitFile.fileName, currentUsername);
        if (ride == null) {
            ride = new Ride();
            ride.sqlRide = new SqlRide();
            ride.sqlRide.setFileName(bleFitFile.fileName);
            ride.sqlRide.setIsOnServer(false);
            ride.sqlRide.setIsSavedLocally(true);
            ride.sqlRide.setIsDecoded(false);
            ride.sqlRide.setUsername(currentUsername);
        }

        ride.sqlRide.setNote(note);
        ride.sqlRide.setTitle(title);

        return ride;
    }

    /**
     * A null context yields a Ride whose sqlRide is null, which only the methods that check
     * sqlRide for null can handle. Unlike the four-argument overload, this one sets the username
     * on existing rows as well as new ones.
     */
    public static Ride fromBleFitFile(Context context, BleFitFile bleFitFile) {
        if (context == null) return new Ride();

        String     currentUsername = new Settings(context).username();
        Ride ride    = Ride.loadFromDb(context, bleFitFile.fileName, currentUsername);
        if (ride == null) {
            ride = new Ride();
            ride.sqlRide = new SqlRide();
            ride.sqlRide.setFileName(bleFitFile.fileName);
            ride.sqlRide.setIsOnServer(false);
            ride.sqlRide.setIsSavedLocally(true);
            ride.sqlRide.setIsDecoded(false);
        }

        ride.sqlRide.setUsername(currentUsername);

        return ride;
    }

    /**
     * Wraps an existing row without touching the database. A null row gives null, which is how
     * loadFromDb reports that nothing was found.
     */
    public static Ride fromSqlRide(Context context, SqlRide sqlRide1) {
        if (sqlRide1 == null) return  null;
        Ride ride = new Ride();
        ride.sqlRide = sqlRide1;
        return ride;
    }

    /**
     * Matches rows whose file name equals filename and whose username is either the current
     * settings user or the literal "route". Returns the first match in query order, or null when
     * nothing matches, when context is null or when no DAO is available.
     */
    public static SqlRide sqlRideFromDb(Context context, String filename) {
        if (context == null) return null;
        SqlRideDao dao = getDao(context);
        if (dao == null) return null;
        SqlRide sqlRide1 = null;
        String currentUsername = new Settings(context).username();
        QueryBuilder<SqlRide> qb = dao.queryBuilder();
        List<SqlRide> sqlRides = qb.where(qb.or(SqlRideDao.Properties.Username.eq("route"), SqlRideDao.Properties.Username.eq(currentUsername)),SqlRideDao.Properties.FileName.eq(filename)).list();
        if (sqlRides.size() > 0) {
            sqlRide1 = sqlRides.get(0);
        }

        return sqlRide1;
    }

    /**
     * Same lookup, restricted to exactly the given username.
     */
    public static SqlRide sqlRideFromDb(Context context, String filename, String username) {
        if (context == null) return null;
        SqlRideDao dao = getDao(context);
        if (dao == null) return null;
        SqlRide sqlRide1 = null;
        QueryBuilder<SqlRide> qb = dao.queryBuilder();
        List<SqlRide> sqlRides = qb.where(SqlRideDao.Properties.Username.eq(username),SqlRideDao.Properties.FileName.eq(filename)).list();
        if (sqlRides.size() > 0) {
            sqlRide1 = sqlRides.get(0);
        }
        return sqlRide1;
    }

    /**
     * Delegates to the two-argument lookup, so the result depends on the current settings user and
     * on rows stored under "route", not on the username argument.
     */
    public static Ride loadFromDb(Context context, String filename, String username) {
        return fromSqlRide(context, sqlRideFromDb(context, filename));
    }

    /**
     * Stores the current wall-clock time under key, not the time of any file. From then on
     * greatestFileTime returns this value instead of querying the database. apply writes
     * asynchronously.
     */
    public static void setGreatestFileTime(Context context) {
        SharedPreferences preferences      = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor   prefsEditor = preferences.edit();
        long time                   = System.currentTimeMillis();
        prefsEditor.putLong(key, time);
        prefsEditor.apply();
    }


    /**
     * Returns the stored time when present, with -1 marking absence. Otherwise it falls back to
     * the start time of the newest ride, ordering by StartTime descending with a limit of one row.
     * Returns 0 when there is no DAO, no row, or the newest row has no start time.
     */
    public static long greatestFileTime(Context context) {
        SharedPreferences preferences      = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        long              time             = preferences.getLong(key, -1);
        if (time == -1) {
            SqlRideDao dao = getDao(context);
            if (dao == null) {
                return 0;
            }
            QueryBuilder<SqlRide> qb = dao.queryBuilder();
            qb.orderDesc(SqlRideDao.Properties.StartTime).limit(1);
            List<SqlRide> sqlRides = qb.list();
            if (sqlRides.size() > 0) {
                Long startTime = sqlRides.get(0).getStartTime();
                if (startTime == null) return 0;
                else return startTime;
            } else return 0;
        } else {
            return time;
        }
    }

    /**
     * Stores the start time in milliseconds plus a month key built as year << 16 | month. Month is
     * 1 to 12 and sits in the low 16 bits, so month 3 adds 3 to year * 65536, and comparing keys
     * orders by year first and then by month. DateTime(long) uses the default time zone, so the
     * key follows the device zone.
     */
    void setStartTime(long startTime) {
        DateTime dt        = new DateTime(startTime);

        int      year      = dt.getYear();
        int      month     = dt.getMonthOfYear();
        int      monthYear = year << 16 | month;
        sqlRide.setStartTime(startTime);
        sqlRide.setMonthyear(monthYear);
    }

    /**
     * Returns 0 when the month key was never set.
     */
    public int monthyear() {
        Integer integer = sqlRide.getMonthyear();
        return integer == null ? 0 : integer;
    }

    /**
     * Unboxes b, so a null argument throws NullPointerException.
     */
    boolean intToBool(Integer b) {
        return b == 1;
    }

    int boolToInt(Boolean b) {
        return b ? 1 : 0;
    }


    /**
     * Copies a server list entry into the row. item.MiniSummary must have at least one element,
     * since only the first is read. Temperatures are narrowed to byte, so values outside -128 to
     * 127 wrap.
     */
    public void updateWitModel(RideListItemModel item, String currentUsername) {
        sqlRide.setFileName(item.FileName);
        sqlRide.setUsername(currentUsername);
        sqlRide.setNote(item.Note);
        sqlRide.setIsOnServer(true);
        setStartTime(item.MiniSummary.get(0).startTime().getMillis());
        sqlRide.setTotalElapsedTime(item.MiniSummary.get(0).totalElapsedTime());
        sqlRide.setTotalTimerTime(item.MiniSummary.get(0).totalTimerTime());
        sqlRide.setTotalDistanceInMeters(item.MiniSummary.get(0).totalDistanceInMeters());
        sqlRide.setAverageSpeedInMetersPerSecond(item.MiniSummary.get(0).averageSpeedInMetersPerSecond());
        sqlRide.setTotalCaloriesIn_kCal(item.MiniSummary.get(0).totalCaloriesInKCal());
        sqlRide.setTotalAscentInMeters(item.MiniSummary.get(0).totalAscentInMeters());
        sqlRide.setAverageTemperatureInC((byte)item.MiniSummary.get(0).averageTemperatureInC());
        sqlRide.setMaximumTemperatureInC((byte)item.MiniSummary.get(0).maxTemperatureInC());
        sqlRide.setAverageAltitudeInMeters(item.MiniSummary.get(0).averageAltitudeInMeters());
        sqlRide.setMaximumAltitudeInMeters(item.MiniSummary.get(0).maxAltitudeInMeters());
        sqlRide.setTotalDecentInMeters(item.MiniSummary.get(0).totalDecentInMeters());
        sqlRide.setTitle(item.Title);
        sqlRide.setType(item.Type);
    }

    /**
     * Copies server detail figures into the row and into the points file, loading points from disk
     * first if they were never loaded. When ResultSetRowData is empty only the server-details flag
     * changes. Otherwise only its first row is read and the points file is saved at the end.
     * sqlRide itself is not saved here.
     */
    public void updateWitModel(RideDetailsModel rideDetailsModel, Context context) {
        if (points == null) {
            points = RidePathPoints.Companion.loadPoints(getFileName(), context);
        }

        sqlRide.setHasServerDetails(true);
        if (rideDetailsModel.ResultSetRowData.size() > 0) {
            setStartTime(rideDetailsModel.ResultSetRowData.get(0).startTime().getMillis());
            sqlRide.setTotalElapsedTime(rideDetailsModel.ResultSetRowData.get(0).totalElapsedTime());
            sqlRide.setTotalTimerTime(rideDetailsModel.ResultSetRowData.get(0).totalTimerTime());
            sqlRide.setTotalDistanceInMeters(rideDetailsModel.ResultSetRowData.get(0).totalDistanceInMeters());
            sqlRide.setAverageSpeedInMetersPerSecond(rideDetailsModel.ResultSetRowData.get(0).averageSpeedInMetersPerSecond());
            int totalCal = rideDetailsModel.ResultSetRowData.get(0).totalCaloriesInKCal();
            sqlRide.setTotalCaloriesIn_kCal(totalCal);
            points.setTotalCalories(totalCal);
            sqlRide.setTotalAscentInMeters(rideDetailsModel.ResultSetRowData.get(0).totalAscentInMeters());
            sqlRide.setTotalDecentInMeters(rideDetailsModel.ResultSetRowData.get(0).totalDecentInMeters());
            sqlRide.setAverageTemperatureInC((byte)rideDetailsModel.ResultSetRowData.get(0).averageTemperatureInC());
            sqlRide.setMaximumTemperatureInC((byte)rideDetailsModel.ResultSetRowData.get(0).maxTemperatureInC());
            sqlRide.setAverageSpeedInMetersPerSecond(rideDetailsModel.ResultSetRowData.get(0).averageSpeedInMetersPerSecond());
            sqlRide.setMaximumSpeedInMetersPerSecond(rideDetailsModel.ResultSetRowData.get(0).maximumSpeedInMetersPerSecond());
            sqlRide.setAverageHeartRateInBpm((short)rideDetailsModel.ResultSetRowData.get(0).getAverageHeartRateInBpm());
            sqlRide.setMaximumHeartRateInBpm((short)rideDetailsModel.ResultSetRowData.get(0).getMaximumHeartRateInBpm());
            sqlRide.setMaximumPowerInWatts(rideDetailsModel.ResultSetRowData.get(0).getMaximumPowerInWatts());
            sqlRide.setAveragePowerInWatts(rideDetailsModel.ResultSetRowData.get(0).getAveragePowerInWatts());
            sqlRide.setAverageCadenceInRpm((short)rideDetailsModel.ResultSetRowData.get(0).getAverageCadenceRateInRpm());
            sqlRide.setMaximumCadenceInRpm((short)rideDetailsModel.ResultSetRowData.get(0).getMaximumCadenceRateInRpm());
            // Server zone times are used only when the points hold none yet, so zones decoded from
            // the FIT file win. The field's second element is a '|'-separated list. Each entry is
            // parsed as a float and truncated to int, and entries equal to "4294967295" are
            // skipped, which moves later zones down: "12.5|30|4294967295" gives [12, 30].
            if (rideDetailsModel.ResultSetRowData.get(0).time_in_hr_zone != null && points.getHeartRateZoneTimes().isEmpty()){
                String[] strings = rideDetailsModel.ResultSetRowData.get(0).time_in_hr_zone.get(1).split("\\|");
                ArrayList<Integer> zones = points.getHeartRateZoneTimes();
                zones.clear();
                for (int i = 0; i < strings.length; i++) {
                    String s = strings[i];
                    if (!s.equalsIgnoreCase("4294967295")) {
                      zones.add((int) Float.parseFloat(s));
                    }
                }
            }
            // Power zone times follow the same rule and format as the heart-rate zones.
            if (rideDetailsModel.ResultSetRowData.get(0).time_in_power_zone != null && points.getPowerZoneTimes().isEmpty()) {
                String[] strings = rideDetailsModel.ResultSetRowData.get(0).time_in_power_zone.get(1).split("\\|");
                ArrayList<Integer> zones = points.getPowerZoneTimes();
                zones.clear();
                for (int i = 0; i < strings.length; i++) {
                    String s = strings[i];
                    if (!s.equalsIgnoreCase("4294967295")) {
                        zones.add((int) Float.parseFloat(s));
                    }
                }
            }
            // Scalar metrics also come from the second element of each field. A non-numeric string
            // throws NumberFormatException out of this method before the points are saved.
            if (rideDetailsModel.ResultSetRowData.get(0).intensity_factor != null) {
                float i = Float.parseFloat(rideDetailsModel.ResultSetRowData.get(0).intensity_factor.get(1));
                points.setIntensityFactor(i);
            }
            if (rideDetailsModel.ResultSetRowData.get(0).normalized_power != null) {
                float i = Float.parseFloat(rideDetailsModel.ResultSetRowData.get(0).normalized_power.get(1));
                points.setNormalizedPower(i);
            }

            if (rideDetailsModel.ResultSetRowData.get(0).training_stress_score != null) {
                float i = Float.parseFloat(rideDetailsModel.ResultSetRowData.get(0).training_stress_score.get(1));
                points.setTrainingStressScore(i);
            }

            // A balance of 255 is not stored, so the earlier value stays.
            if (rideDetailsModel.ResultSetRowData.get(0).left_right_balance != null) {
                int i = Integer.parseInt(rideDetailsModel.ResultSetRowData.get(0).left_right_balance.get(1));
                if (i != 255) points.setLeftRightBalance(i);
            }
            // Total work arrives in kJ and is stored multiplied by 1000, so 512.3 kJ becomes
            // 512300.
            if (rideDetailsModel.ResultSetRowData.get(0).getTotalWorkInKj() != null) {
                points.setTotalWork(rideDetailsModel.ResultSetRowData.get(0).getTotalWorkInKj() * 1000.0F);
            }
            points.save(getFileName(), context);
        }
    }

    /**
     * A row with a non-zero id is written with insertOrReplace. A null or zero id is treated as a
     * new row and inserted.
     */
    public void save(Context context) {
        if (sqlRide.getId() != null && sqlRide.getId() != 0) {
            getDao(context).insertOrReplace(sqlRide);
        } else {
            getDao(context).insert(sqlRide);
        }
    }

    /**
     * Resolves the DAO through the application. sqlRideFromDb and greatestFileTime check the
     * result for null, while save uses it directly.
     */
    private static SqlRideDao getDao(Context context) {
        return LanvitixLinkApplication.getSqlRideDao(context);
    }

    /**
     * Shows a cached map image when NavigationRouteCreator has one under the file name plus
     * "ride_image"; otherwise it loads points on executorService and renders a new image. The
     * Handler is created on the calling thread, so this must be called from a thread with a
     * Looper, normally the main thread. The renderer receives that handler.
     */
    public void getRideThumbNail(final Context context,
                                  final MapView mapThumbnail,
                                  final ImageView imageView,
                                  ExecutorService executorService) {

        Settings settings = new Settings(context);

        NavigationRouteCreator instance = NavigationRouteCreator.instance(context);

        boolean success = instance.getCachedMapImage(mapThumbnail, imageView, getFileName() + "ride_image");
        if (success) return;

        final Handler  handler  = new Handler();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                RidePathPoints points1 = RidePathPoints.Companion.loadPoints(getFileName(), context);

                // Trainer rides get no map image.
                if (isTrainer()) return;

                // A server ride with no local points asks the server for its polyline. On success
                // the image is rendered from the decoded polyline, and those points are saved as
                // this ride's points file, so the next call finds local points. A failure is only
                // logged.
                if (isOnServer() && points1.getData().size() == 0) {

                    GetRideFullPolylineRequest.GetPolylineListener listener = new GetRideFullPolylineRequest.GetPolylineListener() {
                        @Override
                        public void success(String polyline) {
                            Log.i("MAPIMG", "loaded polyline from server for map thumbnail ");
                            RidePathPoints ridePathPoints = RidePathPoints.Companion.fromPolylineString(polyline);
                            final NavigationRouteCreator instance = NavigationRouteCreator.instance(context);
                            instance.generateMapImage(mapThumbnail, imageView, ridePathPoints.decodedPolyline(), getFileName() + "ride_image", handler);
                            ridePathPoints.save(getFileName(), context);
                        }

                        @Override
                        public void fail(ApiErrorCode error) {
                            Log.e("Ride", "Failed to get full polyline for ride");
                        }
                    };

                    ((LanvitixLinkApplication) context.getApplicationContext()).requestQue.add(GetRideFullPolylineRequest.getRideMap(context, getFileName(), listener));

                } else if (points1.getData().size() > 0) {
                    // Local points are rendered directly. A local ride with no points produces no
                    // image.
                    final NavigationRouteCreator instance = NavigationRouteCreator.instance(context);
                    instance.generateMapImage(mapThumbnail, imageView, points1.decodedPolyline()   , getFileName() + "ride_image", handler);
                }
            }
        });
    }

    /**
     * Falls back to "Bike Ride" when the title is null or empty.
     */
    public String getName() {
        String title    = sqlRide.getTitle();
        String fileName = sqlRide.getFileName();
        if (title == null || title.isEmpty()) return "Bike Ride";
        else return sqlRide.getTitle();
    }

    /**
     * Treats the literal text "(null)" the same as a missing note and returns empty text for both.
     */
    public String getNote() {
        String note = sqlRide.getNote();
        if (note == null || note.equalsIgnoreCase("(null)")) {
            return "";
        } else {
            return note;
        }
    }

    public String getTitle() {
        return sqlRide.getTitle();
    }

    /**
     * Tolerates a null sqlRide, which delete and the null-context fromBleFitFile leave behind, and
     * returns empty text in that case.
     */
    public String getFileName() {
        return sqlRide == null ? "" : sqlRide.getFileName();
    }

    public String getPrimaryActivity() {
        return sqlRide.getType();
    }

    public void setPrimaryActivity(String s) {
        sqlRide.setType(s);
    }

    /**
     * Case-insensitive match on the stored type "Trainer". A null type does not count as a
     * trainer.
     */
    public boolean isTrainer() {
        String primaryActivity = getPrimaryActivity();
        return primaryActivity != null && primaryActivity.equalsIgnoreCase("Trainer");
    }

    public boolean hasBeenViewed() {
        Boolean alreadyBeenViewed = sqlRide.getAlreadyBeenViewed();
        return alreadyBeenViewed == null ? false : alreadyBeenViewed;
    }

    public void setAsViewed() {
        sqlRide.setAlreadyBeenViewed(true);
    }

    public DateTime getStartTime() {
        Long startTime1 = sqlRide.getStartTime();
        if (startTime1 == null) return null;
        return new DateTime(startTime1);
    }

    public boolean isOnServer() {
        return sqlRide.getIsOnServer() == null ? false : sqlRide.getIsOnServer();
    }
    public void setIsOnServer(boolean isOnServer) {
        sqlRide.setIsOnServer(isOnServer);
    }

    public boolean isDecoded() {
        return sqlRide.getIsDecoded() == null ? false : sqlRide.getIsDecoded();
    }

    /**
     * Syncs the in-memory flag with whether the ride file exists, using the same path resolution
     * as file(context). The change is not saved.
     */
    public boolean isSavedLocally(Context context) {
        if (file(context).exists()) {
            sqlRide.setIsSavedLocally(true);
            return true;
        } else {
            sqlRide.setIsSavedLocally(false);
            return false;
        }
    }
    public void setIsSavedLocally(boolean isSavedLocally) {
        sqlRide.setIsSavedLocally(isSavedLocally);
    }

    public float getTotalDistanceInMeters() {
        Float totalDistanceInMeters = sqlRide.getTotalDistanceInMeters();
        return totalDistanceInMeters == null ? 0: totalDistanceInMeters;

    }

    public CharSequence getTotalElapsedTime() {
        return sqlRide.getTotalElapsedTime();
    }

    public CharSequence getTotalTimerTime() {
        return sqlRide.getTotalTimerTime();
    }

    /**
     * Parses the stored timer text as h:m:s, m:s or s. "1:02:03" gives 3 + 2*60 + 1*3600 = 3723,
     * and "05:30" gives 330. Any other number of parts gives 0. If a part fails to parse, the
     * parts read before it are kept, so "1:xx:03" gives 3600. Null timer text throws at split.
     */
    public int getTotalTimerTimeInSeconds() {

        int seconds = 0;
        int minutes = 0;
        int hours   = 0;
        String[] timeSplit = sqlRide.getTotalTimerTime().split(":");

        try {
            if (timeSplit.length == 3) {
                hours   = Integer.parseInt(timeSplit[0]);
                minutes = Integer.parseInt(timeSplit[1]);
                seconds = Integer.parseInt(timeSplit[2]);
            }

            if (timeSplit.length == 2) {
                minutes = Integer.parseInt(timeSplit[0]);
                seconds = Integer.parseInt(timeSplit[1]);
            }

            if (timeSplit.length == 1) {
                seconds = Integer.parseInt(timeSplit[0]);
            }

        } catch (NumberFormatException e) {
            return seconds + minutes * 60 + hours * 60 * 60;
        }

        return seconds + minutes * 60 + hours * 60 * 60;

    }

    public float getAverageSpeedInMetersPerSecond() {

        Float averageSpeedInMetersPerSecond = sqlRide.getAverageSpeedInMetersPerSecond();
        return averageSpeedInMetersPerSecond == null ? 0 : averageSpeedInMetersPerSecond;
    }

    public float getMaximumSpeedInMetersPerSecond() {
        Float maximumSpeedInMetersPerSecond = sqlRide.getMaximumSpeedInMetersPerSecond();
        return maximumSpeedInMetersPerSecond == null ? 0 : maximumSpeedInMetersPerSecond;
    }

    public short getAverageHeartRateInBpm() {
        Short averageHeartRateInBpm = sqlRide.getAverageHeartRateInBpm();
        return averageHeartRateInBpm == null ? 0 : averageHeartRateInBpm;
    }

    public short getMaximumHeartRateInBpm() {
        Short maximumHeartRateInBpm = sqlRide.getMaximumHeartRateInBpm();
        return maximumHeartRateInBpm == null ? 0 : maximumHeartRateInBpm;
    }

    public short getAverageCadenceInRpm() {
        Short averageCadenceInRpm = sqlRide.getAverageCadenceInRpm();
        return averageCadenceInRpm == null ? 0 : averageCadenceInRpm;
    }

    public short getMaximumCadenceInRpm() {
        Short maximumCadenceInRpm = sqlRide.getMaximumCadenceInRpm();
        return maximumCadenceInRpm == null ? 0 : maximumCadenceInRpm;
    }

    public byte getAverageTemperatureInC() {
        Byte averageTemperatureInC = sqlRide.getAverageTemperatureInC();
        return averageTemperatureInC == null ? 0 : averageTemperatureInC;
    }

    public int getAveragePowerInWatts() {
        Integer averagePowerInWatts = sqlRide.getAveragePowerInWatts();
        return averagePowerInWatts == null ? 0 : averagePowerInWatts;
    }

    public Integer getMaximumPowerInWatts() {
        Integer maximumPowerInWatts = sqlRide.getMaximumPowerInWatts();
        return maximumPowerInWatts == null ? 0 : maximumPowerInWatts;
    }

    public byte getMaximumTemperatureInC() {
        Byte maximumTemperatureInC = sqlRide.getMaximumTemperatureInC();
        return maximumTemperatureInC == null ? 0 : maximumTemperatureInC;
    }

    /**
     * Records the creator's software version. A missing value throws when unboxed into the int
     * field and is caught, so the field stays -1.
     */
    public void onMesg(FileCreatorMesg mesg) {
        try {
            softwareVersion = mesg.getSoftwareVersion();
            Log.i("Rides", "software version = "+softwareVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one Laps entry per lap message and appends it to points2, so laps keep file order.
     * Elapsed time, heart rates and the four positions are set only when present. Timer time, max
     * speed and average altitude go through FloatToInteger, which keeps null as null and drops the
     * decimals.
     */
    public void onMesg(LapMesg mesg) {
        Laps laps = new Laps();
        laps.setStartTime(mesg.getStartTime().getDate().getTime());
        // positions are stored in semicircles
        if (mesg.getStartPositionLong() != null) laps.setStartLongitude((double)mesg.getStartPositionLong()/ 1.1930464E07);
        if (mesg.getStartPositionLat() != null)laps.setStartLatitude((double)mesg.getStartPositionLat()/ 1.1930464E07);
        if (mesg.getEndPositionLat() != null) laps.setEndLatitude((double)mesg.getEndPositionLat()/ 1.1930464E07);
        if (mesg.getEndPositionLong() != null)laps.setEndLongitude((double)mesg.getEndPositionLong()/ 1.1930464E07);
        if (mesg.getTotalElapsedTime() != null) {
            laps.setTotalElapsedTime(mesg.getTotalElapsedTime().intValue());
        }
        laps.setTotalTimerTime(FloatToInteger(mesg.getTotalTimerTime()));
        laps.setTotalDistance(mesg.getTotalDistance());
        laps.setTotalCalories(mesg.getTotalCalories());
        laps.setAverageSpeed(mesg.getAvgSpeed());
        laps.setMaxSpeed(FloatToInteger(mesg.getMaxSpeed()));
        laps.setAveragePower(mesg.getAvgPower());
        laps.setMaxPower(mesg.getMaxPower());
        laps.setTotalAscent(mesg.getTotalAscent());
        laps.setTotalDecent(mesg.getTotalDescent());
        laps.setAverageAltitude(FloatToInteger(mesg.getAvgAltitude()));
        laps.setMaxAltitude(mesg.getMaxAltitude().intValue());
        laps.setMinAltitude(mesg.getMinAltitude().intValue());
        if (mesg.getAvgHeartRate() != null) {
            laps.setAverageHeartRate(mesg.getAvgHeartRate().intValue());
        }
        if (mesg.getMaxHeartRate() != null) {
            laps.setMaxHeartRate(mesg.getMaxHeartRate().intValue());
        }
        if (mesg.getAvgHeartRate() != null) {
            laps.setAverageHeartRate(mesg.getAvgHeartRate().intValue());
        }
        points2.getLaps().add(laps);
    }

    /**
     * Truncates toward zero: 12.9 becomes 12 and -3.7 becomes -3.
     */
    private Integer FloatToInteger(Float i) {
        if (i == null) {
            return null;
        } else {
            int val = (int) (float)i;
            return new Integer(val);
        }
    }

    /**
     * Appends each zone's upper heart-rate bound in message order. A null high bpm throws
     * NullPointerException on unboxing.
     */
    public void onMesg(HrZoneMesg mesg) {
        Short highBpm = mesg.getHighBpm();
        points2.getHeartRateZones().add((int) (short) highBpm);
    }

    /**
     * Appends each zone's upper power value in message order.
     */
    public void onMesg(PowerZoneMesg mesg) {
        points2.getPowerZones().add(mesg.getHighValue());
    }

    /**
     * Fills the summary columns and points2's zone and training figures from the session message.
     * Durations are stored as text formatted by UnitConverter.secondsToInterval, and
     * getTotalTimerTimeInSeconds later splits that text on colons. When a file holds several
     * sessions, each one overwrites the values of the one before.
     */
    public void onMesg(SessionMesg mesg) {
        sqlRide.setTotalDistanceInMeters(mesg.getTotalDistance());
        Float    totalElapsedTime = mesg.getTotalElapsedTime();
        String   elapsedTimeText  = UnitConverter.secondsToInterval(totalElapsedTime, false);
        sqlRide.setTotalElapsedTime(elapsedTimeText);
        Float    totalTimerTime   = mesg.getTotalTimerTime();
        String   timerTimeText    = UnitConverter.secondsToInterval(totalTimerTime, false);

        sqlRide.setTotalTimerTime(timerTimeText);
        Log.i("Rides", "totalElapsedTime="+totalElapsedTime+"   timerTime1="+totalTimerTime);
        sqlRide.setTotalCaloriesIn_kCal(mesg.getTotalCalories());
        sqlRide.setTotalAscentInMeters((float)mesg.getTotalAscent());
        sqlRide.setTotalDecentInMeters((float)mesg.getTotalDescent());
        sqlRide.setAverageAltitudeInMeters(mesg.getAvgAltitude());
        sqlRide.setMaximumAltitudeInMeters(mesg.getMaxAltitude());
        sqlRide.setAverageSpeedInMetersPerSecond(mesg.getAvgSpeed());
        sqlRide.setMaximumSpeedInMetersPerSecond(mesg.getMaxSpeed());
        sqlRide.setAverageCadenceInRpm(mesg.getAvgCadence());
        sqlRide.setMaximumCadenceInRpm(mesg.getMaxCadence());
        sqlRide.setAveragePowerInWatts(mesg.getAvgPower());
        sqlRide.setMaximumPowerInWatts(mesg.getMaxPower());
        sqlRide.setAverageHeartRateInBpm(mesg.getAvgHeartRate());
        sqlRide.setMaximumHeartRateInBpm(mesg.getMaxHeartRate());
        sqlRide.setAverageTemperatureInC(mesg.getAvgTemperature());
        sqlRide.setMaximumTemperatureInC(mesg.getMaxTemperature());


        // HR Zones stuff.
        Float[] hrzones = mesg.getTimeInHrZone();
        if (hrzones != null) {
            ArrayList<Integer> hrZoneTimes = new ArrayList<>();
            // The loop reads at most 17 slots (0x11), fewer when the array is shorter. Null slots
            // and values of 4e9 or more are left out, which shortens the
            // list and moves later zones down a slot.
            for (int i = 0; i < Math.min(0x11, hrzones.length); i++) {
                if (hrzones[i] != null && hrzones[i] < 4E9) {
                    hrZoneTimes.add(FloatToInteger(hrzones[i]));
                }
            }
            points2.setHeartRateZoneTimes(hrZoneTimes);
        }
        // POWER ZONES
        Float[] powerzone = mesg.getTimeInPowerZone();
        if (powerzone != null) {
            ArrayList<Integer> powerZoneTimes = new ArrayList<>();
            // Same 17-slot limit and filtering as the heart-rate zones above.
            for (int i = 0; i < Math.min(0x11, powerzone.length); i++) {
                if (powerzone[i] != null && powerzone[i] < 4E9) {
                    powerZoneTimes.add(FloatToInteger(powerzone[i]));
                }
            }
            points2.setPowerZoneTimes(powerZoneTimes);
        }

        points2.setTotalCalories(mesg.getTotalCalories().intValue());

        if (mesg.getIntensityFactor() != null) {
            points2.setIntensityFactor(mesg.getIntensityFactor());
        }
        if (mesg.getTrainingStressScore() != null) {
            points2.setTrainingStressScore(mesg.getTrainingStressScore());

        }
        if (mesg.getTotalWork() != null) {
            points2.setTotalWork(mesg.getTotalWork().longValue());

        }
        if (mesg.getNormalizedPower() != null) {
            points2.setNormalizedPower(mesg.getNormalizedPower().intValue());

        }
        if (mesg.getLeftRightBalance() != null) {
            points2.setLeftRightBalance(mesg.getLeftRightBalance());
        }

        if (mesg.getMinHeartRate() != null) {
            points2.setMinimumHeartRate((int) mesg.getMinHeartRate().shortValue());
        }

        points2.setMinimumElevation(mesg.getEnhancedMinAltitude().intValue());
        points2.setMaximumElevation(mesg.getEnhancedMaxAltitude().intValue());

        // setStartTime also derives the month key from this time.
        setStartTime(mesg.getStartTime().getDate().getTime());

        // The sub sport picks the stored activity label, and any other sub sport stores empty
        // text. None of these labels is "Trainer", so isTrainer is false right after a decode.
        switch (mesg.getSubSport()) {
            case STREET:
                this.setPrimaryActivity("Running");
                break;
            case TRAIL:
                this.setPrimaryActivity("Hiking");
                break;
            case ROAD:
                this.setPrimaryActivity("Road Biking");
                break;
            case MOUNTAIN:
                this.setPrimaryActivity("Mountain");
                break;
            case CASUAL_WALKING:
                this.setPrimaryActivity("Walking");
                break;
            default:
                this.setPrimaryActivity("");
                break;
        }
    }

    /**
     * Keeps only records that have a timestamp and both coordinates, and appends them to points2
     * in file order; runFitFileParser sorts them afterwards. The other fields are copied as given,
     * nulls included.
     */
    public void onMesg(RecordMesg mesg) {
        com.garmin.fit.DateTime timestamp = mesg.getTimestamp();
        Integer  latitude       = mesg.getPositionLat();
        Integer  longitude      = mesg.getPositionLong();

        if (timestamp == null || latitude == null || longitude == null) return;

        RidePoint ridePoint     = new RidePoint(latitude, longitude);
        // seconds, as the server's chart points and the charts' time axis count them
        ridePoint.setTimestamp(timestamp.getDate().getTime() / 1000);
        ridePoint.setCadence(mesg.getCadence());
        ridePoint.setSpeed(mesg.getSpeed());
        ridePoint.setPower(mesg.getPower());
        ridePoint.setDistance(mesg.getDistance());
        ridePoint.setAccumulatedPower(mesg.getAccumulatedPower());
        ridePoint.setAltitude(mesg.getAltitude());
        ridePoint.setCalories(mesg.getCalories());
        ridePoint.setHeartRate(mesg.getHeartRate());
        ridePoint.setTemperature(mesg.getTemperature());
        ridePoint.setLeftRightBalance(mesg.getLeftRightBalance());
        ridePoint.setLeftTorqueEffectiveness(mesg.getLeftTorqueEffectiveness());
        ridePoint.setRightTorqueEffectiveness(mesg.getRightTorqueEffectiveness());
        ridePoint.setLeftPedalSmoothness(mesg.getLeftPedalSmoothness());
        ridePoint.setRightPedalSmoothness(mesg.getRightPedalSmoothness());
        ridePoint.setEnhancedAltitude(mesg.getEnhancedAltitude());
        ridePoint.setEnhancedSpeed(mesg.getEnhancedSpeed());

        points2.getData().add(ridePoint);
    }

    /**
     * Only logs the event type. Activity messages add nothing to the ride.
     */
    public void onMesg(ActivityMesg mesg) {
        Log.i("", ""+mesg.getEventType());
    }
    /**
     * -1 means no file creator message has been read.
     */
    public int softwareVersion = -1;
    public int hardwareVersion = -1;

    /**
     * True only with non-null elapsed time text and a non-zero distance.
     */
    public boolean hasTimeDistance() {
        if (sqlRide == null) return false;
        return sqlRide.getTotalElapsedTime() != null && sqlRide.getTotalDistanceInMeters() != null && sqlRide.getTotalDistanceInMeters() != 0;
    }

    public int[] getHrZones() {
        return new int[0];
    }

    public int[] getPowerZones() {
        return new int[0];
    }

    /**
     * A speed chart flag from the server is enough on its own. Otherwise average and maximum speed
     * must both be present and non-zero. The has* checks below follow the same rule for their own
     * columns, with elevation using total ascent and descent.
     */
    public boolean hasSpeed() {
        if (sqlRide == null) return false;
        if (sqlRide.getIsSpeedChart() != null && sqlRide.getIsSpeedChart()) return true;
        return sqlRide.getAverageSpeedInMetersPerSecond() != null && sqlRide.getMaximumSpeedInMetersPerSecond() != null && sqlRide.getAverageSpeedInMetersPerSecond() != 0 && sqlRide.getMaximumSpeedInMetersPerSecond() != 0;
    }

    public boolean hasPower() {
        if (sqlRide == null) return false;
        if (sqlRide.getIsPowerChart() != null && sqlRide.getIsPowerChart()) return true;
        return sqlRide.getAveragePowerInWatts() != null && sqlRide.getMaximumPowerInWatts() != null && sqlRide.getAveragePowerInWatts() != 0 && sqlRide.getMaximumPowerInWatts() != 0;
    }

    public boolean hasHeartRate() {
        if (sqlRide == null) return false;
        if (sqlRide.getIsHeartRateChart() != null && sqlRide.getIsHeartRateChart()) return true;
        return sqlRide.getAverageHeartRateInBpm() != null && sqlRide.getMaximumHeartRateInBpm() != null && sqlRide.getAverageHeartRateInBpm() != 0 && sqlRide.getMaximumHeartRateInBpm() != 0;
    }

    public boolean hasCadence() {
        if (sqlRide == null) return false;
        if (sqlRide.getIsCadenceChart() != null && sqlRide.getIsCadenceChart()) return true;
        return sqlRide.getAverageCadenceInRpm() != null && sqlRide.getMaximumCadenceInRpm() != null && sqlRide.getAverageCadenceInRpm() != 0 && sqlRide.getMaximumCadenceInRpm() != 0;
    }

    public boolean hasTemperature() {
        if (sqlRide == null) return false;
        if (sqlRide.getIsTempChart() != null && sqlRide.getIsTempChart()) return true;
        return sqlRide.getAverageTemperatureInC() != null && sqlRide.getMaximumTemperatureInC() != null && sqlRide.getAverageTemperatureInC() != 0 && sqlRide.getMaximumTemperatureInC() != 0;
    }

    public boolean hasElevation() {
        if (sqlRide == null) return false;
        if (sqlRide.getIsElevationChart() != null && sqlRide.getIsElevationChart()) return true;
        return sqlRide.getTotalAscentInMeters() != null && sqlRide.getTotalDecentInMeters() != null && sqlRide.getTotalAscentInMeters() != 0f && sqlRide.getTotalDecentInMeters() != 0f;
    }

    public float getTotalAscentInMeters() {
        Float totalAscentInMeters = sqlRide.getTotalAscentInMeters();
        return totalAscentInMeters == null ? 0 : totalAscentInMeters;
    }

    public float getTotalDecentInMeters() {
        Float totalDecentInMeters = sqlRide.getTotalDecentInMeters();
        return totalDecentInMeters == null ? 0 : totalDecentInMeters;
    }

    /**
     * Returns the stored maximum altitude, or 0 when it is unset.
     */
    public float getTotalAltitudeInMeters() {
        Float totalAltitudeInMeters = sqlRide.getMaximumAltitudeInMeters();
        return totalAltitudeInMeters == null ? 0 : totalAltitudeInMeters;
    }

    public void setNote(String note) {
        sqlRide.setNote(note);
    }

    public void setName(String name) {
        sqlRide.setTitle(name);
    }

    /**
     * Deletes the row and clears sqlRide. Afterwards only the methods that check sqlRide for null
     * are usable on this object. The FIT file and the points file stay on disk.
     */
    public void delete(Context context) {
        if (sqlRide == null) {
            Log.w("Rides", "Attempting to delete null sqlRide, Ignoring");
            return;
        }
        ((LanvitixLinkApplication)context.getApplicationContext()).getDaoSession().getSqlRideDao().delete(sqlRide);
        sqlRide = null;
    }

    public String username() {
        return sqlRide.getUsername();
    }

    /**
     * Below API 29 the path is under the public Documents folder; from API 29 on it is under the
     * app's private files folder. Both use LanvitixGpsAlly/<current settings user>.
     */
    public static File file(Context context, String filename){
        String username = new Settings(context).username();
        File pathBase = context.getFilesDir();
        if (Build.VERSION.SDK_INT < 29) pathBase = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File userDir    = new File(pathBase, "LanvitixGpsAlly/" + username);
        File file       = new File(userDir, filename);
        return file;
    }

    /**
     * Unlike the static overload, this looks in the public Documents folder first on every API
     * level. Below API 29 that path is returned as is. From API 29 on it is used only if the file
     * already exists there; otherwise the private files folder path is returned, whether or not
     * that file exists. The user folder comes from the current settings user, not from sqlRide's
     * username.
     */
    public File file(Context context) {
        String username = new Settings(context).username();
        File documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File userDir    = new File(documentsDir, "LanvitixGpsAlly/" + username);
        File file       = new File(userDir, sqlRide.getFileName());

        if (Build.VERSION.SDK_INT < 29) return file;

        if (file.exists()) {
            return file;
        } else {
            File filesDir = context.getFilesDir();
            userDir = new File(filesDir, "LanvitixGpsAlly/" + username);
            file = new File(userDir, sqlRide.getFileName());
           return file;
        }
    }
}
