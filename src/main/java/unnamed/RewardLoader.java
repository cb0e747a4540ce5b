/*
 * Entry point for reward actions. load runs a RewardLoadTask on BackgroundExecutor to refill the
 * presenter and notify the listener. openActivity sends a claim with a reminder Intent, and
 * trackEvent forwards to AdHelper.reportIfEligible without forcing. source, list and listener are
 * package-private so RewardLoadTask can reach them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class RewardLoader {
    private final GroupApiTaskController userProvider;

    final CoreDataController source;
    final RewardListPresenter list;
    RewardLoadListener listener;

    public RewardLoader(GroupApiTaskController userProvider, CoreDataController source, RewardListPresenter list) {
        this.userProvider = userProvider;
        this.source = source;
        this.list = list;
    }

    /**
     * Claims the rewards; the reply is posted on the scope (the default bus when null). The claim
     * schedules a reward reminder that opens classz.
     */
    public void openActivity(Context context, String scope, Class<?> classz) {
        Intent reminder = new Intent(context, classz);
        // The reminder_* extras carry the key, a title from app_name, the message, two drawable
        // resource ids and a request code.
        reminder.putExtra("reminder_key", "reward_reminder");
        reminder.putExtra("reminder_title", context.getString(R.string.app_name));
        reminder.putExtra("reminder_message", context.getString(R.string.reward_reminder_message));
        reminder.putExtra("reminder_drawable_small", 2130838115);
        reminder.putExtra("reminder_drawable_large", 2130838103);
        reminder.putExtra("reminder_req_code", 3);
        userProvider.claimRewards(scope, reminder);
    }

    public void trackEvent(String label) {
        AdHelper.reportIfEligible(false, label);
    }

    public void load() {
        // A new AsyncTask is built on each call, since an AsyncTask instance can execute only
        // once.
        RewardLoadTask task = new RewardLoadTask(this);
        task.executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
    }

    public void setListener(RewardLoadListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public interface RewardLoadListener {
        void onLoaded();
    }
}
