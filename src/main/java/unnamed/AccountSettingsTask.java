/*
 * Fetches the signed-in user's account settings with a GET built from the shared parameter map and
 * parses the JSON into an ApiAccountSettingsResponse. The settings array is serialized back to one
 * JSON string and stored in the session. Success and error reach the base class as DualStringEvent
 * objects that differ only in the success flag and the second string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiAccountSettingsResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiSetting;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class AccountSettingsTask extends BaseUserRequest {

    @Override
    protected HttpRequest createRequest(Context context) {
        TreeMap<String, String> params = createParamMap();
        return HttpRequest.get(getHelper().getAccountSettingsUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.parse(json, ApiAccountSettingsResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiAccountSettingsResponse ar = (ApiAccountSettingsResponse) response;
        AppCore.getInstance();
        // A null response, missing data or missing settings array ends processing before the
        // session is touched, so the raw settings stored earlier stay in place.
        if (ar == null || ar.data == null || ar.data.settings == null) return;

        ApiSetting[] settings = ar.data.settings;

        // The whole array is stored as a single JSON string, not item by item.
        getSession().setRawUserSettings(JsonUtils.toJson(settings));

        for (ApiSetting item : settings) {
            if (TextUtils.equals(item.key, "pushEnabled")) {
            }
        }
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new DualStringEvent(getPriority(), true, null, null, "");
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new DualStringEvent(getPriority(), false, "", null, "");
    }
}
