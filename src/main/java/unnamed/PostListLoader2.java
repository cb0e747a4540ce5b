/*
 * Loads one post list, identified by list_key in the arguments Bundle, by combining the locally
 * stored read status with remote refreshes. initLoadInternal uses the age of the stored last-seen
 * time to choose between a remote fetch and a local refresh task. Remote refresh and load-more are
 * handed to the Loader callback along with the shared arguments Bundle. Otto @Subscribe handlers
 * react to response events by starting RefreshPostListTask or LoadMoreTask4 again, or by showing
 * errors on the PostListView. Post actions are forwarded to GroupApiTaskController along with the
 * scope.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.lordelio.android.group.core.otto.PostListBackgroundUpdatedEvent;
import com.lordelio.android.group.core.otto.response.GroupDetailResponseEvent;
import com.lordelio.android.group.core.otto.response.PostCreateResponseEvent;
import com.lordelio.android.group.core.otto.response.PostListLoadMoreResponseEvent;
import com.lordelio.android.group.core.otto.response.PostListRefreshResponseEvent;
import com.lordelio.android.group.core.otto.response.PostStatusResponseEvent;
import com.lordelio.android.group.core.otto.response.ReportPostResponseEvent;
import com.lordelio.android.group.core.otto.response.ReportPostSuccessEvent;
import com.lordelio.android.group.core.otto.response.ReviewPostListRefreshResponseEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PostListLoader2 implements PostActions {
    /**
     * This is appended to listKey when the read status is looked up. It is "_old" for old lists,
     * or the list_type given to updateArguments.
     */
    protected String listSuffix = "";
    /**
     * Set by loadMoreRemote when no more pages exist. While it is true, loadMoreRemote does
     * nothing.
     */
    boolean endOfList = false;
    /**
     * Set just before a load-more request is handed to the Loader. While it is true,
     * loadMoreRemote does nothing.
     */
    boolean loadingMore = false;
    long lastUpdateTime = 0L;

    private String filter = "";
    boolean refreshing = false;
    HashSet selectedIds = new HashSet();
    boolean isOldList = false;
    /**
     * Receives the "PostList" / "ViewPostListWithNoCache" notice each time initLoadInternal goes
     * to the server.
     */
    TripleStringCallback callback;
    protected CoreDataController repository;
    protected GroupApiTaskController remoteService;
    protected String listKey;
    /**
     * Null when the constructor receives null; otherwise it is the caller's own Bundle. This class
     * writes scope, keep_previous_items_on_refresh, list_key and list_type into it.
     */
    private Bundle arguments;
    PostListView feedView;
    private PostListLoader2.Loader loader;
    protected int limit;
    protected String scope;

    public PostListLoader2(Bundle arguments, CoreDataController repository, GroupApiTaskController remoteService, TripleStringCallback callback, PostListView postListView, PostListLoader2.Loader loader, int limit, String scope) {
        this.callback = callback;
        this.repository = repository;
        this.remoteService = remoteService;
        // With null arguments, listKey stays null and the Loader later receives null.
        if(arguments != null) {
            this.listKey = arguments.getString("list_key");
            this.arguments = arguments;
            this.arguments.putString("scope", scope);
        }

        this.feedView = postListView;
        this.loader = loader;
        this.limit = limit;
        this.scope = scope;
    }

    boolean isDebugEnabled() {
        return AppCore.getDefaultInstance().getPreferences().debugEnabled;
    }

    /**
     * Behaves like initLoadInternal with noRefresh set to false.
     */
    public void initLoad2(long localMaxAge, long remoteFetchExpirationTime, boolean isOldList, boolean keepPrevious) {
        initLoadInternal(localMaxAge, remoteFetchExpirationTime, isOldList, keepPrevious, false);
    }

    public void initLoadInternal(long localMaxAge, long remoteFetchExpirationTime, boolean isOldList, boolean keepPrevious, boolean noRefresh) {
        boolean restorePosition;
        boolean fetchRemote = false;
        restorePosition = false;
        boolean showLocal = false;
        // A localMaxAge of zero or less never trusts local data, so the loader goes straight to
        // the server.
        if(localMaxAge <= 0L) {
            fetchRemote = true;
        }

        this.isOldList = isOldList;
        // Old lists switch the suffix to "_old". If a status is stored for that list, a local
        // refresh starts at once, before the age checks below. When isOldList is false, the suffix
        // keeps its current value.
        if (this.isOldList) {
            this.listSuffix = "_old";
            if (this.repository.getReadStatus(this.listKey, this.listSuffix) != null && !noRefresh) {
                refreshWithOptions(new RefreshOptions().setShowLocal(true));
            }
        }

        if(!fetchRemote) {
            UserProfile postList = this.repository.getReadStatus(this.listKey, this.listSuffix);
            if(postList != null) {
                Long lastUpdate = postList.getLastSeenAt();
                if(this.isDebugEnabled()) {
                    Log.d("GeneralPostListLoader", "initLoad() lastUpdate=" + lastUpdate + ", diff=" + (lastUpdate == null?-1L:Clock.elapsedSince(lastUpdate.longValue())));
                }

                // Example with localMaxAge 60000 and remoteFetchExpirationTime 300000. An elapsed
                // time of 30000 restores the position. An elapsed time of 120000 only shows local
                // data. An elapsed time of 400000 fetches from the server. A null lastUpdate falls
                // into the final else and only shows local data.
                if(lastUpdate != null && Clock.elapsedSince(lastUpdate.longValue()) <= localMaxAge) {
                    restorePosition = true;
                } else if(lastUpdate != null && Clock.elapsedSince(lastUpdate.longValue()) > remoteFetchExpirationTime) {
                    fetchRemote = true;
                    restorePosition = false;
                    showLocal = true;
                } else {
                    showLocal = true;
                }
            } else {
                fetchRemote = true;
                if(this.isDebugEnabled()) {
                    Log.d("GeneralPostListLoader", "initLoad() postList=null");
                }
            }
        }

        if(this.isDebugEnabled()) {
            Log.d("GeneralPostListLoader", "initLoad() fetchRemote=" + fetchRemote + ", showLocal=" + showLocal + ", restorePosition=" + restorePosition + ", remoteFetchExpirationTime=" + remoteFetchExpirationTime);
        }

        // A remote fetch takes priority over every local option chosen above.
        if(fetchRemote) {
            this.refresh();
            callback.onResult("PostList", "ViewPostListWithNoCache", this.listKey);
        } else if (!noRefresh){
            // The local task starts with clearLocal true. Its keepPrevious slot receives showLocal
            // && keepPrevious, its forceRefresh slot receives restorePosition || !keepPrevious,
            // and its resetOnRefresh slot receives keepPrevious.
            asyncRefresh(true, false, false, false, showLocal && keepPrevious, restorePosition || !keepPrevious, keepPrevious, (Map)null);
        }

    }

    /**
     * Clears the view with showEmpty before the remote call. Nothing happens when no view is
     * attached.
     */
    protected void notifyRefreshStart() {
        if(this.feedView != null) {
            if(this.isDebugEnabled()) {
                Log.d("GeneralPostListLoader", "onBeforeRemoteRefreshCall() mTarget.onRefreshBegin()");
            }

            this.feedView.showEmpty();
        }

    }

    protected void startRemoteRefresh(boolean keepPrevious) {
        if(this.isDebugEnabled()) {
            Log.d("GeneralPostListLoader", "remoteRefreshCall() keepPreviousItemsOnRefresh=" + keepPrevious);
        }

        this.notifyRefreshStart();
        // The flag is written into the shared Bundle so the Loader can read it. Without arguments,
        // the Loader receives null.
        if(this.arguments != null) {
            this.arguments.putBoolean("keep_previous_items_on_refresh", keepPrevious);
        }

        this.loader.onRefreshRequested(this.arguments);
    }

    protected void requestLoadMore() {
        this.loader.onLoadMoreRequested(this.arguments);
    }

    /**
     * Always a plain refresh: keep_previous_items_on_refresh is set to false.
     */
    public void refresh() {
        if(this.isDebugEnabled()) {
            Log.d("GeneralPostListLoader", "remoteRefresh()");
        }

        this.remoteRefresh(false);
    }

    /**
     * Merges the new values into the stored arguments, then refreshes.
     */
    public void updateArguments(Bundle bundle) {
        if(bundle != null) {
            this.arguments.putAll(bundle);
            String newListKey = bundle.getString("list_key");
            String listType = bundle.getString("list_type");
            // list_key and list_type stay in sync both ways. A value in the bundle replaces the
            // field; otherwise the current field is written back into the arguments.
            if(newListKey != null) {
                this.listKey = newListKey;
            } else {
                this.arguments.putString("list_key", this.listKey);
            }

            if(listType != null) {
                this.listSuffix = listType;
            } else {
                this.arguments.putString("list_type", this.listSuffix);
            }
        }

        // This runs even when bundle is null.
        this.refresh();
    }

    void remoteRefresh(boolean keepPrevious) {
        if(this.isDebugEnabled()) {
            Log.d("GeneralPostListLoader", "remoteRefresh() keepPreviousItemsOnRefresh=" + keepPrevious);
        }

        this.refreshing = true;
        this.startRemoteRefresh(keepPrevious);
    }

    public void loadMoreRemote() {
        if(this.isDebugEnabled()) {
            Log.d("GeneralPostListLoader", "remoteLoadMore mListKey=" + this.listKey + " isEndOfList:" + this.endOfList + " isLoadingMore:" + this.loadingMore);
        }

        // Skipped while a load-more request is in flight or once the end of the list is reached.
        if(!this.loadingMore) {
            if(!this.endOfList) {
                UserProfile userStatus = this.repository.getReadStatus(this.listKey, this.listSuffix);
                // The online flag of the stored status indicates whether more pages exist. A
                // missing status counts as the end of the list and shows error code -1.
                if(userStatus != null && userStatus.getOnline().booleanValue()) {
                    this.loadingMore = true;
                    this.requestLoadMore();
                } else {
                    this.endOfList = true;
                    if(this.feedView != null) {
                        this.feedView.showErrorCode2(-1);
                    }
                }

            }
        }
    }

    /**
     * Requests removal of the posts with the given ids.
     *
     * @param postIds list of posts ids
     */
    public void removePosts(ArrayList<String> postIds) {
        // A null or empty list sends nothing.
        if (postIds != null && postIds.size() > 0) {
            remoteService.removePosts(postIds, scope);
        }
    }

    protected void preloadItems(List<PostListItem> items) {
        ArrayList postKeys = new ArrayList();
        long startTime = Clock.now();
        // Collect post keys, loading each post's lazy data on the way
        for(PostListItem postItem : items) {
            PostItem2 post = postItem.getPost();
            if(post != null) {
                // Results unused; the calls only load the lazy data
                post.getPost();
                post.getPostStats();
            }

            // getBody serves as the post key, both in this list and as the map key below.
            postKeys.add(postItem.getBody());
        }

        if(this.isDebugEnabled()) {
            Log.d("GeneralPostListLoader", "preloadPostListItems() mListKey=" + this.listKey + ", size=" + items.size()
                    + ", time=" + Clock.elapsedSince(startTime) + ", posts and raw obj");
        }

        long localStatusLoadTime = Clock.now();
        // A single batch lookup of stored statuses for all the keys, scoped to the displayed user
        // id.
        HashMap sectionMap = repository.getLocalStatuses(AppCore.getDefaultInstance().getSessionManager().getDisplayUserId(), postKeys);
        // Apply the locally stored status times
        for(PostListItem postItem : items) {
            GroupSection section = (GroupSection)sectionMap.get(postItem.getBody());
            if(section != null) {
                // Items with no stored status keep their current duration.
                postItem.setDurationMillis(section.getCreatedAt().longValue());
            }
        }

        if(this.isDebugEnabled()) {
            Log.d("GeneralPostListLoader", "preloadPostListItems() mListKey=" + this.listKey + ", size=" + items.size()
                    + ", time=" + Clock.elapsedSince(localStatusLoadTime) + ", local status");
        }

    }

    /**
     * Holds the values that refreshWithOptions forwards to RefreshPostListTask. The setters return
     * this so calls can be chained. Flags that are never set stay false, and extraParams stays
     * null.
     */
    public static final class RefreshOptions {
        boolean clearLocal;
        boolean fromRemote;
        boolean restorePosition;
        boolean showLocal;
        boolean keepPrevious;
        boolean forceRefresh;
        boolean resetOnRefresh;
        Map<String, String> extraParams;

        public RefreshOptions setClearLocal(boolean clearLocal) {
            this.clearLocal = clearLocal;
            return this;
        }

        public RefreshOptions setFromRemote(boolean fromRemote) {
            this.fromRemote = fromRemote;
            return this;
        }

        public RefreshOptions setRestorePosition(boolean showLocal) {
            this.showLocal = showLocal;
            return this;
        }

        public RefreshOptions setShowLocal(boolean keepPrevious) {
            this.keepPrevious = keepPrevious;
            return this;
        }

        public RefreshOptions setKeepPrevious(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
            return this;
        }

        public RefreshOptions setForceRefresh(boolean resetOnRefresh) {
            this.resetOnRefresh = resetOnRefresh;
            return this;
        }

        public RefreshOptions setExtraParams(Map<String, String> extraParams) {
            this.extraParams = extraParams;
            return this;
        }
    }

    /**
     * The fields are passed by position into asyncRefresh.
     */
    public void refreshWithOptions(PostListLoader2.RefreshOptions options) {
        this.asyncRefresh(options.clearLocal, options.fromRemote, options.restorePosition, options.showLocal, options.keepPrevious, options.forceRefresh, options.resetOnRefresh, options.extraParams);
    }

    /**
     * Each call builds and executes a new RefreshPostListTask, and its result is handled inside
     * that task.
     */
    private void asyncRefresh(boolean clearLocal, boolean fromRemote, boolean restorePosition, boolean showLocal, boolean keepPrevious, boolean forceRefresh, boolean resetOnRefresh, Map<String, String> extraParams) {
        if(this.isDebugEnabled()) {
            Log.d("GeneralPostListLoader", "asyncRefresh mListKey=" + this.listKey + ", fromRemote=" + fromRemote);
        }
        (new RefreshPostListTask(this, fromRemote, keepPrevious, forceRefresh, showLocal, resetOnRefresh, extraParams, restorePosition, clearLocal)).execute(new Void[0]);
    }

    /**
     * A load-more task with no extra parameters.
     */
    public void loadDefault() {
        this.asyncLoadMore((HashMap)null);
    }

    public void asyncLoadMore(HashMap<String, String> extraParams) {
        if(this.isDebugEnabled()) {
            Log.d("GeneralPostListLoader", "asyncLoadMore");
        }

        (new LoadMoreTask4(this, extraParams)).execute(new Void[0]);
    }

    @Subscribe
    public void onPostListBackgroundUpdatedEvent(PostListBackgroundUpdatedEvent event) {
        if(this.isDebugEnabled()) {
            Log.d("GeneralPostListLoader", "onPostListBackgroundUpdatedEvent() mListKey=" + this.listKey);
        }

        // A background update triggers a local refresh with fromRemote set and an empty extras
        // map.
        this.refreshWithOptions((new PostListLoader2.RefreshOptions()).setFromRemote(true).setForceRefresh(true).setExtraParams(new HashMap()));
    }

    @Subscribe
    public void onPostListRefreshResponse(PostListRefreshResponseEvent event) {
        // On success, the server's extras go to the local refresh task. A failure or a missing
        // response still refreshes from local data, and then shows error code -1.
        if(event.response != null && event.response.success) {
            this.refreshWithOptions((new PostListLoader2.RefreshOptions()).setFromRemote(true).setForceRefresh(true).setExtraParams(event.response.getExtras()));
        } else {
            this.refreshWithOptions((new PostListLoader2.RefreshOptions()).setForceRefresh(true));
            if(this.feedView != null) {
                this.feedView.showErrorCode(-1);
            }
        }

    }

    @Subscribe
    public void onGetGroupDetailResponse(GroupDetailResponseEvent event) {
        if(event.response.success) {
            this.refreshWithOptions((new PostListLoader2.RefreshOptions()).setForceRefresh(true));
        }
    }

    @Subscribe
    public void onPostListLoadMoreResponse(PostListLoadMoreResponseEvent event) {
        if(!event.response.success && this.feedView != null) {
            this.feedView.showErrorCode2(-1);
        }

        // The local load-more task runs even after a failure, carrying whatever extras the
        // response holds.
        this.asyncLoadMore(event.response.getExtras());
    }

    @Subscribe
    public void onPostListStatusResponse(PostStatusResponseEvent event) {
        // On success the view list is cleared. Failures are ignored.
        if(event.response.success) {
           if (feedView != null) {
               feedView.clearList();
           }
        }

    }

    @Subscribe
    public void onCreatePostResponse(PostCreateResponseEvent event) {
        if(this.isDebugEnabled()) {
            Log.d("GeneralPostListLoader", "onCreatePostResponse()");
        }

        if(event.response.success) {
            // After a successful create, the local refresh runs with clearLocal set. A failure
            // shows the response's own error code.
            this.refreshWithOptions((new PostListLoader2.RefreshOptions()).setClearLocal(true).setForceRefresh(true));
        } else if(this.feedView != null) {
            this.feedView.showErrorCode2(event.response.errorCode);
        }

    }

    @Subscribe
    public void onReviewListResponse(ReviewPostListRefreshResponseEvent event) {
        if(event.response.success) {
            this.refreshWithOptions((new PostListLoader2.RefreshOptions()).setForceRefresh(true));
        }

    }

    @Subscribe
    public void onReportPostResponse(ReportPostResponseEvent event) {
        if(event.response.success) {
            // The success is posted again on the scope's event bus as a ReportPostSuccessEvent.
            EventBus2.post(scope, new ReportPostSuccessEvent());
        }
    }

    public void upVote(String postId, int isPreviousVotePositive) {
        if(this.isDebugEnabled()) {
            Log.d("GeneralPostListLoader", "upVote");
        }

        // Posts that are not stored locally are ignored. The vote is first applied locally with
        // the current time in seconds, and the score that results is then sent to the server under
        // the scope.
        if (repository.getPost(postId) != null) {
            int score = repository.applyUserVote(postId, isPreviousVotePositive, (int) (Clock.now() / 1000L));
            remoteService.votePostWithScope(postId, isPreviousVotePositive, score, scope);
        }
    }

    public void downVote(String postId, int isPreviousVotePositive) {
        if(this.isDebugEnabled()) {
            Log.d("GeneralPostListLoader", "downVote");
        }

        if (repository.getPost(postId) != null) {
            int score = repository.applyUserVote(postId, isPreviousVotePositive, (int) (Clock.now() / 1000L));
            remoteService.votePostWithScope(postId, isPreviousVotePositive, score, scope);
        }
    }

    public void loadNextPageAsync() {
        (new ResumeUpdateTask(this)).execute(new Void[0]);
    }

    public void markPostHidden(String postId) {
        remoteService.fetchGroupByName(postId, "");
    }

    @Override
    public void reportPost(String postId, String reason) {
        if(this.isDebugEnabled()) {
            Log.d("GeneralPostListLoader", "reportPost");
        }

        remoteService.reportPostAbuse(postId, reason, scope);
    }

    @Override
    public void setCaption(String postId, String extra) {
        if(this.isDebugEnabled()) {
            Log.d("GeneralPostListLoader", "deletePost=" + postId);
        }

        remoteService.reportPost(postId, scope);
    }

    @Override
    public void flagPost(String postId) {
        remoteService.hidePost(this.listKey, postId, scope);
    }

    @Override
    public void notifyError(String postId) {
        if(this.isDebugEnabled()) {
            Log.d("GeneralPostListLoader", "onPostRemoved=" + postId);
        }

        if(this.feedView != null) {
            this.feedView.removePost(postId);
        }

    }

    public void loadFromDatabase() {
        (new ResetEndOfListTask(this)).execute(new Void[0]);
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getFilter() {
        return this.filter;
    }

    @Override
    public void deletePost(String postId) {
        remoteService.fetchItem(postId, scope);
    }

    @Override
    public void onVoteDone() {
        if(feedView != null) {
            feedView.clearList();
        }

    }

    /**
     * Implemented by the host to run the actual requests. On refresh, it receives the shared
     * arguments Bundle, or null, carrying scope and keep_previous_items_on_refresh.
     */
    public interface Loader {
        void onRefreshRequested(Bundle arguments);

        void onLoadMoreRequested(Bundle arguments);
    }
}
