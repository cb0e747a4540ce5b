/*
 * Fetches one page of chat requests and saves it into the user list stored under listKey. The
 * list's stored body serves as the paging offset: a refresh, the default, starts from an empty
 * offset, while a later page continues from the stored one. The query is ordered by time,
 * descending, and narrowed either by explicit user ids or by filter. On success the results are
 * saved and a UserListUpdatedEvent is posted, scoped when scope is set. The built events carry
 * scope, listKey and refresh.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserChatRequestsResponse;
import com.lordelio.android.group.core.otto.UserListUpdatedEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.TreeMap;

public class UserChatRequestsRequest extends ApiTask {
	private String scope = null;
	private boolean refresh;
	private String sort;
	private String listKey;
	private String direction;
	private String filter;
	private ArrayList<String> userIds;
	private int pageSize = 20;

	public UserChatRequestsRequest(Intent intent) {
		super();
		userIds = intent.getStringArrayListExtra("user_ids");
		listKey = intent.getStringExtra("list_key");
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
		// An empty stored body also falls back to an empty offset.
		if (!refresh && !TextUtils.isEmpty(notice.getBody())) {
			offset = notice.getBody();
		}
		args.put("sort", "time");
		args.put("direction", "desc");

		// Explicit ids win over filter: ["a","b"] is sent as user_ids=a,b and filter is then left
		// out.
		if (userIds != null && userIds.size() > 0) {
			args.put("user_ids", TextUtils.join(",", userIds));
		} else {
			args.put("filter", filter);
		}

		// pageSize comes from the limit extra and defaults to 20.
		args.put("limit", "" + pageSize);
		args.put("offset", offset);

		return HttpRequest.get(getHelper().getChatRequestsUrl(), args, true);
	}

	@Override
	protected ApiResponse parseResponse(String responseText) {
        return JsonUtils.fromJson(responseText, ApiUserChatRequestsResponse.class);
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
		ApiUserChatRequestsResponse resp = (ApiUserChatRequestsResponse) response;
		if (resp.isSuccess()) {
			getDataManager().getPostManager().saveChatRequests(resp, listKey, refresh);

			if (TextUtils.isEmpty(scope)) {
				EventBus2.post(new UserListUpdatedEvent());//not scoped
			} else {
				EventBus2.post(scope, new UserListUpdatedEvent());
			}

		}
	}

}
