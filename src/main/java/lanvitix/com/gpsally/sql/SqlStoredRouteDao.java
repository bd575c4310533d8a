/*
 * Maps SqlStoredRoute objects to the SQL_STORED_ROUTE table through the AbstractDao base class.
 * The base class calls bindValues when writing a row, and readEntity and readKey when turning a
 * cursor row into an object. The primary key is the TITLE text column, so getKey and readKey both
 * use the title, and an insert never writes a generated key back into the entity. The eighteen
 * columns keep one fixed order across the Properties ordinals, the CREATE TABLE statement, the
 * bind positions (ordinal plus one) and the cursor offsets. Booleans are stored as INTEGER 1 or 0,
 * and the distance float as REAL.
 */
package lanvitix.com.gpsally.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SQL_STORED_ROUTE".
 */
public class SqlStoredRouteDao extends AbstractDao<SqlStoredRoute, String> {

    public static final String TABLENAME = "SQL_STORED_ROUTE";

    /**
     * Properties of entity SqlStoredRoute.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal here is the column's position in a row read by readEntity and is one less
         * than its bind index in bindValues. For example, Distance has ordinal 15, is bound at 16
         * and is read at offset + 15.
         */
        public final static Property Provider = new Property(0, String.class, "provider", false, "PROVIDER");
        /**
         * The only property flagged as primary key; its String type matches the String key type
         * this DAO declares.
         */
        public final static Property Title = new Property(1, String.class, "title", true, "TITLE");
        public final static Property ServerKey = new Property(2, String.class, "serverKey", false, "SERVER_KEY");
        public final static Property DetailKey = new Property(3, String.class, "detailKey", false, "DETAIL_KEY");
        public final static Property StartName = new Property(4, String.class, "startName", false, "START_NAME");
        public final static Property RouteType = new Property(5, String.class, "routeType", false, "ROUTE_TYPE");
        public final static Property StartLatitude = new Property(6, Double.class, "startLatitude", false, "START_LATITUDE");
        public final static Property StartLongitude = new Property(7, Double.class, "startLongitude", false, "START_LONGITUDE");
        public final static Property EndLatitude = new Property(8, Double.class, "endLatitude", false, "END_LATITUDE");
        public final static Property EndLongitude = new Property(9, Double.class, "endLongitude", false, "END_LONGITUDE");
        /**
         * Declared Boolean but stored in an INTEGER column; bindValues and readEntity convert to
         * and from 1 and 0.
         */
        public final static Property IsOffline = new Property(10, Boolean.class, "isOffline", false, "IS_OFFLINE");
        public final static Property IsOnCloud = new Property(11, Boolean.class, "isOnCloud", false, "IS_ON_CLOUD");
        public final static Property IsEditable = new Property(12, Boolean.class, "isEditable", false, "IS_EDITABLE");
        public final static Property EndName = new Property(13, String.class, "endName", false, "END_NAME");
        public final static Property ThumbnailUrl = new Property(14, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property Distance = new Property(15, Float.class, "distance", false, "DISTANCE");
        public final static Property PolylineString = new Property(16, String.class, "polylineString", false, "POLYLINE_STRING");
        public final static Property AltitudeString = new Property(17, String.class, "altitudeString", false, "ALTITUDE_STRING");
    }


    /**
     * This DAO keeps no session field, and none of its methods read one.
     */
    public SqlStoredRouteDao(DaoConfig config) {
        super(config);
    }
    
    public SqlStoredRouteDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the DDL becomes CREATE TABLE IF NOT EXISTS, so running it when the
        // table already exists does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TITLE is a TEXT primary key rather than INTEGER PRIMARY KEY, so SQLite keeps a separate
        // hidden row id. The row id an insert returns is therefore not the entity key.
        db.execSQL("CREATE TABLE " + constraint + "'SQL_STORED_ROUTE' (" + //
                "'PROVIDER' TEXT," + // 0: provider
                "'TITLE' TEXT PRIMARY KEY NOT NULL ," + // 1: title
                "'SERVER_KEY' TEXT," + // 2: serverKey
                "'DETAIL_KEY' TEXT," + // 3: detailKey
                "'START_NAME' TEXT," + // 4: startName
                "'ROUTE_TYPE' TEXT," + // 5: routeType
                "'START_LATITUDE' REAL," + // 6: startLatitude
                "'START_LONGITUDE' REAL," + // 7: startLongitude
                "'END_LATITUDE' REAL," + // 8: endLatitude
                "'END_LONGITUDE' REAL," + // 9: endLongitude
                "'IS_OFFLINE' INTEGER," + // 10: isOffline
                "'IS_ON_CLOUD' INTEGER," + // 11: isOnCloud
                "'IS_EDITABLE' INTEGER," + // 12: isEditable
                "'END_NAME' TEXT," + // 13: endName
                "'THUMBNAIL_URL' TEXT," + // 14: thumbnailUrl
                "'DISTANCE' REAL," + // 15: distance
                "'POLYLINE_STRING' TEXT," + // 16: polylineString
                "'ALTITUDE_STRING' TEXT);"); // 17: altitudeString
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SQL_STORED_ROUTE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SqlStoredRoute entity) {
        // Clears earlier bindings because each null field below is skipped rather than bound.
        // Without the clear, a reused statement would carry the previous route's value into what
        // should be a NULL column.
        stmt.clearBindings();
 
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(1, provider);
        }
 
        // A null title leaves position 2 unbound, so it is NULL, and the NOT NULL constraint on
        // TITLE makes SQLite reject the row.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String serverKey = entity.getServerKey();
        if (serverKey != null) {
            stmt.bindString(3, serverKey);
        }
 
        String detailKey = entity.getDetailKey();
        if (detailKey != null) {
            stmt.bindString(4, detailKey);
        }
 
        String startName = entity.getStartName();
        if (startName != null) {
            stmt.bindString(5, startName);
        }
 
        String routeType = entity.getRouteType();
        if (routeType != null) {
            stmt.bindString(6, routeType);
        }
 
        // Coordinates bind as doubles at positions 7 to 10, matching the REAL columns.
        Double startLatitude = entity.getStartLatitude();
        if (startLatitude != null) {
            stmt.bindDouble(7, startLatitude);
        }
 
        Double startLongitude = entity.getStartLongitude();
        if (startLongitude != null) {
            stmt.bindDouble(8, startLongitude);
        }
 
        Double endLatitude = entity.getEndLatitude();
        if (endLatitude != null) {
            stmt.bindDouble(9, endLatitude);
        }
 
        Double endLongitude = entity.getEndLongitude();
        if (endLongitude != null) {
            stmt.bindDouble(10, endLongitude);
        }
 
        Boolean isOffline = entity.getIsOffline();
        if (isOffline != null) {
            // True binds as 1 and false as 0, while a null flag stays NULL, so each flag column
            // keeps three states.
            stmt.bindLong(11, isOffline ? 1L: 0L);
        }
 
        Boolean isOnCloud = entity.getIsOnCloud();
        if (isOnCloud != null) {
            stmt.bindLong(12, isOnCloud ? 1L: 0L);
        }
 
        Boolean isEditable = entity.getIsEditable();
        if (isEditable != null) {
            stmt.bindLong(13, isEditable ? 1L: 0L);
        }
 
        String endName = entity.getEndName();
        if (endName != null) {
            stmt.bindString(14, endName);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(15, thumbnailUrl);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            // The Float is widened to double for binding, and readEntity narrows it back with
            // getFloat, so nothing beyond float precision is kept.
            stmt.bindDouble(16, distance);
        }
 
        String polylineString = entity.getPolylineString();
        if (polylineString != null) {
            stmt.bindString(17, polylineString);
        }
 
        String altitudeString = entity.getAltitudeString();
        if (altitudeString != null) {
            // Position 18 is the last column, ALTITUDE_STRING; the number of bind positions must
            // stay equal to the table's eighteen columns.
            stmt.bindString(18, altitudeString);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads offset + 1 because TITLE is the second column; a row whose title is NULL yields a
        // null key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public SqlStoredRoute readEntity(Cursor cursor, int offset) {
        // Each column becomes null when the cursor holds NULL, and otherwise is read with the
        // getter for its stored type, in the SqlStoredRoute constructor's parameter order. Flags
        // are read as getShort != 0, so 1 gives true, 0 gives false, and any other non-zero value
        // also gives true.
        SqlStoredRoute entity = new SqlStoredRoute( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // provider
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serverKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // detailKey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // routeType
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // startLatitude
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // startLongitude
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // endLatitude
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // endLongitude
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isOffline
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isOnCloud
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isEditable
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // endName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // thumbnailUrl
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // distance
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // polylineString
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // altitudeString
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SqlStoredRoute entity, int offset) {
        // Refills an existing object in place with the same offsets and conversions as the
        // constructor form above, overwriting every field including the title key.
        entity.setProvider(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServerKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDetailKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRouteType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartLatitude(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setStartLongitude(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setEndLatitude(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setEndLongitude(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        // A stored 1 sets the flag to true, 0 sets false, and NULL sets null; the two flags below
        // follow the same rule.
        entity.setIsOffline(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsOnCloud(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsEditable(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setEndName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setThumbnailUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Narrows the REAL value to a float, matching the Float field.
        entity.setDistance(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setPolylineString(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAltitudeString(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SqlStoredRoute entity, long rowId) {
        // The key is the title, not the row id
        return entity.getTitle();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SqlStoredRoute entity) {
        // A null entity gives a null key rather than a NullPointerException. Otherwise the key is
        // the title, so it matches what readKey returns for the same row.
        if(entity != null) {
            return entity.getTitle();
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
