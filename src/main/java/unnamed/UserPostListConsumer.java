/*
 * Store step of loadSelfPosts: sends each ApiUserPostListResponse, including the null emitted
 * after an error, with the captured query to storeSelfPostList, which runs a new SelfPostListTask
 * on it.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserPostListResponse;
import rx.functions.Action1;

final class UserPostListConsumer implements Action1 {
    private final PostFeedRepository owner;
    private final PostListQuery query;

    private UserPostListConsumer(PostFeedRepository owner, PostListQuery query) {
        this.owner = owner;
        this.query = query;
    }

    public static Action1 of(PostFeedRepository owner, PostListQuery query) {
        return new UserPostListConsumer(owner, query);
    }

    @Override
    public void call(Object response) {
        owner.storeSelfPostList(query, (ApiUserPostListResponse) response);
    }
}
