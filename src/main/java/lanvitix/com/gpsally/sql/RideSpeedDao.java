package lanvitix.com.gpsally.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "RIDE_SPEED".
*/
public class RideSpeedDao extends AbstractDao<RideSpeed, Long> {

    /**
     * Table name used in the DROP statement and in the deep SELECT's FROM and alias.
     */
    public static final String TABLENAME = "RIDE_SPEED";

    /**
     * Properties of entity RideSpeed.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the cursor column position read in readEntity and readKey, and the bind
         * slot is that ordinal plus one. Id, at ordinal 4, is the only key column.
         */
        public final static Property Index = new Property(0, Integer.class, "index", false, "INDEX");
        public final static Property X = new Property(1, Float.class, "x", false, "X");
        public final static Property Y = new Property(2, Float.class, "y", false, "Y");
        public final static Property RideId = new Property(3, Long.class, "rideId", false, "RIDE_ID");
        public final static Property Id = new Property(4, Long.class, "id", true, "_id");
    }

    /**
     * Kept so getSelectDeep and loadCurrentDeep can reach the SqlRide DAO. It stays null with the
     * one-argument constructor, and those two methods then cannot run.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and then shared. Each call works on its own per-thread copy.
     */
    private Query<RideSpeed> sqlRide_RideSpeedListQuery;
    /**
     * The deep SELECT text, built once and reused by every deep query.
     */
    private String selectDeep;

    public RideSpeedDao(DaoConfig config) {
        super(config);
    }
    
    public RideSpeedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INDEX is an SQL keyword, so every column name is quoted. Because '_id' is INTEGER
        // PRIMARY KEY, it is the rowid, and an insert without it gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "'RIDE_SPEED' (" + //
                "'INDEX' INTEGER," + // 0: index
                "'X' REAL," + // 1: x
                "'Y' REAL," + // 2: y
                "'RIDE_ID' INTEGER," + // 3: rideId
                "'_id' INTEGER PRIMARY KEY );"); // 4: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RIDE_SPEED'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RideSpeed entity) {
        // The statement is reused across rows. Clearing it makes every skipped null field bind as
        // NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Integer index = entity.getIndex();
        if (index != null) {
            // Bind slots are 1-based, one past the property ordinal: index has ordinal 0 and uses
            // slot 1.
            stmt.bindLong(1, index);
        }
 
        Float x = entity.getX();
        if (x != null) {
            stmt.bindDouble(2, x);
        }
 
        Float y = entity.getY();
        if (y != null) {
            stmt.bindDouble(3, y);
        }
 
        Long rideId = entity.getRideId();
        if (rideId != null) {
            stmt.bindLong(4, rideId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so SQLite assigns the row id. updateKeyAfterInsert then
            // copies it back to the entity.
            stmt.bindLong(5, id);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(RideSpeed entity) {
        super.attachEntity(entity);
        // Besides the base-class registration, the entity gets this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the last column, so it is read at offset + 4, not at offset.
        return cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }    

    /** @inheritdoc */
    @Override
    public RideSpeed readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 4. A NULL column becomes a null field, not 0.
        RideSpeed entity = new RideSpeed( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // index
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // x
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // y
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // rideId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RideSpeed entity, int offset) {
        entity.setIndex(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setX(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setY(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setRideId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RideSpeed entity, long rowId) {
        // '_id' is the SQLite rowid, so the generated row id is the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RideSpeed entity) {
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
    
    /** Internal query to resolve the "rideSpeedList" to-many relationship of SqlRide. */
    public List<RideSpeed> _querySqlRide_RideSpeedList(Long id) {
        // Only the lazy build is synchronized. Once built, the query is read without the lock.
        synchronized (this) {
            if (sqlRide_RideSpeedListQuery == null) {
                QueryBuilder<RideSpeed> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.RideId.eq(null));
                sqlRide_RideSpeedListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by this thread, so setting its parameter does not
        // disturb other threads.
        Query<RideSpeed> query = sqlRide_RideSpeedListQuery.forCurrentThread();
        // Parameter 0 is the placeholder created by eq(null) above.
        query.setParameter(0, id);
        return query.list();
    }

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // All RIDE_SPEED columns come first, then all SQL_RIDE columns. loadCurrentDeep
            // relies on this order to find the second set.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getSqlRideDao().getAllColumns());
            builder.append(" FROM RIDE_SPEED T");
            builder.append(" LEFT JOIN SQL_RIDE T0 ON T.'RIDE_ID'=T0.'_id'");
            // The trailing space lets callers append WHERE text directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected RideSpeed loadCurrentDeep(Cursor cursor, boolean lock) {
        RideSpeed entity = loadCurrent(cursor, 0, lock);
        // SqlRide columns start right after this entity's five columns, at index 5.
        int offset = getAllColumns().length;

        SqlRide sqlRide = loadCurrentOther(daoSession.getSqlRideDao(), cursor, offset);
        entity.setSqlRide(sqlRide);

        return entity;    
    }

    public RideSpeed loadDeep(Long key) {
        // Deep loading by key needs exactly one primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key value is passed as a text argument.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because a single load takes the identity-scope lock itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new RideSpeed objects. */
    public List<RideSpeed> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<RideSpeed> list = new ArrayList<RideSpeed>(count);
        
        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole batch and sized for count entries, instead of
            // once per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // false because the scope lock is already held here.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<RideSpeed> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<RideSpeed> queryDeep(String where, String... selectionArg) {
        // where is appended right after the deep SELECT's trailing space, so it must begin with a
        // clause such as WHERE. Tables are aliased T and T0.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
