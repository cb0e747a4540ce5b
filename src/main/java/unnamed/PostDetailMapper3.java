package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import rx.functions.Func1;

/**
 * Replaces an ApiPostDetailResponse with the result of access$5100 for the captured config;
 * non-matching input fails the cast.
 */
final class PostDetailMapper3 implements Func1 {
  private final PostApi owner;
  private final PostListConfig argument;

  private PostDetailMapper3(PostApi owner, PostListConfig argument) {
    this.owner = owner;
    this.argument = argument;
  }

  public static Func1 of(PostApi owner, PostListConfig argument) {
    return new PostDetailMapper3(owner, argument);
  }

  @Override
  public Object call(Object o) {
    return PostApi.access$5100(owner, argument, (ApiPostDetailResponse) o);
  }
}
