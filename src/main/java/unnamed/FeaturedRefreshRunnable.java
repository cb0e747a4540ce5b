/*
 * Does the main-thread part of the timed reshuffle: stamps lastRefreshTime so refreshIfDue waits
 * another full period, then reshuffles the rotation adapter and redraws the grid.
 */
package unnamed;

class FeaturedRefreshRunnable implements Runnable {
    final AutoRefreshGroupsFragment owner;

    FeaturedRefreshRunnable(AutoRefreshGroupsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.lastRefreshTime = Clock.now();
        if (owner.rotationAdapter != null) {
            owner.rotationAdapter.reshuffle();
        }
        if (owner.gridAdapter != null) {
            owner.gridAdapter.notifyDataSetChanged();
        }
    }
}
