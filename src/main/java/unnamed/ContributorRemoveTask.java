/*
 * On the database thread, rolls back a failed user coin send in the contributor rows and then
 * deletes the matching local status.
 */
package unnamed;

class ContributorRemoveTask implements Runnable {

    final SendCoinToUserRequest owner;

    ContributorRemoveTask(SendCoinToUserRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateContributors(false);
        owner.getDataManager().deleteLocalStatus(owner.fromId, owner.targetId);
    }
}
