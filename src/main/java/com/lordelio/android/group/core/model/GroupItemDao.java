/*
 * Maps AvailableGroup entities to rows of the 34-column GROUP_ITEM SQLite table through greenDAO's
 * AbstractDao. Properties, createTable, bindValues and both readEntity methods all share one
 * column order. Writes go through insert or update into bindValues, which binds each non-null
 * getter at statement index ordinal+1. Reads go from a cursor through readEntity, which passes
 * column offset+ordinal to the matching constructor argument or setter. Entities that pass through
 * insert, update or either readEntity receive this DAO's single entitySubject, and update also
 * emits the written entity to it.
 */
package com.lordelio.android.group.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import unnamed.AppDaoSession;
import unnamed.AvailableGroup;
import de.greenrobot.dao.internal.DaoConfig;
import unnamed.EntitySubject;
import de.greenrobot.dao.Property;

/** 
 * DAO for table GROUP_ITEM.
*/
public class GroupItemDao extends AbstractDao<AvailableGroup, Long> {

    /**
     * Must stay equal to the table name written into the CREATE, DROP and index statements below.
     */
    public static final String TABLENAME = "GROUP_ITEM";

    /**
     * Properties of entity AvailableGroup, mapping fields to column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal: readEntity reads it at cursor offset+ordinal and
         * bindValues binds it at ordinal+1, so Id (ordinal 0) is read at offset+0 and bound at
         * index 1; only Id is flagged as primary key and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupID = new Property(1, String.class, "groupID", false, "GROUP_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property OgTitle = new Property(4, String.class, "ogTitle", false, "OG_TITLE");
        public final static Property OgDescription = new Property(5, String.class, "ogDescription", false, "OG_DESCRIPTION");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property Type = new Property(7, Integer.class, "type", false, "TYPE");
        public final static Property CreatedAt = new Property(8, Integer.class, "createdAt", false, "CREATED_AT");
        public final static Property RawStat = new Property(9, String.class, "rawStat", false, "RAW_STAT");
        public final static Property RawOwner = new Property(10, String.class, "rawOwner", false, "RAW_OWNER");
        public final static Property RawStatLastUpdateTime = new Property(11, Integer.class, "rawStatLastUpdateTime", false, "RAW_STAT_LAST_UPDATE_TIME");
        public final static Property RawCoverPhoto = new Property(12, String.class, "rawCoverPhoto", false, "RAW_COVER_PHOTO");
        public final static Property DisplayOrder = new Property(13, Integer.class, "displayOrder", false, "DISPLAY_ORDER");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0, and Float in a REAL column,
         * per createTable.
         */
        public final static Property DisplayState = new Property(14, Boolean.class, "displayState", false, "DISPLAY_STATE");
        public final static Property UserJoinStatus = new Property(15, Integer.class, "userJoinStatus", false, "USER_JOIN_STATUS");
        public final static Property UploadPlaceholder = new Property(16, String.class, "uploadPlaceholder", false, "UPLOAD_PLACEHOLDER");
        public final static Property Keyword = new Property(17, String.class, "keyword", false, "KEYWORD");
        public final static Property CanonicalName = new Property(18, String.class, "canonicalName", false, "CANONICAL_NAME");
        public final static Property StatDailyPost = new Property(19, Integer.class, "statDailyPost", false, "STAT_DAILY_POST");
        public final static Property StatMember = new Property(20, Integer.class, "statMember", false, "STAT_MEMBER");
        public final static Property StatComment = new Property(21, Integer.class, "statComment", false, "STAT_COMMENT");
        public final static Property StatLivePost = new Property(22, Integer.class, "statLivePost", false, "STAT_LIVE_POST");
        public final static Property StatLastUpdateTime = new Property(23, Long.class, "statLastUpdateTime", false, "STAT_LAST_UPDATE_TIME");
        public final static Property RawSettings = new Property(24, String.class, "rawSettings", false, "RAW_SETTINGS");
        public final static Property CommentUrl = new Property(25, String.class, "commentUrl", false, "COMMENT_URL");
        public final static Property UserLastVisitTime = new Property(26, Long.class, "userLastVisitTime", false, "USER_LAST_VISIT_TIME");
        public final static Property UserBookmarkTime = new Property(27, Long.class, "userBookmarkTime", false, "USER_BOOKMARK_TIME");
        public final static Property UserRequiredCoin = new Property(28, Float.class, "userRequiredCoin", false, "USER_REQUIRED_COIN");
        public final static Property RemoteRemove = new Property(29, Boolean.class, "remoteRemove", false, "REMOTE_REMOVE");
        public final static Property IsFeatured = new Property(30, Boolean.class, "isFeatured", false, "IS_FEATURED");
        public final static Property IsLocal = new Property(31, Boolean.class, "isLocal", false, "IS_LOCAL");
        public final static Property Country = new Property(32, String.class, "country", false, "COUNTRY");
        /**
         * UserSorting is the last ordinal, 33; a new column needs ordinal 34, a matching line in
         * createTable, bind index 35 in bindValues, and reads at offset+34 in both readEntity
         * methods.
         */
        public final static Property UserSorting = new Property(33, Integer.class, "userSorting", false, "USER_SORTING");
    }

    /**
     * One subject per DAO instance, attached to every entity this DAO inserts, updates or loads;
     * only update emits to it.
     */
    protected EntitySubject<AvailableGroup> entitySubject = EntitySubject.create();

    /**
     * Both constructors pass the table configuration, and in the second form the owning session,
     * straight to AbstractDao.
     */
    public GroupItemDao(DaoConfig config) {
        super(config);
    }
    
    public GroupItemDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards the table and the index, so with ifNotExists true a repeated call
        // does nothing, while with false a second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id declared as INTEGER PRIMARY KEY is the SQLite rowid, so a row inserted with a NULL
        // _id gets the next rowid automatically; the trailing comment on each column gives its
        // property ordinal.
        db.execSQL("CREATE TABLE " + constraint + "'GROUP_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'GROUP_ID' TEXT," + // 1: groupID
                "'TITLE' TEXT," + // 2: title
                "'DESCRIPTION' TEXT," + // 3: description
                "'OG_TITLE' TEXT," + // 4: ogTitle
                "'OG_DESCRIPTION' TEXT," + // 5: ogDescription
                "'URL' TEXT," + // 6: url
                "'TYPE' INTEGER," + // 7: type
                "'CREATED_AT' INTEGER," + // 8: createdAt
                "'RAW_STAT' TEXT," + // 9: rawStat
                "'RAW_OWNER' TEXT," + // 10: rawOwner
                "'RAW_STAT_LAST_UPDATE_TIME' INTEGER," + // 11: rawStatLastUpdateTime
                "'RAW_COVER_PHOTO' TEXT," + // 12: rawCoverPhoto
                "'DISPLAY_ORDER' INTEGER," + // 13: displayOrder
                "'DISPLAY_STATE' INTEGER," + // 14: displayState
                "'USER_JOIN_STATUS' INTEGER," + // 15: userJoinStatus
                "'UPLOAD_PLACEHOLDER' TEXT," + // 16: uploadPlaceholder
                "'KEYWORD' TEXT," + // 17: keyword
                "'CANONICAL_NAME' TEXT," + // 18: canonicalName
                "'STAT_DAILY_POST' INTEGER," + // 19: statDailyPost
                "'STAT_MEMBER' INTEGER," + // 20: statMember
                "'STAT_COMMENT' INTEGER," + // 21: statComment
                "'STAT_LIVE_POST' INTEGER," + // 22: statLivePost
                "'STAT_LAST_UPDATE_TIME' INTEGER," + // 23: statLastUpdateTime
                "'RAW_SETTINGS' TEXT," + // 24: rawSettings
                "'COMMENT_URL' TEXT," + // 25: commentUrl
                "'USER_LAST_VISIT_TIME' INTEGER," + // 26: userLastVisitTime
                "'USER_BOOKMARK_TIME' INTEGER," + // 27: userBookmarkTime
                "'USER_REQUIRED_COIN' REAL," + // 28: userRequiredCoin
                "'REMOTE_REMOVE' INTEGER," + // 29: remoteRemove
                "'IS_FEATURED' INTEGER," + // 30: isFeatured
                "'IS_LOCAL' INTEGER," + // 31: isLocal
                "'COUNTRY' TEXT," + // 32: country
                "'USER_SORTING' INTEGER);"); // 33: userSorting
        // Rows cannot share a non-null GROUP_ID, so inserting a second AvailableGroup with an
        // existing groupId fails on the constraint; rows with NULL GROUP_ID are all allowed
        // because SQLite treats NULLs as distinct in a unique index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GROUP_ITEM_GROUP_ID ON GROUP_ITEM" +
                " (GROUP_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite removes IDX_GROUP_ITEM_GROUP_ID together with its table, so no DROP INDEX is
        // needed; with ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GROUP_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AvailableGroup entity) {
        // Clearing first leaves every parameter NULL, so each null getter below writes SQL NULL
        // instead of keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        // A null id leaves index 1 NULL so SQLite picks the rowid, which updateKeyAfterInsert then
        // copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupID = entity.getGroupId();
        if (groupID != null) {
            stmt.bindString(2, groupID);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String ogTitle = entity.getOgTitle();
        if (ogTitle != null) {
            stmt.bindString(5, ogTitle);
        }
 
        String ogDescription = entity.getOgDescription();
        if (ogDescription != null) {
            stmt.bindString(6, ogDescription);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(8, type);
        }
 
        Integer createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(9, createdAt);
        }
 
        String rawStat = entity.getRawStat();
        if (rawStat != null) {
            stmt.bindString(10, rawStat);
        }
 
        // From here on several columns are filled from getters whose names differ from the column,
        // e.g. RAW_OWNER from getRawStatKey; readEntity writes each column back through the setter
        // of the same field, so the ordinal, not the column name, ties a column to its field.
        String rawOwner = entity.getRawStatKey();
        if (rawOwner != null) {
            stmt.bindString(11, rawOwner);
        }
 
        Integer rawStatLastUpdateTime = entity.getRawStatUpdatedAt();
        if (rawStatLastUpdateTime != null) {
            stmt.bindLong(12, rawStatLastUpdateTime);
        }
 
        String rawCoverPhoto = entity.getRawCoverPhoto();
        if (rawCoverPhoto != null) {
            stmt.bindString(13, rawCoverPhoto);
        }
 
        Integer displayOrder = entity.getCommentCount();
        if (displayOrder != null) {
            stmt.bindLong(14, displayOrder);
        }
 
        Boolean displayState = entity.isVerified();
        if (displayState != null) {
            // True binds 1 and false binds 0; readEntity restores them with getShort != 0, so true
            // is stored as 1 and read back as true, and a null field stays NULL and reads back as
            // null.
            stmt.bindLong(15, displayState ? 1L: 0L);
        }
 
        Integer userJoinStatus = entity.getMemberCount();
        if (userJoinStatus != null) {
            stmt.bindLong(16, userJoinStatus);
        }
 
        String uploadPlaceholder = entity.getCoverUrl();
        if (uploadPlaceholder != null) {
            stmt.bindString(17, uploadPlaceholder);
        }
 
        String keyword = entity.getBannerUrl();
        if (keyword != null) {
            stmt.bindString(18, keyword);
        }
 
        String canonicalName = entity.getIconUrl();
        if (canonicalName != null) {
            stmt.bindString(19, canonicalName);
        }
 
        Integer statDailyPost = entity.getPosition();
        if (statDailyPost != null) {
            stmt.bindLong(20, statDailyPost);
        }
 
        Integer statMember = entity.getSortOrder();
        if (statMember != null) {
            stmt.bindLong(21, statMember);
        }
 
        Integer statComment = entity.getPostCount();
        if (statComment != null) {
            stmt.bindLong(22, statComment);
        }
 
        Integer statLivePost = entity.getUserCount();
        if (statLivePost != null) {
            stmt.bindLong(23, statLivePost);
        }
 
        Long statLastUpdateTime = entity.getLastUpdatedAt();
        if (statLastUpdateTime != null) {
            stmt.bindLong(24, statLastUpdateTime);
        }
 
        String rawSettings = entity.getStatusText();
        if (rawSettings != null) {
            stmt.bindString(25, rawSettings);
        }
 
        String commentUrl = entity.getNextCursor();
        if (commentUrl != null) {
            stmt.bindString(26, commentUrl);
        }
 
        Long userLastVisitTime = entity.getJoinedAt();
        if (userLastVisitTime != null) {
            stmt.bindLong(27, userLastVisitTime);
        }
 
        Long userBookmarkTime = entity.getLastActiveAt();
        if (userBookmarkTime != null) {
            stmt.bindLong(28, userBookmarkTime);
        }
 
        Float userRequiredCoin = entity.getScore();
        if (userRequiredCoin != null) {
            // The Float widens to double for bindDouble into the REAL column, and readEntity
            // narrows it back with getFloat, so 2.5f is stored as 2.5 and read back as 2.5f.
            stmt.bindDouble(29, userRequiredCoin);
        }
 
        Boolean remoteRemove = entity.getJoined();
        if (remoteRemove != null) {
            stmt.bindLong(30, remoteRemove ? 1L: 0L);
        }
 
        Boolean isFeatured = entity.getMuted();
        if (isFeatured != null) {
            stmt.bindLong(31, isFeatured ? 1L: 0L);
        }
 
        Boolean isLocal = entity.getPinned();
        if (isLocal != null) {
            stmt.bindLong(32, isLocal ? 1L: 0L);
        }
 
        String country = entity.getLocale();
        if (country != null) {
            stmt.bindString(33, country);
        }
 
        Integer userSorting = entity.getRank();
        if (userSorting != null) {
            // Index 34 is the last parameter, one more than the UserSorting ordinal 33.
            stmt.bindLong(34, userSorting);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the slice that starts at offset; a NULL _id yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AvailableGroup readEntity(Cursor cursor, int offset) {
        // Each argument is read at offset plus its ordinal, so the same code works when these
        // columns do not start at cursor position 0; every column is null-checked first, so NULL
        // becomes null rather than 0 or false.
        AvailableGroup entity = new AvailableGroup(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ogTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ogDescription
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // createdAt
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rawStat
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // rawOwner
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // rawStatLastUpdateTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // rawCoverPhoto
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // displayOrder
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // displayState
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // userJoinStatus
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // uploadPlaceholder
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // keyword
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // canonicalName
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // statDailyPost
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // statMember
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // statComment
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // statLivePost
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // statLastUpdateTime
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // rawSettings
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // commentUrl
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // userLastVisitTime
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // userBookmarkTime
            cursor.isNull(offset + 28) ? null : cursor.getFloat(offset + 28), // userRequiredCoin
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0, // remoteRemove
            cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0, // isFeatured
            cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0, // isLocal
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // country
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33) // userSorting
        );
        // Loaded entities get the same subject as inserted or updated ones, so they share one
        // stream of update events.
        entity.setObservable(entitySubject);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AvailableGroup entity, int offset) {
        // Refills an existing instance in place with the same offsets and conversions as the
        // constructor form; a NULL column overwrites the field with null rather than keeping its
        // old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOgTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOgDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCreatedAt(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRawStat(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRawStatKey(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRawStatUpdatedAt(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setRawCoverPhoto(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCommentCount(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setVerified(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setMemberCount(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCoverUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBannerUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIconUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPosition(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setSortOrder(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setPostCount(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setUserCount(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setLastUpdatedAt(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setStatusText(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setNextCursor(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setJoinedAt(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setLastActiveAt(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setScore(cursor.isNull(offset + 28) ? null : cursor.getFloat(offset + 28));
        entity.setJoined(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
        entity.setMuted(cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0);
        entity.setPinned(cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0);
        entity.setLocale(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setRank(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setObservable(entitySubject);
    }
     
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AvailableGroup entity, long rowId) {
        // AbstractDao calls this after an insert with the new rowid, which is the key because _id
        // is the INTEGER PRIMARY KEY; inserting a null-id entity into an empty table stores 1
        // here.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AvailableGroup entity) {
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
        // Returning true lets AbstractDao run UPDATE statements for this entity type, which the
        // update override relies on.
        return true;
    }
    
    @Override
    public long insert(AvailableGroup entity) {
        // The subject is attached before the row is written; unlike update, insert emits nothing
        // and returns the new rowid from AbstractDao.
        entity.setObservable(entitySubject);
        return super.insert(entity);
    }
    
    @Override
    public void update(AvailableGroup entity) {
        // The entity is emitted only after super.update returns, so a failed write throws before
        // anything reaches subscribers.
        entity.setObservable(entitySubject);
        super.update(entity);
        
        // A Throwable raised during onNext is passed to onError on the same subject instead of
        // reaching the caller of update.
        try {
            entitySubject.onNext(entity);
        } catch (Throwable e) {
            entitySubject.onError(e);
        }
    }
}
