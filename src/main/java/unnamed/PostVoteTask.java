/*
 * Casts a vote on a post by POSTing its score and keeps local state in step with the result. On
 * success it counts the vote and, when recordVote is set, stores it with a timestamp. On failure
 * it counts the failure, calls updatePostUserScore for the post at its list position, and sends
 * the server's message under eventKey. The metric name depends on the sign of the score.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiPostVoteResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.response.VoteFailResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashSet;
import java.util.TreeMap;

public class PostVoteTask extends BaseUserRequest {
    AppCore eventBus = AppCore.getInstance();
    private static final HashSet<String> PERMISSION_DENIED_CODES = new HashSet<String>();
    static {
        PERMISSION_DENIED_CODES.add("VoteUpvotePostPermissionDenied");
        PERMISSION_DENIED_CODES.add("VoteUnvotePostPermissionDenied");
        PERMISSION_DENIED_CODES.add("VoteDownvotePostPermissionDenied");
    }

    // event to otto
    private String eventKey;
    private int score;
    private String postId;
    /**
     * Used only on failure, passed to updatePostUserScore.
     */
    private int position;
    /**
     * When false, a successful vote is only counted, not stored locally.
     */
    private boolean recordVote;

    @Override
    protected ApiResponse parseResponse(String response) {
        return parseVoteResponse(response);
    }

    public PostVoteTask(String postId, int score, int position, String eventKey, boolean _recordVote) {
        this.postId = postId;
        this.score = score;
        this.eventKey = eventKey;
        this.position = position;
        this.recordVote = _recordVote;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.currentTimeMillis();
        TreeMap<String, String> params = createParamMap();
        params.put("score", Integer.toString(score));

        // The post id goes into the path, so post p1 is sent to the post URL followed by /p1/vote,
        // with the score as a parameter.
        return HttpRequest.post(getHelper().getPostUrl() + "/" + postId + "/vote", params, true);
    }

    protected ApiPostVoteResponse parseVoteResponse(String response) {
        return JsonUtils.fromJson(response, ApiPostVoteResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiPostVoteResponse r = (ApiPostVoteResponse) response;

        if (response.isSuccess()) {
            if (recordVote){
                // Stored in whole seconds: 12,345,678 ms gives 12,345.
                getDataManager().applyUserVote(postId, score, (int)(Clock.currentTimeMillis() / 1000));
            }
        }
    }

    @Override
    protected void dispatchSuccess(Context context, ApiResponse response) {
        // A score of 0 or below is counted as DOWNVOTE.
        getTracker().logCount((score > 0 ? "UPVOTE" : "DOWNVOTE") + ".SUCCESS", 1);
        super.dispatchSuccess(context, response);
    }

    /**
     * The failure count and the local score update run before the message is read. The fail event
     * goes out only when eventKey is non-empty, and the base handling runs last.
     */
    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        getTracker().logCount((score > 0 ? "UPVOTE" : "DOWNVOTE") + ".FAILED", 1);
        // Undo the locally applied vote
        getDataManager().updatePostUserScore(postId, score, position);
        String message = response.meta.message;
        if (!TextUtils.isEmpty(eventKey)) {
            EventBus2.post(eventKey, new VoteFailResponseEvent(message));
        }

        super.onErrorResponse(context, response);
    }
}
