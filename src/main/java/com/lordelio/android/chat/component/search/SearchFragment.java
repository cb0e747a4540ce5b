/*
 * Base fragment for search screens. Subclasses supply the results adapter and the bus presenter,
 * and this class builds the list, the search view in the options menu, and the keyboard and timer
 * handling around them. The list is one ConcatAdapter joining a header, two result adapters and a
 * loading footer. The presenter is registered on EventBus2 under the fragment's scope between
 * onStart and onStop, and onStart requests a search while the text is empty. The query is handed
 * to the host activity when the page is hidden and restored when the menu is built, so the host
 * must implement SharedSearchTextHolder.
 */
package com.lordelio.android.chat.component.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.chat.otto.search.RequestClearSearchResultsEvent;

import java.util.Timer;

import unnamed.ActionViewHolder;
import unnamed.BaseSearchAdapter;
import unnamed.BaseSearchPresenter;
import unnamed.ConcatAdapter;
import unnamed.DetailCardAdapter;
import unnamed.EventBus2;
import unnamed.FooterLoadingAdapter;
import unnamed.MenuItemHelper;
import android.support.v4.content.ContextCompat;
import unnamed.SearchFragmentCallback;
import unnamed.SearchLayoutPresenter;
import unnamed.SearchListController;
import unnamed.SearchMenuItemListener;
import unnamed.SearchQueryListener;
import unnamed.SearchRequestEvent;
import unnamed.SearchScrollListener;
import unnamed.SearchViewCollapseListener;
import unnamed.SharedSearchTextHolder;
import unnamed.ViewFinder;

public abstract class SearchFragment extends BaseFragment {
    public BaseSearchAdapter resultsAdapter;

    protected ConcatAdapter concatAdapter;
    protected DetailCardAdapter searchHeader;
    protected FooterLoadingAdapter loadingFooter;
    public SearchListController listHelper;
    protected BaseSearchPresenter busSubscriber;

    public String scope;
    public String searchText;
    public boolean searching = false;

    protected int rendererType;

    ListView listView;
    SearchView searchView;

    /**
     * The two times and the pending query are read and written only through the static accessors
     * at the end; nothing else in this class uses them.
     */
    private long lastRequestTime = 0;
    private long lastInputTime = 0;
    private String pendingQuery;

    /**
     * Both timers are set from outside through the accessors and are cancelled together by
     * cancelTimers.
     */
    private Timer pollTimer;
    private Timer debounceTimer;


    public void setSearching(boolean searching) {
        this.searching = searching;
    }
    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the scope stays null and rendererType stays 0. Both values still go
        // to createResultsAdapter, and the scope also keys the bus registration.
        if (getArguments() != null) {
            scope = getArguments().getString("scope");
            rendererType = getArguments().getInt("renderer_type");
        }
        // The adapter, its callback, the list controller and the subscriber are built once here,
        // before onCreateView and onStart use them.
        resultsAdapter = createResultsAdapter(scope, rendererType);
        resultsAdapter.setCallback(new SearchFragmentCallback(this));
        listHelper = new SearchListController();
        busSubscriber = createSubscriber();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        listView = (ListView) view.findViewById(R.id.listView);

        concatAdapter = new ConcatAdapter();
        searchHeader = new SearchLayoutPresenter(this, scope, false, false);
        loadingFooter = new FooterLoadingAdapter();
        loadingFooter.setVisible(false);


        // The header starts with its content shown; updateEmptyState later turns it on or off.
        searchHeader.setContent(true);
        searchHeader.setShowThirdRow(false);

        searchHeader.setTitle(getActivity().getString(R.string.label_recently_posts));
        searchHeader.setSecondaryButton(getActivity().getString(R.string.action_trending), new RequestClearSearchResultsEvent());

        // Adapters appear in the list in the order they are added: header, first results, second
        // results, footer. updateOffsets runs after the last add so its offsets cover all four.
        concatAdapter.addAdapter(searchHeader);
        concatAdapter.addAdapter(resultsAdapter.getFirstAdapter());
        concatAdapter.addAdapter(resultsAdapter.getSecondAdapter());
        concatAdapter.addAdapter(loadingFooter);
        concatAdapter.updateOffsets();

        listView.setAdapter(concatAdapter);
        listView.setOnScrollListener(new SearchScrollListener(this));

        ActionViewHolder actionViewHolder = new ActionViewHolder(ViewFinder.findView(view, R.id.callback_layout)).withScope(scope);
        listHelper.bind(listView, loadingFooter, actionViewHolder);
        // Right after binding, the list is hidden and cleared, so the view starts hidden and
        // empty.
        listHelper.hideListAndClear();

        ProgressBar progressBar = ViewFinder.findView(view, R.id.progress);
        tintProgressBar(progressBar);

        return view;
    }

    public void updateEmptyState() {
        if (resultsAdapter != null) {
            // The header content shows only when the first adapter has items and the second has
            // none. For example, counts 3 and 0 show it, while 3 and 2 or 0 and 0 hide it; a null
            // adapter also hides it.
            boolean show = resultsAdapter.getFirstAdapter() != null && resultsAdapter.getFirstAdapter().getCount() > 0 &&
                    resultsAdapter.getSecondAdapter() != null && resultsAdapter.getSecondAdapter().getCount() == 0;

            searchHeader.setContent(show);
            // Only the concatenated adapter is set on the list, so it is the one notified when the
            // header, one of its parts, changes.
            concatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is keyed by scope, so only events posted under the same scope reach this
        // presenter, and onStop must unregister with that same scope.
        EventBus2.register(scope, busSubscriber);
        getBaseActivity2().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);

        // An empty or null search text posts a request with an empty query, so a screen with no
        // query still asks for results.
        if (TextUtils.isEmpty(searchText)) {
            EventBus2.post(scope, new SearchRequestEvent("", true, false));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(scope, busSubscriber);
    }

    public abstract BaseSearchAdapter createResultsAdapter(String scope, int rendererType);

    public abstract BaseSearchPresenter createSubscriber();

    /**
     * Subclasses may override this to change the hint shown in the empty search view.
     */
    public String getQueryHint() {
        return getString(R.string.search_for_post);
    }

    private void cancelTimers() {
        // Always cancel any pending op
        if (pollTimer != null) {
            pollTimer.cancel();
            // Each field is cleared after cancelling, so a later call skips it and the getters
            // report no timer.
            pollTimer = null;
        }
        if (debounceTimer != null) {
            debounceTimer.cancel();
            debounceTimer = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem item = menu.findItem(R.id.actionSearch);

        // A new SearchView is built each time the menu is created, and the searchView field then
        // points to the newest one.
        SearchView sv = new SearchView(getContext());

        sv.setQuery("", true);
        sv.setFocusable(true);
        // Not iconified means the view opens expanded with its text field, rather than as an icon.
        sv.setIconified(false);
        sv.setQueryHint(getQueryHint());


        ViewFinder.findEditText(sv, R.id.search_src_text);

        sv.setOnQueryTextListener(new SearchQueryListener(this));
        sv.setOnCloseListener(new SearchViewCollapseListener(this));

        MenuItemHelper.setExpandListener(item, new SearchMenuItemListener(this));
        MenuItemHelper.setActionView(item, sv);
        MenuItemHelper.setShowAsAction(item);

        searchView = sv;

        // Restore search text
        if (getActivity() != null) {
            // The cast requires the host to implement SharedSearchTextHolder, as SearchActivity
            // and CombinedSearchActivity do. Passing false restores the text without submitting
            // it.
            searchView.setQuery(((SharedSearchTextHolder) getActivity()).getSharedSearchText(), false);
        }

        try {
            sv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } catch (Exception e) {
            // layout params may not be set
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Helpers
    ///////////////////////////////////////////////////////////////////////////

    private void tintProgressBar(ProgressBar progressBar) {
        // MULTIPLY with the accent colour tints the indeterminate spinner drawable.
        final int progressBarColor = ContextCompat.getColor(progressBar.getContext(), R.color.colorAccent);
        progressBar.getIndeterminateDrawable().setColorFilter(progressBarColor, PorterDuff.Mode.MULTIPLY);
    }

    private void hideKeyboard() {
        // This does nothing until the menu has created the search view; past that check, getView
        // must be non-null.
        if (searchView != null) {
            EditText searchFieldEditText = (EditText) searchView.findViewById(R.id.search_src_text);
            View layout = getView().findViewById(R.id.searchContainer);

            // clear focus first
            searchFieldEditText.clearFocus();
            // change focus away from search text field
            layout.requestFocus();

            // Focus has already moved to the container, so the search field no longer holds input
            // focus when the keyboard is hidden through its window token.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchFieldEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When a pager hides this page, its query goes to the activity so that any search page's
        // onCreateOptionsMenu can restore it. This is how the query carries across
        // CombinedSearchActivity's tabs.
        if (!isVisibleToUser) {
            if (getActivity() != null && searchView != null) {
                // Save search text
                ((SharedSearchTextHolder) getActivity()).setSharedSearchText(searchView.getQuery().toString());
            }
        }
    }

    // Access for the listeners and timer tasks of this screen.
    public static long getLastRequestTime(SearchFragment fragment) {
        return fragment.lastRequestTime;
    }

    public static void setLastRequestTime(SearchFragment fragment, long time) {
        fragment.lastRequestTime = time;
    }

    public static long getLastInputTime(SearchFragment fragment) {
        return fragment.lastInputTime;
    }

    public static void setLastInputTime(SearchFragment fragment, long time) {
        fragment.lastInputTime = time;
    }

    public static String getPendingQuery(SearchFragment fragment) {
        return fragment.pendingQuery;
    }

    public static void setPendingQuery(SearchFragment fragment, String query) {
        fragment.pendingQuery = query;
    }

    public static Timer getPollTimer(SearchFragment fragment) {
        return fragment.pollTimer;
    }

    public static void setPollTimer(SearchFragment fragment, Timer timer) {
        fragment.pollTimer = timer;
    }

    public static Timer getDebounceTimer(SearchFragment fragment) {
        return fragment.debounceTimer;
    }

    public static void setDebounceTimer(SearchFragment fragment, Timer timer) {
        fragment.debounceTimer = timer;
    }

    /**
     * Lets helper classes cancel both timers without access to the private method.
     */
    public static void cancelTimersFor(SearchFragment fragment) {
        fragment.cancelTimers();
    }

    public static void hideKeyboardFor(SearchFragment fragment) {
        fragment.hideKeyboard();
    }
}
