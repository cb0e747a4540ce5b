/*
 * The shared, stateless zip function in RetryWithDelay.retryWhen that pairs each error with its
 * attempt number as a RetryAttempt.
 */
package unnamed;

import rx.functions.Func2;

final class RetryAttemptFactory implements Func2 {
  private static final RetryAttemptFactory INSTANCE = new RetryAttemptFactory();

  private RetryAttemptFactory() {
  }

  public static Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object error, Object attempt) {
    return RetryWithDelay.newAttempt((Throwable) error, (Integer) attempt);
  }
}
