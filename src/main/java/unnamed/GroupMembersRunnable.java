/*
 * Stores a group members API response under a user-list key. The paging state of the list is
 * updated from the response, and then the users of each returned group are saved under that same
 * key.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiGroupMembersResponse;

import java.util.Iterator;

class GroupMembersRunnable implements Runnable {
    final UserRepository presenter;
    final ApiGroupMembersResponse response;
    final String key;
    final boolean append;

    GroupMembersRunnable(UserRepository presenter, ApiGroupMembersResponse response, String key, boolean append) {
        this.presenter = presenter;
        this.response = response;
        this.key = key;
        this.append = append;
    }

    public void run() {
        // A response without data changes nothing.
        if (this.response.data != null) {
            // If no list is returned, the paging updates are skipped but the users are still
            // saved.
            Notice userList = presenter.getOrCreateUserList(this.key, true);
            if (userList != null) {
                // has_next is stored through setPinned and next_offset through setBody.
                userList.setPinned(this.response.data.has_next);
                userList.setBody(this.response.data.next_offset);
                presenter.updateUserList(userList);
            }

            // Each group overwrites has_next and next_offset in turn. After the loop, the list
            // holds the last group's values. With no groups, it keeps the top-level values set
            // above.
            Iterator iterator = java.util.Arrays.asList(this.response.data.groups).iterator();

            while(iterator.hasNext()) {
                ApiGroupMembersResponse.ApiGroupsWithMembers group = (ApiGroupMembersResponse.ApiGroupsWithMembers)iterator.next();

                if (userList != null) {
                    userList.setPinned(group.has_next);
                    userList.setBody(group.next_offset);
                    presenter.updateUserList(userList);
                }

                // Every group is saved with the same key and the same append flag.
                presenter.saveUserProfiles(this.key, group.users, this.append);
            }
        }

    }
}
