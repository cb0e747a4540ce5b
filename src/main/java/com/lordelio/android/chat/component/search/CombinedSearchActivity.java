/*
 * Hosts the search pages in a ViewPager with linked tabs, opens on the tab the launching intent
 * asks for, and keeps the query text that its pages save when hidden and restore into their search
 * views. onCreate must build the pager before choosing the tab, because the tab choice reads the
 * pager's adapter.
 */
package com.lordelio.android.chat.component.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.library.rlogger.R;

import unnamed.SavedFragmentPagerAdapter;
import unnamed.SearchPagerAdapter;
import unnamed.SearchTabListener;
import unnamed.SharedSearchTextHolder;
import unnamed.ViewFinder;

public class CombinedSearchActivity extends BaseConnectActivity implements SharedSearchTextHolder {

    private String mSharedSearchText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combined_search);
        setupView();
        setDefaultTab();

        getMetricsController().trackScreen("CombinedSearch");
    }

    private void setDefaultTab() {
        Intent i = getIntent();
        if (i != null) {
            // A missing extra means tab 1. With a page count of 3, for example, a tab_pos of 5
            // fails the range check and opens page 1, while 2 opens page 2.
            int tabPos = i.getIntExtra("tab_pos", 1);
            ViewPager pager = ViewFinder.findView(this, R.id.pager);

            // check range
            if (tabPos > pager.getAdapter().getCount()) {
                pager.setCurrentItem(1);
            } else {
                pager.setCurrentItem(tabPos);
            }
        }
    }

    private void setupView() {
        // Toolbar
        Toolbar toolbar = ViewFinder.findView(this, R.id.toolbar);
        setSupportActionBar(toolbar);


        // Setup pager & tab layouts
        final ViewPager pager = ViewFinder.findView(this, R.id.pager);
        SavedFragmentPagerAdapter adapter = new SearchPagerAdapter(getSupportFragmentManager(), this);
        pager.setAdapter(adapter);
        // The limit equals the page count, so every page stays created and keeps its state while
        // another tab is shown.
        pager.setOffscreenPageLimit(adapter.getCount());

        TabLayout tabLayout = ViewFinder.findView(this, R.id.tabs);
        tabLayout.setupWithViewPager(pager);
        tabLayout.setOnTabSelectedListener(new SearchTabListener(this, tabLayout, pager));
    }

    @Override
    public void setSharedSearchText(String text) {
        mSharedSearchText = text;
    }

    @Override
    public String getSharedSearchText() {
        return mSharedSearchText;
    }
}
