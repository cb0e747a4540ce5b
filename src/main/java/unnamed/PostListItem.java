/*
 * Stores one post list entry with a to-one link to a PostItem2 through postId. getPost resolves
 * the link through the AppDaoSession given to attachSession. getPost and setPost keep postId, the
 * cached post and postKey consistent, and getPost reloads whenever postId no longer matches the
 * key the cache was filled for. The hidden, read and pinned flags and durationMillis are
 * primitives outside the constructor, and setDurationMillis also sets the favorite flag.
 */
package unnamed;

import com.lordelio.android.group.core.model.PostListItemDao;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import rx.Observable;

public class PostListItem {

  private Long id;

  private Long postId;

  private PostItem2 post;

  private String title;

  private String slug;

  private String body;

  private Date createdAt;

  private Boolean favorite;

  private Boolean shared;

  /**
   * These primitive flags default to false and are not constructor arguments. In this class hidden
   * and read have setters but no getters.
   */
  private boolean hidden = false;

  private boolean read = false;

  private boolean pinned = false;

  /**
   * Written only through setDurationMillis, which also sets favorite.
   */
  private long durationMillis = 0;

  /** Used to resolve relations */
  private transient AppDaoSession daoSession;

  private transient PostListItemDao myDao;

  public PostListItem() {
  }

  public PostListItem(final Long id, final Long postId, final String title, final String slug,
      final String body,
      final Date createdAt, final Boolean favorite, final Boolean shared) {
    this.id = id;
    this.postId = postId;
    this.title = title;
    this.slug = slug;
    this.body = body;
    this.createdAt = createdAt;
    this.favorite = favorite;
    this.shared = shared;
  }

  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public Long getPostId() {
    return postId;
  }

  public void setPostId(final Long postId) {
    this.postId = postId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getSlug() {
    return slug;
  }

  public void setSlug(final String slug) {
    this.slug = slug;
  }

  public String getBody() {
    return body;
  }

  public void setBody(final String body) {
    this.body = body;
  }

  public Date getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(final Date createdAt) {
    this.createdAt = createdAt;
  }

  public Boolean getFavorite() {
    return favorite;
  }

  public void setFavorite(final Boolean favorite) {
    this.favorite = favorite;
  }

  public Boolean getShared() {
    return shared;
  }

  public void setShared(final Boolean shared) {
    this.shared = shared;
  }

  /** To-one relationship, resolved on first access. */
  public PostItem2 getPost() {
    final Long __key = this.postId;
    // Loads when nothing is cached or postId has changed. Example: the cache holds post 3, then
    // setPostId(4) is called, so post 4 is loaded. A detached entity throws instead of loading.
    if (postKey == null || !postKey.equals(__key)) {
      if (daoSession == null) {
        throw new DaoException("Entity is detached from DAO context");
      }
      final PostItem2 postNew = daoSession.getPostDao().load(__key);
      synchronized (this) {
        post = postNew;
        postKey = __key;
      }
    }
    return post;
  }

  public void setPost(final PostItem2 post) {
    synchronized (this) {
      this.post = post;
      // Deriving postId and postKey from the given post lets getPost return it without a lookup. A
      // null post clears both.
      postId = (post == null) ? null : post.getId();
      postKey = postId;
    }
  }

  /**
   * Key that the cached post belongs to. A null value makes the next getPost load.
   */
  private Long postKey;

  public void attachSession(final AppDaoSession daoSession) {
    this.daoSession = daoSession;
    // A null session also clears the DAO, so getPost's load path throws DaoException afterwards.
    myDao = daoSession != null ? daoSession.getPostListItemDao() : null;
  }

  public void setObservable(Observable<PostListItem> observable) {
    this.observable = observable;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public void setRead(boolean read) {
    this.read = read;
  }

  public void setPinned(boolean pinned) {
    this.pinned = pinned;
  }

  public boolean isPinned() {
    return pinned;
  }

  protected Observable<PostListItem> observable;

  /** Stores the duration and marks the item as favorite when it is positive. */
  public void setDurationMillis(long durationMillis) {
    this.durationMillis = durationMillis;
    // Example: 1500 sets favorite to true, while 0 or -10 sets it to false, replacing any earlier
    // value.
    setFavorite(this.durationMillis > 0);
  }
}
