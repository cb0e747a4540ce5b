/*
 * Loads a page of posts from the account posts URL, reading list key, sort, filter, scope, refresh
 * and page size from the Intent. Paging state lives in the read status for listKey4 with an empty
 * sort. A refresh clears that state and sends an empty offset; a load-more sends the stored offset
 * when a next page was recorded. The response is passed to SelfPostListResultRunnable on the DB
 * thread, which writes the new paging state and the posts.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserPostListResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashSet;
import java.util.TreeMap;

public class SelfPostListTask2 extends PostListTask2 {

    String sort;
    String listKey4;
    String filter;
    boolean refresh;
    int perPage;
    String scope3 = null;

    public SelfPostListTask2(Intent intent) {
        // The same extras go to PostListTask2 and are also kept in fields here; per_page defaults
        // to 10 in both places.
        super(0, intent.getStringExtra("list_key"), intent.getStringExtra("sort"), intent.getIntExtra("per_page", 10), intent.getStringExtra("scope"), intent.getStringExtra("track_id"));

        listKey4 = intent.getStringExtra("list_key");
        sort = intent.getStringExtra("sort");
        filter = intent.getStringExtra("filter");
        scope3 = intent.getStringExtra("scope");
        refresh = intent.getBooleanExtra("refresh", true);
        perPage = intent.getIntExtra("per_page", 10);
    }

    @Override
    protected String getProfileKey() {
        // The key differs by mode, giving POSTLIST.SELF.REFRESH or POSTLIST.SELF.LOADMORE.
        return "POSTLIST.SELF."+(refresh ? "REFRESH" : "LOADMORE");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();

        TreeMap<String, String> m = createParamMap();

        // Besides returning the offset, on refresh this call also resets and saves the stored
        // paging state before the request is built.
        String offset = isRecentlyConnected();
        if (!TextUtils.isEmpty(filter)) {
            m.put("filter", filter);
        }
        m.put("offset", offset);
        m.put("limit", "" + perPage);
        m.put("direction", "desc");

        return HttpRequest.get(getApiUrl(), m, true);
    }

    /**
     * Returns the offset to send: empty on refresh, when there is no read status, or when no next
     * page was recorded, and the stored location otherwise.
     */
    protected String isRecentlyConnected() {
        String offset = "";

        UserProfile profile = getDataManager().getReadStatus(listKey4, "");
        if (profile != null) {
            if (refresh) {
                profile.setOnline(false);
                profile.setLocation(null);
                // Reset last result
                profile.setBio("");
                getDataManager().saveReadStatus(profile);
            } else {
                if (profile.getOnline() == true) {
                    offset = profile.getLocation();
                }
            }
        }
        return offset;
    }

    @Override
    protected String getApiUrl() {
        return getHelper().getAccountPostsUrl();
    }

    @Override
    protected ApiResponse parseResponse(String responseStr) {
        return JsonUtils.parse(responseStr, ApiUserPostListResponse.class);
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        // With a scope, success is a SetEvent holding an empty set, with the inherited trackId
        // added as a track_id extra.
        return scope3 == null ? super.buildSuccessEvent() : new SetEvent(scope3, new HashSet<String>(), getPriority(), true, null).putExtra("track_id", trackId);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        // Store writes happen on the DB thread, and the runnable reads listKey4, refresh and the
        // profiler from this task.
        getDataManager().runOnDbThread(new SelfPostListResultRunnable(this, response));
    }

    @Override
    protected String getLogTrackerKey() {
        return "SelfPostListTask::onProcess()";
    }
}
