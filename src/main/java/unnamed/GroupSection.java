/*
 * Plain record of a section with an id, a name, an item count, link and thumbnail URLs, and
 * creation and update times, all boxed and exposed through getters and setters.
 */
package unnamed;

import rx.Observable;

public class GroupSection {

  private Long id;

  private String name;

  /**
   * Boxed and nullable. No helper in this class maps null to 0, so callers must handle null before
   * unboxing.
   */
  private Integer count;

  private String url;

  private String thumbUrl;

  private Long createdAt;

  private Long updatedAt;

  /**
   * Leaves every field null.
   */
  public GroupSection() {
  }

  /**
   * Copies each argument unchanged, including nulls. Nothing here checks createdAt against
   * updatedAt.
   */
  public GroupSection(final Long id, final String name, final Integer count, final String url,
      final String thumbUrl,
      final Long createdAt, final Long updatedAt) {
    this.id = id;
    this.name = name;
    this.count = count;
    this.url = url;
    this.thumbUrl = thumbUrl;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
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

  public Integer getCount() {
    return count;
  }

  public void setCount(final Integer count) {
    this.count = count;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(final String url) {
    this.url = url;
  }

  public String getThumbUrl() {
    return thumbUrl;
  }

  public void setThumbUrl(final String thumbUrl) {
    this.thumbUrl = thumbUrl;
  }

  public Long getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(final Long createdAt) {
    this.createdAt = createdAt;
  }

  public Long getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(final Long updatedAt) {
    this.updatedAt = updatedAt;
  }

  public void setObservable(Observable<GroupSection> observable) {
    this.observable = observable;
  }

  protected Observable<GroupSection> observable;
}
