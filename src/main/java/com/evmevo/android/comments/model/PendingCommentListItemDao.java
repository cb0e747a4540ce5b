/*
 * Maps PendingCommentListItem to its SQLite table for greenDAO. Properties gives each column's
 * index and name, createTable and dropTable manage the schema, bindValues writes an entity into a
 * statement by 1-based index, and the two readEntity methods read a cursor row back by 0-based
 * offset. The column order must match in all four places, or values land in the wrong fields.
 * Inserted entities get their new row id through updateKeyAfterInsert, and attachEntity gives each
 * entity the DAO's session.
 */
package com.evmevo.android.comments.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "PENDING_COMMENT_LIST_ITEM".
*/
public class PendingCommentListItemDao extends AbstractDao<PendingCommentListItem, Long> {

    public static final String TABLENAME = "PENDING_COMMENT_LIST_ITEM";

    /**
     * Properties of entity PendingCommentListItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column's position in createTable and the offset
         * readEntity adds. true marks Id as the primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SortingType = new Property(1, Integer.class, "sortingType", false, "SORTING_TYPE");
        public final static Property Timestamp = new Property(2, Long.class, "timestamp", false, "TIMESTAMP");
        /** The STATUS column holds the item's position field (CommentConstant.STATUS_*). */
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Lft = new Property(5, Long.class, "lft", false, "LFT");
        /**
         * The _COMMENT_ID column is written and read through the entity's commentRefId accessors,
         * not through accessors named after the column.
         */
        public final static Property _commentId = new Property(6, Long.class, "_commentId", false, "_COMMENT_ID");
        public final static Property OrderKey = new Property(7, String.class, "orderKey", false, "ORDER_KEY");
        public final static Property CommentId = new Property(8, String.class, "commentId", false, "COMMENT_ID");
        public final static Property UserName = new Property(9, String.class, "userName", false, "USER_NAME");
        public final static Property ParentId = new Property(10, String.class, "parentId", false, "PARENT_ID");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then hands entities a null session.
     */
    private DaoSession daoSession;

    public PendingCommentListItemDao(DaoConfig config) {
        super(config);
    }
    
    public PendingCommentListItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads "CREATE TABLE IF NOT EXISTS
        // 'PENDING_COMMENT_LIST_ITEM' (...)" and does nothing when the table exists; with false it
        // fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PENDING_COMMENT_LIST_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SORTING_TYPE' INTEGER," + // 1: sortingType
                "'TIMESTAMP' INTEGER," + // 2: timestamp
                "'STATUS' INTEGER," + // 3: status
                "'URL' TEXT," + // 4: url
                "'LFT' INTEGER," + // 5: lft
                "'_COMMENT_ID' INTEGER," + // 6: _commentId
                "'ORDER_KEY' TEXT," + // 7: orderKey
                "'COMMENT_ID' TEXT," + // 8: commentId
                "'USER_NAME' TEXT," + // 9: userName
                "'PARENT_ID' TEXT);"); // 10: parentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails; true makes it a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PENDING_COMMENT_LIST_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PendingCommentListItem entity) {
        // The statement is reused across entities, and each null field below skips its bind, so
        // clearing first makes that slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite's AUTOINCREMENT assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer sortingType = entity.getSortingType();
        if (sortingType != null) {
            stmt.bindLong(2, sortingType);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(3, timestamp);
        }
 
        // The position value goes into slot 4, the STATUS column; readEntity reads offset 3 back
        // through setPosition.
        Integer status = entity.getPosition();
        if (status != null) {
            stmt.bindLong(4, status);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        Long lft = entity.getLft();
        if (lft != null) {
            stmt.bindLong(6, lft);
        }
 
        // Slot 7 is _COMMENT_ID; readEntity restores it through setCommentRefId.
        Long _commentId = entity.getCommentRefId();
        if (_commentId != null) {
            stmt.bindLong(7, _commentId);
        }
 
        String orderKey = entity.getOrderKey();
        if (orderKey != null) {
            stmt.bindString(8, orderKey);
        }
 
        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(9, commentId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(11, parentId);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(PendingCommentListItem entity) {
        super.attachEntity(entity);
        // Runs after the superclass attach, so the entity receives the session this DAO was built
        // with.
        entity.attachDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the row's first column; offset lets the row start partway into the cursor, as
        // when other columns come before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PendingCommentListItem readEntity(Cursor cursor, int offset) {
        // A NULL column becomes a null wrapper rather than 0; an unset TIMESTAMP, for example,
        // reads back as null, not 0L.
        PendingCommentListItem entity = new PendingCommentListItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // sortingType
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // timestamp
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // lft
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // _commentId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // orderKey
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // commentId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // parentId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PendingCommentListItem entity, int offset) {
        // Same column reads as above, but written into an existing instance instead of a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSortingType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTimestamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLft(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCommentRefId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setOrderKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCommentId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setParentId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PendingCommentListItem entity, long rowId) {
        // Stores the row id SQLite returned, so the entity can later be updated or deleted by key;
        // an insert with a null id that gets row 12 leaves getId() returning 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PendingCommentListItem entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update calls write to existing rows of this table.
        return true;
    }
    
}
