package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import rx.functions.Func1;

/**
 * Replaces an ApiPostDetailResponse with the result of cachedPostsForDetail for the captured config;
 * non-matching input fails the cast.
 */
final class PostDetailMapper3 implements Func1 {
  private final PostFeedRepository owner;
  private final PostListQuery query;

  private PostDetailMapper3(PostFeedRepository owner, PostListQuery query) {
    this.owner = owner;
    this.query = query;
  }

  public static Func1 of(PostFeedRepository owner, PostListQuery query) {
    return new PostDetailMapper3(owner, query);
  }

  @Override
  public Object call(Object o) {
    return owner.cachedPostsForDetail(query, (ApiPostDetailResponse) o);
  }
}
