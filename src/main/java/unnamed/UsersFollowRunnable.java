/*
 * Stores a follow-list API response under a user-list key: it updates the list's paging state and
 * then saves the returned users with the given append flag.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiGetUsersFollowResponse;

class UsersFollowRunnable implements Runnable {
    final UserRepository presenter;
    final ApiGetUsersFollowResponse response;
    final String key;
    final boolean append;

    UsersFollowRunnable(UserRepository presenter, ApiGetUsersFollowResponse response, String key, boolean append) {
        this.presenter = presenter;
        this.response = response;
        this.key = key;
        this.append = append;
    }

    public void run() {
        if (this.response.data != null) {
            // If no list is returned, only the paging update is skipped.
            Notice userList = presenter.getOrCreateUserList(this.key, true);
            if (userList != null) {
                userList.setPinned(this.response.data.has_next);
                userList.setBody(this.response.data.next_offset);
                presenter.updateUserList(userList);
            }

            // A null users array skips saving, but the paging state above is still updated.
            if (this.response.data.users != null) {
                presenter.saveUserProfiles(this.key, this.response.data.users, this.append);
            }
        }

    }
}
