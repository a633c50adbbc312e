/*
 * Maps OrderDetail objects to rows of the ORDER_DETAIL SQLite table through greenDAO's AbstractDao
 * hooks. Its thirteen columns are written by bindValues into statement parameters 1 to 13 and read
 * back by readEntity from cursor columns offset to offset + 12, in the same order as Properties
 * and createTable. The table has no primary key: the key type is Void, and every key method
 * returns null or false, so nothing here identifies a row by key. Adding or reordering a column
 * means changing the property ordinals, the CREATE TABLE text, both bindValues overloads and both
 * readEntity methods together.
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
 * DAO for table "ORDER_DETAIL".
*/
public class OrderDetailDao extends AbstractDao<OrderDetail, Void> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ORDER_DETAIL";

    /**
     * Properties of entity OrderDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 12 equal the cursor column offsets read in readEntity, and each is one
         * less than its bind index; every property passes false for the primary-key flag.
         */
        public final static Property OrderStatus = new Property(0, Integer.class, "orderStatus", false, "ORDER_STATUS");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property OrderCode = new Property(2, String.class, "orderCode", false, "ORDER_CODE");
        public final static Property CreatTimeStr = new Property(3, String.class, "creatTimeStr", false, "CREAT_TIME_STR");
        public final static Property PlateNum = new Property(4, String.class, "plateNum", false, "PLATE_NUM");
        public final static Property ReservationTime = new Property(5, String.class, "reservationTime", false, "RESERVATION_TIME");
        public final static Property StationName = new Property(6, String.class, "stationName", false, "STATION_NAME");
        /**
         * Double properties map to REAL columns and are written with bindDouble and read with
         * getDouble.
         */
        public final static Property ServiceCost = new Property(7, Double.class, "serviceCost", false, "SERVICE_COST");
        public final static Property TotalCost = new Property(8, Double.class, "totalCost", false, "TOTAL_COST");
        /**
         * Unlike the Double cost columns, this fee is a String stored as TEXT, so it is bound and
         * read as text with no numeric conversion.
         */
        public final static Property OperatFee = new Property(9, String.class, "operatFee", false, "OPERAT_FEE");
        public final static Property Mark = new Property(10, String.class, "mark", false, "MARK");
        /**
         * Longitude and Latitude are stored as REAL values, the last two columns at ordinals 11
         * and 12.
         */
        public final static Property Longitude = new Property(11, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(12, Double.class, "latitude", false, "LATITUDE");
    }


    public OrderDetailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession on to AbstractDao; the single-argument constructor passes only the
     * config.
     */
    public OrderDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "ORDER_DETAIL" (...), so
        // calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY or NOT NULL, so every column accepts NULL and SQLite
        // keeps only its hidden rowid, which this class never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_DETAIL\" (" +
                "\"ORDER_STATUS\" INTEGER," + // 0: orderStatus
                "\"TYPE\" INTEGER," + // 1: type
                "\"ORDER_CODE\" TEXT," + // 2: orderCode
                "\"CREAT_TIME_STR\" TEXT," + // 3: creatTimeStr
                "\"PLATE_NUM\" TEXT," + // 4: plateNum
                "\"RESERVATION_TIME\" TEXT," + // 5: reservationTime
                "\"STATION_NAME\" TEXT," + // 6: stationName
                "\"SERVICE_COST\" REAL," + // 7: serviceCost
                "\"TOTAL_COST\" REAL," + // 8: totalCost
                "\"OPERAT_FEE\" TEXT," + // 9: operatFee
                "\"MARK\" TEXT," + // 10: mark
                "\"LONGITUDE\" REAL," + // 11: longitude
                "\"LATITUDE\" REAL);"); // 12: latitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of raising
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderDetail entity) {
        // The same compiled statement can be bound for several entities in turn; clearing resets
        // all thirteen parameters to NULL so a null field cannot keep the previous entity's value.
        stmt.clearBindings();
 
        Integer orderStatus = entity.getOrderStatus();
        if (orderStatus != null) {
            // Bind indices are 1-based while property ordinals are 0-based: orderStatus at ordinal
            // 0 binds to index 1, and latitude at ordinal 12 binds to index 13.
            stmt.bindLong(1, orderStatus);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        String orderCode = entity.getOrderCode();
        if (orderCode != null) {
            stmt.bindString(3, orderCode);
        }
 
        String creatTimeStr = entity.getCreatTimeStr();
        if (creatTimeStr != null) {
            stmt.bindString(4, creatTimeStr);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(5, plateNum);
        }
 
        String reservationTime = entity.getReservationTime();
        if (reservationTime != null) {
            stmt.bindString(6, reservationTime);
        }
 
        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(7, stationName);
        }
 
        Double serviceCost = entity.getServiceCost();
        if (serviceCost != null) {
            // A null serviceCost is skipped, so the column stays NULL rather than 0.0, and
            // readEntity then returns it as null.
            stmt.bindDouble(8, serviceCost);
        }
 
        Double totalCost = entity.getTotalCost();
        if (totalCost != null) {
            stmt.bindDouble(9, totalCost);
        }
 
        String operatFee = entity.getOperatFee();
        if (operatFee != null) {
            // The fee is bound as text, matching its TEXT column.
            stmt.bindString(10, operatFee);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(11, mark);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(12, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(13, latitude);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderDetail entity) {
        // Same binding as the DatabaseStatement overload, but on a raw Android SQLiteStatement;
        // the two must change together or inserts made through each would store different values.
        stmt.clearBindings();
 
        Integer orderStatus = entity.getOrderStatus();
        if (orderStatus != null) {
            stmt.bindLong(1, orderStatus);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        String orderCode = entity.getOrderCode();
        if (orderCode != null) {
            stmt.bindString(3, orderCode);
        }
 
        String creatTimeStr = entity.getCreatTimeStr();
        if (creatTimeStr != null) {
            stmt.bindString(4, creatTimeStr);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(5, plateNum);
        }
 
        String reservationTime = entity.getReservationTime();
        if (reservationTime != null) {
            stmt.bindString(6, reservationTime);
        }
 
        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(7, stationName);
        }
 
        Double serviceCost = entity.getServiceCost();
        if (serviceCost != null) {
            stmt.bindDouble(8, serviceCost);
        }
 
        Double totalCost = entity.getTotalCost();
        if (totalCost != null) {
            stmt.bindDouble(9, totalCost);
        }
 
        String operatFee = entity.getOperatFee();
        if (operatFee != null) {
            stmt.bindString(10, operatFee);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(11, mark);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(12, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(13, latitude);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read and the key is always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OrderDetail readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 12; with offset 0 that is columns 0 to 12, while with
        // offset 4, when four other columns come first in the cursor, it reads columns 4 to 16.
        // Each isNull check keeps a NULL column as null instead of the getter's value for NULL.
        OrderDetail entity = new OrderDetail(
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // orderStatus
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // creatTimeStr
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // plateNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // reservationTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // stationName
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // serviceCost
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // totalCost
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // operatFee
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mark
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // longitude
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12) // latitude
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderDetail entity, int offset) {
        // Overwrites all thirteen fields of an existing entity in place, setting a field to null
        // where its column is NULL.
        entity.setOrderStatus(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setOrderCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatTimeStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlateNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReservationTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStationName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setServiceCost(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setTotalCost(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setOperatFee(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLongitude(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setLatitude(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OrderDetail entity, long rowId) {
        // The inserted row id is ignored because the entity has no key field to fill, and the
        // returned key is null.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OrderDetail entity) {
        // Returns null for every entity, including a null one, since OrderDetail carries no key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OrderDetail entity) {
        // Returns false for every entity, because none of its fields is a key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
