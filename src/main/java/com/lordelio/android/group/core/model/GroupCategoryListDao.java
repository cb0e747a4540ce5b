/*
 * Maps GroupCategoryList2 entities to rows of GROUP_CATEGORY_LIST, a four-column table keyed by
 * integer _id, for the greenDAO base class. Writes bind fields by parameter index, and the row id
 * SQLite generates is copied back into the entity's id. Reads turn NULL columns into Java nulls
 * and the INTEGER HAS_NEXT column into the boolean active field. Every entity that is inserted,
 * updated or read gets the shared entitySubject, and update publishes the entity to it after the
 * write.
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
import unnamed.GroupCategoryList2;

/**
 * DAO for table GROUP_CATEGORY_LIST. Its rows map to GroupCategoryList2 entities, keyed by the Long _id column.
 */
public class GroupCategoryListDao extends AbstractDao<GroupCategoryList2, Long> {

    public static final String TABLENAME = "GROUP_CATEGORY_LIST";

    /**
     * Properties of entity GroupCategoryList2, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property title = new Property(1, String.class, "title", false, "LIST_KEY");
        public final static Property nextOffset = new Property(2, String.class, "nextOffset", false, "NEXT_OFFSET");
        public final static Property hasNext = new Property(3, Boolean.class, "hasNext", false, "HAS_NEXT");
    }

    /**
     * One subject per DAO instance, attached to every entity that this DAO inserts, updates or
     * reads.
     */
    protected EntitySubject<GroupCategoryList2> entitySubject = EntitySubject.create();

    public GroupCategoryListDao(DaoConfig config) {
        super(config);
    }

    public GroupCategoryListDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id, as INTEGER PRIMARY KEY, aliases SQLite's rowid; HAS_NEXT holds a boolean as an
        // integer.
        db.execSQL("CREATE TABLE " + constraint + "'GROUP_CATEGORY_LIST' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'LIST_KEY' TEXT," + // 1: title
                "'NEXT_OFFSET' TEXT," + // 2: nextOffset
                "'HAS_NEXT' INTEGER);"); // 3: hasNext
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GROUP_CATEGORY_LIST'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupCategoryList2 entity) {
        // Clearing matters because the statement is reused: a null field would otherwise keep the
        // value bound for the last entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index 1 is _id; when id is null the parameter stays NULL and SQLite picks the rowid.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String slug = entity.getSlug();
        if (slug != null) {
            // The slug value is written at index 3, the NEXT_OFFSET column, and both readEntity
            // forms read that column back into slug.
            stmt.bindString(3, slug);
        }
 
        Boolean active = entity.getActive();
        if (active != null) {
            // true is stored as 1 and false as 0; null leaves HAS_NEXT NULL.
            stmt.bindLong(4, active ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupCategoryList2 readEntity(Cursor cursor, int offset) {
        // Offsets are relative to where this table's columns start in the row. For example, the
        // row (7, 'k', 's', 0) gives id 7, title 'k', slug 's' and active false.
        GroupCategoryList2 entity = new GroupCategoryList2(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // slug
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // active
        );
        entity.setRef(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupCategoryList2 entity, int offset) {
        // Refreshes an existing instance in place, overwriting the key as well as the three other
        // fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSlug(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any non-zero value reads as true and NULL reads as null.
        entity.setActive(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setRef(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(GroupCategoryList2 entity, long rowId) {
        // rowId is the _id SQLite stored, so an entity inserted with a null id ends up with the
        // generated value, for example 8.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupCategoryList2 entity) {
        if (entity != null) {
            // null for a null entity and for an entity not yet given an id.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Marks the entity as having setters, which the in-place readEntity and
        // updateKeyAfterInsert use.
        return true;
    }

    @Override
    public long insert(GroupCategoryList2 entity) {
        // The subject is attached before the row is written, so the entity holds it even if the
        // insert throws.
        entity.setRef(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(GroupCategoryList2 entity) {
        entity.setRef(entitySubject);
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            // A Throwable thrown by a subscriber's onNext is routed to the subject's onError and
            // is not rethrown from update.
            entitySubject.onError(e);
        }
    }
}
