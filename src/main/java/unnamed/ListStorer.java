/*
 * Binds a PostFeedRepository and its PostListQuery at creation, so every emitted value goes to
 * cachePosts with that query; a value that is not a List throws ClassCastException.
 */
package unnamed;

import java.util.List;
import rx.functions.Action1;

final class ListStorer implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery query;

  private ListStorer(PostFeedRepository owner, PostListQuery query) {
    this.owner = owner;
    this.query = query;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery query) {
    return new ListStorer(owner, query);
  }

  @Override
  public void call(Object o) {
    owner.cachePosts(query, (List) o);
  }
}
