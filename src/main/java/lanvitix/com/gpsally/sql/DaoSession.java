package lanvitix.com.gpsally.sql;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig sqlRideDaoConfig;
    private final DaoConfig sqlStoredRouteDaoConfig;
    private final DaoConfig sqlStravaSegmentDaoConfig;
    private final DaoConfig sqlStravaAthleteDaoConfig;
    private final DaoConfig placeDaoConfig;
    private final DaoConfig placeSearchKeyDaoConfig;
    private final DaoConfig rideTemperatureDaoConfig;
    private final DaoConfig ridePowerDaoConfig;
    private final DaoConfig rideCadenceDaoConfig;
    private final DaoConfig rideHeartRateDaoConfig;
    private final DaoConfig rideSpeedDaoConfig;
    private final DaoConfig rideElevationDaoConfig;

    private final SqlRideDao sqlRideDao;
    private final SqlStoredRouteDao sqlStoredRouteDao;
    private final SqlStravaSegmentDao sqlStravaSegmentDao;
    private final SqlStravaAthleteDao sqlStravaAthleteDao;
    private final PlaceDao placeDao;
    private final PlaceSearchKeyDao placeSearchKeyDao;
    private final RideTemperatureDao rideTemperatureDao;
    private final RidePowerDao ridePowerDao;
    private final RideCadenceDao rideCadenceDao;
    private final RideHeartRateDao rideHeartRateDao;
    private final RideSpeedDao rideSpeedDao;
    private final RideElevationDao rideElevationDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        sqlRideDaoConfig = daoConfigMap.get(SqlRideDao.class).clone();
        sqlRideDaoConfig.initIdentityScope(type);

        sqlStoredRouteDaoConfig = daoConfigMap.get(SqlStoredRouteDao.class).clone();
        sqlStoredRouteDaoConfig.initIdentityScope(type);

        sqlStravaSegmentDaoConfig = daoConfigMap.get(SqlStravaSegmentDao.class).clone();
        sqlStravaSegmentDaoConfig.initIdentityScope(type);

        sqlStravaAthleteDaoConfig = daoConfigMap.get(SqlStravaAthleteDao.class).clone();
        sqlStravaAthleteDaoConfig.initIdentityScope(type);

        placeDaoConfig = daoConfigMap.get(PlaceDao.class).clone();
        placeDaoConfig.initIdentityScope(type);

        placeSearchKeyDaoConfig = daoConfigMap.get(PlaceSearchKeyDao.class).clone();
        placeSearchKeyDaoConfig.initIdentityScope(type);

        rideTemperatureDaoConfig = daoConfigMap.get(RideTemperatureDao.class).clone();
        rideTemperatureDaoConfig.initIdentityScope(type);

        ridePowerDaoConfig = daoConfigMap.get(RidePowerDao.class).clone();
        ridePowerDaoConfig.initIdentityScope(type);

        rideCadenceDaoConfig = daoConfigMap.get(RideCadenceDao.class).clone();
        rideCadenceDaoConfig.initIdentityScope(type);

        rideHeartRateDaoConfig = daoConfigMap.get(RideHeartRateDao.class).clone();
        rideHeartRateDaoConfig.initIdentityScope(type);

        rideSpeedDaoConfig = daoConfigMap.get(RideSpeedDao.class).clone();
        rideSpeedDaoConfig.initIdentityScope(type);

        rideElevationDaoConfig = daoConfigMap.get(RideElevationDao.class).clone();
        rideElevationDaoConfig.initIdentityScope(type);

        sqlRideDao = new SqlRideDao(sqlRideDaoConfig, this);
        sqlStoredRouteDao = new SqlStoredRouteDao(sqlStoredRouteDaoConfig, this);
        sqlStravaSegmentDao = new SqlStravaSegmentDao(sqlStravaSegmentDaoConfig, this);
        sqlStravaAthleteDao = new SqlStravaAthleteDao(sqlStravaAthleteDaoConfig, this);
        placeDao = new PlaceDao(placeDaoConfig, this);
        placeSearchKeyDao = new PlaceSearchKeyDao(placeSearchKeyDaoConfig, this);
        rideTemperatureDao = new RideTemperatureDao(rideTemperatureDaoConfig, this);
        ridePowerDao = new RidePowerDao(ridePowerDaoConfig, this);
        rideCadenceDao = new RideCadenceDao(rideCadenceDaoConfig, this);
        rideHeartRateDao = new RideHeartRateDao(rideHeartRateDaoConfig, this);
        rideSpeedDao = new RideSpeedDao(rideSpeedDaoConfig, this);
        rideElevationDao = new RideElevationDao(rideElevationDaoConfig, this);

        registerDao(SqlRide.class, sqlRideDao);
        registerDao(SqlStoredRoute.class, sqlStoredRouteDao);
        registerDao(SqlStravaSegment.class, sqlStravaSegmentDao);
        registerDao(SqlStravaAthlete.class, sqlStravaAthleteDao);
        registerDao(Place.class, placeDao);
        registerDao(PlaceSearchKey.class, placeSearchKeyDao);
        registerDao(RideTemperature.class, rideTemperatureDao);
        registerDao(RidePower.class, ridePowerDao);
        registerDao(RideCadence.class, rideCadenceDao);
        registerDao(RideHeartRate.class, rideHeartRateDao);
        registerDao(RideSpeed.class, rideSpeedDao);
        registerDao(RideElevation.class, rideElevationDao);
    }
    
    public void clear() {
        sqlRideDaoConfig.getIdentityScope().clear();
        sqlStoredRouteDaoConfig.getIdentityScope().clear();
        sqlStravaSegmentDaoConfig.getIdentityScope().clear();
        sqlStravaAthleteDaoConfig.getIdentityScope().clear();
        placeDaoConfig.getIdentityScope().clear();
        placeSearchKeyDaoConfig.getIdentityScope().clear();
        rideTemperatureDaoConfig.getIdentityScope().clear();
        ridePowerDaoConfig.getIdentityScope().clear();
        rideCadenceDaoConfig.getIdentityScope().clear();
        rideHeartRateDaoConfig.getIdentityScope().clear();
        rideSpeedDaoConfig.getIdentityScope().clear();
        rideElevationDaoConfig.getIdentityScope().clear();
    }

    public SqlRideDao getSqlRideDao() {
        return sqlRideDao;
    }

    public SqlStoredRouteDao getSqlStoredRouteDao() {
        return sqlStoredRouteDao;
    }

    public SqlStravaSegmentDao getSqlStravaSegmentDao() {
        return sqlStravaSegmentDao;
    }

    public SqlStravaAthleteDao getSqlStravaAthleteDao() {
        return sqlStravaAthleteDao;
    }

    public PlaceDao getPlaceDao() {
        return placeDao;
    }

    public PlaceSearchKeyDao getPlaceSearchKeyDao() {
        return placeSearchKeyDao;
    }

    public RideTemperatureDao getRideTemperatureDao() {
        return rideTemperatureDao;
    }

    public RidePowerDao getRidePowerDao() {
        return ridePowerDao;
    }

    public RideCadenceDao getRideCadenceDao() {
        return rideCadenceDao;
    }

    public RideHeartRateDao getRideHeartRateDao() {
        return rideHeartRateDao;
    }

    public RideSpeedDao getRideSpeedDao() {
        return rideSpeedDao;
    }

    public RideElevationDao getRideElevationDao() {
        return rideElevationDao;
    }

}
