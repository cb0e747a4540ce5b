package com.lordelio.android.group.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.AppDaoSession;
import unnamed.EntitySubject;
import unnamed.Country;

/**
 * DAO for table COUNTRY. Its rows map to Country entities and have no key.
 */
public class CountryDao extends AbstractDao<Country, Void> {

    public static final String TABLENAME = "COUNTRY";

    /**
     * Properties of entity Country, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property countryCode = new Property(0, String.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property countryName = new Property(1, String.class, "countryName", false, "COUNTRY_NAME");
        public final static Property status = new Property(2, Integer.class, "status", false, "STATUS");
    }

    protected EntitySubject<Country> entitySubject = EntitySubject.create();

    public CountryDao(DaoConfig config) {
        super(config);
    }

    public CountryDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'COUNTRY' (" +
                "'COUNTRY_CODE' TEXT," + // 0: countryCode
                "'COUNTRY_NAME' TEXT," + // 1: countryName
                "'STATUS' INTEGER);"); // 2: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COUNTRY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Country entity) {
        stmt.clearBindings();
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(3, sortOrder);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public Country readEntity(Cursor cursor, int offset) {
        Country entity = new Country(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // sortOrder
        );
        entity.setRef(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Country entity, int offset) {
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortOrder(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRef(entitySubject);
    }

    @Override
    protected Void updateKeyAfterInsert(Country entity, long rowId) {
        // Without a key column there is nothing to copy back.
        return null;
    }

    @Override
    public Void getKey(Country entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public long insert(Country entity) {
        entity.setRef(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(Country entity) {
        entity.setRef(entitySubject);
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            entitySubject.onError(e);
        }
    }
}
