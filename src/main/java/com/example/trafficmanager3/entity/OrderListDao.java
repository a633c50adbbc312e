/*
 * Maps OrderList to the SQLite table ORDER_LIST through greenDAO's AbstractDao, with five nullable
 * columns and no primary key, which is why the key type is Void. bindValues writes the fields to
 * statement parameters 1 to 5 in property order and skips nulls. The two readEntity methods read
 * the same order back from a cursor, starting at a column offset. The key methods return only null
 * or false, so entities carry no key for greenDAO to track.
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
 * DAO for table "ORDER_LIST".
 */
public class OrderListDao extends AbstractDao<OrderList, Void> {

    public static final String TABLENAME = "ORDER_LIST";

    /**
     * Properties of entity OrderList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal fixes a column's place: ordinal n is statement parameter n + 1 and cursor
         * column offset + n.
         */
        public final static Property OrderCode = new Property(0, String.class, "orderCode", false, "ORDER_CODE");
        public final static Property CreatTime = new Property(1, String.class, "creatTime", false, "CREAT_TIME");
        public final static Property PlateNum = new Property(2, String.class, "plateNum", false, "PLATE_NUM");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
    }


    public OrderListDao(DaoConfig config) {
        super(config);
    }

    public OrderListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY or UNIQUE, so duplicate rows with identical values are
        // all kept.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_LIST\" (" + //
                "\"ORDER_CODE\" TEXT," + // 0: orderCode
                "\"CREAT_TIME\" TEXT," + // 1: creatTime
                "\"PLATE_NUM\" TEXT," + // 2: plateNum
                "\"STATUS\" INTEGER," + // 3: status
                "\"TYPE\" INTEGER);"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderList entity) {
        // Clearing first makes a skipped null field bind as NULL instead of keeping the previous
        // entity's value in a reused statement.
        stmt.clearBindings();
 
        String orderCode = entity.getOrderCode();
        if (orderCode != null) {
            stmt.bindString(1, orderCode);
        }
 
        String creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindString(2, creatTime);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(3, plateNum);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer is unboxed and widened to long for bindLong, so status 3 is stored as
            // INTEGER 3.
            stmt.bindLong(4, status);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderList entity) {
        stmt.clearBindings();
 
        String orderCode = entity.getOrderCode();
        if (orderCode != null) {
            stmt.bindString(1, orderCode);
        }
 
        String creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindString(2, creatTime);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(3, plateNum);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so null is returned for every row.
        return null;
    }

    @Override
    public OrderList readEntity(Cursor cursor, int offset) {
        // With offset 2, orderCode comes from column 2 and type from column 6. The isNull checks
        // keep NULL columns as null rather than whatever getString or getInt would return.
        OrderList entity = new OrderList( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // creatTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // plateNum
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderList entity, int offset) {
        // Overwrites every field of an existing instance, including with null, using the same
        // column mapping as the method above.
        entity.setOrderCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreatTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPlateNum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    /**
     * The insert's rowId is dropped, since OrderList has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(OrderList entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(OrderList entity) {
        return null;
    }

    @Override
    public boolean hasKey(OrderList entity) {
        // Always false, so greenDAO treats every OrderList as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
