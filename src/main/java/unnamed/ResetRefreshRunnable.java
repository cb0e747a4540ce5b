package unnamed;

class ResetRefreshRunnable implements Runnable {
    final NotifEventHandler eventHandler;

    ResetRefreshRunnable(NotifEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        eventHandler.state.needsRefresh = false;

        eventHandler.listController.showLoadingState();
        eventHandler.getSettings().markCached(5007, null);

        // Update timestamp
        eventHandler.state.lastTime = Clock.now();
    }
}
