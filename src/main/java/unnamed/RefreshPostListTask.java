/*
 * Rebuilds a post list in the background from local records and hands it to the list's view, then
 * decides whether a remote refresh is also needed. The list is built in three layers. First come
 * up to 20 records under the old-posts key, shown hidden, with the last one marked read. Next come
 * local records in reversed order. Last, unless loading from cache, come the current records; the
 * second and third layers skip any id already held in loader.selectedIds, and at most one current
 * record is pinned. The task then reports which view case applied through the loader's callback,
 * moves lastUpdateTime, sets endOfList from the read status and, for a followed status, removes
 * the assembled posts. On the main thread it may call refresh or remoteRefresh before showPosts.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.lordelio.android.group.core.otto.RequestLogRlogTimerEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

        class RefreshPostListTask extends AsyncTask<Void, Void, List<PostListItem>> {
    final PostListLoader2 loader;
    /**
     * Clears the loader's refreshing flag at the start, is passed on to showPosts, and gates the
     * indicator counts written to analyticsParams.
     */
    final boolean resetOnRefresh;
    /**
     * When set, marks the list read and skips the current-records query, so only old and local
     * records are assembled.
     */
    final boolean fromCache;
    /**
     * Considered only when fromCache is false; stores the list tag and hides the progress
     * indicator.
     */
    final boolean clearLocal;
    final boolean firstTimeLoad;
    /**
     * Allows pinning the first non-duplicate current record, and only when old posts exist.
     */
    final boolean markFirstNew;
    final Map analyticsParams;
    final boolean forceRemote;
    final boolean remoteIfEmpty;

    RefreshPostListTask(PostListLoader2 loader, boolean resetOnRefresh, boolean fromCache, boolean clearLocal, boolean firstTimeLoad, boolean markFirstNew, Map analyticsParams, boolean forceRemote, boolean remoteIfEmpty) {
        this.loader = loader;
        this.resetOnRefresh = resetOnRefresh;
        this.fromCache = fromCache;
        this.clearLocal = clearLocal;
        this.firstTimeLoad = firstTimeLoad;
        this.markFirstNew = markFirstNew;
        this.analyticsParams = analyticsParams;
        this.forceRemote = forceRemote;
        this.remoteIfEmpty = remoteIfEmpty;
    }

    @Override
    protected List<PostListItem> doInBackground(Void... params) {
        return loadPosts(params);
    }

    @Override
    protected void onPostExecute(List<PostListItem> cntItems) {
        dispatchResult(cntItems);
    }

    protected List<PostListItem> loadPosts(Void[] params) {
        if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "asyncRefresh::doInBackground() mListKey=" + loader.listKey);
        // ResumeUpdateTask restarts a default load only while loadingMore is set, so clearing it
        // here stops that for this list.
        loader.loadingMore = false;

        List<PostListItem> cntItems = new ArrayList<>();
        List<PostListItem> oldPostItems;
        List<PostListItem> apiPosts = new ArrayList<>();

        if (resetOnRefresh) {
            // Without resetOnRefresh the refreshing flag stays set, and a later resume still
            // forces a remote refresh.
            loader.refreshing = false;
        }

        long queryStartAt;

        if (fromCache) {
            queryStartAt = Clock.now();
            loader.repository.markPostRead(loader.listKey, loader.listSuffix);
            // The posted timer event measures only the markPostRead call.
            EventBus2.post(loader.scope, new RequestLogRlogTimerEvent("PROFILING.DB.POSTLIST.FILTER.LOCAL", Clock.elapsedSince(queryStartAt)));
        } else if (clearLocal) {
            if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "clearLocalOldPosts() mListKey=" + loader.listKey);
            loader.repository.putPostTag(loader.listKey, loader.listSuffix);
            if (loader.feedView != null) {
                loader.feedView.hideProgress();
            }
        }

        // Old posts go first; their ids are remembered to skip duplicates further down
        oldPostItems = loader.repository.getUserPostRecords(loader.listKey, PostListStateRepository.oldKey(loader.listSuffix), 0L, 20, 0);

        if (oldPostItems != null && oldPostItems.size() > 0) {
            for (final PostListItem post : oldPostItems) {
                post.setHidden(true);
                post.setRead(false);
                post.setPinned(false);
                // Each old id is remembered so that local and current records with the same id are
                // dropped later.
                loader.selectedIds.add(post.getBody());
                cntItems.add(post);
                if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "onRefreshBegin() query oldPostItems postId=" + post.getBody());
            }
            // Marked after the loop, so of three old items only the third ends up read.
            oldPostItems.get(oldPostItems.size() - 1).setRead(true);
        } else {
            // With no old posts the remembered ids are reset. When old posts exist, ids from
            // earlier refreshes stay in the set alongside the new ones.
            loader.selectedIds.clear();
        }

        // Local posts follow, oldest first
        List<PostListItem> localPosts = loader.repository.getAllUserPostRecords(loader.listKey, loader.listSuffix, 0L, loader.limit, 0);
        if (localPosts != null) {
            Collections.reverse(localPosts);
            for (PostListItem p : localPosts) {
                // Local duplicates are only logged and left out; kept ones are unpinned.
                if (loader.selectedIds.contains(p.getBody())) {
                    if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "onRefreshDone() DUPLICATION LOCAL postId=" + p.getBody());
                } else {
                    if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "onRefreshDone() ADD LOCAL postId=" + p.getBody());
                    p.setPinned(false);
                    cntItems.add(p);
                }
            }
        }

        if (!fromCache) {
            if (firstTimeLoad) {
                // A first load reads up to 500 current records instead of the loader's page limit.
                apiPosts = loader.repository.getUserPostRecords(loader.listKey, loader.listSuffix, 0L, 500, 0);
            } else {
                apiPosts = loader.repository.getUserPostRecords(loader.listKey, loader.listSuffix, 0L, loader.limit, 0);
            }
            if (apiPosts != null) {
                // Duplicate filtering and pinning apply only when old posts exist; otherwise every
                // current record is added unpinned.
                if (oldPostItems != null && oldPostItems.size() != 0) {
                    // Only the first post that is not a duplicate may be marked as the first new one
                    boolean markItemAsFirstNew = true;
                    for (PostListItem p : apiPosts) {
                        if (loader.selectedIds.contains(p.getBody())) {
                            if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "onRefreshDone() DUPLICATION postId=" + p.getBody());
                        } else {
                            // Only the first added record can be pinned, and only if markFirstNew
                            // was requested. For example, with ids [a, b, c] where a is an old id,
                            // b is pinned and c is not.
                            p.setPinned(markFirstNew && markItemAsFirstNew);
                            if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "onRefreshDone() ADD postId=" + p.getBody() + ", markItemAsFirstNew=" + markItemAsFirstNew);
                            cntItems.add(p);
                            markItemAsFirstNew = false;
                        }
                    }
                } else {
                    for (PostListItem p : apiPosts) {
                        p.setPinned(false);
                        cntItems.add(p);
                    }
                }
            }
        }

        // Tells the callback which view case applied: a cache load with or without old posts, or a
        // clear-local load.
        if (fromCache) {
            if (oldPostItems.size() > 0) {
                loader.callback.onResult("PostList", "ViewPostListWithCacheAndTriggerApi", loader.listKey);
            } else {
                loader.callback.onResult("PostList", "ViewPostListWithNoCache", loader.listKey);
            }
        } else if (clearLocal) {
            if (apiPosts.size() > 0) {
                loader.callback.onResult("PostList", "ViewPostListWithCacheAndNotTriggerApiWithinTimeInterval", loader.listKey);
            } else {
                loader.callback.onResult("PostList", "ViewPostListWithCacheAndNotTriggerApiWithinTimeInterval", loader.listKey);
            }
        }

        if (loader.isDebugEnabled()) {
            if (oldPostItems != null) Log.d("GeneralPostListLoader", "onRefreshDone() mListKey=" + loader.listKey + ", oldPostItems=" + oldPostItems.size());
            if (apiPosts != null) Log.d("GeneralPostListLoader", "onRefreshDone() mListKey=" + loader.listKey + ", apiPosts=" + apiPosts.size());
        }

        // Counts are added only when resetting and both old and current records were found; 3 old
        // and 12 current give the strings "3" and "12".
        if (resetOnRefresh && oldPostItems != null && oldPostItems.size() > 0 && apiPosts != null && apiPosts.size() > 0 && analyticsParams != null) {
            analyticsParams.put("indicator_old_posts_count", "" + oldPostItems.size());
            analyticsParams.put("indicator_new_posts_count", "" + apiPosts.size());
        }

        loader.preloadItems(cntItems);

        UserProfile state = loader.repository.getReadStatus(loader.listKey, loader.listSuffix);
        // Without a read status the task returns null, skipping the cursor and end-of-list
        // updates, and dispatchResult then treats the list as empty.
        if (state == null) {
            return null;
        }

        // endOfList is the inverse of the status's online flag.
        loader.endOfList = !state.getOnline();

        if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "posts count=" + (cntItems != null ? cntItems.size() : "null"));
        if (cntItems != null && cntItems.size() > 0) {
            // The cursor comes from the last assembled item: a current record if any were added,
            // otherwise a local or old one.
            loader.lastUpdateTime = cntItems.get(cntItems.size() - 1).getId();
            if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "asyncRefresh, postId=" + cntItems.get(cntItems.size() - 1).getBody() + " mLastPostDbId= " + loader.lastUpdateTime + " listKey=" + loader.listKey);
        }

        boolean shouldHideItems;
        shouldHideItems = state.isFollowed();
        // A followed status is consumed once. The flag is cleared and saved, then every assembled
        // post is passed to removePosts, while the same list is still returned for display.
        if (shouldHideItems) {
            state.setFollowed(false);
            loader.repository.saveReadStatus(state);

            ArrayList<String> hideList = new ArrayList<>();
            for (final PostListItem p : cntItems) {
                hideList.add(p.getBody());
            }
            if (hideList.size() > 0) {
                loader.removePosts(hideList);
            }
        }

        return cntItems;
    }

    /**
     * Runs on the main thread and decides, in order, whether to force a remote refresh, whether to
     * fall back to one, and then what to show.
     */
    protected void dispatchResult(List<PostListItem> cntItems) {
        boolean keepPreviousItems = false;
        if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "asyncRefresh onPostExecute " + loader.feedView);
        if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "asyncRefresh onPostExecute forceRemote=" + forceRemote + ", firstTimeLoad=" + firstTimeLoad);

        boolean remoteRequested;
        // forceRemote is ignored on a first load; when honored, it records that a remote request
        // was made, so the fallback below does not repeat it.
        if (forceRemote && !firstTimeLoad) {
            if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "asyncRefresh onPostExecute remoteRefresh() with force remote");
            loader.refresh();
            remoteRequested = true;
        } else {
            remoteRequested = false;
        }

        // Nothing usable locally: ask the remote side unless a request was already made above
        if ((cntItems == null || cntItems.size() == 0 || fromCache) && remoteIfEmpty && !remoteRequested) {
            if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "remoteIfEmpty cnt=" + (cntItems == null ? 0 : cntItems.size()));
            // A cache load that found items keeps them on screen during the remote refresh; for
            // example, 5 cached items with remoteIfEmpty set give keepPreviousItems = true.
            if (fromCache && cntItems != null && cntItems.size() > 0) {
                keepPreviousItems = true;
            }
            if (loader.isDebugEnabled()) Log.d("GeneralPostListLoader", "asyncRefresh onPostExecute remoteRefresh() with keepPreviousItemsOnRefresh=" + keepPreviousItems);
            loader.remoteRefresh(keepPreviousItems);
            // An empty list that has already ended returns here without calling showPosts.
            if ((cntItems == null || cntItems.size() == 0) && loader.endOfList) {
                return;
            }
        }

        if (loader.feedView != null) {
            // An old list is forced to end and gets no analytics parameters.
            if (loader.isOldList) {
                loader.endOfList = true;
                loader.feedView.showPosts(cntItems, loader.endOfList, resetOnRefresh, firstTimeLoad, null);
            } else {
                loader.feedView.showPosts(cntItems, loader.endOfList, resetOnRefresh, firstTimeLoad, analyticsParams);
            }
        }
    }
}
