/*
 * Runnable, posted by RefreshStateController.showContent, that turns the owner's swipe-refresh
 * indicator off when run.
 */
package unnamed;

class HideRefreshRunnable implements Runnable {

    final RefreshStateController owner;

    HideRefreshRunnable(RefreshStateController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(false);
    }
}
