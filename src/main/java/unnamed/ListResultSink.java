package unnamed;

import java.util.List;
import rx.functions.Action1;

/**
 * Routes each emitted List with the bound config to updateGroupCursor; the config is fixed per instance.
 */
final class ListResultSink implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery query;

  private ListResultSink(PostFeedRepository owner, PostListQuery query) {
    this.owner = owner;
    this.query = query;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery query) {
    return new ListResultSink(owner, query);
  }

  @Override
  public void call(Object o) {
    owner.updateGroupCursor(query, (List) o);
  }
}
