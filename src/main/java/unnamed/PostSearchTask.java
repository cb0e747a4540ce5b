/*
 * Searches posts by query, page by page, and keeps the next offset in a static field that every
 * instance shares. A task built with refresh true, the default, clears that offset in its
 * constructor. A successful reply posts a PostSearchResultEvent with the posts, has_next and
 * next_offset, and stores next_offset for the next task. Any failure posts an empty event flagged
 * as refresh and clears the offset.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiPostDetailResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.PostSearchResultEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class PostSearchTask extends ApiTask {
    /**
     * Per instance: each task sends its own query. Static: the offset is shared across instances,
     * so paging carries over from one task to the next.
     */
    private String query;
    private boolean refresh;

    private static String nextOffset = "";

    public PostSearchTask(Intent intent) {
        query = intent.getStringExtra("query");
        refresh = intent.getBooleanExtra("refresh", true);
        if (refresh) {
            // Clearing here means the next request built by any instance sends an empty offset.
            nextOffset = "";
        }
    }

    @Override
    protected HttpRequest createRequest(Context context) {

        Clock.now();

        TreeMap<String, String> m = createParamMap();
        m.put("query", query);
        // Empty for the first page; otherwise it is the offset stored by the last successful reply
        // of any instance.
        m.put("offset", nextOffset);

        return HttpRequest.get(getHelper().getSearchPostsUrl(), m, true);
    }

    @Override
    protected ApiResponse parseResponse(String responseStr) {
        return JsonUtils.parse(responseStr, ApiPostDetailResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse basResp) {
        ApiPostDetailResponse response = (ApiPostDetailResponse) basResp;
        if (response.isSuccess() && response.data != null && response.data.posts != null) {

            // The two branches differ only in the final flag, which equals refresh.
            if (refresh) {
                EventBus2.post(new PostSearchResultEvent(response.data.posts, response.data.has_next, response.data.next_offset, true));
            } else {
                EventBus2.post(new PostSearchResultEvent(response.data.posts, response.data.has_next, response.data.next_offset, false));
            }

            // Stored even when has_next is false, so a later load-more sends whatever next_offset
            // the server returned.
            nextOffset = response.data.next_offset;

        } else {
            // Failures are always flagged as refresh with no posts, and the offset is cleared so
            // the next search starts over.
            EventBus2.post(new PostSearchResultEvent(null, false, null, true));
            nextOffset = "";
        }
    }


    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        EventBus2.post(new PostSearchResultEvent(null, false, null, true));
        nextOffset = "";
    }
}
