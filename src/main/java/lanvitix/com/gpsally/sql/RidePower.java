package lanvitix.com.gpsally.sql;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "RIDE_POWER".
 * One chart point of a ride: x is the time axis value, y the sample. Ride.java sets
 * id = rideId << 16 | index and stores the row with insertOrReplace.
 */
public class RidePower {

    private Integer index;
    private Float x;
    private Float y;
    private Long rideId;
    private Long id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private SqlRide sqlRide;
    private Long sqlRide__resolvedKey;

    public RidePower() {
    }

    public RidePower(Integer index, Float x, Float y, Long rideId, Long id) {
        this.index = index;
        this.x = x;
        this.y = y;
        this.rideId = rideId;
        this.id = id;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Float getX() {
        return x;
    }

    public void setX(Float x) {
        this.x = x;
    }

    public Float getY() {
        return y;
    }

    public void setY(Float y) {
        this.y = y;
    }

    public Long getRideId() {
        return rideId;
    }

    public void setRideId(Long rideId) {
        this.rideId = rideId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * To-one relationship, resolved on first access. Its key is this row's rideId.
     */
    public SqlRide getSqlRide() {
        Long __key = this.rideId;
        if (sqlRide__resolvedKey == null || !sqlRide__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SqlRide sqlRideNew = daoSession.getSqlRideDao().load(__key);
            synchronized (this) {
                sqlRide = sqlRideNew;
                sqlRide__resolvedKey = __key;
            }
        }
        return sqlRide;
    }

    /**
     * Caches the ride for the current id. The key of this relation is the row's own primary key,
     * so id is left as it is (loadCurrentDeep passes null when no ride row matches).
     */
    public void setSqlRide(SqlRide sqlRide) {
        synchronized (this) {
            this.sqlRide = sqlRide;
            sqlRide__resolvedKey = id;
        }
    }

}
