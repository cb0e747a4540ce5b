/*
 * Handles the coin-bought local broadcast for a BillingController by consuming the purchase in the
 * billing library and removing its pending record, logging success or failure.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class CoinBoughtReceiver extends BroadcastReceiver {

    final BillingController controller;

    CoinBoughtReceiver(BillingController billingController) {
        this.controller = billingController;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Only the coin-bought action is acted on; any other action returns without work.
        switch ((String) intent.getAction()) {
            case "com.lordelio.android.group.core.worker.task.api.coin.ACTION_COIN_BOUGHT":
                boolean success = intent.getBooleanExtra("com.lordelio.android.group.core.worker.task.api.coin.KEY_SUCCESS", false);
                String productId = intent.getStringExtra("com.lordelio.android.group.core.worker.task.api.coin.KEY_PRODUCT_ID");

                // A missing success flag counts as false, and an empty or missing product id is
                // logged as failed, so neither is consumed.
                if (success && !TextUtils.isEmpty(productId)) {
                    controller.billingHelper.consumePurchase(productId);
                    controller.getApiService().getCacheManager().removePendingProducts(productId, controller.userId, false);

                    controller.getTracker().getAnalytics().log("CONSUME_PRODUCT", "IN_APP_PURCHASE", "id=" + productId + ", success");
                } else {
                    controller.getTracker().getAnalytics().log("CONSUME_PRODUCT", "IN_APP_PURCHASE", "id=" + productId + ", failed");
                }
                return;
            default:
                return;
        }
    }
}
