/*
 * Loads the current user's recent searches on a background executor and shows them in the search
 * list on the main thread. The stored history string is split on commas and looked up in one
 * getUsersByUsernames call. Each profile found becomes a ProfileModel. An empty result hides and
 * clears the list instead.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Map;

class LoadRecentUsersTask extends AsyncTask<Void, Void, ArrayList<PostContent>> {
    final UserSearchController owner;

    LoadRecentUsersTask(UserSearchController owner) {
        this.owner = owner;
    }
    
    @Override
    protected ArrayList<PostContent> doInBackground(Void... params) {
        return loadRecentUsers(params);
    }
    
    @Override
    protected void onPostExecute(ArrayList<PostContent> recentUsers) {
        showRecentUsers(recentUsers);        
    }
    
    protected ArrayList<PostContent> loadRecentUsers(Void[] aParams) {
        ArrayList<PostContent> recentUsers = new ArrayList<PostContent>();
        
        String myId = AppController.getInstance().getSettingsStore().getUserIdOrNull();
        String s = AppController.getInstance().getUserState().getUserSearchHistory(myId);
        ArrayList<String> ids = StringUtil.splitCommas(s);

        Map<String, UserProfile2> users = owner.getApiService().getPostManager().getUsersByUsernames(ids);
        // Entries follow the returned map's iteration order, which the shown code does not tie to
        // the order of the history.
        for (UserProfile2 reference : users.values()) {
            ProfileModel profile = ProfileModel.forProfile(reference);
            recentUsers.add(profile);
        }
        return recentUsers;
    }

    protected void showRecentUsers(ArrayList<PostContent> recentUsers) {
        if (!recentUsers.isEmpty()) {
            owner.adapter.setItemsAndExtras(null, recentUsers);
            owner.resultHandler.showListAndClear();
            // Scroll loading is switched off while the recent list is on screen.
            owner.resultHandler.disableScrollLoad();
        } else {
            owner.resultHandler.hideListAndClear();
        }
    }
};
