/*
 * Maps MediaInfo objects to rows of the MEDIA_INFO table for greenDAO, with pk as the primary key
 * on _id and mediaId kept unique by an index. createTable builds the table and that index,
 * bindValues writes parameters 1 to 8, and the two readEntity methods read the same eight columns
 * from a cursor offset. updateKeyAfterInsert stores the row id of an insert in pk. The column
 * order shared by Properties, the CREATE TABLE text, the bind indexes and the cursor offsets must
 * stay the same across all of them.
 */
package com.ixriza.news.base.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixriza.news.news.follow.data.MediaInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <b><br/>FullName:</b>com.ixriza.news.base.data.dao.MediaInfoDao <br/>
 */
public class MediaInfoDao extends AbstractDao {

    /**
     * Same name as the quoted table in createTable and dropTable and in the index definition.
     */
    public static final String TABLENAME = "MEDIA_INFO";

    /**
     * Properties of entity MediaInfo and their column names.
     */
    public static class Properties {
        /**
         * The key property is Pk, not Id; its ordinal 0 maps to the _id column.
         */
        public final static Property Pk = new Property(0, Long.class, "pk", true, "_id");
        /**
         * mediaId is a primitive long stored NOT NULL, and the unique index in createTable allows
         * only one row per value.
         */
        public final static Property MediaId = new Property(1, long.class, "mediaId", false, "MEDIA_ID");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Intro = new Property(4, String.class, "intro", false, "INTRO");
        /**
         * The entity field is named followTimeStame and its column FOLLOW_TIME_STAME; both names
         * are used as they are by bindValues and readEntity.
         */
        public final static Property FollowTime = new Property(5, long.class, "followTimeStame", false, "FOLLOW_TIME_STAME");
        /**
         * FollowedCount is an int at ordinal 6, bind index 7.
         */
        public final static Property FollowedCount = new Property(6, int.class, "followedCount", false, "FOLLOWED_COUNT");
        /**
         * isFollowed is an int, not a boolean, and is stored as written without being turned into
         * 0 or 1.
         */
        public final static Property IsFollowed = new Property(7, int.class, "isFollowed", false, "IS_FOLLOWED");
     }


    public MediaInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same constraint text goes into both statements, so with true neither the table nor
        // the index is recreated if it exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIA_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"MEDIA_ID\" INTEGER NOT NULL ," + // 1: mediaId
                "\"ICON\" TEXT," + // 2: icon
                "\"NAME\" TEXT," + // 3: name
                "\"INTRO\" TEXT," + // 4: intro
                "\"FOLLOW_TIME_STAME\" INTEGER NOT NULL ," + // 5: followTimeStame
                "\"FOLLOWED_COUNT\" INTEGER NOT NULL ," + // 6: followedCount
                "\"IS_FOLLOWED\" INTEGER NOT NULL );"); // 7: isFollowed
        // The unique index makes an insert with a MEDIA_ID that is already stored fail with a
        // constraint error instead of adding a second row.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MEDIA_INFO_MEDIA_ID ON \"MEDIA_INFO\"" +
                " (\"MEDIA_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db) {
        // SQLite drops the table's indexes together with the table, so IDX_MEDIA_INFO_MEDIA_ID
        // goes too.
        String sql = "DROP TABLE IF EXISTS \"MEDIA_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity's values to the statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Object obj) {
        MediaInfo entity = (MediaInfo) obj;
        // Clearing ensures that a null icon, name or intro binds as NULL rather than a value left
        // from the entity bound before.
        stmt.clearBindings();

        Long pk = entity.getPk();
        // A null pk leaves _id as NULL, so SQLite assigns the row id on insert.
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
        stmt.bindLong(2, entity.getMediaId());

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(5, intro);
        }
        // The three trailing int and long fields are primitives and are always bound, so 0 is
        // written as 0.
        stmt.bindLong(6, entity.getFollowTimeStame());
        stmt.bindLong(7, entity.getFollowedCount());
        stmt.bindLong(8, entity.getIsFollowed());
    }

    /**
     * Binds the entity's values to the statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Object obj) {
        MediaInfo entity = (MediaInfo) obj;
        // Same mapping as the SQLiteStatement overload above; both must be kept identical.
        stmt.clearBindings();

        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
        stmt.bindLong(2, entity.getMediaId());

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(5, intro);
        }
        stmt.bindLong(6, entity.getFollowTimeStame());
        stmt.bindLong(7, entity.getFollowedCount());
        stmt.bindLong(8, entity.getIsFollowed());
    }

    /**
     * Stores the row id assigned on insert as the entity's primary key.
     */
    @Override
    protected final Object updateKeyAfterInsert(Object obj, long rowId) {
        ((MediaInfo) obj).setPk(rowId);
        // For example, an insert that SQLite gives row id 12 sets pk to 12 and returns 12 as the
        // key.
        return rowId;
    }

    /**
     * Reads the key from the cursor's column at offset.
     */
    @Override
    protected final Object readKey(Cursor cursor, int offset) {
        // The key is read from _id, which is returned as a Long or as null when the column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates an entity from the cursor's current row.
     */
    @Override
    protected final Object readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 to offset + 7 in createTable order; only pk and the text columns are checked for
        // null.
        MediaInfo entity = new MediaInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pk
                cursor.getLong(offset + 1), // mediaId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // intro
                cursor.getLong(offset + 5), // followTimeStame
                cursor.getInt(offset + 6), // followedCount
                cursor.getInt(offset + 7) // isFollowed
        );
        return entity;
    }

    /**
     * Returns the entity's key, or null for a null entity.
     */
    @Override
    protected final Object getKey(Object obj) {
        MediaInfo entity = (MediaInfo) obj;
        // null for a null entity or for one whose pk is not set yet.
        return entity != null ? entity.getPk() : null;
    }

    /**
     * Returns whether the entity has a key.
     */
    @Override
    protected final boolean hasKey(Object obj) {
        // obj must be non-null, since getPk is called on it directly.
        return ((MediaInfo) obj).getPk() != null;
    }

    /**
     * Fills an existing entity from the cursor's current row, the columns starting at offset.
     */
    @Override
    protected final void readEntity(Cursor cursor, Object obj, int offset) {
        MediaInfo entity = (MediaInfo) obj;
        // Overwrites every field in place, including pk being set to null when _id is NULL.
        entity.setPk(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMediaId(cursor.getLong(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIntro(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFollowTimeStame(cursor.getLong(offset + 5));
        entity.setFollowedCount(cursor.getInt(offset + 6));
        // The last column, at offset plus 7.
        entity.setIsFollowed(cursor.getInt(offset + 7));
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
