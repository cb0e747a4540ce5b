package unnamed;

import java.util.List;
import rx.functions.Action1;

/**
 * Binds PostFeedRepository and its PostListQuery; each emitted value must be a List or the cast throws.
 */
final class ListResultConsumer implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery query;

  private ListResultConsumer(PostFeedRepository owner, PostListQuery query) {
    this.owner = owner;
    this.query = query;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery query) {
    return new ListResultConsumer(owner, query);
  }

  @Override
  public void call(Object o) {
    owner.updateSelfCursor(query, (List) o);
  }
}
