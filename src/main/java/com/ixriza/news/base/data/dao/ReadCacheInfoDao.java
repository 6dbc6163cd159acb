package com.ixriza.news.base.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixriza.news.news.board.data.ReadCacheInfo;

import org.greenrobot.a.a.c;

/**
 * Maps ReadCacheInfo entities to rows of READ_CACHE_INFO, keyed by the Long id.
 */
public class ReadCacheInfoDao extends org.greenrobot.a.a_2<ReadCacheInfo, Long> {

    public static final String TABLENAME = "READ_CACHE_INFO";


    public static class Properties {

        /**
         * Property ordinals match the column order in createTable and the cursor indexes used
         * below; changing one means changing all.
         */
        public final static org.greenrobot.a.f id = new org.greenrobot.a.f(0, Long.class, "id", true, "_id");

        public final static org.greenrobot.a.f contentSelfId = new org.greenrobot.a.f(1, long.class,
                "contentSelfId", false, "CONTENT_SELF_ID");

        public final static org.greenrobot.a.f contentType = new org.greenrobot.a.f(2, String.class,
                "contentType", false, "CONTENT_TYPE");

    }

    public ReadCacheInfoDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table in the database.
     */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A null id leaves _id for SQLite to assign. CONTENT_TYPE is the only other column that
        // may be null.
        db.a("CREATE TABLE " + constraint + "\"READ_CACHE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT_SELF_ID\" INTEGER NOT NULL ," + // 1: contentSelfId
                "\"CONTENT_TYPE\" TEXT);"); // 2: contentType
    }

    /**
     * Drops the table in the database.
     */
    public static void dropTable(org.greenrobot.a.a.a_2 db) {
        String sql = "DROP TABLE IF EXISTS \"READ_CACHE_INFO\"";
        db.a(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void a(SQLiteStatement stmt, ReadCacheInfo entity) {
        // Bindings are cleared first because a statement may be reused. A null id or contentType
        // then stays unbound, which SQLite treats as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // contentSelfId is a primitive and its column is NOT NULL, so it is always bound.
        stmt.bindLong(2, entity.getContentSelfId());

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(3, contentType);
        }
    }

    /** @inheritdoc */
    @Override
    public final Long a(Cursor cursor) {
        // Column 0 is _id; null when the row has no key.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    /** @inheritdoc */
    @Override
    public final ReadCacheInfo b(Cursor cursor) {
        // Arguments follow column order 0, 1, 2.
        ReadCacheInfo entity = new ReadCacheInfo(
                cursor.isNull(0) ? null: cursor.getLong(0), // id
                cursor.getLong(1), // contentSelfId
                cursor.isNull(2) ? null : cursor.getString(2) // contentType
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long b(ReadCacheInfo entity) {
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
    public final boolean a(ReadCacheInfo entity) {
        // An entity with a null id counts as having no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final void a(c stmt, ReadCacheInfo entity) {
        // Same binding rules as the SQLiteStatement variant above.
        stmt.c();

        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
        stmt.a(2, entity.getContentSelfId());

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.a(3, contentType);
        }
    }

    @Override
    protected final Long a(ReadCacheInfo entity, long rowId) {
        // Stores rowId in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
}
