/*
 * Hides or unhides a post by posting its id to the hide or unhide URL and, on success, storing the
 * hidden flag for that post. Results are posted as PostHideResponseEvent on the channel named by
 * busKey when one is set, and on the default bus otherwise. A success carries an empty message,
 * and a failure carries the server's message when one is present.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.response.PostHideResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

/**
 * Hide or unhide a post
 */
public class PostHideTask extends BaseUserRequest {

    private String postId;
    private String extra;
    private String busKey;
    private boolean hide;

    public static PostHideTask create(String postId, String extra, String busKey, boolean hide) {
        return new PostHideTask(postId, extra, busKey, hide);
    }

    public PostHideTask(String postId, String extra, String busKey, boolean hide) {
        this.postId = postId;
        this.extra = extra;
        this.busKey = busKey;
        this.hide = hide;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();

        TreeMap<String, String> params;
        params = createParamMap();
        params.put("id", this.postId);

        HttpRequest request = null;

        // hide selects the endpoint, and both endpoints receive the same id parameter.
        if (hide) {
            request = HttpRequest.post(getHelper().getHidePostUrl(), params, true);
        } else {
            request = HttpRequest.post(getHelper().getUnhidePostUrl(), params, true);
        }

        return request;
    }

    @Override
    protected ApiResponse parseResponse(String httpResponse) {
        return JsonUtils.parse(httpResponse, ApiResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        // The stored flag mirrors the request: true after a hide, false after an unhide.
        if (response.isSuccess()) {
            getDataManager().setPostFlag(postId, hide);
        }
    }

    @Override
    protected void dispatchSuccess(Context context, ApiResponse response) {
        // A null or empty busKey posts to the default bus.
        if (TextUtils.isEmpty(busKey)) {
            EventBus2.post(new PostHideResponseEvent(postId, true, ""));
        } else {
            EventBus2.post(busKey, new PostHideResponseEvent(postId, true, ""));
        }
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        String errorMessage = "";
        // Without meta the message stays empty; a meta with a null message passes null on.
        if (response.meta != null) {
            errorMessage = response.meta.message;
        }
        if (TextUtils.isEmpty(busKey)) {
            EventBus2.post(new PostHideResponseEvent(postId, false, errorMessage));
        } else {
            EventBus2.post(busKey, new PostHideResponseEvent(postId, false, errorMessage));
        }
    }

}
