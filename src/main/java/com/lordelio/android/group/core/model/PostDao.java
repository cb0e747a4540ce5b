/*
 * Maps PostItem2 entities to and from rows of the 26-column POST table for the AbstractDao base
 * class, which calls these methods to write, read and key entities. bindValues binds each non-null
 * field at its one-based index, and both readEntity forms read the same 26 positions back in
 * constructor order. The field order in bindValues, readEntity and the CREATE TABLE list must
 * therefore stay in step. Booleans are kept as 1 or 0 and timestamps as plain integers or text,
 * with no Date conversion. Each entity passing through gets the DAO's entitySubject, which update
 * notifies after writing.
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
import unnamed.PostItem2;

/**
 * DAO for table POST. Its rows map to PostItem2 entities, keyed by the Long _id column.
 */
public class PostDao extends AbstractDao<PostItem2, Long> {

    public static final String TABLENAME = "POST";

    /**
     * Properties of entity PostItem2, in the order of its constructor. An ordinal is the offset the
     * column is read from and one less than the index it is bound at.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property postId = new Property(1, String.class, "postId", false, "POST_ID");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property ogTitle = new Property(4, String.class, "ogTitle", false, "OG_TITLE");
        public final static Property ogDescription = new Property(5, String.class, "ogDescription", false, "OG_DESCRIPTION");
        public final static Property createdAt = new Property(6, Integer.class, "createdAt", false, "CREATED_AT");
        public final static Property content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property url = new Property(8, String.class, "url", false, "URL");
        public final static Property shortenUrl = new Property(9, String.class, "shortenUrl", false, "SHORTEN_URL");
        public final static Property type = new Property(10, Integer.class, "type", false, "TYPE");
        public final static Property rawStat = new Property(11, String.class, "rawStat", false, "RAW_STAT");
        public final static Property status = new Property(12, Integer.class, "status", false, "STATUS");
        public final static Property rawStatLastUpdateTime = new Property(13, Integer.class, "rawStatLastUpdateTime", false, "RAW_STAT_LAST_UPDATE_TIME");
        public final static Property localScore = new Property(14, Integer.class, "localScore", false, "LOCAL_SCORE");
        public final static Property latitude = new Property(15, String.class, "latitude", false, "LATITUDE");
        public final static Property longitude = new Property(16, String.class, "longitude", false, "LONGITUDE");
        public final static Property raw = new Property(17, String.class, "raw", false, "RAW");
        public final static Property opClientId = new Property(18, String.class, "opClientId", false, "OP_CLIENT_ID");
        public final static Property opSignature = new Property(19, String.class, "opSignature", false, "OP_SIGNATURE");
        public final static Property country = new Property(20, String.class, "country", false, "COUNTRY");
        public final static Property visitedPost = new Property(21, Boolean.class, "visitedPost", false, "VISITED_POST");
        public final static Property isLive = new Property(22, Boolean.class, "isLive", false, "IS_LIVE");
        public final static Property updateTime = new Property(23, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property localScoreUpdateTime = new Property(24, Long.class, "localScoreUpdateTime", false, "LOCAL_SCORE_UPDATE_TIME");
        public final static Property commentUrl = new Property(25, String.class, "commentUrl", false, "COMMENT_URL");
    }

    /**
     * A single subject per DAO. It is set on every entity read, inserted or updated here, and
     * update sends to it through onNext and onError.
     */
    protected EntitySubject<PostItem2> entitySubject = EntitySubject.create();

    public PostDao(DaoConfig config) {
        super(config);
    }

    public PostDao(DaoConfig config, AppDaoSession daoSession) {
        // The session goes only to the base class. This DAO keeps no field for it and does not
        // attach it to entities.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the create is skipped silently when POST already exists; with
        // false, it fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is constrained. Every other column allows NULL, which is what a field skipped
        // in bindValues ends up as.
        db.execSQL("CREATE TABLE " + constraint + "'POST' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'POST_ID' TEXT," + // 1: postId
                "'TITLE' TEXT," + // 2: title
                "'DESCRIPTION' TEXT," + // 3: description
                "'OG_TITLE' TEXT," + // 4: ogTitle
                "'OG_DESCRIPTION' TEXT," + // 5: ogDescription
                "'CREATED_AT' INTEGER," + // 6: createdAt
                "'CONTENT' TEXT," + // 7: content
                "'URL' TEXT," + // 8: url
                "'SHORTEN_URL' TEXT," + // 9: shortenUrl
                "'TYPE' INTEGER," + // 10: type
                "'RAW_STAT' TEXT," + // 11: rawStat
                "'STATUS' INTEGER," + // 12: status
                "'RAW_STAT_LAST_UPDATE_TIME' INTEGER," + // 13: rawStatLastUpdateTime
                "'LOCAL_SCORE' INTEGER," + // 14: localScore
                "'LATITUDE' TEXT," + // 15: latitude
                "'LONGITUDE' TEXT," + // 16: longitude
                "'RAW' TEXT," + // 17: raw
                "'OP_CLIENT_ID' TEXT," + // 18: opClientId
                "'OP_SIGNATURE' TEXT," + // 19: opSignature
                "'COUNTRY' TEXT," + // 20: country
                "'VISITED_POST' INTEGER," + // 21: visitedPost
                "'IS_LIVE' INTEGER," + // 22: isLive
                "'UPDATE_TIME' INTEGER," + // 23: updateTime
                "'LOCAL_SCORE_UPDATE_TIME' INTEGER," + // 24: localScoreUpdateTime
                "'COMMENT_URL' TEXT);"); // 25: commentUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, the drop raises an error when POST is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'POST'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PostItem2 entity) {
        // Clearing first means each field skipped below for being null is stored as SQL NULL,
        // instead of a value left bound from an earlier row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite assigns a new rowid on insert, which
            // updateKeyAfterInsert copies back.
            stmt.bindLong(1, id);
        }
 
        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(2, postId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            // Indexes run one above the ordinals. For example, title goes to index 3, the TITLE
            // column at ordinal 2.
            stmt.bindString(3, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            // author fills index 4, the DESCRIPTION column, and authorId fills index 5, OG_TITLE.
            // Fields pair with columns by position only.
            stmt.bindString(4, author);
        }
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(5, authorId);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(6, thumbnailUrl);
        }
 
        Integer votes = entity.getVotes();
        if (votes != null) {
            // votes, an Integer, is widened to long and stored in CREATED_AT. readEntity reads it
            // back with getInt, which holds any int value.
            stmt.bindLong(7, votes);
        }
 
        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(8, sourceUrl);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            // summary fills index 10, SHORTEN_URL. The fields that follow keep the same pattern,
            // each one column past the previous.
            stmt.bindString(10, summary);
        }
 
        Integer viewCount = entity.getViewCount();
        if (viewCount != null) {
            stmt.bindLong(11, viewCount);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(12, category);
        }
 
        Integer upVotes = entity.getUpVotes();
        if (upVotes != null) {
            // upVotes, downVotes and commentCount fill indexes 13 to 15, which are the STATUS,
            // RAW_STAT_LAST_UPDATE_TIME and LOCAL_SCORE columns, all declared INTEGER.
            stmt.bindLong(13, upVotes);
        }
 
        Integer downVotes = entity.getDownVotes();
        if (downVotes != null) {
            stmt.bindLong(14, downVotes);
        }
 
        Integer commentCount = entity.getCommentCount();
        if (commentCount != null) {
            stmt.bindLong(15, commentCount);
        }
 
        String publishedAt = entity.getPublishedAt();
        if (publishedAt != null) {
            // publishedAt and updatedAt are Strings and go to the TEXT columns LATITUDE and
            // LONGITUDE. No parsing is done, so their text is stored as is.
            stmt.bindString(16, publishedAt);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(17, updatedAt);
        }
 
        String raw = entity.getRaw();
        if (raw != null) {
            // raw fills index 18, the RAW column at ordinal 17.
            stmt.bindString(18, raw);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(19, extra);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(20, source);
        }
 
        String caption = entity.getCaption();
        if (caption != null) {
            stmt.bindString(21, caption);
        }
 
        Boolean sticky = entity.isSticky();
        if (sticky != null) {
            // sticky and deleted are stored as 1 or 0 in VISITED_POST and IS_LIVE. A null leaves
            // the column NULL, which readEntity turns back into null, not false.
            stmt.bindLong(22, sticky ? 1L: 0L);
        }
 
        Boolean deleted = entity.isDeleted();
        if (deleted != null) {
            stmt.bindLong(23, deleted ? 1L: 0L);
        }
 
        Long createdAtMillis = entity.getCreatedAtMillis();
        if (createdAtMillis != null) {
            // createdAtMillis and updatedAtMillis are Longs bound unchanged into UPDATE_TIME and
            // LOCAL_SCORE_UPDATE_TIME.
            stmt.bindLong(24, createdAtMillis);
        }
 
        Long updatedAtMillis = entity.getUpdatedAtMillis();
        if (updatedAtMillis != null) {
            stmt.bindLong(25, updatedAtMillis);
        }
 
        String commentUrl = entity.getCommentUrl();
        if (commentUrl != null) {
            // commentUrl fills index 26, the last column, COMMENT_URL at ordinal 25.
            stmt.bindString(26, commentUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is at offset + 0, so a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PostItem2 readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset plus its ordinal, in constructor order. With offset 4,
        // id comes from column 4 and commentUrl from column 29, and any NULL column gives a null
        // field.
        PostItem2 entity = new PostItem2(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // postId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // authorId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumbnailUrl
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // votes
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sourceUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // summary
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // viewCount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // category
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // upVotes
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // downVotes
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // commentCount
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // publishedAt
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // updatedAt
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // raw
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // extra
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // source
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // caption
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // sticky
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // deleted
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // createdAtMillis
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // updatedAtMillis
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // commentUrl
        );
        // Entities built from rows share the DAO's subject, as inserted and updated ones do.
        entity.setObservable(entitySubject);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PostItem2 entity, int offset) {
        // Overwrites all 26 fields of an existing entity in place, setting a field to null where
        // its column is NULL, so no earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPostId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthorId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumbnailUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVotes(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSourceUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSummary(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setViewCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setCategory(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUpVotes(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDownVotes(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setCommentCount(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setPublishedAt(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUpdatedAt(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRaw(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExtra(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSource(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCaption(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // getShort(...) != 0 makes any non-zero stored value true, so 1 reads back as true and 0
        // as false.
        entity.setSticky(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setDeleted(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setCreatedAtMillis(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setUpdatedAtMillis(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setCommentUrl(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // The subject is reset last, after every field has been refreshed.
        entity.setObservable(entitySubject);
    }

    @Override
    protected Long updateKeyAfterInsert(PostItem2 entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the rowId SQLite returns is the new row's _id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PostItem2 entity) {
        // Gives null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write into the entities it receives, as
        // updateKeyAfterInsert does.
        return true;
    }

    @Override
    public long insert(PostItem2 entity) {
        // The subject is set before the write. Inserts send no notification; only update does. The
        // returned value is the row id from the base class.
        entity.setObservable(entitySubject);
        return super.insert(entity);
    }

    @Override
    public void update(PostItem2 entity) {
        entity.setObservable(entitySubject);
        super.update(entity);
        // Subscribers hear of an update only after the write has returned.
        try {
            // If onNext throws, the throwable is sent to onError rather than to the caller. An
            // exception from super.update propagates before either call.
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            entitySubject.onError(e);
        }
    }
}
