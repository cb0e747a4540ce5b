/*
 * Fetches one page of coin contributors for an object, sorted by score in descending order, and
 * merges it with locally recorded contributions before saving. Paging works as in the chat
 * requests list: the stored body of the listKey user list is the offset unless refresh is set.
 * Local posts raise each matching server item's sent amount and supply its local amount. Local
 * posts updated within the last ten minutes that the server did not return are appended as extra
 * items.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserContributorsResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import android.support.v4.util.ArrayMap;

public class UserContributorsRequest extends ApiTask {
	private String scope = null;
	private boolean refresh;
	private String sort;
	private String listKey;
	private String direction;
	private String filter;
	private String type;
	private String objectId;
	private int pageSize = 20;

	public UserContributorsRequest(Intent intent) {
		super();
		listKey = intent.getStringExtra("list_key");
		type = intent.getStringExtra("type");
		objectId = intent.getStringExtra("object_id");
		sort = intent.getStringExtra("sort");
		direction = intent.getStringExtra("direction");
		filter = intent.getStringExtra("filter");


		scope = intent.getStringExtra("scope");
		refresh = intent.getBooleanExtra("refresh", true);
		pageSize = intent.getIntExtra("limit", 20);
	}

	@Override
	protected HttpRequest createRequest(Context context) {
		Clock.now();
		TreeMap<String, String> args = createParamMap();

		Notice notice = getDataManager().getPostManager().getOrCreateUserList(listKey, true);

		String offset = "";
		if (!refresh && !TextUtils.isEmpty(notice.getBody())) {
			offset = notice.getBody();
		}

		args.put("id", objectId);
		args.put("sort", "score");
		args.put("direction", "desc");
		args.put("filter", filter);
		args.put("limit", "" + pageSize);
		args.put("offset", offset);

		return HttpRequest.get(getHelper().getCoinContributorsUrl(), args, true);
	}

	@Override
	protected ApiResponse parseResponse(String responseText) {
        return JsonUtils.fromJson(responseText, ApiUserContributorsResponse.class);
	}

	@Override
	protected BaseEvent2 buildSuccessEvent() {
		return new FlaggedPairEvent(scope, listKey, refresh, getPriority(), true, null);
	}

	@Override
	protected BaseEvent2 buildErrorEvent() {
		return new FlaggedPairEvent(scope, listKey, refresh, getPriority(), false, null);
	}


	@Override
	protected void processResponse(Context context, ApiResponse response) {
		ApiUserContributorsResponse resp = (ApiUserContributorsResponse) response;
		if (resp.isSuccess()) {
			ArrayMap<String, Post> postMap = new ArrayMap<String, Post>();
			ArrayMap<String, ApiUserContributorsResponse.ApiUserContributorItem> outMap = new ArrayMap<String, ApiUserContributorsResponse.ApiUserContributorItem>();

			List<Post> posts = getDataManager().getUserPosts(listKey, 0);
			for (Post post : posts) {
				// Keys are post user names, matched below against server user ids, so a merge
				// happens only when the two hold the same value.
				postMap.put(post.getUserName(), post);

			}
			for (ApiUserContributorsResponse.ApiUserContributorItem item : resp.data.contributors) {
				if (postMap.containsKey(item.user.id)) {
					// The larger amount wins: a server amount of 50 against a local 70 becomes 70,
					// while 80 against 70 stays 80.
					item.sent_amount = Math.max(item.sent_amount, postMap.get(item.user.id).getSentAmount());
					item.local_sent_amount = postMap.get(item.user.id).getLocalSentAmount();
				}
				outMap.put(item.user.id, item);
			}

			// add local contributors from the last 10 minutes that the server did not return yet
			ArrayList<Post> insertPostList = new ArrayList<Post>();
			for (Post post : posts) {
				if (!outMap.containsKey(post.getUserName()) &&
					post.getUpdatedAt() != null &&
					Clock.now() - post.getUpdatedAt().getTime() <= 10 * 60 * 1000) {
					insertPostList.add(post);
				}
			}
			for (Post post : insertPostList) {
				ApiUserContributorsResponse.ApiUserContributorItem item = new ApiUserContributorsResponse.ApiUserContributorItem();
				// The appended item's user is rebuilt by parsing the post user's stored raw
				// profile JSON.
				item.user = JsonUtils.fromJson(post.getUser().getRawProfile(), ApiUserProfileResponse.UserProfileInfo.class);
				item.sent_amount = post.getSentAmount();
				item.local_sent_amount = post.getLocalSentAmount();
				resp.data.contributors.add(item);
			}

			// The saved list has the server items first and the appended local ones last.
			getDataManager().getPostManager().saveContributors(resp, listKey, refresh);
		}
	}

}
