/*
 * Maps SqlStravaSegment objects to rows of one SQLite table through greenDAO's AbstractDao, keyed
 * by a Long id. The static createTable and dropTable methods manage the table schema. The base
 * class calls bindValues to write an entity into a prepared statement and calls readKey and the
 * readEntity methods to rebuild or refresh entities from a cursor. After an insert, it calls
 * updateKeyAfterInsert to copy the new row id back into the entity. The column order declared in
 * Properties, the CREATE TABLE text, the bind positions and the cursor offsets must all agree, so
 * a column change has to be made in all four places.
 */
package lanvitix.com.gpsally.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SQL_STRAVA_SEGMENT".
*/
public class SqlStravaSegmentDao extends AbstractDao<SqlStravaSegment, Long> {

    /**
     * Holds the same table name that createTable and dropTable spell out as literals, so renaming
     * the table means editing all three.
     */
    public static final String TABLENAME = "SQL_STRAVA_SEGMENT";

    /**
     * Properties of entity SqlStravaSegment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument of each Property is its column ordinal. It equals the column's
         * position in createTable and its cursor offset in readEntity, and its bind index in
         * bindValues is one higher. Only Id is flagged as the primary key, and it maps to the _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Distance = new Property(2, Float.class, "distance", false, "DISTANCE");
        public final static Property Average_grade = new Property(3, Float.class, "average_grade", false, "AVERAGE_GRADE");
        public final static Property Maximum_grade = new Property(4, Float.class, "maximum_grade", false, "MAXIMUM_GRADE");
        public final static Property Elevation_high = new Property(5, Float.class, "elevation_high", false, "ELEVATION_HIGH");
        public final static Property Elevation_low = new Property(6, Float.class, "elevation_low", false, "ELEVATION_LOW");
        public final static Property Start_latitude = new Property(7, Float.class, "start_latitude", false, "START_LATITUDE");
        public final static Property Start_longitude = new Property(8, Float.class, "start_longitude", false, "START_LONGITUDE");
        public final static Property End_latitude = new Property(9, Float.class, "end_latitude", false, "END_LATITUDE");
        public final static Property End_longitude = new Property(10, Float.class, "end_longitude", false, "END_LONGITUDE");
        public final static Property Climb_category = new Property(11, Integer.class, "climb_category", false, "CLIMB_CATEGORY");
        public final static Property City = new Property(12, String.class, "city", false, "CITY");
        public final static Property State = new Property(13, String.class, "state", false, "STATE");
        public final static Property Country = new Property(14, String.class, "country", false, "COUNTRY");
        public final static Property Pr_effort_id = new Property(15, Long.class, "pr_effort_id", false, "PR_EFFORT_ID");
        public final static Property Pr_effort_elapsed_time = new Property(16, Integer.class, "pr_effort_elapsed_time", false, "PR_EFFORT_ELAPSED_TIME");
        public final static Property Pr_effort_distance = new Property(17, Float.class, "pr_effort_distance", false, "PR_EFFORT_DISTANCE");
        public final static Property Pr_effort_startDate = new Property(18, String.class, "pr_effort_startDate", false, "PR_EFFORT_START_DATE");
        public final static Property Pr_effort_startDateLocal = new Property(19, String.class, "pr_effort_startDateLocal", false, "PR_EFFORT_START_DATE_LOCAL");
        public final static Property Polyline = new Property(20, String.class, "polyline", false, "POLYLINE");
        public final static Property Total_elevation_gain = new Property(21, Float.class, "total_elevation_gain", false, "TOTAL_ELEVATION_GAIN");
        public final static Property Effort_count = new Property(22, Integer.class, "effort_count", false, "EFFORT_COUNT");
        public final static Property Athlete_count = new Property(23, Integer.class, "athlete_count", false, "ATHLETE_COUNT");
        public final static Property Update_timestamp = new Property(24, Long.class, "update_timestamp", false, "UPDATE_TIMESTAMP");
        /**
         * Declared Boolean, but the column is INTEGER: bindValues stores 1 or 0, and readEntity
         * turns any nonzero value back into true.
         */
        public final static Property IsStarred = new Property(25, Boolean.class, "isStarred", false, "IS_STARRED");
        public final static Property GoalCompare = new Property(26, Integer.class, "goalCompare", false, "GOAL_COMPARE");
        public final static Property GoalTime = new Property(27, Integer.class, "goalTime", false, "GOAL_TIME");
        /**
         * Declared Short, but stored in an INTEGER column. bindValues widens it to long, and
         * readEntity narrows it back with getShort.
         */
        public final static Property SegmentCrcValue = new Property(28, Short.class, "SegmentCrcValue", false, "SEGMENT_CRC_VALUE");
    }


    /**
     * Builds the DAO without a session. It does the same as the other constructor except that no
     * DaoSession is passed to the base class.
     */
    public SqlStravaSegmentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession through to the base class together with the config.
     */
    public SqlStravaSegmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, calling this against a database that already has the table is
        // a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the ordinals used everywhere else. AUTOINCREMENT on the INTEGER
        // PRIMARY KEY makes SQLite hand out ever-increasing ids and not reuse the ids of deleted
        // rows.
        db.execSQL("CREATE TABLE " + constraint + "'SQL_STRAVA_SEGMENT' (" +
                "'_id' INTEGER PRIMARY KEY ASC AUTOINCREMENT ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'DISTANCE' REAL," + // 2: distance
                "'AVERAGE_GRADE' REAL," + // 3: average_grade
                "'MAXIMUM_GRADE' REAL," + // 4: maximum_grade
                "'ELEVATION_HIGH' REAL," + // 5: elevation_high
                "'ELEVATION_LOW' REAL," + // 6: elevation_low
                "'START_LATITUDE' REAL," + // 7: start_latitude
                "'START_LONGITUDE' REAL," + // 8: start_longitude
                "'END_LATITUDE' REAL," + // 9: end_latitude
                "'END_LONGITUDE' REAL," + // 10: end_longitude
                "'CLIMB_CATEGORY' INTEGER," + // 11: climb_category
                "'CITY' TEXT," + // 12: city
                "'STATE' TEXT," + // 13: state
                "'COUNTRY' TEXT," + // 14: country
                "'PR_EFFORT_ID' INTEGER," + // 15: pr_effort_id
                "'PR_EFFORT_ELAPSED_TIME' INTEGER," + // 16: pr_effort_elapsed_time
                "'PR_EFFORT_DISTANCE' REAL," + // 17: pr_effort_distance
                "'PR_EFFORT_START_DATE' TEXT," + // 18: pr_effort_startDate
                "'PR_EFFORT_START_DATE_LOCAL' TEXT," + // 19: pr_effort_startDateLocal
                "'POLYLINE' TEXT," + // 20: polyline
                "'TOTAL_ELEVATION_GAIN' REAL," + // 21: total_elevation_gain
                "'EFFORT_COUNT' INTEGER," + // 22: effort_count
                "'ATHLETE_COUNT' INTEGER," + // 23: athlete_count
                "'UPDATE_TIMESTAMP' INTEGER," + // 24: update_timestamp
                "'IS_STARRED' INTEGER," + // 25: isStarred
                "'GOAL_COMPARE' INTEGER," + // 26: goalCompare
                "'GOAL_TIME' INTEGER," + // 27: goalTime
                "'SEGMENT_CRC_VALUE' INTEGER);"); // 28: segmentCrcValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SQL_STRAVA_SEGMENT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SqlStravaSegment entity) {
        // The base class can reuse this statement for many entities. Clearing first keeps a value
        // bound for a previous entity from staying in place when this entity's field is null, so
        // null fields are written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so an insert gets a fresh id from SQLite's
        // autoincrement. updateKeyAfterInsert then copies that id back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // Float fields are widened to double for bindDouble and stored as REAL. For example,
        // 1234.5f binds as 1234.5.
        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(3, distance);
        }
 
        Float average_grade = entity.getAverage_grade();
        if (average_grade != null) {
            stmt.bindDouble(4, average_grade);
        }
 
        Float maximum_grade = entity.getMaximum_grade();
        if (maximum_grade != null) {
            stmt.bindDouble(5, maximum_grade);
        }
 
        Float elevation_high = entity.getElevation_high();
        if (elevation_high != null) {
            stmt.bindDouble(6, elevation_high);
        }
 
        Float elevation_low = entity.getElevation_low();
        if (elevation_low != null) {
            stmt.bindDouble(7, elevation_low);
        }
 
        Float start_latitude = entity.getStart_latitude();
        if (start_latitude != null) {
            stmt.bindDouble(8, start_latitude);
        }
 
        Float start_longitude = entity.getStart_longitude();
        if (start_longitude != null) {
            stmt.bindDouble(9, start_longitude);
        }
 
        Float end_latitude = entity.getEnd_latitude();
        if (end_latitude != null) {
            stmt.bindDouble(10, end_latitude);
        }
 
        Float end_longitude = entity.getEnd_longitude();
        if (end_longitude != null) {
            stmt.bindDouble(11, end_longitude);
        }
 
        // Integer, Long and Short fields all go through bindLong. Smaller types are widened
        // without loss, so a climb category of 3 is stored as the integer 3.
        Integer climb_category = entity.getClimb_category();
        if (climb_category != null) {
            stmt.bindLong(12, climb_category);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(13, city);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(14, state);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(15, country);
        }
 
        Long pr_effort_id = entity.getPr_effort_id();
        if (pr_effort_id != null) {
            stmt.bindLong(16, pr_effort_id);
        }
 
        Integer pr_effort_elapsed_time = entity.getPr_effort_elapsed_time();
        if (pr_effort_elapsed_time != null) {
            stmt.bindLong(17, pr_effort_elapsed_time);
        }
 
        Float pr_effort_distance = entity.getPr_effort_distance();
        if (pr_effort_distance != null) {
            stmt.bindDouble(18, pr_effort_distance);
        }
 
        String pr_effort_startDate = entity.getPr_effort_startDate();
        if (pr_effort_startDate != null) {
            stmt.bindString(19, pr_effort_startDate);
        }
 
        String pr_effort_startDateLocal = entity.getPr_effort_startDateLocal();
        if (pr_effort_startDateLocal != null) {
            stmt.bindString(20, pr_effort_startDateLocal);
        }
 
        String polyline = entity.getPolyline();
        if (polyline != null) {
            stmt.bindString(21, polyline);
        }
 
        Float total_elevation_gain = entity.getTotal_elevation_gain();
        if (total_elevation_gain != null) {
            stmt.bindDouble(22, total_elevation_gain);
        }
 
        Integer effort_count = entity.getEffort_count();
        if (effort_count != null) {
            stmt.bindLong(23, effort_count);
        }
 
        Integer athlete_count = entity.getAthlete_count();
        if (athlete_count != null) {
            stmt.bindLong(24, athlete_count);
        }
 
        Long update_timestamp = entity.getUpdate_timestamp();
        if (update_timestamp != null) {
            stmt.bindLong(25, update_timestamp);
        }
 
        // Booleans have no SQLite type of their own: true binds as 1 and false as 0, while a null
        // isStarred stays NULL.
        Boolean isStarred = entity.getIsStarred();
        if (isStarred != null) {
            stmt.bindLong(26, isStarred ? 1L: 0L);
        }
 
        Integer goalCompare = entity.getGoalCompare();
        if (goalCompare != null) {
            stmt.bindLong(27, goalCompare);
        }
 
        Integer goalTime = entity.getGoalTime();
        if (goalTime != null) {
            stmt.bindLong(28, goalTime);
        }
 
        // A Short is sign-extended when widened to long, so a value of -2 is stored as -2, not
        // 65534, and getShort reads it back unchanged.
        Short segmentCrcValue = entity.getSegmentCrcValue();
        if (segmentCrcValue != null) {
            stmt.bindLong(29, segmentCrcValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset. A NULL there gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SqlStravaSegment readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally, so their order must match the entity constructor's
        // parameter order exactly. Each column is read at offset plus its ordinal, which lets the
        // base class read this entity from a cursor whose columns start at a column other than 0.
        // Every column is checked with isNull first, because the typed getters would return 0 or
        // false for NULL.
        SqlStravaSegment entity = new SqlStravaSegment(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // distance
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // average_grade
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // maximum_grade
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // elevation_high
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // elevation_low
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // start_latitude
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // start_longitude
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // end_latitude
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // end_longitude
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // climb_category
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // city
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // state
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // country
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // pr_effort_id
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // pr_effort_elapsed_time
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // pr_effort_distance
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // pr_effort_startDate
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // pr_effort_startDateLocal
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // polyline
            cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21), // total_elevation_gain
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // effort_count
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // athlete_count
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // update_timestamp
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // isStarred
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // goalCompare
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // goalTime
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) // segmentCrcValue
        );
        // Returns a new object on every call. Reusing an existing instance is the job of the
        // three-argument overload below.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SqlStravaSegment entity, int offset) {
        // Overwrites every field of an existing entity, including setting a field to null when its
        // column is NULL, so nothing from the old state survives a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDistance(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setAverage_grade(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setMaximum_grade(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setElevation_high(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setElevation_low(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setStart_latitude(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setStart_longitude(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setEnd_latitude(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setEnd_longitude(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setClimb_category(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setCity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setState(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCountry(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPr_effort_id(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setPr_effort_elapsed_time(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setPr_effort_distance(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setPr_effort_startDate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPr_effort_startDateLocal(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPolyline(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTotal_elevation_gain(cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21));
        entity.setEffort_count(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setAthlete_count(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setUpdate_timestamp(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        // Any nonzero stored value becomes true. A stored 1 gives true and a stored 0 gives false.
        entity.setIsStarred(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setGoalCompare(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setGoalTime(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        // Values written by bindValues always fit the short range, so narrowing with getShort
        // returns them exactly.
        entity.setSegmentCrcValue(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SqlStravaSegment entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the SQLite rowid returned by the insert is the
        // _id value itself. It is written into the entity and also returned as the key for the
        // base class to use.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SqlStravaSegment entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet and
        // so has no id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that entities of this type can be changed and written back with
        // updates, using the id as the key.
        return true;
    }
    
}
