/*
 * Maps FlowInfo objects to the three-column table FLOW_INFO through greenDAO's AbstractDao, with
 * Void as the key type because the table has no primary-key column. bindValues and both readEntity
 * forms use the Properties order: id, integral, flow. Every key hook returns null or false, so
 * rows can be found only through queries on their columns and never by a key.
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
 * DAO for table "FLOW_INFO".
 */
public class FlowInfoDao extends AbstractDao<FlowInfo, Void> {

    public static final String TABLENAME = "FLOW_INFO";

    /**
     * Properties of entity FlowInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property here carries the primary-key flag, so ID is ordinary TEXT that may be null
         * or repeated.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        /**
         * Primitive int maps to INTEGER NOT NULL, so integral always has a value.
         */
        public final static Property Integral = new Property(1, int.class, "integral", false, "INTEGRAL");
        public final static Property Flow = new Property(2, String.class, "flow", false, "FLOW");
    }


    public FlowInfoDao(DaoConfig config) {
        super(config);
    }

    public FlowInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without INTEGER PRIMARY KEY there is no _id alias, and SQLite keeps its hidden rowid to
        // itself.
        db.execSQL("CREATE TABLE " + constraint + "\"FLOW_INFO\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"INTEGRAL\" INTEGER NOT NULL," + // 1: integral
                "\"FLOW\" TEXT);"); // 2: flow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLOW_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FlowInfo entity) {
        // After clearBindings, a null id or flow is left as NULL in its parameter.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        // Always bound without a null check, since the primitive cannot be null; an unset field
        // stores 0.
        stmt.bindLong(2, entity.getIntegral());
 
        String flow = entity.getFlow();
        if (flow != null) {
            stmt.bindString(3, flow);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FlowInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        stmt.bindLong(2, entity.getIntegral());
 
        String flow = entity.getFlow();
        if (flow != null) {
            stmt.bindString(3, flow);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so no key is read.
        return null;
    }

    @Override
    public FlowInfo readEntity(Cursor cursor, int offset) {
        FlowInfo entity = new FlowInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // integral
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // flow
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FlowInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIntegral(cursor.getInt(offset + 1));
        entity.setFlow(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(FlowInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(FlowInfo entity) {
        // Every entity reports a null key, even after insert.
        return null;
    }

    @Override
    public boolean hasKey(FlowInfo entity) {
        // Always false, since FlowInfo has no key field.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
