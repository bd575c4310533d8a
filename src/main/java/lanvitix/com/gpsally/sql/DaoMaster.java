package lanvitix.com.gpsally.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        SqlRideDao.createTable(db, ifNotExists);
        SqlStoredRouteDao.createTable(db, ifNotExists);
        SqlStravaSegmentDao.createTable(db, ifNotExists);
        SqlStravaAthleteDao.createTable(db, ifNotExists);
        PlaceDao.createTable(db, ifNotExists);
        PlaceSearchKeyDao.createTable(db, ifNotExists);
        RideTemperatureDao.createTable(db, ifNotExists);
        RidePowerDao.createTable(db, ifNotExists);
        RideCadenceDao.createTable(db, ifNotExists);
        RideHeartRateDao.createTable(db, ifNotExists);
        RideSpeedDao.createTable(db, ifNotExists);
        RideElevationDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        SqlRideDao.dropTable(db, ifExists);
        SqlStoredRouteDao.dropTable(db, ifExists);
        SqlStravaSegmentDao.dropTable(db, ifExists);
        SqlStravaAthleteDao.dropTable(db, ifExists);
        PlaceDao.dropTable(db, ifExists);
        PlaceSearchKeyDao.dropTable(db, ifExists);
        RideTemperatureDao.dropTable(db, ifExists);
        RidePowerDao.dropTable(db, ifExists);
        RideCadenceDao.dropTable(db, ifExists);
        RideHeartRateDao.dropTable(db, ifExists);
        RideSpeedDao.dropTable(db, ifExists);
        RideElevationDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SqlRideDao.class);
        registerDaoClass(SqlStoredRouteDao.class);
        registerDaoClass(SqlStravaSegmentDao.class);
        registerDaoClass(SqlStravaAthleteDao.class);
        registerDaoClass(PlaceDao.class);
        registerDaoClass(PlaceSearchKeyDao.class);
        registerDaoClass(RideTemperatureDao.class);
        registerDaoClass(RidePowerDao.class);
        registerDaoClass(RideCadenceDao.class);
        registerDaoClass(RideHeartRateDao.class);
        registerDaoClass(RideSpeedDao.class);
        registerDaoClass(RideElevationDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
