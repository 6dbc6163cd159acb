package com.ixriza.news.base.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixriza.news.news.follow.data.MediaInfo;

import org.greenrobot.a.a.c;
import org.greenrobot.a.f;

/**
 * <b><br/>FullName:</b>com.ixriza.news.base.data.dao.MediaInfoDao <br/>
 */
public class MediaInfoDao extends org.greenrobot.a.a_2 {

    /**
     * Maps MediaInfo to MEDIA_INFO. The key is pk, not mediaId. Ordinal n is cursor column n and
     * bind index n + 1.
     */
    public static final String TABLENAME = "MEDIA_INFO";

    /**
     * Properties of entity MediaInfo and their column names.
     */
    public static class Properties {
        public final static f Pk = new f(0, Long.class, "pk", true, "_id");
        public final static f MediaId = new f(1, long.class, "mediaId", false, "MEDIA_ID");
        public final static f Icon = new f(2, String.class, "icon", false, "ICON");
        public final static f Name = new f(3, String.class, "name", false, "NAME");
        public final static f Intro = new f(4, String.class, "intro", false, "INTRO");
        /**
         * The property and column are spelled followTimeStame and FOLLOW_TIME_STAME; queries must
         * use these names as written.
         */
        public final static f FollowTime = new f(5, long.class, "followTimeStame", false, "FOLLOW_TIME_STAME");
        public final static f FollowedCount = new f(6, int.class, "followedCount", false, "FOLLOWED_COUNT");
        public final static f IsFollowed = new f(7, int.class, "isFollowed", false, "IS_FOLLOWED");
     }


    public MediaInfoDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FOLLOWED_COUNT is NOT NULL here, but databases upgraded from versions 2 to 10 got it
        // through ALTER TABLE without that constraint.
        db.a("CREATE TABLE " + constraint + "\"MEDIA_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pk
                "\"MEDIA_ID\" INTEGER NOT NULL ," + // 1: mediaId
                "\"ICON\" TEXT," + // 2: icon
                "\"NAME\" TEXT," + // 3: name
                "\"INTRO\" TEXT," + // 4: intro
                "\"FOLLOW_TIME_STAME\" INTEGER NOT NULL ," + // 5: followTimeStame
                "\"FOLLOWED_COUNT\" INTEGER NOT NULL ," + // 6: followedCount
                "\"IS_FOLLOWED\" INTEGER NOT NULL );"); // 7: isFollowed
        // The unique index rejects a second row with the same MEDIA_ID, and it takes the same IF
        // NOT EXISTS choice as the table.
        db.a("CREATE UNIQUE INDEX " + constraint + "IDX_MEDIA_INFO_MEDIA_ID ON \"MEDIA_INFO\"" +
                " (\"MEDIA_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.a.a.a_2 db) {
        String sql = "DROP TABLE IF EXISTS \"MEDIA_INFO\"";
        db.a(sql);
    }

    /**
     * Binds the entity's values to the statement.
     */
    @Override
    protected final void a(SQLiteStatement stmt, Object obj) {
        MediaInfo entity = (MediaInfo) obj;
        // Clearing makes skipped null text fields bind as NULL instead of reusing earlier values.
        stmt.clearBindings();

        Long pk = entity.getPk();
        // A null pk stays unbound so SQLite assigns one; mediaId is bound separately at index 2.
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
     * Binds the entity's values to the statement.
     */
    @Override
    protected final void a(c stmt, Object obj) {
        // Same indexes and null checks as the SQLiteStatement version; change both together.
        MediaInfo entity = (MediaInfo) obj;
        stmt.c();

        Long pk = entity.getPk();
        if (pk != null) {
            stmt.a(1, pk);
        }
        stmt.a(2, entity.getMediaId());

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.a(3, icon);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.a(4, name);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.a(5, intro);
        }
        stmt.a(6, entity.getFollowTimeStame());
        stmt.a(7, entity.getFollowedCount());
        stmt.a(8, entity.getIsFollowed());
    }

    /**
     * Stores the row id assigned on insert as the entity's primary key.
     */
    @Override
    protected final Object a(Object obj, long rowId) {
        ((MediaInfo) obj).setPk(rowId);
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
        // Reads columns 0 to 7 in createTable order; only pk and the text columns are checked for
        // null.
        MediaInfo entity = new MediaInfo( //
                cursor.isNull(0) ? null : cursor.getLong(0), // pk
                cursor.getLong(1), // mediaId
                cursor.isNull(2) ? null : cursor.getString(2), // icon
                cursor.isNull(3) ? null : cursor.getString(3), // name
                cursor.isNull(4) ? null : cursor.getString(4), // intro
                cursor.getLong(5), // followTimeStame
                cursor.getInt(6), // followedCount
                cursor.getInt(7) // isFollowed
        );
        return entity;
    }

    /**
     * Returns the entity's key, or null for a null entity.
     */
    @Override
    public final Object b(Object obj) {
        MediaInfo entity = (MediaInfo) obj;
        return entity != null ? entity.getPk() : null;
    }

    /**
     * Returns whether the entity has a key.
     */
    @Override
    public final boolean a(Object obj) {
        // Casts without a null check, so a null entity throws NullPointerException.
        return ((MediaInfo) obj).getPk() != null;
    }

}
