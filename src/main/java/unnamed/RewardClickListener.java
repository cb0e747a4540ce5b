/*
 * Click listener that posts a reward-page event through the helper, but only for the view whose id
 * is the row id; other views are ignored.
 */
package unnamed;

import android.view.View;

import com.lordelio.android.chat.otto.coin.reward.GoRewardPageEvent;

class RewardClickListener implements View.OnClickListener {
    final RewardBannerHelper helper;

    RewardClickListener(RewardBannerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.w_item) {
            this.helper.postEvent(new GoRewardPageEvent());
        }
    }
}
