package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Fetches the next page on mainHandler's thread and hands it to MemberListApplyMoreTask on postHandler.
 */
class MemberListLoadMoreTask implements Runnable {
    final GroupMemberList owner;

    MemberListLoadMoreTask(GroupMemberList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Uses the current size as the second argument, so the query continues after the items
        // already held.
        List<Post> members = this.owner.repository.getUserPosts(this.owner.request.getKey(), this.owner.size());
        Notice status = this.owner.repository.getPostManager().getOrCreateUserList(this.owner.request.getKey(), true);
        this.owner.setLoading(!status.getPinned().booleanValue());
        Iterator<Post> iterator = members.iterator();

        // Resolves each post's user on this thread.
        while (iterator.hasNext()) {
            Post row = iterator.next();
            row.getUser();
        }

        // If the handlers were cleared in the meantime, the fetched page is dropped.
        if (this.owner.isReady()) {
            MemberListApplyMoreTask applyTask = new MemberListApplyMoreTask(this, members, status);
            this.owner.postHandler.post(applyTask);
        }

    }
}
