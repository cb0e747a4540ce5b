/*
 * Requests the coin balance by posting the shared parameter map, then parses the JSON reply into
 * an ApiCoinBalanceResponse. The parsed balance is stored in the session and a balance event is
 * posted to the caller's scope. On success it also reports how many coins were received. On an
 * error response it reports a failed receive with zero coins. Every event goes to the scope read
 * from the launching intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiCoinBalanceResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.response.CoinBalanceResponseEvent;
import com.lordelio.android.group.core.otto.response.ReceiveCoinsResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class CoinBalanceRequest extends ApiTask {

    private String scope;
    private float defaultAmount = 0;

    public CoinBalanceRequest(Intent i) {
        this.scope = i.getStringExtra("scope");

        // Captures the session balance when the task is built. This snapshot is the received
        // amount reported when the reply carries no transaction.
        defaultAmount = getSession().getCurrentBalance();
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        TreeMap<String, String> params = createParamMap();
        return HttpRequest.post(getHelper().getCoinBalanceUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String response) {
        return JsonUtils.fromJson(response, ApiCoinBalanceResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiCoinBalanceResponse res = (ApiCoinBalanceResponse) response;
        getSession().setCoinBalanceResponse(res);
        postResponseEventTo(scope, new CoinBalanceResponseEvent());
    }

    @Override
    protected void dispatchSuccess(Context context, ApiResponse response) {
        ApiCoinBalanceResponse res = (ApiCoinBalanceResponse) response;

        // For example, with a snapshot of 40 and no transaction the event reports 40. With a
        // transaction whose received_amount is 15 it reports 15.
        float received = defaultAmount;

        if(res.data.transaction != null) {
            received = res.data.transaction.received_amount;
        }

        // Posts the receive event before handing control to the base class's own success handling.
        postResponseEventTo(scope, new ReceiveCoinsResponseEvent(true, response.meta.message, received));

        super.dispatchSuccess(context, response);
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        // A failed receive always reports 0 coins, whatever the balance was.
        postResponseEventTo(scope, new ReceiveCoinsResponseEvent(false, response.meta.message, 0));

        super.onErrorResponse(context, response);
    }
}
