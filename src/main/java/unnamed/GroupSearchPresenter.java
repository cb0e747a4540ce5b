/*
 * Drives group search. GroupSearchTextUpdater applies each request on the main thread: it clears
 * the lists, starts a local search task and, for text of 2 or more characters, a remote search
 * through the tracker. Local results arrive through GroupLocalSearchTask, and remote ones through
 * GroupSearchResultEvent and GroupSearchResultRunnable. Both paths then post
 * GroupSearchMergeRunnable, which merges the two lists into the adapter. Empty text shows the
 * user's recent group searches instead, and clearing that history first asks for confirmation. The
 * two result lists are shared with background work and locked on themselves.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.lordelio.android.chat.component.search.SearchFragment;
import com.lordelio.android.chat.otto.search.ClearSearchResultsEvent;
import com.lordelio.android.chat.otto.search.RequestClearSearchResultsEvent;
import com.lordelio.android.chat.ui.dialog.CustomConfirmationDialogFragment;
import com.lordelio.android.group.core.otto.GroupSearchResultEvent;

import java.util.ArrayList;
import com.lordelio.android.chat.otto.group.GroupClickEvent;
import com.squareup.otto.Subscribe;

public class GroupSearchPresenter extends BaseSearchPresenter {

    /* package */ ArrayList<PostItem> remoteResults = new ArrayList<>();
    /* package */ ArrayList<PostItem> localResults = new ArrayList<>();
    /* package */ String searchText;
    /* package */ boolean localLoaded = false;
    /* package */ boolean remoteLoaded = false;

    public GroupSearchPresenter(SearchFragment fragment, SearchListController resultsController, BaseSearchAdapter contentPresenter) {
        super(fragment, resultsController, contentPresenter);
    }

    @Override
    protected void handleSearchTrigger(SearchRequestEvent event) {
        // Posting to the main looper makes the updater, which changes lists, flags and views,
        // always run on the UI thread.
        new Handler(Looper.getMainLooper()).post(new GroupSearchTextUpdater(this, event));
    }

    /* package */ final void startLocalSearch(String text, int limit) {
        // doInBackground runs on BackgroundExecutor's executor, while onPostExecute still runs on
        // the main thread.
        new GroupLocalSearchTask(this, text, limit).executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    @Subscribe
    public void onRequestClearSearchResultsEvent(RequestClearSearchResultsEvent event) {
        // A yes/no dialog scoped to the adapter's query, whose positive button posts
        // ClearSearchResultsEvent, the event onClearSearchResultEvent subscribes to.
        DialogFragment dialog = new CustomConfirmationDialogFragment.Builder()
                .setEventScope(adapter.getQuery())
                .setTitle(context.getString(R.string.search_clear_title))
                .setMessage(context.getString(R.string.search_clear_content))
                .setPositiveText(context.getString(android.R.string.yes))
                .setNegativeText(context.getString(android.R.string.no))
                .setPositiveClickEvent(new ClearSearchResultsEvent())
                .build(context);
        // The cast requires the presenter's context to be an AppCompatActivity, and any other
        // context throws ClassCastException.
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), CustomConfirmationDialogFragment.class.getName());
    }

    @Subscribe
    public void onClearSearchResultEvent(ClearSearchResultsEvent event) {
        // Writes an empty history for the current user id, which may be null, then reloads the
        // recent list so the view reflects it.
        String userId = AppController.getInstance().getSettingsStore().getUserIdOrNull();
        AppController.getInstance().getUserState().setGroupSearchHistory(userId, "");

        loadRecentSearches();
    }

    @Subscribe
    public void onGroupClick(GroupClickEvent event) {
        // A tapped result opens the group, as GroupEventHandler opens one from a group list.
        repository.openGroupPostList(event.group.getKey());
    }

    @Subscribe
    public void onGroupSearchResultEvent(GroupSearchResultEvent event) {
        // Remote results are copied into remoteResults on the main thread by
        // GroupSearchResultRunnable.
        new Handler(Looper.getMainLooper()).post(new GroupSearchResultRunnable(this, event));
    }

    /* package */ final void loadRecentSearches() {
        new GroupRecentSearchTask(this).executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    /* package */ final void mergeAndShowResults() {
        // Both result paths call this, and the merge touches the adapter and views, so it is
        // posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new GroupSearchMergeRunnable(this));
    }

    @Override
    protected void handleSearchItemClick(UserTapEvent event) {
        // Opens the tapped group's post list and tracks the tap, and also tracks the current
        // search text when it is not empty.
        String key = event.item.getKey();
        repository.openGroupPostList(key);
        getTracker().trackEvent("GroupCounter", "TapGroupSearchResult", key);

        if (!TextUtils.isEmpty(searchText)) {
            getTracker().trackEvent("GroupCounter", "Search", searchText);
        }
    }

    /* package */ ArrayList<PostItem> excludeHidden(ArrayList<PostItem> items) {
        // Copies into a new list only the items whose isEditable() is false, in their original
        // order, and leaves the input unchanged.
        ArrayList<PostItem> results = new ArrayList<>();
        for (PostItem item : items) {
            if (!item.isEditable()) {
                results.add(item);
            }
        }
        return results;
    }
}
