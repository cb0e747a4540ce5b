/*
 * Background task that runs one purchase sync for a BillingController.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.List;

class PurchaseSyncTask extends AsyncTask<Void, Void, Void> {

    final BillingController controller;

    PurchaseSyncTask(BillingController billingController) {
        this.controller = billingController;
    }

    @Override // android.os.AsyncTask
    protected Void doInBackground(Void[] empty) {
        return syncPurchases(empty);
    }

    protected Void syncPurchases(Void... empty) {

        // Steps run in this order on one product list; an exception escaping any step skips the
        // remaining steps and is swallowed, so a failure while consuming also skips the
        // verification retry.
        try {
            List<Product> products = PurchaseSyncTask.this.controller.loadProductList();
            PurchaseSyncTask.this.controller.loadSkuDetails(products);
            PurchaseSyncTask.this.controller.reloadProductDetails(products);
            PurchaseSyncTask.this.controller.consumePendingPurchases();
            PurchaseSyncTask.this.controller.retryIssueCoin();
        } catch (Exception e) {
            //do nothing
        }

        return null;
    }
}
