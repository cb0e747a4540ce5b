/*
 * Maps GroupCategoryListItem entities to rows of GROUP_CATEGORY_LIST_ITEM, which holds an integer
 * _id key, an integer GROUP_CATEGORY_DBID and a text LIST_KEY, for the greenDAO base class. Unlike
 * the simpler DAOs, it keeps the AppDaoSession and hands it to each entity the base class
 * attaches. Writes bind by parameter index and copy the generated row id into id; reads map NULL
 * columns to nulls. Inserted, updated and read entities all get the shared entitySubject, and
 * update publishes the written entity to it.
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
import unnamed.GroupCategoryListItem;

/**
 * DAO for table GROUP_CATEGORY_LIST_ITEM. Its rows map to GroupCategoryListItem entities, keyed by the Long _id column.
 */
public class GroupCategoryListItemDao extends AbstractDao<GroupCategoryListItem, Long> {

    public static final String TABLENAME = "GROUP_CATEGORY_LIST_ITEM";

    /**
     * Properties of entity GroupCategoryListItem, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property groupCategoryDBId = new Property(1, Long.class, "groupCategoryDBId", false, "GROUP_CATEGORY_DBID");
        public final static Property label = new Property(2, String.class, "label", false, "LIST_KEY");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attached entities receive a null session.
     */
    private AppDaoSession daoSession;

    /**
     * Created once per DAO; every entity it handles is given this same subject.
     */
    protected EntitySubject<GroupCategoryListItem> entitySubject = EntitySubject.create();

    public GroupCategoryListItemDao(DaoConfig config) {
        super(config);
    }

    public GroupCategoryListItemDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY and so is the rowid; GROUP_CATEGORY_DBID is a plain INTEGER
        // column with no foreign-key constraint declared.
        db.execSQL("CREATE TABLE " + constraint + "'GROUP_CATEGORY_LIST_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'GROUP_CATEGORY_DBID' INTEGER," + // 1: groupCategoryDBId
                "'LIST_KEY' TEXT);"); // 2: label
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GROUP_CATEGORY_LIST_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupCategoryListItem entity) {
        // The compiled statement is reused between entities, so clearing keeps a null field from
        // carrying over the previous binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index 1 is _id; a null id leaves the parameter NULL so SQLite assigns the rowid.
            stmt.bindLong(1, id);
        }
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            // categoryId goes into GROUP_CATEGORY_DBID at index 2.
            stmt.bindLong(2, categoryId);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(3, label);
        }
    }

    @Override
    protected void attachEntity(GroupCategoryListItem entity) {
        // The base class attaches the entity first, then the entity receives the session.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupCategoryListItem readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in Properties order. For example, the row (4, 2,
        // 'k') gives id 4, categoryId 2 and label 'k'.
        GroupCategoryListItem entity = new GroupCategoryListItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // categoryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // label
        );
        entity.setRef(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupCategoryListItem entity, int offset) {
        // Refreshes an existing instance in place, including its key, instead of building a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRef(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(GroupCategoryListItem entity, long rowId) {
        // rowId is the _id SQLite stored, so after an insert with a null id the entity carries the
        // generated key, for example 9.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupCategoryListItem entity) {
        if (entity != null) {
            // Returns null both for a null entity and for one that has no id yet.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Declares that the entity has setters, as the in-place readEntity and
        // updateKeyAfterInsert require.
        return true;
    }

    @Override
    public long insert(GroupCategoryListItem entity) {
        // The subject is set before the base insert, so it is present even on entities that are
        // never read back.
        entity.setRef(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(GroupCategoryListItem entity) {
        entity.setRef(entitySubject);
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            // A subscriber failure in onNext is handed to the subject as an error instead of
            // escaping from update.
            entitySubject.onError(e);
        }
    }
}
