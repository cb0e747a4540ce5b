package unnamed;

import retrofit2.Response;

final class ResponseBodyUnwrapper3 implements Function {
    private static final ResponseBodyUnwrapper3 INSTANCE = new ResponseBodyUnwrapper3();

    private ResponseBodyUnwrapper3() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        // Retrofit returns a null body for unsuccessful responses, so this may emit null.
        return ((Response) p1).body();
    }
}
