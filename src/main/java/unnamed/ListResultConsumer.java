package unnamed;

import java.util.List;
import rx.functions.Action1;

/**
 * Binds PostApi and its PostListConfig; each emitted value must be a List or the cast throws.
 */
final class ListResultConsumer implements Action1 {
  private final PostApi owner;
  private final PostListConfig argument;

  private ListResultConsumer(PostApi owner, PostListConfig argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Action1 of(PostApi owner, PostListConfig argument) {
    return new ListResultConsumer(owner, argument);
  }

  @Override
  public void call(Object o) {
    PostApi.access$6300(owner, argument, (List) o);
  }
}
