/*
 * flatMap step of loadCombinedPosts: swaps each response for the Observable from
 * cachedCombinedPostsForDetail, which emits the post cache's list for the captured query; the
 * response itself is not read there.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import rx.functions.Func1;

final class PostDetailMapper2 implements Func1 {
    private final PostFeedRepository owner;
    private final PostListQuery query;

    private PostDetailMapper2(PostFeedRepository owner, PostListQuery query) {
        this.owner = owner;
        this.query = query;
    }

    public static Func1 of(PostFeedRepository owner, PostListQuery query) {
        return new PostDetailMapper2(owner, query);
    }

    @Override
    public Object call(Object response) {
        return owner.cachedCombinedPostsForDetail(query, (ApiPostDetailResponse) response);
    }
}
