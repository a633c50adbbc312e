/*
 * Maps SplashInfo objects to the SPLASH_INFO table, whose single column is the _id primary key, on
 * top of greenDAO's AbstractDao. Writing goes through the bindValues overloads, reading through
 * readKey and the two readEntity methods, and schema setup through createTable and dropTable.
 * Every path uses the same position for _id: statement parameter 1 and cursor column offset + 0.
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
 * DAO for table "SPLASH_INFO".
 */
public class SplashInfoDao extends AbstractDao<SplashInfo, Long> {

    public static final String TABLENAME = "SPLASH_INFO";

    /**
     * Properties of entity SplashInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name;
         * the column name must match createTable.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
    }


    public SplashInfoDao(DaoConfig config) {
        super(config);
    }

    public SplashInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPLASH_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: _id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPLASH_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SplashInfo entity) {
        // Clearing stops a reused statement from carrying the previous row's id into a row whose
        // id is null.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SplashInfo entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SplashInfo readEntity(Cursor cursor, int offset) {
        // Creates a fresh object; the three-argument readEntity below instead refills an existing
        // one from the same column.
        SplashInfo entity = new SplashInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // _id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SplashInfo entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(SplashInfo entity, long rowId) {
        // Example: a splash row inserted with a null id and stored as row 3 leaves the entity with
        // _id 3, and 3 is returned as its key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SplashInfo entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SplashInfo entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
