/*
 * A base presenter for a search screen fed by RxJava streams from its view. attach builds a
 * ConcatAdapter, gives it to the view, and sets up the list controller and search params.
 * startObserving must be called after attach to subscribe to the debounced query text and filtered
 * scroll events, and detach drops those subscriptions. Submitted text resets local state and calls
 * the subclass's performSearch. Scrolling near the end calls performSearch again while
 * searchParams.hasMore holds.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jakewharton.rxbinding.support.v7.widget.SearchViewQueryTextEvent;
import com.jakewharton.rxbinding.widget.AbsListViewScrollEvent;
import com.lordelio.android.chat.otto.search.OpenChangeSearchFilterDialogEvent;
import com.lordelio.android.chat.otto.search.RequestClearSearchResultsEvent;
import com.lordelio.android.group.core.model.api.ApiResponse;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Manages the state and behaviors of a search fragment.
 */
public abstract class SearchPresenter<T extends SearchPresenter.SearchHost> extends MvpPresenter<SearchPresenter.SearchHost> {

    /**
     * Everything the presenter needs from its view: the two event streams it subscribes to, the
     * list and root views for the state controller, a context for strings, and onSearchStarted,
     * which it calls on submit and when the user starts scrolling.
     */
    public interface SearchHost extends MvpView {
        Observable<SearchViewQueryTextEvent> getSearchTextChanges();

        Observable<AbsListViewScrollEvent> getScrollChanges();

        void setAdapter(BaseAdapter adapter);

        ListView getListView();

        View getRootView();

        Context getContext();

        void onSearchStarted();
    }

    protected ConcatAdapter recyclerAdapter;
    protected BaseSearchAdapter contentPresenter;
    protected PostListRequest clearItem;
    protected PostListRequest filterItem;
    protected FooterLoadingAdapter scrollController;

    /**
     * createParams supplies this in attach, and the same object carries the query and paging state
     * into every performSearch call.
     */
    SearchParams searchParams;

    /**
     * Holds the text and scroll subscriptions from bindObservables and is cleared on detach.
     */
    final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Scroll events reach onScrollChanged only while this list is non-empty, through
     * hasLocalResults.
     */
    final ArrayList<PostContent> localResults = new ArrayList<PostContent>();
    final ArrayList<PostContent> remoteResults = new ArrayList<PostContent>();

    ListStateController viewState;
    SearchListController resultsController;

    /**
     * The time in ms of the last page request started by scrolling, which starts at 0, so the
     * first qualifying scroll always passes the 500 ms check.
     */
    private long lastScrollTime;
    @SuppressWarnings("unused")
    final PublishSubject<String> queryRelay = PublishSubject.create();
    @SuppressWarnings("unused")
    final PublishSubject<ApiResponse> responseRelay = PublishSubject.create();

    @Override
    public void attach(SearchHost view) {
        super.attach(view);

        // The subclass's adapter must be ready to hand out its first and second adapters, which
        // are added below.
        contentPresenter = createPresenter();

        recyclerAdapter = new ConcatAdapter();

        // The addAdapter order fixes the on-screen order: clear card, first content, filter card,
        // second content, footer loader. updateOffsets comes after the last add.
        clearItem = new ClearResultsItem(this, null, false, false);
        scrollController = new FooterLoadingAdapter();
        // The footer loader starts hidden, and resetLocalResults hides it again.
        scrollController.setVisible(false);
        // preset header items
        clearItem.setContent(true);
        clearItem.setShowThirdRow(false);
        clearItem.setTitle(view.getContext().getString(R.string.search_clear_header));
        clearItem.setSecondaryButton(view.getContext().getString(R.string.search_clear_button), new RequestClearSearchResultsEvent());
        recyclerAdapter.addAdapter(clearItem);
        recyclerAdapter.addAdapter(contentPresenter.getFirstAdapter());

        filterItem = new ChangeFilterItem(this, null, false, false);
        filterItem.setContent(true);
        filterItem.setShowThirdRow(false);
        filterItem.setSecondaryButton(view.getContext().getString(R.string.action_change), new OpenChangeSearchFilterDialogEvent());
        recyclerAdapter.addAdapter(filterItem);
        recyclerAdapter.addAdapter(contentPresenter.getSecondAdapter());

        recyclerAdapter.addAdapter(scrollController);
        recyclerAdapter.updateOffsets();

        view.setAdapter(recyclerAdapter);


        viewState = new ActionViewHolder(view.getRootView());
        resultsController = new SearchListController();
        resultsController.bind(view.getListView(), scrollController, viewState);
        // The list starts hidden with the state view reset, until a search or one of the show
        // methods changes it.
        resultsController.hideListAndClear();

        // createParams runs last, after the adapters and controllers exist.
        searchParams = createParams();
    }

    /** The attached view as the subclass's own view type T. */
    @SuppressWarnings("unchecked")
    @Override
    public T getView() {
        return (T) super.getView();
    }

    /** Lifecycle hooks for subclasses, called with the screen's onStart and onStop. */
    public void onStart() {
    }

    public void onStop() {
    }

    @Override
    public void detach() {
        // Subscriptions are cleared after the base detach, so no further text or scroll events
        // reach the presenter.
        super.detach();
        unbindObservables();
    }

    void startObserving() {
        // This must follow attach, because the streams are read from getView().
        bindObservables();
    }

    abstract BaseSearchAdapter createPresenter();

    abstract SearchParams createParams();

    /**
     * Called on submit with a fresh query, and again from onScrollChanged with the same params
     * object for the next page.
     */
    abstract void performSearch(SearchParams params);

    abstract void refreshResults();

    abstract void showInitialState();

    /* package */ void resetLocalResults() {
        // Emptying localResults also stops scroll events passing SearchFilterFunc, and the query,
        // content items and footer loader are cleared too.
        localResults.clear();
        searchParams.resetQuery();
        contentPresenter.setItems((ArrayList<PostContent>) null);
        scrollController.setVisible(false);
    }

    /* package */ void resetRemoteResults() {
        resultsController.hideListAndClear();
        remoteResults.clear();
        contentPresenter.setItemsAndExtras(null, null);
    }

    private void bindObservables() {
        // Query text events are debounced by 200 ms and handled on the main thread, so only the
        // last of a quick burst of keystrokes reaches onSearchTextChanged.
        Subscription searchTextSubscription = getView().getSearchTextChanges()
                .debounce(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchTextCallback.create(this));
        subscriptions.add(searchTextSubscription);

        // Scroll events are not debounced: only the filter gates them, and onScrollChanged applies
        // its own 500 ms limit.
        Subscription scrollSubscription = getView().getScrollChanges()
                .filter(SearchFilterFunc.create(this))
                .subscribe(SearchScrollCallback.create(this));
        subscriptions.add(scrollSubscription);
    }

    private void unbindObservables() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.clear();
        }
    }

    /* package */ void showClearItemOnly() {
        // These four methods each pair a list state with the header cards' content flags. They
        // give the clear card alone, the filter card alone, the filter card with an empty message,
        // or neither card with the loading state.
        resultsController.showListAndClear();
        clearItem.setContent(true);
        filterItem.setContent(false);
    }

    /* package */ void showFilterItemOnly() {
        resultsController.showListAndClear();
        clearItem.setContent(false);
        filterItem.setContent(true);
    }

    /* package */ void showRemoteSearchState(String searchText) {
        resultsController.showEmptyMessage(searchText);
        clearItem.setContent(false);
        filterItem.setContent(true);
    }

    /* package */ void hideAllItems() {
        resultsController.showNoResults();
        clearItem.setContent(false);
        filterItem.setContent(false);
    }

    /* package */ void showSearchText(String query) {
        resultsController.showMessage(query);
    }

    void onSearchTextChanged(SearchViewQueryTextEvent event) {
        // Submitted text starts a new search, empty unsubmitted text returns to the initial state,
        // and any other text is only shown as a message.
        if (event.isSubmitted()) {
            // perform search
            resetLocalResults();
            hideAllItems();
            getView().onSearchStarted();
            // The query is set after resetLocalResults, which would otherwise blank it.
            searchParams.query = event.queryText().toString().trim();
            performSearch(searchParams);
        } else if (TextUtils.isEmpty(event.queryText())) {
            // clear and reset the state
            resetLocalResults();
            showInitialState();
        } else {
            showSearchText(event.queryText().toString().trim());
        }
    }

    Boolean hasLocalResults(AbsListViewScrollEvent event) {
        // The scroll event itself is not inspected.
        return !localResults.isEmpty();
    }

    void onScrollChanged(AbsListViewScrollEvent event) {
        // 1: touch scroll, 2: fling
        if (1 == event.scrollState() || 2 == event.scrollState()) {
            if (getView() != null) {
                getView().onSearchStarted();
            }
        }

        // For example, with 40 items and 10 visible from position 26, 26 + 10 + 5 = 41 ≥ 40. A
        // page is then requested if 500 ms have passed and hasMore is true.
        long ts = System.currentTimeMillis();
        long delta = ts - lastScrollTime;
        if (delta >= 500 && searchParams.hasMore && (event.firstVisibleItem() + event.visibleItemCount() + 5 >= event.totalItemCount())) {
            // The time is stored before performSearch, so further near-end scrolls within 500 ms
            // are skipped.
            lastScrollTime = ts;
            performSearch(searchParams);
        }
    }

    /* package */ static class SearchParams {
        public String query = "";
        public String lastQuery = "";
        public String sortOrder = "";
        public String nextCursor = "";
        /**
         * By default a page is 20 items and hasMore is true, so the first near-end scroll may
         * request a page.
         */
        public int pageSize = 20;
        public boolean hasMore = true;

        /**
         * Only the two query strings are cleared, while sortOrder, nextCursor, pageSize and
         * hasMore keep their values.
         */
        public void resetQuery() {
            query = "";
            lastQuery = "";
        }
    }
}
