/*
 * Holds one ride row as a greenDAO entity: boxed column fields that the SqlRideDao reads and
 * writes, six relation lists of per-ride sample entities, and methods that forward to the DAO. A
 * ride can be filled through the full constructor or the setters. The relation getters and delete,
 * update and refresh only work after __setDaoSession has attached a session; on a detached object
 * they throw DaoException. Each relation list is queried by the ride id on first access, cached in
 * its field, and fetched again only after its reset method clears it. The session and its DAO are
 * the shared state that every relation and persistence method depends on.
 */
package lanvitix.com.gpsally.sql;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Every column field uses a wrapper type, so any column can be null, for example on a ride built
 * with the no-argument constructor. Code that unboxes a getter result, such as if
 * (ride.getIsDecoded()), throws NullPointerException when the value is null, so check for null
 * first.
 */
public class SqlRide {

    /**
     * Key passed to each relation query. It stays null until the id-only constructor, the full
     * constructor or setId gives it a value.
     */
    private Long id;
    private String fileName;
    /**
     * A null here is distinct from false, so three states are possible, and callers must decide
     * how null is treated.
     */
    private Boolean isDecoded;
    private Boolean isSavedLocally;
    private String title;
    private String note;
    private String type;
    private String rideThumbNailURL;
    /**
     * Both durations are kept as text and never parsed in this class, so their format is whatever
     * the caller stored.
     */
    private String totalElapsedTime;
    private String totalTimerTime;
    private Float totalAscentInMeters;
    private Float totalDecentInMeters;
    private Float totalDistanceInMeters;
    private Float averageAltitudeInMeters;
    private Float maximumAltitudeInMeters;
    private Float averageSpeedInMetersPerSecond;
    private Float maximumSpeedInMetersPerSecond;
    private Long startTime;
    /**
     * Short fields hold -32768 to 32767, which bounds what these columns can keep.
     */
    private Short averageCadenceInRpm;
    private Short maximumCadenceInRpm;
    private Short averageHeartRateInBpm;
    private Short maximumHeartRateInBpm;
    /**
     * Byte fields hold only -128 to 127. Any conversion from a wider type has to happen before the
     * setter is called.
     */
    private Byte averageTemperatureInC;
    private Byte maximumTemperatureInC;
    private Integer totalCaloriesIn_kCal;
    private Integer averagePowerInWatts;
    private Integer maximumPowerInWatts;
    /**
     * The capitalised field name is kept as is by its getter, setter and constructor parameter, so
     * renaming it has to touch all of them.
     */
    private Long UploadTimeStamp;
    private Boolean isOnServer;
    private Boolean hasServerDetails;
    private Boolean btleSyncError;
    private String mapUrl;
    private String mapLandscapeUrl;
    /**
     * Each chart kind has four independent URL fields: plain, landscape, PNG and landscape PNG.
     * Setting one never changes the others, so callers must fill each variant they need.
     */
    private String ElevationChartUrl;
    private String SpeedChartUrl;
    private String TempChartUrl;
    private String CadenceChartUrl;
    private String PowerChartUrl;
    private String HeartRateChartUrl;
    private String ElevationChartLandscapeUrl;
    private String SpeedChartLandscapeUrl;
    private String TempChartLandscapeUrl;
    private String CadenceChartLandscapeUrl;
    private String PowerChartLandscapeUrl;
    private String HeartRateChartLandscapeUrl;

    /**
     * Stored as given. Nothing in this class ties it to the session or to any query.
     */
    private String username;

    private String mapPngUrl;
    private String ElevationChartPngUrl;
    private String SpeedChartPngUrl;
    private String TempChartPngUrl;
    private String CadenceChartPngUrl;
    private String PowerChartPngUrl;
    private String HeartRateChartPngUrl;
    private String mapLandscapePngUrl;
    private String ElevationChartLandscapePngUrl;
    private String SpeedChartLandscapePngUrl;
    private String TempChartLandscapePngUrl;
    private String CadenceChartLandscapePngUrl;
    private String PowerChartLandscapePngUrl;
    private String HeartRateChartLandscapePngUrl;

    /**
     * These flags are stored separately from the chart URLs. Nothing here sets a flag when a URL
     * is set, or clears a URL when a flag is false.
     */
    private Boolean IsTempChart;
    private Boolean IsSpeedChart;
    private Boolean IsElevationChart;
    private Boolean IsCadenceChart;
    private Boolean IsPowerChart;
    private Boolean IsHeartRateChart;

    /**
     * Like the other flags, changing this only edits the field. It reaches storage only through
     * update() or a DAO call.
     */
    private Boolean alreadyBeenViewed;
    private Boolean HasBeenDeleted;
    /**
     * Both timestamps are plain Long values. This class never compares them or sets them from a
     * clock.
     */
    private Long ChartDataTimestamp;
    private Long ServerDataTimestamp;
    /**
     * Stored exactly as given. Nothing here derives it from startTime, so the two can disagree if
     * callers set them separately.
     */
    private Integer Monthyear;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SqlRideDao myDao;

    /**
     * Cached relation results. Null means not loaded yet, or cleared by the matching reset method,
     * and each getter uses that null to decide whether to query.
     */
    private List<RideTemperature> rideTemperatureList;
    private List<RidePower> ridePowerList;
    private List<RideCadence> rideCadenceList;
    private List<RideHeartRate> rideHeartRateList;
    private List<RideSpeed> rideSpeedList;
    private List<RideElevation> rideElevationList;

    /**
     * Leaves every field null, including the session, so the relation getters and delete, update
     * and refresh throw until __setDaoSession attaches one.
     */
    public SqlRide() {
    }

    /**
     * Sets only the key, enough for the relation queries once a session is attached. All other
     * columns stay null.
     */
    public SqlRide(Long id) {
        this.id = id;
    }

    /**
     * Arguments map to fields strictly by position, in the same order as the field declarations
     * above. Swapping two arguments of the same type, such as two String URLs, still compiles and
     * silently stores each value in the wrong field. It sets neither the session nor the relation
     * lists.
     */
    public SqlRide(Long id, String fileName, Boolean isDecoded, Boolean isSavedLocally, String title, String note, String type, String rideThumbNailURL, String totalElapsedTime, String totalTimerTime, Float totalAscentInMeters, Float totalDecentInMeters, Float totalDistanceInMeters, Float averageAltitudeInMeters, Float maximumAltitudeInMeters, Float averageSpeedInMetersPerSecond, Float maximumSpeedInMetersPerSecond, Long startTime, Short averageCadenceInRpm, Short maximumCadenceInRpm, Short averageHeartRateInBpm, Short maximumHeartRateInBpm, Byte averageTemperatureInC, Byte maximumTemperatureInC, Integer totalCaloriesIn_kCal, Integer averagePowerInWatts, Integer maximumPowerInWatts, Long UploadTimeStamp, Boolean isOnServer, Boolean hasServerDetails, Boolean btleSyncError, String mapUrl, String mapLandscapeUrl, String ElevationChartUrl, String SpeedChartUrl, String TempChartUrl, String CadenceChartUrl, String PowerChartUrl, String HeartRateChartUrl, String ElevationChartLandscapeUrl, String SpeedChartLandscapeUrl, String TempChartLandscapeUrl, String CadenceChartLandscapeUrl, String PowerChartLandscapeUrl, String HeartRateChartLandscapeUrl, String username,String mapPngUrl, String ElevationChartPngUrl, String SpeedChartPngUrl, String TempChartPngUrl, String CadenceChartPngUrl, String PowerChartPngUrl, String HeartRateChartPngUrl, String mapLandscapePngUrl, String ElevationChartLandscapePngUrl, String SpeedChartLandscapePngUrl, String TempChartLandscapePngUrl, String CadenceChartLandscapePngUrl, String PowerChartLandscapePngUrl, String HeartRateChartLandscapePngUrl, Boolean IsTempChart, Boolean IsSpeedChart, Boolean IsElevationChart, Boolean IsCadenceChart, Boolean IsPowerChart, Boolean IsHeartRateChart, Boolean alreadyBeenViewed, Boolean HasBeenDeleted, Long ChartDataTimestamp, Long ServerDataTimestamp, Integer Monthyear) {
        this.id = id;
        this.fileName = fileName;
        this.isDecoded = isDecoded;
        this.isSavedLocally = isSavedLocally;
        this.title = title;
        this.note = note;
        this.type = type;
        this.rideThumbNailURL = rideThumbNailURL;
        this.totalElapsedTime = totalElapsedTime;
        this.totalTimerTime = totalTimerTime;
        this.totalAscentInMeters = totalAscentInMeters;
        this.totalDecentInMeters = totalDecentInMeters;
        this.totalDistanceInMeters = totalDistanceInMeters;
        this.averageAltitudeInMeters = averageAltitudeInMeters;
        this.maximumAltitudeInMeters = maximumAltitudeInMeters;
        this.averageSpeedInMetersPerSecond = averageSpeedInMetersPerSecond;
        this.maximumSpeedInMetersPerSecond = maximumSpeedInMetersPerSecond;
        this.startTime = startTime;
        this.averageCadenceInRpm = averageCadenceInRpm;
        this.maximumCadenceInRpm = maximumCadenceInRpm;
        this.averageHeartRateInBpm = averageHeartRateInBpm;
        this.maximumHeartRateInBpm = maximumHeartRateInBpm;
        this.averageTemperatureInC = averageTemperatureInC;
        this.maximumTemperatureInC = maximumTemperatureInC;
        this.totalCaloriesIn_kCal = totalCaloriesIn_kCal;
        this.averagePowerInWatts = averagePowerInWatts;
        this.maximumPowerInWatts = maximumPowerInWatts;
        this.UploadTimeStamp = UploadTimeStamp;
        this.isOnServer = isOnServer;
        this.hasServerDetails = hasServerDetails;
        this.btleSyncError = btleSyncError;
        this.mapUrl = mapUrl;
        this.mapLandscapeUrl = mapLandscapeUrl;
        this.ElevationChartUrl = ElevationChartUrl;
        this.SpeedChartUrl = SpeedChartUrl;
        this.TempChartUrl = TempChartUrl;
        this.CadenceChartUrl = CadenceChartUrl;
        this.PowerChartUrl = PowerChartUrl;
        this.HeartRateChartUrl = HeartRateChartUrl;
        this.ElevationChartLandscapeUrl = ElevationChartLandscapeUrl;
        this.SpeedChartLandscapeUrl = SpeedChartLandscapeUrl;
        this.TempChartLandscapeUrl = TempChartLandscapeUrl;
        this.CadenceChartLandscapeUrl = CadenceChartLandscapeUrl;
        this.PowerChartLandscapeUrl = PowerChartLandscapeUrl;
        this.HeartRateChartLandscapeUrl = HeartRateChartLandscapeUrl;
        // The username parameter sits between the landscape URLs and the PNG URLs, so added
        // parameters must respect this order.
        this.username = username;
        this.mapPngUrl = mapPngUrl;
        this.ElevationChartPngUrl = ElevationChartPngUrl;
        this.SpeedChartPngUrl = SpeedChartPngUrl;
        this.TempChartPngUrl = TempChartPngUrl;
        this.CadenceChartPngUrl = CadenceChartPngUrl;
        this.PowerChartPngUrl = PowerChartPngUrl;
        this.HeartRateChartPngUrl = HeartRateChartPngUrl;
        this.mapLandscapePngUrl = mapLandscapePngUrl;
        this.ElevationChartLandscapePngUrl = ElevationChartLandscapePngUrl;
        this.SpeedChartLandscapePngUrl = SpeedChartLandscapePngUrl;
        this.TempChartLandscapePngUrl = TempChartLandscapePngUrl;
        this.CadenceChartLandscapePngUrl = CadenceChartLandscapePngUrl;
        this.PowerChartLandscapePngUrl = PowerChartLandscapePngUrl;
        this.HeartRateChartLandscapePngUrl = HeartRateChartLandscapePngUrl;
        this.IsTempChart = IsTempChart;
        this.IsSpeedChart = IsSpeedChart;
        this.IsElevationChart = IsElevationChart;
        this.IsCadenceChart = IsCadenceChart;
        this.IsPowerChart = IsPowerChart;
        this.IsHeartRateChart = IsHeartRateChart;
        this.alreadyBeenViewed = alreadyBeenViewed;
        this.HasBeenDeleted = HasBeenDeleted;
        this.ChartDataTimestamp = ChartDataTimestamp;
        this.ServerDataTimestamp = ServerDataTimestamp;
        // Last positional value. The session and lists are left null, so relation access still
        // needs __setDaoSession afterwards.
        this.Monthyear = Monthyear;

    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Attaching keeps the session for the relation getters and derives the DAO from that same
        // session. Both kinds of operation then work against one context.
        this.daoSession = daoSession;
        // Passing null detaches the object completely: both fields become null, and every relation
        // getter and persistence method then throws DaoException.
        myDao = daoSession != null ? daoSession.getSqlRideDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        // Changing the id does not clear cached lists. Lists loaded under the old id stay in place
        // until each reset method runs; only after that do the getters query with the new id.
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The parameter is spelled filename in lower case, but it is assigned to the fileName field
     * through this.
     */
    public void setFileName(String filename) {
        this.fileName = filename;
    }

    /**
     * Returns the boxed value, which may be null as well as true or false.
     */
    public Boolean getIsDecoded() {
        return isDecoded;
    }

    public void setIsDecoded(Boolean isDecoded) {
        this.isDecoded = isDecoded;
    }

    public Boolean getIsSavedLocally() {
        return isSavedLocally;
    }

    public void setIsSavedLocally(Boolean isSavedLocally) {
        this.isSavedLocally = isSavedLocally;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRideThumbNailURL() {
        return rideThumbNailURL;
    }

    public void setRideThumbNailURL(String rideThumbNailURL) {
        this.rideThumbNailURL = rideThumbNailURL;
    }

    public String getTotalElapsedTime() {
        return totalElapsedTime;
    }

    public void setTotalElapsedTime(String totalElapsedTime) {
        this.totalElapsedTime = totalElapsedTime;
    }

    public String getTotalTimerTime() {
        return totalTimerTime;
    }

    public void setTotalTimerTime(String totalTimerTime) {
        this.totalTimerTime = totalTimerTime;
    }

    /**
     * Returned as stored. Nothing here checks it against the other altitude fields.
     */
    public Float getTotalAscentInMeters() {
        return totalAscentInMeters;
    }

    public void setTotalAscentInMeters(Float totalAscentInMeters) {
        this.totalAscentInMeters = totalAscentInMeters;
    }

    public Float getTotalDecentInMeters() {
        return totalDecentInMeters;
    }

    public void setTotalDecentInMeters(Float totalDecentInMeters) {
        this.totalDecentInMeters = totalDecentInMeters;
    }

    public Float getTotalDistanceInMeters() {
        return totalDistanceInMeters;
    }

    public void setTotalDistanceInMeters(Float totalDistanceInMeters) {
        this.totalDistanceInMeters = totalDistanceInMeters;
    }

    public Float getAverageAltitudeInMeters() {
        return averageAltitudeInMeters;
    }

    public void setAverageAltitudeInMeters(Float averageAltitudeInMeters) {
        this.averageAltitudeInMeters = averageAltitudeInMeters;
    }

    public Float getMaximumAltitudeInMeters() {
        return maximumAltitudeInMeters;
    }

    public void setMaximumAltitudeInMeters(Float maximumAltitudeInMeters) {
        this.maximumAltitudeInMeters = maximumAltitudeInMeters;
    }

    public Float getAverageSpeedInMetersPerSecond() {
        return averageSpeedInMetersPerSecond;
    }

    public void setAverageSpeedInMetersPerSecond(Float averageSpeedInMetersPerSecond) {
        this.averageSpeedInMetersPerSecond = averageSpeedInMetersPerSecond;
    }

    public Float getMaximumSpeedInMetersPerSecond() {
        return maximumSpeedInMetersPerSecond;
    }

    public void setMaximumSpeedInMetersPerSecond(Float maximumSpeedInMetersPerSecond) {
        this.maximumSpeedInMetersPerSecond = maximumSpeedInMetersPerSecond;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Short getAverageCadenceInRpm() {
        return averageCadenceInRpm;
    }

    public void setAverageCadenceInRpm(Short averageCadenceInRpm) {
        this.averageCadenceInRpm = averageCadenceInRpm;
    }

    public Short getMaximumCadenceInRpm() {
        return maximumCadenceInRpm;
    }

    public void setMaximumCadenceInRpm(Short maximumCadenceInRpm) {
        this.maximumCadenceInRpm = maximumCadenceInRpm;
    }

    public Short getAverageHeartRateInBpm() {
        return averageHeartRateInBpm;
    }

    public void setAverageHeartRateInBpm(Short averageHeartRateInBpm) {
        this.averageHeartRateInBpm = averageHeartRateInBpm;
    }

    public Short getMaximumHeartRateInBpm() {
        return maximumHeartRateInBpm;
    }

    public void setMaximumHeartRateInBpm(Short maximumHeartRateInBpm) {
        this.maximumHeartRateInBpm = maximumHeartRateInBpm;
    }

    public Byte getAverageTemperatureInC() {
        return averageTemperatureInC;
    }

    public void setAverageTemperatureInC(Byte averageTemperatureInC) {
        this.averageTemperatureInC = averageTemperatureInC;
    }

    public Byte getMaximumTemperatureInC() {
        return maximumTemperatureInC;
    }

    public void setMaximumTemperatureInC(Byte maximumTemperatureInC) {
        this.maximumTemperatureInC = maximumTemperatureInC;
    }

    /**
     * The field and accessor names keep the underscore, so any code looking the accessors up by
     * name must match it exactly.
     */
    public Integer getTotalCaloriesIn_kCal() {
        return totalCaloriesIn_kCal;
    }

    public void setTotalCaloriesIn_kCal(Integer totalCaloriesIn_kCal) {
        this.totalCaloriesIn_kCal = totalCaloriesIn_kCal;
    }

    public Integer getAveragePowerInWatts() {
        return averagePowerInWatts;
    }

    public void setAveragePowerInWatts(Integer averagePowerInWatts) {
        this.averagePowerInWatts = averagePowerInWatts;
    }

    public Integer getMaximumPowerInWatts() {
        return maximumPowerInWatts;
    }

    public void setMaximumPowerInWatts(Integer maximumPowerInWatts) {
        this.maximumPowerInWatts = maximumPowerInWatts;
    }

    /**
     * Returns the value unchanged. It is not set automatically when the ride is uploaded anywhere
     * in this class.
     */
    public Long getUploadTimeStamp() {
        return UploadTimeStamp;
    }

    public void setUploadTimeStamp(Long UploadTimeStamp) {
        this.UploadTimeStamp = UploadTimeStamp;
    }

    public Boolean getIsOnServer() {
        return isOnServer;
    }

    public void setIsOnServer(Boolean isOnServer) {
        this.isOnServer = isOnServer;
    }

    public Boolean getHasServerDetails() {
        return hasServerDetails;
    }

    public void setHasServerDetails(Boolean hasServerDetails) {
        this.hasServerDetails = hasServerDetails;
    }

    public Boolean getBtleSyncError() {
        return btleSyncError;
    }

    public void setBtleSyncError(Boolean btleSyncError) {
        this.btleSyncError = btleSyncError;
    }

    /**
     * No validation happens on any URL getter or setter. An empty or malformed string is stored
     * and returned as is.
     */
    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getMapLandscapeUrl() {
        return mapLandscapeUrl;
    }

    public void setMapLandscapeUrl(String mapLandscapeUrl) {
        this.mapLandscapeUrl = mapLandscapeUrl;
    }

    public String getElevationChartUrl() {
        return ElevationChartUrl;
    }

    public void setElevationChartUrl(String ElevationChartUrl) {
        this.ElevationChartUrl = ElevationChartUrl;
    }

    public String getSpeedChartUrl() {
        return SpeedChartUrl;
    }

    public void setSpeedChartUrl(String SpeedChartUrl) {
        this.SpeedChartUrl = SpeedChartUrl;
    }

    public String getTempChartUrl() {
        return TempChartUrl;
    }

    public void setTempChartUrl(String TempChartUrl) {
        this.TempChartUrl = TempChartUrl;
    }

    public String getCadenceChartUrl() {
        return CadenceChartUrl;
    }

    public void setCadenceChartUrl(String CadenceChartUrl) {
        this.CadenceChartUrl = CadenceChartUrl;
    }

    public String getPowerChartUrl() {
        return PowerChartUrl;
    }

    public void setPowerChartUrl(String PowerChartUrl) {
        this.PowerChartUrl = PowerChartUrl;
    }

    public String getHeartRateChartUrl() {
        return HeartRateChartUrl;
    }

    public void setHeartRateChartUrl(String HeartRateChartUrl) {
        this.HeartRateChartUrl = HeartRateChartUrl;
    }

    public String getElevationChartLandscapeUrl() {
        return ElevationChartLandscapeUrl;
    }

    public void setElevationChartLandscapeUrl(String ElevationChartLandscapeUrl) {
        this.ElevationChartLandscapeUrl = ElevationChartLandscapeUrl;
    }

    public String getSpeedChartLandscapeUrl() {
        return SpeedChartLandscapeUrl;
    }

    public void setSpeedChartLandscapeUrl(String SpeedChartLandscapeUrl) {
        this.SpeedChartLandscapeUrl = SpeedChartLandscapeUrl;
    }

    public String getTempChartLandscapeUrl() {
        return TempChartLandscapeUrl;
    }

    public void setTempChartLandscapeUrl(String TempChartLandscapeUrl) {
        this.TempChartLandscapeUrl = TempChartLandscapeUrl;
    }

    public String getCadenceChartLandscapeUrl() {
        return CadenceChartLandscapeUrl;
    }

    public void setCadenceChartLandscapeUrl(String CadenceChartLandscapeUrl) {
        this.CadenceChartLandscapeUrl = CadenceChartLandscapeUrl;
    }

    public String getPowerChartLandscapeUrl() {
        return PowerChartLandscapeUrl;
    }

    public void setPowerChartLandscapeUrl(String PowerChartLandscapeUrl) {
        this.PowerChartLandscapeUrl = PowerChartLandscapeUrl;
    }

    public String getHeartRateChartLandscapeUrl() {
        return HeartRateChartLandscapeUrl;
    }

    public void setHeartRateChartLandscapeUrl(String HeartRateChartLandscapeUrl) {
        this.HeartRateChartLandscapeUrl = HeartRateChartLandscapeUrl;
    }

    /**
     * Reads the field through this. It behaves the same as the other getters.
     */
    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMapPngUrl() {
        return mapPngUrl;
    }

    public void setMapPngUrl(String mapPngUrl) {
        this.mapPngUrl = mapPngUrl;
    }

    public String getElevationChartPngUrl() {
        return ElevationChartPngUrl;
    }

    /**
     * The parameter starts with a lower-case letter, so the bare assignment targets the
     * capitalised field. If the parameter were renamed to the field's exact name, this line would
     * assign the parameter to itself and leave the field unchanged.
     */
    public void setElevationChartPngUrl(String elevationChartPngUrl) {
        ElevationChartPngUrl = elevationChartPngUrl;
    }

    public String getSpeedChartPngUrl() {
        return SpeedChartPngUrl;
    }

    public void setSpeedChartPngUrl(String speedChartPngUrl) {
        SpeedChartPngUrl = speedChartPngUrl;
    }

    public String getTempChartPngUrl() {
        return TempChartPngUrl;
    }

    /**
     * Same pattern as the other PNG setters: the case difference between parameter and field is
     * what makes the unqualified assignment reach the field.
     */
    public void setTempChartPngUrl(String tempChartPngUrl) {
        TempChartPngUrl = tempChartPngUrl;
    }

    public String getCadenceChartPngUrl() {
        return CadenceChartPngUrl;
    }

    public void setCadenceChartPngUrl(String cadenceChartPngUrl) {
        CadenceChartPngUrl = cadenceChartPngUrl;
    }

    public String getPowerChartPngUrl() {
        return PowerChartPngUrl;
    }

    public void setPowerChartPngUrl(String powerChartPngUrl) {
        PowerChartPngUrl = powerChartPngUrl;
    }

    public String getHeartRateChartPngUrl() {
        return HeartRateChartPngUrl;
    }

    public void setHeartRateChartPngUrl(String heartRateChartPngUrl) {
        HeartRateChartPngUrl = heartRateChartPngUrl;
    }

    public String getMapLandscapePngUrl() {
        return mapLandscapePngUrl;
    }

    public void setMapLandscapePngUrl(String mapLandscapePngUrl) {
        this.mapLandscapePngUrl = mapLandscapePngUrl;
    }

    public String getElevationChartLandscapePngUrl() {
        return ElevationChartLandscapePngUrl;
    }

    public void setElevationChartLandscapePngUrl(String elevationChartLandscapePngUrl) {
        ElevationChartLandscapePngUrl = elevationChartLandscapePngUrl;
    }

    public String getSpeedChartLandscapePngUrl() {
        return SpeedChartLandscapePngUrl;
    }

    public void setSpeedChartLandscapePngUrl(String speedChartLandscapePngUrl) {
        SpeedChartLandscapePngUrl = speedChartLandscapePngUrl;
    }

    public String getTempChartLandscapePngUrl() {
        return TempChartLandscapePngUrl;
    }

    public void setTempChartLandscapePngUrl(String tempChartLandscapePngUrl) {
        TempChartLandscapePngUrl = tempChartLandscapePngUrl;
    }

    public String getCadenceChartLandscapePngUrl() {
        return CadenceChartLandscapePngUrl;
    }

    public void setCadenceChartLandscapePngUrl(String cadenceChartLandscapePngUrl) {
        CadenceChartLandscapePngUrl = cadenceChartLandscapePngUrl;
    }

    public String getPowerChartLandscapePngUrl() {
        return PowerChartLandscapePngUrl;
    }

    public void setPowerChartLandscapePngUrl(String powerChartLandscapePngUrl) {
        PowerChartLandscapePngUrl = powerChartLandscapePngUrl;
    }

    public String getHeartRateChartLandscapePngUrl() {
        return HeartRateChartLandscapePngUrl;
    }

    public void setHeartRateChartLandscapePngUrl(String heartRateChartLandscapePngUrl) {
        HeartRateChartLandscapePngUrl = heartRateChartLandscapePngUrl;
    }

    /**
     * Returns the stored flag only. It is not computed from whether TempChartUrl or the other
     * temperature URLs are set.
     */
    public Boolean getIsTempChart() {
        return IsTempChart;
    }

    public void setIsTempChart(Boolean IsTempChart) {
        this.IsTempChart = IsTempChart;
    }

    public Boolean getIsSpeedChart() {
        return IsSpeedChart;
    }

    public void setIsSpeedChart(Boolean IsSpeedChart) {
        this.IsSpeedChart = IsSpeedChart;
    }

    public Boolean getIsElevationChart() {
        return IsElevationChart;
    }

    public void setIsElevationChart(Boolean IsElevationChart) {
        this.IsElevationChart = IsElevationChart;
    }

    public Boolean getIsCadenceChart() {
        return IsCadenceChart;
    }

    public void setIsCadenceChart(Boolean IsCadenceChart) {
        this.IsCadenceChart = IsCadenceChart;
    }

    public Boolean getIsPowerChart() {
        return IsPowerChart;
    }

    public void setIsPowerChart(Boolean IsPowerChart) {
        this.IsPowerChart = IsPowerChart;
    }

    public Boolean getIsHeartRateChart() {
        return IsHeartRateChart;
    }

    public void setIsHeartRateChart(Boolean IsHeartRateChart) {
        this.IsHeartRateChart = IsHeartRateChart;
    }

    public Boolean getAlreadyBeenViewed() {
        return this.alreadyBeenViewed;
    }

    public void setAlreadyBeenViewed(Boolean alreadyBeenViewed) {
        this.alreadyBeenViewed = alreadyBeenViewed;
    }

    /**
     * Reads a stored flag. Setting it does not delete anything; removing the row is done by
     * delete() below.
     */
    public Boolean getHasBeenDeleted() {
        return this.HasBeenDeleted;
    }

    public void setHasBeenDeleted(Boolean HasBeenDeleted) {
        this.HasBeenDeleted = HasBeenDeleted;
    }

    public Long getChartDataTimestamp() {
        return this.ChartDataTimestamp;
    }

    public void setChartDataTimestamp(Long ChartDataTimestamp) {
        this.ChartDataTimestamp = ChartDataTimestamp;
    }

    public Long getServerDataTimestamp() {
        return ServerDataTimestamp;
    }

    /**
     * As in the PNG setters, the lower-case parameter name is what lets the unqualified assignment
     * update the field.
     */
    public void setServerDataTimestamp(Long serverDataTimestamp) {
        ServerDataTimestamp = serverDataTimestamp;
    }

    public Integer getMonthyear() {
        return Monthyear;
    }

    /**
     * The value is stored unchanged. Its meaning comes from whoever writes it, not from this
     * class.
     */
    public void setMonthyear(Integer Monthyear) {
        this.Monthyear = Monthyear;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<RideTemperature> getRideTemperatureList() {
        // The unsynchronised null check lets repeated calls return the cached list without taking
        // the lock.
        if (rideTemperatureList == null) {
            // Reading the field once into a local means the null check and the query use the same
            // session, even if __setDaoSession runs on another thread in between.
            final DaoSession daoSession = this.daoSession;
            if(daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads calling at once may both query. Each
            // gets a list, but only one result is kept.
            List<RideTemperature> rideTemperatureListNew = daoSession.getRideTemperatureDao()._querySqlRide_RideTemperatureList(id);
            synchronized (this) {
                // Second check under the lock: whichever thread stores first wins, and a later
                // thread keeps the cached list instead of replacing it.
                if(rideTemperatureList == null) {
                    rideTemperatureList = rideTemperatureListNew;
                }
            }
        }
        // Every caller gets the same list instance until reset, so edits made to it by one caller
        // are seen by the others.
        return rideTemperatureList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRideTemperatureList() {
        // Synchronised so that clearing cannot interleave with the store inside the getter's lock.
        // The next getter call queries again.
        rideTemperatureList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<RidePower> getRidePowerList() {
        // Same lazy pattern as the temperature list. A ride with id 7 queries
        // _querySqlRide_RidePowerList(7) once, and later calls return that cached result.
        if (ridePowerList == null) {
            final DaoSession daoSession = this.daoSession;
            if(daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The id is read at query time, so a setId call made before the first access decides
            // which rows are loaded.
            List<RidePower> ridePowerListNew = daoSession.getRidePowerDao()._querySqlRide_RidePowerList(id);
            synchronized (this) {
                if(ridePowerList == null) {
                    ridePowerList = ridePowerListNew;
                }
            }
        }
        return ridePowerList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRidePowerList() {
        // After this, the next getRidePowerList call runs the query again and picks up rows
        // written since the last load.
        ridePowerList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<RideCadence> getRideCadenceList() {
        // For example, getRideCadenceList on an attached ride queries once and caches the result.
        // A second call skips the query, and after resetRideCadenceList the third call queries
        // again.
        if (rideCadenceList == null) {
            final DaoSession daoSession = this.daoSession;
            if(daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Throws nothing further itself. Any exception from the DAO query propagates, and the
            // field stays null, so the next call retries.
            List<RideCadence> rideCadenceListNew = daoSession.getRideCadenceDao()._querySqlRide_RideCadenceList(id);
            synchronized (this) {
                if(rideCadenceList == null) {
                    rideCadenceList = rideCadenceListNew;
                }
            }
        }
        return rideCadenceList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRideCadenceList() {
        // Clears only the cadence list. The other five relation caches keep their values.
        rideCadenceList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<RideHeartRate> getRideHeartRateList() {
        // Checked without the lock first, like the other relation getters, so an already loaded
        // list costs no synchronisation.
        if (rideHeartRateList == null) {
            final DaoSession daoSession = this.daoSession;
            if(daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The heart-rate DAO is taken from the same session that __setDaoSession stored, not
            // from myDao.
            List<RideHeartRate> rideHeartRateListNew = daoSession.getRideHeartRateDao()._querySqlRide_RideHeartRateList(id);
            synchronized (this) {
                if(rideHeartRateList == null) {
                    rideHeartRateList = rideHeartRateListNew;
                }
            }
        }
        // Returns whatever the query produced on first load. The result is not copied, so callers
        // share it.
        return rideHeartRateList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRideHeartRateList() {
        // Call this after writing heart-rate rows through their own DAO, so the next getter call
        // sees them.
        rideHeartRateList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<RideSpeed> getRideSpeedList() {
        // A detached ride throws here only while the list is unloaded. A list cached before
        // detaching is still returned, because the session check sits inside this null check.
        if (rideSpeedList == null) {
            final DaoSession daoSession = this.daoSession;
            if(daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query uses the current id. If id is null, that null is passed to the query.
            List<RideSpeed> rideSpeedListNew = daoSession.getRideSpeedDao()._querySqlRide_RideSpeedList(id);
            synchronized (this) {
                if(rideSpeedList == null) {
                    rideSpeedList = rideSpeedListNew;
                }
            }
        }
        // The cached speed list is returned even after the session is cleared, until
        // resetRideSpeedList runs.
        return rideSpeedList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRideSpeedList() {
        // Resetting while detached succeeds, but the next getter call then throws DaoException.
        rideSpeedList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<RideElevation> getRideElevationList() {
        // Last of the six relation getters. It follows the same check, query, lock and store order
        // as the others.
        if (rideElevationList == null) {
            final DaoSession daoSession = this.daoSession;
            if(daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loads the elevation rows for this id from the elevation DAO of the attached session.
            List<RideElevation> rideElevationListNew = daoSession.getRideElevationDao()._querySqlRide_RideElevationList(id);
            synchronized (this) {
                if(rideElevationList == null) {
                    rideElevationList = rideElevationListNew;
                }
            }
        }
        // The first stored result wins, so a thread whose own query lost the race still returns
        // the list the other thread stored.
        return rideElevationList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRideElevationList() {
        // Only this cache is cleared; the other relation lists and all column fields are left as
        // they are.
        rideElevationList = null;
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        // Copying to a local keeps the check and the call on one DAO reference, even if the field
        // changes concurrently.
        final SqlRideDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes the row through the DAO. This method clears neither the cached relation lists
        // nor the session, so the object still holds its values afterwards.
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to an entity context. */
    public void update() {
        final SqlRideDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes this object's current field values to its row by key. Changes made only through
        // setters are not stored until this runs.
        myDao.update(this);
    }

    /** Reloads this entity through its DAO. Entity must be attached to an entity context. */
    public void refresh() {
        final SqlRideDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this object's columns from storage through the DAO. This method does not reset
        // the cached relation lists, so call the reset methods too if the lists must match fresh
        // data.
        myDao.refresh(this);
    }

}
