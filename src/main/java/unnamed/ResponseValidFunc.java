/*
 * A filter predicate for the response relay: it lets through only non-null responses with non-null
 * data, so later handlers can read data without checking it.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import rx.functions.Func1;

final class ResponseValidFunc implements Func1 {
    private static final ResponseValidFunc INSTANCE = new ResponseValidFunc();

    private ResponseValidFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        ApiPostDetailResponse response = (ApiPostDetailResponse) o;
        return response != null && response.data != null;
    }
}
