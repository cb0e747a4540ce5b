package unnamed;

import com.lordelio.android.group.core.model.api.ApiUsersPostListResponse;
import rx.functions.Func1;

/**
 * Converts ApiUsersPostListResponse through cachedUsersPostList using the config captured at creation;
 * other input types fail the cast.
 */
final class UsersPostListMapper implements Func1 {
  private final PostFeedRepository owner;
  private final PostListQuery argument;

  private UsersPostListMapper(PostFeedRepository owner, PostListQuery argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Func1 of(PostFeedRepository owner, PostListQuery argument) {
    return new UsersPostListMapper(owner, argument);
  }

  @Override
  public Object call(Object o) {
    return owner.cachedUsersPostList(argument, (ApiUsersPostListResponse) o);
  }
}
