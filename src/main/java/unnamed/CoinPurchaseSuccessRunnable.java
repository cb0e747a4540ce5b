/*
 * Runs on the database thread after a successful coin purchase. It marks the task's product and
 * account as pending, then removes pending products for that pair.
 */
package unnamed;

class CoinPurchaseSuccessRunnable implements Runnable {

    final CoinPurchaseTask task;

    CoinPurchaseSuccessRunnable(CoinPurchaseTask task) {
        this.task = task;
    }

    public void run() {
        task.getDataManager().getCacheManager().markPendingProduct(task.productId, task.accountId);
        task.getDataManager().getCacheManager().removePendingProducts(task.productId, task.accountId, false);
    }
}
