/*
 * Maps PostTag entities to and from the two-column NOTIFICATION table, which holds the _id key and
 * one TEXT column, for the AbstractDao base class. bindValues and both readEntity forms use the
 * same positions. Every entity that passes through gets the DAO's entitySubject, which update
 * notifies after each write.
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
import unnamed.PostTag;

/**
 * DAO for table NOTIFICATION. Its rows map to PostTag entities, keyed by the Long _id column.
 */
public class NotificationDao extends AbstractDao<PostTag, Long> {

    public static final String TABLENAME = "NOTIFICATION";

    /**
     * Properties of entity PostTag, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property rawJson = new Property(1, String.class, "rawJson", false, "RAW_JSON");
    }

    /**
     * One subject per DAO, set on every entity this DAO reads or writes.
     */
    protected EntitySubject<PostTag> entitySubject = EntitySubject.create();

    public NotificationDao(DaoConfig config) {
        super(config);
    }

    public NotificationDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The entity's label is stored in RAW_JSON, the column at ordinal 1 and bind index 2.
        db.execSQL("CREATE TABLE " + constraint + "'NOTIFICATION' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'RAW_JSON' TEXT);"); // 1: rawJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOTIFICATION'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PostTag entity) {
        // Clearing first makes a null label or id write SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite assigns one on insert, and
            // updateKeyAfterInsert copies it back.
            stmt.bindLong(1, id);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(2, label);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PostTag readEntity(Cursor cursor, int offset) {
        // Reads _id at offset and the text at offset + 1. A NULL text gives a null label.
        PostTag entity = new PostTag(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // label
        );
        entity.setObservable(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PostTag entity, int offset) {
        // Refreshes an existing entity in place, overwriting both fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLabel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObservable(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(PostTag entity, long rowId) {
        // rowId equals _id because _id is an INTEGER PRIMARY KEY, so the entity now holds its
        // stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PostTag entity) {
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
    public long insert(PostTag entity) {
        // The subject is set before the write. No notification is sent for inserts.
        entity.setObservable(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(PostTag entity) {
        entity.setObservable(entitySubject);
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            // If onNext throws, the throwable goes to onError instead of to the caller.
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            entitySubject.onError(e);
        }
    }
}
