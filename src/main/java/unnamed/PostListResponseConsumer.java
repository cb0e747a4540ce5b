package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserPostListResponse;
import rx.functions.Action1;

/**
 * Carries the config with the response so storeVotedPostList can act on both; input must be
 * ApiUserPostListResponse, else ClassCastException.
 */
final class PostListResponseConsumer implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery query;

  private PostListResponseConsumer(PostFeedRepository owner, PostListQuery query) {
    this.owner = owner;
    this.query = query;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery query) {
    return new PostListResponseConsumer(owner, query);
  }

  @Override
  public void call(Object o) {
    owner.storeVotedPostList(query, (ApiUserPostListResponse) o);
  }
}
