/*
 * Base for tasks that transfer coins; subclasses supply applyBalance and the label used in tracker
 * counts. The constructor reads sender, target, amount (0 when absent) and scope from the intent
 * and records the start time. A successful reply with a balance is saved to the session, passed to
 * applyBalance and counted as SEND_COIN.<label>.SUCCESS. Any other reply is counted as FAILED.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiCoinBalanceResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

public abstract class SendCoinTask extends ApiTask {

    float amount;
    String fromId;
    String targetId;
    String scope;

    long startTime;

    abstract void applyBalance(ApiCoinBalanceResponse response);

    /**
     * Returns the label placed between "SEND_COIN." and the outcome suffix; a label of GIFT gives
     * SEND_COIN.GIFT.SUCCESS or SEND_COIN.GIFT.FAILED.
     */
    abstract String sendProfilingLogs();

    public SendCoinTask(Intent intent) {
        fromId = intent.getStringExtra("from_id");
        targetId = intent.getStringExtra("id");
        amount = intent.getFloatExtra("amount", 0);
        scope = intent.getStringExtra("scope");
        startTime = Clock.now();
    }

    @Override
    protected ApiResponse parseResponse(String value) {
        return JsonUtils.fromJson(value, ApiCoinBalanceResponse.class);
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        super.prepareRequest(request);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiCoinBalanceResponse res = (ApiCoinBalanceResponse) response;

        if (res.isSuccess() && res.data != null && res.data.balance != null) {
            // The session takes current balance, available balance and last transaction id before
            // subclasses apply the reply.
            getSession().setUserCoinBalance(res.data.balance.current_balance, res.data.balance.available_balance, res.data.balance.last_transaction_id);
            notifyBalance(res);

            getTracker().logCount("SEND_COIN." + sendProfilingLogs() + ".SUCCESS", 1);
        } else {
            getTracker().logCount("SEND_COIN." + sendProfilingLogs() + ".FAILED", 1);
        }
    }

    private void notifyBalance(ApiCoinBalanceResponse response)
    {
        applyBalance(response);
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        if (response != null) {
            String statusCode = response.meta.status_code;
            // Each status code is compared with the constant as the receiver, so a null
            // status_code falls through every branch without throwing.
            if ("CoinFailed".equals(statusCode)) {

            } else if ("CoinBalanceNotEnough".equals(statusCode)) {

            } else if ("CoinTransactionFailed".equals(statusCode)) {

            } else if ("CoinBindTokenFailed".equals(statusCode)) {
            }
        }
    }
}
