/*
 * Maps Category entities to rows of the PROFILE_ATTRIBUTE_META SQLite table for greenDAO's
 * AbstractDao. The base class calls bindValues to fill write statements, readKey and readEntity to
 * build or refresh entities from cursor rows, and updateKeyAfterInsert to store the new row id. A
 * single entitySubject per DAO is set on every entity passing through, and update reports each
 * written Category to it once the write returns.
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
import unnamed.Category;

/**
 * DAO for table PROFILE_ATTRIBUTE_META. Its rows map to Category entities, keyed by the Long _id column.
 */
public class ProfileAttributeMetaDao extends AbstractDao<Category, Long> {

    public static final String TABLENAME = "PROFILE_ATTRIBUTE_META";

    /**
     * Properties of entity Category, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property attrKey = new Property(1, String.class, "attrKey", false, "ATTR_KEY");
        public final static Property attrType = new Property(2, Integer.class, "attrType", false, "ATTR_TYPE");
    }

    /**
     * Shared by all Category instances this DAO handles; each one receives it through setHelper.
     */
    protected EntitySubject<Category> entitySubject = EntitySubject.create();

    public ProfileAttributeMetaDao(DaoConfig config) {
        super(config);
    }

    public ProfileAttributeMetaDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ifNotExists true inserts IF NOT EXISTS after CREATE TABLE, so repeated setup runs are
        // harmless. ATTR_TYPE is declared INTEGER to hold the count field.
        db.execSQL("CREATE TABLE " + constraint + "'PROFILE_ATTRIBUTE_META' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'ATTR_KEY' TEXT," + // 1: attrKey
                "'ATTR_TYPE' INTEGER);"); // 2: attrType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PROFILE_ATTRIBUTE_META'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Category entity) {
        // Bindings survive between uses of the reused statement. Clearing them makes every null
        // field below reach the row as NULL rather than a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With no id, _id stays NULL and SQLite assigns the row id itself.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            // getTitle is written to ATTR_KEY at index 2, one past its column position.
            stmt.bindString(2, title);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            // The Integer count is bound as a long. For example, 3 is stored as 3 in ATTR_TYPE and
            // read back with getInt.
            stmt.bindLong(3, count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // Columns are read from offset upward: _id, then ATTR_KEY, then ATTR_TYPE. Each NULL
        // column gives a null field.
        Category entity = new Category(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // count
        );
        entity.setHelper(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        // Same mapping as the constructor path, applied to an instance that already exists.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setHelper(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(Category entity, long rowId) {
        // The row id SQLite assigned becomes both the entity's id and the key returned to the base
        // class.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Category entity) {
        // Returns null for a null entity instead of throwing.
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
    public long insert(Category entity) {
        // No notification is sent on insert; only update calls onNext.
        entity.setHelper(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(Category entity) {
        entity.setHelper(entitySubject);
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            // An exception thrown by onNext is routed to onError instead of escaping update. A
            // failing super.update propagates before any notification.
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            entitySubject.onError(e);
        }
    }
}
