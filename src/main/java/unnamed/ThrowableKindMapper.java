package unnamed;

import rx.functions.Func1;

/**
 * Singleton mapper; fallbackPostStatus decides the value that replaces the error.
 */
final class ThrowableKindMapper implements Func1 {
  private static final ThrowableKindMapper INSTANCE = new ThrowableKindMapper();

  private ThrowableKindMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return PostFeedRepository.fallbackPostStatus((Throwable) o);
  }
}
