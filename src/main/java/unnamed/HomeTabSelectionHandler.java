/*
 * Reacts to bottom-bar tab events on the home screen. A tab id maps to a pager position from 0 to
 * 3, and unlisted ids give 0. Selecting a tab posts a MainTabHolder event, logs analytics and sets
 * the toolbar elevation. It then moves the ViewPager, records the position in the static
 * currentTab, posts title, page and bubble sync events, and marks which feed is active.
 * Reselecting only posts a HomeTabClickEvent with the old and new positions. The activity is held
 * weakly, so toolbar work is skipped once it is gone.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lordelio.android.chat.component.group.postlist.myfeeds.CombinedFeedsFragment;
import com.lordelio.android.chat.component.home.HomeActivity;
import com.lordelio.android.chat.component.room.ActivitiesFragment;
import com.lordelio.android.chat.otto.home.HomePageSelectedEvent;
import com.lordelio.android.chat.otto.home.HomeTabClickEvent;
import com.lordelio.android.chat.otto.home.RequestHomeTabNavigation;
import com.lordelio.android.chat.otto.home.SyncHomeTitleEvent;
import com.lordelio.android.chat.otto.home.SyncMainTabBubbleEvent;
import com.lordelio.android.library.rlogger.R;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import java.lang.ref.WeakReference;

public class HomeTabSelectionHandler implements OnTabReselectListener, OnTabSelectListener
{
    /**
     * Static, so the last selected position is shared by every handler and read through
     * getCurrentTab. It starts at 0.
     */
    private static int currentTab;
    private static int previousTab;
    private WeakReference<HomeActivity> activityRef;
    /**
     * Read once at construction from the ShowFollowingUserPostsVar value, and left at 0 when that
     * lookup gives null. A value of 1 makes the groups tab activate the combined feed instead of
     * my feed.
     */
    private int combinedFeedMode;
    private AppNavigator eventTracker;
    private HomeController homeController;
    private AnalyticsTracker tracker;
    private SessionManager tabsHost;
    private ViewPager viewPager;
    
    static {
        currentTab = 0;
        previousTab = 0;
    }
    
    public HomeTabSelectionHandler(final HomeActivity value, final ViewPager viewPager, final AnalyticsTracker tracker, final SessionManager tabsHost, final HomeController homeController, final AppNavigator eventTracker) {
        this.combinedFeedMode = 0;
        this.activityRef = new WeakReference<HomeActivity>(value);
        this.viewPager = viewPager;
        this.tracker = tracker;
        this.tabsHost = tabsHost;
        this.homeController = homeController;
        this.eventTracker = eventTracker;
        final ShowFollowingUserPostsVar showFollowingUserPostsVar = TaplyticsHelper.getInstance(ShowFollowingUserPostsVar.class);
        if (showFollowingUserPostsVar != null) {
            this.combinedFeedMode = showFollowingUserPostsVar.loadValue().intValue();
        }
    }
    
    public static int getCurrentTab() {
        return HomeTabSelectionHandler.currentTab;
    }
    
    /**
     * The elevation is in pixels. A missing activity or toolbar makes this a no-op.
     */
    private void setToolbarElevation(final int elevation) {
        if (this.activityRef.get() == null) {
            return;
        }
        final View viewById = this.activityRef.get().findViewById(R.id.toolbar);
        if (viewById != null) {
            ViewCompat.setElevation(viewById, elevation);
        }
    }
    
    private int tabPositionFor(final int tabId) {
        // Ids not listed, including the one onTabSelected logs as TabHome, map to position 0.
        int position = 0;
        switch (tabId) {
            case 2131821653:
                position = 1;
                break;
 
            case 2131821654:
                position = 2;
                break;
                
            case 2131821655:
                position = 3;
                break;
        }
        return position;
    }
    
    @Override
    public void onTabReSelected(final int tabId) {
        HomeTabSelectionHandler.previousTab = (int) ActivitiesFragment.getNotifBadgeCount(true);
        final int position = this.tabPositionFor(tabId);
        // The event carries the position from before the update, and only then does currentTab
        // move to the reselected tab, so this order matters.
        EventBus2.post("HomeActivity", new HomeTabClickEvent(HomeTabSelectionHandler.currentTab, position));
        HomeTabSelectionHandler.currentTab = position;
    }
    
    /** The default toolbar elevation, while the activity is alive. */
    private void restoreToolbarElevation() {
        if (this.activityRef.get() != null) {
            this.setToolbarElevation(this.activityRef.get().getResources().getDimensionPixelSize(2131427586));
        }
    }

    @Override
    public void onTabSelected(final int tabId) {
        final int position = this.tabPositionFor(tabId);
        // This switch branches on the raw tab id rather than the mapped position.
        switch (tabId) {
            case 2131821655:
                EventBus2.post(new MainTabHolder(MainTabHolder.MainTab.ME));
                this.tracker.logCategoryEvent("Navigation", "TabMe");
                this.restoreToolbarElevation();
                break;
                
            case 2131821654:
                EventBus2.post(new MainTabHolder(MainTabHolder.MainTab.ACTIVITIES));
                // A guest tapping activities stops here. A navigation request is queued when the
                // controller and its action handler exist, and the welcome screen opens. The
                // pager, currentTab and the sync events are left untouched.
                if (!this.tabsHost.hasUser()) {
                    if (this.homeController != null && this.homeController.getActionHandler() != null) {
                        this.homeController.getActionHandler().queueEvent(new RequestHomeTabNavigation("noti"), null);
                    }
                    this.eventTracker.openWelcomeFromReferrer("notification");
                    return;
                }
                this.tracker.logCategoryEvent("Navigation", "TabActivities");
                this.restoreToolbarElevation();
                break;
                
            case 2131821653:
                EventBus2.post(new MainTabHolder(MainTabHolder.MainTab.EXPLORE));
                this.tracker.logCategoryEvent("Navigation", "TabExplore");
                this.restoreToolbarElevation();
                break;
                
            case 2131821652:
                EventBus2.post(new MainTabHolder(MainTabHolder.MainTab.LIVE));
                this.tracker.logCategoryEvent("Navigation", "TabHome");
                // The home tab flattens the toolbar to elevation 0. If the activity is gone, the
                // method returns before moving the pager.
                if (this.activityRef.get() != null) {
                    this.setToolbarElevation(0);
                    break;
                }
                return;
                
            // Only unrecognised ids reach here. The three other listed tabs restore the default
            // toolbar elevation themselves.
            default:
                if (this.activityRef.get() == null) {
                    return;
                }
                this.setToolbarElevation(this.activityRef.get().getResources().getDimensionPixelSize(2131427586));
                break;
        }
        // Every branch that breaks ends up here. The pager moves first, then the shared position,
        // then the bus events and the navigation step.
        this.viewPager.setCurrentItem(position);
        HomeTabSelectionHandler.currentTab = position;
        EventBus2.post(new SyncHomeTitleEvent(position));
        EventBus2.post(new HomePageSelectedEvent(position));
        EventBus2.post(new SyncMainTabBubbleEvent());
        this.tracker.addNavigationStep("tab:" + position, false);
        // The feed tracker is touched only on the groups tab. The feed of the inner feed pager's
        // current tab is activated. Tab types other than 0, 1 and 2 leave the tracker unchanged.
        if (position == HomePagerAdapter.getGroupsTabIndex()) {
            final int feedTab = CombinedFeedsFragment.getCurrentTab();
            final int tabType = FeedPagerAdapter.getTabType(feedTab);
            if (tabType == 1) {
                FeedStateTracker.getInstance().setActive("nearme", true);
            }
            else if (tabType == 2) {
                // For example, type 2 with mode 1 marks combinedfeed active, and any other mode
                // marks myfeed.
                if (this.combinedFeedMode == 1) {
                    FeedStateTracker.getInstance().setActive("combinedfeed", true);
                }
                else {
                    FeedStateTracker.getInstance().setActive("myfeed", true);
                }
            }
            else if (tabType == 0) {
                FeedStateTracker.getInstance().setActive("worldwide", true);
            }
        }
        else {
            // Leaving the groups tab clears any active feed.
            FeedStateTracker.getInstance().clearSelection();
        }
    }
}
