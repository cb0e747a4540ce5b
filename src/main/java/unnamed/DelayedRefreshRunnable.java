package unnamed;

class DelayedRefreshRunnable implements Runnable {
    final NotifRefreshController refreshController;

    DelayedRefreshRunnable(NotifRefreshController refreshController) {
        this.refreshController = refreshController;
    }

    @Override
    public void run() {
        refreshController.state.lastTime = 0L;

        // Only load if network permits
        if (refreshController.getNetworkHelper().isNetworkAvailable()) {
            refreshController.listController.showLoadingState();
            refreshController.getSettings().markCached(5007, null);
        }
    }
}
