/*
 * Builds the featured tab screen: a featured header and a group carousel sit above a worldwide
 * header and the base list, which comes from a FeaturedGroupLoader. Two sources load on their own:
 * featuredSource feeds the carousel and groupLoader feeds the list. Both are refreshed and
 * registered with EventBus2 in onResume and unregistered in onPause. A DataListener sends
 * featured-source callbacks to onStatusUpdated, which sets header visibility and the empty state
 * from both sources. Login state is compared across pause and saved state, so the list is
 * refreshed when the user signs in or out.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.otto.group.GroupListEmptyActionEvent;
import com.lordelio.android.chat.otto.home.HomeTabClickEvent;
import com.squareup.otto.Subscribe;

public class TabbedGroupsFragment extends GroupListModule {
    private FeaturedGroupLoader groupLoader;
    private FeaturedGroupsController featuredSource;
    private boolean previouslyLoggedIn;
    private GroupCarouselAdapter carouselAdapter;
    private String featuredTitle;
    private String worldwideTitle;
    private HeaderItem featuredHeader;
    private HeaderItem worldwideHeader;
    private AppNavigator presenter;
    private DataListener refreshListener;
    /**
     * Read from tab_pos when there is saved state (0 if the key is missing), or 1 on a fresh
     * start. onHomeTabClick compares it with the clicked tab.
     */
    private int tabPosition;

    public TabbedGroupsFragment(Context ctx, Bundle savedInstanceState) {
        super(ctx, savedInstanceState);
    }

    @Override
    protected void onInit(Context ctx, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            tabPosition = savedInstanceState.getInt("tab_pos", 0);
        } else {
            tabPosition = 1;
        }
        featuredTitle = ctx.getString(2131296939);
        worldwideTitle = ctx.getString(2131296937);
        this.featuredHeader = new HeaderItem(featuredTitle, false, true);
        this.worldwideHeader = new HeaderItem(worldwideTitle, true);
    }

    @Override
    protected void setupSources(GroupApiTaskController source, CoreDataController repository, AocSettings settings, SessionManager session) {
        super.setupSources(source, repository, settings, session);
        // Records the starting login state; onResume compares against it.
        this.previouslyLoggedIn = session.hasUser();
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // Re-read just before saving, so the stored flag matches the login state at save time.
        previouslyLoggedIn = getSession().hasUser();
        outState.putBoolean("mPreviouslyLoggedIn", previouslyLoggedIn);
    }

    @Override
    public void onActivityReady(BaseActivity act, Bundle savedInstanceState) {
        super.onActivityReady(act, savedInstanceState);
        presenter = new AppNavigator(act);
        if (savedInstanceState != null) {
            // A restored flag takes the place of the one recorded in setupSources.
            this.previouslyLoggedIn = savedInstanceState.getBoolean("mPreviouslyLoggedIn");
        }
    }

    @Override
    protected PostListRequest createEmptyState(Context ctx) {
        PostListRequest stub = new EmptyStateDialog(getGroupListId());
        stub.setContent(false);
        stub.setTitle(ctx.getString(2131296767));
        stub.setActionButton(ctx.getString(2131296765), new GroupListEmptyActionEvent());
        return stub;
    }

    @Override
    protected ListItemAdapter createGroupAdapter(GroupList group, GroupItemAdapter viewBinder) {
        // Depends on createGroupList having already set featuredSource; the carousel reads that
        // list, not the group passed in.
        this.carouselAdapter = new GroupCarouselAdapter(getGroupListId(), this.featuredSource, new FeaturedGroupCompactViewBinder(getGroupListId()));
        return super.createGroupAdapter(group, viewBinder);
    }

    @Override
    protected GroupList createGroupList(GroupApiTaskController source, CoreDataController repository, String groupListId) {
        // Created here and shared by the carousel, updateEmptyState, and the register and
        // unregister calls in onResume and onPause.
        featuredSource = new FeaturedGroupsController(source, repository, groupListId);

        FeedQuery featuredQuery = new FeedQuery("time", "desc", "all");
        FeaturedGroupQuery queryParams = new FeaturedGroupQuery();
        groupLoader = new FeaturedGroupLoader(source, repository, featuredQuery.cacheKey(), queryParams, groupListId);
        return groupLoader;
    }

    @Override
    protected GroupItemAdapter createItemAdapter(String groupListId) {
        return new FeaturedRowBinder(groupListId);
    }

    @Override
    protected GroupEventHandler createController(GroupApiTaskController source, CoreDataController repository, String groupListId) {
        return new FeaturedGroupFragment(source, repository, groupListId);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        reloadFeatured();
    }

    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        groupLoader.reload();
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean newState = getSession().hasUser();
        // For example, if the user was logged out when the flag was recorded and is logged in on
        // resume, the values differ, so the baseline is updated and the list is refreshed once.
        if (newState != previouslyLoggedIn) {
            previouslyLoggedIn = getSession().hasUser();
            getGroupLoader().refresh();
        }

        // A new listener is made on each resume; the field keeps it so onPause unregisters the
        // same instance.
        refreshListener = new DataListener();
        // Handlers and listener are attached before the refresh calls at the end of onResume, so
        // results from those refreshes reach this screen.
        this.featuredSource.setHandlers(getMainHandler(), getLoaderHandler());
        this.featuredSource.setListener(refreshListener);
        EventBus2.register(getGroupListId(), featuredSource);
        EventBus2.register(getGroupListId(), refreshListener);
        EventBus2.register(groupLoader.getKey(), groupLoader);
        // Registering under HomeActivity matches the unregister in onPause; onHomeTabClick is the
        // @Subscribe method this exposes.
        EventBus2.register("HomeActivity", this);

        featuredSource.refresh();
        groupLoader.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters with the same keys used in onResume and then detaches the listener and
        // handlers from featuredSource.
        EventBus2.unregister(getGroupListId(), featuredSource);
        EventBus2.unregister(getGroupListId(), refreshListener);
        EventBus2.unregister(this.groupLoader.getKey(), groupLoader);
        this.featuredSource.setListener(null);
        this.featuredSource.setHandlers(null, null);
        EventBus2.unregister("HomeActivity", this);
    }

    @Override
    protected void registerAdapters(ConcatAdapter adapter) {
        adapter.addAdapter(featuredHeader);
        // Added without a null check, so createGroupAdapter must have run before this.
        adapter.addAdapter(carouselAdapter);
        adapter.addAdapter(worldwideHeader);
        // super is called last, so the base list's adapters come after the worldwide header.
        super.registerAdapters(adapter);
    }

    private void reloadFeatured() {
        this.featuredSource.refresh();
    }

    @Override
    protected void onLoadResult(boolean insertedAny, boolean fromNetwork) {
        super.onLoadResult(insertedAny, fromNetwork);
        onStatusUpdated();
    }

    @Override
    protected void onLoadStateChanged(boolean loading) {
        super.onLoadStateChanged(loading);
        onStatusUpdated();
    }

    @Override
    protected void onStatusUpdated() {
        // The worldwide header shows only when the list has items, and is marked active when the
        // carousel has content. The featured header shows only when the carousel has content. For
        // example, with an empty carousel and a full list, only the worldwide header shows, and it
        // is not active.
        this.worldwideHeader.setVisible(!getGroupLoader().isEmpty());
        updateEmptyState();
        this.worldwideHeader.setActive(!this.carouselAdapter.isEmpty());
        this.featuredHeader.setVisible(!this.carouselAdapter.isEmpty());
        carouselAdapter.notifyDataSetChanged();
    }

    protected void updateEmptyState() {
        // The empty state is changed only when the main list is empty; its content flag then
        // follows whether the featured source is empty.
        if (getGroupLoader().isEmpty()) {
            getEmptyState().setContent(featuredSource.isEmpty());
        }
    }

    @Subscribe
    public void onHomeTabClick(HomeTabClickEvent event) {
        // Scrolls and refreshes only when the event's subTabIndex equals both this tab's position
        // and the event's tabIndex. With tabPosition 1, an event of (1, 1) scrolls, refreshes and
        // reloads featured, while (0, 1) only reloads featured, which happens on every tap.
        if (event.subTabIndex == this.tabPosition && event.subTabIndex == event.tabIndex) {
            scrollToTop();
            getGroupLoader().refresh();
        }
        reloadFeatured();
    }

    /**
     * Sends both the load-result and load-state callbacks to onStatusUpdated, so headers and the
     * empty state follow the featured source.
     */
    public class DataListener implements GroupList.Listener {
        protected DataListener() {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onLoadResult(boolean insertedAny, boolean refreshed) {
            onStatusUpdated();
        }

        @Override
        public void onLoadStateChanged(boolean loading) {
            onStatusUpdated();
        }
    }
}
