package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import rx.functions.Action1;

/**
 * Gives each ApiPostDetailResponse, with the config bound at creation, to storeFeedPostDetail; nothing is
 * returned.
 */
final class PostDetailHandler implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery query;

  private PostDetailHandler(PostFeedRepository owner, PostListQuery query) {
    this.owner = owner;
    this.query = query;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery query) {
    return new PostDetailHandler(owner, query);
  }

  @Override
  public void call(Object o) {
    owner.storeFeedPostDetail(query, (ApiPostDetailResponse) o);
  }
}
