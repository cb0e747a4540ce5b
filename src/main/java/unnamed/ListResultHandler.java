package unnamed;

import java.util.List;
import rx.functions.Action1;

/**
 * Passes emitted lists plus the bound config to updateUsersCursor; a non-List value throws
 * ClassCastException.
 */
final class ListResultHandler implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery query;

  private ListResultHandler(PostFeedRepository owner, PostListQuery query) {
    this.owner = owner;
    this.query = query;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery query) {
    return new ListResultHandler(owner, query);
  }

  @Override
  public void call(Object o) {
    owner.updateUsersCursor(query, (List) o);
  }
}
