/*
 * One shared, stateless instance that maps each Throwable to
 * PostFeedRepository.fallbackUserPostList of it; non-Throwable input fails the cast.
 */
package unnamed;

import rx.functions.Func1;

final class UserPostListErrorFallback implements Func1 {
  private static final UserPostListErrorFallback INSTANCE = new UserPostListErrorFallback();

  private UserPostListErrorFallback() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return PostFeedRepository.fallbackUserPostList((Throwable) o);
  }
}
