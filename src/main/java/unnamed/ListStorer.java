package unnamed;

import java.util.List;
import rx.functions.Action1;

/**
 * Hands each emitted list to cachePosts under the bound config; non-List values fail the cast.
 */
final class ListStorer implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery argument;

  private ListStorer(PostFeedRepository owner, PostListQuery argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery argument) {
    return new ListStorer(owner, argument);
  }

  @Override
  public void call(Object o) {
    owner.cachePosts(argument, (List) o);
  }
}
