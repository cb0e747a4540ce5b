/*
 * A shared, stateless mapper from each Retrofit Response to its body(); passing anything else
 * fails the cast.
 */
package unnamed;

import retrofit2.Response;
import rx.functions.Func1;

final class ResponseBodyTaker implements Func1 {
  private static final ResponseBodyTaker INSTANCE = new ResponseBodyTaker();

  private ResponseBodyTaker() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return ((Response) o) .body();
  }
}
