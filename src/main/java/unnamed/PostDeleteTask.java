/*
 * Deletes a post on the server by id and reports the result on the event bus. createRequest sends
 * a DELETE with the id as a parameter. processResponse flags the post locally on success and
 * counts the outcome. It then posts a PostDeleteResponseEvent on the default channel, or under
 * eventKey when one was given, carrying the event from buildSuccessEvent.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.response.PostDeleteResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class PostDeleteTask extends BaseUserRequest {
    // event to otto
    private String eventKey;
    private String postId;

    public static PostDeleteTask create(String postId, String eventKey) {
        return new PostDeleteTask(postId, eventKey);
    }

    public PostDeleteTask(String postId, String eventKey) {
        this.postId = postId;
        this.eventKey = eventKey;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.currentTimeMillis();
        TreeMap<String, String> params = createParamMap();
        params.put("id", postId);
        // The id goes as a request parameter to the shared post action URL, not in the path.
        return HttpRequest.delete(getHelper().getPostActionUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String response) {
        return JsonUtils.fromJson(response, ApiResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        if (response.isSuccess()) {
            // Only a successful reply flags the post in local data; a failed one is only counted.
            getDataManager().setPostFlag(postId, true);
            getTracker().logCount("POST_DELETE.SUCCESS", 1);
        } else {
            getTracker().logCount("POST_DELETE.FAILED", 1);
        }

        if (eventKey == null) {
            EventBus2.post(new PostDeleteResponseEvent(postId, buildSuccessEvent()));
        } else {
            EventBus2.post(eventKey, new PostDeleteResponseEvent(postId, buildSuccessEvent()));
        }
    }

    /**
     * With a key, the event is a ValueEvent under that key with the success flag set; without one,
     * the base event is used. This matches the channel processResponse chooses.
     */
    @Override
    protected BaseEvent2 buildSuccessEvent() {
        if (eventKey == null) {
            return super.buildSuccessEvent();
        } else {
           return new ValueEvent(eventKey, getPriority(), true, null);
        }
    }
}
