/*
 * Fetches one page of a post list, filtered and sorted by values taken from an Intent, and stores
 * it through PostListFilterProcessor. It reuses PostListTask2's fetch check but builds its own GET
 * with filter, sort, offset and limit. Paging state is kept in the read-status record for listKey2
 * with an empty sub-key. processResponse passes the response to runOnDbThread and then posts
 * list-change events.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.PostListBackgroundUpdatedEvent;
import com.lordelio.android.group.core.otto.PostListHasChangedEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashSet;
import java.util.TreeMap;

public class PostListFilterTask2 extends PostListTask2 {
    String listKey2; // Like PostListTask's listKey
    protected String filter;
    private String filterParam;
    private String filterValue;
    private String sort;

    /**
     * Page size sent with the request. It defaults to 20, separately from the per_page value
     * (default 10) passed to the superclass.
     */
    private int limit = 20;
    private String scope2 = null;
    /**
     * Copied from the stored record's bio before a load-more and written back into bio by the
     * processor; it stays "" on a refresh.
     */
    String nextOffset = "";
    /**
     * Defaults to true when the intent lacks the extra.
     */
    boolean refresh;
    boolean keepPreviousItems = false;
    boolean preloadCall2 = false;

    public PostListFilterTask2(Intent intent) {
        // Passes list type 0, and the intent's sort value becomes the superclass's feedKey, which
        // createRequest later compares with "all".
        super(0,
          intent.getStringExtra("list_key"),
          intent.getStringExtra("sort"),
          intent.getIntExtra("per_page", 10),
          intent.getStringExtra("scope"),
          intent.getStringExtra("track_id"),
          false,
          intent.getBooleanExtra("is_preload_call", false),
          intent.getLongExtra("cache_period", -1));

        listKey2 = intent.getStringExtra("list_key");

        filter = intent.getStringExtra("filter");
        filterParam = intent.getStringExtra("filter_param");
        filterValue = intent.getStringExtra("filter_value");

        sort = intent.getStringExtra("sort");
        scope2 = intent.getStringExtra("scope");
        refresh = intent.getBooleanExtra("refresh", true);
        limit = intent.getIntExtra("limit", 20);
        keepPreviousItems = intent.getBooleanExtra("keep_previous_items_on_refresh", false);
        preloadCall2 = intent.getBooleanExtra("is_preload_call", false);
    }

    /**
     * Uses the same empty sub-key the processor writes under, so the check sees the record this
     * task saves.
     */
    @Override
    protected boolean shouldStartRequest(Context context) {
        return shouldFetch(listKey2, "", refresh, preloadCall2);
    }

    /**
     * Supplies the filter-list cache period that shouldFetch falls back on when the intent gave no
     * positive cache duration (the default is -1).
     */
    @Override
    protected long sendProfilingLogs() {
        return getDebugFlags().getFilterListCachePeriod();
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.currentTimeMillis();
        TreeMap<String, String> params = createParamMap();

        String offset = "";
        UserProfile readStatus = getDataManager().getReadStatus(listKey2, "");

        // The filter, plus an extra parameter named by filterParam with filterValue, are sent only
        // when filter is non-empty; sort is always sent.
        if (!TextUtils.isEmpty(filter)) {
            params.put("filter", filter);
            if (filterParam != null && !filterParam.isEmpty()) {
                params.put(filterParam, filterValue);
            }
        }
        params.put("sort", sort);

        // A refresh resets the stored paging state, otherwise continue from the stored offset
        if (filter != null && readStatus != null) {
            if (refresh) {
                readStatus.setOnline(false);
                readStatus.setLocation(null);
                readStatus.setBio("");
                getDataManager().saveReadStatus(readStatus);
            } else {
                // A load-more continues from the stored offset only while the record's online flag
                // is set; otherwise offset stays "".
                if (readStatus.getOnline()) {
                    offset = readStatus.getLocation();
                }

                if (!feedKey.equals("all")) {
                    nextOffset = readStatus.getBio();
                }
            }
        }

        // For example, a load-more with stored offset "x" and limit 20 sends offset=x and
        // limit=20.
        params.put("offset", offset);
        params.put("limit", "" + limit);

        return HttpRequest.get(getApiUrl(), params, true);
    }
    
    @Override
    protected String getProfileKey() {
        return "POSTLIST.MY_FEED." + (refresh ? "REFRESH" : "LOADMORE");
    }

    @Override
    protected String getApiUrl() {
        return getHelper().getPostsUrl();
    }

    @Override
    protected ApiResponse parseResponse(String response) {
        return JsonUtils.fromJson(response, ApiPostDetailResponse.class);
    }

    /**
     * With a scope, both success and error events are SetEvents under that scope carrying an empty
     * id set and the track id; without a scope the base events are used.
     */
    @Override
    protected BaseEvent2 buildSuccessEvent() {
        if (scope2 == null) {
            return super.buildSuccessEvent();
        } else {
            return new SetEvent(
                    scope2, new HashSet<String>(), getPriority(), true, null).putExtra("track_id", trackId);
        }

    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        if (scope2 == null) {
            return super.buildErrorEvent();
        } else {
            return new SetEvent(
                    scope2, new HashSet<String>(), getPriority(), false, null).putExtra("track_id", trackId);
        }
    }

    /**
     * A preload response is stored only if shouldStartRequest still allows a fetch; any other
     * response always is. The home feed is told it changed when new posts were found or a refresh
     * dropped the old items. A preload also notifies its scope.
     */
    @Override
    protected void processResponse(Context context, ApiResponse response) {
        if (!preloadCall2 || shouldStartRequest(context)) {
            getDataManager().runOnDbThread(new PostListFilterProcessor(this, response));

            if (hasNewPosts || (refresh && !keepPreviousItems)) {
                EventBus2.post("Combined_Home_Feed", new PostListHasChangedEvent());
            }

            if (preloadCall2) {
                EventBus2.post(scope2, new PostListBackgroundUpdatedEvent());
            }
        }
    }
}
