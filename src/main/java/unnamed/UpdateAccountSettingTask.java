/*
 * Sends one account setting as a form field in a PUT, taking the key and value from the intent
 * extras setting_key and setting_value. The settings array returned by the server is stored whole
 * in the session as JSON. The success and error events both carry the key, so listeners can tell
 * which setting finished.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiAccountSettingsResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiSetting;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class UpdateAccountSettingTask extends BaseUserRequest {

    private String settingKey;
    private String settingValue;

    public UpdateAccountSettingTask(Intent intent) {
        settingKey = intent.getStringExtra("setting_key");
        settingValue = intent.getStringExtra("setting_value");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        return HttpRequest.put(getHelper().getAccountSettingsUrl());
    }

    @Override
    protected void prepareRequest(HttpRequest request) {

        TreeMap<String, String> kv = createParamMap();

        // A null or empty key sends only the base parameters from createParamMap.
        if(!TextUtils.isEmpty(settingKey)) {
            kv.put(settingKey, settingValue);
        }

        request.form(kv);
    }


    @Override
    protected ApiResponse parseResponse(String s) {
        return JsonUtils.fromJson(s,ApiAccountSettingsResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiAccountSettingsResponse rp = (ApiAccountSettingsResponse)response;
        AppCore.getInstance();

        if(rp != null && rp.data != null && rp.data.settings != null) {
            ApiSetting[] list = rp.data.settings;

            // The whole returned array replaces the raw settings in the session, not just the
            // changed entry.
            getSession().setRawUserSettings(JsonUtils.toJson(list));

            for(ApiSetting item: list) {
                if(TextUtils.equals(item.key, settingKey)) {
                }
            }
        }
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        // Success flag true, key as first string and empty second string; the error event differs
        // in its false flag and "" message.
        return new DualStringEvent(getPriority(), true, null, settingKey, "");
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new DualStringEvent(getPriority(), false, "", settingKey, "");
    }
}
