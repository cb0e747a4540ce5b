/*
 * Binds one RetryWithDelay, so each RetryAttempt from its zipped stream becomes the Observable
 * from delayOrFail: either a timer or an error.
 */
package unnamed;

import rx.functions.Func1;

final class RetryAttemptHandler implements Func1 {
  private final RetryWithDelay retry;

  private RetryAttemptHandler(RetryWithDelay retry) {
    this.retry = retry;
  }

  public static Func1 of(RetryWithDelay retry) {
    return new RetryAttemptHandler(retry);
  }

  @Override
  public Object call(Object o) {
    return retry.delayOrFail((RetryWithDelay.RetryAttempt) o);
  }
}
