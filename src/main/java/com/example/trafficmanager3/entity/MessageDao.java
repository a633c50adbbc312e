/*
 * Stores Message objects in the twelve-column SQLite table MESSAGE through greenDAO's AbstractDao,
 * with a nullable Long key in _id. The Properties ordinals set the layout: createTable declares
 * the columns in that order, bindValues writes the field with ordinal k into parameter k+1, and
 * readEntity reads it from cursor column offset+k. Because these four places restate one layout,
 * they must change together. Apart from _id, every column is nullable TEXT.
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
 * DAO for table "MESSAGE".
 */
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * Table name; it is also written out in quotes in createTable and dropTable.
     */
    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property; its column name stays "_id" while every other column is upper-case.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Display_type = new Property(1, String.class, "display_type", false, "DISPLAY_TYPE");
        public final static Property Alias = new Property(2, String.class, "alias", false, "ALIAS");
        public final static Property Ticker = new Property(3, String.class, "ticker", false, "TICKER");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        /**
         * The column TEXT has type TEXT; the name is always quoted in createTable, and the
         * Properties entry carries it for queries.
         */
        public final static Property Text = new Property(5, String.class, "text", false, "TEXT");
        public final static Property After_open = new Property(6, String.class, "after_open", false, "AFTER_OPEN");
        public final static Property Custom = new Property(7, String.class, "custom", false, "CUSTOM");
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
        public final static Property Activity = new Property(9, String.class, "activity", false, "ACTIVITY");
        public final static Property Extra = new Property(10, String.class, "extra", false, "EXTRA");
        public final static Property Time = new Property(11, String.class, "time", false, "TIME");
    }


    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, so a second plain create fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the rowid, so SQLite assigns it when a row is
        // inserted with _id NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"DISPLAY_TYPE\" TEXT," + // 1: display_type
                "\"ALIAS\" TEXT," + // 2: alias
                "\"TICKER\" TEXT," + // 3: ticker
                "\"TITLE\" TEXT," + // 4: title
                "\"TEXT\" TEXT," + // 5: text
                "\"AFTER_OPEN\" TEXT," + // 6: after_open
                "\"CUSTOM\" TEXT," + // 7: custom
                "\"URL\" TEXT," + // 8: url
                "\"ACTIVITY\" TEXT," + // 9: activity
                "\"EXTRA\" TEXT," + // 10: extra
                "\"TIME\" TEXT);"); // 11: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table and all stored messages; ifExists false makes a missing table an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // All parameters go back to NULL first, so each field skipped below for being null is
        // written as NULL and never inherits an earlier binding.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id leaves parameter 1 NULL so the insert receives a new rowid.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String display_type = entity.getDisplay_type();
        if (display_type != null) {
            stmt.bindString(2, display_type);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
 
        String ticker = entity.getTicker();
        if (ticker != null) {
            stmt.bindString(4, ticker);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(6, text);
        }
 
        String after_open = entity.getAfter_open();
        if (after_open != null) {
            stmt.bindString(7, after_open);
        }
 
        String custom = entity.getCustom();
        if (custom != null) {
            stmt.bindString(8, custom);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
 
        String activity = entity.getActivity();
        if (activity != null) {
            stmt.bindString(10, activity);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }
 
        String time = entity.getTime();
        if (time != null) {
            // time is kept as text; it is stored exactly as given, and no format is checked here.
            stmt.bindString(12, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        // Same twelve bindings as the DatabaseStatement overload, on Android's SQLiteStatement;
        // both must stay identical.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String display_type = entity.getDisplay_type();
        if (display_type != null) {
            stmt.bindString(2, display_type);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
 
        String ticker = entity.getTicker();
        if (ticker != null) {
            stmt.bindString(4, ticker);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(6, text);
        }
 
        String after_open = entity.getAfter_open();
        if (after_open != null) {
            stmt.bindString(7, after_open);
        }
 
        String custom = entity.getCustom();
        if (custom != null) {
            stmt.bindString(8, custom);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
 
        String activity = entity.getActivity();
        if (activity != null) {
            stmt.bindString(10, activity);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(12, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column; NULL becomes a null Long rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Arguments follow the Message constructor order; with offset 4, time is read from column
        // 15 and _id from column 4.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // display_type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // alias
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ticker
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // text
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // after_open
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // custom
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // activity
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extra
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Updates an existing instance field by field through its setters, including _id, with the
        // same positions as the constructor form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDisplay_type(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlias(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTicker(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAfter_open(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCustom(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setActivity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtra(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // rowId is what SQLite assigned to the new row; since _id aliases it, the entity gets its
        // key here, for example _id 7 after the seventh insert into an empty table.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Message entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Message entity) {
        // True when _id is set, false for a message built without one and not yet inserted.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
