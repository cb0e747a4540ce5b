/*
 * A post search presenter. PostSearchQueryRunnable applies each request on the main thread through
 * onSearchQuery, which stores the trimmed text and, for text of 2 or more characters with remote
 * search requested, asks the tracker for posts. Server answers arrive as PostSearchResultEvent and
 * are handled on the main thread by handleSearchResult, which saves each post, appends it to
 * remoteResults and schedules a merge into the adapter. hasMore and searchDone, set from those
 * answers, drive paging on LoadMoreEvent and the choice between the loading and empty states.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lordelio.android.chat.component.search.SearchFragment;
import com.lordelio.android.group.core.otto.PostSearchResultEvent;

import java.util.ArrayList;
import java.util.HashSet;
import com.squareup.otto.Subscribe;

@Deprecated
public class PostSearchPresenter extends BaseSearchPresenter {

    private String searchText;
    /**
     * Taken from the last result event that carried posts, and read only by
     * onTriggerSearchLoadMore.
     */
    private boolean hasMore = false;
    /**
     * Becomes true once a result event has been handled and false on a reset or a new remote
     * request, so mergeResults can tell "nothing found" from "still waiting".
     */
    private boolean searchDone = false;

    private final ArrayList<PostDetail> remoteResults = new ArrayList<>();
    private final ArrayList<PostDetail> localResults = new ArrayList<>();

    public PostSearchPresenter(SearchFragment fragment, SearchListController resultsController, BaseSearchAdapter contentPresenter) {
        super(fragment, resultsController, contentPresenter);
    }

    @Override
    protected void handleSearchTrigger(SearchRequestEvent event) {
        // The request is applied on the main thread through PostSearchQueryRunnable.
        new Handler(Looper.getMainLooper()).post(PostSearchQueryRunnable.create(this, event));
    }

    /* package */ void onSearchQuery(SearchRequestEvent query) {
        // Null becomes empty and other text is trimmed before any check, so "  a " counts as one
        // character and never reaches the remote search.
        searchText = query.text;
        searchText = searchText == null ? "" : searchText.trim();

        // cancel and reset data before search
        if (TextUtils.isEmpty(searchText)) {
            if (localResults != null) {
                synchronized (localResults) {
                    localResults.clear();
                }
            }
            if (remoteResults != null) {
                synchronized (remoteResults) {
                    remoteResults.clear();
                }
            }
        } else {
            if (query.resetResults) {
                // cancel previous results
                if (localResults != null) {
                    synchronized (localResults) {
                        remoteResults.clear();
                    }
                }

                // With searchDone false, the next merge shows the loading state until a result
                // event arrives.
                searchDone = false;
            }

            // start search if requested
            if (query.remoteSearch && searchText.length() >= 2) {
                // The load-more path sends the same request but with the last argument false.
                tracker.searchQuery("POST_SEARCH", searchText, 2, true);
                searchDone = false;
            }
        }
    }

    private void scheduleMerge() {
        // The merge updates the adapter and views, so it is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(PostSearchMergeRunnable.create(this));
    }

    /* package */ void mergeResults() {
        // Local posts come first, and a remote post is added only if its id is new, since
        // HashSet.add returns false for a repeat. For example, local [a] and remote [a, b, b] give
        // [a, b].
        ArrayList<PostDetail> mergedResults = new ArrayList<>();
        HashSet<String> localKeys = new HashSet<>();

        synchronized (localResults) {
            for (PostDetail item : localResults) {
                mergedResults.add(item);
                localKeys.add(item.getPostId());
            }
        }

        synchronized (remoteResults) {
            for (PostDetail item : remoteResults) {
                if (localKeys.add(item.getPostId())) {
                    mergedResults.add(item);
                }
            }
        }

        localKeys.clear();

        // With nothing merged, the empty state shows after an answer was handled, and before one
        // arrives showNoResults shows the loading state.
        if (!mergedResults.isEmpty()) {
            adapter.setItemsAndExtras(null, mergedResults);
            resultHandler.showListAndClear();
        } else if (searchDone) {
            resultHandler.hideListAndShowEmpty();
        } else {
            resultHandler.showNoResults();
        }
    }

    @Override
    @Subscribe
    protected void handleSearchItemClick(UserTapEvent event) {
        event.item.getKey();
    }

    @Subscribe
    public void onTriggerSearchLoadMore(LoadMoreEvent event) {
        // This asks for another page only when the last answer that carried posts said more exist.
        if (hasMore) {
            tracker.searchQuery("POST_SEARCH", searchText, 2, false);
        }
    }

    @Subscribe
    public void onPostSearchResult(PostSearchResultEvent event) {
        // The answer is handled on the main thread through PostSearchResultRunnable.
        new Handler(Looper.getMainLooper()).post(PostSearchResultRunnable.create(this, event));
    }

    /* package */ void handleSearchResult(PostSearchResultEvent event) {
        // no search text, ignore the results
        if (TextUtils.isEmpty(searchText)) {
            return;
        }

        // A reset answer replaces the earlier remote posts, while otherwise new posts are
        // appended, which is how later pages accumulate.
        if (event.reset) {
            synchronized (remoteResults) {
                if (remoteResults != null) {
                    // reset
                    remoteResults.clear();
                }
            }
        }

        // add search results from server
        if (event.posts != null && event.posts.length > 0) {
            for (int i = 0; i < event.posts.length; i++) {
                // Each post is saved through the API service and read back by id, and posts the
                // read does not return are skipped.
                getApiService().savePost(event.posts[i]);
                PostItem2 item = getApiService().getPost(event.posts[i].id);
                if (item != null) {
                    PostDetail postDetail = PostDetail.of(item);
                    remoteResults.add(postDetail);
                }
            }
            // hasMore and the footer loader change only when the event carries posts, so an empty
            // page leaves them as they were.
            if (event.hasMore) {
                resultHandler.enableScrollLoad();
                hasMore = true;
            } else {
                resultHandler.disableScrollLoad();
                hasMore = false;
            }
        }
        // This is set even for an empty event, so the merge can show the empty state instead of
        // loading.
        searchDone = true;
        scheduleMerge();
    }
}
