package unnamed;

import java.util.Arrays;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;

/**
 * Wraps the body's posts array as a single list emission; a null body, data or posts array throws.
 */
final class PostsFromResponseFunc implements Function {
    private static final PostsFromResponseFunc INSTANCE = new PostsFromResponseFunc();

    private PostsFromResponseFunc() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        ApiPostDetailResponse response = (ApiPostDetailResponse) o;
        return Observable.just(Arrays.asList(response.data.posts));
    }
}
