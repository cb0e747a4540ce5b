/*
 * Maps PostCategory entities to and from the three-column OPTION table, which holds _id, KEY and
 * VALUE, for the AbstractDao base class. Writes bind name and description at indexes 2 and 3, and
 * both readEntity forms read them back from offsets 1 and 2. Each entity passing through shares
 * the DAO's entitySubject, which update notifies after writing.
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
import unnamed.PostCategory;

/**
 * DAO for table OPTION. Its rows map to PostCategory entities, keyed by the Long _id column.
 */
public class OptionDao extends AbstractDao<PostCategory, Long> {

    public static final String TABLENAME = "OPTION";

    /**
     * Properties of entity PostCategory, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property key = new Property(1, String.class, "key", false, "KEY");
        public final static Property value = new Property(2, String.class, "value", false, "VALUE");
    }

    /**
     * Shared by all entities this DAO reads or writes. Only update emits to it.
     */
    protected EntitySubject<PostCategory> entitySubject = EntitySubject.create();

    public OptionDao(DaoConfig config) {
        super(config);
    }

    public OptionDao(DaoConfig config, AppDaoSession daoSession) {
        // The session goes only to the base class, and nothing here attaches it to entities.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY and VALUE are plain TEXT with no constraints, so the table accepts duplicate or null
        // keys.
        db.execSQL("CREATE TABLE " + constraint + "'OPTION' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'KEY' TEXT," + // 1: key
                "'VALUE' TEXT);"); // 2: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS the drop fails when OPTION is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OPTION'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PostCategory entity) {
        // Clearing first turns every field skipped below for being null into SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            // name fills KEY and description fills VALUE, paired by position.
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PostCategory readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order. With offset 2, id, name and description come
        // from columns 2, 3 and 4.
        PostCategory entity = new PostCategory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // description
        );
        entity.setObservable(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PostCategory entity, int offset) {
        // Refreshes an existing entity in place. Fields become null where the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setObservable(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(PostCategory entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the rowId SQLite returns is the new _id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PostCategory entity) {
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
    public long insert(PostCategory entity) {
        // The subject is set before insert, so the entity carries it afterwards. Inserts send no
        // notification.
        entity.setObservable(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(PostCategory entity) {
        entity.setObservable(entitySubject);
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            // A throwable from onNext is routed to onError. A failure in super.update skips both
            // calls.
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            entitySubject.onError(e);
        }
    }
}
