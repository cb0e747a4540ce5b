/*
 * One shared, stateless instance that maps each Throwable to PostFeedRepository.fallbackPostStatus
 * of it; input of any other type fails the cast.
 */
package unnamed;

import rx.functions.Func1;

final class PostStatusErrorFallback implements Func1 {
  private static final PostStatusErrorFallback INSTANCE = new PostStatusErrorFallback();

  private PostStatusErrorFallback() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return PostFeedRepository.fallbackPostStatus((Throwable) o);
  }
}
