/*
 * Maps GroupListItem entities to and from rows of the ten-column GROUP_LIST_ITEM table for the
 * AbstractDao base class, which calls these methods. bindValues binds each non-null field at its
 * column's one-based index, and both readEntity forms turn each column back into a field, giving
 * null for SQL NULL. Every entity that is read, inserted or updated gets the same entitySubject,
 * and update pushes the written entity to that subject afterwards. The stored daoSession is handed
 * to each entity the base class attaches.
 */
package com.lordelio.android.group.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.AppDaoSession;
import unnamed.EntitySubject;
import unnamed.GroupListItem;

/**
 * DAO for table GROUP_LIST_ITEM. Its rows map to GroupListItem entities, keyed by the Long _id column.
 */
public class GroupListItemDao extends AbstractDao<GroupListItem, Long> {

    public static final String TABLENAME = "GROUP_LIST_ITEM";

    /**
     * Properties of entity GroupListItem, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property groupDBId = new Property(1, Long.class, "groupDBId", false, "GROUP_DBID");
        public final static Property listKey = new Property(2, String.class, "listKey", false, "LIST_KEY");
        public final static Property groupListType = new Property(3, Integer.class, "groupListType", false, "GROUP_LIST_TYPE");
        public final static Property groupId = new Property(4, String.class, "groupId", false, "GROUP_ID");
        public final static Property updateTime = new Property(5, Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property createdGroup = new Property(6, Boolean.class, "createdGroup", false, "CREATED_GROUP");
        public final static Property localRecord = new Property(7, Boolean.class, "localRecord", false, "LOCAL_RECORD");
        public final static Property keepRecordUntil = new Property(8, Long.class, "keepRecordUntil", false, "KEEP_RECORD_UNTIL");
        public final static Property localRemove = new Property(9, Boolean.class, "localRemove", false, "LOCAL_REMOVE");
    }

    /**
     * Kept only so attachEntity can hand it to each entity. With the one-argument constructor it
     * stays null, and attachEntity then passes null to the entity.
     */
    private AppDaoSession daoSession;

    /**
     * One subject per DAO instance. setObservable puts it on every entity this DAO reads or
     * writes, and update sends to it through onNext and onError.
     */
    protected EntitySubject<GroupListItem> entitySubject = EntitySubject.create();

    public GroupListItemDao(DaoConfig config) {
        super(config);
    }

    public GroupListItemDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals because readEntity reads by
        // position. Declaring _id as INTEGER PRIMARY KEY makes it the SQLite rowid.
        db.execSQL("CREATE TABLE " + constraint + "'GROUP_LIST_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'GROUP_DBID' INTEGER," + // 1: groupDBId
                "'LIST_KEY' TEXT," + // 2: listKey
                "'GROUP_LIST_TYPE' INTEGER," + // 3: groupListType
                "'GROUP_ID' TEXT," + // 4: groupId
                "'UPDATE_TIME' INTEGER," + // 5: updateTime
                "'CREATED_GROUP' INTEGER," + // 6: createdGroup
                "'LOCAL_RECORD' INTEGER," + // 7: localRecord
                "'KEEP_RECORD_UNTIL' INTEGER," + // 8: keepRecordUntil
                "'LOCAL_REMOVE' INTEGER);"); // 9: localRemove
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GROUP_LIST_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupListItem entity) {
        // Clearing first means an index skipped below because its field is null is written as SQL
        // NULL, rather than keeping a value bound for an earlier row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite picks the row id on insert and
        // updateKeyAfterInsert copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
 
        // listName fills index 3, the LIST_KEY column at ordinal 2. Fields pair with columns by
        // position only.
        String listName = entity.getListName();
        if (listName != null) {
            stmt.bindString(3, listName);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }
 
        String section = entity.getSection();
        if (section != null) {
            stmt.bindString(5, section);
        }
 
        Date addedAt = entity.getAddedAt();
        // The Date is stored as epoch milliseconds from getTime(). readEntity rebuilds it with new
        // Date(long), so a Date read back holds the same instant as the one written.
        if (addedAt != null) {
            stmt.bindLong(6, addedAt.getTime());
        }
 
        Boolean pinned = entity.getPinned();
        if (pinned != null) {
            // Booleans are stored as 1 or 0, and readEntity treats any non-zero value as true. A
            // null leaves the column NULL, which reads back as null, not false.
            stmt.bindLong(7, pinned ? 1L: 0L);
        }
 
        Boolean hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(8, hidden ? 1L: 0L);
        }
 
        Long sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(9, sequence);
        }
 
        Boolean read = entity.getRead();
        if (read != null) {
            stmt.bindLong(10, read ? 1L: 0L);
        }
    }

    @Override
    protected void attachEntity(GroupListItem entity) {
        super.attachEntity(entity);
        // The base class attaches the entity first, and only then does the entity receive the
        // session held in daoSession.
        entity.attachSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor. _id sits at offset + 0, so a
        // NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupListItem readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, each read at offset plus its ordinal. With
        // offset 0, a stored UPDATE_TIME of 1000 becomes addedAt = new Date(1000), and any NULL
        // column gives a null field.
        GroupListItem entity = new GroupListItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // listName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // position
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // section
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // addedAt
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // pinned
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // hidden
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // sequence
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // read
        );
        // Entities built from the cursor share the DAO's subject, just as inserted and updated
        // ones do.
        entity.setObservable(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupListItem entity, int offset) {
        // Overwrites every field of an existing entity in place, setting a field to null where the
        // row holds NULL, so none of its earlier values survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setListName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSection(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddedAt(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setPinned(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setHidden(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setSequence(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setRead(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setObservable(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(GroupListItem entity, long rowId) {
        // rowId is the SQLite rowid of the new row, which equals _id because _id is an INTEGER
        // PRIMARY KEY. The entity now carries the key the base class uses for it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupListItem entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class it may write into the entities it is given, as
        // updateKeyAfterInsert does with the new row id.
        return true;
    }

    @Override
    public long insert(GroupListItem entity) {
        // The subject is set before the write, so the entity holds it once insert returns. Inserts
        // send no onNext; only update does. The row id comes from the base class.
        entity.setObservable(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(GroupListItem entity) {
        entity.setObservable(entitySubject);
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            // If onNext throws, the same throwable goes to onError instead of out of update. An
            // exception from super.update skips both calls and propagates.
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            entitySubject.onError(e);
        }
    }
}
