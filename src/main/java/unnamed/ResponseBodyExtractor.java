/*
 * A shared, stateless instance that returns the body() of each Retrofit Response it receives;
 * input of another type fails the cast.
 */
package unnamed;

import retrofit2.Response;
import rx.functions.Func1;

final class ResponseBodyExtractor implements Func1 {
  private static final ResponseBodyExtractor INSTANCE = new ResponseBodyExtractor();

  private ResponseBodyExtractor() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return ((Response) o) .body();
  }
}
