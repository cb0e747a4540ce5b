/*
 * Runs post search for a PostSearchView. It sends the query, page cursor and sort settings held in
 * SearchParams to the search service, saves the returned posts to the local database, reads them
 * back as PostDetail items and shows them. It also keeps a per-user history of recent queries.
 * performSearch creates three subscriptions: the request chain, a relay of server error messages,
 * and a relay of full responses that updates paging state. UI events arrive on the event bus under
 * the scope "PostSearchPresenter" and are handled only between onStart and onStop.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.lordelio.android.chat.otto.search.ChangePostSearchFilterEvent;
import com.lordelio.android.chat.otto.search.ClearSearchResultsEvent;
import com.lordelio.android.chat.otto.search.OpenChangeSearchFilterDialogEvent;
import com.lordelio.android.chat.otto.search.RequestClearSearchResultsEvent;
import com.lordelio.android.chat.ui.dialog.CustomConfirmationDialogFragment;
import com.lordelio.android.group.core.model.api.ApiPost;
import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.evmevo.android.comments.otto.integration.AuthorAvatarClickedEvent;
import com.evmevo.android.lib.ui.group.otto.PostGroupClickEvent;
import com.evmevo.android.lib.ui.group.otto.PostItemClickEvent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import com.squareup.otto.Subscribe;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostSearchPresenter2 extends SearchPresenter<PostSearchPresenter2.PostSearchView> {

    public interface PostSearchView extends SearchHost {
        void openPost(FeedItem post, Bundle bundle);

        void setSearchText(CharSequence query);

        void setFilterState(String eventScope, String selectedItem, String timeFilter);

        void showAuthor(String userId);

        void openGroup(String groupId);
    }

    @Override
    public void attach(SearchHost view) {
        super.attach(view);

        // The list keys, the footer scope below and the bus registration all use
        // "PostSearchPresenter", so events from these items reach this presenter's handlers.
        clearItem.setListKey("PostSearchPresenter");

        filterItem.setListKey("PostSearchPresenter");
        filterItem.setTitle(view.getContext().getString(2131297108));

        ((ActionViewHolder) viewState).setFooterVisible(true)
                .setPrimaryText(view.getContext().getString(2131297101))
                .setEvent(new OpenChangeSearchFilterDialogEvent())
                .setSecondaryText(view.getContext().getString(2131297109))
                .withScope("PostSearchPresenter");
    }

    @Override
    BaseSearchAdapter createPresenter() {
        return new PostSearchPresenterFactory("", 0);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered here and removed in onStop, so the @Subscribe handlers below run only while
        // the presenter is started.
        EventBus2.register("PostSearchPresenter", this);
    }


    @Override
    public void onStop() {
        super.onStop();

        EventBus2.unregister("PostSearchPresenter", this);
    }

    @Override
    void performSearch(SearchParams searchParams) {
        // queries shorter than three characters are not searched
        if (TextUtils.isEmpty(searchParams.query) || searchParams.query.length() < 3) {
            // Shows the query text and a toast instead of sending a request.
            bindObservables();
            return;
        }

        // buildSearchRequest fetches the posts and onPostsLoaded saves them. PostListMapFunc2 then
        // reads each post back from the database by id, so the save must run before the map.
        // Results go to onSearchResults and failures to onSearchError.
        subscriptions.add(
                Observable.just(searchParams)
                        .flatMap(SearchQueryMapper.create(this))
                        .doOnNext(SearchPostsAction.create(this, searchParams))
                        .compose(ObservableTransformers.ioMainTransformer())
                        .map(PostListMapFunc2.getInstance())
                        .subscribe(SearchResultsAction.create(this), ErrorAction.create(this))
        );

        // Messages pushed by onErrorResponse reach onSearchFailed on the main thread.
        subscriptions.add(
                queryRelay.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ErrorMessageAction.create(this))
        );

        // Responses pushed by onPostDetail pass through ResponseValidFunc, which drops null
        // responses and null data, and then reach onPostDetailResponse on the main thread.
        subscriptions.add(
                responseRelay
                        .asObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(ResponseValidFunc.getInstance())
                        .subscribe(PostDetailResponseAction.create(this))
        );
    }

    Observable<List<ApiPost>> buildSearchRequest(SearchParams searchParams) {
        // nextCursor and sortOrder fill the term and sort arguments; with the defaults from
        // createParams they are "comment" and "all".
        return requestPosts(searchParams.query, searchParams.lastQuery, searchParams.pageSize, searchParams.nextCursor, searchParams.sortOrder);
    }

    void onPostsLoaded(final SearchParams searchParams, List<ApiPost> posts) {
        // The history is updated first; each post is then saved so PostListMapFunc2 can find it by
        // id.
        refreshResults();

        for (ApiPost post : posts) {
            AppController.getInstance().getDbManager().savePost(post);
        }

        // Counts the search, with the query as its label.
        AppController.getInstance().getOmSdk().trackEvent("PostCounter", "Search", searchParams.query);
    }

    void onSearchResults(ArrayList<PostDetail> posts) {
        // Appends, so a later page of results joins the earlier ones.
        localResults.addAll(posts);

        // When nothing has been found, the remote search state for the query is shown instead of
        // the list.
        if (localResults.isEmpty()) {
            showRemoteSearchState(searchParams.query);
            return;
        }

        showFilterItemOnly();
        contentPresenter.setItemsAndExtras(localResults, null);
    }

    void onSearchError(Throwable throwable) {
        // An error leaves shown results in place; only an empty list switches to the remote search
        // state.
        if (localResults.isEmpty()) {
            showRemoteSearchState(searchParams.query);
        }
    }

    void onSearchFailed(String message) {
        // Shows the query text and the toast, as for a query that is too short.
        bindObservables();
    }

    /**
     * The cast requires an ApiPostDetailResponse; ResponseValidFunc has already ensured data is
     * non-null. It may run before or after onSearchResults: with no results shown, the header is
     * left to onSearchResults, so that its no-results message is not hidden.
     */
    void onPostDetailResponse(ApiResponse response) {
        ApiPostDetailResponse detailResponse = (ApiPostDetailResponse) response;

        // next_offset becomes lastQuery, the second argument of the next searchPosts call.
        if (detailResponse.data.has_next) {
            searchParams.lastQuery = detailResponse.data.next_offset;
            searchParams.hasMore = true;

            if (localResults.isEmpty()) {
                return;
            }
            showFilterItemOnly();
        } else {
            searchParams.hasMore = false;

            if (localResults.isEmpty()) {
                return;
            }
            showFilterItemOnly();
        }
    }

    private void bindObservables() {
        showSearchText(searchParams.query);

        // The toast needs a context, so without an attached view only showSearchText runs.
        if (getView() == null || getView().getContext() == null) {
            return;
        }

        Toast.makeText(getView().getContext(), 2131296743, Toast.LENGTH_SHORT).show();
    }

    @Override
    SearchParams createParams() {
        SearchParams searchParams = new SearchParams();
        // These defaults match the branch of onChangePostSearchFilter that is not "timestamp",
        // with the "all" filter.
        searchParams.nextCursor = "comment";
        searchParams.sortOrder = "all";
        return searchParams;
    }

    @Override
    void showInitialState() {
        // userId may be null; the history is still read and written under it.
        String userId = AppController.getInstance().getSettingsStore().getUserIdOrNull();

        String items = AppController.getInstance().getUserState().getPostSearchHistory(userId);

        // The stored history string is split on commas through ioMainTransformer and handed to
        // showSearchHistory.
        Observable.just(items)
                .flatMap(SearchQueryFunc.getInstance())
                .compose(ObservableTransformers.ioMainTransformer())
                .subscribe(SearchListAction.create(this));
    }

    void showSearchHistory(ArrayList<String> items) {
        remoteResults.clear();

        for (String item : items) {
            // Each past query serves as both the title and the value of its item.
            remoteResults.add(new SearchItem2(item, item));
        }

        // An empty history leaves the current content and clear item as they were.
        if (remoteResults.isEmpty()) {
            return;
        }

        contentPresenter.setItemsAndExtras(null, remoteResults);
        showClearItemOnly();
    }

    @Override
    void refreshResults() {
        String userId = AppController.getInstance().getSettingsStore().getUserIdOrNull();

        String items = AppController.getInstance().getUserState().getPostSearchHistory(userId);
        // Merges the lower-cased query into the stored history with StringUtil.joinLimited and a
        // limit of 5, then writes the result back for the same user.
        String query = StringUtil.joinLimited(items, searchParams.query.toLowerCase(), 5);

        AppController.getInstance().getUserState().setPostSearchHistory(userId, query);
    }

    @Override
    void resetRemoteResults() {
        super.resetRemoteResults();

        String userId = AppController.getInstance().getSettingsStore().getUserIdOrNull();

        // Clearing remote results also wipes the stored history for this user.
        AppController.getInstance().getUserState().setPostSearchHistory(userId, "");
    }

    private Observable<List<ApiPost>> requestPosts(String query, String lastQuery, int pageSize, String term, String sortFilter) {
        // Each Response first goes to onErrorResponse, then its body goes to onPostDetail and the
        // relay, and finally its posts array becomes a List. An error response has a null body,
        // which ResponseValidFunc drops from the relay and which makes PostsFromResponseFunc end
        // the chain in onSearchError.
        return RequestFetcher
                .getService()
                .searchPosts(query, lastQuery, pageSize, term, sortFilter)
                .doOnNext(ResponseErrorAction.create(this))
                .map(ResponseBodyFunc.getInstance())
                .doOnNext(PostDetailAction.create(this))
                .flatMap(PostsFromResponseFunc.getInstance());
    }

    void onErrorResponse(Response response) {
        try {
            // Only error responses carry an errorBody; its JSON is parsed as the same response
            // type to read meta.message.
            if (response.errorBody() != null) {
                ApiPostDetailResponse errorResponse = JsonUtils.parse(response.errorBody().string(), ApiPostDetailResponse.class);

                if (errorResponse != null) {
                    queryRelay.onNext(errorResponse.meta.message);
                }
            }
        } catch (Exception ex) {
            // An unreadable or malformed error body is ignored, and no message is relayed.
            ;
        }
    }

    void onPostDetail(ApiPostDetailResponse response) {
        responseRelay.onNext(response);
    }

    private void saveSearchResults(String search, long to) {

        // Locks localResults while copying; each item must be a FeedItem or the cast throws.
        synchronized (localResults) {
            final ArrayList<FeedItem> listFeeds = new ArrayList<>();

            for (int i = 0; i < localResults.size(); i++) {
                listFeeds.add((FeedItem) localResults.get(i));
            }

            // The "POST_SEARCH" key matches the list_key passed to the opened post in
            // onPostItemClick.
            PostListCache.store(PostListStateRepository.buildStateKey("POST_SEARCH", ""), listFeeds, search, to);
        }
    }

    @Subscribe
    public void onOpenChangeSearchFilterDialog(OpenChangeSearchFilterDialogEvent event) {
        // Passes sortOrder and nextCursor as the selected item and the time filter.
        getView().setFilterState("PostSearchPresenter", searchParams.sortOrder, searchParams.nextCursor);

        AppController.getInstance().getOmSdk().trackEvent("PostCounter", "TapPostSearchFilter", searchParams.query);
    }

    @Subscribe
    public void onChangePostSearchFilter(ChangePostSearchFilterEvent event) {
        // Example: "timestamp" sets nextCursor to "timestamp" and empties sortOrder; "7d" sets
        // sortOrder to "7d" and nextCursor to "comment".
        if ("timestamp".equals(event.filter)) {
            searchParams.nextCursor = "timestamp";
            searchParams.sortOrder = "";

            trackFilterTap("timestamp", searchParams.query);
        } else {
            searchParams.sortOrder = event.filter;
            searchParams.nextCursor = "comment";

            trackFilterTap(searchParams.sortOrder, searchParams.query);
        }

        // No search runs here; the new filter takes effect through the query text sent back to the
        // view.
        getView().setSearchText(searchParams.query);
    }

    @Subscribe
    public void onAuthorAvatarClicked(AuthorAvatarClickedEvent event) {
        if (getView() == null) {
            return;
        }

        getView().showAuthor(event.userId);
    }

    @Subscribe
    public void onPostItemClick(PostItemClickEvent event) {
        PostSearchView view = getView();

        Bundle bundle = new Bundle();
        bundle.putString("list_key", "POST_SEARCH");
        bundle.putString("filter", "");
        bundle.putString("filter_param", "");
        bundle.putString("sort", "");

        // Caches the current results before navigating, with the tapped post id and 0.
        saveSearchResults(event.post.getPostId(), 0);

        view.openPost(event.post, bundle);

        AppController.getInstance().getOmSdk().trackEvent("PostCounter", "TapPostSearchResult", event.post.getPostId());
    }

    @Subscribe
    public void onPostGroupClick(PostGroupClickEvent event) {
        getView().openGroup(event.groupId);
    }

    @Subscribe
    public void onSearchItemClick(UserTapEvent event) {
        // A tapped history item sets the query to its title, and the view receives that title as
        // search text.
        searchParams.query = event.content.getTitle();
        getView().setSearchText(searchParams.query);
    }

    @Subscribe
    public void onRequestClearSearchResults(RequestClearSearchResultsEvent event) {
        if (getView() == null) {
            return;
        }

        // Confirming the dialog posts ClearSearchResultsEvent in this presenter's scope, which
        // onClearSearchResults handles. The cast requires the view's context to be an
        // AppCompatActivity.
        new CustomConfirmationDialogFragment.Builder()
                .setEventScope("PostSearchPresenter")
                .setTitle(getView().getContext().getString(2131297092))
                .setMessage(getView().getContext().getString(2131297091))
                .setPositiveText(getView().getContext().getString(android.R.string.yes))
                .setNegativeText(getView().getContext().getString(android.R.string.no))
                .setPositiveClickEvent(new ClearSearchResultsEvent())
                .build(getView().getContext())
                .show(((AppCompatActivity) getView().getContext()).getSupportFragmentManager(), CustomConfirmationDialogFragment.class.getName());
    }

    @Subscribe
    public void onClearSearchResults(ClearSearchResultsEvent event) {
        resetLocalResults();
        resetRemoteResults();
    }

    @Subscribe
    public void onTriggerSearch(SearchRequestEvent event) {
        getView().setSearchText(event.query);
    }

    private void trackFilterTap(String filter, String query) {
        // Filters outside these seven values are not tracked; "timestamp" is reported as Latest.
        switch (filter) {
            case "all":
                AppController.getInstance().getOmSdk().trackEvent("PostCounter", "TapPostSearchFilter_All", query);
                break;
            case "timestamp":
                AppController.getInstance().getOmSdk().trackEvent("PostCounter", "TapPostSearchFilter_Latest", query);
                break;
            case "30d":
                AppController.getInstance().getOmSdk().trackEvent("PostCounter", "TapPostSearchFilter_30d", query);
                break;
            case "7d":
                AppController.getInstance().getOmSdk().trackEvent("PostCounter", "TapPostSearchFilter_7d", query);
                break;
            case "3d":
                AppController.getInstance().getOmSdk().trackEvent("PostCounter", "TapPostSearchFilter_3d", query);
                break;
            case "24h":
                AppController.getInstance().getOmSdk().trackEvent("PostCounter", "TapPostSearchFilter_24h", query);
                break;
            case "1y":
                AppController.getInstance().getOmSdk().trackEvent("PostCounter", "TapPostSearchFilter_1y", query);
                break;
        }
    }
}
