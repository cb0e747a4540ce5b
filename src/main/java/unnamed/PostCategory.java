/*
 * Plain record of a post category with an id, a name and a description, held behind getters and
 * setters.
 */
package unnamed;

import rx.Observable;

public class PostCategory {

  private Long id;

  private String name;

  private String description;

  public PostCategory() {
  }

  /**
   * Stores the three values as given, and any of them may be null. The no-argument constructor
   * leaves all three null.
   */
  public PostCategory(final Long id, final String name, final String description) {
    this.id = id;
    this.name = name;
    this.description = description;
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

  public String getDescription() {
    return description;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public void setObservable(Observable<PostCategory> observable) {
    this.observable = observable;
  }

  protected Observable<PostCategory> observable;
}
