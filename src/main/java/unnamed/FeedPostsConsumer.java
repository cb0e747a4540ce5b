/*
 * Last step of loadFeedPosts: hands each list emitted by the cache read to updateFeedCursor,
 * together with the query captured when the chain was built.
 */
package unnamed;

import java.util.List;
import rx.functions.Action1;

final class FeedPostsConsumer implements Action1 {
    private final PostFeedRepository owner;
    private final PostListQuery argument;

    private FeedPostsConsumer(PostFeedRepository owner, PostListQuery argument) {
        this.owner = owner;
        this.argument = argument;
    }

    public static Action1 of(PostFeedRepository owner, PostListQuery argument) {
        return new FeedPostsConsumer(owner, argument);
    }

    @Override
    public void call(Object postListItems) {
        // The captured query is the caller's own object, so the dbOffset change made through
        // updateCursor is visible to the caller afterwards.
        owner.updateFeedCursor(argument, (List) postListItems);
    }
}
