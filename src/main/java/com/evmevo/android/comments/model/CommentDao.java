/*
 * Maps Comment entities to rows of the COMMENT table through greenDAO. The static createTable and
 * dropTable manage the schema, bindValues writes an entity's thirty fields into an insert or
 * update statement, and the two readEntity methods read them back from a cursor starting at a
 * column offset. Properties records each column's position, which has to agree with the CREATE
 * TABLE column order, the cursor offsets and the bind indexes. The deep-loading methods build one
 * SELECT that LEFT JOINs the user and the parent comment, then read the three column blocks of
 * each row in turn; they need the DaoSession passed to the two-argument constructor. The
 * child-comment query is built once and then handed out per thread.
 */
package com.evmevo.android.comments.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.internal.SqlUtils;

/**
 * DAO for table COMMENT.
 */
public class CommentDao extends AbstractDao<Comment, Long> {

    /**
     * The SQL strings in this class spell COMMENT out literally instead of using this constant, so
     * a rename has to touch them as well.
     */
    public static final String TABLENAME = "COMMENT";

    /**
     * Properties of entity Comment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position: readEntity reads it at offset plus this
         * number, and bindValues binds it at this number plus one. The boolean marks the primary
         * key, which is true here for Id alone.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property CommentId = new Property(2, String.class, "commentId", false, "COMMENT_ID");
        public final static Property NestingLevel = new Property(3, Integer.class, "nestingLevel", false, "NESTING_LEVEL");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property CommentText = new Property(5, String.class, "commentText", false, "COMMENT_TEXT");
        public final static Property Timestamp = new Property(6, Integer.class, "timestamp", false, "TIMESTAMP");
        public final static Property LikeCount = new Property(7, Integer.class, "likeCount", false, "LIKE_COUNT");
        public final static Property DislikeCount = new Property(8, Integer.class, "dislikeCount", false, "DISLIKE_COUNT");
        public final static Property CoinCount = new Property(9, Integer.class, "coinCount", false, "COIN_COUNT");
        public final static Property IsLike = new Property(10, Integer.class, "isLike", false, "IS_LIKE");
        public final static Property ChildrenTotal = new Property(11, Integer.class, "childrenTotal", false, "CHILDREN_TOTAL");
        /**
         * The three Boolean columns are stored as INTEGER: bindValues writes 1 or 0, and
         * readEntity treats any nonzero stored value as true.
         */
        public final static Property IsAnonymous = new Property(12, Boolean.class, "isAnonymous", false, "IS_ANONYMOUS");
        public final static Property IsCollapsed = new Property(13, Boolean.class, "isCollapsed", false, "IS_COLLAPSED");
        public final static Property HasNext = new Property(14, Boolean.class, "hasNext", false, "HAS_NEXT");
        public final static Property ParentCommentId = new Property(15, String.class, "parentCommentId", false, "PARENT_COMMENT_ID");
        public final static Property MentionMapping = new Property(16, String.class, "mentionMapping", false, "MENTION_MAPPING");
        public final static Property Permalink = new Property(17, String.class, "permalink", false, "PERMALINK");
        public final static Property Type = new Property(18, Integer.class, "type", false, "TYPE");
        public final static Property EmbedMediaMeta = new Property(19, String.class, "embedMediaMeta", false, "EMBED_MEDIA_META");
        public final static Property Media = new Property(20, String.class, "media", false, "MEDIA");
        public final static Property MediaText = new Property(21, String.class, "mediaText", false, "MEDIA_TEXT");
        public final static Property IsUrl = new Property(22, Integer.class, "isUrl", false, "IS_URL");
        public final static Property Richtext = new Property(23, String.class, "richtext", false, "RICHTEXT");
        public final static Property SuppData = new Property(24, String.class, "suppData", false, "SUPP_DATA");
        /**
         * These two columns hold plain row ids; getSelectDeep joins them to USER._id and to
         * COMMENT._id.
         */
        public final static Property _userId = new Property(25, Long.class, "_userId", false, "_USER_ID");
        public final static Property _parentCommentId = new Property(26, Long.class, "_parentCommentId", false, "_PARENT_COMMENT_ID");
        public final static Property OpClientId = new Property(27, String.class, "opClientId", false, "OP_CLIENT_ID");
        public final static Property OpSignature = new Property(28, String.class, "opSignature", false, "OP_SIGNATURE");
        public final static Property CommentLabel = new Property(29, String.class, "commentLabel", false, "COMMENT_LABEL");
    };

    /**
     * Stays null when the one-argument constructor is used, yet attachEntity and every
     * deep-loading method read it.
     */
    private DaoSession daoSession;

    /**
     * The cached deep SELECT, built on the first call to getSelectDeep and reused after that.
     */
    private String selectSql;

    /**
     * Built once under a lock on this DAO; each call then works on a per-thread copy of it.
     */
    private Query<Comment> childrenQuery;

    /**
     * Leaves daoSession null.
     */
    public CommentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity and the deep joins can reach the other DAOs.
     */
    public CommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS 'COMMENT' (", so
        // calling it again on an existing table changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here has to match the Properties ordinals and the readEntity offsets.
        // Because _id is AUTOINCREMENT, an insert with a null id gets a fresh row id, which
        // updateKeyAfterInsert then stores.
        db.execSQL("CREATE TABLE " + constraint + "'COMMENT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'URL' TEXT," + // 1: url
                "'COMMENT_ID' TEXT," + // 2: commentId
                "'NESTING_LEVEL' INTEGER," + // 3: nestingLevel
                "'STATUS' INTEGER," + // 4: status
                "'COMMENT_TEXT' TEXT," + // 5: commentText
                "'TIMESTAMP' INTEGER," + // 6: timestamp
                "'LIKE_COUNT' INTEGER," + // 7: likeCount
                "'DISLIKE_COUNT' INTEGER," + // 8: dislikeCount
                "'COIN_COUNT' INTEGER," + // 9: coinCount
                "'IS_LIKE' INTEGER," + // 10: isLike
                "'CHILDREN_TOTAL' INTEGER," + // 11: childrenTotal
                "'IS_ANONYMOUS' INTEGER," + // 12: isAnonymous
                "'IS_COLLAPSED' INTEGER," + // 13: isCollapsed
                "'HAS_NEXT' INTEGER," + // 14: hasNext
                "'PARENT_COMMENT_ID' TEXT," + // 15: parentCommentId
                "'MENTION_MAPPING' TEXT," + // 16: mentionMapping
                "'PERMALINK' TEXT," + // 17: permalink
                "'TYPE' INTEGER," + // 18: type
                "'EMBED_MEDIA_META' TEXT," + // 19: embedMediaMeta
                "'MEDIA' TEXT," + // 20: media
                "'MEDIA_TEXT' TEXT," + // 21: mediaText
                "'IS_URL' INTEGER," + // 22: isUrl
                "'RICHTEXT' TEXT," + // 23: richtext
                "'SUPP_DATA' TEXT," + // 24: suppData
                "'_USER_ID' INTEGER," + // 25: _userId
                "'_PARENT_COMMENT_ID' INTEGER," + // 26: _parentCommentId
                "'OP_CLIENT_ID' TEXT," + // 27: opClientId
                "'OP_SIGNATURE' TEXT," + // 28: opSignature
                "'COMMENT_LABEL' TEXT);"); // 29: commentLabel
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, ifExists true gives "DROP TABLE IF EXISTS 'COMMENT'", which does not fail
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMMENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Comment entity) {
        // Comment names its fields as the app reads them; each column's field is named in
        // Comment (for example STATUS holds downvoteCount and DISLIKE_COUNT holds status).
        // Null fields below are skipped, not bound. Clearing first keeps a reused statement from
        // carrying a value over from the previous entity.
        stmt.clearBindings();
 
        // A null id leaves index 1 unbound after clearBindings, so SQLite sees NULL and the
        // INTEGER PRIMARY KEY AUTOINCREMENT column assigns the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Statement indexes start at 1 and cursor columns at 0. URL, for example, is column 1: it
        // is bound here at 2 and read back at offset + 1.
        String url = entity.getContent();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String commentId = entity.getContentHtml();
        if (commentId != null) {
            stmt.bindString(3, commentId);
        }
 
        Integer nestingLevel = entity.getUpvoteCount();
        if (nestingLevel != null) {
            stmt.bindLong(4, nestingLevel);
        }
 
        Integer status = entity.getDownvoteCount();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        String commentText = entity.getCreatedAt();
        if (commentText != null) {
            stmt.bindString(6, commentText);
        }
 
        Integer timestamp = entity.getReplyCount();
        if (timestamp != null) {
            stmt.bindLong(7, timestamp);
        }
 
        Integer likeCount = entity.getScore();
        if (likeCount != null) {
            stmt.bindLong(8, likeCount);
        }
 
        Integer dislikeCount = entity.getStatus();
        if (dislikeCount != null) {
            stmt.bindLong(9, dislikeCount);
        }
 
        Integer coinCount = entity.getFlag();
        if (coinCount != null) {
            stmt.bindLong(10, coinCount);
        }
 
        Integer isLike = entity.getLevel();
        if (isLike != null) {
            stmt.bindLong(11, isLike);
        }
 
        Integer childrenTotal = entity.getDepth();
        if (childrenTotal != null) {
            stmt.bindLong(12, childrenTotal);
        }
 
        // A Boolean is bound as 1L or 0L.
        Boolean isAnonymous = entity.getVoted();
        if (isAnonymous != null) {
            stmt.bindLong(13, isAnonymous ? 1L: 0L);
        }
 
        Boolean isCollapsed = entity.getDownvoted();
        if (isCollapsed != null) {
            stmt.bindLong(14, isCollapsed ? 1L: 0L);
        }
 
        Boolean hasNext = entity.getFavorite();
        if (hasNext != null) {
            stmt.bindLong(15, hasNext ? 1L: 0L);
        }
 
        String parentCommentId = entity.getUserName();
        if (parentCommentId != null) {
            stmt.bindString(16, parentCommentId);
        }
 
        String mentionMapping = entity.getUserAvatarUrl();
        if (mentionMapping != null) {
            stmt.bindString(17, mentionMapping);
        }
 
        String permalink = entity.getUserProfileUrl();
        if (permalink != null) {
            stmt.bindString(18, permalink);
        }
 
        Integer type = entity.getPosition();
        if (type != null) {
            stmt.bindLong(19, type);
        }
 
        String embedMediaMeta = entity.getMediaUrl();
        if (embedMediaMeta != null) {
            stmt.bindString(20, embedMediaMeta);
        }
 
        String media = entity.getThumbnailUrl();
        if (media != null) {
            stmt.bindString(21, media);
        }
 
        String mediaText = entity.getShareUrl();
        if (mediaText != null) {
            stmt.bindString(22, mediaText);
        }
 
        Integer isUrl = entity.getType();
        if (isUrl != null) {
            stmt.bindLong(23, isUrl);
        }
 
        String richtext = entity.getSourceUrl();
        if (richtext != null) {
            stmt.bindString(24, richtext);
        }
 
        String suppData = entity.getGifUrl();
        if (suppData != null) {
            stmt.bindString(25, suppData);
        }
 
        // The two foreign keys are bound as longs at 26 and 27, matching columns 25 and 26.
        Long _userId = entity.get_userId();
        if (_userId != null) {
            stmt.bindLong(26, _userId);
        }
 
        Long _parentCommentId = entity.get_parentCommentId();
        if (_parentCommentId != null) {
            stmt.bindLong(27, _parentCommentId);
        }
 
        String opClientId = entity.getOpClientId();
        if (opClientId != null) {
            stmt.bindString(28, opClientId);
        }
 
        String opSignature = entity.getOpSignature();
        if (opSignature != null) {
            stmt.bindString(29, opSignature);
        }
 
        // Index 30 is the last one and matches column 29, COMMENT_LABEL, the thirtieth column in
        // createTable.
        String commentLabel = entity.getRefUrl();
        if (commentLabel != null) {
            stmt.bindString(30, commentLabel);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(Comment entity) {
        // Passes this DAO's session on to the entity; that session is null when the DAO was built
        // with the one-argument constructor.
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column at offset is read; a NULL value gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Comment readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order 0 to 29, so the Comment constructor's
        // parameter order has to match the table. Each NULL column becomes a null field rather
        // than 0 or false.
        Comment entity = new Comment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // commentId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // nestingLevel
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // commentText
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // timestamp
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // likeCount
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dislikeCount
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // coinCount
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // isLike
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // childrenTotal
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isAnonymous
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isCollapsed
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // hasNext
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // parentCommentId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // mentionMapping
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // permalink
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // type
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // embedMediaMeta
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // media
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // mediaText
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // isUrl
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // richtext
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // suppData
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // _userId
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // _parentCommentId
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // opClientId
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // opSignature
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // commentLabel
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Comment entity, int offset) {
        // Refills an existing entity in place. Each column goes to the same field that bindValues
        // reads for it, for example column 1 (URL) to setContent and column 8 (DISLIKE_COUNT) to
        // setStatus, so a write followed by a read gives back every field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContentHtml(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpvoteCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDownvoteCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreatedAt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReplyCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setScore(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setFlag(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLevel(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDepth(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setVoted(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setDownvoted(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setFavorite(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setUserName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUserAvatarUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUserProfileUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPosition(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setMediaUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setThumbnailUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setShareUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setType(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setSourceUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setGifUrl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.set_userId(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.set_parentCommentId(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setOpClientId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setOpSignature(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setRefUrl(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Comment entity, long rowId) {
        // Writes the row id from the insert back into the entity, so getKey and later updates see
        // the real key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Comment entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets readEntity(cursor, entity, offset) and updateKeyAfterInsert change
        // existing entity objects in place.
        return true;
    }
	
	/** Queries the comments whose parent is the given comment. */
    public List<Comment> _queryComment_ChildrenComments(Long _parentCommentId) {
        // The lock makes sure only one thread builds and stores childrenQuery; threads that come
        // later find it non-null and skip the build.
        synchronized (this) {
            if (childrenQuery == null) {
                QueryBuilder<Comment> queryBuilder = queryBuilder();
                // The value given here is only the parameter the query starts with; every call
                // overwrites parameter 0 before listing.
                queryBuilder.where(Properties._parentCommentId.eq((Object) null));
                childrenQuery = queryBuilder.build();
            }
        }
        // The parent key is bound at index 0 on the query returned by
        // childrenQuery.forCurrentThread(), never on childrenQuery itself.
        Query<Comment> query = childrenQuery.forCurrentThread();
        query.setParameter(0, _parentCommentId);
        // Runs the query and returns every matching row; a parent with no children gives an empty
        // list.
        return query.list();
    }

    /**
     * Builds (once) the SELECT clause that joins the user and the parent comment.
     */
    protected String getSelectDeep() {
        // The string depends only on the column lists of the three DAOs, so the cached value is
        // the same for every call.
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The blocks appear in the order T (this comment), T0 (its user), T1 (its parent
            // comment). loadCurrentDeep reads them at offsets in this same order, so the two have
            // to change together.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getUserDao().getAllColumns());
            builder.append(',');
            // The parent block uses this DAO's own columns, fetched through the session and
            // aliased T1.
            SqlUtils.appendColumns(builder, "T1", daoSession.getCommentDao().getAllColumns());
            builder.append(" FROM COMMENT T");
            // With LEFT JOIN, comments that have no user or no parent still come back, and the
            // joined columns are NULL.
            builder.append(" LEFT JOIN USER T0 ON T.'_USER_ID'=T0.'_id'");
            builder.append(" LEFT JOIN COMMENT T1 ON T.'_PARENT_COMMENT_ID'=T1.'_id'");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    /**
     * Reads the comment at the cursor's current row together with its joined user and parent comment.
     */
    protected Comment loadCurrentDeep(Cursor cursor, boolean lock) {
        // This comment's own columns start at cursor position 0.
        Comment entity = loadCurrent(cursor, 0, lock);
        // With 30 comment columns the user block starts at 30; if the user DAO has N columns, the
        // parent block starts at 30 + N.
        int offset = getAllColumns().length;

        User user = loadCurrentOther(daoSession.getUserDao(), cursor, offset);
        entity.setUser(user);
        offset += daoSession.getUserDao().getAllColumns().length;

        Comment parent = loadCurrentOther(daoSession.getCommentDao(), cursor, offset);
        entity.setParent(parent);

        return entity;    
    }

    /** Loads the comment with the given key together with its user and parent comment. */
    public Comment loadDeep(Long key) {
        Comment result = null;
        // Checks that the entity has a single primary-key column, since the WHERE below compares
        // exactly one key.
        assertSinglePk();
        // A null key returns null without querying the database.
        if (key == null) {
            return result;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the key condition on T's primary-key column; the key is passed as its string
        // form in the argument array below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        final String sql = builder.toString();

        Cursor cursor = db.rawQuery(sql, new String[] { key.toString() });
        try {
            // An empty cursor leaves result null. A second row makes isLast false and throws, with
            // the row count in the message.
            if (cursor.moveToFirst()) {
                if (!cursor.isLast()) {
                    throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
                }
                // Passes lock true because this single read takes the identity-scope lock itself.
                result = loadCurrentDeep(cursor, true);
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new Comment objects. */
    public List<Comment> loadAllDeepFromCursor(Cursor cursor) {
        // The count presizes the list and reserves the same room in the identity scope.
        int count = cursor.getCount();
        List<Comment> list = new ArrayList<Comment>(count);

        // The identity scope calls happen only when the cursor has at least one row.
        if (cursor.moveToFirst()) {
            // The lock is held across all rows, which is why each loadCurrentDeep call below
            // passes lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } catch (Throwable e) {
                // unlock() runs on the failure path too, before the original exception is rethrown.
                // This keeps it paired with the earlier lock().
                if (identityScope != null) {
                    identityScope.unlock();
                }
                throw e;
            }
            // The same unlock() as on the failure path, reached only after every row was read.
            if (identityScope != null) {
                identityScope.unlock();
            }
        }
        // A cursor with no rows returns an empty list with the identity scope left untouched.
        return list;
    }

    /**
     * Closes the cursor whether reading succeeds or throws.
     */
    protected List<Comment> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Comment> queryDeep(String where, String... selectionArg) {
        // The where string is appended after getSelectDeep's trailing space, so it has to start
        // with its own clause keyword; it may use the aliases T, T0 and T1, and selectionArg fills
        // its ? marks in order. For example, "WHERE T.'_PARENT_COMMENT_ID'=?" with "5" loads the
        // children of row 5, each with its user and parent.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
