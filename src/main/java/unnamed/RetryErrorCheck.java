/*
 * The shared, stateless predicate RetryWithDelay checks; for each Throwable it returns
 * ApiErrorHandling.isRetryableError.
 */
package unnamed;

import rx.functions.Func1;

final class RetryErrorCheck implements Func1 {
  private static final RetryErrorCheck INSTANCE = new RetryErrorCheck();

  private RetryErrorCheck() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return ApiErrorHandling.isRetryableError((Throwable) o);
  }
}
