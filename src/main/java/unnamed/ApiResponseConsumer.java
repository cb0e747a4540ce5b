package unnamed;

import com.lordelio.android.group.core.model.api.ApiResponse;
import rx.functions.Action1;

/**
 * Binds a PostFeedRepository with a string key so each ApiResponse reaches access$4900 with that key.
 */
final class ApiResponseConsumer implements Action1 {
  private final PostFeedRepository owner;
  private final String key;

  private ApiResponseConsumer(PostFeedRepository owner, String key) {
    this.owner = owner;
    this.key = key;
  }

  public static Action1 of(PostFeedRepository owner, String key) {
    return new ApiResponseConsumer(owner, key);
  }

  @Override
  public void call(Object response) {
    owner.markPostDeleted(key, (ApiResponse) response);
  }
}
