package unnamed;

import rx.functions.Func1;

/**
 * One shared instance; the error's replacement comes from fallbackReport.
 */
final class ThrowableMessageMapper implements Func1 {
  private static final ThrowableMessageMapper INSTANCE = new ThrowableMessageMapper();

  private ThrowableMessageMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return PostFeedRepository.fallbackReport((Throwable) o);
  }
}
