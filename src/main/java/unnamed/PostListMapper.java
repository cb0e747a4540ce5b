package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostListResponse;
import rx.functions.Func1;

/**
 * The result of cachedGroupPostList for the bound config replaces the ApiPostListResponse; both references
 * are fixed at construction.
 */
final class PostListMapper implements Func1 {
  private final PostFeedRepository owner;
  private final PostListQuery argument;

  private PostListMapper(PostFeedRepository owner, PostListQuery argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Func1 of(PostFeedRepository owner, PostListQuery argument) {
    return new PostListMapper(owner, argument);
  }

  @Override
  public Object call(Object o) {
    return owner.cachedGroupPostList(argument, (ApiPostListResponse) o);
  }
}
