package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserPostListResponse;
import rx.functions.Action1;

/**
 * Carries the config with the response so storeVotedPostList can act on both; input must be
 * ApiUserPostListResponse, else ClassCastException.
 */
final class PostListResponseConsumer implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery argument;

  private PostListResponseConsumer(PostFeedRepository owner, PostListQuery argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery argument) {
    return new PostListResponseConsumer(owner, argument);
  }

  @Override
  public void call(Object o) {
    owner.storeVotedPostList(argument, (ApiUserPostListResponse) o);
  }
}
