package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostListResponse;
import rx.functions.Func1;

/**
 * The result of cachedGroupPostList for the bound config replaces the ApiPostListResponse; both references
 * are fixed at construction.
 */
final class PostListMapper implements Func1 {
  private final PostFeedRepository owner;
  private final PostListQuery query;

  private PostListMapper(PostFeedRepository owner, PostListQuery query) {
    this.owner = owner;
    this.query = query;
  }

  public static Func1 of(PostFeedRepository owner, PostListQuery query) {
    return new PostListMapper(owner, query);
  }

  @Override
  public Object call(Object o) {
    return owner.cachedGroupPostList(query, (ApiPostListResponse) o);
  }
}
