/*
 * Maps ReadCacheInfo entities to rows of the READ_CACHE_INFO table: an auto-incremented _id, a
 * required contentSelfId and an optional contentType. greenDAO calls bindValues to write an entity
 * into a prepared insert or update statement, readEntity and readKey to turn cursor rows back into
 * entities, and updateKeyAfterInsert to store the new row id. Column positions are fixed: 0, 1, 2
 * in cursors and 1, 2, 3 in statements, matching the Properties ordinals.
 */
package com.ixriza.news.base.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixriza.news.news.board.data.ReadCacheInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ReadCacheInfoDao extends AbstractDao<ReadCacheInfo, Long> {

    public static final String TABLENAME = "READ_CACHE_INFO";


    public static class Properties {

        /**
         * Ordinals must follow the column order in createTable, since cursor reads use offset plus
         * ordinal.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");

        public final static Property contentSelfId = new Property(1, long.class,
                "contentSelfId", false, "CONTENT_SELF_ID");

        public final static Property contentType = new Property(2, String.class,
                "contentType", false, "CONTENT_TYPE");

    }

    public ReadCacheInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table in the database.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CONTENT_SELF_ID is NOT NULL to match the primitive long in the entity; CONTENT_TYPE may
        // be null.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_CACHE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT_SELF_ID\" INTEGER NOT NULL ," + // 1: contentSelfId
                "\"CONTENT_TYPE\" TEXT);"); // 2: contentType
    }

    /**
     * Drops the table in the database.
     */
    public static void dropTable(Database db) {
        String sql = "DROP TABLE IF EXISTS \"READ_CACHE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadCacheInfo entity) {
        // Statements are reused between entities, so clearing first keeps a previous entity's id
        // or contentType from staying bound when this one's is null; an unbound parameter is
        // written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays NULL, so SQLite's AUTOINCREMENT assigns the key on insert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getContentSelfId());

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(3, contentType);
        }
    }

    /** @inheritdoc */
    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        // The column at offset is _id; null when the row has no key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    protected final ReadCacheInfo readEntity(Cursor cursor, int offset) {
        ReadCacheInfo entity = new ReadCacheInfo(
                cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // contentSelfId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // contentType
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long getKey(ReadCacheInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean hasKey(ReadCacheInfo entity) {
        // Unlike getKey, this assumes a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadCacheInfo entity) {
        // Same bindings as the SQLiteStatement variant above, made through greenDAO's database
        // abstraction; the two must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getContentSelfId());

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(3, contentType);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(ReadCacheInfo entity, long rowId) {
        // Writes the SQLite row id back so the entity now has its key; for example, the first
        // insert into an empty table gives rowId 1, and getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Fills an existing entity from the cursor's current row, the columns starting at offset.
     */
    @Override
    protected final void readEntity(Cursor cursor, ReadCacheInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0));
        entity.setContentSelfId(cursor.getLong(offset + 1));
        entity.setContentType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
