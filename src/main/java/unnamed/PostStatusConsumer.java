package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostStatusResponse;
import rx.functions.Action1;

/**
 * Needs only the PostApi; no list config is involved for post status responses.
 */
final class PostStatusConsumer implements Action1 {
  private final PostApi owner;

  private PostStatusConsumer(PostApi owner) {
    this.owner = owner;
  }

  public static Action1 of(PostApi owner) {
    return new PostStatusConsumer(owner);
  }

  @Override
  public void call(Object o) {
    PostApi.access$4300(owner, (ApiPostStatusResponse) o);
  }
}
