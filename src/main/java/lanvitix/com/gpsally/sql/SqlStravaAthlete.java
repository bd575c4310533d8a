package lanvitix.com.gpsally.sql;

/**
 * Entity mapped to table "SQL_STRAVA_ATHLETE".
 * The logged-in athlete is the row with isSelf set (GetStravaAthleteRequest).
 */
public class SqlStravaAthlete {

    private Long id;
    private String firstname;
    private String lastname;
    private String gender;
    private String photoUrl;
    private Boolean isFriend;
    private Boolean isPremium;
    private Boolean isSelf;
    private Long update_timestamp;

    public SqlStravaAthlete() {
    }

    public SqlStravaAthlete(Long id, String firstname, String lastname, String gender, String photoUrl, Boolean isFriend, Boolean isPremium, Boolean isSelf, Long update_timestamp) {
        this.id = id;
        this.firstname = firstname;
        this.lastname = lastname;
        this.gender = gender;
        this.photoUrl = photoUrl;
        this.isFriend = isFriend;
        this.isPremium = isPremium;
        this.isSelf = isSelf;
        this.update_timestamp = update_timestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public Boolean getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(Boolean isFriend) {
        this.isFriend = isFriend;
    }

    public Boolean getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(Boolean isPremium) {
        this.isPremium = isPremium;
    }

    public Boolean getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(Boolean isSelf) {
        this.isSelf = isSelf;
    }

    public Long getUpdate_timestamp() {
        return update_timestamp;
    }

    public void setUpdate_timestamp(Long update_timestamp) {
        this.update_timestamp = update_timestamp;
    }


}
