package unnamed;

import java.util.List;
import rx.functions.Action1;

/**
 * Passes emitted lists plus the bound config to updateUsersCursor; a non-List value throws
 * ClassCastException.
 */
final class ListResultHandler implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery argument;

  private ListResultHandler(PostFeedRepository owner, PostListQuery argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery argument) {
    return new ListResultHandler(owner, argument);
  }

  @Override
  public void call(Object o) {
    owner.updateUsersCursor(argument, (List) o);
  }
}
