/*
 * Requests groups for several categories in one call by encoding each category's options into a
 * comma-separated category_keys value. The returned groups are merged through
 * CategorizedGroupsResponseHandler on the database thread. Options come from intent extras: the
 * load mode (extra "type") defaults to 0 and the limit to 30, and load mode 0 makes the handler
 * clear the stored categories first. Success and error both post a SecondCountEvent with scope,
 * listKey and loadMode.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiCategorizedGroupsResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.TreeMap;

public class MultiCategoryGroupsTask extends ApiTask {

    private ArrayList<String> categoryIds;
    private String sort;
    private String direction;
    private String filter;
    private boolean showNearby;
    String listKey;
    private String scope;
    int loadMode;
    private int limit;

    public MultiCategoryGroupsTask(Intent intent) {
        // createRequest iterates this list, so the category_ids extra must be set.
        this.categoryIds = intent.getStringArrayListExtra("category_ids");
        this.sort = intent.getStringExtra("sort");
        this.direction = intent.getStringExtra("direction");
        this.filter = intent.getStringExtra("filter");
        this.listKey = intent.getStringExtra("list_key");
        this.showNearby = intent.getBooleanExtra("show_nearby", false);
        this.scope = intent.getStringExtra("scope");
        this.loadMode = intent.getIntExtra("type", 0);
        this.limit = intent.getIntExtra("limit", 30);
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        TreeMap<String, String> params = createParamMap();

        String categoryKeysString = "";
        // Each id yields one pipe-separated key, and keys are joined by commas with no trailing
        // comma; e.g. ids [5, 9], limit 30, sort hot, no direction or filter, nearby off gives
        // "id:5|limit:30|sort:hot|country:G1,id:9|limit:30|sort:hot|country:G1".
        for (int i = 0; i < categoryIds.size(); i++) {
            String categoryKey;
            categoryKey = "id:" + categoryIds.get(i);
            categoryKey += "|limit:" + limit;
            if (!TextUtils.isEmpty(sort))
                categoryKey += "|sort:" + sort;
            if (!TextUtils.isEmpty(direction))
                categoryKey += "|direction:" + direction;
            if (!TextUtils.isEmpty(filter))
                categoryKey += "|filter:" + filter;
            // With show_nearby the country comes from getTokenOrDefault and is omitted when empty;
            // without it, the fixed value G1 is always sent.
            if (showNearby) {
                String countryCode = getSession().getTokenOrDefault();
                if (!TextUtils.isEmpty(countryCode)) {
                    categoryKey += "|country:" + countryCode;
                }
            } else {
                categoryKey += "|country:G1";
            }
            if (i < categoryIds.size() - 1) {
                categoryKey += ",";
            }
            categoryKeysString += categoryKey;
        }

        params.put("category_keys", categoryKeysString);

        return HttpRequest.get(getHelper().getCategoryGroupsUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String httpResponse) {
        return JsonUtils.parse(httpResponse, ApiCategorizedGroupsResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiCategorizedGroupsResponse categorizedGroupsResponse = (ApiCategorizedGroupsResponse)response;
        // Every response is handed on, and the handler itself skips those without categories.
        getDataManager().runOnDbThread(new CategorizedGroupsResponseHandler(this, categorizedGroupsResponse));
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new SecondCountEvent(scope, listKey, loadMode, getPriority(), true, null);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new SecondCountEvent(scope, listKey, loadMode, getPriority(), false, null);
    }

}
