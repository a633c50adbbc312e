/*
 * Maps WeChatPay objects to and from the WE_CHAT_PAY SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The two bindValues overloads write an entity's
 * seven strings into a statement, and the readEntity methods rebuild or refill an entity from a
 * cursor row. The table has no primary key, so the key type is Void and every key hook returns
 * null or false. Column order is shared by Properties, the CREATE TABLE text, the bind indices and
 * the cursor offsets, and all four must change together.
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
 * DAO for table "WE_CHAT_PAY".
 */
public class WeChatPayDao extends AbstractDao<WeChatPay, Void> {

    public static final String TABLENAME = "WE_CHAT_PAY";

    /**
     * Properties of entity WeChatPay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the 0-based ordinal, used as the cursor offset and one less than
         * the bind index. For example, Sign has ordinal 5, is bound at index 6 and is read from
         * offset + 5.
         */
        public final static Property Appid = new Property(0, String.class, "appid", false, "APPID");
        public final static Property Noncestr = new Property(1, String.class, "noncestr", false, "NONCESTR");
        public final static Property Packages = new Property(2, String.class, "packages", false, "PACKAGES");
        public final static Property Partnerid = new Property(3, String.class, "partnerid", false, "PARTNERID");
        public final static Property Prepayid = new Property(4, String.class, "prepayid", false, "PREPAYID");
        public final static Property Sign = new Property(5, String.class, "sign", false, "SIGN");
        public final static Property Timestamp = new Property(6, String.class, "timestamp", false, "TIMESTAMP");
    }


    public WeChatPayDao(DaoConfig config) {
        super(config);
    }
    
    public WeChatPayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is nullable TEXT and none is a key column, which matches the Void key type.
        db.execSQL("CREATE TABLE " + constraint + "\"WE_CHAT_PAY\" (" +
                "\"APPID\" TEXT," + // 0: appid
                "\"NONCESTR\" TEXT," + // 1: noncestr
                "\"PACKAGES\" TEXT," + // 2: packages
                "\"PARTNERID\" TEXT," + // 3: partnerid
                "\"PREPAYID\" TEXT," + // 4: prepayid
                "\"SIGN\" TEXT," + // 5: sign
                "\"TIMESTAMP\" TEXT);"); // 6: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, IF EXISTS is added so that dropping a missing table raises no
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WE_CHAT_PAY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeChatPay entity) {
        // The clear is needed because a null field is skipped below. Without it, a reused
        // statement would keep the previous entity's value in that slot instead of binding NULL.
        stmt.clearBindings();
 
        String appid = entity.getAppid();
        if (appid != null) {
            // Bind indices are 1-based, so appid at ordinal 0 goes to index 1.
            stmt.bindString(1, appid);
        }
 
        String noncestr = entity.getNoncestr();
        if (noncestr != null) {
            stmt.bindString(2, noncestr);
        }
 
        String packages = entity.getPackages();
        if (packages != null) {
            stmt.bindString(3, packages);
        }
 
        String partnerid = entity.getPartnerid();
        if (partnerid != null) {
            stmt.bindString(4, partnerid);
        }
 
        String prepayid = entity.getPrepayid();
        if (prepayid != null) {
            stmt.bindString(5, prepayid);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(6, sign);
        }
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(7, timestamp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeChatPay entity) {
        stmt.clearBindings();
 
        String appid = entity.getAppid();
        if (appid != null) {
            stmt.bindString(1, appid);
        }
 
        String noncestr = entity.getNoncestr();
        if (noncestr != null) {
            stmt.bindString(2, noncestr);
        }
 
        String packages = entity.getPackages();
        if (packages != null) {
            stmt.bindString(3, packages);
        }
 
        String partnerid = entity.getPartnerid();
        if (partnerid != null) {
            stmt.bindString(4, partnerid);
        }
 
        String prepayid = entity.getPrepayid();
        if (prepayid != null) {
            stmt.bindString(5, prepayid);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(6, sign);
        }
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(7, timestamp);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is no key to read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public WeChatPay readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 6 in Properties order, so the row's columns may
        // start after other columns in the cursor. An SQL NULL becomes a null field rather than an
        // empty string.
        WeChatPay entity = new WeChatPay(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // appid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // noncestr
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packages
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // partnerid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // prepayid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sign
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // timestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeChatPay entity, int offset) {
        // Refills an existing entity instead of allocating a new one and overwrites all seven
        // fields, setting a field to null when its column is NULL.
        entity.setAppid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNoncestr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackages(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPartnerid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrepayid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSign(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimestamp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(WeChatPay entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(WeChatPay entity) {
        // Returns null for every entity because the table has no key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WeChatPay entity) {
        // Always false, so greenDAO treats each entity as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports the entity as updateable to AbstractDao.
        return true;
    }
    
}
