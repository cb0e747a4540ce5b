/*
 * Runnable, posted by RefreshStateController.showEmpty, that turns the owner's swipe-refresh
 * indicator off when run.
 */
package unnamed;

class StopRefreshRunnable implements Runnable {

    final RefreshStateController owner;

    StopRefreshRunnable(RefreshStateController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(false);
    }
}
