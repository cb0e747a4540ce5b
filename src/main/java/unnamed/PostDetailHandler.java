package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import rx.functions.Action1;

/**
 * Gives each ApiPostDetailResponse, with the config bound at creation, to access$5700; nothing is
 * returned.
 */
final class PostDetailHandler implements Action1 {
  private final PostApi owner;
  private final PostListConfig argument;

  private PostDetailHandler(PostApi owner, PostListConfig argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Action1 of(PostApi owner, PostListConfig argument) {
    return new PostDetailHandler(owner, argument);
  }

  @Override
  public void call(Object o) {
    PostApi.access$5700(owner, argument, (ApiPostDetailResponse) o);
  }
}
