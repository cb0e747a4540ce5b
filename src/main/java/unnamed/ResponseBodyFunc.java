package unnamed;

import retrofit2.Response;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;

/**
 * Unwraps the Retrofit response to its body; a missing body yields null instead of throwing.
 */
final class ResponseBodyFunc implements Function {
    private static final ResponseBodyFunc INSTANCE = new ResponseBodyFunc();

    private ResponseBodyFunc() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        Response response = (Response) o;
        return (ApiPostDetailResponse) response.body();
    }
}
