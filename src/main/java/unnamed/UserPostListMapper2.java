package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserPostListResponse;
import rx.functions.Func1;

/**
 * Maps an ApiUserPostListResponse to whatever cachedVotedPostList returns for the bound config; one
 * instance per config.
 */
final class UserPostListMapper2 implements Func1 {
  private final PostFeedRepository owner;
  private final PostListQuery query;

  private UserPostListMapper2(PostFeedRepository owner, PostListQuery query) {
    this.owner = owner;
    this.query = query;
  }

  public static Func1 of(PostFeedRepository owner, PostListQuery query) {
    return new UserPostListMapper2(owner, query);
  }

  @Override
  public Object call(Object o) {
    return owner.cachedVotedPostList(query, (ApiUserPostListResponse) o);
  }
}
