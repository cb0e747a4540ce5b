/*
 * Maps UnreadMsgEntity objects to rows of the UNREAD_MSG table for the greenDAO base class. It
 * follows the same scheme as the room DAO: Properties fixes the ordinals, bindValues binds each
 * field at ordinal + 1, and the readEntity methods read at offset + ordinal. The read flag is the
 * one Boolean field and is stored as an integer.
 */
package com.evmevo.android.lib.chat.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.ChatDaoSession;
import unnamed.UnreadMsgEntity;

/**
 * DAO for table UNREAD_MSG of the chat database (created by CoreDatabaseHelper). Each unread message
 * column is read and bound in the table's column order.
 */
public class UnreadMsgDao extends AbstractDao<UnreadMsgEntity, Long> {

    public static final String TABLENAME = "UNREAD_MSG";

    /**
     * Properties of entity UnreadMsgEntity, in the order of the table's columns.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ownerJid = new Property(1, String.class, "ownerJid", false, "OWNER_JID");
        public final static Property roomJid = new Property(2, String.class, "roomJid", false, "ROOM_KEY");
        public final static Property messageId = new Property(3, String.class, "messageId", false, "CONTENT");
        public final static Property timestamp = new Property(4, Long.class, "timestamp", false, "TIMESTAMP");
        /**
         * read is a Boolean kept in an integer column; bindValues and readEntity do the conversion
         * both ways.
         */
        public final static Property read = new Property(5, Boolean.class, "read", false, "FROM_PUSH");
    }

    public UnreadMsgDao(DaoConfig config) {
        super(config);
    }

    public UnreadMsgDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UnreadMsgEntity entity) {
        // Resets the parameters to NULL so a null field does not inherit the value bound for the
        // previous entity.
        stmt.clearBindings();

        Long vId = entity.getId();
        if (vId != null) {
            stmt.bindLong(1, vId);
        }

        String vOwnerJid = entity.getOwnerJid();
        if (vOwnerJid != null) {
            stmt.bindString(2, vOwnerJid);
        }

        String vRoomJid = entity.getRoomJid();
        if (vRoomJid != null) {
            stmt.bindString(3, vRoomJid);
        }

        String vMessageId = entity.getMessageId();
        if (vMessageId != null) {
            stmt.bindString(4, vMessageId);
        }

        Long vTimestamp = entity.getTimestamp();
        if (vTimestamp != null) {
            stmt.bindLong(5, vTimestamp);
        }

        Boolean vRead = entity.getRead();
        if (vRead != null) {
            // true is stored as 1 and false as 0, while a null flag stays NULL, which readEntity
            // turns back into null.
            stmt.bindLong(6, vRead ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UnreadMsgEntity readEntity(Cursor cursor, int offset) {
        // The read column comes back through getShort != 0, so any nonzero value, such as 2, reads
        // as true and only 0 reads as false.
        return new UnreadMsgEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roomJid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // messageId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // timestamp
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // read
        );
    }

    @Override
    public void readEntity(Cursor cursor, UnreadMsgEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomJid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestamp(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setRead(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(UnreadMsgEntity entity, long rowId) {
        // Writes the inserted row id back onto the entity so its key is known after the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UnreadMsgEntity entity) {
        // With no entity there is no key, so this returns null instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
