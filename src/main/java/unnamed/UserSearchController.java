/*
 * Drives user search. Each query is normalized; an empty query shows recent users, and a query of
 * three or more characters either starts a server request through the tracker or shows recent
 * users. Results arrive as bus events and are processed by background tasks, which fill
 * searchResults and then update the adapter and resultHandler on the main thread. searchQuery,
 * searchResults, hasMoreResults and resultsLoaded are shared with those tasks, and searchResults
 * is locked whenever it is cleared or filled.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.lordelio.android.chat.component.search.SearchFragment;
import com.lordelio.android.chat.otto.search.ClearSearchResultsEvent;
import com.lordelio.android.chat.otto.search.RequestClearSearchResultsEvent;
import com.lordelio.android.chat.ui.dialog.CustomConfirmationDialogFragment;
import com.lordelio.android.group.core.otto.UserSearchResultEvent;
import com.lordelio.android.group.core.otto.response.UserProfileResponseEvent;

import java.util.ArrayList;
import com.squareup.otto.Subscribe;

/**
 * Handles user search requests, fetches the search results and displays them.
 */
public class UserSearchController extends BaseSearchPresenter {

    /**
     * Shared with FilterSearchResultsTask, which can hand this same list to the adapter; being
     * final, it stays the same lock object.
     */
    final ArrayList<ProfileModel> searchResults = new ArrayList<ProfileModel>();
    protected String searchQuery;
    /**
     * Reset by performSearch and set from each result event's hasMore; load-more requests are sent
     * only while it is true.
     */
    boolean hasMoreResults = false;
    boolean resultsLoaded = false;

    public UserSearchController(SearchFragment ui, SearchListController resultHandler, BaseSearchAdapter adapter) {
        super(ui, resultHandler, adapter);
    }

    /**
     * Called when user tap a users from the list
     */
    @Override
    protected void handleSearchItemClick(UserTapEvent event) {
        PostContent tag = event.item;
        String username = tag.getUsername();
        // Items without a username are ignored: no profile opens and the search history stays
        // unchanged.
        if (!TextUtils.isEmpty(username)) {
            repository.openProfile("", username, false, false);

            String myId = AppController.getInstance().getSettingsStore().getUserIdOrNull();
            String recent = AppController.getInstance().getUserState().getUserSearchHistory(myId);
            // Adds the tapped user's id to this user's history, passing 5 as the limit;
            // LoadRecentUsersTask later splits this string on commas.
            recent = StringUtil.joinLimited(recent, tag.getUserId(), 5);
            AppController.getInstance().getUserState().setUserSearchHistory(myId, recent);
            
            getTracker().logEvent("UserCounter", "TapUserSearchResult", tag.getUserId());
        }
    }

    /**
     * Runs the search request on the main thread.
     */
    @Override
    protected void handleSearchTrigger(SearchRequestEvent event) {
        // Posting to the main looper defers the search to a later turn of the main loop, even when
        // this method already runs on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(SearchRequestRunnable.create(this, event));
    }

    void performSearch(SearchRequestEvent event) {
        // Reset load state
        hasMoreResults = false;
        resultsLoaded = false;

        // Remove unwanted characters
        searchQuery = event.query;
        // Example: " a,b%cd " becomes "abcd", which passes the three-character check.
        searchQuery = TextUtils.isEmpty(searchQuery) ? "" : searchQuery.trim();
        searchQuery = searchQuery.replaceAll(",", "");
        searchQuery = searchQuery.replaceAll("%", "");

        if (TextUtils.isEmpty(searchQuery)) { // Empty query: display recent users
            if (searchResults != null) {
                // Locked because a FilterSearchResultsTask may be adding to this list on the
                // background executor.
                synchronized (searchResults) {
                    searchResults.clear();
                }
            }
            
            // The task is asynchronous, so hideListAndClear below runs first, and the task shows
            // the list later if it found any users.
            loadRecentUsers();
            
            resultHandler.hideListAndClear();
            
        } else if (searchQuery.length() < 3) {
            // Require at least 3 chars
            Toast.makeText(context, 2131296743, Toast.LENGTH_SHORT).show();
        } else {
            resultHandler.showNoResults();
            // A query that is neither submitted nor asking for recent users gets only the
            // showNoResults call above.
            if (event.submitted) {
                // Start a server query
                tracker.searchRequest(searchQuery, true, -1, adapter.getQuery());
                getTracker().logEvent("UserCounter", "Search", event.query);
            } else if (event.showRecent) { 
                // Only show recent users.
                loadRecentUsers();
                resultHandler.hideListAndClear();
            }
        }

    }

    private void loadRecentUsers() {
        LoadRecentUsersTask task = new LoadRecentUsersTask(this);
        task.executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    @Subscribe
    public void onRequestClearSearchResultsEvent(RequestClearSearchResultsEvent event) {
        // Asks for confirmation first; the positive button posts ClearSearchResultsEvent, which
        // onClearSearchResultsEvent handles.
        new CustomConfirmationDialogFragment.Builder()
            .setEventScope(adapter.getQuery())
            .setTitle(context.getString(2131297092))
            .setMessage(context.getString(2131297091))
            .setPositiveText(context.getString(android.R.string.yes))
            .setNegativeText(context.getString(android.R.string.no))
            .setPositiveClickEvent(new ClearSearchResultsEvent())
            .build(context)
            .show(((AppCompatActivity)context).getSupportFragmentManager(), CustomConfirmationDialogFragment.class.getName());
    }

    @Subscribe
    public void onClearSearchResultsEvent(ClearSearchResultsEvent event) {
        String myId = AppController.getInstance().getSettingsStore().getUserIdOrNull();
        // Empties the stored history, then reloads recent users from the now empty history.
        AppController.getInstance().getUserState().setUserSearchHistory(myId, "");

        loadRecentUsers();
    }

    @Subscribe
    public void onUserProfileResponseEvent(UserProfileResponseEvent event) {
        if (searchQuery != null && !searchQuery.isEmpty()) {
            SearchUserTask task = new SearchUserTask(this);
            task.executeOnExecutor(BackgroundExecutor.getExecutor());
        }
    }

    @Subscribe
    public void onTriggerSearchLoadMore(LoadMoreEvent event) {
        // Ignored unless the last result event reported more results.
        if (hasMoreResults) {
            tracker.searchRequest(searchQuery, false, -1, adapter.getQuery());
        }
    }

    @Subscribe
    public void onUserSearchResult(UserSearchResultEvent event) {
        FilterSearchResultsTask task = new FilterSearchResultsTask(this, event);
        task.executeOnExecutor(BackgroundExecutor.getExecutor());
    }
}
