/*
 * Owns the post list behind a fragment: it builds one combined adapter from optional spacing,
 * extra adapters, the posts, an empty card and a loading footer, and creates the loader and
 * helpers that all share its posts list. onStart registers it and its helpers on the event bus
 * under the list key and either starts the first load or restores a cached snapshot. onResume then
 * scrolls to any position that snapshot set, and onStop unregisters them. Code that rebuilds the
 * posts list synchronizes on it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.post.RequestPostListLoadToPositionEvent;
import com.lordelio.android.chat.otto.post.UpdatePostListItemEvent;
import com.lordelio.android.group.core.otto.response.ReportPostSuccessEvent;

import java.util.ArrayList;
import com.squareup.otto.Subscribe;

public class PostListController extends ToastPresenter {
    /**
     * Adapter over the same posts list that initPostLoader creates, so changes to posts show after
     * notifyDataSetChanged.
     */
    DelegatingListAdapter postAdapter;
    public ArrayList<FeedItem> posts;
    /**
     * Written by the loader callbacks; it decides whether the loading footer shows and whether the
     * refresh helper reports more pages.
     */
    boolean isEndOfList;
    String listKey;
    MediaPostItemBinder postListConfig;
    GroupPostListEventController refreshHelper;
    PostListLoader2.Loader loaderConfig;
    PostListLoader2 postLoader;
    /**
     * Becomes true on the first start; it is saved in onSaveState and read back in onCreate, so a
     * recreated controller resumes from cache instead of loading anew.
     */
    boolean loaded = false;
    private boolean useCacheOnLoad = false;
    /**
     * Index of the cached cursor post found by resumeFromCache; -1 means there is nothing to
     * scroll to.
     */
    private int pendingScrollPosition = -1;
    private boolean cachedFirst = false;
    /**
     * Created during field initialization, before the constructor body runs, so initPostLoader can
     * already hand it to the loader.
     */
    PostListView postLoaderTarget = new PostLoaderCallbacks(this);
    private boolean readOnly;

    public FooterLoadingAdapter loadingAdapter;
    public CardListAdapter emptyAdapter;
    ConcatAdapter concatAdapter;
    PendingActionHandler navigation;
    private Bundle arguments;
    private int pageLimit;
    private int rendererType;
    private boolean remoteFirst;
    BaseActivity activity;
    PostActionsEventHandler postListTracker;
    String tabsScope;

    /**
     * Reads the list key, read-only flag, page limit (50 when absent), renderer type and tabs
     * scope from arguments. With null arguments these stay null, false or 0, and no renderer
     * listener is attached. The list key must be set before initPostLoader, which passes
     * getListKey() to the adapter, loader and helper.
     */
    public PostListController(BaseActivity activity, MediaPostItemBinder postListConfig, PostListLoader2.Loader loaderConfig, ArrayList<BaseAdapter> extraAdapters, Bundle arguments, boolean useLegacyMargin, boolean cachedFirst, boolean remoteFirst) {
        Context appContext = activity.getApplicationContext();
        this.arguments = arguments;
        this.postListConfig = postListConfig;
        if (arguments != null) {
            this.listKey = arguments.getString("list_key");
            this.readOnly = arguments.getBoolean("readonly", false);
            this.pageLimit = arguments.getInt("limit", 50);
            this.rendererType = arguments.getInt("renderer_type");
            this.tabsScope = arguments.getString("tabs_scope");
            setRendererListener(postListConfig);
        }
        this.loaderConfig = loaderConfig;
        this.navigation = new PendingActionHandler(activity.getNavHelper());
        this.activity = activity;

        this.postListConfig.setOptions(new PostListAdapter.ListOptions().withHideOptionalRow(true).withShowBadge(true));

        // Must run before the adapters are joined and the listeners added, because it creates
        // postAdapter and refreshHelper.
        initPostLoader(appContext, activity.getNavHelper());

        // The footer starts hidden; the loader callbacks show it whenever the list is not at its
        // end.
        loadingAdapter = new FooterLoadingAdapter();
        loadingAdapter.setVisible(false);

        emptyAdapter = createEmptyAdapter();

        // Adapters are joined in this order, so posts come after any spacing and extra adapters
        // and before the empty card and loading footer.
        concatAdapter = new ConcatAdapter();
        if (useLegacyMargin) {
            concatAdapter.addAdapter(new SpacingDecoration(48));
        }

        if (extraAdapters != null) {
            for (int i = 0; i < extraAdapters.size(); i++) {
                concatAdapter.addAdapter(extraAdapters.get(i));
            }
        }

        concatAdapter.addAdapter(postAdapter);
        concatAdapter.addAdapter(emptyAdapter);
        concatAdapter.addAdapter(loadingAdapter);

        concatAdapter.updateOffsets();
        addListener(this.navigation);
        addListener(refreshHelper);


        // Built after initPostLoader because it needs the loader and the list key.
        postListTracker = new PostActionsEventHandler(this.activity, postLoader, getListKey());
        addListener(postListTracker);
        this.cachedFirst = cachedFirst;
        this.remoteFirst = remoteFirst;
    }

    protected CardListAdapter createEmptyAdapter() {
        CardListAdapter adapter = new CardListAdapter();
        adapter.setContentAnimated(true);
        adapter.setTitle(activity.getString(2131296980));
        return adapter;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(getListKey(), this);
        EventBus2.register(getListKey(), postLoader);
        EventBus2.register(getListKey(), refreshHelper);
        EventBus2.register(getListKey(), postListTracker);
        // The first start loads with the configured cache time only if setUseCacheOnLoad(true) was
        // called before; otherwise it passes 0. Later starts rebuild the list from the cached
        // snapshot and fetch the next page.
        if (!loaded) {
            loaded = true;
            long cacheTime = AppController.getInstance().getChatSettings().getCacheTime();
            long credential = AppController.getInstance().getSessionTracker().getCredential();
            postLoader.initLoad2(useCacheOnLoad ? cacheTime : 0, credential, cachedFirst, remoteFirst);
        } else {
            resumeFromCache();
            if (postLoader != null) {
                postLoader.loadNextPageAsync();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The position is set by resumeFromCache during onStart and posted once here; it is then
        // reset so a later resume does not scroll again.
        if (pendingScrollPosition != -1) {
            EventBus2.post(getListKey(), new RequestPostListLoadToPositionEvent(pendingScrollPosition));
            pendingScrollPosition = -1;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters the same four subscribers that onStart registered, so none of them receives
        // list events while stopped.
        EventBus2.unregister(getListKey(), this);
        EventBus2.unregister(getListKey(), postLoader);
        EventBus2.unregister(getListKey(), refreshHelper);
        EventBus2.unregister(getListKey(), postListTracker);
    }


    private void setRendererListener(RendererHost listener) {
        listener.setListener(new RendererPerfListener(this));
    }

    /**
     * Reloads the loader from the database. If a snapshot is cached under this list's key, it
     * replaces posts with the snapshot's items and restores the loader's last update time. It also
     * records where the cursor post sits; for example, a cursor that matches the third kept post
     * gives pendingScrollPosition 2. The entry is then removed, so each snapshot is used at most
     * once.
     */
    private void resumeFromCache() {
        Log.d("ReadPostListFragment", "resumeFromCache() is run");
        postLoader.loadFromDatabase();
        synchronized (posts) {
            PostListCacheEntry cacheEntry = PostListCache.get(PostListStateRepository.buildStateKey(listKey, ""));
            if (cacheEntry != null) {
                posts.clear();
                ArrayList<FeedItem> items = cacheEntry.getPosts();
                for (int i = 0; i < items.size(); i++) {
                    PostDetail item = (PostDetail) items.get(i);
                    // Every cached item is cast to PostDetail, so the cache must hold only that
                    // type; special items are left out.
                    if (!item.isSpecialType()) {
                        posts.add(item);
                    }
                }
                postLoader.setLastUpdateTime(cacheEntry.getTimestamp());

                // The index counts only the kept items, and no match leaves pendingScrollPosition
                // unchanged.
                for (int i = 0; i < posts.size(); i++) {
                    if (posts.get(i).getPostId().equals(cacheEntry.getCursor())) {
                        pendingScrollPosition = i;
                        break;
                    }
                }

                PostListCache.remove(PostListStateRepository.buildStateKey(listKey, ""));
            }
        }
    }

    /**
     * Creates the shared posts list, the post adapter over it, the loader that reports to
     * postLoaderTarget, and the refresh helper built around that loader.
     */
    private void initPostLoader(Context context, AppNavigator navHelper) {
        posts = new ArrayList<>();
        postAdapter = new DelegatingListAdapter(posts, postListConfig, getListKey());
        GroupApiTaskController apiController = new GroupApiTaskController(context);
        postLoader = new PostListLoader2(
                arguments,
                getApiService(),
                apiController,
                getTracker(),
                postLoaderTarget,
                loaderConfig,
                pageLimit,
                getListKey()
        );

        refreshHelper = new GroupPostListEventController(this, navHelper, postLoader, navigation, getListKey(), activity, arguments);
    }

    /**
     * Only the first load in onStart reads this flag, so set it before the controller starts.
     */
    public void setUseCacheOnLoad(boolean useCacheOnLoad) {
        this.useCacheOnLoad = useCacheOnLoad;
    }

    public PostListLoader2 getPostLoader() {
        return postLoader;
    }

    public PostPrefetchHelper getCacheSnapshot() {
        return new PostPrefetchHelper(
                listKey, "", posts, getListKey());
    }

    public PostListScrollTracker getRequestParams() {
        return new PostListScrollTracker(getListKey());
    }

    public BaseAdapter getAdapter() {
        return this.concatAdapter;
    }

    public String getListKey() {
        return listKey;
    }

    /**
     * toPosition is the list index and fromPosition the new user score; the total score moves by
     * the change in user score. For example, score 10 with user score 1 and fromPosition -1 gives
     * score 8 and user score -1. An index of -1 or past the end is ignored.
     */
    @Subscribe
    public void onUpdatePostListItemEvent(UpdatePostListItemEvent event) {
        if (event.toPosition != -1 && posts.size() > event.toPosition) {
            FeedItem item = posts.get(event.toPosition);
            item.setScore(item.getScore() + (event.fromPosition - item.getUserScore()));
            item.setUserScore(event.fromPosition);
            synchronized (posts) {
                posts.set(event.toPosition, item);
            }
            postAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onPostReported(ReportPostSuccessEvent event) {
        // The toast is shown through the activity's UI thread, whatever thread delivered the
        // event.
        activity.runOnUiThread(new ShowToastRunnable2(this));
    }

    public boolean isReadOnly() {
        return readOnly;
    }


    public void notifyAdapterChanged() {
        concatAdapter.notifyDataSetChanged();
    }

    public void refreshWithIndicator(boolean keepIndicator) {
        loadPosts(keepIndicator, false);
    }

    /**
     * With keepIndicator, the request adds back_to_top=1, sets keep-previous and records a tap on
     * the new-post indicator; showPosts scrolls to the top when its info carries that value. Both
     * paths clear local data and force a refresh, and neither does anything without a loader.
     */
    public void loadPosts(boolean keepIndicator, boolean restorePosition) {
        if (postLoader != null) {
            if (keepIndicator) {
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("back_to_top", "1");
                postLoader.refreshWithOptions(new PostListLoader2.RefreshOptions().setClearLocal(true).setRestorePosition(restorePosition).setKeepPrevious(true).setForceRefresh(true).setExtraParams(params));
                getTracker().onResult("PostList", "TapNewPostIndicator", listKey);
            } else {
                postLoader.refreshWithOptions(new PostListLoader2.RefreshOptions().setClearLocal(true).setRestorePosition(restorePosition).setForceRefresh(true));
            }
        }
    }

    public void showErrorToast() {
        Toast.makeText(AppController.getInstance().context, 2131297063, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            loaded = savedInstanceState.getBoolean("loaded", false);
        }
    }

    @Override
    public void onSaveState(Bundle outState) {
        outState.putBoolean("loaded", loaded);
        super.onSaveState(outState);
    }

    /**
     * Passes an empty first-time refresh through the loader callbacks. This clears posts, shows
     * the empty card and loading footer, and scrolls to the stored featured position.
     */
    public void resetPosts() {
        postLoaderTarget.showPosts(new ArrayList(), false, false, true, null);
    }


    /**
     * Stores a copy of the current posts, together with the loader's filter and last update time,
     * under the key that resumeFromCache reads. The next onStart after loading can then rebuild
     * the list from it.
     */
    public void saveToCache() {
        synchronized (posts) {
            ArrayList<FeedItem> postsCopy = new ArrayList<>();
            for (int i = 0; i < posts.size(); i++) {
                postsCopy.add(posts.get(i));
            }
            PostListCache.store(PostListStateRepository.buildStateKey(listKey, ""), postsCopy, postLoader.getFilter(), postLoader.getLastUpdateTime());
        }
    }

    public int getPostCount() {
        synchronized (posts) {
            return posts.size();
        }
    }
}
