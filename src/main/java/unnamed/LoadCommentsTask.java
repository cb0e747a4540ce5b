/*
 * Turns the intent's extras into a comment-list query, fetches it, and stores the returned payload
 * according to the command. The constructor URL-encodes the optional extras into the query map.
 * createRequest adds the fixed fields and sends a GET without further encoding. handleResponse
 * keeps the payload, onSuccess saves it and broadcasts, and onFailure only broadcasts.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evmevo.android.comments.model.api.ApiComment;
import com.evmevo.android.comments.model.api.ApiCommentList;
import com.evmevo.android.comments.model.api.ApiResponse;
import com.evmevo.android.comments.otto.CommentDataUpdatedEvent;
import com.evmevo.android.comments.service.TaskQueueService;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads comments of a url from the comment server (commands 101-106 of CommentDataSource): the first
 * page replaces the stored list of that order, later pages and live comments are added after it, and
 * updates only refresh the stored comments. Both outcomes broadcast the command with a success flag.
 */
public class LoadCommentsTask extends CommentApiTask {
    private final int command;
    private final String authToken;
    private final String url;
    private final int order;
    private final Map<String, String> query = new HashMap<>();
    private ApiCommentList.Payload payload;

    public LoadCommentsTask(int command, Intent intent) {
        this.command = command;
        this.authToken = intent.getStringExtra(TaskFactory2.KEY_AUTH);
        this.url = intent.getStringExtra(TaskFactory2.KEY_URL);
        // Order defaults to 1 when the intent has none; it is sent as text and is also passed to
        // the save.
        this.order = intent.getIntExtra(CommentDataSource.KEY_ORDER, 1);
        put("commentIds", intent.getStringExtra(CommentDataSource.KEY_COMMENT_IDS));
        put("parent", intent.getStringExtra(CommentDataSource.KEY_PARENT_KEY));
        put("orderKey", intent.getStringExtra(CommentDataSource.KEY_ORDER_KEY));
        put("limitKey", intent.getStringExtra(CommentDataSource.KEY_LIMIT_KEY));
        put("highlightCommentId", intent.getStringExtra(CommentDataSource.KEY_HIGHLIGHT_COMMENT_ID));
    }

    /**
     * Null values are left out of the query entirely, so absent extras add no parameters; the
     * others are encoded here because the request is built with encoding off.
     */
    private void put(String key, String value) {
        if (value != null) {
            try {
                query.put(key, URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        // A missing token is sent as an empty auth parameter rather than dropped.
        put("auth", authToken == null ? "" : authToken);
        put("appId", CommentDatabase.getInstance().getAppId());
        put("url", url);
        put("order", String.valueOf(order));
        // false tells HttpRequest not to encode the already-encoded values a second time.
        HttpRequest request = HttpRequest.get(buildUrl(context), query, false);
        configureRequest(request, context);
        return request;
    }

    @Override
    protected String buildPath(Context context) {
        return getBaseUrl() + "/v1/comments.json";
    }

    @Override
    public ApiResponse parseResponse(String body) {
        return JsonUtils.parse(body, ApiCommentList.class);
    }

    @Override
    public void handleResponse(ApiResponse response) {
        payload = ((ApiCommentList) response).payload;
    }

    @Override
    public void onSuccess(Context context) {
        if (payload != null && payload.comments != null) {
            // Update and refresh commands pass false here; every other command passes true.
            boolean listed = command != CommentDataSource.COMMAND_UPDATE_COMMENTS
                    && command != CommentDataSource.COMMAND_REFRESH_COMMENTS;
            // The fourth argument is true only for COMMAND_LOAD_COMMENTS.
            CommentDatabase.getInstance().saveCommentList(url, order, payload,
                    command == CommentDataSource.COMMAND_LOAD_COMMENTS, listed);
            // Only a live load with at least one comment posts the event; an empty live reply
            // posts nothing.
            if (command == CommentDataSource.COMMAND_LOAD_LIVE_COMMENTS && payload.comments.length > 0) {
                // The listing counts the new comments (its banner) and loads them when asked.
                ArrayList<String> ids = new ArrayList<>();
                for (ApiComment comment : payload.comments) {
                    ids.add(comment.commentId);
                }
                // Posted with the url as the event key; for example, three new comments give their
                // three ids and a count of 3.
                EventBus2.post(url, new CommentDataUpdatedEvent(ids, ids.size()));
            }
        }
        // Success means a payload arrived, even one without comments; a null payload reports
        // failure although the request itself succeeded.
        broadcast(context, payload != null);
    }

    @Override
    public void onFailure(Context context) {
        broadcast(context, false);
    }

    private void broadcast(Context context, boolean success) {
        Intent intent = createIntent();
        intent.putExtra("success", success);
        intent.putExtra(TaskQueueService.commandExtra, command);
        context.sendBroadcast(intent);
    }
}
