/*
 * Drives the home users tab, a single list stacked from three independently loaded sections:
 * featured users, recent updates from followed people, and recommended users. bindView creates the
 * three loaders, wraps them in row adapters and joins them into one ConcatAdapter in display
 * order; the load listeners then update headers, prompt and view-more rows on the main thread. All
 * three loaders share one main-thread Handler and one background HandlerThread that exist only
 * between start and stop. isLoading, true while any loader is busy, gates reloads and list
 * redraws, so the list is redrawn once the last section finishes.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.widget.BaseAdapter;

import com.lordelio.android.chat.component.base.CoverListView;
import com.lordelio.android.chat.otto.group.PromptJoinGroupsEvent;
import com.lordelio.android.chat.otto.home.HomeTabClickEvent;
import com.lordelio.android.chat.otto.user.RecommendedUsersViewMoreEvent;
import com.lordelio.android.chat.otto.user.UserRecentUpdatesViewMoreEvent;
import com.taplytics.sdk.TaplyticsVar;
import com.squareup.otto.Subscribe;

public class HomeUsersPresenter extends BasePresenter<HomeUsersPresenter.HomeUsersView> {

    private static long idCounter = 0;

    /**
     * Built once when the class loads, so every presenter instance shares the same bus topic;
     * idCounter becomes 1 at that point, giving "home-users-tab-" + Clock.now() + "-1".
     */
    private static String tabId =  "home-users-tab-" + Clock.now() + "-" + (idCounter += 1);

    /**
     * When true, the recommended users are shuffled on the next start or finished load.
     */
    public static boolean forceRefresh;

    ConcatAdapter adapter;
    FeaturedPostLoader featuredAdapter;
    RefreshableMemberList recentAdapter;
    FeaturedPostLoader recommendedAdapter;

    HeaderItem featuredHeader;
    HeaderItem recentHeader;
    HeaderItem recommendedHeader;

    DetailCardAdapter recentViewMoreItem;
    DetailCardAdapter recommendedViewMoreItem;
    ShuffledPostAdapter2 recommendedItem;
    CardListAdapter recommendedEmptyItem;

    private UserPostBaseAdapter recentItem;

    PostListRequest promptItem;

    private UserFeedPresenter feedPresenter;
    private CoverListView listView;

    /**
     * Set by a reload; the recommended users are reshuffled when it finishes.
     */
    boolean loadPending;

    /**
     * When true, the recommended users have not been shuffled by this presenter yet.
     */
    boolean initialLoad = true;

    /**
     * Value of the removeRecentUpdatesWithZeroFollowings experiment variable.
     */
    int followingsCount;

    /**
     * Follow state seen at construction or the last start; onStart compares it with the current
     * state to choose between a full refresh and a lighter one.
     */
    private boolean hadFollowings;
    private final Context context;
    private Handler mainHandler;
    /**
     * Created in ensureHandlers and quit in onStop, so it exists only between start and stop; its
     * Handler reaches the loaders through setHandlers.
     */
    private HandlerThread bgThread;
    private Handler bgHandler;
    /**
     * Both set by the host; onHomeTabClick reloads only when this tab is selected and the event's
     * indices match homeTabIndex.
     */
    private boolean homeTabSelected;
    private int homeTabIndex;

    public HomeUsersPresenter(Context context) {
        this.context = context;

        hadFollowings = hasFollowings();
        followingsCount = 0;

        // Under Robolectric no TaplyticsVar is created, so followingsCount stays at its 0 default
        // there.
        if (!TestEnvironment.isRobolectric()) {
            // Registers the variable with a default of 0; RemoveRecentUpdatesListener forwards
            // each value it receives to onRemoveRecentUpdatesChanged.
            new TaplyticsVar("removeRecentUpdatesWithZeroFollowings", 0, RemoveRecentUpdatesListener.forOwner(this));
        }
    }

    /**
     * Values that are not Numbers are ignored; others are truncated to int, so 1.9 becomes 1,
     * which RecentUpdatesLoadTask compares with 1 when the recent list is empty.
     */
    void onRemoveRecentUpdatesChanged(final Object newValue) {
        if (newValue instanceof Number) {
            int newCount = ((Number)newValue).intValue();
            followingsCount = newCount;

            TaplyticsHelper.setSessionCount(followingsCount);
        }
    }

    @Override
    public void bindView(HomeUsersView view) {
        super.bindView(view);

        // Read before createFeaturedAdapter, which hands this list view to the feed presenter.
        listView = view.getListView();

        createFeaturedAdapter();
        createRecentUpdatesAdapter();
        createRecommendedAdapter();
        // Runs after the three create methods because it wraps recentAdapter and
        // recommendedAdapter in row adapters.
        buildAdapterList();

        adapter.updateOffsets();
        view.setAdapter(adapter);

        // Handlers must exist before refreshAdapters passes them to the loaders.
        ensureHandlers();

        refreshAdapters();
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStop quits the background thread and clears the handlers, so a restarted presenter
        // needs new ones before they are handed to the loaders below.
        ensureHandlers();

        EventBus2.register("HomeActivity", this);
        EventBus2.register(tabId, this);
        // feedPresenter and the row adapters are created in bindView, so onStart must follow
        // bindView.
        feedPresenter.onStart();

        recentItem.registerListener();
        recommendedItem.registerListener();
        featuredAdapter.setHandlers(mainHandler, bgHandler);
        recentAdapter.setHandlers(mainHandler, bgHandler);
        recommendedAdapter.setHandlers(mainHandler, bgHandler);

        boolean currentHasFollowing = hasFollowings();

        if (!isLoading()) {
            // Shuffles recommendations on the first start that has data, or when forceRefresh is
            // set; clearing all three flags stops a later RecommendedLoadTask from shuffling again
            // until reloadAll or forceRefresh asks for it.
            if ((initialLoad || forceRefresh) && !recommendedItem.isEmpty()) {
                recommendedItem.shuffle();
                loadPending = false;
                initialLoad = false;
                forceRefresh = false;
            }

            // Unchanged follow state only reshuffles the featured feed and refreshes recent
            // updates now; a change, such as following someone for the first time, refreshes all
            // three sections.
            if (hadFollowings == currentHasFollowing) {
                feedPresenter.refresh();
                recentAdapter.refreshNow();
            } else {
                refreshAdapters();
            }
        }

        // Recorded even while loading, so a change seen during a load does not cause a full
        // refresh on the next start.
        hadFollowings = currentHasFollowing;

    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus2.unregister("HomeActivity", this);
        EventBus2.unregister(tabId, this);
        feedPresenter.onStop();

        recentItem.unregisterListener();
        recommendedItem.unregisterListener();
        featuredAdapter.setHandlers(null, null);
        recentAdapter.setHandlers(null, null);
        recommendedAdapter.setHandlers(null, null);

        // Quitting drops the thread's pending background work; nulling the fields lets
        // ensureHandlers rebuild them on the next start.
        bgThread.quit();
        bgThread = null;
        bgHandler = null;
        mainHandler = null;

        // Clears any spinner still showing from a reload started by a tab click or swipe.
        if (getView() != null) {
            getView().setRefreshing(false);
        }
    }

    public void reloadAll() {
        // Ignored while any section loads, so repeated taps or swipes do not stack loads;
        // loadPending makes the recommended section reshuffle when its load finishes with changed
        // data.
        if (!isLoading()) {
            loadPending = true;

            featuredAdapter.beginLoad();
            recentAdapter.beginLoad();
            recommendedAdapter.beginLoad();
        }
    }

    @Subscribe
    public void onHomeTabClick(HomeTabClickEvent e) {
        // Reloads only on a repeat tap of this already selected tab: with homeTabIndex 2, an event
        // with tabIndex 2 and subTabIndex 2 reloads, while tabIndex 1 with subTabIndex 2 does not.
        if (homeTabSelected && e.subTabIndex == homeTabIndex && e.subTabIndex == e.tabIndex) {
            if (!isLoading()) {
                getView().scrollToTop();
                getView().setRefreshing(true);
                reloadAll();
            }
        }
    }

    @Subscribe
    public void onPromptJoinGroups(PromptJoinGroupsEvent e) {
        // Users who already follow someone are sent to discovery, with an analytics event; others
        // are sent to the group list.
        if (hasFollowings()) {
            AppController.getInstance().getAnalytics().trackEvent("Navigation", "TapDiscoverFromRecentUpdateEmptyState");
            getView().openDiscover();
        } else {
            getView().openGroups();
        }
    }

    @Subscribe
    public void onUserRecentUpdatesViewMore(UserRecentUpdatesViewMoreEvent e) {
        AppController.getInstance().getAnalytics().trackEvent("Navigation", "TapViewMoreFromPeopleRecentUpdate");

        // Titles the view with the current user's username; no screen is opened here.
        final String title = UserSession.getInstance().getCurrentUser().getUsername();
        getView().setTitle(title);
    }

    @Subscribe
    public void onRecommendedUsersViewMore(RecommendedUsersViewMoreEvent e) {
        AppController.getInstance().getAnalytics().trackEvent("Navigation", "TapViewMoreFromPeopleRecommended");

        getView().openRecommendedUsers();
    }

    private void buildAdapterList() {
        featuredHeader = new HeaderItem(context.getString(R.string.tab_profile_featured), false, false);

        recentHeader = new HeaderItem(context.getString(R.string.chat_recent_updates), true, false);

        recommendedHeader = new HeaderItem(context.getString(R.string.discover_people_you_might_like), true, false);

        final SingleViewAdapter featuredContent = new SingleViewAdapter<>(listView);

        recentItem = new UserPostBaseAdapter(recentAdapter);

        recommendedItem = new ShuffledPostAdapter2(recommendedAdapter);

        promptItem = new HomeUsersHeaderItem(this, tabId);
        // Stays in loading state until a RecentUpdatesLoadTask runs and decides whether the prompt
        // shows.
        promptItem.setLoading(true);
        updatePromptText();

        recentViewMoreItem = new DetailCardAdapter(tabId, true, false);
        // Hidden until a recent-updates load finds more than five items or more pages.
        recentViewMoreItem.setVisible(false);
        recentViewMoreItem.setText(context.getString(R.string.view_more));
        recentViewMoreItem.setClickEvent(new UserRecentUpdatesViewMoreEvent());

        LoadingAdapter2 recentLoader = new LoadingAdapter2();
        // This loading row shows only while recent updates already has items and is loading more.
        recentLoader.setChecker(new RecentUpdatesHasItems(this));

        recommendedEmptyItem = new CardListAdapter(false, true);
        recommendedEmptyItem.setLoading(true);

        recommendedViewMoreItem = new DetailCardAdapter(tabId, true, false);
        recommendedViewMoreItem.setVisible(false);
        recommendedViewMoreItem.setLastSection(true);
        recommendedViewMoreItem.setText(context.getString(R.string.view_more));
        recommendedViewMoreItem.setClickEvent(new RecommendedUsersViewMoreEvent());

        LoadingAdapter2 recommendedLoader = new LoadingAdapter2();
        recommendedLoader.setChecker(new RecommendedHasItems(this));

        // The order of addAdapter calls is the order of sections on screen; bindView calls
        // updateOffsets after this list is complete.
        adapter = new ConcatAdapter();
        adapter.addAdapter(featuredHeader);
        adapter.addAdapter(featuredContent);
        adapter.addAdapter(recentHeader);
        adapter.addAdapter(promptItem);
        adapter.addAdapter(recentItem);
        adapter.addAdapter(recentViewMoreItem);
        adapter.addAdapter(recentLoader);
        adapter.addAdapter(recommendedHeader);
        adapter.addAdapter(recommendedItem);
        adapter.addAdapter(recommendedViewMoreItem);
        adapter.addAdapter(recommendedLoader);
    }

    /**
     * Chooses the prompt text by follow state; both buttons post PromptJoinGroupsEvent, which
     * onPromptJoinGroups routes by the same check.
     */
    final void updatePromptText() {
        if (hasFollowings()) {
            promptItem.setMessage(context.getString(R.string.prompt_has_posts));
            promptItem.setButton(context.getString(R.string.discover_groups_to_find_more_and_more_people), new PromptJoinGroupsEvent());
        } else {
            promptItem.setMessage(context.getString(R.string.prompt_join_a_few_groups_to_find_recent_gag_updates));
            promptItem.setButton(context.getString(R.string.look_for_groups_to_follow), new PromptJoinGroupsEvent());
        }
    }

    private void createFeaturedAdapter() {
        // Requests up to 9 featured users for the configured location under their own cache key;
        // feedPresenter gets the same limit of 9.
        final UserListParams params = UserListParams.Builder.create()
                .setLocation(AppController.getInstance().getSettings().getLocation())
                .setLimit(9)
                .setCacheKey("discover-featured-users")
                .build();

        featuredAdapter = new FeaturedPostLoader(AppController.getInstance().getProfile(), UserSession.getInstance().getStorage(), params);
        feedPresenter = new UserFeedPresenter(featuredAdapter, new FeaturedLoadListener(this));
        feedPresenter.setLimit(9);
        feedPresenter.setListView(listView);
    }

    private void createRecentUpdatesAdapter() {
        final UserListParams params = UserListParams.Builder.create()
                .setLimit(50)
                .setListType("user-recent-updates")
                .setCacheKey("user-recent-updates")
                .build();

        // Only this one of the three requests turns on auto-load.
        params.setAutoLoad(true);

        recentAdapter = new RefreshableMemberList(AppController.getInstance().getProfile(), UserSession.getInstance().getStorage(), params);
        recentAdapter.setListener(new RecentUpdatesLoadListener(this));
    }

    private void createRecommendedAdapter() {
        // Its limit of 50 is the size RecommendedLoadTask compares against to show the view-more
        // row.
        final UserListParams params = UserListParams.Builder.create()
                .setLocation(AppController.getInstance().getSettings().getLocation())
                .setLimit(50)
                .setCacheKey("recommended-users")
                .build();

        recommendedAdapter = new FeaturedPostLoader(AppController.getInstance().getProfile(), UserSession.getInstance().getStorage(), params);
        recommendedAdapter.setListener(new RecommendedLoadListener(this));
    }

    /**
     * Handlers are handed over even while a load runs; only the refresh itself is skipped then.
     */
    private void refreshAdapters() {
        featuredAdapter.setHandlers(mainHandler, bgHandler);
        recentAdapter.setHandlers(mainHandler, bgHandler);
        recommendedAdapter.setHandlers(mainHandler, bgHandler);

        if (!isLoading()) {
            featuredAdapter.refresh();
            recentAdapter.refresh();
            recommendedAdapter.refresh();
        }

    }

    /**
     * Read from the current session on each call, so it follows the latest follow state.
     */
    final boolean hasFollowings() {
        return UserSession.getInstance().getCurrentUser().hasFollowings();
    }

    /**
     * True while any of the three loaders is busy; listeners redraw and stop the spinner only once
     * it turns false. Needs bindView to have created the loaders.
     */
    final boolean isLoading() {
        return featuredAdapter.isLoading() || recentAdapter.isLoading() || recommendedAdapter.isLoading();
    }

    private void ensureHandlers() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // The thread must be started before getLooper, which returns null for a thread that is not
        // running.
        if (bgThread == null) {
            bgThread = new HandlerThread("bg-user-pre", Process.THREAD_PRIORITY_BACKGROUND);
            bgThread.start();
        }

        if (bgHandler == null) {
            bgHandler = new Handler(bgThread.getLooper());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        feedPresenter.onDestroy();

        // Clears the load listeners installed by the create methods, each of which holds this
        // presenter.
        featuredAdapter.setListener(null);
        recentAdapter.setListener(null);
        recommendedAdapter.setListener(null);
    }

    public void setHomeTabSelected(boolean homeTabSelected) {
        this.homeTabSelected = homeTabSelected;
    }

    public void setHomeTabIndex(int homeTabIndex) {
        this.homeTabIndex = homeTabIndex;
    }

    /**
     * Screen operations the presenter drives; openDiscover, openGroups and openRecommendedUsers
     * are reached from the bus events above.
     */
    public interface HomeUsersView extends Presenter.MvpView {
        CoverListView getListView();
        void setAdapter(BaseAdapter adapter);
        void setRefreshing(boolean refreshing);
        void setTitle(String title);

        void openDiscover();

        void openRecommendedUsers();

        void openGroups();

        void scrollToTop();
    }
}
