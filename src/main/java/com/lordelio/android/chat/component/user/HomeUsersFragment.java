/*
 * Shows the people tab. Once the view stub inflates, it creates a HomeUsersPresenter, binds itself
 * as the view and starts it. The presenter then drives the list through setAdapter, setRefreshing,
 * scrollToTop and the navigation callbacks. The tab index and visibility hint go to the presenter;
 * a hint that arrives before the presenter exists is kept in userVisible and applied on creation.
 * Pull-to-refresh goes through HomeUsersRefreshListener. A true has_search_toolbar argument
 * switches to a search-only menu.
 */
package com.lordelio.android.chat.component.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lordelio.android.library.rlogger.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.base.BaseViewStubFragment;
import com.lordelio.android.chat.component.base.CoverListView;

import unnamed.AppNavigator;
import unnamed.HomeUsersPresenter;
import unnamed.HomeUsersRefreshListener;
import unnamed.Presenter;
import unnamed.SwipeRefreshTouchListener;
import android.databinding.ViewDataBinding;
import unnamed.ViewFinder;

public class HomeUsersFragment extends BaseViewStubFragment implements HomeUsersPresenter.HomeUsersView {
    private HomeUsersPresenter presenter;

    private SwipeRefreshLayout refreshLayout;
    private ListView userList;
    private CoverListView coverList;

    /**
     * Read once in onCreate and used by both menu callbacks.
     */
    private boolean hasSearchToolbar;
    private AppNavigator adapterHelper;

    /**
     * Holds the latest visibility hint, which can arrive before initStubView creates the
     * presenter.
     */
    private boolean userVisible;

    /**
     * build packs the builder's two fields into the arguments that onCreate and initStubView read
     * back.
     */
    public static class HomeUsersFragmentBuilder {
        private boolean hasSearchToolbar;
        private int tabPosition;

        private HomeUsersFragmentBuilder() {
        }

        public static HomeUsersFragmentBuilder newBuilder() {
            return new HomeUsersFragmentBuilder();
        }

        public HomeUsersFragmentBuilder setTabPosition(int position) {
            this.tabPosition = position;
            return this;
        }

        public HomeUsersFragment build() {
            HomeUsersFragment fragment = new HomeUsersFragment();
            Bundle args = new Bundle();
            args.putBoolean("has_search_toolbar", hasSearchToolbar);
            args.putInt("tab_pos", tabPosition);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Exposes the private presenter to callers outside the class; it is null until the stub
     * inflates.
     */
    public static HomeUsersPresenter getPresenter(HomeUsersFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is used without a null check, and fragments made by the builder always have
        // arguments set.
        hasSearchToolbar = getArguments().getBoolean("has_search_toolbar");
        if (hasSearchToolbar) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (hasSearchToolbar) {
            inflater.inflate(R.menu.menu_search_only, menu);
        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (hasSearchToolbar) {
            if (item.getItemId() == R.id.menu_search) {
                getActivityNavHelper().openCombinedSearch();
            }
            // With the search toolbar every item is reported as handled, including items other
            // than search.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void initStubView(View view, Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_container);

        userList = (ListView) view.findViewById(R.id.list);
        userList.setVerticalScrollBarEnabled(false);

        presenter = new HomeUsersPresenter(getContext());
        presenter.bindView(this);
        // Applies any hint received before the presenter existed.
        presenter.setHomeTabSelected(this.userVisible);
        // The index defaults to 0 when the argument is missing.
        presenter.setHomeTabIndex(getArguments().getInt("tab_pos", 0));

        // The cast requires the fragment's context to be a BaseActivity.
        adapterHelper = new AppNavigator((BaseActivity) getContext());

        refreshLayout.setColorSchemeResources(R.color.global_primary);
        refreshLayout.setOnRefreshListener(new HomeUsersRefreshListener(this));

        // Started here because onStart skips the presenter while it is still null, which it is
        // until this method runs.
        presenter.onStart();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_users;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
        // Screen and counter tracking run on every start, whether or not the presenter exists yet.
        getLogger().trackScreen("People");
        getLogger().trackEvent("TaplyticsScreenCounter", "People");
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
    public CoverListView getListView() {
        // Created lazily once and then reused; touches on its recycler_view go to a
        // SwipeRefreshTouchListener built with the current refreshLayout.
        if (coverList == null) {
            coverList = new CoverListView<>(getContext());
            View gestureView = ViewFinder.findView(coverList, com.lordelio.android.library.rlogger.R.id.recycler_view);
            if (gestureView != null) {
                gestureView.setOnTouchListener(new SwipeRefreshTouchListener(refreshLayout));
            }
        }

        return coverList;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void setTitle(String title) {
        // The title is handed to AppNavigator.openFollowingWithPost.
        adapterHelper.openFollowingWithPost(title);
    }

    @Override
    public void openDiscover() {
        adapterHelper.openRecommendedUsersWithPost();
    }

    @Override
    public void openRecommendedUsers() {
        adapterHelper.openRecommendedUsers();
    }

    @Override
    public void openGroups() {
        adapterHelper.openWelcome();
    }

    @Override
    public void scrollToTop() {
        // Scrolls smoothly to the first row instead of jumping.
        userList.smoothScrollToPosition(0);
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        userList.setAdapter(adapter);
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        this.presenter = (HomeUsersPresenter) presenter;
    }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }

    /**
     * The hint can come at any point in the lifecycle, so the presenter is updated only when it
     * exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if(presenter != null) {
            presenter.setHomeTabSelected(userVisible);
        }
    }

}
