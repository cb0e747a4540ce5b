/*
 * Otto subscriber for the review post list. Item and comment clicks open a post through
 * AppNavigator, a group badge click is tracked and opens that group's list, refresh events reload
 * from cache, and scroll-to-bottom events ask PostListPresenter4 for more. The loading and
 * allLoaded flags gate load-more, and the finish event and ListLoaderCallback's setters reset
 * them.
 */
package unnamed;

import com.lordelio.android.chat.otto.post.RequestPostListLoadMoreEvent;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshEvent;
import com.lordelio.android.chat.otto.post.RequestPostLoadMoreFinishEvent;
import com.evmevo.android.lib.ui.group.otto.CommentPostClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostGroupClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostItemClickEvent;
import com.squareup.otto.Subscribe;

public class ReviewPostListBusHandler extends BaseDataHelper {
    AppNavigator navHelper;
    PostListPresenter4 postListLoader;
    PendingActionHandler postActionHelper;
    String moduleName;
    boolean loading = false;
    boolean allLoaded = false;

    public ReviewPostListBusHandler(AppNavigator navigator, PostListPresenter4 loader, PendingActionHandler actionHandler, String moduleName) {
        this.navHelper = navigator;
        postListLoader = loader;
        postActionHelper =  actionHandler;
        this.moduleName = moduleName;
    }

    @Subscribe
    public void onPostItemClick(PostItemClickEvent event) {
        String key = event.post.getPostId();
        navHelper.openPostFromGroupList(key, false);
    }

    @Subscribe
    public void onPostListScrollToBottom(RequestPostListLoadMoreEvent requestPostListLoadMoreEvent) {
        // Loading more is skipped only when both flags are true; with loading true and allLoaded
        // false, loadMore is called again. The flag is set before the call, and with a null loader
        // it stays set until a finish event or setLoading clears it.
        if (!loading || !allLoaded) {
            loading = true;
            if (postListLoader != null) {
                postListLoader.loadMore();
            }
        }
    }

    @Subscribe
    public void onPostListRefresh(RequestPostListRefreshEvent requestPostListRefreshEvent) {
        if (postListLoader != null) {
            postListLoader.reloadFromCache();
        }
    }

    @Subscribe
    public void onPostListLoadMoreFinish(RequestPostLoadMoreFinishEvent requestPostLoadMoreFinishEvent) {
        loading = false;
    }

    @Subscribe
    public void onPostGroupClickedEvent(PostGroupClickEvent event) {
        getTracker().onResult("GroupCounter", "TapGroupFromBadge", event.groupId);
        navHelper.openGroupPostList(event.groupId);
    }

    @Subscribe
    public void onPostCommentClickedEvent(CommentPostClickEvent event) {
        // Uses the same navigation as an item click, but passes true as the second argument and
        // takes the key from commentText.
        navHelper.openPostFromGroupList(event.commentText, true);
    }

    public void setAllLoaded(boolean allLoaded) {
        this.allLoaded = allLoaded;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
