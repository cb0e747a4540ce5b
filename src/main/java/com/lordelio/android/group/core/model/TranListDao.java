/*
 * Maps Message2 entities to rows of the TRAN_LIST SQLite table for greenDAO's AbstractDao.
 * bindValues turns an entity into statement bindings, including a Boolean stored as INTEGER 1 or
 * 0. readKey and the two readEntity methods turn cursor rows back into entities, and
 * updateKeyAfterInsert records the row id SQLite assigned. One entitySubject per DAO is set on
 * every entity passing through, and update reports each written entity to it once the write
 * returns.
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
import unnamed.Message2;

/**
 * DAO for table TRAN_LIST. Its rows map to Message2 entities, keyed by the Long _id column.
 */
public class TranListDao extends AbstractDao<Message2, Long> {

    public static final String TABLENAME = "TRAN_LIST";

    /**
     * Properties of entity Message2, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UpdateTime = new Property(1, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreatedAt = new Property(2, Long.class, "createdAt", false, "CREATED_AT");
        public final static Property ListKey = new Property(3, String.class, "listKey", false, "LIST_KEY");
        public final static Property NextOffSet = new Property(4, String.class, "nextOffSet", false, "NEXT_OFF_SET");
        public final static Property HasNext = new Property(5, Boolean.class, "hasNext", false, "HAS_NEXT");
    }

    /**
     * Shared through setHelper by every Message2 this DAO reads or writes.
     */
    protected EntitySubject<Message2> entitySubject = EntitySubject.create();

    public TranListDao(DaoConfig config) {
        super(config);
    }

    public TranListDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ifNotExists true produces CREATE TABLE IF NOT EXISTS 'TRAN_LIST'. HAS_NEXT is INTEGER
        // because SQLite has no boolean type; the Boolean field is stored there as 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "'TRAN_LIST' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: Id
                "'UPDATE_TIME' INTEGER," + // 1: UpdateTime
                "'CREATED_AT' INTEGER," + // 2: CreatedAt
                "'LIST_KEY' TEXT," + // 3: ListKey
                "'NEXT_OFF_SET' TEXT," + // 4: NextOffSet
                "'HAS_NEXT' INTEGER);"); // 5: HasNext
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TRAN_LIST'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Message2 entity) {
        // Bindings from the previous entity would otherwise remain at any index skipped below, so
        // a null field must be cleared to reach the row as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An unbound _id lets SQLite assign the row id on insert.
            stmt.bindLong(1, id);
        }
 
        Long fromId = entity.getFromId();
        if (fromId != null) {
            // Fields map by position to the bind index minus one: fromId to UPDATE_TIME, toId to
            // CREATED_AT, subject to LIST_KEY and body to NEXT_OFF_SET.
            stmt.bindLong(2, fromId);
        }
 
        Long toId = entity.getToId();
        if (toId != null) {
            stmt.bindLong(3, toId);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(4, subject);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(5, body);
        }
 
        Boolean read = entity.getRead();
        if (read != null) {
            // true is stored as 1 and false as 0. A null read is left unbound and stored as NULL,
            // so three states survive the round trip.
            stmt.bindLong(6, read ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Message2 readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this table starts, so the six fields come from offset
        // through offset plus 5.
        Message2 entity = new Message2(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // fromId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // toId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subject
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // body
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // read
        );
        entity.setHelper(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message2 entity, int offset) {
        // Refreshes an existing instance with the same decoding, including the 1/0 handling for
        // read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFromId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setToId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubject(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBody(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRead(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setHelper(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(Message2 entity, long rowId) {
        // Example: if SQLite assigns row 3 to an entity inserted without an id, setId(3) runs and
        // 3 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Message2 entity) {
        // A null entity has a null key.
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
    public long insert(Message2 entity) {
        // Only the helper is set here; inserting sends nothing to the subject.
        entity.setHelper(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(Message2 entity) {
        entity.setHelper(entitySubject);
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            // A failure inside onNext is forwarded to onError rather than thrown from update. If
            // super.update throws, no notification happens.
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            entitySubject.onError(e);
        }
    }
}
