/*
 * Maps CommentMeta objects to the COMMENT_META table through greenDAO's AbstractDao. createTable
 * makes the table plus an index on URL, and bindValues writes the three fields into statement
 * slots 1 to 3. readEntity reads them back from a cursor starting at a given offset, and
 * updateKeyAfterInsert stores the row id SQLite assigned. The entity has no relations, so the
 * session is only passed on to the superclass.
 */
package com.evmevo.android.comments.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "COMMENT_META".
*/
public class CommentMetaDao extends AbstractDao<CommentMeta, Long> {

    public static final String TABLENAME = "COMMENT_META";

    /**
     * Properties of entity CommentMeta.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 fix the column order used for binding (ordinal plus one) and for reading
         * (offset plus ordinal).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property LiveCommentUrl = new Property(2, String.class, "liveCommentUrl", false, "LIVE_COMMENT_URL");
    };


    public CommentMetaDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes to the superclass only; nothing in this DAO uses it.
     */
    public CommentMetaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'COMMENT_META' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'URL' TEXT," + // 1: url
                "'LIVE_COMMENT_URL' TEXT);"); // 2: liveCommentUrl
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_COMMENT_META_URL ON COMMENT_META" +
                " (URL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // In SQLite, dropping the table also removes its URL index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMMENT_META'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CommentMeta entity) {
        // Clearing first makes a null url or liveCommentUrl bind NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String liveCommentUrl = entity.getLiveCommentUrl();
        if (liveCommentUrl != null) {
            stmt.bindString(3, liveCommentUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommentMeta readEntity(Cursor cursor, int offset) {
        // NULL columns become null fields; offset lets the three columns start anywhere in the
        // row.
        CommentMeta entity = new CommentMeta( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // liveCommentUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommentMeta entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLiveCommentUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CommentMeta entity, long rowId) {
        // Copies the assigned rowid, which equals _id, into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommentMeta entity) {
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
    
}
