package unnamed;

import rx.functions.Func1;

/**
 * Stateless; a non-Throwable argument fails the cast before fallbackDeletePost runs.
 */
final class ThrowableLabelMapper implements Func1 {
  private static final ThrowableLabelMapper INSTANCE = new ThrowableLabelMapper();

  private ThrowableLabelMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return PostFeedRepository.fallbackDeletePost((Throwable) o);
  }
}
