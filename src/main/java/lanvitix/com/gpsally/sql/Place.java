package lanvitix.com.gpsally.sql;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "PLACE".
 * A searched or used address, rounded to 4 decimals (AddressSearchManager).
 */
public class Place {

    private Long id;
    private String name;
    private Double placelat;
    private Double placelon;
    private Integer numberOfUses;
    private Long lastUsed;
    private Boolean isDestination;

    /** Used for active entity operations. */
    private transient PlaceDao myDao;

    public Place() {
    }

    public Place(Long id, String name, Double placelat, Double placelon, Integer numberOfUses, Long lastUsed, Boolean isDestination) {
        this.id = id;
        this.name = name;
        this.placelat = placelat;
        this.placelon = placelon;
        this.numberOfUses = numberOfUses;
        this.lastUsed = lastUsed;
        this.isDestination = isDestination;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        myDao = daoSession != null ? daoSession.getPlaceDao() : null;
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

    public Double getPlacelat() {
        return placelat;
    }

    public void setPlacelat(Double placelat) {
        this.placelat = placelat;
    }

    public Double getPlacelon() {
        return placelon;
    }

    public void setPlacelon(Double placelon) {
        this.placelon = placelon;
    }

    public Integer getNumberOfUses() {
        return numberOfUses;
    }

    public void setNumberOfUses(Integer numberOfUses) {
        this.numberOfUses = numberOfUses;
    }

    public Long getLastUsed() {
        return lastUsed;
    }

    public void setLastUsed(Long lastUsed) {
        this.lastUsed = lastUsed;
    }

    public Boolean getIsDestination() {
        return isDestination;
    }

    public void setIsDestination(Boolean isDestination) {
        this.isDestination = isDestination;
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        final PlaceDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

}
