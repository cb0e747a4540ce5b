/*
 * Receives the callbacks of the loader it is handed to and applies them to a PostListPresenter2.
 * The refresh form of showPosts replaces postItems, and the load-more form appends to it. Both
 * forms then set the header, footer and indicator helper, and post finish events on the listType
 * scope. showEmpty marks the start of a refresh for the performance trackers and announces it, and
 * hideProgress tells the tabs scope that the list changed. Toasts, post removal and the status-1
 * error are passed as Runnables to the main thread. clearList runs RefreshPostsTask on the
 * background executor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lordelio.android.chat.otto.group.CombinedGroupViewScrollEvent;
import com.lordelio.android.chat.otto.post.ActionBarTitleUpdateEvent;
import com.lordelio.android.chat.otto.post.PostListMenuUpdateEvent;
import com.lordelio.android.chat.otto.post.RequestPostListLoadToPositionEvent;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshBeginEvent;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshFinishEvent;
import com.lordelio.android.chat.otto.post.RequestPostLoadMoreFinishEvent;
import com.lordelio.android.chat.otto.post.ShowPostListIndicatorEvent;
import com.lordelio.android.chat.otto.post.UpdatePostListIndicatorEvent;
import com.lordelio.android.group.core.otto.PostListHasChangedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PostListLoaderTarget implements PostListView {

    /**
     * The presenter whose package-private fields this target reads and writes directly.
     */
    final PostListPresenter2 presenter;

    PostListLoaderTarget(PostListPresenter2 presenter2) {
        this.presenter = presenter2;
    }

    /**
     * Posts PostListHasChangedEvent on the tabs scope; with a null or empty tabsScope nothing
     * happens.
     */
    @Override
    public void hideProgress() {
        if (!TextUtils.isEmpty(presenter.tabsScope)) {
            EventBus2.post(presenter.tabsScope, new PostListHasChangedEvent());
        }
    }

    /**
     * Marks the refresh start on all five list performance trackers, whatever this list's type,
     * then announces the refresh start on the list-type scope.
     */
    @Override
    public void showEmpty() {
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListModule.PostLoaderTarget.onRefreshBegin");
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark("PostListModule.PostLoaderTarget.onRefreshBegin");
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark("PostListModule.PostLoaderTarget.onRefreshBegin");
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark("PostListModule.PostLoaderTarget.onRefreshBegin");
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark("PostListModule.PostLoaderTarget.onRefreshBegin");
        EventBus2.post(presenter.getListType(), new RequestPostListRefreshBeginEvent());
    }

    /**
     * Refresh result: replaces postItems with the new page and rebuilds the group, menu, header,
     * footer and indicator state from it.
     */
    @Override
    public void showPosts(List<PostListItem> postItems, boolean isEndOfList, boolean fromRemote, boolean firstTimePullRefresh, Map<String, String> extraHeaders) {
        boolean backToTop;
        PerformanceTracker.getInstance("PERF_GROUP_POST_LIST").mark("PostListModule.PostLoaderTarget.onRefreshDone");
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark("PostListModule.PostLoaderTarget.onRefreshDone");
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark("PostListModule.PostLoaderTarget.onRefreshDone");
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark("PostListModule.PostLoaderTarget.onRefreshDone");
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark("PostListModule.PostLoaderTarget.onRefreshDone");
        presenter.getTracker().logDebug("onRefreshDone: " + postItems.size() + "; isEndOfList: " + isEndOfList + "; fromRemote: " + fromRemote + "; firstTimeLoad: " + firstTimePullRefresh);
        // An empty page that is not the end of the list leaves the current items in place and only
        // ends the refresh with loadingMore set.
        if (postItems.isEmpty() && !isEndOfList) {
            RequestPostListRefreshFinishEvent event = new RequestPostListRefreshFinishEvent();
            event.loadingMore = true;
            EventBus2.post(presenter.listType, event);
            return;
        }
        ArrayList<String> postIds = new ArrayList<>();
        // The list is cleared and refilled under its own lock, so a reader that synchronises on it
        // sees either the old page or the complete new one.
        synchronized (presenter.postItems) {
            presenter.postItems.clear();
            // The binder's list type is reset to null here and set to the body of each pinned item
            // in the loop, so afterwards it holds the last pinned item's body, or null if none is
            // pinned.
            presenter.dataSource.setListType((String) null);
            for (PostListItem listItem : postItems) {
                PostDetail result = PostDetail.of(listItem.getPost());
                if (presenter.embedPostsOnly) {
                    result.setRefreshing(false);
                } else {
                    // Pinned items are marked refreshing; in embedded mode no item is, and the
                    // binder's list type stays null.
                    result.setRefreshing(listItem.isPinned());
                    if (listItem.isPinned()) {
                        presenter.dataSource.setListType(listItem.getBody());
                    }
                }
                result.setFavorite(listItem.getShared());
                presenter.postItems.add(result);
                postIds.add(listItem.getBody());
            }
        }
        // Only remote pages add their ids to the loader's selectedIds; a page read locally leaves
        // them unchanged.
        if (fromRemote) {
            presenter.postLoader.selectedIds.addAll(postIds);
        }
        if (presenter.groupData != null && presenter.groupData.isEditable() && fromRemote) {
        }
        // The menu is shown only for an editable group; while groupData is still null it is
        // hidden.
        presenter.isMenuVisible = presenter.groupData != null && presenter.groupData.isEditable();
        EventBus2.post(presenter.listType, new PostListMenuUpdateEvent(presenter.isMenuVisible, presenter.hasTopFilter()));
        // groupData is null when the group was unknown at construction, so the lookup is retried
        // on each refresh; a group found now gets its title event only on a later refresh, through
        // the else branch.
        if (presenter.groupData == null) {
            AvailableGroup newGroupInfo = presenter.getApiService().getGroup(presenter.groupId);
            if (newGroupInfo != null) {
                if (presenter.groupInfo == null) {
                }
                presenter.groupInfo = newGroupInfo;
                presenter.groupData = PostItem.getOrCreate(newGroupInfo);
            }
        } else {
            EventBus2.post(presenter.getListType(), new ActionBarTitleUpdateEvent(presenter.groupData.getTitle().toString()));
        }
        // isEndOfList is stored before the adapters are notified and before the footer logic below
        // reads it.
        presenter.isEndOfList = isEndOfList;
        presenter.postListAdapter.notifyDataSetChanged();
        if (presenter.relatedPostsAdapter != null) {
            presenter.relatedPostsAdapter.reshuffle();
            presenter.relatedPostsAdapter.notifyDataSetChanged();
        }
        FeedPreloader.onPause();
        // Without extra headers no profiler timer is ended, no indicator event is sent, and the
        // refresh finishes with backToTop true.
        if (extraHeaders != null) {
            Profiler.endTimer(extraHeaders.get("track_id"), null, "OVERALL.POSTLIST.REFRESH");
            String oldPostsCount = extraHeaders.get("indicator_old_posts_count");
            String newPostsCount = extraHeaders.get("indicator_new_posts_count");
            // Both indicator counts are needed to update the indicator; if either is missing the
            // indicator is sent -1 instead.
            if (oldPostsCount == null || newPostsCount == null) {
                EventBus2.post(presenter.listType, new ShowPostListIndicatorEvent(-1));
            } else {
                EventBus2.post(presenter.listType, new UpdatePostListIndicatorEvent(oldPostsCount, newPostsCount));
                EventBus2.post(new CombinedGroupViewScrollEvent(true));
            }
            // Example: a new-posts count of "4" gives backToTop false; a missing or empty count
            // gives true.
            backToTop = TextUtils.isEmpty(newPostsCount);
            // Only the exact string "1" moves the list to position 0; any other value, or none,
            // leaves the position alone.
            if (TextUtils.equals(extraHeaders.get("back_to_top"), "1")) {
                EventBus2.post(presenter.listType, new RequestPostListLoadToPositionEvent(0));
                EventBus2.post(new CombinedGroupViewScrollEvent(true));
            }
        } else {
            backToTop = true;
        }
        // For the top list the footer is hidden only after a remote refresh that returned no
        // items, and its loading flag mirrors isEndOfList; other lists show the footer while more
        // pages remain.
        if (presenter.listType.equals("POST_LIST_TOP")) {
            if (!fromRemote || presenter.postItems.size() != 0) {
                presenter.headerAdapter.setVisible(true);
            } else {
                presenter.headerAdapter.setVisible(false);
            }
            presenter.headerAdapter.setLoading(presenter.isEndOfList);
        } else {
            presenter.headerAdapter.setVisible(!isEndOfList);
        }
        // The request card is shown only when the server itself returned an empty list, not for an
        // empty local page.
        presenter.headerView.setContent(fromRemote && presenter.postItems.size() == 0);
        presenter.indicatorHelper.setHasMore(!isEndOfList);
        presenter.indicatorHelper.setRefreshing(false);
        // The finish event is posted on every path that gets here, carrying backToTop as derived
        // above.
        EventBus2.post(presenter.listType, new RequestPostListRefreshFinishEvent(backToTop));
        // The wall header exists only when the presenter built it for a restricted group; its
        // content flag follows the group's current restricted state, which needs groupData to be a
        // PostItem for the cast.
        if (presenter.wallHeader != null && presenter.groupData != null) {
            presenter.wallHeader.setContent(presenter.groupData != null && ((PostItem) presenter.groupData).isRestricted());
        }
    }

    /**
     * Load-more result: appends the page to postItems without clearing it, and records the ids in
     * selectedIds whether or not the page came from the server.
     */
    @Override
    public void showPosts(List<PostListItem> postItems, boolean isEndOfList,
                          Map<String, String> extraHeaders) {
        presenter.getTracker().logDebug("onLoadMoreDone: " + postItems.size() + "; isEndOfList: " + isEndOfList);
        List<FeedItem> tempObjs = new ArrayList<>();
        ArrayList<String> postIds = new ArrayList<>();
        synchronized (presenter.postItems) {
            for (PostListItem listItem : postItems) {
                PostDetail result = PostDetail.of(listItem.getPost());
                result.setRefreshing(false);
                presenter.postItems.add(result);
                tempObjs.add(result);
                postIds.add(listItem.getBody());
                result.setFavorite(listItem.getShared());
            }
        }
        presenter.postLoader.selectedIds.addAll(postIds);
        presenter.postListAdapter.notifyDataSetChanged();
        if (presenter.relatedPostsAdapter != null) {
            presenter.relatedPostsAdapter.notifyDataSetChanged();
        }
        // isEndOfList is updated after the adapters are notified but before the footer and
        // indicator code below reads it.
        presenter.isEndOfList = isEndOfList;
        if (extraHeaders != null) {
            Profiler.endTimer(extraHeaders.get("track_id"), null, "OVERALL.POSTLIST.LOADMORE");
        }
        if (presenter.listType.equals("POST_LIST_TOP")) {
            presenter.headerAdapter.setVisible(true);
            presenter.headerAdapter.setLoading(presenter.isEndOfList);
        } else {
            presenter.headerAdapter.setVisible(!presenter.isEndOfList);
        }
        // The request card shows only when the whole list is empty and no more pages remain.
        presenter.headerView.setContent(presenter.postItems.isEmpty() && presenter.isEndOfList);
        presenter.indicatorHelper.setHasMore(!presenter.isEndOfList);
        // With an empty list and more pages still to come, the indicator helper stays in its
        // refreshing state.
        presenter.indicatorHelper.setRefreshing(presenter.postItems.isEmpty() && !presenter.isEndOfList);
        if (postItems.isEmpty()) {
            presenter.indicatorHelper.setHasMore(!presenter.isEndOfList);
            if (presenter.listType.equals("POST_LIST_TOP")) {
                presenter.headerAdapter.setVisible(true);
                presenter.headerAdapter.setLoading(presenter.isEndOfList);
            } else {
                presenter.headerAdapter.setVisible(!presenter.isEndOfList);
            }
        }
        EventBus2.post(presenter.listType, new RequestPostLoadMoreFinishEvent());
    }

    @Override
    public void clearList() {
        // Runs RefreshPostsTask with no arguments on the shared background executor instead of
        // touching postItems here.
        new RefreshPostsTask(this).executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
    }

    @Override
    public void showErrorCode(int statusCode) {
        handleStatus(statusCode);
    }

    @Override
    public void showErrorCode2(int statusCode) {
        handleStatus(statusCode);
    }

    /**
     * Only status code 1 has an effect, and only while the presenter holds an activity; the
     * toast-and-finish Runnable then runs on that activity's UI thread.
     */
    private void handleStatus(int statusCode) {
        if (statusCode == 1 && presenter.activity != null) {
            presenter.activity.runOnUiThread(new ShowToastAndFinishRunnable(this));
        }
    }

    @Override
    public void showToast(String message) {
        // A main-looper Handler is made for each call, so callers on any thread can use this; the
        // Runnable gets the message.
        new Handler(Looper.getMainLooper()).post(new ReloadPostRunnable(this, message));
    }

    @Override
    public void removePost(String postId) {
        try {
            // Any exception thrown while posting is swallowed, so a failed removal goes
            // unreported.
            new Handler(Looper.getMainLooper()).post(new RemovePostRunnable2(this, postId));
        } catch (Exception e) {
        }
    }
}
