/*
 * The groups home tab, backed by HomeGroupsPresenter. Its content is a view stub that is inflated
 * later. initStubView finds the refresh layout and list view, then creates the presenter, attaches
 * it, gives it visibility and tab position, and starts it. The presenter drives the view through
 * the contract: it sets the list adapter, toggles the refresh spinner, scrolls, requests the promo
 * banner, and opens the categories, joined-groups or welcome screens through AppNavigator. The
 * lifecycle callbacks reach the presenter only after it exists. When the arguments ask for a
 * search toolbar, the menu shows a search view that opens the combined search tab instead of
 * taking typed text.
 */
package com.lordelio.android.chat.component.group;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.digits.sdk.android.R;
import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.base.BaseViewStubFragment;
import com.lordelio.android.chat.component.promo.PromoBannerView;

import unnamed.AppNavigator;
import unnamed.HomeGroupsBrowseClickListener;
import unnamed.HomeGroupsCreateClickListener;
import unnamed.HomeGroupsPresenter;
import unnamed.HomeGroupsRefreshListener;
import unnamed.Presenter;
import unnamed.SwipeRefreshTouchListener;
import android.databinding.ViewDataBinding;
import unnamed.ViewFinder;

public class HomeGroupsFragment extends BaseViewStubFragment
        implements HomeGroupsPresenter.HomeGroupsContract {

    private HomeGroupsPresenter presenter;
    private PromoBannerView promoBanner;
    /**
     * Read once in onCreate from the arguments. It decides what both menu callbacks do.
     */
    private boolean hasSearchToolbar;
    private AppNavigator controller;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Holds the latest visibility hint, because the hint can arrive before the presenter exists.
     * initStubView passes it on.
     */
    private boolean userVisible;

    public static HomeGroupsPresenter getPresenter(HomeGroupsFragment fragment) {
        return fragment.presenter;
    }

    public HomeGroupsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null here. build() always sets the arguments.
        hasSearchToolbar = getArguments().getBoolean("has_search_toolbar");
        if (hasSearchToolbar) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (hasSearchToolbar) {
            inflater.inflate(2131886099, menu);
            MenuItem searchItem = menu.findItem(R.id.menu_item_search);
            SearchView searchView = (SearchView) searchItem.getActionView();
            if (searchView != null) {
                styleSearchView(searchView);
                // The string resource is read only while the fragment is attached to a live
                // activity. Otherwise the literal hint is used.
                if (getContext()!=null && getActivity()!=null && !getActivity().isFinishing() && isAdded()) {
                    searchView.setQueryHint(getString(2131297104));
                } else {
                    searchView.setQueryHint("Posts, Groups or People…");
                }

                searchView.setOnClickListener(HomeGroupsCreateClickListener.create(this));

                EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
                if (editText != null) {
                    // Without focus the keyboard does not open, so a tap only fires the browse
                    // click listener.
                    editText.setFocusable(false); // still clickable
                    editText.setClickable(true);
                    editText.setOnClickListener(HomeGroupsBrowseClickListener.create(this));
                    // Not iconified keeps the field expanded, and the largest max width lets it
                    // fill the toolbar.
                    searchView.setIconifiedByDefault(false);
                    searchView.setMaxWidth(Integer.MAX_VALUE);
                }
            }
        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    /**
     * This handler and onSearchTextClick both open the combined search tab at index 1.
     */
    public void onSearchViewClick(View v) {
        getActivityNavHelper().openCombinedSearchTab(1);
    }

    public void onSearchTextClick(View v) {
        getActivityNavHelper().openCombinedSearchTab(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With the search toolbar, every item is consumed with true, and only the search item logs
        // and navigates. Without it, the superclass handles the item.
        if (hasSearchToolbar) {
            if (item.getItemId() == R.id.menu_item_search) {
                getLogger().logEvent("GroupCounter", "TapGroupSearchFromTopBar");
                getActivityNavHelper().openCombinedSearchTab(1);
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    protected void initStubView(View stubView, Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) stubView.findViewById(R.id.swipe_refresh_layout);
        listView = (ListView) stubView.findViewById(R.id.list_view);
        listView.setVerticalScrollBarEnabled(false);

        // The presenter is created here rather than in onCreate. It is attached before it receives
        // visibility, tab and start calls.
        presenter = new HomeGroupsPresenter(getContext());
        presenter.attachView(this);
        presenter.setVisible(userVisible);
        // Defaults to tab 0 when "tab_pos" is missing.
        presenter.setSelectedTab(getArguments().getInt("tab_pos", 0));

        controller = new AppNavigator((BaseActivity) getContext());

        refreshLayout.setColorSchemeResources(2131689798);
        refreshLayout.setOnRefreshListener(new HomeGroupsRefreshListener(this));

        // The null check in onStart skips the presenter until the stub exists, so this call is
        // what starts a presenter created after onStart.
        presenter.onStart();
    }


    @Override
    protected int getLayoutResId() {
        return 2130968747;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (presenter != null) {
            presenter.onStart();
        }

        getLogger().logScreen("MyGroup");
        // taplytics
        getLogger().logEvent( "TaplyticsScreenCounter", "MyGroup" );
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

        // Cleared so that any later lifecycle callback skips the presenter through its null check.
        presenter = null;
    }

    @Override
    public PromoBannerView getPromoBanner() {
        // Created once and reused. Both the banner and its ViewPager get a
        // SwipeRefreshTouchListener over refreshLayout, so this needs initStubView to have run.
        // The ratio is 0.56.
        if (promoBanner == null) {
            promoBanner = new PromoBannerView(getContext());
            promoBanner.setRatio(0.56F);
            promoBanner.setOnTouchListener(new SwipeRefreshTouchListener(refreshLayout));

            ViewPager viewPager = (ViewPager) ViewFinder.findView(promoBanner, R.id.viewPager);
            viewPager.setOnTouchListener(new SwipeRefreshTouchListener(refreshLayout));
        }

        return promoBanner;
    }

    @Override
    public void openCategories() {
        controller.openGroupCategories();
    }

    @Override
    public void openGroupList(String pageType) {
        controller.openJoinedGroups(pageType);
    }

    @Override
    public void showJoinPrompt() {
        controller.openWelcome();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // This and the list methods below use views that exist only after initStubView.
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void scrollToTop() {
        listView.smoothScrollToPosition(0);
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }


    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        this.presenter = (HomeGroupsPresenter) presenter;
    }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;
        if (presenter != null) {
            presenter.setVisible(userVisible);
        }
    }

    private void styleSearchView(SearchView searchView) {
        // Returns early when there is no activity or it is finishing, before any resources are
        // read.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        View searchEditFrame = searchView.findViewById(R.id.search_edit_frame);
        if (searchEditFrame != null) {
            searchEditFrame.setBackgroundResource(2130838460);
            // Margins are set only when the frame sits in a LinearLayout: 0 on the left and one
            // dimension on the top, right and bottom.
            if (searchEditFrame.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) searchEditFrame.getLayoutParams()).setMargins(0,
                        getResources().getDimensionPixelSize(2131427744),
                        getResources().getDimensionPixelSize(2131427744),
                        getResources().getDimensionPixelSize(2131427744));
            }
        }
        // Looks up the platform's search text id by name at run time. If the id is not found,
        // findViewById returns null and the block below is skipped.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        AutoCompleteTextView searchEditText = (AutoCompleteTextView) searchView.findViewById(id);
        if (searchEditText != null) {
            // The size is given in pixels because getDimensionPixelSize already returns pixels.
            searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131427728));
            searchEditText.getLayoutParams().height = getResources().getDimensionPixelSize(2131427729);
        }
    }

    /**
     * Builds the fragment with the "has_search_toolbar" and "tab_pos" arguments, which onCreate
     * and initStubView read.
     */
    public static class HomeGroupsFragmentBuilder {
        private boolean hasSearchToolbar;
        private int tabPosition;

        private HomeGroupsFragmentBuilder() {
        }

        public static HomeGroupsFragmentBuilder newBuilder() {
            return new HomeGroupsFragmentBuilder();
        }

        public HomeGroupsFragmentBuilder tabPosition(int tabPosition) {
            this.tabPosition = tabPosition;
            return this;
        }

        public HomeGroupsFragment build() {
            HomeGroupsFragment fragment = new HomeGroupsFragment();
            Bundle args = new Bundle();
            args.putBoolean("has_search_toolbar", hasSearchToolbar);
            args.putInt("tab_pos", tabPosition);
            fragment.setArguments(args);
            return fragment;
        }
    }

}
