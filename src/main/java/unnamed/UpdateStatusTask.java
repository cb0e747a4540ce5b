/*
 * Re-reads the list's Notice on mainHandler, updates the loading flag, and passes the Notice to
 * MemberListApplyStatusTask on postHandler.
 */
package unnamed;

class UpdateStatusTask implements Runnable {
    final GroupMemberList owner;

    UpdateStatusTask(GroupMemberList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Notice status = this.owner.repository.getPostManager().getOrCreateUserList(this.owner.request.getKey(), true);
        // Sets loading to the inverse of pinned, which gates loadMore.
        this.owner.setLoading(!status.getPinned().booleanValue());
        if (this.owner.isReady()) {
            this.owner.postHandler.post(new MemberListApplyStatusTask(this, status));
        }

    }
}
