/*
 * Claims pending coin rewards with a POST to the account reward URL. When the reply succeeds and
 * carries data, it schedules the next reminder and stores the returned balance in the session. The
 * constructor reads a reminder template intent and an optional scope from the launching intent,
 * and scheduleReminder copies the notification fields from that template. Success and error events
 * both carry the scope, or null when it is empty, together with the task priority.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordelio.android.group.core.model.api.ApiClaimRewardsResponse;
import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.otto.response.ClaimRewardTaskResponse;
import com.github.kevinsawicki.http.HttpRequest;

public class ClaimRewardsTask extends ApiTask {

    private Intent reminderIntent;
    private String scope;

    public ClaimRewardsTask(Intent intent) {
        // The reminder template travels as an Intent nested under EXTRA_INTENT. getExtras() is
        // dereferenced directly, so the launching intent must carry extras.
        reminderIntent = (Intent) intent.getExtras().get(Intent.EXTRA_INTENT);
        scope = intent.getStringExtra("scope");
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        String url = getHelper().getAccountCoinRewardsUrl();
        return HttpRequest.post(url);
    }

    @Override
    protected ApiResponse parseResponse(String value) {
        return JsonUtils.fromJson(value, ApiClaimRewardsResponse.class);
    }

    @Override
    protected void processResponse(Context context, ApiResponse response) {
        ApiClaimRewardsResponse res = (ApiClaimRewardsResponse) response;

        if (response.isSuccess() && res.data != null) {
            // next_reward_time is scaled by 1000L so the multiplication happens in long
            // arithmetic; a value of 90 becomes 90000.
            scheduleReminder(context, res.data.next_reward_time * 1000L);
            saveBalance(res);
        }
    }

    @Override
    protected BaseEvent2 buildErrorEvent() {
        // An empty scope string is turned into null, so listeners see one value for "no scope".
        if (TextUtils.isEmpty(scope)) {
            return new ClaimRewardTaskResponse(null, getPriority(), false, getErrorMessage());
        }
        return new ClaimRewardTaskResponse(scope, getPriority(), false, getErrorMessage());
    }

    @Override
    protected BaseEvent2 buildSuccessEvent() {
        if (TextUtils.isEmpty(scope)) {
            return new ClaimRewardTaskResponse(null, getPriority(), true, getResponseMessage());
        }
        return new ClaimRewardTaskResponse(scope, getPriority(), true, getResponseMessage());
    }

    private void saveBalance(ApiClaimRewardsResponse response) {
        getSession().setUserCoinBalance(response.data.balance.current_balance, response.data.balance.available_balance, response.data.balance.last_transaction_id);
        // Claiming resets the new-reward count and time to zero and stamps the collect time with
        // the current clock.
        getSession().setNewRewardCount(0);
        getSession().setNewRewardTime(0);
        getSession().setLastCollectRewardTime(Clock.now());
    }

    private void scheduleReminder(Context context, long reminderTime) {
        final String tag = reminderIntent.getStringExtra("reminder_key");
        final String title = reminderIntent.getStringExtra("reminder_title");
        final String message = reminderIntent.getStringExtra("reminder_message");
        // Each int extra falls back to -1 when it is missing.
        final int smallIcon = reminderIntent.getIntExtra("reminder_drawable_small", -1);
        final int largeIcon = reminderIntent.getIntExtra("reminder_drawable_large", -1);
        final int reqCode = reminderIntent.getIntExtra("reminder_req_code", -1);
        // The scheduler's time override is set to -1 before scheduling. The reminder time and
        // request code are each passed as one-element arrays, so exactly one reminder is
        // scheduled.
        ReminderScheduler.setTimeOverride(-1);
        ReminderScheduler.scheduleReminders(context, tag, reminderIntent, new long[]{reminderTime}, title, message, smallIcon, largeIcon, new int[]{reqCode});
        getSession().setNextCollectRewardTime(Clock.now() + reminderTime);
    }
}
