/*
 * Lists the user's voted posts by reusing SelfPostListTask2 with the voted-posts URL and its own
 * log tracker key. The profile key is "POSTLIST.VOTED.REFRESH" or "POSTLIST.VOTED.LOADMORE",
 * chosen by the inherited refresh flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class VotedPostListTask extends SelfPostListTask2 {
    public VotedPostListTask(Intent intent) {
        super(intent);
    }

    @Override
    protected String getProfileKey() {
        StringBuilder builder = new StringBuilder();
        builder.append("POSTLIST");
        builder.append(".");
        builder.append("VOTED");
        builder.append(".");
        builder.append(refresh ? "REFRESH" : "LOADMORE");

        return builder.toString();
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.mark();
        TreeMap<String, String> params = createParamMap();
        // The offset comes from isRecentlyConnected, the limit is perPage sent as a string, and
        // the direction is fixed at "desc".
        String offset = isRecentlyConnected();
        params.put("filter", filter);
        params.put("offset", offset);
        params.put("limit", perPage + "");
        params.put("direction", "desc");

        return HttpRequest.get(getApiUrl(), params, true);
    }

    @Override
    protected String getApiUrl() {
        return getHelper().getVotedPostsUrl();
    }

    @Override
    protected String getLogTrackerKey() {
        return "GetVotedPostListTask::onProcess()";
    }
}
