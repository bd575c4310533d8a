package lanvitix.com.gpsally.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SQL_RIDE".
*/
public class SqlRideDao extends AbstractDao<SqlRide, Long> {

    public static final String TABLENAME = "SQL_RIDE";

    /**
     * Properties of entity SqlRide.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property IsDecoded = new Property(2, Boolean.class, "isDecoded", false, "IS_DECODED");
        public final static Property IsSavedLocally = new Property(3, Boolean.class, "isSavedLocally", false, "IS_SAVED_LOCALLY");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Note = new Property(5, String.class, "note", false, "NOTE");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property RideThumbNailURL = new Property(7, String.class, "rideThumbNailURL", false, "RIDE_THUMB_NAIL_URL");
        public final static Property TotalElapsedTime = new Property(8, String.class, "totalElapsedTime", false, "TOTAL_ELAPSED_TIME");
        public final static Property TotalTimerTime = new Property(9, String.class, "totalTimerTime", false, "TOTAL_TIMER_TIME");
        public final static Property TotalAscentInMeters = new Property(10, Float.class, "totalAscentInMeters", false, "TOTAL_ASCENT_IN_METERS");
        public final static Property TotalDecentInMeters = new Property(11, Float.class, "totalDecentInMeters", false, "TOTAL_DECENT_IN_METERS");
        public final static Property TotalDistanceInMeters = new Property(12, Float.class, "totalDistanceInMeters", false, "TOTAL_DISTANCE_IN_METERS");
        public final static Property AverageAltitudeInMeters = new Property(13, Float.class, "averageAltitudeInMeters", false, "AVERAGE_ALTITUDE_IN_METERS");
        public final static Property MaximumAltitudeInMeters = new Property(14, Float.class, "maximumAltitudeInMeters", false, "MAXIMUM_ALTITUDE_IN_METERS");
        public final static Property AverageSpeedInMetersPerSecond = new Property(15, Float.class, "averageSpeedInMetersPerSecond", false, "AVERAGE_SPEED_IN_METERS_PER_SECOND");
        public final static Property MaximumSpeedInMetersPerSecond = new Property(16, Float.class, "maximumSpeedInMetersPerSecond", false, "MAXIMUM_SPEED_IN_METERS_PER_SECOND");
        public final static Property StartTime = new Property(17, Long.class, "startTime", false, "START_TIME");
        public final static Property AverageCadenceInRpm = new Property(18, Short.class, "averageCadenceInRpm", false, "AVERAGE_CADENCE_IN_RPM");
        public final static Property MaximumCadenceInRpm = new Property(19, Short.class, "maximumCadenceInRpm", false, "MAXIMUM_CADENCE_IN_RPM");
        public final static Property AverageHeartRateInBpm = new Property(20, Short.class, "averageHeartRateInBpm", false, "AVERAGE_HEART_RATE_IN_BPM");
        public final static Property MaximumHeartRateInBpm = new Property(21, Short.class, "maximumHeartRateInBpm", false, "MAXIMUM_HEART_RATE_IN_BPM");
        public final static Property AverageTemperatureInC = new Property(22, Byte.class, "averageTemperatureInC", false, "AVERAGE_TEMPERATURE_IN_C");
        public final static Property MaximumTemperatureInC = new Property(23, Byte.class, "maximumTemperatureInC", false, "MAXIMUM_TEMPERATURE_IN_C");
        public final static Property TotalCaloriesIn_kCal = new Property(24, Integer.class, "totalCaloriesIn_kCal", false, "TOTAL_CALORIES_IN_K_CAL");
        public final static Property AveragePowerInWatts = new Property(25, Integer.class, "averagePowerInWatts", false, "AVERAGE_POWER_IN_WATTS");
        public final static Property MaximumPowerInWatts = new Property(26, Integer.class, "maximumPowerInWatts", false, "MAXIMUM_POWER_IN_WATTS");
        public final static Property UploadTimeStamp = new Property(27, Long.class, "UploadTimeStamp", false, "UPLOAD_TIME_STAMP");
        public final static Property IsOnServer = new Property(28, Boolean.class, "isOnServer", false, "IS_ON_SERVER");
        public final static Property HasServerDetails = new Property(29, Boolean.class, "hasServerDetails", false, "HAS_SERVER_DETAILS");
        public final static Property BtleSyncError = new Property(30, Boolean.class, "btleSyncError", false, "BTLE_SYNC_ERROR");
        public final static Property MapUrl = new Property(31, String.class, "mapUrl", false, "MAP_URL");
        public final static Property MapLandscapeUrl = new Property(32, String.class, "mapLandscapeUrl", false, "MAP_LANDSCAPE_URL");
        public final static Property ElevationChartUrl = new Property(33, String.class, "ElevationChartUrl", false, "ELEVATION_CHART_URL");
        public final static Property SpeedChartUrl = new Property(34, String.class, "SpeedChartUrl", false, "SPEED_CHART_URL");
        public final static Property TempChartUrl = new Property(35, String.class, "TempChartUrl", false, "TEMP_CHART_URL");
        public final static Property CadenceChartUrl = new Property(36, String.class, "CadenceChartUrl", false, "CADENCE_CHART_URL");
        public final static Property PowerChartUrl = new Property(37, String.class, "PowerChartUrl", false, "POWER_CHART_URL");
        public final static Property HeartRateChartUrl = new Property(38, String.class, "HeartRateChartUrl", false, "HEART_RATE_CHART_URL");
        public final static Property ElevationChartLandscapeUrl = new Property(39, String.class, "ElevationChartLandscapeUrl", false, "ELEVATION_CHART_LANDSCAPE_URL");
        public final static Property SpeedChartLandscapeUrl = new Property(40, String.class, "SpeedChartLandscapeUrl", false, "SPEED_CHART_LANDSCAPE_URL");
        public final static Property TempChartLandscapeUrl = new Property(41, String.class, "TempChartLandscapeUrl", false, "TEMP_CHART_LANDSCAPE_URL");
        public final static Property CadenceChartLandscapeUrl = new Property(42, String.class, "CadenceChartLandscapeUrl", false, "CADENCE_CHART_LANDSCAPE_URL");
        public final static Property PowerChartLandscapeUrl = new Property(43, String.class, "PowerChartLandscapeUrl", false, "POWER_CHART_LANDSCAPE_URL");
        public final static Property HeartRateChartLandscapeUrl = new Property(44, String.class, "HeartRateChartLandscapeUrl", false, "HEART_RATE_CHART_LANDSCAPE_URL");
        public final static Property Username = new Property(45, String.class, "username", false, "USERNAME");
        public final static Property MapPngUrl = new Property(46, String.class, "mapPngUrl", false, "MAP_PNG_URL");
        public final static Property ElevationChartPngUrl = new Property(47, String.class, "ElevationChartPngUrl", false, "ELEVATION_CHART_PNG_URL");
        public final static Property SpeedChartPngUrl = new Property(48, String.class, "SpeedChartPngUrl", false, "SPEED_CHART_PNG_URL");
        public final static Property TempChartPngUrl = new Property(49, String.class, "TempChartPngUrl", false, "TEMP_CHART_PNG_URL");
        public final static Property CadenceChartPngUrl = new Property(50, String.class, "CadenceChartPngUrl", false, "CADENCE_CHART_PNG_URL");
        public final static Property PowerChartPngUrl = new Property(51, String.class, "PowerChartPngUrl", false, "POWER_CHART_PNG_URL");
        public final static Property HeartRateChartPngUrl = new Property(52, String.class, "HeartRateChartPngUrl", false, "HEART_RATE_CHART_PNG_URL");
        public final static Property MapLandscapePngUrl = new Property(53, String.class, "mapLandscapePngUrl", false, "MAP_LANDSCAPE_PNG_URL");
        public final static Property ElevationChartLandscapePngUrl = new Property(54, String.class, "ElevationChartLandscapePngUrl", false, "ELEVATION_CHART_LANDSCAPE_PNG_URL");
        public final static Property SpeedChartLandscapePngUrl = new Property(55, String.class, "SpeedChartLandscapePngUrl", false, "SPEED_CHART_LANDSCAPE_PNG_URL");
        public final static Property TempChartLandscapePngUrl = new Property(56, String.class, "TempChartLandscapePngUrl", false, "TEMP_CHART_LANDSCAPE_PNG_URL");
        public final static Property CadenceChartLandscapePngUrl = new Property(57, String.class, "CadenceChartLandscapePngUrl", false, "CADENCE_CHART_LANDSCAPE_PNG_URL");
        public final static Property PowerChartLandscapePngUrl = new Property(58, String.class, "PowerChartLandscapePngUrl", false, "POWER_CHART_LANDSCAPE_PNG_URL");
        public final static Property HeartRateChartLandscapePngUrl = new Property(59, String.class, "HeartRateChartLandscapePngUrl", false, "HEART_RATE_CHART_LANDSCAPE_PNG_URL");
        public final static Property IsTempChart = new Property(60, Boolean.class, "IsTempChart", false, "IS_TEMP_CHART");
        public final static Property IsSpeedChart = new Property(61, Boolean.class, "IsSpeedChart", false, "IS_SPEED_CHART");
        public final static Property IsElevationChart = new Property(62, Boolean.class, "IsElevationChart", false, "IS_ELEVATION_CHART");
        public final static Property IsCadenceChart = new Property(63, Boolean.class, "IsCadenceChart", false, "IS_CADENCE_CHART");
        public final static Property IsPowerChart = new Property(64, Boolean.class, "IsPowerChart", false, "IS_POWER_CHART");
        public final static Property IsHeartRateChart = new Property(65, Boolean.class, "IsHeartRateChart", false, "IS_HEART_RATE_CHART");
        public final static Property AlreadyBeenViewed = new Property(66, Boolean.class, "alreadyBeenViewed", false, "ALREADY_BEEN_VIEWED");
        public final static Property HasBeenDeleted = new Property(67, Boolean.class, "HasBeenDeleted", false, "HAS_BEEN_DELETED");
        public final static Property ChartDataTimestamp = new Property(68, Long.class, "ChartDataTimestamp", false, "CHART_DATA_TIMESTAMP");
        public final static Property ServerDataTimestamp = new Property(69, Long.class, "ServerDataTimestamp", false, "SERVER_DATA_TIMESTAMP");
        public final static Property Monthyear = new Property(70, Integer.class, "Monthyear", false, "MONTHYEAR");
    }

    private DaoSession daoSession;


    public SqlRideDao(DaoConfig config) {
        super(config);
    }
    
    public SqlRideDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SQL_RIDE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'FILE_NAME' TEXT," + // 1: fileName
                "'IS_DECODED' INTEGER," + // 2: isDecoded
                "'IS_SAVED_LOCALLY' INTEGER," + // 3: isSavedLocally
                "'TITLE' TEXT," + // 4: title
                "'NOTE' TEXT," + // 5: note
                "'TYPE' TEXT," + // 6: type
                "'RIDE_THUMB_NAIL_URL' TEXT," + // 7: rideThumbNailURL
                "'TOTAL_ELAPSED_TIME' TEXT," + // 8: totalElapsedTime
                "'TOTAL_TIMER_TIME' TEXT," + // 9: totalTimerTime
                "'TOTAL_ASCENT_IN_METERS' REAL," + // 10: totalAscentInMeters
                "'TOTAL_DECENT_IN_METERS' REAL," + // 11: totalDecentInMeters
                "'TOTAL_DISTANCE_IN_METERS' REAL," + // 12: totalDistanceInMeters
                "'AVERAGE_ALTITUDE_IN_METERS' REAL," + // 13: averageAltitudeInMeters
                "'MAXIMUM_ALTITUDE_IN_METERS' REAL," + // 14: maximumAltitudeInMeters
                "'AVERAGE_SPEED_IN_METERS_PER_SECOND' REAL," + // 15: averageSpeedInMetersPerSecond
                "'MAXIMUM_SPEED_IN_METERS_PER_SECOND' REAL," + // 16: maximumSpeedInMetersPerSecond
                "'START_TIME' INTEGER," + // 17: startTime
                "'AVERAGE_CADENCE_IN_RPM' INTEGER," + // 18: averageCadenceInRpm
                "'MAXIMUM_CADENCE_IN_RPM' INTEGER," + // 19: maximumCadenceInRpm
                "'AVERAGE_HEART_RATE_IN_BPM' INTEGER," + // 20: averageHeartRateInBpm
                "'MAXIMUM_HEART_RATE_IN_BPM' INTEGER," + // 21: maximumHeartRateInBpm
                "'AVERAGE_TEMPERATURE_IN_C' INTEGER," + // 22: averageTemperatureInC
                "'MAXIMUM_TEMPERATURE_IN_C' INTEGER," + // 23: maximumTemperatureInC
                "'TOTAL_CALORIES_IN_K_CAL' INTEGER," + // 24: totalCaloriesIn_kCal
                "'AVERAGE_POWER_IN_WATTS' INTEGER," + // 25: averagePowerInWatts
                "'MAXIMUM_POWER_IN_WATTS' INTEGER," + // 26: maximumPowerInWatts
                "'UPLOAD_TIME_STAMP' INTEGER," + // 27: UploadTimeStamp
                "'IS_ON_SERVER' INTEGER," + // 28: isOnServer
                "'HAS_SERVER_DETAILS' INTEGER," + // 29: hasServerDetails
                "'BTLE_SYNC_ERROR' INTEGER," + // 30: btleSyncError
                "'MAP_URL' TEXT," + // 31: mapUrl
                "'MAP_LANDSCAPE_URL' TEXT," + // 32: mapLandscapeUrl
                "'ELEVATION_CHART_URL' TEXT," + // 33: ElevationChartUrl
                "'SPEED_CHART_URL' TEXT," + // 34: SpeedChartUrl
                "'TEMP_CHART_URL' TEXT," + // 35: TempChartUrl
                "'CADENCE_CHART_URL' TEXT," + // 36: CadenceChartUrl
                "'POWER_CHART_URL' TEXT," + // 37: PowerChartUrl
                "'HEART_RATE_CHART_URL' TEXT," + // 38: HeartRateChartUrl
                "'ELEVATION_CHART_LANDSCAPE_URL' TEXT," + // 39: ElevationChartLandscapeUrl
                "'SPEED_CHART_LANDSCAPE_URL' TEXT," + // 40: SpeedChartLandscapeUrl
                "'TEMP_CHART_LANDSCAPE_URL' TEXT," + // 41: TempChartLandscapeUrl
                "'CADENCE_CHART_LANDSCAPE_URL' TEXT," + // 42: CadenceChartLandscapeUrl
                "'POWER_CHART_LANDSCAPE_URL' TEXT," + // 43: PowerChartLandscapeUrl
                "'HEART_RATE_CHART_LANDSCAPE_URL' TEXT," + // 44: HeartRateChartLandscapeUrl
                "'USERNAME' TEXT," + // 45: username
                "'MAP_PNG_URL' TEXT," + // 46: mapPngUrl
                "'ELEVATION_CHART_PNG_URL' TEXT," + // 47: ElevationChartPngUrl
                "'SPEED_CHART_PNG_URL' TEXT," + // 48: SpeedChartPngUrl
                "'TEMP_CHART_PNG_URL' TEXT," + // 49: TempChartPngUrl
                "'CADENCE_CHART_PNG_URL' TEXT," + // 50: CadenceChartPngUrl
                "'POWER_CHART_PNG_URL' TEXT," + // 51: PowerChartPngUrl
                "'HEART_RATE_CHART_PNG_URL' TEXT," + // 52: HeartRateChartPngUrl
                "'MAP_LANDSCAPE_PNG_URL' TEXT," + // 53: mapLandscapePngUrl
                "'ELEVATION_CHART_LANDSCAPE_PNG_URL' TEXT," + // 54: ElevationChartLandscapePngUrl
                "'SPEED_CHART_LANDSCAPE_PNG_URL' TEXT," + // 55: SpeedChartLandscapePngUrl
                "'TEMP_CHART_LANDSCAPE_PNG_URL' TEXT," + // 56: TempChartLandscapePngUrl
                "'CADENCE_CHART_LANDSCAPE_PNG_URL' TEXT," + // 57: CadenceChartLandscapePngUrl
                "'POWER_CHART_LANDSCAPE_PNG_URL' TEXT," + // 58: PowerChartLandscapePngUrl
                "'HEART_RATE_CHART_LANDSCAPE_PNG_URL' TEXT," + // 59: HeartRateChartLandscapePngUrl
                "'IS_TEMP_CHART' INTEGER," + // 60: IsTempChart
                "'IS_SPEED_CHART' INTEGER," + // 61: IsSpeedChart
                "'IS_ELEVATION_CHART' INTEGER," + // 62: IsElevationChart
                "'IS_CADENCE_CHART' INTEGER," + // 63: IsCadenceChart
                "'IS_POWER_CHART' INTEGER," + // 64: IsPowerChart
                "'IS_HEART_RATE_CHART' INTEGER," + // 65: IsHeartRateChart
                "'ALREADY_BEEN_VIEWED' INTEGER," + // 66: alreadyBeenViewed
                "'HAS_BEEN_DELETED' INTEGER," + // 67: HasBeenDeleted
                "'CHART_DATA_TIMESTAMP' INTEGER," + // 68: ChartDataTimestamp
                "'SERVER_DATA_TIMESTAMP' INTEGER," + // 69: ServerDataTimestamp
                "'MONTHYEAR' INTEGER);"); // 70: Monthyear
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SQL_RIDE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SqlRide entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
 
        Boolean isDecoded = entity.getIsDecoded();
        if (isDecoded != null) {
            stmt.bindLong(3, isDecoded ? 1L: 0L);
        }
 
        Boolean isSavedLocally = entity.getIsSavedLocally();
        if (isSavedLocally != null) {
            stmt.bindLong(4, isSavedLocally ? 1L: 0L);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(6, note);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        String rideThumbNailURL = entity.getRideThumbNailURL();
        if (rideThumbNailURL != null) {
            stmt.bindString(8, rideThumbNailURL);
        }
 
        String totalElapsedTime = entity.getTotalElapsedTime();
        if (totalElapsedTime != null) {
            stmt.bindString(9, totalElapsedTime);
        }
 
        String totalTimerTime = entity.getTotalTimerTime();
        if (totalTimerTime != null) {
            stmt.bindString(10, totalTimerTime);
        }
 
        Float totalAscentInMeters = entity.getTotalAscentInMeters();
        if (totalAscentInMeters != null) {
            stmt.bindDouble(11, totalAscentInMeters);
        }
 
        Float totalDecentInMeters = entity.getTotalDecentInMeters();
        if (totalDecentInMeters != null) {
            stmt.bindDouble(12, totalDecentInMeters);
        }
 
        Float totalDistanceInMeters = entity.getTotalDistanceInMeters();
        if (totalDistanceInMeters != null) {
            stmt.bindDouble(13, totalDistanceInMeters);
        }
 
        Float averageAltitudeInMeters = entity.getAverageAltitudeInMeters();
        if (averageAltitudeInMeters != null) {
            stmt.bindDouble(14, averageAltitudeInMeters);
        }
 
        Float maximumAltitudeInMeters = entity.getMaximumAltitudeInMeters();
        if (maximumAltitudeInMeters != null) {
            stmt.bindDouble(15, maximumAltitudeInMeters);
        }
 
        Float averageSpeedInMetersPerSecond = entity.getAverageSpeedInMetersPerSecond();
        if (averageSpeedInMetersPerSecond != null) {
            stmt.bindDouble(16, averageSpeedInMetersPerSecond);
        }
 
        Float maximumSpeedInMetersPerSecond = entity.getMaximumSpeedInMetersPerSecond();
        if (maximumSpeedInMetersPerSecond != null) {
            stmt.bindDouble(17, maximumSpeedInMetersPerSecond);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(18, startTime);
        }
 
        Short averageCadenceInRpm = entity.getAverageCadenceInRpm();
        if (averageCadenceInRpm != null) {
            stmt.bindLong(19, averageCadenceInRpm);
        }
 
        Short maximumCadenceInRpm = entity.getMaximumCadenceInRpm();
        if (maximumCadenceInRpm != null) {
            stmt.bindLong(20, maximumCadenceInRpm);
        }
 
        Short averageHeartRateInBpm = entity.getAverageHeartRateInBpm();
        if (averageHeartRateInBpm != null) {
            stmt.bindLong(21, averageHeartRateInBpm);
        }
 
        Short maximumHeartRateInBpm = entity.getMaximumHeartRateInBpm();
        if (maximumHeartRateInBpm != null) {
            stmt.bindLong(22, maximumHeartRateInBpm);
        }
 
        Byte averageTemperatureInC = entity.getAverageTemperatureInC();
        if (averageTemperatureInC != null) {
            stmt.bindLong(23, averageTemperatureInC);
        }
 
        Byte maximumTemperatureInC = entity.getMaximumTemperatureInC();
        if (maximumTemperatureInC != null) {
            stmt.bindLong(24, maximumTemperatureInC);
        }
 
        Integer totalCaloriesIn_kCal = entity.getTotalCaloriesIn_kCal();
        if (totalCaloriesIn_kCal != null) {
            stmt.bindLong(25, totalCaloriesIn_kCal);
        }
 
        Integer averagePowerInWatts = entity.getAveragePowerInWatts();
        if (averagePowerInWatts != null) {
            stmt.bindLong(26, averagePowerInWatts);
        }
 
        Integer maximumPowerInWatts = entity.getMaximumPowerInWatts();
        if (maximumPowerInWatts != null) {
            stmt.bindLong(27, maximumPowerInWatts);
        }
 
        Long UploadTimeStamp = entity.getUploadTimeStamp();
        if (UploadTimeStamp != null) {
            stmt.bindLong(28, UploadTimeStamp);
        }
 
        Boolean isOnServer = entity.getIsOnServer();
        if (isOnServer != null) {
            stmt.bindLong(29, isOnServer ? 1L: 0L);
        }
 
        Boolean hasServerDetails = entity.getHasServerDetails();
        if (hasServerDetails != null) {
            stmt.bindLong(30, hasServerDetails ? 1L: 0L);
        }
 
        Boolean btleSyncError = entity.getBtleSyncError();
        if (btleSyncError != null) {
            stmt.bindLong(31, btleSyncError ? 1L: 0L);
        }
 
        String mapUrl = entity.getMapUrl();
        if (mapUrl != null) {
            stmt.bindString(32, mapUrl);
        }
 
        String mapLandscapeUrl = entity.getMapLandscapeUrl();
        if (mapLandscapeUrl != null) {
            stmt.bindString(33, mapLandscapeUrl);
        }
 
        String ElevationChartUrl = entity.getElevationChartUrl();
        if (ElevationChartUrl != null) {
            stmt.bindString(34, ElevationChartUrl);
        }
 
        String SpeedChartUrl = entity.getSpeedChartUrl();
        if (SpeedChartUrl != null) {
            stmt.bindString(35, SpeedChartUrl);
        }
 
        String TempChartUrl = entity.getTempChartUrl();
        if (TempChartUrl != null) {
            stmt.bindString(36, TempChartUrl);
        }
 
        String CadenceChartUrl = entity.getCadenceChartUrl();
        if (CadenceChartUrl != null) {
            stmt.bindString(37, CadenceChartUrl);
        }
 
        String PowerChartUrl = entity.getPowerChartUrl();
        if (PowerChartUrl != null) {
            stmt.bindString(38, PowerChartUrl);
        }
 
        String HeartRateChartUrl = entity.getHeartRateChartUrl();
        if (HeartRateChartUrl != null) {
            stmt.bindString(39, HeartRateChartUrl);
        }
 
        String ElevationChartLandscapeUrl = entity.getElevationChartLandscapeUrl();
        if (ElevationChartLandscapeUrl != null) {
            stmt.bindString(40, ElevationChartLandscapeUrl);
        }
 
        String SpeedChartLandscapeUrl = entity.getSpeedChartLandscapeUrl();
        if (SpeedChartLandscapeUrl != null) {
            stmt.bindString(41, SpeedChartLandscapeUrl);
        }
 
        String TempChartLandscapeUrl = entity.getTempChartLandscapeUrl();
        if (TempChartLandscapeUrl != null) {
            stmt.bindString(42, TempChartLandscapeUrl);
        }
 
        String CadenceChartLandscapeUrl = entity.getCadenceChartLandscapeUrl();
        if (CadenceChartLandscapeUrl != null) {
            stmt.bindString(43, CadenceChartLandscapeUrl);
        }
 
        String PowerChartLandscapeUrl = entity.getPowerChartLandscapeUrl();
        if (PowerChartLandscapeUrl != null) {
            stmt.bindString(44, PowerChartLandscapeUrl);
        }
 
        String HeartRateChartLandscapeUrl = entity.getHeartRateChartLandscapeUrl();
        if (HeartRateChartLandscapeUrl != null) {
            stmt.bindString(45, HeartRateChartLandscapeUrl);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(46, username);
        }
 
        String mapPngUrl = entity.getMapPngUrl();
        if (mapPngUrl != null) {
            stmt.bindString(47, mapPngUrl);
        }
 
        String ElevationChartPngUrl = entity.getElevationChartPngUrl();
        if (ElevationChartPngUrl != null) {
            stmt.bindString(48, ElevationChartPngUrl);
        }
 
        String SpeedChartPngUrl = entity.getSpeedChartPngUrl();
        if (SpeedChartPngUrl != null) {
            stmt.bindString(49, SpeedChartPngUrl);
        }
 
        String TempChartPngUrl = entity.getTempChartPngUrl();
        if (TempChartPngUrl != null) {
            stmt.bindString(50, TempChartPngUrl);
        }
 
        String CadenceChartPngUrl = entity.getCadenceChartPngUrl();
        if (CadenceChartPngUrl != null) {
            stmt.bindString(51, CadenceChartPngUrl);
        }
 
        String PowerChartPngUrl = entity.getPowerChartPngUrl();
        if (PowerChartPngUrl != null) {
            stmt.bindString(52, PowerChartPngUrl);
        }
 
        String HeartRateChartPngUrl = entity.getHeartRateChartPngUrl();
        if (HeartRateChartPngUrl != null) {
            stmt.bindString(53, HeartRateChartPngUrl);
        }
 
        String mapLandscapePngUrl = entity.getMapLandscapePngUrl();
        if (mapLandscapePngUrl != null) {
            stmt.bindString(54, mapLandscapePngUrl);
        }
 
        String ElevationChartLandscapePngUrl = entity.getElevationChartLandscapePngUrl();
        if (ElevationChartLandscapePngUrl != null) {
            stmt.bindString(55, ElevationChartLandscapePngUrl);
        }
 
        String SpeedChartLandscapePngUrl = entity.getSpeedChartLandscapePngUrl();
        if (SpeedChartLandscapePngUrl != null) {
            stmt.bindString(56, SpeedChartLandscapePngUrl);
        }
 
        String TempChartLandscapePngUrl = entity.getTempChartLandscapePngUrl();
        if (TempChartLandscapePngUrl != null) {
            stmt.bindString(57, TempChartLandscapePngUrl);
        }
 
        String CadenceChartLandscapePngUrl = entity.getCadenceChartLandscapePngUrl();
        if (CadenceChartLandscapePngUrl != null) {
            stmt.bindString(58, CadenceChartLandscapePngUrl);
        }
 
        String PowerChartLandscapePngUrl = entity.getPowerChartLandscapePngUrl();
        if (PowerChartLandscapePngUrl != null) {
            stmt.bindString(59, PowerChartLandscapePngUrl);
        }
 
        String HeartRateChartLandscapePngUrl = entity.getHeartRateChartLandscapePngUrl();
        if (HeartRateChartLandscapePngUrl != null) {
            stmt.bindString(60, HeartRateChartLandscapePngUrl);
        }
 
        Boolean IsTempChart = entity.getIsTempChart();
        if (IsTempChart != null) {
            stmt.bindLong(61, IsTempChart ? 1L: 0L);
        }
 
        Boolean IsSpeedChart = entity.getIsSpeedChart();
        if (IsSpeedChart != null) {
            stmt.bindLong(62, IsSpeedChart ? 1L: 0L);
        }
 
        Boolean IsElevationChart = entity.getIsElevationChart();
        if (IsElevationChart != null) {
            stmt.bindLong(63, IsElevationChart ? 1L: 0L);
        }
 
        Boolean IsCadenceChart = entity.getIsCadenceChart();
        if (IsCadenceChart != null) {
            stmt.bindLong(64, IsCadenceChart ? 1L: 0L);
        }
 
        Boolean IsPowerChart = entity.getIsPowerChart();
        if (IsPowerChart != null) {
            stmt.bindLong(65, IsPowerChart ? 1L: 0L);
        }
 
        Boolean IsHeartRateChart = entity.getIsHeartRateChart();
        if (IsHeartRateChart != null) {
            stmt.bindLong(66, IsHeartRateChart ? 1L: 0L);
        }
 
        Boolean alreadyBeenViewed = entity.getAlreadyBeenViewed();
        if (alreadyBeenViewed != null) {
            stmt.bindLong(67, alreadyBeenViewed ? 1L: 0L);
        }
 
        Boolean HasBeenDeleted = entity.getHasBeenDeleted();
        if (HasBeenDeleted != null) {
            stmt.bindLong(68, HasBeenDeleted ? 1L: 0L);
        }
 
        Long ChartDataTimestamp = entity.getChartDataTimestamp();
        if (ChartDataTimestamp != null) {
            stmt.bindLong(69, ChartDataTimestamp);
        }
 
        Long ServerDataTimestamp = entity.getServerDataTimestamp();
        if (ServerDataTimestamp != null) {
            stmt.bindLong(70, ServerDataTimestamp);
        }
 
        Integer Monthyear = entity.getMonthyear();
        if (Monthyear != null) {
            stmt.bindLong(71, Monthyear);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(SqlRide entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SqlRide readEntity(Cursor cursor, int offset) {
        SqlRide entity = new SqlRide( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileName
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isDecoded
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isSavedLocally
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // note
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // rideThumbNailURL
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // totalElapsedTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // totalTimerTime
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // totalAscentInMeters
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // totalDecentInMeters
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // totalDistanceInMeters
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // averageAltitudeInMeters
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // maximumAltitudeInMeters
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // averageSpeedInMetersPerSecond
            cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16), // maximumSpeedInMetersPerSecond
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // startTime
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18), // averageCadenceInRpm
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19), // maximumCadenceInRpm
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20), // averageHeartRateInBpm
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21), // maximumHeartRateInBpm
            cursor.isNull(offset + 22) ? null : (byte) cursor.getShort(offset + 22), // averageTemperatureInC
            cursor.isNull(offset + 23) ? null : (byte) cursor.getShort(offset + 23), // maximumTemperatureInC
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // totalCaloriesIn_kCal
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // averagePowerInWatts
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // maximumPowerInWatts
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // UploadTimeStamp
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // isOnServer
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0, // hasServerDetails
            cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0, // btleSyncError
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // mapUrl
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // mapLandscapeUrl
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // ElevationChartUrl
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // SpeedChartUrl
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // TempChartUrl
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // CadenceChartUrl
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // PowerChartUrl
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // HeartRateChartUrl
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // ElevationChartLandscapeUrl
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // SpeedChartLandscapeUrl
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // TempChartLandscapeUrl
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // CadenceChartLandscapeUrl
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // PowerChartLandscapeUrl
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // HeartRateChartLandscapeUrl
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // username
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // mapPngUrl
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // ElevationChartPngUrl
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // SpeedChartPngUrl
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // TempChartPngUrl
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // CadenceChartPngUrl
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // PowerChartPngUrl
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // HeartRateChartPngUrl
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // mapLandscapePngUrl
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // ElevationChartLandscapePngUrl
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // SpeedChartLandscapePngUrl
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // TempChartLandscapePngUrl
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // CadenceChartLandscapePngUrl
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // PowerChartLandscapePngUrl
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // HeartRateChartLandscapePngUrl
            cursor.isNull(offset + 60) ? null : cursor.getShort(offset + 60) != 0, // IsTempChart
            cursor.isNull(offset + 61) ? null : cursor.getShort(offset + 61) != 0, // IsSpeedChart
            cursor.isNull(offset + 62) ? null : cursor.getShort(offset + 62) != 0, // IsElevationChart
            cursor.isNull(offset + 63) ? null : cursor.getShort(offset + 63) != 0, // IsCadenceChart
            cursor.isNull(offset + 64) ? null : cursor.getShort(offset + 64) != 0, // IsPowerChart
            cursor.isNull(offset + 65) ? null : cursor.getShort(offset + 65) != 0, // IsHeartRateChart
            cursor.isNull(offset + 66) ? null : cursor.getShort(offset + 66) != 0, // alreadyBeenViewed
            cursor.isNull(offset + 67) ? null : cursor.getShort(offset + 67) != 0, // HasBeenDeleted
            cursor.isNull(offset + 68) ? null : cursor.getLong(offset + 68), // ChartDataTimestamp
            cursor.isNull(offset + 69) ? null : cursor.getLong(offset + 69), // ServerDataTimestamp
            cursor.isNull(offset + 70) ? null : cursor.getInt(offset + 70) // Monthyear
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SqlRide entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsDecoded(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setIsSavedLocally(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNote(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRideThumbNailURL(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTotalElapsedTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTotalTimerTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTotalAscentInMeters(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setTotalDecentInMeters(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setTotalDistanceInMeters(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setAverageAltitudeInMeters(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setMaximumAltitudeInMeters(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setAverageSpeedInMetersPerSecond(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setMaximumSpeedInMetersPerSecond(cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16));
        entity.setStartTime(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setAverageCadenceInRpm(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18));
        entity.setMaximumCadenceInRpm(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19));
        entity.setAverageHeartRateInBpm(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20));
        entity.setMaximumHeartRateInBpm(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21));
        entity.setAverageTemperatureInC(cursor.isNull(offset + 22) ? null : (byte) cursor.getShort(offset + 22));
        entity.setMaximumTemperatureInC(cursor.isNull(offset + 23) ? null : (byte) cursor.getShort(offset + 23));
        entity.setTotalCaloriesIn_kCal(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setAveragePowerInWatts(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setMaximumPowerInWatts(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setUploadTimeStamp(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setIsOnServer(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setHasServerDetails(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
        entity.setBtleSyncError(cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0);
        entity.setMapUrl(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setMapLandscapeUrl(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setElevationChartUrl(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setSpeedChartUrl(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setTempChartUrl(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setCadenceChartUrl(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setPowerChartUrl(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setHeartRateChartUrl(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setElevationChartLandscapeUrl(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setSpeedChartLandscapeUrl(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setTempChartLandscapeUrl(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setCadenceChartLandscapeUrl(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setPowerChartLandscapeUrl(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setHeartRateChartLandscapeUrl(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setUsername(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setMapPngUrl(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setElevationChartPngUrl(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setSpeedChartPngUrl(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setTempChartPngUrl(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setCadenceChartPngUrl(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setPowerChartPngUrl(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setHeartRateChartPngUrl(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setMapLandscapePngUrl(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setElevationChartLandscapePngUrl(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setSpeedChartLandscapePngUrl(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setTempChartLandscapePngUrl(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setCadenceChartLandscapePngUrl(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setPowerChartLandscapePngUrl(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setHeartRateChartLandscapePngUrl(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setIsTempChart(cursor.isNull(offset + 60) ? null : cursor.getShort(offset + 60) != 0);
        entity.setIsSpeedChart(cursor.isNull(offset + 61) ? null : cursor.getShort(offset + 61) != 0);
        entity.setIsElevationChart(cursor.isNull(offset + 62) ? null : cursor.getShort(offset + 62) != 0);
        entity.setIsCadenceChart(cursor.isNull(offset + 63) ? null : cursor.getShort(offset + 63) != 0);
        entity.setIsPowerChart(cursor.isNull(offset + 64) ? null : cursor.getShort(offset + 64) != 0);
        entity.setIsHeartRateChart(cursor.isNull(offset + 65) ? null : cursor.getShort(offset + 65) != 0);
        entity.setAlreadyBeenViewed(cursor.isNull(offset + 66) ? null : cursor.getShort(offset + 66) != 0);
        entity.setHasBeenDeleted(cursor.isNull(offset + 67) ? null : cursor.getShort(offset + 67) != 0);
        entity.setChartDataTimestamp(cursor.isNull(offset + 68) ? null : cursor.getLong(offset + 68));
        entity.setServerDataTimestamp(cursor.isNull(offset + 69) ? null : cursor.getLong(offset + 69));
        entity.setMonthyear(cursor.isNull(offset + 70) ? null : cursor.getInt(offset + 70));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SqlRide entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SqlRide entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
