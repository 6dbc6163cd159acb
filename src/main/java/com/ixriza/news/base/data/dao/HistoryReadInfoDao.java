package com.ixriza.news.base.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixriza.news.settings.history.data.HistoryReadInfo;

import org.greenrobot.a.a.c;
import org.greenrobot.a.f;

/**
 * <b><br/>FullName:</b>com.ixriza.news.base.data.dao.HistoryReadInfoDao <br/>
 */
public class HistoryReadInfoDao extends org.greenrobot.a.a_2 {

    /**
     * Maps HistoryReadInfo to HISTORY_READ_INFO. Ordinal n is cursor column n and bind index n +
     * 1: readTime has ordinal 6 and binds at 7.
     */
    public static final String TABLENAME = "HISTORY_READ_INFO";

    /**
     * Properties of entity HistoryReadInfo and their column names.
     */
    public static class Properties {
        public final static f Id = new f(0, Long.class, "id", true, "_id");
        public final static f Type = new f(1, String.class, "type", false, "TYPE");
        public final static f ContentStr = new f(2, String.class, "contentStr", false, "CONTENT_STR");
        public final static f ContentSelfId = new f(3, long.class, "contentSelfId", false, "CONTENT_SELF_ID");
        public final static f Style = new f(4, String.class, "style", false, "STYLE");
        public final static f ViewType = new f(5, String.class, "viewType", false, "VIEW_TYPE");
        /**
         * Last column, so it comes seventh in createTable, in binding and in the reads.
         */
        public final static f ReadTime = new f(6, long.class, "readTime", false, "READ_TIME");
    }


    public HistoryReadInfoDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes creation throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.a("CREATE TABLE " + constraint + "\"HISTORY_READ_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"CONTENT_STR\" TEXT," + // 2: contentStr
                "\"CONTENT_SELF_ID\" INTEGER NOT NULL ," + // 3: contentSelfId
                "\"STYLE\" TEXT," + // 4: style
                "\"VIEW_TYPE\" TEXT," + // 5: viewType
                "\"READ_TIME\" INTEGER NOT NULL );"); // 6: readTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.a.a.a_2 db) {
        String sql = "DROP TABLE IF EXISTS \"HISTORY_READ_INFO\"";
        db.a(sql);
    }

    /**
     * Binds the entity's values to the statement.
     */
    @Override
    protected final void a(SQLiteStatement stmt, Object obj) {
        HistoryReadInfo entity = (HistoryReadInfo) obj;
        // Clearing ensures skipped null fields bind as NULL, not as the previous row's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // Left unbound when null so SQLite assigns the id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String contentStr = entity.getContentStr();
        if (contentStr != null) {
            stmt.bindString(3, contentStr);
        }
        stmt.bindLong(4, entity.getContentSelfId());

        String style = entity.getStyle();
        if (style != null) {
            stmt.bindString(5, style);
        }

        String viewType = entity.getViewType();
        if (viewType != null) {
            stmt.bindString(6, viewType);
        }
        // READ_TIME is NOT NULL, so it is bound for every entity.
        stmt.bindLong(7, entity.getReadTime());
    }

    /**
     * Binds the entity's values to the statement.
     */
    @Override
    protected final void a(c stmt, Object obj) {
        // Mirrors the SQLiteStatement binding; indexes and null checks must stay identical.
        HistoryReadInfo entity = (HistoryReadInfo) obj;
        stmt.c();

        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.a(2, type);
        }

        String contentStr = entity.getContentStr();
        if (contentStr != null) {
            stmt.a(3, contentStr);
        }
        stmt.a(4, entity.getContentSelfId());

        String style = entity.getStyle();
        if (style != null) {
            stmt.a(5, style);
        }

        String viewType = entity.getViewType();
        if (viewType != null) {
            stmt.a(6, viewType);
        }
        stmt.a(7, entity.getReadTime());
    }

    /**
     * Stores the row id assigned on insert as the entity's id.
     */
    @Override
    protected final Object a(Object obj, long rowId) {
        ((HistoryReadInfo) obj).setId(rowId);
        return rowId;
    }

    /**
     * Reads the key from the first column of the cursor.
     */
    @Override
    public final Object a(Cursor cursor) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    /**
     * Creates an entity from the cursor's current row.
     */
    @Override
    public final Object b(Cursor cursor) {
        // Reads columns 0 to 6 in createTable order; only the nullable columns are checked with
        // isNull.
        HistoryReadInfo entity = new HistoryReadInfo( //
                cursor.isNull(0) ? null : cursor.getLong(0), // id
                cursor.isNull(1) ? null : cursor.getString(1), // type
                cursor.isNull(2) ? null : cursor.getString(2), // contentStr
                cursor.getLong(3), // contentSelfId
                cursor.isNull(4) ? null : cursor.getString(4), // style
                cursor.isNull(5) ? null : cursor.getString(5), // viewType
                cursor.getLong(6) // readTime
        );
        return entity;
    }

    /**
     * Returns the entity's key, or null for a null entity.
     */
    @Override
    public final Object b(Object obj) {
        HistoryReadInfo entity = (HistoryReadInfo) obj;
        return entity != null ? entity.getId() : null;
    }

    /**
     * Returns whether the entity has a key.
     */
    @Override
    public final boolean a(Object obj) {
        // There is no null check, so passing null throws.
        return ((HistoryReadInfo) obj).getId() != null;
    }

}
