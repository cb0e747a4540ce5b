/*
 * Stateless single-instance mapper that unwraps a Retrofit Response into its body(), passing a
 * null body on unchanged.
 */
package unnamed;

import retrofit2.Response;
import rx.functions.Func1;

final class ResponseBodyUnwrapper3 implements Func1 {
    private static final ResponseBodyUnwrapper3 INSTANCE = new ResponseBodyUnwrapper3();

    private ResponseBodyUnwrapper3() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return ((Response) response).body();
    }
}
