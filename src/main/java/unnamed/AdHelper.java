/*
 * Static helpers around the reward prompt. reportIfEligible asks the profile to request the reward
 * page when settings allow it. clearAds cancels the reminder alarm and the notification, both id
 * 100, then resets the next reward-collection time to zero.
 */
package unnamed;

import android.content.Context;

public class AdHelper extends BaseDataHelper {
    public static void init(Context context) {
    }

    public static void reportIfEligible(boolean force, String source) {
        boolean adEnabled = AppController.getInstance().getSettingsStore().isAdEnabled();
        boolean rewardEnabled = AppController.getInstance().getSettingsStore().isRewardEnabled();
        boolean isUserEligible = AppController.getInstance().getSettingsStore().isUserEligible();

        // Ads must be enabled, plus either of the other two flags; for example, ads on, rewards
        // off and user eligible still requests the page.
        if (adEnabled && (rewardEnabled || isUserEligible)) {
            AppController.getInstance().getProfile().requestRewardPage(true, source, force);
        }
    }

    public static void showAd(Context context) {
        ReminderScheduler.cancelAlarm(context, 100);
    }

    public static void hideAd(Context context) {
        ReminderScheduler.cancelNotification(context, 100);
    }

    public static void clearAds(Context context) {
        AdHelper.showAd(context);
        AdHelper.hideAd(context);

        AppController.getInstance().getUserState().setNextCollectRewardTime(0L);
    }
}
