/*
 * Background task that, if the billing helper reports its key as purchased, has the controller's
 * cache manager get or create a pending product for that key and user.
 */
package unnamed;

import android.os.AsyncTask;

class DeferredUpdateTask extends AsyncTask<Void, Void, Void> {

    final BillingController controller;
    final String key;

    DeferredUpdateTask(BillingController billingController, String str) {
        this.controller = billingController;
        this.key = str;
    }

    @Override // android.os.AsyncTask
    protected Void doInBackground(Void[] empty) {
        // Delegates to runInBackground, whose every path returns null, so the task yields no
        // result.
        return runInBackground(empty);
    }

    protected Void runInBackground(Void... empty) {
        if (controller.billingHelper.isPurchased(key)) {
            DeferredUpdateTask.this.controller.getApiService().getCacheManager().getOrCreatePendingProduct(DeferredUpdateTask.this.key, controller.userId);
        }
        return null;
    }
}
