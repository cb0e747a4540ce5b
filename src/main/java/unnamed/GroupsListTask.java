/*
 * Requests a page of groups using the sort, direction, filter, limit and backfill values from the
 * Intent. It adds a stored offset for type 1 and a country code when nearby results are asked for.
 * The parsed ApiGroupsResponse is stored by GroupsResponseHandler2 on the data manager's DB
 * thread. Success and error are reported as ValueCountEvent objects carrying scope, listKey and
 * type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiGroupsResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class GroupsListTask extends ApiTask {
    private String sort;
    private String direction;
    private String filter;
    /**
     * listKey and type are package-private because GroupsResponseHandler2 reads them when it
     * stores the page.
     */
    String listKey;
    private boolean showNearby;
    private boolean backfill;
    private String scope;
    int type;
    private int limit;

    public GroupsListTask(Intent intent) {
        sort = intent.getStringExtra("sort");
        direction = intent.getStringExtra("direction");
        filter = intent.getStringExtra("filter");
        listKey = intent.getStringExtra("list_key");
        showNearby = intent.getBooleanExtra("show_nearby", false);
        backfill = intent.getBooleanExtra("backfill", false);
        scope = intent.getStringExtra("scope");
        type = intent.getIntExtra("type", 0);
        limit = intent.getIntExtra("limit", 30);
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        TreeMap params = createParamMap();
        params.put("sort", sort);
        params.put("direction", direction);
        params.put("filter", filter);
        params.put("limit", "" + limit);
        // Only type 1 continues from the offset saved for listKey. Other types, and an empty
        // stored value, send no offset.
        if (type == 1) {
            String offset = getDataManager().getGroupCategoryManager().getStoredValue(listKey);
            if (!TextUtils.isEmpty(offset)) {
                params.put("offset", offset);
            }
        }
        if (showNearby) {
            String code = getSession().getTokenOrDefault();
            // Example: filter "featured_geo" with an empty code or "W1" sends country "G1". Code
            // "W1" with any other filter is sent unchanged, and an empty code then adds no
            // country.
            if ("featured_geo".equals(filter) && (TextUtils.isEmpty(code) || "W1".equals(code))) {
                code = "G1";
            }
            if (!TextUtils.isEmpty(code)) {
                params.put("country", code);
            }
        }
        // backfill is sent as "1" or "0".
        params.put("backfill", backfill ? "1" : "0");
        return HttpRequest.get(getHelper().getGroupsUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.parse(json, ApiGroupsResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiGroupsResponse groupsResponse = (ApiGroupsResponse) response;

        // The handler keeps a reference to this task, so it reads listKey and type from it when it
        // runs on the DB thread.
        getDataManager().runOnDbThread(new GroupsResponseHandler2(this, groupsResponse));
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new ValueCountEvent(scope, listKey, type, getPriority(), true, null);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new ValueCountEvent(scope, listKey, type, getPriority(), false, null);
    }
}
