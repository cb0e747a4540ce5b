/*
 * Maps rows of the PRODUCT table to Product entities for greenDAO, with no joins. bindValues
 * writes an entity's six fields by position into the reused statement, readEntity reads them back
 * from cursor columns starting at an offset, and updateKeyAfterInsert copies the row id SQLite
 * assigns into the entity. One EntitySubject per DAO instance is given to each entity through
 * setHelper on read, insert and update. update pushes the entity to that subject once the write
 * returns and hands any subscriber exception to onError.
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
import unnamed.Product;

/**
 * DAO for table PRODUCT. Its rows map to Product entities, keyed by the Long _id column.
 */
public class ProductDao extends AbstractDao<Product, Long> {

    public static final String TABLENAME = "PRODUCT";

    /**
     * Properties of entity Product, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property sku = new Property(1, String.class, "sku", false, "SKU");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property amount = new Property(3, Integer.class, "amount", false, "AMOUNT");
        public final static Property description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property priceText = new Property(5, String.class, "priceText", false, "PRICE_TEXT");
    }

    /**
     * Shared by every Product this DAO reads or writes.
     */
    protected EntitySubject<Product> entitySubject = EntitySubject.create();

    public ProductDao(DaoConfig config) {
        super(config);
    }

    public ProductDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement can run against a database that already has the
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite fills it from the rowid when an insert leaves it
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "'PRODUCT' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'SKU' TEXT," + // 1: sku
                "'NAME' TEXT," + // 2: name
                "'AMOUNT' INTEGER," + // 3: amount
                "'DESCRIPTION' TEXT," + // 4: description
                "'PRICE_TEXT' TEXT);"); // 5: priceText
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PRODUCT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Product entity) {
        // The statement is reused, so clearing first makes each null field below write NULL
        // instead of a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving index 1 unbound for a new entity lets SQLite choose the id.
            stmt.bindLong(1, id);
        }
 
        String sku = entity.getSku();
        if (sku != null) {
            stmt.bindString(2, sku);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(6, note);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key, not the number getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Product readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in constructor order; each NULL column becomes a
        // null field.
        Product entity = new Product(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sku
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // position
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // desc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // note
        );
        // Entities read from a cursor also get the subject, not only those passed to insert or
        // update.
        entity.setHelper(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Product entity, int offset) {
        // Refreshes an existing instance in place; a NULL column clears that field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSku(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNote(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHelper(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(Product entity, long rowId) {
        // A product inserted with a null id and stored as row 3 ends up with id 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Product entity) {
        // A null entity gives a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // greenDAO checks this before calling updateKeyAfterInsert.
        return true;
    }

    @Override
    public long insert(Product entity) {
        // Set before writing, so products the caller built itself also carry the subject.
        entity.setHelper(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(Product entity) {
        entity.setHelper(entitySubject);
        // If the write throws, subscribers are not told.
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            // A subscriber's exception goes to the subject's onError instead of to the caller of
            // update.
            entitySubject.onError(e);
        }
    }
}
