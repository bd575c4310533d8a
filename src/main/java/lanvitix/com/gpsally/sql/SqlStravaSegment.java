package lanvitix.com.gpsally.sql;

/**
 * Entity mapped to table "SQL_STRAVA_SEGMENT".
 * A starred segment's stored state; Segment.kt keeps isStarred, goalCompare and
 * segmentCrcValue here, keyed by the segment id.
 */
public class SqlStravaSegment {

    private Long id;
    private String name;
    private Float distance;
    private Float average_grade;
    private Float maximum_grade;
    private Float elevation_high;
    private Float elevation_low;
    private Float start_latitude;
    private Float start_longitude;
    private Float end_latitude;
    private Float end_longitude;
    private Integer climb_category;
    private String city;
    private String state;
    private String country;
    private Long pr_effort_id;
    private Integer pr_effort_elapsed_time;
    private Float pr_effort_distance;
    private String pr_effort_startDate;
    private String pr_effort_startDateLocal;
    private String polyline;
    private Float total_elevation_gain;
    private Integer effort_count;
    private Integer athlete_count;
    private Long update_timestamp;
    private Boolean isStarred;
    private Integer goalCompare;
    private Integer goalTime;
    private Short segmentCrcValue;

    public SqlStravaSegment() {
    }

    public SqlStravaSegment(Long id, String name, Float distance, Float average_grade, Float maximum_grade, Float elevation_high, Float elevation_low, Float start_latitude, Float start_longitude, Float end_latitude, Float end_longitude, Integer climb_category, String city, String state, String country, Long pr_effort_id, Integer pr_effort_elapsed_time, Float pr_effort_distance, String pr_effort_startDate, String pr_effort_startDateLocal, String polyline, Float total_elevation_gain, Integer effort_count, Integer athlete_count, Long update_timestamp, Boolean isStarred, Integer goalCompare, Integer goalTime, Short segmentCrcValue) {
        this.id = id;
        this.name = name;
        this.distance = distance;
        this.average_grade = average_grade;
        this.maximum_grade = maximum_grade;
        this.elevation_high = elevation_high;
        this.elevation_low = elevation_low;
        this.start_latitude = start_latitude;
        this.start_longitude = start_longitude;
        this.end_latitude = end_latitude;
        this.end_longitude = end_longitude;
        this.climb_category = climb_category;
        this.city = city;
        this.state = state;
        this.country = country;
        this.pr_effort_id = pr_effort_id;
        this.pr_effort_elapsed_time = pr_effort_elapsed_time;
        this.pr_effort_distance = pr_effort_distance;
        this.pr_effort_startDate = pr_effort_startDate;
        this.pr_effort_startDateLocal = pr_effort_startDateLocal;
        this.polyline = polyline;
        this.total_elevation_gain = total_elevation_gain;
        this.effort_count = effort_count;
        this.athlete_count = athlete_count;
        this.update_timestamp = update_timestamp;
        this.isStarred = isStarred;
        this.goalCompare = goalCompare;
        this.goalTime = goalTime;
        this.segmentCrcValue = segmentCrcValue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Float getAverage_grade() {
        return average_grade;
    }

    public void setAverage_grade(Float average_grade) {
        this.average_grade = average_grade;
    }

    public Float getMaximum_grade() {
        return maximum_grade;
    }

    public void setMaximum_grade(Float maximum_grade) {
        this.maximum_grade = maximum_grade;
    }

    public Float getElevation_high() {
        return elevation_high;
    }

    public void setElevation_high(Float elevation_high) {
        this.elevation_high = elevation_high;
    }

    public Float getElevation_low() {
        return elevation_low;
    }

    public void setElevation_low(Float elevation_low) {
        this.elevation_low = elevation_low;
    }

    public Float getStart_latitude() {
        return start_latitude;
    }

    public void setStart_latitude(Float start_latitude) {
        this.start_latitude = start_latitude;
    }

    public Float getStart_longitude() {
        return start_longitude;
    }

    public void setStart_longitude(Float start_longitude) {
        this.start_longitude = start_longitude;
    }

    public Float getEnd_latitude() {
        return end_latitude;
    }

    public void setEnd_latitude(Float end_latitude) {
        this.end_latitude = end_latitude;
    }

    public Float getEnd_longitude() {
        return end_longitude;
    }

    public void setEnd_longitude(Float end_longitude) {
        this.end_longitude = end_longitude;
    }

    public Integer getClimb_category() {
        return climb_category;
    }

    public void setClimb_category(Integer climb_category) {
        this.climb_category = climb_category;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Long getPr_effort_id() {
        return pr_effort_id;
    }

    public void setPr_effort_id(Long pr_effort_id) {
        this.pr_effort_id = pr_effort_id;
    }

    public Integer getPr_effort_elapsed_time() {
        return pr_effort_elapsed_time;
    }

    public void setPr_effort_elapsed_time(Integer pr_effort_elapsed_time) {
        this.pr_effort_elapsed_time = pr_effort_elapsed_time;
    }

    public Float getPr_effort_distance() {
        return pr_effort_distance;
    }

    public void setPr_effort_distance(Float pr_effort_distance) {
        this.pr_effort_distance = pr_effort_distance;
    }

    public String getPr_effort_startDate() {
        return pr_effort_startDate;
    }

    public void setPr_effort_startDate(String pr_effort_startDate) {
        this.pr_effort_startDate = pr_effort_startDate;
    }

    public String getPr_effort_startDateLocal() {
        return pr_effort_startDateLocal;
    }

    public void setPr_effort_startDateLocal(String pr_effort_startDateLocal) {
        this.pr_effort_startDateLocal = pr_effort_startDateLocal;
    }

    public String getPolyline() {
        return polyline;
    }

    public void setPolyline(String polyline) {
        this.polyline = polyline;
    }

    public Float getTotal_elevation_gain() {
        return total_elevation_gain;
    }

    public void setTotal_elevation_gain(Float total_elevation_gain) {
        this.total_elevation_gain = total_elevation_gain;
    }

    public Integer getEffort_count() {
        return effort_count;
    }

    public void setEffort_count(Integer effort_count) {
        this.effort_count = effort_count;
    }

    public Integer getAthlete_count() {
        return athlete_count;
    }

    public void setAthlete_count(Integer athlete_count) {
        this.athlete_count = athlete_count;
    }

    public Long getUpdate_timestamp() {
        return update_timestamp;
    }

    public void setUpdate_timestamp(Long update_timestamp) {
        this.update_timestamp = update_timestamp;
    }

    public Boolean getIsStarred() {
        return isStarred;
    }

    public void setIsStarred(Boolean isStarred) {
        this.isStarred = isStarred;
    }

    public Integer getGoalCompare() {
        return goalCompare;
    }

    public void setGoalCompare(Integer goalCompare) {
        this.goalCompare = goalCompare;
    }

    public Integer getGoalTime() {
        return goalTime;
    }

    public void setGoalTime(Integer goalTime) {
        this.goalTime = goalTime;
    }

    public Short getSegmentCrcValue() {
        return segmentCrcValue;
    }

    public void setSegmentCrcValue(Short segmentCrcValue) {
        this.segmentCrcValue = segmentCrcValue;
    }


}
