/*
 * Maps OptionEntity key and value pairs to OPTION rows for greenDAO's AbstractDao. bindValues
 * fills statement indexes 1 to 3, the readEntity methods read cursor columns offset to offset + 2,
 * and updateKeyAfterInsert stores the new row id. Property ordinal n is bind index n + 1 and
 * cursor column offset + n in all of them.
 */
package com.evmevo.android.lib.chat.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.ChatDaoSession;
import unnamed.OptionEntity;

/**
 * DAO for table OPTION of the chat database (created by CoreDatabaseHelper). Each option
 * column is read and bound in the table's column order.
 */
public class OptionDao extends AbstractDao<OptionEntity, Long> {

    public static final String TABLENAME = "OPTION";

    /**
     * Properties of entity OptionEntity, in the order of the table's columns.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Java field is keyProperty while the property name is key, and it maps the KEY
         * column.
         */
        public final static Property keyProperty = new Property(1, String.class, "key", false, "KEY");
        public final static Property value = new Property(2, String.class, "value", false, "VALUE");
    }

    public OptionDao(DaoConfig config) {
        super(config);
    }

    public OptionDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OptionEntity entity) {
        // Clears bindings left by the previous option on this reused statement, so null fields
        // insert as NULL.
        stmt.clearBindings();

        // A null id stays unbound and the database picks the row id on insert.
        Long vId = entity.getId();
        if (vId != null) {
            stmt.bindLong(1, vId);
        }

        String vKey = entity.getKey();
        if (vKey != null) {
            stmt.bindString(2, vKey);
        }

        String vValue = entity.getValue();
        if (vValue != null) {
            stmt.bindString(3, vValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OptionEntity readEntity(Cursor cursor, int offset) {
        // Column offset + n feeds constructor argument n: id, then key, then value.
        return new OptionEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyProperty
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // value
        );
    }

    @Override
    public void readEntity(Cursor cursor, OptionEntity entity, int offset) {
        // Overwrites all three fields of an existing object, with SQL NULL becoming null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(OptionEntity entity, long rowId) {
        // Stores the row id from the insert in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OptionEntity entity) {
        // Returns null for a null entity or one without an id.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
