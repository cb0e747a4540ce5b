package unnamed;

import rx.functions.Func1;

/**
 * Shared instance; input must be a Throwable, mapped via fallbackUserPostList.
 */
final class ThrowableStatusMapper implements Func1 {
  private static final ThrowableStatusMapper INSTANCE = new ThrowableStatusMapper();

  private ThrowableStatusMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return PostFeedRepository.fallbackUserPostList((Throwable) o);
  }
}
