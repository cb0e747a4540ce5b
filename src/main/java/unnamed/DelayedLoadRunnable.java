/*
 * Starts the group pager's load when the delay scheduled by GroupListController.onStart expires.
 */
package unnamed;

class DelayedLoadRunnable implements Runnable {

    final GroupListController owner;

    DelayedLoadRunnable(GroupListController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.groupLoader.loadPosts(true, true, false);
    }
}
