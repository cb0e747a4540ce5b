/*
 * The shared, stateless transformer that errorHandlingTransformer returns. It applies
 * ApiErrorHandling.applyRetryPolicy to the whole Observable it is given.
 */
package unnamed;

import rx.Observable;

final class ResultResponseTransformer implements Observable.Transformer {
  private static final ResultResponseTransformer INSTANCE = new ResultResponseTransformer();

  private ResultResponseTransformer() {
  }

  public static Observable.Transformer getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return ApiErrorHandling.applyRetryPolicy((Observable) o);
  }
}
