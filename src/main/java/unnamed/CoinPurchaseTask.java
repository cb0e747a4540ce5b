/*
 * Sends a store purchase token to the coin-purchase endpoint and reports the outcome. The form
 * carries the app package name, the product SKU and the token. On a successful reply with a
 * balance, it updates pending-product records on the database thread, saves the new balance in the
 * session and broadcasts success. On error, it either clears pending records for a reused token or
 * broadcasts failure with the current session balance. Each broadcast result goes out both as a
 * local broadcast and as a CoinBoughtEvent on the event bus.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiCoinBalanceResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.iap.CoinBoughtEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;
import android.support.v4.content.LocalBroadcastManager;

public class CoinPurchaseTask extends ApiTask {

    /**
     * productId and accountId are package-private because the two purchase runnables read them
     * from the task.
     */
    String productId;
    String accountId;
    private String purchaseToken;

    public CoinPurchaseTask(Intent intent) {
        productId = intent.getStringExtra("product_id");
        purchaseToken = intent.getStringExtra("purchase_token");
        accountId = intent.getStringExtra("account_id");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        String url = getHelper().getBuyCoinsUrl();
        return HttpRequest.post(url);
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        super.prepareRequest(request);
        // The base params from createParamMap are extended with the package, SKU and token, then
        // sent as the form body.
        TreeMap<String, String> params = createParamMap();
        params.put("package_id", getAppInfo().packageName);
        params.put("sku", productId);
        params.put("token", purchaseToken);
        request.form(params);
    }

    @Override
    protected ApiResponse parseResponse(String value) {
        return JsonUtils.fromJson(value, ApiCoinBalanceResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiCoinBalanceResponse res = (ApiCoinBalanceResponse) response;

        if (res != null && res.isSuccess() && res.data != null && res.data.balance != null) {
            getDataManager().runOnDbThread(new CoinPurchaseSuccessRunnable(this));
            // The reply's current balance is what gets broadcast as the new balance.
            float amount = res.data.balance.current_balance;

            // The product's list position stays 0 when the feed holds no product with this id.
            int position = 0;
            Product product = getDataManager().getFeedManager().getProduct(productId);
            if (product != null) {
                position = product.getPosition();
            }

            getSession().setUserCoinBalance(res.data.balance.current_balance, res.data.balance.available_balance, res.data.balance.last_transaction_id);
            broadcastResult(true, amount, position, productId);
        }
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        super.onErrorResponse(context, response);

        // A reused token is not broadcast as a failure; only the pending records for this product
        // and account are cleared. The message is matched with equals against the exact string.
        if (response.meta != null && response.meta.message != null && response.meta.message.equals("CoinIAPTokenAlreadyUsed")) {
            getDataManager().runOnDbThread(new CoinPurchaseDuplicateRunnable(this));
        } else {
            broadcastResult(false, getSession().getCurrentBalance(), 0, productId);
        }
    }

    @Override
    protected void dispatchErrorEvent(Context context) {
        super.dispatchErrorEvent(context);
        // The failure broadcast carries the session's current balance and position 0.
        broadcastResult(false, getSession().getCurrentBalance(), 0, productId);
    }

    /**
     * Local broadcast receivers and event-bus subscribers get the same four values.
     * LocalBroadcastManager is obtained from the task's context field.
     */
    private void broadcastResult(boolean success, float amount, long position, String productId) {
        final Intent intent = new Intent("com.lordelio.android.group.core.worker.task.api.coin.ACTION_COIN_BOUGHT");
        intent.putExtra("com.lordelio.android.group.core.worker.task.api.coin.KEY_SUCCESS", success);
        intent.putExtra("com.lordelio.android.group.core.worker.task.api.coin.KEY_NEW_BALANCE", amount);
        intent.putExtra("com.lordelio.android.group.core.worker.task.api.coin.KEY_AMOUNT", position);
        intent.putExtra("com.lordelio.android.group.core.worker.task.api.coin.KEY_PRODUCT_ID", productId);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        EventBus2.post(new CoinBoughtEvent(success, amount, position, productId));
    }
}
