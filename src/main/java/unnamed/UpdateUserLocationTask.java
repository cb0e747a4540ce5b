/*
 * Reports the country code and coordinates from intent extras to the server with a POST. A static
 * timestamp shared by all instances throttles these requests: shouldStartRequest gates each one
 * and createRequest records the time. The reply is parsed as a plain ApiResponse and nothing
 * further is done with it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class UpdateUserLocationTask extends ApiTask {

    /**
     * Shared across instances and written only in createRequest, so a request gated out by
     * shouldStartRequest does not restart the window.
     */
    private static long lastRequestTime = 0;

    private String countryCode;
    private String latitude;
    private String longitude;

    public UpdateUserLocationTask(Intent intent) {
        countryCode = intent.getStringExtra("country_code");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
    }

    @Override
    protected boolean shouldStartRequest(Context activity) {
        // At most one request every three minutes
        return Clock.elapsedSince(lastRequestTime) > 180000L;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        final long now = Clock.now();

        TreeMap<String, String> kv = createParamMap();
        kv.put("country_code", countryCode);
        kv.put("latitude", latitude);
        kv.put("longitude", longitude);

        // With the encode flag true, HttpRequest.post appends the parameters to the URL as a
        // URL-encoded query string instead of sending them in a body.
        HttpRequest request = HttpRequest.post(getHelper().getUserLocationUrl(), kv, true);
        // Stamped when the request is built, not on success, so even a failed send blocks the next
        // one for 180000 ms, which is three minutes.
        lastRequestTime = now;

        return request;
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        super.prepareRequest(request);
    }

    @Override
    protected ApiResponse parseResponse(String s) {
        return JsonUtils.fromJson(s,ApiResponse.class);
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return super.buildSuccessEvent();
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {

    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        super.onErrorResponse(context, response);
    }
}
