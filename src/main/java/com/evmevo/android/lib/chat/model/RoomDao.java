/*
 * Maps RoomEntity objects to rows of the ROOM table for the greenDAO base class. Properties fixes
 * each field's ordinal, Java type and column. bindValues writes the fields as 1-based statement
 * parameters in that order, and both readEntity methods read them back from a cursor at offset
 * plus the ordinal, so all three must keep the same order. After an insert, the base class hands
 * the new row id to updateKeyAfterInsert, which stores it on the entity, and getKey then returns
 * that id.
 */
package com.evmevo.android.lib.chat.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.ChatDaoSession;
import unnamed.RoomEntity;

/**
 * DAO for table ROOM of the chat database (created by CoreDatabaseHelper). Each room
 * column is read and bound in the table's column order.
 */
public class RoomDao extends AbstractDao<RoomEntity, Long> {

    public static final String TABLENAME = "ROOM";

    /**
     * Properties of entity RoomEntity, in the order of the table's columns.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. Only
         * id is marked as the key, and its ordinal 0 is the column readKey reads.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property jid = new Property(1, String.class, "jid", false, "OWNER_JID");
        public final static Property name = new Property(2, String.class, "name", false, "KEY");
        public final static Property avatar = new Property(3, String.class, "avatar", false, "TYPE");
        public final static Property topic = new Property(4, String.class, "topic", false, "LAST_MESSAGE");
        public final static Property createdAt = new Property(5, Long.class, "createdAt", false, "LAST_MESSAGE_TIME");
        /**
         * unreadCount has ordinal 6, so bindValues puts it at parameter 7 and readEntity reads it
         * at offset + 6. Adding or moving a property means shifting all three places together.
         */
        public final static Property unreadCount = new Property(6, Integer.class, "unreadCount", false, "LAST_MESSAGE_STATUS");
        public final static Property lastMessage = new Property(7, String.class, "lastMessage", false, "USER_NAME");
        public final static Property lastSenderJid = new Property(8, String.class, "lastSenderJid", false, "DISPLAY_NAME");
        public final static Property lastMessageTime = new Property(9, Long.class, "lastMessageTime", false, "USER_LAST_ONLINE_TIME");
        public final static Property ownerJid = new Property(10, String.class, "ownerJid", false, "USER_EMAIL");
        public final static Property status = new Property(11, String.class, "status", false, "USER_AVATAR_URL");
        public final static Property description = new Property(12, String.class, "description", false, "USER_PROFILE_URL");
        public final static Property extra = new Property(13, String.class, "extra", false, "UNSENT_MSG");
    }

    public RoomDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the other constructor, but also passes the ChatDaoSession to the base class.
     */
    public RoomDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RoomEntity entity) {
        // The compiled statement can be reused from one entity to the next, and clearing resets
        // every parameter to NULL. Without it, a null field below would keep the previous entity's
        // value instead of being written as NULL.
        stmt.clearBindings();

        // Each field is bound only when non-null, so a null field leaves its parameter NULL from
        // the clear above.
        Long vId = entity.getId();
        if (vId != null) {
            stmt.bindLong(1, vId);
        }

        String vJid = entity.getJid();
        if (vJid != null) {
            stmt.bindString(2, vJid);
        }

        String vName = entity.getName();
        if (vName != null) {
            stmt.bindString(3, vName);
        }

        String vAvatar = entity.getAvatar();
        if (vAvatar != null) {
            stmt.bindString(4, vAvatar);
        }

        String vTopic = entity.getTopic();
        if (vTopic != null) {
            stmt.bindString(5, vTopic);
        }

        Long vCreatedAt = entity.getCreatedAt();
        if (vCreatedAt != null) {
            stmt.bindLong(6, vCreatedAt);
        }

        Integer vUnreadCount = entity.getUnreadCount();
        if (vUnreadCount != null) {
            // The Integer is widened to long for bindLong; readEntity narrows it back with getInt.
            stmt.bindLong(7, vUnreadCount);
        }

        String vLastMessage = entity.getLastMessage();
        if (vLastMessage != null) {
            stmt.bindString(8, vLastMessage);
        }

        String vLastSenderJid = entity.getLastSenderJid();
        if (vLastSenderJid != null) {
            stmt.bindString(9, vLastSenderJid);
        }

        Long vLastMessageTime = entity.getLastMessageTime();
        if (vLastMessageTime != null) {
            stmt.bindLong(10, vLastMessageTime);
        }

        String vOwnerJid = entity.getOwnerJid();
        if (vOwnerJid != null) {
            stmt.bindString(11, vOwnerJid);
        }

        String vStatus = entity.getStatus();
        if (vStatus != null) {
            stmt.bindString(12, vStatus);
        }

        String vDescription = entity.getDescription();
        if (vDescription != null) {
            stmt.bindString(13, vDescription);
        }

        String vExtra = entity.getExtra();
        if (vExtra != null) {
            stmt.bindString(14, vExtra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, at offset itself, and a NULL key
        // yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RoomEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset + 13. The offset lets the
        // entity's columns start after other columns in the same cursor: with offset 3, id comes
        // from column 3 and extra from column 16. The isNull checks turn a NULL number into null
        // rather than 0.
        return new RoomEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // topic
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createdAt
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // unreadCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastMessage
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lastSenderJid
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // lastMessageTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ownerJid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // description
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // extra
        );
    }

    @Override
    public void readEntity(Cursor cursor, RoomEntity entity, int offset) {
        // Uses the same column layout as the constructor path, but overwrites an existing entity's
        // fields. That includes setting id to null when its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTopic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedAt(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUnreadCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLastMessage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastSenderJid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastMessageTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setOwnerJid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDescription(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExtra(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected Long updateKeyAfterInsert(RoomEntity entity, long rowId) {
        // Copies the inserted row id onto the entity. After inserting a room with no id that lands
        // as row 42, getId returns 42 and later updates find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RoomEntity entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
