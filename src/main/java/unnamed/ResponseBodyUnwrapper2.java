package unnamed;

import retrofit2.Response;

final class ResponseBodyUnwrapper2 implements Function {
    private static final ResponseBodyUnwrapper2 INSTANCE = new ResponseBodyUnwrapper2();

    private ResponseBodyUnwrapper2() {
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
