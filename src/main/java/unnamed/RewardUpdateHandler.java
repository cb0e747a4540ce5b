/*
 * Bus subscriber that shows the reward list fragment's overlay when RequestUpdateGetRewardUIEvent
 * reports a positive rewardCount and hides it otherwise; for example, 10 shows it and 0 hides it.
 * Weak references let the fragment be collected, after which events are ignored.
 */
package unnamed;

import com.lordelio.android.chat.component.coin.reward.RewardListFragment;
import com.lordelio.android.chat.otto.coin.reward.RequestUpdateGetRewardUIEvent;

import java.lang.ref.WeakReference;
import com.squareup.otto.Subscribe;

public class RewardUpdateHandler extends BaseDataHelper {
    private WeakReference<RewardListFragment> fragmentRef;
    private WeakReference<RewardPresenter> presenterRef;

    public RewardUpdateHandler(RewardListFragment fragment, RewardPresenter presenter) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.presenterRef = new WeakReference<>(presenter);
    }

    @Subscribe
    public void onRequestUpdateGetRewardUI(RequestUpdateGetRewardUIEvent event) {
        RewardListFragment fragment = fragmentRef.get();

        if (fragment != null) {
            fragment.setOverlayVisible(event.rewardCount > 0);
        }
    }
}
