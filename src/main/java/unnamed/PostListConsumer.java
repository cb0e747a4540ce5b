package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostListResponse;
import rx.functions.Action1;

/**
 * Binds the config so each ApiPostListResponse goes to storeGroupPostList with it; a different response
 * type fails the cast.
 */
final class PostListConsumer implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery query;

  private PostListConsumer(PostFeedRepository owner, PostListQuery query) {
    this.owner = owner;
    this.query = query;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery query) {
    return new PostListConsumer(owner, query);
  }

  @Override
  public void call(Object o) {
    owner.storeGroupPostList(query, (ApiPostListResponse) o);
  }
}
