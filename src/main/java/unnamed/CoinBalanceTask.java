/*
 * Requests the user's coin balance with a GET that carries only the shared parameter map, and
 * parses the result into an ApiCoinBalanceResponse. The whole response is stored in the session,
 * then a CoinBalanceResponseEvent is posted to the scope read from the starting Intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiCoinBalanceResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.response.CoinBalanceResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class CoinBalanceTask extends ApiTask {
    private String scope;

    public CoinBalanceTask(Intent intent) {
        scope = intent.getStringExtra("scope");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        TreeMap<String, String> params = createParamMap();
        return HttpRequest.get(getHelper().getCoinBalanceUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiCoinBalanceResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiCoinBalanceResponse result = (ApiCoinBalanceResponse) response;
        // The session is updated before the event is posted, so a listener reacting to the event
        // can read the new balance from the session.
        getSession().setCoinBalanceResponse(result);
        postResponseEventTo(scope, new CoinBalanceResponseEvent());
    }


}
