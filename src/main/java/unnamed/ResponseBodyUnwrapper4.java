package unnamed;

import retrofit2.Response;

final class ResponseBodyUnwrapper4 implements Function {
    private static final ResponseBodyUnwrapper4 INSTANCE = new ResponseBodyUnwrapper4();

    private ResponseBodyUnwrapper4() {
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
