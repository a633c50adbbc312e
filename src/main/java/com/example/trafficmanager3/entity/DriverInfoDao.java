/*
 * Stores DriverInfo objects in the twelve-column SQLite table DRIVER_INFO through greenDAO's
 * AbstractDao, keyed by a nullable Long in _id. The Properties ordinals, the column order in
 * createTable, the bind indexes (ordinal plus one) and the cursor positions (offset plus ordinal)
 * used by bindValues and readEntity all describe the same layout. Inserting, loading and
 * refreshing go through these hooks, so adding or reordering a field means changing every one of
 * these places together. Apart from _id, every column is TEXT with no NOT NULL, so any string
 * field may be null on either side.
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
 * DAO for table "DRIVER_INFO".
 */
public class DriverInfoDao extends AbstractDao<DriverInfo, Long> {

    /**
     * Table name; createTable and dropTable spell it out again in quotes, so a rename must change
     * all three.
     */
    public static final String TABLENAME = "DRIVER_INFO";

    /**
     * Properties of entity DriverInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property with the primary-key flag; it is the row key, separate from the ID
         * column below.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * ID is a plain TEXT column that is not the primary key and has no UNIQUE constraint, so
         * two rows may share the same ID or both leave it null.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property DriverName = new Property(2, String.class, "driverName", false, "DRIVER_NAME");
        public final static Property RuleType = new Property(3, String.class, "ruleType", false, "RULE_TYPE");
        public final static Property FileNum = new Property(4, String.class, "fileNum", false, "FILE_NUM");
        /**
         * Unlike DRIVER_BREAK_INFO, deduct-mark counts here are stored as String in a TEXT column,
         * so numeric comparisons in queries compare text.
         */
        public final static Property DeductMarksCount = new Property(5, String.class, "deductMarksCount", false, "DEDUCT_MARKS_COUNT");
        public final static Property DriverLicStatus = new Property(6, String.class, "driverLicStatus", false, "DRIVER_LIC_STATUS");
        public final static Property NextDateStr = new Property(7, String.class, "nextDateStr", false, "NEXT_DATE_STR");
        public final static Property ReplaceDateStr = new Property(8, String.class, "replaceDateStr", false, "REPLACE_DATE_STR");
        public final static Property PlateNum = new Property(9, String.class, "plateNum", false, "PLATE_NUM");
        public final static Property IdCard = new Property(10, String.class, "idCard", false, "ID_CARD");
        public final static Property BankId = new Property(11, String.class, "bankId", false, "BANK_ID");
    }


    public DriverInfoDao(DaoConfig config) {
        super(config);
    }

    public DriverInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS clause is added only when ifNotExists is true; otherwise running this
        // on an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting with _id NULL lets
        // SQLite assign the key.
        db.execSQL("CREATE TABLE " + constraint + "\"DRIVER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"ID\" TEXT," + // 1: id
                "\"DRIVER_NAME\" TEXT," + // 2: driverName
                "\"RULE_TYPE\" TEXT," + // 3: ruleType
                "\"FILE_NUM\" TEXT," + // 4: fileNum
                "\"DEDUCT_MARKS_COUNT\" TEXT," + // 5: deductMarksCount
                "\"DRIVER_LIC_STATUS\" TEXT," + // 6: driverLicStatus
                "\"NEXT_DATE_STR\" TEXT," + // 7: nextDateStr
                "\"REPLACE_DATE_STR\" TEXT," + // 8: replaceDateStr
                "\"PLATE_NUM\" TEXT," + // 9: plateNum
                "\"ID_CARD\" TEXT," + // 10: idCard
                "\"BANK_ID\" TEXT);"); // 11: bankId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table and all its rows; without IF EXISTS a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRIVER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DriverInfo entity) {
        // Resets all twelve parameters to NULL first; each null field below is then skipped and
        // stored as NULL, instead of reusing a value from an earlier bind on the same statement.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // Leaving parameter 1 NULL for a new entity is what lets SQLite choose the rowid.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String driverName = entity.getDriverName();
        if (driverName != null) {
            stmt.bindString(3, driverName);
        }
 
        String ruleType = entity.getRuleType();
        if (ruleType != null) {
            stmt.bindString(4, ruleType);
        }
 
        String fileNum = entity.getFileNum();
        if (fileNum != null) {
            stmt.bindString(5, fileNum);
        }
 
        String deductMarksCount = entity.getDeductMarksCount();
        if (deductMarksCount != null) {
            // Bound with bindString, matching the TEXT column and the String field.
            stmt.bindString(6, deductMarksCount);
        }
 
        String driverLicStatus = entity.getDriverLicStatus();
        if (driverLicStatus != null) {
            stmt.bindString(7, driverLicStatus);
        }
 
        String nextDateStr = entity.getNextDateStr();
        if (nextDateStr != null) {
            stmt.bindString(8, nextDateStr);
        }
 
        String replaceDateStr = entity.getReplaceDateStr();
        if (replaceDateStr != null) {
            stmt.bindString(9, replaceDateStr);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(10, plateNum);
        }
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(11, idCard);
        }
 
        String bankId = entity.getBankId();
        if (bankId != null) {
            stmt.bindString(12, bankId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DriverInfo entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; any change to
        // one must be repeated in the other.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String driverName = entity.getDriverName();
        if (driverName != null) {
            stmt.bindString(3, driverName);
        }
 
        String ruleType = entity.getRuleType();
        if (ruleType != null) {
            stmt.bindString(4, ruleType);
        }
 
        String fileNum = entity.getFileNum();
        if (fileNum != null) {
            stmt.bindString(5, fileNum);
        }
 
        String deductMarksCount = entity.getDeductMarksCount();
        if (deductMarksCount != null) {
            stmt.bindString(6, deductMarksCount);
        }
 
        String driverLicStatus = entity.getDriverLicStatus();
        if (driverLicStatus != null) {
            stmt.bindString(7, driverLicStatus);
        }
 
        String nextDateStr = entity.getNextDateStr();
        if (nextDateStr != null) {
            stmt.bindString(8, nextDateStr);
        }
 
        String replaceDateStr = entity.getReplaceDateStr();
        if (replaceDateStr != null) {
            stmt.bindString(9, replaceDateStr);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(10, plateNum);
        }
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(11, idCard);
        }
 
        String bankId = entity.getBankId();
        if (bankId != null) {
            stmt.bindString(12, bankId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DriverInfo readEntity(Cursor cursor, int offset) {
        // Column offset+k feeds the k-th constructor argument; with offset 0, bankId comes from
        // column 11, and with offset 2 it comes from column 13.
        DriverInfo entity = new DriverInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // driverName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ruleType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deductMarksCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // driverLicStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nextDateStr
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // replaceDateStr
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // plateNum
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // idCard
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // bankId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DriverInfo entity, int offset) {
        // Overwrites every field of the given instance, _id included, using the same column
        // positions as the constructor form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDriverName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRuleType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeductMarksCount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDriverLicStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNextDateStr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReplaceDateStr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPlateNum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIdCard(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBankId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(DriverInfo entity, long rowId) {
        // Copies the rowid returned by the insert into _id and returns it as the key; an insert
        // that SQLite numbers 12 leaves the entity with _id 12.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DriverInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DriverInfo entity) {
        // True once _id is set, either by the caller or by updateKeyAfterInsert.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
