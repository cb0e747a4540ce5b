package unnamed;

import android.os.AsyncTask;

import com.lordelio.android.chat.otto.home.RequestUpdateTabPagerState;
import com.lordelio.android.chat.otto.home.SyncMainTabBubbleEvent;

/**
 * Reloads the bubble counts of all tabs.
 */
class RefreshBubbleTask extends AsyncTask<Void, Void, Boolean> {
    final FeedPagerAdapter owner;

    RefreshBubbleTask(FeedPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return refreshBubbleCounts(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        notifyBubbleChanged(result);
    }

    protected Boolean refreshBubbleCounts(Void... params) {
        boolean dirty = false;
        int newCount;
        String collectionKey = FeedKeys.buildMyFeedsKey("W1", "featured_live");
        newCount = AppController.getInstance().getDbManager().getLocalStatusValue(collectionKey, "");
        if (newCount != FeedPagerAdapter.featuredBubbles) {
            FeedPagerAdapter.featuredBubbles = newCount;
            dirty = true;
        }

        collectionKey = FeedKeys.getCollectionKey();
        newCount = AppController.getInstance().getDbManager().getLocalStatusValue(collectionKey, "");
        if (newCount != FeedPagerAdapter.geoBubbles) {
            FeedPagerAdapter.geoBubbles = newCount;
            dirty = true;
        }

        collectionKey = FeedKeys.buildMyFeedsKey(FeedKeys.getRegion(), "featured_live");
        newCount = AppController.getInstance().getDbManager().getLocalStatusValue(collectionKey, "");
        if (newCount != FeedPagerAdapter.countryBubbles) {
            FeedPagerAdapter.countryBubbles = newCount;
            dirty = true;
        }

        collectionKey = FeedKeys.buildMyFeedsKey("", "time");
        newCount = AppController.getInstance().getDbManager().getLocalStatusValue(collectionKey, "");
        if (newCount != FeedPagerAdapter.combinedBubbles) {
            FeedPagerAdapter.combinedBubbles = newCount;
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
