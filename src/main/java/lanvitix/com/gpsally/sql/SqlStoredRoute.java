/*
 * Holds one stored route as plain mutable fields. These cover the provider, title and place names,
 * start and end coordinates, three flags, distance, a thumbnail URL and two text-encoded tracks.
 * SqlStoredRouteDao fills it from the SQL_STORED_ROUTE table and writes it back, using title as
 * the primary key. Every field is a wrapper type, so a SQL NULL is held as null rather than a
 * default such as 0 or false.
 */
package lanvitix.com.gpsally.sql;

/**
 * Entity mapped to table "SQL_STORED_ROUTE".
 */
public class SqlStoredRoute {

    private String provider;
        /**
         * Serves as the key: SqlStoredRouteDao.getKey returns it and the table declares it TEXT
         * PRIMARY KEY NOT NULL. It must therefore be set before insert, and two routes with the
         * same title map to the same row.
         */
        private String title;
    private String serverKey;
    private String detailKey;
    private String startName;
    private String routeType;
    /**
     * Nullable coordinates stored as REAL; null means the column holds NULL or the value was never
     * set.
     */
    private Double startLatitude;
    private Double startLongitude;
    private Double endLatitude;
    private Double endLongitude;
    /**
     * Three-state flags that can be null, true or false; the DAO stores true as 1 and false as 0.
     */
    private Boolean isOffline;
    private Boolean isOnCloud;
    private Boolean isEditable;
    private String endName;
    private String thumbnailUrl;
    /**
     * Stored as REAL but read back as a float, so only float precision survives a round trip.
     */
    private Float distance;
    /**
     * Kept as opaque text; nothing here parses or checks its contents.
     */
    private String polylineString;
    private String altitudeString;

    /**
     * Leaves every field null, including the title key, so setTitle must be called before the
     * object is inserted.
     */
    public SqlStoredRoute() {
    }

    /**
     * Sets only the key; all other fields stay null until their setters are called.
     */
    public SqlStoredRoute(String title) {
        this.title = title;
    }

    /**
     * Parameters follow the table's column order, which SqlStoredRouteDao.readEntity depends on
     * when it passes cursor values by position. Adding or reordering a field means changing both.
     */
    public SqlStoredRoute(String provider, String title, String serverKey, String detailKey, String startName, String routeType, Double startLatitude, Double startLongitude, Double endLatitude, Double endLongitude, Boolean isOffline, Boolean isOnCloud, Boolean isEditable, String endName, String thumbnailUrl, Float distance, String polylineString, String altitudeString) {
        this.provider = provider;
        this.title = title;
        this.serverKey = serverKey;
        this.detailKey = detailKey;
        this.startName = startName;
        this.routeType = routeType;
        this.startLatitude = startLatitude;
        this.startLongitude = startLongitude;
        this.endLatitude = endLatitude;
        this.endLongitude = endLongitude;
        this.isOffline = isOffline;
        this.isOnCloud = isOnCloud;
        this.isEditable = isEditable;
        this.endName = endName;
        this.thumbnailUrl = thumbnailUrl;
        this.distance = distance;
        this.polylineString = polylineString;
        this.altitudeString = altitudeString;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Changing the title of a loaded route changes its key, so a later update or delete through
     * the DAO targets the row with the new title, not the one it was read from.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getServerKey() {
        return serverKey;
    }

    public void setServerKey(String serverKey) {
        this.serverKey = serverKey;
    }

    public String getDetailKey() {
        return detailKey;
    }

    public void setDetailKey(String detailKey) {
        this.detailKey = detailKey;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public Double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(Double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public Double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(Double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public Double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(Double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public Double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(Double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public Boolean getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(Boolean isOffline) {
        this.isOffline = isOffline;
    }

    public Boolean getIsOnCloud() {
        return isOnCloud;
    }

    public void setIsOnCloud(Boolean isOnCloud) {
        this.isOnCloud = isOnCloud;
    }

    public Boolean getIsEditable() {
        return isEditable;
    }

    public void setIsEditable(Boolean isEditable) {
        this.isEditable = isEditable;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public String getPolylineString() {
        return polylineString;
    }

    public void setPolylineString(String polylineString) {
        this.polylineString = polylineString;
    }

    public String getAltitudeString() {
        return altitudeString;
    }

    public void setAltitudeString(String altitudeString) {
        this.altitudeString = altitudeString;
    }

}
