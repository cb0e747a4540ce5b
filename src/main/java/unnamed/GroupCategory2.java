/*
 * Plain record of a category with an id, an integer type, a name, a slug, an enabled flag and an
 * update time, kept in boxed fields behind getters and setters.
 */
package unnamed;

import rx.Observable;

public class GroupCategory2 {

  private Long id;

  private Integer type;

  private String name;

  private String slug;

  private Boolean enabled;

  private Long updatedAt;

  /**
   * Leaves all fields null until setters or the full constructor fill them.
   */
  public GroupCategory2() {
  }

  public GroupCategory2(final Long id, final Integer type, final String name, final String slug,
      final Boolean enabled, final Long updatedAt) {
    this.id = id;
    this.type = type;
    this.name = name;
    this.slug = slug;
    this.enabled = enabled;
    this.updatedAt = updatedAt;
  }

  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public Integer getType() {
    return type;
  }

  public void setType(final Integer type) {
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public String getSlug() {
    return slug;
  }

  public void setSlug(final String slug) {
    this.slug = slug;
  }

  /**
   * Returns the boxed flag as stored, so it may be null. Testing it directly in an if statement
   * unboxes it and throws NullPointerException when it is null.
   */
  public Boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(final Boolean enabled) {
    this.enabled = enabled;
  }

  public Long getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(final Long updatedAt) {
    this.updatedAt = updatedAt;
  }

  public void setObservable(Observable<GroupCategory2> observable) {
    this.observable = observable;
  }

  protected Observable<GroupCategory2> observable;
}
