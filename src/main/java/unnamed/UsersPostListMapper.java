package unnamed;

import com.lordelio.android.group.core.model.api.ApiUsersPostListResponse;
import rx.functions.Func1;

/**
 * Converts ApiUsersPostListResponse through cachedUsersPostList using the config captured at creation;
 * other input types fail the cast.
 */
final class UsersPostListMapper implements Func1 {
  private final PostFeedRepository owner;
  private final PostListQuery query;

  private UsersPostListMapper(PostFeedRepository owner, PostListQuery query) {
    this.owner = owner;
    this.query = query;
  }

  public static Func1 of(PostFeedRepository owner, PostListQuery query) {
    return new UsersPostListMapper(owner, query);
  }

  @Override
  public Object call(Object o) {
    return owner.cachedUsersPostList(query, (ApiUsersPostListResponse) o);
  }
}
