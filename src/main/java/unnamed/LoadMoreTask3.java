package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Fetches the next page on mainHandler's thread and hands it to ApplyMoreTask2 on postHandler.
 */
class LoadMoreTask3 implements Runnable {
    final GroupMemberList owner;

    LoadMoreTask3(GroupMemberList owner) {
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
            ApplyMoreTask2 applyTask = new ApplyMoreTask2(this, members, status);
            this.owner.postHandler.post(applyTask);
        }

    }
}
