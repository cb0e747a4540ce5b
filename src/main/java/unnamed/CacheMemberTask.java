/*
 * Persists one member's Post, after its local sent amount has been changed, through the post
 * manager on mainHandler.
 */
package unnamed;

class CacheMemberTask implements Runnable {
    final GroupMemberList owner;
    final Post member;

    CacheMemberTask(GroupMemberList owner, Post member) {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void run() {
        AppController.getInstance().getDbManager().getPostManager().updateUserListItem(this.member);
    }
}
