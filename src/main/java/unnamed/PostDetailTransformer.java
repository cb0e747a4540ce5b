package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import rx.functions.Func1;

/**
 * Maps an ApiPostDetailResponse through cachedFeedPostsForDetail with the captured config; input of another
 * type fails the cast.
 */
final class PostDetailTransformer implements Func1 {
  private final PostFeedRepository owner;
  private final PostListQuery argument;

  private PostDetailTransformer(PostFeedRepository owner, PostListQuery argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Func1 of(PostFeedRepository owner, PostListQuery argument) {
    return new PostDetailTransformer(owner, argument);
  }

  @Override
  public Object call(Object o) {
    return owner.cachedFeedPostsForDetail(argument, (ApiPostDetailResponse) o);
  }
}
