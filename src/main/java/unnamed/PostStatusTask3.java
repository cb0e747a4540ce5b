/*
 * Asks the server for the status of a batch of posts and stores the reply. createRequest sends the
 * ids comma-joined in one GET, parseResponse reads an ApiPostStatusResponse, and processResponse
 * hands it to the data manager. Success is signalled by a ValueEvent under eventKey.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiPostStatusResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.TreeMap;

public class PostStatusTask3 extends ApiTask {
    AppCore eventBus = AppCore.getInstance();
    private ArrayList<String> postIds;
    // event to otto
    private String eventKey;

    public PostStatusTask3(ArrayList<String> postIds, String eventKey) {
        this.postIds = postIds;
        this.eventKey = eventKey;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.currentTimeMillis();
        TreeMap<String, String> params = createParamMap();

        String url = getHelper().getPostsStatusUrl();
        // Ids a, b and c are sent as "a,b,c"; a null or empty list sends an empty string.
        params.put("ids", postIds != null && postIds.size() > 0 ? TextUtils.join(",", postIds) : "");
        HttpRequest request = HttpRequest.get(url, params, true);

        return request;
    }

    @Override
    protected ApiResponse parseResponse(String response) {
        return parseStatusResponse(response);
    }

    /**
     * Returns the typed reply; parseResponse widens it to ApiResponse, and processResponse casts
     * it back.
     */
    protected ApiPostStatusResponse parseStatusResponse(String response) {
        return JsonUtils.fromJson(response, ApiPostStatusResponse.class);
    }

    /**
     * Always a ValueEvent under eventKey with the success flag, with no fallback to the base
     * event.
     */
    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new ValueEvent(eventKey, getPriority(), true, null);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiPostStatusResponse r = (ApiPostStatusResponse) response;
        getDataManager().savePostStatus(r);
    }
}
