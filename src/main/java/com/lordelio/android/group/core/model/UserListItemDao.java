/*
 * Maps Post entities to the USER_LIST_ITEM table through greenDAO's AbstractDao, and adds deep
 * loading that joins each row with its USER row. bindValues and both readEntity overloads move six
 * columns between Post and SQLite in Properties order. getSelectDeep builds and caches a LEFT JOIN
 * query that lists item columns first and user columns after them. loadDeep, queryDeep and
 * loadAllDeepFromCursor all end in loadCurrentDeep, which splits each row at that boundary. The
 * deep path and attachEntity use daoSession, which only the two-argument constructor sets.
 */
package com.lordelio.android.group.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppDaoSession;
import unnamed.Post;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import unnamed.EntitySubject;

/**
 * DAO for table "USER_LIST_ITEM".
 */
public class UserListItemDao extends AbstractDao<Post, Long> {

    public static final String TABLENAME = "USER_LIST_ITEM";

    /**
     * Properties of entity Post.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 fix the column order shared by createTable, the bind indexes (ordinal
         * plus one) and the readEntity offsets.
         */
        public final static Property idProperty                 = new Property(0, Long.class, "id", true, "_id");
        public final static Property userDbIdProperty           = new Property(1, Long.class, "userDBId", false, "USER_DBID");
        public final static Property listKeyProperty            = new Property(2, String.class, "listKey", false, "LIST_KEY");
        public final static Property userIdProperty             = new Property(3, String.class, "userId", false, "USER_ID");
        /**
         * Declared as Date but stored as an INTEGER of epoch milliseconds.
         */
        public final static Property updateTimeProperty         = new Property(4, Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property metaProperty               = new Property(5, String.class, "meta", false, "META");
    }

    private AppDaoSession daoSession;
    /**
     * Deep SELECT text, built on the first getSelectDeep call and reused after that.
     */
    private String selectDeepSql;

    protected EntitySubject<Post> updateSubject = EntitySubject.create();

    public UserListItemDao(DaoConfig config) {
        super(config);
    }
    
    public UserListItemDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
        // Only this constructor keeps the session; with the config-only constructor daoSession
        // stays null.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The LIST_KEY index uses the same IF NOT EXISTS choice as the table, so rerunning with
        // ifNotExists leaves both in place.
        db.execSQL("CREATE TABLE " + constraint + "'USER_LIST_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_DBID' INTEGER," + // 1: userDbId
                "'LIST_KEY' TEXT," + // 2: listKey
                "'USER_ID' TEXT," + // 3: userId
                "'UPDATE_TIME' INTEGER," + // 4: updateTime
                "'META' TEXT);"); // 5: meta
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_LIST_ITEM_LIST_KEY " +
                "ON USER_LIST_ITEM" +
                " (LIST_KEY);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_LIST_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Post entity) {
        // Skipped null fields below then bind NULL instead of values left over from an earlier
        // entity.
        stmt.clearBindings();
 
        // Mapping: item id to _id, user id to USER_DBID, group name to LIST_KEY, user name to
        // USER_ID.
        Long id = entity.getItemId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userDbId = entity.getUserId();
        if (userDbId != null) {
            stmt.bindLong(2, userDbId);
        }
 
        String listKey = entity.getGroupName();
        if (listKey != null) {
            stmt.bindString(3, listKey);
        }
 
        String userId = entity.getUserName();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            // A Date 1000 ms after the epoch binds 1000, and readEntity rebuilds it with new
            // Date(1000).
            stmt.bindLong(5, updatedAt.getTime());
        }

        String metaJson = entity.getMetaJson();
        if (metaJson != null) {
            stmt.bindString(6, metaJson);
        }
    }

    @Override
    protected void attachEntity(Post entity) {
        // greenDAO's own attach runs first, then the entity receives the session, which is null
        // when the one-argument constructor was used.
        super.attachEntity(entity);
        entity.attachSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Post readEntity(Cursor cursor, int offset) {
        Post entity = new Post(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userDbId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // listKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // updateTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // meta
        );
        // Every Post loaded here shares this DAO's updateSubject, as inserted and updated ones do.
        entity.setChildItems(updateSubject);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Post entity, int offset) {
        entity.setItemId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedAt(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setMetaJson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChildItems(updateSubject);
     }
    
    @Override
    protected Long updateKeyAfterInsert(Post entity, long rowId) {
        // The SQLite rowid becomes the item id, because '_id' is an INTEGER PRIMARY KEY.
        entity.setItemId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Post entity) {
        return entity != null ? entity.getItemId() : null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    

    protected String getSelectDeep() {
        // The SQL depends only on column lists, so it is built once and later calls return the
        // same string.
        if (selectDeepSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // User columns under alias T0 follow all item columns, which fixes the offset
            // loadCurrentDeep uses to split a row.
            SqlUtils.appendColumns(builder, "T0", daoSession.getUserDao().getAllColumns());
            builder.append(" FROM USER_LIST_ITEM T");
            // LEFT JOIN keeps item rows with no USER row whose _id equals their USER_DBID.
            builder.append(" LEFT JOIN USER T0 ON T.'USER_DBID'=T0.'_id'");
            // The trailing space lets loadDeep and queryDeep append their WHERE text directly.
            builder.append(' ');
            selectDeepSql = builder.toString();
        }
        return selectDeepSql;
    }
    
    protected Post loadCurrentDeep(Cursor cursor, boolean lock) {
        Post entity = loadCurrent(cursor, 0, lock);
        // Item columns fill 0 to 5, so with six item columns the user part starts at offset 6.
        int offset = getAllColumns().length;
 
        entity.setUser(loadCurrentOther(daoSession.getUserDao(), cursor, offset));
 
        return entity;    
    }

    public Post loadDeep(Long key) {
        // The WHERE clause below binds exactly one value, so this requires a single primary-key
        // column.
        assertSinglePk();
        if (key == null) {
            return null;
        }
    
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as its decimal string, so 42 becomes "42" for the one ? placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row throws with the count, for example "count
            // was 2".
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Lock is true because this single-row load holds no identity-scope lock of its own.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed in finally, so it is released on a result, on null and on an
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Post objects. */
    public List<Post> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is sized to the row count; an empty cursor returns it empty without touching
        // the identity scope.
        List<Post> list = new ArrayList<Post>(count);
        
        if (cursor.moveToFirst()) {
            // When an identity scope exists, it is locked once for the whole loop and sized for
            // count entries, so each row loads with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps a failure partway through the loop from leaving the
                // scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<Post> loadDeepAndClose(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    
    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Post> queryDeep(String where, String... selectionArg) {
        // The where text goes in raw after the trailing space, so it must carry its own keyword
        // such as "WHERE"; selectionArg fills its ? placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAndClose(cursor);
    }

    @Override
    public long insert(Post entity) {
        entity.setChildItems(updateSubject);
        return super.insert(entity);
    }

    @Override
    public void update(Post entity) {
        entity.setChildItems(updateSubject);
        super.update(entity);

        // Runs only after super.update returns; an exception from onNext is passed to onError
        // instead of reaching the caller.
        try {
            updateSubject.onNext(entity);
        } catch (Throwable t) {
            updateSubject.onError(t);
        }
    }
}
