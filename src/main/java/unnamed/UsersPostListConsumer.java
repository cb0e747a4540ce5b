package unnamed;

import com.lordelio.android.group.core.model.api.ApiUsersPostListResponse;
import rx.functions.Action1;

/**
 * Holds the PostFeedRepository and config for one request; every ApiUsersPostListResponse is handed to
 * storeUsersPostList with them.
 */
final class UsersPostListConsumer implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery query;

  private UsersPostListConsumer(PostFeedRepository owner, PostListQuery query) {
    this.owner = owner;
    this.query = query;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery query) {
    return new UsersPostListConsumer(owner, query);
  }

  @Override
  public void call(Object o) {
    owner.storeUsersPostList(query, (ApiUsersPostListResponse) o);
  }
}
