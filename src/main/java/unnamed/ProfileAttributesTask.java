/*
 * Fetches profile attributes for one key, taking scope and key from Intent extras written by
 * putScopeAndKey. The key goes into the GET parameters, and storing the result is deferred to
 * ProfileAttributesCallback on the DB thread. Success or error is reported as a PairEvent with
 * scope and key.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiProfileAttributesResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class ProfileAttributesTask extends ApiTask {
    /**
     * This field is package-private so ProfileAttributesCallback can read it.
     */
    String attributeKey;
    private String scope;

    /**
     * Callers fill the Intent with this method so the extra names match what the constructor
     * reads.
     */
    public static void putScopeAndKey(Intent intent, String scope, String key) {
        intent.putExtra("scope", scope);
        intent.putExtra("attr_key", key);
    }

    public ProfileAttributesTask(Intent intent) {
        scope = intent.getStringExtra("scope");
        attributeKey = intent.getStringExtra("attr_key");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        TreeMap<String, String> params = createParamMap();
        params.put("key", attributeKey);
        return HttpRequest.get(getHelper().getProfileInfoUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.parse(json, ApiProfileAttributesResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse apiResponse) {
        getDataManager().runOnDbThread(new ProfileAttributesCallback(this, apiResponse));
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new PairEvent(scope, attributeKey, getPriority(), true, null);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new PairEvent(scope, attributeKey, getPriority(), false, null);
    }
}
