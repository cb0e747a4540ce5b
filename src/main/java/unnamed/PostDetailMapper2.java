package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import rx.functions.Func1;

/**
 * Replaces a combined-feed response with the cached list for the bound query. The response itself
 * is ignored.
 */
final class PostDetailMapper2 implements Func1 {
    private final PostFeedRepository owner;
    private final PostListQuery argument;

    private PostDetailMapper2(PostFeedRepository owner, PostListQuery argument) {
        this.owner = owner;
        this.argument = argument;
    }

    public static Func1 of(PostFeedRepository owner, PostListQuery argument) {
        return new PostDetailMapper2(owner, argument);
    }

    @Override
    public Object call(Object p1) {
        return owner.cachedCombinedPostsForDetail(argument, (ApiPostDetailResponse) p1);
    }
}
