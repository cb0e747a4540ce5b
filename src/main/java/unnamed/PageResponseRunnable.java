package unnamed;

class PageResponseRunnable implements Runnable {
    final NotifEventHandler eventHandler;
    final FlagEvent flagEvent;

    PageResponseRunnable(NotifEventHandler eventHandler, FlagEvent flagEvent) {
        this.eventHandler = eventHandler;
        this.flagEvent = flagEvent;
    }

    @Override
    public void run() {
        if (flagEvent.flag) {
            // Load more
            eventHandler.listController.loadNextPage();
            eventHandler.listController.applyNotificationMode();

            // Reset refresh time after load more
            eventHandler.refreshController.resetRefreshTime();
        } else {
            // Load first page
            eventHandler.listController.reloadFirstPage();
            eventHandler.listController.applyNotificationMode();

            eventHandler.refreshController.setRefreshing(false);
        }
    }
}
