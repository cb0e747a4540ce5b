/*
 * Store step of loadCombinedPosts: each ApiPostDetailResponse, including the null emitted after an
 * error, goes with the captured query to storeCombinedPostDetail, which runs a new
 * PostListFilterTask on it.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import rx.functions.Action1;

final class PostDetailConsumer implements Action1 {
    private final PostFeedRepository owner;
    private final PostListQuery query;

    private PostDetailConsumer(PostFeedRepository owner, PostListQuery query) {
        this.owner = owner;
        this.query = query;
    }

    public static Action1 of(PostFeedRepository owner, PostListQuery query) {
        return new PostDetailConsumer(owner, query);
    }

    @Override
    public void call(Object response) {
        owner.storeCombinedPostDetail(query, (ApiPostDetailResponse) response);
    }
}
