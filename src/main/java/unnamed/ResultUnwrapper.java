/*
 * The shared, stateless function that applyRetryPolicy flatMaps over each Retrofit Result, turning
 * it into the Observable that toResponseObservable builds.
 */
package unnamed;

import retrofit2.adapter.rxjava.Result;
import rx.functions.Func1;

final class ResultUnwrapper implements Func1 {
  private static final ResultUnwrapper INSTANCE = new ResultUnwrapper();

  private ResultUnwrapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return ApiErrorHandling.toResponseObservable((Result) o);
  }
}
