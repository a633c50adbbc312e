/*
 * Maps UserInfo objects to the USER_INFO table. The table has an INTEGER PRIMARY KEY _id plus nine
 * nullable columns for token, user id, icon, name, car and driver counts, integral, token time and
 * phone number. Every path uses the column order set by the Properties ordinals: createTable
 * declares the columns in it, the bindValues overloads bind them to parameters 1 to 10, and the
 * readEntity methods read them from offset + 0 to offset + 9. A null _id lets SQLite choose one on
 * insert, updateKeyAfterInsert copies it back, and getKey and hasKey report it to the base class.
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
 * DAO for table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark _id as the primary key. Each later ordinal N is cursor
         * column offset + N and statement parameter N + 1, so adding or reordering a property
         * means changing createTable, both bindValues overloads and both readEntity methods
         * together.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserIco = new Property(3, String.class, "userIco", false, "USER_ICO");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        /**
         * The two counts are Integer in the entity but stored as SQLite INTEGER, so they are bound
         * with bindLong and read back with getInt.
         */
        public final static Property CarCount = new Property(5, Integer.class, "carCount", false, "CAR_COUNT");
        public final static Property DriverCount = new Property(6, Integer.class, "driverCount", false, "DRIVER_COUNT");
        /**
         * Unlike the counts, userIntegral is a String in a TEXT column, so it is stored and
         * returned exactly as the string given.
         */
        public final static Property UserIntegral = new Property(7, String.class, "userIntegral", false, "USER_INTEGRAL");
        public final static Property TokenTime = new Property(8, Long.class, "tokenTime", false, "TOKEN_TIME");
        public final static Property PhoneNum = new Property(9, String.class, "phoneNum", false, "PHONE_NUM");
    }


    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint. As INTEGER PRIMARY KEY it aliases SQLite's rowid, so
        // inserting a null _id makes SQLite pick the next id. Every other column accepts NULL,
        // which the bind and read code relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"TOKEN\" TEXT," + // 1: token
                "\"USER_ID\" TEXT," + // 2: userId
                "\"USER_ICO\" TEXT," + // 3: userIco
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"CAR_COUNT\" INTEGER," + // 5: carCount
                "\"DRIVER_COUNT\" INTEGER," + // 6: driverCount
                "\"USER_INTEGRAL\" TEXT," + // 7: userIntegral
                "\"TOKEN_TIME\" INTEGER," + // 8: tokenTime
                "\"PHONE_NUM\" TEXT);"); // 9: phoneNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // The statement is reused, so clearing first is what turns each skipped null field into
        // NULL. Without it, a user with no phone number would inherit the previous user's
        // PHONE_NUM.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String userIco = entity.getUserIco();
        if (userIco != null) {
            stmt.bindString(4, userIco);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        Integer carCount = entity.getCarCount();
        if (carCount != null) {
            // The int value widens to long for bindLong; for example, carCount 2 is stored as
            // INTEGER 2 and read back by getInt as 2.
            stmt.bindLong(6, carCount);
        }
 
        Integer driverCount = entity.getDriverCount();
        if (driverCount != null) {
            stmt.bindLong(7, driverCount);
        }
 
        String userIntegral = entity.getUserIntegral();
        if (userIntegral != null) {
            stmt.bindString(8, userIntegral);
        }
 
        Long tokenTime = entity.getTokenTime();
        if (tokenTime != null) {
            stmt.bindLong(9, tokenTime);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(10, phoneNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement; the
        // two must stay in step, parameter for parameter.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String userIco = entity.getUserIco();
        if (userIco != null) {
            stmt.bindString(4, userIco);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        Integer carCount = entity.getCarCount();
        if (carCount != null) {
            stmt.bindLong(6, carCount);
        }
 
        Integer driverCount = entity.getDriverCount();
        if (driverCount != null) {
            stmt.bindLong(7, driverCount);
        }
 
        String userIntegral = entity.getUserIntegral();
        if (userIntegral != null) {
            stmt.bindString(8, userIntegral);
        }
 
        Long tokenTime = entity.getTokenTime();
        if (tokenTime != null) {
            stmt.bindLong(9, tokenTime);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(10, phoneNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it sits at offset itself; NULL gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Builds a new object in one call, which needs a UserInfo constructor taking all ten
        // values in this order. Example: with offset 0, a row whose CAR_COUNT is NULL and
        // DRIVER_COUNT is 1 gives carCount null and driverCount 1, because isNull is checked
        // before each get.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userIco
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // carCount
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // driverCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userIntegral
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // tokenTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // phoneNum
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refills an existing object with the same offsets, overwriting every field, with null
        // wherever the column is NULL; this is how a user already in memory is reloaded from its
        // row.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserIco(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCarCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDriverCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUserIntegral(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTokenTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setPhoneNum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Copies SQLite's row id into _id, so a user inserted with a null id can afterwards be
        // updated or deleted by key; the same value is returned as the key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // True only when _id is set. Unlike getKey, this reads the entity without a null check, so
        // callers must pass a non-null user.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
