/*
 * Maps BlockedRoomEntity objects to BLOCKED_ROOM rows for greenDAO's AbstractDao. The base class
 * drives inserts and loads through these hooks: bindValues fills statement indexes 1 to 6,
 * readEntity reads cursor columns offset to offset + 5, and updateKeyAfterInsert writes back the
 * row id. Property ordinal n must stay bind index n + 1 and cursor column offset + n. This table
 * has no createTable here, so its column order must match the table built elsewhere.
 */
package com.evmevo.android.lib.chat.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.ChatDaoSession;
import unnamed.BlockedRoomEntity;

/**
 * DAO for table BLOCKED_ROOM of the chat database (created by CoreDatabaseHelper). Each blocked room
 * column is read and bound in the table's column order.
 */
public class BlockedRoomDao extends AbstractDao<BlockedRoomEntity, Long> {

    public static final String TABLENAME = "BLOCKED_ROOM";

    /**
     * Properties of entity BlockedRoomEntity, in the order of the table's columns.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks _id as the primary key that readKey and getKey
         * return.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ownerJid = new Property(1, String.class, "ownerJid", false, "OWNER_JID");
        public final static Property roomKey = new Property(2, String.class, "roomKey", false, "ROOM_KEY");
        public final static Property timestamp = new Property(3, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property action = new Property(4, Integer.class, "action", false, "ACTION");
        public final static Property status = new Property(5, Integer.class, "status", false, "STATUS");
    }

    public BlockedRoomDao(DaoConfig config) {
        super(config);
    }

    public BlockedRoomDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BlockedRoomEntity entity) {
        // The reused statement keeps earlier bindings unless cleared. Without this, a null field
        // would insert the previous room's value.
        stmt.clearBindings();

        // A null id stays unbound, so on insert the database chooses the row id.
        Long vId = entity.getId();
        if (vId != null) {
            stmt.bindLong(1, vId);
        }

        String vOwnerJid = entity.getOwnerJid();
        if (vOwnerJid != null) {
            stmt.bindString(2, vOwnerJid);
        }

        String vRoomKey = entity.getRoomKey();
        if (vRoomKey != null) {
            stmt.bindString(3, vRoomKey);
        }

        Long vTimestamp = entity.getTimestamp();
        if (vTimestamp != null) {
            stmt.bindLong(4, vTimestamp);
        }

        // action and status are Integer and are widened to long for binding; they are read back
        // with getInt.
        Integer vAction = entity.getAction();
        if (vAction != null) {
            stmt.bindLong(5, vAction);
        }

        Integer vStatus = entity.getStatus();
        if (vStatus != null) {
            stmt.bindLong(6, vStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the offset where this entity's columns begin in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BlockedRoomEntity readEntity(Cursor cursor, int offset) {
        // Constructor argument n comes from column offset + n, and SQL NULL becomes null.
        return new BlockedRoomEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roomKey
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // action
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // status
        );
    }

    @Override
    public void readEntity(Cursor cursor, BlockedRoomEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setAction(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(BlockedRoomEntity entity, long rowId) {
        // Called with the new row id after an insert; the entity keeps it and it is also returned
        // as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BlockedRoomEntity entity) {
        // Returns null for a null entity or one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class refresh entity objects in place through the second readEntity.
        return true;
    }
}
