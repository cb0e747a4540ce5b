/*
 * One shared, stateless instance that maps each Throwable to PostFeedRepository.fallbackReport of
 * it; other input fails the cast.
 */
package unnamed;

import rx.functions.Func1;

final class ReportErrorFallback implements Func1 {
  private static final ReportErrorFallback INSTANCE = new ReportErrorFallback();

  private ReportErrorFallback() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return PostFeedRepository.fallbackReport((Throwable) o);
  }
}
