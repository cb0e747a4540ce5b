/*
 * Holds one list entry: a few comment fields plus commentKey, the row id of the Comment it points
 * to. getComment loads that Comment through the attached DaoSession on its first call and loads it
 * again whenever commentKey has changed since, while setComment sets the object and the key
 * together. delete and refresh go through the DAO that attach stores, so attach has to be called
 * with a non-null session first.
 */
package com.evmevo.android.comments.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity handled by CommentListItemDao.
 */
public class CommentListItem {

    private Long id;
    private Integer nestingLevel;
    private String commentId;
    private String commentText;
    private String mediaText;
    private Integer likeCount;
    private Integer dislikeCount;
    /**
     * The row id of the Comment this entry points to; getComment compares it with
     * resolvedCommentKey.
     */
    private Long commentKey;

    /** Used for active entity operations. */
    private transient CommentListItemDao dao;

    /**
     * Set by attach and needed by getComment; marked transient, so Java serialization leaves it
     * out.
     */
    private transient DaoSession daoSession;

    /**
     * The key the cached comment was loaded for.
     */
    private Long resolvedCommentKey;
    private Comment comment;    

    public CommentListItem() {
    }

    public CommentListItem(Long id, Integer nestingLevel, String commentId, String commentText, String mediaText, Integer likeCount, Integer dislikeCount, Long commentKey) {
        this.id = id;
        this.nestingLevel = nestingLevel;
        this.commentId = commentId;
        this.commentText = commentText;
        this.mediaText = mediaText;
        this.likeCount = likeCount;
        this.dislikeCount = dislikeCount;
        this.commentKey = commentKey;
    }

    /** Attaches this entity to the given session and its DAO. */
    public void attach(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears dao, so delete and refresh then throw.
        dao = daoSession != null ? daoSession.getCommentListItemDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getNestingLevel() {
        return nestingLevel;
    }

    public void setNestingLevel(Integer nestingLevel) {
        this.nestingLevel = nestingLevel;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getMediaText() {
        return mediaText;
    }

    public void setMediaText(String mediaText) {
        this.mediaText = mediaText;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(Integer dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public Long getCommentKey() {
        return commentKey;
    }

    public void setCommentKey(Long commentKey) {
        this.commentKey = commentKey;
    }

    /** To-one relationship, loaded again whenever the key has changed. */
    public Comment getComment() {
        Long __key = this.commentKey;
        // For example, when commentKey goes from 5 to 7, the next call loads row 7. While
        // resolvedCommentKey is null, every call goes to the database.
        if (resolvedCommentKey == null || !resolvedCommentKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CommentDao targetDao = daoSession.getCommentDao();
            // The load runs outside the lock; only the paired assignment is synchronized, so
            // comment and resolvedCommentKey change together.
            Comment commentNew = targetDao.load(__key);
            synchronized (this) {
                comment = commentNew;
            	resolvedCommentKey = __key;
            }
        }
        return comment;
    }

    public void setComment(Comment comment) {
        synchronized (this) {
            this.comment = comment;
            // Passing null clears the key as well. With a non-null comment, the next getComment
            // returns this object without loading; with null, resolvedCommentKey is null, so the
            // next call loads again.
            commentKey = comment == null ? null : comment.getId();
            resolvedCommentKey = commentKey;
        }
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        // Throws unless attach was called with a non-null session.
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        dao.delete(this);
    }

    /** Refreshes this entity through its DAO. Entity must be attached to an entity context. */
    public void refresh() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        dao.refresh(this);
    }

}
