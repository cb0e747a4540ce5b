/*
 * Maps ChatMessageEntity objects to CHAT_MESSAGE rows for greenDAO's AbstractDao, which calls
 * these hooks while inserting, loading and updating. bindValues fills statement indexes 1 to 10,
 * the readEntity methods read cursor columns offset to offset + 9, and updateKeyAfterInsert puts
 * the new row id back into the entity. All of these follow one order, so property ordinal n is
 * bind index n + 1 and cursor column offset + n. Adding or moving a column means changing
 * Properties, both bind and read paths, and the table itself together.
 */
package com.evmevo.android.lib.chat.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.ChatDaoSession;
import unnamed.ChatMessageEntity;

/**
 * DAO for table CHAT_MESSAGE of the chat database (created by CoreDatabaseHelper). Each message
 * column is read and bound in the table's column order.
 */
public class ChatMessageDao extends AbstractDao<ChatMessageEntity, Long> {

    public static final String TABLENAME = "CHAT_MESSAGE";

    /**
     * Properties of entity ChatMessageEntity, in the order of the table's columns.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks _id as the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ownerJid = new Property(1, String.class, "ownerJid", false, "OWNER_JID");
        /**
         * Several properties are named differently from their columns. messageId is stored in
         * ROOM_KEY, fromJid in FROM, toJid in TO and body in CONTENT. Queries built from these
         * Property objects use the column names listed here.
         */
        public final static Property messageId = new Property(2, String.class, "messageId", false, "ROOM_KEY");
        public final static Property fromJid = new Property(3, String.class, "fromJid", false, "FROM");
        public final static Property toJid = new Property(4, String.class, "toJid", false, "TO");
        public final static Property body = new Property(5, String.class, "body", false, "CONTENT");
        public final static Property extra = new Property(6, String.class, "extra", false, "EXTRA");
        public final static Property status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property type = new Property(8, Integer.class, "type", false, "TYPE");
        public final static Property timestamp = new Property(9, Long.class, "timestamp", false, "TIMESTAMP");
    }

    public ChatMessageDao(DaoConfig config) {
        super(config);
    }

    public ChatMessageDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChatMessageEntity entity) {
        // The statement is reused across messages; clearing prevents a null field from inserting
        // the previous message's value.
        stmt.clearBindings();

        // A null id stays unbound, so the database assigns the row id on insert.
        Long vId = entity.getId();
        if (vId != null) {
            stmt.bindLong(1, vId);
        }

        String vOwnerJid = entity.getOwnerJid();
        if (vOwnerJid != null) {
            stmt.bindString(2, vOwnerJid);
        }

        String vMessageId = entity.getMessageId();
        if (vMessageId != null) {
            stmt.bindString(3, vMessageId);
        }

        String vFromJid = entity.getFromJid();
        if (vFromJid != null) {
            stmt.bindString(4, vFromJid);
        }

        String vToJid = entity.getToJid();
        if (vToJid != null) {
            stmt.bindString(5, vToJid);
        }

        String vBody = entity.getBody();
        if (vBody != null) {
            stmt.bindString(6, vBody);
        }

        String vExtra = entity.getExtra();
        if (vExtra != null) {
            stmt.bindString(7, vExtra);
        }

        // status and type are Integer, bound through bindLong and read back with getInt.
        Integer vStatus = entity.getStatus();
        if (vStatus != null) {
            stmt.bindLong(8, vStatus);
        }

        Integer vType = entity.getType();
        if (vType != null) {
            stmt.bindLong(9, vType);
        }

        // timestamp is a Long bound at index 10, the last column; a null leaves it NULL.
        Long vTimestamp = entity.getTimestamp();
        if (vTimestamp != null) {
            stmt.bindLong(10, vTimestamp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the offset where message columns start, for example column
        // 4 when four columns from a join come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatMessageEntity readEntity(Cursor cursor, int offset) {
        // Ten arguments in column order, where column offset + n feeds argument n and SQL NULL
        // becomes null. The constructor's parameter order must match.
        return new ChatMessageEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerJid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // messageId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromJid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toJid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // body
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extra
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // timestamp
        );
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessageEntity entity, int offset) {
        // Refreshes an existing object from the row and overwrites all ten fields, including with
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromJid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToJid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBody(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtra(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTimestamp(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(ChatMessageEntity entity, long rowId) {
        // Receives the row id SQLite produced for the insert; the entity keeps it and it is
        // returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMessageEntity entity) {
        // A null entity, or one never inserted, yields a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class update message objects in place through the second readEntity.
        return true;
    }
}
