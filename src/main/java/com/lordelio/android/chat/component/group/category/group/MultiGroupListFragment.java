/*
 * Builds a two-tab screen in which the ViewPager pages are blank placeholder views. The real
 * content is a fragment that PageChangeListener puts into R.id.fragment_container through the
 * child fragment manager whenever a page is selected. The tab strip binds to the pager and
 * forwards page changes to that listener. The first page is chosen in onCreateView by calling the
 * listener directly, and onResume and logout events can later move the pager to page 1. Subclasses
 * change the tab titles, the fragments shown and whether page 1 is preferred by overriding
 * createTabAdapter, createPageChangeListener and showsNearbyTab.
 */
package com.lordelio.android.chat.component.group.category.group;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.component.group.category.group.mygroup.MyGroupFragment;
import com.lordelio.android.chat.component.group.category.group.nearby.GeneralNearbyGroupFragment;
import com.lordelio.android.chat.otto.auth.LogoutEvent;
import com.evmevo.android.lib.widget.PagerSlidingTabStrip;

import unnamed.DelayedStartTask;
import unnamed.EventBus2;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import com.squareup.otto.Subscribe;
import unnamed.TabClickListener;

/**
 * ViewPager with two tabs, each showing a different group list Fragment.
 * <p/>
 * - MyGroupFragment with the user's group list.
 * - GeneralNearbyGroupFragment with the nearby group list.
 */
public class MultiGroupListFragment extends BaseFragment {


    private PagerSlidingTabStrip tabStrip;

    private boolean initialized = true;

    private PagerSlidingTabStrip.OnTabClickListener tabClickListener = new TabClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialized = true;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_my_list_only_v2, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        int id = item.getItemId();

        // Only this one item id is handled: it logs a search-tap event and opens search through
        // the activity's navigation helper; other items return false.
        if (id == 2131821671) {
            getLogger().logEvent("GroupCounter", "TapGroupSearchFromTopBar");

            getBaseActivity2().getNavHelper().openSearch();
            handled = true;
        }

        return handled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_worldwide_group, null);

        final int defaultPosition = 0;

        Context context = container.getContext();

        ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
        TabPagerAdapter tabAdapter = createTabAdapter(context);

        pager.setAdapter(tabAdapter);

        // The child fragment manager is used so the swapped-in list fragments are nested in this
        // fragment and are removed with it.
        PageChangeListener pageChangeListener = createPageChangeListener(getChildFragmentManager());

        tabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.tabs);
        tabStrip.setTextColor(Color.WHITE);
        tabStrip.setViewPager(pager);
        tabStrip.setOnPageChangeListener(pageChangeListener);
        tabStrip.setOnTabClickListener(tabClickListener);


        // The listener is called directly because attaching an adapter does not report a selection
        // for the starting page, so the container would otherwise stay empty. For example, with
        // showsNearbyTab true and a non-empty session manager, position 1 loads
        // GeneralNearbyGroupFragment even though the pager itself still sits on item 0 until
        // onResume moves it.
        if (showsNearbyTab() && !getSessionManager().isEmpty()) {
            pageChangeListener.onPageSelected(1);
        } else {
            pageChangeListener.onPageSelected(defaultPosition);
        }


        setHasOptionsMenu(true);


        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new DelayedStartTask is posted 2000 ms after each onStart, so repeated starts queue
        // repeated tasks.
        new Handler().postDelayed(new DelayedStartTask(this), 2000);

        // Register Event Bus
        EventBus2.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Moving the pager to page 1 raises a selection through the tab strip's listener and
        // replaces the content fragment; if the pager is already on page 1, no selection fires.
        if (showsNearbyTab() && !getSessionManager().isEmpty()) {
            selectPage(1);
        }
    }

    /**
     * Does nothing before the view exists, after it is destroyed, or if the layout has no pager.
     */
    protected void selectPage(int index) {
        View v = getView();
        if (v != null) {
            ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
            if (pager != null) {
                pager.setCurrentItem(index);
            }
        }
    }


    protected TabPagerAdapter createTabAdapter(Context context) {
        return new TabPagerAdapter(context);
    }

    protected PageChangeListener createPageChangeListener(FragmentManager fragmentManager) {
        return new PageChangeListener(fragmentManager);
    }

    public boolean showsNearbyTab() {
        return true;
    }


    /**
     * Events
     */
    @Subscribe
    public void onLogout(LogoutEvent event) {
        // On logout the pager is moved to page 1, which loads that page's fragment through the
        // listener.
        selectPage(1);
    }

    /**
     * Adapter that holds the two tabs.
     */
    public static class TabPagerAdapter extends PagerAdapter {

        private Context context;

        public TabPagerAdapter(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";

            switch (position) {
                case 0:
                    title = context.getString(R.string.my_groups);
                    break;
                case 1:
                    title = context.getString(R.string.worldwide);
                    break;
            }

            return title;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is an empty View; the visible content lives in the fragment container, not
            // in the pager page.
            View view = new View(context);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // The object returned by instantiateItem is the view itself, so identity comparison is
            // enough.
            return v == o;
        }
    }


    /**
     * Listen on selected page. Used to replace the Fragment.
     */
    public static class PageChangeListener implements ViewPager.OnPageChangeListener {

        private FragmentManager fragmentManager;

        /**
         * The manager passed in decides where the content fragments are attached; this fragment
         * passes its child fragment manager.
         */
        public PageChangeListener(FragmentManager fm) {
            this.fragmentManager = fm;
        }

        protected FragmentManager getFragmentManager() {
            return fragmentManager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each selection builds a new fragment and replaces whatever is in the container:
            // position 0 shows MyGroupFragment and position 1 shows GeneralNearbyGroupFragment.
            // Any other position leaves the container unchanged.
            if (position == 0) {
                MyGroupFragment fragment = new MyGroupFragment();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragment_container, fragment);
                ft.commit();
            } else if (position == 1) {
                GeneralNearbyGroupFragment fragment = new GeneralNearbyGroupFragment();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.fragment_container, fragment);
                ft.commit();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
