/*
 * Runnable that stores one page of a user list from the server. It stamps the list row with the
 * page's has_next and next_offset, then saves the page's users as list items, first clearing the
 * list when cleanList is set.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserList;

class UserListSaveTask implements Runnable {
    final UserRepository owner;
    final ApiUserList userList;
    final String listId;
    final boolean cleanList;

    UserListSaveTask(UserRepository owner, ApiUserList userList, String listId, boolean cleanList) {
        this.owner = owner;
        this.userList = userList;
        this.listId = listId;
        this.cleanList = cleanList;
    }

    @Override
    public void run() {
        if (userList != null) {
            // This local shadows the userList field, so the server data is read through
            // this.userList below; passing true creates the list row when none exists.
            Notice userList = owner.getOrCreateUserList(listId, true);
            if (userList != null) {
                userList.setPinned(
                        this.userList.has_next
                );

                userList.setBody(
                        this.userList.next_offset
                );
                owner.updateUserList(userList);
            }

            // A page without a users array still updates the list row above.
            if (this.userList.users != null) {
                owner.saveUserProfiles(listId, this.userList.users, cleanList);
            }
        }
    }
}
