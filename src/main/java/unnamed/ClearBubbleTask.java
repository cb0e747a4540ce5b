package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.otto.home.RequestUpdateTabPagerState;
import com.lordelio.android.chat.otto.home.SyncMainTabBubbleEvent;

/**
 * handle bubble for selected page
 */
class ClearBubbleTask extends AsyncTask<Void, Void, Boolean> {
    final FeedPagerAdapter owner;
    final int tabType;

    ClearBubbleTask(FeedPagerAdapter owner, int pos) {
        this.owner = owner;
        this.tabType = pos;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return clearBubbleIfSet(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        notifyBubbleChanged(result);
    }

    protected Boolean clearBubbleIfSet(Void... params) {
        boolean dirty = false;
        int position = FeedPagerAdapter.getTabType(tabType);
        if (position == 0 && FeedPagerAdapter.featuredBubbles > 0) {
            String gagListKey = FeedKeys.buildMyFeedsKey("W1", "featured_live");
            AppController.getInstance().getDbManager().clearReadStatus(gagListKey, "");
            FeedPagerAdapter.featuredBubbles = 0;
            dirty = true;

        } else if (position == 1 && FeedPagerAdapter.countryBubbles > 0) {
            String gagListKey = FeedKeys.buildMyFeedsKey(FeedKeys.getRegion(), "featured_live");
            AppController.getInstance().getDbManager().clearReadStatus(gagListKey, "");
            FeedPagerAdapter.countryBubbles = 0;

            dirty = true;

        } else if (position == 2 && FeedPagerAdapter.combinedBubbles > 0) {
            String myFeedListKey = FeedKeys.buildMyFeedsKey("", "time");
            AppController.getInstance().getDbManager().clearReadStatus(myFeedListKey, "");
            FeedPagerAdapter.combinedBubbles = 0;
            dirty = true;
        }
        return dirty;
    }

    protected void notifyBubbleChanged(Boolean result) {
        if (result) {
            EventBus2.post(new RequestUpdateTabPagerState());
        }
        EventBus2.post(new SyncMainTabBubbleEvent());
    }
}
