/*
 * Maps GroupSection entities to and from rows of the seven-column LOCAL_STATUS table for the
 * AbstractDao base class. bindValues writes each non-null field at its one-based column index, and
 * both readEntity forms read the same positions back, giving null for SQL NULL. All entities read,
 * inserted or updated here get the DAO's entitySubject, and update reports each written entity to
 * it. No session is kept or attached to entities.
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
import unnamed.GroupSection;

/**
 * DAO for table LOCAL_STATUS. Its rows map to GroupSection entities, keyed by the Long _id column.
 */
public class LocalStatusDao extends AbstractDao<GroupSection, Long> {

    public static final String TABLENAME = "LOCAL_STATUS";

    /**
     * Properties of entity GroupSection, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property userId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property objectId = new Property(3, String.class, "objectId", false, "OBJECT_ID");
        public final static Property meta = new Property(4, String.class, "meta", false, "META");
        public final static Property value = new Property(5, Long.class, "value", false, "VALUE");
        public final static Property updateTime = new Property(6, Long.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * Shared by all entities passing through this DAO. Only update feeds it, through onNext or
     * onError.
     */
    protected EntitySubject<GroupSection> entitySubject = EntitySubject.create();

    public LocalStatusDao(DaoConfig config) {
        super(config);
    }

    public LocalStatusDao(DaoConfig config, AppDaoSession daoSession) {
        // The session goes only to the base class. This DAO keeps no field for it and does not
        // override attachEntity.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS turns the create into a no-op when LOCAL_STATUS already exists. Without
        // it, the create fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, and bind index n fills the column at ordinal n
        // minus 1. For example, index 6 fills VALUE with createdAt.
        db.execSQL("CREATE TABLE " + constraint + "'LOCAL_STATUS' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'USER_ID' TEXT," + // 1: userId
                "'TYPE' INTEGER," + // 2: type
                "'OBJECT_ID' TEXT," + // 3: objectId
                "'META' TEXT," + // 4: meta
                "'VALUE' INTEGER," + // 5: value
                "'UPDATE_TIME' INTEGER);"); // 6: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LOCAL_STATUS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupSection entity) {
        // Clearing first means any field skipped below for being null is written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            // count is an Integer widened to long for binding, and readEntity reads it back with
            // getInt.
            stmt.bindLong(3, count);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(5, thumbUrl);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // createdAt and updatedAt are already Longs, so they are stored as given with no Date
            // conversion.
            stmt.bindLong(6, createdAt);
        }
 
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(7, updatedAt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id sits at offset + 0, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupSection readEntity(Cursor cursor, int offset) {
        // Each argument reads offset plus its ordinal. If this table's columns start at offset 3
        // of a joined cursor, name comes from column 4 and updatedAt from column 9.
        GroupSection entity = new GroupSection(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // count
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // thumbUrl
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createdAt
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // updatedAt
        );
        entity.setObservable(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupSection entity, int offset) {
        // Refreshes an existing entity in place. Every field is overwritten, and set to null where
        // the row is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThumbUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedAt(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUpdatedAt(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setObservable(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(GroupSection entity, long rowId) {
        // rowId is the rowid SQLite gave the new row, which equals _id because _id is an INTEGER
        // PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupSection entity) {
        // Returns null for a null entity rather than throwing.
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
    public long insert(GroupSection entity) {
        // The subject is attached before the write. Inserts do not notify the subject; only update
        // does.
        entity.setObservable(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(GroupSection entity) {
        entity.setObservable(entitySubject);
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            // A throwable from onNext is passed to onError rather than thrown. A failure in
            // super.update propagates before either call.
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            entitySubject.onError(e);
        }
    }
}
