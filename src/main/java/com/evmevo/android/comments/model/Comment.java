/*
 * Persistent comment entity for greenDAO: plain fields, filled through the long constructor or the
 * setters, plus lazily resolved relations to its author (a User), its parent Comment and its list
 * of replies. attachDaoSession must run before any relation getter or any delete, update or
 * refresh, since each of these throws DaoException while the session or DAO is null. The to-one
 * getters cache the loaded object together with the key it was loaded for, and reload once the
 * foreign key field no longer matches. The reply list is loaded once and kept until
 * resetChildComments, and the cached relations are written under the entity's own lock.
 */
package com.evmevo.android.comments.model;

import java.util.List;

import de.greenrobot.dao.DaoException;

/**
 * Entity handled by CommentDao (table COMMENT). The app reads and writes it under these names;
 * each field's column is named beside it (ModelFactory.toComment fills them from ApiComment).
 * The user and the parent comment are to-one relations through _userId and _parentCommentId.
 */
public class Comment {

    /**
     * Row key; getChildComments passes it to the comment DAO's child query to find this comment's
     * replies.
     */
    private Long id;
    /** Column URL. */
    private String content;
    /** Column COMMENT_ID. */
    private String contentHtml;
    /** Column NESTING_LEVEL. */
    private Integer upvoteCount;
    /** Column STATUS. */
    private Integer downvoteCount;
    /** Column COMMENT_TEXT. */
    private String createdAt;
    /** Column TIMESTAMP. */
    private Integer replyCount;
    /** Column LIKE_COUNT. */
    private Integer score;
    /** Column DISLIKE_COUNT. */
    private Integer status;
    /** Column COIN_COUNT. */
    private Integer flag;
    /** Column IS_LIKE. */
    private Integer level;
    /** Column CHILDREN_TOTAL. */
    private Integer depth;
    /** Column IS_ANONYMOUS. */
    private Boolean voted;
    /** Column IS_COLLAPSED. */
    private Boolean downvoted;
    /** Column HAS_NEXT. */
    private Boolean favorite;
    /** Column PARENT_COMMENT_ID. */
    private String userName;
    /** Column MENTION_MAPPING. */
    private String userAvatarUrl;
    /** Column PERMALINK. */
    private String userProfileUrl;
    /** Column TYPE. */
    private Integer position;
    /** Column EMBED_MEDIA_META. */
    private String mediaUrl;
    /** Column MEDIA. */
    private String thumbnailUrl;
    /** Column MEDIA_TEXT. */
    private String shareUrl;
    /** Column IS_URL. */
    private Integer type;
    /** Column RICHTEXT. */
    private String sourceUrl;
    /** Column SUPP_DATA. */
    private String gifUrl;
    /** Column _USER_ID. */
    private Long _userId;
    /** Column _PARENT_COMMENT_ID. */
    private Long _parentCommentId;
    /** Column OP_CLIENT_ID. */
    private String opClientId;
    /** Column OP_SIGNATURE. */
    private String opSignature;
    /** Column COMMENT_LABEL. */
    private String refUrl;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CommentDao myDao;

    /**
     * Cached author, trusted only while user__resolvedKey equals _userId, which getUser checks on
     * every call.
     */
    private User user;
    /**
     * The _userId value that user was loaded or set for; null means nothing has been resolved yet.
     */
    private Long user__resolvedKey;

    /**
     * Cached parent comment, trusted only while parent__resolvedKey equals _parentCommentId.
     */
    private Comment parent;
    /**
     * The _parentCommentId value that parent was loaded or set for; null means unresolved.
     */
    private Long parent__resolvedKey;

    /**
     * Null means not loaded yet; getChildComments fills it and resetChildComments empties it
     * again.
     */
    private List<Comment> childComments;


    /**
     * Leaves every field null, session included, so the entity stays detached until
     * attachDaoSession is called.
     */
    public Comment() {
    }

    /** Arguments in the column order of CommentDao. */
    public Comment(Long id, String content, String contentHtml, Integer upvoteCount, Integer downvoteCount, String createdAt, Integer replyCount, Integer score, Integer status, Integer flag, Integer level, Integer depth, Boolean voted, Boolean downvoted, Boolean favorite, String userName, String userAvatarUrl, String userProfileUrl, Integer position, String mediaUrl, String thumbnailUrl, String shareUrl, Integer type, String sourceUrl, String gifUrl, Long _userId, Long _parentCommentId, String opClientId, String opSignature, String refUrl) {
        // The constructor does not touch the session or the relation caches, so a row built here
        // starts detached with nothing resolved.
        this.id = id;
        this.content = content;
        this.contentHtml = contentHtml;
        this.upvoteCount = upvoteCount;
        this.downvoteCount = downvoteCount;
        this.createdAt = createdAt;
        this.replyCount = replyCount;
        this.score = score;
        this.status = status;
        this.flag = flag;
        this.level = level;
        this.depth = depth;
        this.voted = voted;
        this.downvoted = downvoted;
        this.favorite = favorite;
        this.userName = userName;
        this.userAvatarUrl = userAvatarUrl;
        this.userProfileUrl = userProfileUrl;
        this.position = position;
        this.mediaUrl = mediaUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.shareUrl = shareUrl;
        this.type = type;
        this.sourceUrl = sourceUrl;
        this.gifUrl = gifUrl;
        this._userId = _userId;
        this._parentCommentId = _parentCommentId;
        this.opClientId = opClientId;
        this.opSignature = opSignature;
        this.refUrl = refUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public Integer getUpvoteCount() {
        return upvoteCount;
    }

    public void setUpvoteCount(Integer upvoteCount) {
        this.upvoteCount = upvoteCount;
    }

    public Integer getDownvoteCount() {
        return downvoteCount;
    }

    public void setDownvoteCount(Integer downvoteCount) {
        this.downvoteCount = downvoteCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getDepth() {
        return depth;
    }

    public void setDepth(Integer depth) {
        this.depth = depth;
    }

    public Boolean getVoted() {
        return voted;
    }

    public void setVoted(Boolean voted) {
        this.voted = voted;
    }

    public Boolean getDownvoted() {
        return downvoted;
    }

    public void setDownvoted(Boolean downvoted) {
        this.downvoted = downvoted;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public String getUserProfileUrl() {
        return userProfileUrl;
    }

    public void setUserProfileUrl(String userProfileUrl) {
        this.userProfileUrl = userProfileUrl;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public Long get_userId() {
        return _userId;
    }

    /**
     * Changing the key does not clear the cached user; the next getUser sees that
     * user__resolvedKey differs and reloads. For example, a change from 5 to 7 makes the next call
     * load user 7.
     */
    public void set_userId(Long _userId) {
        this._userId = _userId;
    }

    public Long get_parentCommentId() {
        return _parentCommentId;
    }

    /**
     * As with set_userId, the cached parent stays until the next getParent notices the key
     * mismatch and reloads.
     */
    public void set_parentCommentId(Long _parentCommentId) {
        this._parentCommentId = _parentCommentId;
    }

    public String getOpClientId() {
        return opClientId;
    }

    public void setOpClientId(String opClientId) {
        this.opClientId = opClientId;
    }

    public String getOpSignature() {
        return opSignature;
    }

    public void setOpSignature(String opSignature) {
        this.opSignature = opSignature;
    }

    public String getRefUrl() {
        return refUrl;
    }

    public void setRefUrl(String refUrl) {
        this.refUrl = refUrl;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // The DAO is taken from the session, so passing null detaches both, and later relation,
        // delete, update or refresh calls throw.
        myDao = daoSession != null ? daoSession.getCommentDao() : null;
    }

    /** To-one relationship, resolved on first access (and after a changed _userId). */
    public User getUser() {
        // The key is read once into a local, so the comparison, the load and the stored resolved
        // key all use the same value even if _userId changes meanwhile.
        Long __key = this._userId;
        // On the first call the resolved key is null, so it always loads. If it was loaded for 5
        // and _userId is still 5, the cached user is returned without a query. If _userId is now
        // 7, user 7 is loaded.
        if (user__resolvedKey == null || !user__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both load; whichever enters the
            // block last leaves its result.
            User userNew = daoSession.getUserDao().load(__key);
            // The object and its key are assigned together under the same monitor setUser uses, so
            // they never disagree.
            synchronized (this) {
                user = userNew;
                user__resolvedKey = __key;
            }
        }
        return user;
    }

    public void setUser(User user) {
        synchronized (this) {
            this.user = user;
            // The foreign key follows the object; a null user, or a user with a null id, sets
            // _userId to null.
            _userId = user == null ? null : user.getId();
            // Marking this key as resolved lets the next getUser return the given object without a
            // query.
            user__resolvedKey = _userId;
        }
    }

    /** To-one relationship, resolved on first access (and after a changed _parentCommentId). */
    public Comment getParent() {
        Long __key = this._parentCommentId;
        // Same key check as getUser, made against _parentCommentId.
        if (parent__resolvedKey == null || !parent__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The parent is loaded through the comment DAO itself, so it is another row of the
            // same table.
            Comment parentNew = daoSession.getCommentDao().load(__key);
            synchronized (this) {
                parent = parentNew;
                parent__resolvedKey = __key;
            }
        }
        return parent;
    }

    public void setParent(Comment parent) {
        synchronized (this) {
            this.parent = parent;
            // A null parent, or one not yet stored (null id), leaves _parentCommentId null.
            _parentCommentId = parent == null ? null : parent.getId();
            parent__resolvedKey = _parentCommentId;
        }
    }

    /** To-many relationship: the replies, loaded on first access. */
    public List<Comment> getChildComments() {
        // Checking outside the lock lets calls after the first load return without synchronizing.
        if (childComments == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Comment> childCommentsNew = daoSession.getCommentDao()._queryComment_ChildrenComments(id);
            synchronized (this) {
                // Second check inside the lock: if another thread stored a list while this one
                // queried, that list is kept and this result is dropped, so all callers share one
                // list instance.
                if (childComments == null) {
                    childComments = childCommentsNew;
                }
            }
        }
        return childComments;
    }

    /** Resets the replies; the next getChildComments loads them again. */
    public synchronized void resetChildComments() {
        // Synchronized on the same monitor as the assignment in getChildComments, so a reset
        // cannot interleave with a store.
        childComments = null;
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        // myDao is set only by attachDaoSession with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes this object's current field values to its existing row, matched by key.
        myDao.update(this);
    }

    /** Refreshes this entity through its DAO. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reads the row back into this object, overwriting any unsaved local field changes.
        myDao.refresh(this);
    }

}
