/*
 * Fetches the comments the user has voted on with a GET of the shared parameters. It hands the
 * response to the voted-comment manager only when the response reports success. The constructor
 * does not read the Intent it receives.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiVotedCommentsResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.TreeMap;

public class VotedCommentsTask extends ApiTask {
    public VotedCommentsTask(Intent intent) {
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        TreeMap<String, String> params = createParamMap();
        return HttpRequest.get(getHelper().getVotedCommentsUrl(), params, true);
    }

    @Override
    protected ApiResponse parseResponse(String json) {
        return JsonUtils.fromJson(json, ApiVotedCommentsResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiVotedCommentsResponse res = (ApiVotedCommentsResponse) response;
        if (res.isSuccess()) {
            getDataManager().getVotedCommentManager().saveVotedComments(res);
        }
    }
}
