/*
 * Presents the home groups tab as one concatenated list. attachView builds the my-groups and
 * recommended loaders, the section adapters and the ConcatAdapter, gives the adapter to the view
 * and starts loading. onStart and onStop pair up bus registration, the loaders' handlers and a
 * background HandlerThread. onStop quits that thread and ensureHandlers recreates it. My-groups
 * results return through HomeGroupsLoadListener, which posts HomeGroupsRefreshRunnable to set
 * section visibility from this class's package fields; a remote variable sets listState, which
 * decides whether an empty my-groups list hides its header.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.widget.BaseAdapter;

import com.lordelio.android.chat.component.promo.PromoBannerView;
import com.lordelio.android.chat.otto.group.MyGroupsViewMoreEvent;
import com.lordelio.android.chat.otto.group.ViewGroupCategoriesEvent;
import com.lordelio.android.chat.otto.home.HomeTabClickEvent;
import com.lordelio.android.chat.otto.performance.HomeGroupPresenterLoadEvent;
import com.taplytics.sdk.TaplyticsVar;
import com.squareup.otto.Subscribe;

public class HomeGroupsPresenter extends BasePresenter<HomeGroupsPresenter.HomeGroupsContract> {

    private static long instanceCounter = 0;
    /**
     * The key is static, so it is built once when the class initialises and every presenter shares
     * it; the counter therefore ends at 1. The key scopes bus registration and the detail cards.
     */
    private static String tabKey = "home-groups-tab-" + Clock.now() + "-" + (++instanceCounter);

    private PromoBannerView promoBanner;
    private PromoBannerPresenter statsReporter;

    /**
     * This field is package-visible so that CategoriesHasItemsCondition and
     * HomeGroupsRefreshRunnable can read the loader's state.
     */
    MyGroupListLoader myGroupsList;
    FeaturedGroupLoader recommendedList;

    PostListRequest myGroupsSection;
    private GroupListAdapter2 myGroupsEmptySection;
    DetailCardAdapter viewMoreMyGroups;
    CardListAdapter emptyPlaceholder;

    RecommendedGroupsAdapter recommendedLoadingSection;
    DetailCardAdapter viewCategories;

    /**
     * refreshGroups sets this field, and onStart clears it when a first or forced recommended
     * refresh runs.
     */
    boolean pendingRefresh;

    /**
     * initialLoad stays true until onStart actually refreshes the recommended section.
     */
    boolean initialLoad = true;
    /**
     * forceRefresh is static, so setting it asks the next presenter to start for a recommended
     * refresh; that onStart clears it.
     */
    public static boolean forceRefresh;

    HeaderItem myGroupsHeader;
    HeaderItem recommendedHeader;

    ConcatAdapter adapter;
    private Handler mainHandler;
    /**
     * ensureHandlers creates the thread and onStop quits it, and both handlers are nulled
     * alongside it, so each start gets a fresh thread.
     */
    private HandlerThread bgThread;
    private Handler bgHandler;

    private final Context context;

    /**
     * selectedTab and visible gate the refresh that a tab click triggers in onHomeTabClick.
     */
    private int selectedTab;
    private boolean visible;

    /* package */ int listState;

    /**
     * Holds the session mode seen at construction or at the last onStart. A change between starts
     * makes onStart reload both lists instead of calling reloadIfNeeded.
     */
    private boolean wasMyGroupsEnabled;

    public HomeGroupsPresenter(Context context) {
        this.context = context;

        this.wasMyGroupsEnabled = isMyGroupsEnabled();
        this.listState = 0;

        // Registration is skipped under Robolectric, so in those tests listState keeps 0.
        if (!TestEnvironment.isRobolectric()) {
            // Registers the remote variable with a default of 0. Updates arrive through
            // GroupsVariableListener into onVariableUpdated.
            new TaplyticsVar<>("removeMyGroupsWithZeroJoinedGroups", 0, GroupsVariableListener.of(this));
        }
    }

    /* package */ void onVariableUpdated(Object newVal) {
        // Non-numeric values are ignored and the previous listState is kept. The value is also
        // stored as TaplyticsHelper's launch count, which GroupItemPresenter reads back when it
        // tracks a click.
        if (newVal instanceof Number) {
            listState = ((Number) newVal).intValue();
            TaplyticsHelper.setLaunchCount(listState);
        }
    }

    @Override
    public void attachView(HomeGroupsPresenter.HomeGroupsContract view) {
        super.attachView(view);

        // init stat
        this.promoBanner = view.getPromoBanner();
        // promoBanner must be set before initStats and createSections, because both use it.
        initStats();

        // Both loaders must exist before createSections, which wraps them in section adapters and
        // reads them in CategoriesHasItemsCondition.
        initMyGroupsList();
        initRecommendedList();
        createSections();

        // Offsets are computed only after every section has been added and before the view
        // receives the adapter.
        adapter.updateOffsets();
        view.setAdapter(adapter);

        // The handlers must exist before reloadLists passes them to the loaders, and attachView
        // can run before onStart creates them.
        ensureHandlers();

        reloadLists();
    }

    private void createSections() {
        SingleViewAdapter promoBannerAdapter = new SingleViewAdapter<>(promoBanner);
        myGroupsHeader = new HeaderItem(context.getString(2131296820), true, false);
        recommendedHeader = new HeaderItem(context.getString(2131296841), true, false);

        myGroupsEmptySection = new GroupListAdapter2(myGroupsList);
        recommendedLoadingSection = new RecommendedGroupsAdapter(recommendedList);

        myGroupsSection = new MyGroupsSection(this, tabKey);
        // The section starts out loading; HomeGroupsRefreshRunnable clears that on the first
        // result and decides whether it is visible.
        myGroupsSection.setLoading(true);
        updateMyGroupsSection();

        viewMoreMyGroups = new DetailCardAdapter(tabKey, true, false);
        // The card stays hidden until, in my-groups mode, a result counts more than 10 items or
        // asks for a forced show.
        viewMoreMyGroups.setVisible(false);
        viewMoreMyGroups.setText(context.getString(2131296855));
        viewMoreMyGroups.setClickEvent(new MyGroupsViewMoreEvent());

        LoadingAdapter2 loadingAdapter2 = new LoadingAdapter2();
        loadingAdapter2.setChecker(new CategoriesHasItemsCondition(this));

        emptyPlaceholder = new CardListAdapter(false, true);
        emptyPlaceholder.setLoading(true);

        viewCategories = new DetailCardAdapter(tabKey, true, false);
        viewCategories.setVisible(false);
        viewCategories.setHighlighted(true);
        viewCategories.setText(context.getString(2131296793));
        viewCategories.setClickEvent(new ViewGroupCategoriesEvent());

        adapter = new ConcatAdapter();

        // Sections are added in display order: banner, my-groups header, section, group list,
        // view-more card, loading row, recommended header, placeholder, recommended list,
        // categories card.
        adapter.addAdapter(promoBannerAdapter);
        adapter.addAdapter(myGroupsHeader);
        adapter.addAdapter(myGroupsSection);
        adapter.addAdapter(myGroupsEmptySection);
        adapter.addAdapter(viewMoreMyGroups);
        adapter.addAdapter(loadingAdapter2);
        adapter.addAdapter(recommendedHeader);
        adapter.addAdapter(emptyPlaceholder);
        adapter.addAdapter(recommendedLoadingSection);
        adapter.addAdapter(viewCategories);
    }

    /**
     * Picks the section title and action text by session mode. Both variants use
     * ViewGroupCategoriesEvent(true) as the action. The refresh runnable calls this again whenever
     * it shows the section.
     */
    final void updateMyGroupsSection() {
        if (isMyGroupsEnabled()) {
            myGroupsSection.setTitle(context.getString(2131296819));
            myGroupsSection.setAction(context.getString(2131296809), new ViewGroupCategoriesEvent(true));
        } else {
            myGroupsSection.setTitle(context.getString(2131296818));
            myGroupsSection.setAction(context.getString(2131296817), new ViewGroupCategoriesEvent(true));
        }
    }

    private void initMyGroupsList() {
        MyGroupRequestParams params = new MyGroupRequestParams();
        // Pages hold 50 groups. The refresh runnable later calls setLimit(10) on this loader.
        params.pageSize = 50;
        this.myGroupsList = new MyGroupListLoader(
                AppController.getInstance().getProfile(),
                AppCore.getDefaultInstance().getRequestManager(),
                params.toKey(),
                params);
        this.myGroupsList.setListener(new HomeGroupsLoadListener(this));
    }

    private void initRecommendedList() {
        FeedQuery query = new FeedQuery("featured", "desc", "featured");
        // The cache key appends Clock.now(), so presenters created at different times use
        // different keys.
        recommendedList = new FeaturedGroupLoader(
                AppController.getInstance().getProfile(),
                AppCore.getDefaultInstance().getRequestManager(),
                query.toKey() + "-" + Clock.now(),
                new FeaturedGroupQuery(),
                tabKey + "-recommended-groups");
        recommendedList.setListener(new MainThreadDataListener(this));
    }

    /**
     * Passes the current handlers to both loaders, then loads both only if neither is already
     * loading, so a load in progress is not started twice.
     */
    private void reloadLists() {
        myGroupsList.setHandlers(mainHandler, bgHandler);
        recommendedList.setHandlers(mainHandler, bgHandler);
        if (!isLoading()) {
            myGroupsList.load();
            recommendedList.load();
        }
    }

    final boolean isMyGroupsEnabled() {
        return AppCore.getDefaultInstance().getSessionManager().isMyGroupsMode();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Recreates the background thread and handlers that the previous onStop dropped.
        ensureHandlers();

        // Registers under three scopes: the activity, this tab's key and the my-groups loader's
        // event scope. onStop unregisters the same three.
        EventBus2.register("HomeActivity", this);
        EventBus2.register(tabKey, this);
        EventBus2.register(myGroupsList.getEventScope(), this);

        statsReporter.onStart();

        myGroupsEmptySection.register();
        recommendedLoadingSection.register();

        myGroupsList.setHandlers(mainHandler, bgHandler);
        recommendedList.setHandlers(mainHandler, bgHandler);

        // The mode is read once, so the comparison below and the value saved afterwards agree.
        final boolean isMyGroupsEnabled = isMyGroupsEnabled();
        if (!isLoading()) {
            // The recommended section refreshes on the first start, or when forceRefresh is set,
            // and only if it already has content. For example, on a first start with an empty
            // section nothing refreshes and initialLoad stays true for the next start.
            if ((initialLoad || forceRefresh) && !recommendedLoadingSection.isEmpty()) {
                recommendedLoadingSection.refreshGroups();
                pendingRefresh = false;
                initialLoad = false;
                forceRefresh = false;
            }

            // If the mode is unchanged, only my groups reloads, and only if needed; if the mode
            // changed, both lists reload.
            if (wasMyGroupsEnabled == isMyGroupsEnabled) {
                myGroupsList.reloadIfNeeded();
            } else {
                reloadLists();
            }

            // Uses the mode from the previous start, because wasMyGroupsEnabled is updated only
            // after this check.
            if (recommendedList.size() == 0 && !wasMyGroupsEnabled) {
                recommendedList.loadFirstPage();
            }
        }

        wasMyGroupsEnabled = isMyGroupsEnabled;

        GroupApiTaskController.setPending("HomeGroupsPresenter", false);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus2.unregister("HomeActivity", this);
        EventBus2.unregister(tabKey, this);
        EventBus2.unregister(myGroupsList.getEventScope(), this);

        statsReporter.onStop();
        myGroupsEmptySection.unregister();
        recommendedLoadingSection.unregister();

        // The handlers are taken from the loaders before the thread quits. The fields are then
        // nulled so ensureHandlers rebuilds all three on the next start.
        myGroupsList.setHandlers(null, null);
        recommendedList.setHandlers(null, null);

        bgThread.quit();
        bgThread = null;
        bgHandler = null;
        mainHandler = null;

        // The view may already be detached here.
        if (getView() != null) {
            getView().setRefreshing(false);
        }
    }

    /**
     * True while either loader is loading. This check gates reloads, manual refreshes and the
     * tab-click refresh.
     */
    final boolean isLoading() {
        return myGroupsList.isLoading() || recommendedList.isLoading();
    }

    /**
     * Ignored while anything is loading. My groups refreshes only when its loader allows it, while
     * recommended always refreshes.
     */
    public void refreshGroups() {
        if (!isLoading()) {
            pendingRefresh = true;
            if (myGroupsList.canRefresh()) {
                myGroupsList.refresh();
            }
            recommendedList.refresh();
        }
    }

    @Subscribe
    public void onHomeTabClick(HomeTabClickEvent event) {
        // Refreshes only when the tab is visible, the clicked sub-tab is the selected one and
        // matches the main tab index, and nothing is loading.
        if (visible && event.subTabIndex == selectedTab && event.subTabIndex == event.tabIndex && !isLoading()) {
            getView().scrollToTop();
            getView().setRefreshing(true);
            refreshGroups();
        }
    }

    @Subscribe
    public void onMyGroupsViewMore(MyGroupsViewMoreEvent event) {
        AppController.getInstance().getSessionTracker().logEvent("Navigation", "TapViewMoreFromGroupsMyGroups");
        getView().openGroupList(AppCore.getDefaultInstance().getApiClient().getDefaultCollectionId());
    }

    @Subscribe
    public void onViewGroupCategories(ViewGroupCategoriesEvent event) {
        AppController.getInstance().getSessionTracker().logEvent("Navigation", "TapViewMoreFromGroupsRecommended");
        // An expanded event outside my-groups mode shows the join prompt; every other case logs
        // the category tap and opens the categories screen.
        if (event.expanded && !AppCore.getDefaultInstance().getSessionManager().isMyGroupsMode()) {
            getView().showJoinPrompt();
        } else {
            AppController.getInstance().getSessionTracker().logEvent("CategoryCounter", "TapGroupCategoriesFromRecommendedSection");
            getView().openCategories();
        }
    }

    /**
     * Creates only the parts that are missing. The thread is started before bgHandler is built,
     * because the handler needs the thread's looper.
     */
    private void ensureHandlers() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        if (bgThread == null) {
            bgThread = new HandlerThread("bg-group-pre", Process.THREAD_PRIORITY_BACKGROUND);
            bgThread.start();
        }
        if (bgHandler == null) {
            bgHandler = new Handler(bgThread.getLooper());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        statsReporter.onDestroyView();

        // Without listeners, late my-groups results no longer post a HomeGroupsRefreshRunnable
        // that touches sections of a destroyed view.
        recommendedList.setListener(null);
        myGroupsList.setListener(null);
    }

    @Subscribe
    public void onHomeGroupPresenterLoad(HomeGroupPresenterLoadEvent event) {
        // do nothing.
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSelectedTab(int position) {
        this.selectedTab = position;
    }

    public interface HomeGroupsContract extends Presenter.MvpView {

        PromoBannerView getPromoBanner();

        void setAdapter(BaseAdapter adapter);

        void setRefreshing(boolean refreshing);

        void openGroupList(String key);

        void openCategories();

        void showJoinPrompt();

        void scrollToTop();
    }

    /**
     * The promo presenter is then driven by this presenter's onStart, onStop and onDestroyView.
     */
    private void initStats() {
        statsReporter = new PromoBannerPresenter(AppController.getInstance());
        statsReporter.attachView(promoBanner);
    }
}
