package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserPostListResponse;
import rx.functions.Func1;

/**
 * Maps an ApiUserPostListResponse to whatever cachedVotedPostList returns for the bound config; one
 * instance per config.
 */
final class UserPostListMapper2 implements Func1 {
  private final PostFeedRepository owner;
  private final PostListQuery argument;

  private UserPostListMapper2(PostFeedRepository owner, PostListQuery argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Func1 of(PostFeedRepository owner, PostListQuery argument) {
    return new UserPostListMapper2(owner, argument);
  }

  @Override
  public Object call(Object o) {
    return owner.cachedVotedPostList(argument, (ApiUserPostListResponse) o);
  }
}
