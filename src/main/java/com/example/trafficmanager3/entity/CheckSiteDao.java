/*
 * Maps CheckSite objects to and from the CHECK_SITE table with greenDAO. createTable and dropTable
 * manage the table, the two bindValues overloads write an entity's five text fields into an insert
 * or update statement, and the readEntity methods rebuild or refill an entity from a cursor row.
 * The table has no primary key, so the key type is Void and every key method answers null or
 * false. One column order runs through Properties, the CREATE TABLE text, the bind indexes and the
 * cursor offsets; changing any one of them alone puts values in the wrong columns.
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
 * DAO for table "CHECK_SITE".
*/
public class CheckSiteDao extends AbstractDao<CheckSite, Void> {

    public static final String TABLENAME = "CHECK_SITE";

    /**
     * Properties of entity CheckSite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable. The bind index is ordinal + 1
         * and the cursor column is offset + ordinal, so StationId (ordinal 4) is bound at index 5
         * and read at offset + 4.
         */
        public final static Property MonitoringStationName = new Property(0, String.class, "monitoringStationName", false, "MONITORING_STATION_NAME");
        public final static Property MonitoringStationDesc = new Property(1, String.class, "monitoringStationDesc", false, "MONITORING_STATION_DESC");
        public final static Property SiteStartBusinessTime = new Property(2, String.class, "siteStartBusinessTime", false, "SITE_START_BUSINESS_TIME");
        public final static Property SiteEndBusinessTime = new Property(3, String.class, "siteEndBusinessTime", false, "SITE_END_BUSINESS_TIME");
        public final static Property StationId = new Property(4, String.class, "stationId", false, "STATION_ID");
    }


    public CheckSiteDao(DaoConfig config) {
        super(config);
    }
    
    public CheckSiteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, SQLite skips the statement when the table already exists; with
        // false, the statement fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK_SITE\" (" + //
                "\"MONITORING_STATION_NAME\" TEXT," + // 0: monitoringStationName
                "\"MONITORING_STATION_DESC\" TEXT," + // 1: monitoringStationDesc
                "\"SITE_START_BUSINESS_TIME\" TEXT," + // 2: siteStartBusinessTime
                "\"SITE_END_BUSINESS_TIME\" TEXT," + // 3: siteEndBusinessTime
                "\"STATION_ID\" TEXT);"); // 4: stationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK_SITE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CheckSite entity) {
        // Bindings are cleared first because a null field is skipped rather than bound. Without
        // this, a reused statement would keep the previous entity's value in that slot instead of
        // writing NULL.
        stmt.clearBindings();
 
        String monitoringStationName = entity.getMonitoringStationName();
        if (monitoringStationName != null) {
            stmt.bindString(1, monitoringStationName);
        }
 
        String monitoringStationDesc = entity.getMonitoringStationDesc();
        if (monitoringStationDesc != null) {
            stmt.bindString(2, monitoringStationDesc);
        }
 
        String siteStartBusinessTime = entity.getSiteStartBusinessTime();
        if (siteStartBusinessTime != null) {
            stmt.bindString(3, siteStartBusinessTime);
        }
 
        String siteEndBusinessTime = entity.getSiteEndBusinessTime();
        if (siteEndBusinessTime != null) {
            stmt.bindString(4, siteEndBusinessTime);
        }
 
        String stationId = entity.getStationId();
        if (stationId != null) {
            stmt.bindString(5, stationId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CheckSite entity) {
        // Does the same binding as the Database overload above, for a raw Android statement; the
        // two must stay in step.
        stmt.clearBindings();
 
        String monitoringStationName = entity.getMonitoringStationName();
        if (monitoringStationName != null) {
            stmt.bindString(1, monitoringStationName);
        }
 
        String monitoringStationDesc = entity.getMonitoringStationDesc();
        if (monitoringStationDesc != null) {
            stmt.bindString(2, monitoringStationDesc);
        }
 
        String siteStartBusinessTime = entity.getSiteStartBusinessTime();
        if (siteStartBusinessTime != null) {
            stmt.bindString(3, siteStartBusinessTime);
        }
 
        String siteEndBusinessTime = entity.getSiteEndBusinessTime();
        if (siteEndBusinessTime != null) {
            stmt.bindString(4, siteEndBusinessTime);
        }
 
        String stationId = entity.getStationId();
        if (stationId != null) {
            stmt.bindString(5, stationId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read and null is returned for every row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public CheckSite readEntity(Cursor cursor, int offset) {
        // Reads five consecutive columns starting at offset and turns SQL NULL into a null String;
        // with offset 0, the name comes from column 0 and stationId from column 4.
        CheckSite entity = new CheckSite( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // monitoringStationName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // monitoringStationDesc
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // siteStartBusinessTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // siteEndBusinessTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // stationId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CheckSite entity, int offset) {
        // Overwrites every field of the given entity, and sets a field to null when its column is
        // NULL.
        entity.setMonitoringStationName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMonitoringStationDesc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSiteStartBusinessTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSiteEndBusinessTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStationId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(CheckSite entity, long rowId) {
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(CheckSite entity) {
        return null;
    }

    @Override
    public boolean hasKey(CheckSite entity) {
        // Always false, since the entity carries no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
