/*
 * Fetches a page of group categories with the given sort, direction, filter and limit, and stores
 * the result through CategoryListResponseHandler on the database thread. loadMode controls paging:
 * in this task, 1 continues from an offset kept by the request manager for listKey; in the
 * handler, 0 clears the stored items first. Success and error both post a KeyedItemEvent with
 * scope, listKey and loadMode, differing only in the success flag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiGroupCategoryListResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class GroupCategoryListTask extends ApiTask {

    private AppCore appManager = AppCore.getInstance();

    private String scope;
    private String sort;
    private String direction;
    private String filter;
    String listKey;
    private int limit;
    int loadMode;

    public GroupCategoryListTask(String scope, String sort, String direction, String filter, String listKey, int limit, int loadMode) {
        this.scope = scope;
        this.sort = sort;
        this.direction = direction;
        this.filter = filter;
        this.listKey = listKey;
        this.limit = limit;
        this.loadMode = loadMode;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        TreeMap<String, String> params = createParamMap();

        params.put("sort", sort);
        params.put("direction", direction);
        params.put("filter", filter);
        params.put("limit", "" + limit);
        String category = "";
        // load mode 1 continues from the stored offset
        if (loadMode == 1) {
            category = appManager.getRequestManager().getGroupCategoryValue(listKey);
            // A null or empty stored offset sends the request without one. Load modes other than 1
            // never send an offset.
            if (!TextUtils.isEmpty(category)) {
                params.put("offset", category);
            }
        }

        return HttpRequest.get(getHelper().getCategoriesUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String httpResponse) {
        return JsonUtils.parse(httpResponse, ApiGroupCategoryListResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        // Every parsed response is handed on; there is no isSuccess check at this point.
        getDataManager().runOnDbThread(new CategoryListResponseHandler(this, response));
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new KeyedItemEvent(scope, listKey, loadMode, getPriority(), true, null);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new KeyedItemEvent(scope, listKey, loadMode, getPriority(), false, null);
    }

}
