/*
 * Shared stateless function returning Retrofit Response.body(); when the call did not succeed the
 * body is null and is emitted as-is.
 */
package unnamed;

import retrofit2.Response;
import rx.functions.Func1;

final class ResponseBodyUnwrapper2 implements Func1 {
    private static final ResponseBodyUnwrapper2 INSTANCE = new ResponseBodyUnwrapper2();

    private ResponseBodyUnwrapper2() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return ((Response) response).body();
    }
}
