/*
 * Maps UserProfile2 objects to rows of a 43-column SQLite table named USER through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues writes an entity's getters
 * into a prepared statement, and the two readEntity methods build or refill an entity from a
 * cursor row, so the column order in Properties, the CREATE TABLE text, bindValues and readEntity
 * must stay in step. Every entity that is inserted, updated or read through this DAO is given the
 * same updateSubject via setHelper, and update then publishes the changed entity to it. Boolean
 * values are stored as INTEGER 1 or 0.
 */
package com.lordelio.android.group.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import unnamed.AppDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import unnamed.EntitySubject;
import de.greenrobot.dao.Property;
import unnamed.UserProfile2;

/**
 * The Long key type is the value of the _id column, and it is what readKey, getKey and
 * updateKeyAfterInsert return.
 */
public class UserDao extends AbstractDao<UserProfile2, Long> {

    /**
     * The table name must match the quoted 'USER' in createTable and dropTable and the unquoted
     * USER in both index statements, so renaming it means editing all of those SQL strings.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity UserProfile2.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a property name, a primary-key flag and a
         * column name. The ordinal is the column's position in CREATE TABLE and its cursor offset
         * in readEntity, while bindValues binds it at ordinal + 1 because statement parameters
         * count from 1. Only id is flagged as the primary key, and it maps to the _id column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * USER_ID is the column under the unique index IDX_USER_USER_ID, so two rows cannot share
         * the same non-null value here.
         */
        public final static Property userId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property age = new Property(2, Integer.class, "age", false, "AGE");
        public final static Property bio = new Property(3, String.class, "bio", false, "BIO");
        public final static Property country = new Property(4, String.class, "country", false, "COUNTRY");
        public final static Property dateOfBirth = new Property(5, String.class, "dateOfBirth", false, "DATE_OF_BIRTH");
        public final static Property fullname = new Property(6, String.class, "fullname", false, "FULLNAME");
        public final static Property accountId = new Property(7, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property gender = new Property(8, Integer.class, "gender", false, "GENDER");
        public final static Property interestTags = new Property(9, String.class, "interestTags", false, "INTEREST_TAGS");
        public final static Property jid = new Property(10, String.class, "jid", false, "JID");
        public final static Property username = new Property(11, String.class, "username", false, "USERNAME");
        public final static Property zodiac = new Property(12, String.class, "zodiac", false, "ZODIAC");
        public final static Property raw = new Property(13, String.class, "raw", false, "RAW");
        public final static Property url = new Property(14, String.class, "url", false, "URL");
        public final static Property postsUrl = new Property(15, String.class, "postsUrl", false, "POSTS_URL");
        public final static Property level = new Property(16, Integer.class, "level", false, "LEVEL");
        public final static Property point = new Property(17, Integer.class, "point", false, "POINT");
        public final static Property profileAttributes = new Property(18, String.class, "profileAttributes", false, "PROFILE_ATTRIBUTES");
        public final static Property upvote = new Property(19, Integer.class, "upvote", false, "UPVOTE");
        public final static Property downvote = new Property(20, Integer.class, "downvote", false, "DOWNVOTE");
        public final static Property block = new Property(21, Integer.class, "block", false, "BLOCK");
        public final static Property follower = new Property(22, Integer.class, "follower", false, "FOLLOWER");
        public final static Property following = new Property(23, Integer.class, "following", false, "FOLLOWING");
        /**
         * USER_UPVOTED, USER_DOWNVOTED and USER_BLOCKED, like USER_FOLLOWING and
         * USER_FOLLOWING_WITH_NOTI at ordinals 39 and 40, are Boolean properties kept in INTEGER
         * columns as 1 or 0.
         */
        public final static Property userUpvoted = new Property(24, Boolean.class, "userUpvoted", false, "USER_UPVOTED");
        public final static Property userDownvoted = new Property(25, Boolean.class, "userDownvoted", false, "USER_DOWNVOTED");
        public final static Property userBlocked = new Property(26, Boolean.class, "userBlocked", false, "USER_BLOCKED");
        public final static Property userStatLastUpdateTime = new Property(27, Long.class, "userStatLastUpdateTime", false, "USER_STAT_LAST_UPDATE_TIME");
        public final static Property userStatusLastUpdateTime = new Property(28, Long.class, "userStatusLastUpdateTime", false, "USER_STATUS_LAST_UPDATE_TIME");
        public final static Property localUserStatLastUpdateTime = new Property(29, Long.class, "localUserStatLastUpdateTime", false, "LOCAL_USER_STAT_LAST_UPDATE_TIME");
        public final static Property localUserStatusLastUpdateTime = new Property(30, Long.class, "localUserStatusLastUpdateTime", false, "LOCAL_USER_STATUS_LAST_UPDATE_TIME");
        public final static Property memberCreatedAt = new Property(31, Long.class, "memberCreatedAt", false, "MEMBER_CREATED_AT");
        public final static Property badges = new Property(32, String.class, "badges", false, "BADGES");
        public final static Property userChatRequestReceived = new Property(33, Integer.class, "userChatRequestReceived", false, "USER_CHAT_REQUEST_RECEIVED");
        public final static Property userChatRequestSent = new Property(34, Integer.class, "userChatRequestSent", false, "USER_CHAT_REQUEST_SENT");
        public final static Property userChatRequestMessage = new Property(35, String.class, "userChatRequestMessage", false, "USER_CHAT_REQUEST_MESSAGE");
        public final static Property userChatRequestResponseMessage = new Property(36, String.class, "userChatRequestResponseMessage", false, "USER_CHAT_REQUEST_RESPONSE_MESSAGE");
        public final static Property pendingUserChatRequestAction = new Property(37, Integer.class, "pendingUserChatRequestAction", false, "PENDING_USER_CHAT_REQUEST_ACTION");
        public final static Property pendingUserChatRequestActionTime = new Property(38, Long.class, "pendingUserChatRequestActionTime", false, "PENDING_USER_CHAT_REQUEST_ACTION_TIME");
        public final static Property userFollowing = new Property(39, Boolean.class, "userFollowing", false, "USER_FOLLOWING");
        public final static Property userFollowingWithNoti = new Property(40, Boolean.class, "userFollowingWithNoti", false, "USER_FOLLOWING_WITH_NOTI");
        public final static Property userChatRequestCoinCost = new Property(41, Integer.class, "userChatRequestCoinCost", false, "USER_CHAT_REQUEST_COIN_COST");
        /**
         * This is the last ordinal, 42, so the table has 43 columns. Adding a property means
         * appending ordinal 43 here and updating createTable, bindValues (parameter 44) and both
         * readEntity methods to match.
         */
        public final static Property updateTime = new Property(42, Long.class, "updateTime", false, "UPDATE_TIME");
    }
    
    /**
     * One subject instance exists per DAO. It is handed to every entity this DAO reads, inserts or
     * updates, and update pushes each successfully updated entity to it with onNext.
     */
    protected EntitySubject<UserProfile2> updateSubject = EntitySubject.create();

    /**
     * Builds the DAO without a session. The config carries the table and column metadata that
     * AbstractDao uses to build its statements.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO with a reference to its AppDaoSession, which is passed to AbstractDao along
     * with the config.
     */
    public UserDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards the table and both index statements. With ifNotExists true, the
        // method can run against an existing schema without error. With false, an existing table
        // or index makes execSQL throw. The first index is UNIQUE on USER_ID, so inserting a
        // second row with the same non-null USER_ID fails, although SQLite lets several rows hold
        // NULL there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns one when
        // the bound value is NULL. The column order here defines the cursor offsets that
        // readEntity reads, 0 through 42.
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' TEXT," + // 1: userId
                "'AGE' INTEGER," + // 2: age
                "'BIO' TEXT," + // 3: bio
                "'COUNTRY' TEXT," + // 4: country
                "'DATE_OF_BIRTH' TEXT," + // 5: dateOfBirth
                "'FULLNAME' TEXT," + // 6: fullname
                "'ACCOUNT_ID' INTEGER," + // 7: accountId
                "'GENDER' INTEGER," + // 8: gender
                "'INTEREST_TAGS' TEXT," + // 9: interestTags
                "'JID' TEXT," + // 10: jid
                "'USERNAME' TEXT," + // 11: username
                "'ZODIAC' TEXT," + // 12: zodiac
                "'RAW' TEXT," + // 13: raw
                "'URL' TEXT," + // 14: url
                "'POSTS_URL' TEXT," + // 15: postsUrl
                "'LEVEL' INTEGER," + // 16: level
                "'POINT' INTEGER," + // 17: point
                "'PROFILE_ATTRIBUTES' TEXT," + // 18: profileAttributes
                "'UPVOTE' INTEGER," + // 19: upvote
                "'DOWNVOTE' INTEGER," + // 20: downvote
                "'BLOCK' INTEGER," + // 21: block
                "'FOLLOWER' INTEGER," + // 22: follower
                "'FOLLOWING' INTEGER," + // 23: following
                "'USER_UPVOTED' INTEGER," + // 24: userUpvoted
                "'USER_DOWNVOTED' INTEGER," + // 25: userDownvoted
                "'USER_BLOCKED' INTEGER," + // 26: userBlocked
                "'USER_STAT_LAST_UPDATE_TIME' INTEGER," + // 27: userStatLastUpdateTime
                "'USER_STATUS_LAST_UPDATE_TIME' INTEGER," + // 28: userStatusLastUpdateTime
                "'LOCAL_USER_STAT_LAST_UPDATE_TIME' INTEGER," + // 29: localUserStatLastUpdateTime
                "'LOCAL_USER_STATUS_LAST_UPDATE_TIME' INTEGER," + // 30: localUserStatusLastUpdateTime
                "'MEMBER_CREATED_AT' INTEGER," + // 31: memberCreatedAt
                "'BADGES' TEXT," + // 32: badges
                    "'USER_CHAT_REQUEST_RECEIVED' INTEGER," + // 33: userChatRequestReceived
                "'USER_CHAT_REQUEST_SENT' INTEGER," + // 34: userChatRequestSent
                "'USER_CHAT_REQUEST_MESSAGE' TEXT," + // 35: userChatRequestMessage
                "'USER_CHAT_REQUEST_RESPONSE_MESSAGE' TEXT," + // 36: userChatRequestResponseMessage
                "'PENDING_USER_CHAT_REQUEST_ACTION' INTEGER," + // 37: pendingUserChatRequestAction
                "'PENDING_USER_CHAT_REQUEST_ACTION_TIME' INTEGER," + // 38: pendingUserChatRequestActionTime
                "'USER_FOLLOWING' INTEGER," + // 39: userFollowing
                "'USER_FOLLOWING_WITH_NOTI' INTEGER," + // 40: userFollowingWithNoti
                "'USER_CHAT_REQUEST_COIN_COST' INTEGER," + // 41: userChatRequestCoinCost
                "'UPDATE_TIME' INTEGER);"); // 42: updateTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_USER_USER_ID ON USER"
                + " (USER_ID);");
        // UPDATE_TIME gets a plain, non-unique index, so many rows may share a value. The column
        // holds what bindValues takes from getSequence.
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_UPDATE_TIME ON USER"
                + " (UPDATE_TIME);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is true, this yields DROP TABLE IF EXISTS 'USER', which does nothing if
        // the table is absent; when false, a missing table is an error. SQLite drops the two
        // indexes together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement for one entity and skips any getter that returns null,
     * so that parameter stays NULL. Parameter n receives the value that readEntity later reads
     * from offset n - 1 and passes to the matching setter. For example, getUsername goes to
     * parameter 2 (USER_ID) and comes back from offset 1 through setUsername.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserProfile2 entity) {
        // Prepared statements are reused across entities, so clearing first resets every parameter
        // to NULL. Without this step, a null field would keep the value bound for the previous
        // entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns a new _id on insert, and
        // updateKeyAfterInsert then copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The USER_ID column, the one under the unique index, is filled from getUsername. Two
        // entities with the same non-null username therefore cannot both be stored.
        String userId = entity.getUsername();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        // Integer values go through bindLong, which widens them to long without loss. The AGE
        // column takes getGender, and readEntity restores it with setGender.
        Integer age = entity.getGender();
        if (age != null) {
            stmt.bindLong(3, age);
        }
 
        String bio = entity.getDisplayName();
        if (bio != null) {
            stmt.bindString(4, bio);
        }
 
        String country = entity.getLocation();
        if (country != null) {
            stmt.bindString(5, country);
        }
 
        String dateOfBirth = entity.getBirthday();
        if (dateOfBirth != null) {
            stmt.bindString(6, dateOfBirth);
        }
 
        String fullname = entity.getWebsite();
        if (fullname != null) {
            stmt.bindString(7, fullname);
        }
 
        // ACCOUNT_ID (parameter 8) is filled from getJoinedTime, and readEntity writes offset 7
        // back through setJoinedTime.
        Long accountId = entity.getJoinedTime();
        if (accountId != null) {
            stmt.bindLong(8, accountId);
        }
 
        Integer gender = entity.getLevel();
        if (gender != null) {
            stmt.bindLong(9, gender);
        }
 
        String interestTags = entity.getAvatarUrl();
        if (interestTags != null) {
            stmt.bindString(10, interestTags);
        }
 
        String jid = entity.getCoverUrl();
        if (jid != null) {
            stmt.bindString(11, jid);
        }
 
        String username = entity.getSignature();
        if (username != null) {
            stmt.bindString(12, username);
        }
 
        // ZODIAC (parameter 13) holds getSelfProfileJson and RAW (parameter 14) holds
        // getRawProfile. Both are TEXT columns, so any string length is stored as given.
        String zodiac = entity.getSelfProfileJson();
        if (zodiac != null) {
            stmt.bindString(13, zodiac);
        }
 
        String raw = entity.getRawProfile();
        if (raw != null) {
            stmt.bindString(14, raw);
        }
 
        String url = entity.getCountryCode();
        if (url != null) {
            stmt.bindString(15, url);
        }
 
        String postsUrl = entity.getTimezone();
        if (postsUrl != null) {
            stmt.bindString(16, postsUrl);
        }
 
        Integer level = entity.getKarma();
        if (level != null) {
            stmt.bindLong(17, level);
        }
 
        Integer point = entity.getRank();
        if (point != null) {
            stmt.bindLong(18, point);
        }
 
        String profileAttributes = entity.getAttributesJson();
        if (profileAttributes != null) {
            stmt.bindString(19, profileAttributes);
        }
 
        Integer upvote = entity.getUpvoteCount();
        if (upvote != null) {
            stmt.bindLong(20, upvote);
        }
 
        Integer downvote = entity.getDownvoteCount();
        if (downvote != null) {
            stmt.bindLong(21, downvote);
        }
 
        // BLOCK, FOLLOWER and FOLLOWING (parameters 22 to 24) take getFollowerCount,
        // getFollowingCount and getTotalPoints in that order, and readEntity restores them with
        // the matching setters.
        Integer block = entity.getFollowerCount();
        if (block != null) {
            stmt.bindLong(22, block);
        }
 
        Integer follower = entity.getFollowingCount();
        if (follower != null) {
            stmt.bindLong(23, follower);
        }
 
        Integer following = entity.getTotalPoints();
        if (following != null) {
            stmt.bindLong(24, following);
        }
 
        // Booleans are written as 1L or 0L. readEntity turns any non-zero value back into true, so
        // 1 reads as true, 0 as false, and NULL as null.
        Boolean userUpvoted = entity.getVerified();
        if (userUpvoted != null) {
            stmt.bindLong(25, userUpvoted ? 1L: 0L);
        }
 
        Boolean userDownvoted = entity.getFeatured();
        if (userDownvoted != null) {
            stmt.bindLong(26, userDownvoted ? 1L: 0L);
        }
 
        Boolean userBlocked = entity.getFollowed();
        if (userBlocked != null) {
            stmt.bindLong(27, userBlocked ? 1L: 0L);
        }
 
        Long userStatLastUpdateTime = entity.getLastSeenTime();
        if (userStatLastUpdateTime != null) {
            stmt.bindLong(28, userStatLastUpdateTime);
        }
 
        Long userStatusLastUpdateTime = entity.getLastPostTime();
        if (userStatusLastUpdateTime != null) {
            stmt.bindLong(29, userStatusLastUpdateTime);
        }
 
        Long localUserStatLastUpdateTime = entity.getLastCommentTime();
        if (localUserStatLastUpdateTime != null) {
            stmt.bindLong(30, localUserStatLastUpdateTime);
        }
 
        Long localUserStatusLastUpdateTime = entity.getLastLoginTime();
        if (localUserStatusLastUpdateTime != null) {
            stmt.bindLong(31, localUserStatusLastUpdateTime);
        }
 
        // MEMBER_CREATED_AT (parameter 32) is a Long column filled from getTotalLikes and read
        // back into setTotalLikes.
        Long memberCreatedAt = entity.getTotalLikes();
        if (memberCreatedAt != null) {
            stmt.bindLong(32, memberCreatedAt);
        }
 
        String badges = entity.getBadgeIdsJson();
        if (badges != null) {
            stmt.bindString(33, badges);
        }
 
        // The USER_CHAT_REQUEST_* columns (parameters 34 to 37) take getPostsCount,
        // getCommentsCount, getActivityJson and getTagsJson.
        Integer userChatRequestReceived = entity.getPostsCount();
        if (userChatRequestReceived != null) {
            stmt.bindLong(34, userChatRequestReceived);
        }
 
        Integer userChatRequestSent = entity.getCommentsCount();
        if (userChatRequestSent != null) {
            stmt.bindLong(35, userChatRequestSent);
        }
 
        String userChatRequestMessage = entity.getActivityJson();
        if (userChatRequestMessage != null) {
            stmt.bindString(36, userChatRequestMessage);
        }
 
        String userChatRequestResponseMessage = entity.getTagsJson();
        if (userChatRequestResponseMessage != null) {
            stmt.bindString(37, userChatRequestResponseMessage);
        }
 
        Integer pendingUserChatRequestAction = entity.getSharesCount();
        if (pendingUserChatRequestAction != null) {
            stmt.bindLong(38, pendingUserChatRequestAction);
        }
 
        Long pendingUserChatRequestActionTime = entity.getLastActiveTime();
        if (pendingUserChatRequestActionTime != null) {
            stmt.bindLong(39, pendingUserChatRequestActionTime);
        }
 
        // These two Booleans fill USER_FOLLOWING and USER_FOLLOWING_WITH_NOTI with 1 or 0, the
        // same encoding used at parameters 25 to 27.
        Boolean userFollowing = entity.getNotificationsOn();
        if (userFollowing != null) {
            stmt.bindLong(40, userFollowing ? 1L: 0L);
        }
 
        Boolean userFollowingWithNoti = entity.getPrivateAccount();
        if (userFollowingWithNoti != null) {
            stmt.bindLong(41, userFollowingWithNoti ? 1L: 0L);
        }
 
        Integer userChatRequestCoinCost = entity.getRanking();
        if (userChatRequestCoinCost != null) {
            stmt.bindLong(42, userChatRequestCoinCost);
        }
 
        // This is the last parameter, 43, matching the UPDATE_TIME column at cursor offset 42 and
        // feeding its index.
        Long updateTime = entity.getSequence();
        if (updateTime != null) {
            stmt.bindLong(43, updateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's range, offset + 0. isNull is checked first,
        // so a NULL _id gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserProfile2 readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the row may hold other
        // columns before them. All 43 columns are read in table order, each NULL becomes null, and
        // the Boolean columns are read with getShort and compared with 0.
        UserProfile2 entity = new UserProfile2( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // age
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bio
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dateOfBirth
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fullname
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // accountId
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // gender
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // interestTags
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // jid
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // username
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // zodiac
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // raw
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // url
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // postsUrl
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // level
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // point
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // profileAttributes
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // upvote
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // downvote
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // block
                cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // follower
                cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // following
                cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // userUpvoted
                cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // userDownvoted
                cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // userBlocked
                cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // userStatLastUpdateTime
                cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // userStatusLastUpdateTime
                cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // localUserStatLastUpdateTime
                cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // localUserStatusLastUpdateTime
                cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // memberCreatedAt
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // badges
                cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // userChatRequestReceived
                cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // userChatRequestSent
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // userChatRequestMessage
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // userChatRequestResponseMessage
                cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // pendingUserChatRequestAction
                cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38), // pendingUserChatRequestActionTime
                cursor.isNull(offset + 39) ? null : cursor.getShort(offset + 39) != 0, // userFollowing
                cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0, // userFollowingWithNoti
                cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41), // userChatRequestCoinCost
                cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42) // updateTime
        );
        // Entities built from query results get the same shared subject as inserted or updated
        // ones.
        entity.setHelper(updateSubject);
        // The new entity is returned to AbstractDao, which owns any caching or attaching that
        // follows.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserProfile2 entity, int offset) {
        // Overwrites every field of an existing entity from the row, and sets a field to null
        // wherever the column is NULL. The setters mirror the getters in bindValues column for
        // column, so a bind followed by this refill returns the same values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGender(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDisplayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBirthday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWebsite(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setJoinedTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLevel(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAvatarUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCoverUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSignature(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSelfProfileJson(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRawProfile(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCountryCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTimezone(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setKarma(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setRank(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setAttributesJson(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUpvoteCount(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setDownvoteCount(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setFollowerCount(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setFollowingCount(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setTotalPoints(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        // Any non-zero stored value reads as true. Only 0 gives false, and NULL gives null.
        entity.setVerified(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setFeatured(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setFollowed(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setLastSeenTime(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setLastPostTime(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setLastCommentTime(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setLastLoginTime(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setTotalLikes(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setBadgeIdsJson(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setPostsCount(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setCommentsCount(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setActivityJson(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setTagsJson(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setSharesCount(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setLastActiveTime(cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38));
        entity.setNotificationsOn(cursor.isNull(offset + 39) ? null : cursor.getShort(offset + 39) != 0);
        entity.setPrivateAccount(cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0);
        entity.setRanking(cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41));
        entity.setSequence(cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42));
        // The helper is reset as well, so a refilled entity ends up with the same subject as a
        // freshly read one.
        entity.setHelper(updateSubject);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserProfile2 entity, long rowId) {
        // rowId is the SQLite rowid from the insert. Because _id is INTEGER PRIMARY KEY, the two
        // are the same value, so after this call the entity's id names its row. For example, an
        // entity inserted with a null id into an empty table gets id 1.
        entity.setId(rowId);
        // The returned value is the key AbstractDao uses for the new entity.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserProfile2 entity) {
        // A null entity yields a null key instead of a NullPointerException. An entity that was
        // never inserted and had no id set also returns null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Declares UserProfile2 entities as modifiable, so the base class may write data back into
        // them, as updateKeyAfterInsert does with setId.
        return true;
    }

    @Override
    public long insert(UserProfile2 entity) {
        // The helper is set before the base insert, so the entity carries the subject even if the
        // insert throws. insert itself publishes nothing to the subject.
        entity.setHelper(updateSubject);
        // Returns the rowid from the base insert, which is also the id now set on the entity.
        return super.insert(entity);
    }

    @Override
    public void update(UserProfile2 entity) {
        // Setting the helper first means an entity created outside this DAO still gets the subject
        // before it is written.
        entity.setHelper(updateSubject);
        // If the base update throws, the exception leaves the method before onNext, so the subject
        // only sees updates that completed.
        super.update(entity);
        try {
            // onNext receives the same entity object the caller passed in, not a copy read back
            // from the table.
            updateSubject.onNext(entity);


        } catch (Throwable e) {
            // Any Throwable raised while publishing goes to the subject's onError instead of
            // reaching the caller, so update returns normally even when publishing fails.
            updateSubject.onError(e);

        }
    }
}
