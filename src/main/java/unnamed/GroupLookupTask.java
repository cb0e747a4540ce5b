/*
 * Looks up one group by ids or by canonical names, asking for a single newest-first result. It
 * saves any groups returned and keeps the first one as the event payload. buildSuccessEvent reads
 * group, so it depends on processResponse having run before it. When no group comes back, the
 * event carries null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiGroup;
import com.lordelio.android.group.core.model.api.ApiGroupsResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class GroupLookupTask extends ApiTask {

    String ids;
    String canonicalNames;

    ApiGroup group;

    public GroupLookupTask(String ids, String canonicalNames) {
        this.ids = ids;
        this.canonicalNames = canonicalNames;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        TreeMap<String, String> params = createParamMap();

        // Ids are used whenever they are non-empty. They are also sent, even if empty or null,
        // when canonical names are empty. canonical_names is sent only when ids is empty and names
        // are not; e.g. ids="" with names="x" sends canonical_names=x.
        if (!TextUtils.isEmpty(ids) || TextUtils.isEmpty(canonicalNames)) {
            params.put("ids", ids);
        } else {
            params.put("canonical_names", canonicalNames);
        }
        params.put("offset", "0");
        // Offset 0 with limit 1 requests just the first match.
        params.put("limit", "1");
        params.put("sort", "time");
        params.put("direction", "desc");
        params.put("filter", "all");

        return HttpRequest.get(getHelper().getGroupsUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String httpResponse) {
        return JsonUtils.parse(httpResponse, ApiGroupsResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiGroupsResponse res = (ApiGroupsResponse)response;
        // A failed or empty result leaves group null, so the success event then has no group.
        if (res.isSuccess() && res.data.groups != null && res.data.groups.length > 0) {
            group = res.data.groups[0];
            getDataManager().saveGroups(res.data.groups);
        }
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new GroupEvent(ids, canonicalNames, group, getPriority(), true, null);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new GroupEvent(ids, canonicalNames, null, getPriority(), false, null);
    }


}
