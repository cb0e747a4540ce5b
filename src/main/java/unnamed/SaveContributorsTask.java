/*
 * Stores a locally built contributor response under this list's key through the post manager.
 * onCookieGivenEvent posts it when the tipped user had no matching member post.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiUserContributorsResponse;

class SaveContributorsTask implements Runnable {
    final GroupMemberList owner;
    final ApiUserContributorsResponse response;

    SaveContributorsTask(GroupMemberList owner, ApiUserContributorsResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        AppController.getInstance().getDbManager().getPostManager().saveContributors(this.response, this.owner.request.getKey(), false);
    }
}
