/*
 * Builds the like URL, whose query carries the token, app id, comment id and a fixed value. The
 * CommentApiTask base sends it, parses the reply as ApiLike and then calls onSuccess or onFailure,
 * each of which broadcasts a result intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evmevo.android.comments.model.api.ApiLike;
import com.evmevo.android.comments.model.api.ApiResponse;
import com.evmevo.android.comments.service.TaskQueueService;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Likes a comment on the comment server: value 1 on the like endpoint. The vote is already in the
 * comment database (CommentDatabase.like); both outcomes broadcast the command with a success flag.
 */
public class LikeTask extends CommentApiTask {
	protected String authToken;
	protected String commentId;

	public LikeTask(String authToken, String commentId) {
		this.authToken = authToken;
		this.commentId = commentId;
	}

	@Override
	public ApiResponse parseResponse(String body) {
		return JsonUtils.parse(body, ApiLike.class);
	}

	/**
	 * The reply carries nothing the task keeps; only success or failure decides the broadcast.
	 */
	@Override
	public void handleResponse(ApiResponse response) {
	}

	@Override
	protected String buildPath(Context context) {
		Map<String, String> query = new HashMap<>();
		query.put("auth", authToken);
		query.put("appId", CommentDatabase.getInstance().getAppId());
		query.put("commentId", commentId);
		// The value is always 1: this task only adds a like.
		query.put("value", "1");
		return HttpRequest.append(getBaseUrl() + "/v1/like.json", query);
	}

	@Override
	public void onFailure(Context context) {
		broadcastFailure(context, TaskFactory2.COMMAND_VOTE_COMMENT);
	}

	@Override
	public void onSuccess(Context context) {
		broadcastSuccess(context, TaskFactory2.COMMAND_VOTE_COMMENT);
	}

	protected void broadcastSuccess(Context context, int command) {
		broadcast(context, command, true);
	}

	protected void broadcastFailure(Context context, int command) {
		broadcast(context, command, false);
	}

	/**
	 * Receivers learn the outcome from the success extra and which task finished from the command
	 * extra, which is COMMAND_VOTE_COMMENT for both outcomes here.
	 */
	private void broadcast(Context context, int command, boolean success) {
		Intent intent = createIntent();
		intent.putExtra("success", success);
		intent.putExtra(TaskQueueService.commandExtra, command);
		context.sendBroadcast(intent);
	}
}
