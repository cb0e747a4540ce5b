/*
 * Hosts a search screen: a list with an empty view and a progress bar, plus a SearchView in the
 * action bar, all driven by a SearchPresenter that the subclass creates. onCreateView builds the
 * presenter and attaches the fragment to it. onCreateOptionsMenu creates the SearchView and stores
 * it in the field before calling startObserving, because getSearchTextChanges reads that field.
 * onStart, onStop and onDestroy are passed on to the presenter. The query is shared with the
 * hosting activity, which must implement SharedSearchTextHolder: it is saved when the fragment is
 * hidden and restored when the menu is built.
 */
package unnamed;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.databinding.ViewDataBinding;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.jakewharton.rxbinding.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding.support.v7.widget.SearchViewQueryTextEvent;
import com.jakewharton.rxbinding.widget.AbsListViewScrollEvent;
import com.jakewharton.rxbinding.widget.RxAbsListView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseFragment;
import rx.Observable;

public abstract class BaseSearchFragment extends BaseFragment
        implements SearchPresenter.SearchHost {
    /**
     * Set in onCreateOptionsMenu, so it is null until the menu is built; onSearchStarted checks
     * for that.
     */
    public SearchView searchView;

    SearchPresenter presenter;

    ListView listView;

    View emptyView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968767, container, false);

        emptyView = ViewFinder.findView(view, R.id.empty);
        listView = (ListView) view.findViewById(R.id.listview);

        // A re-created view gets a new presenter, so the old one is detached first and stops
        // driving this host.
        if (presenter != null) {
            presenter.detach();
        }
        presenter = createPresenter();
        presenter.attach(this);

        getBaseActivity2().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);

        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.viewProgressBar);
        tintProgress(progressBar);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Without a context the SearchView cannot be built, so the menu is left as it is.
        if (getContext() == null) {
            return;
        }
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(2131886112, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        final SearchView searchView = new SearchView(getContext());

        // Starts empty; the shared text is set further down, after observing has begun.
        searchView.setQuery("", true);

        searchView.setFocusable(true);
        // Not iconified, so the field opens expanded and ready for typing.
        searchView.setIconified(false);
        searchView.setQueryHint(getSearchHint());

        searchView.setOnCloseListener(SearchCloseListener.create(this));
        MenuItemCompat.setOnActionExpandListener(searchItem, new SearchMenuListener(this));
        MenuItemCompat.setActionView(searchItem, searchView);
        MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_ALWAYS);

        this.searchView = searchView;
        // The searchView field must already be assigned here, since getSearchTextChanges builds
        // its Observable from that field.
        presenter.startObserving();

        if (getActivity() != null) {
            // The cast requires the activity to implement SharedSearchTextHolder; submit is false,
            // so the text fills the field without being submitted.
            searchView.setQuery(((SharedSearchTextHolder) getActivity()).getSharedSearchText(), false);
        }

        try {
            // The width is set only when layout params exist; any exception, such as a
            // NullPointerException while the view has no params yet, is ignored and the width is
            // left unchanged.
            searchView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } catch (Exception ex) {
        }
    }

    /**
     * Called by SearchCloseListener when the close button is pressed; returning true tells
     * SearchView the close was handled, so its default clearing and collapsing are skipped.
     */
    boolean handleSearchClose() {
        presenter.resetLocalResults();

        return true;
    }

    public abstract SearchPresenter createPresenter();

    public abstract String getSearchHint();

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
            presenter.detach();
        }
    }

    @Override
    public Observable<SearchViewQueryTextEvent> getSearchTextChanges() {
        return RxSearchView.queryTextChangeEvents(searchView);
    }

    @Override
    public Observable<AbsListViewScrollEvent> getScrollChanges() {
        return RxAbsListView.scrollEvents(listView);
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        // The cast requires a SearchPresenter; any other Presenter throws ClassCastException.
        this.presenter = (SearchPresenter) presenter;
    }

    @Override
    public void onSearchStarted() {
        // Nothing to do before the menu has built the SearchView.
        if (searchView != null) {
            EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
            View rootView = getView().findViewById(R.id.root_fragment);

            // Clear SearchView focus
            searchEditText.clearFocus();
            // Focus moves to the root_fragment view so that the cleared field does not keep it.
            rootView.requestFocus();

            InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard that was opened for the search field.
            mgr.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    /**
     * Returns the empty view, not the fragment's root view.
     */
    @Override
    public View getRootView() {
        return emptyView;
    }

    private void tintProgress(ProgressBar progressBar) {
        // Tints the indeterminate spinner by multiplying its drawable with the color resource.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(progressBar.getContext(), 2131689798), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Saves the query to the activity when the fragment stops being visible, for
        // onCreateOptionsMenu to restore later.
        if (!isVisibleToUser && getActivity() != null) {
            ((SharedSearchTextHolder) getActivity()).setSharedSearchText(searchView.getQuery().toString());
        }
    }
}
