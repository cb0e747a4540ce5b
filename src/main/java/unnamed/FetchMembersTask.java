/*
 * Reads the first page of members and the list's Notice on mainHandler, then hands both to
 * ApplyMembersTask on postHandler.
 */
package unnamed;

import java.util.List;

class FetchMembersTask implements Runnable {
    final GroupMemberList owner;
    final boolean refreshFlag;

    FetchMembersTask(GroupMemberList owner, boolean refreshFlag) {
        this.owner = owner;
        this.refreshFlag = refreshFlag;
    }

    @Override
    public void run() {
        List<Post> members = this.owner.fetchMembers();
        Notice status = this.owner.repository.getPostManager().getOrCreateUserList(this.owner.request.getKey(), true);
        // The loading flag becomes the inverse of pinned, and loadMore checks it.
        this.owner.setLoading(!status.getPinned().booleanValue());
        // If the handlers were cleared in the meantime, the fetched page is dropped.
        if (this.owner.isReady()) {
            this.owner.postHandler.post(new ApplyMembersTask(this, members, status));
        }

    }
}
