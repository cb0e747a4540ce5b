/*
 * A single stateless instance that replaces each Retrofit Response with its body(); values of
 * other types fail the cast.
 */
package unnamed;

import retrofit2.Response;
import rx.functions.Func1;

final class ResponseBodyGetter implements Func1 {
  private static final ResponseBodyGetter INSTANCE = new ResponseBodyGetter();

  private ResponseBodyGetter() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return ((Response) o) .body();
  }
}
