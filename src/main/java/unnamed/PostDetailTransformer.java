package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import rx.functions.Func1;

/**
 * Maps an ApiPostDetailResponse through cachedFeedPostsForDetail with the captured config; input of another
 * type fails the cast.
 */
final class PostDetailTransformer implements Func1 {
  private final PostFeedRepository owner;
  private final PostListQuery query;

  private PostDetailTransformer(PostFeedRepository owner, PostListQuery query) {
    this.owner = owner;
    this.query = query;
  }

  public static Func1 of(PostFeedRepository owner, PostListQuery query) {
    return new PostDetailTransformer(owner, query);
  }

  @Override
  public Object call(Object o) {
    return owner.cachedFeedPostsForDetail(query, (ApiPostDetailResponse) o);
  }
}
