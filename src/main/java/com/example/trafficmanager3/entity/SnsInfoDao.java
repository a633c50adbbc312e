/*
 * Maps SnsInfo objects to the SNS_INFO table. The table has just the TITLE and TARGET_URL text
 * columns and no primary key, so the key type is Void. bindValues writes title and targetUrl to
 * statement parameters 1 and 2, and the readEntity methods read them from cursor columns offset
 * and offset + 1. Every key method returns null or false, so the base class gets no id for these
 * objects after an insert and none to find a row by.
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
 * DAO for table "SNS_INFO".
 */
public class SnsInfoDao extends AbstractDao<SnsInfo, Void> {

    public static final String TABLENAME = "SNS_INFO";

    /**
     * Properties of entity SnsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 set the order that createTable, bindValues (as parameters 1 and 2) and
         * readEntity (as offset + 0 and offset + 1) all follow.
         */
        public final static Property Title = new Property(0, String.class, "title", false, "TITLE");
        public final static Property TargetUrl = new Property(1, String.class, "targetUrl", false, "TARGET_URL");
    }


    public SnsInfoDao(DaoConfig config) {
        super(config);
    }

    public SnsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SNS_INFO\" (" + //
                "\"TITLE\" TEXT," + // 0: title
                "\"TARGET_URL\" TEXT);"); // 1: targetUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SNS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SnsInfo entity) {
        // Clearing first matters because null fields are skipped below. Example: title News with a
        // null targetUrl binds only parameter 1, so TARGET_URL is stored as NULL rather than as a
        // reused statement's earlier value.
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
 
        String targetUrl = entity.getTargetUrl();
        if (targetUrl != null) {
            stmt.bindString(2, targetUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SnsInfo entity) {
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
 
        String targetUrl = entity.getTargetUrl();
        if (targetUrl != null) {
            stmt.bindString(2, targetUrl);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public SnsInfo readEntity(Cursor cursor, int offset) {
        // With offset 2, title comes from column 2 and targetUrl from column 3; a NULL column
        // gives a null field.
        SnsInfo entity = new SnsInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // title
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // targetUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SnsInfo entity, int offset) {
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTargetUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * The row id SQLite reports is dropped, because SnsInfo has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(SnsInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(SnsInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(SnsInfo entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
