/*
 * One stateless instance that yields body() for each Retrofit Response passed in; a value of any
 * other type fails the cast.
 */
package unnamed;

import retrofit2.Response;
import rx.functions.Func1;

final class ResponseBodyReader implements Func1 {
  private static final ResponseBodyReader INSTANCE = new ResponseBodyReader();

  private ResponseBodyReader() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return ((Response) o) .body();
  }
}
