/*
 * Maps a Retrofit Response to its body, cast as ApiPostDetailResponse. Error responses have a null
 * body, so null is passed on to the next steps.
 */
package unnamed;

import retrofit2.Response;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import rx.functions.Func1;

final class ResponseBodyFunc implements Func1 {
    private static final ResponseBodyFunc INSTANCE = new ResponseBodyFunc();

    private ResponseBodyFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        Response response = (Response) o;
        return (ApiPostDetailResponse) response.body();
    }
}
