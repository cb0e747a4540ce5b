/*
 * Connects a screen to in-app billing for coin purchases. Each purchase the billing library
 * reports is first recorded as a pending product in the cache manager. It is then verified through
 * the profile. A coin-bought local broadcast, handled by CoinBoughtReceiver while the screen is
 * started, consumes the purchase and drops the pending record. When purchase history is restored,
 * a throttled PurchaseSyncTask reloads products and prices, re-records owned purchases, consumes
 * pending ones and retries verification. The billing helper exists only from onCreate on, and the
 * user id is read at construction and again on detach.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import android.support.v4.content.LocalBroadcastManager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.lordelio.android.chat.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BillingController extends BaseDataHelper implements BillingProcessor.IBillingHandler {

    /**
     * Static, so the two-minute throttle in shouldSync is shared by every controller instance;
     * starting at zero lets the first check pass once Clock.now() exceeds 120000.
     */
    private static long lastSyncTime = 0;

    private BaseActivity activity;
    BillingProcessor billingHelper;
    String userId;
    private IntentFilter filter;
    private BroadcastReceiver receiver;

    public BillingController(BaseActivity activity) {
        this.activity = activity;

        userId = getNetworkHelper().getUserIdOrNull();

        this.filter = new IntentFilter("com.lordelio.android.group.core.worker.task.api.coin.ACTION_COIN_BOUGHT");

        this.receiver = new CoinBoughtReceiver(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here rather than in the constructor, so startPurchase, consumePurchase,
        // onActivityResult and every sync step need onCreate to have run first.
        billingHelper = new BillingProcessor(activity, "", this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Coin-bought broadcasts are handled only between onStart and onStop; a purchase settled
        // while stopped keeps its pending record for a later sync.
        LocalBroadcastManager.getInstance(activity).registerReceiver(this.receiver, this.filter);
    }

    @Override
    public void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this.receiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        userId = getNetworkHelper().getUserIdOrNull();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (billingHelper != null) {
            billingHelper.release();
        }

        this.receiver = null;

        activity = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library returns true when the result belongs to its own purchase flow; only
        // other results reach the base class.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        new IssueCoinTask(this, productId, details).executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    @Override
    public void onBillingInitialized() {
        //do nothing
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Every error code other than 1 is logged to analytics; code 1 is dropped silently.
        if (errorCode != 1) {
            getTracker().getAnalytics().log("BILLING_FAILED", "IN_APP_PURCHASE", "err=" + errorCode);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // The && short-circuits, so with purchase sync disabled shouldSync is never called and the
        // throttle time is left unchanged.
        if (getNetworkHelper().isPurchaseSyncEnabled() && shouldSync()) {
            AppController.getInstance().getProfile().clearScope();
            new PurchaseSyncTask(this).executeOnExecutor(BackgroundExecutor.getExecutor());
        }
    }

    protected void consumeProduct(String productId) {
        getApiService().getCacheManager().removePendingProducts(productId, userId, false);
    }

    protected List<Product> loadProductList() {
        return getApiService().getFeedManager().getAllProducts();
    }

    public boolean startPurchase(String productId) {
        return billingHelper.purchase(activity, productId);
    }

    public boolean consumePurchase(String productId) {
        return billingHelper.consumePurchase(productId);
    }

    public void purchaseCoins(String productId) {
        new DeferredUpdateTask(this, productId).executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    private boolean shouldSync() {
        long now = Clock.now();
        // Example: a sync at now=1,000,000 sets lastSyncTime; a call at 1,100,000 is 100,000
        // apart, not over 120,000, and returns false; one at 1,130,000 returns true and moves the
        // mark.
        if (now - lastSyncTime > getSyncInterval()) {
            lastSyncTime = now;
            return true;
        }

        return false;
    }

    private long getSyncInterval() {
        return 120000L;
    }

    void reloadProductDetails(List<Product> products) {
        try {
            for (Product product : products) {
                // Products with no purchase transaction in the billing library are skipped; an
                // exception from any product ends the loop and is reported, leaving later products
                // unchecked.
                TransactionDetails transactionDetails = billingHelper.getPurchaseTransactionDetails(product.getSku());

                if (transactionDetails != null) {
                    // The pending record is written on the database thread through
                    // SaveTransactionRunnable, which calls saveTransaction below.
                    getApiService().runOnDbThread(SaveTransactionRunnable.create(this, transactionDetails));
                    getTracker().getAnalytics().log("RELOAD_PRODUCT", "IN_APP_PURCHASE", "id=" + product);
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    void saveTransaction(TransactionDetails transactionDetails) {
        getApiService().getCacheManager().getOrCreatePendingProduct(transactionDetails.productId, userId);
    }

    void loadSkuDetails(List<Product> products) {
        ArrayList<String> skus = new ArrayList<>();

        for (int i = 0; i < products.size(); i++) {
            skus.add(products.get(i).getSku());
        }

        // A null result skips the update; each returned entry sets its product's name from the
        // price text.
        List<SkuDetails> skuDetailsList = billingHelper.getPurchaseListingDetails(skus);

        if (skuDetailsList != null) {

            for (int i = 0; i < skuDetailsList.size(); i++) {
                SkuDetails skuDetails = skuDetailsList.get(i);
                getApiService().getFeedManager().updateProductName(skuDetails.productId, skuDetails.priceText);
            }
        }
    }

    final void consumePendingPurchases() {
        List<CategoryNode> nodeList = getApiService().getCacheManager().getPendingProducts(1, userId);

        for (int i = 0; i < nodeList.size(); i++) {
            String key = nodeList.get(i).getKey();
            // Only a successful consume removes the pending record; a failed key stays pending for
            // the next sync.
            if (billingHelper.consumePurchase(key)) {
                consumeProduct(key);
                getTracker().getAnalytics().log("CONSUME_PRODUCT", "IN_APP_PURCHASE", "id=" + key + ", from pending, success");
            } else {
                getTracker().getAnalytics().log("CONSUME_PRODUCT", "IN_APP_PURCHASE", "id=" + key + ", from pending, failed");
            }
        }
    }

    final void retryIssueCoin() {
        List<CategoryNode> nodeList = getApiService().getCacheManager().getPendingProducts(0, userId);
        for (int i = 0; i < nodeList.size(); i++) {
            CategoryNode node = nodeList.get(i);

            TransactionDetails details = billingHelper.getPurchaseTransactionDetails(node.getKey());
            // Keys without transaction details are skipped and stay pending; the rest are verified
            // again with their stored purchase token.
            if (details != null) {
                AppController.getInstance().getProfile().verifyPurchase(node.getKey(), details.purchaseToken, userId);
                getTracker().getAnalytics().log("ISSUE_BUY_COIN", "IN_APP_PURCHASE", "id=" + node.getKey() + ", retry");
            }
        }
    }
}
