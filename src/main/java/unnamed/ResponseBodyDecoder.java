/*
 * One shared, stateless function that maps each Retrofit Response to its body(); a non-Response
 * value fails the cast.
 */
package unnamed;

import retrofit2.Response;
import rx.functions.Func1;

final class ResponseBodyDecoder implements Func1 {
  private static final ResponseBodyDecoder INSTANCE = new ResponseBodyDecoder();

  private ResponseBodyDecoder() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return ((Response) o) .body();
  }
}
