package unnamed;

import android.content.Intent;
import android.content.Context;
import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

/**
 * A page of a user list from getEndpoint(). The intent carries the list parameters that
 * GroupApiTaskController puts in: list_key, sort, limit, refresh and scope. A refresh starts at
 * the first page; otherwise the page after the stored offset of the list is asked for.
 */
public abstract class BaseListTask extends ApiTask {
    protected String taskName;
    protected final String listKey;
    protected final String sort;
    protected final int limit;
    protected final boolean refresh;
    protected final String scope;

    public BaseListTask(Intent intent) {
        listKey = intent.getStringExtra("list_key");
        sort = intent.getStringExtra("sort");
        limit = intent.getIntExtra("limit", 30);
        refresh = intent.getBooleanExtra("refresh", true);
        scope = intent.getStringExtra("scope");
    }

    protected abstract String getEndpoint();

    @Override
    protected HttpRequest createRequest(Context context) {
        TreeMap<String, String> params = createParamMap();
        Notice listInfo = getDataManager().getPostManager().getOrCreateUserList(listKey, true);
        String offset = !refresh && listInfo != null && !TextUtils.isEmpty(listInfo.getBody()) ? listInfo.getBody() : "";
        params.put("offset", offset);
        params.put("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        return HttpRequest.get(getEndpoint(), params, true);
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new FlaggedPairEvent(scope, listKey, refresh, getPriority(), true, null);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new FlaggedPairEvent(scope, listKey, refresh, getPriority(), false, getErrorMessage());
    }
}
