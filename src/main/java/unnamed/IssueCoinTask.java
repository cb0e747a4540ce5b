/*
 * Background task started for each purchase the billing library reports. It records the product as
 * pending on the database thread and asks the profile to verify the purchase with its token. It
 * then posts a loading event and logs the issue.
 */
package unnamed;

import android.os.AsyncTask;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.lordelio.android.chat.otto.settings.ShowLoadingEvent;

class IssueCoinTask extends AsyncTask<Void, Void, Void> {

    final BillingController controller;
    final TransactionDetails details;
    final String productId;

    IssueCoinTask(BillingController billingController, String str, TransactionDetails transactionDetails) {
        this.controller = billingController;
        this.productId = str;
        this.details = transactionDetails;
    }

    @Override // android.os.AsyncTask
    protected Void doInBackground(Void[] empty) {
        return issueCoin(empty);
    }

    protected Void issueCoin(Void... empty) {
        // Posted before verification; ConsumeProductTask calls saveTransaction below on the
        // database thread.
        IssueCoinTask.this.controller.getApiService().runOnDbThread(ConsumeProductTask.create(this, IssueCoinTask.this.productId));
        // details must be non-null here; its purchase token and the controller's current user id
        // go to verification.
        AppController.getInstance().getProfile().verifyPurchase(IssueCoinTask.this.productId, IssueCoinTask.this.details.purchaseToken, controller.userId);
        EventBus2.post(new ShowLoadingEvent(true));
        this.controller.getTracker().getAnalytics().log("ISSUE_BUY_COIN", "IN_APP_PURCHASE", "id=" + IssueCoinTask.this.productId);
        return null;
    }

    void saveTransaction(String str) {
        this.controller.getApiService().getCacheManager().getOrCreatePendingProduct(str, this.controller.userId);
    }
}
