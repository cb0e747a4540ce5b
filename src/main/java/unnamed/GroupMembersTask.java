/*
 * Fetches one page of a group's members using options taken from intent extras, and saves it
 * through the post manager under listKey. Paging uses the body of the user list stored for listKey
 * as the offset. On a refresh no offset is sent, and saveGroupMembers is told it is a refresh.
 * Success and error both post a FlaggedPairEvent with scope, listKey and the refresh flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiGroupMembersResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class GroupMembersTask extends ApiTask {

	private String listKey;
	private String sort;
	private String direction;
	private String scope = null;
	private boolean refresh;
	private String groupId;
	private int limit = 20;
    private String filter;
    private int gender;
    private int shuffleId;
	
	public GroupMembersTask(Intent intent) {
		super();
		
		listKey = intent.getStringExtra("list_key");
		groupId = intent.getStringExtra("group_id");
		sort = intent.getStringExtra("sort");
		direction = intent.getStringExtra("direction");
		scope = intent.getStringExtra("scope");
		// When extras are absent, the defaults are refresh true, limit 20, gender 3 and shuffle id
		// 1.
		refresh = intent.getBooleanExtra("refresh", true);
		limit = intent.getIntExtra("limit", 20);
		filter = intent.getStringExtra("filter");
        gender = intent.getIntExtra("gender", 3);
        shuffleId = intent.getIntExtra("shuffle_id", 1);

        // A missing or empty filter becomes "approved".
        if (TextUtils.isEmpty(filter)) {
            filter = "approved";
        }
	}

	@Override
	protected HttpRequest createRequest(Context context) {
		Clock.now();
		TreeMap<String, String> params = createParamMap();
		Notice listState = getDataManager().getPostManager().getOrCreateUserList(listKey, true);
		// All options are packed into one pipe-separated group_keys value; e.g. id 7, limit 20,
		// refresh, filter approved, sort time, direction desc gives
		// "id:7|limit:20|filter:approved|sort:time|direction:desc".
		String groupKeys = "id:" + groupId + "|limit:" + limit;
		if (!refresh) {
			if (!TextUtils.isEmpty(listState.getBody())) {
				// older load more
				groupKeys += "|offset:" + listState.getBody();
			}
		}
		
		groupKeys += "|filter:" + filter;
		groupKeys += "|sort:" + sort + "|direction:" + direction;

        // Gender and shuffle id are appended only for the shuffled hot list; with the defaults
        // this adds "|gender:3|shuffle_id:1".
        if ("shuffle".equals(sort) && "hot".equals(filter)) {
            groupKeys += "|gender:" + gender + "|shuffle_id:" + shuffleId;
        }

		params.put("group_keys", groupKeys);

		return HttpRequest.get(getHelper().getGroupMembersUrl(), params, true);
	}

	@Override
	protected ApiResponse parseResponse(String httpResponse) {
		return JsonUtils.parse(httpResponse, ApiGroupMembersResponse.class);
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
		final ApiGroupMembersResponse res = (ApiGroupMembersResponse)response;
		// Failed responses leave the stored member list untouched.
		if (res.isSuccess()) {
			getDataManager().getPostManager().saveGroupMembers(res, listKey, refresh);
		}
	}
}
