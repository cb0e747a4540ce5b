/*
 * Loads one tab's bubble count off the main thread. Then, on the main thread, it stores the count
 * on the activity and shows or removes the badge on a fixed bottom-bar tab.
 */
package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.component.home.HomeActivity;

public class TabBadgeTask extends AsyncTask<Void, Void, Long> {
    final HomeActivity activity;
    final int tabIndex;
    public TabBadgeTask(HomeActivity homeActivity, int bubbleType) {
        super();
        this.activity = homeActivity;
        // tabIndex only selects which count is loaded; the badge always goes on the same tab id.
        this.tabIndex = bubbleType;
    }

    @Override
    protected Long doInBackground(Void... voids) {
        return loadBadgeCount(voids);
    }

    @Override
    protected void onPostExecute(Long bubbleCount) {
        showBadge(bubbleCount);
    }

    protected Long loadBadgeCount(Void... voids) {
        return activity.getTabBubbleCount(tabIndex);
    }

    protected void showBadge(Long bubbleCount) {
        // A null count leaves the stored count and the badge unchanged.
        if (bubbleCount == null) {
            return;
        }
        long rawValue = bubbleCount.longValue();
        // Counts outside the int range are ignored rather than truncated, e.g. 3000000000 would
        // otherwise wrap to -1294967296.
        if (rawValue < Integer.MIN_VALUE || rawValue > Integer.MAX_VALUE) {
            return;
        }
        activity.mBadgeCount = (int) rawValue;
        // Zero or negative counts remove the badge instead of showing it.
        if (activity.mBadgeCount > 0) {
            activity.mBottomBar.getTabWithId(2131821654).setBadgeCount(activity.mBadgeCount);
        } else {
            activity.mBottomBar.getTabWithId(2131821654).removeBadge();
        }
    }
}
