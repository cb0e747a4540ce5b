package unnamed;

import java.util.List;
import rx.functions.Action1;

/**
 * Same shape as ListResultConsumer but routes lists to access$6600; the config is fixed at
 * creation.
 */
final class ListResultCallback implements Action1 {
  private final PostApi owner;
  private final PostListConfig argument;

  private ListResultCallback(PostApi owner, PostListConfig argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Action1 of(PostApi owner, PostListConfig argument) {
    return new ListResultCallback(owner, argument);
  }

  @Override
  public void call(Object o) {
    PostApi.access$6600(owner, argument, (List) o);
  }
}
