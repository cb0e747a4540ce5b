/*
 * Maps rows of the POST_LIST table to and from UserProfile entities for greenDAO, and gives each
 * entity it reads, inserts or updates the same per-DAO EntitySubject. greenDAO drives the path:
 * bindValues fills the reused insert or update statement by position, readEntity rebuilds an
 * entity from cursor columns starting at an offset, and updateKeyAfterInsert copies the new row id
 * back. insert and update set the subject on the entity before writing. update then passes the
 * entity to the subject and only logs a subscriber's exception.
 */
package com.lordelio.android.group.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.AppDaoSession;
import unnamed.EntitySubject;
import unnamed.UserProfile;

/**
 * DAO for table POST_LIST. Its rows map to UserProfile entities, keyed by the Long _id column.
 */
public class PostListDao extends AbstractDao<UserProfile, Long> {

    /**
     * Table name, also used as the log tag when a subscriber throws in update.
     */
    public static final String TABLENAME = "POST_LIST";

    /**
     * Properties of entity UserProfile, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property listKey = new Property(1, String.class, "listKey", false, "LIST_KEY");
        public final static Property listType = new Property(2, String.class, "listType", false, "LIST_TYPE");
        public final static Property geohash = new Property(3, String.class, "geohash", false, "GEOHASH");
        public final static Property createdAt = new Property(4, Integer.class, "createdAt", false, "CREATED_AT");
        public final static Property nextOffSet = new Property(5, String.class, "nextOffSet", false, "NEXT_OFF_SET");
        public final static Property hasNext = new Property(6, Boolean.class, "hasNext", false, "HAS_NEXT");
        public final static Property updateTime = new Property(7, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property doFetchPostsStatus = new Property(8, Boolean.class, "doFetchPostsStatus", false, "DO_FETCH_POSTS_STATUS");
        public final static Property changeCount = new Property(9, Integer.class, "changeCount", false, "CHANGE_COUNT");
    }

    /**
     * One subject per DAO instance; every entity this DAO reads, inserts or updates is handed this
     * same object, and update pushes entities into it.
     */
    protected EntitySubject<UserProfile> entitySubject = EntitySubject.create();

    public PostListDao(DaoConfig config) {
        super(config);
    }

    public PostListDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already holds the table; with false, SQLite rejects an existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns a value when an
        // insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "'POST_LIST' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'LIST_KEY' TEXT," + // 1: listKey
                "'LIST_TYPE' TEXT," + // 2: listType
                "'GEOHASH' TEXT," + // 3: geohash
                "'CREATED_AT' INTEGER," + // 4: createdAt
                "'NEXT_OFF_SET' TEXT," + // 5: nextOffSet
                "'HAS_NEXT' INTEGER," + // 6: hasNext
                "'UPDATE_TIME' INTEGER," + // 7: updateTime
                "'DO_FETCH_POSTS_STATUS' INTEGER," + // 8: doFetchPostsStatus
                "'CHANGE_COUNT' INTEGER);"); // 9: changeCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite rejects the drop if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'POST_LIST'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserProfile entity) {
        // greenDAO reuses the compiled statement, so old bindings are cleared first. A field that
        // is null below is then left unbound and written as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index 1 carries the key; leaving it unbound for a new entity lets SQLite choose the
            // id.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(3, avatarUrl);
        }
 
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(4, bio);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(5, level);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(6, location);
        }
 
        Boolean online = entity.getOnline();
        if (online != null) {
            // Booleans are stored as integers, so true binds 1L and false binds 0L.
            stmt.bindLong(7, online ? 1L: 0L);
        }
 
        Long lastSeenAt = entity.getLastSeenAt();
        if (lastSeenAt != null) {
            stmt.bindLong(8, lastSeenAt);
        }
 
        Boolean followed = entity.getFollowed();
        if (followed != null) {
            stmt.bindLong(9, followed ? 1L: 0L);
        }
 
        Integer karma = entity.getKarma();
        if (karma != null) {
            stmt.bindLong(10, karma);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than the number getLong would return for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserProfile readEntity(Cursor cursor, int offset) {
        // Columns are read at offset, offset+1 and so on in constructor order, so the same code
        // works when these columns follow another table's in a joined cursor. A NULL column
        // becomes a null field, and getShort(...) != 0 turns a stored 1 back into true and 0 into
        // false.
        UserProfile entity = new UserProfile(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatarUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bio
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // level
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // location
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // online
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // lastSeenAt
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // followed
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // karma
        );
        // Entities built from a cursor get the subject as well, not only those passed to insert or
        // update.
        entity.setObservable(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserProfile entity, int offset) {
        // Refreshes an existing instance in place from the same columns as the constructor form;
        // every setter runs, so a NULL column clears the field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatarUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBio(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLevel(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLocation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOnline(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setLastSeenAt(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setFollowed(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setKarma(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setObservable(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(UserProfile entity, long rowId) {
        // greenDAO calls this after an insert with the row id SQLite returned; an entity inserted
        // with a null id and stored as row 12 ends up with id 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserProfile entity) {
        // A null entity gives a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // greenDAO checks this before calling updateKeyAfterInsert, so returning true lets new ids
        // be written back into entities.
        return true;
    }

    @Override
    public long insert(UserProfile entity) {
        // Set before writing so an entity the caller built itself, not read through this DAO, also
        // carries the subject.
        entity.setObservable(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(UserProfile entity) {
        entity.setObservable(entitySubject);
        // If the write throws, the code below is never reached and subscribers hear nothing.
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            // A throwing subscriber is only logged. The exception does not reach the caller, and
            // the row stays written.
            Log.w(TABLENAME, "Subscriber failed while handling an update", e);
        }
    }
}
