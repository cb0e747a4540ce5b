package unnamed;

/**
 * Posted by MsgEventHandler on connection changes, it makes the fragment sync its title on that
 * handler's thread.
 */
class CancelTimerRunnable implements Runnable {
    final MsgEventHandler presenter;

    CancelTimerRunnable(MsgEventHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.fragment.syncTitle();
    }
}
