package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import rx.functions.Action1;

/**
 * Feeds each ApiPostDetailResponse and the captured config to storePostDetail; the fields are final,
 * so the config never changes.
 */
final class PostDetailConsumer2 implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery query;

  private PostDetailConsumer2(PostFeedRepository owner, PostListQuery query) {
    this.owner = owner;
    this.query = query;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery query) {
    return new PostDetailConsumer2(owner, query);
  }

  @Override
  public void call(Object o) {
    owner.storePostDetail(query, (ApiPostDetailResponse) o);
  }
}
