/*
 * Sends coins to a user whose id is the part of the target id before the first dash. On success
 * the base class handles the reply, and then a database-thread task adds the locally pending
 * amount to the stored contributor rows. On error an unscoped failure is posted, and a
 * database-thread task removes the pending amount and deletes rows left at zero. Both tasks delete
 * the local status afterwards, so updateContributors must read that status before it is gone. The
 * events are keyed by user id, while the local status lookups use the full target id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lordelio.android.group.core.model.api.ApiCoinBalanceResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserProfileResponse;
import com.lordelio.android.group.core.model.localstatus.LocalStatusUserContributor;
import com.lordelio.android.group.core.otto.UserLevelChangedEvent;
import com.lordelio.android.group.core.otto.response.SendCoinResponseEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class SendCoinToUserRequest extends SendCoinTask {

    /**
     * Server-side user id derived from targetId, kept separate because the local data is still
     * keyed by the full targetId.
     */
    String userId = null;

    public SendCoinToUserRequest(Intent i) {
        super(i);
        // Takes the text before the first dash. For example, "123-abc" gives "123", and a target
        // with no dash is used whole.
        userId = targetId.split("-")[0];
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        super.prepareRequest(request);
        TreeMap<String, String> params =
                createParamMap();
            params.put("user_id", userId);
            params.put("amount", Integer.toString((int) amount));

        request.form(params);
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        Clock.now();
        TreeMap<String, String> params =
                    createParamMap();
            params.put("user_id", userId);
            // The amount is cast to int, so fractional coins are dropped.
            params.put("amount", Integer.toString((int) amount));

        return HttpRequest.post(getHelper().getSendCoinsUrl("user"), params, true);
    }

    @Override
    protected void dispatchSuccess(Context context, ApiResponse response) {
        // The base success handling runs first, and then the contributor update is queued on the
        // database thread.
        super.dispatchSuccess(context, response);
        getDataManager().runOnDbThread(new ContributorAddTask(this));
    }

    @Override
    void applyBalance(ApiCoinBalanceResponse res) {
        // Posted without a scope and keyed by the user id, not the full target id.
        EventBus2.post(new SendCoinResponseEvent(userId, buildSuccessEvent()));
        if (res.data.user_level != null) {
            ApiUserProfileResponse.UserProfileInfo userInfo = new ApiUserProfileResponse.UserProfileInfo();
            userInfo.id = fromId;
            userInfo.user_level = res.data.user_level;
            getDataManager().getPostManager().saveUserProfile(userInfo, false);
            EventBus2.post(new UserLevelChangedEvent());
        }
    }

    @Override
    protected void onErrorResponse(Context context, ApiResponse response) {
        super.onErrorResponse(context, response);
        if ("CoinSendUserCoinFailed".equals(response.meta.status_code)) {
        }
    }

    @Override
    protected void dispatchErrorEvent(Context context) {
        super.dispatchErrorEvent(context);

        EventBus2.post(new SendCoinResponseEvent(userId, buildErrorEvent()));
        // Queues the rollback of the pending amount on the database thread after the failure event
        // is posted.
        getDataManager().runOnDbThread(new ContributorRemoveTask(this));
    }

    @Override
    String sendProfilingLogs() {
        return "user";
    }

    /**
     * Reconciles the pending local amount into the contributor list. isAdd true confirms the
     * amount, and false drops it.
     */
    void updateContributors(boolean isAdd) {
        HashMap<String, GroupSection> localStatusEntityHashMap = 
            getDataManager().queryLocalStatuses(fromId, 4, StringUtil.singletonList(targetId));

        // Does nothing when there is no local status for this target.
        if (localStatusEntityHashMap.containsKey(targetId)) {
            // The contributor details are stored as JSON in the status entity's thumb URL field.
            LocalStatusUserContributor localData =
                JsonUtils.fromJson(localStatusEntityHashMap.get(targetId).getThumbUrl(), LocalStatusUserContributor.class);

            if (localData.list_key != null) {
                // The list key is wrapped in % on both sides before the lookup.
                List<Post> profileDetailList = getDataManager().queryUserPostsByType("%" + localData.list_key + "%", 0, fromId);
                for (Post profileDetail : profileDetailList) {

                    boolean isZeroContribution = false;

                    // Pending amounts are subtracted only when one is still recorded. For example,
                    // a local 10 with sent_amount 10 leaves 0.
                    if (profileDetail.getLocalSentAmount() > 0) {
                        profileDetail.setLocalSentAmount(profileDetail.getLocalSentAmount() - localData.sent_amount);
                    }

                    if (isAdd) {
                        // On success the confirmed total grows. For example, 5 plus 10 gives 15,
                        // and the row is updated.
                        profileDetail.setSentAmount(profileDetail.getSentAmount() + localData.sent_amount);
                    } else {
                        // On failure a row whose confirmed total is 0 or less is deleted instead
                        // of updated.
                        isZeroContribution = profileDetail.getSentAmount() <= 0;
                    }

                    if (!isZeroContribution) {
                        getDataManager().getDaoSession().getUserListItemDao().update(profileDetail);
                    } else {
                        profileDetail.delete();
                    }
                }
            }
        }
    }
}
