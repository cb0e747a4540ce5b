/*
 * Sends one comment deletion to the comment server as an HTTP DELETE, with the auth token, the app
 * id and the listing URL as form fields. The parsed reply updates the stored posting quota. When
 * the reply carries a payload, the comment is removed from CommentDatabase and a
 * DeleteCommentEvent is posted on the bus channel named by the listing URL. onSuccess also posts
 * DeleteCommentDoneEvent on that channel; onFailure only broadcasts.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.api.ApiCommentDelete;
import com.evmevo.android.comments.otto.DeleteCommentEvent;
import com.evmevo.android.comments.otto.DeleteCommentDoneEvent;
import com.evmevo.android.comments.model.api.ApiQuota;
import com.evmevo.android.comments.model.api.ApiResponse;
import com.evmevo.android.comments.service.TaskQueueService;
import com.github.kevinsawicki.http.HttpRequest;

/**
 * Deletes one comment. Both outcomes broadcast command 111 with a success flag.
 */
public class DeleteCommentApiTask extends CommentApiTask {
	private String authToken = "";
	/**
	 * Serves as the url form field and as the bus channel for both delete events.
	 */
	private String commentUrl;
	private String commentId;

	public DeleteCommentApiTask(String authToken, String commentUrl, String commentId) {
		this.authToken = authToken;
		this.commentUrl = commentUrl;
		this.commentId = commentId;
	}

	@Override
	public ApiResponse parseResponse(String body) {
		// A null parse result leaves the database and the listings untouched, because
		// handleResponse returns at once on null.
		return JsonUtils.parse(body, ApiCommentDelete.class);
	}

	@Override
	public void handleResponse(ApiResponse response) {
		if (response == null) return;

		final ApiCommentDelete genericResponse = (ApiCommentDelete) response;
		// The quota is optional and is stored only when the payload carries one.
		final ApiQuota quota = genericResponse.payload != null ? genericResponse.payload.quota : null;

		if (quota != null) {
			// The quota is written before the delete, so a reply for a comment that is already
			// gone locally still refreshes it.
			CommentDatabase.getInstance().updateQuota(quota.count, quota.wait);
		}
		// A payload means the server dropped the comment: so do the stored list and the open listings.
		if (genericResponse.payload != null) {
			final Comment deleted = CommentDatabase.getInstance().getComment(commentId);
			// The comment may not be stored locally; the event is posted anyway, so open listings
			// still drop it.
			if (deleted != null) {
				CommentDatabase.getInstance().deleteComment(deleted);
			}
			EventBus2.post(commentUrl, new DeleteCommentEvent(commentId));
		}
	}

	@Override
	protected HttpRequest createRequest(Context context) {
		final String url = buildUrl(context);
		// The cast selects HttpRequest's CharSequence overload of delete.
		final HttpRequest httpRequest = HttpRequest.delete((CharSequence) url);

		configureRequest(httpRequest, context);
		httpRequest.form("auth", authToken);
		httpRequest.form("appId", CommentDatabase.getInstance().getAppId());
		httpRequest.form("url", commentUrl);
		return httpRequest;
	}

	@Override
	protected String buildPath(Context context) {
		// The comment id goes in the path, e.g. base + "/v1/comment.json/42".
		return getBaseUrl() + "/v1/comment.json/" + commentId;
	}

	@Override
	public void onSuccess(Context context) {
		final Intent intent = createIntent();
		intent.putExtra("success", true);
		intent.putExtra(TaskQueueService.commandExtra, 111);

		context.sendBroadcast(intent);
		// Only success posts DeleteCommentDoneEvent, on the same URL channel as
		// DeleteCommentEvent.
		EventBus2.post(commentUrl, new DeleteCommentDoneEvent(commentId));
	}

	@Override
	public void onFailure(Context context) {
		final Intent intent = createIntent();
		intent.putExtra("success", false);
		intent.putExtra(TaskQueueService.commandExtra, 111);

		context.sendBroadcast(intent);
	}
}
