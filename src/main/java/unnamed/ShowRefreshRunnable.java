/*
 * Runnable, posted by RefreshStateController.startRefresh, that turns the owner's swipe-refresh
 * indicator on when run.
 */
package unnamed;

class ShowRefreshRunnable implements Runnable {

    final RefreshStateController owner;

    ShowRefreshRunnable(RefreshStateController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(true);
    }
}
