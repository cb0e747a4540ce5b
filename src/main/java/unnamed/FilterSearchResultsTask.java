/*
 * Turns a user-search result event into the controller's shared result list on a background
 * executor, then updates the list UI on the main thread. In the background, each returned user is
 * resolved through the post manager and appended to owner.searchResults, which is cleared first
 * when the event asks. After that, the list goes to the adapter, and the scroll-load state and
 * hasMoreResults follow event.hasMore. Unless the query is empty, the list handed back is the
 * controller's own searchResults object.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lordelio.android.group.core.otto.UserSearchResultEvent;

import java.util.ArrayList;

class FilterSearchResultsTask extends AsyncTask<Void, Void, ArrayList<ProfileModel>> {

    final UserSearchController owner;
    final UserSearchResultEvent event;
    
    FilterSearchResultsTask(UserSearchController owner, UserSearchResultEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    protected ArrayList<ProfileModel> doInBackground(Void... params) {
        return filterResults(params);
    }

    @Override
    protected void onPostExecute(ArrayList<ProfileModel> filtered) {
        showFilteredResults(filtered);
    }

    protected ArrayList<ProfileModel> filterResults(Void[] aParams) {

        ArrayList<ProfileModel> filtered;
        // An empty query yields a fresh empty list and leaves searchResults untouched.
        if (TextUtils.isEmpty(owner.searchQuery)) {
            filtered = new ArrayList<ProfileModel>();
        } else {
            if (event.clearPrevious) {
                // Locked because performSearch clears this same list on the main thread.
                synchronized(owner.searchResults) {
                    owner.searchResults.clear();
                }
            }
            
            // Get the search result from the event
            if (event.users != null && event.users.length > 0) {
                synchronized(owner.searchResults) {
                    for (int i = 0; i < event.users.length; i++) {
                        // Users the post manager does not resolve come back null and are skipped,
                        // so the list can be shorter than event.users.
                        UserProfile2 ref = owner.getApiService().getPostManager().findUser(event.users[i].id, event.users[i].username, true);
                        if (ref != null) {
                            ProfileModel profile = ProfileModel.forProfile(ref);
                            owner.searchResults.add(profile);
                        }
                    }
                }
            }
            
            filtered = owner.searchResults;
        }
        return filtered;
    }
    
    protected void showFilteredResults(ArrayList<ProfileModel> filtered) {
        owner.resultsLoaded = true;
        if (!filtered.isEmpty()) {
            // Display the result
            owner.adapter.setItemsAndExtras(null, filtered);
            owner.resultHandler.showListAndClear();
        } else {
            if (owner.resultsLoaded) {
                owner.resultHandler.hideListAndShowEmpty();
            } else {
                owner.resultHandler.showNoResults();
            }
        }
        // hasMoreResults gates onTriggerSearchLoadMore in the controller, so it must track
        // event.hasMore for paging to continue.
        if (event.hasMore) {
            owner.resultHandler.enableScrollLoad();
            owner.hasMoreResults = true;
        } else {
            // disable loading
            owner.resultHandler.disableScrollLoad();
            owner.hasMoreResults = false;
        }
    }
}
