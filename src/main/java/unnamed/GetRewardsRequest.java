/*
 * Fetches the current coin rewards with a GET and parses them. It replaces the locally stored
 * rewards, updates the session's new-reward count and first reward time, and posts a rewards event
 * either broadcast or to the caller's scope.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiGetRewardsResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.response.GetRewardsResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

public class GetRewardsRequest extends ApiTask {

    private boolean refresh;
    private String scope;
    private boolean showRewardPage;

    public GetRewardsRequest(Intent i) {
        // A missing refresh extra means true, and a missing show-page extra means false.
        refresh = i.getBooleanExtra("refresh", true);
        scope = i.getStringExtra("scope");
        showRewardPage = i.getBooleanExtra("should_show_reward_page_on_response", false);
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        return HttpRequest.get(getHelper().getCoinRewardsUrl());
    }

    @Override
    protected ApiResponse parseResponse(String response) {
        return JsonUtils.fromJson(response, ApiGetRewardsResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        // A failed response returns early and posts no event here.
        if (!response.isSuccess()) {
            return;
        }

        ApiGetRewardsResponse res = (ApiGetRewardsResponse) response;

        // Coins of the first reward whose status is 1
        int coin = 0;
        // Takes the coin value of the first reward with status 1. For example, statuses [0, 1, 1]
        // with coins [5, 7, 9] give 7, and no status-1 reward leaves 0.
        for(ApiGetRewardsResponse.ApiReward reward : res.data.current_reward) {
        	if(1 == reward.status) {
        		coin = reward.coin;
        		break;
        	} 
        }

        // Clearing before saving replaces the stored rewards instead of merging them.
        getDataManager().getRewardManager().clearRewards();
        getDataManager().getRewardManager().saveRewards(res);

        getSession().setNewRewardCount(coin);

        // The reward time is set only while it is still 0, so later fetches keep the first time.
        if (getSession().getNewRewardTime() == 0) {
            getSession().setNewRewardTime(Clock.now());
        }

        postEvent(true, coin);
    }

    private void postEvent(boolean isSuccess, int coin) {
        // A null or empty scope broadcasts the event. Otherwise it goes only to that scope.
        if (TextUtils.isEmpty(scope)) {
            postResponseEvent(new GetRewardsResponseEvent(isSuccess, scope, refresh, false, coin, showRewardPage));
        } else {
            postResponseEventTo(scope, new GetRewardsResponseEvent(isSuccess, scope, refresh, false, coin, showRewardPage));
        }
    }
}
