/*
 * Stores a contributors API response under a user-list key. It updates the list's paging state,
 * attaches each contributor's sent amounts to its user profile, and saves those users with the
 * given append flag.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserContributorsResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;

import java.util.ArrayList;
import java.util.Iterator;

class UserContributorsRunnable implements Runnable {
    final UserRepository presenter;
    final ApiUserContributorsResponse response;
    final String key;
    final boolean append;

    UserContributorsRunnable(UserRepository presenter, ApiUserContributorsResponse response, String key, boolean append) {
        this.presenter = presenter;
        this.response = response;
        this.key = key;
        this.append = append;
    }

    public void run() {
        if (this.response.data != null) {
            // If no list is returned, the paging updates are skipped but the users are still
            // saved.
            Notice userList = presenter.getOrCreateUserList(this.key, true);
            if (userList != null) {
                userList.setPinned(this.response.data.has_next);
                userList.setBody(this.response.data.next_offset);
                presenter.updateUserList(userList);
            }

            ArrayList users = new ArrayList();
            // A null contributors list saves an empty user list.
            if (this.response.data.contributors != null) {
                Iterator iterator = this.response.data.contributors.iterator();

                while(iterator.hasNext()) {
                    ApiUserContributorsResponse.ApiUserContributorItem item = (ApiUserContributorsResponse.ApiUserContributorItem)iterator.next();
                    // The user object inside the response is modified in place before it is saved.
                    ApiUserProfileResponse.UserProfileInfo user = item.user;
                    ApiUserProfileResponse.ApiUserListItemMeta meta = new ApiUserProfileResponse.ApiUserListItemMeta();
                    meta.sent_amount = item.sent_amount;
                    meta.local_sent_amount = item.local_sent_amount;
                    // The two amounts are serialized to JSON and stored in list_item_meta, so they
                    // are saved together with the user's entry in this list.
                    user.list_item_meta = JsonUtils.toJson(meta);
                    users.add(user);
                }
            }

            presenter.saveUserProfiles(this.key, users, this.append);
        }

    }
}
