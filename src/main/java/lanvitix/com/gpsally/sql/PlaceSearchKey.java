package lanvitix.com.gpsally.sql;

/**
 * Entity mapped to table "PLACE_SEARCH_KEY".
 * Maps a normalised search string to the Place (placeId) it found.
 */
public class PlaceSearchKey {

    private Long id;
    private Long placeId;
    private String searchString;
    private String name;

    public PlaceSearchKey() {
    }

    public PlaceSearchKey(Long id, Long placeId, String searchString, String name) {
        this.id = id;
        this.placeId = placeId;
        this.searchString = searchString;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlaceId() {
        return placeId;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
