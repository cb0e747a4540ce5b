/*
 * Turns an ApiPostDetailResponse into a one-item Observable that holds its posts array as a
 * fixed-size List, for use with flatMap. A null response, data or posts array throws and fails the
 * stream.
 */
package unnamed;

import java.util.Arrays;
import rx.Observable;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import rx.functions.Func1;

final class PostsFromResponseFunc implements Func1 {
    private static final PostsFromResponseFunc INSTANCE = new PostsFromResponseFunc();

    private PostsFromResponseFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        ApiPostDetailResponse response = (ApiPostDetailResponse) o;
        return Observable.just(Arrays.asList(response.data.posts));
    }
}
