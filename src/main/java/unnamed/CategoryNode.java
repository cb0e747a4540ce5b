/*
 * Plain record of a node with its own id, a parent id, a string key and an integer rank, exposed
 * through getters and setters with no other logic.
 */
package unnamed;

import rx.Observable;

public class CategoryNode {

  private Long id;

  private Long parentId;

  private String key;

  private Integer rank;

  /**
   * Leaves every field null. All fields are boxed types, so callers must expect null from each
   * getter.
   */
  public CategoryNode() {
  }

  public CategoryNode(final Long id, final Long parentId, final String key,
      final Integer rank) {
    this.id = id;
    this.parentId = parentId;
    this.key = key;
    this.rank = rank;
  }

  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public Long getParentId() {
    return parentId;
  }

  public void setParentId(final Long parentId) {
    this.parentId = parentId;
  }

  public String getKey() {
    return key;
  }

  public void setKey(final String key) {
    this.key = key;
  }

  public Integer getRank() {
    return rank;
  }

  public void setRank(final Integer rank) {
    this.rank = rank;
  }

  public void setObservable(Observable<CategoryNode> observable) {
    this.observable = observable;
  }

  protected Observable<CategoryNode> observable;
}
