/*
 * Maps Cars objects to the eleven-column CARS table for greenDAO, keyed by a Long _id. SQLite
 * assigns _id when it is null at insert, and updateKeyAfterInsert then copies it back into the
 * object. Every field except termValidity is nullable and is null-checked on both write and read.
 * termValidity uses a NOT NULL column, so it is always written and read as is. The column order in
 * Properties, createTable, both bindValues overloads and both readEntity methods must match, so
 * adding or moving a column means changing all of them.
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
 * DAO for table "CARS".
 */
public class CarsDao extends AbstractDao<Cars, Long> {

    public static final String TABLENAME = "CARS";

    /**
     * Properties of entity Cars.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is the primary key. Id below is a separate text column named ID and plays no part in
         * the key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        /**
         * carStatu holds a status as text, and the table enforces no fixed set of values for it.
         */
        public final static Property CarStatu = new Property(2, String.class, "carStatu", false, "CAR_STATU");
        /**
         * Declared with primitive long.class, matching the NOT NULL column and the unconditional
         * bind and read of this field.
         */
        public final static Property TermValidity = new Property(3, long.class, "termValidity", false, "TERM_VALIDITY");
        /**
         * Text form kept next to the numeric termValidity. The two are stored independently, and
         * nothing here keeps them in agreement.
         */
        public final static Property TermValidityStr = new Property(4, String.class, "termValidityStr", false, "TERM_VALIDITY_STR");
        /**
         * Integer rather than int, so an absent count can be stored as NULL.
         */
        public final static Property DeductMarksCount = new Property(5, Integer.class, "deductMarksCount", false, "DEDUCT_MARKS_COUNT");
        public final static Property PlateNum = new Property(6, String.class, "plateNum", false, "PLATE_NUM");
        public final static Property CarType = new Property(7, String.class, "carType", false, "CAR_TYPE");
        /**
         * The penalty and deduction totals are kept as text, not numbers, in both the object and
         * the table.
         */
        public final static Property TotalPenalty = new Property(8, String.class, "totalPenalty", false, "TOTAL_PENALTY");
        public final static Property TotalDeductionScore = new Property(9, String.class, "totalDeductionScore", false, "TOTAL_DEDUCTION_SCORE");
        public final static Property EngineNum = new Property(10, String.class, "engineNum", false, "ENGINE_NUM");
    }


    public CarsDao(DaoConfig config) {
        super(config);
    }

    public CarsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of these columns must match the Property ordinals, since bindValues and
        // readEntity address columns only by position.
        db.execSQL("CREATE TABLE " + constraint + "\"CARS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"ID\" TEXT," + // 1: id
                "\"CAR_STATU\" TEXT," + // 2: carStatu
                "\"TERM_VALIDITY\" INTEGER NOT NULL," + // 3: termValidity
                "\"TERM_VALIDITY_STR\" TEXT," + // 4: termValidityStr
                "\"DEDUCT_MARKS_COUNT\" INTEGER," + // 5: deductMarksCount
                "\"PLATE_NUM\" TEXT," + // 6: plateNum
                "\"CAR_TYPE\" TEXT," + // 7: carType
                "\"TOTAL_PENALTY\" TEXT," + // 8: totalPenalty
                "\"TOTAL_DEDUCTION_SCORE\" TEXT," + // 9: totalDeductionScore
                "\"ENGINE_NUM\" TEXT);"); // 10: engineNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Cars entity) {
        // Clearing first leaves skipped parameters NULL, so each null field is stored as NULL
        // rather than as a value bound for an earlier row.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String carStatu = entity.getCarStatu();
        if (carStatu != null) {
            stmt.bindString(3, carStatu);
        }
 
        // Bound without a null check, matching the NOT NULL column; the value goes in as a 64-bit
        // integer.
        stmt.bindLong(4, entity.getTermValidity());
 
        String termValidityStr = entity.getTermValidityStr();
        if (termValidityStr != null) {
            stmt.bindString(5, termValidityStr);
        }
 
        Integer deductMarksCount = entity.getDeductMarksCount();
        if (deductMarksCount != null) {
            // The Integer is widened to long for binding and read back with getInt, so values in
            // int range round-trip.
            stmt.bindLong(6, deductMarksCount);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(7, plateNum);
        }
 
        String carType = entity.getCarType();
        if (carType != null) {
            stmt.bindString(8, carType);
        }
 
        String totalPenalty = entity.getTotalPenalty();
        if (totalPenalty != null) {
            stmt.bindString(9, totalPenalty);
        }
 
        String totalDeductionScore = entity.getTotalDeductionScore();
        if (totalDeductionScore != null) {
            stmt.bindString(10, totalDeductionScore);
        }
 
        String engineNum = entity.getEngineNum();
        if (engineNum != null) {
            // engineNum has ordinal 10, so it binds to parameter 11; every index here is the
            // ordinal plus one.
            stmt.bindString(11, engineNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Cars entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String carStatu = entity.getCarStatu();
        if (carStatu != null) {
            stmt.bindString(3, carStatu);
        }
 
        // Same unconditional bind of the NOT NULL column as in the overload above.
        stmt.bindLong(4, entity.getTermValidity());
 
        String termValidityStr = entity.getTermValidityStr();
        if (termValidityStr != null) {
            stmt.bindString(5, termValidityStr);
        }
 
        Integer deductMarksCount = entity.getDeductMarksCount();
        if (deductMarksCount != null) {
            stmt.bindLong(6, deductMarksCount);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(7, plateNum);
        }
 
        String carType = entity.getCarType();
        if (carType != null) {
            stmt.bindString(8, carType);
        }
 
        String totalPenalty = entity.getTotalPenalty();
        if (totalPenalty != null) {
            stmt.bindString(9, totalPenalty);
        }
 
        String totalDeductionScore = entity.getTotalDeductionScore();
        if (totalDeductionScore != null) {
            stmt.bindString(10, totalDeductionScore);
        }
 
        String engineNum = entity.getEngineNum();
        if (engineNum != null) {
            stmt.bindString(11, engineNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, read at offset plus 0, and NULL gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Cars readEntity(Cursor cursor, int offset) {
        // Arguments follow column order: with offset 0, _id comes from column 0, termValidity from
        // column 3 and engineNum from column 10.
        Cars entity = new Cars( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // carStatu
            cursor.getLong(offset + 3), // termValidity
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // termValidityStr
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // deductMarksCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // plateNum
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // carType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // totalPenalty
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // totalDeductionScore
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // engineNum
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Cars entity, int offset) {
        // Refreshes an existing object in place, using the same column mapping as the constructor
        // call above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCarStatu(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No isNull check here, because the NOT NULL column never holds NULL.
        entity.setTermValidity(cursor.getLong(offset + 3));
        entity.setTermValidityStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // getInt narrows the stored integer back into the Integer field.
        entity.setDeductMarksCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPlateNum(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCarType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTotalPenalty(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTotalDeductionScore(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEngineNum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(Cars entity, long rowId) {
        // Runs after insert with the row id SQLite chose, so an object inserted with a null _id
        // gets its key and hasKey turns true.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Cars entity) {
        // Returns null for a null entity. hasKey below has no such check and needs a non-null
        // entity.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Cars entity) {
        // True once _id is set, either by the caller or by updateKeyAfterInsert.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
