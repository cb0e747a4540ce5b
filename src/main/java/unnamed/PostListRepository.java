/*
 * Loads and pages post lists for one list request through a reactive chain. A refresh reads the
 * stored list state, sets the next API offset from it and runs an initial query. It then loads a
 * page from a source chosen by loadMode, after which the paging flag is updated and unread cached
 * posts are prepended. Each step is a small helper class that calls back into this repository, so
 * the request object is the state they share. The repository can also snapshot the current list
 * into a cache keyed by list key and type, and restore that snapshot once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.schedulers.Schedulers;
import rx.Observable;

/**
 * Repository for loading Posts
 */
public class PostListRepository extends PagedListPresenter<PostDetail, PostListItem> {

    private SessionManager session;
    /**
     * Chooses the source in fetchInitial and fetchMore; it stays 0 until setLoadMode is called, so
     * the default source is loadPosts.
     */
    private int loadMode;

    public PostListRepository(ListRequest request, CoreDataController apiService, AocSettings cacheService, SessionManager session, BaseGroupRepository lockService) {
        super(request, apiService, cacheService, lockService);
        this.session = session;
    }

    /**
     * Returns the last index whose post id matches, or -1; it also stores a snapshot of all items,
     * with the id as cursor and the current DB offset, for restoreFromCache. Runs under this
     * object's lock, as restoreFromCache does.
     */
    int indexOfPost(String postId) {
        synchronized (this) {
            ArrayList items = new ArrayList<>();
            int index = -1;

            for (int i = 0; i < size(); i++) {
                items.add(get(i));
                // The ternary keeps overwriting, so with the id at positions 2 and 5 the result is
                // 5.
                index = postId.equals(get(i).getPostId()) ? i : index;
            }

            PostListCache.store(PostListStateRepository.buildStateKey(request.listKey, request.listType),
                    items, postId, request.getDbOffset());

            return index;
        }
    }

    /**
     * One-shot restore: with no cache entry it returns -1 and leaves the list alone; otherwise it
     * replaces the list with the cached posts and returns the cursor's new index.
     */
    int restoreFromCache() {
        String skey = PostListStateRepository.buildStateKey(request.listKey, request.listType);
        int newIndex = -1;

        synchronized (this) {
            PostListCacheEntry cache = PostListCache.get(skey);
            if (cache != null) {
                clear();
                ArrayList<FeedItem> items = cache.getPosts();
                for (int i = 0; i < items.size(); i++) {
                    PostDetail item = (PostDetail) items.get(i);

                    // Special-type items are skipped, so indexes shift: cached [special, A, B]
                    // with cursor B gives index 1.
                    if (!item.isSpecialType()) {
                        add(item);
                        if (item.getPostId().equals(cache.getCursor())) {
                            newIndex = size() - 1;
                        }
                    }
                }
                // Paging continues from the snapshot's offset, and the entry is removed, so a
                // second call returns -1.
                request.setDbOffset(cache.getTimestamp());
                PostListCache.remove(skey);
            }

            return newIndex;
        }
    }

    @Override
    protected Observable<List<PostListItem>> fetchRefresh() {
        // Deferring reads the list state at subscription time; doOnNext sets the API offset before
        // flatMap starts the page fetch, and that fetch depends on the offset already being set.
        return Observable
                .defer(LoadCachedPostsCallable.create(this))
                .doOnNext(PostListResultAction.create(this))
                .flatMap(PostListMapFunc.create(this));
    }

    Observable loadFromCache() {
        return Observable.just(apiService.getReadStatusManager().getOrCreateState(request.listKey, request.listType));
    }

    /**
     * Called once per refresh with the stored list state; a refresh that is not forced resumes
     * from the state's saved location.
     */
    void handleFirstPage(UserProfile state) {
        // A forced refresh restarts from offset 0
        if (request.isForceRefresh()) {
            request.setApiNextOffset(String.valueOf(0));
        } else {
            request.setApiNextOffset(state.getLocation());
        }
    }

    Observable createPageObservable(UserProfile profile) {
        // The initial result passes through a no-op step and is then replaced by fetchMore's
        // output, so the list emitted is the loadMode source's page, after appendPosts has run on
        // it.
        return fetchInitial()
                .doOnNext(EmptyListAction.getInstance())
                .flatMap(items -> fetchMore())
                .doOnNext(PostListAppendAction.create(this));
    }

    /**
     * Runs for each page: hasMore follows the state's online flag, with null counting as false.
     */
    void appendPosts(List result) {
        UserProfile state = apiService.getReadStatusManager().getOrCreateState(request.listKey, request.listType);
        hasMore = Boolean.TRUE.equals(state.getOnline());

        if (result.size() > 0) {
            // Add items from DB Cache at front of the merged items
            // Only on ForceRefresh
            if (request.isForceRefresh()) {
                prependCachedPosts(result, (PostListQuery) request);
            }
            // The result, including any prepended posts, is handed to the post cache for
            // pre-warming; an empty result skips both steps.
            apiService.getPostCache().preWarmPostObjects(result);
        }
    }

    @Override
    protected Observable<List<PostListItem>> fetchInitial() {
        // For loadMode 4 with a user present, the initial fetch emits an empty list without
        // querying.
        if (4 == this.loadMode && session.hasUser()) {
            return Observable.just(new ArrayList<>());
        } else {
            return Observable.defer(PostListFetchCallable.create(this, (PostListQuery) request));
        }
    }

    /**
     * just wraps an already computed value, so the cache query runs when this method is called,
     * which happens inside the deferred supplier.
     */
    Observable fetchFromRemote(PostListQuery request) {
        return Observable.just(apiService.getPostCache().queryPostListItems(request));
    }

    @Override
    protected Observable<List<PostListItem>> fetchMore() {
        // obs stays null for loadMode 3 or any value outside 0 to 8, and null is then returned;
        // otherwise each page also goes through markLoadedPosts.
        Observable<List<PostListItem>> obs = null;
        PostListQuery query = (PostListQuery) request;

        switch (loadMode) {
            case 0:
                obs = ((PostFeedRepository) cacheService).loadPosts(query);
                break;
            case 1:
                obs = ((PostFeedRepository) cacheService).loadUserPosts(query);
                break;
            case 2:
                obs = apiService.getPostCache().observePostListItems(query);
                break;
            case 3:
                break;
            case 4:
                // Mode 4 without a user emits an empty list instead of loading the feed.
                if (session.hasUser()) {
                    obs = ((PostFeedRepository) cacheService).loadFeedPosts(query);
                } else {
                    obs = Observable.just(new ArrayList<>());
                }
                break;
            case 5:
                obs = ((PostFeedRepository) cacheService).loadGroupPosts(query);
                break;
            case 6:
                obs = ((PostFeedRepository) cacheService).loadCombinedPosts(query);
                break;
            case 7:
                obs = ((PostFeedRepository) cacheService).loadSelfPosts(query);
                break;
            case 8:
                obs = ((PostFeedRepository) cacheService).loadVotedPosts(query);
                break;
        }

        return (obs != null) ? obs.doOnNext(PostListSuccessAction.create(this)) : obs;
    }

    void markLoadedPosts(List result) {
        PostListQuery query = (PostListQuery) request;
        markPostsSeen(result, query);
    }

    @Override
    protected List<PostDetail> wrapItems(List<PostListItem> result) {
        // Converts the post of each raw item into a PostDetail, keeping the order.
        ArrayList<PostDetail> items = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            items.add(PostDetail.of(result.get(i).getPost()));
        }
        return items;
    }

    @Override
    protected void handleItems(List<PostListItem> result) {
        // Expects a non-empty result: the DB offset becomes the id of the last item and serves as
        // the cursor for the next load.
        request.setDbOffset(result.get(result.size() - 1).getId());
    }

    void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }


    /**
     * Queries unread cached posts from offset 0 with the same key, type and filter, and inserts
     * each one whose body is not already in the page. Every insert goes to index 0, so cached [X,
     * Y] ends up as Y, X and then the page; the posts list must be mutable.
     */
    private void prependCachedPosts(List<PostListItem> posts, PostListQuery query) {
        PostListQuery q = PostListQuery.create();
        q.listKey = query.listKey;
        q.listType = query.listType;
        q.setDbOffset(0);
        q.apiFilterType = query.apiFilterType;
        q.type = 0;
        q.unreadOnly = true;

        List<PostListItem> cachedItems = apiService.getPostCache().queryPostListItems(q);
        Set<String> imageUrls = new HashSet<>();

        for (PostListItem item : posts) {
            imageUrls.add(item.getBody());
        }
        if (cachedItems != null && cachedItems.size() > 0) {
            for (int i = 0; i < cachedItems.size(); i++) {
                if (!imageUrls.contains(cachedItems.get(i).getBody())) {
                    posts.add(0, cachedItems.get(i));
                }
            }
        }
    }

    /**
     * Acts only when the state's followed flag is set. The flag is cleared and saved before the
     * status load, so later pages skip this block; the load runs on the IO scheduler and its
     * result is not used here.
     */
    private void markPostsSeen(List<PostListItem> posts, PostListQuery query) {
        UserProfile state = apiService.getReadStatus(query.listKey, query.listType);
        if (state.isFollowed()) {
            state.setFollowed(false);
            apiService.getReadStatusManager().updatePostListState(state);

            final ArrayList<String> ids = new ArrayList();
            for (PostListItem item : posts) {
                ids.add(item.getBody());
            }
            if (ids.size() > 0) {
                ((PostFeedRepository) cacheService).loadPostStatus(ids).subscribeOn(Schedulers.io())
                        .subscribe();
            }
        }
    }
}
