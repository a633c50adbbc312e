/*
 * Maps WeatherInfo objects to rows of the WEATHER_INFO table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues overloads copy fields into statements, and the
 * readEntity methods rebuild objects from a cursor. All of them use the same column order,
 * lowestTemp through weather, at cursor offsets 0 to 6 and statement parameters 1 to 7. The table
 * has no primary key, so the key methods return null or false and rows carry no identity.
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
 * DAO for table "WEATHER_INFO".
 */
public class WeatherInfoDao extends AbstractDao<WeatherInfo, Void> {

    public static final String TABLENAME = "WEATHER_INFO";

    /**
     * Properties of entity WeatherInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It must match the position used in
         * createTable, bindValues and readEntity, because all of them address columns by number,
         * not by name.
         */
        public final static Property LowestTemp = new Property(0, String.class, "lowestTemp", false, "LOWEST_TEMP");
        public final static Property MaxTemp = new Property(1, String.class, "maxTemp", false, "MAX_TEMP");
        public final static Property Suggest = new Property(2, String.class, "suggest", false, "SUGGEST");
        public final static Property AirQuality = new Property(3, String.class, "airQuality", false, "AIR_QUALITY");
        public final static Property TodayRule = new Property(4, String.class, "todayRule", false, "TODAY_RULE");
        public final static Property TomorrowRule = new Property(5, String.class, "tomorrowRule", false, "TOMORROW_RULE");
        public final static Property Weather = new Property(6, String.class, "weather", false, "WEATHER");
    }


    public WeatherInfoDao(DaoConfig config) {
        super(config);
    }

    public WeatherInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // when the table already exists does nothing instead of failing. Every column is TEXT with
        // no NOT NULL, so any field may be null.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_INFO\" (" + //
                "\"LOWEST_TEMP\" TEXT," + // 0: lowestTemp
                "\"MAX_TEMP\" TEXT," + // 1: maxTemp
                "\"SUGGEST\" TEXT," + // 2: suggest
                "\"AIR_QUALITY\" TEXT," + // 3: airQuality
                "\"TODAY_RULE\" TEXT," + // 4: todayRule
                "\"TOMORROW_RULE\" TEXT," + // 5: tomorrowRule
                "\"WEATHER\" TEXT);"); // 6: weather
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw; with true
        // it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherInfo entity) {
        // Bindings are cleared first because a null field is simply not bound. After
        // clearBindings, an unbound parameter is written as NULL rather than as a value left over
        // from an earlier entity.
        stmt.clearBindings();
 
        String lowestTemp = entity.getLowestTemp();
        if (lowestTemp != null) {
            // Statement parameters are 1-based, so field ordinal 0 binds at index 1 and ordinal 6
            // at index 7.
            stmt.bindString(1, lowestTemp);
        }
 
        String maxTemp = entity.getMaxTemp();
        if (maxTemp != null) {
            stmt.bindString(2, maxTemp);
        }
 
        String suggest = entity.getSuggest();
        if (suggest != null) {
            stmt.bindString(3, suggest);
        }
 
        String airQuality = entity.getAirQuality();
        if (airQuality != null) {
            stmt.bindString(4, airQuality);
        }
 
        String todayRule = entity.getTodayRule();
        if (todayRule != null) {
            stmt.bindString(5, todayRule);
        }
 
        String tomorrowRule = entity.getTomorrowRule();
        if (tomorrowRule != null) {
            stmt.bindString(6, tomorrowRule);
        }
 
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(7, weather);
        }
    }

    /**
     * Does the same binding as the Database overload above, for the plain Android statement type.
     * Any column change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherInfo entity) {
        stmt.clearBindings();
 
        String lowestTemp = entity.getLowestTemp();
        if (lowestTemp != null) {
            stmt.bindString(1, lowestTemp);
        }
 
        String maxTemp = entity.getMaxTemp();
        if (maxTemp != null) {
            stmt.bindString(2, maxTemp);
        }
 
        String suggest = entity.getSuggest();
        if (suggest != null) {
            stmt.bindString(3, suggest);
        }
 
        String airQuality = entity.getAirQuality();
        if (airQuality != null) {
            stmt.bindString(4, airQuality);
        }
 
        String todayRule = entity.getTodayRule();
        if (todayRule != null) {
            stmt.bindString(5, todayRule);
        }
 
        String tomorrowRule = entity.getTomorrowRule();
        if (tomorrowRule != null) {
            stmt.bindString(6, tomorrowRule);
        }
 
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(7, weather);
        }
    }

    /**
     * There is no key column, so there is no key to read and every row yields null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public WeatherInfo readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; for example, offset 3 reads weather from
        // cursor column 9. isNull is checked before getString, so a NULL column becomes a null
        // field.
        WeatherInfo entity = new WeatherInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // lowestTemp
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // maxTemp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // suggest
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // airQuality
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // todayRule
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tomorrowRule
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // weather
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherInfo entity, int offset) {
        // Refreshes an existing object in place and overwrites every field, setting a field to
        // null where its column is NULL.
        entity.setLowestTemp(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMaxTemp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSuggest(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAirQuality(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTodayRule(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTomorrowRule(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeather(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * With no primary key there is nothing to copy back from the new row id, so the object is left
     * unchanged.
     */
    @Override
    protected final Void updateKeyAfterInsert(WeatherInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(WeatherInfo entity) {
        return null;
    }

    /**
     * Always false because the entity has no key field; together with getKey returning null, no
     * WeatherInfo ever carries a key value.
     */
    @Override
    public boolean hasKey(WeatherInfo entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
