/*
 * Stores a chat-requests API response under a user-list key. It updates the list's paging state,
 * saves the user attached to each request, and for received-pending keys also updates the stored
 * chat request count.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserChatRequestsResponse;

import java.util.ArrayList;
import java.util.Iterator;

class UserChatRequestsRunnable implements Runnable {
    final UserRepository presenter;
    final ApiUserChatRequestsResponse response;
    final String key;
    final boolean append;

    UserChatRequestsRunnable(UserRepository presenter, ApiUserChatRequestsResponse response, String key, boolean append) {
        this.presenter = presenter;
        this.response = response;
        this.key = key;
        this.append = append;
    }

    public void run() {
        int resetCount = 0;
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
            // A null chat_requests array saves an empty user list.
            if (this.response.data.chat_requests != null) {
                Iterator iterator = java.util.Arrays.asList(this.response.data.chat_requests).iterator();

                while(iterator.hasNext()) {
                    ApiUserChatRequestsResponse.ApiUserChatRequestWithUser request = (ApiUserChatRequestsResponse.ApiUserChatRequestWithUser)iterator.next();
                    // Requests without a user are skipped. Each user that is kept carries its
                    // request's message in chat_request_message, so the saved profile holds it.
                    if (request.user != null) {
                        request.user.chat_request_message = request.message;
                        users.add(request.user);
                    }
                }
            }

            presenter.saveUserProfiles(this.key, users, this.append);
            // Only keys containing "received_pending", in any letter case, update the stored
            // count.
            if (this.key != null && this.key.toLowerCase().contains("received_pending")) {
                AocSettings settings = AppCore.getInstance().getApiClient();
                int size = users.size();
                int previousCount;
                // The count written back is the number of users saved in this call plus
                // previousCount, which is read from the stored setting when append is false and is
                // 0 when append is true.
                if (!this.append) {
                    previousCount = AppCore.getInstance().getApiClient().getChatRequestCount();
                } else {
                    previousCount = resetCount;
                }

                settings.setChatRequestCount(size + previousCount);
            }
        }

    }
}
