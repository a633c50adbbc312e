/*
 * Maps ConstructionInfo objects to the three-column CONSTRUCTION_INFO table for greenDAO. The
 * table has no primary key, so readKey, getKey and updateKeyAfterInsert return null and hasKey
 * returns false, which means no id ever reaches an object. Writes bind title, content and time as
 * parameters 1 to 3. Reads take them from a cursor, starting at the given offset.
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
 * DAO for table "CONSTRUCTION_INFO".
 */
public class ConstructionInfoDao extends AbstractDao<ConstructionInfo, Void> {

    public static final String TABLENAME = "CONSTRUCTION_INFO";

    /**
     * Properties of entity ConstructionInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 fix the cursor position past the offset and, plus one, the bind
         * parameter index.
         */
        public final static Property Title = new Property(0, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        /**
         * time is text, so sorting on this column follows string order, not clock order.
         */
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
    }


    public ConstructionInfoDao(DaoConfig config) {
        super(config);
    }

    public ConstructionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement is a bare CREATE TABLE, which fails if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONSTRUCTION_INFO\" (" + //
                "\"TITLE\" TEXT," + // 0: title
                "\"CONTENT\" TEXT," + // 1: content
                "\"TIME\" TEXT);"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONSTRUCTION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConstructionInfo entity) {
        // Clearing first leaves each skipped parameter NULL, so a null title, content or time is
        // stored as NULL.
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConstructionInfo entity) {
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read and the result is always null.
        return null;
    }

    @Override
    public ConstructionInfo readEntity(Cursor cursor, int offset) {
        // With offset 2, title comes from column 2, content from column 3 and time from column 4.
        // NULL columns become null fields.
        ConstructionInfo entity = new ConstructionInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // title
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ConstructionInfo entity, int offset) {
        // Overwrites all three fields of an existing object, using the same column positions as
        // above.
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(ConstructionInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(ConstructionInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(ConstructionInfo entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
