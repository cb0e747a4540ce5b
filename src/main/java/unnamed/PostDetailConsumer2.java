package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import rx.functions.Action1;

/**
 * Feeds each ApiPostDetailResponse and the captured config to storePostDetail; the fields are final,
 * so the config never changes.
 */
final class PostDetailConsumer2 implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery argument;

  private PostDetailConsumer2(PostFeedRepository owner, PostListQuery argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery argument) {
    return new PostDetailConsumer2(owner, argument);
  }

  @Override
  public void call(Object o) {
    owner.storePostDetail(argument, (ApiPostDetailResponse) o);
  }
}
