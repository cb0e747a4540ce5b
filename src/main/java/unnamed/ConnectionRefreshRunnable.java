package unnamed;

/**
 * Posted onto the main looper by onConnectionChanged so the input module's send button is
 * refreshed on the UI thread.
 */
class ConnectionRefreshRunnable implements Runnable {
    final MsgConversationController controller;

    ConnectionRefreshRunnable(MsgConversationController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.headerView.updateSendButton();
    }
}
