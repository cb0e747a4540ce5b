/*
 * Hosts one post list screen, chosen by the intent's postlist_type extra. onCreate sets up the
 * toolbar with the optional title extra and attaches a NetworkStateController as a lifecycle hook.
 * On a fresh start it places the fragment returned by getPostListFragment into fragment_container.
 * getPostListFragment logs a screen metric for each known type and delegates to a builder method.
 * Each builder packs fixed list settings, plus values from the intent, into the argument Bundle of
 * its fragment.
 */
package com.lordelio.android.chat.component.group.postlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.lordelio.android.chat.component.group.postlist.collection.CollectionPostListFragment;
import com.lordelio.android.chat.component.group.postlist.explore.ExplorePostListTabsFragment;
import com.lordelio.android.chat.component.group.postlist.myfeeds.CombinedFeedsFragment;
import com.lordelio.android.chat.component.group.postlist.myfeeds.CombinedFeedsPostListFragment;
import com.lordelio.android.chat.component.group.postlist.myfeeds.MyFeedsPostListFragment;
import com.lordelio.android.library.rlogger.R;

import unnamed.AppController;
import unnamed.FeedKeys;
import android.support.v4.app.FragmentTransaction;
import unnamed.NetworkStateController;
import unnamed.PostListFragmentBuilder;
import unnamed.TaplyticsHelper;

public class PostListActivity extends BasePostActivity {
    private static final String TAG = "PostListActivity";
    private static final boolean DEBUG = false;

    private String mTitle;
    private NetworkStateController mNetworkStateController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postlist);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title is applied only when the extra is present and non-empty; otherwise the action
        // bar keeps its default title.
        mTitle = getIntent().getStringExtra("title");
        ActionBar ab = getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        if (!TextUtils.isEmpty(mTitle)) {
            ab.setTitle(mTitle);
        }

        mNetworkStateController = new NetworkStateController(this);
        addLifecycleHook(mNetworkStateController);

        // After recreation the fragment manager restores the fragment already in
        // fragment_container, so a new one is added only on a first creation.
        if (savedInstanceState == null) {
            loadPostListFragment();
        }

        setupScrollingPerformanceTestUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_postlist, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces whatever fragment_container holds with the fragment for this intent and commits it
     * in one transaction.
     */
    private void loadPostListFragment() {
        Fragment f = getPostListFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, f);
        ft.commit();
    }

    /**
     * The intent is expected to carry postlist_type, because a switch on a null String throws
     * NullPointerException. Any value other than feed, featured, local or worldwide falls through
     * to the general list, and that case logs no screen metric.
     */
    public Fragment getPostListFragment() {
        String postListType = getIntent().getStringExtra("postlist_type");
        switch (postListType) {
            case "feed":
                getMetricsController().logScreen("MyFeed_Time");
                TaplyticsHelper.logEvent("Screen_MyFeed");
                return getMyFeedsPostListFragment();
            case "featured":
                getMetricsController().logScreen("Featured_Time");
                return getFeaturedPostListFragment();
            case "local":
                getMetricsController().logScreen("Local_Score");
                return getCountryPostListFragment(true);
            case "worldwide":
                getMetricsController().logScreen("Worldwide_Score");
                return getCountryPostListFragment(false);
            default:
                return getGeneralPostListFragment();
        }
    }

    /**
     * Copies list_key, filter, filter_param, filter_value and sort straight from the intent into
     * the arguments. An extra the intent lacks is stored as a null value under its key.
     */
    private Fragment getGeneralPostListFragment(){
        Fragment f = new GeneralPostListFragment();
        Bundle args = new Bundle();
        args.putString("list_key", getIntent().getStringExtra("list_key"));
        args.putString("filter", getIntent().getStringExtra("filter"));
        args.putString("filter_param", getIntent().getStringExtra("filter_param"));
        args.putString("filter_value", getIntent().getStringExtra("filter_value"));
        args.putString("sort", getIntent().getStringExtra("sort"));
        f.setArguments(args);
        return f;
    }

    /**
     * Both the list key and the scope come from buildMyFeedsKey with an empty id and time sort.
     * Sort is time, the filter type is all, the classification is 4 and the list is marked as
     * logged in.
     */
    private Fragment getMyFeedsPostListFragment() {
        return PostListFragmentBuilder.create()
                .setListKey(FeedKeys.buildMyFeedsKey("", "time"))
                .setListType("")
                .setSort("time")
                .setFilterType("all")
                .setPostListClassification(4)
                .setScope(FeedKeys.buildMyFeedsKey("", "time"))
                .setLoggedIn(true)
                .build();
    }

    /**
     * The returned object is a CombinedFeedsPostListFragment held through its
     * MyFeedsPostListFragment type. It is set to renderer type 1, pages of 50 with a load-more
     * bound of 20, and the tabs scope of CombinedFeedsFragment.
     */
    private MyFeedsPostListFragment getCombinedFeedsPostListFragment() {
        CombinedFeedsPostListFragment f = new CombinedFeedsPostListFragment();

        Bundle args = new Bundle();
        args.putInt("renderer_type", 1);
        args.putBoolean("readonly", false);
        args.putString("list_key", FeedKeys.buildMyFeedsKey("", "time"));
        args.putString("filter", "all");
        args.putString("sort", "time");
        args.putInt("limit", 50);
        args.putInt("load_more_bound", 20);
        args.putString("tabs_scope", CombinedFeedsFragment.getEventTag());
        args.putBoolean("should_add_padding", false);
        f.setArguments(args);
        return f;
    }

    /**
     * Reads the default collection id from the user state at call time. The list is sorted by
     * FeedKeys.getTimeKey and scoped to the explore tabs' event tag, with featured groups left
     * out.
     */
    private CollectionPostListFragment getFeaturedPostListFragment() {
        String collectionId = AppController.getInstance().getUserState().getDefaultCollectionId();

        final CollectionPostListFragment f = new CollectionPostListFragment();

        Bundle args = new Bundle();

        args.putBoolean("include_featured_groups", false);
        final String finalSort = FeedKeys.getTimeKey();
        args.putInt("renderer_type", 1);
        args.putBoolean("readonly", false);
        args.putString("list_key", FeedKeys.getCollectionKey());
        args.putString("collection_id", collectionId);
        args.putString("sort", finalSort);
        args.putInt("limit", 50);
        args.putInt("load_more_bound", 20);
        args.putString("tabs_scope", ExplorePostListTabsFragment.getEventTag());
        args.putBoolean("should_add_padding", false);
        f.setArguments(args);
        return f;
    }

    /**
     * The country PostListFragment is written fully qualified because its simple name clashes with
     * PostListFragment in this package.
     */
    private com.lordelio.android.chat.component.group.postlist.country.PostListFragment getCountryPostListFragment(boolean showLocal) {
        com.lordelio.android.chat.component.group.postlist.country.PostListFragment f = new com.lordelio.android.chat.component.group.postlist.country.PostListFragment();

        Bundle args = new Bundle();

        String countryId = getIntent().getStringExtra("country");
        // A missing or empty country extra falls back to W1. That value then feeds the list key
        // and the geo filter value alike.
        if (TextUtils.isEmpty(countryId)) {
            countryId = "W1";
        }
        args.putInt("renderer_type", 1);
        args.putBoolean("readonly", false);
        // Uses the country id and featured_live sort to build the key; for example, country W1
        // gives buildMyFeedsKey("W1", "featured_live").
        args.putString("list_key", FeedKeys.buildMyFeedsKey(countryId, "featured_live"));
        args.putString("filter", "geo");
        args.putString("filter_param", "country");
        args.putString("filter_value", countryId);
        args.putString("sort", "featured_live");
        args.putInt("limit", 50);
        args.putInt("load_more_bound", 20);
        args.putString("tabs_scope", CombinedFeedsFragment.getEventTag());
        args.putBoolean("should_add_padding", false);
        f.setArguments(args);

        return f;
    }

    private void setupScrollingPerformanceTestUI() {
    }

}
