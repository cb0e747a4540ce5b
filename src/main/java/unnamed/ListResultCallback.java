package unnamed;

import java.util.List;
import rx.functions.Action1;

/**
 * Same shape as ListResultConsumer but routes lists to updateVotedCursor; the config is fixed at
 * creation.
 */
final class ListResultCallback implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery argument;

  private ListResultCallback(PostFeedRepository owner, PostListQuery argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery argument) {
    return new ListResultCallback(owner, argument);
  }

  @Override
  public void call(Object o) {
    owner.updateVotedCursor(argument, (List) o);
  }
}
