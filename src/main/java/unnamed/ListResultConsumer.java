package unnamed;

import java.util.List;
import rx.functions.Action1;

/**
 * Binds PostFeedRepository and its PostListQuery; each emitted value must be a List or the cast throws.
 */
final class ListResultConsumer implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery argument;

  private ListResultConsumer(PostFeedRepository owner, PostListQuery argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery argument) {
    return new ListResultConsumer(owner, argument);
  }

  @Override
  public void call(Object o) {
    owner.updateSelfCursor(argument, (List) o);
  }
}
