/*
 * Maps BannerInfo objects to the two-column BANNER_INFO table for greenDAO. The table has no
 * primary key, so the key methods all report none and nothing is written back into an object after
 * an insert. Writes go through one of the two bindValues overloads and reads go through readEntity
 * with a column offset. Both follow the column order fixed in Properties and createTable.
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
 * DAO for table "BANNER_INFO".
 */
public class BannerInfoDao extends AbstractDao<BannerInfo, Void> {

    public static final String TABLENAME = "BANNER_INFO";

    /**
     * Properties of entity BannerInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. bindValues uses ordinal plus one as the SQL
         * parameter index, and readEntity reads at offset plus ordinal.
         */
        public final static Property TargetUrl = new Property(0, String.class, "targetUrl", false, "TARGET_URL");
        public final static Property ImgUrl = new Property(1, String.class, "imgUrl", false, "IMG_URL");
    }


    public BannerInfoDao(DaoConfig config) {
        super(config);
    }

    public BannerInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "BANNER_INFO"
        // (...), so calling it when the table already exists does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_INFO\" (" + //
                "\"TARGET_URL\" TEXT," + // 0: targetUrl
                "\"IMG_URL\" TEXT);"); // 1: imgUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerInfo entity) {
        // Clearing first leaves skipped parameters as NULL, so a null field stores NULL instead of
        // a value left over from an earlier row.
        stmt.clearBindings();
 
        String targetUrl = entity.getTargetUrl();
        if (targetUrl != null) {
            stmt.bindString(1, targetUrl);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerInfo entity) {
        stmt.clearBindings();
 
        String targetUrl = entity.getTargetUrl();
        if (targetUrl != null) {
            stmt.bindString(1, targetUrl);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public BannerInfo readEntity(Cursor cursor, int offset) {
        // With offset 0, TARGET_URL is read from column 0 and IMG_URL from column 1. A NULL column
        // becomes a null field.
        BannerInfo entity = new BannerInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // targetUrl
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // imgUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BannerInfo entity, int offset) {
        entity.setTargetUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setImgUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Void updateKeyAfterInsert(BannerInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(BannerInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(BannerInfo entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
