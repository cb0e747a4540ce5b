/*
 * Maps CategoryNode entities to and from the four-column PENDING_PRODUCT table for the AbstractDao
 * base class. bindValues writes the entity's parentId, key and rank into ACCOUNT_ID, SKU and
 * STATUS, in that order. The two readEntity forms read the same positions back, giving null for
 * SQL NULL. Every entity handled gets the DAO's entitySubject, and update notifies it after each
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
import unnamed.CategoryNode;

/**
 * DAO for table PENDING_PRODUCT. Its rows map to CategoryNode entities, keyed by the Long _id column.
 */
public class PendingProductDao extends AbstractDao<CategoryNode, Long> {

    public static final String TABLENAME = "PENDING_PRODUCT";

    /**
     * Properties of entity CategoryNode, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property accountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property sku = new Property(2, String.class, "sku", false, "SKU");
        public final static Property status = new Property(3, Integer.class, "status", false, "STATUS");
    }

    /**
     * One subject per DAO instance, shared by every entity it reads, inserts or updates.
     */
    protected EntitySubject<CategoryNode> entitySubject = EntitySubject.create();

    public PendingProductDao(DaoConfig config) {
        super(config);
    }

    public PendingProductDao(DaoConfig config, AppDaoSession daoSession) {
        // No session is kept here; it goes only to the base class.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column besides _id has a constraint, so rows may repeat the same ACCOUNT_ID and SKU.
        db.execSQL("CREATE TABLE " + constraint + "'PENDING_PRODUCT' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'SKU' TEXT," + // 2: sku
                "'STATUS' INTEGER);"); // 3: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PENDING_PRODUCT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CategoryNode entity) {
        // Clearing first makes any field skipped below for being null write SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, letting SQLite assign the key on insert.
            stmt.bindLong(1, id);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(2, parentId);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            // rank, an Integer, is widened to long for binding and read back with getInt.
            stmt.bindLong(4, rank);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is at offset + 0, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CategoryNode readEntity(Cursor cursor, int offset) {
        // With offset 0, the four arguments come from columns 0 to 3. A NULL STATUS gives a null
        // rank rather than 0.
        CategoryNode entity = new CategoryNode(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // parentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // rank
        );
        entity.setObservable(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CategoryNode entity, int offset) {
        // Overwrites all four fields of an existing entity, setting to null those whose columns
        // are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRank(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setObservable(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(CategoryNode entity, long rowId) {
        // rowId equals _id because _id is an INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CategoryNode entity) {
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
    public long insert(CategoryNode entity) {
        // The subject is set before the write. Inserts do not notify the subject.
        entity.setObservable(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(CategoryNode entity) {
        entity.setObservable(entitySubject);
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            // If onNext throws, the throwable goes to onError instead of out of update. An
            // exception from super.update skips both calls.
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            entitySubject.onError(e);
        }
    }
}
