/*
 * Maps FavoriteInfo objects to rows of the six-column FAVORITE_INFO table for greenDAO. The column
 * order _id, TYPE, CONTENT_STR, CONTENT_SELF_ID, STYLE, VIEW_TYPE is shared by Properties,
 * createTable, the 1-based bind indexes in bindValues and the cursor offsets in readEntity, so
 * these must be edited together. Writing goes entity to statement through bindValues, reading goes
 * cursor to entity through readEntity, and updateKeyAfterInsert stores the row id an insert
 * produced as the entity's id.
 */
package com.ixriza.news.base.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixriza.news.news.content.favorite.FavoriteInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FavoriteInfoDao extends AbstractDao {

    /**
     * Same name as the quoted table in createTable and dropTable.
     */
    public static final String TABLENAME = "FAVORITE_INFO";

    /**
     * Properties of entity FavoriteInfo and their column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 equal the readEntity offsets; the bind index in bindValues is always the
         * ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property ContentStr = new Property(2, String.class, "contentStr", false, "CONTENT_STR");
        /**
         * contentSelfId is the only primitive field apart from the key, so CONTENT_SELF_ID is the
         * only NOT NULL column.
         */
        public final static Property ContentSelfId = new Property(3, long.class, "contentSelfId", false, "CONTENT_SELF_ID");
        public final static Property Style = new Property(4, String.class, "style", false, "STYLE");
        public final static Property ViewType = new Property(5, String.class, "viewType", false, "VIEW_TYPE");
    }


    public FavoriteInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields "CREATE TABLE IF NOT EXISTS", which keeps an existing table; false makes
        // creation fail when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Any new column has to be appended in the same position here, in Properties, in both
        // bindValues overloads and in both readEntity overloads.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"CONTENT_STR\" TEXT," + // 2: contentStr
                "\"CONTENT_SELF_ID\" INTEGER NOT NULL ," + // 3: contentSelfId
                "\"STYLE\" TEXT," + // 4: style
                "\"VIEW_TYPE\" TEXT);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db) {
        // Dropping a table that does not exist is a no-op because of IF EXISTS.
        String sql = "DROP TABLE IF EXISTS \"FAVORITE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity's values to the statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Object obj) {
        FavoriteInfo entity = (FavoriteInfo) obj;
        // Clearing makes every nullable field that is skipped below bind as NULL instead of
        // keeping the value from the entity bound before.
        stmt.clearBindings();

        Long id = entity.getId();
        // With a null id, _id stays NULL and SQLite assigns a new row id on insert.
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
        // Always bound because contentSelfId is a primitive long; 0 is stored as 0, not as NULL.
        stmt.bindLong(4, entity.getContentSelfId());

        String style = entity.getStyle();
        if (style != null) {
            stmt.bindString(5, style);
        }

        String viewType = entity.getViewType();
        if (viewType != null) {
            stmt.bindString(6, viewType);
        }
    }

    /**
     * Binds the entity's values to the statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Object obj) {
        FavoriteInfo entity = (FavoriteInfo) obj;
        // Same bindings as the SQLiteStatement overload, kept identical so both statement types
        // store a FavoriteInfo the same way.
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
    }

    /**
     * Stores the row id assigned on insert as the entity's id.
     */
    @Override
    protected final Object updateKeyAfterInsert(Object obj, long rowId) {
        ((FavoriteInfo) obj).setId(rowId);
        // For example, an insert that SQLite gives row id 7 leaves the entity with id 7, and 7 is
        // returned as its key.
        return rowId;
    }

    /**
     * Reads the key from the cursor's column at offset.
     */
    @Override
    protected final Object readKey(Cursor cursor, int offset) {
        // Returns null only when the _id column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates an entity from the cursor's current row.
     */
    @Override
    protected final Object readEntity(Cursor cursor, int offset) {
        // With offset 3, id comes from column 3 and viewType from column 8; null text columns
        // become null fields and CONTENT_SELF_ID is read without a null check.
        FavoriteInfo entity = new FavoriteInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contentStr
                cursor.getLong(offset + 3), // contentSelfId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // style
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // viewType
        );
        return entity;
    }

    /**
     * Returns the entity's key, or null for a null entity.
     */
    @Override
    protected final Object getKey(Object obj) {
        FavoriteInfo entity = (FavoriteInfo) obj;
        // Returns null for a null entity and for an entity whose id is still null.
        return entity != null ? entity.getId() : null;
    }

    /**
     * Returns whether the entity has a key.
     */
    @Override
    protected final boolean hasKey(Object obj) {
        // obj must be non-null because it is dereferenced directly.
        return ((FavoriteInfo) obj).getId() != null;
    }

    /**
     * Fills an existing entity from the cursor's current row, the columns starting at offset.
     */
    @Override
    protected final void readEntity(Cursor cursor, Object obj, int offset) {
        FavoriteInfo entity = (FavoriteInfo) obj;
        // Overwrites all six fields of the given entity in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContentStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContentSelfId(cursor.getLong(offset + 3));
        entity.setStyle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setViewType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
