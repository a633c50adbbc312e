/*
 * Ties the schema together: it records schema version 8, registers a DAO class for each of the 25
 * entity tables, and hands out DaoSession objects that share the stored database and the DAO
 * configuration map. The static createAllTables and dropAllTables run each DAO's table statement
 * in the same fixed order, and the nested OpenHelper calls createAllTables when the database file
 * is first created. DevOpenHelper adds an upgrade path that drops every table and recreates it,
 * and newDevSession wires that helper, a DaoMaster and a new session together in one call. A new
 * entity must be added to the create list, the drop list and the registration list.
 */
package com.example.trafficmanager3.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 8): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed both to the master and to the open helpers; raising it makes any
     * existing database older than this version go through onUpgrade when it is opened.
     */
    public static final int SCHEMA_VERSION = 8;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, the first CREATE TABLE that meets an existing table throws, so
        // the later tables in this list are not created.
        BannerInfoDao.createTable(db, ifNotExists);
        BreakInfoDao.createTable(db, ifNotExists);
        CarsDao.createTable(db, ifNotExists);
        CheckSiteDao.createTable(db, ifNotExists);
        ConstructionInfoDao.createTable(db, ifNotExists);
        DriverBreakInfoDao.createTable(db, ifNotExists);
        DriverInfoDao.createTable(db, ifNotExists);
        ExpyStatusDao.createTable(db, ifNotExists);
        FlowInfoDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        MyCardDao.createTable(db, ifNotExists);
        OrderDetailDao.createTable(db, ifNotExists);
        OrderListDao.createTable(db, ifNotExists);
        RealTimeDao.createTable(db, ifNotExists);
        RegisterOneDao.createTable(db, ifNotExists);
        SellerInfoDao.createTable(db, ifNotExists);
        ServiceGuideDao.createTable(db, ifNotExists);
        ShopItemDao.createTable(db, ifNotExists);
        SnsInfoDao.createTable(db, ifNotExists);
        SplashInfoDao.createTable(db, ifNotExists);
        TrafficBroadcastDao.createTable(db, ifNotExists);
        TravelBookInfoDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        WeatherInfoDao.createTable(db, ifNotExists);
        WeChatPayDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes DROP TABLE throw and stops the remaining
        // drops.
        BannerInfoDao.dropTable(db, ifExists);
        BreakInfoDao.dropTable(db, ifExists);
        CarsDao.dropTable(db, ifExists);
        CheckSiteDao.dropTable(db, ifExists);
        ConstructionInfoDao.dropTable(db, ifExists);
        DriverBreakInfoDao.dropTable(db, ifExists);
        DriverInfoDao.dropTable(db, ifExists);
        ExpyStatusDao.dropTable(db, ifExists);
        FlowInfoDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        MyCardDao.dropTable(db, ifExists);
        OrderDetailDao.dropTable(db, ifExists);
        OrderListDao.dropTable(db, ifExists);
        RealTimeDao.dropTable(db, ifExists);
        RegisterOneDao.dropTable(db, ifExists);
        SellerInfoDao.dropTable(db, ifExists);
        ServiceGuideDao.dropTable(db, ifExists);
        ShopItemDao.dropTable(db, ifExists);
        SnsInfoDao.dropTable(db, ifExists);
        SplashInfoDao.dropTable(db, ifExists);
        TrafficBroadcastDao.dropTable(db, ifExists);
        TravelBookInfoDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        WeatherInfoDao.dropTable(db, ifExists);
        WeChatPayDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // The helper opens or creates the named database file for writing; an older stored version
        // triggers DevOpenHelper.onUpgrade, which clears all data.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface and delegates to the other
        // constructor.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // The superclass must be set up first. Each registerDaoClass call then adds that DAO's
        // config to daoConfigMap, which newSession later hands to every session.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BannerInfoDao.class);
        registerDaoClass(BreakInfoDao.class);
        registerDaoClass(CarsDao.class);
        registerDaoClass(CheckSiteDao.class);
        registerDaoClass(ConstructionInfoDao.class);
        registerDaoClass(DriverBreakInfoDao.class);
        registerDaoClass(DriverInfoDao.class);
        registerDaoClass(ExpyStatusDao.class);
        registerDaoClass(FlowInfoDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(MyCardDao.class);
        registerDaoClass(OrderDetailDao.class);
        registerDaoClass(OrderListDao.class);
        registerDaoClass(RealTimeDao.class);
        registerDaoClass(RegisterOneDao.class);
        registerDaoClass(SellerInfoDao.class);
        registerDaoClass(ServiceGuideDao.class);
        registerDaoClass(ShopItemDao.class);
        registerDaoClass(SnsInfoDao.class);
        registerDaoClass(SplashInfoDao.class);
        registerDaoClass(TrafficBroadcastDao.class);
        registerDaoClass(TravelBookInfoDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(WeatherInfoDao.class);
        registerDaoClass(WeChatPayDao.class);
    }
    
    public DaoSession newSession() {
        // Uses the Session identity scope, so within one session the same row is returned as the
        // same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false is safe here because onCreate runs only for a new database file that
            // has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true tolerates tables that are missing from the old schema. onCreate then
            // rebuilds all 25 tables empty, so every stored row is lost for any version change
            // that reaches this method.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
