/*
 * Keeps one group record as flat fields and turns four of its string fields into parsed objects on
 * demand: rawCoverPhoto into thumbnail images, rawStat into an ApiGroupStat, rawStatKey into a
 * user list, and statusText into ApiGroupSettings. Each parsed result is cached in a
 * package-private field the first time its getter runs, and is reused until that field is cleared.
 * Only setCoverPhoto and reloadSettings clear a cache. The plain setters change the source text
 * but leave any cached result in place. A few helpers turn nullable boxed values into primitive
 * defaults.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiGroup;
import com.lordelio.android.group.core.model.api.ApiGroupSettings;
import com.lordelio.android.group.core.model.api.ApiGroupStat;
import com.lordelio.android.group.core.model.api.ApiImage;
import com.lordelio.android.group.core.model.api.ApiUser;

import java.util.ArrayList;
import java.util.Map;
import com.google.gson.reflect.TypeToken;
import rx.Observable;

public class AvailableGroup {

  private Long id;

  private String groupId;

  private String title;

  private String description;

  private String ogTitle;

  private String ogDescription;

  private String url;

  private Integer type;

  private Integer createdAt;

  /**
   * JSON text that getStat parses. Replacing it through setRawStat does not reset a stat that was
   * already cached.
   */
  private String rawStat;

  /**
   * Text that getUsers parses as a JSON list of ApiUser. setRawStatKey leaves an already built
   * users list untouched.
   */
  private String rawStatKey;

  private Integer rawStatUpdatedAt;

  /**
   * JSON whose thumbnails map getCoverThumbnails extracts. Change it with setCoverPhoto rather
   * than setRawCoverPhoto when the cached map must follow the new value.
   */
  private String rawCoverPhoto;

  private Integer commentCount;

  private Boolean verified;

  /**
   * Nullable. getTotalItemCountValue reads this field and maps null to 0.
   */
  private Integer memberCount;

  private String coverUrl;

  private String bannerUrl;

  private String iconUrl;

  private Integer position;

  private Integer sortOrder;

  private Integer postCount;

  private Integer userCount;

  private Long lastUpdatedAt;

  /**
   * Besides holding its own value, this text is the JSON source that getSettings parses into
   * ApiGroupSettings. Call reloadSettings after changing it so the cached settings follow.
   */
  private String statusText;

  private String nextCursor;

  private Long joinedAt;

  /**
   * Nullable. getLastActiveAtValue maps null to 0.
   */
  private Long lastActiveAt;

  private Float score;

  /**
   * Nullable. isJoinedValue maps null to false, while getJoined returns it unchanged.
   */
  private Boolean joined;

  private Boolean muted;

  private Boolean pinned;

  private String locale;

  private Integer rank;

  /**
   * Cache filled by getCoverThumbnails and dropped by setCoverPhoto. Null means either not parsed
   * yet or the parse gave nothing.
   */
  Map<String, ApiImage> thumbnails = null;
  /**
   * Cache for getStat. Nothing in this class resets it, so it keeps the first non-null parse of
   * rawStat.
   */
  ApiGroupStat stat = null;
  /**
   * Cache for getUsers. Once it is non-null it is returned without parsing rawStatKey again.
   */
  ArrayList<ApiUser> users;
  /**
   * Cleared only by reloadSettings.
   */
  ApiGroupSettings settings = null; // Always use the <code>getSettings()</code> to read the data
  /**
   * Shared by every instance and created on the first getUsers call. It carries the generic type
   * ArrayList<ApiUser> that Gson needs to build the list, which a plain class literal cannot
   * express because of type erasure.
   */
  static TypeToken<ArrayList<ApiUser>> userListType;

  /**
   * Leaves every field null, including the caches, so each lazy getter parses on first use.
   */
  public AvailableGroup() {
  }

  /**
   * Copies each argument into the field of the same name. The parsed caches are not arguments and
   * start null, so the first getter call parses the raw text given here.
   */
  public AvailableGroup(final Long id,
      final String groupId,
      final String title,
      final String description,
      final String ogTitle,
      final String ogDescription,
      final String url,
      final Integer type,
      final Integer createdAt,
      final String rawStat,
      final String rawStatKey,
      final Integer rawStatUpdatedAt,
      final String rawCoverPhoto,
      final Integer commentCount,
      final Boolean verified,
      final Integer memberCount,
      final String coverUrl,
      final String bannerUrl,
      final String iconUrl,
      final Integer position,
      final Integer sortOrder,
      final Integer postCount,
      final Integer userCount,
      final Long lastUpdatedAt,
      final String statusText,
      final String nextCursor,
      final Long joinedAt,
      final Long lastActiveAt,
      final Float score,
      final Boolean joined,
      final Boolean muted,
      final Boolean pinned,
      final String locale,
      final Integer rank) {
    this.id = id;
    this.groupId = groupId;
    this.title = title;
    this.description = description;
    this.ogTitle = ogTitle;
    this.ogDescription = ogDescription;
    this.url = url;
    this.type = type;
    this.createdAt = createdAt;
    this.rawStat = rawStat;
    this.rawStatKey = rawStatKey;
    this.rawStatUpdatedAt = rawStatUpdatedAt;
    this.rawCoverPhoto = rawCoverPhoto;
    this.commentCount = commentCount;
    this.verified = verified;
    this.memberCount = memberCount;
    this.coverUrl = coverUrl;
    this.bannerUrl = bannerUrl;
    this.iconUrl = iconUrl;
    this.position = position;
    this.sortOrder = sortOrder;
    this.postCount = postCount;
    this.userCount = userCount;
    this.lastUpdatedAt = lastUpdatedAt;
    this.statusText = statusText;
    this.nextCursor = nextCursor;
    this.joinedAt = joinedAt;
    this.lastActiveAt = lastActiveAt;
    this.score = score;
    this.joined = joined;
    this.muted = muted;
    this.pinned = pinned;
    this.locale = locale;
    this.rank = rank;
  }

  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public String getGroupId() {
    return groupId;
  }

  public void setGroupId(final String groupId) {
    this.groupId = groupId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public String getOgTitle() {
    return ogTitle;
  }

  public void setOgTitle(final String ogTitle) {
    this.ogTitle = ogTitle;
  }

  public String getOgDescription() {
    return ogDescription;
  }

  public void setOgDescription(final String ogDescription) {
    this.ogDescription = ogDescription;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(final String url) {
    this.url = url;
  }

  public Integer getType() {
    return type;
  }

  public void setType(final Integer type) {
    this.type = type;
  }

  public Integer getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(final Integer createdAt) {
    this.createdAt = createdAt;
  }

  public String getRawStat() {
    return rawStat;
  }

  public void setRawStat(final String rawStat) {
    this.rawStat = rawStat;
  }

  public String getRawStatKey() {
    return rawStatKey;
  }

  public void setRawStatKey(final String rawStatKey) {
    this.rawStatKey = rawStatKey;
  }

  public Integer getRawStatUpdatedAt() {
    return rawStatUpdatedAt;
  }

  public void setRawStatUpdatedAt(final Integer rawStatUpdatedAt) {
    this.rawStatUpdatedAt = rawStatUpdatedAt;
  }

  public String getRawCoverPhoto() {
    return rawCoverPhoto;
  }

  public void setRawCoverPhoto(final String rawCoverPhoto) {
    this.rawCoverPhoto = rawCoverPhoto;
  }

  public Integer getCommentCount() {
    return commentCount;
  }

  public void setCommentCount(final Integer commentCount) {
    this.commentCount = commentCount;
  }

  /**
   * Returns the boxed value, which may be null. Unboxing it in a condition throws
   * NullPointerException when it is null.
   */
  public Boolean isVerified() {
    return verified;
  }

  public void setVerified(final Boolean verified) {
    this.verified = verified;
  }

  public Integer getMemberCount() {
    return memberCount;
  }

  public void setMemberCount(final Integer memberCount) {
    this.memberCount = memberCount;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public void setCoverUrl(final String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public String getBannerUrl() {
    return bannerUrl;
  }

  public void setBannerUrl(final String bannerUrl) {
    this.bannerUrl = bannerUrl;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(final String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public Integer getPosition() {
    return position;
  }

  public void setPosition(final Integer position) {
    this.position = position;
  }

  public Integer getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(final Integer sortOrder) {
    this.sortOrder = sortOrder;
  }

  public Integer getPostCount() {
    return postCount;
  }

  public void setPostCount(final Integer postCount) {
    this.postCount = postCount;
  }

  public Integer getUserCount() {
    return userCount;
  }

  public void setUserCount(final Integer userCount) {
    this.userCount = userCount;
  }

  public Long getLastUpdatedAt() {
    return lastUpdatedAt;
  }

  public void setLastUpdatedAt(final Long lastUpdatedAt) {
    this.lastUpdatedAt = lastUpdatedAt;
  }

  public String getStatusText() {
    return statusText;
  }

  public void setStatusText(final String statusText) {
    this.statusText = statusText;
  }

  public String getNextCursor() {
    return nextCursor;
  }

  public void setNextCursor(final String nextCursor) {
    this.nextCursor = nextCursor;
  }

  public Long getJoinedAt() {
    return joinedAt;
  }

  public void setJoinedAt(final Long joinedAt) {
    this.joinedAt = joinedAt;
  }

  public Long getLastActiveAt() {
    return lastActiveAt;
  }

  public void setLastActiveAt(final Long lastActiveAt) {
    this.lastActiveAt = lastActiveAt;
  }

  public Float getScore() {
    return score;
  }

  public void setScore(final Float score) {
    this.score = score;
  }

  public Boolean getJoined() {
    return joined;
  }

  public void setJoined(final Boolean joined) {
    this.joined = joined;
  }

  public Boolean getMuted() {
    return muted;
  }

  public void setMuted(final Boolean muted) {
    this.muted = muted;
  }

  public Boolean getPinned() {
    return pinned;
  }

  public void setPinned(final Boolean pinned) {
    this.pinned = pinned;
  }

  public String getLocale() {
    return locale;
  }

  public void setLocale(final String locale) {
    this.locale = locale;
  }

  public Integer getRank() {
    return rank;
  }

  public void setRank(final Integer rank) {
    this.rank = rank;
  }

  /**
   * convenient getter for the member count.
   *
   * @return the member count, or 0 when it is not set
   */
  public int getTotalItemCountValue() {
    // Example: memberCount null gives 0, and memberCount 42 gives 42. userCount and postCount are
    // not consulted.
    return (memberCount == null) ? 0 : memberCount;
  }

  /**
   * convenient getter for the last active time.
   *
   * @return the last active time, or 0 when it is not set
   */
  public long getLastActiveAtValue() {
    // Unboxes lastActiveAt and uses 0 when it is null, so callers can compare or sort without a
    // null check.
    return (lastActiveAt == null) ? 0 : lastActiveAt;
  }

  /**
   * convenient setter for the rawCoverPhoto property, also drops the cached thumbnails.
   *
   * @param rawCoverPhoto the new rawCoverPhoto value
   */
  public void setCoverPhoto(final String rawCoverPhoto) {
    // The cache is dropped before the new text is stored. The next getCoverThumbnails call then
    // parses the new value instead of returning thumbnails from the previous photo.
    thumbnails = null;
    setRawCoverPhoto(rawCoverPhoto);
  }

  public boolean isJoinedValue() {
    // Null counts as not joined. Only Boolean.TRUE gives true.
    return joined == null ? false : joined;
  }

  @Override
  public String toString() {
    // Prints a fixed subset: id, groupId, title, description, the og texts, url, createdAt,
    // rawStat, rawStatUpdatedAt and rawCoverPhoto. rawStatUpdatedAt appears under the label
    // rawStatLastUpdateTime. rawStatKey, statusText, counts, flags and caches are left out.
    return "AvailableGroup{" +
        "id=" + id +
        ", groupID='" + groupId + '\'' +
        ", title='" + title + '\'' +
        ", description='" + description + '\'' +
        ", ogTitle='" + ogTitle + '\'' +
        ", ogDescription='" + ogDescription + '\'' +
        ", url='" + url + '\'' +
        ", createdAt=" + createdAt +
        ", rawStat='" + rawStat + '\'' +
        ", rawStatLastUpdateTime=" + rawStatUpdatedAt +
        ", rawCoverPhoto='" + rawCoverPhoto + '\'' +
        '}';
  }


  public Map<String, ApiImage> getCoverThumbnails() {
    // Only a null cache triggers parsing. If the parse yields null, or a photo with no thumbnails,
    // the field stays null and the next call parses again.
    if (thumbnails == null) {
      // Only the thumbnails map of the parsed cover photo is kept. The rest of the parsed object
      // is discarded.
      ApiGroup.ApiGroupCoverPhoto coverPhoto = JsonUtils.fromJson(rawCoverPhoto, ApiGroup.ApiGroupCoverPhoto.class);
      if (coverPhoto != null) {
        thumbnails = coverPhoto.thumbnails;
      }
    }
    return thumbnails;
  }

  public ApiGroupStat getStat() {
    // A null result from the parse is not remembered, so rawStat is parsed again on every call
    // until the parse yields an object.
    if (stat == null) {
      stat = JsonUtils.fromJson(getRawStat(), ApiGroupStat.class);
    }
    return stat;
  }

  public ArrayList<ApiUser> getUsers() {
    if (users == null) {
      // The first group to call getUsers creates the shared token, and later instances reuse it.
      if (userListType == null) {
        userListType = new GroupUserListType(this);
      }
      // Calls Gson from JsonUtils.getGson() directly because the element type must come from the
      // token's getType rather than from a class literal.
      users = JsonUtils.getGson().fromJson(getRawStatKey(), userListType.getType());
    }
    return users;
  }

  public ApiGroupSettings getSettings() {
    // Parses statusText lazily. A null parse leaves settings null, so the parse is retried on the
    // next call.
    if (settings == null) {
      settings = JsonUtils.fromJson(getStatusText(), ApiGroupSettings.class);
    }
    return settings;
  }

  public void reloadSettings() {
    // Clearing first forces getSettings to parse statusText again, which picks up a value changed
    // through setStatusText. The returned object is discarded because the call only needs to fill
    // the cache.
    settings = null;
    getSettings();
  }

  public void setObservable(Observable<AvailableGroup> observable) {
    this.observable = observable;
  }

  protected Observable<AvailableGroup> observable;
}
