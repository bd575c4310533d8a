package lanvitix.com.gpsally.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SQL_STRAVA_ATHLETE".
*/
public class SqlStravaAthleteDao extends AbstractDao<SqlStravaAthlete, Long> {

    public static final String TABLENAME = "SQL_STRAVA_ATHLETE";

    /**
     * Properties of entity SqlStravaAthlete.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Firstname = new Property(1, String.class, "firstname", false, "FIRSTNAME");
        public final static Property Lastname = new Property(2, String.class, "lastname", false, "LASTNAME");
        public final static Property Gender = new Property(3, String.class, "gender", false, "GENDER");
        public final static Property PhotoUrl = new Property(4, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property IsFriend = new Property(5, Boolean.class, "isFriend", false, "IS_FRIEND");
        public final static Property IsPremium = new Property(6, Boolean.class, "isPremium", false, "IS_PREMIUM");
        public final static Property IsSelf = new Property(7, Boolean.class, "isSelf", false, "IS_SELF");
        public final static Property Update_timestamp = new Property(8, Long.class, "update_timestamp", false, "UPDATE_TIMESTAMP");
    }


    public SqlStravaAthleteDao(DaoConfig config) {
        super(config);
    }
    
    public SqlStravaAthleteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SQL_STRAVA_ATHLETE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'FIRSTNAME' TEXT," + // 1: firstname
                "'LASTNAME' TEXT," + // 2: lastname
                "'GENDER' TEXT," + // 3: gender
                "'PHOTO_URL' TEXT," + // 4: photoUrl
                "'IS_FRIEND' INTEGER," + // 5: isFriend
                "'IS_PREMIUM' INTEGER," + // 6: isPremium
                "'IS_SELF' INTEGER," + // 7: isSelf
                "'UPDATE_TIMESTAMP' INTEGER);"); // 8: update_timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SQL_STRAVA_ATHLETE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SqlStravaAthlete entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String firstname = entity.getFirstname();
        if (firstname != null) {
            stmt.bindString(2, firstname);
        }
 
        String lastname = entity.getLastname();
        if (lastname != null) {
            stmt.bindString(3, lastname);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(4, gender);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(5, photoUrl);
        }
 
        Boolean isFriend = entity.getIsFriend();
        if (isFriend != null) {
            stmt.bindLong(6, isFriend ? 1L: 0L);
        }
 
        Boolean isPremium = entity.getIsPremium();
        if (isPremium != null) {
            stmt.bindLong(7, isPremium ? 1L: 0L);
        }
 
        Boolean isSelf = entity.getIsSelf();
        if (isSelf != null) {
            stmt.bindLong(8, isSelf ? 1L: 0L);
        }
 
        Long update_timestamp = entity.getUpdate_timestamp();
        if (update_timestamp != null) {
            stmt.bindLong(9, update_timestamp);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SqlStravaAthlete readEntity(Cursor cursor, int offset) {
        SqlStravaAthlete entity = new SqlStravaAthlete( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // firstname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lastname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gender
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photoUrl
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isFriend
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isPremium
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isSelf
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // update_timestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SqlStravaAthlete entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFirstname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhotoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsFriend(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setIsPremium(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsSelf(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setUpdate_timestamp(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SqlStravaAthlete entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SqlStravaAthlete entity) {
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
