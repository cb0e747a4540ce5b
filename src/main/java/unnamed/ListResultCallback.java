package unnamed;

import java.util.List;
import rx.functions.Action1;

/**
 * Same shape as ListResultConsumer but routes lists to updateVotedCursor; the config is fixed at
 * creation.
 */
final class ListResultCallback implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery query;

  private ListResultCallback(PostFeedRepository owner, PostListQuery query) {
    this.owner = owner;
    this.query = query;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery query) {
    return new ListResultCallback(owner, query);
  }

  @Override
  public void call(Object o) {
    owner.updateVotedCursor(query, (List) o);
  }
}
