/*
 * Sends value -1 for one comment to the like endpoint on top of LikeTask's request, and parses the
 * reply as ApiLike. Both outcomes broadcast code 102, told apart by using the failure or the
 * success broadcast.
 */
package unnamed;

import android.content.Context;

import com.evmevo.android.comments.model.api.ApiLike;
import com.evmevo.android.comments.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class UnvoteTask extends LikeTask {
	public UnvoteTask(String authToken, String commentId) {
		super(authToken, commentId);
	}

	@Override
	public ApiResponse parseResponse(String body) {
		return JsonUtils.parse(body, ApiLike.class);
	}

	@Override
	public void handleResponse(ApiResponse response) {
		super.handleResponse(response);
	}

	@Override
	protected String buildPath(Context context) {
		return getBaseUrl() + "/v1/like.json";
	}

	@Override
	protected HttpRequest createRequest(Context context) {
		HttpRequest request = super.createRequest(context);
		// Written as form fields: auth token, the database's app id, the comment id and the fixed
		// value -1.
		Map<String, String> query = new HashMap<>();
		query.put("auth", authToken);
		query.put("appId", CommentDatabase.getInstance().getAppId());
		query.put("commentId", commentId);
		query.put("value", "-1");

		request.form(query);
		return request;
	}

	@Override
	public void onFailure(Context context) {
		super.broadcastFailure(context, 102);
	}

	@Override
	public void onSuccess(Context context) {
		super.broadcastSuccess(context, 102);
	}
}
