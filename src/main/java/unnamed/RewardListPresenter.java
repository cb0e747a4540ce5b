/*
 * Single-page presenter for the reward list. loadItems turns every reward from the reward manager
 * into a fresh RewardItem. It flags the first item with status 0 as first unclaimed and the first
 * with status 1 as first locked, totals unclaimedCount, then posts RewardUpdateNotifier to the
 * main thread. Responses on the RewardList scope trigger either a load-more or a full reload.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.lordelio.android.group.core.otto.response.GetRewardsResponseEvent;

import java.util.ArrayList;
import java.util.List;
import com.squareup.otto.Subscribe;

public class RewardListPresenter extends BlitzPresenter<RewardItem> {
    private CoreDataController source;
    private GroupApiTaskController userProvider;

    /**
     * Reset at the start of each load; RewardUpdateNotifier reads it later on the main thread.
     */
    int unclaimedCount = 0;

    public RewardListPresenter(CoreDataController source, GroupApiTaskController userProvider) {
        this.source = source;
        this.userProvider = userProvider;
    }

    @Override
    protected List<RewardItem> loadItems() {
        List<Comment2> comments = source.getRewardManager().getAllRewards();

        List<RewardItem> items = new ArrayList<>();

        boolean hasUnclaimed = false;
        boolean hasLocked = false;

        unclaimedCount = 0;

        int position = -1;
        int lockedPos = -1;
        for (Comment2 comment: comments) {
            RewardItem item = new RewardItem(comment);
            if (!hasUnclaimed && comment.getStatus() == 0) {
                hasUnclaimed = true;

                position = (items.size());
                item.setFirstUnclaimed(true);
            }

            // Only status 0 with state 1 adds its kind. For example, statuses 1,0,0 with states
            // 1,1,0 and kinds 5,10,20 give 10, with the first item first locked and the second
            // first unclaimed.
            if (comment.getStatus() == 0 && 1 == comment.getState()) {
                unclaimedCount = unclaimedCount + comment.getKind();
            }

            if (!hasLocked && 1 == comment.getStatus()) {
                hasLocked = true;
                lockedPos = (items.size());
                item.setFirstLocked(true);
            }

            items.add(item);
        }

        postUpdate();

        return items;
    }

    @Override
    protected List<RewardItem> loadPage(int page) {
        return new ArrayList<>();
    }

    @Override
    protected boolean hasMore() {
        return false;
    }

    @Override
    protected void requestData() {
        userProvider.requestRewardPage(true, getKey(), false);
    }

    @Override
    protected void onEmpty() {

    }

    @Override
    protected String getKey() {
        return "RewardList";
    }

    public int sumUnclaimed() {
        int sum = 0;
        for (RewardItem item: this) {
            // Counts only items with the first-unclaimed flag, which loadItems sets on at most one
            // item per load. After a load, the sum is that item's amount if it is not finished,
            // else 0.
            if (!item.isClaimed() && item.isFirstUnclaimed()) {
                sum = sum + item.getAmount();
            }
        }

        return sum;
    }

    private void postUpdate() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new RewardUpdateNotifier(this));
    }

    @Subscribe
    public void onGetRewardsResponse(GetRewardsResponseEvent event) {
        if (event.hasMore) {
            loadMoreIfNeeded();
        } else {
            reloadItems();
        }
    }
}
