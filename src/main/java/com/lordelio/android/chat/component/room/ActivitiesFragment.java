package com.lordelio.android.chat.component.room;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.component.group.noti.GroupNotifFragment;
import com.lordelio.android.chat.component.home.HomeActivity;
import com.lordelio.android.chat.otto.home.HomePageSelectedEvent;
import com.lordelio.android.chat.otto.notif.ActivitiesTabIsActive;
import com.lordelio.android.chat.otto.notif.NotifTabIsActive;
import com.lordelio.android.chat.otto.notif.UnreadMessageUpdate;
import com.lordelio.android.chat.otto.room.ActivitiesUnreadCountSyncEvent;
import com.lordelio.android.chat.otto.room.UpdateChatRequestViewEvent;
import com.lordelio.android.chat.otto.user.ChatRequestAcceptEvent;
import com.lordelio.android.chat.otto.user.ChatRequestRejectEvent;
import com.lordelio.android.chat.otto.user.ChatRoomEvent;
import com.lordelio.android.group.core.otto.UserListUpdatedEvent;

import unnamed.ActivitiesPagerAdapter;
import unnamed.ActivitiesPagerListener;
import unnamed.ActivitiesSyncRunnable;
import unnamed.ActivitiesTabChangeListener;
import unnamed.AppController;
import unnamed.ChatStore;
import unnamed.ConnectionConfig;
import unnamed.EventBus2;
import unnamed.GroupNotifUnreadEvent;
import unnamed.HomePagerAdapter;
import unnamed.MainTabHolder;
import unnamed.OffsetDrawable;
import unnamed.UserProfile2;
import android.support.v4.content.ContextCompat;
import com.squareup.otto.Subscribe;

/**
 * Home page tab that holds a pager of activity sub-tabs. It logs a screen view when it becomes
 * visible and redraws tab badges when unread-count events arrive.
 */
public class ActivitiesFragment extends BaseFragment {

    private TabLayout tabLayout = null;
    /**
     * Starts true so the first onResume after a view is created skips screen logging. onCreateView
     * sets it again for each new view, and saved state can override it.
     */
    private boolean isInitialized = true;
    private ViewPager viewPager;
    private int tabPosition;
    private boolean isTabActive = false;
    private int selectedSubTab = 0;
    private ActivitiesPagerAdapter pagerAdapter;
    private int lastPage = 0;
    private ActivitiesPagerAdapter.PagerListener pagerListener = new ActivitiesPagerListener(this);

    // Accessors used by the listener and runnable classes
    public static int setSelectedSubTab(ActivitiesFragment fragment, int selectedSubTab) {
        fragment.selectedSubTab = selectedSubTab;
        return selectedSubTab;
    }

    public static ActivitiesPagerAdapter getPagerAdapter(ActivitiesFragment fragment) {
        return fragment.pagerAdapter;
    }

    public static boolean setTabActive(ActivitiesFragment fragment, boolean isTabActive) {
        fragment.isTabActive = isTabActive;
        return isTabActive;
    }

    public static ViewPager getViewPager(ActivitiesFragment fragment) {
        return fragment.viewPager;
    }

    public static void updateTabBadges(ActivitiesFragment fragment, int tabPos) {
        fragment.updateTabBadges(tabPos);
    }

    public static void logScreenView(ActivitiesFragment fragment) {
        fragment.logScreenView();
    }

    public static void notifyIfNotifTabActive(ActivitiesFragment fragment) {
        fragment.notifyIfNotifTabActive();
    }

    public static boolean isTabActive(ActivitiesFragment fragment) {
        return fragment.isTabActive;
    }

    public static int getSelectedSubTab(ActivitiesFragment fragment) {
        return fragment.selectedSubTab;
    }

    public static long getNotifBadgeCount(boolean isTabShown) {
        return ActivitiesPagerAdapter.getNotifBadgeCount(isTabShown);
    }

    /**
     * The unread count of the whole Activities tab: notifications and chats, and chat requests
     * unless they are shown elsewhere.
     */
    public static long getUnreadCount(boolean chatRequestRelocated) {
        long count = ActivitiesPagerAdapter.getTabBadgeCount(true, ActivitiesPagerAdapter.getNotifTabIndex())
                + ActivitiesPagerAdapter.getTabBadgeCount(true, ActivitiesPagerAdapter.getChatTabIndex());
        if (!chatRequestRelocated) {
            count += ActivitiesPagerAdapter.getTabBadgeCount(true, 2);
        }
        return count;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The value is this fragment's index in the home pager. It is compared with
            // HomeActivity.getCurrentTab and with HomePageSelectedEvent.pageIndex.
            tabPosition = getArguments().getInt("tab_pos", 0);
        } else {
            tabPosition = 0;
        }
        pagerAdapter = new ActivitiesPagerAdapter(getChildFragmentManager(), getActivity(), AppController.getInstance().getRequestQueue(), getBaseActivity2().getNotificationHelper());
        pagerAdapter.setListener(pagerListener);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isInitialized = true;
        View view = inflater.inflate(R.layout.ac_fragment, null);

        viewPager = view.findViewById(R.id.ac_viewpager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps pages up to three positions away from the current one alive, so their fragments
        // are not torn down when the user swipes between sub-tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);

        tabLayout = view.findViewById(R.id.ac_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setOnTabSelectedListener(new ActivitiesTabChangeListener(this, viewPager));

        setHasOptionsMenu(true);
        // Must come after tabLayout is assigned; while it is still null, the call does nothing.
        updateTabLayoutVisibility();

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are never received. The adapter refresh
        // right after registering is what catches up on each start.
        EventBus2.register(this);


        pagerAdapter.refreshIfChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after view creation does not log. Every later resume logs the current
        // sub-tab as a screen view.
        if (isInitialized) {
            isInitialized = false;
        } else {
            logScreenView();
        }

        // A sub-tab request from HomeActivity is applied once and then cleared, so later resumes
        // do not jump back to it. Values other than "messages" and "notifications" are ignored but
        // still cleared.
        String subTab = HomeActivity.getActivitiesSubTab();
        if (subTab != null) {
            if (subTab.equals("messages")) {
                viewPager.setCurrentItem(ActivitiesPagerAdapter.getChatTabIndex());
            } else if (subTab.equals("notifications")) {
                viewPager.setCurrentItem(ActivitiesPagerAdapter.getNotifTabIndex());
            }
        }
        HomeActivity.resetActivitiesSubTab();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated fragment remembers whether its first resume is still pending.
        outState.putBoolean("activities_is_init", isInitialized);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so a restored value replaces the true set there.
        if (savedInstanceState != null) {
            // Restore value of members from saved state
            isInitialized = savedInstanceState.getBoolean("activities_is_init", false);
        }
    }

    @Subscribe
    public void onHomePageSelected(HomePageSelectedEvent event) {
        if (event.pageIndex == tabPosition) {
            logScreenView();
        }
    }

    @Subscribe
    public void onUserListUpdated(UserListUpdatedEvent event) {
        EventBus2.post(new UpdateChatRequestViewEvent());
    }

    /**
     * The Requests page's Accept and Reject (ChatRequestClickListener). On the request-list screen and the
     * profile the screen's UserProfilePresenter answers them; this tab has none beside the Chats page's room
     * presenter, which hears the same block and report events as UserProfilePresenter.
     */
    @Subscribe
    public void onChatRequestAccept(ChatRequestAcceptEvent event) {
        AppController.getInstance().getProfile().answerChatRequest(event.userId, true, null);
    }

    @Subscribe
    public void onChatRequestReject(ChatRequestRejectEvent event) {
        AppController.getInstance().getProfile().answerChatRequest(event.userId, false, null);
    }

    /** A request row's Chat now (its user's chat approved) opens the chat on the user's jid, as the request-list screen's presenters do. */
    @Subscribe
    public void onChatRoomEvent(ChatRoomEvent event) {
        UserProfile2 user = AppController.getInstance().getDbManager().getPostManager().findUser(event.roomId, null, true);
        if (user != null) {
            ChatStore.getInstance().createRoom(ConnectionConfig.getInstance().getAccount(), user.getCoverUrl(), user.getSignature());
            getActivityNavHelper().openMessage(user.getCoverUrl(), null);
        }
    }

    /**
     * Logs a screen view only when the hosting HomeActivity is showing this fragment's tab.
     * Sub-tab values outside 0–3 log nothing.
     */
    private void logScreenView() {
        if ((getActivity() == null) || !(getActivity() instanceof HomeActivity)) {
            return;
        }

        // makes sure we already active
        int activeTabPos = ((HomeActivity) getActivity()).getCurrentTab();
        if (activeTabPos != tabPosition) {
            return;
        }

        if (selectedSubTab == 3) {
            getLogger().logScreen("CoinTransactions");
        } else  if (selectedSubTab == 0) {
            getLogger().logScreen("Notification");
        } else if (selectedSubTab == 1) {
            getLogger().logScreen("ChatList");
        } else if (selectedSubTab == 2) {
            getLogger().logScreen("Requests");
        }
    }

    private void updateTabLayoutVisibility() {
        if (tabLayout == null) {
            return;
        }
        // With a single page the tab strip adds nothing, so it is hidden.
        if (pagerAdapter.getCount() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    // Shows or clears the unread badge on the tab at tabPos
    private void updateTabBadges(final int tabPos) {
        // Returns without touching any views if the fragment is not attached to a live activity or
        // the tab layout has not been built.
        if ((getContext() == null) || !isAdded() || isDetached() || (getActivity() == null) || getActivity().isFinishing() || (tabLayout == null)) {
            return;
        }

        updateTabLayoutVisibility();

        // The TabLayout's first child is taken as the strip of tab views, and each tab's child at
        // index 1 as its label. Children that are not TextViews are skipped.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);

        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabStrip.getChildAt(tabPos);
            View tabChild = tab.getChildAt(1);
            if (!(tabChild instanceof TextView)) {
                continue;
            }
            TextView tabTextView = (TextView) tabChild;

            if (!(pagerAdapter instanceof ActivitiesPagerAdapter)) {
                continue;
            }

            boolean isLoggedIn = AppController.getInstance().getSettingsStore().isLoggedIn();

            // A positive count draws a fixed-size red dot, sized by home_tab_badge_size, at the
            // end of the label. Zero or less removes all compound drawables.
            long count = ActivitiesPagerAdapter.getTabBadgeCount(isLoggedIn, tabPos);
            if (count > 0) {
                int badgeSize = getResources().getDimensionPixelSize(R.dimen.home_tab_badge_size);

                Drawable badge = ContextCompat.getDrawable(getContext(), R.drawable.bg_badge_red);
                badge.setBounds(0, 0, badgeSize, badgeSize);

                Drawable badgeDrawable = new OffsetDrawable(badge, badgeSize, badgeSize);
                badgeDrawable.setBounds(0, 0, badgeSize, badgeSize);

                tabTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.home_tab_badge_right_padding));

                tabTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, badgeDrawable, null);
            } else {
                tabTextView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * Posting to the main looper lets events from any thread update views on the UI thread, after
     * the current message finishes.
     */
    private void scheduleTabUpdate() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new ActivitiesSyncRunnable(this);
        mainHandler.post(myRunnable);
    }

    @Subscribe
    public void onSyncCount(ActivitiesUnreadCountSyncEvent event) {
        scheduleTabUpdate();
    }

    @Subscribe
    public void onNotiUnreadSyncCount(GroupNotifUnreadEvent event) {
        // The event's count is passed to GroupNotifFragment before the badges are rescheduled.
        GroupNotifFragment.setCachedRefreshTime(event.count);
        scheduleTabUpdate();
    }

    @Subscribe
    public void onUnreadMessageSyncCount(UnreadMessageUpdate event) {
        scheduleTabUpdate();
    }

    private void notifyIfNotifTabActive() {
        int currentTabIndex = viewPager.getCurrentItem();
        // NotifTabIsActive is posted only when the last selected home page is the activities tab
        // and the notifications sub-tab is current. lastPage starts at 0.
        if (lastPage == HomePagerAdapter.getActivitiesTabIndex() && currentTabIndex == ActivitiesPagerAdapter.getNotifTabIndex()) {
            EventBus2.post(new NotifTabIsActive());
        }
    }

    @Subscribe
    public void onActivitiesTabIsActive(ActivitiesTabIsActive event) {
        notifyIfNotifTabActive();
    }

    @Subscribe
    public void onHomePageSelectedEvent(HomePageSelectedEvent event) {
        // Stored before the check so the check sees the page that was just selected.
        lastPage = event.pageIndex;
        notifyIfNotifTabActive();
        EventBus2.post(new NotifTabIsActive());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.ac_search) {
            openSearch();
            handled = true;
        }
        return handled;
    }

    private void openSearch() {
        getBaseActivity2().getMetricsController().addNavigationStep("activities:search", false);
        // Guests are sent to the welcome screen instead of search.
        if (getAppSession().isLoggedIn()) {
            getActivityNavHelper().openCombinedSearch();
        } else {
            getActivityNavHelper().openWelcome();
        }
    }

    @Subscribe
    public void onBottomTabSwitchEventToActivitiesTab(MainTabHolder event) {
        // Switching the bottom bar to Activities always resets to the first sub-tab. Before the
        // view exists, the event is ignored.
        if (event.tab.equals(MainTabHolder.MainTab.ACTIVITIES)) {
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        }
    }
}
