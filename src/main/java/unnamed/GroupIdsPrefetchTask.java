/*
 * Sends the given ids as a form field in a PUT to the notifications URL. The reply is ignored:
 * parseResponse returns null and processResponse does nothing, so only the request itself has an
 * effect.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class GroupIdsPrefetchTask extends BaseUserRequest {

    String ids;

    public GroupIdsPrefetchTask(String ids) {
        this.ids = ids;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        return HttpRequest.put(getHelper().getNotificationsUrl());
    }

    @Override
    protected void prepareRequest(HttpRequest httpRequest) {
        // The ids go into the form body here, because createRequest builds the PUT without any
        // parameters.
        TreeMap<String, String> params = createParamMap();
        params.put("ids", ids);
        httpRequest.form(params);
    }

    @Override
    protected ApiResponse parseResponse(String httpResponse) {
        return null;
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {

    }
}
