/*
 * Fragment that shows a paged list of group categories in a ListView backed by one ConcatAdapter,
 * which joins a header, the category rows, an empty-state card and a loading footer. The
 * constructor builds the list, the adapters and the click handler. onStart creates a main handler
 * and a background loader thread, gives both with a listener to GroupCategoryList, and registers
 * on EventBus2; then it either fetches from the remote (fresh start) or rereads the cache only
 * (restored). Results come back on the main thread through GroupCategoryLoaderCallbacks, and
 * scrolling near the end asks for more. onStop undoes the registrations and drops the handlers so
 * queued work stops delivering.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.group.core.otto.response.CountryListResponseEvent;
import com.squareup.otto.Subscribe;

public class BaseGroupCategoryFragment extends ToastPresenter {

    /**
     * Triggers load-more while scrolling. It waits until the visible window is within 10 rows of
     * the end, and it fires at most once every 3000 Clock.now units.
     */
    public class GroupScrollListener implements AbsListView.OnScrollListener {
        private long lastLoadTime = 0;

        protected GroupScrollListener() {
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            long currentTime = Clock.now();

            // Load more
            if ((currentTime - lastLoadTime) >= 3000 && firstVisibleItem + visibleItemCount + 10 >= totalItemCount) {
                lastLoadTime = currentTime;
                // doLoadMore itself does nothing without handlers or while the list reports
                // isLoading.
                categoryList.doLoadMore();
            }
        }
    }

    /**
     * Listener installed on categoryList in onStart and removed in onStop; GroupCategoryList calls
     * it from tasks posted to the main handler and from doRefresh.
     */
    class GroupCategoryLoaderCallbacks implements GroupCategoryList.GroupCategoryListener {
        final BaseGroupCategoryFragment fragment = BaseGroupCategoryFragment.this;

        private GroupCategoryLoaderCallbacks() {
        }

        @Override
        public void onCategoriesRefreshed() {
            // refreshLayout stays null until onCreateView has run.
            if (refreshLayout != null) {
                // Posting through the view turns the indicator on from the view's own queue, not
                // within the doRefresh call.
                refreshLayout.post(new ShowRefreshingTask(this));
            }
        }

        @Override
        public void onCategoriesAppended(boolean canLoadMore) {
            loadingFooter.setVisible(canLoadMore);
            compositeAdapter.notifyDataSetChanged();
            // After an append, the empty card shows only when the list holds no items at all.
            emptyView.setContent(categoryList.size() == 0);
        }

        @Override
        public void onCategoriesLoaded(boolean canLoadMore, boolean refresh) {
            loadingFooter.setVisible(canLoadMore);
            compositeAdapter.notifyDataSetChanged();
            // refresh is true only for RefreshTasks started by onRefreshFailed (reload=true). The
            // cache-only reads from onStart and refresh pass false, so they leave the spinner as
            // is and always hide the empty card.
            if (refreshLayout != null) {
                if (refresh) {
                    refreshLayout.setRefreshing(false);
                }
                // Example: refresh=true with 0 items shows the card; refresh=false with 0 items
                // hides it.
                emptyView.setContent(refresh && categoryList.size() == 0);
            }
        }
    }

    /**
     * Set in onCreate from the saved state, and cleared after the first remote refresh in onStart.
     */
    private boolean           firstLoad  = false;

    private GroupScrollListener         scrollListener;
    private GroupCategoryLoaderCallbacks loaderCallbacks;
    /**
     * Package-visible because AdapterNotifyTask reads it; it is null before onStart and after
     * onStop, and the code uses that as the 'not started' signal.
     */
    Handler mainHandler;
    private Handler workerHandler;
    private HandlerThread loaderThread;

    protected GroupCategoryList           categoryList;
    protected GroupApiTaskController      service;
    protected GroupRowAdapter adapter;
    private GroupEventHandler clickHandler;
    protected String tag = "group-category";
    protected FeedQuery params;
    private FooterLoadingAdapter loadingFooter;
    protected AppNavigator navigator;
    private CardListAdapter emptyView;

    /**
     * Package-visible so AdapterNotifyRunnable can notify it.
     */
    NearbyRowAdapter headerAdapter;
    private ConcatAdapter compositeAdapter;
    /**
     * Package-visible for ShowRefreshingTask; assigned in onCreateView.
     */
    SwipeRefreshLayout refreshLayout;

    public BaseGroupCategoryFragment(Context context, FeedQuery params) {
        super();

        this.params = params;
        service = new GroupApiTaskController(context);
        // Called from within the constructor, so an override runs before the subclass's own field
        // initializers. A subclass field assigned here keeps its value only if it has no
        // initializer of its own, because initializers run after this constructor returns.
        initServices(context, service, getApiService(), params);

        // Uses the request parameters stored just above.
        categoryList = new GroupCategoryList(service, getApiService(), this.params);
        GroupCategoryViewBinder binder = createViewBinder(tag);
        adapter = new GroupRowAdapter(categoryList, binder);
        clickHandler = createClickHandler(tag);

        loadingFooter = new FooterLoadingAdapter();
        // The footer starts visible, so a loading row shows before the first result arrives.
        loadingFooter.setVisible(true);

        emptyView = new CardListAdapter();
        // The empty card starts hidden until a result reports zero items.
        emptyView.setContent(false);
        emptyView.setTitle(context.getString(R.string.error_failed_load));

        headerAdapter = new EmptyStateItem(tag);

        // Create the concat list composite of all adapters
        compositeAdapter = new ConcatAdapter();
        // Runs after initServices, so adapters that a subclass built there already exist when a
        // subclass override adds them.
        attachAdapters(compositeAdapter);
        compositeAdapter.updateOffsets();
    }

    protected GroupEventHandler createClickHandler(String tag) {
        return new GroupEventHandler(tag);
    }


    protected void initServices(Context context, GroupApiTaskController service, CoreDataController dataController, FeedQuery params) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null saved state means a fresh start, so the first onStart fetches from the remote; a
        // restored fragment reads the cache only.
        firstLoad = savedInstanceState == null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateLayout(inflater);

        // A new listener per view, with its own lastLoadTime.
        scrollListener = new GroupScrollListener();

        ListView listView = ViewFinder.findListView(rootView, R.id.commentList);
        listView.setAdapter(compositeAdapter);
        listView.setOnScrollListener(scrollListener);

        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.swipe_refresh);
        // A swipe runs onRefreshRequested and then categoryList.doRefresh.
        refreshLayout.setOnRefreshListener(new CategoryRefreshListener(this));

        return rootView;
    }

    protected View inflateLayout(LayoutInflater inflater) {
        // The layout is inflated with no parent.
        return inflater.inflate(R.layout.cmn_simple_listview, null, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // mainHandler doubles as the 'started' flag. onStop sets it to null, so each start after a
        // stop builds a new loader thread at background priority.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
            loaderThread = new HandlerThread("group-category-loader-thread", Process.THREAD_PRIORITY_BACKGROUND);
            loaderThread.start();
            workerHandler = new Handler(loaderThread.getLooper());
        }


        // A new callbacks object is made and attached after the handlers, because list tasks post
        // to mainHandler and report through this listener.
        loaderCallbacks = new GroupCategoryLoaderCallbacks();
        categoryList.setHandlers(mainHandler, workerHandler);
        categoryList.setListener(loaderCallbacks);

        // Register listeners first
        EventBus2.register(tag, this);
        // The list listens under its own request tag, which is separate from the fragment's tag.
        EventBus2.register(categoryList.getRequestTag(), categoryList);
        EventBus2.register(tag, clickHandler);

        // Runs after the handlers exist, so overrides can read getMainHandler and getWorkerHandler
        // as non-null.
        onResumeHook();

        if (firstLoad) {
            // Manually trigger first load
            categoryList.refresh();

            // Subclasses can add their own first-load work here; ExploreGroupCategoryFragment
            // reloads its featured loader.
            onRefreshHook();

            firstLoad = false;
        }
        else {
            // Clear any stale refresh indicator
            refreshLayout.setRefreshing(false);

            // Otherwise we load from cache only
            categoryList.refreshAsync(false);
        }

        // Refreshes the header on every start through the worker-then-main hop.
        postAdapterNotify();
    }

    protected void onResumeHook() {

    }

    protected void onRefreshHook() {

    }

    @Override
    public void onStop() {
        // Unregister listeners
        EventBus2.unregister(tag, this);
        EventBus2.unregister(categoryList.getRequestTag(), categoryList);
        EventBus2.unregister(tag, clickHandler);

        mainHandler = null;
        // Quitting the looper drops work still queued on the loader thread, and the next onStart
        // creates a new thread.
        loaderThread.quit();
        loaderThread = null;
        workerHandler = null;

        // Detach listener and handlers
        categoryList.setListener(null);
        // With no handlers, hasHandlers is false, so later refresh, load-more and remote calls on
        // the list do nothing until onStart attaches them again.
        categoryList.setHandlers(null, null);
    }

    /**
     * navigator is created only when a click handler exists; the constructor always creates one
     * through createClickHandler.
     */
    public void attachActivity(BaseActivity activity, Bundle savedInstanceState) {
        if (clickHandler != null) {
            navigator = new AppNavigator(activity);
            clickHandler.setNavigator(navigator);
        }
    }

    protected Handler getMainHandler() {
        return mainHandler;
    }

    protected Handler getWorkerHandler() {
        return workerHandler;
    }

    protected void onRefreshRequested() {

    }

    /**
     * Order sets the list position of each section: header, category rows, empty card, then
     * loading footer.
     */
    protected void attachAdapters(ConcatAdapter compositeAdapter) {
        compositeAdapter.addAdapter(headerAdapter);
        compositeAdapter.addAdapter(adapter);
        compositeAdapter.addAdapter(emptyView);
        compositeAdapter.addAdapter(loadingFooter);
    }

    /**
     * Does nothing before onStart or after onStop, because workerHandler is null then.
     */
    private void postAdapterNotify() {
        // Work on the worker thread, then refresh the header adapter on the main thread
        if (workerHandler != null) {
            workerHandler.post(new AdapterNotifyTask(this));
        }
    }

    /**
     * Received because onStart registers this fragment on the bus under tag.
     */
    @Subscribe
    public void onCountryListResponse(CountryListResponseEvent event) {
        postAdapterNotify();
    }

    protected GroupCategoryViewBinder createViewBinder(String tag) {
        return new GroupCategoryViewBinder(tag);
    }

}
