/*
 * Maps RealTime to the SQLite table REAL_TIME through greenDAO's AbstractDao, with two REAL
 * columns, three TEXT columns and no primary key, hence the Void key type. bindValues sends the
 * fields to statement parameters 1 to 5 in property order and leaves nulls unbound. readEntity
 * reads the same order back from a cursor at a column offset, into either a new instance or an
 * existing one. The key methods return only null or false.
 */
package com.example.trafficmanager3.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REAL_TIME".
 */
public class RealTimeDao extends AbstractDao<RealTime, Void> {

    public static final String TABLENAME = "REAL_TIME";

    /**
     * Properties of entity RealTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the shared index: property n goes to parameter n + 1 when binding
         * and comes from column offset + n when reading.
         */
        public final static Property Jd = new Property(0, Double.class, "jd", false, "JD");
        public final static Property Wd = new Property(1, Double.class, "wd", false, "WD");
        public final static Property Position = new Property(2, String.class, "position", false, "POSITION");
        public final static Property Imgurl = new Property(3, String.class, "imgurl", false, "IMGURL");
        public final static Property Suqy = new Property(4, String.class, "suqy", false, "SUQY");
    }


    public RealTimeDao(DaoConfig config) {
        super(config);
    }

    public RealTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns have no NOT NULL or UNIQUE constraint, so null fields and repeated identical
        // rows are both accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"REAL_TIME\" (" + //
                "\"JD\" REAL," + // 0: jd
                "\"WD\" REAL," + // 1: wd
                "\"POSITION\" TEXT," + // 2: position
                "\"IMGURL\" TEXT," + // 3: imgurl
                "\"SUQY\" TEXT);"); // 4: suqy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REAL_TIME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RealTime entity) {
        // Clearing first matters because the statement may be reused: a field skipped for null
        // must end up NULL, not the value bound for the previous entity.
        stmt.clearBindings();
 
        Double jd = entity.getJd();
        if (jd != null) {
            // The Double is unboxed for bindDouble. A value of 0.0 is stored as 0.0, and only null
            // leaves the parameter as NULL.
            stmt.bindDouble(1, jd);
        }
 
        Double wd = entity.getWd();
        if (wd != null) {
            stmt.bindDouble(2, wd);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(3, position);
        }
 
        String imgurl = entity.getImgurl();
        if (imgurl != null) {
            stmt.bindString(4, imgurl);
        }
 
        String suqy = entity.getSuqy();
        if (suqy != null) {
            stmt.bindString(5, suqy);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RealTime entity) {
        stmt.clearBindings();
 
        Double jd = entity.getJd();
        if (jd != null) {
            stmt.bindDouble(1, jd);
        }
 
        Double wd = entity.getWd();
        if (wd != null) {
            stmt.bindDouble(2, wd);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(3, position);
        }
 
        String imgurl = entity.getImgurl();
        if (imgurl != null) {
            stmt.bindString(4, imgurl);
        }
 
        String suqy = entity.getSuqy();
        if (suqy != null) {
            stmt.bindString(5, suqy);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so every row yields a null key.
        return null;
    }

    @Override
    public RealTime readEntity(Cursor cursor, int offset) {
        // With offset 0, jd is column 0 and suqy is column 4. The isNull checks turn NULL REAL
        // columns into null rather than whatever getDouble would return.
        RealTime entity = new RealTime( //
            cursor.isNull(offset + 0) ? null : cursor.getDouble(offset + 0), // jd
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // wd
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // position
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imgurl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // suqy
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RealTime entity, int offset) {
        // Overwrites every field of the given instance, setting null where the column is NULL.
        entity.setJd(cursor.isNull(offset + 0) ? null : cursor.getDouble(offset + 0));
        entity.setWd(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setPosition(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgurl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSuqy(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * The rowId of the insert is not stored anywhere, since RealTime has no id field.
     */
    @Override
    protected final Void updateKeyAfterInsert(RealTime entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(RealTime entity) {
        return null;
    }

    @Override
    public boolean hasKey(RealTime entity) {
        // Always false: no RealTime ever has a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
