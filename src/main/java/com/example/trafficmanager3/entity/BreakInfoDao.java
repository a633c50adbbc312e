/*
 * Maps BreakInfo objects to the BREAK_INFO table for greenDAO, keyed by a Long _id. An entity with
 * a null _id is inserted without binding it, SQLite then picks the row id, and
 * updateKeyAfterInsert copies that id back into the object. Reads rebuild objects column by column
 * from a cursor offset, in the order fixed by Properties.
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
 * DAO for table "BREAK_INFO".
 */
public class BreakInfoDao extends AbstractDao<BreakInfo, Long> {

    public static final String TABLENAME = "BREAK_INFO";

    /**
     * Properties of entity BreakInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key. Its column name "_id" is kept lowercase,
         * unlike the other columns.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Date = new Property(1, Long.class, "date", false, "DATE");
        public final static Property Detail = new Property(2, String.class, "detail", false, "DETAIL");
        public final static Property Running = new Property(3, String.class, "running", false, "RUNNING");
    }


    public BreakInfoDao(DaoConfig config) {
        super(config);
    }

    public BreakInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id SQLite's row id, which is what lets an unbound _id be
        // filled in on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"BREAK_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"DATE\" INTEGER," + // 1: date
                "\"DETAIL\" TEXT," + // 2: detail
                "\"RUNNING\" TEXT);"); // 3: running
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BREAK_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BreakInfo entity) {
        // Clearing first means any null field is stored as NULL; for _id, that lets SQLite assign
        // the key.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        // date is bound as a 64-bit integer and read back with getLong, so its value round-trips
        // unchanged.
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(3, detail);
        }
 
        String running = entity.getRunning();
        if (running != null) {
            stmt.bindString(4, running);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BreakInfo entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(3, detail);
        }
 
        String running = entity.getRunning();
        if (running != null) {
            stmt.bindString(4, running);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, so it is read at offset plus 0, and
        // NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BreakInfo readEntity(Cursor cursor, int offset) {
        // For offset 0 the columns map as 0 _id, 1 date, 2 detail and 3 running, and a NULL column
        // becomes null.
        BreakInfo entity = new BreakInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // detail
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // running
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BreakInfo entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDetail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRunning(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(BreakInfo entity, long rowId) {
        // rowId is the id SQLite gave the new row; storing it makes hasKey true from then on.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BreakInfo entity) {
        // Accepts a null entity, unlike hasKey, which needs a non-null one.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BreakInfo entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
