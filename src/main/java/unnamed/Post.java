/*
 * Holds one user-list row persisted through a DAO session, plus a JSON metadata blob whose amounts
 * and last-post fields are parsed lazily into listItemMeta. attachSession must be called before
 * getUser or delete, which otherwise throw DaoException. The amount setters edit the parsed meta
 * and reserialize it into metaJson, keeping the stored JSON and the cache in step. setMetaJson
 * instead drops the cache, so the next read parses again.
 */
package unnamed;

import rx.Observable;

import com.lordelio.android.group.core.model.UserListItemDao;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;

import de.greenrobot.dao.DaoException;

public class Post {

    private Long itemId;
    private Long userId;
    private String groupName;
    private String userName;
    private java.util.Date updatedAt;
    private String metaJson;

    /**
     * Cached related profile, valid only while user__resolvedKey equals userId.
     */
    private UserProfile2 user;

    private transient UserListItemDao myDao;
    /**
     * Transient, so session references stay out of serialization; set only through attachSession.
     */
    private transient AppDaoSession daoSession;

    // runtime
    protected Observable<Post> childItems;
    /**
     * Parsed form of metaJson, filled by parseMeta and reset to null by setMetaJson.
     */
    ApiUserProfileResponse.ApiUserListItemMeta listItemMeta;
    /**
     * The userId that user was last loaded or set for; null makes the next getUser go to the
     * session.
     */
    private Long user__resolvedKey;

    public Post() {
    }

    public Post(Long itemId, Long userId, String groupName, String userName,
            java.util.Date updatedAt, String metaJson) {
        this.itemId = itemId;
        this.userId = userId;
        this.groupName = groupName;
        this.userName = userName;
        this.updatedAt = updatedAt;
        this.metaJson = metaJson;
    }

    /** Binds this entity to a DAO session. */
    public void attachSession(AppDaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUserListItemDao() : null;
    }

    public Long getItemId() {
        return this.itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public java.util.Date getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(java.util.Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getMetaJson() {
        return this.metaJson;
    }

    public void setMetaJson(String metaJson) {
        this.metaJson = metaJson;
        this.listItemMeta = null;
    }

    /** To-one relationship, loaded again whenever the user id has changed. */
    public UserProfile2 getUser() {
        Long __key = this.userId;
        // A changed key forces a reload, e.g. after loading for userId 3 and then calling
        // setUserId(7).
        if (user__resolvedKey == null || !user__resolvedKey.equals(__key)) {
            final AppDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only the paired assignment is synchronized, so user
            // and its key always change together.
            UserProfile2 userNew = daoSession.getUserDao().load(__key);
            synchronized (this) {
                user = userNew;
                user__resolvedKey = __key;
            }
        }
        return user;
    }

    public void setUser(UserProfile2 user) {
        synchronized (this) {
            this.user = user;
            // Setting the object also sets the foreign key and marks it resolved, so getUser
            // returns it without touching the session.
            userId = user == null ? null : user.getId();
            user__resolvedKey = userId;
        }
    }

    /** Deletes this entity through its DAO. The entity must be attached to a DAO session. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // A detached entity fails fast here instead of reaching a null DAO.
        myDao.delete(this);
    }

    public void setChildItems(Observable<Post> childItemsArray) {
        this.childItems = childItemsArray;
    }

    public void parseMeta() {
        try {
            // Parses once per metaJson; setMetaJson clears the cached meta. Any parse
            // failure is swallowed, leaving it null.
            if (listItemMeta == null)
                listItemMeta = JsonUtils.fromJson(getMetaJson(), ApiUserProfileResponse.ApiUserListItemMeta.class);
        } catch (Exception ignored) {
        }
    }

    public float getSentAmount() {
        parseMeta();
        // Missing or unparsable meta reads as 0 rather than throwing.
        return listItemMeta == null ? 0 : listItemMeta.sent_amount;
    }

    public float getLocalSentAmount() {
        parseMeta();
        return listItemMeta == null ? 0 : listItemMeta.local_sent_amount;
    }

    public float getTotalAmount() {
        // Both parts parse the same cached meta, e.g. sent 2.5 plus local 1.0 gives 3.5.
        return getSentAmount() + getLocalSentAmount();
    }

    public void setLocalSentAmount(float amount) {
        parseMeta();
        // Without parsable meta the new amount is dropped and metaJson stays unchanged.
        if (listItemMeta != null) {
            listItemMeta.local_sent_amount = amount;
            // Assigns metaJson directly rather than through setMetaJson, so the just-edited cache
            // is kept.
            this.metaJson = JsonUtils.toJson(listItemMeta);
        }

    }

    public void setSentAmount(float amount) {
        parseMeta();
        if (listItemMeta != null) {
            listItemMeta.sent_amount = amount;
            this.metaJson = JsonUtils.toJson(listItemMeta);
        }
    }

    public String getLastPostTitle() {
        parseMeta();
        // Null when the meta or its last_post is missing.
        return listItemMeta != null && listItemMeta.last_post != null ? listItemMeta.last_post.title : null;
    }

    public int getLastPostCreatedAt() {
        parseMeta();
        // 0 when the meta or its last_post is missing.
        return listItemMeta != null && listItemMeta.last_post != null ? listItemMeta.last_post.created_at : 0;
    }
}
