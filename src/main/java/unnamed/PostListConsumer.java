package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostListResponse;
import rx.functions.Action1;

/**
 * Binds the config so each ApiPostListResponse goes to storeGroupPostList with it; a different response
 * type fails the cast.
 */
final class PostListConsumer implements Action1 {
  private final PostFeedRepository owner;
  private final PostListQuery argument;

  private PostListConsumer(PostFeedRepository owner, PostListQuery argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Action1 of(PostFeedRepository owner, PostListQuery argument) {
    return new PostListConsumer(owner, argument);
  }

  @Override
  public void call(Object o) {
    owner.storeGroupPostList(argument, (ApiPostListResponse) o);
  }
}
