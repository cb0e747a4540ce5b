/*
 * GroupList for featured groups with two state flags. hasLoadedFirst is set when notifyChanged
 * starts a fetch and cleared by startLoad. refreshing is set in onReady and cleared by finishLoad.
 * isBusy reports whether either one is set. Bus responses whose value equals the query's cache key
 * drive startLoad and finishLoad, and are then rebroadcast as GroupListLoadedEvent on eventTag.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.lordelio.android.chat.otto.group.GroupListLoadedEvent;
import com.lordelio.android.group.core.otto.response.GroupListResponseEvent;
import com.squareup.otto.Subscribe;

public class FeaturedGroupLoader extends GroupList {
    private FeaturedGroupQuery params;

    private String eventTag;

    private boolean hasLoadedFirst;

    private boolean refreshing;

    public FeaturedGroupLoader(GroupApiTaskController groupService, CoreDataController repository, String client, FeaturedGroupQuery params, String eventTag) {
        super(groupService, repository, client);

        this.params = params;

        this.eventTag = eventTag;
    }

    @Override
    public void setHandlers(Handler mainHandler, Handler workerHandler) {
        super.setHandlers(mainHandler, workerHandler);
        // Detaching either handler resets both flags, so the loader is idle when it is next
        // attached.
        if (mainHandler == null || workerHandler == null) {
            hasLoadedFirst = false;
            refreshing = false;
        }
    }


    @Override
    public String getUserId() {
        // The query's cache key stands in as the user id.
        return params.cacheKey();
    }

    public boolean isBusy() {
        return hasLoadedFirst || refreshing;
    }


    @Override
    public void notifyChanged() {
        // Does nothing while detached, so neither the flag nor the fetch changes then.
        if (hasHandlers()) {
            super.notifyChanged();

            hasLoadedFirst = true;

            // Requests up to 1000 tagged posts using the query's sort, order and scope, keyed by
            // the loader's key and the query's cache key.
            store.fetchTaggedPosts(getKey(), params.sort, params.order, params.scope, true, params.cacheKey(), 1000);
        }
    }

    @Override
    protected void onLoadStart(boolean userTriggered) {
        loadAsync(userTriggered, params.cacheKey());
    }

    @Override
    public void onReady() {
        refreshing = true;

        super.onReady();
    }

    @Override
    protected void startLoad() {
        hasLoadedFirst = false;

        super.startLoad();
    }

    @Override
    protected void finishLoad() {
        refreshing = false;
        super.finishLoad();
    }

    @Subscribe
    public void onGroupListResponse(GroupListResponseEvent event) {
        ValueCountEvent response = event.response;
        // Responses for any other cache key are ignored.
        if (TextUtils.equals(response.value, params.cacheKey())) {
            // count 0 runs startLoad and count 1 runs finishLoad. Any other count changes no state
            // but is still rebroadcast below.
            if (response.count == 0) {
                startLoad();
            }
            else if (response.count == 1) {
                finishLoad();
            }

            EventBus2.post(eventTag, new GroupListLoadedEvent());
        }
    }
}
