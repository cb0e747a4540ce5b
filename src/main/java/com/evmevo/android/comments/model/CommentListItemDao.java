/*
 * Maps CommentListItem entities to rows of the COMMENT_LIST_ITEM table through greenDAO's
 * AbstractDao. bindValues writes an entity's eight values into a prepared statement, readEntity
 * reads them back from a cursor at a column offset, and updateKeyAfterInsert copies the new row id
 * into the entity. The deep-load methods build one SELECT that left-joins the COMMENT table on
 * _COMMENT_ID. They read the list item's columns first and the joined comment's columns after
 * them, then attach that comment to the entity. The session given at construction is used both to
 * attach entities and to reach the comment DAO for those joins.
 */
package com.evmevo.android.comments.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.SqlUtils;

/** 
 * DAO for table "COMMENT_LIST_ITEM".
*/
public class CommentListItemDao extends AbstractDao<CommentListItem, Long> {

    /**
     * Public name of the table; the SQL statements in this class spell the same name out literally
     * rather than using this constant.
     */
    public static final String TABLENAME = "COMMENT_LIST_ITEM";

    /**
     * Properties of entity CommentListItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 must match the column order in createTable, the bind slots in bindValues
         * (ordinal plus one) and the read positions in readEntity (offset plus ordinal); Id is the
         * only primary key property and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SortingType = new Property(1, Integer.class, "sortingType", false, "SORTING_TYPE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property OrderKey = new Property(3, String.class, "orderKey", false, "ORDER_KEY");
        public final static Property CommentId = new Property(4, String.class, "commentId", false, "COMMENT_ID");
        public final static Property Lft = new Property(5, Integer.class, "lft", false, "LFT");
        public final static Property Rgt = new Property(6, Integer.class, "rgt", false, "RGT");
        /**
         * The _COMMENT_ID column holds the key that buildSelectDeepSql joins against COMMENT._id.
         */
        public final static Property _commentId = new Property(7, Long.class, "_commentId", false, "_COMMENT_ID");
    };

    /**
     * Assigned only by the two-argument constructor; buildSelectDeepSql and loadCurrentDeep call
     * session.getCommentDao(), so deep loads need that constructor.
     */
    private DaoSession session;

    /**
     * Leaves session null, so the deep-load methods cannot be used on a DAO built this way.
     */
    public CommentListItemDao(DaoConfig config) {
        super(config);
    }
    
    public CommentListItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so when no id is bound on insert SQLite
        // assigns one, and updateKeyAfterInsert copies it back.
        db.execSQL("CREATE TABLE " + constraint + "'COMMENT_LIST_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SORTING_TYPE' INTEGER," + // 1: sortingType
                "'URL' TEXT," + // 2: url
                "'ORDER_KEY' TEXT," + // 3: orderKey
                "'COMMENT_ID' TEXT," + // 4: commentId
                "'LFT' INTEGER," + // 5: lft
                "'RGT' INTEGER," + // 6: rgt
                "'_COMMENT_ID' INTEGER);"); // 7: commentKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMMENT_LIST_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CommentListItem entity) {
        // The statement is reused across entities and a null field skips its bind, so clearing
        // first makes that slot bind NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so each value goes into its Properties ordinal plus one;
            // the key at slot 1 lands in _id.
            stmt.bindLong(1, id);
        }
 
        // Getters are matched to columns by slot position: nesting level goes to SORTING_TYPE,
        // comment id to URL, comment text to ORDER_KEY, media text to COMMENT_ID, like and dislike
        // counts to LFT and RGT; readEntity calls the matching setters in the same order.
        Integer sortingType = entity.getNestingLevel();
        if (sortingType != null) {
            stmt.bindLong(2, sortingType);
        }
 
        String url = entity.getCommentId();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String orderKey = entity.getCommentText();
        if (orderKey != null) {
            stmt.bindString(4, orderKey);
        }
 
        String commentId = entity.getMediaText();
        if (commentId != null) {
            stmt.bindString(5, commentId);
        }
 
        Integer lft = entity.getLikeCount();
        if (lft != null) {
            stmt.bindLong(6, lft);
        }
 
        Integer rgt = entity.getDislikeCount();
        if (rgt != null) {
            stmt.bindLong(7, rgt);
        }
 
        // The comment key fills _COMMENT_ID, the column the deep join matches to COMMENT._id.
        Long commentKey = entity.getCommentKey();
        if (commentKey != null) {
            stmt.bindLong(8, commentKey);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(CommentListItem entity) {
        super.attachEntity(entity);
        // Hands this DAO's session to the entity after the framework's own attachment step.
        entity.attach(session);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; isNull is checked first so a NULL _id
        // yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommentListItem readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so SQL NULL becomes a null wrapper instead of a
        // primitive default; offset lets the same code read a block that starts mid-row, as the
        // deep join does.
        CommentListItem entity = new CommentListItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // sortingType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderKey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // commentId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // lft
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // rgt
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // commentKey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommentListItem entity, int offset) {
        // Refreshes an existing instance in place, reading the same eight columns in the same
        // order as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNestingLevel(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCommentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCommentText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMediaText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLikeCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDislikeCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCommentKey(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CommentListItem entity, long rowId) {
        // rowId is the SQLite rowid of the inserted row, which equals _id because that column is
        // INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommentListItem entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the framework update existing rows of this table.
        return true;
    }
    
    /**
     * Join SQL built once on first use and then reused by loadDeep and queryDeep.
     */
    private String selectDeepSql;
    
    protected String buildSelectDeepSql() {
        if (selectDeepSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // T aliases this table and T0 the comment table; this table's columns come first so
            // loadCurrentDeep finds the comment block at offset getAllColumns().length, which is 8
            // here.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", session.getCommentDao().getAllColumns());
            builder.append(" FROM COMMENT_LIST_ITEM T");
            // LEFT JOIN keeps list items that have no matching comment; for those rows every T0
            // column is NULL.
            builder.append(" LEFT JOIN COMMENT T0 ON T.'_COMMENT_ID'=T0.'_id'");
            // The trailing space lets callers append WHERE or their own clause directly.
            builder.append(' ');
            selectDeepSql = builder.toString();
        }
        return selectDeepSql;
    }
    
    protected CommentListItem loadCurrentDeep(Cursor cursor, boolean lock) {
        // This entity's columns start at index 0 of the joined row; lock is passed on to the
        // identity-scope handling.
        CommentListItem entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;
 
        // The comment's columns follow this table's eight, so the comment's first column is read
        // at index 8 of the row.
        Comment comment = loadCurrentOther(session.getCommentDao(), cursor, offset);
        entity.setComment(comment);
 
        return entity;    
    }
    
    public CommentListItem loadDeep(Long key) {
        // Requires exactly one primary key column; a null key returns null without running a
        // query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(buildSelectDeepSql());
        builder.append("WHERE ");
        // Appends the equality condition on T._id with a placeholder, and the key is bound to it
        // as a string argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        String[] keyArray = new String[]{ key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null and more than one row throws IllegalStateException; the finally
            // block closes the cursor in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true for this single load, whereas loadAllDeepFromCursor locks the identity
            // scope once around its whole loop and passes false.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new CommentListItem objects. */
    public List<CommentListItem> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the cursor's row count.
        int count = cursor.getCount();
        List<CommentListItem> list = new ArrayList<CommentListItem>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch with room reserved for count
            // entries, and the finally block unlocks it even if reading a row throws; an empty
            // cursor skips locking and returns an empty list.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor whether loading succeeds or throws.
     */
    protected List<CommentListItem> loadAllDeepAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CommentListItem> queryDeep(String where, String... selectionArg) {
        // where is appended raw after the join SQL, so it must start with a keyword such as WHERE
        // and name columns through the aliases T and T0, e.g. queryDeep("WHERE T.URL=?", u);
        // selectionArg binds the ? placeholders.
        Cursor cursor = db.rawQuery(buildSelectDeepSql() + where, selectionArg);
        return loadAllDeepAndCloseCursor(cursor);
    }
 
}
