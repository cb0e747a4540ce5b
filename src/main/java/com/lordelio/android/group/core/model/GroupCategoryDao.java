/*
 * Maps GroupCategory entities to rows of GROUP_CATEGORY, a seven-column table with an integer _id
 * key, for the greenDAO base class. bindValues writes the fields by parameter index, the two
 * readEntity forms read them back by cursor offset, and updateKeyAfterInsert stores the generated
 * row id as the entity's categoryId. The boolean visible field is kept in the INTEGER column
 * FEATURED as 1 or 0. Each entity that is inserted, updated or read gets the shared entitySubject
 * through setRef, and update publishes the entity to it once the write returns.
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
import unnamed.GroupCategory;

/**
 * DAO for table GROUP_CATEGORY. Its rows map to GroupCategory entities, keyed by the Long _id column.
 */
public class GroupCategoryDao extends AbstractDao<GroupCategory, Long> {

    public static final String TABLENAME = "GROUP_CATEGORY";

    /**
     * Properties of entity GroupCategory, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property categoryId = new Property(1, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property url = new Property(4, String.class, "url", false, "URL");
        public final static Property rawCoverPhoto = new Property(5, String.class, "rawCoverPhoto", false, "RAW_COVER_PHOTO");
        public final static Property featured = new Property(6, Boolean.class, "featured", false, "FEATURED");
    }

    /**
     * Created once per DAO and shared by every entity it handles, so all of them hold the same
     * subject.
     */
    protected EntitySubject<GroupCategory> entitySubject = EntitySubject.create();

    public GroupCategoryDao(DaoConfig config) {
        super(config);
    }

    public GroupCategoryDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id, as INTEGER PRIMARY KEY, is SQLite's rowid; FEATURED is INTEGER because SQLite has
        // no boolean type.
        db.execSQL("CREATE TABLE " + constraint + "'GROUP_CATEGORY' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'CATEGORY_ID' TEXT," + // 1: categoryId
                "'TITLE' TEXT," + // 2: title
                "'DESCRIPTION' TEXT," + // 3: description
                "'URL' TEXT," + // 4: url
                "'RAW_COVER_PHOTO' TEXT," + // 5: rawCoverPhoto
                "'FEATURED' INTEGER);"); // 6: featured
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GROUP_CATEGORY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupCategory entity) {
        // Statements are reused between entities, so without clearing, a field that is null now
        // would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            // Index 1 is the _id column, so categoryId is the row key; a null leaves the parameter
            // NULL and SQLite assigns a rowid.
            stmt.bindLong(1, categoryId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }
 
        // The color value goes into index 6, the RAW_COVER_PHOTO column, and both readEntity forms
        // read that column back into color.
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(6, color);
        }
 
        Boolean visible = entity.getVisible();
        if (visible != null) {
            // true is stored as 1 and false as 0; a null leaves FEATURED as NULL.
            stmt.bindLong(7, visible ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupCategory readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, 0 for a plain load. For a
        // row (3, 'a', 'b', 'c', 'd', 'e', 1), categoryId is 3 and visible is true.
        GroupCategory entity = new GroupCategory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // categoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // color
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // visible
        );
        entity.setRef(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupCategory entity, int offset) {
        // Refreshes an existing instance in place rather than creating one, overwriting all seven
        // fields, including the key.
        entity.setCategoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any non-zero FEATURED value reads as true, so a stored 2 also maps to true; NULL maps to
        // null.
        entity.setVisible(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setRef(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(GroupCategory entity, long rowId) {
        // rowId is the value SQLite put in _id, so after an insert with categoryId null the entity
        // carries the generated key, for example 5.
        entity.setCategoryId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupCategory entity) {
        if (entity != null) {
            // Returns null both for a null entity and for an entity whose categoryId is still
            // unset.
            return entity.getCategoryId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base class the entity has setters, which the in-place readEntity and
        // updateKeyAfterInsert depend on.
        return true;
    }

    @Override
    public long insert(GroupCategory entity) {
        // The subject is set before the base insert, so the entity holds it even if it is never
        // read back.
        entity.setRef(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(GroupCategory entity) {
        entity.setRef(entitySubject);
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            // A Throwable from a subscriber's onNext is passed to the subject as an error, not
            // thrown to the caller of update.
            entitySubject.onError(e);
        }
    }
}
