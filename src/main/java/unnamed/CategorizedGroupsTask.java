/*
 * Fetches groups for one category and hands the response to CategoryListProcessor on the database
 * thread. The request's single "category_keys" parameter packs the category id, paging offset,
 * limit, sort, direction, filter and country into one pipe-separated string. The task's listKey
 * and type are shared with the processor, which uses them to store paging state and decide whether
 * to replace or append the list. Success and error are reported as ValueCountEvents carrying the
 * scope, listKey and type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiCategorizedGroupsResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class CategorizedGroupsTask extends ApiTask {
    private String categoryId;
    private String sort;
    private String direction;
    private String filter;
    private int limit;
    private boolean showNearby;
    private String scope;
    String listKey;
    /**
     * 0 loads a fresh list, which the processor clears first. 1 continues from the offset stored
     * under listKey.
     */
    int type;

    public CategorizedGroupsTask(Intent intent) {
        this.categoryId = intent.getStringExtra("category_id");
        this.sort = intent.getStringExtra("sort");
        this.direction = intent.getStringExtra("direction");
        this.filter = intent.getStringExtra("filter");
        this.listKey = intent.getStringExtra("list_key");
        this.showNearby = intent.getBooleanExtra("show_nearby", false);
        this.scope = intent.getStringExtra("scope");
        this.type = intent.getIntExtra("type", 0);
        this.limit = intent.getIntExtra("limit", 30);
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        TreeMap<String, String> params = createParamMap();

        // Example: category "5", type 1 with stored offset "20", limit 30, sort "new" and
        // showNearby false give "id:5|offset:20|limit:30|sort:new|country:G1".
        String key = "id:" + categoryId;

        if (type == 1) {
            // The offset is whatever CategoryListProcessor saved as next_offset for this listKey
            // on the previous page.
            String offset = getDataManager().getGroupCategoryManager().getStoredValue(this.listKey);
            if (!TextUtils.isEmpty(offset)) {
                key = key + "|offset:" + offset;
            }
        }

        key = key + "|limit:" + limit;

        if (!TextUtils.isEmpty(sort)) {
            key = key + "|sort:" + sort;
        }
        if (!TextUtils.isEmpty(direction)) {
            key = key + "|direction:" + direction;
        }
        if (!TextUtils.isEmpty(filter)) {
            key = key + "|filter:" + filter;
        }
        if (showNearby) {
            // The nearby country comes from the session via getTokenOrDefault. If that value is
            // empty, no country part is added at all, not even the global default.
            String country = this.getSession().getTokenOrDefault();
            if (!TextUtils.isEmpty(country)) {
                key = key + "|country:" + country;
            }
        } else {
            // pick default to be global
            key = key + "|country:G1";
        }

        params.put("category_keys", key);

        return HttpRequest.get(
                this.getHelper().getCategoryGroupsUrl(),
                params,
                true
        );
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiCategorizedGroupsResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse baseResponse) {
        ApiCategorizedGroupsResponse resp = (ApiCategorizedGroupsResponse) baseResponse;
        // Saving runs on the database thread, so the local list may not be updated yet when this
        // method returns.
        getDataManager().runOnDbThread(new CategoryListProcessor(this, resp));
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
