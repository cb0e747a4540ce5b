package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserPostListResponse;
import rx.functions.Func1;

/**
 * Replaces a self-post response with the cached list for the bound query. The response itself is
 * ignored.
 */
final class UserPostListMapper implements Func1 {
    private final PostFeedRepository owner;
    private final PostListQuery argument;

    private UserPostListMapper(PostFeedRepository owner, PostListQuery argument) {
        this.owner = owner;
        this.argument = argument;
    }

    public static Func1 of(PostFeedRepository owner, PostListQuery argument) {
        return new UserPostListMapper(owner, argument);
    }

    @Override
    public Object call(Object p1) {
        return owner.cachedSelfPostList(argument, (ApiUserPostListResponse) p1);
    }
}
