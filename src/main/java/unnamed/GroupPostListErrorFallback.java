/*
 * One shared, stateless instance that replaces each Throwable with what
 * PostFeedRepository.fallbackGroupPostList returns for it; non-Throwable values fail the cast.
 */
package unnamed;

import rx.functions.Func1;

final class GroupPostListErrorFallback implements Func1 {
  private static final GroupPostListErrorFallback INSTANCE = new GroupPostListErrorFallback();

  private GroupPostListErrorFallback() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return PostFeedRepository.fallbackGroupPostList((Throwable) o);
  }
}
