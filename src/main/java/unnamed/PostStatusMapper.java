/*
 * One shared, stateless instance that maps each ApiPostStatusResponse to
 * PostFeedRepository.emptyStatusObservable of it; input of any other type fails the cast.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostStatusResponse;
import rx.functions.Func1;

final class PostStatusMapper implements Func1 {
  private static final PostStatusMapper INSTANCE = new PostStatusMapper();

  private PostStatusMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return PostFeedRepository.emptyStatusObservable((ApiPostStatusResponse) o);
  }
}
