/*
 * flatMap step of loadSelfPosts: replaces each response with the Observable from
 * cachedSelfPostList, which emits the post cache's list for the captured query rather than
 * anything read from the response.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserPostListResponse;
import rx.functions.Func1;

final class UserPostListMapper implements Func1 {
    private final PostFeedRepository owner;
    private final PostListQuery query;

    private UserPostListMapper(PostFeedRepository owner, PostListQuery query) {
        this.owner = owner;
        this.query = query;
    }

    public static Func1 of(PostFeedRepository owner, PostListQuery query) {
        return new UserPostListMapper(owner, query);
    }

    @Override
    public Object call(Object response) {
        return owner.cachedSelfPostList(query, (ApiUserPostListResponse) response);
    }
}
