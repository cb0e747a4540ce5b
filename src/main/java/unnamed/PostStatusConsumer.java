package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostStatusResponse;
import rx.functions.Action1;

/**
 * Needs only the PostFeedRepository; no list config is involved for post status responses.
 */
final class PostStatusConsumer implements Action1 {
  private final PostFeedRepository owner;

  private PostStatusConsumer(PostFeedRepository owner) {
    this.owner = owner;
  }

  public static Action1 of(PostFeedRepository owner) {
    return new PostStatusConsumer(owner);
  }

  @Override
  public void call(Object o) {
    owner.storePostStatus((ApiPostStatusResponse) o);
  }
}
