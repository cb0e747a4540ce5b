/*
 * Maps rows of POST_LIST_ITEM to PostListItem entities for greenDAO and adds deep loading, which
 * reads each item together with the POST row that its POST_DBID column points at. getSelectDeep
 * builds a LEFT JOIN once and caches it. queryDeep appends the caller's WHERE text, runs the
 * query, and hands the cursor to loadDeepAndClose, which reads every row through
 * loadAllDeepFromCursor and then closes it. loadCurrentDeep splits each row: the first columns
 * become the item, the rest become its post via the session's POST DAO. One EntitySubject per
 * instance is given to each entity read or written, and update pushes the entity to it after the
 * write.
 */
package com.lordelio.android.group.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import unnamed.AppDaoSession;
import unnamed.EntitySubject;
import unnamed.PostListItem;

/**
 * DAO for table POST_LIST_ITEM. Its rows map to PostListItem entities, keyed by the Long _id column.
 */
public class PostListItemDao extends AbstractDao<PostListItem, Long> {

    public static final String TABLENAME = "POST_LIST_ITEM";

    /**
     * Properties of entity PostListItem, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property postDBId = new Property(1, Long.class, "postDBId", false, "POST_DBID");
        public final static Property listKey = new Property(2, String.class, "listKey", false, "LIST_KEY");
        public final static Property listType = new Property(3, String.class, "listType", false, "LIST_TYPE");
        public final static Property postId = new Property(4, String.class, "postId", false, "POST_ID");
        public final static Property updateTime = new Property(5, Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property createdPost = new Property(6, Boolean.class, "createdPost", false, "CREATED_POST");
        public final static Property visitedPost = new Property(7, Boolean.class, "visitedPost", false, "VISITED_POST");
    }

    /**
     * Stays null with the one-argument constructor; attachEntity, getSelectDeep and
     * loadCurrentDeep all read it, so deep loading needs the session constructor.
     */
    private AppDaoSession daoSession;

    /** The join SQL, built once on first use. */
    private String selectDeep;

    /**
     * Shared by every entity this DAO reads, inserts or updates; update pushes entities into it.
     */
    protected EntitySubject<PostListItem> entitySubject = EntitySubject.create();

    public PostListItemDao(DaoConfig config) {
        super(config);
    }

    public PostListItemDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the table can be created against a database that already has it,
        // without an error from SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite assigns it as the rowid when an insert leaves it
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "'POST_LIST_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'POST_DBID' INTEGER," + // 1: postDBId
                "'LIST_KEY' TEXT," + // 2: listKey
                "'LIST_TYPE' TEXT," + // 3: listType
                "'POST_ID' TEXT," + // 4: postId
                "'UPDATE_TIME' INTEGER," + // 5: updateTime
                "'CREATED_POST' INTEGER," + // 6: createdPost
                "'VISITED_POST' INTEGER);"); // 7: visitedPost
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'POST_LIST_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PostListItem entity) {
        // The statement is reused, so clearing first makes a null field below write NULL instead
        // of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long postId = entity.getPostId();
        if (postId != null) {
            stmt.bindLong(2, postId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String slug = entity.getSlug();
        if (slug != null) {
            stmt.bindString(4, slug);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(5, body);
        }
 
        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Dates are stored as epoch milliseconds from getTime; readEntity rebuilds them with
            // new Date(long), so a value round-trips to the same millisecond.
            stmt.bindLong(6, createdAt.getTime());
        }
 
        Boolean favorite = entity.getFavorite();
        if (favorite != null) {
            // Booleans are stored as 1 or 0 and read back with getShort(...) != 0.
            stmt.bindLong(7, favorite ? 1L: 0L);
        }
 
        Boolean shared = entity.getShared();
        if (shared != null) {
            stmt.bindLong(8, shared ? 1L: 0L);
        }
    }

    @Override
    protected void attachEntity(PostListItem entity) {
        super.attachEntity(entity);
        // greenDAO calls this when it attaches a loaded or inserted entity; after the base attach,
        // the entity is also handed this DAO's session.
        entity.attachSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PostListItem readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, which lets loadCurrentDeep reuse this for the
        // leading columns of a joined row. A NULL column becomes a null field, and the stored
        // millisecond count is turned back into a Date.
        PostListItem entity = new PostListItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // postId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // slug
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // body
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // createdAt
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // favorite
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // shared
        );
        // Entities built from a cursor carry the subject as well as those passed to insert or
        // update.
        entity.setObservable(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PostListItem entity, int offset) {
        // Refreshes an existing instance in place; every setter runs, so a NULL column clears that
        // field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPostId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSlug(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBody(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedAt(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setFavorite(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setShared(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setObservable(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(PostListItem entity, long rowId) {
        // Called by greenDAO after an insert with the row id SQLite returned; a new item inserted
        // with a null id and stored as row 7 ends up with id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PostListItem entity) {
        // A null entity gives a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // greenDAO checks this before writing the new row id back through updateKeyAfterInsert.
        return true;
    }

    @Override
    public long insert(PostListItem entity) {
        // Set before writing so an entity the caller built itself also carries the subject.
        entity.setObservable(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(PostListItem entity) {
        entity.setObservable(entitySubject);
        // If the write throws, no subscriber is told.
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            // A subscriber's exception is handed to the same subject's onError instead of reaching
            // the caller of update.
            entitySubject.onError(e);
        }
    }

    /**
     * SELECT of all list item columns (T) followed by all post columns (T0). The LEFT JOIN keeps
     * items whose post row is gone; their post columns come back NULL. Callers append WHERE.
     */
    protected String getSelectDeep() {
        // Built lazily because it needs the POST DAO's columns from the session; later calls
        // return the cached string.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Item columns come first under alias T, then POST columns under T0; loadCurrentDeep
            // relies on this order to find where the post starts.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPostDao().getAllColumns());
            builder.append(" FROM POST_LIST_ITEM T");
            builder.append(" LEFT JOIN POST T0 ON T.'POST_DBID'=T0.'_id'");
            // The trailing space lets queryDeep append a clause directly, for example
            // getSelectDeep() + "WHERE T.'LIST_KEY'=?".
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected PostListItem loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is passed through to greenDAO's loadCurrent; loadAllDeepFromCursor passes false
        // because it already holds the identity-scope lock.
        PostListItem entity = loadCurrent(cursor, 0, lock);
        // The post columns start right after this table's columns.
        int offset = getAllColumns().length;
        // loadCurrentOther reads the POST DAO's entity from the columns starting at that offset.
        entity.setPost(loadCurrentOther(daoSession.getPostDao(), cursor, offset));
        return entity;
    }

    /** Reads all rows of the cursor, each with its post. */
    public List<PostListItem> loadAllDeepFromCursor(Cursor cursor) {
        // count sizes the list up front and, when an identity scope exists, tells the scope to
        // reserve room for that many entities.
        int count = cursor.getCount();
        List<PostListItem> list = new ArrayList<PostListItem>(count);
        // An empty cursor skips both the loop and the locking, and the method returns an empty
        // list.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole batch instead of once per row, which is
                // why rows are read with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocked in finally so a row that throws while being read does not leave the
                // scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<PostListItem> loadDeepAndClose(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Closed even if reading throws; the caller must not use the cursor afterwards.
            cursor.close();
        }
    }

    /** A raw query on the joined rows: where is appended to the SELECT, T is this table, T0 POST. */
    public List<PostListItem> queryDeep(String where, String... selectionArg) {
        // where is concatenated verbatim and must begin with its own keyword; selectionArg values
        // bind to its ? placeholders in order. An empty where returns every item with its post.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAndClose(cursor);
    }
}
