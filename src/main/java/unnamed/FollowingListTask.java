/*
 * Loads one page of the users followed by the user id in the Intent. Type 0 sends an empty offset,
 * and other types resume from the body of the Notice for listKey. The page is saved by the post
 * manager under listKey. Both outcomes are reported as a FlaggedPairEvent with scope, listKey and
 * hasMore.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiGetUsersFollowResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public final class FollowingListTask extends ApiTask {
    private final AppCore appCore = AppCore.getInstance();
    private final int type;
    private final String scope;
    private final String listKey;
    private final int limit;
    private final String userId;
    private boolean hasMore;

    public FollowingListTask(Intent intent) {
        type = intent.getIntExtra("type", 0);
        scope = intent.getStringExtra("scope");
        listKey = intent.getStringExtra("listKey");
        limit = intent.getIntExtra("limit", 30);
        userId = intent.getStringExtra("id");
        // hasMore is fixed at construction, true only for type 0. The same value is passed to
        // saveFollowUsers and to the success and error events.
        this.hasMore = type == 0;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        TreeMap<String, String> params = createParamMap();
        // Getting or creating the Notice first guarantees there is a list entry to read the stored
        // offset from.
        Notice refreshNotice = getDataManager().getPostManager().getOrCreateUserList(listKey, true);
        // Example: type 2 with body "x9" sends offset "x9". Type 0, or any type with an empty
        // body, sends an empty offset.
        String offset = type != 0 && !TextUtils.isEmpty(refreshNotice.getBody()) ? refreshNotice.getBody() : "";
        params.put("id", userId);
        params.put("offset", offset);
        params.put("limit", String.valueOf(limit));
        return HttpRequest.get(getHelper().getFollowingUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiGetUsersFollowResponse.class);
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        return new FlaggedPairEvent(scope, listKey, hasMore, getPriority(), true, null);
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        return new FlaggedPairEvent(scope, listKey, hasMore, getPriority(), false, null);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        getDataManager().getPostManager().saveFollowUsers((ApiGetUsersFollowResponse) response, listKey, hasMore);
    }
}
