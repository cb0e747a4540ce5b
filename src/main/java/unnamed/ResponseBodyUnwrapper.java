/*
 * A single shared, stateless instance that returns body() for every Retrofit Response; other input
 * types fail the cast.
 */
package unnamed;

import retrofit2.Response;
import rx.functions.Func1;

final class ResponseBodyUnwrapper implements Func1 {
  private static final ResponseBodyUnwrapper INSTANCE = new ResponseBodyUnwrapper();

  private ResponseBodyUnwrapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return ((Response) o) .body();
  }
}
