package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserPostListResponse;
import rx.functions.Action1;

/**
 * Stores each self-post response before the cache is read. It binds the query for this pipeline
 * only.
 */
final class UserPostListConsumer implements Action1 {
    private final PostFeedRepository owner;
    private final PostListQuery argument;

    private UserPostListConsumer(PostFeedRepository owner, PostListQuery argument) {
        this.owner = owner;
        this.argument = argument;
    }

    public static Action1 of(PostFeedRepository owner, PostListQuery argument) {
        return new UserPostListConsumer(owner, argument);
    }

    @Override
    public void call(Object p1) {
        owner.storeSelfPostList(argument, (ApiUserPostListResponse) p1);
    }
}
