/*
 * Entity for a pending list item row with a lazily resolved to-one link to a Comment. commentRefId
 * holds the foreign key, while comment and commentKey cache the loaded Comment and the key it was
 * loaded for, so getComment reloads only when that key changes. The session set through
 * attachDaoSession supplies CommentDao for loading and this entity's own DAO for delete and
 * refresh. Without a session those calls throw DaoException.
 */
package com.evmevo.android.comments.model;

import de.greenrobot.dao.DaoException;

public class PendingCommentListItem {

    private Long id;
    private Integer sortingType;
    private Long timestamp;
    private Integer position;
    private String url;
    private Long lft;
    /**
     * Foreign key to a Comment id, filled by the constructor's commentId argument or by
     * setComment.
     */
    private Long commentRefId;
    private String orderKey;
    private String commentId;
    private String userName;
    private String parentId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PendingCommentListItemDao myDao;

    private Comment comment;
    /**
     * Key the cached comment was loaded or set for; it differs from commentRefId after
     * setCommentRefId, which makes the next getComment reload.
     */
    private Long commentKey;

    public PendingCommentListItem() {
    }

    /**
     * Arguments map to fields by position: commentId fills commentRefId, commentText fills
     * commentId, mediaText fills userName and downvote fills parentId; the comment cache starts
     * empty, so the first getComment loads.
     */
    public PendingCommentListItem(Long id, Integer sortingType, Long timestamp, Integer position, String url, Long lft, Long commentId, String orderKey, String commentText, String mediaText, String downvote) {
        this.id = id;
        this.sortingType = sortingType;
        this.timestamp = timestamp;
        this.position = position;
        this.url = url;
        this.lft = lft;
        this.commentRefId = commentId;
        this.orderKey = orderKey;
        this.commentId = commentText;
        this.userName = mediaText;
        this.parentId = downvote;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, leaving the entity detached.
        myDao = daoSession != null ? daoSession.getPendingCommentListItemDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSortingType() {
        return sortingType;
    }

    public void setSortingType(Integer sortingType) {
        this.sortingType = sortingType;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getLft() {
        return lft;
    }

    public void setLft(Long lft) {
        this.lft = lft;
    }

    public Long getCommentRefId() {
        return commentRefId;
    }

    public void setCommentRefId(Long commentRefId) {
        this.commentRefId = commentRefId;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /** To-one relationship, resolved on first access. */
    public Comment getComment() {
        Long __key = this.commentRefId;
        // Reloads when nothing is cached or the foreign key changed, e.g. cache for 5 after
        // setCommentRefId(7) loads comment 7; a null cached key always enters this branch, even
        // when the foreign key is null too.
        if (commentKey == null || !commentKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CommentDao targetDao = daoSession.getCommentDao();
            // The load runs outside the lock, then comment and its key are written together under
            // the same lock that setComment uses.
            Comment commentNew = targetDao.load(__key);
            synchronized (this) {
                comment = commentNew;
                commentKey = __key;
            }
        }
        return comment;
    }

    public void setComment(Comment comment) {
        synchronized (this) {
            this.comment = comment;
            // Keeps the foreign key and cache in step so a following getComment returns this
            // object without loading; a comment with no id leaves both keys null, so the next
            // getComment goes back to the DAO.
            commentRefId = comment == null ? null : comment.getId();
            commentKey = commentRefId;
        }
    }

    /** Convenient call for {@link unnamed.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Requires an attached session; a detached entity throws DaoException instead of deleting.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link unnamed.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Requires an attached session; refresh rereads this entity's row through its own DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

}
