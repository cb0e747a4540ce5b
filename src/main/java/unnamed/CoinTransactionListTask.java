/*
 * Fetches a page of coin transactions, saves it under a list key, and posts a
 * CoinTransactionsResponseEvent on success or error. A refresh, which is the default, requests
 * from the start. Otherwise the stored offset for the list is sent so the next page follows on.
 * The has_next flag from the reply is kept in hasNext and copied into the event, which is posted
 * scoped when a scope is given.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiCoinTransactionsResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.response.CoinTransactionsResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class CoinTransactionListTask extends ApiTask {

    private String listKey;
    private boolean refresh;
    private int limit;
    /**
     * Starts as true, so an event posted before any reply has been processed still reports that
     * more may follow.
     */
    private boolean hasNext = true;
    private String scope;

    public CoinTransactionListTask(Intent intent) {
        listKey = intent.getStringExtra("list_key");
        refresh = intent.getBooleanExtra("refresh", true);
        // limit defaults to 30 and refresh defaults to true when the extras are absent.
        limit = intent.getIntExtra("limit", 30);
        scope = intent.getStringExtra("scope");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        final TreeMap params = createParamMap();

        if (!refresh) {
            // The stored list's body holds the offset for the next page. When it is empty, no
            // offset parameter is sent.
            String offset = getDataManager().getTransactionList(listKey, true).getBody();
            if (!TextUtils.isEmpty(offset)) {
                params.put("offset", offset);
            }
        }
        params.put("limit", limit + "");

        return HttpRequest.get(getHelper().getCoinTransactionsUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String value) {
        return JsonUtils.fromJson(value, ApiCoinTransactionsResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiCoinTransactionsResponse res = (ApiCoinTransactionsResponse) response;

        // hasNext keeps its earlier value when the reply has no data, yet saveCoinTransactions
        // still receives the response.
        if (res != null && res.data != null) {
            hasNext = res.data.has_next;
        }
        getDataManager().saveCoinTransactions(res, listKey, refresh);
    }

    private void postEvent(boolean success) {
        if (TextUtils.isEmpty(scope)) {
            EventBus2.post(new CoinTransactionsResponseEvent(success, listKey, refresh, hasNext));

        } else {
            EventBus2.post(scope, new CoinTransactionsResponseEvent(success, listKey, refresh, hasNext));
        }
    }

    @Override
    protected void dispatchSuccess(Context context, ApiResponse response) {
        // The event is posted before the base success dispatch runs.
        postEvent(true);
        super.dispatchSuccess(context, response);
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        postEvent(false);
        super.onErrorResponse(context, response);
    }
}
