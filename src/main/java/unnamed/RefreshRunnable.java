/*
 * Runnable that calls requestRefresh on its loader; TransactionListLoader posts it on a
 * main-looper handler.
 */
package unnamed;

class RefreshRunnable implements Runnable {
    final TransactionListLoader list;

    RefreshRunnable(TransactionListLoader list) {
        this.list = list;
    }

    @Override
    public void run() {
        this.list.requestRefresh();
    }
}
