package unnamed;

import java.util.List;
import rx.functions.Action1;

/**
 * Routes each emitted List with the bound config to updateGroupCursor; the config is fixed per instance.
 */
final class ListResultSink implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery argument;

  private ListResultSink(PostFeedRepository owner, PostListQuery argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery argument) {
    return new ListResultSink(owner, argument);
  }

  @Override
  public void call(Object o) {
    owner.updateGroupCursor(argument, (List) o);
  }
}
