/*
 * Loads posts for one collection, either as a refresh or as the next page, and passes the response
 * to CollectionPostListProcessor on the database thread. The read-status record for list_key acts
 * as shared paging state. createRequest resets it on refresh, or reads the stored offset when the
 * record says more posts exist, and the processor writes the new has_next and next_offset back.
 * After a successful response it notifies the combined home feed when posts changed, and the scope
 * channel when the call was a preload. Result events go to the scope as SetEvents when a scope is
 * set, and otherwise fall back to the parent's events.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiCollectionPostListResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.PostListBackgroundUpdatedEvent;
import com.lordelio.android.group.core.otto.PostListHasChangedEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashSet;
import java.util.TreeMap;

public class CollectionPostListTask extends PostListTask2 {
    private String collectionId;
    private String sort;
    private String trackId2;
    private int perPage;
    boolean refresh;
    boolean isPreloadCall = false;
    String setKey;

    public CollectionPostListTask(Intent intent) {
        super(
                0,
                intent.getStringExtra("list_key"),
                intent.getStringExtra("sort"),
                intent.getIntExtra("per_page", 10),
                intent.getStringExtra("scope"),
                intent.getStringExtra("track_id"),
                intent.getBooleanExtra("keep_previous_items_on_refresh", false),
                intent.getBooleanExtra("is_preload_call", false),
                intent.getLongExtra("cache_period", -1)
        );
        this.setKey = intent.getStringExtra("list_key");
        this.collectionId = intent.getStringExtra("collection_id");
        this.sort = intent.getStringExtra("sort");
        // Holds the "scope" extra. It selects both the result-event style and the channel for the
        // background-update event.
        this.trackId2 = intent.getStringExtra("scope");
        // Defaults to true, so callers must pass refresh=false to load the next page.
        this.refresh = intent.getBooleanExtra("refresh", true);
        this.perPage = intent.getIntExtra("per_page", 10);
        this.isPreloadCall = intent.getBooleanExtra("is_preload_call", false);
    }

    @Override
    protected String getProfileKey() {
        return "POSTLIST.COLLECTION." + (refresh ? "REFRESH" : "LOADMORE");
    }

    @Override
    protected boolean shouldStartRequest(Context context) {
        // shouldFetch decides from list_key, refresh and preload state whether a request is needed
        // at all.
        return shouldFetch(setKey, "", this.refresh, this.isPreloadCall);
    }

    @Override
    protected long sendProfilingLogs() {
        return this.getDebugFlags().getListRefreshInterval();
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.currentTimeMillis();

        TreeMap<String, String> params = createParamMap();

        String oldLocation = "";
        UserProfile listSet = getDataManager().getReadStatus(setKey, "");
        String key = "id:" + collectionId;

        key = key + "|limit:" + this.perPage;

        if (listSet != null) {
            // A refresh wipes the stored paging state first, so the offset below stays empty and
            // the server returns the first page.
            if (this.refresh) {
                listSet.setOnline(false);
                listSet.setLocation(null);
                listSet.setBio("");
                getDataManager().saveReadStatus(listSet);
            } else {
                // The online flag holds the last has_next, so an offset is sent only when the
                // server said more posts exist.
                if (listSet.getOnline()) {
                    oldLocation = listSet.getLocation();
                }
            }
        }

        // Example for a refresh of collection "7" with 10 per page and sort "hot":
        // "id:7|limit:10|offset:|sort:hot|order:desc".
        key = key + "|offset:" + oldLocation;

        key += "|sort:" + this.sort;

        key += "|order:desc";

        params.put("collection_keys", key);
        return HttpRequest.get(getHelper().getCollectionPostsUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiCollectionPostListResponse.class);
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        if (this.trackId2 == null) {
            return super.buildSuccessEvent();
        } else {
            // The empty set and null message come with the scope as the event key, and the
            // parent's trackId is attached as "track_id".
            return (new SetEvent(this.trackId2, new HashSet(), getPriority(), true, null)).putExtra("track_id", this.trackId);
        }
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        if (this.trackId2 == null) {
            return super.buildErrorEvent();
        } else {
            return (new SetEvent(this.trackId2, new HashSet(), getPriority(), false, null)).putExtra("track_id", this.trackId);
        }
    }

    @Override
    protected void processResponse(Context context, ApiResponse baseResponse) {
        ApiCollectionPostListResponse resp = (ApiCollectionPostListResponse) baseResponse;
        if (baseResponse.isSuccess()) {
            getDataManager().runOnDbThread(new CollectionPostListProcessor(this, resp));

            // The feed is notified when new posts were found, or on any refresh that does not keep
            // previous items.
            if (this.hasNewPosts || this.refresh && !this.keepPrevious) {
                EventBus2.post("Combined_Home_Feed", new PostListHasChangedEvent());
            }

            if (this.isPreloadCall) {
                EventBus2.post(this.trackId2, new PostListBackgroundUpdatedEvent());
            }
        }
    }
}
