/*
 * Maps HistoryReadInfo objects to rows of the seven-column HISTORY_READ_INFO table for greenDAO.
 * It has the same five fields as the favorite rows plus a NOT NULL READ_TIME. bindValues writes an
 * entity into statement parameters 1 to 7, the readEntity methods read the columns back from a
 * cursor offset, and updateKeyAfterInsert copies the inserted row id into the entity. The column
 * order in Properties, createTable, the bind indexes and the cursor offsets is one contract that
 * must change as a whole.
 */
package com.ixriza.news.base.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixriza.news.settings.history.data.HistoryReadInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <b><br/>FullName:</b>com.ixriza.news.base.data.dao.HistoryReadInfoDao <br/>
 */
public class HistoryReadInfoDao extends AbstractDao {

    /**
     * Matches the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "HISTORY_READ_INFO";

    /**
     * Properties of entity HistoryReadInfo and their column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the readEntity offset of its column and one less than its bind index; Id
         * is the primary key mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property ContentStr = new Property(2, String.class, "contentStr", false, "CONTENT_STR");
        public final static Property ContentSelfId = new Property(3, long.class, "contentSelfId", false, "CONTENT_SELF_ID");
        public final static Property Style = new Property(4, String.class, "style", false, "STYLE");
        public final static Property ViewType = new Property(5, String.class, "viewType", false, "VIEW_TYPE");
        /**
         * readTime is a primitive long, so READ_TIME is NOT NULL and is always bound and always
         * read without a null check.
         */
        public final static Property ReadTime = new Property(6, long.class, "readTime", false, "READ_TIME");
    }


    public HistoryReadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS so an existing table is kept; false makes the CREATE fail on an
        // existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id uses AUTOINCREMENT, so SQLite never hands out a row id that was used before, even
        // after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_READ_INFO\" (" +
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
    public static void dropTable(Database db) {
        // IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE IF EXISTS \"HISTORY_READ_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity's values to the statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Object obj) {
        HistoryReadInfo entity = (HistoryReadInfo) obj;
        // A reused statement could otherwise carry values from the previous entity into the
        // nullable parameters skipped below.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so an insert gets a new row id from SQLite.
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
        // contentSelfId is primitive and always bound, so 0 is stored as 0.
        stmt.bindLong(4, entity.getContentSelfId());

        String style = entity.getStyle();
        if (style != null) {
            stmt.bindString(5, style);
        }

        String viewType = entity.getViewType();
        if (viewType != null) {
            stmt.bindString(6, viewType);
        }
        // readTime is the last column, at bind index 7 and ordinal 6.
        stmt.bindLong(7, entity.getReadTime());
    }

    /**
     * Binds the entity's values to the statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Object obj) {
        HistoryReadInfo entity = (HistoryReadInfo) obj;
        // Mirrors the SQLiteStatement overload line for line; a change to one must be made in the
        // other.
        stmt.clearBindings();

        Long id = entity.getId();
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
        stmt.bindLong(7, entity.getReadTime());
    }

    /**
     * Stores the row id assigned on insert as the entity's id.
     */
    @Override
    protected final Object updateKeyAfterInsert(Object obj, long rowId) {
        ((HistoryReadInfo) obj).setId(rowId);
        // The new row id becomes both the entity's id and the returned key, so the entity can
        // later be updated or deleted by key.
        return rowId;
    }

    /**
     * Reads the key from the cursor's column at offset.
     */
    @Override
    protected final Object readKey(Cursor cursor, int offset) {
        // Returns null only when the _id column at offset holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates an entity from the cursor's current row.
     */
    @Override
    protected final Object readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 to offset + 6 in createTable order; only the nullable columns are checked with
        // isNull.
        HistoryReadInfo entity = new HistoryReadInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contentStr
                cursor.getLong(offset + 3), // contentSelfId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // style
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // viewType
                cursor.getLong(offset + 6) // readTime
        );
        return entity;
    }

    /**
     * Returns the entity's key, or null for a null entity.
     */
    @Override
    protected final Object getKey(Object obj) {
        HistoryReadInfo entity = (HistoryReadInfo) obj;
        // null for a null entity or for one that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    /**
     * Returns whether the entity has a key.
     */
    @Override
    protected final boolean hasKey(Object obj) {
        // The cast and getId call require a non-null obj, unlike getKey.
        return ((HistoryReadInfo) obj).getId() != null;
    }

    /**
     * Fills an existing entity from the cursor's current row, the columns starting at offset.
     */
    @Override
    protected final void readEntity(Cursor cursor, Object obj, int offset) {
        HistoryReadInfo entity = (HistoryReadInfo) obj;
        // Updates the given entity in place, setting id to null when the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContentStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContentSelfId(cursor.getLong(offset + 3));
        entity.setStyle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setViewType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // READ_TIME is NOT NULL, so getLong is used without an isNull check.
        entity.setReadTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
