/*
 * Runnable, posted by RefreshStateController.showLoading, that turns the owner's swipe-refresh
 * indicator on when run.
 */
package unnamed;

class StartRefreshRunnable implements Runnable {

    final RefreshStateController owner;

    StartRefreshRunnable(RefreshStateController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(true);
    }
}
