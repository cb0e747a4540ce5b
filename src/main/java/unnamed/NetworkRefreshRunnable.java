package unnamed;

/**
 * Posted onto the main looper by onNetworkStateChanged so the input module's send button is
 * refreshed on the UI thread.
 */
class NetworkRefreshRunnable implements Runnable {
    final MsgConversationController controller;

    NetworkRefreshRunnable(MsgConversationController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.headerView.updateSendButton();
    }
}
