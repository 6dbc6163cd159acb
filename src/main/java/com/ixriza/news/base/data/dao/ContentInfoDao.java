/*
 * Maps ContentInfo objects to rows of the CONTENT_INFO table for greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity's fields into statement parameters 1 to
 * 12, and the two readEntity methods read the same twelve columns back from a cursor starting at a
 * given offset. Properties, the CREATE TABLE text, the bind indexes and the cursor offsets all
 * follow one column order, from _id to HAS_READ, so adding or moving a column means changing all
 * four together. After an insert, updateKeyAfterInsert copies the new row id into the entity so
 * getKey and hasKey can see it.
 */
package com.ixriza.news.base.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixriza.news.news.board.data.ContentInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ContentInfoDao extends AbstractDao {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CONTENT_INFO";

    /**
     * Properties of entity ContentInfo and their column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, equal to the cursor offset in readEntity
         * and one less than the bind index; Id is the only primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column is quoted in the SQL because ORDER is an SQL keyword.
         */
        public final static Property Order = new Property(1, long.class, "order", false, "ORDER");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property ContentStr = new Property(3, String.class, "contentStr", false, "CONTENT_STR");
        public final static Property ContentSet = new Property(4, String.class, "contentSet", false, "CONTENT_SET");
        public final static Property Style = new Property(5, String.class, "style", false, "STYLE");
        public final static Property ViewType = new Property(6, String.class, "viewType", false, "VIEW_TYPE");
        /**
         * Order, IsSticky, BoardId and ContentSelfId are primitives and have NOT NULL columns,
         * while the boxed Id and the String fields are nullable.
         */
        public final static Property IsSticky = new Property(7, int.class, "isSticky", false, "IS_STICKY");
        public final static Property BoardId = new Property(8, long.class, "boardId", false, "BOARD_ID");
        public final static Property ContentSelfId = new Property(9, long.class, "contentSelfId", false, "CONTENT_SELF_ID");
        public final static Property GroupId = new Property(10, String.class, "groupId", false, "GROUP_ID");
        /**
         * The boolean is stored as an INTEGER holding 1 or 0.
         */
        public final static Property HasRead = new Property(11, boolean.class, "hasRead", false, "HAS_READ");
    }


    public ContentInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads "CREATE TABLE IF NOT EXISTS" and leaves an
        // existing table alone; with false it fails when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite hand out row ids above any it has used before, so ids
        // of deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTENT_INFO\" (" +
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
    public static void dropTable(Database db) {
        // IF EXISTS turns dropping an absent table into a no-op, which lets the upgrade drop every
        // table without first checking that it exists.
        String sql = "DROP TABLE IF EXISTS \"CONTENT_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity's values to the statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Object obj) {
        ContentInfo entity = (ContentInfo) obj;
        // The statement is reused between entities, so clearing first makes every nullable field
        // skipped below bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so an insert passes NULL for _id and SQLite assigns the next
        // row id, which updateKeyAfterInsert then writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are 1-based and one above the Property ordinal: order has ordinal 1 and
        // index 2.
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
        // isSticky, boardId and contentSelfId are primitives and are always bound.
        stmt.bindLong(8, entity.getIsSticky());
        stmt.bindLong(9, entity.getBoardId());
        stmt.bindLong(10, entity.getContentSelfId());

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(11, groupId);
        }
        // true binds 1 and false binds 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(12, entity.getHasRead() ? 1L : 0L);
    }

    /**
     * Binds the entity's values to the statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Object obj) {
        ContentInfo entity = (ContentInfo) obj;
        // Uses the same column mapping as the SQLiteStatement overload above; the two must change
        // together so that both statement types write identical rows.
        stmt.clearBindings();

        Long id = entity.getId();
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
        stmt.bindLong(8, entity.getIsSticky());
        stmt.bindLong(9, entity.getBoardId());
        stmt.bindLong(10, entity.getContentSelfId());

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(11, groupId);
        }
        stmt.bindLong(12, entity.getHasRead() ? 1L : 0L);
    }

    /**
     * Stores the row id assigned on insert as the entity's id.
     */
    @Override
    protected final Object updateKeyAfterInsert(Object obj, long rowId) {
        ((ContentInfo) obj).setId(rowId);
        // The returned row id becomes the entity's key; for example, if the largest row id ever
        // used is 41, inserting a ContentInfo with a null id sets its id to 42.
        return rowId;
    }

    /**
     * Reads the key from the cursor's column at offset.
     */
    @Override
    protected final Object readKey(Cursor cursor, int offset) {
        // The column at offset is _id; the result is null when the row has none.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates an entity from the cursor's current row.
     */
    @Override
    protected final Object readEntity(Cursor cursor, int offset) {
        // offset shifts every column index, so a cursor whose ContentInfo columns start at 5 reads
        // _id from column 5 and HAS_READ from column 16; NOT NULL columns are read without an
        // isNull check.
        ContentInfo entity = new ContentInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // order
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contentStr
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contentSet
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // style
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // viewType
                cursor.getInt(offset + 7), // isSticky
                cursor.getLong(offset + 8), // boardId
                cursor.getLong(offset + 9), // contentSelfId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // groupId
                cursor.getShort(offset + 11) != 0 // hasRead
        );
        return entity;
    }

    /**
     * Returns the entity's key, or null for a null entity.
     */
    @Override
    protected final Object getKey(Object obj) {
        ContentInfo entity = (ContentInfo) obj;
        // A null entity gives null rather than an exception, and a saved entity gives its row id.
        return entity != null ? entity.getId() : null;
    }

    /**
     * Returns whether the entity has a key.
     */
    @Override
    protected final boolean hasKey(Object obj) {
        // Unlike getKey, this dereferences obj, so obj must not be null; an entity that has not
        // been inserted yet has a null id and reports false.
        return ((ContentInfo) obj).getId() != null;
    }

    /**
     * Fills an existing entity from the cursor's current row, the columns starting at offset.
     */
    @Override
    protected final void readEntity(Cursor cursor, Object obj, int offset) {
        ContentInfo entity = (ContentInfo) obj;
        // Every field is overwritten, including id being set to null when _id is NULL, so the
        // entity ends up matching the row exactly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrder(cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContentStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentSet(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStyle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setViewType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsSticky(cursor.getInt(offset + 7));
        entity.setBoardId(cursor.getLong(offset + 8));
        entity.setContentSelfId(cursor.getLong(offset + 9));
        entity.setGroupId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Reading != 0 mirrors the 1 or 0 written by bindValues.
        entity.setHasRead(cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
