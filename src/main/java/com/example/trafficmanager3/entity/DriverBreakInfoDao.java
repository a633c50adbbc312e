/*
 * Stores DriverBreakInfo objects in the seven-column SQLite table DRIVER_BREAK_INFO through
 * greenDAO's AbstractDao, keyed by a nullable Long in the _id column. Properties gives each field
 * an ordinal and a column name, and createTable declares the columns in that same order.
 * bindValues writes the field with ordinal k into statement parameter k+1, and both readEntity
 * forms read it from cursor column offset+k. The Properties order, the CREATE TABLE order, the
 * bind indexes and the constructor argument order must therefore all match, or values land in the
 * wrong fields.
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
 * DAO for table "DRIVER_BREAK_INFO".
 */
public class DriverBreakInfoDao extends AbstractDao<DriverBreakInfo, Long> {

    public static final String TABLENAME = "DRIVER_BREAK_INFO";

    /**
     * Properties of entity DriverBreakInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; its column keeps the lowercase
         * "_id" spelling.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property BreakCause = new Property(2, String.class, "breakCause", false, "BREAK_CAUSE");
        /**
         * Ticket and DeductMarksCount are Integer, so they get INTEGER columns, are bound with
         * bindLong (the int widens to long) and are read back with getInt.
         */
        public final static Property Ticket = new Property(3, Integer.class, "ticket", false, "TICKET");
        public final static Property DeductMarksCount = new Property(4, Integer.class, "deductMarksCount", false, "DEDUCT_MARKS_COUNT");
        public final static Property Location = new Property(5, String.class, "location", false, "LOCATION");
        public final static Property PlateNum = new Property(6, String.class, "plateNum", false, "PLATE_NUM");
    }


    public DriverBreakInfoDao(DaoConfig config) {
        super(config);
    }

    public DriverBreakInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched; with false, creating it again
        // makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so a row inserted with _id
        // left NULL gets the next rowid as its key.
        db.execSQL("CREATE TABLE " + constraint + "\"DRIVER_BREAK_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"DATE\" TEXT," + // 1: date
                "\"BREAK_CAUSE\" TEXT," + // 2: breakCause
                "\"TICKET\" INTEGER," + // 3: ticket
                "\"DEDUCT_MARKS_COUNT\" INTEGER," + // 4: deductMarksCount
                "\"LOCATION\" TEXT," + // 5: location
                "\"PLATE_NUM\" TEXT);"); // 6: plateNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and every stored row; with ifExists false a missing table makes
        // execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRIVER_BREAK_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DriverBreakInfo entity) {
        // Clearing resets every parameter to NULL, so a null field skipped below is stored as NULL
        // and does not keep a value bound earlier on the same statement.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String breakCause = entity.getBreakCause();
        if (breakCause != null) {
            stmt.bindString(3, breakCause);
        }
 
        Integer ticket = entity.getTicket();
        if (ticket != null) {
            stmt.bindLong(4, ticket);
        }
 
        Integer deductMarksCount = entity.getDeductMarksCount();
        if (deductMarksCount != null) {
            stmt.bindLong(5, deductMarksCount);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(6, location);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(7, plateNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DriverBreakInfo entity) {
        // Same bindings as the DatabaseStatement overload, on Android's SQLiteStatement; the two
        // must stay identical so both statement types store the same row.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String breakCause = entity.getBreakCause();
        if (breakCause != null) {
            stmt.bindString(3, breakCause);
        }
 
        Integer ticket = entity.getTicket();
        if (ticket != null) {
            stmt.bindLong(4, ticket);
        }
 
        Integer deductMarksCount = entity.getDeductMarksCount();
        if (deductMarksCount != null) {
            stmt.bindLong(5, deductMarksCount);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(6, location);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(7, plateNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The NULL check comes first so a row without a key yields a null Long rather than a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DriverBreakInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's _id column, so the entity can be read from a
        // row that has other columns first; with offset 3, location comes from column 8.
        DriverBreakInfo entity = new DriverBreakInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // breakCause
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ticket
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // deductMarksCount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // location
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // plateNum
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DriverBreakInfo entity, int offset) {
        // Refills an existing instance in place with the same column mapping, overwriting every
        // field including _id.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBreakCause(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTicket(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDeductMarksCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLocation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlateNum(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(DriverBreakInfo entity, long rowId) {
        // rowId is the id SQLite gave the inserted row, and _id aliases it, so writing it back
        // keeps the object in step with its row: an entity inserted with _id null and given rowid
        // 5 ends with _id 5, and 5 is returned.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DriverBreakInfo entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DriverBreakInfo entity) {
        // False while _id is still null, as for an entity built without a key and not yet
        // inserted.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
