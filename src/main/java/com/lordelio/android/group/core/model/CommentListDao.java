/*
 * Maps CommentList entities to rows of COMMENT_LIST, a table with an integer _id key and one text
 * column, for the greenDAO base class. Writes go through bindValues and then updateKeyAfterInsert;
 * reads go through readKey and both readEntity forms. Every entity passing through insert, update
 * or either readEntity gets the DAO's entitySubject through setRef, and update also pushes the
 * written entity to that subject.
 */
package com.lordelio.android.group.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.AppDaoSession;
import unnamed.EntitySubject;
import unnamed.CommentList;

/**
 * DAO for table COMMENT_LIST. Its rows map to CommentList entities, keyed by the Long _id column.
 */
public class CommentListDao extends AbstractDao<CommentList, Long> {

    public static final String TABLENAME = "COMMENT_LIST";

    /**
     * Properties of entity CommentList, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property commentId = new Property(1, String.class, "commentId", false, "COMMENT_ID");
    }

    /**
     * One subject per DAO instance, shared by every entity this DAO writes or reads.
     */
    protected EntitySubject<CommentList> entitySubject = EntitySubject.create();

    public CommentListDao(DaoConfig config) {
        super(config);
    }

    public CommentListDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so an insert that leaves it unbound
        // gets a fresh value.
        db.execSQL("CREATE TABLE " + constraint + "'COMMENT_LIST' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'COMMENT_ID' TEXT);"); // 1: commentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMMENT_LIST'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CommentList entity) {
        // The base class reuses compiled statements, so clearing stops a field that is null now
        // from keeping the previous entity's value; unbound parameters are written as NULL.
        stmt.clearBindings();
 
        Long listId = entity.getListId();
        if (listId != null) {
            // Index 1 is the _id column, so listId is the row key; leaving it null lets SQLite
            // assign one.
            stmt.bindLong(1, listId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommentList readEntity(Cursor cursor, int offset) {
        // Offsets follow the Properties ordinals (offset+0 is _id, offset+1 is COMMENT_ID), and a
        // SQL NULL becomes a Java null.
        CommentList entity = new CommentList(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // listId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // title
        );
        entity.setRef(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommentList entity, int offset) {
        entity.setListId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRef(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(CommentList entity, long rowId) {
        // rowId is the value SQLite stored in _id. For example, inserting with listId null into a
        // table whose largest _id is 4 normally gives 5, which is copied into the entity here.
        entity.setListId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommentList entity) {
        if (entity != null) {
            return entity.getListId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public long insert(CommentList entity) {
        entity.setRef(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(CommentList entity) {
        entity.setRef(entitySubject);
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            // An exception from a subscriber's onNext goes to the subject as an error and does not
            // propagate out of update.
            entitySubject.onError(e);
        }
    }
}
