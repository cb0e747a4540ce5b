package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import rx.functions.Action1;

/**
 * Gives each ApiPostDetailResponse, with the config bound at creation, to storeFeedPostDetail; nothing is
 * returned.
 */
final class PostDetailHandler implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery argument;

  private PostDetailHandler(PostFeedRepository owner, PostListQuery argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery argument) {
    return new PostDetailHandler(owner, argument);
  }

  @Override
  public void call(Object o) {
    owner.storeFeedPostDetail(argument, (ApiPostDetailResponse) o);
  }
}
