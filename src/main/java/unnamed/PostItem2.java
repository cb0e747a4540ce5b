/*
 * Holds one post's columns plus two lazily parsed views: getPost turns the raw JSON into an
 * ApiPost, and getPostStats turns the category text into stat data. Each view is cached in a
 * package-private field until its clear method runs. setRawAndResetPost and
 * setCategoryAndResetStats change the source and clear the cache in one step, while plain setRaw
 * and setCategory do not. An attached observable of posts can be narrowed through SameIdFilter to
 * the posts whose id equals this one's.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPost;
import com.lordelio.android.group.core.model.api.ApiPostStatusResponse;
import rx.Observable;

public class PostItem2 {

  private Long id;

  private String postId;

  private String title;

  private String author;

  private String authorId;

  private String thumbnailUrl;

  private Integer votes;

  private String sourceUrl;

  private String url;

  private String summary;

  private Integer viewCount;

  /**
   * Besides being returned as is by getCategory, this text is parsed by getPostStats as the JSON
   * of ApiPostStatData.
   */
  private String category;

  private Integer upVotes;

  private Integer downVotes;

  private Integer commentCount;

  private String publishedAt;

  private String updatedAt;

  /**
   * JSON source for getPost. Use setRawAndResetPost so the cached ApiPost follows a new value.
   */
  private String raw;

  private String extra;

  private String source;

  private String caption;

  private Boolean sticky;

  private Boolean deleted;

  private Long createdAtMillis;

  private Long updatedAtMillis;

  private String commentUrl;


  // Post detail related
  ApiPost post = null;
  /**
   * Cache for getPostStats, set to null by clearPostStats and setCategoryAndResetStats. The
   * ApiPost cache above works the same way for getPost.
   */
  ApiPostStatusResponse.ApiPostStatData postStats = null;

  public PostItem2() {
  }

  /**
   * Copies each argument into its field. The parsed post and postStats start null, so the first
   * getter call parses raw or category.
   */
  public PostItem2(final Long id, final String postId, final String title, final String author,
      final String authorId, final String thumbnailUrl, final Integer votes, final String sourceUrl,
      final String url, final String summary, final Integer viewCount, final String category,
      final Integer upVotes, final Integer downVotes, final Integer commentCount, final String publishedAt,
      final String updatedAt, final String raw, final String extra, final String source,
      final String caption, final Boolean sticky, final Boolean deleted, final Long createdAtMillis,
      final Long updatedAtMillis, final String commentUrl) {
    this.id = id;
    this.postId = postId;
    this.title = title;
    this.author = author;
    this.authorId = authorId;
    this.thumbnailUrl = thumbnailUrl;
    this.votes = votes;
    this.sourceUrl = sourceUrl;
    this.url = url;
    this.summary = summary;
    this.viewCount = viewCount;
    this.category = category;
    this.upVotes = upVotes;
    this.downVotes = downVotes;
    this.commentCount = commentCount;
    this.publishedAt = publishedAt;
    this.updatedAt = updatedAt;
    this.raw = raw;
    this.extra = extra;
    this.source = source;
    this.caption = caption;
    this.sticky = sticky;
    this.deleted = deleted;
    this.createdAtMillis = createdAtMillis;
    this.updatedAtMillis = updatedAtMillis;
    this.commentUrl = commentUrl;
  }

  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public String getPostId() {
    return postId;
  }

  public void setPostId(final String postId) {
    this.postId = postId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getAuthor() {
    return author;
  }

  public void setAuthor(final String author) {
    this.author = author;
  }

  public String getAuthorId() {
    return authorId;
  }

  public void setAuthorId(final String authorId) {
    this.authorId = authorId;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public void setThumbnailUrl(final String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }

  public Integer getVotes() {
    return votes;
  }

  public void setVotes(final Integer votes) {
    this.votes = votes;
  }

  public String getSourceUrl() {
    return sourceUrl;
  }

  public void setSourceUrl(final String sourceUrl) {
    this.sourceUrl = sourceUrl;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(final String url) {
    this.url = url;
  }

  public String getSummary() {
    return summary;
  }

  public void setSummary(final String summary) {
    this.summary = summary;
  }

  public Integer getViewCount() {
    return viewCount;
  }

  public void setViewCount(final Integer viewCount) {
    this.viewCount = viewCount;
  }

  public String getCategory() {
    return category;
  }

  public void setCategory(final String category) {
    // Does not clear postStats, so getPostStats keeps returning data parsed from the old category
    // until clearPostStats runs.
    this.category = category;
  }

  public Integer getUpVotes() {
    return upVotes;
  }

  public void setUpVotes(final Integer upVotes) {
    this.upVotes = upVotes;
  }

  public Integer getDownVotes() {
    return downVotes;
  }

  public void setDownVotes(final Integer downVotes) {
    this.downVotes = downVotes;
  }

  public Integer getCommentCount() {
    return commentCount;
  }

  public void setCommentCount(final Integer commentCount) {
    this.commentCount = commentCount;
  }

  public String getPublishedAt() {
    return publishedAt;
  }

  public void setPublishedAt(final String publishedAt) {
    this.publishedAt = publishedAt;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(final String updatedAt) {
    this.updatedAt = updatedAt;
  }

  public String getRaw() {
    return raw;
  }

  /**
   * Does not clear post, so getPost keeps returning an ApiPost parsed from the old raw text until
   * clearPost runs.
   */
  public void setRaw(final String raw) {
    this.raw = raw;
  }

  public String getExtra() {
    return extra;
  }

  public void setExtra(final String extra) {
    this.extra = extra;
  }

  public String getSource() {
    return source;
  }

  public void setSource(final String source) {
    this.source = source;
  }

  public String getCaption() {
    return caption;
  }

  public void setCaption(final String caption) {
    this.caption = caption;
  }

  public Boolean isSticky() {
    return sticky;
  }

  public void setSticky(final Boolean sticky) {
    this.sticky = sticky;
  }

  public Boolean isDeleted() {
    return deleted;
  }

  public void setDeleted(final Boolean deleted) {
    this.deleted = deleted;
  }

  public Long getCreatedAtMillis() {
    return createdAtMillis;
  }

  public void setCreatedAtMillis(final Long createdAtMillis) {
    this.createdAtMillis = createdAtMillis;
  }

  public Long getUpdatedAtMillis() {
    return updatedAtMillis;
  }

  public void setUpdatedAtMillis(final Long updatedAtMillis) {
    this.updatedAtMillis = updatedAtMillis;
  }

  public String getCommentUrl() {
    return commentUrl;
  }

  public void setCommentUrl(final String commentUrl) {
    this.commentUrl = commentUrl;
  }

  public void setRawAndResetPost(final String raw) {
    setRaw(raw);
    // Clearing after storing means the next getPost parses the text just set.
    clearPost();
  }

  public void setCategoryAndResetStats(final String category) {
    setCategory(category);
    // Uses the same order as setRawAndResetPost: the new category is stored first, then the stats
    // cache is emptied.
    clearPostStats();
  }

  public void setObservable(Observable<PostItem2> observable) {
    this.observable = observable;
  }

  /** Returns the observable narrowed by {@link SameIdFilter} to posts with this post's id. */
  public Observable<PostItem2> getMatchingObservable() {
    // Returns null, not an empty stream, when no observable is attached. Otherwise the returned
    // Observable tests each item as it is emitted. With this post's id 5, items with id 5 pass and
    // items with id 4 or a null id are dropped. If this post's own id is null, every item is
    // dropped.
    return (observable == null) ? null : observable.filter(SameIdFilter.of(this));
  }

  /** Whether the other post has the same id as this one. */
  Boolean hasSameId(PostItem2 other) {
    // A null other gives false. When other's id is null, this also gives false.
    return (other != null && other.id != null && other.id.equals(id));
  }

  public void clearPost() {
    // Only empties the cache and leaves raw untouched, so the next getPost parses raw again.
    post = null;
  }

  public ApiPost getPost() {
    // A null parse result is not stored, so each call retries the parse until it yields an object.
    if (post == null) {
      // Reads through getRaw, so the parse uses the raw value current at that moment.
      post = JsonUtils.fromJson(getRaw(), ApiPost.class);
    }
    return post;
  }

  public void clearPostStats() {
    // Keeps category. The next getPostStats parses it again.
    postStats = null;
  }

  public ApiPostStatusResponse.ApiPostStatData getPostStats() {
    if (postStats == null) {
      // Parses the category text as JSON. A null result leaves the cache empty, so the next call
      // parses again.
      postStats = JsonUtils.fromJson(getCategory(), ApiPostStatusResponse.ApiPostStatData.class);
    }
    return postStats;
  }

  protected Observable<PostItem2> observable;


  @Override public String toString() {
    // Includes the full raw text, so the output is as long as the stored JSON. The parsed caches
    // are not printed.
    return "id=" + id + ", postId=" + postId + ", title=" + title + ", url=" + url + ", commentUrl=" + commentUrl + ", raw=" + raw;
  }


}
