/*
 * Builds a form POST to the push-token URL from two tokens taken out of the starting intent, and
 * saves the push token in the session once a reply arrives. The work is split across three
 * overrides: createRequest sends the request, parseResponse reads the reply as an ApiResponse, and
 * processResponse stores the token.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.group.core.model.api.ApiResponse;

import java.util.TreeMap;

/**
 * Registers the device's push token for the signed-in account (the stored user token goes with
 * it) and keeps the token once the server has it.
 */
public class AnonymousAccountTask extends ApiTask {
    /**
     * Both fields are read once, in the constructor; each is null when its intent extra is absent.
     */
    private final String pushToken;
    private final String userToken;

    public AnonymousAccountTask(Intent intent) {
        pushToken = intent.getStringExtra("push_token");
        userToken = intent.getStringExtra("user_token");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        TreeMap<String, String> params = createParamMap();
        // A null push token goes out as an empty string, so device_push_token is always in the
        // form.
        params.put("device_push_token", pushToken == null ? "" : pushToken);
        // TextUtils.isEmpty is true for null and for "", so either leaves the token parameter out
        // entirely.
        if (!TextUtils.isEmpty(userToken)) {
            params.put("token", userToken);
        }
        logGcm(pushToken);
        return HttpRequest.post(getHelper().getPushTokenUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        // This stores the field itself, so a null push token is saved as null even though the
        // request sent "".
        getSession().setNotiToken(pushToken);
    }
}
