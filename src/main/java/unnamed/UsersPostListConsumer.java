package unnamed;

import com.lordelio.android.group.core.model.api.ApiUsersPostListResponse;
import rx.functions.Action1;

/**
 * Holds the PostApi and config for one request; every ApiUsersPostListResponse is handed to
 * access$4700 with them.
 */
final class UsersPostListConsumer implements Action1 {
  private final PostApi owner;
  private final PostListConfig argument;

  private UsersPostListConsumer(PostApi owner, PostListConfig argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Action1 of(PostApi owner, PostListConfig argument) {
    return new UsersPostListConsumer(owner, argument);
  }

  @Override
  public void call(Object o) {
    PostApi.access$4700(owner, argument, (ApiUsersPostListResponse) o);
  }
}
