package unnamed;

import com.lordelio.android.group.core.model.api.ApiUsersPostListResponse;
import rx.functions.Action1;

/**
 * Holds the PostFeedRepository and config for one request; every ApiUsersPostListResponse is handed to
 * storeUsersPostList with them.
 */
final class UsersPostListConsumer implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery argument;

  private UsersPostListConsumer(PostFeedRepository owner, PostListQuery argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery argument) {
    return new UsersPostListConsumer(owner, argument);
  }

  @Override
  public void call(Object o) {
    owner.storeUsersPostList(argument, (ApiUsersPostListResponse) o);
  }
}
