/*
 * Builds the home tab's group list from stacked adapters: a carousel, a titled featuredAdapter
 * section, a search card, a title header, the user's groups capped by LimitedGroupList, a
 * joined-groups card, a shuffled section and a categories card. createGroupList creates the
 * loaders and createGroupAdapter wraps them. registerAdapters adds them to the ConcatAdapter in
 * that order. Loaders get their handlers, listeners and EventBus2 registration in onResume and
 * lose them in onPause. Each load result or loading change runs onStatusUpdated, which sets each
 * section's visibility and content from the login state and whether the group list is empty.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.explore.RequestUpdateFeaturedGroupCache;
import com.lordelio.android.chat.otto.group.GroupListEmptyActionEvent;
import com.lordelio.android.chat.otto.group.SearchGroupEvent;
import com.lordelio.android.chat.otto.group.ViewGroupCategoriesEvent;
import com.lordelio.android.chat.otto.home.HomeTabClickEvent;
import com.lordelio.android.chat.otto.user.ViewUserJoinedGroupEvent;
import com.squareup.otto.Subscribe;
import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class HomeGroupsFragment2 extends GroupListModule {

    /**
     * Parameters for the user's own group list, passed to LimitedGroupList.
     */
    private MyGroupRequestParams requestParams;

    /**
     * Adapter over featuredController, built only when that controller exists and shown under
     * featuredSection.
     */
    private ListItemAdapter featuredAdapter;
    private FeaturedGroupsController featuredController;

    /**
     * Package-visible so FeaturedRefreshTask can reshuffle it; null unless featuredModel was
     * created before createGroupAdapter ran.
     */
    ShuffledListAdapter shuffleAdapter;

    /**
     * Carousel over featuredModel, created only when the featured flag is on.
     */
    private FeaturedCarouselAdapter paginator;

    /**
     * Recreated on each onResume and kept in this field so onPause unregisters the same instance
     * from the bus.
     */
    private UpdateListener updateListener;

    /**
     * Login state at the last check. onResume compares it with the current state to notice a login
     * or logout and reload the group list. It is saved in the instance state so the check survives
     * recreation.
     */
    private boolean previouslyLoggedIn;

    private HeaderItem featuredSection;
    private String featuredTitle;

    private HeaderItem nearbySection;
    private String sectionTitle;

    private DetailCardAdapter searchHeader;

    private String nearbyTitle;
    private HeaderItem emptySection;

    private String loggedInTitle;
    private String loggedOutTitle;
    private String loggedInSubtitle;
    private String loggedOutSubtitle;
    private BaseEvent categoriesEvent;
    private PostListRequest groupHeader;

    private DetailCardAdapter categoriesHeader;

    private DetailCardAdapter joinedGroupsHeader;

    /**
     * Created once and reused across resumes; it triggers a forced reshuffle whenever
     * featuredModel delivers a result.
     */
    private ReloadListener reloadListener;

    /**
     * Shared source for both the carousel and the shuffled section.
     */
    private FeaturedGroupLoader featuredModel;
    /**
     * Tab index this fragment occupies; onHomeTabClick compares it with the clicked sub-tab.
     */
    private int tabPos;

    public HomeGroupsFragment2(Context c, Bundle savedState) {
        super(c, savedState);
    }

    @Override
    protected void onInit(final Context c, Bundle args) {
        // Missing args select tab 1, while args without "tab_pos" select tab 0.
        int tabPos = 0;
        if (args != null) {
            tabPos = args.getInt("tab_pos", 0);
        } else {
            tabPos = 1;
        }

        this.tabPos = tabPos;
        requestParams = new MyGroupRequestParams();
        featuredTitle = c.getString(R.string.g_home_section_featured);
        sectionTitle = c.getString(R.string.g_home_section_group_list);
        featuredSection = new HeaderItem(featuredTitle, true);

        if (isSearchEnabled()) {
            // The title header exists only with search enabled. initStrings must load its strings
            // before getTitle and getSubtitle read them.
            groupHeader = new HeaderItem2(this, getGroupListId());
            initStrings(c);

            groupHeader.setContent(false);
            groupHeader.setTitle(getTitle());
            groupHeader.setActionButton(getSubtitle(), getCategoriesEvent());
        }

        nearbyTitle = c.getString(R.string.g_nearby_title);
        nearbySection = new HeaderItem(nearbyTitle, true);
        // Stays hidden until the first onStatusUpdated makes it visible.
        nearbySection.setVisible(false);

        if (isJoinedEnabled()) {
            joinedGroupsHeader = new DetailCardAdapter(getGroupListId(), true, false);
            joinedGroupsHeader.setContent(false);
            joinedGroupsHeader.setShowThirdRow(true);
            joinedGroupsHeader.setTitle(c.getString(R.string.g_home_redesign_title_joined));
            joinedGroupsHeader.setTopEvent(new ViewUserJoinedGroupEvent());
        }

        if (isCategoriesEnabled()) {
            categoriesHeader = new DetailCardAdapter(getGroupListId(), true, false);
            categoriesHeader.setContent(false);
            categoriesHeader.setShowThirdRow(true);
            categoriesHeader.setTitle(c.getString(R.string.g_home_section_browse_category));
            categoriesHeader.setTopEvent(new ViewGroupCategoriesEvent());
        }

        // Unlike the optional cards above, the search card is always created.
        searchHeader = new SearchItem(this, getGroupListId(), true, false);
        searchHeader.setContent(true);
        searchHeader.setTitle(c.getString(R.string.g_home_redesign_new_title_my_interest));
        searchHeader.setTopEvent(new SearchGroupEvent(getGroupListId()));
    }

    @Override
    protected void onRefreshRequested() {
        super.onRefreshRequested();

        // Only logged-out refreshes reshuffle, through a non-forced refresh that reshuffles even
        // when items exist; featuredModel is notified whatever the login state.
        if (!getSessionManager().hasUser()) {
            if (shuffleAdapter != null) {
                scheduleRefresh();
            }
        }

        if (featuredModel != null) {
            featuredModel.notifyChanged();
        }
    }

    @Override
    protected void setupSources(GroupApiTaskController controller, CoreDataController repo, AocSettings settings, SessionManager user) {
        super.setupSources(controller, repo, settings, user);

        // Records the login state that onResume later compares against.
        previouslyLoggedIn = user.hasUser();
    }

    @Override
    public void onSaveState(Bundle out) {
        super.onSaveState(out);

        // Read again right before saving, so the restored value matches the state at save time;
        // onActivityReady reads it back under the same key.
        previouslyLoggedIn = getSessionManager().hasUser();

        out.putBoolean("mPreviouslyLoggedIn", previouslyLoggedIn);
    }

    @Override
    public void onActivityReady(BaseActivity activity, Bundle savedInstanceState) {
        super.onActivityReady(activity, savedInstanceState);
        // Without saved state, the value set in setupSources or initStrings is kept.
        if (savedInstanceState != null) {
            previouslyLoggedIn = savedInstanceState.getBoolean("mPreviouslyLoggedIn");
        }
    }

    @Override
    protected PostListRequest createEmptyState(Context c) {
        EmptyStateDialog empty = new EmptyStateDialog(getGroupListId());
        empty.setContent(false);
        empty.setTitle(c.getString(R.string.g_home_empty_message));
        empty.setActionButton(c.getString(R.string.g_home_empty_button), new GroupListEmptyActionEvent());
        return empty;
    }

    @Override
    protected ListItemAdapter createGroupAdapter(GroupList list, GroupItemAdapter repo) {
        // featuredController and featuredModel are created in createGroupList; if that has not run
        // yet, featuredAdapter and shuffleAdapter stay null.
        if (featuredController != null) {
            featuredAdapter = new ListItemAdapter(featuredController, repo);
        }

        if (featuredModel != null) {
            shuffleAdapter = new ShuffledListAdapter(featuredModel, repo, 50, "bottom-shuffled-featured-groups");
        }

        // The main list is bound through this class's createItemAdapter rather than the adapter
        // passed in, so its rows hide footer, badge and status views.
        return super.createGroupAdapter(list, createItemAdapter(getGroupListId()));
    }

    @Override
    protected GroupList createGroupList(GroupApiTaskController controller, CoreDataController repo, String listId) {
        // featuredModel feeds both the carousel and the shuffled section, so it is built when
        // either is enabled. It is keyed by the cache key of FeedQuery("time", "desc", "all").
        if (isFeaturedEnabled() || isShuffleEnabled()) {
            FeaturedGroupQuery args = new FeaturedGroupQuery();
            FeedQuery one = new FeedQuery("time", "desc", "all");
            featuredModel = new FeaturedGroupLoader(controller, repo, one.cacheKey(), args, listId);

            if (isFeaturedEnabled()) {
                paginator = new FeaturedCarouselAdapter(listId, featuredModel, new FeaturedGroupCompactViewBinder(listId), 10);
            }
        }

        if (isNearbyEnabled()) {
            // The nearby flag controls featuredController, which in turn feeds featuredAdapter.
            featuredController = new FeaturedGroupsController(controller, repo, listId);
        }

        // The returned main list reports at most maxItems groups.
        return new LimitedGroupList(this, controller, repo, listId, requestParams);
    }

    /**
     * Cap on shown groups. When more than this are loaded, onStatusUpdated gives the joined-groups
     * card its content.
     */
    protected int maxItems() {
        return 8;
    }

    @Override
    protected GroupItemAdapter createItemAdapter(String listId) {
        return new HiddenActionsAdapter(listId);
    }

    @Override
    protected GroupEventHandler createController(GroupApiTaskController controller, CoreDataController repo, String listId) {
        return new ExploreEventHandler(controller, repo, listId);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        // Starts the featuredController load and gives featuredModel its handlers, then posts a
        // forced refresh, which reshuffles only if the shuffled adapter is still empty.
        reloadNearby();

        if (featuredModel != null) {
            featuredModel.setHandlers(getMainHandler(), getLoaderHandler());
        }

        postRefresh(true);
    }

    @Override
    protected void onFirstShow() {
        super.onFirstShow();

        if (featuredModel != null) {
            featuredModel.onReady();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A login or logout while paused makes the main list reload once; the stored state is
        // updated so the reload is not repeated.
        if (getSessionManager().hasUser() != previouslyLoggedIn) {
            previouslyLoggedIn = getSessionManager().hasUser();

            getGroupLoader().notifyChanged();
        }

        // A new listener is made on each resume, and onPause unregisters this exact instance
        // through the field.
        updateListener = new UpdateListener();

        // Handlers and listener are set before the controller is registered and refreshed; onPause
        // clears them again.
        if (featuredController != null) {
            featuredController.setHandlers(getMainHandler(), getLoaderHandler());
            featuredController.setListener(updateListener);

            EventBus2.register(getGroupListId(), featuredController);
        }

        EventBus2.register(getGroupListId(), updateListener);
        EventBus2.register("HomeActivity", this);

        // featuredModel is registered under its own key, then refreshed; its results reach
        // reloadListener, which posts a forced reshuffle.
        if (featuredModel != null) {
            EventBus2.register(featuredModel.getKey(), featuredModel);
            if (reloadListener == null) {
                reloadListener = new ReloadListener();
            }
            featuredModel.setHandlers(getMainHandler(), getLoaderHandler());
            featuredModel.setListener(reloadListener);
            featuredModel.refresh();
        }

        if (featuredController != null) {
            featuredController.refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Undoes each registration made in onResume and clears the listeners and handlers set
        // there.
        EventBus2.unregister(getGroupListId(), updateListener);

        if (featuredController != null) {
            EventBus2.unregister(getGroupListId(), featuredController);
            featuredController.setListener(null);
            featuredController.setHandlers(null, null);
        }
        EventBus2.unregister("HomeActivity", this);

        if (featuredModel != null) {
            EventBus2.unregister(featuredModel.getKey(), featuredModel);
            featuredModel.setListener(null);
            featuredModel.setHandlers(null, null);
        }
    }

    /**
     * Feature switches, all true here. Each one is read where its section is built or added, so
     * overriding one in a subclass drops that section.
     */
    protected boolean isFeaturedEnabled() {
        return true;
    }

    protected boolean isJoinedEnabled() {
        return true;
    }

    protected boolean isSearchEnabled() {
        return true;
    }

    protected boolean isNearbyEnabled() {
        return true;
    }

    protected boolean isShuffleEnabled() {
        return true;
    }

    protected boolean isCategoriesEnabled() {
        return true;
    }

    @Override
    protected void registerAdapters(ConcatAdapter concat) {
        // Sections are added in a fixed order: carousel, featured header and list, search card,
        // title header, main group list, joined card, shuffled header and list, categories card,
        // then the loading row.
        if (paginator != null) {
            concat.addAdapter(paginator);
        }

        if (isNearbyEnabled()) {
            concat.addAdapter(featuredSection);
            concat.addAdapter(featuredAdapter);
        }

        if (searchHeader != null) {
            concat.addAdapter(searchHeader);
        }

        if (emptySection != null) {
            concat.addAdapter(emptySection);
        }

        if (groupHeader != null) {
            concat.addAdapter(groupHeader);
        }

        addGroupAdapter(concat);

        if (isJoinedEnabled()) {
            concat.addAdapter(joinedGroupsHeader);
        }

        if (isShuffleEnabled()) {
            concat.addAdapter(nearbySection);
            concat.addAdapter(shuffleAdapter);
        }

        if (isCategoriesEnabled()) {
            concat.addAdapter(categoriesHeader);
        }

        addLoadingAdapter(concat);
    }

    @Override
    protected void onSyncRequested() {
        // Only the current group list is refreshed; the featured sources are left alone.
        if (getCurrentGroupList() != null) {
            getCurrentGroupList().refresh();
        }
    }

    /**
     * Non-forced refresh, which reshuffles even when the shuffled section already has items.
     */
    protected void scheduleRefresh() {
        postRefresh(false);
    }

    protected void postRefresh(boolean force) {
        // Posts to the main looper so the reshuffle and the notify run on the main thread,
        // whichever thread calls this. Without a shuffled adapter nothing is posted.
        if (shuffleAdapter != null) {
            new Handler(Looper.getMainLooper()).post(new FeaturedRefreshTask(this, force));
        }
    }

    private void reloadNearby() {
        if (featuredController != null) {
            featuredController.refresh();
        }
    }

    @Override
    protected void onLoadResult(boolean fresh, boolean success) {
        super.onLoadResult(fresh, success);

        // Only successful loads refresh the carousel and reshuffle; section states update either
        // way.
        if (success) {
            if (paginator != null) {
                paginator.refresh(false);
            }

            if (shuffleAdapter != null) {
                shuffleAdapter.reshuffle();

                shuffleAdapter.notifyDataSetChanged();
            }
        }

        onStatusUpdated();
    }

    @Override
    protected void onLoadStateChanged(boolean loading) {
        super.onLoadStateChanged(loading);

        onStatusUpdated();
    }

    @Override
    protected void onStatusUpdated() {
        if (emptySection != null) {
            emptySection.setVisible(isSearchEnabled() || !getGroupLoader().isEmpty());
        }

        if (groupHeader != null) {
            groupHeader.setTitle(getTitle());
            groupHeader.setActionButton(getSubtitle(), getCategoriesEvent());
            // The title header shows content only when search is enabled and the group list is
            // empty; the search card's second row follows it.
            groupHeader.setContent(isSearchEnabled() && getGroupLoader().isEmpty());

            if (searchHeader != null) {
                searchHeader.setShowSecondRow(groupHeader.hasContent());
            }
        }

        if (joinedGroupsHeader != null) {
            // For example, with maxItems 8, nine loaded groups give the joined card content and
            // eight do not, which matches the cap LimitedGroupList applies.
            joinedGroupsHeader.setContent(!getGroupLoader().isEmpty() && getGroupLoader().itemCount() > maxItems());
        }

        if (nearbySection != null) {
            nearbySection.setVisible(true);
        }

        if (categoriesHeader != null) {
            categoriesHeader.setContent(true);
        }

        updateEmptyState();

        if (emptySection != null) {
            emptySection.setHasItems(featuredAdapter != null && !featuredAdapter.isEmpty());
            emptySection.setListEmpty(getGroupLoader().isEmpty());
        }

        // The featured header is visible only while its adapter has items.
        featuredSection.setVisible(featuredAdapter != null && !featuredAdapter.isEmpty());
        if (featuredAdapter != null) {
            featuredAdapter.notifyDataSetChanged();
        }
    }

    protected void updateEmptyState() {
        // When the main list is empty, the empty-state content follows whether featuredController
        // is empty too; with items in the main list it is left unchanged.
        if (getGroupLoader().isEmpty() && featuredController != null) {
            getEmptyState().setContent(featuredController.isEmpty());
        }
    }

    @Subscribe
    public void onRequestUpdateFeaturedGroupCache(RequestUpdateFeaturedGroupCache e) {
        // The event's refresh flag becomes the force flag: true reshuffles only an empty shuffled
        // section.
        postRefresh(e.refresh);
    }

    @Subscribe
    public void onHomeTabClick(HomeTabClickEvent e) {
        // Scrolls and reloads only when the clicked sub-tab is this fragment's and equals the tab
        // index. For example, with tabPos 1, sub-tab 1 on tab 1 scrolls, but sub-tab 1 on tab 0
        // does not. Every click still refreshes featuredController, the main list and
        // featuredModel.
        if (e.subTabIndex == this.tabPos && e.subTabIndex == e.tabIndex) {
            scrollToTop();
            getGroupLoader().notifyChanged();
        }

        reloadNearby();
        getGroupLoader().refresh();

        if (featuredModel != null) {
            featuredModel.refresh();
        }
    }

    private void initStrings(Context c) {
        // Also records the login state, because getTitle and getSubtitle choose between the
        // logged-in and logged-out strings.
        previouslyLoggedIn = getSessionManager().hasUser();

        loggedInTitle = c.getString(R.string.g_home_redesign_new_title_logged_in);
        loggedOutTitle = c.getString(R.string.g_home_redesign_new_title_logged_out);
        loggedInSubtitle = c.getString(R.string.g_home_logged_in_subtitle);
        loggedOutSubtitle = c.getString(R.string.g_home_logged_out_subtitle);
        categoriesEvent = new ViewGroupCategoriesEvent();
    }

    private String getTitle() {
        return getSessionManager().hasUser() ? loggedInTitle : loggedOutTitle;
    }

    private String getSubtitle() {
        return getSessionManager().hasUser() ? loggedInSubtitle : loggedOutSubtitle;
    }

    private BaseEvent getCategoriesEvent() {
        return categoriesEvent;
    }

    /**
     * Listener for featuredController that recomputes section states after each load result or
     * loading change.
     */
    public class UpdateListener implements GroupList.Listener {
        protected UpdateListener() {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onLoadResult(boolean fresh, boolean success) {
            onStatusUpdated();
        }

        @Override
        public void onLoadStateChanged(boolean loading) {
            onStatusUpdated();
        }
    }

    /**
     * Listener for featuredModel that posts a forced reshuffle after each load result, whether or
     * not it succeeded.
     */
    public class ReloadListener implements GroupList.Listener {
        protected ReloadListener() {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onLoadResult(boolean fresh, boolean success) {
            postRefresh(true);
        }

        @Override
        public void onLoadStateChanged(boolean loading) {
        }
    }

}
