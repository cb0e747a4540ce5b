package unnamed;

/**
 * Selects the last row of the conversation list, reading the row count when it runs rather than
 * when it was posted.
 */
class ScrollToLastRunnable implements Runnable {
    final MsgConversationController controller;

    ScrollToLastRunnable(MsgConversationController c) {
        controller = c;
    }

    @Override
    public void run() {
        controller.listView.setSelection(controller.messageList.getCount() - 1);
    }
}
