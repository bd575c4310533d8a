package lanvitix.com.gpsally.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PLACE".
*/
public class PlaceDao extends AbstractDao<Place, Long> {

    public static final String TABLENAME = "PLACE";

    /**
     * Properties of entity Place.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Placelat = new Property(2, Double.class, "placelat", false, "PLACELAT");
        public final static Property Placelon = new Property(3, Double.class, "placelon", false, "PLACELON");
        public final static Property NumberOfUses = new Property(4, Integer.class, "numberOfUses", false, "NUMBER_OF_USES");
        public final static Property LastUsed = new Property(5, Long.class, "lastUsed", false, "LAST_USED");
        public final static Property IsDestination = new Property(6, Boolean.class, "isDestination", false, "IS_DESTINATION");
    }

    private DaoSession daoSession;


    public PlaceDao(DaoConfig config) {
        super(config);
    }
    
    public PlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PLACE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'PLACELAT' REAL," + // 2: placelat
                "'PLACELON' REAL," + // 3: placelon
                "'NUMBER_OF_USES' INTEGER," + // 4: numberOfUses
                "'LAST_USED' INTEGER," + // 5: lastUsed
                "'IS_DESTINATION' INTEGER);"); // 6: isDestination
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PLACE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Place entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Double placelat = entity.getPlacelat();
        if (placelat != null) {
            stmt.bindDouble(3, placelat);
        }
 
        Double placelon = entity.getPlacelon();
        if (placelon != null) {
            stmt.bindDouble(4, placelon);
        }
 
        Integer numberOfUses = entity.getNumberOfUses();
        if (numberOfUses != null) {
            stmt.bindLong(5, numberOfUses);
        }
 
        Long lastUsed = entity.getLastUsed();
        if (lastUsed != null) {
            stmt.bindLong(6, lastUsed);
        }
 
        Boolean isDestination = entity.getIsDestination();
        if (isDestination != null) {
            stmt.bindLong(7, isDestination ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(Place entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Place readEntity(Cursor cursor, int offset) {
        Place entity = new Place( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // placelat
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // placelon
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // numberOfUses
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // lastUsed
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // isDestination
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Place entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPlacelat(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setPlacelon(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setNumberOfUses(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLastUsed(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setIsDestination(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Place entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Place entity) {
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
    
}
