/*
 * Maps Comment2 entities to rows of the seven-column REWARD SQLite table for greenDAO's
 * AbstractDao. bindValues writes an entity's fields in column order into the statement the base
 * class runs. readKey and the two readEntity methods rebuild entities from cursor rows starting at
 * a given offset. updateKeyAfterInsert stores the row id SQLite assigned. Every entity passing
 * through gets the DAO's one entitySubject, and update publishes each written entity to it after
 * the write.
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
import unnamed.Comment2;

/**
 * DAO for table REWARD. Its rows map to Comment2 entities, keyed by the Long _id column.
 */
public class RewardDao extends AbstractDao<Comment2, Long> {

    public static final String TABLENAME = "REWARD";

    /**
     * Properties of entity Comment2, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property updateTime = new Property(1, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property createdAt = new Property(2, Long.class, "createdAt", false, "CREATED_AT");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property amount = new Property(4, Integer.class, "amount", false, "AMOUNT");
        public final static Property type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property status = new Property(6, Integer.class, "status", false, "STATUS");
    }

    /**
     * Shared by every Comment2 this DAO reads or writes, through setHelper.
     */
    protected EntitySubject<Comment2> entitySubject = EntitySubject.create();

    public RewardDao(DaoConfig config) {
        super(config);
    }

    public RewardDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Passing ifNotExists true makes the SQL CREATE TABLE IF NOT EXISTS 'REWARD', so an
        // existing table is left untouched instead of raising an error.
        db.execSQL("CREATE TABLE " + constraint + "'REWARD' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'UPDATE_TIME' INTEGER," + // 1: updateTime
                "'CREATED_AT' INTEGER," + // 2: createdAt
                "'NAME' TEXT," + // 3: name
                "'AMOUNT' INTEGER," + // 4: amount
                "'TYPE' INTEGER," + // 5: type
                "'STATUS' INTEGER);"); // 6: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'REWARD'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Comment2 entity) {
        // Without clearing, a bind from the previous entity would remain at any index skipped
        // below, writing its value in place of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so SQLite assigns _id on insert.
            stmt.bindLong(1, id);
        }
 
        Long authorId = entity.getAuthorId();
        if (authorId != null) {
            // Fields go to columns by position: authorId to UPDATE_TIME, parentId to CREATED_AT,
            // content to NAME, kind to AMOUNT, status to TYPE and state to STATUS.
            stmt.bindLong(2, authorId);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(3, parentId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        Integer kind = entity.getKind();
        if (kind != null) {
            // Integer fields are stored through bindLong. For example, kind 2 lands as 2 in AMOUNT
            // and comes back through getInt.
            stmt.bindLong(5, kind);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(7, state);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Comment2 readEntity(Cursor cursor, int offset) {
        // offset marks this table's first column in the cursor. With offset 0, columns 0 to 6 feed
        // the constructor in order. Each NULL gives a null field.
        Comment2 entity = new Comment2(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // authorId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // parentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // kind
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // state
        );
        entity.setHelper(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Comment2 entity, int offset) {
        // Fills an existing instance field by field in the same order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuthorId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKind(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setHelper(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(Comment2 entity, long rowId) {
        // Example: if SQLite assigns row id 40 to a Comment2 inserted without an id, the entity
        // then holds 40 and 40 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Comment2 entity) {
        // A null entity has a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public long insert(Comment2 entity) {
        // The helper is set before the base class writes. Insert itself sends nothing to the
        // subject.
        entity.setHelper(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(Comment2 entity) {
        entity.setHelper(entitySubject);
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            // onNext failures are handed to onError so update still returns normally. If
            // super.update throws, nothing is sent at all.
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            entitySubject.onError(e);
        }
    }
}
