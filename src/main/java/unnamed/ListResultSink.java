package unnamed;

import java.util.List;
import rx.functions.Action1;

/**
 * Routes each emitted List with the bound config to access$7100; the config is fixed per instance.
 */
final class ListResultSink implements Action1 {
  private final PostApi owner;
  private final PostListConfig argument;

  private ListResultSink(PostApi owner, PostListConfig argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Action1 of(PostApi owner, PostListConfig argument) {
    return new ListResultSink(owner, argument);
  }

  @Override
  public void call(Object o) {
    PostApi.access$7100(owner, argument, (List) o);
  }
}
