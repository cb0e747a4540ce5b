/*
 * Adapter that puts one reward banner row at position 0, ahead of the list items. It hands that
 * row's creation and binding to the reward helper and leaves every other row to the base adapter.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class RewardBannerAdapter extends BlitzAdapter<NotificationItem> {
    private RewardBannerHelper rewardHelper;

    public RewardBannerAdapter(BlitzPresenter<NotificationItem> lifecycleApi, ItemRenderer<NotificationItem> renderer, RewardBannerHelper rewardHelper) {
        super(lifecycleApi, renderer);
        this.rewardHelper = rewardHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The banner type is the value getItemViewType returns for row 0.
        if (2131820629 == viewType) {
            return rewardHelper.createViewHolder(parent, viewType);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (2131820629 == viewType) {
            rewardHelper.bindViewHolder(holder, position);
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getDataPosition(int realPosition) {
        // Shifts data indexes back by one to skip the banner, so a base data position of 3 becomes
        // 2.
        return super.getDataPosition(realPosition) - 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the banner, so an empty list still has a row count of 1.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // the first row is the reward banner
        if (position == 0) {
            return 2131820629;
        }
        return super.getItemViewType(position);
    }
}
