/*
 * Shows a home screen with a TabLayout over a ViewPager of two child list fragments. onCreateView
 * only inflates and finds the views; onActivityCreated loads the tab titles, installs
 * TabPagerAdapter on the child fragment manager, links the TabLayout, and adds a page-change
 * listener, tab click listeners and an options menu. The page count follows the length of the
 * title array, and both child fragments receive this fragment's "tab_pos" argument, defaulting to
 * 0.
 */
package com.lordelio.android.chat.component.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.base.BaseViewStubFragment;
import com.lordelio.android.chat.component.group.HomeGroupsFragment;
import com.lordelio.android.chat.component.user.HomeUsersFragment;

import unnamed.HomePageChangeListener;
import unnamed.HomeTabClickListener;
import unnamed.SavedFragmentPagerAdapter;

public class HomeFragment extends BaseFragment {
    private String tabTitles[];
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public HomeFragment(){}

    // Gives helper classes access to the tab layout
    public static TabLayout getTabLayout(HomeFragment fragment) {
        return fragment.tabLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968745, container, false);
        tabLayout = (TabLayout) view.findViewById(2131820865);
        viewPager = (ViewPager) view.findViewById(2131821160);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Titles must be loaded before the adapter is set, because getCount and getPageTitle read
        // tabTitles.
        tabTitles = getResources().getStringArray(2131755012);
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));


        //Tab Click Listener
        View root = tabLayout.getChildAt(0);
        attachTabClickListener(root, 0);
        attachTabClickListener(root, 1);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131886099, menu);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rs;
        // The search item logs a tap and opens group search with the "home-tabs" source.
        if (item.getItemId() == 2131821672) {
            getLogger().logEvent("GroupCounter", "TapGroupSearchFromTopBar");
            getActivityNavHelper().openGroupSearch("home-tabs");
            rs = true;
        } else {
            rs = super.onOptionsItemSelected(item);
        }
        return rs;
    }

    private void attachTabClickListener(View root, int position) {
        //Tab Click Listener
        ViewGroup tab = (ViewGroup) root;
        View tabItem = tab.getChildAt(position);
        tabItem.setOnClickListener(new HomeTabClickListener(this, position));
    }

    final class TabPagerAdapter extends SavedFragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * Position 0 builds the groups fragment and 1 the users fragment; any other position
         * returns null. getArguments() must be non-null, since "tab_pos" is read from it.
         */
        @Override
        public Fragment getItem(int position) {
            BaseViewStubFragment fragment = null;

            switch (position) {
                case 0:
                    fragment = HomeGroupsFragment.HomeGroupsFragmentBuilder.newBuilder()
                            .tabPosition(getArguments().getInt("tab_pos", 0))
                            .build();
                    break;

                case 1:
                    fragment = HomeUsersFragment.HomeUsersFragmentBuilder.newBuilder()
                            .setTabPosition(getArguments().getInt("tab_pos", 0))
                            .build();
                    break;

                default:
                    break;
            }
            return fragment;
        }
    }
}
