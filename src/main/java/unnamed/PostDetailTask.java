/*
 * Fetches post details for the ids string given to the constructor, sent unchanged as the "ids"
 * parameter, and saves each returned post through the data manager. When the posts array comes
 * back empty, it marks the ids as not found instead.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.group.core.model.api.ApiPost;
import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class PostDetailTask extends ApiTask {
	String ids;

	public PostDetailTask(String aIds) {
		ids = aIds;
	}

	@Override
	protected HttpRequest createRequest(Context context) {
		TreeMap<String, String> m = createParamMap();
		m.put("ids", ids);

		return HttpRequest.get(getHelper().getPostDetailUrl(), m, true);
	}

	@Override
	protected ApiResponse parseResponse(String responseStr) {
		return JsonUtils.parse(responseStr, ApiPostDetailResponse.class);
	}

	@Override
	protected void processResponse(Context context, ApiResponse response) {
		ApiPostDetailResponse r = (ApiPostDetailResponse) response;
		// Returns without saving when the reply, its data or its posts is missing; in that case
		// the ids are not marked either.
		if (r == null || r.data == null || r.data.posts == null) {
			return;
		}

		ApiPost[] posts = r.data.posts;

		if (posts == null || posts.length == 0) {
			// No posts returned for these ids
			getDataManager().markIdsNotFound(ids, false);
		}

		// Over an empty array this loop does nothing, so only markIdsNotFound has any effect.
		for (ApiPost post : posts) {
			getDataManager().savePost(post);
		}
	}
}
