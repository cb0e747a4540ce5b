package unnamed;

import java.util.List;
import rx.functions.Action1;

/**
 * Passes emitted lists plus the bound config to access$6900; a non-List value throws
 * ClassCastException.
 */
final class ListResultHandler implements Action1 {
  private final PostApi owner;
  private final PostListConfig argument;

  private ListResultHandler(PostApi owner, PostListConfig argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Action1 of(PostApi owner, PostListConfig argument) {
    return new ListResultHandler(owner, argument);
  }

  @Override
  public void call(Object o) {
    PostApi.access$6900(owner, argument, (List) o);
  }
}
