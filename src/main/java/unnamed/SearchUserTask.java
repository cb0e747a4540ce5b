/*
 * Looks up one user matching the current search query on a background executor, then shows that
 * user or an empty message on the main thread. The controller starts this task when a user profile
 * response arrives while the query is non-empty.
 */
package unnamed;

import android.os.AsyncTask;

import com.evmevo.android.lib.chat.api.User;

import java.util.ArrayList;

class SearchUserTask extends AsyncTask<Void, Void, ArrayList<PostContent>> {
    final UserSearchController owner;

    SearchUserTask(UserSearchController owner) {
        this.owner = owner;
    }
    
    @Override
    protected ArrayList<PostContent> doInBackground(Void... params) {
        return searchUser(params);
    }
    
    @Override
    protected void onPostExecute(ArrayList<PostContent> userResult) {
        showSearchUserResult(userResult);
    }

    protected ArrayList<PostContent> searchUser(Void[] params) {
        ArrayList<PostContent> userResult = new ArrayList<PostContent>();
        
        // searchQuery is read when the background work runs, after performSearch has trimmed it
        // and removed commas and percent signs.
        UserProfile2 ref = owner.getApiService().getPostManager().findUser(null, owner.searchQuery, false);
        if (ref != null) {
            User u = new User();
            u.user_id = ref.getUsername();
            u.jid = ref.getCoverUrl();
            u.username = ref.getSignature();
            u.avatar_url = ref.getSmallAvatarUrl();

            ProfileModel profile = ProfileModel.forProfile(ref);
            userResult.add(profile);
        }
        return userResult;
    }

    protected void showSearchUserResult(ArrayList<PostContent>  userResult) {
        if (userResult.isEmpty()) {
            owner.resultHandler.showEmptyMessage(owner.searchQuery);
        } else {
            // setItems replaces the list with at most one profile.
            owner.adapter.setItems(userResult);
            owner.resultHandler.showListAndClear();
        }
    }
    
};
