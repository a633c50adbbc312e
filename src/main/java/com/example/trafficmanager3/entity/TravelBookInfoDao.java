/*
 * Maps TravelBookInfo objects to TRAVEL_BOOK_INFO, a table of two TEXT columns, TITLE and
 * INFO_URL, with no primary key, so the key type is Void. The Properties ordinals fix the column
 * order. createTable declares the columns in that order, bindValues binds them to parameters 1 and
 * 2, and the readEntity methods read offset + 0 and offset + 1. The key methods return only null
 * or false, so inserted rows put no id on the entity.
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
 * DAO for table "TRAVEL_BOOK_INFO".
 */
public class TravelBookInfoDao extends AbstractDao<TravelBookInfo, Void> {

    public static final String TABLENAME = "TRAVEL_BOOK_INFO";

    /**
     * Properties of entity TravelBookInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Changing an ordinal or column name here means changing createTable, both bindValues
         * overloads and both readEntity methods to match.
         */
        public final static Property Title = new Property(0, String.class, "title", false, "TITLE");
        public final static Property InfoUrl = new Property(1, String.class, "infoUrl", false, "INFO_URL");
    }


    public TravelBookInfoDao(DaoConfig config) {
        super(config);
    }

    public TravelBookInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRAVEL_BOOK_INFO\" (" + //
                "\"TITLE\" TEXT," + // 0: title
                "\"INFO_URL\" TEXT);"); // 1: infoUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRAVEL_BOOK_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TravelBookInfo entity) {
        // Clearing first lets skipped null fields bind as NULL; a reused statement would otherwise
        // keep the last book's title or URL.
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
 
        String infoUrl = entity.getInfoUrl();
        if (infoUrl != null) {
            stmt.bindString(2, infoUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TravelBookInfo entity) {
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
 
        String infoUrl = entity.getInfoUrl();
        if (infoUrl != null) {
            stmt.bindString(2, infoUrl);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so the cursor is not read.
        return null;
    }

    @Override
    public TravelBookInfo readEntity(Cursor cursor, int offset) {
        // With offset 1, title comes from column 1 and infoUrl from column 2; each field is null
        // where its column is NULL.
        TravelBookInfo entity = new TravelBookInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // title
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // infoUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TravelBookInfo entity, int offset) {
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setInfoUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * Nothing is written back after an insert, because the entity has no field for the row id.
     */
    @Override
    protected final Void updateKeyAfterInsert(TravelBookInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(TravelBookInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(TravelBookInfo entity) {
        // Always false, so no TravelBookInfo counts as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
