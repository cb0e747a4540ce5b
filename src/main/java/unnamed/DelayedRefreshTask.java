/*
 * Calls the owner's beginLoad hook once refreshDelayed's delay has passed.
 */
package unnamed;

class DelayedRefreshTask implements Runnable {
    final GroupMemberList owner;

    DelayedRefreshTask(GroupMemberList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.beginLoad();
    }
}
