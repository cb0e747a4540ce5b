package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lordelio.android.chat.otto.search.OpenChangeSearchFilterDialogEvent;
import com.lordelio.android.chat.otto.search.RequestClearSearchResultsEvent;
import com.lordelio.android.group.core.model.api.ApiResponse;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Manages the state and behaviors of a search fragment.
 */
public abstract class SearchPresenter<T extends SearchPresenter.SearchHost> extends MvpPresenter<SearchPresenter.SearchHost> {

    public interface SearchHost extends MvpView {
        Observable<SearchTextEvent> getSearchTextChanges();

        Observable<ScrollEvent> getScrollChanges();

        void setAdapter(BaseAdapter adapter);

        ListView getListView();

        View getRootView();

        void onSearchStarted();
    }

    protected ConcatAdapter recyclerAdapter;
    protected BaseSearchAdapter contentPresenter;
    protected PostListRequest clearItem;
    protected PostListRequest filterItem;
    protected FooterLoadingAdapter scrollController;

    SearchParams searchParams;

    final CompositeSubscription subscriptions = new CompositeSubscription();
    final ArrayList<PostContent> localResults = new ArrayList<PostContent>();
    final ArrayList<PostContent> remoteResults = new ArrayList<PostContent>();

    ListStateController viewState;
    SearchListController resultsController;

    private long lastScrollTime;
    @SuppressWarnings("unused")
    final EmptyObservables<String> queryRelay = EmptyObservables.create();
    @SuppressWarnings("unused")
    final EmptyObservables<ApiResponse> responseRelay = EmptyObservables.create();

    /**
     * Adapter order is fixed: clear header, first content adapter, filter header, second content
     * adapter, loading footer. updateOffsets must follow the last addAdapter.
     */
    @Override
    public void attach(SearchHost view) {
        super.attach(view);

        contentPresenter = createPresenter();

        recyclerAdapter = new ConcatAdapter();

        clearItem = new ClearResultsItem(this, null, false, false);
        scrollController = new FooterLoadingAdapter();
        // The footer starts hidden, and resetLocalResults hides it again.
        scrollController.setVisible(false);
        // preset header items
        clearItem.setVisible(true);
        clearItem.setShowThirdRow(false);
        clearItem.setTitle(view.getContext().getString(R.string.search_clear_header));
        clearItem.setSecondaryButton(view.getContext().getString(R.string.search_clear_button), new RequestClearSearchResultsEvent());
        recyclerAdapter.addAdapter(clearItem);
        recyclerAdapter.addAdapter(contentPresenter.getFirstAdapter());

        filterItem = new ChangeFilterItem(this, null, false, false);
        filterItem.setVisible(true);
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
        // The list starts hidden until a header state or results show it.
        resultsController.hideListAndClear();

        // Created last. resetLocalResults and onScrollChanged dereference searchParams, so they
        // need attach to have run.
        searchParams = createParams();
    }

    @Override
    public void detach() {
        super.detach();
        // Subscriptions end on detach. startObserving must run between attach and detach, since it
        // calls getView().
        unbindObservables();
    }

    void startObserving() {
        bindObservables();
    }

    abstract BaseSearchAdapter createPresenter();

    abstract SearchParams createParams();

    abstract void performSearch(SearchParams params);

    abstract void refreshResults();

    abstract void showInitialState();

    /* package */ void resetLocalResults() {
        localResults.clear();
        searchParams.resetQuery();
        // The cast on null picks the ArrayList overload of setItems.
        contentPresenter.setItems((ArrayList<PostContent>) null);
        scrollController.setVisible(false);
    }

    /* package */ void resetRemoteResults() {
        resultsController.hideListAndClear();
        remoteResults.clear();
        contentPresenter.setItemsAndExtras(null, null);
    }

    private void bindObservables() {
        Subscription searchTextSubscription = getView().getSearchTextChanges()
                .b(200L, TimeUnit.MILLISECONDS)
                .b(SchedulerProvider.get())
                .a(SchedulerProvider.get())
                .c(SearchTextCallback.create(this));
        subscriptions.add(searchTextSubscription);

        Subscription scrollSubscription = getView().getScrollChanges()
                .b(SearchFilterFunc.create(this))
                .c(SearchScrollCallback.create(this));
        subscriptions.add(scrollSubscription);
    }

    private void unbindObservables() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /* package */ void showClearItemOnly() {
        resultsController.showListAndClear();
        clearItem.setVisible(true);
        filterItem.setVisible(false);
    }

    /* package */ void showFilterItemOnly() {
        resultsController.showListAndClear();
        clearItem.setVisible(false);
        filterItem.setVisible(true);
    }

    /* package */ void showRemoteSearchState(String searchText) {
        resultsController.showEmptyMessage(searchText);
        clearItem.setVisible(false);
        filterItem.setVisible(true);
    }

    /* package */ void hideAllItems() {
        resultsController.showNoResults();
        clearItem.setVisible(false);
        filterItem.setVisible(false);
    }

    /* package */ void showSearchText(String query) {
        resultsController.showMessage(query);
    }

    /**
     * Submitted text resets and searches. Empty text restores the initial state. Any other text is
     * only shown as a message.
     */
    void onSearchTextChanged(SearchTextEvent event) {
        if (event.isSubmitted()) {
            // perform search
            resetLocalResults();
            hideAllItems();
            getView().onSearchStarted();
            // The query is trimmed, so " cats " searches "cats".
            searchParams.query = event.getText().toString().trim();
            performSearch(searchParams);
        } else if (TextUtils.isEmpty(event.getText())) {
            // clear and reset the state
            resetLocalResults();
            showInitialState();
        } else {
            showSearchText(event.getText().toString().trim());
        }
    }

    /**
     * Ignores the event and reports only whether local results exist.
     */
    Boolean hasLocalResults(ScrollEvent event) {
        return !localResults.isEmpty();
    }

    void onScrollChanged(ScrollEvent event) {
        // 1: touch scroll, 2: fling
        if (1 == event.getScrollState() || 2 == event.getScrollState()) {
            if (getView() != null) {
                getView().onSearchStarted();
            }
        }

        // lastScrollTime starts at 0, so the first qualifying scroll always passes the 500 ms
        // check.
        long ts = System.currentTimeMillis();
        long delta = ts - lastScrollTime;
        // Loads the next page at most once per 500 ms, only while hasMore is true and within 5
        // items of the end. For example, 12 + 8 + 5 >= 25.
        if (delta >= 500 && searchParams.hasMore && (event.getFirstVisibleItem() + event.getVisibleItemCount() + 5 >= event.getTotalItemCount())) {
            lastScrollTime = ts;
            performSearch(searchParams);
        }
    }

    /* package */ static class SearchParams {
        public String query = "";
        public String lastQuery = "";
        public String sortOrder = "";
        public String nextCursor = "";
        public int pageSize = 20;
        public boolean hasMore = true;

        public void resetQuery() {
            query = "";
            lastQuery = "";
        }
    }
}
