/*
 * Plain record of a user's profile, held in boxed fields. Two helpers turn nullable values into
 * primitives: isFollowed treats null as false, and getKarmaValue treats null as 0.
 */
package unnamed;

import rx.Observable;

public class UserProfile {

  private Long id;

  private String name;

  private String avatarUrl;

  private String bio;

  private Integer level;

  private String location;

  /**
   * Nullable and returned as is by getOnline. Unlike followed and karma, it has no primitive
   * helper.
   */
  private Boolean online;

  private Long lastSeenAt;

  /**
   * Nullable. getFollowed returns it as stored, and isFollowed returns it as a primitive.
   */
  private Boolean followed;

  /**
   * Nullable. getKarmaValue substitutes 0 when it is null.
   */
  private Integer karma;

  public UserProfile() {
  }

  /**
   * Copies each argument unchanged, including null. Nothing is validated or defaulted here.
   */
  public UserProfile(final Long id, final String name, final String avatarUrl, final String bio,
      final Integer level,
      final String location, final Boolean online, final Long lastSeenAt, final Boolean followed,
      final Integer karma) {
    this.id = id;
    this.name = name;
    this.avatarUrl = avatarUrl;
    this.bio = bio;
    this.level = level;
    this.location = location;
    this.online = online;
    this.lastSeenAt = lastSeenAt;
    this.followed = followed;
    this.karma = karma;
  }

  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public void setAvatarUrl(final String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public String getBio() {
    return bio;
  }

  public void setBio(final String bio) {
    this.bio = bio;
  }

  public Integer getLevel() {
    return level;
  }

  public void setLevel(final Integer level) {
    this.level = level;
  }

  public String getLocation() {
    return location;
  }

  public void setLocation(final String location) {
    this.location = location;
  }

  public Boolean getOnline() {
    return online;
  }

  public void setOnline(final Boolean online) {
    this.online = online;
  }

  public Long getLastSeenAt() {
    return lastSeenAt;
  }

  public void setLastSeenAt(final Long lastSeenAt) {
    this.lastSeenAt = lastSeenAt;
  }

  public Boolean getFollowed() {
    return followed;
  }

  public void setFollowed(final Boolean followed) {
    this.followed = followed;
  }

  public Integer getKarma() {
    return karma;
  }

  public void setKarma(final Integer karma) {
    this.karma = karma;
  }

  public void setObservable(Observable<UserProfile> observable) {
    this.observable = observable;
  }

  public boolean isFollowed() {
    // Example: followed null or FALSE gives false, and TRUE gives true.
    return followed == null ? false : followed;
  }

  public int getKarmaValue() {
    // Example: karma null gives 0, and karma -3 gives -3, so negative values pass through
    // unchanged.
    return karma == null ? 0 : karma;
  }

  protected Observable<UserProfile> observable;
}
