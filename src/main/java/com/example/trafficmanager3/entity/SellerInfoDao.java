/*
 * Maps SellerInfo to the SQLite table SELLER_INFO through greenDAO's AbstractDao, with four
 * columns and no primary key, hence the Void key type. bindValues fills statement parameters 1 to
 * 4 in property order, and the readEntity methods read the same order from a cursor at a column
 * offset. The score column is NOT NULL and always bound, while the three text columns are nullable
 * and skipped when null.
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
 * DAO for table "SELLER_INFO".
 */
public class SellerInfoDao extends AbstractDao<SellerInfo, Void> {

    public static final String TABLENAME = "SELLER_INFO";

    /**
     * Properties of entity SellerInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property BusinessLogo = new Property(0, String.class, "businessLogo", false, "BUSINESS_LOGO");
        public final static Property BusinessName = new Property(1, String.class, "businessName", false, "BUSINESS_NAME");
        /**
         * int.class rather than Integer.class matches the primitive field and the NOT NULL column
         * below.
         */
        public final static Property BusinessScore = new Property(2, int.class, "businessScore", false, "BUSINESS_SCORE");
        public final static Property BussIntroducte = new Property(3, String.class, "bussIntroducte", false, "BUSS_INTRODUCTE");
    }


    public SellerInfoDao(DaoConfig config) {
        super(config);
    }

    public SellerInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is a key or UNIQUE, so identical sellers can be stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"SELLER_INFO\" (" + //
                "\"BUSINESS_LOGO\" TEXT," + // 0: businessLogo
                "\"BUSINESS_NAME\" TEXT," + // 1: businessName
                "\"BUSINESS_SCORE\" INTEGER NOT NULL," + // 2: businessScore
                "\"BUSS_INTRODUCTE\" TEXT);"); // 3: bussIntroducte
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELLER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SellerInfo entity) {
        // Clearing first makes a skipped null text field bind as NULL rather than keep the
        // previous entity's value on a reused statement.
        stmt.clearBindings();
 
        String businessLogo = entity.getBusinessLogo();
        if (businessLogo != null) {
            stmt.bindString(1, businessLogo);
        }
 
        String businessName = entity.getBusinessName();
        if (businessName != null) {
            stmt.bindString(2, businessName);
        }
 
        // No null check is needed here: the int score is always bound, so a default instance
        // stores 0 and satisfies NOT NULL.
        stmt.bindLong(3, entity.getBusinessScore());
 
        String bussIntroducte = entity.getBussIntroducte();
        if (bussIntroducte != null) {
            stmt.bindString(4, bussIntroducte);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SellerInfo entity) {
        stmt.clearBindings();
 
        String businessLogo = entity.getBusinessLogo();
        if (businessLogo != null) {
            stmt.bindString(1, businessLogo);
        }
 
        String businessName = entity.getBusinessName();
        if (businessName != null) {
            stmt.bindString(2, businessName);
        }
 
        stmt.bindLong(3, entity.getBusinessScore());
 
        String bussIntroducte = entity.getBussIntroducte();
        if (bussIntroducte != null) {
            stmt.bindString(4, bussIntroducte);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so the key is null for every row.
        return null;
    }

    @Override
    public SellerInfo readEntity(Cursor cursor, int offset) {
        // With offset 1, businessLogo is column 1 and bussIntroducte is column 4. The score is
        // read without isNull, since its column cannot hold NULL.
        SellerInfo entity = new SellerInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // businessLogo
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // businessName
            cursor.getInt(offset + 2), // businessScore
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // bussIntroducte
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SellerInfo entity, int offset) {
        // Overwrites all four fields of the given instance, and each text field becomes null where
        // its column is NULL.
        entity.setBusinessLogo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBusinessName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBusinessScore(cursor.getInt(offset + 2));
        entity.setBussIntroducte(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * The insert's rowId is discarded, since SellerInfo has no field for it.
     */
    @Override
    protected final Void updateKeyAfterInsert(SellerInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(SellerInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(SellerInfo entity) {
        // Always false: SellerInfo instances never have a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
