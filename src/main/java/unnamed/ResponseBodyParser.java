/*
 * A shared, stateless function that maps a Retrofit Response to its body() with no further
 * parsing; other input fails the cast.
 */
package unnamed;

import retrofit2.Response;
import rx.functions.Func1;

final class ResponseBodyParser implements Func1 {
  private static final ResponseBodyParser INSTANCE = new ResponseBodyParser();

  private ResponseBodyParser() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return ((Response) o) .body();
  }
}
