/*
 * Maps Notice entities to rows of the SQLite table USER_LIST through greenDAO's AbstractDao, with
 * a Long primary key. bindValues writes an entity's five fields into an insert or update
 * statement. Both readEntity overloads read them back from a cursor at a column offset, in the
 * order declared by Properties and createTable. Every Notice this DAO reads, inserts or updates
 * gets this DAO's updateSubject as its helper, and each update also publishes the entity to that
 * subject.
 */
package com.lordelio.android.group.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import unnamed.AppDaoSession;
import unnamed.Notice;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import unnamed.EntitySubject;

/**
 * DAO for table "USER_LIST".
 */
public class UserListDao extends AbstractDao<Notice, Long> {

    public static final String TABLENAME = "USER_LIST";

    /**
     * Properties of entity Notice.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the column order in createTable and the cursor offsets in
         * readEntity; bindValues uses ordinal plus one as the statement index.
         */
        public final static Property idProperty                 = new Property(0, Long.class, "id", true, "_id");
        public final static Property listKeyProperty            = new Property(1, String.class, "listKey", false, "LIST_KEY");
        public final static Property nextOffsetProperty         = new Property(2, String.class, "nextOffset", false, "NEXT_OFFSET");
        public final static Property hasNextProperty            = new Property(3, Boolean.class, "hasNext", false, "HAS_NEXT");
        public final static Property updateTimeProperty         = new Property(4, Long.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * One subject per DAO instance, shared by every entity this DAO reads, inserts or updates.
     */
    protected EntitySubject<Notice> updateSubject = EntitySubject.create();

    public UserListDao(DaoConfig config) {
        super(config);
    }
    
    public UserListDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, creating a table that already exists does nothing instead of failing
        // with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'USER_LIST' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'LIST_KEY' TEXT," + // 1: listKey
                "'NEXT_OFFSET' TEXT," + // 2: nextOffset
                "'HAS_NEXT' INTEGER," + // 3: hasNext
                "'UPDATE_TIME' INTEGER);"); // 4: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_LIST'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Notice entity) {
        // Null fields are skipped below, so clearing first makes their slots bind NULL instead of
        // keeping the previous entity's values in a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The entity's title is stored in LIST_KEY, and its body in NEXT_OFFSET just below.
        String listKey = entity.getTitle();
        if (listKey != null) {
            stmt.bindString(2, listKey);
        }
 
        String nextOffset = entity.getBody();
        if (nextOffset != null) {
            stmt.bindString(3, nextOffset);
        }
 
        Boolean hasNext = entity.getPinned();
        if (hasNext != null) {
            // Stored as 1 or 0, so true binds 1; readEntity maps any nonzero value back to true,
            // and a NULL column back to null.
            stmt.bindLong(4, hasNext ? 1l: 0l);
        }
 
        Long updateTime = entity.getCreatedTime();
        if (updateTime != null) {
            stmt.bindLong(5, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is _id; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Notice readEntity(Cursor cursor, int offset) {
        Notice entity = new Notice(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // listKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nextOffset
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // hasNext
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // updateTime
        );
        // Loaded entities get the same subject as inserted and updated ones.
        entity.setHelper(updateSubject);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Notice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPinned(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setCreatedTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setHelper(updateSubject);
     }
    
    @Override
    protected Long updateKeyAfterInsert(Notice entity, long rowId) {
        // '_id' is declared INTEGER PRIMARY KEY, so it aliases the SQLite rowid; a Notice inserted
        // with a null id gets its key here.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Notice entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update on this entity type.
        return true;
    }
    
    @Override
    public long insert(Notice entity) {
        // The helper is attached before the row is written.
        entity.setHelper(updateSubject);
        return super.insert(entity);
    }
    
    @Override
    public void update(Notice entity) {
        entity.setHelper(updateSubject);
        super.update(entity);

        // The subject hears of the entity only after super.update returns, so a failed update
        // publishes nothing; if onNext throws, the throwable goes to onError instead of reaching
        // the caller.
        try {
            updateSubject.onNext(entity);
        } catch (Throwable t) {
            updateSubject.onError(t);
        }
    }

}
