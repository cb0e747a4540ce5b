/*
 * Plain record of a tag with a boxed id and a text label, exposed through getters and setters.
 */
package unnamed;

import rx.Observable;

public class PostTag {

  private Long id;

  private String label;

  public PostTag() {
  }

  /**
   * Stores both values as given, including null.
   */
  public PostTag(final Long id, final String label) {
    this.id = id;
    this.label = label;
  }

  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(final String label) {
    this.label = label;
  }

  public void setObservable(Observable<PostTag> observable) {
    this.observable = observable;
  }

  protected Observable<PostTag> observable;
}
