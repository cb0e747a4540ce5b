/*
 * Drives paging of one group's post list. When the stored read status is online, loadMore calls
 * the view controller through loadFromStore; Otto response events then start background tasks that
 * read stored posts and call the listener. Those tasks read and write this presenter's package
 * fields loading, endReached and lastTimestamp, so the paging state lives here and is shared with
 * them. loadMore does nothing while loading or endReached is set.
 */
package unnamed;

import com.lordelio.android.group.core.otto.response.ReviewPostListLoadMoreResponseEvent;
import com.lordelio.android.group.core.otto.response.ReviewPostListRefreshResponseEvent;

import java.util.List;
import com.squareup.otto.Subscribe;

public class PostListPresenter4 {
    protected String groupId;
    protected String listType;
    protected int pageSize;
    protected String sortOrder;

    protected GroupApiTaskController view;
    CoreDataController store;
    PostListListener listener;
    boolean endReached = false;
    boolean loading = false;
    long lastTimestamp = 0L;

    /**
     * Both task types report through this listener: the load-more task uses the two-argument
     * onPosts, and the refresh task uses the four-argument one.
     */
    public interface PostListListener {
        void onPosts(List<PostListItem> list, boolean endReached);

        void onPosts(List<PostListItem> list, boolean endReached, boolean pageSizeFlag, boolean fullPage);

        void onLoadingStarted();

        void onEmpty();
    }

    public PostListPresenter4(final String groupId, final String listType, final CoreDataController store, final GroupApiTaskController view, final PostListListener listener, final int pageSize, final String sortOrder) {
        this.store = store;
        this.view = view;
        this.groupId = groupId;
        this.listType = listType;
        this.listener = listener;
        this.pageSize = pageSize;
        this.sortOrder = sortOrder;
    }

    public void reloadFromCache() {
        view.ignoreGroupEvent(groupId, pageSize, sortOrder);
    }

    /**
     * The argument goes second to unhidePost, after this presenter's own groupId field.
     */
    public void reloadAround(final String groupId) {
        view.unhidePost(this.groupId, groupId, sortOrder);
    }

    protected void loadFromStore() {
        view.ignoreGroupEventAlt(groupId, this.pageSize, sortOrder);
    }

    public void loadMore() {
        if (!loading && !endReached) {
            final UserProfile readStatus = store.getReadStatus(groupId, listType);
            if (readStatus != null && readStatus.getOnline()) {
                // loading stays true until a refresh or load-more task clears it, or until a
                // failed refresh or load-more response does.
                loading = true;
                loadFromStore();
            } else {
                // With no online status, the list is marked as ended, so later loadMore calls
                // return at once until a task resets endReached from a newer read status.
                endReached = true;
                if (listener != null) {
                    listener.onLoadingStarted();
                }
            }
        }
    }

    public void refresh(final boolean retryIfEmpty, final boolean pageSizeFlag, final boolean reloadOnEmpty, final boolean fullPage) {
        // The task's constructor takes the flags as fullPage, reloadOnEmpty, retryIfEmpty,
        // pageSizeFlag, in a different order from this method, so each flag is passed by name to
        // keep them matched.
        new PostListRefreshTask(this, fullPage, reloadOnEmpty, retryIfEmpty, pageSizeFlag).execute();
    }

    public void loadNextPage() {
        new PostListLoadMoreTask(this).execute();
    }

    /**
     * Otto delivers these responses only while the presenter is registered on a bus. A successful
     * refresh response runs a refresh with every flag false.
     */
    @Subscribe
    public void onReviewPostListRefreshResponse(final ReviewPostListRefreshResponseEvent event) {
        if (event.response.success) {
            refresh(false, false, false, false);
        } else {
            loading = false;
            if (listener != null) {
                listener.onEmpty();
            }
        }
    }

    @Subscribe
    public void onReviewPostListLoadMoreResponse(final ReviewPostListLoadMoreResponseEvent event) {
        // A failed load-more response clears loading so a later loadMore can try again.
        if (event.response.success) {
            loadNextPage();
        } else {
            loading = false;
        }
    }
}
