/*
 * Maps Badge entities to rows of the PROFILE_ATTRIBUTE SQLite table through greenDAO's
 * AbstractDao, which drives the flow. bindValues fills an insert or update statement from an
 * entity. readKey and the two readEntity methods turn cursor rows back into entities.
 * updateKeyAfterInsert copies the row id SQLite assigned onto the inserted entity. Each Badge this
 * DAO reads, inserts or updates is handed the same entitySubject, and update pushes the written
 * entity to it afterwards.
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
import unnamed.Badge;

/**
 * DAO for table PROFILE_ATTRIBUTE. Its rows map to Badge entities, keyed by the Long _id column.
 */
public class ProfileAttributeDao extends AbstractDao<Badge, Long> {

    public static final String TABLENAME = "PROFILE_ATTRIBUTE";

    /**
     * Properties of entity Badge, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property attrId = new Property(1, String.class, "attrId", false, "ATTR_ID");
        public final static Property attrName = new Property(2, String.class, "attrName", false, "ATTR_NAME");
        public final static Property attrKey = new Property(3, String.class, "attrKey", false, "ATTR_KEY");
    }

    /**
     * One subject per DAO instance, shared through setHelper by every Badge this DAO reads,
     * inserts or updates.
     */
    protected EntitySubject<Badge> entitySubject = EntitySubject.create();

    public ProfileAttributeDao(DaoConfig config) {
        super(config);
    }

    public ProfileAttributeDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS 'PROFILE_ATTRIBUTE', so
        // running it against an existing table does nothing instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "'PROFILE_ATTRIBUTE' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'ATTR_ID' TEXT," + // 1: attrId
                "'ATTR_NAME' TEXT," + // 2: attrName
                "'ATTR_KEY' TEXT);"); // 3: attrKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PROFILE_ATTRIBUTE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Badge entity) {
        // The statement is reused from entity to entity and bindings persist until cleared.
        // Without this, a null field would keep the previous entity's value instead of being
        // written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite picks the row id on insert and
            // updateKeyAfterInsert copies it back.
            stmt.bindLong(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            // The bind index is the column position plus one: getCode fills ATTR_ID, getLabel
            // fills ATTR_NAME and getUrl fills ATTR_KEY.
            stmt.bindString(2, code);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(3, label);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Badge readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor. With offset 4, the id comes
        // from column 4 and the url from column 7. A SQL NULL becomes a null field, not 0 or an
        // empty string.
        Badge entity = new Badge(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // label
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // url
        );
        entity.setHelper(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Badge entity, int offset) {
        // Refreshes an existing instance in place, in the same column order as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHelper(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(Badge entity, long rowId) {
        // Example: inserting a Badge with a null id for which SQLite picks row 12 leaves the
        // entity holding 12 and returns 12 as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Badge entity) {
        // A null entity yields a null key instead of throwing.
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
    public long insert(Badge entity) {
        // The subject is attached before the base class writes. Unlike update, insert sends
        // nothing to the subject.
        entity.setHelper(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(Badge entity) {
        entity.setHelper(entitySubject);
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            // If onNext throws, the error is passed to onError instead of escaping update. If
            // super.update itself throws, the exception propagates and nothing is sent.
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            entitySubject.onError(e);
        }
    }
}
