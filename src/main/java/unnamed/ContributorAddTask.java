/*
 * On the database thread, applies a confirmed user coin send to the stored contributor rows and
 * then deletes the matching local status.
 */
package unnamed;

class ContributorAddTask implements Runnable {

    final SendCoinToUserRequest owner;

    ContributorAddTask(SendCoinToUserRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateContributors(true);
        owner.getDataManager().deleteLocalStatus(owner.fromId, owner.targetId);
    }
}
