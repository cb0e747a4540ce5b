/*
 * A single shared, stateless function that maps each Throwable it receives to
 * PostFeedRepository.fallbackFeedPostDetail of it; other input fails the cast.
 */
package unnamed;

import rx.functions.Func1;

final class FeedPostDetailErrorFallback implements Func1 {
  private static final FeedPostDetailErrorFallback INSTANCE = new FeedPostDetailErrorFallback();

  private FeedPostDetailErrorFallback() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return PostFeedRepository.fallbackFeedPostDetail((Throwable) o);
  }
}
