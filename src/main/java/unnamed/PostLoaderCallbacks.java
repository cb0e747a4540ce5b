/*
 * Receives results from the post loader and applies them to the controller's shared posts list and
 * adapters. A refresh replaces the list and a load-more appends to it; both update the end-of-list
 * flag, the loading footer, the empty card and the refresh helper. Around this it marks five
 * performance trackers and posts list-keyed bus events for refresh begin and finish, the new-post
 * indicator and the scroll position. Removal, stat reset and error finish are handed to the main
 * thread or a background task.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lordelio.android.chat.otto.group.CombinedGroupViewScrollEvent;
import com.lordelio.android.chat.otto.post.RequestPostListLoadToPositionEvent;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshBeginEvent;
import com.lordelio.android.chat.otto.post.RequestPostListRefreshFinishEvent;
import com.lordelio.android.chat.otto.post.ShowPostListIndicatorEvent;
import com.lordelio.android.chat.otto.post.UpdatePostListIndicatorEvent;
import com.lordelio.android.group.core.otto.PostListHasChangedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PostLoaderCallbacks implements PostListView {
    final PostListController controller;

    PostLoaderCallbacks(PostListController controller) {
        this.controller = controller;
    }

    /**
     * The post is removed on the main thread. Any exception from posting is
     * swallowed.
     */
    @Override
    public void removePost(String postId) {
        try {
            new Handler(Looper.getMainLooper()).post(new RemovePostRunnable(this, postId));
        } catch (Exception e) {

        }
    }

    @Override
    public void showToast(String message) {

    }

    /**
     * With a tabs scope set, it tells listeners on that scope that the list changed; without one
     * it does nothing.
     */
    @Override
    public void hideProgress() {
        if(!TextUtils.isEmpty(controller.tabsScope)) {
            EventBus2.post(controller.tabsScope, new PostListHasChangedEvent());
        }
    }

    /**
     * Marks the refresh start on all five trackers and announces the start of the refresh on the
     * list's bus.
     */
    @Override
    public void showEmpty() {
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark("GeneralPostListModule.PostLoaderTarget.onRefreshBegin");
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark("GeneralPostListModule.PostLoaderTarget.onRefreshBegin");
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark("GeneralPostListModule.PostLoaderTarget.onRefreshBegin");
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark("GeneralPostListModule.PostLoaderTarget.onRefreshBegin");
        PerformanceTracker.getInstance("PERF_PROFILE").mark("GeneralPostListModule.PostLoaderTarget.onRefreshBegin");
        EventBus2.post(controller.getListKey(), new RequestPostListRefreshBeginEvent());
    }

    @Override
    public void showPosts(List<PostListItem> data, boolean endOfList, boolean fromRemote, final boolean firstTimeLoad, Map<String, String> info) {
        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").mark("GeneralPostListModule.PostLoaderTarget.onRefreshDone");
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").mark("GeneralPostListModule.PostLoaderTarget.onRefreshDone");
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").mark("GeneralPostListModule.PostLoaderTarget.onRefreshDone");
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").mark("GeneralPostListModule.PostLoaderTarget.onRefreshDone");
        PerformanceTracker.getInstance("PERF_PROFILE").mark("GeneralPostListModule.PostLoaderTarget.onRefreshDone");

        controller.getTracker().logDebug("onRefreshDone: " + data.size() + "; isEndOfList: " + endOfList + "; fromRemote: " + fromRemote + "; firstTimeLoad: " + firstTimeLoad);

        ArrayList<String> ids = new ArrayList<String>();

        synchronized (controller.posts) {
            controller.posts.clear();
            if (data != null) {
                // The list type is reset to null and then set to the body of each pinned item, so
                // the last pinned item wins and a list with none keeps null.
                controller.postListConfig.setListType((String) null);
                for (PostListItem i : data) {
                    PostDetail pd = PostDetail.of(i.getPost());
                    // Pinned items get the refreshing flag, and the item's shared value becomes
                    // the favorite flag.
                    pd.setRefreshing(i.isPinned());
                    pd.setFavorite(i.getShared());
                    controller.posts.add(pd);
                    ids.add(i.getBody());

                    if (i.isPinned()) {
                        controller.postListConfig.setListType(i.getBody());
                    }

                    String text = "" + pd.getTitleText();
                    if (text.length() > 10) {
                        text = text.substring(0, 10);
                    }

                }
            }
        }

        // Only remote results add their bodies to the loader's selected ids, while load-more
        // always adds them.
        if (fromRemote) {
            controller.postLoader.selectedIds.addAll(ids);
        }

        controller.postAdapter.notifyDataSetChanged();

        PerformanceTracker.getInstance("PERF_HOT_POST_LIST").end();
        PerformanceTracker.getInstance("PERF_FEATURED_POST_LIST").end();
        PerformanceTracker.getInstance("PERF_NEARME_POST_LIST").end();
        PerformanceTracker.getInstance("PERF_MYFEED_POST_LIST").end();
        PerformanceTracker.getInstance("PERF_PROFILE").end();

        controller.isEndOfList = endOfList;

        if (info != null) {
            Profiler.endTimer(info.get("track_id"), null, "OVERALL.POSTLIST.REFRESH");
            String oldPostsCount = info.get("indicator_old_posts_count");
            String newPostsCount = info.get("indicator_new_posts_count");
            // The indicator is updated and the scroll event posted only when both counts are
            // present; if either is missing, the indicator event carries -1 instead.
            if (oldPostsCount == null || newPostsCount == null) {
                EventBus2.post(controller.getListKey(), new ShowPostListIndicatorEvent(-1));
            } else {
                EventBus2.post(controller.getListKey(), new UpdatePostListIndicatorEvent(oldPostsCount, newPostsCount));
                EventBus2.post(controller.getListKey(), new CombinedGroupViewScrollEvent(true));
            }
            if (!TextUtils.isEmpty(newPostsCount)) {
            }
            // A back_to_top value of "1", the same value loadPosts adds for indicator refreshes,
            // scrolls to position 0 on the list's bus and posts a scroll event on the default bus.
            if (TextUtils.equals(info.get("back_to_top"), "1")) {
                EventBus2.post(controller.getListKey(), new RequestPostListLoadToPositionEvent(0));
                EventBus2.post(new CombinedGroupViewScrollEvent(true));
            }
        }

        // The footer shows, and the helper reports more, only while the list is not at its end;
        // the empty card shows when no posts remain.
        controller.loadingAdapter.setVisible(!controller.isEndOfList);
        controller.emptyAdapter.setContent(controller.posts.size() == 0);
        controller.refreshHelper.setHasMore(!controller.isEndOfList);
        controller.refreshHelper.setLoadingMore(false);

        EventBus2.post(controller.getListKey(), new RequestPostListRefreshFinishEvent());

        // A first load goes back to the position stored under "featured_" plus the list key (0 if
        // none is stored); any other refresh goes to the top. This event follows any back_to_top
        // scroll posted above.
        if (firstTimeLoad) {
            EventBus2.post(controller.getListKey(), new RequestPostListLoadToPositionEvent(controller.getAccountStore().getInt("featured_" + controller.listKey, 0)));
        } else {
            EventBus2.post(controller.getListKey(), new RequestPostListLoadToPositionEvent(0));
        }
    }

    @Override
    public void showPosts(List<PostListItem> data, boolean endOfList, Map<String, String> info) {
        controller.getTracker().logDebug("onLoadMoreDone: " + data.size() + "; isEndOfList: " + endOfList);

        ArrayList<String> ids = new ArrayList<String>();
        ArrayList<FeedItem> newPosts = new ArrayList<FeedItem>();

        if (data != null) {
            synchronized (controller.posts) {
                for (PostListItem i : data) {
                    PostDetail pd = PostDetail.of(i.getPost());
                    pd.setRefreshing(false);
                    controller.posts.add(pd);
                    newPosts.add(pd);
                    ids.add(i.getBody());
                    pd.setFavorite(i.getShared());
                }
            }
        }

        controller.postLoader.selectedIds.addAll(ids);
        controller.postAdapter.notifyDataSetChanged();

        if (info != null) {
            Profiler.endTimer(info.get("track_id"), null, "OVERALL.POSTLIST.LOADMORE");
        }

        controller.isEndOfList = endOfList;
        controller.refreshHelper.setHasMore(!controller.isEndOfList);
        controller.refreshHelper.setLoadingMore(false);
        controller.loadingAdapter.setVisible(!controller.isEndOfList);
        controller.emptyAdapter.setContent(controller.posts.size() == 0);
    }

    @Override
    public void clearList() {
        // The copy lets the background task walk a fixed list even if posts is later cleared or
        // appended to.
        ArrayList<FeedItem> list = new ArrayList<FeedItem>(controller.posts);
        ResetPostStatesTask task = new ResetPostStatesTask(this, list);
        task.executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    @Override
    public void showErrorCode(int hashCode) {
        // The error code is not used; the task only delivers the refresh-finish event on the main
        // thread.
        RefreshFinishTask task = new RefreshFinishTask(this);
        task.executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    @Override
    public void showErrorCode2(int errorCode) {

    }
}
