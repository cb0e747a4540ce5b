package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import rx.functions.Action1;

/**
 * Stores each combined-feed response before the cache is read. It binds the query for this
 * pipeline only.
 */
final class PostDetailConsumer implements Action1 {
    private final PostFeedRepository owner;
    private final PostListQuery argument;

    private PostDetailConsumer(PostFeedRepository owner, PostListQuery argument) {
        this.owner = owner;
        this.argument = argument;
    }

    public static Action1 of(PostFeedRepository owner, PostListQuery argument) {
        return new PostDetailConsumer(owner, argument);
    }

    @Override
    public void call(Object p1) {
        owner.storeCombinedPostDetail(argument, (ApiPostDetailResponse) p1);
    }
}
