/*
 * Hosts a ViewPager of post list tabs backed by the PostListTabAdapter from createPagerAdapter,
 * with a TabLayout shown only when there is more than one tab. While started, it listens on the
 * default event bus, on the "HomeActivity" scope and on each tab's scope. Home page selection
 * loads the current tab, a click on its home tab posts a refresh-button event to the selected
 * tab's scope, and featured-scroll events slide the tab bar in or out. Subclasses plug in through
 * the empty hooks for selection, tracking, preparation and visibility.
 */
package com.lordelio.android.chat.component.group.postlist.tabs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.component.home.HomeActivity;
import com.lordelio.android.chat.otto.home.FeaturedHomeScrollEvent;
import com.lordelio.android.chat.otto.home.HomePageSelectedEvent;
import com.lordelio.android.chat.otto.home.HomeTabClickEvent;
import com.lordelio.android.chat.otto.home.RequestHomeDefaultTab;
import com.lordelio.android.chat.otto.home.ShowHomeTabEvent;
import com.lordelio.android.chat.otto.post.PostListRefreshButtonClickEvent;

import unnamed.ClearAnimationListener2;
import unnamed.EventBus2;
import unnamed.HideViewAnimationListener2;
import unnamed.PostListTabAdapter;
import com.squareup.otto.Subscribe;
import rx.Subscription;
import unnamed.TabSelectedListener;
import unnamed.TabsUpdateRunnable;

public class TabsFragment extends BaseFragment {
    public PostListTabAdapter tabAdapter;
    /**
     * Index of the selected tab; it picks the scope for tab-click refreshes and is the index
     * passed to onTabVisible.
     */
    public int selectedIndex = 0;
    protected boolean featuredIsInit = true;
    public boolean loaded = false;
    public ViewPager viewPager;

    private TabLayout tabLayout = null;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private boolean featuredVisible = false;
    /**
     * Position of this fragment among the home pages, read from the "tab_pos" argument with 0 as
     * default; home events for other positions are ignored.
     */
    private int tabPos;
    private Subscription subscription = null;
    /**
     * Tracks the slide state, so repeated scroll events in one direction start the animation only
     * once.
     */
    private boolean tabsHidden = false;

    // Lets helper classes update the featured-visibility flag.
    public static boolean setFeaturedVisible(TabsFragment fragment, boolean visible) {
        fragment.featuredVisible = visible;
        return visible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabPos = getArguments().getInt("tab_pos", 0);
        } else {
            tabPos = 0;
        }
        // The flags are restored here and again in onActivityCreated, but onCreateView later sets
        // both to true whatever was restored.
        if (savedInstanceState != null) {
            featuredIsInit = savedInstanceState.getBoolean("featured_is_init", false);
            loaded = savedInstanceState.getBoolean("loaded", false);
        }
        // Created in onCreate because onCreateView attaches it to the pager and onStart's
        // registerTabs reads its tab count.
        tabAdapter = createPagerAdapter();
    }

    /**
     * A tab was chosen in the tab bar: the subclass hooks see it first as a selection, then for
     * tracking.
     */
    public void setTabPosition(int pos) {
        onTabSelected(pos);
        trackTabSelected(pos);
    }

    protected void onTabSelected(int pos) {}
    protected void trackTabSelected(int pos) {}
    protected void trackTabUnselected(int pos) {}
    protected void updateActionBarTitle() {}

    public void refreshCurrentTab() {
        if(tabAdapter != null) {
            // Lets the adapter refresh its data, then reloads the page the pager currently shows.
            tabAdapter.onDataChanged();
            selectCurrentTab();
        }
    }

    private void selectCurrentTab() {
        if(tabAdapter != null) {
            // Reads viewPager, so this may only run after onCreateView has set it.
            loadTab(viewPager.getCurrentItem());
        }
    }

    protected void loadTab(int newIndex) {
        if(tabAdapter != null && isTabLoadable()) {
            tabAdapter.onPageSelected(newIndex);
        }
    }

    private boolean isTabLoadable() {
        return true;
    }

    protected boolean hasMultipleTabs() {
        // With zero or one tab the tab bar stays hidden, and showTabs and hideTabs return at once.
        return tabAdapter != null && tabAdapter.getCount() > 1;
    }

    protected boolean isTabsEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks the view as new, so the next onResume only clears featuredIsInit instead of
        // calling onTabActivated.
        featuredIsInit = true;
        loaded = true;

        View root = inflater.inflate(R.layout.home_tabs_ly, null);
        viewPager = (ViewPager) root.findViewById(R.id.view_pager);
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(tabAdapter);

        tabLayout = (TabLayout) root.findViewById(R.id.tabs);
        tabLayout.setVisibility(hasMultipleTabs() ? View.VISIBLE : View.GONE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabSelectedListener = new TabSelectedListener(this);

        tabLayout.setupWithViewPager(viewPager);
        // Set after setupWithViewPager, so this listener is applied after whatever that call
        // installs.
        tabLayout.setOnTabSelectedListener(tabSelectedListener);

        setHasOptionsMenu(true);

        if (viewPager != null) {
            // Every new view opens on the first page.
            int pos = 0;
            viewPager.setCurrentItem(pos);
        }

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers on the default bus, the "HomeActivity" scope and each tab scope; onStop
        // removes the same three kinds of registration.
        EventBus2.register(this);
        EventBus2.register("HomeActivity", this);
        registerTabs();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        EventBus2.unregister("HomeActivity", this);
        EventBus2.unregister(this);
        unregisterTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onCreateView only clears the flag; later resumes, such as
        // returning from another screen, re-activate the tab.
        if (featuredIsInit) {
            featuredIsInit = false;
        } else {
            onTabActivated();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("loaded", loaded);
        super.onSaveInstanceState(outState);
        outState.putBoolean("featured_is_init", featuredIsInit);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            featuredIsInit = savedInstanceState.getBoolean("featured_is_init", false);
            loaded = savedInstanceState.getBoolean("loaded", false);
        }

    }

    private void onTabClickRefresh() {
        // Uses the selected tab's scope so only that tab's list receives the refresh request, then
        // brings the tab bar back into view.
        String scope = tabAdapter.getScopeForTab(selectedIndex);
        EventBus2.post(scope, new PostListRefreshButtonClickEvent());
        showTabs();
    }

    public void registerTabs() {
        // Each tab has its own scope. Registering under each one lets events posted in any tab's
        // scope reach this fragment.
        int count = tabAdapter.getCount();
        for (int i = 0; i < count; i++) {
            String scope = tabAdapter.getScopeForTab(i);
            EventBus2.register(scope, this);
        }
    }

    public void unregisterTabs() {
        int count = tabAdapter.getCount();
        for (int i = 0; i < count; i++) {
            String scope = tabAdapter.getScopeForTab(i);
            EventBus2.unregister(scope, this);
        }
    }

    public void showTabs() {
        // Nothing to animate when the bar is already hidden for a single tab or disabled by a
        // subclass.
        if (!hasMultipleTabs() || !isTabsEnabled()) {
            return;
        }
        View view = getView();
        if (view != null) {
            // The view is made visible here before the slide-in starts, whereas hideTabs leaves
            // visibility unchanged and only starts its animation.
            if (tabsHidden) {
                tabsHidden = false;
                final View tabContainer = view.findViewById(R.id.tabs);
                tabContainer.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.nothing_up);
                // Overrides the animation resource's duration with 600 ms; hideTabs uses the same
                // value.
                anim.setDuration(600);
                anim.setAnimationListener(new ClearAnimationListener2(this, tabContainer));
                tabContainer.startAnimation(anim);
            }
        }
    }

    private void hideTabs() {
        if (!hasMultipleTabs() || !isTabsEnabled()) {
            return;
        }
        View view = getView();
        if (view != null) {
            if (!tabsHidden) {
                tabsHidden = true;
                final View tabContainer = view.findViewById(R.id.tabs);
                Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.nothing_down);
                anim.setDuration(600);
                anim.setAnimationListener(new HideViewAnimationListener2(this, tabContainer));
                tabContainer.startAnimation(anim);
            }
        }
    }

    @Subscribe
    public void onFeaturedHomeScroll(FeaturedHomeScrollEvent e) {
        // Scrolling back to the top reveals the tab bar; any other featured scroll hides it.
        if (e.scrollToTop) {
            showTabs();
        } else {
            hideTabs();
        }
    }

    @Subscribe
    public void onHomePageSelected(HomePageSelectedEvent e) {
        // Reacts only to the home page hosting this fragment; for example, tabPos 2 reacts to
        // pageIndex 2 and ignores pageIndex 0.
        if (e.pageIndex == tabPos) {
            onTabActivated();
            selectCurrentTab();
        }
    }

    @Subscribe
    public void onHomeTabClick(HomeTabClickEvent e) {
        // Refreshes only when the click is on this fragment's home position and the sub-tab index
        // equals the tab index. For example, tabPos 1 with tabIndex 1 and subTabIndex 1 refreshes,
        // while subTabIndex 1 with tabIndex 0 returns early.
        if (e.subTabIndex != tabPos || e.subTabIndex != e.tabIndex) {
            return;
        }

        onTabClickRefresh();
    }

    public void onPrepareTab() {

    }

    protected PostListTabAdapter createPagerAdapter() {
        // The child fragment manager ties the tab fragments to this fragment rather than to the
        // activity.
        return new PostListTabAdapter(getChildFragmentManager(), getActivity());
    }

    public void refreshTabs() {
        // Posts to the main looper, so the update runs on the UI thread after any work already
        // queued there, whichever thread calls this.
        new Handler(Looper.getMainLooper()).post(new TabsUpdateRunnable(this));
    }

    public void onTabVisible(int pos) {

    }

    public void onTabActivated() {
        onPrepareTab();

        // onTabVisible runs only while the host HomeActivity shows this page, but ShowHomeTabEvent
        // goes to "nav_event" whenever the host is a HomeActivity.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            if (((HomeActivity) getActivity()).getCurrentTab() == tabPos) {
                this.onTabVisible(selectedIndex);
            }
            EventBus2.post("nav_event", new ShowHomeTabEvent());
        }
    }

    public void notifyAdapter() {
        tabAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onRequestHomeDefaultTab(RequestHomeDefaultTab e) {
        // A default-tab request returns the pager to the first page.
        if (viewPager != null) {
            int pos = 0;
            viewPager.setCurrentItem(pos);
        }
    }
}
