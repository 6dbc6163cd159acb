package com.ixriza.news.base.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixriza.news.news.board.data.ContentInfo;

import org.greenrobot.a.a.c;
import org.greenrobot.a.f;

/**
 * Maps ContentInfo to CONTENT_INFO. Each property ordinal is its cursor column, and statement
 * indexes are one higher: groupId has ordinal 10 and binds at 11.
 */
public class ContentInfoDao extends org.greenrobot.a.a_2 {

    public static final String TABLENAME = "CONTENT_INFO";

    /**
     * Properties of entity ContentInfo and their column names.
     */
    public static class Properties {
        /**
         * Ordinals must follow the column order in createTable, the bind indexes and the reads in
         * b(Cursor).
         */
        public final static f Id = new f(0, Long.class, "id", true, "_id");
        public final static f Order = new f(1, long.class, "order", false, "ORDER");
        public final static f Type = new f(2, String.class, "type", false, "TYPE");
        public final static f ContentStr = new f(3, String.class, "contentStr", false, "CONTENT_STR");
        public final static f ContentSet = new f(4, String.class, "contentSet", false, "CONTENT_SET");
        public final static f Style = new f(5, String.class, "style", false, "STYLE");
        public final static f ViewType = new f(6, String.class, "viewType", false, "VIEW_TYPE");
        public final static f IsSticky = new f(7, int.class, "isSticky", false, "IS_STICKY");
        public final static f BoardId = new f(8, long.class, "boardId", false, "BOARD_ID");
        public final static f ContentSelfId = new f(9, long.class, "contentSelfId", false, "CONTENT_SELF_ID");
        public final static f GroupId = new f(10, String.class, "groupId", false, "GROUP_ID");
        public final static f HasRead = new f(11, boolean.class, "hasRead", false, "HAS_READ");
    }


    public ContentInfoDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ORDER is quoted because it is an SQL keyword; without the quotes the statement would
        // fail.
        db.a("CREATE TABLE " + constraint + "\"CONTENT_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER\" INTEGER NOT NULL ," + // 1: order
                "\"TYPE\" TEXT," + // 2: type
                "\"CONTENT_STR\" TEXT," + // 3: contentStr
                "\"CONTENT_SET\" TEXT," + // 4: contentSet
                "\"STYLE\" TEXT," + // 5: style
                "\"VIEW_TYPE\" TEXT," + // 6: viewType
                "\"IS_STICKY\" INTEGER NOT NULL ," + // 7: isSticky
                "\"BOARD_ID\" INTEGER NOT NULL ," + // 8: boardId
                "\"CONTENT_SELF_ID\" INTEGER NOT NULL ," + // 9: contentSelfId
                "\"GROUP_ID\" TEXT," + // 10: groupId
                "\"HAS_READ\" INTEGER NOT NULL );"); // 11: hasRead
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.a.a.a_2 db) {
        String sql = "DROP TABLE IF EXISTS \"CONTENT_INFO\"";
        db.a(sql);
    }

    /**
     * Binds the entity's values to the statement.
     */
    @Override
    protected final void a(SQLiteStatement stmt, Object obj) {
        ContentInfo entity = (ContentInfo) obj;
        // The statement is reused, so clearing makes every skipped null value bind as NULL instead
        // of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, and SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrder());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String contentStr = entity.getContentStr();
        if (contentStr != null) {
            stmt.bindString(4, contentStr);
        }

        String contentSet = entity.getContentSet();
        if (contentSet != null) {
            stmt.bindString(5, contentSet);
        }

        String style = entity.getStyle();
        if (style != null) {
            stmt.bindString(6, style);
        }

        String viewType = entity.getViewType();
        if (viewType != null) {
            stmt.bindString(7, viewType);
        }
        // Primitive fields are always bound, matching the NOT NULL columns.
        stmt.bindLong(8, entity.getIsSticky());
        stmt.bindLong(9, entity.getBoardId());
        stmt.bindLong(10, entity.getContentSelfId());

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(11, groupId);
        }
        // Stored as 1 or 0, and read back as true for any nonzero value.
        stmt.bindLong(12, entity.getHasRead() ? 1L : 0L);
    }

    /**
     * Binds the entity's values to the statement.
     */
    @Override
    protected final void a(c stmt, Object obj) {
        // Same indexes and null rules as the SQLiteStatement version; change both together.
        ContentInfo entity = (ContentInfo) obj;
        stmt.c();

        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
        stmt.a(2, entity.getOrder());

        String type = entity.getType();
        if (type != null) {
            stmt.a(3, type);
        }

        String contentStr = entity.getContentStr();
        if (contentStr != null) {
            stmt.a(4, contentStr);
        }

        String contentSet = entity.getContentSet();
        if (contentSet != null) {
            stmt.a(5, contentSet);
        }

        String style = entity.getStyle();
        if (style != null) {
            stmt.a(6, style);
        }

        String viewType = entity.getViewType();
        if (viewType != null) {
            stmt.a(7, viewType);
        }
        stmt.a(8, entity.getIsSticky());
        stmt.a(9, entity.getBoardId());
        stmt.a(10, entity.getContentSelfId());

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.a(11, groupId);
        }
        stmt.a(12, entity.getHasRead() ? 1L : 0L);
    }

    /**
     * Stores the row id assigned on insert as the entity's id.
     */
    @Override
    protected final Object a(Object obj, long rowId) {
        ((ContentInfo) obj).setId(rowId);
        // Returns the id just written to the entity so it serves as the key.
        return rowId;
    }

    /**
     * Reads the key from the first column of the cursor.
     */
    @Override
    public final Object a(Cursor cursor) {
        // Column 0 is _id; the result is null when the row has none.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    /**
     * Creates an entity from the cursor's current row.
     */
    @Override
    public final Object b(Cursor cursor) {
        // Nullable text columns are checked with isNull, while NOT NULL columns are read directly.
        ContentInfo entity = new ContentInfo( //
                cursor.isNull(0) ? null : cursor.getLong(0), // id
                cursor.getLong(1), // order
                cursor.isNull(2) ? null : cursor.getString(2), // type
                cursor.isNull(3) ? null : cursor.getString(3), // contentStr
                cursor.isNull(4) ? null : cursor.getString(4), // contentSet
                cursor.isNull(5) ? null : cursor.getString(5), // style
                cursor.isNull(6) ? null : cursor.getString(6), // viewType
                cursor.getInt(7), // isSticky
                cursor.getLong(8), // boardId
                cursor.getLong(9), // contentSelfId
                cursor.isNull(10) ? null : cursor.getString(10), // groupId
                cursor.getShort(11) != 0 // hasRead
        );
        return entity;
    }

    /**
     * Returns the entity's key, or null for a null entity.
     */
    @Override
    public final Object b(Object obj) {
        ContentInfo entity = (ContentInfo) obj;
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    /**
     * Returns whether the entity has a key.
     */
    @Override
    public final boolean a(Object obj) {
        // There is no null check, so a null entity throws NullPointerException.
        return ((ContentInfo) obj).getId() != null;
    }

}
