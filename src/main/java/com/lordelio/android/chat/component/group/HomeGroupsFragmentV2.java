/*
 * A second groups home tab that draws through a BlitzView configured by HomeGroupsPresenter2.
 * onCreate builds a NetworkGroupRepository from the app-wide service, database, user state and
 * settings store, then builds the presenter, so the presenter exists before the later lifecycle
 * callbacks. initStubView only finds the BlitzView, attaches the presenter and starts it. The
 * presenter calls back through HomeGroupsView. setAdapter hands a BlitzConfig to the BlitzView,
 * the navigation methods go through getActivityNavHelper, and tab position changes reach the
 * BlitzView because the fragment returns itself as the PositionCallback.
 */
package com.lordelio.android.chat.component.group;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.lordelio.android.chat.R;
import com.lordelio.android.blitz2.BlitzView;
import com.lordelio.android.chat.base.BaseViewStubFragment;
import com.lordelio.android.chat.component.promo.PromoBannerView;

import unnamed.RequestFetcher;
import unnamed.AppController;
import unnamed.BlitzConfig;
import unnamed.HomeGroupsPresenter2;
import unnamed.HomeGroupsV2BrowseClickListener;
import unnamed.HomeGroupsV2CreateClickListener;
import unnamed.NetworkGroupRepository;
import unnamed.PositionCallback;
import unnamed.Presenter;
import unnamed.SwipeRefreshTouchListener;
import android.databinding.ViewDataBinding;
import unnamed.ViewFinder;

public class HomeGroupsFragmentV2 extends BaseViewStubFragment
        implements PositionCallback, HomeGroupsPresenter2.HomeGroupsView {

    private HomeGroupsPresenter2 presenter;

    private NetworkGroupRepository dataSource;

    private boolean hasSearchToolbar;
    private BlitzView blitzView;
    private PromoBannerView promoBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments that build() sets.
        hasSearchToolbar = getArguments().getBoolean("has_search_toolbar");
        if (hasSearchToolbar) {
            setHasOptionsMenu(true);
        }

        // One repository per fragment instance, shared only with this fragment's presenter.
        dataSource = new NetworkGroupRepository(
                RequestFetcher.getService(),
                AppController.getInstance().getDbManager(),
                AppController.getInstance().getUserState(),
                AppController.getInstance().getSettingsStore()
        );

        presenter = new HomeGroupsPresenter2(getActivity(), AppController.getInstance(), dataSource);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (hasSearchToolbar) {
            inflater.inflate(2131886099, menu);
            MenuItem searchItem = menu.findItem(R.id.my_action_menu_item);
            SearchView searchView = (SearchView) searchItem.getActionView();
            if (searchView != null) {
                // The resource hint is used only while attached to a live activity. Otherwise the
                // literal text is used.
                if (getContext()!=null && getActivity()!=null && !getActivity().isFinishing() && isAdded()) {
                    searchView.setQueryHint(getString(2131297104));
                } else {
                    searchView.setQueryHint("Posts, Groups or People…");
                }

                searchView.setOnClickListener(HomeGroupsV2CreateClickListener.create(this));

                EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
                if (editText != null) {
                    // Taking away focus keeps the keyboard closed, so a tap fires the browse
                    // listener.
                    editText.setFocusable(false); // still clickable
                    editText.setClickable(true);
                    editText.setOnClickListener(HomeGroupsV2BrowseClickListener.create(this));
                    searchView.setIconifiedByDefault(false);
                    searchView.setMaxWidth(Integer.MAX_VALUE);
                }
            }
        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    /**
     * The view click opens the combined search tab at index 1, while a text click opens the plain
     * search screen.
     */
    public void onSearchViewClick(View v) {
        getActivityNavHelper().openCombinedSearchTab(1);
    }

    public void onSearchTextClick(View v) {
        getActivityNavHelper().openSearch();
    }

    @Override
    protected void initStubView(View stubView, Bundle savedInstanceState) {
        blitzView = (BlitzView) stubView.findViewById(R.id.list_view);

        // The presenter gets its view before it starts.
        presenter.attachView(this);
        presenter.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the superclass sees the hint. Nothing here passes visibility to the presenter.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int getLayoutResId() {
        return 2130968748;
    }

    @Override
    public PromoBannerView getPromoBanner() {
        if (promoBanner == null) {
            // Finds the refresh layout inside the BlitzView, so this needs initStubView to have
            // run. The banner is created once with ratio 0.4.
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) blitzView.findViewById(com.lordelio.android.library.rlogger.R.id.swipe_refresh_layout);
            promoBanner = new PromoBannerView(getContext());
            promoBanner.setRatio(0.4F);
            promoBanner.setOnTouchListener(new SwipeRefreshTouchListener(swipeRefreshLayout));

            ViewPager viewPager = (ViewPager) ViewFinder.findView(promoBanner, R.id.viewPager);
            viewPager.setOnTouchListener(new SwipeRefreshTouchListener(swipeRefreshLayout));
        }
        return promoBanner;
    }

    @Override
    public BlitzView getBlitzView() {
        return blitzView;
    }

    @Override
    public PositionCallback getTabPresenter() {
        // Returns itself, so position updates arrive at onPositionChanged.
        return this;
    }

    @Override
    public void openGroupCategories() {
        getActivityNavHelper().openGroupCategories();
    }

    @Override
    public void openRecommendedCategories() {
        getActivityNavHelper().openWelcome();
    }

    @Override
    public void setTitle(String title) {
        getActivityNavHelper().openJoinedGroups(title);
    }

    @Override
    public void scrollToTop() {
        getActivityNavHelper().openSearch();
    }

    @Override
    public void setAdapter(BlitzConfig config) {
        // The BlitzConfig takes the place that a list adapter has in the first version.
        blitzView.setConfig(config);
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        this.presenter = (HomeGroupsPresenter2) presenter;
    }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }


    @Override
    public void onPositionChanged(int position) {
        // Passes the new tab position on to the BlitzView.
        blitzView.onPositionChanged(position);
    }


    /**
     * Writes the "has_search_toolbar", "tab_pos" and "is_logged_in" arguments for the new
     * fragment.
     */
    public static class HomeGroupsFragmentV2Builder {
        private boolean isLoggedIn;
        private boolean hasSearchToolbar;
        private int tabPosition;

        private HomeGroupsFragmentV2Builder() {
        }

        public static HomeGroupsFragmentV2Builder newBuilder() {
            return new HomeGroupsFragmentV2Builder();
        }

        public HomeGroupsFragmentV2Builder hasSearchToolbar(boolean hasSearchToolbar) {
            this.hasSearchToolbar = hasSearchToolbar;
            return this;
        }

        public HomeGroupsFragmentV2Builder tabPosition(int tabPosition) {
            this.tabPosition = tabPosition;
            return this;
        }

        public HomeGroupsFragmentV2Builder loggedIn(boolean loggedIn) {
            isLoggedIn = loggedIn;
            return this;
        }

        public HomeGroupsFragmentV2 build() {
            HomeGroupsFragmentV2 fragment = new HomeGroupsFragmentV2();
            Bundle args = new Bundle();
            args.putBoolean("has_search_toolbar", hasSearchToolbar);
            args.putInt("tab_pos", tabPosition);
            args.putBoolean("is_logged_in", isLoggedIn);
            fragment.setArguments(args);
            return fragment;
        }
    }

}
