/*
 * Maps ExpyStatus objects to rows of the EXPY_STATUS SQLite table through the hooks that
 * greenDAO's AbstractDao calls when saving and loading. Writes go through bindValues, which copies
 * the four fields into statement parameters 1 to 4 in column order; reads go through readKey and
 * readEntity, which take the same columns from a cursor starting at a given offset. The Long _id
 * column is the primary key: after an insert, updateKeyAfterInsert copies the new row id into the
 * entity, and getKey and hasKey report that id to the base class. Column order in Properties,
 * createTable, the bind indices and the cursor offsets must stay in step.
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
 * DAO for table "EXPY_STATUS".
*/
public class ExpyStatusDao extends AbstractDao<ExpyStatus, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "EXPY_STATUS";

    /**
     * Properties of entity ExpyStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; ordinal
         * 0 here is read at cursor offset + 0 and bound at parameter index 1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property TrafficId = new Property(1, String.class, "trafficId", false, "TRAFFIC_ID");
        public final static Property HighSpeedName = new Property(2, String.class, "highSpeedName", false, "HIGH_SPEED_NAME");
        public final static Property HighSpeedStatus = new Property(3, Integer.class, "highSpeedStatus", false, "HIGH_SPEED_STATUS");
    }


    public ExpyStatusDao(DaoConfig config) {
        super(config);
    }
    
    public ExpyStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "EXPY_STATUS" (...), so a
        // second call on an existing table does nothing instead of failing; "_id" INTEGER PRIMARY
        // KEY makes the column stand for SQLite's rowid.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXPY_STATUS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"TRAFFIC_ID\" TEXT," + // 1: trafficId
                "\"HIGH_SPEED_NAME\" TEXT," + // 2: highSpeedName
                "\"HIGH_SPEED_STATUS\" INTEGER);"); // 3: highSpeedStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPY_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpyStatus entity) {
        // The same compiled statement can be bound for several entities in turn, so clearing first
        // resets every parameter to NULL; without it a null field would keep the previous entity's
        // value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String trafficId = entity.getTrafficId();
        if (trafficId != null) {
            stmt.bindString(2, trafficId);
        }
 
        String highSpeedName = entity.getHighSpeedName();
        if (highSpeedName != null) {
            stmt.bindString(3, highSpeedName);
        }
 
        Integer highSpeedStatus = entity.getHighSpeedStatus();
        if (highSpeedStatus != null) {
            // The Integer is widened to long for binding and read back with getInt.
            stmt.bindLong(4, highSpeedStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpyStatus entity) {
        // Same binding as the DatabaseStatement overload, but on a raw Android SQLiteStatement;
        // the two must change together.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String trafficId = entity.getTrafficId();
        if (trafficId != null) {
            stmt.bindString(2, trafficId);
        }
 
        String highSpeedName = entity.getHighSpeedName();
        if (highSpeedName != null) {
            stmt.bindString(3, highSpeedName);
        }
 
        Integer highSpeedStatus = entity.getHighSpeedStatus();
        if (highSpeedStatus != null) {
            stmt.bindLong(4, highSpeedStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset + 0; a NULL
        // column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExpyStatus readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps a NULL column as null instead of whatever the cursor's getter
        // returns for NULL, such as 0.
        ExpyStatus entity = new ExpyStatus(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // trafficId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // highSpeedName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // highSpeedStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExpyStatus entity, int offset) {
        // Overwrites every field of an existing entity in place, including setting fields to null
        // for NULL columns.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrafficId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHighSpeedName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHighSpeedStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ExpyStatus entity, long rowId) {
        // Because _id aliases the rowid, the row id from the insert is the key; inserting with a
        // null _id into an empty table gives rowId 1, which becomes the entity's _id.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ExpyStatus entity) {
        if(entity != null) {
            // A null entity gives a null key instead of throwing.
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ExpyStatus entity) {
        // Unlike getKey, this dereferences entity directly; an entity with a null _id reports no
        // key.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
