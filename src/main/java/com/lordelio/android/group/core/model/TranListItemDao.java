/*
 * Maps TranListEntry objects to rows of a six-column SQLite table through greenDAO's AbstractDao,
 * which calls bindValues to write a row and readKey or readEntity to read one. Values are bound
 * and read strictly by position: column ordinal n is bind index n+1 and cursor index offset+n, and
 * a null value is left unbound on write and comes back as null on read. Every entity passing
 * through insert, update or either readEntity gets this DAO's entitySubject as its helper, and
 * update then publishes the entity on that subject. attachEntity hands the entity the session
 * given to the two-argument constructor, and an insert writes the new row id back into the entity.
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
import unnamed.TranListEntry;

/**
 * DAO for table TRAN_LIST_ITEM. Its rows map to TranListEntry entities, keyed by the Long _id column.
 */
public class TranListItemDao extends AbstractDao<TranListEntry, Long> {

    public static final String TABLENAME = "TRAN_LIST_ITEM";

    /**
     * Properties of entity TranListEntry, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UpdateTime = new Property(1, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreatedAt = new Property(2, Long.class, "createdAt", false, "CREATED_AT");
        public final static Property ListKey = new Property(3, String.class, "listKey", false, "LIST_KEY");
        public final static Property TranDBId = new Property(4, Long.class, "tranDBId", false, "TRAN_DBID");
        public final static Property TranId = new Property(5, String.class, "tranId", false, "TRAN_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands entities a
     * null session.
     */
    private AppDaoSession daoSession;

    /**
     * One subject per DAO instance: it is set as helper on every entity this DAO reads, inserts or
     * updates, and update feeds each updated entity into it.
     */
    protected EntitySubject<TranListEntry> entitySubject = EntitySubject.create();

    public TranListItemDao(DaoConfig config) {
        super(config);
    }

    public TranListItemDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TRAN_LIST_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: Id
                "'UPDATE_TIME' INTEGER," + // 1: UpdateTime
                "'CREATED_AT' INTEGER," + // 2: CreatedAt
                "'LIST_KEY' TEXT," + // 3: ListKey
                "'TRAN_DBID' INTEGER," + // 4: TranDBId
                "'TRAN_ID' TEXT);"); // 5: TranId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TRAN_LIST_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TranListEntry entity) {
        // The statement is reused across entities and null fields are skipped below, so without
        // this a null field would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving index 1 unbound inserts NULL into the INTEGER PRIMARY KEY column, and SQLite
        // then assigns a fresh row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The remaining values follow column order at bind index = property ordinal + 1, so moving
        // a getter here moves its value into another column.
        Long authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindLong(2, authorId);
        }
 
        Long listId = entity.getListId();
        if (listId != null) {
            stmt.bindLong(3, listId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        Long tranId = entity.getTranId();
        if (tranId != null) {
            stmt.bindLong(5, tranId);
        }
 
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(6, sortKey);
        }
    }

    @Override
    protected void attachEntity(TranListEntry entity) {
        super.attachEntity(entity);
        entity.setSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TranListEntry readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, and each SQL NULL is checked first because getLong and
        // getString would otherwise return 0 or null without telling the two apart.
        TranListEntry entity = new TranListEntry(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // authorId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // listId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // tranId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // sortKey
        );
        // A freshly read entity gets the same subject that update later publishes on.
        entity.setHelper(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TranListEntry entity, int offset) {
        // Refreshes an existing object in place, using the same column order and null handling as
        // the constructing form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuthorId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setListId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTranId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSortKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHelper(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(TranListEntry entity, long rowId) {
        // rowId is the id SQLite stored, either the one assigned or the explicit _id that was
        // bound, so the entity and the key greenDAO returns agree.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TranListEntry entity) {
        // A null entity yields a null key rather than an exception.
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
    public long insert(TranListEntry entity) {
        // Set before the write, and unlike update, insert publishes nothing on the subject.
        entity.setHelper(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(TranListEntry entity) {
        entity.setHelper(entitySubject);
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            // A subscriber's exception is caught and sent as onError on the same subject instead
            // of leaving update; the row is already written by then.
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            entitySubject.onError(e);
        }
    }
}
