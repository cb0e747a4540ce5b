/*
 * The shared, stateless function that loadProfiles uses to map each Retrofit Response to its
 * body(); other input fails the cast.
 */
package unnamed;

import retrofit2.Response;
import rx.functions.Func1;

final class ResponseBodyUnpacker implements Func1 {
  private static final ResponseBodyUnpacker INSTANCE = new ResponseBodyUnpacker();

  private ResponseBodyUnpacker() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return ((Response) o) .body();
  }
}
