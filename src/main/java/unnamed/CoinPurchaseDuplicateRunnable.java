/*
 * Runs on the database thread after a token-already-used reply. It marks the task's product and
 * account as pending, then removes pending products for that pair.
 */
package unnamed;

class CoinPurchaseDuplicateRunnable implements Runnable {

    final CoinPurchaseTask task;

    CoinPurchaseDuplicateRunnable(CoinPurchaseTask task) {
        this.task = task;
    }

    public void run() {
        task.getDataManager().getCacheManager().markPendingProduct(task.productId, task.accountId);
        task.getDataManager().getCacheManager().removePendingProducts(task.productId, task.accountId, false);
    }
}
